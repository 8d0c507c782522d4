/*
 * Binds the points-redemption screen's views and clicks with Butter Knife. Each required view is
 * found by id under the given root, cast and stored in the activity, and every clickable one gets
 * a debouncing listener that forwards to the single target.onClick. The clickable views are also
 * kept in private fields so unbind() can detach them after the activity's fields are cleared.
 * unbind() may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of RedeemPointsActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class RedeemPointsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a repeated call is detected.
   */
  private RedeemPointsActivity target;

  /**
   * Retained click views, including two that have no field in the activity.
   */
  private View settingGiftsBtnView;

  private View txtBtn0View;

  private View txtBtn1View;

  private View txtBtn2View;

  private View txtBtn3View;

  private View txtBtn4View;

  private View txtBtn5View;

  private View txtBtn6View;

  private View txtBtn7View;

  private View txtBtn8View;

  private View txtBtn9View;

  private View txtBtnBackView;

  private View txtBtnSendView;

  private View moreImgView;

  private View clearButtonView;

  /**
   * Uses the decor view as root, so it must be created after the layout has been set.
   */
  @UiThread
  public RedeemPointsActivity_ViewBinding(RedeemPointsActivity target) {
    // The decor view spans the whole window, so views outside the content layout can also be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedeemPointsActivity_ViewBinding(final RedeemPointsActivity target, View source) {
    this.target = target;

    View view;
    // The field member_points_msg_iv is bound to the id member_points_msg_tv and typed TextView,
    // so it is a text view despite the suffix.
    target.member_points_msg_iv = Utils.findRequiredViewAsType(source, R.id.member_points_msg_tv, "field 'member_points_msg_iv'", TextView.class);
    // The two ad image views are fields only; they get no listener.
    target.query_member_ad_iv = Utils.findRequiredViewAsType(source, R.id.query_member_ad_iv, "field 'query_member_ad_iv'", ImageView.class);
    target.redeem_point_ad_iv = Utils.findRequiredViewAsType(source, R.id.redeem_point_ad_iv, "field 'redeem_point_ad_iv'", ImageView.class);
    // The settings button is both a field and a click source, so it appears in both clean-up lists
    // of unbind().
    view = Utils.findRequiredView(source, R.id.setting_gifts_btn, "field 'setting_gifts_btn' and method 'onClick'");
    target.setting_gifts_btn = Utils.castView(view, R.id.setting_gifts_btn, "field 'setting_gifts_btn'", Button.class);
    settingGiftsBtnView = view;
    // Debouncing drops a second click that arrives before the main thread resets Butter Knife's
    // shared enabled flag, so a double tap on any bound key registers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field names differ from their ids here: input_layout is down_view, keyboard_layout is
    // keyboard_view and phone_num_et is input_cost; a layout rename must be mirrored in these
    // lookups.
    target.input_layout = Utils.findRequiredViewAsType(source, R.id.down_view, "field 'input_layout'", LinearLayout.class);
    target.keyboard_layout = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboard_layout'", LinearLayout.class);
    // phone_num_et is an EditText found in the input area and gets no click listener.
    target.phone_num_et = Utils.findRequiredViewAsType(source, R.id.input_cost, "field 'phone_num_et'", EditText.class);
    // The keypad keys 0 to 9 are bound one by one with the same pattern and all forward to
    // onClick, which tells the keys apart by view id.
    view = Utils.findRequiredView(source, R.id.txt_btn0, "field 'txtBtn0' and method 'onClick'");
    target.txtBtn0 = Utils.castView(view, R.id.txt_btn0, "field 'txtBtn0'", TextView.class);
    txtBtn0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn1, "field 'txtBtn1' and method 'onClick'");
    target.txtBtn1 = Utils.castView(view, R.id.txt_btn1, "field 'txtBtn1'", TextView.class);
    txtBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn2, "field 'txtBtn2' and method 'onClick'");
    target.txtBtn2 = Utils.castView(view, R.id.txt_btn2, "field 'txtBtn2'", TextView.class);
    txtBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn3, "field 'txtBtn3' and method 'onClick'");
    target.txtBtn3 = Utils.castView(view, R.id.txt_btn3, "field 'txtBtn3'", TextView.class);
    txtBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn4, "field 'txtBtn4' and method 'onClick'");
    target.txtBtn4 = Utils.castView(view, R.id.txt_btn4, "field 'txtBtn4'", TextView.class);
    txtBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn5, "field 'txtBtn5' and method 'onClick'");
    target.txtBtn5 = Utils.castView(view, R.id.txt_btn5, "field 'txtBtn5'", TextView.class);
    txtBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn6, "field 'txtBtn6' and method 'onClick'");
    target.txtBtn6 = Utils.castView(view, R.id.txt_btn6, "field 'txtBtn6'", TextView.class);
    txtBtn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn7, "field 'txtBtn7' and method 'onClick'");
    target.txtBtn7 = Utils.castView(view, R.id.txt_btn7, "field 'txtBtn7'", TextView.class);
    txtBtn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn8, "field 'txtBtn8' and method 'onClick'");
    target.txtBtn8 = Utils.castView(view, R.id.txt_btn8, "field 'txtBtn8'", TextView.class);
    txtBtn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn9, "field 'txtBtn9' and method 'onClick'");
    target.txtBtn9 = Utils.castView(view, R.id.txt_btn9, "field 'txtBtn9'", TextView.class);
    txtBtn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back key is cast to ImageView, so the layout must provide an image view under
    // txt_btn_back.
    view = Utils.findRequiredView(source, R.id.txt_btn_back, "field 'txtBtnBack' and method 'onClick'");
    target.txtBtnBack = Utils.castView(view, R.id.txt_btn_back, "field 'txtBtnBack'", ImageView.class);
    txtBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The send key is a TextView and forwards to onClick like the digits.
    view = Utils.findRequiredView(source, R.id.txt_btn_send, "field 'txtBtnSend' and method 'onClick'");
    target.txtBtnSend = Utils.castView(view, R.id.txt_btn_send, "field 'txtBtnSend'", TextView.class);
    txtBtnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // more_img and clear_button are bound for their clicks only: no activity field receives them,
    // so only the private references here keep them reachable for unbind().
    view = Utils.findRequiredView(source, R.id.more_img, "method 'onClick'");
    moreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like more_img, the clear button gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.clear_button, "method 'onClick'");
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws on a second call; otherwise clears target first, then the activity's fields, then the
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Held in a local so its fields can still be nulled after this.target is cleared.
    RedeemPointsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views the activity declares as fields are nulled here; more_img and clear_button
    // have none.
    target.member_points_msg_iv = null;
    target.query_member_ad_iv = null;
    target.redeem_point_ad_iv = null;
    target.setting_gifts_btn = null;
    target.input_layout = null;
    target.keyboard_layout = null;
    target.phone_num_et = null;
    target.txtBtn0 = null;
    target.txtBtn1 = null;
    target.txtBtn2 = null;
    target.txtBtn3 = null;
    target.txtBtn4 = null;
    target.txtBtn5 = null;
    target.txtBtn6 = null;
    target.txtBtn7 = null;
    target.txtBtn8 = null;
    target.txtBtn9 = null;
    target.txtBtnBack = null;
    target.txtBtnSend = null;

    // Listener removal goes through the retained references, which covers the two views with no
    // activity field.
    settingGiftsBtnView.setOnClickListener(null);
    settingGiftsBtnView = null;
    txtBtn0View.setOnClickListener(null);
    txtBtn0View = null;
    txtBtn1View.setOnClickListener(null);
    txtBtn1View = null;
    txtBtn2View.setOnClickListener(null);
    txtBtn2View = null;
    txtBtn3View.setOnClickListener(null);
    txtBtn3View = null;
    txtBtn4View.setOnClickListener(null);
    txtBtn4View = null;
    txtBtn5View.setOnClickListener(null);
    txtBtn5View = null;
    txtBtn6View.setOnClickListener(null);
    txtBtn6View = null;
    txtBtn7View.setOnClickListener(null);
    txtBtn7View = null;
    txtBtn8View.setOnClickListener(null);
    txtBtn8View = null;
    txtBtn9View.setOnClickListener(null);
    txtBtn9View = null;
    txtBtnBackView.setOnClickListener(null);
    txtBtnBackView = null;
    txtBtnSendView.setOnClickListener(null);
    txtBtnSendView = null;
    moreImgView.setOnClickListener(null);
    moreImgView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}
