/*
 * Sets up a point-exchange gift from a coupon passed in the launch intent as "wap". initView
 * copies the coupon's amounts (divided by 100), limit, validity days and point cost into fields
 * and views, and the "from" extra picks the mode. onClick opens a period popup, a limit-count
 * screen, an add-count dialog or a coupon picker; the two started screens report back through
 * onActivityResult and overwrite the same fields. Saving sends deadlineDay, consumePoint and
 * giftCount, with marketWapId when from is "0" or "1" and giftId otherwise. addGiftListener, built
 * by initListener, handles the server reply for both requests.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.PublishWapInfos;
import com.valmezo.android.ggsj.dialog.InputNumDialog;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.popup.PeriodSettingPopupWindow;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 文件名：AddCouponGiftActivity <br>
 * 功能描述：添加礼品活动 <br>
 */

public class AddCouponGiftActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult which started screen is returning.
     */
    private static final int REQUEST_CODE_LIMIT_NUM = 1;
    private static final int REQUEST_CODE_CHANGE_COUPON = 2;
    @BindView(R.id.money_coupon_name_tv)
    TextView money_coupon_name_tv;
    @BindView(R.id.show_valid_period_tv)
    TextView show_valid_period_tv;
    @BindView(R.id.gift_need_integral_et)
    EditText gift_need_integral_et;
    @BindView(R.id.money_count_tv)
    TextView money_count_tv;
    @BindView(R.id.limit_num_tv)
    TextView limit_num_tv;
    @BindView(R.id.valid_period_tv)
    TextView valid_period_tv;
    @BindView(R.id.money_coupon_limit_tv)
    TextView money_coupon_limit_tv;
    @BindView(R.id.add_limit_num_tv)
    TextView add_limit_num_tv;
    @BindView(R.id.remaining_gifts_tv)
    TextView remaining_gifts_tv;
    @BindView(R.id.add_limit_num_layout)
    RelativeLayout add_limit_num_layout;
    @BindView(R.id.gift_num_layout)
    RelativeLayout gift_num_layout;


    private String giftName; // 礼品名称
    private String costMoney; // 消费金额
    private String costPoint; //需要积分
    private String validTime; //有效时间
    /**
     * "0" means unlimited and is shown as 不限量; kept as a string but parsed as an int whenever a
     * count is added to it.
     */
    private String limitNum = "0"; //限量
    private String moneyCoupon; //抵扣券金额  12.00 元的抵扣券
    /**
     * The code treats "0" and "1" as add mode and any other value as update mode; "1" also blocks
     * changing the coupon.
     */
    private String from; //从哪个活动进来 1 代表从礼品活动进入 ,2代表从编辑页进入
    private String activityId;
    private String giftId;
    private String endTime;
    private String remainingGift; //剩余的礼品
    /**
     * Shared by the add and update requests, so both end in the same success and failure handling.
     */
    private CommonListener<String> addGiftListener;
    private PublishWapInfos.WapListBean wap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_coupon_gift);
        // Binding must come before initView, which writes into the bound views.
        ButterKnife.bind(this);
        initListener();
        initView();
    }

    @OnClick({R.id.limit_num_tv, R.id.valid_period_tv, R.id.add_limit_num_tv, R.id.gift_num_layout, R.id.valid_period_layout,
            R.id.tv_ensure, R.id.coupon_layout})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.coupon_layout:
                // In mode "1" the coupon cannot be swapped, so the picker is never opened.
                if("1".equals(from)){
                    UITools.makeToast("此券不能编辑",this);
                    return;
                }
                //选择抵用券
                Intent moneyedCoupon = new Intent(this,MoneyedCouponActivity.class);
                moneyedCoupon.putExtra("wap",wap);
                // Opens the picker with the current coupon; its choice comes back under
                // REQUEST_CODE_CHANGE_COUPON.
                moneyedCoupon.putExtra("from","1");
                startActivityForResult(moneyedCoupon,REQUEST_CODE_CHANGE_COUPON);
                break;
            case R.id.tv_ensure:
                //添加礼品项
                costPoint = gift_need_integral_et.getText().toString().trim();
                // Empty point input stops the save before any request is made.
                if (TextUtils.isEmpty(costPoint)) {
                    UITools.makeToast("请输入需要积分", this);
                    return;
                }
                // An unset or "0" validity falls back to 15 days, the same default initView shows.
                if (TextUtils.isEmpty(validTime) || "0".equals(validTime)) {
                    validTime = "15";
                }
                int costPointInt = Integer.parseInt(costPoint);
                // The cost must be at least 1; for example "0" shows the toast and nothing is
                // sent.
                if (costPointInt < 1) {
                    UITools.makeToast("所需积分必须大于0", this);
                    return;

                }
                //保存服务器
                showBaseDialog("正在添加...");
                HashMap<String, String> addRequest = new HashMap<>();
                addRequest.put("deadlineDay", validTime);
                addRequest.put("consumePoint", costPoint);
                // Sends the current limit string, where "0" means unlimited.
                addRequest.put("giftCount", limitNum);
                // Add mode posts against the activity id; any other mode updates the existing gift
                // by giftId.
                if ("0".equals(from) || "1".equals(from)) {
                    //从礼品活动进入的
                    addRequest.put("marketWapId", activityId);
                    IntegralHttpRequest.addPointGift(addRequest, addGiftListener);
                } else {
                    // 从编辑页进入的
                    addRequest.put("giftId", giftId);
                    IntegralHttpRequest.updatePointGift(addRequest, addGiftListener);
                }
                break;
            case R.id.valid_period_layout:
            case R.id.valid_period_tv:
                View contentView = LayoutInflater.from(this).inflate(R.layout.activity_add_coupon_gift, null);
                final PeriodSettingPopupWindow popupWindow = PeriodSettingPopupWindow.getInstance(this, 30, new MyAutoCompleteEditText.PopupChoseListener() {
                    @Override
                    public void onSelect(String choseText) {
                        // The chosen text becomes validTime, which the next save sends as
                        // deadlineDay.
                        validTime = choseText;
                        valid_period_tv.setText("收到券后" + choseText + "天有效");
                    }
                });
                popupWindow.showPopupWindow(contentView);
                // Dims the screen behind the popup; the dismiss listener restores full opacity.
                popupWindow.backgroundAlpha(0.6f); //0.0-1.0
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//添加pop窗口关闭事件
                    @Override
                    public void onDismiss() {
                        popupWindow.backgroundAlpha(1f);
                    }
                });
                break;
            case R.id.add_limit_num_tv:
                // 追加份数
                new InputNumDialog(this, new CommonListener<Integer>() {
                    @Override
                    public void response(Integer addCount) {
                        // Adds to the current limit, e.g. limitNum "20" plus addCount 5 gives
                        // "25"; a total of "0" is shown as unlimited.
                        Integer temp = Integer.parseInt(limitNum);
                        temp += addCount;
                        limitNum = temp + "";
                        if ("0".equals(limitNum)) {
                            limit_num_tv.setText("不限量");
                        } else {
                            limit_num_tv.setText("限量" + limitNum + "份");
                        }
                    }
                }, limitNum).show();

                break;
            case R.id.gift_num_layout:
            case R.id.limit_num_tv:
                // 设置礼品份数
                Intent intentNum = new Intent(this, AddGiftNumActivity.class);
                // Passes the current limit to the count screen; its new value comes back under
                // REQUEST_CODE_LIMIT_NUM.
                intentNum.putExtra("limitNum", limitNum);
                startActivityForResult(intentNum, REQUEST_CODE_LIMIT_NUM);
                break;

        }
    }

    public void initListener() {
        // "00" means success and moves to SettingGiftsActivity, "-1" shows a generic failure
        // (worded as an edit failure when from is "1" or "2"), and any other string is shown as
        // the server's message.
        addGiftListener = new CommonListener<String>() {
            @Override
            public void response(String result) {
                dismissBaseDialog();
                if ("00".equals(result)) {
                    startActivity(new Intent(AddCouponGiftActivity.this, SettingGiftsActivity.class));
                    // Closes this screen so going back does not return to the saved form.
                    finish();
                } else if ("-1".equals(result)) {
                    String tempWarn = "添加礼物失败";
                    if("1".equals(from)||"2".equals(from)){
                        tempWarn = "修改礼物失败";
                    }
                    UITools.makeToast(tempWarn+",服务器错误",AddCouponGiftActivity.this);
                } else {
                    UITools.makeToast(result,AddCouponGiftActivity.this);
                }

            }
        };

    }

    /**
     * 功能描述：初始化视图 <br>
     */
    public void initView() {
        setTitle("设置礼品");
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);

        // from is read first because later branches choose titles, ids and controls by it.
        from = getIntent().getStringExtra("from");
        if("2".equals(from)){
            setTitle("编辑礼品");
        }
        wap = getIntent().getParcelableExtra("wap");

        if (wap != null) {
            // Remaining gifts are the limit minus those exchanged, e.g. 50 - 12 = 38; shown only
            // in edit mode with a limit.
            int remaining = wap.getLimitNum() - wap.getExchangeNum();
            remainingGift = remaining+"";
            // Coupon condition and amount are in cents; exact division by 100 always terminates,
            // e.g. 5000 gives "50".
            BigDecimal bigDecimalC = new BigDecimal(wap.getCondition());
            // An empty coupon amount is treated as "0".
            String moneyCouponDetail = TextUtils.isEmpty(wap.getCounponDetail()) ? "0" : wap.getCounponDetail();
            BigDecimal bigDecimalM = new BigDecimal(moneyCouponDetail);
            moneyCoupon = bigDecimalM.divide(new BigDecimal(100)).toString();
            costMoney = bigDecimalC.divide(new BigDecimal(100)).toString();
            activityId = TextUtils.isEmpty(wap.getActivityId()) ? "" : wap.getActivityId();
            endTime = TextUtils.isEmpty(wap.getEndTime()) ? "" : wap.getEndTime();
            limitNum = wap.getLimitNum() + "";
            giftName = TextUtils.isEmpty(wap.getTitle()) ? "" : wap.getTitle();
            validTime = wap.getDeadlineDay() + "";
            gift_need_integral_et.setText(TextUtils.isEmpty(wap.getConsumePoint()) ? "" : wap.getConsumePoint());
        }

        //截取掉时间
        if (!TextUtils.isEmpty(endTime) && endTime.length() > 11) {
            show_valid_period_tv.setText("有效期至" + endTime.substring(0, 11));
        } else {
            show_valid_period_tv.setText("有效期至" + endTime);
        }

        // A deadline of 0 shows the 15-day default, matching the fallback used on save.
        if (wap.getDeadlineDay() != 0) {
            valid_period_tv.setText("收到券后" + wap.getDeadlineDay() + "天有效");
        } else {
            valid_period_tv.setText("收到券后" + 15 + "天有效");
        }

        // The slash and label appear only when the label is not empty.
        if (!TextUtils.isEmpty(getShowLimitStr(wap))) {
            money_coupon_limit_tv.setText("/" + getShowLimitStr(wap));
        }

        // In modes "1" and "2" both ids come from the coupon's own id, replacing the activity id
        // read above.
        if ("1".equals(from) || "2".equals(from)) {
            giftId = TextUtils.isEmpty(wap.getId()) ? "" : wap.getId();
            activityId = TextUtils.isEmpty(wap.getId()) ? "" : wap.getId();
        }


        // A limit of 0 is shown as 不限量, anything else as its count.
        if(Integer.parseInt(limitNum)==0){
            limit_num_tv.setText("不限量");
        }else {
            limit_num_tv.setText("限量" + limitNum + "份");
        }

        // In edit mode with a limit, the count can only grow through the add link, so the screen
        // that sets an absolute count is disabled.
        if("2".equals(from)&&!"0".equals(limitNum)){
            add_limit_num_layout.setVisibility(View.VISIBLE);
            add_limit_num_tv.setText(Html.fromHtml("<u>追加份数</u>"));
            remaining_gifts_tv.setText("剩余"+remainingGift+"份");
            gift_num_layout.setEnabled(false);
            limit_num_tv.setEnabled(false);
        }else{
            add_limit_num_layout.setVisibility(View.GONE);
            gift_num_layout.setEnabled(true);
            limit_num_tv.setEnabled(true);
        }

        money_count_tv.setText(moneyCoupon);
        money_coupon_name_tv.setText("满" + costMoney + "元可用");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled return leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LIMIT_NUM:
                    // The count screen's value replaces the limit, with "0" shown as unlimited.
                    limitNum = data.getStringExtra("limitNum");
                    if("0".equals(limitNum)){
                        limit_num_tv.setText("不限量");
                    }else {
                        limit_num_tv.setText("限量" + limitNum + "份");
                    }
                    break;
                case REQUEST_CODE_CHANGE_COUPON:
                    //选择抵用券返回
                    wap = data.getParcelableExtra("wap");
                    if (wap != null) {
                        String moneyCouponDetail = TextUtils.isEmpty(wap.getCounponDetail()) ? "0" : wap.getCounponDetail();
                        // Here cents become yuan by exact division, e.g. "1250" gives "12.5".
                        moneyCoupon = new BigDecimal(moneyCouponDetail).divide(new BigDecimal(100)).toString();
                        costMoney = new BigDecimal(wap.getCondition()).divide(new BigDecimal(100)).toString();
                        // The new coupon's activity id replaces the old one for the next add
                        // request.
                        activityId = TextUtils.isEmpty(wap.getActivityId()) ? "" : wap.getActivityId();
                        if (wap.getDeadlineDay() != 0) {
                            show_valid_period_tv.setText("有效期至" + wap.getDeadlineDay());
                        }
                    }
                    money_count_tv.setText(moneyCoupon);
                    money_coupon_name_tv.setText("满" + costMoney + "元可用");
                    money_coupon_limit_tv.setText("/" + getShowLimitStr(wap));
                    // After the coupon is changed outside add mode, from is set to "2", so the next
                    // save sends an update with giftId; add mode ("0") keeps sending an add.
                    if (!"0".equals(from)) {
                        from = "2";
                    }
            }
        }
    }

    /**
     * Builds the usage label: timeType 0, 1 or 2 gives all day, lunch only or dinner only, and the
     * weekend and holiday flags use 0 for not usable. For example timeType 1, weekend 0, holiday 1
     * gives "仅午餐可用/周末不可用". When both flags are 1 nothing is appended.
     */
    private String getShowLimitStr(PublishWapInfos.WapListBean info) {
        StringBuffer stringBuffer = new StringBuffer();
        if (info.getTimeType() == 0) {
            stringBuffer.append("全天可用");
        } else if (info.getTimeType() == 1) {
            stringBuffer.append("仅午餐可用");
        } else if (info.getTimeType() == 2) {
            stringBuffer.append("仅晚餐可用");
        }
        int isWeekendUse = info.getIsWeekendUse();
        int isHolidayUse = info.getIsHolidayUse();
        if (isWeekendUse == 0 && isHolidayUse == 0) {
            stringBuffer.append("/周末、法定节假日不可用");
        } else if (isWeekendUse == 0 && isHolidayUse == 1) {
            stringBuffer.append("/周末不可用");
        } else if (isWeekendUse == 1 && isHolidayUse == 0) {
            stringBuffer.append("/法定节假日不可用");
        }

        return stringBuffer.toString();
    }
}
