/*
 * Keeps one shared set of order and authorization reference numbers for payment calls, reached
 * through getInstance, plus class-wide MID and TID values. The values live only in memory, and
 * each setter overwrites the previous one. A caller that starts one flow must read its numbers
 * before another flow replaces them.
 */
package com.valmezo.android.ggsj.bean;

public class UnionPayServiceManager {

    private static UnionPayServiceManager instance;
    private String finAuthNo;//金融交易查询的tn号
    private String merOrderId;//预授权的tn号
    private String finMerOrderId;//金融交易的tn号
    private String preAuthFinOrderId;//授权完成时使用的预授权完成交易tn号
    private String authNo;//授权号
    /**
     * MID and TID are public, static and not final, so any code can reassign them for every user
     * of this class.
     */
    public static String MID = "YOUR_MERCHANT_ID";
    public static String TID = "00000001";
    private String orderID;



    /**
     * The method is synchronized on the class, so concurrent first calls create only one instance,
     * and every later call returns that same object.
     */
    public static synchronized UnionPayServiceManager getInstance(){
        if (instance == null){
            instance = new UnionPayServiceManager();
        }

        return instance;
    }

    public UnionPayServiceManager() {
    }

    public String getFinAuthNo() {
        return finAuthNo;
    }

    public void setFinAuthNo(String finAuthNo) {
        this.finAuthNo = finAuthNo;
    }

    public String getFinMerOrderId() {
        return finMerOrderId;
    }

    public void setFinMerOrderId(String finMerOrderId) {
        this.finMerOrderId = finMerOrderId;
    }

    public String getMerOrderId() {
        return merOrderId;
    }

    public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }
    public String getPreAuthFinOrderId() {
        return preAuthFinOrderId;
    }

    public void setPreAuthFinOrderId(String preAuthFinOrderId) {
        this.preAuthFinOrderId = preAuthFinOrderId;
    }

    public String getAuthNo() {
        return authNo;
    }

    public void setAuthNo(String authNo) {
        this.authNo = authNo;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
    public String getOrderId() {
        return instance.orderID;
    }
}
