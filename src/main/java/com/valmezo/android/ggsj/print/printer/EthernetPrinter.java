package com.valmezo.android.ggsj.print.printer;

import android.content.Context;

import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 网络打印机：通过TCP连接 ip:port 发送打印数据
 */
public class EthernetPrinter extends QNPrinter {

	private static final String TAG = "EthernetPrinter";

	// 连接超时(毫秒)
	private static final int CONNECT_TIMEOUT = 5000;

	private String mIp;
	private int mPort;

	private Socket mSocket = null;
	private OutputStream mOutputStream = null;
	// 每次取消或重新连接时递增，用于识别过期的连接线程
	private int mConnectGen = 0;

	public EthernetPrinter(Context context, String printerId, String ip, int port) {
		super(context, printerId);
		mIp = ip;
		mPort = port;
	}

	public synchronized void checkSelfState() {
		setPrinterState(getPrinterState());
	}

	protected synchronized void cancelConnection() {
		setCloseConnect(true);
		mConnectGen++;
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
		LogUtils.d(TAG, "connect to " + mIp + ":" + mPort);
		cancelConnection();
		setCloseConnect(false);
		// 发送正在连接状态广播到主界面与其他页面
		connecting();
		new ConnectThread().start();
	}

	private class ConnectThread extends Thread {

		private final int mGen = mConnectGen;

		public void run() {
			setName("ConnectThread");
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(mIp, mPort), CONNECT_TIMEOUT);
				synchronized (EthernetPrinter.this) {
					if (mGen != mConnectGen) {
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
			} catch (IOException e) {
				LogUtils.e(TAG, "连接网络打印机失败 " + e.toString());
				try {
					socket.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				connectionFailed();
				return;
			}
			// 读取打印机回传数据，对方关闭连接时认为连接断开
			try {
				InputStream in = socket.getInputStream();
				while (in.read() != -1) {
				}
			} catch (IOException e) {
				LogUtils.e(TAG, "read " + e.toString());
			}
			synchronized (EthernetPrinter.this) {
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
