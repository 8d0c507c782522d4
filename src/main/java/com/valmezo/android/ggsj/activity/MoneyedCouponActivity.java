/*
 * Creates a new voucher gift or edits an existing one, and sends it to the server in fen. When the
 * intent extra "from" is "1", the passed wap prefills the amount fields (fen shown as yuan), the
 * explanation and the limit flags; otherwise fixed default limits are used. Saving reads the
 * fields, converts yuan back to fen and calls update or add. Each callback rebuilds the wap bean
 * from the same fields and either returns it to the caller or opens AddCouponGiftActivity. Tapping
 * the explanation opens a rule editor whose result replaces discountLimit and redraws the rule
 * lines. initListener must run before initView, which passes listener to the request.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.bean.PublishWapInfos;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 代金券礼品Activity
 */
public class MoneyedCouponActivity extends BaseActivity {

    /**
     * Identifies the rule-editor result; onActivityResult ignores other request codes.
     */
    private static final int REQUEST_CODE_LIMIT = 1;
    @BindView(R.id.money_coupon_et)
    MoneyEditText money_coupon_et;
    @BindView(R.id.consume_et)
    MoneyEditText consume_et;
    @BindView(R.id.explanation_tv)
    TextView explanation_tv;
    @BindView(R.id.explanation_rules_tv)
    TextView explanation_rules_tv;
    @BindView(R.id.valid_period_tv)
    TextView valid_period_tv;
    @BindView(R.id.exist_moneyed_coupon_layout)
    RelativeLayout exist_moneyed_coupon_layout;
    /**
     * Yuan amounts as text; save stores them here so the success callbacks convert exactly the
     * values that were sent.
     */
    private String moneyCoupon;
    private String consumeMoney;
    private String limitDetail;
    private String from;
    private String wapId;
    /**
     * In edit mode this is the bean from the intent, which changeWapListener changes and returns;
     * in add mode a fresh bean is built on success.
     */
    private PublishWapInfos.WapListBean wap;
    /**
     * Replaced in initView and again with whatever the rule editor returns.
     */
    private DiscountLimit discountLimit = new DiscountLimit();
    /**
     * 添加代金券的监听
     */
    private CommonListener<String> commonListener;
    private CommonListener<String> changeWapListener;
    private CommonListener<List<PublishWapInfos.WapListBean>> listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyed_coupon);
        ButterKnife.bind(this);
        // Must come before initView, or getAllPublishWap would receive a null listener.
        initListener();
        initView();
    }

    public void initView() {
        setTitle("代金券礼品");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");

        // Only "1" selects edit mode; any other value or a missing extra creates a new gift.
        from = getIntent().getStringExtra("from");
        if ("1".equals(from)) {
            wap = getIntent().getParcelableExtra("wap");
            // Server amounts are in fen. Dividing by 100 keeps any fraction,
            // e.g. 1550 shows as 15.5.
            BigDecimal big_consume = new BigDecimal(wap.getCondition());
            BigDecimal big_couponDetail = new BigDecimal(wap.getCounponDetail());
            moneyCoupon = big_couponDetail.divide(new BigDecimal(100)).stripTrailingZeros().toPlainString();
            consumeMoney = big_consume.divide(new BigDecimal(100)).stripTrailingZeros().toPlainString();
            wapId = wap.getActivityId();
            money_coupon_et.setText(moneyCoupon);
            consume_et.setText(consumeMoney);
            if (!TextUtils.isEmpty(wap.getUseLimitDetail())) {
                explanation_tv.setText(wap.getUseLimitDetail());
            } else {
                explanation_tv.setText(getText(R.string.use_coupon_notice));
            }
            // Copies the share, weekend, holiday and time-type flags from the edited gift so the
            // rule editor starts from them.
            discountLimit = new DiscountLimit(0, wap.getIsShare(),
                    wap.getIsWeekendUse(),wap.getIsHolidayUse(),
                    new DiscountLimit.UseTime(wap.getTimeType(), null, null, null));
        } else {
            discountLimit = new DiscountLimit(0, 0, 1,
                    1, new DiscountLimit.UseTime(0, null, null, null));
        }
        // The dialog is dismissed in listener once the published-gift list returns.
        showBaseDialog("正在加载...");
        IntegralHttpRequest.getAllPublishWap(listener);
    }

    @OnClick({R.id.tv_ensure, R.id.explanation_tv, R.id.explanation_label, R.id.exist_moneyed_coupon_layout, R.id.valid_period_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ensure:
                moneyCoupon = money_coupon_et.getText().toString().trim();
                consumeMoney = consume_et.getText().toString().trim();
                if (TextUtils.isEmpty(moneyCoupon)) {
                    UITools.makeToast("请输入代金券金额", this);
                    return;
                } else if ((Double.parseDouble(moneyCoupon)) < 1) {
                    UITools.makeToast("请输入大于0的代金券金额", this);
                    return;
                }
                // A blank spending condition is sent as 0.
                if (TextUtils.isEmpty(consumeMoney)) {
                    consumeMoney = "0";
                }
                // This default feeds the bean built after success; the request itself sends the
                // visible explanation text.
                if (TextUtils.isEmpty(limitDetail)) {
                    limitDetail = getResources().getString(R.string.use_coupon_notice);
                }
                BigDecimal big_consume = new BigDecimal(consumeMoney);
                BigDecimal big_couponDetail = new BigDecimal(moneyCoupon);
                HashMap<String, String> params = new HashMap<>();
                // The multiplication keeps the input's scale, so "15.5" is sent as "1550.0" and
                // "20" as "2000".
                params.put("condition", big_consume.multiply(new BigDecimal(100)).toString());//消费金额 单位：分
                params.put("discount", big_couponDetail.multiply(new BigDecimal(100)).toString());//代金券全额
                params.put("isShare", "" + discountLimit.getIsShare());
                int timeType = 0;
                // A missing use time is sent as time type 0.
                if (discountLimit.getUseTime() == null) {
                    timeType = 0;
                } else {
                    timeType = discountLimit.getUseTime().getTimeType();
                }
                params.put("privilegeTimeType", "" + timeType);//可用时段  0:不限时段 1:午餐 2:晚餐
                params.put("isWeekendUse", "" + discountLimit.getIsWeekendUse());
                params.put("isHolidayUse", "" + discountLimit.getIsHolidayUse());
                params.put("useLimitDetail", explanation_tv.getText().toString().trim());
                // Edit mode adds the existing activity id and calls update; add mode sends the
                // same params without an id.
                if ("1".equals(from)) {
                    //修改
                    showBaseDialog("正在修改礼品...");
                    params.put("pointCouponActivityId", wapId);
                    IntegralHttpRequest.updatePublishWap(params, changeWapListener);
                } else {
                    //新增
                    showBaseDialog("正在添加礼品...");
                    IntegralHttpRequest.addPublishWap(params, commonListener);
                }
                break;
            case R.id.explanation_label:
            case R.id.explanation_tv:
                // Opens the rule editor with the current text and limits; its answer arrives in
                // onActivityResult under REQUEST_CODE_LIMIT.
                Intent intent = new Intent(this, ReturnCouponUseBondsActivity.class);
                intent.putExtra("content", explanation_tv.getText().toString());
                intent.putExtra("from", "GiveTicketActivity");
                intent.putExtra("limit",discountLimit);
                startActivityForResult(intent, REQUEST_CODE_LIMIT);
                break;
            case R.id.exist_moneyed_coupon_layout:
                // Opens the list of existing vouchers; no result is expected.
                startActivity(new Intent(this, ChooseMoneyCouponActivity.class));
                break;
            // Tapping the validity period does nothing.
            case R.id.valid_period_tv:
                break;
        }
    }

    public void initListener() {
        // An empty response counts as failure; otherwise the response is taken as the new activity
        // id.
        commonListener = new CommonListener<String>() {
            @Override
            public void response(String response) {
                dismissBaseDialog();
                if (TextUtils.isEmpty(response)) {
                    UITools.makeToast("保存失败", MoneyedCouponActivity.this);
                } else {
                    // Passes "from" "0" and finishes this screen, so going back does not return to
                    // the form.
                    Intent intent = new Intent(MoneyedCouponActivity.this, AddCouponGiftActivity.class);
                    intent.putExtra("from", "0");
                    wap = new PublishWapInfos.WapListBean();
                    wap.setActivityId(response);
                    // intValue drops any fraction of a fen, e.g. "15.555" yuan becomes 1555.5 and
                    // then 1555.
                    wap.setCondition(new BigDecimal(consumeMoney).multiply(new BigDecimal(100)).intValue());
                    wap.setCounponDetail(new BigDecimal(moneyCoupon).multiply(new BigDecimal(100)).intValue() + "");
                    wap.setUseLimitDetail(limitDetail);
                    wap.setIsShare(discountLimit.getIsShare());
                    wap.setIsWeekendUse(discountLimit.getIsWeekendUse());
                    wap.setIsHolidayUse(discountLimit.getIsHolidayUse());
                    intent.putExtra("wap", wap);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // Success returns the changed bean to the calling screen with RESULT_OK instead of opening
        // a new screen.
        changeWapListener = new CommonListener<String>() {
            @Override
            public void response(String response) {
                dismissBaseDialog();
                if (!TextUtils.isEmpty(response)) {
                    Intent intent = new Intent(MoneyedCouponActivity.this, AddCouponGiftActivity.class);
                    wap.setActivityId(response);
                    wap.setCondition(new BigDecimal(consumeMoney).multiply(new BigDecimal(100)).intValue());
                    wap.setCounponDetail(new BigDecimal(moneyCoupon).multiply(new BigDecimal(100)).intValue() + "");
                    wap.setUseLimitDetail(limitDetail);
                    wap.setIsShare(discountLimit.getIsShare());
                    wap.setIsWeekendUse(discountLimit.getIsWeekendUse());
                    wap.setIsHolidayUse(discountLimit.getIsHolidayUse());
                    intent.putExtra("wap", wap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    UITools.makeToast("修改失败", MoneyedCouponActivity.this);
                }
            }
        };
        // Shows the existing-voucher entry only when the server lists at least one published gift;
        // null or an empty list hides it.
        listener = new CommonListener<List<PublishWapInfos.WapListBean>>() {
            @Override
            public void response(List<PublishWapInfos.WapListBean> response) {
                dismissBaseDialog();
                if (response == null || response.size() < 1) {
                    exist_moneyed_coupon_layout.setVisibility(View.GONE);
                } else {
                    exist_moneyed_coupon_layout.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LIMIT) {
            // Both the limits and the explanation text are replaced by what the editor returned.
            discountLimit = data.getParcelableExtra("limit");
            limitDetail = data.getStringExtra("content");
            explanation_tv.setText(data.getStringExtra("content"));
            // Each restriction adds one line ending in a newline; the last newline is cut off
            // before display.
            StringBuffer limit = new StringBuffer();
            if(discountLimit.getIsShare() == 0){
                limit.append("*不可与其他优惠同时使用\n");
            }
            // Time types 1 and 2 add a lunch-only or dinner-only line; any other non-zero type
            // adds nothing.
            if (discountLimit.getUseTime().getTimeType() != 0) {
                if(discountLimit.getUseTime().getTimeType() == 1){
                    limit.append("*优惠券仅午餐可用\n");
                }else if(discountLimit.getUseTime().getTimeType() == 2){
                    limit.append("*优惠券仅晚餐可用\n");
                }
            }
            // A flag of 0 means not usable on that day; when both are 0 a single combined line
            // replaces the two separate ones.
            if(discountLimit.getIsWeekendUse() == 0 && discountLimit.getIsHolidayUse() == 0){
                limit.append("*周末、法定节假日不可用\n");
            }else if(discountLimit.getIsWeekendUse() == 0 && discountLimit.getIsHolidayUse() != 0){
                limit.append("*周末不可用\n");
            }else if(discountLimit.getIsWeekendUse() != 0 && discountLimit.getIsHolidayUse() == 0){
                limit.append("*法定节假日不可用\n");
            }
            // For example, isShare 0 with weekend use 0 and holiday use 1 gives two lines,
            // "*不可与其他优惠同时使用" and "*周末不可用"; with no restrictions the rules view is hidden.
            if (limit.length() > 0) {
                explanation_rules_tv.setVisibility(View.VISIBLE);
                explanation_rules_tv.setText(limit.substring(0, limit.length() - 1));
            } else {
                explanation_rules_tv.setVisibility(View.GONE);
            }
        }
    }
}
