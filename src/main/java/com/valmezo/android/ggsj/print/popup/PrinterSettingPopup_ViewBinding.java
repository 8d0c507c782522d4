/*
 * Connects PrinterSettingPopup to its inflated view. The constructor looks up the connect-all
 * container and attaches debounced click listeners. The connect and change rows forward to
 * onBtnClicked, and the dismiss area forwards to dismissPopup. The clicked views are kept in
 * fields so that unbind can detach their listeners and drop every reference.
 */
package com.valmezo.android.ggsj.print.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PrinterSettingPopup_ViewBinding implements Unbinder {
    private PrinterSettingPopup target;

    private View view2131297545;
    private View view2131297536;
    private View view2131298219;

    @UiThread
    public PrinterSettingPopup_ViewBinding(final PrinterSettingPopup target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if an id is absent from source, so the layout must contain all
        // four ids.
        target.ll_connect_all = Utils.findRequiredViewAsType(source, R.id.ll_connect_all, "field 'll_connect_all'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_connect, "method 'onBtnClicked'");
        view2131297545 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap reaches onBtnClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change, "method 'onBtnClicked'");
        view2131297536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_dismiss, "method 'dismissPopup'");
        view2131298219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissPopup();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first call clears target.
        PrinterSettingPopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the popup's field and the three listeners leaves the views holding no reference
        // to the popup.
        target.ll_connect_all = null;

        view2131297545.setOnClickListener(null);
        view2131297545 = null;
        view2131297536.setOnClickListener(null);
        view2131297536 = null;
        view2131298219.setOnClickListener(null);
        view2131298219 = null;
    }
}
