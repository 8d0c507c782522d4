/*
 * Connects an InvoiceViewHolder to its row view. The constructor looks up the eight views by id,
 * checks each one against its expected class and stores it on the holder. unbind sets all eight
 * back to null, and it can run only once per binding.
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

public class InvoiceAdapter$InvoiceViewHolder_ViewBinding implements Unbinder {
  private InvoiceAdapter.InvoiceViewHolder target;

  @UiThread
  public InvoiceAdapter$InvoiceViewHolder_ViewBinding(InvoiceAdapter.InvoiceViewHolder target,
      View source) {
    // The target is kept so that unbind can reach the same holder later.
    this.target = target;

    // findRequiredViewAsType fails when a view is absent or of another class, and it names the
    // quoted field in the error.
    target.customer_msg1_tv = Utils.findRequiredViewAsType(source, R.id.customer_msg1_tv, "field 'customer_msg1_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.customer_msg2_tv = Utils.findRequiredViewAsType(source, R.id.customer_msg2_tv, "field 'customer_msg2_tv'", TextView.class);
    target.total_amount_tv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'total_amount_tv'", TextView.class);
    target.payment_amount_tv = Utils.findRequiredViewAsType(source, R.id.payment_amount_tv, "field 'payment_amount_tv'", TextView.class);
    target.view_layout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'view_layout'", RelativeLayout.class);
    target.icon_member_dot = Utils.findRequiredViewAsType(source, R.id.icon_member_dot, "field 'icon_member_dot'", ImageView.class);
    target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceAdapter.InvoiceViewHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customer_msg1_tv = null;
    target.time_tv = null;
    target.customer_msg2_tv = null;
    target.total_amount_tv = null;
    target.payment_amount_tv = null;
    target.view_layout = null;
    target.icon_member_dot = null;
    target.avatar_iv = null;
  }
}
