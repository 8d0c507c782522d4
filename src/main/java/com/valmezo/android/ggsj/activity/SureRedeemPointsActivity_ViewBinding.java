/*
 * Wires the views of a SureRedeemPointsActivity layout into the activity's fields through
 * ButterKnife's Utils lookups, and routes clicks on the redeem-record text and the confirm-redeem
 * button to the activity's onClick. The constructor must run after the layout is in place, because
 * every lookup is required and throws if its id is not found. unbind reverses the work by nulling
 * the same fields and detaching both click listeners, and it may be called only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SureRedeemPointsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private SureRedeemPointsActivity target;

  /**
   * Keeps the member_redeem_record_tv view so unbind can still remove its click listener after the
   * activity's own field has been nulled.
   */
  private View view2131297775;

  /**
   * Keeps the sure_redeem_btn view for the same reason.
   */
  private View view2131298459;

  @UiThread
  public SureRedeemPointsActivity_ViewBinding(SureRedeemPointsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SureRedeemPointsActivity_ViewBinding(final SureRedeemPointsActivity target, View source) {
    this.target = target;

    View view;
    target.member_name_tv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'member_name_tv'", TextView.class);
    target.member_level_tv = Utils.findRequiredViewAsType(source, R.id.member_level_tv, "field 'member_level_tv'", TextView.class);
    // Fetched as a plain View first so one reference can be cast into the activity field and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.member_redeem_record_tv, "field 'member_redeem_record_tv' and method 'onClick'");
    target.member_redeem_record_tv = Utils.castView(view, R.id.member_redeem_record_tv, "field 'member_redeem_record_tv'", TextView.class);
    view2131297775 = view;
    // DebouncingOnClickListener ignores further taps until the main thread runs its re-enable
    // step, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views feed the same onClick and pass the tapped view along.
        target.onClick(p0);
      }
    });
    target.member_phone_tv = Utils.findRequiredViewAsType(source, R.id.member_phone_tv, "field 'member_phone_tv'", TextView.class);
    target.member_point_tv = Utils.findRequiredViewAsType(source, R.id.member_point_tv, "field 'member_point_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_redeem_btn, "field 'sure_redeem_btn' and method 'onClick'");
    target.sure_redeem_btn = Utils.castView(view, R.id.sure_redeem_btn, "field 'sure_redeem_btn'", Button.class);
    view2131298459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.need_cost_points_tv = Utils.findRequiredViewAsType(source, R.id.need_cost_points_tv, "field 'need_cost_points_tv'", TextView.class);
    target.lack_points_tv = Utils.findRequiredViewAsType(source, R.id.lack_points_tv, "field 'lack_points_tv'", TextView.class);
    target.gifts_rv = Utils.findRequiredViewAsType(source, R.id.gifts_rv, "field 'gifts_rv'", RecyclerView.class);
    target.msg_layout = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'msg_layout'", RelativeLayout.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'no_data_layout'", LinearLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    // No type check is applied here; the field receives whatever View the id resolves to.
    target.no_click_view = Utils.findRequiredView(source, R.id.no_click_view, "field 'no_click_view'");
    target.warn_label_tv = Utils.findRequiredViewAsType(source, R.id.warn_label_tv, "field 'warn_label_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SureRedeemPointsActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member_name_tv = null;
    target.member_level_tv = null;
    target.member_redeem_record_tv = null;
    target.member_phone_tv = null;
    target.member_point_tv = null;
    target.sure_redeem_btn = null;
    target.need_cost_points_tv = null;
    target.lack_points_tv = null;
    target.gifts_rv = null;
    target.msg_layout = null;
    target.no_data_layout = null;
    target.bottom_layout = null;
    target.no_click_view = null;
    target.warn_label_tv = null;

    // Listeners are removed through the locally kept references after the fields are cleared, so
    // the views no longer hold the anonymous listeners that reach back to the activity.
    view2131297775.setOnClickListener(null);
    view2131297775 = null;
    view2131298459.setOnClickListener(null);
    view2131298459 = null;
  }
}
