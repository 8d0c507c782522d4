/*
 * Builds one coupon row for the verification picker. It inflates the success item layout, chooses
 * a left marker icon from couponType, and sets the coupon text and an "x" count. When isSuccess is
 * true, every "券" is stripped from the detail and a type-specific suffix is added, so the word
 * appears at most once. Otherwise the detail is shown as given. Only the three-argument
 * constructor fills the row.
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

/**
 * 类说明：核销界面选择核销页面优惠券显示类
 */
public class ChosenVerifyCouponContent extends LinearLayout{

    private Context context;
    private boolean isSuccess;      //是否是核销界面可选择的
    private CouponQueryResultBean couponQueryResultBean;

    public ChosenVerifyCouponContent(Context context, CouponQueryResultBean couponQueryResultBean, boolean isSuccess) {
        super(context);
        this.context = context;
        this.couponQueryResultBean = couponQueryResultBean;
        this.isSuccess = isSuccess;
        initViews();
    }

    /**
     * The XML constructors do not call initViews, so a view built this way stays empty and has no
     * bean.
     */
    public ChosenVerifyCouponContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChosenVerifyCouponContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initViews(){
        View contentView = LayoutInflater.from(context).inflate(R.layout.return_coupon_success_item,null);
        TextView contentTv = (TextView) contentView.findViewById(R.id.success_content);
        TextView count = (TextView) contentView.findViewById(R.id.success_count);
        //提示信息含有"券"字时先去掉,后面再统一拼接
        String couponDetail;
        // String.replace removes every "券". For example, "50券" becomes "50", and with type "1" it
        // shows as "50元代金券".
        if(isSuccess){
            if(couponQueryResultBean.getCouponDetail().contains("券")){
                couponDetail=couponQueryResultBean.getCouponDetail().replace("券", "");
            }else{
                couponDetail = couponQueryResultBean.getCouponDetail();
            }
        }else{
            couponDetail = couponQueryResultBean.getCouponDetail();
        }

        // A null type gets no marker icon but follows the same text rules as an unknown type.
        if(couponQueryResultBean.getCouponType()!=null){
            if(couponQueryResultBean.getCouponType().equals("1")){//代金券
                Drawable drawable = getResources().getDrawable(R.mipmap.return_right_marker);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                contentTv.setCompoundDrawables(drawable,null,null,null);
                if(isSuccess){
                    contentTv.setText(couponDetail+"元代金券");
                }else{
                    contentTv.setText(couponDetail);
                }
            }else if(couponQueryResultBean.getCouponType().equals("2")){//折券
                Drawable drawable = getResources().getDrawable(R.mipmap.discount_marker);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                contentTv.setCompoundDrawables(drawable,null,null,null);
                if(isSuccess){
                    contentTv.setText(couponDetail+"折券");
                }else{
                    contentTv.setText(couponDetail);
                }
            }else if(couponQueryResultBean.getCouponType().equals("3")){//实物券
                Drawable drawable = getResources().getDrawable(R.mipmap.entity_maker);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                contentTv.setCompoundDrawables(drawable,null,null,null);
                if(isSuccess){
                    contentTv.setText(couponDetail+"券");
                }else{
                    contentTv.setText(couponDetail);
                }
            }else if(couponQueryResultBean.getCouponType().equals("4")){//大奖券
                Drawable drawable = getResources().getDrawable(R.mipmap.prize_marker);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                contentTv.setCompoundDrawables(drawable,null,null,null);
                if(isSuccess){
                    contentTv.setText(couponDetail);
                }else{
                    contentTv.setText(couponDetail);
                }
            }else{
                Drawable drawable = getResources().getDrawable(R.mipmap.no_type_marker);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                contentTv.setCompoundDrawables(drawable,null,null,null);
                if(isSuccess){
                    // The empty check runs after stripping, so a detail of just "券" becomes "" and
                    // the title is shown instead.
                    if("".equals(couponDetail)){
                        contentTv.setText(couponQueryResultBean.getTitle());
                    }else{
                        contentTv.setText(couponDetail+"券");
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
            if(isSuccess){
                if("".equals(couponDetail)){
                    contentTv.setText(couponQueryResultBean.getTitle());
                }else{
                    contentTv.setText(couponDetail+"券");
                }
            }else{
                if("".equals(couponDetail)){
                    contentTv.setText(couponQueryResultBean.getTitle());
                }else{
                    contentTv.setText(couponDetail);
                }
            }
        }

        // For example, a count of 3 shows as "x3".
        count.setText("x"+couponQueryResultBean.getCount());
        // Full width is set here because inflating with a null parent drops the root's layout
        // params from the XML.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);

        addView(contentView);
    }
}
