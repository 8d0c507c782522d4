/*
 * Fills each row of a list of coupon verification records. A row shows a date header with that
 * day's verification count when the record asks for it, and a time label whose detail depends on
 * how close the use time is to now. It also shows an optional desk number, a phone label that
 * counts the customers involved, and a line of coupon titles with their quantities. Child views
 * are looked up once per inflated row and kept in a holder stored as the row's tag. Tapping the
 * row body opens the detail screen and passes the record's raw fields as intent extras.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.VerifyRecordDetailActivity;
import com.valmezo.android.ggsj.bean.VerifyCouponRecordInfo;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验券记录adapter
 */
public class VerifyCouponRecordAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to start the detail activity from a row click.
     */
    private Context context;
    /**
     * Held by reference, so the caller's later changes to this list show up once the adapter is
     * refreshed.
     */
    private List<VerifyCouponRecordInfo> verifyCouponRecordInfos;


    public VerifyCouponRecordAdapter(Context context, List<VerifyCouponRecordInfo> verifyCouponRecordInfos) {
        this.context = context;
        this.verifyCouponRecordInfos = verifyCouponRecordInfos;
    }

    @Override
    public int getCount() {
        return verifyCouponRecordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return verifyCouponRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VerifyRecordViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the item layout's root layout params are not resolved
            // against the list.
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
            holder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.verify_coupon_record_lay);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (VerifyRecordViewHolder) convertView.getTag();
        }
        final VerifyCouponRecordInfo verifyCouponRecordInfo = verifyCouponRecordInfos.get(position);
        // sf reads only the leading date of a "yyyy-MM-dd HH:mm:ss" string and ignores the rest,
        // which is how the comparisons below work at day precision.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sf2 = new SimpleDateFormat("MM-dd");
        SimpleDateFormat sf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Only records flagged to show a title get the header; for example a use time
            // beginning "…-05-06" is shown as "05-06".
            if (verifyCouponRecordInfo.isShowTitle()) {
                holder.dateLay.setVisibility(View.VISIBLE);
                holder.thatDayCount.setText("验券：" + verifyCouponRecordInfo.getSame_day_coupon_count());
                holder.date.setText(sf2.format(sf.parse(verifyCouponRecordInfo.getUse_time())));
            } else {
                holder.dateLay.setVisibility(View.GONE);
            }
            // use_time must start with a four-digit year, because parseInt throws
            // NumberFormatException and this try only catches ParseException.
            int thisYear = Integer.parseInt(sf3.format(new Date()).substring(0, 4));
            if (Integer.parseInt(verifyCouponRecordInfo.getUse_time().substring(0, 4)) != thisYear) {
                // Reformatting through sf3 and cutting by position picks the detail: a use time
                // from another year shows characters 0–16 "yyyy-MM-dd HH:mm", one from today shows
                // 11–16 "HH:mm", and any other day this year shows 5–16 "MM-dd HH:mm".
                holder.timeTv.setText(sf3.format(sf3.parse(verifyCouponRecordInfo.getUse_time())).substring(0, 16));
            } else {
                // Both sides go through sf, so the time of day drops out and only the calendar day
                // is compared.
                if (sf.parse(verifyCouponRecordInfo.getUse_time()).compareTo(sf.parse(sf3.format(new Date()))) == 0) {
                    holder.timeTv.setText(sf3.format(sf3.parse(verifyCouponRecordInfo.getUse_time())).substring(11, 16));
                } else {
                    holder.timeTv.setText(sf3.format(sf3.parse(verifyCouponRecordInfo.getUse_time())).substring(5, 16));
                }
            }
        } catch (ParseException e) {
            // On a parse failure the remaining date and time steps are skipped, and those views
            // keep whatever text they already held.
            e.printStackTrace();
        }
        // getDesk_no must not be null here; an empty desk number hides the label.
        if (verifyCouponRecordInfo.getDesk_no().length() == 0) {
            holder.deskTv.setVisibility(View.GONE);
        } else {
            holder.deskTv.setVisibility(View.VISIBLE);
            holder.deskTv.setText(verifyCouponRecordInfo.getDesk_no());
        }
        // The phone list is JSON array text; with 3 entries the label reads "<phone>等3位顾客", and
        // with 0 or 1 entries it shows just the phone.
        if (verifyCouponRecordInfo.getPhoneList() != null && !verifyCouponRecordInfo.getPhoneList().equals("")) {
            JSONArray arrays = null;
            boolean check = false;
            try {
                arrays = new JSONArray(verifyCouponRecordInfo.getPhoneList());
                check = true;
                if (arrays != null && arrays.length() > 1) {
                    holder.phoneTv.setText(verifyCouponRecordInfo.getPhone() + "等" + arrays.length() + "位顾客");
                } else {
                    holder.phoneTv.setText(verifyCouponRecordInfo.getPhone());
                }
            } catch (JSONException e) {
                LogUtils.w("验券记录", "解析电话列表异常");
            } finally {
                // The finally block decides the final text: check is still false after a
                // JSONException, so a malformed list falls back to the bare phone.
                if (check && arrays.length() > 1) {
                    holder.phoneTv.setText(verifyCouponRecordInfo.getPhone() + "等" + arrays.length() + "位顾客");
                } else {
                    holder.phoneTv.setText(verifyCouponRecordInfo.getPhone());
                }
            }
        } else {
            holder.phoneTv.setText(verifyCouponRecordInfo.getPhone());
        }

        try {
            // Each array element must be an object with "title" and "count"; for example
            // [{"title":"A","count":"2"},{"title":"B","count":"1"}] gives "A x2  B x1  ". An empty
            // array leaves the previous text in place, and a missing key throws JSONException,
            // which only logs.
            JSONArray arrays = new JSONArray(verifyCouponRecordInfo.getCoupondesc());
            if (arrays.length() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < arrays.length(); i++) {
                    JSONObject object = new JSONObject(arrays.get(i).toString());
                    sb.append(object.getString("title"));
                    sb.append(" ");
                    sb.append("x" + object.getString("count") + "  ");
                }
                holder.contentTv.setText(sb.toString());
            }
        } catch (JSONException e) {
            LogUtils.w("验券记录", "解析券详情异常");
        }

        // The listener is re-set on every bind so that a recycled row opens the record it
        // currently shows.
        holder.bodyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VerifyRecordDetailActivity.class);
                intent.putExtra("phones", verifyCouponRecordInfo.getPhoneList());
                intent.putExtra("desc", verifyCouponRecordInfo.getCoupondesc());
                intent.putExtra("deskName", verifyCouponRecordInfo.getDesk_no());
                intent.putExtra("count", verifyCouponRecordInfo.getCoupon_count());
                intent.putExtra("time", verifyCouponRecordInfo.getUse_time());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views; created only when a new row is inflated.
     */
    class VerifyRecordViewHolder {

        TextView date;
        TextView thatDayCount;
        TextView thatDayCost;
        TextView deskTv;
        TextView timeTv;
        TextView phoneTv;
        TextView contentTv;
        LinearLayout dateLay;
        LinearLayout bodyLayout;
    }

    public interface ReturnRuleDeleteListener {
        public void onDeleteRule(int position);
    }

}
