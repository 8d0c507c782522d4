/*
 * Shows the details of one coupon taken from the "wap" parcelable extra and lets the user pass it
 * on to AddCouponGiftActivity. initView fills the title, content, amount and validity period,
 * builds a list of usage rules from the bean's flags, and shows the image and explanation sections
 * only when their text is present. onClick forwards the same bean with "from" set to "1".
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.PublishWapInfos;

public class MoneyCouponDetailActivity extends BaseActivity {

    @BindView(R.id.coupon_title_tv)
    TextView coupon_title_tv;
    @BindView(R.id.publish_wap_iv)
    ImageView publish_wap_lv;
    @BindView(R.id.money_count_tv)
    TextView money_count_tv;
    @BindView(R.id.money_coupon_detail_tv)
    TextView money_coupon_detail_tv;
    @BindView(R.id.valid_period_tv)
    TextView valid_period_tv;
    @BindView(R.id.used_rule_tv)
    TextView used_rule_tv;
    @BindView(R.id.used_rule_layout)
    LinearLayout used_rule_layout;
    @BindView(R.id.used_explanation_layout)
    LinearLayout used_explanation_layout;
    @BindView(R.id.used_explanation_tv)
    TextView used_explanation_tv;

    private PublishWapInfos.WapListBean wapListBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_coupon_detail);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setTitle("优惠券详情");
        wapListBean = getIntent().getParcelableExtra("wap");
        // With no bean the views keep their layout defaults, and onClick then sends a null "wap"
        // extra.
        if(wapListBean == null)
            return;
        if(!TextUtils.isEmpty(wapListBean.getTitle())){
            coupon_title_tv.setText(wapListBean.getTitle());
        }

        if(!TextUtils.isEmpty(wapListBean.getContent())){
            money_coupon_detail_tv.setText(wapListBean.getContent());
        }
        // getCounponDetail must parse as an int or this throws NumberFormatException; integer
        // division truncates, so "2550" shows 25.
        money_count_tv.setText(""+Integer.parseInt(wapListBean.getCounponDetail())/100);
        // Only the end time is checked, and the period reads start, then 至, then end.
        if(!TextUtils.isEmpty(wapListBean.getEndTime())){
            valid_period_tv.setText(wapListBean.getStartTime()+"至"+wapListBean.getEndTime());
        }
        // Each rule line ends in a newline, and the newline on the last line is cut below. For
        // example, isShare 0, timeType 1, weekend 0 and holiday 1 give three lines: no combining
        // with other offers, lunch only, and weekends excluded.
        StringBuffer sb = new StringBuffer();
        if(wapListBean.getIsShare() == 0){
            sb.append("*不可与其他优惠同时使用\n");
        }
        if(wapListBean.getTimeType() == 0){
            sb.append("*优惠券全天可用\n");
        }else if(wapListBean.getTimeType() == 1){
            sb.append("*优惠券仅午餐可用\n");
        }else if(wapListBean.getTimeType() == 2){
            sb.append("*优惠券仅晚餐可用\n");
        }

        // When both flags are non-zero no weekend or holiday line is added, and a timeType outside
        // 0 to 2 adds no time line either.
        if(wapListBean.getIsWeekendUse() == 0 && wapListBean.getIsHolidayUse() == 0){
            sb.append("*周末、法定节假日不可用\n");
        }else if(wapListBean.getIsWeekendUse() == 0 && wapListBean.getIsHolidayUse() != 0){
            sb.append("*周末不可用\n");
        }else if(wapListBean.getIsWeekendUse() != 0 && wapListBean.getIsHolidayUse() == 0){
            sb.append("*法定节假日不可用\n");
        }
        if(sb.length()>0){
            used_rule_layout.setVisibility(View.VISIBLE);
            // Drops the trailing newline of the last rule.
            used_rule_tv.setText(sb.substring(0, sb.length() - 1));
        }else{
            used_rule_layout.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(wapListBean.getImagePath())){
            publish_wap_lv.setVisibility(View.VISIBLE);
            // thumbnail(0.1f) shows a one-tenth size load while the full image arrives.
            Glide.with(this).load(wapListBean.getImagePath()).thumbnail(0.1f).apply(new RequestOptions()
                    .fitCenter()).into(publish_wap_lv);
        }else {
            publish_wap_lv.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(wapListBean.getUseLimitDetail())){
            used_explanation_layout.setVisibility(View.VISIBLE);
            used_explanation_tv.setText(wapListBean.getUseLimitDetail());
        }else {
            used_explanation_layout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.add_gift_btn)
    public void onClick() {
        Intent it = new Intent(this, AddCouponGiftActivity.class);
        it.putExtra("from","1");
        it.putExtra("wap",wapListBean);
        startActivity(it);
    }
}
