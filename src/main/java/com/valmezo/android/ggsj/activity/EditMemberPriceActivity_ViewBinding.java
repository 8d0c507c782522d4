/*
 * Connects the layout's RecyclerView and delete TextView to the activity's fields and forwards
 * taps on the delete view to onViewClicked through a debouncing click listener. The one-argument
 * constructor binds against the window's decor view, so it has to run after setContentView. unbind
 * clears the fields and the listener, and a second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class EditMemberPriceActivity_ViewBinding implements Unbinder {
  private EditMemberPriceActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View deleteVipPriceDishView;

  @UiThread
  public EditMemberPriceActivity_ViewBinding(EditMemberPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMemberPriceActivity_ViewBinding(final EditMemberPriceActivity target, View source) {
    this.target = target;

    target.dishListView = Utils.findRequiredViewAsType(source, R.id.dish_listView, "field 'dishListView'", RecyclerView.class);
    // A missing id makes this throw, with this text naming the field and method in the message.
    View view = Utils.findRequiredView(source, R.id.delete_vip_price_dish, "field 'deleteVipPriceDish' and method 'onViewClicked'");
    target.deleteVipPriceDish = Utils.castView(view, R.id.delete_vip_price_dish, "field 'deleteVipPriceDish'", TextView.class);
    deleteVipPriceDishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMemberPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishListView = null;
    target.deleteVipPriceDish = null;

    deleteVipPriceDishView.setOnClickListener(null);
    deleteVipPriceDishView = null;
  }
}
