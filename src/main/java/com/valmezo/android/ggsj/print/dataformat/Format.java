/*
 * Static helpers for laying out receipt text on fixed-width lines. They pad with spaces and
 * measure print width, counting a Chinese character as two columns and any other char as one,
 * doubled when fontSize is 4. They wrap text to a column budget and encode strings as GBK bytes
 * prefixed with a size command from QNPrintCommand. Across these helpers, fontSize 4 consistently
 * means double width. printerType 1 additionally scales wrap widths by 3/4 and, in the first
 * wrapString, starts each new line with a text marker instead of a bare newline.
 */
package com.valmezo.android.ggsj.print.dataformat;

import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.utils.CommonUtils;

import java.io.UnsupportedEncodingException;

public class Format {
	/**
	 * 账单样式：分割线
	 */
	public static final String DIVIDER = "--------------------------------";
	/**
	 * 账单样式：双线分割线
	 */
	public static final String DOUBLE_DIVIDER = "================================";

	/**
	 * 获取指定填充宽度的字符串
	 * 
	 * @param rest
	 */
	public static String getRestFill(int rest) {
		// Assumes a 32-column line, so rest 20 gives 12 spaces. A rest of 32 or more gives fill of
		// zero or less, the loop does not run, and "" is returned.
		int fill = 32 - rest;
		return getFillString(fill);
	}

	/**
	 * 获取肯定长度的填充空格
	 * @param fill
	 */
	public static String getFillString(int fill) {
		String fillStr = "";
		for (int i = 0; i < fill; i++) {
			fillStr += " ";
		}
		return fillStr;
	}

	public static String getFillString(int fill,int fontSize) {
		String fillStr = "";
		// At fontSize 4 each space prints double width, so the count is halved by a right shift:
		// fill 9 becomes 4 and the odd column is dropped.
		fill = fontSize == 4 ? fill>>1 : fill;
		for (int i = 0; i < fill; i++) {
			fillStr += " ";
		}
		return fillStr;
	}

	/**
	 * 将字符串填充至25号
	 * 
	 * @param currLen
	 */
	public static String fillBlankTo25(int currLen) {
		// For example, currLen 18 gives 7 spaces, and any currLen of 25 or more gives "".
		int length = 25;
		return getFillString(length - currLen);
	}

	/**
	 * 获取字符串的字节数
	 * 
	 * @param str
	 */
	public static int getByteCount(String str) {
		// fontSize 3 is not 4, so no doubling is applied.
		return getByteCount(str,3);
	}

	/**
	 * 根据字体大小获取一行的填充值
	 * @param str
	 * @param fontSize
	 */
	public static int getByteCount(String str,int fontSize) {
		char[] charE = str.toCharArray();
		int count = 0;
		for (char c : charE) {
			// Example: "可乐x2" counts 2+2+1+1 = 6, or 12 at fontSize 4. CommonUtils.isChinese
			// decides which chars count double.
			if (CommonUtils.isChinese(c)) {
				count += 2;
			} else {
				count++;
			}
		}
		if (fontSize == 4){
			count*=2;
		}
		return count;
	}

	/**
	 * 合并字节数组
	 * 
	 * @param byte_1
	 * @param byte_2
	 */
	public static byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
		// Both inputs must be non-null, because reading length on null throws
		// NullPointerException.
		byte[] byte_3 = new byte[byte_1.length + byte_2.length];
		System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
		System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
		return byte_3;
	}

	/**
	 * 获取填充的空格对应字节数组
	 * 
	 * @param fillNum
	 */
	public static byte[] getFillBytes(int fillNum) {
		String fillStr = getFillString(fillNum);
		// The spaces are preceded by the FONTSIZE_NORMALX1 command, so they are sent at that size
		// whatever size was set before.
		byte[] byteCommand = QNPrintCommand.getPrintType(QNPrintCommand.PrintType.FONTSIZE_NORMALX1);
		byte[] byteContent;
		try {
			// GBK is the encoding sent to the printer. If the runtime lacks it, the platform
			// default charset is used, which can give different bytes for Chinese text.
			byteContent = fillStr.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			byteContent = fillStr.getBytes();
		}
		return byteMerger(byteCommand, byteContent);
	}

	/**
	 * 获取具体内容
	 * @param printContent
	 * @param printType
	 */
	public static byte[] getContent(String printContent,int printType) {
		// Only FONTSIZE_NORMALX2 (4) is kept. Every other value, including the larger size codes,
		// is replaced by FONTSIZE_NORMALX1 (3).
		printType = printType == QNPrintCommand.PrintType.FONTSIZE_NORMALX2 ? printType : QNPrintCommand.PrintType.FONTSIZE_NORMALX1;
		byte[] byteCommand = QNPrintCommand.getPrintType(printType);
		byte[] byteContent;
		try {
			byteContent = printContent.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			byteContent = printContent.getBytes();
		}
		return byteMerger(byteCommand, byteContent);
	}

	/**
	 * 获取具体内容
	 * @param printContent
	 */
	public static byte[] getContent(String printContent) {
		return getContent(printContent,3);
	}


	/**
	 * 字符串换行拼装
	 * 
	 * @param str
	 * @param remain
	 * @param leftTab
	 */
	public static String wrapString(String str, int remain, String leftTab,int fontSize,int printerType) {
		// Fits str into remain columns minus the width of leftTab. leftTab is written once at the
		// start, and each continuation line is indented with spaces as wide as the tab at default
		// size, halved at fontSize 4.
		char[] charArray = str.toCharArray();
		int tabCount = getByteCount(leftTab,fontSize);
		// With printerType 1 at fontSize 4, widths are scaled to three quarters, dividing first. A
		// tab width of 8 becomes 8/4*3 = 6, and a width of 10 also gives 6.
		tabCount = fontSize == 4 && printerType == 1? tabCount/4*3 : tabCount;
		int count = 0;
		StringBuffer sb = new StringBuffer();
		sb.append(leftTab);
		for (int i = 0; i < charArray.length; i++) {
			if (CommonUtils.isChinese(charArray[i])) {
				if (fontSize == 4){
					count+=4;
				}else {
					count += 2;
				}
			} else {
				if (fontSize == 4){
					count+=2;
				}else {
					count += 1;
				}
			}
			int lineCount = fontSize == 4 && printerType == 1 ? count/4*3 : count;
			// When adding the current char would pass the budget, a break and indent are written,
			// count resets, and i-- reprocesses the same char on the new line. Example: remain 20
			// with a tab width of 6 at fontSize 3 allows 14 ASCII chars per line. remain -
			// tabCount must be at least one char's width (up to 4 at fontSize 4), or that char is
			// retried after every break.
			if (lineCount > (remain - tabCount)) {
				if( printerType == 1){
					sb.append("\n*text l ");
				}else {
					sb.append("\n");
				}
				// The indent is measured from leftTab at default size, not from the 3/4-scaled
				// tabCount used in the check above.
				sb.append(getFillString(getByteCount(leftTab),fontSize));
				count = 0;
				i--;
				continue;
			}
			sb.append(charArray[i]);
		}
		return sb.toString();

	}


	/**
	 * 字符串换行拼装
	 *
	 * @param str
	 * @param remain
	 * @param leftTab
	 */
	public static String wrapString(String str, int remain, String leftTab,int fontSize,int tabSize,int printerType,boolean everyLineWrap) {
		// leftTab is not written; only its width, measured with tabSize, is reserved, and no
		// indent follows a break. With everyLineWrap false only the first line gives up tabCount.
		// Example: remain 16 and tab width 4 allow 12 ASCII chars first and 16 on each later line.
		boolean first = true;
		int tabCount = getByteCount(leftTab,tabSize);
		char[] charArray = str.toCharArray();
		int count = 0;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < charArray.length; i++) {
			if (CommonUtils.isChinese(charArray[i])) {
				if (fontSize == 4){
					count+=4;
				}else {
					count += 2;
				}
			} else {
				if (fontSize == 4){
					count+=2;
				}else {
					count += 1;
				}
			}
			int lineCount = fontSize == 4 && printerType == 1 ? count/4*3 : count;
			// first becomes false at the first break, so from then on only everyLineWrap decides
			// whether the tab width is still subtracted.
			if (everyLineWrap || first){
				if (lineCount > (remain - tabCount)) {
					sb.append("\n");
					count = 0;
					i--;
					first = false;
					continue;
				}
			}else {
				if (lineCount>remain){
					sb.append("\n");
					count = 0;
					i--;
					first = false;
					continue;
				}
			}
			sb.append(charArray[i]);
		}
		return sb.toString();
	}


	/**
	 * Fixed padding strings: each constant is one space longer than the one before, starting from
	 * the empty fill_0.
	 */
	public static final class Fill {
		public final static String fill_0 = "";
		public final static String fill_1 = " ";
		public final static String fill_2 = "  ";
		public final static String fill_3 = "   ";
		public final static String fill_4 = "    ";
		public final static String fill_5 = "     ";
		public final static String fill_6 = "      ";
		public final static String fill_7 = "       ";
		public final static String fill_8 = "        ";
		public final static String fill_9 = "         ";
		public final static String fill_10 = "          ";
		public final static String fill_11 = "           ";
		public final static String fill_12 = "            ";
		public final static String fill_13 = "             ";
		public final static String fill_14 = "              ";
		public final static String fill_15 = "               ";
		public final static String fill_16 = "                ";
		public final static String fill_17 = "                 ";
		public final static String fill_18 = "                  ";
		public final static String fill_19 = "                   ";
		public final static String fill_20 = "                    ";
		public final static String fill_21 = "                     ";
		public final static String fill_22 = "                      ";
		public final static String fill_23 = "                       ";
		public final static String fill_24 = "                        ";
		public final static String fill_25 = "                         ";
		public final static String fill_26 = "                          ";
		public final static String fill_27 = "                           ";
		public final static String fill_28 = "                            ";
		public final static String fill_29 = "                             ";
		public final static String fill_30 = "                              ";
		public final static String fill_31 = "                               ";
		public final static String fill_32 = "                                ";
	}
}
