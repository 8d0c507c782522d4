/*
 * Builds a fixed test page for 32-column paper at level 3 with no order data. The page has a title
 * from the merchant short name, the current time, divider and text lines, the merchant address and
 * phone, raw byte blocks, an asset image and a 192 by 192 QR image, all written in one pass by
 * formatContent.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.graphics.Bitmap;

import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

import java.io.UnsupportedEncodingException;

public class FormatTest58 extends BaseFormat {


    /**
     * printData is null, so formatContent must draw only on LoginValueUtils, DateUtils and fixed
     * content, never on order fields.
     */
    public FormatTest58() {
        super(3, 32, null, 0);
    }

    @Override
    public void formatContent() {

        LoginValueUtils loginValueUtils = new LoginValueUtils();

        // 商户名称(标题)
        writeLine(Format.wrapString(loginValueUtils.getEntShortName(), usePaper,
                "", 4, printerType), 2, 4);

          writeLine("");
          writeLine("");
           // 时间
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

          //merchant info
          writeLine("",3,3);
          writeDividerLine("");
            // The address is wrapped to the paper width at font 3, while the phone line is written
            // as is.
            writeLine(Format.wrapString(""+loginValueUtils.getMerchantAddress(), usePaper,"",
                  3,printerType));
          writeLine(""+loginValueUtils.getTel());
          writeDividerLine("");
        writeLine("",2,3);
        writeLine("");
        writeLine("");
        writeDividerLine("");
        writeLine("");
        // Each try block encodes with a named charset and, if that name is unsupported, falls back
        // to the platform default charset; an empty byte array is added after each block.
        try {
            this.add("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            this.add("".getBytes());
        }
        this.add(new byte[] {});
        try {
            this.add("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            this.add("".getBytes());
        }
        this.add(new byte[] {});
        try {
            this.add("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            this.add("".getBytes());
        }
        this.add(new byte[] {});
        try {
            this.add("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            this.add("".getBytes());
        }
        this.add(new byte[] {});
        try {
            this.add("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            this.add("".getBytes());
        }
        this.add(new byte[] {});
        try {
            this.add("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            this.add("".getBytes());
        }
        this.add(new byte[] {});

        writeLine("");
        writeLine("");
        writeLine("");
        writeLine("");
        writeLine("");
        // The bitmap loaded from the app assets is written first, then the QR image, generated at
        // 192 by 192 pixels, is written below it.
        Bitmap bm = CommonUtils.getImageFromAssetsFile("");
        writeBitmap(bm);
        bm = QRCodeUtils.createQRImage("", 192, 192);
        writeBitmap(bm);
        writeLine("");
        writeLine("");
        writeLine("");
        writeLine("");
        writeLine("");
        writeLine("");
        writeLine("");
    }
}
