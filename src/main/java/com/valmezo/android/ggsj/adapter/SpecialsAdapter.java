/*
 * Binds a RecyclerView of special-price dishes in which each row holds a list of variants of one
 * dish. onBindViewHolder takes the image, name, supply and limit rules from the first variant,
 * then fills a LinearLayout with one sub-row per variant via getNewItem. Restore taps go back
 * through ItemClickListener with an item type telling whether the whole row (1) or one variant (2)
 * was chosen, plus the row and variant positions. Tapping the row opens the edit screen with the
 * full variant list.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.EditSpecialDishActivity;
import com.valmezo.android.ggsj.bean.SpecialAttrCombo;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialsAdapter extends RecyclerView.Adapter<SpecialsAdapter.SpecialViewHolder>{
    /**
     * The outer list has one entry per row and the inner list holds that dish's variants.
     * onBindViewHolder reads element 0, so each inner list must be non-empty.
     */
    private List<List<SpecialDish>> specialDishs;
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener mItemClickListener;
    /**
     * A null list is replaced by an empty one so that getItemCount returns 0.
     */
    public SpecialsAdapter(List<List<SpecialDish>> specialDishs, Context context, ItemClickListener itemClickListener)
    {
        if(specialDishs != null) {
            this.specialDishs = specialDishs;
        }else{
            this.specialDishs = new ArrayList<>();
        }
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mItemClickListener = itemClickListener;
    }
    /**
     * Unlike the constructor, this stores the argument as given, so passing null here makes
     * getItemCount throw.
     */
    public void setSpecialDishs(List<List<SpecialDish>> specialDishs){
        this.specialDishs = specialDishs;
        notifyDataSetChanged();
    }
    @Override
    public SpecialViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        View view;
        view = LayoutInflater.from(this.context).inflate(R.layout.item_special_dish, null);
        SpecialViewHolder viewHolder = new SpecialViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SpecialViewHolder holder, final int position) {
        final List<SpecialDish> dishes = specialDishs.get(position);
        StringBuffer tempLimit = new StringBuffer();
        // The first variant stands for the whole dish in the row's shared fields and in the
        // row-level restore action.
        final SpecialDish specialDish = dishes.get(0);
        if(dishes != null && specialDish != null && !TextUtils.isEmpty(specialDish.getDishSmallPic())){
            holder.dishImageView.setVisibility(View.VISIBLE);
            // The image path is appended to the microweb base URL, with backslashes turned into
            // forward slashes. Glide shows the default dish picture while loading and on error.
            String imageUrl = new StringBuffer().append(CommonUtils.getMicrowebUrl()).append(specialDish.getDishSmallPic().replaceAll("\\\\", "/")).toString();
            Glide.with(this.context).load(imageUrl).thumbnail(0.1f).apply(new RequestOptions()
                    .placeholder(R.mipmap.default_dish_pic)
                    .error(R.mipmap.default_dish_pic)).into(holder.dishImageView);
        }else{
            holder.dishImageView.setVisibility(View.GONE);
            // With the image hidden, the limit text gets margins of 12dp on the left and 10dp on
            // the right.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.limitTextView.getLayoutParams();
            params.setMargins(ScreenUtils.dip2px(this.context, 12), 0, ScreenUtils.dip2px(this.context, 10),ScreenUtils.dip2px(this.context, 0));
        }
        if(!TextUtils.isEmpty(specialDish.getDishName())){
            holder.dishNameTextView.setText(specialDish.getDishName());
        }
        //设置 限量标识
        if(specialDish.getIsLimit() == 1){
            holder.tvDailySupply.setVisibility(View.VISIBLE);
            holder.tvDailySupply.setText("限量"+ specialDish.getDailySupplies()+"份");
        }else{
            holder.tvDailySupply.setVisibility(View.GONE);
        }

        // A recycled holder still carries the sub-rows of its previous dish, so they are cleared
        // before the new ones are added.
        holder.llAllSpecials.removeAllViews();
        // With several variants, each sub-row gets its own restore button and the row-level one is
        // hidden. The last sub-row gets 6dp top and 2dp bottom padding.
        if(dishes.size()  > 1) {
            holder.recoverTextView.setVisibility(View.GONE);
            for (int i = 0; i < dishes.size(); i++) {
                View newItem = getNewItem(dishes.get(i), position, i, true);
                if(i == dishes.size() -1){
                    newItem.setPadding(0, ScreenUtils.dip2px(this.context, 6),
                            0, ScreenUtils.dip2px(this.context, 2));
                }
                holder.llAllSpecials.addView(newItem);
            }
        }else if(dishes.size() == 1){
            View newItem = getNewItem(specialDish, position, 0, false);
            newItem.setPadding(0, ScreenUtils.dip2px(this.context, 8),
                    0, ScreenUtils.dip2px(this.context, 2));
            holder.llAllSpecials.addView(newItem);
            holder.recoverTextView.setVisibility(View.VISIBLE);
            holder.recoverTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an id or a listener the restore cannot be reported, so a failure
                    // toast is shown instead.
                    if(!TextUtils.isEmpty(specialDish.getId()) && mItemClickListener !=null) {
                        mItemClickListener.onClick(1, specialDish.getId(), position,0);
                    }else{
                        UITools.makeToast("恢复失败",(Context)context);
                    }
                }
            });
        }

        // Each rule adds a phrase ending in a full-width comma. A max sales count of zero adds no
        // per-order limit.
        if(specialDish.getMaxSalesNum() != 0){
            tempLimit.append("每单限"+specialDish.getMaxSalesNum()+"份，");
        }
        if(specialDish.getIsShare() == 0){
            tempLimit.append("不参与其他优惠，");
        }
        if(specialDish.getTimeType() == 1){
            tempLimit.append("仅午餐特价，");
        }else if(specialDish.getTimeType() == 2){
            tempLimit.append("仅晚餐特价，");
        }
        // The holiday and weekend flags combine. Both 0 gives one phrase for weekends and public
        // holidays, holiday 0 alone names holidays, weekend 0 alone names weekends, and both
        // nonzero adds nothing.
        if(specialDish.getIsHolidayUse() == 0){
            if(specialDish.getIsWeekendUse() == 0){
                tempLimit.append("周末、法定假日不特价，");
            }else{
                tempLimit.append("法定假日不特价，");
            }
        }else{
            if(specialDish.getIsWeekendUse() == 0){
                tempLimit.append("周末不特价，");
            }
        }
        // The trailing comma is cut off. For example, max 2 with isShare 0 builds "每单限2份，不参与其他优惠，"
        // and shows "每单限2份，不参与其他优惠".
        if(tempLimit.length() > 0){
            holder.limitTextView.setVisibility(View.VISIBLE);
            holder.limitTextView.setText(tempLimit.subSequence(0,tempLimit.length()-1).toString());
        }else{
            holder.limitTextView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(context, EditSpecialDishActivity.class);
                // The whole variant list is sent under the key "main", so the editor receives
                // every variant rather than only the first one, together with "from" set to 2.
                intent.putParcelableArrayListExtra("main",(ArrayList)dishes);
                intent.putExtra("from", 2);
                context.startActivity(intent);
            }
        });
    }
    /**
     * Inflates one variant sub-row showing its attribute options, present price per portion and
     * original price. When isShowRecover is set, it adds a restore button that reports item type 2
     * with the row and variant positions.
     */
    private View getNewItem(final SpecialDish dish, final int position, final int innerPosition, boolean isShowRecover){
        View newItem = inflater.inflate(R.layout.item_specials_dish_attro, null);
        TextView tv_attro = (TextView) newItem.findViewById(R.id.tv_attro);
        TextView tv_now_price = (TextView)newItem.findViewById(R.id.tv_now_price);
        TextView tv_now_unit = (TextView)newItem.findViewById(R.id.tv_now_unit);
        TextView tv_original_price = (TextView)newItem.findViewById(R.id.tv_original_price);
        TextView tv_recover = (TextView)newItem.findViewById(R.id.tv_recover);
        StringBuffer stringBuffer = new StringBuffer();
        List<SpecialAttrCombo> attrCombos = dish.getAttrCombo();
        // Only options with a non-empty name and a multiSelect other than "1" are listed. A "|"
        // inside a name becomes ",", and options are joined by "/"; for example, "Large|Hot" and
        // "Spicy" give "Large,Hot/Spicy".
        if(attrCombos != null && attrCombos.size() >0) {
            for (SpecialAttrCombo attrCombo : attrCombos) {
                if(!TextUtils.isEmpty(attrCombo.getOptionName())) {
                    if(!"1".equals(attrCombo.getMultiSelect())) {
                        stringBuffer.append(attrCombo.getOptionName().replace("|", ",") + "/");
                    }
                }
            }
            if(!TextUtils.isEmpty(stringBuffer)){
                // Drops the trailing "/" left by the join; the label stays hidden when no option
                // qualifies.
                stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                tv_attro.setVisibility(View.VISIBLE);
                tv_attro.setText(stringBuffer.toString());
            }else{
                tv_attro.setVisibility(View.GONE);
            }
        }else{
            tv_attro.setVisibility(View.GONE);
        }
        tv_now_price.setText(OrderHelpUtils.formatTotal(dish.getPresentPrice()));
        tv_now_unit.setText("/份");
        tv_original_price.setText("原价：￥"+OrderHelpUtils.formatTotal(dish.getOriginalPrice()));
        if(isShowRecover){
            tv_recover.setVisibility(View.VISIBLE);
            tv_recover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(dish.getId()) && mItemClickListener !=null) {
                        mItemClickListener.onClick(2, dish.getId(), position, innerPosition);
                    }else{
                        UITools.makeToast("恢复失败",(Context)context);
                    }
                }
            });
        }else{
            tv_recover.setVisibility(View.GONE);
        }
        return newItem;
    }
    @Override
    public int getItemCount() {
        return specialDishs.size();
    }

    /**
     * Holds the views of item_special_dish, looked up once per holder and reused on each bind.
     */
    public  class SpecialViewHolder  extends RecyclerView.ViewHolder
            {
        private ImageView dishImageView;
        private TextView dishNameTextView;
        private TextView recoverTextView;
        private TextView limitTextView;
        private LinearLayout llAllSpecials;
        private TextView tvDailySupply;
        public SpecialViewHolder(View itemView) {
            super(itemView);
            dishImageView = (ImageView)itemView.findViewById(R.id.imageview_special);
            dishNameTextView = (TextView)itemView.findViewById(R.id.textview_dish_name);
            recoverTextView = (TextView)itemView.findViewById(R.id.textview_recover);
            limitTextView = (TextView)itemView.findViewById(R.id.textview_limit);
            llAllSpecials = (LinearLayout)itemView.findViewById(R.id.ll_all_specials);
            tvDailySupply = (TextView)itemView.findViewById(R.id.tv_daily_supply);
        }
    }
    /**
     * itemType is 1 for a whole-row restore and 2 for a single-variant restore; innerPosition is
     * always 0 in the first case.
     */
    public interface ItemClickListener{
        public void onClick(int itemType, String dishId, int position, int innerPosition);
    }
}
