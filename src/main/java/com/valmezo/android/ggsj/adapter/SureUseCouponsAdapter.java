/*
 * Shows one row per coupon group in a ListView to confirm which coupons will be used. Each row
 * shows the group's coupon description and how many coupon ids it holds. Data comes from setData,
 * which replaces the list the adapter reads from; getView reuses rows through a holder kept in the
 * row's tag.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.ScanCodeInfo;

import java.util.ArrayList;

/**
 * 确定使用优惠券的适配器
 */
public class SureUseCouponsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts out empty. setData may replace it with the caller's list or with null.
     */
    private ArrayList<ScanCodeInfo> mCouponList;

    public SureUseCouponsAdapter(Context context) {
        mContext = context;
        mCouponList = new ArrayList<>();
    }

    /**
     * Only the reference is swapped; the list isn't copied, and the ListView isn't refreshed here.
     * A null list gives a count of 0.
     */
    public void setData(ArrayList<ScanCodeInfo> couponList) {
        mCouponList = couponList;
    }

    @Override
    public int getCount() {
        return mCouponList == null ? 0 : mCouponList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCouponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its two TextViews are looked up once; recycled rows get them
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sure_use_coupons, null);
            holder.coupons_price_txt = (TextView) convertView.findViewById(R.id.coupons_price_txt);
            holder.coupons_num_txt = (TextView) convertView.findViewById(R.id.coupons_num_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScanCodeInfo scanCodeInfo = mCouponList.get(position);

        if (scanCodeInfo != null) {
            String coupon_info = scanCodeInfo.getCouponInfo();
            // The count is the size of the coupon id list, so a group holding 3 ids shows "x 3".
            int coupon_num = scanCodeInfo.getCouponIds().size();
            holder.coupons_num_txt.setText("x " + coupon_num);
            holder.coupons_price_txt.setText(coupon_info);
        }
        return convertView;
    }

    /**
     * A plain holder that keeps the row's two TextViews so they are looked up only once.
     */
    class ViewHolder {
        TextView coupons_price_txt;//优惠券面额
        TextView coupons_num_txt;//优惠券数量
    }

}
