/*
 * Holds one print job: the target printer id, the copy count, the byte buffer sent to the printer,
 * and the id used to find the PrintRecordInfo row and report to the server. Creation time plus
 * usefulTime seconds decides expiry, which PrintHelper checks when the job is dequeued. Test tasks
 * get a random id and skip record updates and status reports.
 */
package com.valmezo.android.ggsj.print.printtask;

import java.util.UUID;

public class PrintTask {

    /***
     * 创建时间，和有效时长控制，过期来清理打印任务
     */
    private long createTime;
    /**
     * Seconds. isExpired multiplies by 1000, so the default of 300 gives a five-minute window.
     */
    private int usefulTime = 300;//单位s


    /**
     * 是否是测试任务，不用打印任务状态回调
     */
    private boolean isTestTask = false;

    /**
     * printerId 标记打印机的打印打印
     */
    private  String printerId;

    /**
     * 打印份数
     */
    private  int printNum = 1;

    /**
     * 打印成功唯一标示
     */
    private  String printOutlineId;

    /**
     * 打印数据
     */
    private byte[] printBuf;
    /**
     * PrintHelper sends only printBuf to the printer; this string is just stored.
     */
    private String printStrBuf; //unicode字符串

    /**
     * The byte buffer is not a constructor argument, so call setPrintBuf before enqueuing.
     */
    public PrintTask(long createTime, String printerId, int printNum, String printOutlineId) {
        isTestTask = false;
        this.createTime = createTime;
        this.printerId = printerId;
        this.printNum = printNum;
        this.printOutlineId = printOutlineId;

    }

    /**
     * 测试任务，因为测试任务不用上传测试结果和回调，IsTestTask = true
     * @param createTime
     * @param printerId
     * @param printNum
     */
    public PrintTask(long createTime, String printerId, int printNum, boolean IsTestTask) {
        this.isTestTask = IsTestTask;
        this.createTime = createTime;
        this.printerId = printerId;
        this.printNum = printNum;
        // A random id never matches a stored record, so even a task whose flag is later cleared
        // finds no row to update.
        this.printOutlineId = UUID.randomUUID().toString();

    }


    /**
     * 任务是否过期
     * @return
     */
    public boolean isExpired(){
        // The comparison is strict. Example: createTime T with usefulTime 300 is still valid at
        // exactly T+300000 ms and expired one millisecond later.
        return System.currentTimeMillis() - createTime > (usefulTime*1000);
    }



    /*****getter and setter***/
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUsefulTime() {
        return usefulTime;
    }

    public void setUsefulTime(int usefulTime) {
        this.usefulTime = usefulTime;
    }

    /**
     * Both this and setTestTask set the same flag.
     */
    public void setIsTestTask(boolean isTestTask) {
        this.isTestTask = isTestTask;
    }
    public boolean isTestTask() {
        return isTestTask;
    }

    public void setTestTask(boolean testTask) {
        isTestTask = testTask;
    }

    public int getPrintNum() {
        return printNum;
    }

    public void setPrintNum(int printNum) {
        this.printNum = printNum;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public byte[] getPrintBuf() {
        return printBuf;
    }

    public void setPrintBuf(byte[] printBuf) {
        this.printBuf = printBuf;
    }

    public String getPrintOutlineId() {
        return printOutlineId;
    }

    public void setPrintOutlineId(String printOutlineId) {
        this.printOutlineId = printOutlineId;
    }

    public String getPrintStrBuf() {
        return printStrBuf;
    }

    public void setPrintStrBuf(String printStrBuf) {
        this.printStrBuf = printStrBuf;
    }
}
