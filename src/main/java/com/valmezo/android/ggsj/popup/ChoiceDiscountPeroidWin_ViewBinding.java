/*
 * Connects ChoiceDiscountPeroidWin to its inflated layout through ButterKnife. The constructor
 * looks up each annotated view by id, writes it into the window's fields and routes taps on the
 * three period rows to the window's onClick. unbind reverses this and may run only once per
 * binding.
 */
package com.valmezo.android.ggsj.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChoiceDiscountPeroidWin_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and uses that null to detect a second call.
   */
  private ChoiceDiscountPeroidWin target;

  /**
   * The row views are kept so unbind can remove the click listeners attached to them.
   */
  private View view2131296365;

  private View view2131297712;

  private View view2131296855;

  @UiThread
  public ChoiceDiscountPeroidWin_ViewBinding(ChoiceDiscountPeroidWin target, View source) {
    this.target = target;

    View view;
    target.allDayTxt = Utils.findRequiredViewAsType(source, R.id.all_day_txt, "field 'allDayTxt'", TextView.class);
    target.allDayExitTxt = Utils.findRequiredViewAsType(source, R.id.all_day_exit_txt, "field 'allDayExitTxt'", TextView.class);
    target.lunchTxt = Utils.findRequiredViewAsType(source, R.id.lunch_txt, "field 'lunchTxt'", TextView.class);
    target.lunchExitTxt = Utils.findRequiredViewAsType(source, R.id.lunch_exit_txt, "field 'lunchExitTxt'", TextView.class);
    target.dinnerTxt = Utils.findRequiredViewAsType(source, R.id.dinner_txt, "field 'dinnerTxt'", TextView.class);
    target.dinnerExitTxt = Utils.findRequiredViewAsType(source, R.id.dinner_exit_txt, "field 'dinnerExitTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_day_lay, "field 'allDayLay' and method 'onClick'");
    target.allDayLay = Utils.castView(view, R.id.all_day_lay, "field 'allDayLay'", RelativeLayout.class);
    view2131296365 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap cannot start onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lunch_lay, "field 'lunchLay' and method 'onClick'");
    target.lunchLay = Utils.castView(view, R.id.lunch_lay, "field 'lunchLay'", RelativeLayout.class);
    view2131297712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dinner_lay, "field 'dinnerLay' and method 'onClick'");
    target.dinnerLay = Utils.castView(view, R.id.dinner_lay, "field 'dinnerLay'", RelativeLayout.class);
    view2131296855 = view;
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
    ChoiceDiscountPeroidWin target = this.target;
    // A second unbind fails with an exception instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the window's references to the views once it is unbound.
    target.allDayTxt = null;
    target.allDayExitTxt = null;
    target.lunchTxt = null;
    target.lunchExitTxt = null;
    target.dinnerTxt = null;
    target.dinnerExitTxt = null;
    target.allDayLay = null;
    target.lunchLay = null;
    target.dinnerLay = null;

    // Removing the listeners stops the rows from calling back into the window.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131297712.setOnClickListener(null);
    view2131297712 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
  }
}
