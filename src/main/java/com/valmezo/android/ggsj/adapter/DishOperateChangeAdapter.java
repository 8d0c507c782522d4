/*
 * RecyclerView adapter for choosing dishes, built on the same row display as the plain dish list:
 * name, parsed price, unit with a "/份" fallback, and a picture built from the microweb base URL.
 * It adds a choice icon per row that reflects the entry's isChosse flag. Tapping the icon flips
 * that flag on the MenuDishBean inside the list, so the caller reads the selection straight from
 * the beans it passed in through the constructor or setList.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class DishOperateChangeAdapter extends RecyclerView.Adapter<DishOperateChangeAdapter.ViewHolder> {
    private List<MenuDishBean> list;
    private Context context;

    public DishOperateChangeAdapter(List<MenuDishBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the list, selection flags included, and redraws every row.
     */
    public void setList(List<MenuDishBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public DishOperateChangeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dish_operate_change, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtDishName.setText(list.get(position).getName());
        // A null or non-numeric price string makes Double.parseDouble throw during binding.
        holder.txtDishPrice.setText("\u00A5" + OrderHelpUtils.formatTotal(Double.parseDouble(list.get(position).getPrice())));
        if (TextUtils.isEmpty(list.get(position).getUnit())) {
            holder.unit.setText("/份");
        } else {
            holder.unit.setText( "/" + list.get(position).getUnit());
        }
        // The picture path has backslashes turned into forward slashes before it is added to the
        // base URL. When there is no picture the view is hidden, so a recycled row does not keep
        // the previous picture.
        if (!TextUtils.isEmpty(list.get(position).getDishPic())) {
            holder.imgDish.setVisibility(View.VISIBLE);
            StringBuffer sb=new StringBuffer();
            sb.append(CommonUtils.getMicrowebUrl());
            sb.append(list.get(position).getDishPic().replaceAll("\\\\","/"));
            String url=sb.toString();
            LogUtils.e("图片地址", url);
            CommonUtils.displayByImageLoader(holder.imgDish, context, url,null,null);
        }else {
            holder.imgDish.setVisibility(View.GONE);
        }
        // Made visible on every bind, so it shows on every row whatever state the recycled view
        // had.
        holder.imgChioce.setVisibility(View.VISIBLE);
        // The icon is set on every bind from the bean's flag, so recycled holders always match the
        // current entry.
        if (list.get(position).isChosse()) {
            holder.imgChioce.setImageResource(R.mipmap.multiple_choice);
        } else {
            holder.imgChioce.setImageResource(R.mipmap.multiple_unchoice);
        }
        // The listener is replaced on each bind so the captured position belongs to the row that
        // is bound now.
        holder.imgChioce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the bean in the shared list. A full redraw then rebinds every
                // row, which updates this icon and refreshes each captured position.
                list.get(position).setIsChosse(!list.get(position).isChosse());
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list != null ? list.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_dish)
        ImageView imgDish;
        @BindView(R.id.txt_dish_name)
        TextView txtDishName;
        @BindView(R.id.txt_dish_price)
        TextView txtDishPrice;
        @BindView(R.id.img_chioce)
        ImageView imgChioce;
        @BindView(R.id.tv_dish_unit)
        TextView unit;

        /**
         * ButterKnife fills the five annotated fields, including the choice icon, through the
         * generated binding class.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void onClick(View v) {

        }
    }

}
