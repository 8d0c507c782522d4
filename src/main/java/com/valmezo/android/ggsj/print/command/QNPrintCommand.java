/*
 * Maps small integer codes to raw printer command byte sequences. The int constants here and in
 * PrintType are row indices into controlCommands and printCommands, and getControlCommand and
 * getPrintType return the row for a code. Callers such as Format join the returned bytes with
 * encoded text before sending them.
 */
package com.valmezo.android.ggsj.print.command;

public class QNPrintCommand {
	/*** 查询打印机状态   */
	public static final int GET_PRINTER_STATE = 0;
	/*** 部分切纸 */
	public static final int PART_PAPER_CUT = 1;
	/*** 全切纸 */
	public static final int ALL_PAPER_CUT = 2;
	/*** 居中输出 */
	public static final int LAYOUT_CENTER = 3;
	/*** 左对齐输出 */
	public static final int LAYOUT_LEFT = 4;
	/*** 钱箱开启 */
	public static final int OPEN_MONEY_BOX = 5;
	/*** 控制命令     */
	public static final byte[][] controlCommands = {
			{ 0x10, 0x04, 0x02 },// 询问打印机状态
			{ 0x1D, 0x56, 0x31 },// 部分切纸
			{ 0x1D, 0x56, 0x30 },// 全切纸
			{ 0x1B, 0x61, 0x01 },// 居中
			{ 0x1B, 0x61, 0x00 },// 左对齐
			{ 0x1B, 0x70, 0x01, 0x02, 0x19 } // 钱箱控制指令
	};

	/**
	 * Each constant is a row index into printCommands, and the values 0 to 13 match its 14 rows in
	 * order. A new row needs a constant at the same position. The FONYSIZE names stand as spelled.
	 */
	public static class PrintType {
		/*** 设置打印类型默认 */
		public static final int TYPE_DEFAULT = 0;
		/** 设置打印类型英文标准ASCII打印格式 */
		public static final int TYPE_STANDARD_ASCII = 1;
		/** 设置打印类型英文压缩ASCII打印格式 */
		public static final int TYPE_COMPRESSION_ASCII = 2;
		/** 设置打印标准大小 */
		public static final int FONTSIZE_NORMALX1 = 3;
		/** 设置打印宽、高均放大2倍 */
		public static final int FONTSIZE_NORMALX2 = 4;
		/** 设置打印宽、高均放大3倍 */
		public static final int FONYSIZE_NORMALX3 = 5;
		/** 设置打印宽、高均放大4倍 */
		public static final int FONYSIZE_NORMALX4 = 6;
		/** 设置打印宽、高均放大5倍 */
		public static final int FONYSIZE_NORMALX5 = 7;
		/** 设置打印宽、高均放大6倍 */
		public static final int FONYSIZE_NORMALX6 = 8;
		/** 设置打印宽、高均放大7倍 */
		public static final int FONYSIZE_NORMALX7 = 9;
		/** 设置打印宽、高均放大8倍 */
		public static final int FONYSIZE_NORMALX8 = 10;
		/** 设置粗体 */
		public static final int TYPE_BOLD = 11;
		/** 设置命令打印状态 */
		public static final int COMMAND_PRINT = 12;
		/** 设置高2倍放大 */
		public static final int FONTSIZE_NORMALX2_HEIGHT = 13;
	}

	/**
	 * 获取打印类型
	 */
	private static final byte[][] printCommands = {
			{ 0x1B, 0x40 }, // 命令式打印机 默认打印
			{ 0x1B, 0x21, 0x00 },// 字符打印模式 12x24
			{ 0x1B, 0x21, 0x01 },// 字符打印模式 9x17
			{ (byte) 0x1D, 0x21, 0x00 },
			{ (byte) 0x1D, 0x21, 0x11 },
			{ (byte) 0x1D, 0x21, 0x22 },
			{ (byte) 0x1D, 0x21, 0x33 },
			{ (byte) 0x1D, 0x21, 0x44 },
			{ (byte) 0x1D, 0x21, 0x55 },
			{ (byte) 0x1D, 0x21, 0x66 },
			{ (byte) 0x1D, 0x21, 0x77 },
			{ (byte) 0x1B, 0x21, 0x08 }, // 字符加粗
			{ 10, 13, 0 },
			{ (byte) 0x1D, 0x21, 0x01 } // 正常打印，高度放大一倍
	};

	/**
	 * 获取打印的款式
	 * 
	 * @param printType
	 */
	public static byte[] getPrintType(int printType) {
		// There is no range check, so a code outside 0..13 throws ArrayIndexOutOfBoundsException.
		// The table row itself is returned, so writing into it would change that command for every
		// later caller.
		return printCommands[printType];
	}

	/**
	 * 获取控制命令
	 * 
	 * @param controlCommand
	 */
	public static byte[] getControlCommand(int controlCommand) {
		// Valid codes run from GET_PRINTER_STATE (0) to OPEN_MONEY_BOX (5), and other values
		// throw. The shared row is returned, not a copy, and the table is also reachable directly
		// because controlCommands is public.
		return controlCommands[controlCommand];
	}

}
