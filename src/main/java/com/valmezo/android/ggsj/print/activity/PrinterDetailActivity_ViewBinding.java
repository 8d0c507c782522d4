/*
 * Binds PrinterDetailActivity's fields to views in its layout and routes clicks to the activity's
 * handler methods. Each required view is found by id and cast, and a missing id or wrong type
 * throws during construction. Views that received a debouncing click listener are kept in private
 * fields, so unbind can remove the listeners later. Two separate views, the printer image and the
 * status text, both lead to the same handler. Create the binding once the layout is set, and
 * unbind at most once.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PrinterDetailActivity_ViewBinding implements Unbinder {
    /**
     * This reference is non-null only while the binding is active, and unbind relies on that to
     * detect a repeated call.
     */
    private PrinterDetailActivity target;

    /**
     * One field per view that has a click listener, ten in all, including two views with no
     * matching activity field.
     */
    private View printerImvView;
    private View printerStatusTvView;
    private View printTestBTView;
    private View kitchenCountTvView;
    private View kitchenTypeTvView;
    private View customCountTvView;
    private View paperTvView;
    private View deleteTvView;
    private View ensureView;
    private View backImgView;

    @UiThread
    public PrinterDetailActivity_ViewBinding(PrinterDetailActivity target) {
        // Searches from the window's decor view, so setContentView must have run first, or the
        // first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrinterDetailActivity_ViewBinding(final PrinterDetailActivity target, View source) {
        this.target = target;

        View view;
        // Field-only bindings use findRequiredViewAsType, which finds and casts in one call and
        // keeps no extra reference here.
        target.llKCount = Utils.findRequiredViewAsType(source, R.id.ll_kCount, "field 'llKCount'", LinearLayout.class);
        target.llCCount = Utils.findRequiredViewAsType(source, R.id.ll_cCount, "field 'llCCount'", LinearLayout.class);
        target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'deviceNameTv'", TextView.class);
        // The image and the status text below both call onSettingClick, and each is stored
        // separately so both listeners can be removed.
        view = Utils.findRequiredView(source, R.id.im_printer, "field 'printerImv' and method 'onSettingClick'");
        target.printerImv = Utils.castView(view, R.id.im_printer, "field 'printerImv'", ImageView.class);
        printerImvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_printer_status, "field 'printerStatusTv' and method 'onSettingClick'");
        target.printerStatusTv = Utils.castView(view, R.id.tv_printer_status, "field 'printerStatusTv'", TextView.class);
        printerStatusTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_print_test, "field 'printTestBT' and method 'onPrintTestClick'");
        // The view is cast to TextView, so any TextView subclass in the layout, such as a Button,
        // passes the cast.
        target.printTestBT = Utils.castView(view, R.id.bt_print_test, "field 'printTestBT'", TextView.class);
        printTestBTView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrintTestClick();
            }
        });
        // The id tv_edit_name is cast to EditText, so the layout view must be an EditText or the
        // cast fails here.
        target.editNameET = Utils.findRequiredViewAsType(source, R.id.tv_edit_name, "field 'editNameET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_kitchen_count, "field 'kitchenCountTv' and method 'onSelectKitchenCountClick'");
        target.kitchenCountTv = Utils.castView(view, R.id.tv_kitchen_count, "field 'kitchenCountTv'", TextView.class);
        kitchenCountTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectKitchenCountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kitchen_type, "field 'kitchenTypeTv' and method 'onSelectKitchenTypeClick'");
        target.kitchenTypeTv = Utils.castView(view, R.id.tv_kitchen_type, "field 'kitchenTypeTv'", TextView.class);
        kitchenTypeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectKitchenTypeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_custom_count, "field 'customCountTv' and method 'onSelectCustomCountClick'");
        target.customCountTv = Utils.castView(view, R.id.tv_custom_count, "field 'customCountTv'", TextView.class);
        customCountTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectCustomCountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_paper, "field 'paperTv' and method 'onSelectPaper'");
        target.paperTv = Utils.castView(view, R.id.tv_paper, "field 'paperTv'", TextView.class);
        paperTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectPaper();
            }
        });
        // A debounced tap on the delete text calls deletePrinter directly, with no extra step in
        // this binding.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'deleteTv' and method 'deletePrinter'");
        target.deleteTv = Utils.castView(view, R.id.tv_delete, "field 'deleteTv'", TextView.class);
        deleteTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deletePrinter();
            }
        });
        target.kitchen_type_tv = Utils.findRequiredViewAsType(source, R.id.kitchen_type_tv, "field 'kitchen_type_tv'", TextView.class);
        target.kitchen_label_tv = Utils.findRequiredViewAsType(source, R.id.kitchen_label_tv, "field 'kitchen_label_tv'", TextView.class);
        // The save and back views have handlers but no activity fields; their only references live
        // in this object, for use by unbind.
        view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onSaveClick'");
        ensureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onBackClick'");
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local and clears the field first, so a repeated unbind throws
        // instead of dereferencing freed views.
        PrinterDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to views that belong to the torn-down
        // layout.
        target.llKCount = null;
        target.llCCount = null;
        target.deviceNameTv = null;
        target.printerImv = null;
        target.printerStatusTv = null;
        target.printTestBT = null;
        target.editNameET = null;
        target.kitchenCountTv = null;
        target.kitchenTypeTv = null;
        target.customCountTv = null;
        target.paperTv = null;
        target.deleteTv = null;
        target.kitchen_type_tv = null;
        target.kitchen_label_tv = null;

        // Clearing each listener releases the anonymous handler, which captures the activity, so
        // the views no longer keep it alive.
        printerImvView.setOnClickListener(null);
        printerImvView = null;
        printerStatusTvView.setOnClickListener(null);
        printerStatusTvView = null;
        printTestBTView.setOnClickListener(null);
        printTestBTView = null;
        kitchenCountTvView.setOnClickListener(null);
        kitchenCountTvView = null;
        kitchenTypeTvView.setOnClickListener(null);
        kitchenTypeTvView = null;
        customCountTvView.setOnClickListener(null);
        customCountTvView = null;
        paperTvView.setOnClickListener(null);
        paperTvView = null;
        deleteTvView.setOnClickListener(null);
        deleteTvView = null;
        ensureView.setOnClickListener(null);
        ensureView = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
