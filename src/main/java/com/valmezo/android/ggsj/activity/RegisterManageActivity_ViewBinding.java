/*
 * Binds the register management screen with Butter Knife. The ViewPager and two plain indicator
 * views go into the activity's fields, and two layouts get debouncing listeners that forward
 * clicks to target.onClick. unbind() clears the fields, detaches both listeners and rejects a
 * second call.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of RegisterManageActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class RegisterManageActivity_ViewBinding implements Unbinder {
  private RegisterManageActivity target;

  private View cashDetailLayoutView;

  private View handOverLayoutView;

  /**
   * Searches the decor view, so it must be constructed once the layout is in place.
   */
  @UiThread
  public RegisterManageActivity_ViewBinding(RegisterManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterManageActivity_ViewBinding(final RegisterManageActivity target, View source) {
    this.target = target;

    View view;
    target.content_vp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'content_vp'", ViewPager.class);
    // Both lines are bound as plain View with no cast, so any view type under these ids is
    // accepted.
    target.cash_detail_line = Utils.findRequiredView(source, R.id.cash_detail_line, "field 'cash_detail_line'");
    target.hand_over_line = Utils.findRequiredView(source, R.id.hand_over_line, "field 'hand_over_line'");
    // The two layouts are bound for clicks only and have no activity field, so these private
    // references are what unbind() uses to detach them.
    view = Utils.findRequiredView(source, R.id.cash_detail_layout, "method 'onClick'");
    cashDetailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_over_layout, "method 'onClick'");
    handOverLayoutView = view;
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
    RegisterManageActivity target = this.target;
    // target is null after the first unbind(), so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_vp = null;
    target.cash_detail_line = null;
    target.hand_over_line = null;

    cashDetailLayoutView.setOnClickListener(null);
    cashDetailLayoutView = null;
    handOverLayoutView.setOnClickListener(null);
    handOverLayoutView = null;
  }
}
