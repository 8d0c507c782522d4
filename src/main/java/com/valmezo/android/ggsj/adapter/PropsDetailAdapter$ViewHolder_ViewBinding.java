/*
 * Binds the five views of one PropsDetailAdapter row holder by id and type when constructed, and
 * nulls them again in unbind, which may run only once.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PropsDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as cleared.
     */
    private PropsDetailAdapter.ViewHolder target;

    @UiThread
    public PropsDetailAdapter$ViewHolder_ViewBinding(PropsDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the row or the view is not of the
        // requested class, and the message names the field.
        target.tvPropName = Utils.findRequiredViewAsType(source, R.id.tv_prop_name, "field 'tvPropName'", TextView.class);
        target.tvPropDelete = Utils.findRequiredViewAsType(source, R.id.tv_prop_delete, "field 'tvPropDelete'", ImageView.class);
        target.propCheckbox = Utils.findRequiredViewAsType(source, R.id.prop_checkbox, "field 'propCheckbox'", ImageView.class);
        target.addPropTv = Utils.findRequiredViewAsType(source, R.id.add_prop_tv, "field 'addPropTv'", TextView.class);
        target.addNewProp = Utils.findRequiredViewAsType(source, R.id.add_new_prop, "field 'addNewProp'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PropsDetailAdapter.ViewHolder target = this.target;
        // Target is nulled before the fields are, so a repeated unbind fails here rather than
        // clearing a holder twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPropName = null;
        target.tvPropDelete = null;
        target.propCheckbox = null;
        target.addPropTv = null;
        target.addNewProp = null;
    }
}
