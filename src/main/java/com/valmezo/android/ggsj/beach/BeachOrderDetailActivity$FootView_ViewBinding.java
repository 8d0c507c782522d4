/*
 * Fills the FootView's three price texts, order-number row and text, six time texts, remark and
 * cancel-reason text from the given root view, and clears them again in unbind. Each lookup throws
 * when the id is missing or the view has another type, and the field named in the message shows
 * which binding failed. So the layout and the field types must stay in step. No click listeners
 * are set here.
 */
package com.valmezo.android.ggsj.beach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of BeachOrderDetailActivity.FootView into its fields. unbind() reverses it.
 */
public class BeachOrderDetailActivity$FootView_ViewBinding implements Unbinder {
  private BeachOrderDetailActivity.FootView target;

  @UiThread
  public BeachOrderDetailActivity$FootView_ViewBinding(BeachOrderDetailActivity.FootView target, View source) {
    // Kept so unbind can reach the same FootView; setting it to null later marks the bindings as
    // cleared.
    this.target = target;

    // findRequiredViewAsType finds the view by id under source and casts it to the given class,
    // throwing instead of returning null.
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price3, "field 'tvPrice3'", TextView.class);
    target.orderNumLay = Utils.findRequiredViewAsType(source, R.id.order_num_lay, "field 'orderNumLay'", LinearLayout.class);
    target.order_num_txt = Utils.findRequiredViewAsType(source, R.id.order_num_txt, "field 'order_num_txt'", TextView.class);
    target.time_1 = Utils.findRequiredViewAsType(source, R.id.time_1, "field 'time_1'", TextView.class);
    target.time_2 = Utils.findRequiredViewAsType(source, R.id.time_2, "field 'time_2'", TextView.class);
    target.time_3 = Utils.findRequiredViewAsType(source, R.id.time_3, "field 'time_3'", TextView.class);
    target.time_4 = Utils.findRequiredViewAsType(source, R.id.time_4, "field 'time_4'", TextView.class);
    target.time_5 = Utils.findRequiredViewAsType(source, R.id.time_5, "field 'time_5'", TextView.class);
    target.time_6 = Utils.findRequiredViewAsType(source, R.id.time_6, "field 'time_6'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.cancelOrderReasonTextView = Utils.findRequiredViewAsType(source, R.id.textview_cancel_order_reason, "field 'cancelOrderReasonTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeachOrderDetailActivity.FootView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call fails at the check above instead of
    // running again.
    this.target = null;

    // After this, every FootView view field is null, so FootView code that runs after unbind must
    // not touch them.
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvPrice3 = null;
    target.orderNumLay = null;
    target.order_num_txt = null;
    target.time_1 = null;
    target.time_2 = null;
    target.time_3 = null;
    target.time_4 = null;
    target.time_5 = null;
    target.time_6 = null;
    target.tvRemark = null;
    target.cancelOrderReasonTextView = null;
  }
}
