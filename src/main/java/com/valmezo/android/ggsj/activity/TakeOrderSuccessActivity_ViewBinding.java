/*
 * Binds the views of a TakeOrderSuccessActivity layout to its fields and hooks the checkout and
 * look-up-detail views to the activity's checkout_btn and look_up_detail handlers. Construction
 * needs the content view already in place, since each lookup is required. unbind clears the same
 * fields and both listeners, and it throws if called twice.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class TakeOrderSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings were already released.
   */
  private TakeOrderSuccessActivity target;

  /**
   * Keeps the checkout view so unbind can remove its listener; neither of the two click-only views
   * has a field on the activity.
   */
  private View view2131296633;

  /**
   * Keeps the look-up-detail view for the same reason.
   */
  private View view2131297709;

  @UiThread
  public TakeOrderSuccessActivity_ViewBinding(TakeOrderSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeOrderSuccessActivity_ViewBinding(final TakeOrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tv_desk = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'tv_desk'", TextView.class);
    target.desk_no = Utils.findRequiredViewAsType(source, R.id.desk_no, "field 'desk_no'", TextView.class);
    target.has_ordered = Utils.findRequiredViewAsType(source, R.id.has_ordered, "field 'has_ordered'", TextView.class);
    target.total_cost = Utils.findRequiredViewAsType(source, R.id.total_cost, "field 'total_cost'", TextView.class);
    target.order_id = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'order_id'", TextView.class);
    target.order_time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'order_time'", TextView.class);
    target.returnCouponLayout = Utils.findRequiredViewAsType(source, R.id.return_coupon_layout, "field 'returnCouponLayout'", RelativeLayout.class);
    target.printResultTv = Utils.findRequiredViewAsType(source, R.id.tv_print_result, "field 'printResultTv'", TextView.class);
    target.rlOrderNo = Utils.findRequiredViewAsType(source, R.id.rl_orderNo, "field 'rlOrderNo'", RelativeLayout.class);
    // Only the click is bound, and the view is not stored on the activity, so this field is the
    // only reference unbind can use to unhook it.
    view = Utils.findRequiredView(source, R.id.checkout_btn, "method 'checkout_btn'");
    view2131296633 = view;
    // Debounced, so rapid taps do not start checkout twice before the main thread resets the
    // guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkout_btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.look_up_detail, "method 'look_up_detail'");
    view2131297709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.look_up_detail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeOrderSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desk = null;
    target.desk_no = null;
    target.has_ordered = null;
    target.total_cost = null;
    target.order_id = null;
    target.order_time = null;
    target.returnCouponLayout = null;
    target.printResultTv = null;
    target.rlOrderNo = null;

    // Removing the listeners drops the anonymous classes' hold on the former target.
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131297709.setOnClickListener(null);
    view2131297709 = null;
  }
}
