/*
 * Feeds a sectioned account-balance list in which each section is one AccountJournalDay and each
 * row is one of its AccountJournal entries. The section count and per-section row counts come from
 * mList. Headers show the day's date with its weekday and the day's in, out and settlement totals.
 * Rows choose their text and colours from the entry's oppositeType, inOrOut and status fields.
 * setNotify swaps in a new list, or invalidates the view when it is given none.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.AccountJournal;
import com.valmezo.android.ggsj.bean.AccountJournalDay;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.handmark.pulltorefresh.library.SectionedBaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 账户余额界面的ListView所用到的适配器
 *
 */
public class AccountBalanceAdapter extends SectionedBaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<AccountJournalDay> mList;
    /**
     * Shared by every call to the view methods and reassigned on each one; it only carries the
     * holder for the view being bound.
     */
    private HeaderViewHolder headerViewHolder;
    private ItemViewHolder itemViewHolder;
    /**
     * Overwritten with each row's running balance just before that row's text is set; no value
     * carries across rows.
     */
    private double nowTotal =0;

    public AccountBalanceAdapter(Context context, List<AccountJournalDay> list) {
        super();
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public Object getItem(int section, int position) {
        return mList.get(section).getAccountJournal().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // The position is local to its section, so rows in different sections can report the same
        // id.
        return position;
    }

    @Override
    public int getSectionCount() {
        //分组数量
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getCountForSection(int section) {
        //分组内items数量
        return mList == null ? 0 : mList.get(section).getAccountJournal().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView,
                            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_account_balance, null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.txt_phoneorpay = (TextView) convertView.findViewById(R.id.txt_phoneorpay);
            itemViewHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            itemViewHolder.txt_money = (TextView) convertView.findViewById(R.id.txt_money);
            itemViewHolder.txt_now_balance = (TextView) convertView.findViewById(R.id.txt_now_balance);
            itemViewHolder.txt_servicecharge = (TextView) convertView.findViewById(R.id.txt_servicecharge);
            itemViewHolder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
            itemViewHolder.rl_servicecharge = (RelativeLayout) convertView.findViewById(R.id.rl_servicecharge);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        // oppositeType 0 rows show the entry's own description and content. inOrOut 0 gets a "+"
        // and green, inOrOut 1 gets no sign and red. The service charge text is hidden inside its
        // visible container.
        if(mList.get(section).getAccountJournal().get(position).getOppositeType()==0){
            itemViewHolder.txt_phoneorpay.setText(mList.get(section).getAccountJournal().get(position).getAccountJouralDesc());
            itemViewHolder.txt_status.setText(mList.get(section).getAccountJournal().get(position).getAccountJouralContent());
            itemViewHolder.txt_status.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            if (mList.get(section).getAccountJournal().get(position).getInOrOut() == 0){
                itemViewHolder.txt_money.setText("+" + OrderHelpUtils.formatTotal(mList.get(section).getAccountJournal().get(position).getAccountJouralAmount()));
                itemViewHolder.txt_money.setTextColor(mContext.getResources().getColor(R.color.common_green));
            }else if (mList.get(section).getAccountJournal().get(position).getInOrOut() == 1){
                itemViewHolder.txt_money.setText("" + OrderHelpUtils.formatTotal(mList.get(section).getAccountJournal().get(position).getAccountJouralAmount()));
                itemViewHolder.txt_money.setTextColor(mContext.getResources().getColor(R.color.txt_red));
            }
            itemViewHolder.rl_servicecharge.setVisibility(View.VISIBLE);
            itemViewHolder.txt_servicecharge.setVisibility(View.GONE);
        } else if (mList.get(section).getAccountJournal().get(position).getOppositeType() == 1){
            itemViewHolder.txt_money.setText(OrderHelpUtils.formatTotal(mList.get(section).getAccountJournal().get(position).getAccountJouralAmount()));
            itemViewHolder.txt_phoneorpay.setText(mList.get(section).getAccountJournal().get(position).getAccountJouralDesc());
            itemViewHolder.txt_money.setTextColor(mContext.getResources().getColor(R.color.txt_blue));
            itemViewHolder.rl_servicecharge.setVisibility(View.VISIBLE);
            itemViewHolder.txt_servicecharge.setVisibility(View.VISIBLE);
            itemViewHolder.txt_status.setTextColor(mContext.getResources().getColor(R.color.color_blue));
            if (mList.get(section).getAccountJournal().get(position).getStatus().equals("0")){
                itemViewHolder.txt_status.setText("正在处理");
            } else if (mList.get(section).getAccountJournal().get(position).getStatus().equals("1")){
                itemViewHolder.txt_status.setText("已成功");
            } else if (mList.get(section).getAccountJournal().get(position).getStatus().equals("2")){
                if (mList.get(section).getAccountJournal().get(position).getInOrOut()==0) {
                    itemViewHolder.txt_phoneorpay.setText("结算退款");
                    itemViewHolder.txt_status.setText("");
                    itemViewHolder.txt_money.setText("+"
                            + OrderHelpUtils.formatTotal(mList.get(section).getAccountJournal().get(position).getAccountJouralAmount()));
                    itemViewHolder.txt_money.setTextColor(mContext.getResources().getColor(R.color.txt_blue));
                    itemViewHolder.rl_servicecharge.setVisibility(View.GONE);
                }else {
                    itemViewHolder.txt_status.setText("不成功，已退回账户余额");
                }
            }
        }
        // The section date is compared with today in yyyy-MM-dd. For today's section, the first
        // six characters of createTime are dropped; other sections show the full string.
        if (mList.get(section).getYearMonthDay().equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))){
            itemViewHolder.txt_time.setText(mList.get(section).getAccountJournal().get(position).getCreateTime().substring(6));
        }  else {
            itemViewHolder.txt_time.setText(mList.get(section).getAccountJournal().get(position).getCreateTime());
        }
        nowTotal= mList.get(section).getAccountJournal().get(position).getAccountAmount();
        itemViewHolder.txt_now_balance.setText("余额：" + OrderHelpUtils.formatTotal(nowTotal));
        // The charge is an int and is passed to formatTotal like the other amounts; for
        // oppositeType 0 rows it is set but its view is hidden.
        int serviceCharge= mList.get(section).getAccountJournal().get(position).getServiceCharge();
        itemViewHolder.txt_servicecharge.setText("手续费："+OrderHelpUtils.formatTotal(serviceCharge));

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_account_balance_header, null);
            headerViewHolder=new HeaderViewHolder();
            headerViewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            headerViewHolder.txt_income_money = (TextView) convertView.findViewById(R.id.txt_income_money);
            headerViewHolder.txt_expend_money = (TextView) convertView.findViewById(R.id.txt_expend_money);
            headerViewHolder.txt_accounts_money = (TextView) convertView.findViewById(R.id.txt_accounts_money);
            convertView.setTag(headerViewHolder);
        }
        // The tag is read back on both paths, so a freshly inflated header and a recycled one are
        // handled the same way.
        headerViewHolder = (HeaderViewHolder) convertView.getTag();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // The day string is parsed only to pass a Date to DateUtils.getWeek for the weekday
            // suffix.
            date = sdf.parse(mList.get(section).getYearMonthDay());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        headerViewHolder.txt_date.setText(mList.get(section).getYearMonthDay() + " " + DateUtils.getWeek(date));
        headerViewHolder.txt_income_money.setText(OrderHelpUtils.formatTotal(mList.get(section).getIn()));
        // The "-" is prefixed here, so the out total is shown as an expense whatever its stored
        // sign.
        headerViewHolder.txt_expend_money.setText("-" + OrderHelpUtils.formatTotal(mList.get(section).getOut()));
        headerViewHolder.txt_accounts_money.setText(OrderHelpUtils.formatTotal(mList.get(section).getSettlement()));

        return convertView;
    }
    private class HeaderViewHolder {
        TextView txt_date;
        TextView txt_income_money;
        TextView txt_expend_money;
        TextView txt_accounts_money;
    }

    private class ItemViewHolder {
        TextView txt_phoneorpay;
        TextView txt_time;
        TextView txt_money;
        TextView txt_now_balance;
        TextView txt_servicecharge;
        TextView txt_status;
        RelativeLayout rl_servicecharge;
    }
    public void setNotify(List<AccountJournalDay> list) {
        // A null or empty list keeps the previous mList and only invalidates the view; a non-empty
        // list replaces mList by reference.
        if (list == null || list.size() == 0) {
            notifyDataSetInvalidated();
            return;
        }
        mList = list;
        notifyDataSetChanged();
    }
}
