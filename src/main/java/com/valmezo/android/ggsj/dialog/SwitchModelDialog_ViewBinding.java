/*
 * Connects the tv_sure view of a SwitchModelDialog to its onClick method and can undo that
 * connection. ButterKnife.bind on the dialog resolves to this class by its name. unbind clears the
 * listener and both references and may be called only once.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SwitchModelDialog_ViewBinding implements Unbinder {
  private SwitchModelDialog target;

  private View view2131298958;

  @UiThread
  public SwitchModelDialog_ViewBinding(SwitchModelDialog target) {
    // Searches the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchModelDialog_ViewBinding(SwitchModelDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    view2131298958 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131298958.setOnClickListener(null);
    view2131298958 = null;
  }
}
