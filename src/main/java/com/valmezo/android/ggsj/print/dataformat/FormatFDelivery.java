/*
 * Prints delivery-order kitchen slips, one slip per dish, with quantities above 1 printed as one
 * slip per unit unless one-dish-one-paper mode is set. formatContent gathers the first order's
 * dishes and the added-order dishes, with any sub-order that CommonUtils.getIsNotWeighDish flags
 * left out. It expands combos, groups each set by classification and orders each group by dish
 * group and dish. It then hands each dish to writeDishes, which calls writeOrder for every slip.
 * writeOrder appends the header, dish row and order time through the base class's buffer, and
 * emits control command 1 between slips.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortClassification;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Column widths are fixed once in init, so fontSize and usePaper must already be set by the base
 * constructor before init runs.
 */
public class FormatFDelivery extends BaseFormat {
	/**
	 * Widths of the dish-name and quantity columns passed to writeDish; for every paper size
	 * handled in init they add up to usePaper.
	 */
	private int dishItem_width = 0;
	private int dishNum_width = 0;
	private int printerType = 0;
	private boolean mIsOneDishOnePaper;
	/**
	 * Keeps printerType locally as well, because the Format.wrapString calls in this class read
	 * this field.
	 */
	public FormatFDelivery(int fontSize,int usePaper,PrintData printData,int printerType,boolean isOneDishOnePaper){
		super(fontSize, usePaper, printData,printerType);
		this.printerType = printerType;
		this.mIsOneDishOnePaper = isOneDishOnePaper;
		init();
	}
	/**
	 * Passes printer type 0 to the base and leaves the local printerType field at its default of
	 * 0.
	 */
	public FormatFDelivery(int fontSize, int usePaper, PrintData printData,boolean isOneDishOnePaper) {
		super(fontSize, usePaper, printData, 0);		
		this.mIsOneDishOnePaper = isOneDishOnePaper;
		init();
	}
	/**
	 * Worked widths: paper 32 gives 26+6, or 24+8 at fontSize 4; paper 48 gives 40+8, or 32+16;
	 * paper 42 gives 34+8, or 26+16. Any other paper width leaves both columns at 0.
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
	 * Emits print type 3, a blank line, then "备注：" plus the remark wrapped to paper width; nothing
	 * is written when the trimmed remark is empty.
	 */
	private void writeRemark(String remark){
		if(!TextUtils.isEmpty(remark.trim())){
			add(QNPrintCommand.getPrintType(3));
			writeEnter();
			writeLine(Format.wrapString("备注："+remark, usePaper, "", 3,printerType));
		}
	}
	
	/**
	 * isAdd picks the header: a first-order slip shows "外送" and the wrapped order number, an
	 * added-dish slip shows "加菜" plus the desk. isLast decides whether the trailing control
	 * command is written.
	 */
	public void writeOrder(DishDetail dishDetail, boolean isAdd, boolean isLast){
		if(!isAdd){
			printData.getOrderId();
			writeLine("外送", 1, 4);	
			writeEnter();
			writeLine(Format.wrapString("订单号："+printData.getOrderNo(), usePaper, "",4,printerType), 2, 4);
			writeEnter();
		}else{
			writeLineNoEnter("加菜", 4);
			if(usePaper == 48){
				writeLine("桌位："+OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo()), 1, 3);
			}else if(usePaper == 32){
				// On 32-column paper the desk text is wrapped 10 columns narrower so its first
				// line fits beside the "加菜" label written without a line break.
				String[] deskDisplay = Format.wrapString("桌位："+OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo()),usePaper-10, "", 3,printerType).split("\n");
				writeLine(deskDisplay[0], 3);
				if(deskDisplay.length>1){
					String temp = "";
					// The leftover wrapped lines are joined back into one string and re-wrapped at
					// the full paper width on their own lines.
					for (int i = 1; i < deskDisplay.length; i++) {
						temp += deskDisplay[i];
					}
					writeLine(Format.wrapString(temp, usePaper, "", 3, printerType), 1, 3);
				}
			}
		}
		writeDividerLine("=");
		writeDish(dishDetail, dishItem_width, dishNum_width);			
		writeDividerLine("=");
		// The time is cut to its first 16 characters, for example a value of the form yyyy-MM-dd
		// HH:mm:ss printed down to the minute.
		if(printData.getFirstOrder() != null){
			writeLine("下单时间："+printData.getFirstOrder().getCreateTime().substring(0, 16), 1, 3);
		}
		// Four blank lines feed the paper past the last printed row.
		writeEnter();
		writeEnter();
		writeEnter();
		writeEnter();
		// The control command goes after every slip except the last of the whole job, so the final
		// slip ends without it.
		if(!isLast){
			add(QNPrintCommand.getControlCommand(1));
		}
	}
	
	private void writeDishes(DishDetail dishDetail, boolean isAddDish, boolean isLast) {
		if(mIsOneDishOnePaper){
			writeOrder(dishDetail, isAddDish, isLast);
		}else{
			// Example: num 3 gives three slips, each showing quantity 1, and only the third can
			// carry the caller's isLast. setNum changes the object held in the caller's list,
			// which keeps num 1 afterwards.
			if(dishDetail.getNum() > 1){
				int num = dishDetail.getNum();
				for(int j = 0; j< num; j++){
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
	}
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
		// After the sort, dishes of one classification sit together, and the LinkedHashMap keeps
		// each classification in the order it was first met. The size()==0 branch does the same as
		// the not-yet-present branch.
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

		// Each group is reordered by dish group and dish and appended, so the final order is
		// classification, then group, then dish.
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
				// The last first-order dish ends the job only when there are no added dishes;
				// otherwise the last added dish is the one that carries isLast.
				writeDishes(allDishResult.get(i), false,true);
			} else {
				writeDishes(allDishResult.get(i), false,false);
			}
		}
		// Added dishes always print after all first-order dishes, and the last of them gets isLast
		// true.
		for (int i = 0; i < allAddDishResult.size(); i++) {
			DishDetail dish = allAddDishResult.get(i);
			if (i == allAddDishResult.size() - 1) {
				writeDishes(dish, true,true);
			} else {
				writeDishes(dish, true,false);
			}
		}
	}
}
