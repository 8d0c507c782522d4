/*
 * Fills a ListView with the owner's daily order statistics. Each bound row shows the statistics
 * date after formatDate, the order count, and the consumed amount passed through
 * OrderHelpUtils.formatTotal with a ￥ prefix. Rows are recycled through a ViewHolder kept in the
 * view tag.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderHistoryData;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * 老板查看历史订单统计：每天的日期、订单数和消费金额（分转元）
 */
public class BossOrderHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<OrderHistoryData> data;

    public BossOrderHistoryAdapter(Context context, List<OrderHistoryData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_boss_order_history, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderHistoryData item = data.get(position);
        holder.tv_date_time.setText(formatDate(item.getStatisticsDate()));
        holder.tv_order_count.setText("订单：" + item.getOrderCount());
        // The value is handed to formatTotal unchanged, so any unit conversion happens inside that
        // call.
        holder.tv_consume_amount.setText("金额：￥" + OrderHelpUtils.formatTotal(item.getConsumeAmountByFen()));
        return convertView;
    }

    /**
     * "20240105" 显示为 "2024-01-05"，其他格式原样显示
     */
    private String formatDate(String date) {
        // matches requires the whole string to be exactly eight digits. "20240105" is split at 4
        // and 6 into "2024-01-05", while "2024/01/05", "202415" or "2024010512" fall through and
        // show as they are. The null check comes first, so a null date returns null instead of
        // throwing.
        if (date != null && date.matches("\\d{8}")) {
            return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        }
        return date;
    }

    class ViewHolder {
        TextView tv_date_time;
        TextView tv_order_count;
        TextView tv_consume_amount;

        ViewHolder(View view) {
            tv_date_time = (TextView) view.findViewById(R.id.tv_date_time);
            tv_order_count = (TextView) view.findViewById(R.id.tv_order_count);
            tv_consume_amount = (TextView) view.findViewById(R.id.tv_consume_amount);
        }
    }
}
