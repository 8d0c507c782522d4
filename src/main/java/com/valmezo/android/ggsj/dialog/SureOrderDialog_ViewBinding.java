/*
 * Butter Knife binder for SureOrderDialog. It binds the order's title, amount, order number, dish
 * message, desk number, notice and dish message container into fields, along with the cancel and
 * confirm buttons. Both buttons also route clicks to the dialog's onClick(View). The button views
 * are kept here so unbind can detach them. unbind nulls all nine fields and throws if it is called
 * twice.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of SureOrderDialog into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class SureOrderDialog_ViewBinding implements Unbinder {
  private SureOrderDialog target;

  private View tvCancelView;

  private View tvSureView;

  @UiThread
  public SureOrderDialog_ViewBinding(SureOrderDialog target) {
    // Searches the dialog's window decor view, which holds views only after the content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SureOrderDialog_ViewBinding(final SureOrderDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field dish_order_money is filled from the id order_mon, so the field name and the layout
    // id differ here.
    target.dish_order_money = Utils.findRequiredViewAsType(source, R.id.order_mon, "field 'dish_order_money'", TextView.class);
    target.order_num_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'order_num_tv'", TextView.class);
    // Every typed lookup throws at bind time if its id is absent or has another view type.
    target.dish_message_tv = Utils.findRequiredViewAsType(source, R.id.dish_message_tv, "field 'dish_message_tv'", TextView.class);
    target.desk_num_tv = Utils.findRequiredViewAsType(source, R.id.desk_num_tv, "field 'desk_num_tv'", TextView.class);
    // tv_cancel is both the tvCancel field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Cancel and confirm share onClick, which receives the tapped view to tell them apart.
        target.onClick(p0);
      }
    });
    // tv_sure is likewise both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The notice text and the dish message container are bound after the buttons. They are plain
    // fields with no listener.
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.dishMessageLay = Utils.findRequiredViewAsType(source, R.id.dish_message_lay, "field 'dishMessageLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SureOrderDialog target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from holding its views. Code that uses them afterwards
    // sees null.
    target.tvTitle = null;
    target.dish_order_money = null;
    target.order_num_tv = null;
    target.dish_message_tv = null;
    target.desk_num_tv = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.tvNotice = null;
    target.dishMessageLay = null;

    // Only the two buttons had listeners, so only they are detached.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
