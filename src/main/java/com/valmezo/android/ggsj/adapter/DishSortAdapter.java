/*
 * Shows menu items in a RecyclerView whose rows can be reordered by long-press dragging, through
 * the DragSortAdapter library, or moved to the top with a button. Each item's sort value serves as
 * its stable id: getItemId returns it, getPositionForId maps it back to a position, and
 * onBindViewHolder compares it with getDraggingId to hide the row being dragged. move and the top
 * button both reorder the held list in place and redraw all rows, so the caller's list reflects
 * the new order.
 */
package com.valmezo.android.ggsj.adapter;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;

import java.util.List;

public class DishSortAdapter extends DragSortAdapter<DishSortAdapter.ViewHolder> {

    /**
     * Shared by reference with the caller and changed in place by move and by the top button.
     */
    private List<MenuDishBean> list;

    public DishSortAdapter(RecyclerView recyclerView, List<MenuDishBean> list) {
        super(recyclerView);
        this.list = list;
    }

    public void setList(List<MenuDishBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getPositionForId(long id) {
        // Scans for the first item whose sort equals the id cast to int; if none matches, tmp
        // stays 0 and the first row's position is returned.
        int tmp = 0;
        for (int i = 0; i < list.size(); i++) {
            if ((int) id == list.get(i).getSort()) {
                tmp = i;
                break;
            }
        }
        return list.indexOf(list.get(tmp));
    }

    @Override
    public boolean move(int fromPosition, int toPosition) {
        // The item is removed before it is inserted, so toPosition indexes the shortened list,
        // e.g. moving 1 to 3 in [A,B,C,D] gives [A,C,D,B].
        list.add(toPosition, list.remove(fromPosition));
        notifyDataSetChanged();
        return true;
    }

    @Override
    public long getItemId(int position) {
        // Sort values act as item ids; items that share a sort value all map back to the first of
        // them in getPositionForId.
        return (long) list.get(position).getSort();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dish_operate_sort, parent, false);
        ViewHolder viewHolder = new ViewHolder(this, view);
        // Dragging starts only through this long-click listener, which calls startDrag in
        // ViewHolder.onLongClick.
        view.setOnLongClickListener(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The first row is already on top, so its move-to-top button is hidden.
        if (position != 0) {
            holder.imgStick.setVisibility(View.VISIBLE);
        } else {
            holder.imgStick.setVisibility(View.GONE);
        }
        holder.imgStick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the item at the position captured at bind time to index 0, e.g. position 2
                // in [A,B,C] gives [C,A,B]; the full redraw rebinds every row, which refreshes the
                // captured positions.
                list.add(0, list.remove(position));
                notifyDataSetChanged();
            }
        });
        holder.txtDishName.setText(list.get(position).getName());
        // The price string is parsed as a double here, so a non-numeric price throws during
        // binding.
        holder.txtDishPrice.setText("¥" + OrderHelpUtils.formatTotal(Double.parseDouble(list.get(position).getPrice())));
        if (TextUtils.isEmpty(list.get(position).getUnit())) {
            holder.unit.setText("/份");
        } else {
            holder.unit.setText("/" + list.get(position).getUnit());
        }
        if (!TextUtils.isEmpty(list.get(position).getDishPic())) {
            holder.imgDish.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(CommonUtils.getMicrowebUrl());
            // Backslashes in the stored path become forward slashes before the path is appended to
            // the base URL.
            sb.append(list.get(position).getDishPic().replaceAll("\\\\", "/"));
            String url = sb.toString();
            LogUtils.e("图片地址", url);
            CommonUtils.displayByImageLoader(holder.imgDish, GlobalContext.getInstance(), url, null, null);
        } else {
            holder.imgDish.setVisibility(View.GONE);
        }
        // The row whose sort matches the dragging id is made INVISIBLE, which keeps its space and
        // leaves an empty slot at the dragged item's current place; all other rows are shown.
        holder.rlRoot.setVisibility(getDraggingId() == list.get(position).getSort() ? View.INVISIBLE : View.VISIBLE);
        holder.rlRoot.postInvalidate();
    }

    @Override
    public int getItemCount() {
        return (list != null) ? list.size() : 0;
    }

    static class ViewHolder extends DragSortAdapter.ViewHolder implements View.OnLongClickListener {

        @BindView(R.id.img_dish)
        ImageView imgDish;
        @BindView(R.id.txt_dish_name)
        TextView txtDishName;
        @BindView(R.id.txt_dish_price)
        TextView txtDishPrice;
        @BindView(R.id.img_stick)
        TextView imgStick;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.tv_dish_unit)
        TextView unit;

        public ViewHolder(DragSortAdapter<?> dragSortAdapter, View itemView) {
            super(dragSortAdapter, itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public boolean onLongClick(@NonNull View v) {
            // Returning true consumes the long click, so no further handling runs once the drag
            // has started.
            startDrag();
            return true;
        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }

    }

}
