/*
 * Stores MembershipRecordActivity's pull-to-refresh record list and its empty-state image, text
 * and container in the activity's fields. Nothing here sets listeners, so unbind only nulls those
 * four fields, and the guard makes a second unbind throw.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of MembershipRecordActivity into its fields. unbind() reverses it.
 */
public class MembershipRecordActivity_ViewBinding implements Unbinder {
  private MembershipRecordActivity target;

  @UiThread
  public MembershipRecordActivity_ViewBinding(MembershipRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipRecordActivity_ViewBinding(MembershipRecordActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids fails here rather than later
    // with a null field.
    target.lvRecordContent = Utils.findRequiredViewAsType(source, R.id.lv_record_content, "field 'lvRecordContent'", PullToRefreshListView.class);
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRecordContent = null;
    target.imgNoData = null;
    target.txtNoData = null;
    target.llNoData = null;
  }
}
