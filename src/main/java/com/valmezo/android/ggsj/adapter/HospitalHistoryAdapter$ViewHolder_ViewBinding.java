/*
 * Connects a HospitalHistoryAdapter.ViewHolder to the views of one inflated order row. The
 * constructor looks up each view by resource id inside the source view and stores it in the holder
 * field of the same name. unbind releases all of those fields again. The holder's own constructor
 * reaches this class through ButterKnife.bind, so every field is filled before getView reads any
 * of them. The target reference is the only state, and it also records whether the bindings are
 * still live.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class HospitalHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set by the constructor, and unbind clears it and uses null to
   * detect a second call.
   */
  private HospitalHistoryAdapter.ViewHolder target;

  /**
   * Runs on the UI thread because it touches views. Each lookup must find a view with that id
   * inside source, and of the given class, or it fails with an exception whose message names the
   * field. So the row layout has to contain every one of these ids.
   */
  @UiThread
  public HospitalHistoryAdapter$ViewHolder_ViewBinding(HospitalHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.order_status_iv = Utils.findRequiredViewAsType(source, R.id.order_status_iv, "field 'order_status_iv'", ImageView.class);
    target.order_time_tv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'order_time_tv'", TextView.class);
    target.order_status_tv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'order_status_tv'", TextView.class);
    target.order_num_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'order_num_tv'", TextView.class);
    target.order_num_layout = Utils.findRequiredViewAsType(source, R.id.order_num_layout, "field 'order_num_layout'", LinearLayout.class);
    target.customer_contact_tv = Utils.findRequiredViewAsType(source, R.id.customer_contact_tv, "field 'customer_contact_tv'", TextView.class);
    target.call_layout = Utils.findRequiredViewAsType(source, R.id.call_layout, "field 'call_layout'", LinearLayout.class);
    target.name_and_phone_layout = Utils.findRequiredViewAsType(source, R.id.name_and_phone_layout, "field 'name_and_phone_layout'", LinearLayout.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    target.customer_msg_detail_layout = Utils.findRequiredViewAsType(source, R.id.customer_msg_detail_layout, "field 'customer_msg_detail_layout'", LinearLayout.class);
    target.customer_msg_layout = Utils.findRequiredViewAsType(source, R.id.customer_msg_layout, "field 'customer_msg_layout'", RelativeLayout.class);
    target.meal_tv = Utils.findRequiredViewAsType(source, R.id.meal_tv, "field 'meal_tv'", TextView.class);
    target.dish_count_tv = Utils.findRequiredViewAsType(source, R.id.dish_count_tv, "field 'dish_count_tv'", TextView.class);
    target.total_money_tv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'total_money_tv'", TextView.class);
    target.meal_layout = Utils.findRequiredViewAsType(source, R.id.meal_layout, "field 'meal_layout'", LinearLayout.class);
    target.dish_detail_tv = Utils.findRequiredViewAsType(source, R.id.dish_detail_tv, "field 'dish_detail_tv'", TextView.class);
    target.dish_layout = Utils.findRequiredViewAsType(source, R.id.dish_layout, "field 'dish_layout'", LinearLayout.class);
    target.actual_pay_tv = Utils.findRequiredViewAsType(source, R.id.actual_pay_tv, "field 'actual_pay_tv'", TextView.class);
    target.money_calculation_layout = Utils.findRequiredViewAsType(source, R.id.money_calculation_layout, "field 'money_calculation_layout'", LinearLayout.class);
    target.cancel_order_tv = Utils.findRequiredViewAsType(source, R.id.cancel_order_tv, "field 'cancel_order_tv'", TextView.class);
    target.confirm_btn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirm_btn'", TextView.class);
    target.print_tv = Utils.findRequiredViewAsType(source, R.id.print_tv, "field 'print_tv'", TextView.class);
    target.confirm_delivery_tv = Utils.findRequiredViewAsType(source, R.id.confirm_delivery_tv, "field 'confirm_delivery_tv'", TextView.class);
    target.btn_layout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btn_layout'", LinearLayout.class);
    target.receive_tv = Utils.findRequiredViewAsType(source, R.id.receive_tv, "field 'receive_tv'", TextView.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", LinearLayout.class);
    target.pay_flag_second_iv = Utils.findRequiredViewAsType(source, R.id.pay_flag_second_iv, "field 'pay_flag_second_iv'", ImageView.class);
    target.pay_flag_top_iv = Utils.findRequiredViewAsType(source, R.id.pay_flag_top_iv, "field 'pay_flag_top_iv'", ImageView.class);
    target.order_num_label = Utils.findRequiredViewAsType(source, R.id.order_num_label, "field 'order_num_label'", TextView.class);
    // The call icon is bound like the rest, and getView shows or hides it on each bind depending
    // on the device check.
    target.imv_call_1 = Utils.findRequiredViewAsType(source, R.id.imv_call_1, "field 'imv_call_1'", ImageView.class);
  }

  /**
   * Can be called only once. It takes the target and clears the field before anything else. It
   * then sets every view field on the holder to null, so the holder no longer keeps the row's
   * views reachable. A second call finds the field null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    HospitalHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_status_iv = null;
    target.order_time_tv = null;
    target.order_status_tv = null;
    target.order_num_tv = null;
    target.order_num_layout = null;
    target.customer_contact_tv = null;
    target.call_layout = null;
    target.name_and_phone_layout = null;
    target.address_tv = null;
    target.customer_msg_detail_layout = null;
    target.customer_msg_layout = null;
    target.meal_tv = null;
    target.dish_count_tv = null;
    target.total_money_tv = null;
    target.meal_layout = null;
    target.dish_detail_tv = null;
    target.dish_layout = null;
    target.actual_pay_tv = null;
    target.money_calculation_layout = null;
    target.cancel_order_tv = null;
    target.confirm_btn = null;
    target.print_tv = null;
    target.confirm_delivery_tv = null;
    target.btn_layout = null;
    target.receive_tv = null;
    target.item_view = null;
    target.pay_flag_second_iv = null;
    target.pay_flag_top_iv = null;
    target.order_num_label = null;
    target.imv_call_1 = null;
  }
}
