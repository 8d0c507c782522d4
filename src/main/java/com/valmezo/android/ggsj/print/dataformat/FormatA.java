/*
 * Lays out a bill titled with the business name and "预结单" on top of the BaseFormat write helpers.
 * Both constructors call init right after super, which picks item, quantity and amount column
 * widths from the paper width and font size. formatContent then writes the title, order number,
 * table and time, a column header and every dish row. After that come totals, a QR code block and
 * trailing blank lines. Dish rows cover the first order first, then each added order under its own
 * heading.
 */
package com.valmezo.android.ggsj.print.dataformat;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

/**
 * 预结单打印格式
 */
public class FormatA extends BaseFormat {
    /**
     * Widths in print columns, left at 0 when usePaper is not 32, 42 or 48.
     */
    private int dishItem_width = 0;
    private int dishAmount_width = 0;
    private int dishSumPrice_width = 0;


    public FormatA(int fontSize, int usePaper, PrintData printData) {
        // This constructor passes printerType 0 to BaseFormat.
        super(fontSize, usePaper, printData,0);
        init();
    }

    public FormatA(int fontSize, int usePaper, PrintData printData, int printerType) {
        super(fontSize, usePaper, printData, printerType);
        init();
    }

    // 按纸宽（每行字符数）和字体大小设置各列宽度
    private void init() {
        // In every case the three widths add up to usePaper. For 32 columns this is 20+4+8, or
        // 12+8+12 at fontSize 4. For 48 it is 36+4+8 or 24+8+16, and for 42 it is 30+4+8 or
        // 18+8+16. At fontSize 4 the item column shrinks because each char is measured double.
        if (usePaper == 32) {
            dishItem_width = 20;
            dishAmount_width = 4;
            dishSumPrice_width = 8;
            if (fontSize == 4) {
                dishItem_width = 12;
                dishAmount_width = 8;
                dishSumPrice_width = 12;
            }
        } else if (usePaper == 48) {
            dishItem_width = 36;
            dishAmount_width = 4;
            dishSumPrice_width = 8;
            if (fontSize == 4) {
                dishItem_width = 24;
                dishAmount_width = 8;
                dishSumPrice_width = 16;
            }
        } else if (usePaper == 42) {
            dishItem_width = 30;
            dishAmount_width = 4;
            dishSumPrice_width = 8;
            if (fontSize == 4) {
                dishItem_width = 18;
                dishAmount_width = 8;
                dishSumPrice_width = 16;
            }
        }
    }


    public void writeColumnName() {
        // The header labels are padded to the same widths writeDish receives, so the header lines
        // up with each dish row.
        String dishItemName = fillSpaceByPos("项目", 1, dishItem_width);
        String dishAmountName = fillSpaceByPos("数量", 2, dishAmount_width);
        String dishSumName = fillSpaceByPos("金额", 3, dishSumPrice_width);

        writeLine(dishItemName + dishAmountName + dishSumName);
    }

    public void writeDishField() {
        // The first order's dishes are listed with no heading, and getFirstOrder must not be null.
        for (DishDetail dishDetail : printData.getFirstOrder().getOrderDishList()) {
            writeDish(dishDetail, dishItem_width, dishAmount_width, dishSumPrice_width);
        }
        // A null or empty list skips this part. Otherwise each added order gets its own "加菜"
        // heading between dashed dividers, followed by its dishes.
        if (printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0){
            for (int i = 0;i<printData.getAddOrderList().size();i++){
                writeDividerLine("-");
                writeLine("加菜");
                writeDividerLine("-");
                for (DishDetail dishDetail : ((SubOrderInfo) printData.getAddOrderList().get(i)).getOrderDishList()) {
                    writeDish(dishDetail, dishItem_width, dishAmount_width, dishSumPrice_width);
                }
            }
        }
    }



    @Override
    public void formatContent() {
        writeLine(printData.getEntName() + "预结单", 2, 4);
        writeEnter();
        writeLine("订单号：" + printData.getOrderNo() + "  桌号：" + printData.getDeskNo());
        // Keeps the first 16 characters of createTime. A shorter string throws
        // StringIndexOutOfBoundsException.
        writeLine("下单时间：" + printData.getFirstOrder().getCreateTime().substring(0, 16));
        writeDividerLine("=");
        writeColumnName();
        writeDividerLine("=");
        writeDishField();
        writeDividerLine("=");
        // Subtotal and discount lines show only for a nonzero discount. The payable line is always
        // subtotal minus discount, for example 12800 - 1000 = 11800 before formatTotal.
        if (printData.getPayDiscount() != 0){
            writeLine("合计：", "￥" + OrderHelpUtils.formatTotal(printData.getSummaryPriceByFen()));
            writeLine("优惠：", "￥-" + OrderHelpUtils.formatTotal(printData.getPayDiscount()));
        }
        writeLine("应付：", "￥" + OrderHelpUtils.formatTotal(printData.getSummaryPriceByFen() - printData.getPayDiscount()), 4);
        writeDividerLine("=");
        writeEnter();
        writeQRCode("www.qrpay.example","打开微信、、支付宝扫描二维码支付", 3);
        writeEnter();
        writeEnter();
        writeEnter();
        // On 48-column paper two more blank lines follow the three written for every width.
        if (usePaper == 48) {
            writeEnter();
            writeEnter();
        }
    }


}
