/*
 * Connects the membership add/edit screen's layout to its activity. The constructor looks up each
 * required view by id from a root view and stores it in the activity's field. For eight of those
 * views it also installs a click listener that forwards to the activity's single onClick(View).
 * The clickable views are also kept in this object's own fields so unbind() can later detach their
 * listeners. unbind() may run only once, after construction; it clears every activity field and
 * listener so the views stop referencing the activity.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddOrEditMembershipActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, and that null is how a second unbind() is
   * detected.
   */
  private AddOrEditMembershipActivity target;

  /**
   * Holds the category view only so unbind() can remove its click listener; the other *View fields
   * below exist for the same reason.
   */
  private View edMembershipCategoryView;

  private View checkFemaleView;

  private View txtFemaleView;

  private View checkMaleView;

  private View txtMaleView;

  private View edBirthdayView;

  private View llExpandView;

  private View txtLabelView;

  @UiThread
  public AddOrEditMembershipActivity_ViewBinding(AddOrEditMembershipActivity target) {
    // Uses the window's decor view as the search root, so every bound id must already be present
    // in the activity's content, meaning this runs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrEditMembershipActivity_ViewBinding(final AddOrEditMembershipActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, if the id is
    // absent. A layout change that drops a view therefore fails here at bind time rather than
    // later as a null field.
    view = Utils.findRequiredView(source, R.id.ed_membership_category, "field 'edMembershipCategory' and method 'onClick'");
    // castView checks that the found view is a TextView and throws with the same description if
    // not. The untyped reference stays in view so the listener can be attached to it.
    target.edMembershipCategory = Utils.castView(view, R.id.ed_membership_category, "field 'edMembershipCategory'", TextView.class);
    edMembershipCategoryView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled
    // and re-enabled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same onClick, which receives the tapped view so it
        // can branch on it.
        target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which combines lookup and cast. They
    // are not kept in this object because there is no listener to detach later.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    // edPhone and edName must be EditText in the layout; changing the widget type makes the cast
    // throw when binding.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.check_female, "field 'checkFemale' and method 'onClick'");
    target.checkFemale = Utils.castView(view, R.id.check_female, "field 'checkFemale'", ImageView.class);
    checkFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_female, "field 'txtFemale' and method 'onClick'");
    target.txtFemale = Utils.castView(view, R.id.txt_female, "field 'txtFemale'", TextView.class);
    txtFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_male, "field 'checkMale' and method 'onClick'");
    target.checkMale = Utils.castView(view, R.id.check_male, "field 'checkMale'", ImageView.class);
    checkMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_male, "field 'txtMale' and method 'onClick'");
    target.txtMale = Utils.castView(view, R.id.txt_male, "field 'txtMale'", TextView.class);
    txtMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_birthday, "field 'edBirthday' and method 'onClick'");
    target.edBirthday = Utils.castView(view, R.id.ed_birthday, "field 'edBirthday'", TextView.class);
    edBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llWritten = Utils.findRequiredViewAsType(source, R.id.ll_written, "field 'llWritten'", LinearLayout.class);
    target.txtExpand = Utils.findRequiredViewAsType(source, R.id.txt_expand, "field 'txtExpand'", TextView.class);
    target.imgExpand = Utils.findRequiredViewAsType(source, R.id.img_expand, "field 'imgExpand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_expand, "field 'llExpand' and method 'onClick'");
    target.llExpand = Utils.castView(view, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
    llExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each optional field is bound twice: once as a title/content/row triple, and again with a
    // NotFill suffix. Both sets of ids must therefore exist in the layout, even when one group is
    // hidden.
    target.llNotFill = Utils.findRequiredViewAsType(source, R.id.ll_not_fill, "field 'llNotFill'", LinearLayout.class);
    target.titleAddress = Utils.findRequiredViewAsType(source, R.id.title_address, "field 'titleAddress'", TextView.class);
    target.edContentAddress = Utils.findRequiredViewAsType(source, R.id.ed_content_address, "field 'edContentAddress'", EditText.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.titleEmail = Utils.findRequiredViewAsType(source, R.id.title_email, "field 'titleEmail'", TextView.class);
    target.edContentEmail = Utils.findRequiredViewAsType(source, R.id.ed_content_email, "field 'edContentEmail'", EditText.class);
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    target.titleCompany = Utils.findRequiredViewAsType(source, R.id.title_company, "field 'titleCompany'", TextView.class);
    target.edContentCompany = Utils.findRequiredViewAsType(source, R.id.ed_content_company, "field 'edContentCompany'", EditText.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    target.titlePosition = Utils.findRequiredViewAsType(source, R.id.title_position, "field 'titlePosition'", TextView.class);
    target.edContentPosition = Utils.findRequiredViewAsType(source, R.id.ed_content_position, "field 'edContentPosition'", EditText.class);
    target.rlPosition = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'rlPosition'", RelativeLayout.class);
    target.titleRemark = Utils.findRequiredViewAsType(source, R.id.title_remark, "field 'titleRemark'", TextView.class);
    target.edContentRemark = Utils.findRequiredViewAsType(source, R.id.ed_content_remark, "field 'edContentRemark'", EditText.class);
    target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rlRemark'", RelativeLayout.class);
    target.titleAddressNotFill = Utils.findRequiredViewAsType(source, R.id.title_address_not_fill, "field 'titleAddressNotFill'", TextView.class);
    target.edContentAddressNotFill = Utils.findRequiredViewAsType(source, R.id.ed_content_address_not_fill, "field 'edContentAddressNotFill'", EditText.class);
    target.rlAddressNotFill = Utils.findRequiredViewAsType(source, R.id.rl_address_not_fill, "field 'rlAddressNotFill'", RelativeLayout.class);
    target.titleEmailNotFill = Utils.findRequiredViewAsType(source, R.id.title_email_not_fill, "field 'titleEmailNotFill'", TextView.class);
    target.edContentEmailNotFill = Utils.findRequiredViewAsType(source, R.id.ed_content_email_not_fill, "field 'edContentEmailNotFill'", EditText.class);
    target.rlEmailNotFill = Utils.findRequiredViewAsType(source, R.id.rl_email_not_fill, "field 'rlEmailNotFill'", RelativeLayout.class);
    target.titleCompanyNotFill = Utils.findRequiredViewAsType(source, R.id.title_company_not_fill, "field 'titleCompanyNotFill'", TextView.class);
    target.edContentCompanyNotFill = Utils.findRequiredViewAsType(source, R.id.ed_content_company_not_fill, "field 'edContentCompanyNotFill'", EditText.class);
    target.rlCompanyNotFill = Utils.findRequiredViewAsType(source, R.id.rl_company_not_fill, "field 'rlCompanyNotFill'", RelativeLayout.class);
    target.titlePositionNotFill = Utils.findRequiredViewAsType(source, R.id.title_position_not_fill, "field 'titlePositionNotFill'", TextView.class);
    target.edContentPositionNotFill = Utils.findRequiredViewAsType(source, R.id.ed_content_position_not_fill, "field 'edContentPositionNotFill'", EditText.class);
    target.rlPositionNotFill = Utils.findRequiredViewAsType(source, R.id.rl_position_not_fill, "field 'rlPositionNotFill'", RelativeLayout.class);
    target.titleRemarkNotFill = Utils.findRequiredViewAsType(source, R.id.title_remark_not_fill, "field 'titleRemarkNotFill'", TextView.class);
    target.edContentRemarkNotFill = Utils.findRequiredViewAsType(source, R.id.ed_content_remark_not_fill, "field 'edContentRemarkNotFill'", EditText.class);
    target.rlRemarkNotFill = Utils.findRequiredViewAsType(source, R.id.rl_remark_not_fill, "field 'rlRemarkNotFill'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_label, "field 'txtLabel' and method 'onClick'");
    target.txtLabel = Utils.castView(view, R.id.txt_label, "field 'txtLabel'", TextView.class);
    txtLabelView = view;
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
    // Reads the target into a local before clearing the field, so the statements below can still
    // reach the activity.
    AddOrEditMembershipActivity target = this.target;
    // A second call finds null and throws, so each binding must be paired with exactly one
    // unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the view hierarchy be released separately from the
    // activity; any activity code that runs after unbind() sees these fields as null.
    target.edMembershipCategory = null;
    target.edPhone = null;
    target.edName = null;
    target.checkFemale = null;
    target.txtFemale = null;
    target.checkMale = null;
    target.txtMale = null;
    target.edBirthday = null;
    target.llWritten = null;
    target.txtExpand = null;
    target.imgExpand = null;
    target.llExpand = null;
    target.llNotFill = null;
    target.titleAddress = null;
    target.edContentAddress = null;
    target.rlAddress = null;
    target.titleEmail = null;
    target.edContentEmail = null;
    target.rlEmail = null;
    target.titleCompany = null;
    target.edContentCompany = null;
    target.rlCompany = null;
    target.titlePosition = null;
    target.edContentPosition = null;
    target.rlPosition = null;
    target.titleRemark = null;
    target.edContentRemark = null;
    target.rlRemark = null;
    target.titleAddressNotFill = null;
    target.edContentAddressNotFill = null;
    target.rlAddressNotFill = null;
    target.titleEmailNotFill = null;
    target.edContentEmailNotFill = null;
    target.rlEmailNotFill = null;
    target.titleCompanyNotFill = null;
    target.edContentCompanyNotFill = null;
    target.rlCompanyNotFill = null;
    target.titlePositionNotFill = null;
    target.edContentPositionNotFill = null;
    target.rlPositionNotFill = null;
    target.titleRemarkNotFill = null;
    target.edContentRemarkNotFill = null;
    target.rlRemarkNotFill = null;
    target.txtLabel = null;

    // Removing each listener breaks the reference from the view to the anonymous listener, and
    // through it to target, which the listener captured as a final parameter.
    edMembershipCategoryView.setOnClickListener(null);
    edMembershipCategoryView = null;
    checkFemaleView.setOnClickListener(null);
    checkFemaleView = null;
    txtFemaleView.setOnClickListener(null);
    txtFemaleView = null;
    checkMaleView.setOnClickListener(null);
    checkMaleView = null;
    txtMaleView.setOnClickListener(null);
    txtMaleView = null;
    edBirthdayView.setOnClickListener(null);
    edBirthdayView = null;
    llExpandView.setOnClickListener(null);
    llExpandView = null;
    txtLabelView.setOnClickListener(null);
    txtLabelView = null;
  }
}
