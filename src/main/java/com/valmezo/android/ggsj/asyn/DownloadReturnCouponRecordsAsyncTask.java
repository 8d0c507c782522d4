/*
 * Saves a list of coupon records to the local database on a background thread, then reports the
 * list size to an optional listener on the UI thread.
 */
package com.valmezo.android.ggsj.asyn;

import android.content.Context;
import android.os.AsyncTask;

import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.listener.DownloadReturnRecordListener;

import java.util.List;

public class DownloadReturnCouponRecordsAsyncTask extends AsyncTask<String ,String,String> {
	
	Context context;
	List<SendCouponRecordInfo> sendCouponRecordInfos;
	private DBHelper mDBHelper;
	private DownloadReturnRecordListener onListener;
	public DownloadReturnCouponRecordsAsyncTask(Context context,List<SendCouponRecordInfo> sendCouponRecordInfos,DownloadReturnRecordListener listener) {
		this.context = context;
		this.sendCouponRecordInfos = sendCouponRecordInfos;
		this.onListener = listener;
		mDBHelper = new DBHelper();
	}

	@Override
	protected String doInBackground(String... params) {
		// With an empty list the loop is skipped, but onPostExecute still reports a count of 0.
		if (sendCouponRecordInfos!=null&&sendCouponRecordInfos.size()>0) {
			for (SendCouponRecordInfo couponRulesInfo : sendCouponRecordInfos) {
				// Each record is saved with its own helper call, so 5 records mean 5 saves.
				mDBHelper.saveReturnCouponRecord(couponRulesInfo);
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (onListener != null) {
			// The flag passed is always true, and the count is the list size, so 3 records give
			// downloadResult(true, 3).
			onListener.downloadResult(true, sendCouponRecordInfos.size());
		}
	}

}
