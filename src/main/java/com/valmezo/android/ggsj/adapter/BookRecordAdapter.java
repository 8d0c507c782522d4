/*
 * Shows a member's booking records in a ListView. Each row is inflated once and its views are
 * cached in a ViewHolder stored as the row's tag. On every bind the row is filled with the booking
 * time, the party size and a status text looked up through Constant.getArriveType.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.BookRecordInfo;
import com.valmezo.android.ggsj.utils.Constant;

import java.util.List;

/**
 * 会员预订记录：预订时间、人数、到店状态
 */
public class BookRecordAdapter extends BaseAdapter {

    private Context context;
    private List<BookRecordInfo> bookRecordInfos;

    public BookRecordAdapter(Context context, List<BookRecordInfo> bookRecordInfos) {
        this.context = context;
        this.bookRecordInfos = bookRecordInfos;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, which keeps getItem and getView from being called on it.
        return bookRecordInfos == null ? 0 : bookRecordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return bookRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_record, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored as the tag so a recycled row skips the findViewById lookups;
            // the else branch relies on every row having come from this inflate.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookRecordInfo info = bookRecordInfos.get(position);
        holder.tv_book_time.setText(info.getBookTime());
        // The count is concatenated as a number, so 4 shows as "4人就餐" and zero shows as "0人就餐".
        holder.tv_people_num.setText(info.getPeopleNum() + "人就餐");
        holder.tv_book_status.setText(Constant.getArriveType(info.getBookStatus()));
        return convertView;
    }

    class ViewHolder {
        TextView tv_book_time;
        TextView tv_people_num;
        TextView tv_book_status;

        ViewHolder(View view) {
            tv_book_time = (TextView) view.findViewById(R.id.tv_book_time);
            tv_people_num = (TextView) view.findViewById(R.id.tv_people_num);
            tv_book_status = (TextView) view.findViewById(R.id.tv_book_status);
        }
    }
}
