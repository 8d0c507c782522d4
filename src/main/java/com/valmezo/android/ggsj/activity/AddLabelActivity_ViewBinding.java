/*
 * Fills AddLabelActivity's three view fields from its layout and sends clicks on the delete view
 * to deleteLabel. The one-argument constructor searches the activity window's decor view. unbind
 * clears the fields and the click listener, and throws on a second call.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddLabelActivity_ViewBinding implements Unbinder {
  private AddLabelActivity target;

  /**
   * Kept so unbind can detach the click listener from the delete view.
   */
  private View view2131298724;

  @UiThread
  public AddLabelActivity_ViewBinding(AddLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLabelActivity_ViewBinding(final AddLabelActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws an exception naming this field.
    target.etLabelName = Utils.findRequiredViewAsType(source, R.id.et_label_name, "field 'etLabelName'", EditText.class);
    target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_label, "field 'tvDeleteLabel' and method 'deleteLabel'");
    target.tvDeleteLabel = Utils.castView(view, R.id.tv_delete_label, "field 'tvDeleteLabel'", TextView.class);
    view2131298724 = view;
    // Repeated taps in quick succession are filtered out, so a double tap does not open two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteLabel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the check above.
    this.target = null;

    target.etLabelName = null;
    target.tvNameLimit = null;
    target.tvDeleteLabel = null;

    view2131298724.setOnClickListener(null);
    view2131298724 = null;
  }
}
