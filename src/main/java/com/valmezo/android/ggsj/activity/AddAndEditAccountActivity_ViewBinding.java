/*
 * Connects AddAndEditAccountActivity's fields and click handler to its layout views. The
 * constructor looks up each required view under source, assigns it to the target's field, and
 * attaches debouncing click listeners to delete_account_tv and tv_ensure that both call
 * target.onClick. unbind undoes this by clearing the fields and detaching both listeners. A second
 * call to unbind throws IllegalStateException because target is already null.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddAndEditAccountActivity_ViewBinding implements Unbinder {
    private AddAndEditAccountActivity target;

    /**
     * These hold the two clickable views so unbind can remove their listeners.
     */
    private View view2131296779;
    private View view2131298764;

    @UiThread
    public AddAndEditAccountActivity_ViewBinding(AddAndEditAccountActivity target) {
        // Uses the activity's decor view as the root, so every view in the content layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAndEditAccountActivity_ViewBinding(final AddAndEditAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
        target.account_et = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'account_et'", EditText.class);
        target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
        target.repeat_password_et = Utils.findRequiredViewAsType(source, R.id.repeat_password_et, "field 'repeat_password_et'", EditText.class);
        view = Utils.findRequiredView(source, R.id.delete_account_tv, "field 'delete_account_tv' and method 'onClick'");
        target.delete_account_tv = Utils.castView(view, R.id.delete_account_tv, "field 'delete_account_tv'", TextView.class);
        view2131296779 = view;
        // The debouncing listener drops a second click that arrives right after the first, which
        // limits duplicate delete dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_ensure only gets a listener here; its field is not assigned in this class.
        view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
        view2131298764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAndEditAccountActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name_et = null;
        target.account_et = null;
        target.password_et = null;
        target.repeat_password_et = null;
        target.delete_account_tv = null;

        // Removing the listeners stops the views from calling a target whose fields are now null.
        view2131296779.setOnClickListener(null);
        view2131296779 = null;
        view2131298764.setOnClickListener(null);
        view2131298764 = null;
    }
}
