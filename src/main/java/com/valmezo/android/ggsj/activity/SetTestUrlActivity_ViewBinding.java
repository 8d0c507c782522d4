/*
 * Connects SetTestUrlActivity's two settings fields and five buttons through ButterKnife. The
 * constructor stores the two EditText references in the activity. It points every button (tv_1 to
 * tv_4 and tv_ensure) at the single target.onClick, which must tell them apart by view id. The
 * button views are held here only so unbind() can remove their listeners. unbind() can be called
 * once and throws on a second call.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of SetTestUrlActivity into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class SetTestUrlActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(). It also serves as the flag that bindings are still
   * live.
   */
  private SetTestUrlActivity target;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  private View tvEnsureView;

  @UiThread
  public SetTestUrlActivity_ViewBinding(SetTestUrlActivity target) {
    // Uses the decor view as root, so the content view must be set first. A missing id makes
    // findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTestUrlActivity_ViewBinding(final SetTestUrlActivity target, View source) {
    this.target = target;

    View view;
    // Field-only bindings: these views get no listener, so no reference to them is kept here.
    target.etIpSetting = Utils.findRequiredViewAsType(source, R.id.et_ip_setting, "field 'etIpSetting'", EditText.class);
    target.etMicrourlSetting = Utils.findRequiredViewAsType(source, R.id.et_microurl_setting, "field 'etMicrourlSetting'", EditText.class);
    // None of these buttons has a field in the activity. The listener alone ties them to onClick.
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onClick'");
    tv1View = view;
    // Each listener debounces taps and then calls onClick with the tapped view, which is how
    // onClick tells the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onClick'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'onClick'");
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "method 'onClick'");
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    tvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTestUrlActivity target = this.target;
    // Guards against a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's text fields are null, so activity code that touches them after
    // unbind fails.
    target.etIpSetting = null;
    target.etMicrourlSetting = null;

    // Removing each listener drops the anonymous class and with it the captured reference to
    // target.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
  }
}
