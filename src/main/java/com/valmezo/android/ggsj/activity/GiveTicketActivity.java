/*
 * Screen for setting up a gift-coupon rule, either a cash coupon or a discount coupon, that is
 * given to members on card opening or on their birthday. On create it reads the ticket type,
 * origin and add/edit mode from the intent, then either loads an existing MemberTicketInfo or
 * builds a new one with defaults. Click handlers change the coupon kind, the validity days and the
 * use conditions, all written into the shared ticketInfo. setLimitDetail renders the conditions as
 * text. next() checks the amounts and passes the rule on to ChooseMemberForTicketActivity, and
 * this screen closes when that flow returns RESULT_OK.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;
import com.valmezo.android.ggsj.popup.PeriodSettingPopupWindow;
import com.valmezo.android.ggsj.print.iterface.TextWatcher;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CommonUtils;

/**
 * 开卡赠券/生日赠券界面
 * 会员开卡时、生日开券规则设置
 */
public class GiveTicketActivity extends BaseActivity {
    /**
     * Request code for the use-condition editor; its result is read back into ticketInfo in
     * onActivityResult.
     */
    private static final int EDIT_USE_CONDITION_REQUEST = 201;
    /**
     * Request code for the member-choosing step; a RESULT_OK for it finishes this screen.
     */
    private static final int FINISH_EDIT = 202;

    @BindView(R.id.tv_open_card_notice)
    TextView tvOpenCardNotice;

    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.ll_cash_coupon)
    LinearLayout llCashCoupon;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.ll_discount_ticket)
    LinearLayout llDiscountTicket;
    @BindView(R.id.et_cash_coupon)
    MoneyEditText etCashCoupon;

    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.et_pay)
    MoneyEditText etPay;
    @BindView(R.id.tv_term_of_validity)
    TextView tvTermOfValidity;
    @BindView(R.id.ll_term_of_validity)
    LinearLayout llTermOfValidity;
    @BindView(R.id.tv_use_condition)
    TextView tvUseCondition;
    @BindView(R.id.ll_use_condition)
    LinearLayout llUseCondition;


    @BindView(R.id.tv_coupon_info)
    TextView tvCouponInfo;
    @BindView(R.id.tv_coupon_way)
    TextView tvCouponWay;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_coupon_limit)
    TextView tvCouponLimit;

    @BindView(R.id.sv_root)
    ScrollView svRoot;

    private int ticketType = 0;// 赠券类型 0 开卡赠券  1 生日赠券
    /**
     * Read from the intent and forwarded unchanged to the next activity in next().
     */
    private int from=0;
    private int type=0;//0-添加 1-编辑
    /**
     * The single rule object that every handler edits; it is parcelled into the next activity in
     * next().
     */
    private MemberTicketInfo ticketInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_ticket);
        ButterKnife.bind(this);
        tv_ensure.setText("下一步");
        tv_ensure.setVisibility(View.VISIBLE);
        ticketType = getIntent().getIntExtra("ticketType", 0);
        from=getIntent().getIntExtra("from",0);
        type=getIntent().getIntExtra("type",0);
        init();
    }

    private void init() {
        if (ticketType == 0) {
            setTitle("开卡赠券");
            tvOpenCardNotice.setText(getResources().getString(R.string.open_card_notice));
        } else {
            setTitle("生日赠券");
            tvOpenCardNotice.setText(getResources().getString(R.string.birthday_card_notice));
        }
        if(type==1){
            // Edit mode takes the rule passed in by the caller and pre-fills both amount fields
            // from it.
            ticketInfo = (MemberTicketInfo) getIntent().getParcelableExtra("ticketInfo");
            etCashCoupon.setText(ticketInfo.getDiscount());
            etPay.setText(ticketInfo.getCondition());
        }
        else {
            // Add mode defaults to a cash coupon valid 15 days, not shareable, usable on weekends
            // and holidays, with no meal-time limit.
            ticketInfo = new MemberTicketInfo();
            ticketInfo.setCouponRuleId(CommonUtils.getUUIDString());
            ticketInfo.setCouponType(1);
            ticketInfo.setDeadlineDay(15);
            ticketInfo.setIsShare(0);
            ticketInfo.setIsWeekendUse(1);
            ticketInfo.setIsHolidayUse(1);
            ticketInfo.setPrivilegeTimeType(0);
            ticketInfo.setUseLimitDetail(getResources().getString(R.string.use_coupon_notice));
        }
        // Sets up the coupon-kind UI and its input watcher before the validity and condition texts
        // are shown.
        initInfo(ticketInfo.getCouponType());
        etPay.addTextChangedListener(myTextWatcher1);
        tvTermOfValidity.setText("收到券后 " + ticketInfo.getDeadlineDay() + " 天内有效");
        setLimitDetail();
    }

    /**
     * Switches the labels, icons and input rules between cash coupon (1) and discount (2). Each
     * branch removes the other kind's watcher first, so only one watcher ever filters
     * etCashCoupon. Any other type value leaves the UI unchanged.
     */
    private void initInfo(int couponType) {
        if (couponType == 1) {
            iv1.setImageResource(R.mipmap.category_selected);
            iv2.setImageResource(R.mipmap.table_compartment_normal);
            tvCouponInfo.setText("代金券金额");
            tvCouponWay.setText("赠");
            tvCoupon.setText("元代金券");
            etCashCoupon.setHint("输入金额");
            etCashCoupon.setMAX_VALUE(100000);
            etCashCoupon.removeTextChangedListener(myTextWatcher2);
            etCashCoupon.addTextChangedListener(myTextWatcher3);
        } else if (couponType == 2) {
            iv2.setImageResource(R.mipmap.category_selected);
            iv1.setImageResource(R.mipmap.table_compartment_normal);
            tvCouponInfo.setText("折扣");
            tvCouponWay.setText("享");
            tvCoupon.setText("折");
            etCashCoupon.setHint("输入折扣");
            etCashCoupon.setMAX_VALUE(10);
            etCashCoupon.removeTextChangedListener(myTextWatcher3);
            etCashCoupon.addTextChangedListener(myTextWatcher2);
        }
    }

    /**
     * Keeps the spend threshold a whole number by cutting off everything from the dot, e.g. "12.5"
     * becomes "12". The setText call fires this watcher again, but the text then has no dot, so it
     * stops.
     */
    private TextWatcher myTextWatcher1 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                s = s.toString().subSequence(0, s.toString().indexOf("."));
                etPay.setText(s);
                etPay.setSelection(etPay.getText().length());
            }
        }

    };
    /**
     * Same whole-number cut as myTextWatcher1, applied to the cash coupon amount.
     */
    private TextWatcher myTextWatcher3 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                s = s.toString().subSequence(0, s.toString().indexOf("."));
                etCashCoupon.setText(s);
                etCashCoupon.setSelection(etCashCoupon.getText().length());
            }
        }

    };

    /**
     * Limits a discount to one decimal place, e.g. "8.55": 4 - 1 - 1 = 2 > 1, so it becomes
     * subSequence(0, 3) = "8.5". Text that contains "-" is left as typed.
     */
    private TextWatcher myTextWatcher2 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 1 && !s.toString().contains("-")) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                etCashCoupon.setText(s);
                etCashCoupon.setSelection(etCashCoupon.getText().length());
            }
        }
    };


    @OnClick(R.id.ll_cash_coupon)
    public void selectCashCoupon() {
        ticketInfo.setCouponType(1);
        initInfo(1);
        // Clears the old value because it was entered under the other kind's unit and limits;
        // initInfo runs first so the new watcher sees the cleared text.
        etCashCoupon.setText("");
    }


    @OnClick(R.id.ll_discount_ticket)
    public void selectDisCountTicket() {
        ticketInfo.setCouponType(2);
        initInfo(2);
        etCashCoupon.setText("");
    }

    @OnClick(R.id.ll_term_of_validity)
    public void setTermOfValidity() {
        // The popup starts at the current day count, and the chosen text is parsed as an integer
        // number of days.
        PeriodSettingPopupWindow popupWindow = PeriodSettingPopupWindow.getInstance(this, ticketInfo.getDeadlineDay(), new MyAutoCompleteEditText.PopupChoseListener() {
            @Override
            public void onSelect(String choseText) {
                ticketInfo.setDeadlineDay(Integer.valueOf(choseText));
                tvTermOfValidity.setText("收到券后 " + ticketInfo.getDeadlineDay() + " 天内有效");
            }
        });
        popupWindow.showPopupWindow(svRoot);
        // Dims the window behind the popup; the dismiss listener below restores full opacity.
        popupWindow.backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.backgroundAlpha(1.0f);

            }
        });
    }

    @OnClick(R.id.ll_use_condition)
    public void setUseCondition() {
        Intent intent = new Intent(GiveTicketActivity.this, ReturnCouponUseBondsActivity.class);
        intent.putExtra("content", tvUseCondition.getText().toString());
        // Packs the current sharing, weekend, holiday and meal-time flags for the editor. Only the
        // time type goes into UseTime, and the rest of its arguments are null.
        DiscountLimit discountLimit = new DiscountLimit(0, ticketInfo.getIsShare(), ticketInfo.getIsWeekendUse(), ticketInfo.getIsHolidayUse(), new DiscountLimit.UseTime(ticketInfo.getPrivilegeTimeType(), null, null, null));
        intent.putExtra("limit", discountLimit);
        intent.putExtra("from","GiveTicketActivity");
        startActivityForResult(intent, EDIT_USE_CONDITION_REQUEST);
    }

    @OnClick(R.id.tv_ensure)
    public void next() {
        // Validation runs in order: an empty amount is rejected first, then an amount equal to
        // "0". The message shown depends on the coupon kind.
        if(TextUtils.isEmpty(etCashCoupon.getMoney())){
            if( ticketInfo.getCouponType() == 1){
                UITools.Toast("请输入代金券金额");
            }else{
                UITools.Toast("请输入优惠折扣");
            }
            return;
        }
        if( etCashCoupon.getMoney().equals("0")){
            if( ticketInfo.getCouponType() == 1){
                UITools.Toast("请输入大于0的代金券金额");
            }else{
                UITools.Toast("请输入大于0的优惠折扣");
            }
            return;
        }
        // An empty threshold is stored as "0".
        if(TextUtils.isEmpty(etPay.getMoney())) {
            ticketInfo.setCondition("0");
        }else {
            String condition = etPay.getMoney();
            ticketInfo.setCondition(condition);
        }
        String discount = etCashCoupon.getMoney();
        ticketInfo.setDiscount(discount);

        Intent intent = new Intent(GlobalContext.getInstance(), ChooseMemberForTicketActivity.class);
        intent.putExtra("ticketInfo", ticketInfo);
        intent.putExtra("ticketType",ticketType);
        intent.putExtra("from",from);
        intent.putExtra("type",type);
        startActivityForResult(intent, FINISH_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling the editor keeps the earlier
        // conditions.
        if (resultCode == RESULT_OK) {
            if (requestCode == EDIT_USE_CONDITION_REQUEST) {
                // Copies the edited flags and description back into ticketInfo, then redraws the
                // summary.
                DiscountLimit discountLimit = data.getParcelableExtra("limit");
                ticketInfo.setIsShare(discountLimit.getIsShare());
                ticketInfo.setIsWeekendUse(discountLimit.getIsWeekendUse());
                ticketInfo.setIsHolidayUse(discountLimit.getIsHolidayUse());
                ticketInfo.setPrivilegeTimeType(discountLimit.getUseTime().getTimeType());
                ticketInfo.setUseLimitDetail(data.getStringExtra("content"));
                setLimitDetail();
            } else if (requestCode == FINISH_EDIT) {
                finish();
            }
        }
    }

    /**
     * Shows the description and builds a list of starred restriction lines, each ending in "\n".
     * The last newline is cut off before display. For example, isShare 0 with privilegeTimeType 2
     * gives two lines. When no restriction applies (shareable, time type 0, weekend and holiday
     * both allowed), the limit view is hidden.
     */
    private void setLimitDetail() {
        tvUseCondition.setText(ticketInfo.getUseLimitDetail());
        StringBuffer limit = new StringBuffer();
        if (ticketInfo.getIsShare() == 0) {
            limit.append("*不可与其他优惠同时使用" + "\n");
        }
        // Time types other than 1 and 2 add no line.
        if (ticketInfo.getPrivilegeTimeType() != 0) {
            if (ticketInfo.getPrivilegeTimeType() == 1) {
                limit.append("*优惠券仅午餐可用" + "\n");
            } else if (ticketInfo.getPrivilegeTimeType() == 2) {
                limit.append("*优惠券仅晚餐可用" + "\n");
            }
        }
        // Weekend and holiday flags are merged into one line when both are 0, and otherwise give
        // at most one line.
        if (ticketInfo.getIsWeekendUse() == 0 && ticketInfo.getIsHolidayUse() == 0) {
            limit.append("*周末、法定节假日不可用" + "\n");
        } else if (ticketInfo.getIsWeekendUse() == 0 && ticketInfo.getIsHolidayUse() != 0) {
            limit.append("*周末不可用" + "\n");
        } else if (ticketInfo.getIsWeekendUse() != 0 && ticketInfo.getIsHolidayUse() == 0) {
            limit.append("*法定节假日不可用" + "\n");
        }
        if (limit.length() > 0) {
            tvCouponLimit.setVisibility(View.VISIBLE);
            String limitText = limit.substring(0, limit.length() - 1);
            tvCouponLimit.setText(limitText);
        } else {
            tvCouponLimit.setVisibility(View.GONE);
        }
    }
}
