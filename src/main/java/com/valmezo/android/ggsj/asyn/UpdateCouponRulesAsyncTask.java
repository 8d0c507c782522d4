/*
 * Replaces the locally stored coupon rules with a freshly supplied list on a background thread,
 * then reports success through OnRequestListener on the UI thread. All rules are cleared before
 * saving, so the filtered list becomes the complete stored set.
 */
package com.valmezo.android.ggsj.asyn;

import android.content.Context;
import android.os.AsyncTask;

import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.listener.OnRequestListener;

import java.util.List;

public class UpdateCouponRulesAsyncTask extends AsyncTask<String ,String,String> {
	
	Context context;
	List<CouponRulesInfo> couponRulesInfos;
	private DBHelper mDBHelper;
	private OnRequestListener onListener;
	public UpdateCouponRulesAsyncTask(Context context,List<CouponRulesInfo> couponRulesInfos,OnRequestListener listener) {
		this.context = context;
		this.couponRulesInfos = couponRulesInfos;
		this.onListener = listener;
		mDBHelper = new DBHelper();
	}

	@Override
	protected String doInBackground(String... params) {
		// The delete runs even for a null or empty list, so such a call leaves no rules stored.
		mDBHelper.deleteAllCouponRules();
		if (couponRulesInfos!=null&&couponRulesInfos.size()>0) {
			for (CouponRulesInfo couponRulesInfo : couponRulesInfos) {
				// For example, rules with is_deleted 0, 1 and 0 produce two saved rows.
				if (couponRulesInfo.getIs_deleted()==0) {//未被删除的规则，才能被保存到数据库
					mDBHelper.saveCouponRule(couponRulesInfo);
				}
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The listener always receives true here, since doInBackground has no failure result; a
		// null listener is skipped.
		if (onListener!=null) {
			onListener.onRequest(true);
		}
	}

}
