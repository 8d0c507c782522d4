/*
 * Binds the six views of one PropsAdapter row holder by looking each one up by id in the inflated
 * row and casting it to its widget type, and nulls those fields again in unbind. The constructor
 * writes the holder's fields directly, so their names and types must match the ones used here.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PropsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private PropsAdapter.ViewHolder target;

    @UiThread
    public PropsAdapter$ViewHolder_ViewBinding(PropsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row has no view with this id or the view is of another class;
        // the quoted text names the field in that error.
        target.propName = Utils.findRequiredViewAsType(source, R.id.prop_name, "field 'propName'", TextView.class);
        target.etDishContent = Utils.findRequiredViewAsType(source, R.id.et_dish_content, "field 'etDishContent'", TextView.class);
        target.addNewProp = Utils.findRequiredViewAsType(source, R.id.add_new_prop, "field 'addNewProp'", LinearLayout.class);
        target.propImg = Utils.findRequiredViewAsType(source, R.id.prop_img, "field 'propImg'", ImageView.class);
        target.ivPropDelete = Utils.findRequiredViewAsType(source, R.id.iv_prop_delete, "field 'ivPropDelete'", ImageView.class);
        target.propLay = Utils.findRequiredViewAsType(source, R.id.prop_lay, "field 'propLay'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PropsAdapter.ViewHolder target = this.target;
        // Target is read and nulled before any field is cleared, so unbind works only once and a
        // repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.propName = null;
        target.etDishContent = null;
        target.addNewProp = null;
        target.propImg = null;
        target.ivPropDelete = null;
        target.propLay = null;
    }
}
