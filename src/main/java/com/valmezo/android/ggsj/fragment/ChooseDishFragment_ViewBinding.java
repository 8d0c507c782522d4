/*
 * Binds the discount dish fragment's views by id into the fragment's fields, and hooks four
 * clickable views to its handlers with debounced click listeners. The constructor needs the
 * inflated layout root, and it throws if any required id is missing or has the wrong type. unbind
 * undoes this: it nulls the fields and detaches the listeners. It may run only once, because it
 * clears target first, so a second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj.fragment;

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

public class ChooseDishFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the bound views; it is null once unbind has run, and that null is
     * how a repeated unbind is detected.
     */
    private ChooseDishFragment target;

    /**
     * The four click-wired views are kept here, apart from the fragment's typed fields, so unbind
     * can still remove their listeners after those fields are set to null.
     */
    private View rlOpenView;
    private View imgShoppingCartView;
    private View rlBottomView;
    private View btnChosenDoneView;


    @UiThread
    public ChooseDishFragment_ViewBinding(final ChooseDishFragment target, View source) {
        this.target = target;


        View view;
        // findRequiredView throws when the id is absent from source, and puts this description
        // string in the error message.
        view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onClick'");
        target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
        rlOpenView = view;
        // DebouncingOnClickListener ignores further clicks until the main loop re-enables it, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // rlOpen, imgShoppingCart and rlBottom all call the same onClick, which must tell
                // them apart by the view passed in.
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
        target.orginalTotal = Utils.findRequiredViewAsType(source, R.id.original_total_price, "field 'orginalTotal'", TextView.class);
        target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
        // rlBg is bound as a plain View with no cast, so the layout may use any view type for it.
        target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
        view = Utils.findRequiredView(source, R.id.btn_chosen_done, "field 'btn_chosen_done' and method 'confirm'");
        target.btn_chosen_done = Utils.castView(view, R.id.btn_chosen_done, "field 'btn_chosen_done'", Button.class);
        btnChosenDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // confirm takes no argument, so the clicked view is dropped.
                target.confirm();
            }
        });
        target.txtWeighTips = Utils.findRequiredViewAsType(source, R.id.txt_weigh_tips, "field 'txtWeighTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is cleared before anything else, so a
        // second call fails fast instead of clearing twice.
        ChooseDishFragment target = this.target;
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

        // Removing the listeners stops the views from holding the anonymous listeners, which keep
        // a reference to the fragment.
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
