/*
 * Builds nearly the same receipt as FormatTest58Delivery, but passes 48 to BaseFormat and puts
 * each item's name, quantity and price on one row. formatContent is a straight sequence of write
 * calls. The shop name, address and phone come from one LoginValueUtils instance, and the time
 * comes from DateUtils. After the text come add byte blocks, an asset image and a QR image.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.graphics.Bitmap;

import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

import java.io.UnsupportedEncodingException;

public class FormatTest80Delivery extends BaseFormat {

	public FormatTest80Delivery(){
		super(3,48,null,0);
	}
	@Override
	public void formatContent() {
		LoginValueUtils loginValueUtils = new LoginValueUtils();
		writeLine(Format.wrapString("", usePaper, "", 4,printerType),4);
		
		// The shop name is written without Format.wrapString here, unlike in FormatTest80.
		writeLine(loginValueUtils.getEntShortName(),2,4);
		
		writeLine("");
		writeLine("");
		
		writeLine(""+DateUtils.getCurrentDateMinute());
		writeDividerLine("-");
		// Each writeLineNoEnterforDelivery call is directly followed by a writeLine, so keep the
		// pairs together.
		writeLineNoEnterforDelivery("",1,13);
		writeLine(Format.wrapString("示例市测试区样例路88号", usePaper, "", 4,13,printerType,false),4);
		writeLineNoEnterforDelivery("",1,13);
		writeLine(Format.wrapString("", usePaper, "", 4,13,printerType,false),4);
		writeLineNoEnterforDelivery("",1,13);
		writeLine(Format.wrapString("", usePaper, "", 4,13,printerType,false),4);
		
		writeDividerLine("=");
		writeLine("");
		writeDividerLine("=");
		// Counting each Chinese character as two columns, this row and the next both put the "1"
		// at column 35 and end at column 47, so the figures line up.
		writeLine("康师傅方便面(红烧牛肉味 桶装)     1        4.00");
		writeLine("");
		writeLine("");
		writeLine("可口可乐(听装 零度)               1        3.00");
		writeLine("");
		writeDividerLine("=");
		writeLine("");
		writeLine("");
		writeLine("", "",4);
		writeLine("", "",4);
		
		writeDividerLine("-");
		
		writeLine("支付方式:微信支付", 3,3);
		writeDividerLine("=");
		writeLineNoEnterforDelivery("",1,13);
		writeLine(Format.wrapString("", usePaper, "", 4,13,printerType,false),4);
		writeDividerLine("=");
		// "" + null yields the text "null", so a null address prints as that word.
		writeLine(Format.wrapString(""+loginValueUtils.getMerchantAddress(), usePaper, "", 3,printerType));
		writeLine(""+loginValueUtils.getTel());
		
		writeDividerLine("-");
		writeLine("",2,3);
		writeLine("");
		writeLine("");
		writeDividerLine("=");
		
		
		// One call carries three strings separated by \n characters: English, Japanese and
		// Traditional Chinese.
		writeLine("English test\n日本語テスト\n繁體字測試");
		// If the named charset is unsupported, the catch re-encodes with the platform default
		// charset, so add runs on either path.
		try {
			add("".getBytes(""));
		} catch (UnsupportedEncodingException e) {
			add("".getBytes());
		}
		add(new byte[]{});
		try {
			add("".getBytes(""));
		} catch (UnsupportedEncodingException e) {
			add("".getBytes());
		}
		byte[] temp2 = {};
		add(temp2);
		try {
			add("".getBytes(""));
		} catch (UnsupportedEncodingException e) {
			add("".getBytes());
		}
		add(new byte[]{});
		try {
			add("".getBytes(""));
		} catch (UnsupportedEncodingException e) {
			add("".getBytes());
		}
		add(temp2);
		try {
			add("".getBytes(""));
		} catch (UnsupportedEncodingException e) {
			add("".getBytes());
		}
		add(new byte[]{});
		try {
			add("".getBytes(""));
		} catch (UnsupportedEncodingException e) {
			add("".getBytes());
		}
		add(temp2);
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		//logo
		Bitmap logo = CommonUtils.getImageFromAssetsFile("gugu_logo.png");
		writeBitmap(logo);
		// The QR image is requested at 192 by 192 pixels and printed after the logo.
		Bitmap bitmap = QRCodeUtils.createQRImage("http://www.demo.example", 192, 192);
		writeBitmap(bitmap);
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
	}

}
