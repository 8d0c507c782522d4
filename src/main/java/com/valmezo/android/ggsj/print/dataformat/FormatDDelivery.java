/*
 * Lays out a merchant cashier receipt for a delivery order as lines on the inherited BaseFormat
 * writer. formatContent prints a delivery banner, the store name, order number and time, then
 * recipient details from writeDeliveryMsg, the item table, any delivery fee, totals, payment
 * method, remarks from writeRemark and the shop footer. init picks the three column widths once at
 * construction, and both writeColumnName and writeDishField use them. writeDishField groups dishes
 * by category, sorts them within each group and prints weighed dishes after the rest of their
 * section. writeDeliveryMsg and writeRemark branch on printerType: type 1 gets label and value
 * wrapped as one string, and other types get the label written first with the value wrapped after
 * it.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.DeliveryInfo;
import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortDish;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortGroup;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**订单商家收银类  外卖打印
 * FormatDDelivery
 */
public class FormatDDelivery extends BaseFormat{
	
	/**
	 * Widths in character cells for the item, quantity and amount columns; they stay 0 unless
	 * usePaper is 32, 48 or 42.
	 */
	private int dishItem_width = 0;
	private int dishAmount_width = 0;
	private int dishSumPrice_width = 0;
	/**
	 * Selects the layout branch in writeDeliveryMsg and writeRemark and is passed to every
	 * wrapString call. The three-argument constructor leaves it at 0.
	 */
	private int printerType = 0;
	
	public FormatDDelivery(int fontSize, int usePaper, PrintData printData) {
		super(fontSize, usePaper, printData, 0);
		init();
	}
	
	public FormatDDelivery(int fontSize, int usePaper, PrintData printData,int printerType) {
		super(fontSize, usePaper, printData, printerType);
		this.printerType = printerType;
		init();
	}

	/**
	 * Each width set fills the paper exactly, e.g. paper 32 at font 4 gives 12 + 8 + 12 = 32.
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
		String dishItemName = fillSpaceByPos("项目", 1, dishItem_width);
		String dishAmountName = fillSpaceByPos("数量", 3, dishAmount_width);
		String dishSumName = fillSpaceByPos("金额", 3, dishSumPrice_width);
		writeLine(dishItemName+dishAmountName+dishSumName);
	}
	/**写菜明细*/
	public void writeDishField(){
		
		/**菜品按大类分组，组内再排序*/
		List<DishDetail> weighDish = new ArrayList<DishDetail>();
		List<DishDetail> addWeighDish = new ArrayList<DishDetail>();//加菜称重的菜
		// Without a first order or its dish list, only the added-dish section can print.
		if(printData.getFirstOrder() != null && printData.getFirstOrder().getOrderDishList() != null){
			Map<String,List<DishDetail>> tempMap = new LinkedHashMap<String,List<DishDetail>>();
			List<DishDetail> allDish = printData.getFirstOrder().getOrderDishList();
			PrintComparatorSortGroup printComparatorSortGroup = new PrintComparatorSortGroup();
			// Sorting works on the order's own list in place. Grouping then puts each dish into a
			// new per-category list, keeping categories in the order they are first met.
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
				// Weighed dishes are removed from their category bucket through the iterator and
				// collected, so they print after every category has been printed.
				while(iterator.hasNext()){
					DishDetail dish1 = iterator.next();
					if(dish1.getWeighable() == 1){//称重菜，单独打印
						weighDish.add(dish1);
						iterator.remove();
					}else{
						writeDish(dish1, dishItem_width, dishAmount_width, dishSumPrice_width);
					}
				}
				
			}
			for(DishDetail dishDetail:weighDish){
				writeDish(dishDetail, dishItem_width, dishAmount_width, dishSumPrice_width);
			}
		}
		// Here a non-empty add-order list is enough to print the "加菜" separator, even when the
		// first order printed no dishes above it.
		if(printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0){
			//点加分界线
			writeDividerLine("-");
			writeLine("加菜");
			writeDividerLine("-");
			List<DishDetail> allDish = new ArrayList<DishDetail>();
			// The add orders are merged into one list, then grouped, sorted and have weighed
			// dishes deferred in the same way as the first order.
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
			// Added weighed dishes come last, after all added categories.
			for(DishDetail dishDetail:addWeighDish){
				writeDish(dishDetail, dishItem_width, dishAmount_width, dishSumPrice_width);
			}
			
		}
	}
	
	/**
	 * Nothing is printed, divider included, when the payment description is empty or null.
	 */
	private void writePayWay(String payWay){
		if(!TextUtils.isEmpty(payWay)){
			writeDividerLine("-");
			writeLine("支付方式:"+payWay,3,3);
		}
	}

	@Override
	public void formatContent() {
		writeLine("外送", 1, 4);
		writeEnter();
		writeLine(printData.getEntName(), 2,4);
		writeEnter();
		
		writeLine(Format.wrapString("订单号："+printData.getOrderNo(),usePaper,"",3,printerType));
		String time ="";
		if(printData.getFirstOrder()!=null&&printData.getFirstOrder().getCreateTime()!= null){
			// Creation times longer than 16 characters keep only their first 16. A missing time
			// leaves the label followed by nothing.
			if(printData.getFirstOrder().getCreateTime().length()>16){
				time= printData.getFirstOrder().getCreateTime().substring(0, 16);
			}else{
				time= printData.getFirstOrder().getCreateTime();
			}
		}
		writeLine("下单时间："+time);
		
		writeDeliveryMsg();
		
		writeDividerLine("=");
		writeColumnName();
		writeDividerLine("=");
		writeDishField();
		writeDividerLine("=");
		// The delivery fee line appears only for a positive charge. The payable line below is
		// still computed from the total and the discount alone.
		if(printData.getDeliveryInfo() != null && printData.deliveryInfo.getDeliveryCharge() > 0){
			writeLine("配送费：","￥"+OrderHelpUtils.formatTotal(printData.deliveryInfo.getDeliveryCharge()));
		}
		writeLine("合计：","￥"+OrderHelpUtils.formatTotal(printData.getSummaryPriceByFen()));
		if(printData.getPayDiscount() != 0.0){
			writeLine("优惠：","￥"+OrderHelpUtils.formatTotal(printData.getPayDiscount()));
		}
		// e.g. total 3000 and discount 300 gives 2700 to formatTotal.
		writeLine("应付：","￥"+OrderHelpUtils.formatTotal((printData.getSummaryPriceByFen() - printData.getPayDiscount())),4);
		writeLine("已付：","￥"+OrderHelpUtils.formatTotal(printData.getPayAmount()),4);
		writePayWay(CommonUtils.getPayWays(printData.getOrderPayWay()));
		writeDividerLine("=");
		// Remarks print after the closing divider, and writeRemark adds its own divider only when
		// it printed something.
		writeRemark();
		writeLine(Format.wrapString("本店地址："+printData.getEntAddress(),usePaper,"",3,printerType));
		writeLine("电话号码："+printData.getEntPhone());
		writeDividerLine("-");
		writeLine("谢谢惠顾",2,3);
		writeEnter();
		writeEnter();
		writeEnter();
	}
	
	/**
	 * Prints address, phone and recipient in that order, each only when non-empty, under one
	 * divider. Nothing is printed, divider included, when the info is null or all three fields are
	 * empty.
	 */
	public void writeDeliveryMsg(){
		DeliveryInfo deliveryInfo = printData.getDeliveryInfo();
		if(deliveryInfo == null || (TextUtils.isEmpty(deliveryInfo.getAddress()) && TextUtils.isEmpty(deliveryInfo.getPhone()) && TextUtils.isEmpty(deliveryInfo.getName())))
			return;
		writeDividerLine("-");
		if(!TextUtils.isEmpty(deliveryInfo.getAddress())){
			// Printer type 1 gets label and value wrapped together as one string at font size 4.
			if(printerType == 1){
				if(TextUtils.isEmpty(deliveryInfo.getHouseNumber())){
					String tempAddress = Format.wrapString("配送地址:"+deliveryInfo.getAddress(),usePaper,"",4,printerType);
					writeLine(tempAddress,1,4);
				}else{
					String tempAddress = Format.wrapString("配送地址:"+deliveryInfo.getAddress()+deliveryInfo.getHouseNumber(),usePaper,"",4,printerType);
					writeLine(tempAddress,1,4);
				}
			}else{
				// Other printer types write the label without ending the line, then wrap the value
				// with the label given as wrapString's prefix argument so the value continues
				// after it.
				writeLineNoEnterforDelivery("配送地址:", 1, 13);
				if(TextUtils.isEmpty(deliveryInfo.getHouseNumber())){
					// A house number, when present, is appended straight after the address with no
					// separator.
					String tempAddress = Format.wrapString(deliveryInfo.getAddress(),usePaper,"配送地址:",4,13,printerType,false);
					writeLine(tempAddress,4);
				}else{
					String tempAddress = Format.wrapString(deliveryInfo.getAddress()+deliveryInfo.getHouseNumber(),usePaper,"配送地址:",4,13,printerType,false);
					writeLine(tempAddress,4);
				}
			}
		}
		if(!TextUtils.isEmpty(deliveryInfo.getPhone())){
			if(printerType == 1){
				String tempAddress = Format.wrapString("电话:"+deliveryInfo.getPhone(),usePaper,"",4,printerType);
				writeLine(tempAddress,1,4);
			}else{
				writeLineNoEnterforDelivery("电话:", 1, 13);
				String tempAddress = Format.wrapString(deliveryInfo.getPhone(),usePaper,"电话:",4,13,printerType,false);
				writeLine(tempAddress,4);
			}
		}
		if(!TextUtils.isEmpty(deliveryInfo.getName())){
			String tempSex = "收件人";
			if(!TextUtils.isEmpty(deliveryInfo.getName())){
				tempSex = deliveryInfo.getName();
				// Sex 2 appends 女士 and sex 1 appends 先生 to the name. Any other value leaves the
				// bare name.
				if(deliveryInfo.getSex() == 2){
					tempSex += "女士";
				}else if(deliveryInfo.getSex() == 1){
					tempSex += "先生";
				}
			}
			if(printerType == 1){
				String tempAddress = Format.wrapString("姓名:"+tempSex,usePaper,"",4,printerType);
				writeLine(tempAddress,1,4);
			}else{
				writeLineNoEnterforDelivery("姓名:", 1, 13);
				String tempAddress = Format.wrapString(tempSex,usePaper,"姓名:",4,13,printerType,false);
				writeLine(tempAddress,4);
			}
		}
	}
	
	/**
	 * Joins remark, serving info and note with single spaces, skipping empty parts. With no first
	 * order nothing is printed.
	 */
	private void writeRemark(){
		String remark = "";
		if(printData.getFirstOrder() == null){
			return;
		}
		if(!TextUtils.isEmpty(printData.getFirstOrder().getRemark())){
			remark = printData.getFirstOrder().getRemark();
		}
		if(!TextUtils.isEmpty(printData.getFirstOrder().getServingInfo())){
			// When the remark is empty, the result here starts with a space.
			remark += " "+printData.getFirstOrder().getServingInfo();
		}
		if(!TextUtils.isEmpty(printData.getFirstOrder().getNote())){
			remark += " "+printData.getFirstOrder().getNote();
		}
		// Trimming means a result made only of spaces counts as empty, so neither the remark nor
		// the closing "=" divider is printed.
		if(!TextUtils.isEmpty(remark.trim())){
			if(printerType == 1){
				String tempAddress = Format.wrapString("备注:"+remark,usePaper,"",4,printerType);
				writeLine(tempAddress);
			}else{
				writeLineNoEnterforDelivery("备注:", 1, 13);
				String tempAddress = Format.wrapString(remark,usePaper,"地址:",4,13,printerType,false);
				writeLine(tempAddress,4);
			}
		 	writeDividerLine("=");
		}
	 }


}
