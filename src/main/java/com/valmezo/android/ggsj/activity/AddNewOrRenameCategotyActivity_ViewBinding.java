/*
 * Assigns the five view fields of AddNewOrRenameCategotyActivity from its layout and installs no
 * listeners. The one-argument constructor searches the window's decor view. unbind nulls every
 * field and throws if called again. ButterKnife.bind in onCreate must run before any of these
 * fields are used.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddNewOrRenameCategotyActivity_ViewBinding implements Unbinder {
  private AddNewOrRenameCategotyActivity target;

  @UiThread
  public AddNewOrRenameCategotyActivity_ViewBinding(AddNewOrRenameCategotyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewOrRenameCategotyActivity_ViewBinding(AddNewOrRenameCategotyActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is absent or has the wrong type.
    target.etCategoryName = Utils.findRequiredViewAsType(source, R.id.et_category_name, "field 'etCategoryName'", EditText.class);
    target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
    target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EditText.class);
    target.tvIntroLimit = Utils.findRequiredViewAsType(source, R.id.tv_intro_limit, "field 'tvIntroLimit'", TextView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewOrRenameCategotyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.etCategoryName = null;
    target.tvNameLimit = null;
    target.etIntro = null;
    target.tvIntroLimit = null;
    target.categoryName = null;
  }
}
