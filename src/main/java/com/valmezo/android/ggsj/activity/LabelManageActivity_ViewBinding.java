/*
 * Binds LabelManageActivity's RecyclerView, add-label text view and empty-state layout from a root
 * view, and routes clicks on the add-label view to addLable. The clickable view is kept so unbind
 * can detach its listener. unbind clears the target first and throws if it is called a second
 * time.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class LabelManageActivity_ViewBinding implements Unbinder {
  private LabelManageActivity target;

  /**
   * Keeps the add-label view so that unbind can remove the click listener set on it.
   */
  private View view2131298649;

  @UiThread
  public LabelManageActivity_ViewBinding(LabelManageActivity target) {
    // Searches from the window's decor view, so it has to run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelManageActivity_ViewBinding(final LabelManageActivity target, View source) {
    this.target = target;

    View view;
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
    // One lookup serves both the tvAddLable field and the addLable click binding, and it fails
    // with the given description if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_add_lable, "field 'tvAddLable' and method 'addLable'");
    target.tvAddLable = Utils.castView(view, R.id.tv_add_lable, "field 'tvAddLable'", TextView.class);
    view2131298649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLable();
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelManageActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLabel = null;
    target.tvAddLable = null;
    target.llNoData = null;

    view2131298649.setOnClickListener(null);
    view2131298649 = null;
  }
}
