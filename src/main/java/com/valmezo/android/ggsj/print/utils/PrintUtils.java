/*
 * Static helpers for kitchen printing. They pick the terminal label from login values and purge
 * old print records through the DAO. They also strip dishes a given printer is not configured for
 * from a PrintData, editing its dish lists in place. Two checks then decide from the filtered data
 * whether a kitchen copy still holds any dish, either in the first order and added sub-orders
 * together or in the added sub-orders alone.
 */
package com.valmezo.android.ggsj.print.utils;

import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.Iterator;
import java.util.List;

public class PrintUtils {

    public static String getTerminalName() {
        // Login value "1" yields the fixed merchant-terminal label, "0" yields the device name,
        // and any other value leaves null.
        String terminalName = null;
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        if ("1".equals(loginValueUtils.getBossLogin())) {
            terminalName = "商家终端";
        } else if ("0".equals(loginValueUtils.getBossLogin())) {
            terminalName = loginValueUtils.getDeviceName();
        }
        return terminalName;
    }

    /**
     * Describe: 删除前一天的打印记录
     *
     * @param spaceSeconds
     */
    public static void deleteOverDuePrintRecord(PrintRecordInfoDao printDao, long spaceSeconds) {
        // Loads every stored record, then deletes one by one those that DateUtils.isYesterday
        // flags for the given spaceSeconds.
        List<PrintRecordInfo> needDeleteData = printDao.loadAll();
        if (needDeleteData != null) {
            for (PrintRecordInfo needDelete : needDeleteData) {
                String createTime = needDelete.getCreateTime();
                if (DateUtils.isYesterday(createTime, spaceSeconds)) {
                    printDao.delete(needDelete);
                }
            }
        }
    }

    /**
     * Describe: 过滤不属于打印机打印的菜品
     * @param printData
     * @param printerId
     * @return
     */
    public static PrintData filterDishesForPrint(PrintData printData, String printerId) {
        // Works on the given object rather than a copy and returns that same object; if no config
        // exists for printerId, nothing is removed.
        PrinterConfigData printerConfigData = QNPrinterSetting.getPrinterConfigById(printerId);
        if (printerConfigData != null) {
            if (printData.getFirstOrder() != null && printData.getFirstOrder().getOrderDishList() != null) {
                Iterator<DishDetail> it = printData.getFirstOrder().getOrderDishList().iterator();
                while (it.hasNext()) {
                    DishDetail dishDetail = it.next();
                    // A dish whose type is not 1 is kept only when getKitchenType contains its
                    // classification id in text form; a null kitchen type keeps every dish.
                    if (dishDetail.getDishType() != 1) {   //单品和普通组合的打印菜品分类过滤
                        String x = "" + dishDetail.getClassificationId();
                        if (printerConfigData.getKitchenType() != null && !printerConfigData.getKitchenType().contains(x)) {
                            it.remove();
                        }
                    } else {   //模板组合中的子菜品分类过滤
                        // For type 1, only the children in the set-meal list are filtered by
                        // classification, and the parent stays in the order even if all its
                        // children are removed.
                        Iterator<DishDetail> iterator = dishDetail.getSetMealDishList().iterator();
                        while (iterator.hasNext()) {
                            DishDetail dishDetail1 = iterator.next();
                            if (dishDetail.getDishType() == 1) {
                                String x = "" + dishDetail1.getClassificationId();
                                if (printerConfigData.getKitchenType() != null && !printerConfigData.getKitchenType().contains(x)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
            }
            // Added sub-orders go through the same rules as the first order, each with its own
            // dish list.
            if (printData.getAddOrderList() != null && printData.getAddOrderList().size() > 0) {
                for (SubOrderInfo subOrderInfo : printData.getAddOrderList()) {
                    if (subOrderInfo.getOrderDishList() != null) {
                        Iterator<DishDetail> it = subOrderInfo.getOrderDishList().iterator();
                        while (it.hasNext()) {
                            DishDetail dishDetail = it.next();
                            if (dishDetail.getDishType() != 1) {
                                String x = "" + dishDetail.getClassificationId();
                                if (printerConfigData.getKitchenType() != null && !printerConfigData.getKitchenType().contains(x)) {
                                    it.remove();
                                }
                            } else {
                                Iterator<DishDetail> iterator = dishDetail.getSetMealDishList().iterator();
                                while (iterator.hasNext()) {
                                    DishDetail dishDetail1 = iterator.next();
                                    if (dishDetail.getDishType() == 1) {
                                        String x = "" + dishDetail1.getClassificationId();
                                        if (printerConfigData.getKitchenType() != null && !printerConfigData.getKitchenType().contains(x)) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return printData;
    }

    /**
     * Describe: 计算厨房联是否打印（转换前，计算是否有菜品）.主要处理在调用方法前，根据添加子菜品来决定是否打印
     * 但在转换的时候，如果该打印机不属于该菜品打印范围则不显示，此时根据添加子菜品不应该打此联
     *
     * @param kitchenCopyData
     * @return
     */
    public static boolean calculateKitchenDataHasDish(PrintData kitchenCopyData) {
        // Neither flag is ever set to true below, so once the first order is empty the result
        // depends only on the added sub-orders.
        boolean isMainDish = false;
        boolean isSubDish = false;
        if (kitchenCopyData.getFirstOrder() != null && kitchenCopyData.getFirstOrder().getOrderDishList() != null &&
                kitchenCopyData.getFirstOrder().getOrderDishList().size() > 0) {    //首次点单需要打印厨房联
            return true;
        } else {
            if (kitchenCopyData.getAddOrderList() != null && kitchenCopyData.getAddOrderList().size() > 0) {
                // Returns true at the first sub-order with dishes: sizes [0, 2] skip index 0 and
                // return true at index 1, while [0, 0] end at the false below.
                for (int i = 0; i < kitchenCopyData.getAddOrderList().size(); i++) {
                    SubOrderInfo subOrderInfo = kitchenCopyData.getAddOrderList().get(i);
                    if (subOrderInfo.getOrderDishList().size() == 0) {
                        if (i == kitchenCopyData.getAddOrderList().size() - 1) {
                            isSubDish = false;
                        }
                    }else {
                        return true;
                    }
                }
            }
            if (!isSubDish && !isMainDish) {
                return false;
            }
        }

        return true;
    }

    /**
     * Describe: 计算厨房联是否打印（转换前，计算是否有添加的子订单菜品）
     * @param kitchenCopyData
     * @return
     */
    public static boolean calculateKitchenDataHasAddDish(PrintData kitchenCopyData){
        // Ignores the first order: any added sub-order with at least one dish gives true, e.g.
        // sizes [0, 3] give true and [0, 0] return false at the last index.
        if (kitchenCopyData.getAddOrderList() != null && kitchenCopyData.getAddOrderList().size() > 0) {
            for (int i = 0; i < kitchenCopyData.getAddOrderList().size(); i++) {
                SubOrderInfo subOrderInfo = kitchenCopyData.getAddOrderList().get(i);
                if (subOrderInfo.getOrderDishList().size() == 0) {
                    if (i == kitchenCopyData.getAddOrderList().size() - 1) {
                        return false;
                    }
                }else {
                    return true;
                }
            }
        }
        return false;
    }
}
