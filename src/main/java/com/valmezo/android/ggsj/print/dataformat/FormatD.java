/*
 * Lays out a merchant cashier receipt for a dine-in order as lines on the inherited BaseFormat
 * writer. formatContent is the entry point and prints a fixed sequence: store header, order number
 * and desk, time and order source, item table, totals, payment method and shop footer. The item
 * table's three column widths are picked once by init from the paper width and font size, and both
 * writeColumnName and writeDishField rely on them. Dishes are grouped by category, sorted within
 * each group, and weighed dishes are held back to print after the other dishes of their section.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortDish;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortGroup;
import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**订单商家收银类
 * FormatD
 */
public class FormatD extends BaseFormat{
	
	/**
	 * Widths in character cells for the item, quantity and amount columns; they stay 0 unless
	 * usePaper is 32, 48 or 42.
	 */
	private int dishItem_width = 0;
	private int dishAmount_width = 0;
	private int dishSumPrice_width = 0;
	/**
	 * Kept so the Format.wrapString calls in formatContent wrap text for the same printer type
	 * given to the superclass.
	 */
	private int printerType = 0;
	
	/**
	 * Uses printer type 0, which is also the value the field keeps.
	 */
	public FormatD(int fontSize, int usePaper, PrintData printData) {
		super(fontSize, usePaper, printData, 0);
		init();
	}
	
	public FormatD(int fontSize, int usePaper, PrintData printData,int printerType) {
		super(fontSize, usePaper, printData, printerType);
		this.printerType = printerType;
		init();
	}

	/**
	 * Each width set adds up to the full paper width, e.g. paper 48 at font 4 gives 24 + 8 + 16 =
	 * 48, and paper 42 by default gives 30 + 4 + 8 = 42.
	 */
	private void init(){
		if(usePaper == 32){
			dishItem_width = 16;
			dishAmount_width = 8;
			dishSumPrice_width = 8;
			if(fontSize == 4){
				dishItem_width = 12;
				dishAmount_width = 8;
				dishSumPrice_width = 12;
			}
		}else if(usePaper == 48){
			dishItem_width = 32;
			dishAmount_width = 8;
			dishSumPrice_width = 8;
			if(fontSize == 4){
				dishItem_width = 24;
				dishAmount_width = 8;
				dishSumPrice_width = 16;
			}
		}else if(usePaper == 42){
			dishItem_width = 30;
			dishAmount_width = 4;
			dishSumPrice_width = 8;
			if(fontSize == 4){
				dishItem_width = 18;
				dishAmount_width = 8;
				dishSumPrice_width = 16;
			}
		}
	}
	/**写列名   项目    数量      金额*/
	public void writeColumnName(){
		// The column titles are padded with the same widths used for the dish rows, so the
		// headings line up with each value column.
		String dishItemName = fillSpaceByPos("项目", 1, dishItem_width);
		String dishAmountName = fillSpaceByPos("数量", 3, dishAmount_width);
		String dishSumName = fillSpaceByPos("金额", 3, dishSumPrice_width);
		writeLine(dishItemName+dishAmountName+dishSumName);
	}
	/**写菜明细*/
	public void writeDishField(){
		
		/**菜品按大类分组，组内再排序*/
		List<DishDetail> weighDish = new ArrayList<DishDetail>();
		// Added-order weighed dishes get their own list so they print at the end of the added
		// section and not with the first order's weighed dishes.
		List<DishDetail> addWeighDish = new ArrayList<DishDetail>();//加菜称重的菜
		// A missing first order or dish list skips the whole first section, and the added-dish
		// section below still runs.
		if(printData.getFirstOrder() != null && printData.getFirstOrder().getOrderDishList() != null){
			Map<String,List<DishDetail>> tempMap = new LinkedHashMap<String,List<DishDetail>>();
			List<DishDetail> allDish = printData.getFirstOrder().getOrderDishList();
			PrintComparatorSortGroup printComparatorSortGroup = new PrintComparatorSortGroup();
			// This sorts the order's own dish list in place, so the new order remains after
			// printing.
			Collections.sort(allDish,printComparatorSortGroup);
			// The group sort puts each category's dishes next to each other, and the LinkedHashMap
			// keeps the categories in the order they are first met. Each bucket is a new list, so
			// later removals do not touch the order's list.
			for(DishDetail dishDetail:allDish){
				if(tempMap.size() == 0){
					List<DishDetail> list = new ArrayList<DishDetail>();
					list.add(dishDetail);
					tempMap.put(dishDetail.getDishGroupName(), list);
				}else{
					if(tempMap.keySet().contains(dishDetail.getDishGroupName())){
						tempMap.get(dishDetail.getDishGroupName()).add(dishDetail);
					}else{
						List<DishDetail> list = new ArrayList<DishDetail>();
						list.add(dishDetail);
						tempMap.put(dishDetail.getDishGroupName(), list);
					}
				}
			}
			// Each category is sorted and printed in turn before the next one starts.
			for(String string:tempMap.keySet()){
				List<DishDetail> list = tempMap.get(string);
				PrintComparatorSortDish printComparatorSortDish = new PrintComparatorSortDish();
				Collections.sort(list,printComparatorSortDish);
				
				Iterator<DishDetail> iterator = list.iterator();
				while(iterator.hasNext()){
					DishDetail dish1 = iterator.next();
					if(dish1.getWeighable() == 1){//称重菜，单独打印
						weighDish.add(dish1);
						// Taking the weighed dish out through the iterator avoids a
						// ConcurrentModificationException and changes only this bucket.
						iterator.remove();
					}else{
						writeDish(dish1, dishItem_width, dishAmount_width, dishSumPrice_width);
					}
				}
				
			}
			// Weighed dishes from every category print together after all categories of the first
			// order.
			for(DishDetail dishDetail:weighDish){
				writeDish(dishDetail, dishItem_width, dishAmount_width, dishSumPrice_width);
			}
		}
		if(printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0){
			
			// The added-dish section prints only when this check over printData passes. A
			// non-empty add-order list alone is not enough.
			if(PrintUtils.calculateKitchenDataHasAddDish(printData)){
				// The "加菜" divider is printed only when first-order dishes came before it, so an
				// order made only of added dishes has no separator.
				if(printData.getFirstOrder() != null && printData.getFirstOrder().getOrderDishList() != null && printData.getFirstOrder().getOrderDishList().size() > 0){
					//点加分界线
					writeDividerLine("-");
					writeLine("加菜");
					writeDividerLine("-");
				}
				List<DishDetail> allDish = new ArrayList<DishDetail>();
				// All add orders are flattened into one dish list here, and that list goes through
				// the same grouping and deferral as the first order.
				allDish = CommonUtils.mergeAddOrderDish(printData.getAddOrderList(),true);
				Map<String,List<DishDetail>> tempMap = new LinkedHashMap<String,List<DishDetail>>();
				PrintComparatorSortGroup printComparatorSortGroup = new PrintComparatorSortGroup();
				Collections.sort(allDish,printComparatorSortGroup);
				for(DishDetail dishDetail:allDish){
					if(tempMap.size() == 0){
						List<DishDetail> list = new ArrayList<DishDetail>();
						list.add(dishDetail);
						tempMap.put(dishDetail.getDishGroupName(), list);
					}else{
						if(tempMap.keySet().contains(dishDetail.getDishGroupName())){
							tempMap.get(dishDetail.getDishGroupName()).add(dishDetail);
						}else{
							List<DishDetail> list = new ArrayList<DishDetail>();
							list.add(dishDetail);
							tempMap.put(dishDetail.getDishGroupName(), list);
						}
					}
				}
				for(String string:tempMap.keySet()){
					List<DishDetail> list = tempMap.get(string);
					PrintComparatorSortDish printComparatorSortDish = new PrintComparatorSortDish();
					Collections.sort(list,printComparatorSortDish);
					
					Iterator<DishDetail> iterator = list.iterator();
					while(iterator.hasNext()){
						DishDetail dish1 = iterator.next();
						if(dish1.getWeighable() == 1){//称重菜，单独打印
							addWeighDish.add(dish1);
							iterator.remove();
						}else{
							writeDish(dish1, dishItem_width, dishAmount_width, dishSumPrice_width);
						 }
						}
					
				}
				for(DishDetail dishDetail:addWeighDish){
					writeDish(dishDetail, dishItem_width, dishAmount_width, dishSumPrice_width);
				}
			}
			
		}
	}
	/**
	 * An empty or null payment description prints nothing, not even the divider.
	 */
	private void writePayWay(String payWay){
		if(!TextUtils.isEmpty(payWay)){
			writeDividerLine("-");
			writeLine("支付方式:"+payWay,3,3);
		}
	}

	@Override
	public void formatContent() {
		// The store name is wrapped at font size 4 to the paper width before it is written.
		String top = Format.wrapString(printData.getEntName(), usePaper, "", 4,printerType);
		writeLine(top,2,4);
		writeEnter();
		writeLine(Format.wrapString("订单号："+printData.getOrderNo()+" 桌号："+OrderHelpUtils.getDesk(printData.getDeskType(), printData.getDeskNo()),usePaper,"",3,printerType));
		String time ="";
		// A creation time longer than 16 characters is cut to its first 16, e.g. a 19-character
		// value loses its last 3. A null first order or time prints an empty value after the
		// label.
		if(printData.getFirstOrder()!=null&&printData.getFirstOrder().getCreateTime()!= null){
			if(printData.getFirstOrder().getCreateTime().length()>16){
				time= printData.getFirstOrder().getCreateTime().substring(0, 16);
			}else{
				time= printData.getFirstOrder().getCreateTime();
			}
		}
		writeLine("下单时间："+time);
		if(printData.getFirstOrder() != null && !TextUtils.isEmpty(printData.getFirstOrder().getOperator())){
			// Operator "0" prints merchant-placed and "1" prints customer-placed. Any other value
			// prints no order-source line.
			if("0".equals(printData.getFirstOrder().getOperator())){
				writeLine("下单方式：商家下单");
			}else if("1".equals(printData.getFirstOrder().getOperator())){
				writeLine("下单方式：顾客下单");
			}
		}
		
		writeDividerLine("=");
		writeColumnName();
		writeDividerLine("=");
		writeDishField();
		writeDividerLine("=");
		// Total, discount, payable and paid amounts all pass through OrderHelpUtils.formatTotal.
		// The discount line appears only when the discount is non-zero.
		writeLine("合计：","￥"+OrderHelpUtils.formatTotal(printData.getSummaryPriceByFen()));
		if(printData.getPayDiscount() != 0.0){
			writeLine("优惠：","￥-"+OrderHelpUtils.formatTotal(printData.getPayDiscount()));
		}
		// Payable is total minus discount, e.g. a total of 5000 and a discount of 500 passes 4500
		// to formatTotal.
		writeLine("应付：","￥"+OrderHelpUtils.formatTotal((printData.getSummaryPriceByFen() - printData.getPayDiscount())),4);
		writeLine("已付：","￥"+OrderHelpUtils.formatTotal(printData.getPayAmount()),4);
		writePayWay(CommonUtils.getPayWays(printData.getOrderPayWay()));
		writeDividerLine("=");
		writeLine(Format.wrapString("本店地址："+printData.getEntAddress(),usePaper,"",3,printerType));
		writeLine("电话号码："+printData.getEntPhone());
		writeDividerLine("-");
		writeLine("谢谢惠顾",2,3);
		writeEnter();
		writeEnter();
		writeEnter();
	}


}
