/*
 * Lays out a kitchen-style ticket for one order on a text printer of 32, 42 or 48 columns, writing
 * through the line helpers inherited from BaseFormat. The constructors store the printer type and
 * call init, which splits the paper width between a dish-name column and a quantity column.
 * writeDishField and writeRemark then use those widths and the shared printData, and formatContent
 * calls them in a fixed order between the header and footer lines. Dishes of the first order and
 * of any added orders are each grouped by classification before printing.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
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
 * 打印格式B：桌台信息、订单号、下单时间、按分类打印的菜品明细、加菜、备注信息、印单终端、操作员、下单日期
 */

public class FormatB extends BaseFormat {

	/**
	 * Width in columns of the dish-name column; it stays 0 for any paper width that init does not
	 * handle.
	 */
	private int dishItem_width = 0;
	private int dishNum_width = 0;
	/**
	 * Only the value 1 is tested. It selects the inline remark layout, the single-line order
	 * number and time, and a fixed terminal label instead of PrintUtils.getTerminalName().
	 */
	private int printerType = 0;//打印机类型
	
	/**
	 * Passes 0 as the printer type to the base class and leaves printerType at 0, so every
	 * printerType == 1 branch is skipped.
	 */
	public FormatB(int font_type, int paper_type, PrintData orderPrint) {
		super(font_type, paper_type, orderPrint, 0);
		init();
	}
	
    public FormatB(int font_type, int paper_type, PrintData orderPrint,int printerType) {
        super(font_type, paper_type, orderPrint, printerType);
        // Kept locally as well as passed to super because the branches below read this field.
        this.printerType = printerType;
        // init reads usePaper and fontSize from the base class, so it runs only after the base
        // constructor.
        init();
    }
	
	/**
	 * Each pair of widths adds up to the paper width, so a name-plus-quantity row fills one
	 * printed line: 32 columns give 26 + 6, or 24 + 8 when fontSize is 4. fontSize 4 always moves
	 * columns from the name to the quantity.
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
    * Pads the two headings with the same widths that writeDish uses, so the headings sit above
    * their columns.
    */
   public void writeColumnName(){
        String dishItemName = fillSpaceByPos("项目", 1, dishItem_width);
        String dishSumName = fillSpaceByPos("数量", 3, dishNum_width);
        writeLine(dishItemName + dishSumName);
    }
    
   public void writeDishField(){
      
        // Without a first order this section is skipped entirely, but added dishes can still print
        // below.
        if (printData.getFirstOrder() != null) {
            Map<String, List<DishDetail>> tempMap = new LinkedHashMap<String, List<DishDetail>>();// 用来保存各个分类下的菜品
            // Splitting happens before sorting and grouping, so the parts produced by
            // splitMealCombo are grouped under their own classification names.
            List<DishDetail> allDish = CommonUtils.splitMealCombo(printData.getFirstOrder()
                    .getOrderDishList());// 得到所有菜品拆开组合餐
            PrintComparatorSortClassification printComparatorSortGroup = new PrintComparatorSortClassification();
            Collections.sort(allDish, printComparatorSortGroup);// 对待打印的列表按照分类进行排列
            // The list is already sorted by classification, and LinkedHashMap keeps
            // first-insertion order, so groups print in comparator order. The size() == 0 branch
            // does the same as the new-key branch. Example: sorted dishes 1, 2 in class A and 3 in
            // class B give {A:[1,2], B:[3]}.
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

            // A classification with a null or empty name gets no "==name==" header, but its dishes
            // still print. Within each group, dishes are re-ordered by
            // CommonUtils.sortByDishGroupAndDish and written at the column widths from init.
            for (String classificationName : tempMap.keySet()) {
                if (!TextUtils.isEmpty(classificationName)) {
                    writeLine("==" + classificationName + "==", 2, 3);
                }
                List<DishDetail> sortedDishes = CommonUtils
                        .sortByDishGroupAndDish(tempMap.get(classificationName));
                for (DishDetail sortedDish : sortedDishes) {
                        writeDish(sortedDish, dishItem_width, dishNum_width);
                }
            }
        }
        // Added orders print only when the list is non-empty and
        // PrintUtils.calculateKitchenDataHasAddDish returns true for this print data.
        if(printData.getAddOrderList()!=null&&printData.getAddOrderList().size()>0){
            if(PrintUtils.calculateKitchenDataHasAddDish(printData)){
                // The "加菜" banner gets a divider above it only when the first order has dishes. If
                // it has none but isHaveDishBeforeFilterDish is true, only the lower divider is
                // written. Otherwise no banner is printed, though the added dishes still are.
                if(printData.getFirstOrder()!=null&&printData.getFirstOrder().getOrderDishList()!=null&&printData.getFirstOrder().getOrderDishList().size()>0){
                    writeDividerLine("-");
                    writeLine("加菜", 1, 3);
                    writeDividerLine("-");
                }else if(printData.isHaveDishBeforeFilterDish()){
                    writeLine("加菜", 1, 3);
                    writeDividerLine("-");
                }
                
                List<DishDetail> tempDishList=new ArrayList<DishDetail>();
                // All added orders are merged into one dish list before combos are split, so this
                // section groups dishes across add orders rather than per order.
                List<DishDetail> dishDetails=CommonUtils.splitMealCombo(CommonUtils.mergeAddOrderDish(printData.getAddOrderList(),false));
                PrintComparatorSortClassification printComparatorSortGroup = new PrintComparatorSortClassification();
                Collections.sort(dishDetails, printComparatorSortGroup);
                Map<String, List<DishDetail>> tempMap = new LinkedHashMap<String, List<DishDetail>>();
                for (DishDetail dishDetail : dishDetails) {
                    if (tempMap.size() == 0) {
                        List<DishDetail> classDishes = new ArrayList<DishDetail>();
                        classDishes.add(dishDetail);
                        tempMap.put(dishDetail.getClassificationName(), classDishes);
                    } else {
                        if (tempMap.keySet().contains(dishDetail.getClassificationName())) {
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
                // Groups the same way as the first section, but the header is written for every
                // key, including an empty name.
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
    }
   /**
    * Reads the first order without a null check, so callers need printData.getFirstOrder() to be
    * non-null.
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
       // A remark made only of spaces is suppressed together with its divider.
       if(!TextUtils.isEmpty(remark.trim())){
           writeDividerLine("-");
           // Printer type 1 wraps the label and text together. Other printers print the label
           // without a newline and pass it as the prefix argument of wrapString, so the wrapped
           // text continues after it.
           if(printerType ==1){
                writeLine(Format.wrapString("备注:" + remark, usePaper, "", fontSize,printerType), 1, 4);
            }else{
               // fontSize 3 prints the label and text at fontSize; any other value prints the
               // label at 13 and wraps with 13.
               if(fontSize==3){
                   writeLineNoEnterforDelivery("备注:", 1, fontSize);
                   writeLine(Format.wrapString(remark, usePaper, "备注:", fontSize, fontSize,printerType,false),fontSize);
               }else{
                   writeLineNoEnterforDelivery("备注:", 1, 13);
                   writeLine(Format.wrapString(remark, usePaper, "备注:", fontSize, 13,printerType,false),fontSize);
               }
           }
       }
   }
    /**
     * Output order is desk, order number and time, "=" divider, dishes, remark, "=" divider, then
     * terminal, optional operator and order date, ending with three blank lines. It needs a
     * non-null first order whose create time has at least 16 characters, otherwise substring
     * throws.
     */
    @Override
    public void formatContent() {
        // 桌台信息打印在第一行
        writeLine(Format.wrapString(OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo()), usePaper, "",13,printerType), 2, 13);
        writeEnter();

        
        //打印订单号和下单时间
        if(usePaper==32){
           if(fontSize==3|| printerType ==1){
                writeLine("订单号：" + printData.getOrderNo(), 1, fontSize);
                // substring(11, 16) takes characters 11 to 15; with a time laid out as "yyyy-MM-dd
                // HH:mm:ss" that is "HH:mm".
                writeLine("下单时间：" + printData.getFirstOrder().getCreateTime().substring(11, 16), 1, fontSize); 
           }else{
               // Label and value go through separate calls so they can differ in size: 13 for the
               // label and 4 for the wrapped value.
               writeLineNoEnterforDelivery("订单号：", 1, 13);
               writeLine(Format.wrapString(printData.getOrderNo(), usePaper, "订单号：",4,13,printerType,false),4);
               writeLineNoEnterforDelivery("下单时间：", 1, 13);
               writeLine(Format.wrapString(printData.getFirstOrder().getCreateTime().substring(11, 16), usePaper, "下单时间：",4,13,printerType,false),4);
           }

        }else if(usePaper==48){
           if(printerType ==1||fontSize==3){
               writeLine("订单号：" + printData.getOrderNo()+"  下单时间："+printData.getFirstOrder().getCreateTime().substring(11, 16), 1, fontSize);
           }else{
               writeLineNoEnterforDelivery("订单号：", 1, 13);
               // Four no-newline writes share one printed line; the explicit "\n" on the last
               // piece ends it.
               writeLineNoEnterforDelivery(printData.getOrderNo()+" ", 1, 4);
               writeLineNoEnterforDelivery("下单时间：", 1, 13);
               writeLineNoEnterforDelivery(printData.getFirstOrder().getCreateTime().substring(11, 16)+"\n", 1, 4); 
           }
        }
       
        writeDividerLine("=");
        //打印菜品分类
        //打印菜品明细
        writeDishField();
        //打印备注信息
        writeRemark();
        writeDividerLine("=");
        if(printerType !=1){
            writeLine("印单：" + PrintUtils.getTerminalName(), 1, 3);
        }else{
            writeLine("印单：智能POS终端", 1, 3);
        }
        // The operator line is left out when placeOrderDevice is null or empty.
        if(!TextUtils.isEmpty(printData.getFirstOrder().getPlaceOrderDevice())){
            writeLine("操作员：" + printData.getFirstOrder().getPlaceOrderDevice(), 1, 3);
        }
        // substring(0, 10) keeps the first ten characters, which is the date part of a "yyyy-MM-dd
        // ..." value.
        writeLine("下单日期：" + printData.getFirstOrder().getCreateTime().substring(0, 10), 1, 3);
        writeEnter();
        writeEnter();
        writeEnter();
    }
}
