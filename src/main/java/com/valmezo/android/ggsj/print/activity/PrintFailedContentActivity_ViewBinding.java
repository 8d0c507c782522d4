/*
 * Binds the two views used by PrintFailedContentActivity, the failed-print list and the
 * empty-state layout, by id onto the activity's fields, and clears them again in unbind.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class PrintFailedContentActivity_ViewBinding implements Unbinder {
    private   PrintFailedContentActivity target;

    @UiThread
    public PrintFailedContentActivity_ViewBinding(PrintFailedContentActivity target) {
        // Uses the window's decor view as the search root, so both ids are found anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrintFailedContentActivity_ViewBinding(PrintFailedContentActivity target, View source) {
        this.target = target;

        target.lv_print_failed = Utils.findRequiredViewAsType(source, R.id.lv_print_failed, "field 'lv_print_failed'", NoScrollListView.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrintFailedContentActivity target = this.target;
        // unbind works only once; a second call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_print_failed = null;
        target.ll_no_data = null;
    }
}
