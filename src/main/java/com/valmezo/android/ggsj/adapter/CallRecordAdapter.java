/*
 * Lists a member's call records in a ListView. Every row shows the call time and, depending on
 * getIsAnswer, either the talk length split into minutes and seconds or a missed-call label. Row
 * views are inflated once and reused through a ViewHolder in the view tag.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CallRecordInfo;

import java.util.List;

/**
 * 会员通话记录：通话时间，接听的显示通话时长（如 "通话2分5秒"），否则显示 "未接来电"
 */
public class CallRecordAdapter extends BaseAdapter {

    private Context context;
    private List<CallRecordInfo> callRecordInfos;

    public CallRecordAdapter(Context context, List<CallRecordInfo> callRecordInfos) {
        this.context = context;
        this.callRecordInfos = callRecordInfos;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for one.
        return callRecordInfos == null ? 0 : callRecordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return callRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_call_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CallRecordInfo info = callRecordInfos.get(position);
        holder.tv_call_time.setText(info.getCallTime());
        // isAnswer 为 0 表示已接听，与会员详情页一致
        if (info.getIsAnswer() == 0) {
            // Integer division and remainder split the seconds count: 59 gives "通话0分59秒" and 3600
            // gives "通话60分0秒", since minutes are never folded into hours.
            holder.tv_call_desc.setText("通话" + info.getCallTimes() / 60 + "分" + info.getCallTimes() % 60 + "秒");
        } else {
            // Any value other than 0, including unexpected ones, is shown as a missed call.
            holder.tv_call_desc.setText("未接来电");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_call_time;
        TextView tv_call_desc;

        ViewHolder(View view) {
            tv_call_time = (TextView) view.findViewById(R.id.tv_call_time);
            tv_call_desc = (TextView) view.findViewById(R.id.tv_call_desc);
        }
    }
}
