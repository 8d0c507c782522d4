/*
 * Lists a member's consumption records in a ListView. Each bound row shows the consume time as
 * given, a type label from Constant.getConsumeType for the record's type code, and the price
 * passed through OrderHelpUtils.formatTotal behind a ￥ sign. Rows are inflated once and recycled
 * through the ViewHolder kept as the view's tag.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.ConsumeRecordInfo;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * 会员消费记录：消费时间、消费类型、金额（分转元）
 */
public class ConsumeRecordAdapter extends BaseAdapter {

    private Context context;
    private List<ConsumeRecordInfo> consumeRecordInfos;

    public ConsumeRecordAdapter(Context context, List<ConsumeRecordInfo> consumeRecordInfos) {
        this.context = context;
        this.consumeRecordInfos = consumeRecordInfos;
    }

    @Override
    public int getCount() {
        // With a null list the adapter is empty, so the unguarded get calls below are never
        // reached.
        return consumeRecordInfos == null ? 0 : consumeRecordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return consumeRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consume_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Reused rows carry their holder in the tag, and every text view is overwritten on
            // each bind, so no value from the previous record remains.
            holder = (ViewHolder) convertView.getTag();
        }
        ConsumeRecordInfo info = consumeRecordInfos.get(position);
        holder.tv_consume_time.setText(info.getConsumeTime());
        holder.tv_consume_type.setText(Constant.getConsumeType(info.getConsumeType()));
        // The price is passed unchanged; formatting and the unit of the result are left to
        // formatTotal.
        holder.tv_consume_price.setText("￥" + OrderHelpUtils.formatTotal(info.getPrice()));
        return convertView;
    }

    class ViewHolder {
        TextView tv_consume_time;
        TextView tv_consume_type;
        TextView tv_consume_price;

        ViewHolder(View view) {
            tv_consume_time = (TextView) view.findViewById(R.id.tv_consume_time);
            tv_consume_type = (TextView) view.findViewById(R.id.tv_consume_type);
            tv_consume_price = (TextView) view.findViewById(R.id.tv_consume_price);
        }
    }
}
