/*
 * Forwards every broadcast it receives to a single OnPrintDoneListener. The intent is not
 * inspected, so which broadcasts arrive depends only on how the receiver is registered.
 */
package com.valmezo.android.ggsj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PrintDoneReceiver extends BroadcastReceiver {
	private static final String TAG = "PrintDoneReceiver";
	public static final String ACTION_PRINT_DONE = "action.print.done";

	private OnPrintDoneListener mListener;

	public interface OnPrintDoneListener {
		void onPrint();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// If no listener is set, the broadcast is dropped.
		if (mListener != null) {
			mListener.onPrint();
		}
	}

	public void setOnPrintDoneListener(OnPrintDoneListener listener){
		mListener = listener;
	}
}
