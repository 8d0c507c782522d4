/*
 * Formats kitchen tickets, one dish per ticket, from the add orders of a PrintData. formatContent
 * gathers every add-order dish, merges or splits them depending on mIsOneDishOnePaper, sorts and
 * groups them by classification, then calls writeOrder once per dish. Each call writes the desk,
 * order number and time, the dish line, the first order's remarks and a footer. Column widths set
 * by init in both constructors feed every writeDish call.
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
 * 
 * <一份一菜认联格式>
 * 
 */
public class FormatG extends BaseFormat {
	/**
	 * When true, dishes are merged before combo splitting and are not split by quantity; when
	 * false, they are split by quantity after combo splitting.
	 */
	private boolean mIsOneDishOnePaper = false;
	/**
	 * Item and quantity widths always sum to the paper width: 26+6 or 24+8 for 32, 40+8 or 32+16
	 * for 48, and 34+8 or 26+16 for 42, with font size 4 moving columns from item to quantity; any
	 * other paper width leaves both at 0.
	 */
	private int dishItem_width = 0;
	private int dishNum_width = 0;

	public FormatG(int level, int paper, PrintData printData,
			int printDeviceType, boolean isOneDishOnePaper) {
		super(level, paper, printData, printDeviceType);
		mIsOneDishOnePaper = isOneDishOnePaper;
		init();
	}

	public FormatG(int level, int paper, PrintData printData,
			boolean isOneDishOnePaper) {
		super(level, paper, printData, 0);
		mIsOneDishOnePaper = isOneDishOnePaper;
		init();
	}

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
	 * Joins the first order's remark, serving info and note with single spaces, adding a space
	 * only once text is already present; e.g. remark "A", no serving info and note "B" give "A B".
	 * When the joined text is blank after trimming, nothing is printed, not even the divider.
	 */
	private void writeRemark() {
		// 备注
		String remarkall = "";
		if (!TextUtils.isEmpty(printData.getFirstOrder().getRemark())) {
			remarkall = printData.getFirstOrder().getRemark();
		}
		if ((!TextUtils.isEmpty(printData.getFirstOrder().getServingInfo()))) {
			remarkall = ((TextUtils.isEmpty(remarkall)) ? "" : remarkall + " ")
					+ printData.getFirstOrder().getServingInfo();
		}

		if ((!TextUtils.isEmpty(printData.getFirstOrder().getNote()))) {
			remarkall = ((TextUtils.isEmpty(remarkall)) ? "" : remarkall + " ")
					+ printData.getFirstOrder().getNote();
		}

		// 备注内容较长时换行打印
		if (!TextUtils.isEmpty(remarkall.trim())) {
			writeDividerLine("-");
			// printerType 1 always wraps at font 4; other printers wrap at the current font size
			// when it is 3 and otherwise pass 13 as the second size argument.
			if (printerType == 1) {
				writeLine(
						Format.wrapString(
								"" + remarkall, usePaper,
								"", fontSize, printerType), 1, 4);
			} else {
				if (fontSize == 3) {
					writeLineNoEnterforDelivery("", 1,
							fontSize);
					writeLine(
							Format.wrapString(remarkall, usePaper, "",
									fontSize, fontSize, printerType,
									false), fontSize);
				} else {
					writeLineNoEnterforDelivery("", 1,
							13);
					writeLine(Format.wrapString(remarkall, usePaper, "",
							fontSize, 13, printerType, false),
							fontSize);
				}
			}
		}
	}

	/**
	 * Reads createTime by fixed positions, characters 11–15 for the time and 0–9 for the date, so
	 * it needs at least 16 characters; a yyyy-MM-dd HH:mm:ss value yields HH:mm and yyyy-MM-dd,
	 * and shorter values throw StringIndexOutOfBoundsException.
	 */
	public void writeOrder(DishDetail dish, boolean isPrintAllDish) {
		writeLine("", 13);
		writeLine("", 3);
		writeLine(
				OrderHelpUtils.getDesk(printData.getDeskType(),
						printData.getDeskNo()), 2,
				13);
		// On 32-column paper the order number and time go on separate lines, on 48 they share one
		// line, and other widths such as 42 write neither.
		if (usePaper == 32) {
			// 排队号和时间
			if (fontSize == 3 || (printerType == 1)) {
				writeLine(""
						+ printData.getOrderNo() , 1, fontSize);
				writeLine(""
						+ printData.getFirstOrder().getCreateTime()
								.substring(11, 16), 1, fontSize);
			} else {
				writeLineNoEnterforDelivery("", 1,
						13);
				writeLine(
						Format.wrapString(printData.getOrderNo(), usePaper, "",
								4, 13, printerType,
								false), 4);

				writeLineNoEnterforDelivery("", 1,
						13);
				writeLine(
						Format.wrapString(printData.getFirstOrder()
								.getCreateTime().substring(11, 16), usePaper,
								"", 4, 13,
								printerType, false), 4);

			}

		} else if (usePaper == 48) {
			if (printerType == 1 || fontSize == 3) {
				writeLine(""
						+ printData.getOrderNo()
						+ ""
						+ printData.getFirstOrder().getCreateTime()
								.substring(11, 16), 1, fontSize);
			} else {
				writeLineNoEnterforDelivery("", 1,
						13);
				writeLineNoEnterforDelivery(printData.getOrderNo() + " ",
						1, 4);
				writeLineNoEnterforDelivery("", 1,
						13);
				writeLineNoEnterforDelivery(printData.getFirstOrder()
						.getCreateTime().substring(11, 16)
						+ "\n", 1, 4);
			}
		}
		writeDividerLine("=");
		// 订单内容
		writeDish(dish, dishItem_width, dishNum_width);

		writeRemark();

		writeDividerLine("=");
		if (printerType == 1) {
			writeLine("印单：智能POS终端", 1, 3);
		} else {
			writeLine("" + PrintUtils.getTerminalName(), 1,
					3);
		}
		if (!TextUtils.isEmpty(printData.getFirstOrder()
				.getPlaceOrderDevice())) {
			// 点单来源
			writeLine(""
					+ printData.getFirstOrder().getPlaceOrderDevice(),
					1, 3);
		}
		writeLine(""
				+ printData.getFirstOrder().getCreateTime()
						.substring(0, 10), 1, 3);
		writeEnter();
		writeEnter();
		writeEnter();
		writeEnter();
		// Control command 1 is added after every ticket except the one marked last, so the final
		// ticket ends with the four line feeds only.
		if (!isPrintAllDish)
			add(QNPrintCommand.getControlCommand(1));
	}

	private void writeDishes(DishDetail dish, boolean isPrintAllDish) {
		writeOrder(dish, isPrintAllDish);
	}

	@Override
	public void formatContent() {
		// 加菜单
		List<DishDetail> allAddDish = new ArrayList<DishDetail>();
		List<DishDetail> allAddDishResult = new ArrayList<DishDetail>();
		// Only add orders are read: the first order's dishes never become tickets here, though its
		// remarks, device and times appear on each ticket.
		if (printData.getAddOrderList() != null
				&& printData.getAddOrderList().size() > 0) {
			for (SubOrderInfo addOrder : printData.getAddOrderList()) {
				allAddDish.addAll(addOrder.getOrderDishList());
			}
		}
		
		if(mIsOneDishOnePaper){
		allAddDish = CommonUtils.mergeDishForPrintKitchenOneDish(allAddDish);
		}
		// Combos are split in both modes; only the merge before it and the quantity split after it
		// depend on mIsOneDishOnePaper.
		allAddDish = CommonUtils.splitMealComboOneByOne(allAddDish);
		
		if(!mIsOneDishOnePaper){
		allAddDish = CommonUtils.splitDishByNum(allAddDish);
		}

		PrintComparatorSortClassification sort = new PrintComparatorSortClassification();
		// Sorting by the classification comparator first means the LinkedHashMap below keeps
		// groups in that sorted order, since it preserves first insertion.
		Collections.sort(allAddDish, sort);
		Map<String, List<DishDetail>> allAddMap = new LinkedHashMap<String, List<DishDetail>>();
		// Groups dishes by classification name; the empty-map branch and the missing-key branch do
		// the same thing, starting a new one-dish list.
		for (DishDetail dishDetail : allAddDish) {
			if (allAddMap.size() == 0) {
				List<DishDetail> dishList = new ArrayList<DishDetail>();
				dishList.add(dishDetail);
				allAddMap.put(dishDetail.getClassificationName(), dishList);
			} else {
				if (allAddMap.keySet().contains(
						dishDetail.getClassificationName())) {
					allAddMap.get(dishDetail.getClassificationName()).add(dishDetail);
				} else {
					List<DishDetail> dishList = new ArrayList<DishDetail>();
					dishList.add(dishDetail);
					allAddMap.put(dishDetail.getClassificationName(), dishList);
				}
			}
		}
		
		// Each group is reordered by dish group and dish and then appended, so output follows
		// classification order first and each group's internal order second.
		for(String key:allAddMap.keySet()){
	         allAddDishResult.addAll(CommonUtils.sortByDishGroupAndDish(allAddMap.get(key)));
		}
		
		
		for (int i = 0; i < allAddDishResult.size(); i++) {
			DishDetail dish = allAddDishResult.get(i);
			// Only the last dish gets true, which leaves out the trailing control command on that
			// ticket.
			if (i == allAddDishResult.size() - 1) {
				writeDishes(dish, true);
			} else {
				writeDishes(dish, false);
			}
		}

	}
}
