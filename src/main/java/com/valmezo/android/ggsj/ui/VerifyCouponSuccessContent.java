/*
 * Builds one row of a coupon verification result. It inflates a row layout, picks a marker icon
 * from the coupon type, composes the label text, shows a count such as x2 and adds the row to
 * itself. Only the three-argument constructor stores the bean and success flag and builds the row;
 * the two XML constructors leave the layout empty. In success mode the detail text has 券 stripped
 * and a type-specific suffix appended, while failure mode shows the detail as given.
 */
package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;

public class VerifyCouponSuccessContent extends LinearLayout {
	private Context context;
	private CouponQueryResultBean couponQueryResultBean;
	private boolean isSuccess;

	public VerifyCouponSuccessContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public VerifyCouponSuccessContent(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public VerifyCouponSuccessContent(Context context,
			CouponQueryResultBean couponQueryResultBean, boolean isSuccess) {
		super(context);
		this.context = context;
		this.couponQueryResultBean = couponQueryResultBean;
		this.isSuccess = isSuccess;
		initViews();
	}

	/**
	 * Runs once from the constructor, so the bean must already be set and its coupon detail must
	 * be non-null, since contains is called on it. Changes to the bean afterwards are not
	 * reflected in the row.
	 */
	private void initViews() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.verify_success_item, null);
		TextView contentTv = (TextView) contentView.findViewById(R.id.success_content);
		TextView count = (TextView) contentView.findViewById(R.id.success_count);
		String couponDetail;
		if(isSuccess){
			// replace removes every 券 in the text, so a detail like "50元券" becomes "50元" before a
			// suffix is added back below.
			if(couponQueryResultBean.getCouponDetail().contains("券")){
				couponDetail = couponQueryResultBean.getCouponDetail().replace("券", "");
			}else{
				couponDetail = couponQueryResultBean.getCouponDetail();
			}
		}else{
			couponDetail = couponQueryResultBean.getCouponDetail();
		}
		if(couponQueryResultBean.getCouponType()!=null){
			if(couponQueryResultBean.getCouponType().equals("1")){
				Drawable drawable = getResources().getDrawable(R.mipmap.return_right_marker);     
				// setCompoundDrawables draws using the drawable's own bounds, so the bounds are
				// first set to its minimum size; without them the icon would not be drawn at that
				// size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
				contentTv.setCompoundDrawables(drawable, null, null, null);
				if (isSuccess) {
					// Type "1" example: a detail of "50券" was trimmed to "50" above and is shown
					// here as "50元代金券".
					contentTv.setText(couponDetail + "元代金券");
				}else{
					contentTv.setText(couponDetail);
				}
			}else if(couponQueryResultBean.getCouponType().equals("2")){
				Drawable drawable = getResources().getDrawable(R.mipmap.discount_marker);     
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
				contentTv.setCompoundDrawables(drawable, null, null, null);
				if (isSuccess) {
					contentTv.setText(couponDetail + "折券");
				}else{
					contentTv.setText(couponDetail);
				}
			}else if(couponQueryResultBean.getCouponType().equals("3")){
				Drawable drawable = getResources().getDrawable(R.mipmap.entity_maker);     
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
				contentTv.setCompoundDrawables(drawable, null, null, null);
				if (isSuccess) {
					contentTv.setText(couponDetail + "券");
				}else{
					contentTv.setText(couponDetail);
				}
			}else if(couponQueryResultBean.getCouponType().equals("4")){
				Drawable drawable = getResources().getDrawable(R.mipmap.prize_marker);     
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
				contentTv.setCompoundDrawables(drawable, null, null, null);
				if (isSuccess) {
					contentTv.setText(couponDetail);
				}else{
					contentTv.setText(couponDetail);
				}
			}else{
				// Any type other than "1" to "4" gets the fallback icon. An empty detail falls
				// back to the coupon title; otherwise success mode appends 券 and failure mode
				// shows the detail unchanged.
				Drawable drawable = getResources().getDrawable(R.mipmap.no_type_marker);     
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
				contentTv.setCompoundDrawables(drawable, null, null, null);
				if(isSuccess){
					if("".equals(couponDetail)){
						contentTv.setText(couponQueryResultBean.getTitle());
					}else{
						contentTv.setText(couponDetail + "券");						
					}
				}else{
					if("".equals(couponDetail)){
						contentTv.setText(couponQueryResultBean.getTitle());						
					}else{
						contentTv.setText(couponDetail);
					}
				}
			}
		}else{
			// With no type at all no icon is set, but the text follows the same rule as the
			// fallback type.
			if (isSuccess) {
				if("".equals(couponDetail)){
					contentTv.setText(couponQueryResultBean.getTitle());
				}else{
					contentTv.setText(couponDetail + "券");
				}
			}else{
				if("".equals(couponDetail)){
					contentTv.setText(couponQueryResultBean.getTitle());
				}else{
					contentTv.setText(couponDetail);
				}
			}
		}
		// The count is shown with an x prefix, so a count of 3 reads "x3".
		count.setText("x" + couponQueryResultBean.getCount());
		// The layout was inflated with no parent, so its root layout params from XML are not
		// applied. The row is therefore given full width and wrap-content height explicitly.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(params);
		this.addView(contentView);
	}
}
