/*
 * Abstract base class that tracks one printer's connection status and its hardware state (paper,
 * cover), and turns each real change into a system broadcast carrying the printer id and the
 * connection status. Subclasses supply connect, cancelConnection, checkSelfState and write. They
 * report progress by calling connecting, connectSuccess, connectionFailed or connectionLost, and
 * every one of these funnels into setConnectStatus. setConnectType is meant to be called before
 * connect, because the start mode picks the broadcast action and is reset once the status leaves
 * CONNECTING. The print methods hand bytes to write and follow each job with an empty write;
 * printPage also requires a live connection and appends a cut-paper command.
 */
package com.valmezo.android.ggsj.print.printer;

import android.content.Context;
import android.content.Intent;

import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.service.NotificationService;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class QNPrinter {

	private static final String TAG = "QNPrinter";

	/**
	 * Transport codes; getShowPrinterType maps each one to its display text.
	 */
	public static final int BLUETOOTH = 0;
	public static final int ETHERNET = 1;
	public static final int USB = 3;

	// 打印机状态
	public static final int STATUS_NONE = 0;
	/**
	 * Values held in mConnectStatus; only setConnectStatus changes them, and it broadcasts each
	 * real change.
	 */
	public static final int STATUS_LOST = 1;
	public static final int STATUS_CONNECTING = 2;
	public static final int STATUS_CONNECTED = 3;
	public static final int STATUS_DISCONNECT = 4;

	// 打印机的具体身内部状态
	public static final int STATE_NORMAL = 0;
	/**
	 * Hardware states held in mPrinterState; they only matter while connected, since any other
	 * connection status resets the state to STATE_NORMAL.
	 */
	public static final int STATE_NO_PAPER = 1;
	public static final int STATE_OPEN_CAP = 2;
	public static final int STATE_EXCEPTION = 3;

	// 开启打印机方式：默认、用户选择
	public static final int START_BY_DEFAULT = 0;
	/**
	 * The START_BY_* value stored in mConnectType decides which broadcast action setConnectStatus
	 * sends.
	 */
	public static final int START_BY_USER = 1;
	// 开启打印机方式：自动连接
	public static final int START_BY_AUTO = 2;
	// 当连接被中断后，系统发起的自动连接动作
	public static final int START_BY_RECONN = 3;

	protected Context mContext;

	protected String mPrinterId;

	// 主动执行链接关闭动作的标记
	protected boolean mCloseConnect = false;

	private int mConnectStatus = STATUS_NONE;
	// 打印机自身的状态
	private int mPrinterState = STATE_NORMAL;

	/**
	 * Written by setConnectType, which turns unknown values into START_BY_USER, and reset to
	 * START_BY_DEFAULT by setConnectStatus.
	 */
	protected int mConnectType;

	public QNPrinter(Context context, String printerId) {

		this.mContext = context;
		this.mPrinterId = printerId;
	}

	public static String getShowPrinterType(int type) {
		String showType = "";
		switch (type) {
			case BLUETOOTH:
				showType = "";
				break;
			case ETHERNET:
				showType = "";
				break;
			case USB:
				showType = "";
				break;
			default:
				break;
		}
		return showType;
	}

	public static String getPrinterStateToShow(int state) {
		String stateShow = "";
		switch (state) {
			case STATE_NORMAL:
				stateShow = "";
				break;
			case STATE_NO_PAPER:
				stateShow = "";
				break;
			case STATE_OPEN_CAP:
				stateShow = "";
				break;
			case STATE_EXCEPTION:
				stateShow = "";
				break;
		}
		return stateShow;
	}

	protected void connecting() {
		// 发送正在连接状态广播到主界面与其他页面
		setConnectStatus(STATUS_CONNECTING);
	}

	void connectionFailed() {
		// The transport is torn down before the DISCONNECT broadcast, so listeners never see that
		// status while threads are still running.
		cancelConnection();
		// 连接失败后需要发广播终止当前连接动作
		setConnectStatus(STATUS_DISCONNECT);
	}

	void connectSuccess() {

		setConnectStatus(STATUS_CONNECTED);
	}

	void connectionLost() {
		// Unlike a failure, a lost connection broadcasts STATUS_LOST and also starts
		// NotificationService with the printer id, so the user gets a sound and a notice.
		cancelConnection();
		setConnectStatus(STATUS_LOST);
		// 提醒打印机连接异常（提示音与通知）
		mContext.startService(new Intent(mContext, NotificationService.class).putExtra("action", "print_notification").putExtra("printerId", mPrinterId));
	}

	// 关闭打印机链接
	public void close() {
		cancelConnection();
		// Ends in STATUS_NONE rather than DISCONNECT or LOST, so a deliberate close starts no
		// notification.
		setConnectStatus(STATUS_NONE);
	}

	protected abstract void cancelConnection();

	public abstract void connect();

	public abstract void checkSelfState();

	/**
	 * Each of these setters goes through setPrinterState, which broadcasts only when the state
	 * actually changes.
	 */
	protected synchronized void setPrinterNormal() {
		setPrinterState(STATE_NORMAL);
	}

	protected synchronized void setPrinterNoPaper() {
		setPrinterState(STATE_NO_PAPER);
	}

	protected synchronized void setPrinterOpenCap() {
		setPrinterState(STATE_OPEN_CAP);
	}

	protected synchronized void setPrinterException() {
		setPrinterState(STATE_EXCEPTION);
	}

	protected abstract void write(byte[] out) throws IOException;

	// 提供设置主动状态关闭链接的接口
	synchronized void setCloseConnect(boolean isColose) {
		this.mCloseConnect = isColose;
	}

	public boolean isConnect() {
		return mConnectStatus == STATUS_CONNECTED;
	}

	/**
	 * True for NONE, LOST and DISCONNECT, which keeps a caller from starting a second attempt
	 * while one is connecting or connected.
	 */
	public boolean isCanConnect() {
		return mConnectStatus != STATUS_CONNECTED &&  mConnectStatus != STATUS_CONNECTING;
	}

	/**
	 * Example: setConnectType(START_BY_DEFAULT) or setConnectType(7) both store START_BY_USER, so
	 * the default action only appears after setConnectStatus has reset the type.
	 */
	public void setConnectType(int type) {
		switch (type) {
			case START_BY_AUTO:
				this.mConnectType = START_BY_AUTO;
				break;
			case START_BY_RECONN:
				this.mConnectType = START_BY_RECONN;
				break;
			default:
				this.mConnectType = START_BY_USER;
				break;
		}
	}

	public String getPrinterId() {
		return this.mPrinterId;
	}

	public int getConnectStatus() {
		return this.mConnectStatus;
	}

	// 设置连接状态
	private synchronized void setConnectStatus(int state) {
		// A repeated status is ignored, so listeners get no duplicate broadcasts.
		if(mConnectStatus == state) {
			return;
		}
		this.mConnectStatus = state;
		if (this.mConnectStatus != STATUS_CONNECTED) {
			// 如果是连接断开，打印机状态则认为是正常待机
			mPrinterState = STATE_NORMAL;
		}

		// 广播新的连接状态
		LogUtils.d(TAG, "发送打印机状态改变的广播： " + this.mConnectStatus);
		String action;
		// The action is taken from mConnectType before the reset below, so each broadcast still
		// reflects how this attempt started.
		switch (this.mConnectType) {
			case START_BY_USER:
				action = "action.printer.connection.user";
				break;
			case START_BY_AUTO:
				action = "action.printer.connection.auto";
				break;
			case START_BY_RECONN:
				action = "action.printer.connection.reconn";
				break;
			default:
				action = "action.printer.connection.default";
				break;
		}
		// The type survives CONNECTING so the result broadcast uses the same action. Example:
		// after setConnectType(START_BY_AUTO) and connect, both the CONNECTING and the CONNECTED
		// broadcasts use the ".auto" action, and the type then becomes DEFAULT, so a later LOST
		// broadcasts on ".default".
		if (this.mConnectStatus != STATUS_CONNECTING) {
			this.mConnectType = START_BY_DEFAULT;
		}
		Intent intent = new Intent(action);
		intent.putExtra("extra_printer_id", this.mPrinterId);
		intent.putExtra("extra_printer_status", this.mConnectStatus);
		mContext.sendBroadcast(intent);
	}

	public int getPrinterState() {
		return this.mPrinterState;
	}

	// 设置打印机内部详细状态
	protected synchronized void setPrinterState(int printerState) {
		// Unchanged states are ignored. The broadcast always uses the fixed check action and
		// carries the connection status, so receivers must call getPrinterState to read the new
		// hardware state.
		if(printerState == mPrinterState) {
			return;
		}
		this.mPrinterState = printerState;

		// 广播打印机状态变化
		LogUtils.d(TAG, "发送打印机状态改变的广播： " + this.mConnectStatus);
		String action = "action.printer.connection.check";
		Intent intent = new Intent(action);
		intent.putExtra("extra_printer_id", this.mPrinterId);
		intent.putExtra("extra_printer_status", this.mConnectStatus);
		mContext.sendBroadcast(intent);
	}

	/**
	 * The text is encoded with the charset named by Code, falling back to the platform default
	 * when that name is unsupported. An empty string returns false without writing, and an
	 * IOException from write is caught and also gives false.
	 */
	public synchronized boolean print(String contentStr, String Code) {
		try {
			if (contentStr.length() > 0) {
				LogUtils.d(TAG, "");

				byte[] bMsg = null;
				try {
					bMsg = contentStr.getBytes(Code);
				} catch (UnsupportedEncodingException e) {
					bMsg = contentStr.getBytes();
				}
				// 执行打印行为
				write(bMsg);
				// 小票打印指令结束后，需要执行一端空指令，表示结束、告知打印机复位
				byte[] over = {};
				write(over);
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same flow as the string variant but with ready-made bytes; an empty array returns false
	 * without writing.
	 */
	public synchronized boolean print(byte[] printDataArray) {
		try {
			if (printDataArray.length > 0) {
				LogUtils.d(TAG, "");

				// 执行打印行为
				write(printDataArray);
				// 小票打印指令结束后，需要执行一端空指令，表示结束、告知打印机复位
				byte[] over = {};
				write(over);
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns false when not connected, when the array is empty, or when any write throws.
	 * Otherwise it logs before and after the job and sends data, an empty terminator, then the cut
	 * command, in that order.
	 */
	public synchronized boolean printPage(byte[] printDataArray) {
		if(getConnectStatus() != STATUS_CONNECTED) {
			// 未连接时记录日志并返回
			PrintLogUtils.e("", ""+mPrinterId+"state = STATUS_CONNECTED");
			return false;
		}
		try {
			if (printDataArray.length > 0) {

				// 执行打印前先记录日志
				PrintLogUtils.write2SDcard(""+mPrinterId);
				// 执行打印行为
				write(printDataArray);
				// 小票打印指令结束后，需要执行一端空指令，表示结束、告知打印机复位
				byte[] over = {};
				write(over);

				// 切纸
				byte[] cutPaper = QNPrintCommand.controlCommands[1];
				write(cutPaper);

				// 执行打印结果记录
				PrintLogUtils.write2SDcard(""+mPrinterId);
				return true;
			}
		} catch (IOException e) {
			PrintLogUtils.e("", ""+ mPrinterId + "" + e.toString());
			e.printStackTrace();
		}
		return false;
	}
}
