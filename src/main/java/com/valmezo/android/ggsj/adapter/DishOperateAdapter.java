/*
 * RecyclerView adapter that shows MenuDishBean entries as rows with a name, price, unit and an
 * optional picture. onCreateViewHolder inflates a row whose views ButterKnife binds in the holder
 * constructor. onBindViewHolder fills them from the list entry at that position, and setList swaps
 * in a new list and redraws every row.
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

public class DishOperateAdapter extends RecyclerView.Adapter<DishOperateAdapter.ViewHolder> {
    private List<MenuDishBean> list;
    private Context context;

    public DishOperateAdapter(List<MenuDishBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws every row, since no item-level change is reported.
     */
    public void setList(List<MenuDishBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public DishOperateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dish_operate, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtDishName.setText(list.get(position).getName());
        // The price is stored as text and parsed as a double, so it must be numeric. A null or
        // non-numeric price makes binding throw.
        holder.txtDishPrice.setText("\u00A5" + OrderHelpUtils.formatTotal(Double.parseDouble(list.get(position).getPrice())));
        // An empty unit falls back to "/份"; otherwise "/" is put before the unit.
        if (TextUtils.isEmpty(list.get(position).getUnit())) {
            holder.unit.setText("/份");
        } else {
            holder.unit.setText( "/" + list.get(position).getUnit());
        }
        // The image URL is the microweb base URL plus the picture path with every backslash turned
        // into a forward slash. The pattern "\\\\" is a regex for one backslash, so a path of
        // img\a.jpg becomes img/a.jpg.
        if (!TextUtils.isEmpty(list.get(position).getDishPic())) {
            holder.imgDish.setVisibility(View.VISIBLE);
            StringBuffer sb=new StringBuffer();
            sb.append(CommonUtils.getMicrowebUrl());
            sb.append(list.get(position).getDishPic().replaceAll("\\\\","/"));
            String url=sb.toString();
            LogUtils.e("图片地址", url);
            CommonUtils.displayByImageLoader(holder.imgDish, context, url,null,null);
        }else {
            // The view is hidden and not cleared, so a recycled holder does not show the picture
            // from its previous row.
            holder.imgDish.setVisibility(View.GONE);
        }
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
        @BindView(R.id.tv_dish_unit)
        TextView unit;

        /**
         * Binding runs through the generated ViewHolder binding class, which fills the four
         * annotated fields.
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
