/*
 * Renders coupon-return records in a ListView, one row per SendCouponRecordInfo; the type string
 * passed to the constructor picks the row variant. getView recycles rows through
 * VerifyRecordViewHolder and builds a coupon summary from the record's JSON coupon array. It then
 * optionally shows a per-day header and formats the time relative to today. Finally it fills the
 * phone, summary and spend fields according to type. Types "1" and "3" each override parts of the
 * default row, and any other type uses the default couponContent summary.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnCouponRecordAdapter extends BaseAdapter {
    private Context context;
    private List<SendCouponRecordInfo> sendCouponRecordInfos;
    /**
     * Selects the row variant in getView: "1", "3", or anything else for the default.
     */
    private String type;

    public ReturnCouponRecordAdapter(Context context, List<SendCouponRecordInfo> sendCouponRecordInfos, String type) {
        this.context = context;
        this.sendCouponRecordInfos = sendCouponRecordInfos;
        this.type = type;

    }

    @Override
    public int getCount() {
        return sendCouponRecordInfos == null ? 0 : sendCouponRecordInfos.size();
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
        VerifyRecordViewHolder holder;
        // Views are looked up once for each inflated row and cached in its tag; recycled rows
        // reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.verify_or_return_record_item, null);
            holder = new VerifyRecordViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.date_tv);
            holder.thatDayCost = (TextView) convertView.findViewById(R.id.that_day_cost);
            holder.thatDayCount = (TextView) convertView.findViewById(R.id.that_day_count);
            holder.deskTv = (TextView) convertView.findViewById(R.id.phone_or_desk);
            holder.timeTv = (TextView) convertView.findViewById(R.id.verify_time_record);
            holder.phoneTv = (TextView) convertView.findViewById(R.id.phone_number_record);
            holder.contentTv = (TextView) convertView.findViewById(R.id.verify_content_record);
            holder.dateLay = (LinearLayout) convertView.findViewById(R.id.date_lay);
            convertView.setTag(holder);
        } else {
            holder = (VerifyRecordViewHolder) convertView.getTag();
        }


        SendCouponRecordInfo sendCouponRecordInfo = sendCouponRecordInfos.get(position);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sf2 = new SimpleDateFormat("MM-dd");
        SimpleDateFormat sf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        StringBuilder content = new StringBuilder();
        try {
            // getCoupons is parsed as a JSON array of objects, and each object adds
            // "couponContent元代金券 ×count" plus two spaces. A missing couponContent key throws and
            // leaves the summary ending at the previous entry, while a missing count only adds an
            // empty string.
            JSONArray rulesArray = new JSONArray(sendCouponRecordInfo.getCoupons());
            for (int i = 0; i < rulesArray.length(); i++) {
                JSONObject object = new JSONObject(rulesArray.get(i).toString());
                content.append(object.getString("couponContent"));
                content.append("元代金券 ×");
                content.append(object.optString("count"));
                content.append("  ");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            // Only records flagged to show a title display the day header, with the return count,
            // the date as MM-dd and the day's total cost; other rows hide it.
            if (sendCouponRecordInfo.isShowTitle()) {
                holder.dateLay.setVisibility(View.VISIBLE);
                holder.thatDayCount.setText("返券：" + sendCouponRecordInfo.getCount());
                holder.date.setText(sf2.format(sf.parse(sendCouponRecordInfo.getCreatTime())));
                holder.thatDayCost.setText("消费：￥" + sendCouponRecordInfo.getTotalCost());
            } else {
                holder.dateLay.setVisibility(View.GONE);
            }
            // The timestamp is expected as yyyy-MM-dd HH:mm:ss. Other years show yyyy-MM-dd HH:mm,
            // today shows HH:mm, and other days of this year show MM-dd HH:mm, taken as characters
            // 0-16, 11-16 and 5-16 of the reformatted time.
            int year = Integer.parseInt(sf3.format(new Date()).substring(0, 4));
            if (Integer.parseInt(sendCouponRecordInfo.getCreatTime().substring(0, 4)) != year) {
                holder.timeTv.setText(sf3.format(sf3.parse(sendCouponRecordInfo.getCreatTime())).substring(0, 16));
            } else if (sf.parse(sendCouponRecordInfo.getCreatTime()).compareTo(sf.parse(sf3.format(new Date()))) == 0) {
                holder.timeTv.setText(sf3.format(sf3.parse(sendCouponRecordInfo.getCreatTime())).substring(11, 16));
            } else {
                holder.timeTv.setText(sf3.format(sf3.parse(sendCouponRecordInfo.getCreatTime())).substring(5, 16));
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        if ("1".equals(type)) {

            // Type 1 discards the default summary and rebuilds it from each coupon's title and
            // count.
            content = new StringBuilder();
            try {
                JSONArray rulesArray = new JSONArray(sendCouponRecordInfo.getCoupons());
                for (int i = 0; i < rulesArray.length(); i++) {
                    JSONObject object = new JSONObject(rulesArray.get(i).toString());
                    content.append(object.getString("title"));
                    content.append(" ×");
                    content.append(object.optString("count"));
                    content.append("  ");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            holder.deskTv.setText(sendCouponRecordInfo.getLinkmanTel());
            holder.phoneTv.setText(content.toString());
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentTv.setText("消费：￥" + sendCouponRecordInfo.getConsumeCount());

        } else if ("3".equals(type)) {
            // Type 3 shows the coupon content times the consume count and hides the spend line.
            // getConsumeCount must be numeric text for the check below; with a count of 3 the
            // phone line becomes the phone number followed by 等3个用户.
            holder.deskTv.setText(sendCouponRecordInfo.getCouponContent() + "×" + sendCouponRecordInfo.getConsumeCount());
            holder.contentTv.setVisibility(View.GONE);
            if (Integer.valueOf(sendCouponRecordInfo.getConsumeCount()) > 1) {
                holder.phoneTv.setText(sendCouponRecordInfo.getLinkmanTel() + "等" + sendCouponRecordInfo.getConsumeCount() + "个用户");
            } else {
                holder.phoneTv.setText(sendCouponRecordInfo.getLinkmanTel());
            }
        } else {
            // The default branch keeps the couponContent summary and leaves contentTv visibility
            // as the layout set it.
            holder.deskTv.setText(sendCouponRecordInfo.getLinkmanTel());
            holder.phoneTv.setText(content.toString());
            holder.contentTv.setText("消费：￥" + sendCouponRecordInfo.getConsumeCount());
        }

        return convertView;
    }

    /**
     * Caches a row's views so getView skips findViewById on recycled rows.
     */
    class VerifyRecordViewHolder {
        TextView date;
        TextView thatDayCost;
        TextView thatDayCount;
        TextView deskTv;
        TextView timeTv;
        TextView phoneTv;
        TextView contentTv;

        LinearLayout dateLay;
    }

    /**
     * 点击优惠券返回删除回调
     */
    public interface ReturnRuleDeleteListener {
        /**
         * 删除返券规则
         *
         * @param position
         */
        void onDeleteRule(int position);
    }
}
