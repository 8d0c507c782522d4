/*
 * Connects the widgets of an order-list row to the fields of OrderListAdapter.RentViewHolder, and
 * later disconnects them. The constructor finds each widget in the row view by its resource id and
 * stores it in the matching holder field. unbind clears the same fields so the holder no longer
 * refers to the row's views. The holder is the only shared state, and unbind may succeed only once
 * per binding, after construction.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.OrderListAdapterViewGroup;

public class OrderListAdapter$RentViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The constructor sets it and unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  private OrderListAdapter.RentViewHolder target;

  /**
   * Must run on the main thread because it reads a view hierarchy. source is the row's root view,
   * and every id below is searched for inside it.
   */
  @UiThread
  public OrderListAdapter$RentViewHolder_ViewBinding(OrderListAdapter.RentViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when source
    // lacks the id, and fails on the cast when the view is of another class. The row layout must
    // therefore contain all thirty ids with these widget types.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderStatusTimeLayout = Utils.findRequiredViewAsType(source, R.id.order_status_time_layout, "field 'orderStatusTimeLayout'", LinearLayout.class);
    target.dishNum = Utils.findRequiredViewAsType(source, R.id.dish_num, "field 'dishNum'", TextView.class);
    target.orderSummaryPrice = Utils.findRequiredViewAsType(source, R.id.order_summary_price, "field 'orderSummaryPrice'", TextView.class);
    target.thirdLay = Utils.findRequiredViewAsType(source, R.id.third_lay, "field 'thirdLay'", LinearLayout.class);
    target.dishInfo = Utils.findRequiredViewAsType(source, R.id.dish_info, "field 'dishInfo'", TextView.class);
    target.bottomLay = Utils.findRequiredViewAsType(source, R.id.bottom_lay, "field 'bottomLay'", LinearLayout.class);
    target.depositTv = Utils.findRequiredViewAsType(source, R.id.deposit_tv, "field 'depositTv'", TextView.class);
    target.depositLay = Utils.findRequiredViewAsType(source, R.id.deposit_lay, "field 'depositLay'", LinearLayout.class);
    target.topLay = Utils.findRequiredViewAsType(source, R.id.top_lay, "field 'topLay'", LinearLayout.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    target.renewTv = Utils.findRequiredViewAsType(source, R.id.renew_tv, "field 'renewTv'", TextView.class);
    target.depositBtn = Utils.findRequiredViewAsType(source, R.id.deposit_btn, "field 'depositBtn'", TextView.class);
    target.cancel_tv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
    target.confirm_btn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirm_btn'", TextView.class);
    // The row root is looked up as the app's own OrderListAdapterViewGroup, so ll_root must be
    // declared with that class rather than a plain layout class.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", OrderListAdapterViewGroup.class);
    target.user_lay_top = Utils.findRequiredViewAsType(source, R.id.user_lay_top, "field 'user_lay_top'", LinearLayout.class);
    target.table_info = Utils.findRequiredViewAsType(source, R.id.table_info, "field 'table_info'", TextView.class);
    target.ll_table_info = Utils.findRequiredViewAsType(source, R.id.ll_table_info, "field 'll_table_info'", LinearLayout.class);
    target.center_lay = Utils.findRequiredViewAsType(source, R.id.center_lay, "field 'center_lay'", LinearLayout.class);
    target.user_lay_center = Utils.findRequiredViewAsType(source, R.id.user_lay_center, "field 'user_lay_center'", LinearLayout.class);
    target.call_lay_center = Utils.findRequiredViewAsType(source, R.id.call_lay_center, "field 'call_lay_center'", LinearLayout.class);
    target.tv_guke = Utils.findRequiredViewAsType(source, R.id.tv_guke, "field 'tv_guke'", TextView.class);
    target.user_info_center = Utils.findRequiredViewAsType(source, R.id.user_info_center, "field 'user_info_center'", TextView.class);
    target.call_lay = Utils.findRequiredViewAsType(source, R.id.call_lay, "field 'call_lay'", LinearLayout.class);
    target.user_info_top = Utils.findRequiredViewAsType(source, R.id.user_info_top, "field 'user_info_top'", TextView.class);
    target.tv_guke_top = Utils.findRequiredViewAsType(source, R.id.tv_guke_top, "field 'tv_guke_top'", TextView.class);
    target.img_table_warn = Utils.findRequiredViewAsType(source, R.id.img_table_warn, "field 'img_table_warn'", ImageView.class);
    target.img_guke_warn = Utils.findRequiredViewAsType(source, R.id.img_guke_warn, "field 'img_guke_warn'", ImageView.class);
  }

  /**
   * As CallSuper requires, a subclass that overrides unbind must call this version, or these
   * fields keep holding their views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before this.target is cleared, so the lines below can still
    // reach it. A second call finds the field null and throws.
    OrderListAdapter.RentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor sets is cleared here in the same order, so a field added there
    // needs a matching line here.
    target.status = null;
    target.orderTime = null;
    target.orderStatusTimeLayout = null;
    target.dishNum = null;
    target.orderSummaryPrice = null;
    target.thirdLay = null;
    target.dishInfo = null;
    target.bottomLay = null;
    target.depositTv = null;
    target.depositLay = null;
    target.topLay = null;
    target.ll_btn = null;
    target.renewTv = null;
    target.depositBtn = null;
    target.cancel_tv = null;
    target.confirm_btn = null;
    target.llRoot = null;
    target.user_lay_top = null;
    target.table_info = null;
    target.ll_table_info = null;
    target.center_lay = null;
    target.user_lay_center = null;
    target.call_lay_center = null;
    target.tv_guke = null;
    target.user_info_center = null;
    target.call_lay = null;
    target.user_info_top = null;
    target.tv_guke_top = null;
    target.img_table_warn = null;
    target.img_guke_warn = null;
  }
}
