/*
 * Lays out a delivery ticket: a "外送" banner, order number, full order time and remark, then the
 * first order's dishes and any added dishes grouped by classification, and a terminal footer. The
 * constructors store the printer type and call init, which splits the paper width into name and
 * quantity columns. formatContent then calls writeRemark and writeDishField, both of which read
 * the shared printData. Unlike FormatB, the remark comes before the dishes and the added-dish
 * banner has no extra check.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortClassification;
import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 外送打印格式B：外送标识、订单号、下单时间、备注信息、按分类打印的菜品明细、加菜、印单终端
 */

public class FormatBDelivery extends BaseFormat {

    /**
     * Name-column width; together with dishNum_width it sums to usePaper, and both stay 0 for
     * other paper widths.
     */
    private int dishItem_width = 0;
    private int dishNum_width = 0;
    /**
     * Only printerType 1 is tested; it changes the remark layout and the terminal label.
     */
    private int printerType = 0;// 打印机类型

    /**
     * Uses printer type 0 both for the base class and for this field.
     */
    public FormatBDelivery(int font_type, int paper_type, PrintData orderPrint) {
        super(font_type, paper_type, orderPrint, 0);
        init();
    }

    public FormatBDelivery(int font_type, int paper_type, PrintData orderPrint,
            int printerType) {
        super(font_type, paper_type, orderPrint, printerType);
        this.printerType = printerType;
        // init reads usePaper and fontSize from the base class, so it follows super.
        init();
    }

    /**
     * The width table is 32 → 26+6 (24+8 at fontSize 4), 48 → 40+8 (32+16) and 42 → 34+8 (26+16).
     */
    private void init() {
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
        }else if(usePaper==42){
            dishItem_width=34;
            dishNum_width=8;
            if(fontSize == 4){
                dishItem_width=26;
                dishNum_width=16;
            }
        }
    }

    /**
     * Uses the widths from init so the headings line up with the rows written by writeDish.
     */
    public void writeColumnName() {
        String dishItemName = fillSpaceByPos("项目", 1, dishItem_width);
        String dishSumName = fillSpaceByPos("数量", 3, dishNum_width);
        writeLine(dishItemName + dishSumName);
    }

    public void writeDishField() {

        // The first-order section is skipped when there is no first order; added dishes are
        // handled separately below.
        if (printData.getFirstOrder() != null) {
            Map<String, List<DishDetail>> tempMap = new LinkedHashMap<String, List<DishDetail>>();// 用来保存各个分类下的菜品
            List<DishDetail> allDish = CommonUtils.splitMealCombo(printData.getFirstOrder()
                    .getOrderDishList());// 得到所有菜品拆开组合餐
            PrintComparatorSortClassification printComparatorSortGroup = new PrintComparatorSortClassification();
            Collections.sort(allDish, printComparatorSortGroup);// 对待打印的列表按照分类进行排列
            // Dishes arrive sorted by classification, so the LinkedHashMap keeps the groups in
            // comparator order. For example, sorted dishes in classes A, A, B give {A:[1,2],
            // B:[3]}.
            for (DishDetail dishDetail : allDish) {
                if (tempMap.size() == 0) {
                    List<DishDetail> classDishes = new ArrayList<DishDetail>();
                    classDishes.add(dishDetail);
                    tempMap.put(dishDetail.getClassificationName(), classDishes);
                } else {
                    if (tempMap.keySet()
                            .contains(dishDetail.getClassificationName())) {
                        tempMap.get(dishDetail.getClassificationName()).add(
                                dishDetail);
                    } else {
                        List<DishDetail> newClassDishes = new ArrayList<DishDetail>();
                        newClassDishes.add(dishDetail);
                        tempMap.put(dishDetail.getClassificationName(),
                                newClassDishes);
                    }
                }
            }

            // Unlike FormatB, a header is written even when the classification name is empty. Each
            // group is re-sorted by sortByDishGroupAndDish before printing.
            for (String classificationName : tempMap.keySet()) {
                writeLine("==" + classificationName + "==", 2, 3);
                List<DishDetail> sortedDishes = CommonUtils
                        .sortByDishGroupAndDish(tempMap.get(classificationName));
                for (DishDetail sortedDish : sortedDishes) {
                    writeDish(sortedDish, dishItem_width, dishNum_width);
                }
            }
        }
        // Any non-empty add-order list prints the "加菜" banner between dividers, even when the
        // first order had no dishes.
        if (printData.getAddOrderList() != null
                && printData.getAddOrderList().size() > 0) {
            writeDividerLine("-");
            writeLine("加菜", 1, 3);
            writeDividerLine("-");
            List<DishDetail> tempDishList = new ArrayList<DishDetail>();
            // Add orders are merged into one list before combos are split, so dishes are grouped
            // across all add orders together.
            List<DishDetail> dishDetails = CommonUtils
                    .splitMealCombo(CommonUtils.mergeAddOrderDish(
                            printData.getAddOrderList(), false));
            PrintComparatorSortClassification printComparatorSortGroup = new PrintComparatorSortClassification();
            Collections.sort(dishDetails, printComparatorSortGroup);
            Map<String, List<DishDetail>> tempMap = new LinkedHashMap<String, List<DishDetail>>();
            for (DishDetail dishDetail : dishDetails) {
                if (tempMap.size() == 0) {
                    List<DishDetail> classDishes = new ArrayList<DishDetail>();
                    classDishes.add(dishDetail);
                    tempMap.put(dishDetail.getClassificationName(), classDishes);
                } else {
                    if (tempMap.keySet().contains(
                            dishDetail.getClassificationName())) {
                        tempMap.get(dishDetail.getClassificationName()).add(
                                dishDetail);
                    } else {
                        List<DishDetail> newClassDishes = new ArrayList<DishDetail>();
                        newClassDishes.add(dishDetail);
                        tempMap.put(dishDetail.getClassificationName(),
                                newClassDishes);
                    }
                }
            }
            for (String classificationName : tempMap.keySet()) {
                writeLine("==" + classificationName + "==", 2, 3);
                List<DishDetail> sortedDishes = CommonUtils
                        .sortByDishGroupAndDish(tempMap.get(classificationName));
                for (DishDetail sortedDish : sortedDishes) {
                    writeDish(sortedDish, dishItem_width, dishNum_width);
                }
            }
        }
    }
 

    /**
     * Needs a non-null first order and a create time of at least 16 characters. substring(0, 16)
     * keeps both date and time, e.g. "yyyy-MM-dd HH:mm" from a "yyyy-MM-dd HH:mm:ss" value.
     */
    @Override
    public void formatContent() {
        /**
         * 外送打印
         * 订单号：订单号 
         * 下单时间:点餐时间
         */
        printData.getOrderId();
        writeLine("外送", 1, 4);
        writeEnter();
        writeLine("订单号：" + printData.getOrderNo(), 2, 4);
        writeEnter();
        writeLine("下单时间：" + printData.getFirstOrder().getCreateTime().substring(0, 16), 1, 3);
        // Here the remark is printed before the dish list, ahead of the "=" divider.
        writeRemark();
        writeDividerLine("=");
        // 打印菜品分类
        // 打印菜品明细
        writeDishField();
        writeDividerLine("=");

        if(printerType !=1){
            writeLine("印单：" + PrintUtils.getTerminalName(), 1, 3);
        }else{
            writeLine("印单：智能POS终端", 1, 3);
        }
        // 48-column paper gets three extra blank lines before the common three, six in all.
        if(usePaper==48){
            writeEnter();
            writeEnter();
            writeEnter();
        }
        writeEnter();
        writeEnter();
        writeEnter();
    }
    
    /**
     * Joins remark, serving info and note with single spaces, skipping empty parts, and prints
     * nothing if the result is blank.
     */
    private void writeRemark(){
        //打印备注信息
          String remark="";
          if(!TextUtils.isEmpty(printData.getFirstOrder().getRemark())){
              remark=printData.getFirstOrder().getRemark();
          }
          if(!TextUtils.isEmpty(printData.getFirstOrder().getServingInfo())){
              remark=((TextUtils.isEmpty(remark)?"":remark+" ")+printData.getFirstOrder().getServingInfo());
          }
          if(!TextUtils.isEmpty(printData.getFirstOrder().getNote())){
              remark=((TextUtils.isEmpty(remark)?"":remark+" ")+printData.getFirstOrder().getNote());
          }
          if(!TextUtils.isEmpty(remark.trim())){
              writeDividerLine("-");
              // Printer type 1 wraps the label and text together at size 4. Other printers print
              // the label at 13 without a newline, then wrap the text at 4 with the label as
              // prefix, whatever the fontSize.
              if(printerType ==1){
                   writeLine(Format.wrapString("备注:" + remark, usePaper, "", 4,printerType), 1, 4);
               }else{
                  writeLineNoEnterforDelivery("备注:", 1, 13);
                  writeLine(Format.wrapString(remark, usePaper, "备注:", 4,13,printerType,false),4);
              }
          }
      }
}
