/*
 * Shows withdrawal records in an AdapterView, one row per Settle with its time, bank, formatted
 * amount and status text. setNotify replaces the list and redraws, while the constructor's list is
 * shown without a notify. Rows reuse their views through a ViewHolder kept in each view's tag, so
 * lookups by id happen once per inflated row.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.Settle;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * 提现历史：提现时间、到账银行、金额（分转元）和状态
 */
public class WithDrawHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<Settle> settles;

    public WithDrawHistoryAdapter(Context context, List<Settle> settles) {
        this.context = context;
        this.settles = settles;
    }

    /**
     * Swaps the reference rather than copying items, then notifies so the list asks getCount again
     * and rebinds the visible rows.
     */
    public void setNotify(List<Settle> settles) {
        this.settles = settles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return settles == null ? 0 : settles.size();
    }

    @Override
    public Object getItem(int position) {
        return settles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids don't follow a record after setNotify reorders or
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A freshly inflated row gets its holder through setTag; a recycled convertView already
        // carries one, and casting its tag relies on this adapter having inflated it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_with_draw_history, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Settle settle = settles.get(position);
        holder.tv_settle_time.setText(settle.getSettleTime());
        holder.tv_bank_name.setText(settle.getBankName());
        // The raw settleAmount is handed to OrderHelpUtils.formatTotal, and the result is prefixed
        // with ￥.
        holder.tv_settle_amount.setText("￥" + OrderHelpUtils.formatTotal(settle.getSettleAmount()));
        holder.tv_settle_status.setText(getStatusText(settle.getSettleStatus()));
        return convertView;
    }

    /**
     * 提现状态：0 处理中，1 已到账，2 提现失败
     */
    private String getStatusText(String status) {
        // The literal is compared first, so a null status does not throw. "1" gives 已到账, and a
        // null or unknown code leaves the status text empty.
        if ("0".equals(status)) {
            return "处理中";
        } else if ("1".equals(status)) {
            return "已到账";
        } else if ("2".equals(status)) {
            return "提现失败";
        }
        return "";
    }

    class ViewHolder {
        TextView tv_settle_time;
        TextView tv_bank_name;
        TextView tv_settle_amount;
        TextView tv_settle_status;

        ViewHolder(View view) {
            tv_settle_time = (TextView) view.findViewById(R.id.tv_settle_time);
            tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
            tv_settle_amount = (TextView) view.findViewById(R.id.tv_settle_amount);
            tv_settle_status = (TextView) view.findViewById(R.id.tv_settle_status);
        }
    }
}
