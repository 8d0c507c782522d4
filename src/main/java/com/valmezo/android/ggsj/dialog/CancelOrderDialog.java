/*
 * Dialog that asks why an order is cancelled, picking from reasons shown by
 * CancelOrderReasonsAdapter. Tapping a row selects it and clears every other row. Confirming takes
 * the reason text from the adapter: empty text only shows a toast; otherwise it shows the caller's
 * loading dialog, sends the cancel request with the callback and payment flag, and closes. With a
 * single reason the keyboard is forced open when the dialog is created.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.CancelOrderReasonsAdapter;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;

/**
 * 取消订单的弹窗
 */
public class CancelOrderDialog extends Dialog {
	// 取消订单理由
	private String cancelOrderReasons;
	private TextView tvEnsure, tvCancel, tvTitle;
	private ListView reasonListView;
	private CancelOrderReasonsAdapter listViewAdapter;
	private OnCancelOrderListener listener;
	/**
	 * Caller-supplied loading dialog shown while the cancel request runs; it may be null.
	 */
	private Dialog dialogCancel;
	private List<String> list;
	private boolean[] isChoosed;
	/**
	 * Set only in onCreate when there is exactly one reason, so the keyboard-hiding calls below do
	 * nothing otherwise.
	 */
	private InputMethodManager manager;

	/**
	 * @param context
	 * @param orderInfo
	 * @param listener
	 *            取消订单回调
	 * @param hasPay
	 *            是否付款
	 * @param list
	 *            原因
	 * @param dialog
	 *            loadingdialog
	 */
	public CancelOrderDialog(final Activity context, final OrderInfo orderInfo,
			OnCancelOrderListener listener, final boolean hasPay,
			List<String> list, Dialog dialog) {
		// All views and listeners are wired here, right after the content view is set, rather than
		// in onCreate.
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_cancel_order);// 填充主布局
		this.setCanceledOnTouchOutside(false);// 禁止外部点击弹窗消失

		tvEnsure = (TextView) findViewById(R.id.tv_sure); // 获取确认按钮
		tvCancel = (TextView) findViewById(R.id.tv_cancel); // 获取取消按钮
		tvTitle = (TextView) findViewById(R.id.dialog_title); // 获取标题
		reasonListView = (ListView) findViewById(R.id.listview_cancel_reason); // 获取
																				// ListView

		dialogCancel = dialog;
		this.list = list;
		listViewAdapter = new CancelOrderReasonsAdapter(list, context);

		// 这里主要是限制对话框显示的高度
		reasonListView.post(new Runnable() {
			@Override
			public void run() {
				// Runs after layout, when the real height is known; a list taller than 300dp is
				// clamped to 300dp, and a shorter one keeps its height.
				int heightTemp = reasonListView.getHeight();
				if (heightTemp > ScreenUtils.dip2px(context, 300)) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) reasonListView
							.getLayoutParams();
					params.height = ScreenUtils.dip2px(context, 300); // 设置高度
					reasonListView.setLayoutParams(params); // 设置布局高度
				}
			}
		});

		reasonListView.setAdapter(listViewAdapter);
		tvTitle.setText("取消订单");
		tvEnsure.setText("立即取消");
		tvCancel.setText("考虑一下");
		// 取消按钮的事件点击
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != manager){
					manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);//隐藏键盘
				}
				dismiss();
			}
		});

		tvEnsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter supplies the reason; empty text gets a prompt to enter another
				// reason, and the dialog stays open.
				cancelOrderReasons = listViewAdapter.getCancelOrderReason();
				if (TextUtils.isEmpty(cancelOrderReasons)) {
					Toast.makeText(context, "请输入其他原因", Toast.LENGTH_SHORT).show();
				} else {
					// Shown only if not already on screen, so repeated confirms do not call show
					// again on a visible dialog.
					if (dialogCancel != null && !dialogCancel.isShowing()) {
						dialogCancel.show();
					}
					OrderHttpRequest.cancelOrder(context, orderInfo, null,
							listener, hasPay, cancelOrderReasons);
					if(null != manager){
						manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);//隐藏键盘
					}
					dismiss();
				}
			}
		});

		reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Single choice: clicking row 2 of four leaves [false, false, true, false], which
				// is then handed back to the adapter.
				isChoosed = listViewAdapter.getIsChooseReason();
				for (int i = 0; i < list.size(); i++) {
					if (i == position) {
						isChoosed[i] = true;
					} else {
						isChoosed[i] = false;
					}
				}
				listViewAdapter.setIsChooseReason(isChoosed);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A single reason gets the keyboard forced open.
		if(list.size() == 1){
			manager = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}
}
