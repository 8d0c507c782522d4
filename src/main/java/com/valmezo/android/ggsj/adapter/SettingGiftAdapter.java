/*
 * Shows points-exchange gifts in a RecyclerView and sends taps on a row to editing screens.
 * onBindViewHolder draws a row one of two ways, depending on whether the gift type is "1" or
 * anything else. It sets the stock text and background from the limit and the number already
 * exchanged, then wires two click handlers. Tapping the row opens AddGiftActivity or
 * AddCouponGiftActivity with the gift's fields as extras. Tapping the delete icon asks for
 * confirmation, then sends a delete request whose result goes to the listener given to
 * setDeleteListener.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.valmezo.android.ggsj.activity.AddCouponGiftActivity;
import com.valmezo.android.ggsj.activity.AddGiftActivity;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.bean.PublishWapInfos;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.List;

public class SettingGiftAdapter extends RecyclerView.Adapter<SettingGiftAdapter.SettingGiftVHolder> {
    private List<IntegralPointGifts.GiftsBean> gifts;
    private Context context;
    /**
     * Overwritten with the type of whichever gift was bound or clicked last. Each use reads it
     * right after assigning it, so it carries nothing between rows.
     */
    private String giftType;

    /**
     * Receives the delete request result. While it is null, confirming a delete sends nothing.
     */
    private CommonListener<Boolean> deleteListener;



    public SettingGiftAdapter(Context context, List<IntegralPointGifts.GiftsBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    /**
     * Replaces the list reference and redraws every row. A null list is allowed and shows no rows,
     * because getItemCount checks for it.
     */
    public void setGifts(List<IntegralPointGifts.GiftsBean> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public void setDeleteListener(CommonListener<Boolean> deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public SettingGiftVHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_setting_gifts, parent, false);
        return new SettingGiftVHolder(view);
    }

    @Override
    public void onBindViewHolder(SettingGiftVHolder holder, int position) {
        final IntegralPointGifts.GiftsBean gift = gifts.get(position);
        giftType = gift.getGiftType();
        if ("1".equals(giftType)){
            holder.gift_name_tv.setText(gift.getGiftName());
            holder.valid_period_tv.setVisibility(View.GONE);
            holder.full_money_tv.setVisibility(View.GONE);
        }else {
            holder.full_money_tv.setVisibility(View.VISIBLE);
            holder.valid_period_tv.setVisibility(View.VISIBLE);
            // Coupon rows show the coupon value and the spending threshold, each divided by 100,
            // before the 元 unit. A threshold of 0 shows the any-spend text instead.
            holder.gift_name_tv.setText(gift.getCounponDetail() / 100 + "元代金券");
            if (TextUtils.isEmpty(gift.getDeadlineDay() +"")){
                holder.valid_period_tv.setVisibility(View.GONE);
            }else {
                holder.valid_period_tv.setText("收到券后" + gift.getDeadlineDay() + "天有效");
            }
            if (gift.getCondition() == 0){
                holder.full_money_tv.setText("任意消费可用");
            }else {
                holder.full_money_tv.setText("满" + gift.getCondition() / 100 + "元可用");
            }
        }



        // A gift count of 0 means no limit. Otherwise the remaining count is the limit minus the
        // number exchanged, floored at 0. A limit of 10 with 4 exchanged shows 6; with 12
        // exchanged it shows 0 and the row switches to the other background color. Every branch
        // sets a background because rows are recycled.
        if (gift.getGiftNum() != 0) {
            holder.limit_num_tv.setText("限量" + gift.getGiftNum() + "份");
            holder.remaining_num_tv.setVisibility(View.VISIBLE);
            holder.remaining_num_tv.setText("剩余" + (gift.getGiftNum() - gift.getExchangeNum() <= 0 ? "0" : gift.getGiftNum() - gift.getExchangeNum()) + "份");
            if (gift.getGiftNum() - gift.getExchangeNum() <= 0 ){
                holder.itemView.setBackgroundColor(Color.parseColor("#95c6ee"));
            }else {
                holder.itemView.setBackgroundColor(Color.parseColor("#2399FD"));
            }
        } else {
            holder.remaining_num_tv.setVisibility(View.GONE);
            holder.limit_num_tv.setText("不限量");
            holder.itemView.setBackgroundColor(Color.parseColor("#2399FD"));
        }


        holder.integral_tv.setText(gift.getConsumePoint() + "积分");

        // The handler captures the gift bean and reads its getters when the tap happens, so the
        // edit screen gets the bean's values at that moment.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftType = gift.getGiftType();
                if ("1".equals(giftType)){
                    // Type "1" passes individual fields as extras, with from set to "1". Any other
                    // type packs the fields into a WapListBean passed as the "wap" extra, with
                    // from set to "2". Empty or null string fields become "" before packing.
                    Intent intent = new Intent(context, AddGiftActivity.class);
                    intent.putExtra("from","1");
                    intent.putExtra("giftName",gift.getGiftName());
                    intent.putExtra("needIntegral",gift.getConsumePoint());
                    intent.putExtra("limitNum",gift.getGiftNum());
                    intent.putExtra("giftId",gift.getGiftId());
                    intent.putExtra("exchangeNum",gift.getExchangeNum());
                    context.startActivity(intent);
                }else {
                    PublishWapInfos.WapListBean wap = new PublishWapInfos.WapListBean();
                    wap.setTitle(TextUtils.isEmpty(gift.getContent()) ? "" : gift.getContent());
                    wap.setContent(TextUtils.isEmpty(gift.getContent()) ? "" : gift.getContent());
                    wap.setEndTime(TextUtils.isEmpty(gift.getEndTime()) ? "" : gift.getEndTime());
                    wap.setId(TextUtils.isEmpty(gift.getGiftId()) ? "" : gift.getGiftId());
                    wap.setActivityId(TextUtils.isEmpty(gift.getActivityId()) ? "" : gift.getActivityId());
                    wap.setStartTime(TextUtils.isEmpty(gift.getStartTime()) ? "" : gift.getStartTime());
                    wap.setConsumePoint(gift.getConsumePoint() + "");
                    wap.setTimeType(gift.getTimeType());
                    wap.setCounponDetail(gift.getCounponDetail() + "");
                    wap.setCondition(gift.getCondition());
                    wap.setLimitNum(gift.getGiftNum());
                    wap.setDeadlineDay(gift.getDeadlineDay());
                    wap.setIsShare(gift.getIsShare());
                    wap.setIsHolidayUse(gift.getIsHolidayUse());
                    wap.setIsWeekendUse(gift.getIsWeekendUse());
                    wap.setExchangeNum(gift.getExchangeNum());
                    wap.setUseLimitDetail(TextUtils.isEmpty(gift.getUseLimitDetail() )? "" : gift.getUseLimitDetail());

                    Intent intentM = new Intent(context, AddCouponGiftActivity.class);
                    intentM.putExtra("wap", wap);
                    intentM.putExtra("from" , "2");
                    context.startActivity(intentM);
                }

            }
        });

        holder.delete_gift_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog dialog  = new CommonDialog(context, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String result) {
                        // 确定
                        if ("0".equals(result) &&deleteListener != null){
                            IntegralHttpRequest.deletePointGift(gift.getGiftId(),deleteListener);
                        }
                    }
                },"删除礼品","您确定要删除礼品吗 ?","删除","取消");
                dialog.setLeftDeleteBtnStyle();
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return gifts == null ? 0 : gifts.size();
    }

    public class SettingGiftVHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gift_name_tv)
        TextView gift_name_tv;
        @BindView(R.id.full_money_tv)
        TextView full_money_tv;
        @BindView(R.id.valid_period_tv)
        TextView valid_period_tv;
        @BindView(R.id.integral_tv)
        TextView integral_tv;
        @BindView(R.id.limit_num_tv)
        TextView limit_num_tv;
        @BindView(R.id.delete_gift_iv)
        ImageView delete_gift_iv;
        @BindView(R.id.remaining_num_tv)
        TextView remaining_num_tv;

        /**
         * The same View as itemView, kept so the click listener can be set on the whole row.
         */
        View view;

        public SettingGiftVHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }
}
