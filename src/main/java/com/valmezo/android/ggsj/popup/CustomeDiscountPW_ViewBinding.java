/*
 * Connects a CustomeDiscountPW to the views under a source view. The constructor looks up each
 * required id, stores the view in the target's field and wires sure_btn to onClick. unbind later
 * nulls those fields and detaches the listener. The binding keeps the target and the button view
 * so that unbind can undo exactly what the constructor did, and unbind may run only once.
 */
package com.valmezo.android.ggsj.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.valmezo.android.ggsj.View.MyNumberPicker;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of CustomeDiscountPW into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class CustomeDiscountPW_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private CustomeDiscountPW target;

  /**
   * Kept so that unbind can remove the click listener after the target's sureBtn field has been
   * nulled.
   */
  private View sureBtnView;

  @UiThread
  public CustomeDiscountPW_ViewBinding(final CustomeDiscountPW target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail when an id is absent from the inflated layout, so every id
    // bound here must exist in the popup's layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.leftDistanceNp = Utils.findRequiredViewAsType(source, R.id.left_distance_np, "field 'leftDistanceNp'", MyNumberPicker.class);
    target.rightDistanceNp = Utils.findRequiredViewAsType(source, R.id.right_distance_np, "field 'rightDistanceNp'", MyNumberPicker.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.llPopWin = Utils.findRequiredViewAsType(source, R.id.ll_pop_win, "field 'llPopWin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomeDiscountPW target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.leftDistanceNp = null;
    target.rightDistanceNp = null;
    target.sureBtn = null;
    target.bottomLayout = null;
    target.llPopWin = null;

    // The anonymous listener captures target, so removing it stops the button from keeping the
    // popup reachable after unbind.
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
