/*
 * Binds the company-search screen's views and resources into fields of the activity using
 * ButterKnife lookups against a root view. Three views, the ll_defalut row, the back image and the
 * search-cancel icon, forward clicks to the same click(View) method, which gets the clicked view
 * so it can tell them apart. The drawable and hint strings are loaded once at bind time. unbind
 * clears only the view fields and click listeners, and a second call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SearchCompanyActivity_ViewBinding implements Unbinder {
  private SearchCompanyActivity target;

  private View llDefalutView;

  /**
   * The back image and cancel icon have no activity field; these references exist only so unbind
   * can detach their listeners.
   */
  private View backImgView;

  private View ivSearchCancelView;

  @UiThread
  public SearchCompanyActivity_ViewBinding(SearchCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCompanyActivity_ViewBinding(final SearchCompanyActivity target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.pull_scroll = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'pull_scroll'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click listener, and the description names both so a
    // missing view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.ll_defalut, "field 'll_defalut' and method 'click'");
    // castView throws if the found view is not a LinearLayout, so a layout change to another type
    // fails at bind time.
    target.ll_defalut = Utils.castView(view, R.id.ll_defalut, "field 'll_defalut'", LinearLayout.class);
    llDefalutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_input = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tv_input'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'click'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'click'");
    ivSearchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Resources come from the root view's context; these three fields are not reset in unbind and
    // stay set on the activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mIconSearchDefault = ContextCompat.getDrawable(context, R.drawable.search);
    target.hint_company_name = res.getString(R.string.please_input_company_name_query);
    target.hint_company_code = res.getString(R.string.please_input_company_code_query);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCompanyActivity target = this.target;
    // Nulling target before clearing means a second unbind throws here rather than touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.pull_scroll = null;
    target.ll_no_data = null;
    target.ll_defalut = null;
    target.tv_input = null;

    // Each of the three click views drops its listener, releasing the anonymous classes that
    // reference the activity.
    llDefalutView.setOnClickListener(null);
    llDefalutView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    ivSearchCancelView.setOnClickListener(null);
    ivSearchCancelView = null;
  }
}
