/*
 * Builds the receipt shown after coupons are verified. It adds one VerifyCouponSuccessContent row
 * per coupon from the serialized "coupons" extra and fills the table name, coupon count and time
 * from further extras. The coupons' phone numbers are split into the customer's own number and a
 * newline-joined list of the others. That list sits in a section that opens and closes when the
 * own-number row is tapped. The back-to-home button clears the three static maps in
 * VerifyCouponListAdapter, sets result 100 and finishes.
 */
package com.valmezo.android.ggsj.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.VerifyCouponListAdapter;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.ui.VerifyCouponSuccessContent;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证优惠券成功页面
 */

public class CheckCouponSuccessActivity extends BaseActivity  {

    private VerifyCouponSuccessContent couponSuccessContent;

    private List<CouponQueryResultBean> couponInfos;

    private LinearLayout detailLayout;

    private TextView backToHomeBtn;
    private  TextView deskName;//桌号
    private  TextView couponsCount;//本次验证优惠券张数
    private  TextView verifyTime;//验证时间

    private RelativeLayout ownPhoneNumLay;
    private LinearLayout otherPhonesLay;
    private TextView ownPhoneTv;
    private TextView othersPhonesTv;
    private String otherPhones = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_coupon_success);
        setTitle("验券凭证");
        // The title-bar back image is hidden, leaving the button below as the on-screen exit, and
        // that button resets the shared adapter state.
        back_img.setVisibility(View.INVISIBLE);
        detailLayout = (LinearLayout) findViewById(R.id.coupon_detail_layout);
        backToHomeBtn = (TextView) findViewById(R.id.back_to_home_btn);
        backToHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These maps are static on the adapter, so they outlive this activity. They are
                // cleared here so the next verification starts empty.
                VerifyCouponListAdapter.checkMap.clear();
                VerifyCouponListAdapter.countMap.clear();
                VerifyCouponListAdapter.initCountMap.clear();
                setResult(100);
                finish();
            }
        });

        Bundle bundle = this.getIntent().getExtras();
        // couponInfos stays null when the extra is missing, and both loops over it are guarded for
        // that case.
        if (null!=bundle&&null!=bundle.getSerializable("coupons")){
            couponInfos = (ArrayList<CouponQueryResultBean>) bundle.getSerializable("coupons");
        }

        //循环添加布局到detailLayout中
        if(null!= couponInfos){
            for(int i=0;i<couponInfos.size();i++){
                // The field is overwritten on every pass, so after the loop it only refers to the
                // last row added.
                couponSuccessContent = new VerifyCouponSuccessContent(this,couponInfos.get(i),true);
                //设置自身的样式
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                couponSuccessContent.setLayoutParams(params);
                detailLayout.addView(couponSuccessContent);
            }
        }

        ownPhoneNumLay = (RelativeLayout) findViewById(R.id.own_phone_lay);
        otherPhonesLay = (LinearLayout) findViewById(R.id.other_phones_lay);
        ownPhoneTv = (TextView) findViewById(R.id.customer_phone_number);
        othersPhonesTv = (TextView) findViewById(R.id.other_phone_number);
        deskName = (TextView) findViewById(R.id.deskName);
        deskName.setText(this.getIntent().getStringExtra("deskName"));
        couponsCount = (TextView) findViewById(R.id.check_success_coupons_count);
        // The count comes from its own extra, defaulting to 0, and not from the list size. For
        // example, a count of 3 shows "共使用3张券".
        couponsCount.setText("共使用"+this.getIntent().getIntExtra("count",0)+"张券");
        verifyTime = (TextView) findViewById(R.id.customer_return_coupon_time);
        verifyTime.setText(this.getIntent().getStringExtra("time"));
        ArrayList<String> phones = new ArrayList<>();
        String ownPhone = null;

        if (null != couponInfos) {
            for (int i = 0; i < couponInfos.size(); i++) {
                // If several coupons are flagged "1", the last one's phone wins. If none are,
                // ownPhone stays null.
                if (couponInfos.get(i).getIsMyOwn().equals("1")) {

                    ownPhone =  couponInfos.get(i).getPhone();
                } else {
                    phones.add(couponInfos.get(i).getPhone());
                }
            }
        }

        if (phones.size() > 0) {
            // setCompoundDrawables draws using the drawable's current bounds, so the bounds must
            // be set first or the arrow gets no size.
            Drawable dr2 = getResources().getDrawable(R.mipmap.common_icon_arrow);
            dr2.setBounds(0, 0, dr2.getMinimumWidth(), dr2.getMinimumHeight());
            ownPhoneTv.setCompoundDrawables(null, null, dr2, null);
            for (int i = 0; i < phones.size(); i++) {
                // Blank numbers are skipped, and each kept number ends with a newline. For
                // example, ["A", "  ", "B"] becomes "A\nB\n".
                if (phones.get(i).trim().length() > 0) {
                    otherPhones = otherPhones + phones.get(i) + "\n";
                }
            }
            LogUtils.e("同桌电话号", otherPhones);
        }
        ownPhoneTv.setText(ownPhone);

        ownPhoneNumLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherPhonesLay.getVisibility() == View.VISIBLE) {
                    otherPhonesLay.setVisibility(View.GONE);
                } else {
                    // When no other phones exist the tap does nothing. Once the section is open, a
                    // second tap hides it again.
                    if (phones.size() > 0) {
                        otherPhonesLay.setVisibility(View.VISIBLE);
                        othersPhonesTv.setText(otherPhones);
                    }
                }
            }
        });
    }
}
