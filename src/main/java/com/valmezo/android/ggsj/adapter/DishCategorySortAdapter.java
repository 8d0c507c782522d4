/*
 * Drag-to-reorder RecyclerView adapter that works on either a dish list or, when no dish list is
 * passed, a menu group list. Every data method branches on whether dishList is null, so one list
 * drives positions, ids and binding. Item ids come from each entry's sort value, and
 * getPositionForId maps a dragged id back to an index; move then reorders that list in place and
 * redraws. Long-press starts a drag, and a stick control moves a row to the top. In group mode the
 * first two and last three rows are pinned.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;

import java.util.List;

public class DishCategorySortAdapter extends DragSortAdapter<DishCategorySortAdapter.ViewHolder> {

    private List<MenuGroupBean> list;
    private List<SuitOfDishDetailsInfo> dishList;
    private Context mContext;
    private boolean onBind;

    public DishCategorySortAdapter(RecyclerView recyclerView, List<MenuGroupBean> list,
                                   List<SuitOfDishDetailsInfo> dishList, Context mContext) {
        super(recyclerView);
        // Only one list field is set here; with a dish list the group list stays null, and a
        // non-null dishList selects dish mode.
        if (dishList == null) {
            this.list = list;
        } else {
            this.dishList = dishList;
        }
        this.mContext = mContext;
    }

    public List<SuitOfDishDetailsInfo> getDishList() {
        return dishList;
    }

    /**
     * Replaces the dish list, which can switch the mode; unlike setList it does not notify the
     * view.
     */
    public void setDishList(List<SuitOfDishDetailsInfo> dishList) {
        this.dishList = dishList;
    }

    public List<MenuGroupBean> getList() {
        return list;
    }

    public void setList(List<MenuGroupBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getPositionForId(long id) {
        // Linear search for the first entry whose sort equals the id cast to int. With no match j
        // stays 0, so position 0 is returned; indexOf then gives the first entry equal to that
        // one.
        int j = 0;
        if (dishList != null) {
            for (int i = 0; i < dishList.size(); i++) {
                if ((int) id == dishList.get(i).getSort()) {
                    j = i;
                    break;
                }
            }
            return dishList.indexOf(dishList.get(j));
        } else {
            for (int i = 0; i < list.size(); i++) {
                if ((int) id == list.get(i).getSort()) {
                    j = i;
                    break;
                }
            }
            return list.indexOf(list.get(j));
        }
    }

    @Override
    public boolean move(int fromPosition, int toPosition) {
        if (dishList != null) {
            // Dish mode moves the entry to any position, with no pinned rows.
            dishList.add(toPosition, dishList.remove(fromPosition));
        } else {
            // Group mode keeps the first two and last three rows fixed. A drop below 2 lands at 2,
            // and a drop past size-4 lands at size-4, e.g. size 10 with a drop at 8 lands at 6.
            // Both clamps mutate the list, notify and return false.
            if (toPosition < 2) {
                list.add(2, list.remove(fromPosition));
                notifyDataSetChanged();
                return false;
            } else if (toPosition > list.size() - 4) {
                list.add(list.size() - 4, list.remove(fromPosition));
                notifyDataSetChanged();
                return false;
            } else {
                // Inside the movable range the entry lands where it was dropped, and the method
                // goes on to notify and return true.
                list.add(toPosition, list.remove(fromPosition));
            }
        }
        notifyDataSetChanged();
        return true;
    }

    @Override
    public long getItemId(int position) {
        if (dishList != null) {
            // Ids are sort values, so they must be unique across entries for the drag to find the
            // right row.
            return dishList.get(position).getSort();
        } else {
            return list.get(position).getSort();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dish_category_sort, viewGroup,
                false);
        ViewHolder holder = new ViewHolder(this, view);
        // The holder is both click and long-click listener of its row; long-press is what starts
        // the drag.
        view.setOnClickListener(holder);
        view.setOnLongClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        if (dishList != null) {
            viewHolder.groupName.setText(dishList.get(position).getDishName());
            // The row being dragged is hidden, so only the drag shadow shows.
            viewHolder.root.setVisibility(getDraggingId() == dishList.get(position).getSort() ? View.INVISIBLE
                    : View.VISIBLE);
        } else {
            viewHolder.groupName.setText(list.get(position).getName());
            viewHolder.root.setVisibility(getDraggingId() == list.get(position).getSort() ? View.INVISIBLE
                    : View.VISIBLE);
        }
        viewHolder.root.postInvalidate();
        if (dishList != null) {
            // In dish mode the stick control shows on every row but the first, which is already at
            // the top.
            if (position == 0) {
                viewHolder.imgStick.setVisibility(View.GONE);
            } else {
                viewHolder.imgStick.setVisibility(View.VISIBLE);
            }
        } else {
            // 前两项和后三项固定，不可拖动
            if (position == 0 || position == 1 || position == list.size() - 1 || position == list.size() - 2
                    || position == list.size() - 3) {
                // Pinned rows lose the drag handle and long-click and are greyed. With fewer than
                // five rows the pinned positions overlap, so more rows count as pinned, e.g. size
                // 4 pins all of them.
                viewHolder.imgOrder.setVisibility(View.GONE);
                viewHolder.root.setLongClickable(false);
                viewHolder.groupName.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            } else {
                viewHolder.imgOrder.setVisibility(View.VISIBLE);
                viewHolder.root.setLongClickable(true);
                viewHolder.groupName.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            // Group mode never shows the stick control.
            viewHolder.imgStick.setVisibility(View.GONE);
        }
        // The position is captured at bind time; a tap moves that entry to index 0 and redraws the
        // whole list.
        viewHolder.imgStick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dishList != null) {
                    dishList.add(0, dishList.remove(position));
                } else {
                    list.add(0, list.remove(position));
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        if (dishList != null) {
            return dishList.size();
        } else {
            // Group mode accepts a null list and reports zero rows.
            return list != null ? list.size() : 0;
        }

    }

    private void sortList(List<MenuGroupBean> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i);
        }
    }

    /**
     * Holder used in both modes; a long-click starts the library drag, and the shadow is drawn
     * without the row's foreground.
     */
    static class ViewHolder extends DragSortAdapter.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.img_order)
        ImageView imgOrder;
        @BindView(R.id.group_name)
        TextView groupName;
        @BindView(R.id.img_stick)
        TextView imgStick;
        @BindView(R.id.rl_root)
        RelativeLayout root;

        public ViewHolder(DragSortAdapter dragSortAdapter, View itemView) {
            super(dragSortAdapter, itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(@NonNull View v) {
        }

        @Override
        public boolean onLongClick(@NonNull View v) {
            startDrag();
            return true;
        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }
}
