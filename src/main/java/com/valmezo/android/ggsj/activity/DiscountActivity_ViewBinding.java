/*
 * Connects DiscountActivity's six view fields to the views with matching ids, found under either
 * the window's decor view or a given root. Each lookup through Utils.findRequiredViewAsType checks
 * that the view exists and has the expected type, naming the field in its error. unbind clears the
 * target reference and all six fields.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DiscountActivity_ViewBinding implements Unbinder {
    private DiscountActivity target;

    @UiThread
    public DiscountActivity_ViewBinding(DiscountActivity target) {
        // Uses the activity's whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscountActivity_ViewBinding(DiscountActivity target, View source) {
        this.target = target;

        target.tvOrderDiscount = Utils.findRequiredViewAsType(source, R.id.tv_order_discount, "field 'tvOrderDiscount'", TextView.class);
        target.tvTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_title_hint, "field 'tvTitleHint'", TextView.class);
        target.cbDiscount = Utils.findRequiredViewAsType(source, R.id.cb_discount, "field 'cbDiscount'", CheckBox.class);
        target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
        target.tvNoDiscount = Utils.findRequiredViewAsType(source, R.id.tv_no_discount, "field 'tvNoDiscount'", TextView.class);
        target.llAddDiscount = Utils.findRequiredViewAsType(source, R.id.ll_add_discount, "field 'llAddDiscount'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscountActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOrderDiscount = null;
        target.tvTitleHint = null;
        target.cbDiscount = null;
        target.llDiscount = null;
        target.tvNoDiscount = null;
        target.llAddDiscount = null;
    }
}
