/*
 * Binds a list of coupon usage records to list rows, one row per record, each showing a
 * coupon-type icon, either a title and content pair or a single line of text, and today's and
 * cumulative coupon counts. The list comes from the constructor or setNotify. getCount reports its
 * size, and getView reads the record at each position, reusing inflated rows through a ViewHolder
 * stored in the row's tag. The holder field is only a scratch reference that each getView call
 * rebinds.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.StatisticRecordUseCouponInfo;

import java.util.List;

/**
 * Class :统计首页 适配器（统计记录）
 */
public class StatisticRecordAdapter extends BaseAdapter {
    /**
     * Backing list; when it is null, getCount reports zero rows. Only setNotify replaces it, and
     * only with a non-empty list.
     */
    private List<StatisticRecordUseCouponInfo> mList;
    private Context mContext;
    private ViewHolder holder;
    private LayoutInflater inflater;

    public StatisticRecordAdapter(Context mContext, List<StatisticRecordUseCouponInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so the record at a position is reached only through mList inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow row order rather than record identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout parameters are not resolved
            // against the list view.
            convertView = inflater.inflate(R.layout.item_statistic_record, null);
            holder = new ViewHolder();
            holder.statistic_ticket_img = (ImageView) convertView.findViewById(R.id.statistic_ticket_img);
            holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
            holder.content_txt = (TextView) convertView.findViewById(R.id.content_txt);
            holder.single_txt = (TextView) convertView.findViewById(R.id.single_txt);
            holder.today_num_txt = (TextView) convertView.findViewById(R.id.today_sum_txt);
            holder.total_num_txt = (TextView) convertView.findViewById(R.id.total_sum_txt);
            // The holder goes into the view's tag so a recycled row skips the findViewById lookups
            // in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The type is made a string by concatenation and matched against 0 through 4; any other
        // value makes no background call.
        if (("" + mList.get(position).getCouponType()).equals("0")) {
            holder.statistic_ticket_img.setBackgroundResource(R.mipmap.marketing_coupon);
        } else if (("" + mList.get(position).getCouponType()).equals("1")) {
            holder.statistic_ticket_img.setBackgroundResource(R.mipmap.cash_coupon);
        } else if (("" + mList.get(position).getCouponType()).equals("2")) {
            holder.statistic_ticket_img.setBackgroundResource(R.mipmap.discount_coupon);
        } else if (("" + mList.get(position).getCouponType()).equals("3")) {
            holder.statistic_ticket_img.setBackgroundResource(R.mipmap.entity_coupon);
        } else if (("" + mList.get(position).getCouponType()).equals("4")) {
            holder.statistic_ticket_img.setBackgroundResource(R.mipmap.prize_coupon);
        }
        StatisticRecordUseCouponInfo couponInfo = mList.get(position);
        // Single-line mode is chosen when both title sources are empty or all three content
        // sources are empty; for example, a couponTitle with no couponContent, couponDetail or
        // couponInfo shows only that title in single_txt.
        if ((TextUtils.isEmpty(couponInfo.getCouponTitle()) && TextUtils.isEmpty(couponInfo.getTitle())) || (TextUtils.isEmpty(couponInfo.getCouponContent()) && TextUtils.isEmpty(couponInfo.getCouponDetail()) && TextUtils.isEmpty(couponInfo.getCouponInfo()))) {
            holder.title_txt.setVisibility(View.GONE);
            holder.content_txt.setVisibility(View.GONE);
            holder.single_txt.setVisibility(View.VISIBLE);
            // Takes the first non-empty field in the order couponTitle, title, couponContent,
            // couponDetail, couponInfo.
            if (!TextUtils.isEmpty(couponInfo.getCouponTitle())) {
                holder.single_txt.setText(couponInfo.getCouponTitle());
            } else if (!TextUtils.isEmpty(couponInfo.getTitle())) {
                holder.single_txt.setText(couponInfo.getTitle());
            } else if (!TextUtils.isEmpty(couponInfo.getCouponContent())) {
                holder.single_txt.setText(couponInfo.getCouponContent());
            } else if (!TextUtils.isEmpty(couponInfo.getCouponDetail())) {
                holder.single_txt.setText(couponInfo.getCouponDetail());
            } else if (!TextUtils.isEmpty(couponInfo.getCouponInfo())) {
                holder.single_txt.setText(couponInfo.getCouponInfo());
            }
        }else {
            // Here at least one title and at least one content source are non-empty, so the
            // fallbacks below always land on a non-empty value.
            holder.title_txt.setVisibility(View.VISIBLE);
            holder.content_txt.setVisibility(View.VISIBLE);
            holder.single_txt.setVisibility(View.GONE);
            if (TextUtils.isEmpty(couponInfo.getCouponTitle())){//两个标题中哪个有用传哪个
                holder.title_txt.setText(couponInfo.getTitle());
            }else {
                holder.title_txt.setText(couponInfo.getCouponTitle());
            }
            if (!TextUtils.isEmpty(couponInfo.getCouponContent())){//三个个内容中哪个有用传哪个
                holder.content_txt.setText(couponInfo.getCouponContent());
            }else if (!TextUtils.isEmpty(couponInfo.getCouponDetail())){
                holder.content_txt.setText(couponInfo.getCouponDetail());
            }else {
                holder.content_txt.setText(couponInfo.getCouponInfo());
            }
        }
        // Counts are joined into fixed labels; for example, todayNum 3 and totalNum 20 give 今日：3张
        // and 累计：20张.
        holder.today_num_txt.setText("今日：" + mList.get(position).getTodayNum() + "张");
        holder.total_num_txt.setText("累计：" + mList.get(position).getTotalNum() + "张");
        return convertView;
    }


    class ViewHolder {
        ImageView statistic_ticket_img;
        TextView title_txt, content_txt, single_txt, today_num_txt, total_num_txt;
    }

    /**
     * A null or empty list keeps the current mList and only invalidates the views; a non-empty
     * list replaces mList and triggers a rebind.
     */
    public void setNotify(List<StatisticRecordUseCouponInfo> mList) {
        if (mList == null || mList.size() == 0) {
            notifyDataSetInvalidated();
        } else {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }

}
