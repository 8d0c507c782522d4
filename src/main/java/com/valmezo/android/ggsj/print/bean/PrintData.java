/*
 * Carries everything a receipt needs: merchant contact details, order identifiers, money amounts,
 * table, delivery, payment ways, invoice data and the dishes. Dishes are split into the first
 * order, a list of add-on orders and a list of returned dishes, each made of DishDetail entries.
 * copyBean gives an independent copy that can be filtered or sorted safely, and getShowDishData
 * flattens the first order and add-ons into one short summary string.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.DeliveryInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 小票打印数据，服务端下发或由订单本地生成
 */
public class PrintData {
    private String entName;//商户名称
    private String entAddress;//商户地址
    private String entPhone;//商户电话
    private String userPhone;//顾客电话
    private String orderId;//订单ID
    private String orderNo;//订单号
    /**
     * The four amounts are doubles counted in fen, so 12.50 yuan is held as 1250.0.
     */
    private double summaryPriceByFen;//订单总价(分)
    private double payAmount;//已付金额(分)
    private double refundAmount;//退款金额(分)
    private double payDiscount;//优惠金额(分)
    private String deskType;//桌台类型
    private String deskNo;//桌号
    private String payFlag;//支付标识
    private String arrivedTime;//到店时间
    private String orderSource;//订单来源
    private String printDevice;//打印设备
    private String QRCodeString;//二维码内容
    private String mealTime;//用餐时间(医院订餐)
    /**
     * firstOrder and addOrderList together hold the ordered dishes; reduceDishList holds returned
     * dishes and is not part of getShowDishData.
     */
    private SubOrderInfo firstOrder;//首次点单
    private List<SubOrderInfo> addOrderList;//加菜列表
    private List<DishDetail> reduceDishList;//退菜列表
    /**
     * Public as well as reachable through its getter and setter, so code may assign it directly.
     */
    public DeliveryInfo deliveryInfo;//外送信息
    private List<PayWayInfo> orderPayWay;//支付方式
    private InvoivePrintInfo invoivePrintInfo;//发票打印信息
    private boolean haveDishBeforeFilterDish;//过滤菜品前首次点单是否有菜品

    /**
     * 发票打印信息
     */
    public static class InvoivePrintInfo {
        /**
         * Also in fen. The nested class has no setters, so both values only change through the
         * parcel-free paths that fill fields directly, such as the JSON round trip in copyBean.
         */
        private double totalPrice;//开票金额(分)
        private String url;//开票二维码地址

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 深拷贝，对拷贝的过滤、排序不影响原数据
     */
    public PrintData copyBean() {
        // Serializes this object to JSON and parses it back with a fresh Gson, so the copy gets
        // its own lists and SubOrderInfo and DishDetail instances. Filtering or reordering the
        // copy's dishes therefore leaves this object untouched.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), PrintData.class);
    }

    /**
     * 展示用的菜品摘要：首次点单与加菜中的菜品，形如"鱼香肉丝x2、米饭x1"
     */
    public String getShowDishData() {
        // Gathers dishes from firstOrder first, then from each add-on order in list order. A null
        // first order, a null add-on entry or a null dish list is skipped instead of failing.
        List<DishDetail> allDish = new ArrayList<>();
        if (firstOrder != null && firstOrder.getOrderDishList() != null) {
            allDish.addAll(firstOrder.getOrderDishList());
        }
        if (addOrderList != null) {
            for (SubOrderInfo subOrderInfo : addOrderList) {
                if (subOrderInfo != null && subOrderInfo.getOrderDishList() != null) {
                    allDish.addAll(subOrderInfo.getOrderDishList());
                }
            }
        }
        // Joins each top-level dish as name, "x", count, with "、" between entries. For example,
        // dishes A with num 2 and B with num 1 give "Ax2、Bx1", and no dishes give an empty string.
        // Sub-dishes and set-meal items are not expanded.
        StringBuilder sb = new StringBuilder();
        for (DishDetail dish : allDish) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(dish.getDishName()).append("x").append(dish.getNum());
        }
        return sb.toString();
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntAddress() {
        return entAddress;
    }

    public void setEntAddress(String entAddress) {
        this.entAddress = entAddress;
    }

    public String getEntPhone() {
        return entPhone;
    }

    public void setEntPhone(String entPhone) {
        this.entPhone = entPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getSummaryPriceByFen() {
        return summaryPriceByFen;
    }

    public void setSummaryPriceByFen(double summaryPriceByFen) {
        this.summaryPriceByFen = summaryPriceByFen;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public double getPayDiscount() {
        return payDiscount;
    }

    public void setPayDiscount(double payDiscount) {
        this.payDiscount = payDiscount;
    }

    public String getDeskType() {
        return deskType;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public String getDeskNo() {
        return deskNo;
    }

    public void setDeskNo(String deskNo) {
        this.deskNo = deskNo;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setPrintDevice(String printDevice) {
        this.printDevice = printDevice;
    }

    public void setQRCodeString(String QRCodeString) {
        this.QRCodeString = QRCodeString;
    }

    public String getMealTime() {
        return mealTime;
    }

    public void setMealTime(String mealTime) {
        this.mealTime = mealTime;
    }

    public SubOrderInfo getFirstOrder() {
        return firstOrder;
    }

    public void setFirstOrder(SubOrderInfo firstOrder) {
        this.firstOrder = firstOrder;
    }

    public List<SubOrderInfo> getAddOrderList() {
        return addOrderList;
    }

    public void setAddOrderList(List<SubOrderInfo> addOrderList) {
        this.addOrderList = addOrderList;
    }

    public void setReduceDishList(List<DishDetail> reduceDishList) {
        this.reduceDishList = reduceDishList;
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public List<PayWayInfo> getOrderPayWay() {
        return orderPayWay;
    }

    public void setOrderPayWay(List<PayWayInfo> orderPayWay) {
        this.orderPayWay = orderPayWay;
    }

    public InvoivePrintInfo getInvoivePrintInfo() {
        return invoivePrintInfo;
    }

    public boolean isHaveDishBeforeFilterDish() {
        return haveDishBeforeFilterDish;
    }

    public void setHaveDishBeforeFilterDish(boolean haveDishBeforeFilterDish) {
        this.haveDishBeforeFilterDish = haveDishBeforeFilterDish;
    }

    @Override
    public String toString() {
        // Leaves out the customer phone, address, payment ways, delivery, invoice and QR code
        // values, so those do not appear in logged output.
        return "PrintData{" +
                "entName='" + entName + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", deskType='" + deskType + '\'' +
                ", deskNo='" + deskNo + '\'' +
                ", summaryPriceByFen=" + summaryPriceByFen +
                ", payAmount=" + payAmount +
                ", refundAmount=" + refundAmount +
                ", payDiscount=" + payDiscount +
                ", printDevice='" + printDevice + '\'' +
                ", firstOrder=" + firstOrder +
                ", addOrderList=" + addOrderList +
                ", reduceDishList=" + reduceDishList +
                '}';
    }
}
