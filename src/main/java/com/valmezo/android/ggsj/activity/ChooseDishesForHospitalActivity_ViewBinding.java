/*
 * Connects a ChooseDishesForHospitalActivity to its layout. The constructor finds each view by id,
 * stores most of them in the activity's fields, and attaches debounced listeners that route five
 * views' clicks to onViewClicked. Two title views get a listener but no activity field, so this
 * object holds the only reference to them. unbind clears the nineteen activity fields, detaches
 * all five listeners, and throws if it is called a second time.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

public class ChooseDishesForHospitalActivity_ViewBinding implements Unbinder {
    private ChooseDishesForHospitalActivity target;

    /**
     * Every view with a listener is kept here. For titleTxtView and titleRightImgView this is the
     * only stored reference, since the activity has no field for them.
     */
    private View rlOpenView;
    private View btnChosenDoneView;
    private View rlDepartmentView;
    private View titleTxtView;
    private View titleRightImgView;

    @UiThread
    public ChooseDishesForHospitalActivity_ViewBinding(ChooseDishesForHospitalActivity target) {
        // Delegates with the window's decor view as the search root for all ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseDishesForHospitalActivity_ViewBinding(final ChooseDishesForHospitalActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted description if the id is missing or the
        // view is not a PagerSlidingTabStrip, so binding fails fast when the layout doesn't match.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
        view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onViewClicked'");
        target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
        rlOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.pagerDishes = Utils.findRequiredViewAsType(source, R.id.pager_dishes, "field 'pagerDishes'", ViewPager.class);
        target.flMiddle = Utils.findRequiredViewAsType(source, R.id.fl_middle, "field 'flMiddle'", FrameLayout.class);
        // Unlike in ChooseDishesActivity_ViewBinding, the cart image here gets no listener and is
        // bound as a field only.
        target.imgShoppingCart = Utils.findRequiredViewAsType(source, R.id.img_shopping_cart, "field 'imgShoppingCart'", ImageView.class);
        target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
        target.originalTotalPrice = Utils.findRequiredViewAsType(source, R.id.original_total_price, "field 'originalTotalPrice'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.txtWeighTips = Utils.findRequiredViewAsType(source, R.id.txt_weigh_tips, "field 'txtWeighTips'", TextView.class);
        // The done button shares onViewClicked with the other four views, so that method must
        // distinguish them by the view it receives.
        view = Utils.findRequiredView(source, R.id.btn_chosen_done, "field 'btnChosenDone' and method 'onViewClicked'");
        target.btnChosenDone = Utils.castView(view, R.id.btn_chosen_done, "field 'btnChosenDone'", Button.class);
        btnChosenDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        // rlBg is bound without a cast, so its activity field holds a plain View.
        target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        // rlDepartment is both stored in a field and made clickable, through the same
        // lookup-then-cast sequence as rlOpen.
        view = Utils.findRequiredView(source, R.id.rl_department, "field 'rlDepartment' and method 'onViewClicked'");
        target.rlDepartment = Utils.castView(view, R.id.rl_department, "field 'rlDepartment'", RelativeLayout.class);
        rlDepartmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtDepartment = Utils.findRequiredViewAsType(source, R.id.txt_department, "field 'txtDepartment'", TextView.class);
        target.nullRsultTxt = Utils.findRequiredViewAsType(source, R.id.null_result_txt, "field 'nullRsultTxt'", TextView.class);
        // The description has no field part because nothing in the activity stores this view; only
        // the listener binds it.
        view = Utils.findRequiredView(source, R.id.title_txt, "method 'onViewClicked'");
        titleTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same listener-only binding as the title text, again routed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.title_right_img, "method 'onViewClicked'");
        titleRightImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseDishesForHospitalActivity target = this.target;
        // The first unbind nulls this.target, so any repeat call throws here before touching the
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the activity's fields are nulled here; the two title views never had fields, so
        // they are handled only with the listeners below.
        target.indicator = null;
        target.rlOpen = null;
        target.rlTop = null;
        target.pagerDishes = null;
        target.flMiddle = null;
        target.imgShoppingCart = null;
        target.rlImg = null;
        target.totalPrice = null;
        target.originalTotalPrice = null;
        target.llPrice = null;
        target.txtWeighTips = null;
        target.btnChosenDone = null;
        target.rlBottom = null;
        target.rlBg = null;
        target.llRoot = null;
        target.llNoData = null;
        target.rlDepartment = null;
        target.txtDepartment = null;
        target.nullRsultTxt = null;

        // Detaching each listener removes the views' references to the anonymous listeners, which
        // capture the activity.
        rlOpenView.setOnClickListener(null);
        rlOpenView = null;
        btnChosenDoneView.setOnClickListener(null);
        btnChosenDoneView = null;
        rlDepartmentView.setOnClickListener(null);
        rlDepartmentView = null;
        titleTxtView.setOnClickListener(null);
        titleTxtView = null;
        titleRightImgView.setOnClickListener(null);
        titleRightImgView = null;
    }
}
