/*
 * Feeds a list of staff cash sessions, one row per StaffCashLogBean showing the staff name, the
 * login-to-logout span, and income and refund totals with their counts. getView reuses a row's
 * StaffCashHolder through the view tag. It sets every text and colour on each call, so recycled
 * rows carry nothing over. Tapping a row opens CashDetailActivity for that entry. The list is
 * shared by reference and may be null, which counts as empty.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.CashDetailActivity;
import com.valmezo.android.ggsj.bean.StaffCashLogBean;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class StaffCashAdapter extends BaseAdapter {
    private Context mContext;
    private List<StaffCashLogBean> staffCashList;

    public StaffCashAdapter(Context mContext, List<StaffCashLogBean> staffCashList) {
        this.mContext = mContext;
        this.staffCashList = staffCashList;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setStaffCashList(List<StaffCashLogBean> staffCashList) {
        this.staffCashList = staffCashList;
    }

    @Override
    public int getCount() {
        return staffCashList == null ? 0 : staffCashList.size();
    }

    @Override
    public Object getItem(int position) {
        return staffCashList.get(position);
    }

    /**
     * Ids are just positions, so they do not follow an entry when the data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaffCashHolder holder;

        // A fresh row inflates the layout and binds a holder once, storing it as the tag; recycled
        // rows read it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_list, null);
            holder = new StaffCashHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StaffCashHolder) convertView.getTag();
        }
        final StaffCashLogBean cashLog = staffCashList.get(position);
        // A missing name or time clears whatever text the recycled view already had.
        if (!TextUtils.isEmpty(cashLog.getUser_name())) {
            holder.name_tv.setText(cashLog.getUser_name());
        } else {
            holder.name_tv.setText("");
        }
        if (!TextUtils.isEmpty(cashLog.getLogin_time()) && !TextUtils.isEmpty(cashLog.getLogout_time())) {
            // Both times must be present; each goes through DateUtils.getMealTime and they are
            // joined with "至".
            holder.time_tv.setText(DateUtils.getMealTime(cashLog.getLogin_time()) + "至" + DateUtils.getMealTime(cashLog.getLogout_time()));
        } else {
            holder.time_tv.setText("");
        }

        // Each formatted amount is split at its first "." into whole and fractional views, so it
        // must contain a dot: "128.50" shows as "128" and ".50".
        String orderIncome = OrderHelpUtils.formatTotal(cashLog.getOrder_income());
        String orderRefund = OrderHelpUtils.formatTotal(cashLog.getRefund_out());

        holder.income_money_tv.setText(orderIncome.substring(0, orderIncome.indexOf(".")));
        holder.income_money_decimal_tv.setText(orderIncome.substring(orderIncome.indexOf("."), orderIncome.length()));
        holder.income_count_tv.setText("收银订单   " + cashLog.getOrder_counts() + "笔");

        holder.refund_money_tv.setText(orderRefund.substring(0, orderRefund.indexOf(".")));
        holder.refund_money_decimal_tv.setText(orderRefund.substring(orderRefund.indexOf("."), orderRefund.length()));
        holder.refund_count_tv.setText("处理退款    " + cashLog.getRefund_counts() + "笔");

        // Income at zero or below dims the amount and its icon with bg_56; positive income shows
        // them in common_green.
        if (cashLog.getOrder_income() <=0) {
            holder.income_money_tv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            holder.income_money_decimal_tv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            holder.icon_cont1.setTextColor(mContext.getResources().getColor(R.color.bg_56));
        }else {
            holder.income_money_tv.setTextColor(mContext.getResources().getColor(R.color.common_green));
            holder.income_money_decimal_tv.setTextColor(mContext.getResources().getColor(R.color.common_green));
            holder.icon_cont1.setTextColor(mContext.getResources().getColor(R.color.common_green));
        }
        // Counts use the same dim colour at zero or below and bg_86 otherwise; both branches log
        // the refund count.
        if(cashLog.getOrder_counts() <=0){
            LogUtils.e("cashLog.getRefund_counts()",""+cashLog.getRefund_counts());
            holder.income_count_tv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
        }else {
            LogUtils.e("cashLog.getRefund_counts()",""+cashLog.getRefund_counts());
            holder.income_count_tv.setTextColor(mContext.getResources().getColor(R.color.bg_86));
        }

        // The refund amount follows the same rule, red when above zero.
        if (cashLog.getRefund_out() <=0) {
            holder.refund_money_tv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            holder.refund_money_decimal_tv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            holder.icon_money.setTextColor(mContext.getResources().getColor(R.color.bg_56));
        }else {
            holder.refund_money_tv.setTextColor(mContext.getResources().getColor(R.color.color_red));
            holder.refund_money_decimal_tv.setTextColor(mContext.getResources().getColor(R.color.color_red));
            holder.icon_money.setTextColor(mContext.getResources().getColor(R.color.color_red));
        }
        if (cashLog.getRefund_counts() <=0) {
            holder.refund_count_tv.setTextColor(mContext.getResources().getColor(R.color.bg_56));
        }else {
            holder.refund_count_tv.setTextColor(mContext.getResources().getColor(R.color.bg_86));
        }

        // A new listener on each bind captures the current entry, so a recycled row opens the
        // detail of the entry it now shows, passing its id and login name.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashDetailActivity.seeCashDetail(mContext, cashLog.getId(),cashLog.getLogin_name());
            }
        });
        return convertView;
    }

    /**
     * The fields are package-private so the binding class in the same package can assign them;
     * itemView keeps the row for the click listener.
     */
    public class StaffCashHolder {

        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.income_money_tv)
        TextView income_money_tv;
        @BindView(R.id.income_money_decimal_tv)
        TextView income_money_decimal_tv;
        @BindView(R.id.income_count_tv)
        TextView income_count_tv;
        @BindView(R.id.refund_money_tv)
        TextView refund_money_tv;
        @BindView(R.id.refund_money_decimal_tv)
        TextView refund_money_decimal_tv;
        @BindView(R.id.refund_count_tv)
        TextView refund_count_tv;
        @BindView(R.id.icon_money)
        TextView  icon_money;
        @BindView(R.id.icon_cont1)
        TextView  icon_cont1;
        View itemView;

        public StaffCashHolder(View itemView) {
            this.itemView = itemView;
            // ButterKnife.bind fills the annotated fields from itemView through
            // StaffCashAdapter$StaffCashHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

    }

}
