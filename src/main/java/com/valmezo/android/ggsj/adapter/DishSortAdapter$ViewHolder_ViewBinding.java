/*
 * Fills a DishSortAdapter.ViewHolder with six views looked up by id in a row layout and clears
 * them again in unbind. Each lookup casts to the declared type, so a missing id or a view of
 * another type fails at construction; unbind works once and then throws.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishSortAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; unbind sets it to null, and the check there rejects any later call.
     */
    private DishSortAdapter.ViewHolder target;

    @UiThread
    public DishSortAdapter$ViewHolder_ViewBinding(DishSortAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imgDish = Utils.findRequiredViewAsType(source, R.id.img_dish, "field 'imgDish'", ImageView.class);
        target.txtDishName = Utils.findRequiredViewAsType(source, R.id.txt_dish_name, "field 'txtDishName'", TextView.class);
        target.txtDishPrice = Utils.findRequiredViewAsType(source, R.id.txt_dish_price, "field 'txtDishPrice'", TextView.class);
        // The requested class must match the field's declared type, here TextView.
        target.imgStick = Utils.findRequiredViewAsType(source, R.id.img_stick, "field 'imgStick'", TextView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.unit = Utils.findRequiredViewAsType(source, R.id.tv_dish_unit, "field 'unit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DishSortAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind hit the check above and throw.
        this.target = null;

        target.imgDish = null;
        target.txtDishName = null;
        target.txtDishPrice = null;
        target.imgStick = null;
        target.rlRoot = null;
        target.unit = null;
    }
}
