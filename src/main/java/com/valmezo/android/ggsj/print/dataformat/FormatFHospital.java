/*
 * Prints one meal slip per single unit of each dish for an order, with the meal time and order
 * number at the top and remark, operator and order date below. formatContent collects the first
 * order's dishes and the added-order dishes, skipping sub-orders flagged by
 * CommonUtils.getIsNotWeighDish. It splits combos, groups by classification, orders by dish group
 * and dish, and passes each dish's copyDishDetial result to writeDishes. writeDishes splits
 * quantities into single units, and writeOrder writes each slip. writeOrder and writeRemark read
 * printData.getFirstOrder() without a null check, so a first order is required whenever there is
 * any dish to print.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortClassification;
import com.valmezo.android.ggsj.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shares the column-width table and grouping logic with the delivery slip, but always splits
 * quantities and adds a remark section.
 */
public class FormatFHospital extends BaseFormat {
	private int dishItem_width = 0;
	private int dishNum_width = 0;
	/**
	 * Stays 0 when the three-argument constructor is used, since that path also hands printer type
	 * 0 to the base.
	 */
	private int printerType = 0;
	public FormatFHospital(int fontSize,int usePaper,PrintData printData){
		super(fontSize, usePaper, printData,0);
		init();
	}
	public FormatFHospital(int fontSize, int usePaper, PrintData printData,int printerType) {
		super(fontSize, usePaper, printData, printerType);		
		this.printerType = printerType;
		init();
	}
	/**
	 * Column widths sum to the paper width, for example 26+6 or 24+8 on 32 columns and 40+8 or
	 * 32+16 on 48; unknown paper sizes leave both at 0.
	 */
	private void init(){
		if(usePaper == 32){
			this.dishItem_width = 26;
			this.dishNum_width = 6;
			if(fontSize == 4){
				this.dishItem_width = 24;
				this.dishNum_width = 8;
			}
		}else if(usePaper == 48){
			this.dishItem_width = 40;
			this.dishNum_width = 8;
			if(fontSize == 4){
				this.dishItem_width = 32;
				this.dishNum_width = 16;
			}
		}else if(usePaper == 42){
			this.dishItem_width = 34;
			this.dishNum_width = 8;
			if(fontSize == 4){
				this.dishItem_width = 26;
				this.dishNum_width = 16;
			}
		}
	}
	/**
	 * Builds one remark from the first order's remark, serving info and note, joining the
	 * non-empty ones with single spaces. For example, remark "A", empty serving info and note "B"
	 * give "A B".
	 */
	private void writeRemark(){
		String remark = "";
		if(!TextUtils.isEmpty(printData.getFirstOrder().getRemark())){
			remark = printData.getFirstOrder().getRemark();
		}
		if(!TextUtils.isEmpty(printData.getFirstOrder().getServingInfo())){
			remark = (TextUtils.isEmpty(remark)?"":remark+" ") + printData.getFirstOrder().getServingInfo();
		}
		if(!TextUtils.isEmpty(printData.getFirstOrder().getNote())){
			remark = (TextUtils.isEmpty(remark)?"":remark+" ") + printData.getFirstOrder().getNote();
		}
		
		// Trim means a remark made only of spaces prints no section, and the divider is written
		// only when there is a remark.
		if(!TextUtils.isEmpty(remark.trim())){
			writeDividerLine("-");
			// Printer type 1 prints label and text as one wrapped block at font code 4. Other
			// printers write the label without a line break, then wrap the text with "备注:" as
			// prefix so that continuation lines are offset by the label width.
			if(printerType == 1){				
				writeLine(Format.wrapString("备注:"+remark, usePaper, "",fontSize,printerType), 1, 4);	
			}else{			
				// fontSize 3 prints the label and text at font 3; every other fontSize uses font
				// code 13 for both.
				if(fontSize == 3){
					writeLineNoEnterforDelivery("备注:", 1, fontSize);
					writeLine(Format.wrapString(remark, usePaper, "备注:",fontSize, fontSize,printerType,false),fontSize);
				}else{
					writeLineNoEnterforDelivery("备注:", 1, 13);
					writeLine(Format.wrapString(remark, usePaper, "备注:",fontSize, 13,printerType,false),fontSize);
				}
			}
		}
	}
	
	/**
	 * isAdd picks the header: a first-order slip shows the wrapped meal time, an added-dish slip
	 * shows "加菜" followed by the meal time. writeLine("", 3) adds a spacer line after either
	 * header.
	 */
	public void writeOrder(DishDetail dishDetail, boolean isAdd, boolean isLast){
		if(!isAdd){
			writeLine(Format.wrapString(printData.getMealTime(), usePaper, "", 13,printerType), 2, 13);
			writeLine("", 3);
		}else{
			writeLine("加菜", 13);
			writeLine("", 3);
			if(usePaper == 48){
				writeLine(printData.getMealTime(), 2, 13);		
			}else if(usePaper == 32){		
				// On 32-column paper the meal time is wrapped 10 columns narrower for its first
				// line. Any remaining lines are joined and re-wrapped at the full width on smaller
				// type 3.
				String[] deskDisplay = Format.wrapString(printData.getMealTime(),usePaper-10, "", 13,printerType).split("\n");				
				writeLine(deskDisplay[0], 2, 13);			
				if(deskDisplay.length>1){					
					String temp = "";
					for (int i = 1; i < deskDisplay.length; i++) {
						temp += deskDisplay[i];
					}					
					writeLine(Format.wrapString(temp, usePaper,"",13,printerType), 2, 3);							}				
			}
		}		
		writeEnter();
		// Printer type 1 or fontSize 3 puts the order number on one line. Otherwise the label is
		// written at font code 13 without a break and the number is wrapped with the label as
		// prefix. Paper widths other than 48 and 32 print no order number.
		if(usePaper == 48){			
			if(fontSize == 3 || printerType == 1){			
				writeLine("订单号："+printData.getOrderNo(), 1, fontSize);
			}else{			
				writeLineNoEnterforDelivery("订单号：", 1, 13);					
				writeLine(Format.wrapString(printData.getOrderNo(), usePaper, "订单号：", 4, 13,printerType,false), 4);								
			}
		}else if(usePaper == 32){			
			if(printerType == 1 || fontSize == 3){							
				writeLine("订单号："+printData.getOrderNo(), 1, fontSize);
			}else{			
				writeLineNoEnterforDelivery("订单号：", 1, 13);											
				writeLine(Format.wrapString(printData.getOrderNo(), usePaper, "订单号：", 4, 13,printerType,false), 4);			}
		}
		
		// The remark sits inside the "=" dividers directly under the dish row, so each per-unit
		// slip repeats it.
		writeDividerLine("=");
		writeDish(dishDetail, dishItem_width, dishNum_width);			
		writeRemark();
		writeDividerLine("=");
		// 操作员
		if(!TextUtils.isEmpty(printData.getFirstOrder().getPlaceOrderDevice())){
			writeLine("操作员："+printData.getFirstOrder().getPlaceOrderDevice(), 1, 3);
		}
		// Creation times of 16 or more characters are cut to their first 16; shorter values print
		// whole.
		writeLine("下单日期："+(printData.getFirstOrder().getCreateTime().length() >=16?printData.getFirstOrder().getCreateTime().substring(0, 16):printData.getFirstOrder().getCreateTime()), 1, 3);
		writeEnter();
		writeEnter();
		writeEnter();
		writeEnter();
		// Control command 1 follows every slip except the job's final one.
		if(!isLast){
			add(QNPrintCommand.getControlCommand(1));
		}
	}
	
	/**
	 * Example: num 3 writes three slips showing quantity 1, and only the third passes on the
	 * caller's isLast. num 0 or 1 writes a single slip with the value unchanged.
	 */
	private void writeDishes(DishDetail dishDetail, boolean isAddDish, boolean isLast) {
		// 数量超过1 逐份展开打印
		if(dishDetail.getNum() > 1){
			int num = dishDetail.getNum();
			for(int j = 0; j< num; j++){
				// setNum(1) changes the DishDetail passed in, which formatContent obtains from
				// copyDishDetial rather than the list entry itself.
				dishDetail.setNum(1);
				if(j != num -1){
					writeOrder(dishDetail, isAddDish, false);
				}else{
					writeOrder(dishDetail, isAddDish, isLast);
				}
			}
		}else{
			writeOrder(dishDetail, isAddDish, isLast);
		}		
}
	/**
	 * First-order dishes always print before added dishes, each set in classification, then dish
	 * group, then dish order.
	 */
	@Override
	public void formatContent() {
		/** 下单详情 */
		// 第一次下单菜 大结合 小结合 便餐
		List<DishDetail> allDish = new ArrayList<DishDetail>();
		// 第一次下单菜 大结合 小结合 便餐 === 展开
		List<DishDetail> allDishResult = new ArrayList<DishDetail>();
		// 加单菜
		List<DishDetail> allAddDish = new ArrayList<DishDetail>();
		// 加单菜 === 展开
		List<DishDetail> allAddDishResult = new ArrayList<DishDetail>();
		
		// 先添加第一次下单的菜
		
		if (printData.getFirstOrder() != null){
			allDish.addAll(printData.getFirstOrder().getOrderDishList());
		}
		// 再追加其他次数的菜
		
		if(printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0){
			for(SubOrderInfo subOrderInfo : printData.getAddOrderList()){
				//增加称菜逻辑
				if(!CommonUtils.getIsNotWeighDish(subOrderInfo)){
					allAddDish.addAll(subOrderInfo.getOrderDishList());
				}
			}
		}

		// -------------------第一次加菜 展开并按照分类排序--------------------
		// 如果是组合 便餐类 展开可以看成是一个正常菜品
		allDish = CommonUtils.splitMealCombo(allDish);

		// 把这么多菜按照分类 排序，相同的分类 排一起
		PrintComparatorSortClassification printComparatorSortClassification = new PrintComparatorSortClassification();
		// 把全部菜品排序，按照分类 正序
		
		Collections.sort(allDish, printComparatorSortClassification);
		// The LinkedHashMap keeps classifications in the order the sort first yields them; the
		// empty-map branch does the same as the new-key branch.
		Map<String, List<DishDetail>> allMap = new LinkedHashMap<String, List<DishDetail>>();
		for (DishDetail dishDetail : allDish) {
			
			if (allMap.size() == 0) {
				List<DishDetail> list = new ArrayList<DishDetail>();
				list.add(dishDetail);
				allMap.put(dishDetail.getClassificationName(), list);
			} else {
				if (allMap.keySet().contains(dishDetail.getClassificationName())) {
					allMap.get(dishDetail.getClassificationName()).add(dishDetail);
				} else {
					List<DishDetail> list = new ArrayList<DishDetail>();
					list.add(dishDetail);
					allMap.put(dishDetail.getClassificationName(), list);
				}
			}
		}

		// Each classification's dishes are reordered by dish group and dish before being appended
		// to the flat result.
		Iterator<String> iterator = allMap.keySet().iterator();
		// 分类 组间 单品
		while (iterator.hasNext()) {
			String key = iterator.next();
			allDishResult.addAll(CommonUtils.sortByDishGroupAndDish(allMap.get(key)));
		}
		// ------------------加单 展开并按照分类排序--------------------------

		allAddDish = CommonUtils.splitMealCombo(allAddDish);

		// 把这么多菜按照分类 排序，相同的分类 排一起
		PrintComparatorSortClassification printComparatorSortClassification1 = new PrintComparatorSortClassification();
		// 把全部菜品排序，按照分类 正序
		Collections.sort(allAddDish, printComparatorSortClassification1);
		// Added dishes go through the same split, sort and group steps as first-order dishes, but
		// are held in a separate list so they print after them with the added-dish header.
		Map<String, List<DishDetail>> allAddMap = new LinkedHashMap<String, List<DishDetail>>();
		for (DishDetail dishDetail : allAddDish) {
			if (allAddMap.size() == 0) {
				List<DishDetail> list = new ArrayList<DishDetail>();
				list.add(dishDetail);
				allAddMap.put(dishDetail.getClassificationName(), list);
			} else {
				if (allAddMap.keySet().contains(dishDetail.getClassificationName())) {
					allAddMap.get(dishDetail.getClassificationName()).add(dishDetail);
				} else {
					List<DishDetail> list = new ArrayList<DishDetail>();
					list.add(dishDetail);
					allAddMap.put(dishDetail.getClassificationName(), list);
				}
			}
		}

		Iterator<String> iterator1 = allAddMap.keySet().iterator();
		// 分类 组间 单品
		while (iterator1.hasNext()) {
			String key = iterator1.next();
			allAddDishResult.addAll(CommonUtils.sortByDishGroupAndDish(allAddMap.get(key)));
		}
		// ------------------加单 展开并按照分类排序--------------------------

		for (int i = 0; i < allDishResult.size(); i++) {
			// 最后一个 打印大结合 加菜全部
			if (i == allDishResult.size() - 1 && allAddDishResult != null && allAddDishResult.size() == 0) {
				// The last first-order dish gets isLast only when there are no added dishes;
				// otherwise the final added dish carries it.
				writeDishes(allDishResult.get(i).copyDishDetial(), false,true);
			} else {
				writeDishes(allDishResult.get(i).copyDishDetial(), false,false);
			}
		}
		// The last added dish always ends the job, so no control command follows its final slip.
		for (int i = 0; i < allAddDishResult.size(); i++) {
			DishDetail dish = allAddDishResult.get(i);
			if (i == allAddDishResult.size() - 1) {
				writeDishes(dish.copyDishDetial(), true,true);
			} else {
				writeDishes(dish.copyDishDetial(), true,false);
			}
		}
	}

}
