/*
 * Connects ChangePriceActivity's annotated fields and click methods to the views of its layout.
 * The constructor looks up each id in the source view, casts it to the field type and assigns it;
 * the five discount slots forward clicks to discount and the three amount-area views to
 * clickEditTextArea through debouncing listeners. Clickable views are also kept in this object so
 * unbind can detach their listeners after clearing the activity fields.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.KeyBoardView;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.ui.MoneyEditText;

/**
 * ButterKnife.bind in the activity creates this binding and returns it as the Unbinder.
 */
public class ChangePriceActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private ChangePriceActivity target;

    /**
     * Each of these is kept only so unbind can remove the click listener set in the constructor.
     */
    private View tvRenMinBiView;
    private View tvInputCashView;
    private View llInputPriceView;
    private View tvDiscountOneView;
    private View tvDiscountTwoView;
    private View tvDiscountThreeView;
    private View tvDiscountFourView;
    private View tvDeleteSmallPriceView;


    @UiThread
    public ChangePriceActivity_ViewBinding(ChangePriceActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePriceActivity_ViewBinding(final ChangePriceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field from the description string.
        target.tvOrderOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_original_price, "field 'tvOrderOriginalPrice'", TextView.class);
        target.ivRounding = Utils.findRequiredViewAsType(source, R.id.iv_rounding, "field 'ivRounding'", ImageView.class);
        // Bound without a listener here; the activity attaches its own click listener to the
        // rounding row in initView.
        target.llRounding = Utils.findRequiredViewAsType(source, R.id.ll_Rounding, "field 'llRounding'", LinearLayout.class);
        // Views that are both fields and click sources are looked up once, cast, stored locally
        // and given a listener.
        View view = Utils.findRequiredView(source, R.id.tv_ren_min_bi, "field 'tvRenMinBi' and method 'clickEditTextArea'");
        target.tvRenMinBi = Utils.castView(view, R.id.tv_ren_min_bi, "field 'tvRenMinBi'", TextView.class);
        tvRenMinBiView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs,
        // across all such listeners, so a quick double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditTextArea(p0);
            }
        });

        // Tapping the amount field itself opens the custom keyboard through the same handler.
        view = Utils.findRequiredView(source, R.id.tv_input_cash, "field 'tvInputCash' and method 'clickEditTextArea'");
        target.tvInputCash = Utils.castView(view, R.id.tv_input_cash, "field 'tvInputCash'", MoneyEditText.class);
        tvInputCashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditTextArea(p0);
            }
        });


        // The row around the amount also opens the keyboard, so taps beside the text still work.
        view = Utils.findRequiredView(source, R.id.ll_input_price, "field 'llInputPrice' and method 'clickEditTextArea'");
        target.llInputPrice = Utils.castView(view, R.id.ll_input_price, "field 'llInputPrice'", LinearLayout.class);
        llInputPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditTextArea(p0);
            }
        });


        // Each discount slot forwards to discount, which acts on the tag set by initDistanceView
        // rather than on the view id.
        view = Utils.findRequiredView(source, R.id.tv_discount_one, "field 'tvDiscountOne' and method 'discount'");
        target.tvDiscountOne = Utils.castView(view, R.id.tv_discount_one, "field 'tvDiscountOne'", TextView.class);
        tvDiscountOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.discount(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_discount_two, "field 'tvDiscountTwo' and method 'discount'");
        target.tvDiscountTwo = Utils.castView(view, R.id.tv_discount_two, "field 'tvDiscountTwo'", TextView.class);
        tvDiscountTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.discount(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_discount_three, "field 'tvDiscountThree' and method 'discount'");
        target.tvDiscountThree = Utils.castView(view, R.id.tv_discount_three, "field 'tvDiscountThree'", TextView.class);
        tvDiscountThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.discount(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_discount_four, "field 'tvDiscountFour' and method 'discount'");
        target.tvDiscountFour = Utils.castView(view, R.id.tv_discount_four, "field 'tvDiscountFour'", TextView.class);
        tvDiscountFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.discount(p0);
            }
        });


        // Whether this slot acts as a discount or as 抹零 depends only on its tag.
        view = Utils.findRequiredView(source, R.id.tv_delete_small_price, "field 'tvDeleteSmallPrice' and method 'discount'");
        target.tvDeleteSmallPrice = Utils.castView(view, R.id.tv_delete_small_price, "field 'tvDeleteSmallPrice'", TextView.class);
        tvDeleteSmallPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.discount(p0);
            }
        });


        // The remaining display-only views are bound without listeners.
        target.tvDesk = Utils.findRequiredViewAsType(source, R.id.tv_desk, "field 'tvDesk'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvCustomerInfo = Utils.findRequiredViewAsType(source, R.id.tv_customer_info, "field 'tvCustomerInfo'", TextView.class);
        target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
        target.orderDetailsDishList = Utils.findRequiredViewAsType(source, R.id.order_details_dish_list, "field 'orderDetailsDishList'", NoScrollListView.class);
        target.orderLay = Utils.findRequiredViewAsType(source, R.id.order_lay, "field 'orderLay'", LinearLayout.class);
        target.keyboardview = Utils.findRequiredViewAsType(source, R.id.keyboardview, "field 'keyboardview'", KeyBoardView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.llCostomer = Utils.findRequiredViewAsType(source, R.id.ll_costomer, "field 'llCostomer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChangePriceActivity target = this.target;
        // A second call throws instead of silently succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest so the check above catches any later call.
        this.target = null;

        // Nulling the fields drops the activity's references to the views of the discarded layout.
        target.tvOrderOriginalPrice = null;
        target.ivRounding = null;
        target.llRounding = null;
        target.tvRenMinBi = null;
        target.tvInputCash = null;
        target.llInputPrice = null;
        target.tvDiscountOne = null;
        target.tvDiscountTwo = null;
        target.tvDiscountThree = null;
        target.tvDiscountFour = null;
        target.tvDeleteSmallPrice = null;
        target.tvDesk = null;
        target.tvOrderNo = null;
        target.tvCustomerInfo = null;
        target.tvMember = null;
        target.orderDetailsDishList = null;
        target.orderLay = null;
        target.keyboardview = null;
        target.scrollView = null;
        target.llCostomer = null;

        // Detaches the listeners, each of which captures the activity, then drops the stored
        // views.
        tvRenMinBiView.setOnClickListener(null);
        tvRenMinBiView = null;
        tvInputCashView.setOnClickListener(null);
        tvInputCashView = null;
        llInputPriceView.setOnClickListener(null);
        llInputPriceView = null;
        tvDiscountOneView.setOnClickListener(null);
        tvDiscountOneView = null;
        tvDiscountTwoView.setOnClickListener(null);
        tvDiscountTwoView = null;
        tvDiscountThreeView.setOnClickListener(null);
        tvDiscountThreeView = null;
        tvDiscountFourView.setOnClickListener(null);
        tvDiscountFourView = null;
        tvDeleteSmallPriceView.setOnClickListener(null);
        tvDeleteSmallPriceView = null;

    }
}
