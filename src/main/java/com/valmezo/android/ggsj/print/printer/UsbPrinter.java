/*
 * USB implementation of the printer base class. connect registers a detach receiver, cancels old
 * threads and starts ConnectThread. That thread finds the device, asks for permission if needed,
 * opens a printer-class interface and hands the open connection to connected, which starts
 * ConnectedThread and reports success. It finds the device by the saved name for user starts, or
 * as the single recognised printer for auto and reconnect starts. write forwards bytes to
 * ConnectedThread's bulk-out endpoint only while connected. The permission receiver re-runs
 * connect on grant or closes on denial, and the detach receiver reports a lost connection when the
 * saved device name leaves the device list.
 */
package com.valmezo.android.ggsj.print.printer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UsbPrinter extends QNPrinter {

	private static final String TAG = "UsbPrinter";

	private String mUsbDeviceName;
	private UsbManager mUsbManager;

	private ConnectThread mConnectThread = null;
	private ConnectedThread mConnectedThread = null;

	/**
	 * On any detach the device list is rescanned; the connection is reported lost only when no
	 * devices remain or the saved name is absent, so unplugging some other USB device leaves it
	 * alone.
	 */
	private final BroadcastReceiver mUsbAttechReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// USB断开连接的广播
			if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				HashMap<String, UsbDevice> usblist = mUsbManager.getDeviceList();
				Iterator<UsbDevice> deviceIterator = usblist.values().iterator();
				if (usblist.size() == 0) {
					connectionLost();
					return;
				}
				List<String> deviceNameList = new ArrayList<String>();
				while (deviceIterator.hasNext()) {
					UsbDevice device = deviceIterator.next();
					String deviceName = device.getDeviceName();
					LogUtils.e(TAG, " uid " + device.getVendorId() + "pid "+ device.getProductId());
					LogUtils.e(TAG, " devicename " + device.getDeviceName());
					deviceNameList.add(deviceName);
				}
				if (!deviceNameList.contains(mUsbDeviceName)) {
					connectionLost();
				}
			}
		}
	};

	public UsbPrinter(Context context, String printerId, String usbDeviceName) {
		super(context, printerId);

		// Key into UsbManager's device list, used to find the device for user-started connections.
		mUsbDeviceName = usbDeviceName;
		mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

	}

	public synchronized void checkSelfState() {
		setPrinterState(getPrinterState());
	}

	/**
	 * Called by the base class on close, failure and loss; it stops both threads and unregisters
	 * the detach receiver.
	 */
	protected synchronized void cancelConnection() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}

		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
		unRegisterDetachedReceiver();
	}

	public synchronized void connect() {

		// Registered before the attempt starts, so a detach during connecting is also reported.
		registerDetachedReceiver();

		LogUtils.d(TAG, "connect to usb device name " + mUsbDeviceName);

		// Cancel any thread attempting to make a connection
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}

		// Cancel any thread currently running a connection
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}

		// Start the thread to connect with the given device
		mConnectThread = new ConnectThread(mUsbDeviceName);
		// The CONNECTING broadcast follows the thread launch; later status changes come from the
		// thread itself.
		mConnectThread.start();
		// 发送正在连接状态广播到主界面与其他页面
		connecting();
	}

	private class ConnectThread extends Thread {

		private UsbDevice mmUSBDevice = null;

		private String mmDeviceName = null;

		private UsbDeviceConnection mmConnection = null;

		private UsbInterface mmIntf;

		public ConnectThread(String name) {
			mmDeviceName = name;
			mmUSBDevice = null;
			mmConnection = null;
			mmIntf = null;
		}

		public void run() {
			LogUtils.i(TAG, "BEGIN mConnectThread");
			setName("ConnectThread");
			mmUSBDevice = null;
			HashMap<String, UsbDevice> usblist = mUsbManager.getDeviceList();
			Iterator<UsbDevice> deviceIterator = usblist.values().iterator();

			List<UsbDevice> usbRecognitionList = new ArrayList<UsbDevice>();

			while (deviceIterator.hasNext()) {
				UsbDevice device = deviceIterator.next();
				LogUtils.e(TAG, " uid " + device.getVendorId() + "pid "+ device.getProductId());
				LogUtils.e(TAG, " devicename " + device.getDeviceName());

				boolean checkPrint =  PrinterUtils.checkUsbDevicePidVid(device);
				if (checkPrint) {
					usbRecognitionList.add(device);
				}
			}
			// Auto and reconnect starts ignore the saved name and accept the device only when
			// exactly one recognised printer is attached, replacing the stored name with its
			// current one. With zero or several matches mmUSBDevice stays null and the attempt
			// fails.
			if (mConnectType == START_BY_RECONN || mConnectType == START_BY_AUTO) {
				if (usbRecognitionList.size() == 1) {
					UsbDevice usbDevice = usbRecognitionList.get(0);
					if (usbDevice != null) {
						// 更新保存的USB设备名
						String newUsbDeviceName = usbDevice.getDeviceName();
						QNPrinterSetting.modifyUsbConnectData(mPrinterId, newUsbDeviceName);
						boolean checkLegalUsbDevice = PrinterUtils.checkUsbDevicePidVid(usbDevice);
						if (checkLegalUsbDevice) {
							mmUSBDevice = usbDevice;
						}
					}
				}
			} else {
				// User and default starts look the saved name up directly; an empty or unknown
				// name leaves mmUSBDevice null, so connectionFailed runs.
				if (!mmDeviceName.isEmpty()) {
					mmUSBDevice = usblist.get(mmDeviceName);
				}
			}

			// 检测USB设备权限
			if (mmUSBDevice != null) {
				// Without permission the thread ends without changing status; the permission
				// receiver restarts the whole connect when the user grants access.
				if (!mUsbManager.hasPermission(mmUSBDevice)) {
					// 注册监听自定义广播
					IntentFilter permissionFilter = new IntentFilter(ACTION_USB_PERMISSION);
					mContext.registerReceiver(mUsbPermissionReceiver, permissionFilter);
					// 临时保存设备，原变量置空
					UsbDevice usbDevice = mmUSBDevice;
					mmUSBDevice = null;

					// 创建一个广播PendingIntent
					PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);

					// 获取权限
					boolean checkLegalUsbDevice = PrinterUtils.checkUsbDevicePidVid(usbDevice);
					if (checkLegalUsbDevice) {
						mUsbManager.requestPermission(usbDevice, mPermissionIntent);
					}
				} else {
					// 新建一个 interface 对象，获得USB device 上面的 interface
					UsbInterface intf = null;
					// The loop stops at the first printer-class interface. If none matches, intf
					// holds the last interface examined, so connectionFailed below runs only for a
					// device with no interfaces.
					int interfaceID = mmUSBDevice.getInterfaceCount();
					// 循环获得 USB device 上面的 interface
					for (int forCount = 0; forCount < interfaceID; forCount++) {
						intf = mmUSBDevice.getInterface(forCount);
						if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
							break;
						}
					}
					if (intf != null) {
						mmIntf = intf;
					} else {
						// 没有可用的接口
						connectionFailed();
						return;
					}

					mmConnection = mUsbManager.openDevice(mmUSBDevice);

					// Do work to manage the connection (in a separate thread)
					if (mmConnection != null) {

						// If connect has since replaced this thread, it closes its own connection
						// and quits. Otherwise it clears mConnectThread so a later
						// cancelConnection does not close the connection now owned by
						// ConnectedThread.
						synchronized (UsbPrinter.this) {
							if (mConnectThread != ConnectThread.this) {
								cancel();
								return;
							}
							mConnectThread = null;
						}
						// Start the thread to manage the connection and perform transmissions
						connected(mmConnection, mmIntf);
					} else {
						connectionFailed();
					}
				}// end of else(mUsbManager.hasPermission(mmUSBDevice))
			} else {
				LogUtils.e(TAG, "Cannot find usb device");
				connectionFailed();
			}// end of if (mmUSBDevice != null)
		}

		/**
		 * Releases the interface before closing; safe to repeat because mmConnection is nulled.
		 */
		public void cancel() {
			if (mmConnection != null) {
				mmConnection.releaseInterface(mmIntf);
				mmConnection.close();
			}
			mmConnection = null;
		}
	}

	/**
	 * Starts the ConnectedThread to begin managing a USB connection
	 * 
	 * @param connection
	 * @param intf
	 */
	private synchronized void connected(UsbDeviceConnection connection, UsbInterface intf) {
		LogUtils.d(TAG, "connected");

		// Cancel any thread currently running a connection
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}

		// Start the thread to manage the connection and perform transmissions
		mConnectedThread = new ConnectedThread(connection, intf);
		mConnectedThread.start();
		connectSuccess();
	}

	private class ConnectedThread extends Thread {
		UsbDeviceConnection mmConnection;
		UsbInterface mmIntf;
		private UsbEndpoint mmEndIn = null;
		private UsbEndpoint mmEndOut = null;

		public ConnectedThread(UsbDeviceConnection connection, UsbInterface intf) {
			LogUtils.d(TAG, "create ConnectedThread");
			mmConnection = connection;
			mmIntf = intf;
			LogUtils.i(TAG, "BEGIN mConnectedThread");

			// Claims with force=true, which detaches any kernel driver. It records the bulk OUT
			// and IN endpoints; if the claim fails both stay null.
			if (mmConnection.claimInterface(mmIntf, true)) {
				for (int k = 0; k < mmIntf.getEndpointCount(); k++) {
					UsbEndpoint ep = mmIntf.getEndpoint(k);
					if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
						if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
							mmEndOut = ep;
						} else {
							mmEndIn = ep;
						}
					}
				}
			}
		}

		public void run() {
		}

		/**
		 * Marks the close as deliberate through setCloseConnect before releasing the interface and
		 * closing.
		 */
		public void cancel() {
			setCloseConnect(true);
			mmConnection.releaseInterface(mmIntf);
			mmConnection.close();
			mmConnection = null;
		}

		public void write(byte[] buffer) throws IOException {
			// Timeout 0 means the transfer waits without limit. A negative count becomes an
			// IOException, which the print methods catch; an empty buffer sends zero bytes and
			// succeeds.
			int bytesSent = mmConnection.bulkTransfer(mmEndOut, buffer, buffer.length, 0);
			byte[] over = {};
			if (bytesSent < 0) {
				throw new IOException("send failed  " + bytesSent);
			}

			LogUtils.d(TAG, "send success  " + bytesSent);
		}
	}

	// USB权限申请结果广播的 action
	private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

	/**
	 * Registered by ConnectThread only while waiting for a permission answer.
	 */
	private final BroadcastReceiver mUsbPermissionReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_USB_PERMISSION.equals(action)) {
				synchronized (this) {
					UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
						if (usbDevice != null) {
							LogUtils.d(TAG, "permission ok for device " + usbDevice);
							// A grant restarts connect from scratch, which rescans devices and now
							// finds permission present.
							connect();
						}
					} else {
						LogUtils.d(TAG, "permission denied for device " + usbDevice);
						close();
					}
					// Unregisters itself after a single answer, matching the one registration made
					// per request.
					mContext.unregisterReceiver(this);
				}
			}
		}
	};

	/**
	 * When not connected it returns without writing or throwing.
	 */
	protected void write(byte[] out) throws IOException {
		// Create temporary object
		ConnectedThread r;
		
		synchronized (this) {
			if(getConnectStatus() != QNPrinter.STATUS_CONNECTED) {
				return;
			}
			// The thread reference is copied under the lock and the transfer runs outside it, so a
			// long bulk write does not block cancelConnection or status updates.
			r = mConnectedThread;
		}
		r.write(out);
	}

	private void registerDetachedReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		mContext.registerReceiver(mUsbAttechReceiver, filter);
	}

	/**
	 * An IllegalArgumentException from unregistering a receiver that is not registered is caught,
	 * so cancelConnection can run repeatedly.
	 */
	private void unRegisterDetachedReceiver() {
		try {
			if(mUsbAttechReceiver != null) {
				mContext.unregisterReceiver(mUsbAttechReceiver);
			}
		}catch(IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
}
