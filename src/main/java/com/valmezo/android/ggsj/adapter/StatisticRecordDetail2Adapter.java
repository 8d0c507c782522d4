/*
 * Lists coupon verification counts per day, week or month, labelling recent periods with a word
 * and showing each period's date digits and count. The type set by the constructor or setNotify
 * picks which date fields of a record are read and how they are formatted. DateUtils supplies
 * today, yesterday and the Mondays of this and last week as strings to compare against. Rows are
 * recycled through a holder kept in the view tag, and setNotify swaps list and type together
 * before a rebind.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.StatisticGeneralConponData;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.List;

/**
 * Class :有规则统计明细 适配器
 */
public class StatisticRecordDetail2Adapter extends BaseAdapter {
    private Context mContext;
    private List<StatisticGeneralConponData> mList;
    private LayoutInflater inflater;
    private ViewHolder holder;
    private int type;//1/2/3，日/周/月

    public StatisticRecordDetail2Adapter(Context mContext, List<StatisticGeneralConponData> mList, int type) {
        this.mContext = mContext;
        this.mList = mList;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces list and type together, even with a null list, which getCount then reports as zero
     * rows.
     */
    public void setNotify(List<StatisticGeneralConponData> mList, int type) {
        this.mList = mList;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_statistic_general_record, null);
            holder = new ViewHolder();
            holder.general_word_date_txt = (TextView) convertView.findViewById(R.id.general_word_date_txt);
            holder.general_num_date_txt = (TextView) convertView.findViewById(R.id.general_num_date_txt);
            holder.general_use_num_txt = (TextView) convertView.findViewById(R.id.general_use_num_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mList == null) {
            return null;
        }
        if (type == 1) {//1.日
            // Dates are compared as plain strings, so the record's date must use the same text
            // format as DateUtils for 今天 or 昨天 to appear.
            if (DateUtils.getCurrentDate().equals(mList.get(position).getDate())) {
                holder.general_word_date_txt.setVisibility(View.VISIBLE);
                holder.general_word_date_txt.setText("今天");
            } else if (DateUtils.getYesterday().equals(mList.get(position).getDate())) {
                holder.general_word_date_txt.setVisibility(View.VISIBLE);
                holder.general_word_date_txt.setText("昨天");
            } else {
                // Older days get placeholder text and an INVISIBLE label rather than GONE, so the
                // label still takes its space in the row.
                holder.general_word_date_txt.setText("占位");
                holder.general_word_date_txt.setVisibility(View.INVISIBLE);
            }
            // Splits a dash-separated date and shows its second and third parts; for example,
            // yyyy-05-07 shows 05-07.
            String[] s = mList.get(position).getDate().split("-");
            holder.general_num_date_txt.setVisibility(View.VISIBLE);
            holder.general_num_date_txt.setText(s[1] + "-" + s[2]);
        } else if (type == 2) {//2.周
            // A week is matched by its start date against this week's Monday and last week's
            // Monday.
            if (DateUtils.getWeekMonday().equals(mList.get(position).getStartDate())) {
                holder.general_word_date_txt.setVisibility(View.VISIBLE);
                holder.general_word_date_txt.setText("本周");
            } else if (DateUtils.getLastWeekMonday().equals(mList.get(position).getStartDate())) {
                holder.general_word_date_txt.setVisibility(View.VISIBLE);
                holder.general_word_date_txt.setText("上周");
            } else {
                holder.general_word_date_txt.setText("占位");
                holder.general_word_date_txt.setVisibility(View.INVISIBLE);
            }
            String[] s1 = mList.get(position).getStartDate().split("-");
            String[] s2 = mList.get(position).getEndDate().split("-");
            holder.general_num_date_txt.setVisibility(View.VISIBLE);
            // Start parts 05 and 29 with end parts 06 and 04 give 05月29日-06月04日; the leading zeros
            // stay because nothing is parsed.
            holder.general_num_date_txt.setText(s1[1] + "月" + s1[2] + "日" + "-" + s2[1] + "月" + s2[2] + "日");
        } else if (type == 3) {//3.月
            holder.general_num_date_txt.setVisibility(View.VISIBLE);
            String[] s = mList.get(position).getDate().split("-");
            String[] s1 = DateUtils.getCurrentDate().split("-");

            // 月份字段形如 "05" 或 "11"，整体解析为数字
            int currentMonth = Integer.parseInt(s1[1]);
            int month = Integer.parseInt(s[1]);
            LogUtils.e("TAG", "getView " + currentMonth + "------" + month);

            holder.general_word_date_txt.setVisibility(View.VISIBLE);
            // Only the month field is compared, so the record's year plays no part.
            if (s[1].equals(s1[1])) {
                holder.general_word_date_txt.setText("本月");
            } else if (month == (currentMonth + 10) % 12 + 1) {
                holder.general_word_date_txt.setText("上月");
            } else{
                holder.general_word_date_txt.setText("占位");
                // Unlike the day and week branches, this sets the label GONE, so it gives up its
                // space.
                holder.general_word_date_txt.setVisibility(View.GONE);
            }
            // The parsed month drops any leading zero, so 05 shows as 5月.
            holder.general_num_date_txt.setText( month + "月");
        }
        // The count is concatenated into the label, so 12 becomes 验券12张.
        holder.general_use_num_txt.setText("验券" + mList.get(position).getCount() + "张");
        return convertView;
    }

    class ViewHolder {
        private TextView general_word_date_txt, general_num_date_txt, general_use_num_txt;
    }
}
