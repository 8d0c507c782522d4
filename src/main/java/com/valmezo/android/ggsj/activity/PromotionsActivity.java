/*
 * Menu screen of four promotion buttons whose look and availability depend on the logged-in
 * merchant's trade id and merchant type, read through LoginValueUtils. onCreate inflates the
 * layout, binds the views through ButterKnife, then sets up the buttons once through
 * setViewAccordingToMerchantType, which needs the views already bound. Clicks reach onClick
 * through the generated binding. onClick builds an Intent for the chosen screen, or shows a toast
 * when no Intent was built.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

public class PromotionsActivity extends BaseActivity implements View.OnClickListener {
    private Context mCtx;
    private LoginValueUtils mLoginValueUtils;

    @BindView(R.id.return_coupon)
    ImageButton returnCoupon;
    @BindView(R.id.order_dish)
    ImageButton orderDish;
    @BindView(R.id.pay_in_store)
    ImageButton payInStore;
    @BindView(R.id.move_txt_ad)
    ImageButton moveTxtAd;
    @BindView(R.id.letecom_merchant_warn_lay)
    LinearLayout letecom_merchant_warn_lay;
    @BindView(R.id.second_layout)
    LinearLayout second_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = this;
        setContentView(R.layout.activity_promotions);

        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        mLoginValueUtils = new LoginValueUtils();
        setTitle("优惠活动");
        setViewAccordingToMerchantType();
    }

    @Override
    @OnClick({R.id.return_coupon, R.id.order_dish, R.id.pay_in_store, R.id.move_txt_ad})
    public void onClick(View view) {
        // Stays null for the return-coupon button when the right is missing; any branch that
        // leaves it null ends in the toast at the bottom.
        Intent i = null;
        switch (view.getId()) {
            case R.id.return_coupon:
                if (!mLoginValueUtils.getHasReturnCouponRight()) {
                    UITools.makeToast("未开通返券权限", mCtx);
                } else {
                    i = new Intent(this, SettingReturnCouponPlansActivity.class);
                    // Boss logins get from=boss, so the plans screen receives that extra.
                    if(mLoginValueUtils.getBossLogin().equals("1")){
                        i.putExtra("from","boss");
                    }
                }
                break;
            case R.id.order_dish:
                i = new Intent(this, DiscountActivity.class);
                // From this button, the DiscountActivity type extra is 3 for trade id "15" and 0
                // otherwise; the pay-in-store button always sends 1.
                if ("15".equals(mLoginValueUtils.getTradeId())){
                    i.putExtra("type", 3);
                }else {
                    i.putExtra("type", 0);
                }
                break;
            case R.id.pay_in_store:
                i = new Intent(this, DiscountActivity.class);
                i.putExtra("type", 1);
                break;
            case R.id.move_txt_ad:
                i = new Intent(this, RollingTextAdActivity.class);
                break;
        }

        if (i != null) {
            startActivity(i);
        } else {
            UITools.makeToast("暂未开放", mCtx);
        }
    }

    public void setViewAccordingToMerchantType(){
        // Trade id "15" takes precedence: the shop-mode view is used and the merchant type is
        // never read.
        if ("15".equals(mLoginValueUtils.getTradeId())){
            setShopModeMerchantView();
        }else {
            String merchantType = mLoginValueUtils.getMerchantType();
            // An empty or null merchant type gets the full view and "10" gets the locked view. Any
            // other unlisted, non-empty value keeps the layout's own images and enabled states.
            if (!TextUtils.isEmpty(merchantType)) {
                switch (merchantType) {
                    case "00":
                    case "11":
                    case "01":
                        setPlusMerchantView();
                        break;
                    case ("10"):
                        // Shows the warning row, swaps each button to its no_permission image and
                        // disables all four, so their clicks no longer reach onClick.
                        letecom_merchant_warn_lay.setVisibility(View.VISIBLE);
                        returnCoupon.setImageResource(R.mipmap.no_permission_return_coupon_activity);
                        orderDish.setImageResource(R.mipmap.no_permission_order_dish_discount);
                        payInStore.setImageResource(R.mipmap.no_permission_pay_in_store_discount);
                        moveTxtAd.setImageResource(R.mipmap.no_permission_cyclometer_counter_ad);
                        returnCoupon.setEnabled(false);
                        orderDish.setEnabled(false);
                        payInStore.setEnabled(false);
                        moveTxtAd.setEnabled(false);
                        break;
                }
            }else
                setPlusMerchantView();
        }

    }

    /**
     * Hides the warning row, restores all four buttons' normal images and enables them, undoing
     * the locked state.
     */
    public void setPlusMerchantView(){
        letecom_merchant_warn_lay.setVisibility(View.GONE);
        returnCoupon.setImageResource(R.mipmap.return_coupon_activity);
        orderDish.setImageResource(R.mipmap.order_dish_discount);
        payInStore.setImageResource(R.mipmap.pay_in_store_discount);
        moveTxtAd.setImageResource(R.mipmap.cyclometer_counter_ad);
        returnCoupon.setEnabled(true);
        orderDish.setEnabled(true);
        payInStore.setEnabled(true);
        moveTxtAd.setEnabled(true);
    }

    /**
     * Swaps only the order-dish image and hides the pay-in-store button, the rolling-ad button and
     * the second row; it leaves the warning row and enabled states alone.
     */
    public void setShopModeMerchantView() {
        orderDish.setImageResource(R.mipmap.ico_delivery_coupon);
        payInStore.setVisibility(View.GONE);
        moveTxtAd.setVisibility(View.GONE);
        second_layout.setVisibility(View.GONE);
    }
}
