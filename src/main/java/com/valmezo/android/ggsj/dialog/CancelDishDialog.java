/*
 * Shows the cancel-dish reasons as tappable chips in a flow layout and returns the ones picked.
 * Each chip's selected state lives in isCheck, at the same index as its reason. The first chip
 * starts selected. The last chip stands for a typed reason: selecting it shows a text field capped
 * at 15 characters. Once the dialog is created, setOnSureListener wires the confirm button to
 * gather the checked reasons and pass them to the caller.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.FlowLayoutLankton;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CancelDishDialog extends Dialog {

	private Context context;
	private List<String> reasons;
	private FlowLayoutLankton flowLayout;
	private Button sureButton;
	private EditText otherReasonEditText;
	private TextView cancelTextView,title_tv;
	/**
	 * Rebuilt on every confirm press; the same list instance goes to the listener each time.
	 */
	private List<String> choosedReasons;
	/**
	 * Parallel to reasons, so its length is fixed here and must match reasons for index lookups in
	 * the click handlers.
	 */
	private boolean[] isCheck;
	private String totalReason;
	private InputMethodManager inputManager;
	private String title;//对话框标题

	/**
	 * Views are looked up later in onCreate, so only plain state is set up here; reasons must be
	 * non-null because its size is read at once.
	 */
	public CancelDishDialog(Context context, List<String> reasons, String cancel_dialog_title) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dialog_cancel_dish);
		this.context = context;
		this.reasons = reasons;
		totalReason = "";
		isCheck = new boolean[reasons.size()];
		choosedReasons = new ArrayList<String>();
		this.title = cancel_dialog_title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics dispaly = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dispaly);
		// Fixed 300dp width, converted to pixels so the dialog has the same physical width on any
		// screen density.
		params.width = ScreenUtils.dip2px(context, 300);
		params.alpha = 1f;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(params);
		initView();
	}

	private void initView() {
		flowLayout = (FlowLayoutLankton) findViewById(R.id.flowlayout_show_reason);
		sureButton = (Button) findViewById(R.id.button_sure);
		otherReasonEditText = (EditText) findViewById(R.id.edittext_other_reasons);
		cancelTextView = (TextView) findViewById(R.id.tv_cancel);
		title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(title);
		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		int margins = ScreenUtils.dip2px(context, 10);
        int margins_bottom = ScreenUtils.dip2px(context, 12);
        int padding = ScreenUtils.dip2px(context, 6);

        // One shared params object serves every chip: no left or top margin, 10dp on the right and
        // 12dp below, so chips are spaced as they wrap.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, margins, margins_bottom);
		for (int i = 0; i < reasons.size(); i++) {
			final TextView textView = new TextView(context);
			textView.setBackgroundResource(R.drawable.bg_textview_reason);
			textView.setLayoutParams(lp);
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextColor(context.getResources().getColor(R.color.black));
			textView.setText(reasons.get(i));
			// Pre-selecting the first reason means confirming without any tap still reports it.
			if (i == 0) {
				textView.setBackgroundResource(R.drawable.bg_textview_reason_check);
				textView.setTextColor(context.getResources().getColor(R.color.green_button_up));
				isCheck[0] = true;
			}
			final int finalI = i;
			textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each tap flips this chip between the checked and unchecked look and records
					// the new state at the same index.
					if (!isCheck[finalI]) {
						textView.setBackgroundResource(R.drawable.bg_textview_reason_check);
						textView.setTextColor(context.getResources().getColor(R.color.green_button_up));
						isCheck[finalI] = true;
					} else {
						textView.setBackgroundResource(R.drawable.bg_textview_reason);
						textView.setTextColor(context.getResources().getColor(R.color.black));
						isCheck[finalI] = false;
					}
					// the last reason stands for a free-text reason
					if (finalI == reasons.size() - 1) {
						// Checking the free-text chip shows the field, focuses it and asks for the
						// keyboard; unchecking hides the keyboard first and then hides the field.
						if (isCheck[finalI]) {
							otherReasonEditText.setVisibility(View.VISIBLE);
							otherReasonEditText.requestFocus();
							if (inputManager != null) {
								inputManager.showSoftInput(otherReasonEditText, 0);
							}
						} else {
							otherReasonEditText.setFocusable(true);
							if (inputManager != null) {
								inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
							}
							otherReasonEditText.setVisibility(View.GONE);
						}
					}
				}
			});
			otherReasonEditText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Typing a 16th character keeps only the first 15 and moves the caret to the
					// end; the new text is 15 long, so this branch does not fire again.
					if (s.toString().length() > 15) {
						Toast.makeText(context, "最多15个字", Toast.LENGTH_SHORT).show();
						otherReasonEditText.setText(s.subSequence(0, 15));
						otherReasonEditText.setSelection(15);
					}
				}
			});
			flowLayout.addView(textView);
		}
		// With one reason, that chip is both the first (pre-checked) and the last (free text), so
		// the field shows at once and the keyboard request runs 100 ms later.
		if (reasons.size() == 1) {
			otherReasonEditText.setVisibility(View.VISIBLE);
			otherReasonEditText.requestFocus();
			otherReasonEditText.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (inputManager != null) {
						inputManager.showSoftInput(otherReasonEditText, 0);
					}
				}
			}, 100);
		} else {
			otherReasonEditText.setVisibility(View.GONE);
		}
		cancelTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * sureButton is assigned in initView, which onCreate calls, so this must be called after the
	 * dialog is created. For reasons [A, B, Other] with A and Other checked and " x " typed, the
	 * listener gets [A, x].
	 */
	public void setOnSureListener(final CommonListener listener) {
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choosedReasons.clear();
                for (int i = 0; i < reasons.size(); i++) {
                    if (isCheck[i]) {
                    	if (i == reasons.size() - 1) {
                    		choosedReasons.add(otherReasonEditText.getText().toString().trim());
						} else {
							choosedReasons.add(reasons.get(i));
						}
                    }
                }
				listener.response(choosedReasons);
			}
		});
	}
}
