/*
 * Replaces all stored return-coupon activities with the given list in the background, then tells
 * OnRequestListener on the UI thread. Unlike the coupon-rule update, every bean is saved without
 * filtering.
 */
package com.valmezo.android.ggsj.asyn;

import android.content.Context;
import android.os.AsyncTask;

import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.listener.OnRequestListener;

import java.util.List;

public class UpdateReturnCouponActivityAsyncTask extends AsyncTask<Void, Void,Void>{
	
	Context context;
	List<ReturnCouponActivityBean> returnCouponActivityBeans;
	private DBHelper mDBHelper;
	private OnRequestListener onListener;
	public UpdateReturnCouponActivityAsyncTask(Context context,List<ReturnCouponActivityBean> returnCouponActivityBeans,OnRequestListener listener) {
		this.context = context;
		this.returnCouponActivityBeans = returnCouponActivityBeans;
		this.onListener = listener;
		mDBHelper = new DBHelper();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Wiping first makes the list the full new set; a null or empty list leaves no activities
		// stored.
		mDBHelper.deleteAllReturnCouponActivitys();
		if (returnCouponActivityBeans!=null&&returnCouponActivityBeans.size()>0) {
			for (ReturnCouponActivityBean returnCouponActivityBean : returnCouponActivityBeans) {
				mDBHelper.saveReturnCouponActivity(returnCouponActivityBean);
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The listener always receives true, since doInBackground returns no failure; a null
		// listener is skipped.
		if (onListener!=null) {
			onListener.onRequest(true);
		}
	}

}
