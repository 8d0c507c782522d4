/*
 * ButterKnife binding for OnlineOrderDiscountActivity: the constructor finds the four views by id
 * under the given root, the window's decor view by default, and assigns them to the activity's
 * fields, failing through findRequiredViewAsType when a view is missing or of another type. unbind
 * nulls those fields and clears the stored target, so it can run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.WordWrapView;

public class OnlineOrderDiscountActivity_ViewBinding implements Unbinder {
  private OnlineOrderDiscountActivity target;

  @UiThread
  public OnlineOrderDiscountActivity_ViewBinding(OnlineOrderDiscountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineOrderDiscountActivity_ViewBinding(OnlineOrderDiscountActivity target, View source) {
    this.target = target;

    target.wordWrapView = Utils.findRequiredViewAsType(source, R.id.word_wrap_view, "field 'wordWrapView'", WordWrapView.class);
    target.llDiscountRule = Utils.findRequiredViewAsType(source, R.id.ll_discount_rule, "field 'llDiscountRule'", LinearLayout.class);
    target.tvNoDiscountDish = Utils.findRequiredViewAsType(source, R.id.tv_no_discount_dish, "field 'tvNoDiscountDish'", TextView.class);
    target.llNoDiscountDish = Utils.findRequiredViewAsType(source, R.id.ll_no_discount_dish, "field 'llNoDiscountDish'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineOrderDiscountActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordWrapView = null;
    target.llDiscountRule = null;
    target.tvNoDiscountDish = null;
    target.llNoDiscountDish = null;
  }
}
