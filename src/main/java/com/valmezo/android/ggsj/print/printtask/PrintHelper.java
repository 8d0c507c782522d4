/*
 * Runs print jobs and record parsing on two background HandlerThreads owned by a lazily created
 * singleton. Callers post a PrintTask with enqueuePrint. The print thread then looks up the
 * printer, checks expiry and connection state, and prints every copy. It finishes in printSuccess
 * or printFail, which update the matching PrintRecordInfo row, broadcast "action.print.done" and
 * report the status to the server unless the record is local. enqueueParseData passes record lists
 * to QNPrintManager.HandlePrintData on the second thread. quit stops both loopers and clears the
 * singleton, so the next getInstance builds fresh threads.
 */
package com.valmezo.android.ggsj.print.printtask;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.printer.QNPrinter;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打印辅助类
 *
 * 1、打印机打印的启动线程
 * 2、接收应用发来的打印任务并唯一的调用打印机打印
 * 3、回调打印的结果
 *
 */

public class PrintHelper {

    /**
     * 定义每次打印任务的属性，如打印机ID，打印数据Buf，打印份数等
     */
    private  volatile  PrintTask printTask;

    /**
     * Looper and handler of the print thread; one looper handles messages one at a time in send
     * order, so only one task prints at any moment.
     */
    private volatile Looper mPrintLooper;
    private volatile PrintHandler mPrintHandler;

    /**
     * Separate thread for parsing record lists, so parsing never waits behind a slow print job.
     */
    private volatile Looper mParseDataLooper;
    private volatile ParseDataHandler mParseDataHandler;


    /**
     * 单例，退出后可重新初始化，以下是双重检验锁定
     *
     */
    private volatile  static  PrintHelper ourInstance = null;

    /**
     * Double-checked locking; ourInstance is volatile so another thread cannot see a partly built
     * instance. After quit sets it to null, the next call starts two new threads.
     */
    public static PrintHelper getInstance() {
        if (ourInstance == null) {
            synchronized (PrintHelper.class) {
                if (ourInstance == null) {
                    ourInstance = new PrintHelper();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Each thread must be started before getLooper, which blocks until that thread's looper is
     * ready; the handlers are then bound to those loopers.
     */
    private PrintHelper() {
        PrintLogUtils.write2SDcard("PrintHelper init");
        HandlerThread thread = new HandlerThread("print_helper");
        thread.start();
        mPrintLooper = thread.getLooper();
        mPrintHandler = new PrintHandler(mPrintLooper);

        HandlerThread thread2 = new HandlerThread("parse_data_helper");
        thread2.start();
        mParseDataLooper = thread2.getLooper();
        mParseDataHandler = new ParseDataHandler(mParseDataLooper);
    }

    private final class PrintHandler extends Handler {

        public PrintHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {

            // The shared printTask field is overwritten by every message and is only written on
            // this thread.
            printTask =(PrintTask)msg.obj;
            /*开始打印***/
            if(printTask != null){
                PrintLogUtils.write2SDcard(printTask.getPrintOutlineId()+"任务出队，开始执行打印任务...");

                // An unknown printer id fails the task with reason 3 before any expiry or status
                // check.
                QNPrinter qnPrinter = QNPrinterManager.getInstance().getPrinterById(printTask.getPrinterId());
                if(qnPrinter == null){
                    PrintLogUtils.e(printTask.getPrintOutlineId(),"打印失败","没有打印机printerID="+printTask.getPrinterId());
                    printFail(printTask,3);
                    return;
                }

                // Expiry is checked when the task is dequeued, so a task that waited behind long
                // jobs past its useful time fails with reason 6 without printing.
                if(!printTask.isExpired()) {

                    //判断打印机是否正常
                    if (qnPrinter.getConnectStatus() == 3) {

                        // Only connect status 3 reaches this branch; any other value fails with
                        // reason 5.
                        int printSum = 0;
                        PrintLogUtils.write2SDcard(printTask.getPrintOutlineId()+"开始打印份数："+printTask.getPrintNum());
                        // Every copy is attempted even after one fails. Example: printNum 3 and
                        // the second copy fails gives printSum 2, so printFail is called with
                        // reason 4.
                        for (int i = 0; i < printTask.getPrintNum(); i++) {

                            PrintLogUtils.write2SDcard(printTask.getPrintOutlineId()+"第"+(printSum+1)+"份打印开始...");
                            boolean isSuccess = qnPrinter.printPage(printTask.getPrintBuf());
                            if (isSuccess) {
                                printSum++;
                                PrintLogUtils.write2SDcard(printTask.getPrintOutlineId()+"第"+printSum+"份打印成功！");
                            } else {

                                PrintLogUtils.e(printTask.getPrintOutlineId(),"打印失败","第"+(printSum+1)+"份");
                            }

                        }

                        //设置 printNum次都打印成功
                        if (printSum == printTask.getPrintNum()) {
                            printSuccess(printTask);
                        }else{
                            PrintLogUtils.write2SDcard(printTask.getPrintOutlineId()+"打印失败"+"printSum="+printSum+"printTask.getPrintNum()="+printTask.getPrintNum() );
                            printFail(printTask,4);
                        }
                    } else {
                        PrintLogUtils.e(printTask.getPrintOutlineId(),"打印失败","打印机异常="
                                +"qnPrinterId =  " + qnPrinter.getPrinterId()
                                +"  连接状态 mConnectStatus = " + qnPrinter.getConnectStatus()
                                +"  打印机状态 mPrinterState = " + qnPrinter.getPrinterState());
                        printFail(printTask,5);
                    }

                    //若是超过时间，则打印失败
                } else {
                    PrintLogUtils.e(printTask.getPrintOutlineId(),"打印失败","任务过期");
                    printFail(printTask,6);
                }

            }else {
                PrintLogUtils.e("打印失败","printTask=null");
                // printFail returns at once for a null task, so no record is updated and no
                // broadcast is sent.
                printFail(printTask,7);
            }
        }
    }

    /**
     * Sends printOutlineId and status as strings through savePrintResult. Status is 1 for success
     * or the failure reason from printFail. The outcome is only logged; nothing retries a failed
     * request.
     */
    public static void noticeServerPrintStatus(final int status,final String printOutlineId){
        Map<String, String> map = new HashMap<String, String>();
        map.put("printOutlineId", printOutlineId);
        map.put("status", String.valueOf(status));
        PrintLogUtils.e(printOutlineId,"开始提交状态","status"+status);
        PrintHttpRequest.savePrintResult(map, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                if(isRequestOk){
                    PrintLogUtils.write2SDcard(printOutlineId+" 提交结果",status+"提交打印结果成功");
                }else{
                    PrintLogUtils.e(printOutlineId," 提交结果",status+"提交打印结果失败");
                }
            }
        });

    }

    /**
     * Makes the same request as noticeServerPrintStatus; only the log text differs.
     */
    public static void noticeServerHasSuccess(final int status,final String printOutlineId){
        Map<String, String> map = new HashMap<String , String>();
        map.put("printOutlineId", printOutlineId);
        map.put("status", String.valueOf(status));
        PrintLogUtils.e(printOutlineId,"提交本地已完成打印的记录状态","status"+status);
        PrintHttpRequest.savePrintResult(map, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                if(isRequestOk){
                    PrintLogUtils.write2SDcard(printOutlineId+" 提交结果",status+"提交本地已完成打印的记录成功");
                }else{
                    PrintLogUtils.e(printOutlineId," 提交结果",status+"提交本地已完成打印的记录状态失败");
                }
            }
        });

    }

    /**
     * Tasks run in the order they are enqueued. This needs an instance that has not been quit,
     * because quit nulls mPrintHandler.
     */
    public void enqueuePrint(PrintTask data){
        Message msg = mPrintHandler.obtainMessage();
        msg.obj = data;
        mPrintHandler.sendMessage(msg);
    }

    private final class ParseDataHandler extends Handler {

        public ParseDataHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {

            // The list is passed on as received, with an unchecked cast, on the parse thread.
            List<PrintRecordInfo> printRecordInfos = (List<PrintRecordInfo>)msg.obj;
            QNPrintManager.HandlePrintData(printRecordInfos);

        }

    }
    public void enqueueParseData(List<PrintRecordInfo> printRecordInfos){

        Message msg = mParseDataHandler.obtainMessage();
        msg.obj = printRecordInfos;
        mParseDataHandler.sendMessage(msg);
    }

    /**
     * Runs on the caller's thread and resubmits recent failures one by one through
     * QNPrintManager.printRecordData.
     */
    public  void takeFailTaskToPrint(){
        PrintRecordInfoDao printDao  =GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        // Selects records with status 2, set by printFail, whose CreateTime is at or after now
        // minus 300000 ms in "yyyy-MM-dd HH:mm:ss" form. Example: at 10:07:30 the bound is
        // 10:02:30 of the same day.
        List<PrintRecordInfo> infoList = printDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintStatus.eq(2),PrintRecordInfoDao.Properties.CreateTime.ge(new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()-5*60*1000))).list();
        if(infoList!=null) {
            StringBuffer ids = new StringBuffer();
            for (PrintRecordInfo info : infoList) {
                ids.append(info.getPrintOutlineId() + "  ");
            }
            PrintLogUtils.e("准备打印失败的任务",  "失败任务个数："+infoList.size()+"  ids :" + ids);
            for (PrintRecordInfo info : infoList) {
                QNPrintManager.printRecordData(info);
            }
        }
    }


    /**
     * 打印成功回调函数
     * @param printTask
     */
    protected void printSuccess(PrintTask printTask) {
        // Test tasks never touch the database, never broadcast and never report to the server.
        if (printTask.isTestTask()) {
            return;
        }
        PrintLogUtils.e(printTask.getPrintOutlineId(),"打印成功","任务完成");
        PrintRecordInfoDao printDao  =GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        // unique() yields null when no row has this printOutlineId; the broadcast is still sent in
        // that case.
        PrintRecordInfo info = printDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintOutlineId.eq(printTask.getPrintOutlineId())).build().unique();
        if(info!=null){

            // Status 1 marks the record as printed; printFail checks it, so a later failure for
            // the same id cannot overwrite it.
            info.setPrintStatus(1);
            printDao.update(info);
            PrintLogUtils.e(printTask.getPrintOutlineId(),"打印成功","更新本地记录数据为打印成功...");


        }

        sendPrintBroadCast();
        /*标记printRecordInfo后，重新提交打印状态***/
        if(info != null && !info.getIsLocalPrint()) {
            noticeServerPrintStatus(1, printTask.getPrintOutlineId());
        }
    }

    /**
     * 失败回调函数
     * @param printTask
     * @param reason
     */
    protected void printFail(PrintTask printTask, int reason) {
        // A null task or a test task returns before the broadcast.
        if(printTask == null || printTask.isTestTask()){
            return;
        }

        PrintRecordInfoDao printDao  =GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        PrintRecordInfo info = printDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintOutlineId.eq(printTask.getPrintOutlineId())).build().unique();
        if(info!=null){

            // A record already at status 1 keeps it and no failure is reported; otherwise it
            // becomes 2, which makes it eligible for takeFailTaskToPrint.
            if(info.getPrintStatus()!=1) {
                info.setPrintStatus(2);
                printDao.update(info);
                if(!info.getIsLocalPrint()) {
                    noticeServerPrintStatus(reason,printTask.getPrintOutlineId());
                }

            }

        }
        // The broadcast goes out whether or not a matching record was found.
        sendPrintBroadCast();

    }

    private void sendPrintBroadCast(){
        Intent intent = new Intent();
        intent.setAction("action.print.done");
        PrinterUtils.sendBroadcast(intent);
    }
    /**
     * Looper.quit drops messages still queued without handling them. Code that still holds this
     * instance will fail on enqueue after the handlers are nulled.
     */
    public void quit(){
        if (mPrintLooper != null){
            mPrintLooper.quit();
        }
        if (mParseDataLooper != null){
            mParseDataLooper.quit();
        }
        mPrintLooper = null;
        mPrintHandler = null;
        mParseDataLooper = null;
        mParseDataHandler = null;

        ourInstance = null;
    }


}
