/*
 * Lists a member's point exchange records in a ListView, each row showing the exchange time, the
 * gift name and the points spent. Rows are inflated once, with their views cached in a ViewHolder
 * kept as the tag, and refilled on every bind from the record at that position.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.IntegralRecordInfo;

import java.util.List;

/**
 * 会员积分（兑换）记录：兑换时间、礼品名称、消耗积分
 */
public class IntegralRecordAdapter extends BaseAdapter {

    private Context context;
    private List<IntegralRecordInfo> integralRecordInfos;

    public IntegralRecordAdapter(Context context, List<IntegralRecordInfo> integralRecordInfos) {
        this.context = context;
        this.integralRecordInfos = integralRecordInfos;
    }

    @Override
    public int getCount() {
        // A null list means no rows, so getView never reads from it.
        return integralRecordInfos == null ? 0 : integralRecordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return integralRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_integral_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IntegralRecordInfo info = integralRecordInfos.get(position);
        holder.tv_exchange_time.setText(info.getExchangeTime());
        // The gift name follows a fixed prefix with two spaces; a null name would print as "null"
        // through string concatenation.
        holder.tv_gift_name.setText("兑  " + info.getGiftName());
        // The minus sign is added in front of the stored value, so 200 shows as "-200分", and a
        // stored negative value would show as "--200分".
        holder.tv_consume_point.setText("-" + info.getConsumePoint() + "分");
        return convertView;
    }

    class ViewHolder {
        TextView tv_exchange_time;
        TextView tv_gift_name;
        TextView tv_consume_point;

        ViewHolder(View view) {
            tv_exchange_time = (TextView) view.findViewById(R.id.tv_exchange_time);
            tv_gift_name = (TextView) view.findViewById(R.id.tv_gift_name);
            tv_consume_point = (TextView) view.findViewById(R.id.tv_consume_point);
        }
    }
}
