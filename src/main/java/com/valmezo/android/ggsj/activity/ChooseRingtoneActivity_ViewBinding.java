/*
 * Binds two pairs of views, a checkbox image and a layout for the custom-voice option and the same
 * pair for the follow-system option, into activity fields and routes clicks on all four to
 * onClick(View). Because both the checkbox and its layout are clickable, onClick receives one of
 * four ids for two options. The one-argument constructor searches the window decor view. unbind()
 * clears the four fields, detaches the four listeners, and throws if it is called again.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds the views of ChooseRingtoneActivity into its fields and routes its listeners to the
 * annotated methods. unbind() reverses it.
 */
public class ChooseRingtoneActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the check at the top of unbind() depends on this.
   */
  private ChooseRingtoneActivity target;

  /**
   * Private copies of the clickable views, needed because unbind() nulls the activity fields
   * before it detaches the listeners.
   */
  private View customVoiceCheckboxView;

  private View customVoiceLayView;

  private View followSystemCheckboxView;

  private View followSystemLayView;

  @UiThread
  public ChooseRingtoneActivity_ViewBinding(ChooseRingtoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseRingtoneActivity_ViewBinding(final ChooseRingtoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with this description if its id is absent, so a layout missing
    // any of the four views fails at construction rather than on first use.
    view = Utils.findRequiredView(source, R.id.custom_voice_checkbox, "field 'customVoiceCheckbox' and method 'onClick'");
    target.customVoiceCheckbox = Utils.castView(view, R.id.custom_voice_checkbox, "field 'customVoiceCheckbox'", ImageView.class);
    customVoiceCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_voice_lay, "field 'customVoiceLay' and method 'onClick'");
    // Cast to RelativeLayout; if the layout declares this id on another view type, castView throws
    // and names the field.
    target.customVoiceLay = Utils.castView(view, R.id.custom_voice_lay, "field 'customVoiceLay'", RelativeLayout.class);
    customVoiceLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_system_checkbox, "field 'followSystemCheckbox' and method 'onClick'");
    target.followSystemCheckbox = Utils.castView(view, R.id.follow_system_checkbox, "field 'followSystemCheckbox'", ImageView.class);
    followSystemCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_system_lay, "field 'followSystemLay' and method 'onClick'");
    target.followSystemLay = Utils.castView(view, R.id.follow_system_lay, "field 'followSystemLay'", RelativeLayout.class);
    followSystemLayView = view;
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
    ChooseRingtoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customVoiceCheckbox = null;
    target.customVoiceLay = null;
    target.followSystemCheckbox = null;
    target.followSystemLay = null;

    // Listeners are removed through the kept references so the views no longer point back to the
    // activity that the anonymous listener classes capture.
    customVoiceCheckboxView.setOnClickListener(null);
    customVoiceCheckboxView = null;
    customVoiceLayView.setOnClickListener(null);
    customVoiceLayView = null;
    followSystemCheckboxView.setOnClickListener(null);
    followSystemCheckboxView = null;
    followSystemLayView.setOnClickListener(null);
    followSystemLayView = null;
  }
}
