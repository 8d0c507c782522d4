/*
 * Shows unused rebate coupons grouped by expiry cycle in one ListView, with a title row before
 * each group. The constructor precomputes mList, the flat positions of the titles, from the
 * per-group counts in summary. isTitle, getCurrentTitlePosition and getCurrentDataPosition map a
 * flat position back to a summary entry or a data index through it. getCount adds the coupons in
 * data to the number of groups needed to hold them, so the summary counts must match data's order
 * and size for each row to land on the right coupon.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.NotUsedReturnCoupon;
import com.valmezo.android.ggsj.bean.NotUsedReturnCouponStatisticsByCycle;

import java.util.ArrayList;
import java.util.List;

/**
 * 待使用的返利券adapter
 */

public class NotUseReturnCouponAdapter extends BaseAdapter {

    private Context context;
    private List<NotUsedReturnCouponStatisticsByCycle> summary;
    private List<NotUsedReturnCoupon> data;

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DATA = 1;
    /**
     * Flat title positions plus one end marker: counts "2" and "3" give [0, 3, 7], with titles at
     * 0 and 3, coupons at 1-2 and 4-6, and 7 one past the last row. Built once in the constructor,
     * so later changes to summary are not reflected.
     */
    private List<Integer> mList;

    public NotUseReturnCouponAdapter(Context context, List<NotUsedReturnCouponStatisticsByCycle> summary, List<NotUsedReturnCoupon> data){

       this.context = context;
       this.summary= summary;
       this.data = data;
        mList = getAllTitlePosition();
    }

    /**
     * @return 总共有几种item类型
     */
    @Override
    public int getViewTypeCount() {
        // Two types let the ListView recycle title and coupon rows separately, so a convertView
        // handed to getView always matches the type at that position.
        return 2;
    }

    /**
     * 知道第i项应该加载哪种类型的view,在复用时会重新调用
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        if (isTitle(position)) {
            return TYPE_TITLE;
        } else {
            return TYPE_DATA;
        }
    }

    @Override
    public int getCount() {
        // With counts "2" and "3" and five coupons, getCurrentShowTitleNum(5) returns 2, giving
        // seven rows. An empty data list still yields one title row when summary has entries.
        return getCurrentShowTitleNum(data.size()) + data.size();
    }

    @Override
    public Object getItem(int position) {
        if (isTitle(position)) {
            return summary.get(getCurrentTitlePosition(position));
        } else {
            return data.get(getCurrentDataPosition(position));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_TITLE) {
            ViewHolderTitle holderTitle;
            if (convertView == null) {
                holderTitle = new ViewHolderTitle();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_not_use_return_coupon_title, null);
                holderTitle.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
                holderTitle.tvCycleDesc = (TextView) convertView.findViewById(R.id.tv_cycle_desc);
                convertView.setTag(holderTitle);
            } else {
                holderTitle = (ViewHolderTitle) convertView.getTag();
            }
            NotUsedReturnCouponStatisticsByCycle bean = summary.get(getCurrentTitlePosition(position));
            // The count is compared as text, so only exactly "0" hides the title; a zero-count
            // group still takes a title row of its own.
            if(bean.getCount().equals("0")){
                // 数量为0时不显示
                holderTitle.tvCycleDesc.setVisibility(View.GONE);
                holderTitle.tvCount.setVisibility(View.GONE);
            }else{
                holderTitle.tvCycleDesc.setVisibility(View.VISIBLE);
                holderTitle.tvCount.setVisibility(View.VISIBLE);
                holderTitle.tvCycleDesc.setText(bean.getCycleDesc());
                holderTitle.tvCount.setText(bean.getCount() + "张");
            }
        } else {
            ViewHolderData holderData;
            if (convertView == null) {
                holderData = new ViewHolderData();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_not_use_return_coupon, null);
                holderData.tv_customer_phone = (TextView) convertView.findViewById(R.id.tv_customer_phone);
                holderData.tv_days_to_dead = (TextView) convertView.findViewById(R.id.tv_days_to_dead);
                holderData.tv_dead_time = (TextView) convertView.findViewById(R.id.tv_dead_time);
                holderData.tv_return_coupon_type = (TextView) convertView.findViewById(R.id.tv_return_coupon_type);
                holderData.data_top_divider = (View) convertView.findViewById(R.id.data_top_divider);
                convertView.setTag(holderData);
            } else {
                holderData = (ViewHolderData) convertView.getTag();
            }
            //解决每个title下面第一个data显示上分割线的问题
            if(getItemViewType(position-1) == TYPE_TITLE){
                // position-1 is never negative here because position 0 is always a title.
                holderData.data_top_divider.setVisibility(View.GONE);
            }else{
                holderData.data_top_divider.setVisibility(View.VISIBLE);
            }
            NotUsedReturnCoupon bean = data.get(getCurrentDataPosition(position));
            holderData.tv_customer_phone.setText("顾客手机号  "+bean.getPhone());
            // 只有前两组显示过期天数
            if(position < mList.get(2)){
                // Rows before mList.get(2), the third title, belong to the first two groups; with
                // [0, 3, 7] that is positions 1-2 and 4-6.
                holderData.tv_days_to_dead.setVisibility(View.VISIBLE);
                holderData.tv_days_to_dead.setText(bean.getExpiredDays() + "天后过期");
            }else{
                holderData.tv_days_to_dead.setVisibility(View.GONE);
            }
            holderData.tv_dead_time.setText("有效期至 " + bean.getValidityPeriod());
            holderData.tv_return_coupon_type.setText( getStringFromCouponType(bean.getCouponDetail(), bean.getCouponType()));
        }
        return convertView;
    }
    /**
     * 根据优惠券类型得到显示的文字
     * @param couponValue
     * @param couponType
     * @return
     */
    private String getStringFromCouponType(String couponValue, String couponType){
        String result = null;
        // Type "0" shows the value as is; "1", "2" and "3" append their suffix to a non-null
        // value; "4" always gives the fixed ticket label; any other type, or a null value, falls
        // back to the generic coupon label. Type "2" with value "8.5" gives "8.5折券".
        if(couponType.equals("0")){
            result = couponValue;
        }else if(couponType.equals("1")){
            if(couponValue != null){
                result = couponValue + "元代金券";
            }else{
                result = "优惠券";
            }
        }else if(couponType.equals("2")){
            if(couponValue != null){
                result = couponValue + "折券";
            }else{
                result = "优惠券";
            }
        }else if(couponType.equals("3")){
            if(couponValue != null){
                result = couponValue + "券";
            }else{
                result = "优惠券";
            }
        }else if(couponType.equals("4")){
            result = "奖券";
        }
        if(result == null){
            result = "优惠券";
        }
        return result;
    }

    /**
     * data的view要想隐藏下顶部分割线，需要此函数判断前面一个是否是title类型
     *
     * @param position
     * @return
     */
    private boolean isTitle(int position) {
        // Linear scan over mList, so the cost grows with the number of groups; the end marker also
        // counts as a title position.
        if (position == 0) {
            return true;
        } else {
            for (Integer item : mList) {
                if (position == item) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取第几个title，传入的是全局的index
     * @param position
     * @return  当前title的index
     */
    private int getCurrentTitlePosition(int position) {
        // Returns the index of the entry in mList that equals the position, which is also the
        // summary index: position 3 in [0, 3, 7] gives 1. A position that is not a title returns
        // 0.
        int count = 0;
        if (position != 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (position == mList.get(i)) {
                    count = i;
                    break;
                }
            }
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * 获取data的index（list中的index）
     * @param position
     * @return
     */
    private int getCurrentDataPosition(int position) {
        // The first title position greater than the row gives i, the number of titles before it;
        // subtracting them yields the data index. Position 4 with [0, 3, 7] stops at i = 2 and
        // returns 2. A position at or past the end marker returns 0.
        int count = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (position < mList.get(i)) {
                count = position - i;
                break;
            }
        }
        return count;
    }

    /**
     * 至少显示几个title的数量
     * @param currPosition  data的数量
     * @return  加上title后该data最少是在第几个item内
     */
    private int getCurrentShowTitleNum(int currPosition){
        // Adds group counts until they reach the coupon count and returns how many groups that
        // took; it returns 0 if the counts never reach it. Non-numeric counts throw
        // NumberFormatException.
        int count = 0;
        int num = 0;
        for(int i = 0; i < summary.size(); i++){
            count += Integer.valueOf(summary.get(i).getCount());
            if(currPosition <=count){
                num = i + 1;
                break;
            }
        }
        return num;
    }

    /**
     * 获取title的index（全局的index）
     * @return
     */
    private List<Integer> getAllTitlePosition(){
        // Each group adds its coupon count plus one for its own title, so the last value added
        // marks the end of the last group; parseInt throws on non-numeric counts.
        List<Integer> list = new ArrayList<Integer>();
        int count = 0;
        list.add(count);
        for(int i = 0; i < summary.size(); i++){
            count += Integer.parseInt(summary.get(i).getCount()) + 1;
            list.add(count);
        }
        return list;
    }


    class ViewHolderTitle{
        private TextView tvCycleDesc;
        private TextView tvCount;
    }

    class ViewHolderData{
        private TextView tv_customer_phone;
        private TextView tv_days_to_dead;
        private TextView tv_dead_time;
        private TextView tv_return_coupon_type;
        private View data_top_divider;
    }
}
