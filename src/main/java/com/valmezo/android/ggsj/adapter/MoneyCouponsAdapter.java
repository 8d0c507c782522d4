/*
 * Shows cash coupons (PublishWapInfos.WapListBean) in a RecyclerView. setWapList multiplies each
 * coupon's amount and spend condition by 100 before storing the list, and onBindViewHolder divides
 * them back for display. The beans therefore carry the scaled values, and they are handed to other
 * screens with those values. Each row shows the amount, the spend threshold, the description, the
 * expiry and the meal-time limit. The details link opens the detail screen, and the rest of the
 * row opens the gift screen.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddCouponGiftActivity;
import com.valmezo.android.ggsj.activity.MoneyCouponDetailActivity;
import com.valmezo.android.ggsj.bean.PublishWapInfos;

import java.util.List;

public class MoneyCouponsAdapter extends RecyclerView.Adapter<MoneyCouponsAdapter.MoneyCouponViewHolder> {

    private Context context;
    /**
     * Only lists passed through setWapList are scaled; the constructor's list is stored as given.
     */
    private List<PublishWapInfos.WapListBean> wapList;

    public MoneyCouponsAdapter(Context context, List<PublishWapInfos.WapListBean> wapList) {
        this.context = context;
        this.wapList = wapList;
    }

    public void setWapList(List<PublishWapInfos.WapListBean> wapList) {
        for (PublishWapInfos.WapListBean wap : wapList) {
            // The amount is a numeric string that is parsed and multiplied, so "20" becomes
            // "2000"; a non-integer string throws NumberFormatException. The beans are changed in
            // place, so passing the same list twice scales it twice.
            wap.setCounponDetail(Integer.parseInt(wap.getCounponDetail()) * 100 + "");
            // The condition is an int, scaled the same way: 50 becomes 5000.
            wap.setCondition(wap.getCondition() * 100);
        }
        this.wapList = wapList;
        notifyDataSetChanged();
    }

    @Override
    public MoneyCouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_money_coupon, null);
        MoneyCouponViewHolder holder = new MoneyCouponViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MoneyCouponViewHolder holder, int position) {
        final PublishWapInfos.WapListBean wap = wapList.get(position);
        // Integer division undoes the scaling, so "2000" shows 20 and "2050" also shows 20.
        holder.money_count_tv.setText(Integer.parseInt(wap.getCounponDetail()) / 100 + "");
        // A condition of 5000 gives "满50元可用".
        holder.money_coupon_name_tv.setText("满" + wap.getCondition() / 100 + "元可用");
        // INVISIBLE keeps the view's space in the row layout, unlike GONE.
        if (TextUtils.isEmpty(wap.getContent())) {
            holder.activity_description_tv.setVisibility(View.INVISIBLE);
        } else {
            holder.activity_description_tv.setVisibility(View.VISIBLE);
            holder.activity_description_tv.setText(wap.getContent());
        }
        if (TextUtils.isEmpty(wap.getEndTime())) {
            holder.valid_period_tv.setVisibility(View.INVISIBLE);
        } else {
            holder.valid_period_tv.setVisibility(View.VISIBLE);
            // Times longer than 11 characters are cut to their first 11. The cut value is written
            // back into both the start and end time of the bean, so later binds and the opened
            // screens see the shortened values.
            if (wap.getEndTime().length() > 11) {
                holder.valid_period_tv.setText("有效期至" + wap.getEndTime().substring(0, 11));
                wap.setEndTime(wap.getEndTime().substring(0, 11));
                wap.setStartTime(wap.getStartTime().substring(0, 11));
            }
            holder.valid_period_tv.setText("有效期至" + wap.getEndTime());
        }
        // Time type 1 and 2 select the lunch-only and dinner-only labels. Any other value clears
        // the label, so a recycled row keeps no old text.
        if (wap.getTimeType() == 1)
            holder.money_coupon_limit_tv.setText("午餐可用");
        else if (wap.getTimeType() == 2)
            holder.money_coupon_limit_tv.setText("晚餐可用");
        else
            holder.money_coupon_limit_tv.setText("");

        // The bean goes in under "wap", which requires WapListBean to be Serializable or
        // Parcelable for putExtra to accept it.
        holder.see_detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MoneyCouponDetailActivity.class);
                intent.putExtra("wap", wap);
                context.startActivity(intent);
            }
        });
        // A tap anywhere else on the row opens the gift screen with "from" set to "1" and the same
        // bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddCouponGiftActivity.class);
                intent.putExtra("from", "1");
                intent.putExtra("wap", wap);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return wapList == null ? 0 : wapList.size();
    }

    public class MoneyCouponViewHolder extends RecyclerView.ViewHolder {
        public TextView money_coupon_name_tv;
        public TextView valid_period_tv;
        public TextView activity_description_tv;
        public TextView see_detail_tv;
        public TextView money_count_tv;
        public TextView money_coupon_limit_tv;
        /**
         * Holds the same view that RecyclerView.ViewHolder keeps in its own itemView field.
         */
        public View itemView;

        public MoneyCouponViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            money_coupon_name_tv = (TextView) itemView.findViewById(R.id.money_coupon_name_tv);
            activity_description_tv = (TextView) itemView.findViewById(R.id.activity_description_tv);
            valid_period_tv = (TextView) itemView.findViewById(R.id.valid_period_tv);
            see_detail_tv = (TextView) itemView.findViewById(R.id.see_detail_tv);
            money_count_tv = (TextView) itemView.findViewById(R.id.money_count_tv);
            money_coupon_limit_tv = (TextView) itemView.findViewById(R.id.money_coupon_limit_tv);
        }
    }
}
