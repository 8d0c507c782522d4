/*
 * Binds the level list, the detail area, the next row, its label and the top bar of
 * MemberLevelActivity, and connects two click handlers. The next row calls next() and the left
 * header image calls back(). Only views with listeners are also kept here, so unbind can clear the
 * fields and then detach both listeners. Calling unbind twice throws.
 */
package com.valmezo.android.ggsj.activity;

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
 * Binds the views of MemberLevelActivity into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class MemberLevelActivity_ViewBinding implements Unbinder {
  private MemberLevelActivity target;

  private View llNextView;

  private View commonLeftImgView;

  @UiThread
  public MemberLevelActivity_ViewBinding(MemberLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberLevelActivity_ViewBinding(final MemberLevelActivity target, View source) {
    this.target = target;

    View view;
    target.llLevelNum = Utils.findRequiredViewAsType(source, R.id.ll_level_num, "field 'llLevelNum'", LinearLayout.class);
    target.llLevelDetail = Utils.findRequiredViewAsType(source, R.id.ll_level_detail, "field 'llLevelDetail'", LinearLayout.class);
    // The next row is both a field and a click target, so one lookup serves both, and castView
    // checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'next'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so a quick double tap calls next only once.
        target.next();
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // common_left_img has no field; it is bound only to route taps to back().
    view = Utils.findRequiredView(source, R.id.common_left_img, "method 'back'");
    commonLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLevelNum = null;
    target.llLevelDetail = null;
    target.llNext = null;
    target.tvNext = null;
    target.llTop = null;

    // Listeners are removed after the fields are cleared, using the references kept here.
    llNextView.setOnClickListener(null);
    llNextView = null;
    commonLeftImgView.setOnClickListener(null);
    commonLeftImgView = null;
  }
}
