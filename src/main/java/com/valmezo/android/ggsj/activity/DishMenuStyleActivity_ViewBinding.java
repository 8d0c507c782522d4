/*
 * Connects DishMenuStyleActivity's annotated fields to views found under a root view, and routes
 * clicks on the three picture-style images to its onClick through ButterKnife debouncing
 * listeners. The clickable views are also kept here so that unbind can remove their listeners
 * after nulling the activity's fields.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishMenuStyleActivity_ViewBinding implements Unbinder {
	private DishMenuStyleActivity target;

	private View bigStyleView;
	private View smallStyleView;
	private View superBigStyleView;

	@UiThread
	public DishMenuStyleActivity_ViewBinding(DishMenuStyleActivity target) {
		// Uses the window's decor view as the root, so every lookup searches the whole activity
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DishMenuStyleActivity_ViewBinding(final DishMenuStyleActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with the given description when the id is missing, so a layout
		// that lacks any of these views stops binding in this constructor.
		view = Utils.findRequiredView(source, R.id.big_style, "field 'bigStyle' and method 'onClick'");
		target.bigStyle = Utils.castView(view, R.id.big_style, "field 'bigStyle'", ImageView.class);
		// Kept so that unbind can clear this view's listener even after the activity's field has
		// been set to null.
		bigStyleView = view;
		// DebouncingOnClickListener drops further clicks until the current one has been handled,
		// so a rapid double tap on a style is handled once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.small_style, "field 'smallStyle' and method 'onClick'");
		target.smallStyle = Utils.castView(view, R.id.small_style, "field 'smallStyle'", ImageView.class);
		smallStyleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.bigStyleTv = Utils.findRequiredViewAsType(source, R.id.big_style_tv, "field 'bigStyleTv'",
				TextView.class);
		target.smallStyleTv = Utils.findRequiredViewAsType(source, R.id.small_style_tv, "field 'smallStyleTv'",
				TextView.class);
		target.noPicLay = Utils.findRequiredViewAsType(source, R.id.no_pic_lay, "field 'noPicLay'",
				LinearLayout.class);
		target.havaPicLay = Utils.findRequiredViewAsType(source, R.id.hava_pic_lay, "field 'havaPicLay'",
				LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.super_big_style, "field 'superBigStyle' and method 'onClick'");
		target.superBigStyle = Utils.castView(view, R.id.super_big_style, "field 'superBigStyle'", ImageView.class);
		superBigStyleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.superBigStyleTv = Utils.findRequiredViewAsType(source, R.id.super_big_style_tv, "field 'superBigStyleTv'",
				TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DishMenuStyleActivity target = this.target;
		// Clearing target first makes a second unbind call throw, and nulling the fields and
		// listeners releases the activity and its views.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bigStyle = null;
		target.smallStyle = null;
		target.bigStyleTv = null;
		target.smallStyleTv = null;
		target.noPicLay = null;
		target.havaPicLay = null;
		target.superBigStyle = null;
		target.superBigStyleTv = null;

		bigStyleView.setOnClickListener(null);
		bigStyleView = null;
		smallStyleView.setOnClickListener(null);
		smallStyleView = null;
		superBigStyleView.setOnClickListener(null);
		superBigStyleView = null;
	}
}
