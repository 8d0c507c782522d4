/*
 * Binds five views from a fragment's layout to its fields when constructed and sets the same
 * fields back to null in unbind. Both steps use one stored target reference, so the binding must
 * be created before it is unbound.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class HospitalOrderDetailFragment_ViewBinding implements Unbinder {
  private HospitalOrderDetailFragment target;

  @UiThread
  public HospitalOrderDetailFragment_ViewBinding(HospitalOrderDetailFragment target, View source) {
    this.target = target;

    target.rvDishList = Utils.findRequiredViewAsType(source, R.id.rv_dish_list, "field 'rvDishList'", RecyclerView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", LinearLayout.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", LinearLayout.class);
    target.btnLay = Utils.findRequiredViewAsType(source, R.id.btn_lay, "field 'btnLay'", LinearLayout.class);
    // The view is fetched as a plain View with no type cast, so any kind of widget under this id
    // is accepted.
    target.btn_line = Utils.findRequiredView(source, R.id.line, "field 'btn_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalOrderDetailFragment target = this.target;
    // The null check makes a repeated unbind throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared, so the fragment keeps no reference to
    // views that have been released.
    target.rvDishList = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btnLay = null;
    target.btn_line = null;
  }
}
