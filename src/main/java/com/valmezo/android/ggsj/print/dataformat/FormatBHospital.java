/*
 * Builds a kitchen ticket for a hospital window from the shared printData. The constructors call
 * init, which sets the item and quantity column widths from usePaper and fontSize. formatContent
 * reads those widths through writeDishField to lay out each dish row. formatContent writes the
 * meal time, the order number, the first order's dishes and then the merged add-order dishes (both
 * grouped by classification), the remark block, the operator, the creation time and three blank
 * lines. Most steps read getFirstOrder() without a null check, so formatContent needs a first
 * order.
 */
package com.valmezo.android.ggsj.print.dataformat;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.utils.PrintComparatorSortClassification;
import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 医院窗口
 */
public class FormatBHospital extends BaseFormat {
	/** 点菜项目列宽 */
	private int dishItem_width = 0;
	/**
	 * Quantity column width in characters; together with dishItem_width it fills the paper width
	 * set by init.
	 */
	private int dishNum_width = 0;

	/**
	 * Set only by the four-argument constructor. The three-argument constructor leaves it 0,
	 * matching the 0 it passes to super. Every use of printerType inside this class reads this
	 * field.
	 */
	private int printerType = 0;

	public FormatBHospital(int fontSize, int usePaper, PrintData printData) {
		super(fontSize, usePaper, printData, 0);
		init();
	}

	public FormatBHospital(int fontSize, int usePaper, PrintData printData, int printerType) {
		super(fontSize, usePaper, printData, printerType);
		this.printerType = printerType;
		init();
	}

	/**
	 * 初始化列宽
	 */
	private void init(){
		// Each branch splits the line width so that item plus quantity equals usePaper, e.g. 48
		// with fontSize 4 gives 32 + 16 = 48, and 42 otherwise gives 34 + 8. Any other usePaper
		// leaves both widths at 0.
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
		} else if (usePaper == 42) {
			dishItem_width = 34;
			dishNum_width = 8;
			if (fontSize == 4) {
				dishItem_width = 26;
				dishNum_width = 16;
			}
		}
	}


	/**
	 * 写菜品字段
	 */
	public void writeDishField(){
		Map<String, List<DishDetail>> tempMap = null;
		if(this.printData.getFirstOrder() != null){
			tempMap = new LinkedHashMap<String, List<DishDetail>>();
			// The classification comparator sorts the list returned by splitMealCombo in place, so
			// equal classification names end up next to each other before grouping.
			List<DishDetail> allDish = CommonUtils.splitMealCombo(this.printData.getFirstOrder().getOrderDishList());
			PrintComparatorSortClassification com=new PrintComparatorSortClassification(); 
			Collections.sort(allDish,com); 
			// LinkedHashMap keeps the first-seen order of classification names, so group headers
			// follow the sorted order. For example, sorted [A:x, A:y, B:z] becomes {A:[x,y],
			// B:[z]}. The empty-map branch does the same as the new-key branch.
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
				// An empty or null classification name prints its dishes with no header line.
				if(!TextUtils.isEmpty(string)){
					writeLine("==" + string + "==", 2, 3);
				}
				List<DishDetail> list = CommonUtils.sortByDishGroupAndDish(tempMap.get(string));
				for(DishDetail dishDetail : list){
					writeDish(dishDetail, dishItem_width, dishNum_width);
				}
			}
		}
		// Add orders print only if the list is non-empty and
		// PrintUtils.calculateKitchenDataHasAddDish(printData) agrees.
		if(this.printData.getAddOrderList() != null && this.printData.getAddOrderList().size()>0 &&PrintUtils.calculateKitchenDataHasAddDish(this.printData)){
			// With first-order dishes above, the header is framed by two dividers. With no
			// first-order dishes but isHaveDishBeforeFilterDish true, only a trailing divider is
			// used. Otherwise no header is printed at all.
			if(this.printData.getFirstOrder() != null && this.printData.getFirstOrder().getOrderDishList() != null && this.printData.getFirstOrder().getOrderDishList().size()>0){
				writeDividerLine("-");
				writeLine("加菜", 1, 3);
				writeDividerLine("-");
			}else if(this.printData.isHaveDishBeforeFilterDish()) {
				writeLine("加菜", 1, 3);
				writeDividerLine("-");
			}
			List<DishDetail> allDish = new ArrayList<DishDetail>();
			// All add orders are merged into one list, which replaces the empty list made just
			// above, then split and sorted like the first order.
			allDish = CommonUtils.mergeAddOrderDish(this.printData.getAddOrderList(), false);
			allDish = CommonUtils.splitMealCombo(allDish);
			PrintComparatorSortClassification com=new PrintComparatorSortClassification();
			Collections.sort(allDish,com);
			tempMap = new LinkedHashMap<String, List<DishDetail>>();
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
				writeLine("==" + string + "==", 2, 3);
				List<DishDetail> list = CommonUtils.sortByDishGroupAndDish(tempMap.get(string));
				for(DishDetail dishDetail : list){
					writeDish(dishDetail, dishItem_width, dishNum_width);
				}
			}
		}
	}

    /**
     * 备注
     */
    private void writeRemark() {
        // Joins remark, serving info and note with single spaces, skipping empty parts. For
        // example, "a", "" and "b" give "a b".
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
        // Whitespace-only text prints nothing, not even the divider.
        if (!TextUtils.isEmpty(desc.trim())) {
            writeDividerLine("-");
            // Printer type 1 wraps the label and text as one string. Otherwise the label is
            // written without a line break and passed as the wrap prefix, so the first line leaves
            // room for it. The label uses size 3 when fontSize is 3, otherwise 13.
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
		writeLine(Format.wrapString(this.printData.getMealTime(), usePaper, "", 13, printerType), 2, 13);
		writeEnter();
		// Only paper widths 32 and 48 get an order-number line; 42 skips it.
		if(usePaper == 32){
			if(fontSize == 3 || printerType == 1){
				writeLine("订单号：" + this.printData.getOrderNo(), 1, fontSize);
			}else{
				// The label is written on its own and the number is wrapped with the label as
				// prefix and written at size 4.
				writeLineNoEnterforDelivery("订单号：", 1, 13);
				String orderNo = Format.wrapString(this.printData.getOrderNo(),
						usePaper, "订单号：", 4, 13, printerType, false);
				writeLine(orderNo, 4);
			}
		}else if(usePaper == 48){
			if(printerType == 1 || fontSize == 3){
				writeLine("订单号：" + this.printData.getOrderNo(), 1, fontSize);
			}else{
				writeLineNoEnterforDelivery("订单号：", 1, 13);
				String orderNo = Format.wrapString(this.printData.getOrderNo(),
						usePaper, "订单号：", 4, 13, printerType, false);
				writeLine(orderNo, 4);
			}
		}
		writeDividerLine("=");
		writeDishField();
        writeRemark();
        writeDividerLine("=");
        // Prefers the order's placing device. Otherwise it falls back to a fixed admin label for a
        // boss login, or to the logged-in device name.
        if(!TextUtils.isEmpty(this.printData.getFirstOrder().getPlaceOrderDevice())){
        	writeLine("操作员：" + this.printData.getFirstOrder().getPlaceOrderDevice(), 1, 3);
        }else{
        	LoginValueUtils loginValueUtils = new LoginValueUtils();
        	if(loginValueUtils.isBossLogin()){
        		writeLine("操作员：" + "管理员", 1, 3);
        	}else{
        		writeLine("操作员：" + loginValueUtils.getDeviceName(), 1, 3);
        	}
        }
        // Keeps the first 16 characters of the create time; shorter strings print whole.
        writeLine("下单时间：" + (this.printData.getFirstOrder().getCreateTime().length()>=16 ? this.printData.getFirstOrder().getCreateTime().substring(0, 16):this.printData.getFirstOrder().getCreateTime()), 1, 3);
        writeEnter();
        writeEnter();
        writeEnter();
	}

}
