/*
 * Handles the two actions sent by the no-network notification. Both reset the shared isNotify flag
 * to 0, which lets NetBroadcastReceiver arm its timer again on the next outage. A click also opens
 * NetworkErroDetailActivity.
 */
package com.valmezo.android.ggsj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmezo.android.ggsj.activity.NetworkErroDetailActivity;
import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.utils.LogUtils;

public class NotificationBroadcastReceiver extends BroadcastReceiver{

    private static final String TAG = "NotificationBroadcastReceiver" ;
    public static final String TYPE = "type";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        try{
			String action = intent.getAction();
			intent.getIntExtra(TYPE, -1);
			// An intent with no action is ignored.
			if(action != null){
				if(action.equals("notification_clicked")){
					LogUtils.e(TAG, "点击通知");
					NetworkManage.getInstance().setIsNotify(0);
					Intent mIntent = new Intent(context, NetworkErroDetailActivity.class);
					// NEW_TASK is required because the activity is started from a receiver
					// context, not from an activity.
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mIntent);
				}
				if(action.equals("notification_cancelled")){
					LogUtils.e(TAG, "滑动删除");
					NetworkManage.getInstance().setIsNotify(0);
				}
			}
        } catch(Exception e){
            LogUtils.e("UpdateService", e.getMessage());
        }
    }
}
