/*
 * Lets staff set a new payable amount for an order passed in through the intent, then sends that
 * amount to the server. initData fills the order header and dish list from the OrderInfo extra and
 * starts fetchCommonDistances, whose callback fills up to four discount buttons plus a 抹零 slot.
 * Discount clicks, the 抹零 click and the rounding toggle each rewrite tvInputCash from the order
 * total, sharing currentSelectDiscount, isRounding and isDeleteSmallPrice. The keyboard's ensure
 * button calls response, which posts the amount and opens the success screen on return code 00; an
 * OK result from the common-discount screen refetches and redraws the buttons.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.KeyBoardView;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.OrderDetailAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DiscountInfo;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Serves as the click listener for the title-bar button and the rounding row, and as the
 * keyboard's ensure listener through response.
 */
public class ChangePriceActivity extends BaseActivity implements View.OnClickListener, CommonListener {

    /**
     * Request code for SetupCommonDiscountActivity; onActivityResult does not compare it and
     * refetches on any RESULT_OK.
     */
    public static final int SETUP_COMMON_DISTANCE = 100;
    /**
     * Tag given to whichever slot becomes 抹零, so discount can tell it apart from a slot whose tag
     * is a discount string.
     */
    public static final String DELETE_SMALL_PRICE_TAG = "delete_small_price_tag";

    @BindView(R.id.tv_delete_small_price)
    TextView tvDeleteSmallPrice;
    @BindView(R.id.tv_ren_min_bi)
    TextView tvRenMinBi;
    //是否取整 图标
    @BindView(R.id.iv_rounding)
    ImageView ivRounding;
    //订单数据
    private OrderInfo orderInfo;
    @BindView(R.id.tv_order_original_price)
    TextView tvOrderOriginalPrice;
    //输入实收现金部分
    @BindView(R.id.tv_input_cash)
    MoneyEditText tvInputCash;
    //输入实收现金部分整体区域
    @BindView(R.id.ll_input_price)
    LinearLayout llInputPrice;
    //输入面板
    @BindView(R.id.keyboardview)
    KeyBoardView keyboardview;
    //折扣选项
    @BindView(R.id.tv_discount_one)
    TextView tvDiscountOne;
    @BindView(R.id.ll_costomer)
    LinearLayout llCostomer;
    @BindView(R.id.tv_discount_two)
    TextView tvDiscountTwo;
    @BindView(R.id.tv_discount_three)
    TextView tvDiscountThree;
    @BindView(R.id.tv_discount_four)
    TextView tvDiscountFour;

    @BindView(R.id.tv_desk)
    TextView tvDesk;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_customer_info)
    TextView tvCustomerInfo;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.order_details_dish_list)
    NoScrollListView orderDetailsDishList;
    @BindView(R.id.order_lay)
    LinearLayout orderLay;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Value is in 折 units: calculatePrice multiplies it by 0.1, so "10" leaves the total unchanged
     * and "9.5" gives 95% of it.
     */
    private String currentSelectDiscount = "10";//默认不打折
    private boolean isRounding = false;//是否保留整数 默认不保留
    /**
     * Set by the 抹零 button and cleared by any discount button; the rounding toggle reads it to
     * choose between recomputing from the discount or from the 抹零 amount.
     */
    private boolean isDeleteSmallPrice = false;//是否抹零点击动作
    @BindView(R.id.ll_Rounding)
    LinearLayout llRounding;
    /**
     * Discounts shown on the buttons: the server list when the fetch returned non-null, otherwise
     * getDefaultDistance.
     */
    private ArrayList<DiscountInfo> mDiscount;
    /**
     * True only when the last fetch returned a list; onClick then passes mDiscount to the setup
     * screen, otherwise null.
     */
    private boolean isFetchDiscountSuc;

    /**
     * Uses the application context, and the "orderInfo" key must match the one read in initData.
     */
    public static Intent newIntent(OrderInfo orderInfo) {
        Intent intent = new Intent(GlobalContext.getInstance(), ChangePriceActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_price);
        // Binding must come before initView and initData, which both use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // A missing extra leaves the header and price views at their layout defaults, but the
        // discount fetch still runs.
        orderInfo = getIntent().getParcelableExtra("orderInfo");
        if (orderInfo != null) {
            tvOrderOriginalPrice.setText(OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));
            // The input starts at the full total with the cursor at the end, so keyboard input is
            // added after it.
            tvInputCash.setText(OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));
            tvInputCash.setSelection(tvInputCash.getText().toString().length());
            String desk = OrderHelpUtils.getDesk(orderInfo.getDeskType(), orderInfo.getDeskNo());
            if (!TextUtils.isEmpty(desk)) {
                tvDesk.setText(desk);
                tvDesk.setVisibility(View.VISIBLE);
            } else {
                tvDesk.setVisibility(View.GONE);
            }
            tvOrderNo.setText("订单号：" + orderInfo.getOrderNo());
            String userPhone = CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
            String userName = OrderHelpUtils.getMemberUserInfo(orderInfo.getUserName(), orderInfo.getGender(), orderInfo.getUserPhone());
            // Trimming makes the string empty when both name and phone come back empty, which
            // hides the customer row below.
            String userInfo = String.format("%s %s", userName, userPhone).trim();
            if(!TextUtils.isEmpty(userInfo)) {
                llCostomer.setVisibility(View.VISIBLE);
                tvCustomerInfo.setText(userInfo);
                if (!TextUtils.isEmpty(orderInfo.getLevelName())){
                    tvMember.setVisibility(View.VISIBLE);
                    tvMember.setText(orderInfo.getLevelName());
                }
            } else {
                llCostomer.setVisibility(View.GONE);
            }
            OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(this);
            orderDetailAdapter.setData(orderInfo.getDishList());
            orderDetailsDishList.setFocusable(false);
            orderDetailsDishList.setAdapter(orderDetailAdapter);
        }
        fetchCommonDistances();
    }

    private void initView() {
        setTitle("修改价格");
        tv_ensure.setText("设置常用折扣");
        tv_ensure.setPadding(0,0,0,0);
        tv_ensure.setOnClickListener(this);
        tv_ensure.setVisibility(View.VISIBLE);

        // Input then goes through keyboardview, which starts hidden and is shown by
        // clickEditTextArea.
        CommonUtils.NotUseSimulationKeyboard(this, tvInputCash);
        keyboardview.setKeyboardVisible(false);
        keyboardview.setInputEditText(tvInputCash);
        keyboardview.setEnsureBtnListener(this);
        keyboardview.setVisibility(View.VISIBLE);
        llRounding.setOnClickListener(this);
        // Touching the scroll area hides the custom keyboard unless CommonUtils.isFastClick()
        // returns true; returning false lets the ScrollView still scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!CommonUtils.isFastClick()){
                    keyboardview.setKeyboardVisibleAnim(false);
                }
                return false;
            }
        });
    }

    private void fetchCommonDistances() {
        // Each call replaces mDiscount and redraws the buttons when the callback arrives, so it
        // can be repeated after the setup screen returns.
        MemberHttpRequest.getCommonDistance(this, new CommonRequestListener<ArrayList<DiscountInfo>>() {
            @Override
            public void response(ArrayList<DiscountInfo> discountInfos) {
                // A null list counts as a failed fetch; an empty list counts as success and leaves
                // no discount buttons, so the first slot shows 抹零.
                isFetchDiscountSuc = discountInfos != null;
                if (isFetchDiscountSuc) {
                    mDiscount = discountInfos;//true
                } else {
                    mDiscount = getDefaultDistance();//false
                }
                initDistanceView();
            }
        });
    }

    /**
     * 设置默认的折扣
     */
    private ArrayList<DiscountInfo> getDefaultDistance(){
        // The fallback holds four used discounts, enough to fill every discount slot, so 抹零 lands
        // on tvDeleteSmallPrice.
        ArrayList<DiscountInfo> defaultDistance = new ArrayList<>();
        DiscountInfo info = new DiscountInfo();
        info.setDiscount("9.5");
        info.setIsUsed(1);
        defaultDistance.add(info);

        DiscountInfo info1 = new DiscountInfo();
        info1.setDiscount("9.0");
        info1.setIsUsed(1);
        defaultDistance.add(info1);

        DiscountInfo info2 = new DiscountInfo();
        info2.setDiscount("8.5");
        info2.setIsUsed(1);
        defaultDistance.add(info2);

        DiscountInfo info3 = new DiscountInfo();
        info3.setDiscount("8");
        info3.setIsUsed(1);
        defaultDistance.add(info3);
         return defaultDistance;
    }

    private void initDistanceView() {
        // Five slots in display order; the fifth gives 抹零 a place even when four discounts are
        // shown.
        List<TextView> discountView = new ArrayList<>();
        discountView.add(tvDiscountOne);
        discountView.add(tvDiscountTwo);
        discountView.add(tvDiscountThree);
        discountView.add(tvDiscountFour);
        discountView.add(tvDeleteSmallPrice);

        // Collects up to four discounts whose isUsed is 1, in list order; unused entries are
        // skipped and do not count toward the limit.
        Queue<String> discount = new ArrayDeque<>();
        int limitCount = 4;
        for (DiscountInfo discountInfo : mDiscount) {
            if (discountInfo.getIsUsed() != 1) {
                continue;
            }
            discount.add(discountInfo.getDiscount());
            if (discount.size() == limitCount) {
                break;//只取前几个
            }
        }

        // The first slot without a discount becomes 抹零 and later slots are hidden. With two used
        // discounts, slots one and two show them, slot three shows 抹零, and slots four and five go
        // INVISIBLE, keeping their space.
        boolean hasSetDeleteSmallPrice = false;
        for (TextView textView: discountView) {
            String discoutStr = discount.poll();
            if (discoutStr != null) {
                textView.setVisibility(View.VISIBLE);
                // The tag holds the raw discount string that calculatePrice later parses, so it
                // must be a number BigDecimal accepts.
                textView.setText(discoutStr + "折");
                textView.setTag(discoutStr);
            } else {
                if (!hasSetDeleteSmallPrice) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("抹零");
                    textView.setTag(DELETE_SMALL_PRICE_TAG);
                    hasSetDeleteSmallPrice = true;
                } else {
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 设置金额到输入框
     *
     * @param calculateDecimal
     */
    private void setPrice(BigDecimal calculateDecimal) {
        // Writes the plain string of the value and moves the cursor to the end; the scale chosen
        // by Rounding decides whether decimals appear.
        tvInputCash.setText(calculateDecimal.toString());
        tvInputCash.setSelection(tvInputCash.getText().toString().length());
    }

    /**
     * 是否保留整数
     *
     * @param calculateDecimal
     * @return
     */
    private BigDecimal Rounding(BigDecimal calculateDecimal) {
        // Both branches truncate rather than round: 115.659 becomes 115.65, or 115 when isRounding
        // is set.
        if (isRounding) {
            calculateDecimal = calculateDecimal.setScale(0, BigDecimal.ROUND_DOWN);
        } else {
            calculateDecimal = calculateDecimal.setScale(2, BigDecimal.ROUND_DOWN);
        }
        return calculateDecimal;
    }


    /**
     * 根据折扣计算金额
     *
     * @return
     */
    private BigDecimal calculatePrice() {
        // new BigDecimal(0.1) takes the exact binary value of the double, so the product carries
        // many decimal places; callers pass the result through Rounding before showing it.
        BigDecimal discountDecimal = new BigDecimal(currentSelectDiscount).multiply(new BigDecimal(0.1));

        // The formatted total text must parse as a decimal. For a total of 128.50 and discount "9"
        // the product is about 115.65, shown as 115.65, or 115 after Rounding with rounding on.
        BigDecimal calculateDecimal = new BigDecimal(OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));
        calculateDecimal = calculateDecimal.multiply(discountDecimal);
        return calculateDecimal;
    }

    @OnClick({R.id.tv_discount_one, R.id.tv_discount_two, R.id.tv_discount_three, R.id.tv_discount_four, R.id.tv_delete_small_price})
    public void discount(View v) {
        // Until the first fetch callback fills the slots their tags are null, so clicks do
        // nothing.
        if (v.getTag() == null) {
            return;
        }
        String discountTag = (String)v.getTag();
        if (DELETE_SMALL_PRICE_TAG.equals(discountTag)) {
            deleteSmallPrice();
        } else {
            keyboardview.setKeyboardVisibleAnim(false);
            // Choosing a discount leaves 抹零 mode but keeps isRounding, so a later rounding toggle
            // recomputes from this discount.
            isDeleteSmallPrice = false;
            currentSelectDiscount = (String) v.getTag();
            setPrice(Rounding(calculatePrice()));
        }
    }

    @OnClick({R.id.ll_input_price, R.id.tv_ren_min_bi, R.id.tv_input_cash})
    void clickEditTextArea(View v) {
        // Tapping the amount, the currency sign or the surrounding row shows the custom keyboard.
        keyboardview.setKeyboardVisibleAnim(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure:
                // Passes the list only when it came from the server, so the setup screen gets null
                // while the defaults are showing.
                startActivityForResult(SetupCommonDiscountActivity.newIntent(isFetchDiscountSuc ? mDiscount:null), SETUP_COMMON_DISTANCE);
                break;
            case R.id.ll_Rounding:
                keyboardview.setKeyboardVisibleAnim(false);
                // Toggling recomputes at once from the order total, replacing any amount typed
                // into tvInputCash.
                isRounding = !isRounding;
                if (isRounding) {
                    ivRounding.setImageResource(R.mipmap.icon_yes);
                } else {
                    ivRounding.setImageResource(R.mipmap.icon_no);
                }
                if (!isDeleteSmallPrice) {
                    setPrice(Rounding(calculatePrice()));
                } else {
                    // In 抹零 mode the units digit of the integer part is dropped: for 128.50, 128 %
                    // 10 is 8, leaving 120.50, shown as 120 with rounding on or 120.50 with it
                    // off.
                    BigDecimal bigDecimal = new BigDecimal(OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));
                    int yu = bigDecimal.intValue() % 10;
                    setPrice(Rounding(bigDecimal.subtract(new BigDecimal(yu))));
                }
                break;
        }

    }

    /**
     * 抹零
     */
    private void deleteSmallPrice() {
        // 抹零 switches rounding on as well, so the rounding icon shows selected afterwards.
        keyboardview.setKeyboardVisibleAnim(false);
        this.isDeleteSmallPrice = true;
        if (!isRounding) {
            isRounding = true;
            ivRounding.setImageResource(R.mipmap.icon_yes);
        }

        // Truncates the total to whole units, then integer division drops the last digit: 128.50
        // becomes 128, then 120.
        int finalPrice = Rounding(new BigDecimal(OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()))).intValue();
        tvInputCash.setText(finalPrice / 10 * 10 + "");
        tvInputCash.setSelection(tvInputCash.getText().toString().length());
    }


    /**
     * Ensure-button callback registered in initView; it expects the amount as a decimal string,
     * and null only shows a toast.
     */
    @Override
    public void response(Object o) {
        if (o == null) {
            UITools.Toast("价格不能为空");
            return;
        }
        // Rounding after multiplying by 100, rather than casting, keeps 1.15 at 115 fen even
        // though the double product is 114.99999999999999; a non-numeric string makes
        // Double.valueOf throw.
        String grantPriceStr = (String)o;
        // 授权定额金额（分）
        int grantPrice = (int) Math.round(Double.valueOf(grantPriceStr) * 100);//分

        LogUtils.e(getClass().getSimpleName(), String.format("开始改价(分)：%s", grantPrice));

        // The dialog stays up until the request callback dismisses it on every outcome; the
        // request carries the new amount and the original total, both in fen.
        showBaseDialog("正在获取信息，请稍候...");
        // 更新授权状态
        OrderHttpRequest.updateGrantStatus(orderInfo.getOrderId(),
                                            "2",
                                            String.valueOf(grantPrice),
                                            null,
                                            orderInfo.getSummaryPriceByFen(),
                                            orderInfo.getUserPhone(),
                                            String.valueOf(false),
                new CommonRequestListener() {
                    @Override
                    public void response(Object o) {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo)o;
                            // Only 00 opens the success screen with the entered string and closes
                            // this one; codes 03, 04 and 05 get specific messages, any other code
                            // or a null reply a generic failure, and the screen stays open for
                            // another try.
                            if ("00".equals(baseInfo.getReturnCode())) { //操作成功
                                UITools.Toast("操作成功");
                                startActivity(ChangePriceSuccessActivity.newIntent(grantPriceStr, orderInfo.getUserPhone(), orderInfo.isMemberUser()));
                                finish();
                            } else if ("03".equals(baseInfo.getReturnCode())) {
                                UITools.Toast("操作失败，订单状态异常");
                            } else if ("04".equals(baseInfo.getReturnCode())) {
                                UITools.Toast("操作失败，订单已支付");
                            } else if ("05".equals(baseInfo.getReturnCode())) {
                                UITools.Toast("操作失败，订单已取消");
                            } else {
                                UITools.Toast("操作失败");
                            }
                        } else {
                            UITools.Toast("操作失败");
                        }
                        dismissBaseDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches on any OK result, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            fetchCommonDistances();
        }
    }
}
