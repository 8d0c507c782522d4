/*
 * Static UI helpers shared across screens. They build a loading dialog, show short toasts through
 * the application context and turn a network error text into a user message. They also show a
 * permission dialog that either resumes a PermissionsDispatcher request or opens the app's system
 * settings page.
 */
package com.valmezo.android.ggsj.View;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.dialog.PermissionDialog;
import com.valmezo.android.ggsj.listener.CommonListener;

import permissions.dispatcher.PermissionRequest;

public class UITools {

	private static LayoutInflater inflater = null;
	private static View view = null;
	private static TextView textView = null;
	
	/**
	 * Inflates the loading layout and puts msg into its text view only when msg is non-null;
	 * otherwise the layout's own text stays. The dialog_lay container then fills the dialog. The
	 * back key cancels the dialog only when cancelable is true, and touches outside never do.
	 */
	public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loadingdialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_lay);
		TextView tipTextView = (TextView) v.findViewById(R.id.loading_txt);
		if (msg != null){
			tipTextView.setText(msg);
		}
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}

	/**
	 * @param message 弹出框内容
	 * */
	public static void Toast (String message) {
		Toast toast = Toast.makeText(GlobalContext.getInstance(), message, Toast.LENGTH_SHORT);
		toast.show();
	}

	/*
	* 封装Toast工具包
	* */
	public static void makeToast(String content, Context context) {
		// Like Toast above, this builds the toast from GlobalContext, so it does not depend on any
		// activity; the context argument is not used.
		Toast toast = Toast.makeText(GlobalContext.getInstance(), content, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static String fromError(Context context, String error) {
		String message = null;
		// Checks run in order on the error text, which must be non-null. A socket timeout gets a
		// fixed message, a connect timeout gets error_connect_timeout, and every other text falls
		// back to error_so_timeout.
		if (error.contains("SocketTimeoutException")) {
			message = "联接服务器失败，请重试";
		} else if (error.contains("ConnectTimeoutException")) {
			message = context.getString(R.string.error_connect_timeout);
		} else {
			message = context.getString(R.string.error_so_timeout);
		}
		return message;
    }

	/**
	 * 用于显示PermissionDialog
	 * @param context
	 * @param request
	 * @param isLeft
	 * @param listener
	 */
	public static void showPermissionDialog(final Context context , final PermissionRequest request , final boolean isLeft ,
											final CommonListener listener , String[] dialogMsg , final String toastContent){
		// dialogMsg must hold exactly three strings: the message, the left button label and the
		// right button label. Anything else returns without showing a dialog.
		if (dialogMsg==null||dialogMsg.length!=3) return;
		String content = dialogMsg[0];
		String leftBtnContent = dialogMsg[1];
		String rightBtnContent = dialogMsg[2];
		final PermissionDialog dialog = new PermissionDialog(context , content , isLeft , true , leftBtnContent , rightBtnContent);
		dialog.setOnCancelSettingListener(new CommonListener() {
			@Override
			public void response(Object o) {
				// Cancelling only shows toastContent; the request is neither proceeded with nor
				// cancelled here.
				makeToast(toastContent , context);
			}
		});
		dialog.setOnSettingListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no pending request, the user is sent to this app's system details page and
				// listener receives true. With a request, proceed() resumes it. Either way the
				// dialog closes.
				if (request == null) { // 权限请求失败
					Uri packageURI = Uri.parse("package:com.valmezo.android.ggsj"); // 应用包名Uri
					Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI); // 创建启动应用详情页面意图
					context.startActivity(intent); // 启动意图
					if (listener != null) {
						listener.response(true);
					}
				} else { // 继续权限请求
					request.proceed();
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
