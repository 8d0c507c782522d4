/*
 * List adapter for daily coupon statistics. Each row shows a date reformatted with dashes, the
 * issued or returned count (depending on coupon type), and the verified count. Dividers change
 * with position: the top divider shows only on the first row, and the bottom divider runs full
 * width on the last row and is inset 12dp on every other row.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CouponStatisticsItem;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;

/**
 * 支持核销适配器
 * */
public class BossCheckHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<CouponStatisticsItem> data;
	/**
	 * Compared with equals in getView, so it must be non-null; "2" labels the sent count as
	 * returned coupons, and any other value labels it as issued.
	 */
	private String couponType;
	public BossCheckHistoryAdapter(Context context,
								   List<CouponStatisticsItem> data, String couponType) {
		super();
		this.context = context;
		this.data = data;
		this.couponType = couponType;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since its size is read directly.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_check_history, null);

			viewHolder.tvDateTime = (TextView) convertView
					.findViewById(R.id.tv_date_time);
			viewHolder.tvReturnCoupon = (TextView) convertView
					.findViewById(R.id.tv_return_coupon_num);
			viewHolder.tvCheckCoupon = (TextView) convertView
					.findViewById(R.id.tv_check_coupon_num);
			viewHolder.divider = convertView.findViewById(R.id.divider);
			viewHolder.topDivider = convertView.findViewById(R.id.top_divider);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CouponStatisticsItem couponStatisticsItem = data.get(position);
		// The date string is split as YYYYMMDD into YYYY-MM-DD, with everything after the sixth
		// character taken as the day; a string shorter than six characters makes substring throw.
		StringBuffer dateString = new StringBuffer(couponStatisticsItem.getDateTime());
        viewHolder.tvDateTime.setText(dateString.substring(0, 4)+"-"+dateString.substring(4,6)
                +"-"+dateString.substring(6));
		if (couponType.equals("2")){
			viewHolder.tvReturnCoupon.setText("返券："+couponStatisticsItem.getSendNum());
		}else{
			viewHolder.tvReturnCoupon.setText("发券："+couponStatisticsItem.getSendNum());
		}
		viewHolder.tvCheckCoupon.setText("验券："+couponStatisticsItem.getVerifyNum());

		// Set in both branches because rows are recycled and may have been the first row before.
		if(position==0){
			viewHolder.topDivider.setVisibility(View.VISIBLE);
		}else{
			viewHolder.topDivider.setVisibility(View.GONE);
		}

		if(position==data.size()-1){
			// The cast assumes the divider sits in a LinearLayout. dip2px converts 12dp to pixels
			// for the current screen, and the last row gets a margin of 0.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.divider.getLayoutParams();
			params.leftMargin = 0;
			viewHolder.divider.setLayoutParams(params);
		}else{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.divider.getLayoutParams();
			params.leftMargin = ScreenUtils.dip2px(context, 12f);
			viewHolder.divider.setLayoutParams(params);
		}

		return convertView;
	}

	class ViewHolder {
		private TextView tvDateTime;
		private TextView tvReturnCoupon;
		private TextView tvCheckCoupon;
		private View divider;
		private View topDivider;
	}
}
