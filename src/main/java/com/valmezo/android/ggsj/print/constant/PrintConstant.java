/*
 * Groups the constants the print code shares. These are action strings and extra keys for printer
 * connection events, auto-print flags, text size codes, receipt type codes, paper format codes and
 * print result statuses. Nothing here holds state or behaviour, and the nested classes only
 * namespace the values. In PrintType, PRINT_TYPE_BOTH is 3, the sum of the customer (1) and
 * kitchen (2) codes. PrintCustomOrKitchen repeats those same two values.
 */
package com.valmezo.android.ggsj.print.constant;

public class PrintConstant {

	/*** 加密KEY */
	public static final String KEY_PW = "YOUR_KEY_PLACEHOLDER";

	/**
	 * The connection actions share the dotted "action.printer.connection." prefix, and each value
	 * must be matched exactly where actions are sent or compared.
	 */
	public static class Action {

		/** 默认状态 */
		public static final String ACTION_PRINTER_CONNECTION_DEFAULT = "action.printer.connection.default";
		/** 启动打印机连接服务 */
		public static final String ACTION_PRINTER_CONNECTION_START = "action.printer.connection.start";
		/** 检查连接状态 */
		public static final String ACTION_PRINTER_CONNECTION_CHECK = "action.printer.connection.check";
		/** 系统自动连接打印机 */
		public static final String ACTION_PRINTER_CONNECTION_AUTO = "action.printer.connection.auto";
		/** 系统自动连接打印机结束 */
		public static final String ACTION_PRINTER_CONNECTION_AUTO_DONE = "action.printer.connection.auto.done";
		/** 用户手动连接打印机 */
		public static final String ACTION_PRINTER_CONNECTION_USER = "action.printer.connection.user";
		/** 服务停止打印机连接 */
		public static final String ACTION_PRINTER_CONNECTION_STOP = "action.printer.connection.stop";
		/** 重连 */
		public static final String ACTION_PRINTER_CONNECTION_RECONN = "action.printer.connection.reconn";
		
		/**
		 * This value uses underscores rather than dots, unlike the connection actions above, so it
		 * does not share their prefix.
		 */
		public static final String ACTION_PRINTER_RETURN_DATA = "action_printer_return_data";
		
		/**
		 * Holds an android.hardware namespace string rather than one with this app's action
		 * prefix.
		 */
		public static final String USB_STATE = "android.hardware.usb.action.USB_STATE";

	}

	/**
	 * Keys are plain strings, each with the "extra_" prefix and distinct from the others.
	 */
	public static class Extra {

		public static final String EXTRA_PRINTER_STATUS = "extra_printer_status";
		public static final String EXTRA_PRINTER_RETURN_DATA = "extra_printer_return_data";
		public static final String EXTRA_PRINTER_ID = "extra_printer_id";
	}

	/**
	 * Flags are the strings "0" and "1", not ints, so compare them with equals. Customer and
	 * kitchen flags use identical values, so a value alone does not show which setting it came
	 * from.
	 */
	public static class AutoPrint {
		/*** 非自动打印标志        */
		public static final String AUTO_PRINT_CUSTOM_NO = "0";
		/*** 自动打印标志         */
		public static final String AUTO_PRINT_CUSTOM_OK = "1";
		/*** 非自动打印标志        */
		public static final String AUTO_PRINT_KITCHEN_NO = "0";
		/*** 自动打印标志         */
		public static final String AUTO_PRINT_KITCHEN_OK = "1";
	}

	/**
	 * These codes are not QNPrintCommand.PrintType indices. Here 3 means PRINT_LARGE_SIZE, while
	 * index 3 in printCommands is FONTSIZE_NORMALX1, so they cannot be passed straight to
	 * getPrintType.
	 */
	public static class PrintTextSize {
		/*** 标准大小用于默认打印   */
		public static final int PRINT_STANDARD_SIZT = 0;
		/*** 在宽度方向放大两倍打印       */
		public static final int PRINT_2W_SIZE = 1;
		/*** 在高度方向放大两倍打印 */
		public static final int PRINT_2H_SIZE = 2;
		/*** 高度和宽度都是放大两倍打印     */
		public static final int PRINT_LARGE_SIZE = 3;
	}

	/**
	 * 打印类型常亮类
	 * 
	 */
	public static class PrintType {
		/*** 打印所有类型:1、顾客类型 2厨房类型 */
		public static final int PRINT_TYPE_BOTH = 3;
		/*** 将不打印小票 */
		public static final int PRINT_TYPE_NO = 4;
		/*** 打印类型包含以下顾客类型 */
		public static final int PRINT_TYPE_CUSTOM = 1;
		/*** 打印类型包含以下厨房类型 */
		public static final int PRINT_TYPE_KITCHEN = 2;
	}

	/**
	 * 打印格式款式
	 * 
	 */
	public static class Printformat {
		/*** 58毫米打印纸默认打印格式 */
		public static final int PRINT_FORMAT_58_DEFAULT = 1;
		/*** 58毫米打印纸大号打印格式 */
		public static final int PRINT_FORMAT_58_BIG = 2;
		/*** 80毫米打印纸默认打印格式 */
		public static final int PRINT_FORMAT_80_DEFAULT = 17;
		/*** 80毫米打印纸新打印格式 */
		public static final int PRINT_FORMAT_80_NEW = 18;

	}

	/**
	 * 打印类型
	 * 
	 */
	public static class PrintCustomOrKitchen {
		/*** 打印类型及用户类 */
		public static final int PRINT_TYPE_CUSTOM = 1;
		/*** 打印类型及厨房类 */
		public static final int PRINT_TYPE_KITCHEN = 2;

	}


	/**
	 * 打印状态
	 * 
	 */
	public static class PrintStatus {
		/*** 默认 */
		public static final int PRINT_STATUS_DEFAULT = 0;
		/*** 打印成功标志 */
		public static final int PRINT_STATUS_SUCCESS = 1;
		/*** 打印失败标志 */
		public static final int PRINT_STATUS_FAILED = 2;
		/*** 未找到本地打印机 */
		public static final int NO_LOCAL_PRINTER = 3;
		/*** 打印份数匹配错误 */
		public static final int PRINT_NUM_NO_MATCHING = 4;
		/*** 打印机因故障与pad失联 */
		public static final int PRINTER_LOST = 5;
		/*** 打印任务过期故放弃打印 */
		public static final int TASK_EXPIRED = 6;
		/*** 打印任务信息有误，故放弃执行 */
		public static final int ERROR_TASK = 7;
		/***打印数据解析失败*/
		public static final int ANALYZE_PRINT_DATA_ERROR = 8;
	}
	
}
