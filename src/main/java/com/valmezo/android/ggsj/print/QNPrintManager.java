/*
 * Turns print jobs into printer byte streams and queues them. Server jobs are fetched by outline
 * ids and device id, then grouped into PrintRecordInfo records, one per print outline id, and
 * handed to PrintHelper's parse queue. HandlePrintData later stores each new record in greenDAO
 * and calls printRecordData. That method turns the record's JSON data and settings into bytes
 * through FormatFactory and queues a PrintTask, or marks the record failed. For the smart POS,
 * records are built from the local printer configs; when none apply, receipts are formatted as
 * strings and printed by UnionPaymentUtils. The static isPrint flag links record building to that
 * fallback.
 */
package com.valmezo.android.ggsj.print;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DeliveryInfo;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.GetPrintDataList;
import com.valmezo.android.ggsj.print.bean.GetPrintDataResult;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.PrintSetting;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.print.dataformat.BaseFormat;
import com.valmezo.android.ggsj.print.dataformat.Format;
import com.valmezo.android.ggsj.print.dataformat.FormatB;
import com.valmezo.android.ggsj.print.dataformat.FormatBDelivery;
import com.valmezo.android.ggsj.print.dataformat.FormatBHospital;
import com.valmezo.android.ggsj.print.dataformat.FormatC;
import com.valmezo.android.ggsj.print.dataformat.FormatD;
import com.valmezo.android.ggsj.print.dataformat.FormatDDelivery;
import com.valmezo.android.ggsj.print.dataformat.FormatF;
import com.valmezo.android.ggsj.print.dataformat.FormatFDelivery;
import com.valmezo.android.ggsj.print.dataformat.FormatFHospital;
import com.valmezo.android.ggsj.print.dataformat.FormatFactory;
import com.valmezo.android.ggsj.print.dataformat.FormatG;
import com.valmezo.android.ggsj.print.dataformat.FormatTest58;
import com.valmezo.android.ggsj.print.dataformat.FormatTest58Delivery;
import com.valmezo.android.ggsj.print.dataformat.FormatTest80;
import com.valmezo.android.ggsj.print.dataformat.FormatTest80Delivery;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.printtask.PrintHelper;
import com.valmezo.android.ggsj.print.printtask.PrintTask;
import com.valmezo.android.ggsj.print.utils.PrintUtils;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 打印流程总控
 */
public class QNPrintManager {
    /**
     * Set to false at the start of each printLocalForSmartPos call and to true whenever a local
     * record is built. If it is still false after the config loop, that call uses the POS built-in
     * printer. It is static, so it is shared by every call.
     */
    private static boolean isPrint;

    /**
     * 查询在线打印内容
     *
     * @param printIds 需要打印的id
     */
    public static void printControl(final String printIds) {
        // A null printIds is sent as an empty string. The parameter is never omitted.
        Map<String, String> param = new HashMap<>();
        param.put("printOutlineIds", printIds == null ? "" : printIds);
        param.put("deviceId", Constant.getDeviceId());
        // The query is asynchronous. Results arrive in the listener, and nothing after this call
        // waits for them.
        PrintHttpRequest.queryPendingPrintData(param, new GetInfoListener<GetPrintDataList>() {
            @Override
            public void onSuccess(GetPrintDataList getPrintDataList) {
                // The success log is written only when specific ids were requested. Calls with
                // empty ids skip it.
                if (!TextUtils.isEmpty(printIds)) {
                    PrintLogUtils.e("成功获取打印信息", printIds);
                }
                // The polling interval from the response is stored before parsing, so it updates
                // even when the response has no usable print data.
                GlobalContext.getInstance().setPollingIntervalTime(getPrintDataList.getPollingIntervalTime());
                dealGetPrintData(printIds, getPrintDataList);
            }

            @Override
            public void onFailure(String returnCode) {
                // A failure is only logged here. Unlike printControlInsureSuc, this method does
                // not retry.
                PrintLogUtils.e("获取打印信息失败", "printOutlineIds : " + printIds + " returnCode：" + returnCode);
            }
        });

    }

    /**
     * 下单成功查询在线打印内容
     */
    public static void printControlInsureSuc() {
        // Always queries with empty outline ids and this device's id. It calls the endpoint path
        // directly rather than going through PrintHttpRequest.
        Map<String, String> param = new HashMap<>();
        param.put("printOutlineIds", "");
        param.put("deviceId", Constant.getDeviceId());
        QNHttp.postBySessionIdUnCallbackMainThread("/specificPrint/queryPrintDatas.action",
                param, new CommonCallBack<GetPrintDataList>() {

                    @Override
                    public void onSuccess(GetPrintDataList getPrintDataList) {
                        // Only return code "00" is processed. Any other code is dropped without a
                        // retry.
                        if ("00".equals(getPrintDataList.getReturnCode())) {
                            dealGetPrintData("", getPrintDataList);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        LogUtils.e("queryPrintContentInsureSuc", "接口调用失败");
                        //失败后稍等再重新查询
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                printControlInsureSuc();
                            }
                        }, 10000);
                    }
                });
    }


    /**
     * 返回正常之后处理打印数据
     *
     * @param printIds         请求的需要打印的id
     * @param getPrintDataList 返回的打印数据
     */
    private static void dealGetPrintData(String printIds, GetPrintDataList getPrintDataList) {
        // An empty or null result returns before the queue is touched, so nothing is enqueued for
        // a response with no print data.
        List<PrintRecordInfo> printRecordInfos = parsePrintRecordDataNew(getPrintDataList);
        if (printRecordInfos == null || printRecordInfos.size() == 0) {
            if (!TextUtils.isEmpty(printIds))
                PrintLogUtils.e("parse打印信息失败", "printRecordInfos == null" + (printRecordInfos == null));
            return;
        }
        // Builds the log text by appending each outline id and a comma. For example, ids a and b
        // give "a,b," with a trailing comma.
        String tempStr = "";
        for (PrintRecordInfo temp : printRecordInfos) {
            tempStr = tempStr + temp.getPrintOutlineId() + ",";
        }

        PrintLogUtils.write2SDcard("parse打印信息成功" + tempStr);
        //写入打印缓存队列
        PrintHelper.getInstance().enqueueParseData(printRecordInfos);

    }

    /**
     * 处理PrintRecord中的数据准备打印
     *
     * @param printRecordInfos
     */
    public static void HandlePrintData(List<PrintRecordInfo> printRecordInfos) {
        // Runs in two steps: first records older than 60*60*24 (86400) are purged, then each
        // incoming record is checked against the database.
        PrintRecordInfoDao printDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        //删除打印超过24小时的
        PrintUtils.deleteOverDuePrintRecord(printDao, 60 * 60 * 24);
        for (PrintRecordInfo temp : printRecordInfos) {
            // Records for printers this device has no connection data for are only logged and
            // skipped. They are neither stored nor printed.
            if (QNPrinterSetting.hasPrinterConnectDataById(temp.getPrinterId())) {
                // The unique lookup by outline id removes duplicates. A record already in the
                // database is only logged with its stored status and is not printed again, even if
                // the server sends it again.
                PrintRecordInfo info = printDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintOutlineId.eq(temp.getPrintOutlineId())).build().unique();
                if (info != null) {
                    PrintLogUtils.e("打印任务在DB中的状态", "OutLineId = " + info.getPrintOutlineId() + " Status = " + info.getPrintStatus());
                    info.getPrintStatus();
                } else {
                    // The row is inserted before printing because printRecordData's failure path
                    // reloads the record by outline id to set its status. Without the insert, that
                    // update would find nothing.
                    printDao.insert(temp);
                    printRecordData(temp);
                }


            } else {
                PrintLogUtils.e("本地无此打印机", temp.getPrinterId());
            }
        }
    }


    /**
     * 根据实际需要打印的内容对PrintData进行处理
     *
     * @param printData
     * @param printSetting
     * @return
     */
    public static PrintData parsePrintDataNew(PrintData printData, PrintSetting printSetting) {
        // Works on a copy because printRecordData calls this once per setting with the same
        // printData. Filtering the shared object would make each setting see the previous
        // setting's cuts.
        PrintData tempData = printData.copyBean();

        // For formats 6 to 9 with a sub-order id list, only the listed add orders are kept, as
        // copies, in id-list order. For example, ids [B] with add orders [A, B, C] give [B]. The
        // first order is replaced by a copy only when its id is listed; otherwise it stays as
        // copied from printData.
        if ((printSetting.getFormat() == 6 || printSetting.getFormat() == 7 || printSetting.getFormat() == 8 || printSetting.getFormat() == 9) && printSetting.getSubOrderIdList() != null && printSetting.getSubOrderIdList().size() > 0) {
            List<SubOrderInfo> subOrderInfos = new ArrayList<>();
            List<SubOrderInfo> tempOrderInfos = printData.getAddOrderList();
            for (String temp : printSetting.getSubOrderIdList()) {
                if (tempOrderInfos != null && tempOrderInfos.size() > 0) {
                    for (SubOrderInfo info : tempOrderInfos) {
                        if (info != null) {
                            if (temp.equals(info.getOrderId())) {

                                subOrderInfos.add(info.copySubOrderInfo());
                            }
                        }
                    }
                }
                if (printData != null && printData.getFirstOrder() != null) {
                    if (temp.equals(printData.getFirstOrder().getOrderId())) {

                        tempData.setFirstOrder(printData.getFirstOrder().copySubOrderInfo());
                    }
                }


            }

            tempData.setAddOrderList(subOrderInfos);

        }
        // Formats 2 to 9 get dish filtering: first by the comma-separated dish-list ids, when
        // present, then by the weight-dish filter. Any other format, such as 1 or 10, gets the
        // data unchanged apart from the sub-order step.
        if (printSetting.getFormat() == 2 || printSetting.getFormat() == 3 || printSetting.getFormat() == 4
                || printSetting.getFormat() == 5 || printSetting.getFormat() == 6 || printSetting.getFormat() == 7
                || printSetting.getFormat() == 8 || printSetting.getFormat() == 9) {
            if (!TextUtils.isEmpty(printSetting.getPrintDishListIds())) {
                String[] printDishListId = printSetting.getPrintDishListIds().split(",");
                if (printDishListId != null) {
                    CommonUtils.filterNotPrintDishPrintData(tempData, printDishListId);
                }
            }
            CommonUtils.filterNotWeightDishPrintData(tempData);
        }
        return tempData;
    }

    /**
     * 根据打印信息入队打印队列
     */
    public static void printRecordData(String printOutLineId) {
        // A null id does nothing. An id with no stored row yields a null record, which the
        // overload below ignores.
        if (printOutLineId != null) {
            PrintRecordInfoDao printDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
            PrintRecordInfo info = printDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintOutlineId.eq(printOutLineId)).build().unique();

            printRecordData(info);
        } else {
            return;
        }
    }

    /**
     * 根据打印信息入队打印队列
     */
    public static void printRecordData(PrintRecordInfo info) {
        // A null record, for example from a failed lookup in the String overload, is ignored
        // without logging or any status change.
        if (info == null) {
            return;
        }
        Gson gson = new Gson();
        String data = info.getData();
        String printerId = info.getPrinterId();

        // Both the order data and the settings list are stored as JSON strings on the record. They
        // are parsed again here each time the record is printed.
        PrintData printData = gson.fromJson(data, PrintData.class);
        PrintLogUtils.write2SDcard(info.getPrintOutlineId() + "开始打印PrintData ： " + printData.toString());
        List<PrintSetting> printSettingList = gson.fromJson(info.getPrintSettingList(), new TypeToken<List<PrintSetting>>() {
        }.getType());

        byte[] printeBuf = null;
        // Each setting adds its own section. Sections are joined with control command 1, and a
        // setting with count n repeats its format n times with the same separator. For example,
        // count 3 gives format, cmd, format, cmd, format. Each copy calls format() again rather
        // than reusing the bytes.
        for (PrintSetting printSetting : printSettingList) {
            BaseFormat printFormat = FormatFactory.creator(parsePrintDataNew(printData, printSetting), printSetting.getFormat(), printerId);
            if (printFormat != null) {
                byte[] tempBuf = printFormat.format();
                if (printSetting.getCount() > 1) {
                    for (int i = 0; i < (printSetting.getCount() - 1); i++) {
                        tempBuf = Format.byteMerger(tempBuf, QNPrintCommand.getControlCommand(1));
                        tempBuf = Format.byteMerger(tempBuf, printFormat.format());
                    }
                }
                if (printeBuf == null) {
                    printeBuf = tempBuf;
                } else {
                    printeBuf = Format.byteMerger(printeBuf, QNPrintCommand.getControlCommand(1));
                    printeBuf = Format.byteMerger(printeBuf, tempBuf);
                }
            } else {
                // A setting with no formatter clears everything built so far. Settings after it
                // start the buffer again, so only the settings after the last failing one are
                // kept. If the last setting fails, nothing is printed.
                printeBuf = null;
                PrintLogUtils.write2SDcard(info.getPrintOutlineId() + " printFormat是否为空 printSetting = " + printSetting.toString());
            }
        }

        if (printeBuf == null) {
            // Failure path. The stored row is reloaded by outline id, so the status is written to
            // the persisted record and not only to the passed instance.
            PrintLogUtils.e(info.getPrintOutlineId(), " printeBuf是否为空 " + (printeBuf == null));
            PrintRecordInfoDao printDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
            PrintRecordInfo recordInfo = printDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintOutlineId.eq(info.getPrintOutlineId())).build().unique();
            if (recordInfo != null)
                if (recordInfo.getPrintStatus() != 1) {
                    recordInfo.setPrintStatus(2);

                    printDao.update(recordInfo);
                    if (!recordInfo.getIsLocalPrint()) {
                        PrintHelper.noticeServerPrintStatus(8, recordInfo.getPrintOutlineId());
                    }
                }
            // The done broadcast is sent only on this failure path. Successful jobs are handed to
            // the print queue and do not broadcast from here.
            Intent intent = new Intent("action.print.done");

            PrinterUtils.sendBroadcast(intent);
        } else {
            // The task is tagged with the current time, the record's printer id and outline id,
            // and the value 1. It is the only print task made for the record, whatever the number
            // of settings.
            PrintTask printTask = new PrintTask(System.currentTimeMillis(), printerId, 1, info.getPrintOutlineId());
            printTask.setPrintBuf(printeBuf);
            PrintLogUtils.write2SDcard(info.getPrintOutlineId() + "打印任务入队...");
            PrintHelper.getInstance().enqueuePrint(printTask);
        }

    }

    /**
     * 将返回的打印数据转换成打印记录
     * 1 遍历打印分组
     * 2 分组中是否存在该种打印类型的记录
     * 1.已经存在
     * 追加打印配置到列表
     * 2.未存在
     * 将打印配置和打印数据写入该记录
     *
     * @param serverPrintDataList
     * @return
     */
    private static List<PrintRecordInfo> parsePrintRecordDataNew(GetPrintDataList serverPrintDataList) {
        // Groups every setting from all results by print outline id. The first setting for an
        // outline creates the record, and later ones are appended to its settings JSON. For
        // example, settings X(format 1), X(format 2) and Y give two records, with X holding both
        // settings.
        Gson gson = new Gson();
        List<PrintRecordInfo> recordInfos = new ArrayList<>();
        for (GetPrintDataResult serverPrintData : serverPrintDataList.getPrintDatas()) {
            PrintData printData = serverPrintData.getPrintData();
            List<PrintSetting> printSettings = serverPrintData.getPrintSetting();
            boolean isSame;
            for (PrintSetting printSetting : printSettings) {
                isSame = false;
                for (PrintRecordInfo printRecordInfo : recordInfos) {
                    // The search is linear over records built so far, so matching costs grow with
                    // the number of distinct outlines.
                    if (printRecordInfo.getPrintOutlineId().equals(printSetting.getPrintOutline())) {
                        isSame = true;

                        // Each append parses the stored settings JSON, adds the setting, and
                        // writes it back. The record only ever holds the list in serialized form.
                        List<PrintSetting> printSettingList = gson.fromJson(printRecordInfo.getPrintSettingList(), new TypeToken<List<PrintSetting>>() {
                        }.getType());
                        printSettingList.add(printSetting);
                        printRecordInfo.setPrintSettingList(gson.toJson(printSettingList));
                        break;
                    }
                }

                // A new record takes its format, type, printer, count and print data from the
                // first setting and result for that outline. Later settings on the same outline do
                // not change these fields, even if they come from another result with different
                // print data.
                if (!isSame) {
                    PrintRecordInfo printRecordInfo = new PrintRecordInfo();
                    printRecordInfo.setFormat(printSetting.getFormat());
                    // Type 1 is used only when the first setting's format is 1 or 10. Every other
                    // format gives type 2.
                    if (printSetting.getFormat() == 10 || printSetting.getFormat() == 1) {

                        printRecordInfo.setType(1);
                    } else {
                        printRecordInfo.setType(2);
                    }
                    printRecordInfo.setOrderId(printData.getOrderNo());
                    printRecordInfo.setPrintStatus(0);

                    printRecordInfo.setPrintOutlineId(printSetting.getPrintOutline());
                    printRecordInfo.setPrinterId(printSetting.getPrinterId());
                    printRecordInfo.setData(gson.toJson(printData));
                    printRecordInfo.setPrintCount(printSetting.getCount());
                    printRecordInfo.setCreateTime(DateUtils.getCurrentTime());
                    printRecordInfo.setIsLocalPrint(false);
                    // The order create time is copied only when a first order exists. Otherwise it
                    // is left unset.
                    if (printData.getFirstOrder() != null) {
                        printRecordInfo.setOrderCreateTime(printData.getFirstOrder().getCreateTime());
                    }
                    printRecordInfo.setDeskType(printData.getDeskType());
                    printRecordInfo.setDeskNo(printData.getDeskNo());
                    List<PrintSetting> temp = new ArrayList<>();
                    temp.add(printSetting);
                    printRecordInfo.setPrintSettingList(gson.toJson(temp));

                    recordInfos.add(printRecordInfo);
                }

            }

        }
        return recordInfos;
    }


    /**
     * 根据PrintData本地打印
     * for 智能POS
     *
     * @param printData 待打印内容
     */
    public static void printLocalForSmartPos(PrintData printData, int customCount, int kitchenCount, boolean isPrintAll, boolean isAddDishPrint) {
        // Delegates with isUseLocalPrint set to true.
        printLocalForSmartPos(printData, customCount, kitchenCount, isPrintAll, isAddDishPrint, true);
    }

    /**
     * 根据PrintData本地打印
     * for 智能POS
     *
     * @param printData 待打印内容
     */
    public static void printLocalForSmartPos(final PrintData printData, final int customCount, final int kitchenCount, final boolean isPrintAll, boolean isAddDishPrint, boolean isUseLocalPrint) {
        List<PrintRecordInfo> printRecordInfos = new ArrayList<>();
        // Reset per call so the fallback decision depends only on records built in this call.
        isPrint = false;
        // The copy is used for kitchen tickets and may be cut down to the latest add order.
        // Customer receipts and most fallback formats copy the untouched printData instead.
        final PrintData copyData = printData.copyBean();
        // In add-dish mode the copy's add orders are sorted by create time, oldest first, and only
        // the last is kept. For example, times 10:00, 10:05 and 10:02 leave only the 10:05 order.
        // The sort reorders the copy's list, not printData's list.
        if (isAddDishPrint) {
            if (copyData.getAddOrderList() != null && copyData.getAddOrderList().size() > 0) {
                List<SubOrderInfo> subOrderInfos = copyData.getAddOrderList();
                Collections.sort(subOrderInfos, new Comparator<SubOrderInfo>() {
                    @Override
                    public int compare(SubOrderInfo o1, SubOrderInfo o2) {
                        if (DateUtils.stringToLong(o1.getCreateTime()) < DateUtils.stringToLong(o2.getCreateTime())) {
                            return -1;
                        }
                        if (DateUtils.stringToLong(o1.getCreateTime()) > DateUtils.stringToLong(o2.getCreateTime())) {
                            return 1;
                        }
                        return 0;
                    }
                });
                //只保留最新一次加菜
                List<SubOrderInfo> newInfos = new ArrayList<>();
                newInfos.add(subOrderInfos.get(subOrderInfos.size() - 1));
                copyData.setAddOrderList(newInfos);
            }
        }
        if (QNPrinterSetting.getPrinterConfigData().getConfigList() != null) {

            // Each configured printer can get up to two records: a customer receipt and a kitchen
            // ticket. Each record gets its own settings list with a single entry.
            for (PrinterConfigData printerConfigData : QNPrinterSetting.getPrinterConfigData().getConfigList()) {
                final PrintData kitchenCopyData = copyData.copyBean();
                PrintData customCopyData = printData.copyBean();
                // -1 means no format was chosen. The variable is not reset between the customer
                // and kitchen blocks, so a value of 1 set by the customer block is still present
                // when the kitchen block checks it.
                int format = -1;
                if (customCount > 0) {
                    if (printerConfigData.getCustomCount() > 0) {
                        // Customer receipts always use format 1. They are built only when the
                        // caller asks for copies, the printer has a customer count, and its print
                        // type is 1 or 3.
                        if (printerConfigData.getPrintType() == 3 || printerConfigData.getPrintType() == 1) {
                            format = 1;
                        }


                        if (format != -1) {
                            PrintRecordInfo printRecordInfo = new PrintRecordInfo();
                            printRecordInfo.setData(new Gson().toJson(customCopyData));
                            printRecordInfo.setPrinterId(printerConfigData.getPrinterId());
                            printRecordInfo.setOrderId(customCopyData.getOrderId());
                            printRecordInfo.setPrintStatus(0);
                            // The order create time is set to the current time, not the order's
                            // own time.
                            printRecordInfo.setOrderCreateTime(DateUtils.getCurrentTime());
                            printRecordInfo.setDeskType(customCopyData.getDeskType());
                            printRecordInfo.setDeskNo(customCopyData.getDeskNo());
                            // A random UUID without dashes, 32 characters, gives each local record
                            // its own outline id for the database lookups in HandlePrintData.
                            printRecordInfo.setPrintOutlineId(UUID.randomUUID().toString().replace("-", ""));
                            printRecordInfo.setCreateTime(DateUtils.getCurrentTime());
                            PrintSetting printSetting = new PrintSetting();
                            printSetting.setCount(printerConfigData.getCustomCount());
                            printSetting.setFormat(format);
                            printSetting.setOrderId(customCopyData.getOrderId());
                            printSetting.setPrinterId(printerConfigData.getPrinterId());
                            List<PrintSetting> printSettingList = new ArrayList<>();
                            printSettingList.add(printSetting);
                            printRecordInfo.setPrintSettingList(new Gson().toJson(printSettingList));
                            printRecordInfos.add(printRecordInfo);
                            isPrint = true;
                        }
                    }
                }
                if (kitchenCount > 0) {
                    if (printerConfigData.getKitchenCount() > 0) {
                        // The kitchen format comes from three switches: isPrintAll picks 2 to 5 or
                        // 6 to 9, the text size picks the lower or upper value of a pair, and the
                        // kitchen format picks the pair. For example, isPrintAll false, text size
                        // "1" and kitchen format "1" give 9.
                        if (printerConfigData.getPrintType() == 3 || printerConfigData.getPrintType() == 2) {

                            if (isPrintAll) {
                                if ("0".equals(QNPrinterSetting.getPrintTextSize())) {
                                    if ("0".equals(QNPrinterSetting.getPrintKitchenFormat())) {
                                        format = 2;
                                    } else if ("1".equals(QNPrinterSetting.getPrintKitchenFormat())) {
                                        format = 4;
                                    }

                                } else {
                                    if ("0".equals(QNPrinterSetting.getPrintKitchenFormat())) {
                                        format = 3;
                                    } else if ("1".equals(QNPrinterSetting.getPrintKitchenFormat())) {
                                        format = 5;
                                    }

                                }
                            } else {
                                if ("0".equals(QNPrinterSetting.getPrintTextSize())) {
                                    if ("0".equals(QNPrinterSetting.getPrintKitchenFormat())) {
                                        format = 6;
                                    } else if ("1".equals(QNPrinterSetting.getPrintKitchenFormat())) {
                                        format = 8;
                                    }
                                } else {
                                    if ("0".equals(QNPrinterSetting.getPrintKitchenFormat())) {
                                        format = 7;
                                    } else if ("1".equals(QNPrinterSetting.getPrintKitchenFormat())) {
                                        format = 9;
                                    }
                                }
                            }
                        }

                        // The kitchen record stores the possibly trimmed kitchenCopyData and uses
                        // the printer's kitchen count as its copy count.
                        if (format != -1) {
                            PrintRecordInfo printRecordInfo = new PrintRecordInfo();
                            printRecordInfo.setData(new Gson().toJson(kitchenCopyData));
                            printRecordInfo.setPrinterId(printerConfigData.getPrinterId());
                            printRecordInfo.setOrderId(kitchenCopyData.getOrderId());
                            printRecordInfo.setPrintStatus(0);
                            printRecordInfo.setOrderCreateTime(DateUtils.getCurrentTime());
                            printRecordInfo.setDeskType(kitchenCopyData.getDeskType());
                            printRecordInfo.setDeskNo(kitchenCopyData.getDeskNo());
                            printRecordInfo.setPrintOutlineId(UUID.randomUUID().toString().replace("-", ""));
                            printRecordInfo.setCreateTime(DateUtils.getCurrentTime());
                            PrintSetting printSetting = new PrintSetting();
                            printSetting.setCount(printerConfigData.getKitchenCount());
                            printSetting.setFormat(format);
                            printSetting.setOrderId(kitchenCopyData.getOrderId());
                            printSetting.setPrinterId(printerConfigData.getPrinterId());
                            List<PrintSetting> printSettingList = new ArrayList<>();
                            printSettingList.add(printSetting);
                            printRecordInfo.setPrintSettingList(new Gson().toJson(printSettingList));
                            printRecordInfos.add(printRecordInfo);
                            isPrint = true;
                        }
                    }
                }

            }
        }

        // Records are queued even when the list is empty. Printing happens later, when PrintHelper
        // passes them on.
        PrintHelper.getInstance().enqueueParseData(printRecordInfos);
        // Fallback when no printer config produced a record. Formatting and the POS print call run
        // on a new thread, off the caller's thread.
        if (!isPrint) {
            //没有可用的打印机配置时使用POS自带打印
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<String> printDatas = new ArrayList<String>();
                    String posString = "";
                    // Makes one kitchen string per requested copy. The loop stops entirely as soon
                    // as the order has no kitchen dishes.
                    for (int i = 0; i < kitchenCount; i++) {
                        if (!PrintUtils.calculateKitchenDataHasDish(printData.copyBean())) {
                            break;
                        }
                        // Kitchen format "1" uses the F family at size 4: a delivery variant for
                        // shops, a hospital variant for industry "31", and a plain one otherwise.
                        // When not printing everything, it uses FormatG with the latest add order
                        // only.
                        if ("1".equals(QNPrinterSetting.getPrintKitchenFormat())) {
                            if (isPrintAll) {
                                if (new LoginValueUtils().isShop()) {
                                    posString = new FormatFDelivery(
                                            4,
                                            32, printData.copyBean(),
                                            1, "1".equals(QNPrinterSetting.getPrintKitchenFormat())).formatForString();
                                } else if ("31".equals(new LoginValueUtils().getIndustryId())) {
                                    posString = new FormatFHospital(
                                            4,
                                            32, printData.copyBean(),
                                            1).formatForString();
                                } else {
                                    posString = new FormatF(
                                            4,
                                            32, printData.copyBean(),
                                            1, "1".equals(QNPrinterSetting.getPrintKitchenFormat())).formatForString();
                                }
                            } else {
                                posString = new FormatG(
                                        4,
                                        32, copyData,
                                        1, "1".equals(QNPrinterSetting.getPrintKitchenFormat())).formatForString();
                            }
                        } else {
                            // Text size "0" selects size 3; any other value selects 4. When not
                            // printing everything, FormatC is built only if the trimmed copy still
                            // has added dishes.
                            int size = 4;
                            if ("0".equals(QNPrinterSetting.getPrintTextSize())) {
                                size = 3;
                            }
                            if (isPrintAll) {
                                if (new LoginValueUtils().isShop()) {
                                    posString = new FormatBDelivery(
                                            size,
                                            32,
                                            printData.copyBean(), 1).formatForString();
                                } else if ("31".equals(new LoginValueUtils().getIndustryId())) {
                                    posString = new FormatBHospital(
                                            size,
                                            32,
                                            printData.copyBean(), 1).formatForString();
                                } else {
                                    posString = new FormatB(
                                            size,
                                            32,
                                            printData.copyBean(), 1).formatForString();
                                }

                            } else {
                                if (PrintUtils.calculateKitchenDataHasAddDish(copyData)) {
                                    posString = new FormatC(
                                            size,
                                            32, copyData, 1).formatForString();
                                }
                            }
                        }
                        // Empty strings are skipped. When no format is built, posString keeps its
                        // earlier value, which is initially empty.
                        if (!TextUtils.isEmpty(posString))
                            printDatas.add(posString);
                    }


                    // One customer receipt per requested copy, at size 3. FormatD is used unless
                    // the merchant is a shop or industry "31", which use FormatDDelivery.
                    for (int k = 0; k < customCount; k++) {
                        if (!new LoginValueUtils().isShop() && !"31".equals(new LoginValueUtils().getIndustryId())) {
                            posString = new FormatD(3,
                                    32, printData.copyBean(), 1)
                                    .formatForString();
                        } else {
                            posString = new FormatDDelivery(3,
                                    32, printData.copyBean(), 1)
                                    .formatForString();
                        }
                        printDatas.add(posString);
                    }
                    // Kitchen strings are placed before customer strings in the list passed to the
                    // POS printer.
                    UnionPaymentUtils.startPrint(printDatas, true);
                }
            }).start();
        }
    }


    /**
     * 根据Order解析PrintData
     * for 智能POS
     *
     * @param orderInfo    订单内容
     * @param qrCodeString 二维码内容
     * @return 需要打印的PrintData
     */
    public static PrintData parsePrintRecordDataByOrder(OrderInfo orderInfo, String qrCodeString) {

        // Copies merchant address, name and phone from the login values, then order fields, and
        // labels the device as the local printer.
        PrintData printData = new PrintData();
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        printData.setEntAddress(loginValueUtils.getMerchantAddress());
        printData.setEntName(loginValueUtils.getEntShortName());
        printData.setEntPhone(loginValueUtils.getTel());
        printData.setUserPhone(orderInfo.getUserPhone());
        printData.setOrderId(orderInfo.getOrderId());
        printData.setOrderNo(orderInfo.getOrderNo());
        printData.setSummaryPriceByFen(orderInfo.getSummaryPriceByFen());
        printData.setPayAmount(orderInfo.getPayAmount());
        printData.setRefundAmount(orderInfo.getRefundAmount());
        printData.setPayDiscount(orderInfo.getPayDiscount());
        printData.setDeskType(orderInfo.getDeskType());
        printData.setDeskNo(orderInfo.getDeskNo());
        printData.setPayFlag(orderInfo.getPayFlag());
        printData.setArrivedTime(orderInfo.getArrivedTime());
        printData.setOrderSource(orderInfo.getOrderSource());
        printData.setPrintDevice("本地打印机");
        printData.setQRCodeString(qrCodeString);

        // The order itself becomes the first order. Each of its sub-orders becomes an add order,
        // in list order.
        printData.setFirstOrder(new SubOrderInfo(orderInfo));

        List<String> subOrderIdList = new ArrayList<>();
        List<SubOrderInfo> addOrderList = new ArrayList<>();

        for (OrderInfo temp : orderInfo.getSubOrderList()) {
            addOrderList.add(new SubOrderInfo(temp));
            subOrderIdList.add(temp.getOrderId());
        }
        printData.setAddOrderList(addOrderList);

        List<DishDetail> reduceDishList = new ArrayList<>();
        // Each reduced dish is converted with its sub-dishes and its set-meal dishes. Every
        // set-meal dish also carries its own sub-dishes, so the structure is two levels deep.
        for (OrderDetailDishList temp : orderInfo.getReduceDishList()) {
            DishDetail dishDetail = new DishDetail(temp);
            if (temp.getSubDishList() != null) {
                List<DishDetail> subDishList = new ArrayList<>();
                for (OrderDetailDishList childTemp : temp.getSubDishList()) {
                    subDishList.add(new DishDetail(childTemp));
                }
                dishDetail.setSubDishList(subDishList);
            }
            if (temp.getSetMealDishList() != null) {
                List<DishDetail> mealDishList = new ArrayList<>();
                for (OrderDetailDishList otherTemp : temp.getSetMealDishList()) {
                    DishDetail setmenu = new DishDetail(otherTemp);
                    List<DishDetail> sub = new ArrayList<>();
                    for (OrderDetailDishList childTemp : otherTemp.getSubDishList()) {
                        sub.add(new DishDetail(childTemp));
                    }
                    setmenu.setSubDishList(sub);
                    mealDishList.add(setmenu);
                }
                dishDetail.setSetMealDishList(mealDishList);
            }
            reduceDishList.add(dishDetail);
        }
        printData.setReduceDishList(reduceDishList);

        // Delivery info is copied only when present, so orders without it leave that field unset.
        if (orderInfo.getDeliveryInfo() != null) {
            printData.setDeliveryInfo(orderInfo.getDeliveryInfo());
        }


        return printData;
    }


    /**
     * Builds print data for a hospital order. The meal time uses the first time-dish entry: its
     * yyyy-MM-dd book date is rewritten as MM月dd日 and followed by the time name, or is empty when
     * there are no entries. A delivery block is filled from the order's address, phone, user name
     * and sex.
     */
    public static PrintData parseHospitalOrderDetailToPrintData(HospitalOrderDetail hospitalOrderDetail) {
        PrintData printData = new PrintData();
        LoginValueUtils loginValueUtils = new LoginValueUtils();


        if (hospitalOrderDetail.getTimeDishInfo() != null && hospitalOrderDetail.getTimeDishInfo().size() > 0) {
            OrderDetailTimeDishInfo info = hospitalOrderDetail.getTimeDishInfo().get(0);
            printData.setMealTime(DateUtils.timeFormatTran(info.getBookDate(), "yyyy-MM-dd", "MM月dd日") + info.getTimeName());
        } else {
            printData.setMealTime("");
        }

        printData.setEntAddress(loginValueUtils.getMerchantAddress());
        printData.setEntName(loginValueUtils.getEntShortName());
        printData.setEntPhone(loginValueUtils.getTel());
        printData.setUserPhone(hospitalOrderDetail.getUserPhone());
        printData.setOrderId(hospitalOrderDetail.getOrderId());
        printData.setOrderNo(hospitalOrderDetail.getOrderNo());
        printData.setSummaryPriceByFen(hospitalOrderDetail.getTotalPrice());
        printData.setPrintDevice("本地打印机");
        printData.setPayAmount(hospitalOrderDetail.getPayPrice());
        printData.setFirstOrder(new SubOrderInfo(hospitalOrderDetail));


        DeliveryInfo deliveryInfo = new DeliveryInfo();
        deliveryInfo.setAddress(hospitalOrderDetail.getAddress());
        deliveryInfo.setPhone(hospitalOrderDetail.getUserPhone());
        deliveryInfo.setName(hospitalOrderDetail.getUserName());
        deliveryInfo.setSex(hospitalOrderDetail.getSex());
        printData.setDeliveryInfo(deliveryInfo);
        return printData;
    }

    /**
     * Builds print data for a batch order. It uses the same meal-time rule as the hospital version
     * but sets no pay amount and no delivery info.
     */
    public static PrintData parseBatchOrderToPrintData(BatchOrder batchOrder) {
        PrintData printData = new PrintData();
        LoginValueUtils loginValueUtils = new LoginValueUtils();


        if (batchOrder.getTimeDishInfo() != null && batchOrder.getTimeDishInfo().size() > 0) {
            OrderDetailTimeDishInfo info = batchOrder.getTimeDishInfo().get(0);
            printData.setMealTime(DateUtils.timeFormatTran(info.getBookDate(), "yyyy-MM-dd", "MM月dd日") + info.getTimeName());
        } else {
            printData.setMealTime("");
        }
        printData.setEntAddress(loginValueUtils.getMerchantAddress());
        printData.setEntName(loginValueUtils.getEntShortName());
        printData.setEntPhone(loginValueUtils.getTel());
        printData.setUserPhone(batchOrder.getUserPhone());
        printData.setOrderId(batchOrder.getOrderId());
        printData.setOrderNo(batchOrder.getOrderNo());
        printData.setSummaryPriceByFen(batchOrder.getTotalPrice());
        printData.setPrintDevice("本地打印机");
        printData.setFirstOrder(new SubOrderInfo(batchOrder));


        return printData;
    }

    /**
     * Paper type 2 prints the 80 test page; any other value prints the 58 one. Shops get the
     * delivery variants. The task is queued directly, without a print record, using the
     * constructor that takes a boolean flag set to true.
     */
    public static void printTest(final String printerId, final int paperType) {
        byte[] printeBuf = null;
        if (paperType == 2) {
            if (new LoginValueUtils().isShop()) {
                printeBuf = new FormatTest80Delivery().format();
            } else {
                printeBuf = new FormatTest80().format();
            }
        } else {
            if (new LoginValueUtils().isShop()) {
                printeBuf = new FormatTest58Delivery().format();
            } else {
                printeBuf = new FormatTest58().format();
            }
        }
        long createTime = System.currentTimeMillis();
        PrintTask customPrintTask = new PrintTask(createTime, printerId, 1, true);
        customPrintTask.setPrintBuf(printeBuf);
        PrintHelper.getInstance().enqueuePrint(customPrintTask);
    }
}
