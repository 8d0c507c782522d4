package com.valmezo.android.ggsj.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.valmezo.android.ggsj.receiver.NetBroadcastReceiver;
import com.valmezo.android.ggsj.utils.LogUtils;

/**
 * 网络状态监测服务：运行期间动态注册 NetBroadcastReceiver 监听网络变化，停止时注销。
 */
public class NetObService extends Service {

	private NetBroadcastReceiver netReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		netReceiver = new NetBroadcastReceiver();
		registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		LogUtils.d("NetObService", "start");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
			netReceiver = null;
		}
		super.onDestroy();
	}
}
