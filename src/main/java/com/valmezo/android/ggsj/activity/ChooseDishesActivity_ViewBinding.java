/*
 * Connects a ChooseDishesActivity to its dish-picking layout. The constructor finds each view by
 * id, writes it into the activity's fields, and installs debounced click listeners. Three views
 * forward their clicks to onClick with the clicked view, while the done button calls confirm with
 * no argument. unbind nulls the fields and detaches the four listeners, and it may only be called
 * once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

public class ChooseDishesActivity_ViewBinding implements Unbinder {
    private ChooseDishesActivity target;

    /**
     * Views that received listeners, kept so unbind can detach them.
     */
    private View rlOpenView;
    private View imgShoppingCartView;
    private View rlBottomView;
    private View btnChosenDoneView;

    @UiThread
    public ChooseDishesActivity_ViewBinding(ChooseDishesActivity target) {
        // Delegates with the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseDishesActivity_ViewBinding(final ChooseDishesActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing view's exception
        // message says which binding failed.
        view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onClick'");
        target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
        rlOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // rlOpen, imgShoppingCart and rlBottom all call onClick, so that method has to
                // branch on the passed view.
                target.onClick(p0);
            }
        });
        target.pagerDishes = Utils.findRequiredViewAsType(source, R.id.pager_dishes, "field 'pagerDishes'", ViewPager.class);
        target.flMiddle = Utils.findRequiredViewAsType(source, R.id.fl_middle, "field 'flMiddle'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.img_shopping_cart, "field 'imgShoppingCart' and method 'onClick'");
        target.imgShoppingCart = Utils.castView(view, R.id.img_shopping_cart, "field 'imgShoppingCart'", ImageView.class);
        imgShoppingCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onClick'");
        target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        rlBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
        // The field name and the resource id are spelled differently here, so when editing the
        // layout, search by the id rather than by the field name.
        target.orginalTotal = Utils.findRequiredViewAsType(source, R.id.original_total_price, "field 'orginalTotal'", TextView.class);
        target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
        // rlBg is bound with no cast, so the activity field holds a plain View and any view type
        // may sit at this id.
        target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
        view = Utils.findRequiredView(source, R.id.btn_chosen_done, "field 'btn_chosen_done' and method 'confirm'");
        target.btn_chosen_done = Utils.castView(view, R.id.btn_chosen_done, "field 'btn_chosen_done'", Button.class);
        btnChosenDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // confirm takes no parameter, so the clicked view is discarded.
                target.confirm();
            }
        });
        target.txtWeighTips = Utils.findRequiredViewAsType(source, R.id.txt_weigh_tips, "field 'txtWeighTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseDishesActivity target = this.target;
        // A second unbind throws because the first one nulls this.target before clearing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlOpen = null;
        target.pagerDishes = null;
        target.flMiddle = null;
        target.imgShoppingCart = null;
        target.rlBottom = null;
        target.indicator = null;
        target.rlTop = null;
        target.totalPrice = null;
        target.orginalTotal = null;
        target.rlImg = null;
        target.rlBg = null;
        target.btn_chosen_done = null;
        target.txtWeighTips = null;

        // Listener removal covers only the four views stored above; none of the other bound views
        // had listeners set.
        rlOpenView.setOnClickListener(null);
        rlOpenView = null;
        imgShoppingCartView.setOnClickListener(null);
        imgShoppingCartView = null;
        rlBottomView.setOnClickListener(null);
        rlBottomView = null;
        btnChosenDoneView.setOnClickListener(null);
        btnChosenDoneView = null;
    }
}
