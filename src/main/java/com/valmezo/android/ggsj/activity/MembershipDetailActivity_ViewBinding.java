/*
 * Connects the view fields of MembershipDetailActivity to views found under a root view, and sends
 * clicks from six of them to the activity's single onClick method. The constructor looks up each
 * view by id, casts it to the field's type and stores it in the activity. The six clickable views
 * also get a DebouncingOnClickListener and are kept in this object's own fields. unbind nulls
 * every activity field and removes those six listeners. It works only once, because the cleared
 * target field marks the bindings as gone.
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

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CircleImageView;

public class MembershipDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null in unbind, and that null is what makes a
   * second unbind call fail.
   */
  private MembershipDetailActivity target;

  /**
   * This and the next five View fields keep the clickable views so unbind can remove their
   * listeners; each one holds its view until unbind runs.
   */
  private View view2131296682;

  private View view2131297240;

  private View view2131296534;

  private View view2131296432;

  private View view2131296505;

  private View view2131297196;

  @UiThread
  public MembershipDetailActivity_ViewBinding(MembershipDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipDetailActivity_ViewBinding(final MembershipDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, if the
    // id is missing or the view is not a TextView; construction then stops partway.
    target.txtConsumeDesc = Utils.findRequiredViewAsType(source, R.id.txt_consume_desc, "field 'txtConsumeDesc'", TextView.class);
    // Clickable views are found raw first and cast separately: the raw View gets the listener and
    // is saved, while the cast result goes to the activity field.
    view = Utils.findRequiredView(source, R.id.consume_record, "field 'consumeRecord' and method 'onClick'");
    target.consumeRecord = Utils.castView(view, R.id.consume_record, "field 'consumeRecord'", RelativeLayout.class);
    view2131296682 = view;
    // The debouncing listener drops clicks that arrive before its re-enable runs, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same target.onClick with the tapped view, so the activity
        // must tell them apart by view id.
        target.onClick(p0);
      }
    });
    target.txtIntegralDesc = Utils.findRequiredViewAsType(source, R.id.txt_integral_desc, "field 'txtIntegralDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.integral_record, "field 'integralRecord' and method 'onClick'");
    target.integralRecord = Utils.castView(view, R.id.integral_record, "field 'integralRecord'", RelativeLayout.class);
    view2131297240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtCallDesc = Utils.findRequiredViewAsType(source, R.id.txt_call_desc, "field 'txtCallDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_record, "field 'callRecord' and method 'onClick'");
    target.callRecord = Utils.castView(view, R.id.call_record, "field 'callRecord'", RelativeLayout.class);
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtBookDesc = Utils.findRequiredViewAsType(source, R.id.txt_book_desc, "field 'txtBookDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_record, "field 'bookRecord' and method 'onClick'");
    target.bookRecord = Utils.castView(view, R.id.book_record, "field 'bookRecord'", RelativeLayout.class);
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The change button is bound as a TextView, so the layout view with this id must be a TextView
    // or a subclass of it.
    view = Utils.findRequiredView(source, R.id.btn_membership_change, "field 'btnMembershipChange' and method 'onClick'");
    target.btnMembershipChange = Utils.castView(view, R.id.btn_membership_change, "field 'btnMembershipChange'", TextView.class);
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the six clickable views; the same saved-view and listener pattern applies.
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'onClick'");
    target.imgEdit = Utils.castView(view, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    view2131297196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining fields get no listener, but each is still required: if the layout lacks any of
    // these ids, construction throws.
    target.membershipName = Utils.findRequiredViewAsType(source, R.id.membership_name, "field 'membershipName'", TextView.class);
    target.noNameImg = Utils.findRequiredViewAsType(source, R.id.no_name_img, "field 'noNameImg'", CircleImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.timeConsumeTxt = Utils.findRequiredViewAsType(source, R.id.time_consume_txt, "field 'timeConsumeTxt'", TextView.class);
    target.membershipPhone = Utils.findRequiredViewAsType(source, R.id.membership_phone, "field 'membershipPhone'", TextView.class);
    target.membershipBirthday = Utils.findRequiredViewAsType(source, R.id.membership_birthday, "field 'membershipBirthday'", TextView.class);
    target.llPhoneBirthday = Utils.findRequiredViewAsType(source, R.id.ll_phone_birthday, "field 'llPhoneBirthday'", LinearLayout.class);
    target.imgBirthday = Utils.findRequiredViewAsType(source, R.id.img_birthday, "field 'imgBirthday'", ImageView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtCompany = Utils.findRequiredViewAsType(source, R.id.txt_company, "field 'txtCompany'", TextView.class);
    target.txtPosition = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'txtPosition'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.surnameTxt = Utils.findRequiredViewAsType(source, R.id.surname_txt, "field 'surnameTxt'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local, checks it and clears the field before anything else, so a
    // repeated unbind throws instead of clearing twice.
    MembershipDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, activity code that reads these view fields gets null, so it must
    // not touch them once unbind has run.
    target.txtConsumeDesc = null;
    target.consumeRecord = null;
    target.txtIntegralDesc = null;
    target.integralRecord = null;
    target.txtCallDesc = null;
    target.callRecord = null;
    target.txtBookDesc = null;
    target.bookRecord = null;
    target.btnMembershipChange = null;
    target.imgEdit = null;
    target.membershipName = null;
    target.noNameImg = null;
    target.type = null;
    target.llName = null;
    target.timeConsumeTxt = null;
    target.membershipPhone = null;
    target.membershipBirthday = null;
    target.llPhoneBirthday = null;
    target.imgBirthday = null;
    target.txtAddress = null;
    target.txtLabel = null;
    target.txtEmail = null;
    target.txtCompany = null;
    target.txtPosition = null;
    target.txtRemark = null;
    target.surnameTxt = null;
    target.llAddress = null;
    target.llLabel = null;
    target.llEmail = null;
    target.llCompany = null;
    target.llPosition = null;
    target.llRemark = null;

    // Listener removal goes through the saved view fields, not the activity fields that were
    // nulled above; each saved field is then cleared as well.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131297240.setOnClickListener(null);
    view2131297240 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
  }
}
