/*
 * Binds SettingGiftsActivity's show_gifts_rv field to its RecyclerView and wires the add_gift_btn
 * view so a click calls addGift(). The button view is kept so that unbind() can remove its click
 * listener, clear the field and mark the binding as used up.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SettingGiftsActivity_ViewBinding implements Unbinder {
  private SettingGiftsActivity target;

  /**
   * Holds the add button only so unbind() can detach the listener set below.
   */
  private View view2131296336;

  @UiThread
  public SettingGiftsActivity_ViewBinding(SettingGiftsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingGiftsActivity_ViewBinding(final SettingGiftsActivity target, View source) {
    this.target = target;

    View view;
    target.show_gifts_rv = Utils.findRequiredViewAsType(source, R.id.show_gifts_rv, "field 'show_gifts_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_gift_btn, "method 'addGift'");
    view2131296336 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives too soon after the
    // previous one, so a fast double tap opens the gift-type screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGift();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingGiftsActivity target = this.target;
    // Calling unbind() twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.show_gifts_rv = null;

    // The listener is removed so the button no longer calls into the activity after unbinding.
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
