/*
 * Binds the payee screen's views and clicks with Butter Knife. The constructor looks up each view
 * by id under the given root, casts it to the field's type and stores it in the activity. For each
 * clickable view it also keeps the view in a private field and installs a debouncing listener that
 * forwards every click to the single target.onClick, which must therefore tell the views apart by
 * id. unbind() later clears the activity's fields, detaches those listeners and may run only once.
 * The binding is therefore valid from just after the layout is set until the views are discarded.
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
import com.valmezo.android.ggsj.ui.MoneyEditText;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of PayeeOnlineActivity into its fields and routes its listeners to the annotated
 * methods. unbind() reverses it.
 */
public class PayeeOnlineActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bound; unbind() sets it to null and uses that to reject a second call.
   */
  private PayeeOnlineActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, so unbind() can still
   * detach their listeners after it has nulled those fields.
   */
  private View gatheringTextviewView;

  private View edAmountView;

  private View llBankcardView;

  private View llQrCodeView;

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

  private View txtBtnPointView;

  private View txtPayeeBtnView;

  private View llScanQrView;

  private View rlQrPayView;

  /**
   * Searches the window's decor view, so it must run after setContentView; a view absent from the
   * layout makes the required lookup fail at once instead of leaving a null field.
   */
  @UiThread
  public PayeeOnlineActivity_ViewBinding(PayeeOnlineActivity target) {
    // Delegates with the whole window as the root, so views anywhere in the activity, including
    // the title bar, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayeeOnlineActivity_ViewBinding(final PayeeOnlineActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a field only, with no click listener.
    target.imgQrPay = Utils.findRequiredViewAsType(source, R.id.img_qr_pay, "field 'imgQrPay'", ImageView.class);
    // The description string only names the field and method in the error raised when the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.gathering_textview, "field 'gatheringTextview' and method 'onClick'");
    // castView checks the view already found against TextView; the uncast reference is what gets
    // kept for unbind(), so no second lookup is needed.
    target.gatheringTextview = Utils.castView(view, R.id.gathering_textview, "field 'gatheringTextview'", TextView.class);
    gatheringTextviewView = view;
    // Butter Knife's debouncing listener ignores further clicks on any view it guards until the
    // main thread has run its pending reset, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // edAmount is a MoneyEditText yet also click-bound, so taps on the amount field reach onClick
    // just as the buttons do.
    view = Utils.findRequiredView(source, R.id.ed_amount, "field 'edAmount' and method 'onClick'");
    target.edAmount = Utils.castView(view, R.id.ed_amount, "field 'edAmount'", MoneyEditText.class);
    edAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each row is found once as a View, cast for the activity's field, and the uncast reference is
    // retained for unbind().
    view = Utils.findRequiredView(source, R.id.ll_bankcard, "field 'llBankcard' and method 'onClick'");
    target.llBankcard = Utils.castView(view, R.id.ll_bankcard, "field 'llBankcard'", LinearLayout.class);
    llBankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'llQrCode' and method 'onClick'");
    target.llQrCode = Utils.castView(view, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
    llQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Digit keys 0 to 9 are all bound the same way and share one handler; onClick identifies the
    // key from the clicked view's id.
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
    // Despite its name this key is cast to ImageView, so the layout must declare an ImageView or
    // subclass under txt_btn_back or binding fails.
    view = Utils.findRequiredView(source, R.id.txt_btn_back, "field 'txtBtnBack' and method 'onClick'");
    target.txtBtnBack = Utils.castView(view, R.id.txt_btn_back, "field 'txtBtnBack'", ImageView.class);
    txtBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field txtBtnPoint is bound to the id txt_btn_send; renaming either one means changing
    // this lookup, the cast and the field together.
    view = Utils.findRequiredView(source, R.id.txt_btn_send, "field 'txtBtnPoint' and method 'onClick'");
    target.txtBtnPoint = Utils.castView(view, R.id.txt_btn_send, "field 'txtBtnPoint'", TextView.class);
    txtBtnPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three containers are fields only and get no click handling.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", LinearLayout.class);
    // Order matters only when a lookup fails, since it decides which fields are still unset at
    // that point.
    view = Utils.findRequiredView(source, R.id.txt_payee_btn, "field 'txtPayeeBtn' and method 'onClick'");
    target.txtPayeeBtn = Utils.castView(view, R.id.txt_payee_btn, "field 'txtPayeeBtn'", TextView.class);
    txtPayeeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain text fields with no listener.
    target.tvBankcard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'tvBankcard'", TextView.class);
    target.tvBScanCPay = Utils.findRequiredViewAsType(source, R.id.tv_b_scan_c_pay, "field 'tvBScanCPay'", TextView.class);
    target.tvCScanBPay = Utils.findRequiredViewAsType(source, R.id.tv_c_scan_b_pay, "field 'tvCScanBPay'", TextView.class);
    // ll_scan_qr, and rl_qr_pay further down, are containers that also forward clicks to onClick.
    view = Utils.findRequiredView(source, R.id.ll_scan_qr, "field 'llScanQr' and method 'onClick'");
    target.llScanQr = Utils.castView(view, R.id.ll_scan_qr, "field 'llScanQr'", LinearLayout.class);
    llScanQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.rl_qr_pay, "field 'rlQrPay' and method 'onClick'");
    target.rlQrPay = Utils.castView(view, R.id.rl_qr_pay, "field 'rlQrPay'", RelativeLayout.class);
    rlQrPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target before anything else, so a second call throws instead of touching the views
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    PayeeOnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to views of a discarded
    // layout.
    target.imgQrPay = null;
    target.gatheringTextview = null;
    target.edAmount = null;
    target.llBankcard = null;
    target.llQrCode = null;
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
    target.txtBtnPoint = null;
    target.rlTop = null;
    target.llMiddle = null;
    target.keyboardView = null;
    target.txtPayeeBtn = null;
    target.tvBankcard = null;
    target.tvBScanCPay = null;
    target.tvCScanBPay = null;
    target.llScanQr = null;
    target.line = null;
    target.rlQrPay = null;

    // Listeners are removed through the private copies because the activity's fields were just
    // cleared; each copy is then nulled as well.
    gatheringTextviewView.setOnClickListener(null);
    gatheringTextviewView = null;
    edAmountView.setOnClickListener(null);
    edAmountView = null;
    llBankcardView.setOnClickListener(null);
    llBankcardView = null;
    llQrCodeView.setOnClickListener(null);
    llQrCodeView = null;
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
    txtBtnPointView.setOnClickListener(null);
    txtBtnPointView = null;
    txtPayeeBtnView.setOnClickListener(null);
    txtPayeeBtnView = null;
    llScanQrView.setOnClickListener(null);
    llScanQrView = null;
    rlQrPayView.setOnClickListener(null);
    rlQrPayView = null;
  }
}
