/*
 * Prints one kitchen ticket per add order in printData.getAddOrderList(), skipping add orders
 * whose dish list is null or empty. Each ticket has an added-dishes header, the desk, the order
 * number and time, the sub order's dishes grouped by classification, a remark block, the terminal
 * label, the operator and the date. A paper-cut command follows every ticket but the one at the
 * last index. The constructors call init to set the column widths used by writeDish and
 * writeColumnName. The remark block always reads from getFirstOrder(), so every ticket carries the
 * same remark, and formatContent needs both the add-order list and the first order to be non-null.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortClassification;
import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormatC extends BaseFormat {
    /** 点菜项目列宽*/
    private int dishItem_width = 0;
    private int dishNum_width = 0;

    public FormatC(int fontSize, int usePaper, PrintData printData) {
        super(fontSize, usePaper, printData, 0);
        init();
    }

    /**
     * printerType goes only to super; later reads of printerType use the inherited field.
     */
    public FormatC(int fontSize, int usePaper, PrintData printData,int printerType) {
        super(fontSize, usePaper, printData,printerType);
        init();
    }

    /**
     * 初始化列宽
     */
    private void init(){
        // Item plus quantity width always equals usePaper for 32, 48 and 42, e.g. 32 with fontSize
        // 4 gives 24 + 8. Other widths leave both at 0.
        if (usePaper == 32) {
            dishItem_width = 26;
            dishNum_width = 6;
            if (fontSize == 4) {
                dishItem_width = 24;
                dishNum_width = 8;
            }
        } else if (usePaper == 48) {
            dishItem_width = 40;
            dishNum_width = 8;
            if (fontSize == 4) {
                dishItem_width = 32;
                dishNum_width = 16;
            }
        }else if (usePaper == 42) {
            dishItem_width = 34;
            dishNum_width = 8;
            if (fontSize == 4) {
                dishItem_width = 26;
                dishNum_width = 16;
            }
        }
    }

    /**
     * 写菜品列名
     */
    public void writeColumnName() {
        // The header cells use the same widths as the dish rows, so the labels line up over their
        // columns.
        String item = fillSpaceByPos("项目", 1, dishItem_width);
        String sum = fillSpaceByPos("数量", 3, dishNum_width);
        writeLine(item + sum);
    }

    /**
     * 写菜品字段
     */
    public void writeDishField(SubOrderInfo subOrderInfo){
        Map<String, List<DishDetail>> tempMap = null;
        tempMap = new LinkedHashMap<String, List<DishDetail>>();
        // formatContent passes only sub orders with a non-empty dish list, so this list holds at
        // least one dish.
        List<DishDetail> allDish = CommonUtils.splitMealCombo(subOrderInfo.getOrderDishList());
        PrintComparatorSortClassification com=new PrintComparatorSortClassification();
        Collections.sort(allDish,com);
        // Groups consecutive sorted dishes by classification name in first-seen order. For
        // example, [A:x, B:y, B:z] gives {A:[x], B:[y,z]}.
        for (DishDetail dishDetail : allDish) {
            if(tempMap.size() == 0){
                List<DishDetail> list = new ArrayList<DishDetail>();
                list.add(dishDetail);
                tempMap.put(dishDetail.getClassificationName(), list);
            }else{
                if(tempMap.keySet().contains(dishDetail.getClassificationName())){
                    tempMap.get(dishDetail.getClassificationName()).add(dishDetail);
                }else{
                    List<DishDetail> list = new ArrayList<DishDetail>();
                    list.add(dishDetail);
                    tempMap.put(dishDetail.getClassificationName(), list);
                }
            }
        }
        for(String string : tempMap.keySet()){
            if(!TextUtils.isEmpty(string)){
                writeLine("==" + string + "==", 2, 3);
            }
            List<DishDetail> list = CommonUtils.sortByDishGroupAndDish(tempMap.get(string));
            for(DishDetail dishDetail : list){
                writeDish(dishDetail, dishItem_width, dishNum_width);
            }
        }
    }

    /**
     * 备注
     */
    private void writeRemark() {
        // Reads the first order, not the sub order being printed, so each add ticket repeats the
        // same remark text.
        String desc = "";
        if (!TextUtils.isEmpty(this.printData.getFirstOrder().getRemark())) {
            desc = this.printData.getFirstOrder().getRemark();
        }
        if (!TextUtils.isEmpty(this.printData.getFirstOrder().getServingInfo())) {
            desc = (TextUtils.isEmpty(desc) ? desc : desc + " ") + this.printData.getFirstOrder().getServingInfo();
        }
        if (!TextUtils.isEmpty(this.printData.getFirstOrder().getNote())) {
            desc = (TextUtils.isEmpty(desc) ? desc : desc + " ") + this.printData.getFirstOrder().getNote();
        }
        if (!TextUtils.isEmpty(desc.trim())) {
            writeDividerLine("-");
            if (printerType == 1) {
                desc = Format.wrapString("备注:" + desc, usePaper, "", fontSize, printerType);
                writeLine(desc, 1, 4);
            } else {
                if (fontSize == 3) {
                    writeLineNoEnterforDelivery("备注:", 1, fontSize);
                    desc = Format.wrapString(desc, usePaper, "备注:", fontSize, fontSize, printerType, false);
                    writeLine(desc, fontSize);
                }else {
                    writeLineNoEnterforDelivery("备注:", 1, 13);
                    desc = Format.wrapString(desc, usePaper, "备注:", fontSize, 13, printerType, false);
                    writeLine(desc, fontSize);
                }
            }
        }
    }

    @Override
    public void formatContent() {
        // The index i, rather than a for-each, is needed for the cut decision at the end of the
        // loop.
        for (int i = 0; i < this.printData.getAddOrderList().size(); i++) {
            SubOrderInfo subOrderInfo = this.printData.getAddOrderList().get(i);
            if(subOrderInfo.getOrderDishList() == null || subOrderInfo.getOrderDishList().size() <= 0) {
                continue;
            }
            writeLine("加菜", 1, 13);
            // The desk line is built from desk type and number and printed with sizes 2 and 13.
            writeLine(OrderHelpUtils.getDesk(this.printData.getDeskType(), this.printData.getDeskNo()), 2, 13);
            writeEnter();
            // Only 32 and 48 paper print order number and time; 42 goes straight to the divider.
            if(usePaper == 32){
                if(fontSize == 3 || printerType == 1){
                    writeLine("订单号：" + this.printData.getOrderNo(), 1, fontSize);
                    // substring(11, 16) takes five characters of the add order's create time and
                    // throws if the string is shorter than 16. The date line below uses the same
                    // create time.
                    writeLine("下单时间：" + subOrderInfo.getCreateTime().substring(11, 16), 1, fontSize);
                }else{
                    writeLineNoEnterforDelivery("订单号：", 1, 13);
                    String orderNo = Format.wrapString(this.printData.getOrderNo(),
                            usePaper, "订单号：", 4, 13, printerType, false);
                    writeLine(orderNo, 4);
                    writeLineNoEnterforDelivery("下单时间：", 1, 13);
                    // Size-13 labels are written without a line break, and each value is wrapped
                    // with its label as prefix and written at size 4.
                    String orderCreateTime = Format.wrapString(subOrderInfo.getCreateTime().substring(11, 16),
                            usePaper, "下单时间：", 4, 13, printerType, false);
                    writeLine(orderCreateTime, 4);
                }
            }else if(usePaper == 48){
                if(fontSize == 3 || printerType == 1){
                    // 48-column paper puts the order number and the HH:mm part of the create time
                    // on one line.
                    writeLine("订单号：" + this.printData.getOrderNo() +
                            "  下单时间：" + subOrderInfo.getCreateTime().substring(11, 16), 1, fontSize);
                }else{
                    // Four segments are written with no line break, and the newline at the end of
                    // the time value ends the line.
                    writeLineNoEnterforDelivery("订单号：", 1, 13);
                    writeLineNoEnterforDelivery(this.printData.getOrderNo() + " ", 1, 4);
                    writeLineNoEnterforDelivery("下单时间：", 1, 13);
                    writeLineNoEnterforDelivery(subOrderInfo.getCreateTime().substring(11, 16) + "\n", 1, 4);
                }
            }
            writeDividerLine("=");
            writeDishField(subOrderInfo);
            writeRemark();
            writeDividerLine("=");
            // Printer type 1 prints a fixed terminal label; other types use
            // PrintUtils.getTerminalName().
            if(printerType == 1){
                writeLine("印单：智能POS终端", 1, 3);
            }else{
                writeLine("印单：" + PrintUtils.getTerminalName(), 1, 3);
            }
            // Unlike the order-number block, there is no fallback: the operator line is omitted
            // when the device is empty.
            if(!TextUtils.isEmpty(subOrderInfo.getPlaceOrderDevice())){
                writeLine("操作员：" + subOrderInfo.getPlaceOrderDevice(), 1, 3);
            }
            // The first 10 characters of the create time form the date line; a shorter string
            // throws here.
            writeLine("下单日期：" + subOrderInfo.getCreateTime().substring(0,10), 1, 3);
            writeEnter();
            writeEnter();
            writeEnter();
            // 多个加菜单之间切纸
            if(i != this.printData.getAddOrderList().size()-1)
                add(QNPrintCommand.getControlCommand(1));
        }
    }
}
