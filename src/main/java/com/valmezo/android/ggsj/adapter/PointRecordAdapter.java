/*
 * Shows point-exchange records in a ListView, one item_point_record row per ExchangeRecordsBean.
 * Rows are reused through a PointVHolder kept in each view's tag. getView hides or fills the time,
 * date, gift, member and points lines from each record. setExchangeRecords replaces the list and
 * triggers a redraw.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.ExchangeRecords;
import com.valmezo.android.ggsj.utils.DateUtils;

import java.util.List;

public class PointRecordAdapter extends BaseAdapter{

    /**
     * May be null. getCount then reports zero, so the list view asks for no rows.
     */
    private List<ExchangeRecords.ExchangeRecordsBean> exchangeRecords;
    private Context context;

    public PointRecordAdapter(Context context,List<ExchangeRecords.ExchangeRecordsBean> exchangeRecords) {
        this.exchangeRecords = exchangeRecords;
        this.context = context;
    }

    public void setExchangeRecords(List<ExchangeRecords.ExchangeRecordsBean> exchangeRecords) {
        this.exchangeRecords = exchangeRecords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return exchangeRecords == null ? 0 : exchangeRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return exchangeRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangeRecords.ExchangeRecordsBean record = exchangeRecords.get(position);
        PointVHolder vHolder;
        if (convertView == null) {
            // The row is inflated against parent without being attached, so it keeps its layout
            // parameters. The holder is stored as the tag so that reused rows skip the lookups.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_record, parent, false);
            vHolder = new PointVHolder(convertView);
            convertView.setTag(vHolder);
        } else {
            vHolder = (PointVHolder) convertView.getTag();
        }

        // Without an exchange time, the time view keeps its space but is invisible, and the date
        // view collapses. Visibility is set on every call because a reused row keeps whatever it
        // had before.
        if (TextUtils.isEmpty(record.getExchangeTime())) {
            vHolder.record_time_tv.setVisibility(View.INVISIBLE);
            vHolder.month_time_tv.setVisibility(View.GONE);
        } else {
            String isYes = DateUtils.getDayByDay(record.getExchangeTime());
            // Rows that DateUtils.getDayByDay reports as today show only the time. Other rows also
            // show characters 5 to 9 of the time, which are MM-dd in a "yyyy-MM-dd ..." value.
            if ("今天".equals(isYes)) {
                vHolder.month_time_tv.setVisibility(View.GONE);
            } else {
                vHolder.month_time_tv.setVisibility(View.VISIBLE);
                vHolder.month_time_tv.setText(record.getExchangeTime().substring(5,10));
            }
            vHolder.record_time_tv.setText(DateUtils.getTime(record.getExchangeTime()));
            vHolder.record_time_tv.setVisibility(View.VISIBLE);
        }

        // The gift line collapses when there is no gift name, and otherwise shows the name after a
        // fixed prefix.
        if (TextUtils.isEmpty(record.getGiftName())) {
            vHolder.redeem_point_tv.setVisibility(View.GONE);
        }else {
            vHolder.redeem_point_tv.setVisibility(View.VISIBLE);
            if ("1".equals(record.getGiftType())) {
                vHolder.redeem_point_tv.setText("兑  " + record.getGiftName());
            } else {
                vHolder.redeem_point_tv.setText("兑  " + record.getGiftName());
            }
        }
        // The member line is shown only when a phone exists. An 11-character phone is split 3-4-4,
        // ABCDEFGHIJK becoming ABC-DEFG-HIJK, and any other length is shown as is. Either way it
        // follows the level name and a space.
        if (TextUtils.isEmpty(record.getTelNo())) {
            vHolder.consumer_msg_tv.setVisibility(View.GONE);
        } else {
            vHolder.consumer_msg_tv.setVisibility(View.VISIBLE);
            if (record.getTelNo().length() == 11) {
                String tempTel = record.getTelNo().substring(0,3)+"-"+record.getTelNo().substring(3,7)+"-"+record.getTelNo().substring(7,11);
                vHolder.consumer_msg_tv.setText(record.getMemberLevelName()+ " " +tempTel);
            } else {
                vHolder.consumer_msg_tv.setText(record.getMemberLevelName()+" "+record.getTelNo());
            }
        }
        // The point count is set on every row, with "" prepended to make it text.
        vHolder.point_tv.setText(""+record.getConsumePoint());
        return convertView;
    }

    /**
     * A plain holder, filled once per inflated row by findViewById. Its consumer_msg_tv field is
     * read from the customer_msg_tv id.
     */
    public class PointVHolder {
        TextView record_time_tv;
        TextView month_time_tv;
        TextView redeem_point_tv;
        TextView point_tv;
        TextView consumer_msg_tv;

        public PointVHolder(View view) {
                record_time_tv = (TextView) view.findViewById(R.id.record_time_tv);
                redeem_point_tv = (TextView) view.findViewById(R.id.redeem_point_tv);
                consumer_msg_tv = (TextView) view.findViewById(R.id.customer_msg_tv);
                point_tv = (TextView) view.findViewById(R.id.point_tv);
                month_time_tv = (TextView) view.findViewById(R.id.month_time_tv);
        }
    }
}
