/*
 * Chooses and builds the receipt formatter for one print job from a ticket type code and a printer
 * config id, and returns null when the job has nothing to print. Paper width comes from the
 * printer config. When the order has no add orders, types 6 to 10 first fall back to their
 * whole-order types. The switch then picks a formatter, usually after
 * PrintUtils.filterDishesForPrint narrows the dishes to this printer. In most cases
 * LoginValueUtils chooses between the shop, industry "31" and default layouts, and isShop is
 * checked first.
 */
package com.valmezo.android.ggsj.print.dataformat;

import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

/**
 * 
 * <菜品格式（客户联、厨房认联、收银台联等）>
 * 
 */
public class FormatFactory {

	public static BaseFormat creator(PrintData printData, int type, String id) {
		PrinterConfigData printerConfigData = QNPrinterSetting
				.getPrinterConfigById(id);
		// Default width is 32; only a config whose paper value is 2 switches to 48, so a missing
		// config or any other paper value stays at 32.
		int paper = 32;
		if (printerConfigData != null) {
			if (printerConfigData.getPaper() == 2) {
				paper = 48;
			}
		}
		boolean isPrint = false;
		// Stays null for unknown types and for cases whose checks find nothing to print, and that
		// null is what the caller gets back.
		BaseFormat print = null;
		// 无加菜单时改用对应的整单格式
		if (printData.getAddOrderList() == null
				|| printData.getAddOrderList().size() == 0) {
			// Remap pairs are 6→2, 7→3, 10→1, 8→4 and 9→5; for example type 8 with a null or empty
			// add list becomes 4 and builds the level-3 FormatF family instead of FormatG.
			if (type == 6)
				type = 2;
			if (type == 7)
				type = 3;
			if (type == 10)
				type = 1;
			if (type == 8)
				type = 4;
			if (type == 9)
				type = 5;
		}

		// Types come in pairs that differ only in the first constructor argument: 6/7, 2/3, 4/5
		// and 8/9 pass 3 and 4 respectively.
		switch (type) {
		case 6:
			// Reached only when add orders exist; the formatter is built only if at least one
			// filtered add suborder still has dishes, so a printer assigned none of these dishes
			// gets null.
			PrintData temp = PrintUtils.filterDishesForPrint(printData, id);
			isPrint = false;
			for (SubOrderInfo subOrder : temp.getAddOrderList()) {
				if (subOrder.getOrderDishList().size() > 0) {
					isPrint = true;
					break;
				}
			}
			if (isPrint) {
				print = new FormatC(3, paper, temp);
			}
			break;
		case 7:
			temp = PrintUtils.filterDishesForPrint(printData, id);
			isPrint = false;
			for (SubOrderInfo subOrder : temp.getAddOrderList()) {
				if (subOrder.getOrderDishList().size() > 0) {
					isPrint = true;
					break;
				}
			}
			if (isPrint) {
				print = new FormatC(4, paper, temp);
			}
			break;
		case 1:
			// Uses the unfiltered data, so the printer id does not narrow the dishes; the industry
			// "31" branch builds the same delivery layout as a shop.
			if (new LoginValueUtils().isShop()) {
				print = new FormatDDelivery(3, paper, printData);
			} else {
				if ("31".equals(new LoginValueUtils().getIndustryId())) {
					print = new FormatDDelivery(3, paper, printData);
				} else {
					print = new FormatD(3, paper, printData);
				}
			}
			break;
		case 2:
			temp = PrintUtils.filterDishesForPrint(printData, id);
			isPrint = false;
			if (temp.getAddOrderList() != null) {
				for (SubOrderInfo info : temp.getAddOrderList()) {
					if (info.getOrderDishList().size() > 0) {
						isPrint = true;
						break;
					}
				}
			}
			// Prints when the filtered first order has dishes or any filtered add suborder has;
			// e.g. an empty first order plus one add suborder with 2 dishes still prints.
			if ((temp.getFirstOrder().getOrderDishList() != null)
					&& (temp.getFirstOrder().getOrderDishList().size() > 0 || isPrint)) {
				if (new LoginValueUtils().isShop()) {
					print = new FormatBDelivery(3, paper, temp);
				} else if ("31".equals(new LoginValueUtils().getIndustryId())) {
					print = new FormatBHospital(3, paper, temp);
				} else {
					print = new FormatB(3, paper, temp);
				}
			}
			break;
		case 3:
			temp = PrintUtils.filterDishesForPrint(printData, id);
			isPrint = false;
			if (temp.getAddOrderList() != null) {
				for (SubOrderInfo info : temp.getAddOrderList()) {
					if (info.getOrderDishList().size() > 0) {
						isPrint = true;
						break;
					}
				}
			}
			if (temp.getFirstOrder().getOrderDishList().size() > 0 || isPrint) {
				if (new LoginValueUtils().isShop()) {
					print = new FormatBDelivery(4, paper, temp);
				} else if ("31".equals(new LoginValueUtils().getIndustryId())) {
					print = new FormatBHospital(4, paper, temp);
				} else {
					print = new FormatB(4, paper, temp);
				}
			}
			break;
		case 4:
			// There is no emptiness check here, so a formatter is returned even if filtering
			// leaves no dishes; the boolean passed is false for type 4 and true for type 5.
			temp = PrintUtils.filterDishesForPrint(printData, id);
			if (new LoginValueUtils().isShop()) {
				print = new FormatFDelivery(3, paper, temp, false);
			} else {
				if ("31".equals(new LoginValueUtils().getIndustryId())) {
					print = new FormatFHospital(3, paper, temp);
				} else {
					print = new FormatF(3, paper, temp, false);
				}
			}
			break;
		case 5:
			temp = PrintUtils.filterDishesForPrint(printData, id);
			if (new LoginValueUtils().isShop()) {
				print = new FormatFDelivery(4, paper, temp, true);
			} else {
				if ("31".equals(new LoginValueUtils().getIndustryId())) {
					print = new FormatFHospital(4, paper, temp);
				} else {
					print = new FormatF(4, paper, temp, true);
				}
			}

			break;
		case 8:
			temp = PrintUtils.filterDishesForPrint(printData, id);
			// Always passes true, so FormatG merges dishes per ticket rather than splitting them
			// by quantity.
			print = new FormatG(3, paper, temp, true);
			break;
		case 9:
			temp = PrintUtils.filterDishesForPrint(printData, id);
			print = new FormatG(4, paper, temp, true);
			break;
		// Same construction as type 1; reached only when add orders exist, since otherwise 10 was
		// already remapped to 1.
		case 10:
			if (new LoginValueUtils().isShop()) {
				print = new FormatDDelivery(3, paper, printData);
			} else {
				if ("31".equals(new LoginValueUtils().getIndustryId())) {
					print = new FormatDDelivery(3, paper, printData);
				} else {
					print = new FormatD(3, paper, printData);
				}
			}
			break;
		case 11:
			// The invoice ticket is built only when invoice info is present, because FormatInvoice
			// reads it without a null check.
			if (printData.getInvoivePrintInfo() != null) {
				print = new FormatInvoice(3, paper, printData);
			}
			break;
		}
		return print;
	}
}
