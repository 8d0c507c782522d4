/*
 * Wires views from BookActivity's layout into its fields and routes clicks on the network-error
 * row to onViewClicked, then undoes all of this in unbind. The two-argument constructor searches a
 * given root view, and the one-argument form uses the window's decor view. Every lookup goes
 * through ButterKnife's required-view helpers, so a missing id or a wrong widget type fails at
 * bind time rather than later. unbind may run once: it nulls the activity's view fields, detaches
 * the click listener and drops the activity reference.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class BookActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses the null to detect a second call.
   */
  private BookActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View rlNetworkErroView;

  @UiThread
  public BookActivity_ViewBinding(BookActivity target) {
    // Searches the whole window, which includes the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookActivity_ViewBinding(final BookActivity target, View source) {
    this.target = target;

    // Each call throws when the id is absent or the view is not of the given class. The quoted
    // text names the field in that error.
    target.tvTodayBookCount = Utils.findRequiredViewAsType(source, R.id.tv_today_book_count, "field 'tvTodayBookCount'", TextView.class);
    target.linCount = Utils.findRequiredViewAsType(source, R.id.lin_count, "field 'linCount'", LinearLayout.class);
    target.llTodayBookCount = Utils.findRequiredViewAsType(source, R.id.ll_today_book_count, "field 'llTodayBookCount'", LinearLayout.class);
    target.tvTodayOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_today_order_count, "field 'tvTodayOrderCount'", TextView.class);
    target.linTodayOrderCount = Utils.findRequiredViewAsType(source, R.id.lin_today_order_count, "field 'linTodayOrderCount'", LinearLayout.class);
    target.llOrderTodayCount = Utils.findRequiredViewAsType(source, R.id.ll_order_today_count, "field 'llOrderTodayCount'", LinearLayout.class);
    target.tvTradeCount = Utils.findRequiredViewAsType(source, R.id.tv_trade_count, "field 'tvTradeCount'", TextView.class);
    target.tvIncomeCharge = Utils.findRequiredViewAsType(source, R.id.tv_income_charge, "field 'tvIncomeCharge'", TextView.class);
    target.tvIncomeDecial = Utils.findRequiredViewAsType(source, R.id.tv_income_decial, "field 'tvIncomeDecial'", TextView.class);
    target.linIncomeCharge = Utils.findRequiredViewAsType(source, R.id.lin_income_charge, "field 'linIncomeCharge'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivLeftTop = Utils.findRequiredViewAsType(source, R.id.iv_left_top, "field 'ivLeftTop'", ImageView.class);
    target.tvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_left_top, "field 'tvLeftTop'", TextView.class);
    target.llLeftTop = Utils.findRequiredViewAsType(source, R.id.ll_left_top, "field 'llLeftTop'", LinearLayout.class);
    target.ivCentreTop = Utils.findRequiredViewAsType(source, R.id.iv_centre_top, "field 'ivCentreTop'", ImageView.class);
    target.tvCentreTop = Utils.findRequiredViewAsType(source, R.id.tv_centre_top, "field 'tvCentreTop'", TextView.class);
    target.llCentreTop = Utils.findRequiredViewAsType(source, R.id.ll_centre_top, "field 'llCentreTop'", LinearLayout.class);
    target.ivRightTop = Utils.findRequiredViewAsType(source, R.id.iv_right_top, "field 'ivRightTop'", ImageView.class);
    target.tvRightTop = Utils.findRequiredViewAsType(source, R.id.tv_right_top, "field 'tvRightTop'", TextView.class);
    target.llRightTop = Utils.findRequiredViewAsType(source, R.id.ll_right_top, "field 'llRightTop'", LinearLayout.class);
    target.ivLeftBottom = Utils.findRequiredViewAsType(source, R.id.iv_left_bottom, "field 'ivLeftBottom'", ImageView.class);
    target.tvLeftBottom = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom, "field 'tvLeftBottom'", TextView.class);
    target.llLeftBottom = Utils.findRequiredViewAsType(source, R.id.ll_left_bottom, "field 'llLeftBottom'", LinearLayout.class);
    target.ivCentreBottom = Utils.findRequiredViewAsType(source, R.id.iv_centre_bottom, "field 'ivCentreBottom'", ImageView.class);
    target.tvCentreBottom = Utils.findRequiredViewAsType(source, R.id.tv_centre_bottom, "field 'tvCentreBottom'", TextView.class);
    target.llCentreBottom = Utils.findRequiredViewAsType(source, R.id.ll_centre_bottom, "field 'llCentreBottom'", LinearLayout.class);
    target.llRightBottom = Utils.findRequiredViewAsType(source, R.id.ll_right_bottom, "field 'llRightBottom'", LinearLayout.class);
    target.llEmptyBottom = Utils.findRequiredViewAsType(source, R.id.ll_empty_bottom, "field 'llEmptyBottom'", LinearLayout.class);
    target.tvTodayOrderCountText = Utils.findRequiredViewAsType(source, R.id.tv_today_order_count_text, "field 'tvTodayOrderCountText'", TextView.class);
    target.layBookCount = Utils.findRequiredViewAsType(source, R.id.lay_book_count, "field 'layBookCount'", LinearLayout.class);
    target.layOrderCount = Utils.findRequiredViewAsType(source, R.id.lay_order_count, "field 'layOrderCount'", LinearLayout.class);
    target.txtNetworkErro = Utils.findRequiredViewAsType(source, R.id.txt_network_erro, "field 'txtNetworkErro'", TextView.class);
    View view;
    // The network-error row is both a field and a click target, so it is found once untyped, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_network_erro, "field 'rlNetworkErro' and method 'onViewClicked'");
    target.rlNetworkErro = Utils.castView(view, R.id.rl_network_erro, "field 'rlNetworkErro'", RelativeLayout.class);
    rlNetworkErroView = view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession, so a rapid
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These two fields are plain Views, so only their presence is checked, not their type.
    target.view1pxHight = Utils.findRequiredView(source, R.id.view_1px_hight, "field 'view1pxHight'");
    target.view1pxWidth = Utils.findRequiredView(source, R.id.view_1px_width, "field 'view1pxWidth'");
    target.llFunctionButton = Utils.findRequiredViewAsType(source, R.id.ll_function_button, "field 'llFunctionButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind; code that reads them
    // afterwards gets null.
    target.tvTodayBookCount = null;
    target.linCount = null;
    target.llTodayBookCount = null;
    target.tvTodayOrderCount = null;
    target.linTodayOrderCount = null;
    target.llOrderTodayCount = null;
    target.tvTradeCount = null;
    target.tvIncomeCharge = null;
    target.tvIncomeDecial = null;
    target.linIncomeCharge = null;
    target.llTop = null;
    target.ivLeftTop = null;
    target.tvLeftTop = null;
    target.llLeftTop = null;
    target.ivCentreTop = null;
    target.tvCentreTop = null;
    target.llCentreTop = null;
    target.ivRightTop = null;
    target.tvRightTop = null;
    target.llRightTop = null;
    target.ivLeftBottom = null;
    target.tvLeftBottom = null;
    target.llLeftBottom = null;
    target.ivCentreBottom = null;
    target.tvCentreBottom = null;
    target.llCentreBottom = null;
    target.llRightBottom = null;
    target.llEmptyBottom = null;
    target.tvTodayOrderCountText = null;
    target.layBookCount = null;
    target.layOrderCount = null;
    target.txtNetworkErro = null;
    target.rlNetworkErro = null;
    target.view1pxHight = null;
    target.view1pxWidth = null;
    target.llFunctionButton = null;

    // The anonymous listener captures the activity, so it is detached from the view to release
    // that reference.
    rlNetworkErroView.setOnClickListener(null);
    rlNetworkErroView = null;
  }
}
