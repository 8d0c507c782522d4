/*
 * Shows one list row per set-meal dish in a ListView, on either the on-shelf page (type 0) or the
 * off-shelf page (any other type). getView reuses or inflates a row, fills image, name, prices and
 * daily limit from the SuitOfDishDetailsInfo at that position, and wires the row's buttons. The
 * on-shelf/off-shelf button calls back into the activity's UpOrDownDishListener, delete calls
 * DeleteDishListener, and tapping the row opens AddSuitOfDishsActivity for that dish. The adapter
 * keeps the caller's list by reference rather than copying it.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddSuitOfDishsActivity;
import com.valmezo.android.ggsj.activity.SuitOfDishesActivity;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class SuitOfDishesAdapter extends BaseAdapter {

    /**
     * Only the value 0 is checked, so any other value gets the off-shelf behaviour.
     */
    private int type = 0;//0：上架页面；1、下架页面

    private Context context;

    /**
     * Stored by reference, so the caller's changes to this list show up once the ListView is
     * refreshed; a null list yields a count of 0.
     */
    private List<SuitOfDishDetailsInfo> menuDishBeans;
    private SuitOfDishesActivity.DeleteDishListener deleteDishListener;
    private SuitOfDishesActivity.UpOrDownDishListener upOrDownDishListener;

    public SuitOfDishesAdapter(Context context,int type,List<SuitOfDishDetailsInfo> menuDishBeanlist,SuitOfDishesActivity.UpOrDownDishListener upOrDownDishListener,SuitOfDishesActivity.DeleteDishListener deleteDishListener){
        this.context=context;
        this.type=type;
        this.upOrDownDishListener=upOrDownDishListener;
        this.deleteDishListener=deleteDishListener;
        menuDishBeans = menuDishBeanlist;
    }
    @Override
    public int getCount() {
        return menuDishBeans != null ? menuDishBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return menuDishBeans != null ? menuDishBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag; a new row is inflated and tagged
        // here, so findViewById-style binding runs once per row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_suit_of_dishes, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The divider is hidden only under the last row; with 5 dishes, position 4 hides it and
        // positions 0–3 show it.
        if (position==menuDishBeans.size()-1){
            holder.divideLine.setVisibility(View.GONE);
        }else {
            holder.divideLine.setVisibility(View.VISIBLE);
        }
        final SuitOfDishDetailsInfo info = (SuitOfDishDetailsInfo) getItem(position);
        // The image path is appended to the base from CommonUtils.getMicrowebUrl(); a 10%
        // thumbnail shows first, and default_dish_pic covers both loading and load failure.
        if (!TextUtils.isEmpty(info.getSaveDishPic())){
            holder.ivDishImage.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(CommonUtils.getMicrowebUrl()+info.getSaveDishPic())
                    .thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_dish_pic)
                            .error(R.mipmap.default_dish_pic))
                    .into(holder.ivDishImage);
        }else {
            holder.ivDishImage.setVisibility(View.GONE);
        }
            //是否限量
        if (info.getIsLimit() ==1){
            // Only isLimit equal to 1 shows the daily cap; with dailySupplies 20 the text is
            // "限量20份". Any other value hides it, so recycled rows don't keep an old cap.
            holder.tvDailySupply.setVisibility(View.VISIBLE);
            holder.tvDailySupply.setText("限量"+info.getDailySupplies()+"份");
        }else {
            holder.tvDailySupply.setVisibility(View.GONE);
        }
        //菜品名字
        holder.tvDishName.setText(info.getDishName());
        //菜品价格
        holder.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(info.getPrice()));
        holder.tvDishUnit.setText("/份");
        //原价
        holder.tvDishOriginalPrice.setText("原价：￥" + OrderHelpUtils.formatTotal(info.getOriginalPrice()));

        // The final dishId is captured by the listeners below. They are set again on every bind,
        // so a recycled row acts on the dish it now shows.
        final String dishId = info.getDishId();
        holder.tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing. Otherwise type picks the action: 0 takes
                // the dish off the shelf, any other value puts it back on.
                if (upOrDownDishListener!=null){
                    if (type == 0){
                        upOrDownDishListener.downDish(dishId);
                    }else{
                        upOrDownDishListener.upDish(dishId);
                    }
                }
            }
        });
        // The button label and the delete button's visibility follow the same type check as the
        // click handler above.
        if (type== 0){
            holder.tvDown.setText("下架");
            holder.tvDelete.setVisibility(View.GONE);
        }else {
            holder.tvDown.setText("上架");
            holder.tvDelete.setVisibility(View.VISIBLE);
        }

        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dish id is passed under the "dishId" extra so the edit screen can load that
                // dish.
                Intent intent = new Intent(context, AddSuitOfDishsActivity.class);
                intent.putExtra("dishId",dishId);
                context.startActivity(intent);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete acts only when type is exactly 1, while the button is shown for every
                // type other than 0.
                if (type ==1){
                    deleteDishListener.deleteDish(dishId);
                }
            }
        });
        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind through
     * SuitOfDishesAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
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
        RelativeLayout rlRoot;
        @BindView(R.id.tv_daily_supply)
        TextView tvDailySupply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
