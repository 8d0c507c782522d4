/*
 * Feeds a sectioned list of account journal entries grouped by day. Each AccountJournalDay is one
 * section: its header shows the date and the day's income and expense totals, and each of its
 * AccountJournal entries is one row. Section and row counts come from mList, which setNotify
 * replaces when new non-empty data arrives. A row shows the description, optional status text, the
 * amount colored by inOrOut, a payment icon picked from pay_way for incoming entries, and a
 * trimmed creation time. Both view types are recycled through holders stored as view tags.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.AccountJournal;
import com.valmezo.android.ggsj.bean.AccountJournalDay;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.handmark.pulltorefresh.library.SectionedBaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 流水表adapter
 *
 */
public class AccountBalanceForUnionAdapter extends SectionedBaseAdapter {
    private Context mContext;
    private List<AccountJournalDay> mList;
    private LayoutInflater inflater;
    /**
     * The holders are fields rather than locals, so every bind overwrites them; they only point at
     * the header or row currently being bound.
     */
    private HeaderViewHolder headerViewHolder;
    private ItemViewHolder itemViewHolder;
    private double nowTotal = 0.00d;
    public AccountBalanceForUnionAdapter(Context context, List<AccountJournalDay> list){
        this.mContext = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(mContext);
    }
    /**
     * 由section返回值
     */
    @Override
    public Object getItem(int section, int position) {
        // Indexes first by section (one day) and then by position inside that day's journal list,
        // with no bounds or null checks, so both indexes must be in range.
        return mList.get(section).getAccountJournal().get(position);
    }
    /**
     * 由section返回id
     */
    @Override
    public long getItemId(int section, int position) {
        // Only the position within the section is returned, so ids repeat across sections; for
        // example, the first row of every section gets id 0.
        return position;
    }
    /**
     * 分组数
     */
    @Override
    public int getSectionCount() {
        return mList==null?0:mList.size();
    }
    /**
     * 分组内条目数
     */
    @Override
    public int getCountForSection(int section) {
        // Only a null mList is guarded; each day's journal list must itself be non-null, or size()
        // throws.
        return mList==null?0:mList.get(section).getAccountJournal().size();
    }
    /**
     * 对应item的view
     */
    @Override
    public View getItemView(int section, int position, View convertView,
                            ViewGroup viewGroup) {
        if(convertView == null){
            // A new view is inflated only when there is nothing to recycle, and its holder is kept
            // in the tag so later binds skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.item_account_balance_union, null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.txt_phoneorpay = (TextView) convertView.findViewById(R.id.txt_phoneorpay);
            itemViewHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            itemViewHolder.txt_money = (TextView) convertView.findViewById(R.id.txt_money);
            itemViewHolder.imgPayWay = (ImageView) convertView.findViewById(R.id.img_pay_way);
            itemViewHolder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
            convertView.setTag(itemViewHolder);
        }else{
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        itemViewHolder.txt_phoneorpay.setText(mList.get(section).getAccountJournal().get(position).getAccountJouralDesc());
        // The status line is shown only for non-empty content and is otherwise set to GONE, so it
        // takes no space in the row.
        if (!TextUtils.isEmpty(mList.get(section).getAccountJournal().get(position).getAccountJouralContent())){
            itemViewHolder.txt_status.setText(mList.get(section).getAccountJournal().get(position).getAccountJouralContent());
            itemViewHolder.txt_status.setVisibility(View.VISIBLE);
        }else {
            itemViewHolder.txt_status.setVisibility(View.GONE);
        }
        itemViewHolder.txt_status.setTextColor(mContext.getResources().getColor(R.color.bg_56));
        // inOrOut 0 draws the amount in green with a payment icon, and 1 draws it in red with the
        // icon hidden.
        if (mList.get(section).getAccountJournal().get(position).getInOrOut() == 0){
          itemViewHolder.txt_money.setText(OrderHelpUtils.formatTotal(mList.get(section).getAccountJournal().get(position).getAccountJouralAmount()));
            itemViewHolder.txt_money.setTextColor(mContext.getResources().getColor(R.color.common_green));
            // The icon is made visible before the pay_way check, so a recycled row whose icon was
            // hidden shows it again when a known code matches.
            itemViewHolder.imgPayWay.setVisibility(View.VISIBLE);
            // The pay_way codes fall into three groups that map to the ali, wx and bankcard record
            // icons; any other code hides the icon.
            if (mList.get(section).getAccountJournal().get(position).getPay_way() == 0  //支付宝
                    || mList.get(section).getAccountJournal().get(position).getPay_way() == 1001
                    || mList.get(section).getAccountJournal().get(position).getPay_way() == 10091
                    || mList.get(section).getAccountJournal().get(position).getPay_way() == 10051){
                itemViewHolder.imgPayWay.setImageResource(R.mipmap.icon_ali_record);
            }else if (mList.get(section).getAccountJournal().get(position).getPay_way() == 1  //微信
                    || mList.get(section).getAccountJournal().get(position).getPay_way() == 1000
                    || mList.get(section).getAccountJournal().get(position).getPay_way() == 10090
                    || mList.get(section).getAccountJournal().get(position).getPay_way() == 10050){
                itemViewHolder.imgPayWay.setImageResource(R.mipmap.icon_wx_record);
            }else if (mList.get(section).getAccountJournal().get(position).getPay_way() == 1004 //银行卡
                    || mList.get(section).getAccountJournal().get(position).getPay_way() == 1006
                    || mList.get(section).getAccountJournal().get(position).getPay_way() == 1008
                    || mList.get(section).getAccountJournal().get(position).getPay_way() == 1007
                    || mList.get(section).getAccountJournal().get(position).getPay_way() == 10092
                    || mList.get(section).getAccountJournal().get(position).getPay_way() == 10052){
                itemViewHolder.imgPayWay.setImageResource(R.mipmap.icon_bankcard_record);
            }else {
                itemViewHolder.imgPayWay.setVisibility(View.GONE);
            }
        }else if(mList.get(section).getAccountJournal().get(position).getInOrOut() == 1){
            itemViewHolder.txt_money.setText("" + OrderHelpUtils.formatTotal(mList.get(section).getAccountJournal().get(position).getAccountJouralAmount()));
            itemViewHolder.txt_money.setTextColor(mContext.getResources().getColor(R.color.txt_red));
            itemViewHolder.imgPayWay.setVisibility(View.GONE);
        }
        // Shows createTime from index 6 onward: a string of exactly six characters gives an empty
        // label, a shorter one throws StringIndexOutOfBoundsException, and null throws
        // NullPointerException.
        itemViewHolder.txt_time.setText(mList.get(section).getAccountJournal().get(position).getCreateTime().substring(6));
        return convertView;
    }
    /**
     * 对应的header
     */
    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup viewGroup) {
        if(convertView == null){
            convertView = inflater
                    .inflate(R.layout.item_account_balance_header_union, null);
            headerViewHolder = new HeaderViewHolder();
            headerViewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            headerViewHolder.txt_income_money = (TextView) convertView.findViewById(R.id.txt_income_money);
            headerViewHolder.txt_expend_money = (TextView) convertView.findViewById(R.id.txt_expend_money);
            convertView.setTag(headerViewHolder);
        }
        // The tag is read back on both paths, so a freshly inflated header and a recycled one go
        // through the same binding.
        headerViewHolder = (HeaderViewHolder) convertView.getTag();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            sdf.parse(mList.get(section).getYearMonthDay());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getYearMonthDay is expected in the yyyy-MM-dd form used by the parser above;
        // substring(5) drops the "yyyy-" prefix, so the header shows only MM-dd.
        headerViewHolder.txt_date.setText(mList.get(section).getYearMonthDay().substring(5));
        // The day's totals go through the same OrderHelpUtils.formatTotal call as the row amounts,
        // so headers and rows use one number format.
        headerViewHolder.txt_income_money.setText(OrderHelpUtils.formatTotal(mList.get(section).getIn()));
        headerViewHolder.txt_expend_money.setText(OrderHelpUtils.formatTotal(mList.get(section).getOut()));
        return convertView;
    }

    /**
     * 通知更新数据
     * @param tempList
     */
    public void setNotify(List<AccountJournalDay> tempList){
        // Null or empty input keeps the current mList and only invalidates the list view, so the
        // old data stays available.
        if (tempList == null || tempList.size() == 0){
            notifyDataSetInvalidated();
        }else {
            // Stores the caller's list object itself, so later changes the caller makes to that
            // list show up on the next refresh.
            this.mList = tempList;
            notifyDataSetChanged();
        }
    }

    /**
     * Header views: the date plus the day's income and expense totals.
     */
    private class HeaderViewHolder{
        TextView txt_date, txt_expend_money, txt_income_money;
    }

    private class ItemViewHolder{
        TextView txt_phoneorpay, txt_status, txt_time, txt_money;
        ImageView imgPayWay;
    }
}
