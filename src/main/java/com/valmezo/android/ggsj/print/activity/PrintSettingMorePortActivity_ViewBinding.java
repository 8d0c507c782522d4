/*
 * Connects PrintSettingMorePortActivity to the views in its layout: each view is looked up by
 * resource id, cast to the activity field's type and assigned to that field, and click handlers
 * are attached that call methods on the activity. The constructor does all lookups and wiring in
 * one pass, and unbind later undoes it. Views that received a listener are also kept in this
 * object's own fields, so unbind can detach those listeners after the activity's fields are gone.
 * Construct it once on the UI thread after the layout is in place, and call unbind no more than
 * once.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

/**
 * The activity is held until unbind, and its non-null value marks the binding as still active.
 */
public class PrintSettingMorePortActivity_ViewBinding implements Unbinder {
    private PrintSettingMorePortActivity target;

    /**
     * Only views that got a click listener are kept here, because unbind needs them to detach
     * listeners. Views bound to a field alone are reached through the activity instead.
     */
    private View merchantAllPrintLayView;
    private View autoPrintCustomCbView;
    private View autoPrintKitchenCbView;
    private View kitchenSizeTvView;
    private View kitchenFormatTvView;
    private View unprintCountTvView;
    private View addPrinterView;

    @UiThread
    public PrintSettingMorePortActivity_ViewBinding(PrintSettingMorePortActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrintSettingMorePortActivity_ViewBinding(final PrintSettingMorePortActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is used only in the exception message if the id is missing or the
        // view's class does not match.
        view = Utils.findRequiredView(source, R.id.ll_merchant_all_print, "field 'merchantAllPrintLay' and method 'onMerchantAllPrinterClicked'");
        target.merchantAllPrintLay = Utils.castView(view, R.id.ll_merchant_all_print, "field 'merchantAllPrintLay'", RelativeLayout.class);
        merchantAllPrintLayView = view;
        // The debouncing listener drops a second click that arrives before the main thread has
        // handled the previous one, across all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMerchantAllPrinterClicked();
            }
        });
        // The checkbox gets a click listener, not a checked-change listener, so the handler runs
        // only on user taps (after the box has toggled itself), not on setChecked from code.
        view = Utils.findRequiredView(source, R.id.cb_auto_print_custom, "field 'autoPrintCustomCb' and method 'onAutoPrintCustomChecked'");
        target.autoPrintCustomCb = Utils.castView(view, R.id.cb_auto_print_custom, "field 'autoPrintCustomCb'", CheckBox.class);
        autoPrintCustomCbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAutoPrintCustomChecked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_auto_print_kitchen, "field 'autoPrintKitchenCb' and method 'onAutoPrintKitchenChecked'");
        target.autoPrintKitchenCb = Utils.castView(view, R.id.cb_auto_print_kitchen, "field 'autoPrintKitchenCb'", CheckBox.class);
        autoPrintKitchenCbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAutoPrintKitchenChecked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kitchen_size, "field 'kitchenSizeTv' and method 'kitchenTextSizeClicked'");
        target.kitchenSizeTv = Utils.castView(view, R.id.tv_kitchen_size, "field 'kitchenSizeTv'", TextView.class);
        kitchenSizeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.kitchenTextSizeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kitchen_format, "field 'kitchenFormatTv' and method 'kitchenFormatClicked'");
        target.kitchenFormatTv = Utils.castView(view, R.id.tv_kitchen_format, "field 'kitchenFormatTv'", TextView.class);
        kitchenFormatTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.kitchenFormatClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_unprint_count, "field 'unprintCountTv' and method 'onPrintFailedClicked'");
        target.unprintCountTv = Utils.castView(view, R.id.tv_unprint_count, "field 'unprintCountTv'", TextView.class);
        unprintCountTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrintFailedClicked();
            }
        });
        // These views bind only to fields and have no listener, so no private reference is kept
        // for them.
        target.printerLv = Utils.findRequiredViewAsType(source, R.id.list_printer, "field 'printerLv'", NoScrollListView.class);
        target.addLay = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'addLay'", LinearLayout.class);
        target.addOtherRl = Utils.findRequiredViewAsType(source, R.id.rl_add_other, "field 'addOtherRl'", RelativeLayout.class);
        target.auto_print_kitchen_tv = Utils.findRequiredViewAsType(source, R.id.auto_print_kitchen_tv, "field 'auto_print_kitchen_tv'", TextView.class);
        target.kitchen_sign_tv = Utils.findRequiredViewAsType(source, R.id.kitchen_sign_tv, "field 'kitchen_sign_tv'", TextView.class);
        target.kitchen_size_tv = Utils.findRequiredViewAsType(source, R.id.kitchen_size_tv, "field 'kitchen_size_tv'", TextView.class);
        target.iv_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'iv_right_arrow'", ImageView.class);
        target.llNeworder = Utils.findRequiredViewAsType(source, R.id.ll_neworder, "field 'llNeworder'", LinearLayout.class);
        // This view has a handler but no activity field; it is stored here only so unbind can
        // clear its listener.
        view = Utils.findRequiredView(source, R.id.ll_add_printer, "method 'onAddPrinterClicked'");
        addPrinterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddPrinterClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before anything else, so a second unbind call finds null and throws
        // instead of clearing twice.
        PrintSettingMorePortActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.merchantAllPrintLay = null;
        target.autoPrintCustomCb = null;
        target.autoPrintKitchenCb = null;
        target.kitchenSizeTv = null;
        target.kitchenFormatTv = null;
        target.unprintCountTv = null;
        target.printerLv = null;
        target.addLay = null;
        target.addOtherRl = null;
        target.auto_print_kitchen_tv = null;
        target.kitchen_sign_tv = null;
        target.kitchen_size_tv = null;
        target.iv_right_arrow = null;
        target.llNeworder = null;

        // Each anonymous listener captures the activity, so removing it stops the views from
        // keeping the activity reachable after unbind.
        merchantAllPrintLayView.setOnClickListener(null);
        merchantAllPrintLayView = null;
        autoPrintCustomCbView.setOnClickListener(null);
        autoPrintCustomCbView = null;
        autoPrintKitchenCbView.setOnClickListener(null);
        autoPrintKitchenCbView = null;
        kitchenSizeTvView.setOnClickListener(null);
        kitchenSizeTvView = null;
        kitchenFormatTvView.setOnClickListener(null);
        kitchenFormatTvView = null;
        unprintCountTvView.setOnClickListener(null);
        unprintCountTvView = null;
        addPrinterView.setOnClickListener(null);
        addPrinterView = null;
    }
}
