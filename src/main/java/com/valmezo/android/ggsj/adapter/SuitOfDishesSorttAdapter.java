/*
 * Lists the dishes of a set meal in a RecyclerView that can be reordered by long-press drag or by
 * a pin-to-top button. Drag and drop is handled by DragSortAdapter, which calls getItemId,
 * getPositionForId and move; each dish's sort value acts as its stable id. Reordering changes the
 * shared dishList in place, so the caller sees the new order. onBindViewHolder chooses the price
 * and unit text by from, and hides the row that is being dragged.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Paint;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;

import java.util.List;

public class SuitOfDishesSorttAdapter extends DragSortAdapter<SuitOfDishesSorttAdapter.ViewHolder> {

    /**
     * 0 and 5 each have their own price layout in onBindViewHolder; every other value falls into
     * the default layout.
     */
    private int from = 0;//0:套餐

    private Context context;

    /**
     * This is the caller's list, not a copy; move() and the pin-to-top button reorder it in place.
     */
    private List<SuitOfDishDetailsInfo> dishList;

    public SuitOfDishesSorttAdapter(Context context, RecyclerView recyclerView, int from, List<SuitOfDishDetailsInfo> menuDishBeans) {
        super(recyclerView);
        this.context = context;
        dishList = menuDishBeans;
        this.from = from;
    }

    /**
     * Searches linearly for the dish whose sort equals the id. With sorts [7, 3, 9], id 3 returns
     * 1. If nothing matches, tmp stays 0 and position 0 is returned.
     */
    @Override
    public int getPositionForId(long id) {
        int tmp = 0;
        for (int i = 0; i < dishList.size(); i++) {
            if ((int) id == dishList.get(i).getSort()) {
                tmp = i;
                break;
            }
        }
        return dishList.indexOf(dishList.get(tmp));
    }

    @Override
    public boolean move(int fromPosition, int toPosition) {
        // Removing first and then inserting moves one element. On [A,B,C,D], move(0,2) removes A
        // to give [B,C,D], then inserts at 2 to give [B,C,A,D].
        if (dishList != null) {
            dishList.add(toPosition, dishList.remove(fromPosition));
            LogUtils.e("toPosition++fromPosition", toPosition + "++" + fromPosition);
        }
        // This runs even when dishList is null, and the move is always reported as accepted.
        notifyDataSetChanged();
        return true;
    }

    /**
     * The sort value doubles as the stable id. Sort values have to be unique for getPositionForId
     * and the dragging check to find the right row.
     */
    @Override
    public long getItemId(int position) {
        return dishList.get(position).getSort();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_suit_of_dishes, parent, false);
        // The holder handles both click and long-click on the whole row; the long click starts a
        // drag.
        ViewHolder holder = new ViewHolder(this, view);
        view.setOnClickListener(holder);
        view.setOnLongClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SuitOfDishDetailsInfo info = dishList.get(position);
        if (!TextUtils.isEmpty(info.getSaveDishPic())) {
            holder.ivDishImage.setVisibility(View.VISIBLE);
            //菜品图片
            Glide.with(context)
                    .load(CommonUtils.getMicrowebUrl() + info.getSaveDishPic())
                    .thumbnail(0.1f)
                    .apply(new RequestOptions().placeholder(R.mipmap.default_dish_pic)
                            .error(R.mipmap.default_dish_pic))
                    .into(holder.ivDishImage);
        } else {
            holder.ivDishImage.setVisibility(View.GONE);
        }
        //菜品名字
        holder.tvDishName.setText(info.getDishName());
        //菜品价格
        holder.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(info.getPrice()));
        // from 0 shows "/份" and the plain original price. From 5 uses the dish's own unit and
        // shows the original price with that unit, struck through. Any other value shows the unit
        // and hides the original price.
        if (from == 0) {
            holder.tvDishUnit.setText("/份");
            //原价
            holder.tvDishOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvDishOriginalPrice.setText("原价：￥" + OrderHelpUtils.formatTotal(info.getOriginalPrice()));
        } else if (from == 5) {
            holder.tvDishUnit.setText("/" + info.getDishUnit());
            //原价
            holder.tvDishOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvDishOriginalPrice.setText("￥" + OrderHelpUtils.formatTotal(info.getOriginalPrice()) + "/" + info.getDishUnit());
            // setFlags replaces every paint flag with strike-through plus anti-aliasing.
            holder.tvDishOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.tvDishUnit.setText("/" + info.getDishUnit());
            holder.tvDishOriginalPrice.setVisibility(View.GONE);
        }
        // The row whose id matches the dragging id is made invisible, so only the drag shadow
        // shows; every other row is made visible again, because rows are recycled.
        holder.root.setVisibility(getDraggingId() == dishList.get(position).getSort() ? View.INVISIBLE : View.VISIBLE);
        holder.root.postInvalidate();

        // Here the delete button is always hidden, and tvDown is reused as "置顶" (pin to top). It
        // is hidden on the first row, which is already at the top.
        holder.tvDelete.setVisibility(View.GONE);
        holder.tvDown.setText("置顶");
        if (position == 0) {
            holder.tvDown.setVisibility(View.GONE);
        } else {
            holder.tvDown.setVisibility(View.VISIBLE);
        }
        holder.tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. A tap on the row bound at 3 removes
                // index 3 and inserts that dish at index 0, shifting rows 0–2 down by one.
                dishList.add(0, dishList.remove(position));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dishList == null ? 0 : dishList.size();
    }

    static class ViewHolder extends DragSortAdapter.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.divide_line)
        View divideLine;
        @BindView(R.id.iv_dish_image)
        ImageView ivDishImage;
        @BindView(R.id.tv_dish_name)
        TextView tvDishName;
        @BindView(R.id.tv_down)
        TextView tvDown;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tv_dish_price)
        TextView tvDishPrice;
        @BindView(R.id.tv_dish_unit)
        TextView tvDishUnit;
        @BindView(R.id.tv_dish_original_price)
        TextView tvDishOriginalPrice;
        @BindView(R.id.rl_root)
        RelativeLayout root;

        /**
         * The drag-sort base class is set up first, then ButterKnife fills the view fields.
         */
        public ViewHolder(DragSortAdapter dragSortAdapter, View itemView) {
            super(dragSortAdapter, itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(@NonNull View v) {
        }

        /**
         * Returning true consumes the long press after the drag has started.
         */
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
