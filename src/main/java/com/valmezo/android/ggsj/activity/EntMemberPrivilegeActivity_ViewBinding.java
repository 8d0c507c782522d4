/*
 * Binds the activity's views and click handlers by resource id, in the pattern ButterKnife uses
 * for its binding classes. The constructor looks up each view under a root view and assigns it to
 * the matching activity field. It also hooks taps on tv_cancel and tv_sure to notChangePrice and
 * sureChangePrice. unbind reverses all of this and can run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CountDownTimerTextView;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class EntMemberPrivilegeActivity_ViewBinding implements Unbinder {
  private EntMemberPrivilegeActivity target;

  /**
   * Keeps the two clickable views so unbind can remove their listeners.
   */
  private View view2131298675;

  private View view2131298958;

  @UiThread
  public EntMemberPrivilegeActivity_ViewBinding(EntMemberPrivilegeActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntMemberPrivilegeActivity_ViewBinding(final EntMemberPrivilegeActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the description string names the
    // field in that error.
    target.tvGuke = Utils.findRequiredViewAsType(source, R.id.tv_guke, "field 'tvGuke'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvBeforePrivilege = Utils.findRequiredViewAsType(source, R.id.tv_before_privilege, "field 'tvBeforePrivilege'", TextView.class);
    target.tvBlock = Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'tvBlock'", TextView.class);
    target.orderLay = Utils.findRequiredViewAsType(source, R.id.order_lay, "field 'orderLay'", LinearLayout.class);
    target.listPrivilege = Utils.findRequiredViewAsType(source, R.id.list_privilege, "field 'listPrivilege'", NoScrollListView.class);
    target.order_details_dish_list = Utils.findRequiredViewAsType(source, R.id.order_details_dish_list, "field 'order_details_dish_list'", NoScrollListView.class);
    target.llPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_privilege, "field 'llPrivilege'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // Looked up untyped and then cast, because this view serves as both a field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'notChangePrice'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", CountDownTimerTextView.class);
    view2131298675 = view;
    // The debouncing listener collapses rapid repeat taps, so one press sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notChangePrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'sureChangePrice'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131298958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureChangePrice();
      }
    });
    target.btnLay = Utils.findRequiredViewAsType(source, R.id.btn_lay, "field 'btnLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntMemberPrivilegeActivity target = this.target;
    // A second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity stops referencing its views.
    target.tvGuke = null;
    target.scrollView = null;
    target.tvBeforePrivilege = null;
    target.tvBlock = null;
    target.orderLay = null;
    target.listPrivilege = null;
    target.order_details_dish_list = null;
    target.llPrivilege = null;
    target.line = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.btnLay = null;

    // Removes the click listeners, which capture the activity, from the views.
    view2131298675.setOnClickListener(null);
    view2131298675 = null;
    view2131298958.setOnClickListener(null);
    view2131298958 = null;
  }
}
