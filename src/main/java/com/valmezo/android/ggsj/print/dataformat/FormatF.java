/*
 * Builds kitchen tickets, one for each dish entry produced by formatContent. formatContent gathers
 * the first order's dishes and the dishes of added sub-orders, then merges or splits them
 * depending on mIsOneDishOnePaper. It splits combos, sorts the dishes by classification, groups
 * them by classification name and orders each group with CommonUtils. It then calls writeOrder
 * once per entry: first-order dishes first, added dishes after. writeOrder prints the desk or an
 * added-dish header, the order number and time, the dish (using the widths set by init), remarks
 * and a footer. After every ticket except the final one it appends a cut command. writeOrder and
 * writeRemark read getFirstOrder() directly.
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

/**
 * 厨房打印格式，每道菜单独打印一张
 */
public class FormatF extends BaseFormat {
    /**
     * 菜名宽度
     */
    private int dishItem_width = 0;
    /**
     * 数量
     */
    private int dishNum_width = 0;

    /**
     * The five-argument constructor sets this copy of the printer type, which drives the branches
     * below. The four-argument constructor leaves it at 0, the same value it passes to the
     * superclass.
     */
    private int printerType = 0;
    /**
     * When true, dishes are merged before combos are split, and they are not split by quantity.
     * When false, each dish is split by quantity instead.
     */
    private boolean mIsOneDishOnePaper;

    public FormatF(int fontSize, int usePaper, PrintData printData,
            int printerType,boolean isOneDishOnePaper) {
        super(fontSize, usePaper, printData,printerType);
        this.printerType = printerType;
        mIsOneDishOnePaper = isOneDishOnePaper;
        init();
    }

    /**
     * 使用默认打印机类型
     * @param fontSize
     * @param usePaper
     * @param printData
     * @param isOneDishOnePaper
     */
    public FormatF(int fontSize, int usePaper, PrintData printData,boolean isOneDishOnePaper) {
        super(fontSize, usePaper, printData, 0);
        mIsOneDishOnePaper = isOneDishOnePaper;
        init();
    }

    
    /**
     * Name and quantity widths add up to the paper width. For example, 48 gives 40+8, and font
     * size 4 gives 32+16. Any other paper value leaves both widths at 0.
     */
    private void init() {
        // 不同纸张大小不同处理
        if (usePaper == 32) { // 32字符
            dishItem_width = 26;
            dishNum_width = 6;

            if (fontSize == 4) {
                dishItem_width = 24;
                dishNum_width = 8;
            }
        } else if (usePaper == 48) { // 48字符
            dishItem_width = 40;
            dishNum_width = 8;
            if (fontSize == 4) {
                dishItem_width = 32;
                dishNum_width = 16;
            }

        } else if (usePaper == 42) { // 42字符
            dishItem_width = 34;
            dishNum_width = 8;

            if (fontSize == 4) {
                dishItem_width = 26;
                dishNum_width = 16;
            }

        }
    }

    /**
     * 
     * @Title: writeRemark
     * @Description: 写入备注信息
     * @return: void
     */
    private void writeRemark() {
        // Joins the first order's remark, serving info and note, skipping empty parts and putting
        // one space between the parts that remain. For example, remark "少辣" and note "打包" give "少辣
        // 打包".
        String remark = "";
        if (!TextUtils.isEmpty(printData.getFirstOrder().getRemark())) {
            remark = printData.getFirstOrder().getRemark();
        }
        if (!TextUtils.isEmpty(printData.getFirstOrder().getServingInfo())) {
            remark = ((TextUtils.isEmpty(remark) ? "" : (remark + " ")))
                    + printData.getFirstOrder().getServingInfo();
        }
        if (!TextUtils.isEmpty(printData.getFirstOrder().getNote())) {
            remark = ((TextUtils.isEmpty(remark) ? "" : (remark + " ")))
                    + printData.getFirstOrder().getNote();
        }

        // When the joined text is blank after trimming, nothing is written, not even the divider.
        if (!TextUtils.isEmpty(remark.trim())) {
            writeDividerLine("-");
            // Printer type 1 wraps the label and the text together. Otherwise the label is written
            // without a line break, and the text is wrapped with the label passed as its prefix;
            // the label size is the font size when it is 3, and 13 otherwise.
            if(printerType == 1){
            	writeLine(Format.wrapString("备注:" + remark,
                        usePaper, "", fontSize,printerType),
                        1,
                        4);
            }
                else if (fontSize == 3) {
                writeLineNoEnterforDelivery("备注:",
                        1, fontSize);
                writeLine(Format.wrapString(remark, usePaper,
                        "备注:", fontSize, fontSize,printerType,false),
                        fontSize);
            } else {
                writeLineNoEnterforDelivery("备注:",
                        1, 13);

                writeLine(Format.wrapString(remark, usePaper,
                        "备注:",  fontSize, 13,printerType,false),
                        fontSize);
            }
        }
    }

    /**
     * 打印单道菜品的厨房单
     * @param dishDetail
     * @param isAdd
     * @param isLast
     */
    public void writeOrder(DishDetail dishDetail, boolean isAdd, boolean isLast) {
        // 写入桌号      
        if (!isAdd) {
            // For a first-order dish, the desk text is wrapped to the full paper width. In the
            // added-dish branch below, the desk is written only for 32 and 48 paper.
            writeLine(Format.wrapString(OrderHelpUtils.getDesk(printData.getDeskType(),
                    printData.getDeskNo()), usePaper, "", 13,printerType),
                    2,
                    13);
            writeLine("", 3);
           }
        else {
            writeLine("加菜", 13);
            writeLine("", 3);
            // 写入桌号
            if (usePaper == 48) {
                writeLine(OrderHelpUtils.getDesk(printData.getDeskType(),
                        printData.getDeskNo()), 2,
                        13);
            } else if (usePaper == 32) {
                // On 32-character paper the desk text is first wrapped ten characters narrower,
                // and only its first line is printed at the larger size. When there are more than
                // one line, the rest are joined without separators and rewrapped at full width.
                String desk = Format.wrapString(OrderHelpUtils.getDesk(printData.getDeskType(),
                        printData.getDeskNo()), usePaper - 10, "", 13,printerType);
                // split always returns at least one element, so deskArr[0] exists even for empty
                // text.
                String[] deskArr = desk.split("\n");
                writeLine(deskArr[0], 2,
                        13);
                if(deskArr.length > 1){
                	desk = "";
                	for(int i = 1; i< deskArr.length;i++){
                		desk += deskArr[i];
                	}
                	desk = Format.wrapString(desk, usePaper , "", 13,printerType);
                	   writeLine(desk, 2,
                               3);
                }
            }
        }
        writeEnter();

        // Order number and time are written only for 32 and 48 paper. On 32 paper, a font size of
        // 3 or printer type 1 puts each on its own line at the font size. Otherwise each label is
        // followed by the value wrapped after it.
        if (usePaper == 32) {
        	if(fontSize == 3||printerType == 1){
        		writeLine("订单号：" + printData.getOrderNo(),
                        1, fontSize);
        		// Takes characters 11 to 15 of the creation time, so the string must be at least
        		// 16 characters long.
        		writeLine("下单时间："
                        + printData.getFirstOrder().getCreateTime().substring(11, 16),
                        1, fontSize);
        	}else{
        		writeLineNoEnterforDelivery("订单号：", 1, 13);
        		writeLine(Format.wrapString(printData.getOrderNo(),usePaper, "订单号：", 4, 13,printerType,false),
                        4);
        		writeLineNoEnterforDelivery("下单时间：", 1, 13);
        		writeLine(Format.wrapString(printData.getFirstOrder().getCreateTime().substring(11, 16),usePaper, "下单时间：", 4, 13,printerType,false),
                        4);
        	}
        } else if (usePaper == 48) {
            if (printerType == 1||fontSize == 3) {
                writeLine("订单号：" + printData.getOrderNo()
                        + "  "
                        + "下单时间："
                        + printData.getFirstOrder().getCreateTime().substring(11, 16),
                        1, fontSize);
            } else {
                // All four pieces use the no-line-break call, so the trailing "\n" on the time is
                // what ends this line.
                writeLineNoEnterforDelivery("订单号：", 
                        1, 13);
                writeLineNoEnterforDelivery(printData.getOrderNo() + " ", 
                        1,4);
                
                writeLineNoEnterforDelivery("下单时间：", 
                        1, 13);
                writeLineNoEnterforDelivery(printData.getFirstOrder().getCreateTime().substring(11, 16)
                        + "\n", 1,4);
            }
        } 
        writeDividerLine("=");
        writeDish(dishDetail, dishItem_width, dishNum_width);
        writeRemark();
        writeDividerLine("=");
        // Printer type 1 prints a fixed terminal name. Other types ask PrintUtils for it.
        if(printerType == 1){
        	writeLine("印单：" + "智能POS终端", 
                    1, 3);
        }else{
        writeLine("印单：" + PrintUtils.getTerminalName(), 
                1, 3);
        }
        if (!TextUtils.isEmpty(printData.getFirstOrder().getPlaceOrderDevice())) {
            writeLine("操作员：" + printData.getFirstOrder().getPlaceOrderDevice(), 
                    1, 3);
        }
        // Takes the first ten characters of the creation time.
        writeLine("下单日期："
                        +printData.getFirstOrder().getCreateTime().substring(0, 10),
                        1, 3);
        writeEnter();
        writeEnter();
        writeEnter();
        writeEnter();
        // The last ticket of the whole job gets no cut command. Every other ticket is followed by
        // one.
        if(!isLast){
            // 切纸
            add(QNPrintCommand.getControlCommand(1));
        }
    }

    /**
     * 打印单道菜品
     * @param dishDetail
     * @param isAdd
     * @param isLast
     */
    private void writeDishes(DishDetail dishDetail, boolean isAdd,
             boolean isLast) {
        // Forwards its arguments unchanged to writeOrder.
        writeOrder(dishDetail, isAdd, isLast);
    }

    @Override
    public void formatContent() {

        // 准备正餐打印
        List<DishDetail> allDish = new ArrayList<DishDetail>();
        List<DishDetail> allDishResult = new ArrayList<DishDetail>();
        List<DishDetail> allAddDish = new ArrayList<DishDetail>();
        List<DishDetail> allAddDishResult = new ArrayList<DishDetail>();
        // The first-order dishes are taken only when a first order exists.
        if (printData.getFirstOrder() != null) {
            allDish.addAll(printData.getFirstOrder().getOrderDishList());
        }
        if (printData.getAddOrderList() != null
                && printData.getAddOrderList().size() > 0) {

            // 处理加菜是否打印称重
            for(SubOrderInfo subOrderInfo : printData.getAddOrderList()){
            	// An added sub-order contributes its dishes only when
            	// CommonUtils.getIsNotWeighDish returns false for it.
            	if(!CommonUtils.getIsNotWeighDish(subOrderInfo)){
            		allAddDish.addAll(subOrderInfo.getOrderDishList());
            	}
            }
        }
        
        // 每道菜打印一份时合并菜品
        if(mIsOneDishOnePaper){
            allDish = CommonUtils.mergeDishForPrintKitchenOneDish(allDish);
        }
        
        // 拆分套餐
        allDish = CommonUtils.splitMealComboOneByOne(allDish);
        
        // 按份数拆分菜品
        if (!mIsOneDishOnePaper) {
            allDish = CommonUtils.splitDishByNum(allDish);
        }
        PrintComparatorSortClassification comparator = new PrintComparatorSortClassification(); // 按菜品分类排序
		// Sorting by classification first makes the grouping below take each classification in
		// sorted order. The first and else branches both start a new list. For example, sorted
		// classes A, A, B give the groups A:[d1,d2] and B:[d3].
		Collections.sort(allDish, comparator);
         // 按分类名称分组
        Map<String,List<DishDetail>> allMap = new LinkedHashMap<String,List<DishDetail>>();
        for(DishDetail dishDetail : allDish){
        	if(allMap.size() == 0){
        		List<DishDetail> list = new ArrayList<DishDetail>();
        		list.add(dishDetail);
        		allMap.put(dishDetail.getClassificationName(), list);
        	}else if(allMap.keySet().contains(dishDetail.getClassificationName())){
        		allMap.get(dishDetail.getClassificationName()).add(dishDetail);
        	}else{
        		List<DishDetail> list = new ArrayList<DishDetail>();
        		list.add(dishDetail);
        		allMap.put(dishDetail.getClassificationName(), list);
        	}
        }
        // 按照类别顺序，重新组装订单详情（包含同一类别内的）
        for(String className : allMap.keySet()){
        	// The LinkedHashMap keeps the classification order. Each group is reordered by
        	// CommonUtils.sortByDishGroupAndDish and appended in that order.
        	allDishResult.addAll(CommonUtils.sortByDishGroupAndDish(allMap.get(className)));
        }
        // 再将加菜菜品按照分组进行组织
        // 每道菜打印一份时合并菜品
        
        if (mIsOneDishOnePaper) {
            allAddDish = CommonUtils.mergeDishForPrintKitchenOneDish(allAddDish);
        }
        
        // 处理套餐
        allAddDish = CommonUtils.splitMealCombo(allAddDish);
        
        // 按份数拆分菜品
        if (!mIsOneDishOnePaper) {
        	allAddDish = CommonUtils.splitDishByNum(allAddDish);
        }
        PrintComparatorSortClassification comparator2 = new PrintComparatorSortClassification(); // 按菜品分类排序
		Collections.sort(allAddDish, comparator2);
         // 按分类名称分组
        Map<String,List<DishDetail>> allAddMap = new LinkedHashMap<String,List<DishDetail>>();
        for(DishDetail dishDetail : allAddDish){
        	if(allAddMap.size() == 0){
        		List<DishDetail> list = new ArrayList<DishDetail>();
        		list.add(dishDetail);
        		allAddMap.put(dishDetail.getClassificationName(), list);
        	}else if(allAddMap.keySet().contains(dishDetail.getClassificationName())){
        		allAddMap.get(dishDetail.getClassificationName()).add(dishDetail);
        	}else{
        		List<DishDetail> list = new ArrayList<DishDetail>();
        		list.add(dishDetail);
        		allAddMap.put(dishDetail.getClassificationName(), list);
        	}
        }
        // 按照类别顺序，重新组装订单详情（包含同一类别内的）
        for(String className : allAddMap.keySet()){
        	allAddDishResult.addAll(CommonUtils.sortByDishGroupAndDish(allAddMap.get(className)));
        }
        // 最后一道菜的处理，看看加菜菜品是否已经打印完成，如果已经打印完，后续不用进行切纸
        for (int i = 0; i < allDishResult.size(); i++) {
            // The last first-order ticket counts as final only when there are no added dishes.
            // Otherwise the final, uncut ticket is the last added dish. For example, 3 dishes and
            // 0 added dishes skip the cut after the third.
            if(i==allDishResult.size() - 1 && allAddDishResult != null && allAddDishResult.size() == 0){
                writeDishes(allDishResult.get(i).copyDishDetial(), false,
                        true);
            }else{
                writeDishes(allDishResult.get(i).copyDishDetial(), false,
                        false);
            }
        }
        // Added dishes print after all first-order dishes, with isAdd true so each ticket gets the
        // added-dish header.
        for (int i = 0; i < allAddDishResult.size(); i++) {
            DishDetail addDish = allAddDishResult.get(i);
            if(i==allAddDishResult.size() - 1){
                writeDishes(addDish.copyDishDetial(), true,
                        true);
            }else{
                writeDishes(addDish.copyDishDetial(), true,
                        false);
            }
        }

    
    }

}
