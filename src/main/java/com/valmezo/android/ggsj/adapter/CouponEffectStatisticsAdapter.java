/*
 * Shows coupon statistics as two sections, ongoing and expired, each headed by a title row with
 * its count. The caller passes the list with the ongoing items first and gives how many there are.
 * getItemViewType, getItem and getCount map list positions onto that data with the two title rows
 * placed in between. getView builds a title view or a data view for each type, and formats the
 * coupon label and the verify rate.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CouponEffectStatisticsListItem;

import java.util.List;

public class CouponEffectStatisticsAdapter extends BaseAdapter{

    private Context context;
    private List<CouponEffectStatisticsListItem> mList;
    /**
     * Number of leading entries in mList that belong to the ongoing section. The second title row
     * sits right after them, at position NotOutOfDateNum + 1.
     */
    private int NotOutOfDateNum = 0;
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DATA = 1;

    public CouponEffectStatisticsAdapter(Context context,int NotOutOfDateNum, List<CouponEffectStatisticsListItem> mList) {
        super();
        this.context = context;
        this.NotOutOfDateNum = NotOutOfDateNum;
        this.mList = mList;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types the list recycles title and data rows apart, so a recycled view's
        // tag always holds the holder class for its type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With NotOutOfDateNum 3 and five entries, positions 0 and 4 are titles, 1 to 3 are data
        // and 5 to 6 are data.
        if(position ==0 || position == (NotOutOfDateNum+1)){
            return TYPE_TITLE;
        }else{
            return TYPE_DATA;
        }
    }

    @Override
    public int getCount() {
        // The two extra positions are the section titles. They are counted even when a section has
        // no entries.
        return mList.size()+2;
    }

    @Override
    public Object getItem(int position) {
        // Title rows carry no data object, so their own position is returned in its place.
        if(position==0||position ==(NotOutOfDateNum+1)){
            return position;
        }else{
            // After the second title, two title rows lie before the data, so the offset is 2.
            // Before it the offset is 1. In the example, position 5 maps to mList index 3 and
            // position 2 maps to index 1.
            if(position>NotOutOfDateNum){
                return mList.get(position-2);
            }else{
                return mList.get(position-1);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderTitle holderTitle = null;
        ViewHolderData holderData = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            if(type == TYPE_TITLE){
                holderTitle = new ViewHolderTitle();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_coupon_effect_statistics_title, null);

                holderTitle.tv_out_of_date = (TextView) convertView.findViewById(R.id.tv_out_of_date);
                convertView.setTag(holderTitle);
            }else{
                holderData = new ViewHolderData();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_coupon_effect_statistics_data, null);

                holderData.tv_activityName = (TextView) convertView.findViewById(R.id.tv_activityName);
                holderData.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
                holderData.tv_expiredDate = (TextView) convertView.findViewById(R.id.tv_expiredDate);
                holderData.tv_sendNum = (TextView) convertView.findViewById(R.id.tv_sendNum);
                holderData.tv_verifyNum = (TextView) convertView.findViewById(R.id.tv_verifyNum);
                holderData.tv_verifyRate = (TextView) convertView.findViewById(R.id.tv_verifyRate);
                holderData.data_top_divider = convertView.findViewById(R.id.data_top_divider);

                convertView.setTag(holderData);
            }
        } else {
            if(type == TYPE_TITLE){
                holderTitle = (ViewHolderTitle) convertView.getTag();
            }else{
                holderData = (ViewHolderData) convertView.getTag();
            }
        }

        if (type == TYPE_TITLE) {
          // Position 0 heads the ongoing section. If that section is empty, its count label is
          // hidden and the title row stays.
          if (position == 0){
              if (NotOutOfDateNum == 0){
                  holderTitle.tv_out_of_date.setVisibility(View.GONE);
              }else {
                  holderTitle.tv_out_of_date.setVisibility(View.VISIBLE);
                  holderTitle.tv_out_of_date.setText("正在进行: " + NotOutOfDateNum);
              }
          }  else {
              // The expired count is whatever follows the ongoing entries. With five entries and
              // three ongoing, it shows 2.
              if ((mList.size()-NotOutOfDateNum)==0){
                  holderTitle.tv_out_of_date.setVisibility(View.GONE);
              }else {
                  holderTitle.tv_out_of_date.setVisibility(View.VISIBLE);
                  holderTitle.tv_out_of_date.setText("已过期: " + (mList.size()-NotOutOfDateNum));
              }
          }


        } else {
            CouponEffectStatisticsListItem item = (CouponEffectStatisticsListItem) getItem(position);

            holderData.tv_activityName.setText(item.getActivityName());
            holderData.tv_coupon_name.setText(getStringFromCouponType(item.getCouponDetail(),item.getCouponType()));
            holderData.tv_expiredDate.setText("有效期至" + item.getExpiredDate());
            holderData.tv_sendNum.setText("发券数：" + item.getSendNum());
            holderData.tv_verifyNum.setText("验券数：" + item.getVerifyNum());

            // The rate is a fraction scaled to tenths of a percent and truncated: "0.1234" gives
            // 123, so str is "12.3". Then "0.5" gives 500, so str is "50.0".
            int num = (int)(Float.valueOf(item.getVerifyRate()) *1000);
            String str =(num / 10) + "." + (num % 10);
            holderData.tv_verifyRate.setText("验券率：" + changeStyle(str) + "%");

            // Data positions are never 0, so position - 1 is always a valid index. The divider is
            // hidden on the first data row under a title.
            if(getItemViewType(position-1)==TYPE_TITLE){
                holderData.data_top_divider.setVisibility(View.GONE);
            }else{
                holderData.data_top_divider.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    class ViewHolderTitle {
        private TextView tv_out_of_date;
    }

    class ViewHolderData  {
        private TextView tv_activityName;
        private TextView tv_coupon_name;
        private TextView tv_expiredDate;
        private TextView tv_sendNum;
        private TextView tv_verifyNum;
        private TextView tv_verifyRate;
        private View data_top_divider;
    }


    /**
     * Keeps one digit after the point, then drops the point and that digit when the digit is 0. So
     * "50.0" becomes "50" and "12.3" stays as it is. A string without a point is returned
     * unchanged.
     */
    private String changeStyle(String s){
        if (s.indexOf(".")!=-1){
            s = s.substring(0,s.indexOf(".")+2);
            if (s.substring(s.indexOf(".")+1,s.indexOf(".")+2).equals("0")){
                s = s.substring(0,s.indexOf("."));
            }
        }
        return s;
    }

    /**
     * Types "0" and "4" have fixed labels. Types "1" to "3" put couponDetail in front of a
     * type-specific word, or use the generic label when the detail is null. Any other type also
     * gets the generic label. For example, type "1" with detail "20" gives "20元代金券".
     */
    private String getStringFromCouponType(String couponDetail,String couponType) {
        String result=null;

        if (couponType.equals("0")){
            result="优惠券";//优惠券
        }else  if (couponType.equals("1")){
            if (couponDetail!=null){
                result=couponDetail+"元代金券";//现金券
            }else {
                result="优惠券";
            }
        }else  if (couponType.equals("2")){
            if (couponDetail!=null){
                result=couponDetail+"折券";//折扣券
            }else {
                result="优惠券";
            }
        }else  if (couponType.equals("3")){
            if (couponDetail!=null){
                result=couponDetail+"券";//体验券
            }else {
                result="优惠券";
            }
        } else if (couponType.equals("4")){
            result="奖券";//奖券
        }
        // Covers any couponType that none of the branches above matched.
        if (result==null){
            result="优惠券";
        }
        return result;
    }

}
