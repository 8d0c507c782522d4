/*
 * Attaches a SettingGiftVHolder to the views in one gift row. The constructor resolves each of the
 * holder's view fields by id from source, and unbind releases them again by setting them to null.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SettingGiftAdapter$SettingGiftVHolder_ViewBinding implements Unbinder {
  private SettingGiftAdapter.SettingGiftVHolder target;

  @UiThread
  public SettingGiftAdapter$SettingGiftVHolder_ViewBinding(
      SettingGiftAdapter.SettingGiftVHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has a different
    // class, so the layout must contain all seven ids.
    target.gift_name_tv = Utils.findRequiredViewAsType(source, R.id.gift_name_tv, "field 'gift_name_tv'", TextView.class);
    target.full_money_tv = Utils.findRequiredViewAsType(source, R.id.full_money_tv, "field 'full_money_tv'", TextView.class);
    target.valid_period_tv = Utils.findRequiredViewAsType(source, R.id.valid_period_tv, "field 'valid_period_tv'", TextView.class);
    target.integral_tv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integral_tv'", TextView.class);
    target.limit_num_tv = Utils.findRequiredViewAsType(source, R.id.limit_num_tv, "field 'limit_num_tv'", TextView.class);
    target.delete_gift_iv = Utils.findRequiredViewAsType(source, R.id.delete_gift_iv, "field 'delete_gift_iv'", ImageView.class);
    target.remaining_num_tv = Utils.findRequiredViewAsType(source, R.id.remaining_num_tv, "field 'remaining_num_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingGiftAdapter.SettingGiftVHolder target = this.target;
    // target is cleared before the fields, and a repeat call throws, so unbind can succeed at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gift_name_tv = null;
    target.full_money_tv = null;
    target.valid_period_tv = null;
    target.integral_tv = null;
    target.limit_num_tv = null;
    target.delete_gift_iv = null;
    target.remaining_num_tv = null;
  }
}
