/*
 * Feeds a sectioned list in which each group gets a header with its name and total verified
 * coupons, and each row shows a person's name, phone, count and time. SectionedBaseAdapter sizes
 * the list through getSectionCount and getCountForSection. It then calls getSectionHeaderView and
 * getItemView with a section and an in-section position, and both index
 * mList.get(section).getData(). Header and item views are recycled through holders kept in the
 * view tags, with one shared holder field per kind reassigned on each call.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.StatisticRecordDetail1ForAdapter;
import com.handmark.pulltorefresh.library.SectionedBaseAdapter;

import java.util.List;

/**
 * Class :无规则统计明细 适配器
 */
public class StatisticRecordDetail1Adapter extends SectionedBaseAdapter {
    private ItemViewHolder itemViewHolder;
    private HeaderViewHolder headerViewHolder;
    private List<StatisticRecordDetail1ForAdapter> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public StatisticRecordDetail1Adapter(Context mContext, List<StatisticRecordDetail1ForAdapter> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public Object getItem(int section, int position) {
        return mList.get(section).getData().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Only the in-section position is used, so the same id repeats in every section.
        return position;
    }

    @Override
    public int getSectionCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // The section must be below getSectionCount(), since it indexes mList directly.
        return mList == null ? 0 : mList.get(section).getData().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_statistic_detail_item, null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.name_txt = (TextView) convertView.findViewById(R.id.statistic_detail_name_txt);
            itemViewHolder.phone_txt = (TextView) convertView.findViewById(R.id.statistic_detail_phone_txt);
            itemViewHolder.count_txt = (TextView) convertView.findViewById(R.id.statistic_detail_count_txt);
            itemViewHolder.ttime_txt = (TextView) convertView.findViewById(R.id.statistic_detail_ttime_txt);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Each field re-reads the record by section and position. The count is concatenated onto
        // an empty string because setText with an int would treat it as a string resource id.
        itemViewHolder.name_txt.setText(mList.get(section).getData().get(position).getName());
        itemViewHolder.phone_txt.setText(mList.get(section).getData().get(position).getPhone());
        itemViewHolder.count_txt.setText("" + mList.get(section).getData().get(position).getNum());
        itemViewHolder.ttime_txt.setText(mList.get(section).getData().get(position).getTime());
        return convertView;
    }

    class ItemViewHolder {
        TextView name_txt, phone_txt, count_txt, ttime_txt;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_statistic_detail_header, null);
            headerViewHolder = new HeaderViewHolder();
            headerViewHolder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // For example, groupName A and totalNum 5 give the header text A     验券：5张.
        headerViewHolder.time_txt.setText(mList.get(section).getGroupName() + "     验券：" + mList.get(section).getTotalNum() + "张");
        return convertView;
    }

    class HeaderViewHolder {
        TextView time_txt, number_txt;
    }

    public void setNotify(List<StatisticRecordDetail1ForAdapter> mList) {
        // A null or empty list leaves mList unchanged and only invalidates; a non-empty list
        // replaces it and triggers a rebind.
        if (mList == null || mList.size() == 0) {
            notifyDataSetInvalidated();
        } else {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }
}
