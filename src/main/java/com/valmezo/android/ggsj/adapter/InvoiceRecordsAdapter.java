/*
 * Lists invoice records in a ListView. Each row shows the header, contact phone, amount, creation
 * time and a status label, and opens the invoice detail for its record id when tapped. Search
 * highlighting depends on two pieces of state set by the owner, isSearchNow and changeColorStr,
 * which setChangeColorText reads on every bind for the header and the phone. setData,
 * setIsSearchNow and setChangeColorStr only store values, so the owner has to trigger
 * notifyDataSetChanged for visible rows to pick them up.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.InvoiceDetailActivity;
import com.valmezo.android.ggsj.bean.InvoiceRecord;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * 开票记录列表：抬头、顾客手机号、开票金额、时间和状态，点击进入发票详情。
 * 搜索时把抬头、手机号中的关键字标色。
 */
public class InvoiceRecordsAdapter extends BaseAdapter {

    private Context mContext;
    private List<InvoiceRecord> records;
    /**
     * Keyword to highlight; null or empty disables highlighting even while isSearchNow is true.
     */
    private String changeColorStr;
    private boolean isSearchNow = false;//搜索时变色

    public InvoiceRecordsAdapter(Context context, List<InvoiceRecord> records) {
        this.mContext = context;
        this.records = records;
    }

    public void setData(List<InvoiceRecord> records) {
        this.records = records;
    }

    public void setIsSearchNow(boolean isSearchNow) {
        this.isSearchNow = isSearchNow;
    }

    public void setChangeColorStr(String changeColorStr) {
        this.changeColorStr = changeColorStr;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_invoice_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InvoiceRecord record = records.get(position);
        setChangeColorText(holder.tv_invoice_header, record.getInvoiceHeader());
        // An empty phone hides the view, and the VISIBLE branch restores it for recycled rows that
        // were hidden before.
        if (TextUtils.isEmpty(record.getNotifyMobileNo())) {
            holder.tv_phone.setVisibility(View.GONE);
        } else {
            holder.tv_phone.setVisibility(View.VISIBLE);
            setChangeColorText(holder.tv_phone, record.getNotifyMobileNo());
        }
        holder.tv_money.setText("￥" + OrderHelpUtils.formatTotal(record.getTotalPriceIncludeTax()));
        // An empty or null creation time shows an empty string and skips DateUtils.getLongDate.
        holder.tv_time.setText(TextUtils.isEmpty(record.getCreateTime()) ? "" : DateUtils.getLongDate(record.getCreateTime()));
        holder.tv_status.setText(getStatusText(record.getInvoiceStatus()));
        // The listener is replaced on every bind so a recycled row opens the record it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceDetailActivity.newInstance(record.getInvoiceRecordId(), mContext);
            }
        });
        return convertView;
    }

    /**
     * 开票状态：10 已申请，20 已开票，30 开票失败
     */
    private String getStatusText(String status) {
        if ("10".equals(status)) {
            return "开票中";
        } else if ("20".equals(status)) {
            return "已开票";
        } else if ("30".equals(status)) {
            return "开票失败";
        }
        // Any other code, including null, yields an empty label.
        return "";
    }

    /**
     * 搜索时把文字中第一次出现的关键字标色
     */
    private void setChangeColorText(TextView textView, String text) {
        // Null text becomes empty so that indexOf can be called and the view is cleared.
        if (text == null) {
            text = "";
        }
        // Only the first match is coloured: the keyword "138" in "13813800000" colours positions 0
        // up to 3, and the later "138" stays plain.
        int start = TextUtils.isEmpty(changeColorStr) ? -1 : text.indexOf(changeColorStr);
        if (isSearchNow && start >= 0) {
            SpannableString spanString = new SpannableString(text);
            spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.print_color)),
                    start, start + changeColorStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanString);
        } else {
            // The plain branch also runs when a search finds no match, which clears any span left
            // on a recycled view.
            textView.setText(text);
        }
    }

    class ViewHolder {
        TextView tv_invoice_header;
        TextView tv_phone;
        TextView tv_money;
        TextView tv_time;
        TextView tv_status;

        ViewHolder(View view) {
            tv_invoice_header = (TextView) view.findViewById(R.id.tv_invoice_header);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
