/*
 * Shows the coupons that can be handed out, one row per SendCouponRecordInfo, giving the face
 * value in yuan, a count capped at "99+", and a validity period. The period length comes from
 * DBHelper on each bind, and the shown date range runs from tomorrow to that many days ahead.
 * OnCouponRuleClick is declared for callers that want to react when a coupon is selected.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 功能：可用优惠券的适配器
 */

public class AvailableCouponsAdapter extends BaseAdapter {

    private Context context;
    private List<SendCouponRecordInfo> sendCouponRecordInfos;
    /**
     * Created once in the constructor and queried on every getView call for the validity period in
     * days.
     */
    private DBHelper helper;
    public interface OnCouponRuleClick{
        void selected(int position);
    }

    public AvailableCouponsAdapter(Context context, List<SendCouponRecordInfo> sendCouponRecordInfos){
        this.context = context;
        this.sendCouponRecordInfos = sendCouponRecordInfos;
        helper = new DBHelper();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, but getItem and getView index the list directly and
        // need it to be non-null.
        return  null == sendCouponRecordInfos ? 0: sendCouponRecordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return sendCouponRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CouponRuleViewHolder couponRuleViewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.available_return_coupon_item, null);
            couponRuleViewHolder = new CouponRuleViewHolder();
            couponRuleViewHolder.content = (TextView) convertView.findViewById(R.id.rule_content);
            couponRuleViewHolder.period_days = (TextView) convertView.findViewById(R.id.period_days);
            couponRuleViewHolder.period_from_to = (TextView) convertView.findViewById(R.id.period_from_to);
            couponRuleViewHolder.count = (TextView) convertView.findViewById(R.id.return_count);
            convertView.setTag(couponRuleViewHolder);
        } else {
            couponRuleViewHolder = (CouponRuleViewHolder) convertView.getTag();
        }
        SendCouponRecordInfo info  = sendCouponRecordInfos.get(position);
        String count = info.getCount();
        // getCount must hold a decimal integer, or parseInt throws NumberFormatException; for
        // example, "150" is shown as "x99+" and "5" as "x5".
        if (Integer.parseInt(info.getCount()) > 99) {
            count = "99+";
        }
        couponRuleViewHolder.content.setText(info.getCoupon_content()+"元");
        couponRuleViewHolder.count.setText("x" + count);
        String periodDays = helper.getReturnCouponActivityDeadlineDay();
        // A period of "0" leaves the "days valid" label untouched.
        if (!"0".equals(periodDays)) {
            couponRuleViewHolder.period_days.setText(periodDays + "天内有效");
        }
        String beginDate = "";
        String endDate = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            Calendar calendar = Calendar.getInstance();
            // The range starts tomorrow: one day is added to the current date before the begin
            // date is formatted.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            beginDate = format.format(calendar.getTime());
            // Adding periodDays - 1 more days makes the end date today + periodDays; for example,
            // "7" gives tomorrow through today + 7, seven calendar days counted inclusively.
            calendar.add(Calendar.DAY_OF_YEAR,Integer.parseInt(periodDays)-1);
            endDate = format.format(calendar.getTime());
        }catch (Exception e){
            e.printStackTrace();
        }
        couponRuleViewHolder.period_from_to.setText(beginDate+"至"+endDate);
        return convertView;
    }

    class CouponRuleViewHolder {
        TextView content;
        TextView period_days;
        TextView period_from_to;
        TextView count;
    }
}
