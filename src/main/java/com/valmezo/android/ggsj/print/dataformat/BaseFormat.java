/*
 * Builds receipt print output: the abstract formatter collects raw printer bytes in byteData and,
 * for the smart POS printer type, a text template in posStrData as well. format() or
 * formatForString() sets the base font and then calls the subclass's formatContent(), which uses
 * the write helpers here. Those helpers pad text to the paper width with Format helpers, encode it
 * as GBK, and append it through add(). A font change is wrapped in print-type commands that switch
 * to the requested size and then back to the field fontSize. Images and QR codes are dithered to
 * one byte per pixel and packed into a raster command.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.utils.ImageProcessing;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public abstract class BaseFormat {
	/**
	 * Line widths in fill units, used as usePaper and as the width for padding and wrapping.
	 * writeQRCode and the centering in writeBitmap handle only PAPER_58 and PAPER_80.
	 */
	public static final int PAPER_58 = 32;
	public static final int PAPER_80 = 48;
	public static final int PAPER_801 = 42;
	public static final int LAYOUT_LEFT = 1;
	public static final int LAYOUT_CENTER = 2;
	public static final int LAYOUT_RIGHT = 3;

	public static final int NORMAL_PRINTER=0;
	public static final int SMART_POS_PRINTER=1;


	/**
	 * Stays null until format() or formatForString() assigns it. add() reads its length, so a
	 * write helper called outside formatContent() throws a NullPointerException.
	 */
	byte[] byteData;
	public int usePaper;
	public PrintData printData;
	public int fontSize;
	public int printerType;

	/**
	 * 银联POS的打印模板内容
	 */
	String posStrData = "";

	/**
	 * Stores the settings only; no output is built until format() or formatForString() runs.
	 */
	public BaseFormat(int fontsize, int usePaper, PrintData printdata, int printerType) {
		super();
		printData = printdata;
		fontSize = fontsize;
		this.usePaper = usePaper;
		this.printerType=printerType;
	}

	/**
	 * Order matters here. The POS template gets its base font before any content, byteData is
	 * reset to print type 0 and then to fontSize, formatContent appends everything, and only then
	 * is the finished template handed to startPrint. posStrData is not cleared here, so a second
	 * call appends to what the first one left.
	 */
	public byte[] format() {
		// 配置银联POS的模板
		if(printerType==SMART_POS_PRINTER){
			UnionPaymentUtils.initPrinter();
			// On the POS template only fontSize 3 selects the "n" setting; every other size
			// selects "l".
			if (fontSize == 3) {
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
			} else {
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
			}
		}

		byteData = QNPrintCommand.getPrintType(0);
		add(QNPrintCommand.getPrintType(fontSize));
		formatContent();

		// for smartPOS
		if(printerType==SMART_POS_PRINTER){
			UnionPaymentUtils.startPrint(posStrData);
		}
		return byteData;
	}

	/**
	 * Runs the same build as format() but does not call initPrinter or startPrint. It returns the
	 * POS template and leaves the bytes in byteData; for a normal printer the result is whatever
	 * posStrData already held, "" by default.
	 */
	public String formatForString(){
		// for smartPOS
		if(printerType==SMART_POS_PRINTER){
			if (fontSize == 3) {
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
			} else {
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
			}
		}
		byteData = QNPrintCommand.getPrintType(0);
		add(QNPrintCommand.getPrintType(fontSize));
		formatContent();
		return posStrData;
	}
	public abstract void formatContent();

	/**
	 * Writes a left-aligned line padded to usePaper at the current font, with the POS template
	 * text included.
	 */
	public void  writeLine(String str){
		writeLine(str, LAYOUT_LEFT, fontSize);
	}

	/**
	 * Appends the text plus one space and no newline, so the next write continues on the same
	 * printed line. It writes to byteData only and never to the POS template.
	 */
	public void writeLineNoEnter(String str, int fontsize) {
		if(fontSize != fontsize)
		{
			add(QNPrintCommand.getPrintType(fontsize));
		}
		// The trailing space separates this fragment from the next one written on the same line.
		String data = str+" ";
		try {
			// GBK keeps Chinese text in the encoding the printer receives. If the runtime lacks
			// GBK, the platform default charset is used instead.
			add(data.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			add(data.getBytes());
		}
		if(fontSize != fontsize)
		{
			add(QNPrintCommand.getPrintType(fontSize));
		}
	}

	/**
	 * Like writeLine(str, type, fontsize) but with no padding and no newline. The type argument
	 * only affects the alignment prefix in the POS template, not the byte output.
	 */
	public void writeLineNoEnterforDelivery(String str, int type, int fontsize) {
		// The template only knows sizes 3, 4 and 13. For any other value the template keeps its
		// current font while byteData still switches.
		if(fontSize != fontsize)
		{
			// for smartPOS
			if(printerType==SMART_POS_PRINTER) {
				if (fontsize == 3) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
				}else if(fontsize == 4){
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
				}else if(fontsize == 13){
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz nl");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc nl");
				}

			}
			add(QNPrintCommand.getPrintType(fontsize));
		}
		// for smartPOS
		if(printerType==SMART_POS_PRINTER) {
			String posType = "l ";
			if(type==LAYOUT_RIGHT){
				posType="r ";
			} else if(type==LAYOUT_CENTER){
				posType="c ";
			}
			posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "*text "+ posType+ str);
		}

		String data = "" + str;
		try {
			add(data.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			add(data.getBytes());
		}

		// Restores the object's default fontSize in both outputs, so callers can switch the size
		// for one write without tracking state themselves.
		if(fontSize != fontsize)
		{
			// for smartPOS
			if(printerType==SMART_POS_PRINTER) {
				if (fontSize == 3) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
				}else if(fontSize == 4){
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
				}else if(fontSize == 13){
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz nl");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc nl");
				}
			}
			add(QNPrintCommand.getPrintType(fontSize));
		}
	}
	/**
	 * Writes the text unpadded with a newline, temporarily switching to fontsize. It updates
	 * byteData only, not the POS template.
	 */
	public void  writeLine(String str, int fontsize){
		if(fontSize != fontsize)
		{
			add(QNPrintCommand.getPrintType(fontsize));
		}
		String data = str + "\n";
		try {
			add(data.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			add(data.getBytes());
		}
		if(fontSize != fontsize)
		{
			add(QNPrintCommand.getPrintType(fontSize));
		}
	}

	/**
	 * Main line writer that the other writeLine overloads reach. The POS template receives a
	 * "*text" entry with an l/r/c alignment prefix, while the byte output is padded to usePaper by
	 * fillSpaceByPos.
	 */
	public void  writeLine(String str, int type, int fontsize){
		if(fontSize != fontsize)
		{
			// for smartPOS
			if(printerType==SMART_POS_PRINTER) {
				if (fontsize == 3) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
				}else if(fontsize == 4){
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
				}else if(fontsize == 13){
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz nl");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc nl");
				}
			}
			add(QNPrintCommand.getPrintType(fontsize));
		}

		// for smartPOS
		if(printerType==SMART_POS_PRINTER) {
			String posType = "l ";
			if(type==LAYOUT_RIGHT){
				posType="r ";
			} else if(type==LAYOUT_CENTER){
				posType="c ";
			}
			posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "*text "+ posType+ str);
		}

		// Padding uses the requested fontsize, not the field, because characters take a different
		// number of fill units at different sizes.
		String data = fillSpaceByPos(str, type, usePaper, fontsize) + "\n";

		try {
			add(data.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			add(data.getBytes());
		}

		if(fontSize != fontsize)
		{
			// for smartPOS
			if(printerType==SMART_POS_PRINTER) {
				if (fontSize == 3) {
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
				}else if(fontSize == 4){
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
				}else if(fontSize == 13){
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz nl");
					posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc nl");
				}
			}
			add(QNPrintCommand.getPrintType(fontSize));
		}
	}

	/**
	 * Writes a line that may wrap over several rows, padding only the last row. It writes to
	 * byteData only.
	 */
	public void  writeLineWhenVeryLong(String str, int fontsize){
		if(fontSize != fontsize)
		{
			add(QNPrintCommand.getPrintType(fontsize));
		}
		// Passing usePaper as the width means count % usePaper can never exceed it, so the last
		// row is simply padded. For example, a last row of 10 units on PAPER_58 gets 22 units of
		// fill.
		String data = fillSpaceWhenVeryLong(str, usePaper, fontsize) + "\n";
		try {
			add(data.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			add(data.getBytes());
		}
		if(fontSize != fontsize)
		{
			add(QNPrintCommand.getPrintType(fontSize));
		}
	}
	/**
	 * Pads using the object's current fontSize.
	 */
	public String  fillSpaceByPos(String str, int type, int width)
	{
		return  fillSpaceByPos(str, type, width, fontSize);
	}

	/**
	 *
	 * @param str
	 * @param type
	 * @param width
	 * 设置空格
	 * @return
	 */
	public String fillSpaceByPos(String str, int type, int width , int fontSize)
	{
		// A non-positive width returns "" without looking at str.
		if(width<=0)
			return "";
		// This fontSize is the parameter, which shadows the field. Widths are measured by
		// Format.getByteCount for that size. A type other than the three LAYOUT constants returns
		// "".
		int n = Format.getByteCount(str, fontSize);
		StringBuffer sb = new StringBuffer();
		if(type == LAYOUT_RIGHT){
			sb.append(Format.getFillString(width - n, fontSize)).append(str);
		}else if(type == LAYOUT_LEFT){
			sb.append(str).append(Format.getFillString(width- n, fontSize));
		}else if(type == LAYOUT_CENTER){
			// Centering puts the odd unit on the right. With width 33 and n = 10, the left fill is
			// 23 >> 1 = 11 and the right fill is 33 - 11 - 10 = 12.
			sb.append(Format.getFillString((width - n) >> 1, fontSize)).append(str)
					.append(Format.getFillString(width  - ((width - n) >> 1) - n, fontSize));
		}
		return sb.toString();
	}

	/**
	 * 添加打印内容，一个以换行符结尾的字符串
	 * @param strToleft
	 * @param toRightStr
	 */
	public void writeLine(String strToleft,String toRightStr){
		// Pushes the right-hand text to the line end. With usePaper 32, "Total" and "12.00"
		// measure 10 units, so 22 units of fill go between them.
		int n = Format.getByteCount(strToleft+toRightStr, fontSize);
		String temp = strToleft + Format.getFillString(usePaper - n, fontSize)+toRightStr;
		writeLine(temp);
	}

	/**
	 * fontSize here is the parameter and shadows the field.
	 */
	public void writeLine(String strToleft,String toRightStr, int fontSize){
		int n = Format.getByteCount(strToleft+toRightStr, fontSize);
		// At size 4 on the smart POS printer the gap is computed from 48 instead of usePaper,
		// whatever the paper setting.
		if (fontSize == 4 && printerType==SMART_POS_PRINTER){
			n = 48 - n;
		}else{
			n = usePaper - n;
		}
		String temp = strToleft + Format.getFillString(n, fontSize)+toRightStr;
		writeLine(temp,LAYOUT_LEFT,fontSize);
	}

	/**
	 * 添加一行分割线
	 * @param divider
	 */
	public void writeDividerLine(String divider) {
		// Repeats the divider usePaper times, so a divider that measures two units gives a line
		// twice the paper width.
		StringBuffer dividerLine = new StringBuffer();
		for (int i = 0; i < usePaper; i++) {
			dividerLine.append(divider);
		}

		// for smartPOS
		if(printerType==SMART_POS_PRINTER) {
			// The template drops to the "n" setting for the divider only when the default size is
			// 4, then returns to "l".
			if(fontSize == 4){
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz n");
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc n");
			}
			posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "*text l " + dividerLine.toString());

			if(fontSize == 4){
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!hz l");
				posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "!asc l");
			}
		}else{
			// Only the byte output gets a newline here; for the smart POS printer the template's
			// "*text" entry already forms its own line.
			dividerLine.append("\n");
		}

		// The divider bytes are always printed at print type 3, after which the object's default
		// fontSize is restored.
		add(QNPrintCommand.getPrintType(3));
		try {
			add(dividerLine.toString().getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			add(dividerLine.toString().getBytes());
		}
		add(QNPrintCommand.getPrintType(fontSize));
	}

	/**
	 * 添加一行空白行
	 */
	public void writeEnter() {

		// for smartPOS
		if(printerType==SMART_POS_PRINTER) {
			// On the smart POS printer only the template is fed. byteData gets no blank line in
			// that case.
			posStrData = UnionPaymentUtils.setPrnTplText(posStrData, "*feedline 1");
		} else{
			// Writes a full row of fill followed by a newline, because writeLine pads "" to
			// usePaper.
			writeLine("");
		}

	}

	/**
	 * 将name字符串扩容为长度为n的字节数组，不足的部分会使用空格补齐
	 * @param  dishName  菜品名
	 */
	protected String fillSpaceDishName(String dishName, int width) {
		// Pads with no indent string for wrapped rows.
		return fillSpaceDishName(dishName,width,"");
	}

	/**
	 * 将name字符串扩容为长度为n的字节数组，不足的部分会使用空格补齐
	 * @param  dishName  菜品名
	 */
	protected String fillSpaceDishName(String dishName, int width, String tabString) {

		if (width <= 0) {
			return "";
		}

		StringBuffer stringBuffer = new StringBuffer();
		// Wraps at usePaper, using tabString for the continuation rows, then measures only the
		// last row, since that is the row the following columns share.
		String warpDishName = Format.wrapString(dishName, usePaper, tabString, fontSize, printerType);
		int indexLastWrap = warpDishName.lastIndexOf("\n");
		int warpDishNameCount = 0;
		if (indexLastWrap == -1) {
			warpDishNameCount = Format.getByteCount(warpDishName, fontSize);
		} else {
			warpDishNameCount = Format.getByteCount(warpDishName.substring(indexLastWrap + 1), fontSize);
		}

		// If the last row is too long for the column, the columns move to a new row, which is
		// fully indented by width units. With usePaper 32, width 20 and a last row of 25 units,
		// this branch is taken. A last row of 12 units instead gets 8 units of fill.
		if (warpDishNameCount % usePaper > width) {
			if (printerType == SMART_POS_PRINTER) {
				// 换行
				stringBuffer.append(warpDishName + "\n*text l ");
			} else {
				stringBuffer.append(warpDishName + "\n");
			}
			stringBuffer.append(Format.getFillString(width, fontSize));

		} else {
			stringBuffer.append(warpDishName);
			stringBuffer.append(Format.getFillString(width - warpDishNameCount, fontSize));
		}

		return stringBuffer.toString();
	}

	/**
	 * 将name字符串扩容为长度为n的字节数组，不足的部分会使用空格补齐
	 * @param  str  当名太长时，显示所有，不去掉
	 */
	public String fillSpaceWhenVeryLong(String str, int width, int fontsize) {

		if (width <= 0) {
			return "";
		}

		StringBuffer stringBuffer = new StringBuffer();
		String warpDishName = Format.wrapString(str, usePaper, "", fontsize, printerType);
		int indexLastWrap = warpDishName.lastIndexOf("\n");
		int warpDishNameCount = 0;
		if (indexLastWrap == -1) {
			warpDishNameCount = Format.getByteCount(warpDishName, fontsize);
		} else {
			warpDishNameCount = Format.getByteCount(warpDishName.substring(indexLastWrap + 1), fontsize);
		}

		if (warpDishNameCount % usePaper > width) {
			if (printerType == SMART_POS_PRINTER) {
				// 换行
				stringBuffer.append(warpDishName + "\n*text l ");
			} else {
				stringBuffer.append(warpDishName + "\n");
			}
			stringBuffer.append(Format.getFillString(width, fontsize));

		} else {
			stringBuffer.append(warpDishName);
			stringBuffer.append(Format.getFillString(width - warpDishNameCount, fontsize));
		}

		return stringBuffer.toString();
	}

	/**
	 * 填充字符串，使之在被打印出来后能够在控制台上从左到右占有指定的字符数，能处理字符串中包含中文
	 *
	 * @param str
	 * @param howManyLeft
	 * @return
	 */
	protected String fillSpaceToLeftToRight(String str, int howManyLeft, int maxCharCount) {
		int n = Format.getByteCount(str, fontSize);

		// 如果原始字符串所占字符数大于maxCharCount，则不需要截断
		if (n >= maxCharCount) {
			// Text that fills the column but fits within one paper line is left whole, and a new
			// line indented by maxCharCount units carries on the following columns.
			if (n < usePaper) {
				str = str + "\n";
				str = str + Format.getFillString(maxCharCount, fontSize);
			} else {

				StringBuffer stringBuffer = new StringBuffer();
				// Longer text is cut into usePaper-sized pieces by substring index. Each piece
				// after the first is prefixed with the number howManyLeft and two units of fill,
				// then the pieces are laid out by fillSpaceDishName.
				for (int i=0; i<n/usePaper; i++) {
					if (i != 0) {
						stringBuffer.append(howManyLeft)
								.append(Format.getFillString(2, fontSize));
					}
					stringBuffer.append(str.substring(i * usePaper, (i+1)* usePaper));
				}
				str = fillSpaceDishName(stringBuffer.toString(), maxCharCount);
			}
		} else {
			str = str + Format.getFillString(maxCharCount - n, fontSize);
		}
		return str;
	}


	/**
	 * Copies both arrays into a new array on every call. The output is therefore rebuilt once per
	 * write, and byteData is replaced rather than changed in place.
	 */
	public void add(byte[] data) {
		byte[] mergeData = new byte[byteData.length + data.length];
		System.arraycopy(byteData, 0, mergeData, 0, byteData.length);
		System.arraycopy(data, 0, mergeData, byteData.length, data.length);
		byteData = mergeData;
	}

	/**
	 * Bit values for pixels 1 to 7 of a group of eight. The array is indexed by the pixel byte, so
	 * a pixel of 0 adds nothing and a pixel of 1 sets the bit.
	 */
	private final static int[] BIT_WEIGHT_7 = {0,128};
	private final static int[] BIT_WEIGHT_6 = {0,64};
	private final static int[] BIT_WEIGHT_5 = {0,32};
	private final static int[] BIT_WEIGHT_4 = {0,16};
	private final static int[] BIT_WEIGHT_3 = {0,8};
	private final static int[] BIT_WEIGHT_2 = {0,4};
	private final static int[] BIT_WEIGHT_1 = {0,2};

	/**
	 * Returns one byte per pixel in row-major order, produced by 16x16 dithering in
	 * ImageProcessing. eachLinePixToCmd reads each byte as an index, so it relies on the values
	 * being 0 or 1.
	 */
	public static byte[] bitmapToBWPix(Bitmap mBitmap) {

		int[] pixels = new int[mBitmap.getWidth() * mBitmap.getHeight()];
		byte[] data = new byte[mBitmap.getWidth() * mBitmap.getHeight()];

		mBitmap.getPixels(pixels, 0, mBitmap.getWidth(), 0, 0, mBitmap.getWidth(), mBitmap.getHeight());

		ImageProcessing.format_K_dither16x16(pixels, mBitmap.getWidth(), mBitmap.getHeight(), data);
		return data;
	}

	/**
	 * Packs eight pixel bytes into one output byte, with the leftmost pixel in bit 7 and the
	 * eighth pixel used directly as bit 0. nWidth must be a multiple of 8 or the last pixels of
	 * each row are carried into the next row. The length of src sets the height.
	 */
	private static byte[] eachLinePixToCmd(byte[] src, int nWidth, int nMode) {
		int nHeight = src.length / nWidth;
		int nBytesPerLine = nWidth / 8;
		byte[] data = new byte[nHeight * nBytesPerLine + 8];

		// Eight-byte header: three command bytes, the mode bit, then the bytes per row and the row
		// count, each as a 16-bit little-endian pair. A 240×240 QR image gives 30, 0, 240, 0 and
		// an array of 240*30 + 8 = 7208 bytes.
		data[0] = 0x1D;
		data[1] = 0x76;
		data[2] = 0x30;
		data[3] = (byte) (nMode & 0x01);
		data[4] = (byte) (nBytesPerLine % 0x100);
		data[5] = (byte) (nBytesPerLine / 0x100);
		data[6] = (byte) (nHeight % 0x100);
		data[7] = (byte) (nHeight / 0x100);

		int offset = 8;
		int k = 0;
		for (int i = 0; i < nHeight; ++i) {
			for (int j = 0; j < nBytesPerLine; ++j) {
				data[offset] = (byte) (BIT_WEIGHT_7[src[k]]   + BIT_WEIGHT_6[src[k+1]] +
						BIT_WEIGHT_5[src[k+2]] + BIT_WEIGHT_4[src[k+3]] +
						BIT_WEIGHT_3[src[k+4]] + BIT_WEIGHT_2[src[k+5]] +
						BIT_WEIGHT_1[src[k+6]] + src[k+7]);
				k = k + 8;
				offset++;
			}
		}
		return data;
	}

	/**
	 * 打印二维码
	 * @param content  二维码的内容
	 * @param desc   二维码下的描述
	 * @param fontSize 描述的字体大小
	 */
	public void writeQRCode(String content, String desc, int fontSize) {
		Bitmap bitmap = null;
		// The QR size is chosen per paper. 240 and 320 are both multiples of 8, as
		// eachLinePixToCmd needs. Any other paper width, PAPER_801 included, leaves bitmap null
		// and writes nothing.
		if (usePaper == PAPER_58) {
			//总共需要宽度384
			bitmap = QRCodeUtils.createQRImage(content, 240, 240);


		} else if (usePaper == PAPER_80) {
			//总共需要宽度576
			bitmap = QRCodeUtils.createQRImage(content, 320, 320);

		}

		if(bitmap!=null) {
			byte[] data = bitmapToBWPix(bitmap);
			byte[] codecontent = eachLinePixToCmd(data, bitmap.getWidth(), 0);
			add(codecontent);
			// On the smart POS printer the QR raster goes into byteData only; the blank line and
			// the description also reach the template.
			writeEnter();
			writeLine(desc, BaseFormat.LAYOUT_CENTER, fontSize);
		}

	}

	//菜品

	/**
	 * 写入一道菜（以及其客用分单中的所有配菜）所对应的部分（包括菜品名、价格、数量等）
	 */
	public void writeDish(DishDetail dish, int dishItem_width, int dishAmount_width, int dishSum_width) {
		String dishName = dish.getDishName();
		// The total of all sub-dish prices, which is taken off the main row, while the else branch
		// below prints each sub-dish with its own total.
		int subDishPrice = 0;
		if (dish.getSubDishList() != null) {
			for (DishDetail subDish: dish.getSubDishList()) {
				subDishPrice += subDish.getMainAndCurrentSubPrice();
			}

		}
		// 厨房打印机显示做法  start
		if (!TextUtils.isEmpty(dish.getAttrCombo())) {
			dishName = dishName + "(" + dish.getAttrCombo() + ")";
		}
		// 厨房打印机显示做法 end
		dishName = fillSpaceDishName(dishName, dishItem_width);
		String DishAmount = "";
		String sumPrice = "";
		// A weighable dish with no weight yet shows a placeholder instead of the amount, padded to
		// dishSum_width, and leaves the total column blank.
		if (dish.getWeighable() == 1 && dish.getWeight() == 0) {
			DishAmount = fillSpaceByPos("待称重", LAYOUT_RIGHT, dishSum_width);
			sumPrice = fillSpaceByPos("", LAYOUT_RIGHT, dishSum_width);
		} else {
			DishAmount = fillSpaceByPos(String.valueOf(dish.getNum()), LAYOUT_RIGHT, dishAmount_width);
			sumPrice = fillSpaceByPos(OrderHelpUtils.formatTotal(
					dish.getMainAndCurrentSubPrice() - Double.valueOf(dish.getDiscount()) - subDishPrice), LAYOUT_RIGHT, dishSum_width);
		}

		writeLine(dishName + DishAmount + sumPrice);

		// 套餐
		if (dish.dishType == 1) {
			List<DishDetail> setMealDishes = dish.getSetMealDishList();
			for (int m = 0; m < setMealDishes.size(); m++) {
				String dishNameSub = setMealDishes.get(m).getDishName();
				// 厨房打印机显示做法  start
				if (!TextUtils.isEmpty(setMealDishes.get(m).getAttrCombo())) {
					dishNameSub = dishNameSub + "(" + setMealDishes.get(m).getAttrCombo() + ")";
				}
				// 厨房打印机显示做法 end
				String content = dishNameSub + Format.getFillString(1, fontSize) + setMealDishes.get(m).getNum() + "份";

				writeLine(fillSpaceDishName(
								content, dishItem_width  + dishAmount_width + dishSum_width , Format.getFillString(2, fontSize)+"|_"));

				if (setMealDishes.get(m).getSubDishList() != null && setMealDishes.get(m).getSubDishList().size() > 0) {
					List<DishDetail> subDishes = setMealDishes.get(m).getSubDishList();
					content = "配菜：";
					for (int n = 0; n < subDishes.size(); n++) {
						// A sub-dish count is shown only when it is above 1.
						content += subDishes.get(n).getDishName() + Format.getFillString(1, fontSize)
								+ (subDishes.get(n).getNum() > 1? (subDishes.get(n).getNum() + "份") : "") + Format.getFillString(1, fontSize);
					}
					writeLine(fillSpaceDishName(
							content, dishItem_width + dishAmount_width + dishSum_width, Format.getFillString(6, fontSize)+"|_"));
				}
			}
		} else if (dish.getSubDishList() != null && dish.getSubDishList().size() > 0) {
			List<DishDetail> subDishes = dish.getSubDishList();
			for (DishDetail subDish : subDishes) {
				String subDishNameline = fillSpaceDishName(subDish.getDishName(), dishItem_width, Format.getFillString(2, fontSize)+"|_");
				String subDishAmount = fillSpaceByPos(String.valueOf(subDish.getNum()), LAYOUT_RIGHT, dishAmount_width);
				// This discount is parsed as an integer, while the main row above reads it as a
				// Double.
				String subDishSum = fillSpaceByPos(OrderHelpUtils.formatTotal(subDish.getMainAndCurrentSubPrice() - Integer.parseInt(subDish.getDiscount())),	LAYOUT_RIGHT, dishSum_width);
				writeLine(subDishNameline + subDishAmount + subDishSum);
			}
		}
	}


	/**
	 *客用分单菜品不显示价格以及金额
	 * @param dishDetail
	 * @param dishItem_width
	 * @param dishNum_width
	 */
	public void writeDish(DishDetail dishDetail, int dishItem_width, int dishNum_width) {
		String dishName = dishDetail.getDishName();
		// 厨房打印机显示做法  start
		if (!TextUtils.isEmpty(dishDetail.getAttrCombo())) {
			dishName = dishName + "(" + dishDetail.getAttrCombo() + ")";
		}
		// 厨房打印机显示做法 end

		String dishAmount = "";
		int dish_witdth = usePaper;
		if (dishDetail.getNum() > 1) {
			dishAmount = fillSpaceByPos("x" + dishDetail.getNum(), LAYOUT_RIGHT, dishNum_width);
			dish_witdth = dishItem_width;
		}
		dishName = fillSpaceDishName(dishName, dish_witdth);

		writeLine(dishName + dishAmount);
		// 套餐
		if (dishDetail.dishType == 1) {
			List<DishDetail> setMealDishes = dishDetail.getSetMealDishList();
			for (int m = 0; m < setMealDishes.size(); m++) {
				String dishNameSub = setMealDishes.get(m).getDishName();

				// 厨房打印机显示做法  start
				if (!TextUtils.isEmpty(setMealDishes.get(m).getAttrCombo())) {
					dishNameSub = dishNameSub + "(" + setMealDishes.get(m).getAttrCombo() + ")";
				}
				// 厨房打印机显示做法 end

				dishNameSub = dishNameSub + Format.getFillString(2, fontSize);
				if (setMealDishes.get(m).getNum() > 1) {
					writeLine(fillSpaceDishName(dishNameSub, dishItem_width, Format.getFillString(2, fontSize)+"|_")
							+ fillSpaceByPos("x" + setMealDishes.get(m).getNum(), LAYOUT_RIGHT, dishNum_width));
				} else {
					writeLine(fillSpaceDishName(dishNameSub, usePaper, Format.getFillString(2, fontSize)+"|_"));
				}

				if (setMealDishes.get(m).getSubDishList() != null && setMealDishes.get(m).getSubDishList().size() > 0) {
					List<DishDetail> subDishes = setMealDishes.get(m).getSubDishList();
					for (int n = 0; n < subDishes.size(); n++) {
						if (subDishes.get(n).getNum() > 1) {
							dishNameSub = subDishes.get(n).getDishName();
							writeLine(fillSpaceDishName(dishNameSub, dishItem_width, Format.getFillString(6, fontSize)+"|_")
									+ fillSpaceByPos("x"+subDishes.get(n).getNum(), LAYOUT_RIGHT, dishNum_width));
						} else {
							writeLine(fillSpaceDishName(subDishes.get(n).getDishName(), usePaper, Format.getFillString(6, fontSize)+"|_"));
						}
					}
				}
			}
		} else if (dishDetail.getSubDishList() != null && dishDetail.getSubDishList().size() > 0) {
			// Sub-dishes follow the same rule as the main row: count column and narrower name only
			// when the count is above 1.
			for (DishDetail subDish : dishDetail.getSubDishList()) {
				String dishAmountSub = "";
				int width = usePaper;
				if (subDish.getNum() > 1) {
					dishAmountSub = fillSpaceByPos("x" + subDish.getNum(), LAYOUT_RIGHT, dishNum_width);
					width=dishItem_width;
				}
				String subDishNameline  = fillSpaceDishName(subDish.getDishName(), width, Format.getFillString(2, fontSize)+"|_");

				writeLine(subDishNameline + dishAmountSub);
			}
		}
	}

	/**
	 * @param bitmap
	 * 图片打印用的新方法
	 */
	public void writeBitmap(Bitmap bitmap) {
		// A null bitmap writes nothing.
		if (bitmap == null) {
			return;
		}
		//.横向居中
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The image is centered by drawing it onto a white canvas that holds only the left margin
		// plus the image. With PAPER_58 and an image 300 wide, the offset is 42 and the canvas is
		// 342 wide. Other paper widths are not centered.
		if (usePaper == PAPER_58) {
			//总共需要宽度384
			int offset_x = (384 - w) / 2;
			Bitmap canvasbitmap = Bitmap.createBitmap(offset_x + w, h,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(canvasbitmap);
			Paint paint = new Paint();
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bitmap, offset_x, 0, paint);
			bitmap = canvasbitmap;
		} else if (usePaper == PAPER_80) {
			//总共需要宽度576
			int offset_x = (576 - w) / 2;
			Bitmap canvasbitmap = Bitmap.createBitmap(offset_x + w, h,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(canvasbitmap);
			Paint paint = new Paint();
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bitmap, offset_x, 0, paint);
			bitmap = canvasbitmap;
		}

		Bitmap mBitmap = bitmap;

		// 宽度取8的倍数，高度按比例缩放后也取8的倍数
		int w2 = ((mBitmap.getWidth() + 7) / 8) * 8;

		int h2 = mBitmap.getHeight() * w2 / mBitmap.getWidth();
		Bitmap rszBitmap = ImageProcessing.resizeImage(mBitmap, w2, ((h2 + 7) / 8) * 8);

		byte[] data = bitmapToBWPix(rszBitmap);
		// The raster goes into byteData only, with no entry added to the POS template.
		byte[] codecontent = eachLinePixToCmd(data, rszBitmap.getWidth(), 0);
		add(codecontent);

	}
}
