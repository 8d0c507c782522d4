/*
 * Connects CashDetailActivity's @BindView fields to their views; ButterKnife.bind locates and uses
 * this class. Each field is looked up by id under the source view and cast to its declared type,
 * and Utils.findRequiredViewAsType throws when a view is missing or has another type, naming the
 * field in the message. unbind nulls every field and the target reference, so calling it a second
 * time throws IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class CashDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private CashDetailActivity target;

    /**
     * Must run on the main thread, since it reads the activity's view tree.
     */
    @UiThread
    public CashDetailActivity_ViewBinding(CashDetailActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashDetailActivity_ViewBinding(CashDetailActivity target, View source) {
        this.target = target;

        // The quoted string is used only in the error message when the lookup fails.
        target.staff_message_tv = Utils.findRequiredViewAsType(source, R.id.staff_message_tv, "field 'staff_message_tv'", TextView.class);
        target.login_time_tv = Utils.findRequiredViewAsType(source, R.id.login_time_tv, "field 'login_time_tv'", TextView.class);
        target.duration_tv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'duration_tv'", TextView.class);
        target.cash_num_tv = Utils.findRequiredViewAsType(source, R.id.cash_num_tv, "field 'cash_num_tv'", TextView.class);
        target.cash_money_tv = Utils.findRequiredViewAsType(source, R.id.cash_money_tv, "field 'cash_money_tv'", TextView.class);
        target.cash_money_decimal_tv = Utils.findRequiredViewAsType(source, R.id.cash_money_decimal_tv, "field 'cash_money_decimal_tv'", TextView.class);
        target.cash_money_rv = Utils.findRequiredViewAsType(source, R.id.cash_money_rv, "field 'cash_money_rv'", RecyclerView.class);
        target.refund_count_tv = Utils.findRequiredViewAsType(source, R.id.refund_count_tv, "field 'refund_count_tv'", TextView.class);
        target.refund_money_tv = Utils.findRequiredViewAsType(source, R.id.refund_money_tv, "field 'refund_money_tv'", TextView.class);
        target.refund_money_decimal_tv = Utils.findRequiredViewAsType(source, R.id.refund_money_decimal_tv, "field 'refund_money_decimal_tv'", TextView.class);
        target.refund_money_rv = Utils.findRequiredViewAsType(source, R.id.refund_money_rv, "field 'refund_money_rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared before the fields are nulled, so a failing or repeated
        // call never touches the fields twice; the activity must not use these views afterwards.
        CashDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.staff_message_tv = null;
        target.login_time_tv = null;
        target.duration_tv = null;
        target.cash_num_tv = null;
        target.cash_money_tv = null;
        target.cash_money_decimal_tv = null;
        target.cash_money_rv = null;
        target.refund_count_tv = null;
        target.refund_money_tv = null;
        target.refund_money_decimal_tv = null;
        target.refund_money_rv = null;
    }
}
