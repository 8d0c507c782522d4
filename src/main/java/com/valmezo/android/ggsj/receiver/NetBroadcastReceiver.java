/*
 * Reacts to connectivity-change broadcasts by storing the network state from NetUtils in the
 * shared NetworkManage singleton. When the state is 0 (no network) and no alert is pending, it
 * sets isNotify to 1 and starts a counting thread. If the network is still down about six seconds
 * later, that thread sets internet access to 0, sends the net-error broadcast and asks
 * NotificationService to show the no-network notification. When the network comes back, a timer
 * that is still counting is interrupted and isNotify is cleared. If access was already marked 0,
 * NetUtils.isNetSuccess is run again.
 */
package com.valmezo.android.ggsj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.service.NotificationService;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.NetUtils;

import java.util.Date;

public class NetBroadcastReceiver extends BroadcastReceiver{
	
	private long notifyTime = 0 ;
	private Context context ;
	private TimerThread timerThread = null;
	
    
	/**
	 * 计时
	 */
	private class TimerThread extends Thread{
		/**
		 * Counts the one-second sleeps since this outage's timer started.
		 */
		private int time = 0;
		@Override
		public void run() {
			while(true){
				try {
					Thread.sleep(1000);
					time ++;
					// The alert fires on the sixth tick: time runs 1, 2, … 6, so the network must
					// stay down for about 6 seconds.
					if(time>5){
					    NetworkManage.getInstance().setAccessInternet(0);
					    context.sendBroadcast(new Intent("com.qncloud.android.ggsj.show_net_erro"));
					    // 通知栏提示断网，点击或划掉通知后（NotificationBroadcastReceiver）isNotify 复位
					    context.startService(new Intent(context, NotificationService.class).putExtra("action", "net_notification").putExtra("noNetType", "0"));
					    // The thread ends after one alert, but timerThread still holds it, so a
					    // new outage starts no new timer until a connected event sets the field
					    // back to null.
					    break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt from a reconnect ends the count without any alert.
					break;
				}
			}
		}
	}
	
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			// Kept in a field because the timer thread uses it to send the broadcast and start the
			// service.
			this.context = context ;
			if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
				
				//netWorkState == 0 没网
				int netWorkState =  NetUtils.getNetworkState(context);
				NetworkManage.getInstance().setNetType(netWorkState);
				if(netWorkState == 0){
				    LogUtils.e("NETWORK BROKEN", "NETWORK BROKEN");
		            long nowTime = new Date().getTime();
		            // isNotify gates the timer so one outage arms it once; it stays 1 until the
		            // notification is clicked or swiped away, or the network returns before the timer fires.
		            if(NetworkManage.getInstance().getIsNotify() == 0){
    		            NetworkManage.getInstance().setIsNotify(1);
    		            LogUtils.e("NETWORK BROKEN", "setIsNotify(1)");
    		            this.notifyTime = nowTime;
    		            if(timerThread==null){
							timerThread = new TimerThread();
							timerThread.start();
						}
		            }
				}else{
					// isNotify is cleared only while the timer is still counting. Once the alert
					// has fired, the flag stays 1 until NotificationBroadcastReceiver resets it.
					if(timerThread!=null && timerThread.isAlive()){
						timerThread.interrupt();
						NetworkManage.getInstance().setIsNotify(0);
					}
					timerThread = null;
		            long nowTime = new Date().getTime();
		            if(NetworkManage.getInstance().getAccessInternet() == 0){
    		            this.notifyTime = nowTime;
    		            NetUtils.isNetSuccess(context);
		            }
				}
			}
		}catch(Exception e){
			// Any exception is only logged, so a failed step leaves the shared flags as they were.
			LogUtils.e("UpdateService", e.getMessage());
		}
	}

}
