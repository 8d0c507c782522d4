/*
 * Builds one row of the return-coupon success screen from a SendCouponRecordInfo. It inflates the
 * shared success item layout, shows the coupon content followed by "元代金券" and the count after "x",
 * and adds the row to itself at full width.
 */
package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;

/**
 * 类说明：返券成功界面的显示类
 */
public class ReturnCouponSuccessContent extends LinearLayout{

    private Context context;
    private SendCouponRecordInfo sendCouponRecordInfo;

    public ReturnCouponSuccessContent(Context context, SendCouponRecordInfo sendCouponRecordInfo) {
        super(context);
        this.context = context;
        this.sendCouponRecordInfo = sendCouponRecordInfo;
        initViews();
    }

    /**
     * The XML constructors skip initViews, so such a view shows no row and has no record.
     */
    public ReturnCouponSuccessContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ReturnCouponSuccessContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initViews(){
        View contentView = LayoutInflater.from(context).inflate(R.layout.return_coupon_success_item,null);
        TextView contentTv = (TextView) contentView.findViewById(R.id.success_content);
        TextView count = (TextView) contentView.findViewById(R.id.success_count);
        // The suffix is always appended. For example, content "20" shows as "20元代金券".
        String content = sendCouponRecordInfo.getCoupon_content()+"元代金券";
        contentTv.setText(content);
        count.setText("x"+sendCouponRecordInfo.getCount());
        // Full width is set because inflating with a null parent drops the root's XML layout
        // params.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);

        addView(contentView);

    }
}
