package com.valmezo.android.ggsj.print.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙打印机：通过蓝牙串口(SPP) RFCOMM 连接发送打印数据
 */
public class BluetoothPrinter extends QNPrinter {

	private static final String TAG = "BluetoothPrinter";

	// 蓝牙串口服务(SPP)的UUID
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private String mAddress;

	private BluetoothSocket mSocket = null;
	private OutputStream mOutputStream = null;
	private int mConnectId = 0;

	public BluetoothPrinter(Context context, String printerId, String address) {
		super(context, printerId);
		mAddress = address;
	}

	public synchronized void checkSelfState() {
		setPrinterState(getPrinterState());
	}

	protected synchronized void cancelConnection() {
		setCloseConnect(true);
		mConnectId++;
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mSocket = null;
		mOutputStream = null;
	}

	public synchronized void connect() {
		LogUtils.d(TAG, "connect to bluetooth device " + mAddress);
		cancelConnection();
		setCloseConnect(false);
		// 发送正在连接状态广播到主界面与其他页面
		connecting();
		new ConnectThread().start();
	}

	private class ConnectThread extends Thread {

		private final int mId = mConnectId;

		public void run() {
			setName("ConnectThread");
			BluetoothSocket socket = null;
			try {
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				// 连接前停止搜索，否则连接很慢
				adapter.cancelDiscovery();
				BluetoothDevice device = adapter.getRemoteDevice(mAddress);
				socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
				socket.connect();
				synchronized (BluetoothPrinter.this) {
					if (mCloseConnect || mId != mConnectId) {
						try {
							socket.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						return;
					}
					mSocket = socket;
					mOutputStream = socket.getOutputStream();
				}
				connectSuccess();
			} catch (IOException | IllegalArgumentException | SecurityException e) {
				LogUtils.e(TAG, "连接蓝牙打印机失败 " + e.toString());
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				connectionFailed();
				return;
			}
			// 读取打印机回传数据，连接中断时认为连接断开
			try {
				InputStream in = socket.getInputStream();
				while (in.read() != -1) {
				}
			} catch (IOException e) {
				LogUtils.e(TAG, "read " + e.toString());
			}
			synchronized (BluetoothPrinter.this) {
				if (mCloseConnect || mSocket != socket) {
					return;
				}
			}
			connectionLost();
		}
	}

	protected void write(byte[] out) throws IOException {
		OutputStream os;
		synchronized (this) {
			if (getConnectStatus() != QNPrinter.STATUS_CONNECTED) {
				return;
			}
			os = mOutputStream;
		}
		os.write(out);
		os.flush();
	}
}
