/*
 * Prints one checkout receipt for each added-dish sub-order, in the order of the print data's
 * add-order list. Each receipt has a header (enterprise name, order number, desk, creation time),
 * a three-column dish table, totals, that sub-order's payment method, and store contact lines. The
 * constructors call init first, which sets the column widths from the paper width and font size.
 * writeColumnName and writeDishField then use those widths so the header and the dish rows share
 * the same layout. When the add-order list is null or empty, formatContent writes nothing.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortDish;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.Collections;
import java.util.List;

/**
 * 加菜收银打印格式，每个加菜子订单打印一张，含支付方式
 */
public class FormatE extends BaseFormat {
    /**
     * 菜名宽度
     */
    private int dishItem_width = 0;
    /**
     * 数量
     */
    private int dishAmount_width = 0;
    /**
     * 金额
     */
    private int dishSumPrice_width = 0;

    public FormatE(int fontSize, int usePaper, PrintData printData) {
        super(fontSize, usePaper, printData, 0);
        init();
    }

    public FormatE(int fontSize, int usePaper, PrintData printData,
            int printerType) {
        super(fontSize, usePaper, printData, printerType);
        init();

    }

    /**
     * Each paper width gets name, quantity and amount widths that add up to the full line. For
     * example, 32 gives 20+4+8, and font size 4 gives 12+8+12. A paper width other than 32, 42 or
     * 48 leaves all three widths at 0.
     */
    private void init() {
        // 不同纸张大小不同处理
        if (usePaper == 32) { // 32字符
            dishItem_width = 20;
            dishAmount_width = 4;
            dishSumPrice_width = 8;
            if (fontSize == 4) {
                dishItem_width = 12;
                dishAmount_width = 8;
                dishSumPrice_width = 12;
            }
        } else if (usePaper == 48) { // 48字符
            dishItem_width = 36;
            dishAmount_width = 4;
            dishSumPrice_width = 8;
            if (fontSize == 4) {
                dishItem_width = 24;
                dishAmount_width = 8;
                dishSumPrice_width = 16;
            }
        } else if (usePaper == 42) { // 42字符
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
        // The header takes positions 1, 2 and 3 with the same widths that writeDishField passes to
        // writeDish, so the headings sit over their dish columns.
        String dishItemName = fillSpaceByPos("项目", 1,
                dishItem_width);
        String dishAmountName = fillSpaceByPos("数量", 2,
                dishAmount_width);
        String dishSumName = fillSpaceByPos("金额", 3,
                dishSumPrice_width);
        String title = dishItemName + dishAmountName + dishSumName;
        writeLine(title);

    }

    public void writeDishField(SubOrderInfo subOrderInfo) {
        List<DishDetail> dishDetails = subOrderInfo.getOrderDishList();
        // 添加排序功能
        PrintComparatorSortDish comparator = new PrintComparatorSortDish();
        // The sort works on the sub-order's own list in place, so any later read of that list,
        // such as the payable loop in formatContent, sees the sorted order.
        Collections.sort(dishDetails, comparator);
        for (DishDetail dishDetail : dishDetails) {
            writeDish(dishDetail, dishItem_width, dishAmount_width,
                    dishSumPrice_width);
        }
    }

    /**
     * The first PayWayInfo whose order id equals this sub-order's id supplies the text. No line is
     * written if payWays is null, nothing matches, or the description is empty. orderId must not
     * be null, because equals is called on it.
     */
    private void writePayWay(List<PayWayInfo> payWays, String orderId) {
        String payWayTxt = "";
        if (payWays != null) {
            for (PayWayInfo payWay : payWays) {
                if (orderId.equals(payWay.getOrderId())) {
                    payWayTxt = payWay.getPayWayDesc();
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(payWayTxt)) {
            writeLine("支付方式:" + payWayTxt, 3,
                    3);
        }
    }

    @Override
    public void formatContent() {
        // 准备加菜打印
        if (printData.getAddOrderList() != null
                && printData.getAddOrderList().size() > 0) {
            for (int i = 0; i < printData.getAddOrderList().size(); i++) {

                writeLine("加菜", 1,
                        4);
                writeLine(printData.getEntName(), 2,
                        4);
                writeEnter();
                writeLine("订单号：" + printData.getOrderNo()
                        + "  桌号："
                        + OrderHelpUtils.getDesk(printData.getDeskType(),
                                printData.getDeskNo())
                );
                // Keeps the first 16 characters of the creation time, so the string must be at
                // least 16 characters long or substring throws.
                writeLine("下单时间："
                        + printData
                                .getAddOrderList()
                                .get(i)
                                .getCreateTime()
                                .substring(0, 16));
                writeDividerLine("=");
                writeColumnName();
                writeDividerLine("=");
                writeDishField(printData.getAddOrderList().get(i));
                writeDividerLine("=");
                // The total and discount lines appear only when there is a discount. Both values
                // come from the whole order, not from this sub-order.
                if (printData.getPayDiscount() != 0) {
                    writeLine(
                            "合计：",
                            "￥"
                                    + OrderHelpUtils
                                            .formatTotal(printData
                                                    .getSummaryPriceByFen()),
                            3);
                    writeLine(
                            "优惠：",
                            "￥-"+ OrderHelpUtils.formatTotal(printData
                                            .getPayDiscount()),
                            3);
                }
                // 应付
                int payPrice = 0;
                // Payable is the sum, over this sub-order's dishes, of the main-plus-sub price
                // minus the discount. For example, 1800 with discount "200" plus 1200 with "0"
                // gives 2800. parseInt throws on a null or non-integer discount.
                List<DishDetail> dishDetails = printData.getAddOrderList()
                        .get(i).getOrderDishList();
                for(DishDetail dishDetail : dishDetails){
                    payPrice += dishDetail.getMainAndCurrentSubPrice() - Integer.parseInt(dishDetail.getDiscount());
                }
                writeLine("应付：",
                        "￥"
                                + OrderHelpUtils
                                        .formatTotal(payPrice),
                        4);
                
                // The paid amount is the order-level value, so every sub-order receipt shows the
                // same figure.
                writeLine("已付：",
                        "￥"
                                + OrderHelpUtils
                                        .formatTotal(printData.getPayAmount()),
                        4);
                writeDividerLine("-");

                // 支付方式
                writePayWay(printData.getOrderPayWay(), printData.getAddOrderList().get(i).getOrderId());

                writeDividerLine("=");
                // The address line is padded to the full paper width.
                writeLine(fillSpaceByPos("本店地址："  + printData.getEntAddress()
                        , 1,usePaper)); 
                        
                writeLine("电话号码："
                        + printData.getEntPhone());
                writeDividerLine("-");
                writeLine("谢谢惠顾", 2,
                        3);
                // Three blank lines finish each receipt before the next sub-order starts.
                writeEnter();
                writeEnter();
                writeEnter();
            }
        }
    }

}
