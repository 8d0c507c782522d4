/*
 * Builds a fixed receipt with a wrapped shop name, the current time, a run of rows and dividers,
 * and the merchant address and phone. formatContent is a straight sequence of BaseFormat write
 * calls, so the printed order is the call order. The text ends with encoded byte blocks passed to
 * add, followed by an asset image and a generated QR image.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.graphics.Bitmap;

import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

import java.io.UnsupportedEncodingException;

public class FormatTest80 extends BaseFormat{

	public FormatTest80() {
		// Passes 48 as the second value, as FormatTest80Delivery does, while FormatTest58Delivery
		// passes 32.
		super(3,48,null,0);
	}

	@Override
	public void formatContent() {
		LoginValueUtils loginValueUtils = new LoginValueUtils();
		// Unlike the two delivery layouts, this one puts the shop name through Format.wrapString
		// before writing it with 2 and 4.
		writeLine(Format.wrapString(loginValueUtils.getEntShortName(), usePaper, "", 4,printerType),2,4);
		writeLine("");
		writeLine("");
		
		//打印的订单时间
		writeLine(""+DateUtils.getCurrentDateMinute());
		writeLine("");
		writeDividerLine("");
		writeLine("");
		writeDividerLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		
		writeLine("");
		writeLine("");
		writeDividerLine("");
		writeLine("");
		writeDividerLine("");
		writeLine("");
		writeLine("");
		writeLine("");
		writeDividerLine("");
		writeLine("");
		writeLine("");
		writeLine("",1,4);
		writeLine("",1,4);
		writeDividerLine("");		
		writeLine("", 3,3);
		writeDividerLine("");
		// Concatenating with "" makes a null address print as the text "null".
		writeLine(Format.wrapString(""+loginValueUtils.getMerchantAddress(), usePaper, "", 3,printerType));
		writeLine(""+loginValueUtils.getTel());		
		writeDividerLine("");
		writeLine("",2,3);
		writeLine("");
		writeLine("");
		writeDividerLine("");
		writeLine("");
		
		// An unsupported charset name lands in the catch, which re-encodes with the platform
		// default charset.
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
		Bitmap logo = CommonUtils.getImageFromAssetsFile("");
		writeBitmap(logo);
		// The QR image is requested at 192 by 192 pixels and written right after the logo.
		Bitmap bitmap = QRCodeUtils.createQRImage("", 192, 192);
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
