/*
 * Holds one order (customer, table, timing, payment totals, dishes, discounts, gifts, nested
 * sub-orders, invoice and delivery data) and passes it between Android components through Parcel.
 * writeToParcel and the Parcel constructor work as a pair: the writer emits every field in a fixed
 * sequence and the constructor reads them back in the same sequence, so the two must always be
 * edited together. Nested objects are parceled through their own types' CREATOR objects, and
 * subOrderList recurses into this same class. setOrderInfo copies this order's values onto another
 * instance and returns that instance, sharing list objects rather than duplicating them.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Every field starts at its Java default (null, 0 or 0.0) except createBeanTime, and no setter
 * checks its input, so code fields such as orderType or isPay hold whatever a setter or parcel
 * supplied.
 */
public class OrderInfoInner implements Parcelable {
    private String orderId;
    private String userName;
    private String userPhone;
    private String mealTime;
    private String deskType;
    private String deskNo;
    /**
     * Entries are instances of this same class, so each one can carry its own subOrderList;
     * parceling walks the whole tree, and the parcel grows with its size and depth.
     */
    private List<OrderInfoInner> subOrderList;
    private List<OrderDetailDishList> reduceDishList;
    private int mealNumber;
    private String isArrived;  // 客户是否到店 0表示已确认到店 1表示未到店
    private String print;
    private String deskId;
    private String parentOrderId;
    private String operator;
    private String memoryStatus;
    private String orderType;// 1表示点单 2表示继续点单 9表示订单已打印
    private String leaveShopTime;
    private String createTime;
    private String submitWay; // 1代表马上点单。2代表预约点单
    private String cancelReason; // 订单作废原因
    private String note;
    private String updateTime; // 订单更新时间
    private double summaryPriceByFen; // 总金额。单位是分
    private double payAmount; // 实收
    private int isPay; // 0代表未支付 1代表已支付
    private double refundAmount; // 退款金额
    private double payDiscount; // 优惠金额
    private String userClickSeatedTime; // 客户点击就坐的时间
    private String orderSource;// 订单来源
    private String arrivedTime;
    private String receiveOrderTime;
    private String remark;
    private List<OrderDetailDishList> dishList;
    private List<OrderDetailPrivilege> privilege;
    private String gender;
    // 订单中的赠送列表
    private List<OrderBlock> block;
    // 传菜部名
    private String servingInfo;
    // 传菜部id
    private String servingId;
    // 订单号
    private String orderNo;
    // 准入标记
    private String grantStatus;
    // 加菜单列表
    private List<OrderDetailDishList> renewOrderList;
    // 支付标记
    private String payFlag;
    // 未支付金额
    private int unPayAmount;
    private int orderCategory;
    // 下单设备
    private String placeOrderDevice;
    private String payTime;
    // 支付方式
    private String payNum;

    // 称重标识
    private int weighable;

    private String levelId;// 会员Id
    private String levelName;// 会员名称
    // 会员到期时间
    private long membersCountDown;
    //发票信息
    private OrderInvoiceBean invoice;
    /**
     * The initializer runs whenever an instance is built, including through the Parcel
     * constructor; there the createBeanTime read replaces it, so an unparceled order keeps the
     * sender's time rather than the time it was unparceled.
     */
    private long createBeanTime = System.currentTimeMillis();// 获取订单详情的时间

    private int isRisk;//是否为异常订单

    private int totalRentPrice;
    private int totalDeposit;

    private int totalRefund;//总退单金额

    private int custTotalPayed;//客户总消费金额
    private int custDepositPayed;//消费押金

    private String summaryPrice;//订单总金额
    //非自助点单，后台未完成餐台标识
    private int orderCompleteOperator;
    //外卖信息
    private DeliveryInfo deliveryInfo;

    private String batchId;

    private int orderStatus;

    public String getSummaryPrice() {
        return summaryPrice;
    }

    public void setSummaryPrice(String summaryPrice) {
        this.summaryPrice = summaryPrice;
    }

    public int getCustDepositPayed() {
        return custDepositPayed;
    }

    public void setCustDepositPayed(int custDepositPayed) {
        this.custDepositPayed = custDepositPayed;
    }

    public int getCustTotalPayed() {
        return custTotalPayed;
    }

    public void setCustTotalPayed(int custTotalPayed) {
        this.custTotalPayed = custTotalPayed;
    }

    public int getTotalRefund() {
        return totalRefund;
    }

    public void setTotalRefund(int totalRefund) {
        this.totalRefund = totalRefund;
    }

    public int getIsRisk() {
        return isRisk;
    }

    public void setIsRisk(int isRisk) {
        this.isRisk = isRisk;
    }

    public int getTotalRentPrice() {
        return totalRentPrice;
    }

    public void setTotalRentPrice(int totalRentPrice) {
        this.totalRentPrice = totalRentPrice;
    }

    public int getTotalDeposit() {
        return totalDeposit;
    }

    public void setTotalDeposit(int totalDeposit) {
        this.totalDeposit = totalDeposit;
    }

    public List<OrderDetailDishList> getRenewOrderList() {
        return renewOrderList;
    }

    public void setRenewOrderList(List<OrderDetailDishList> renewOrderList) {
        this.renewOrderList = renewOrderList;
    }

    /**
     * Android requires a public static field with exactly this name; the framework and
     * createTypedArrayList(OrderInfoInner.CREATOR) use it to rebuild instances, and newArray lets
     * Parcel allocate a typed array of the requested size.
     */
    public static final Creator<OrderInfoInner> CREATOR = new Creator<OrderInfoInner>() {
        @Override
        public OrderInfoInner createFromParcel(Parcel source) {
            return new OrderInfoInner(source);
        }

        @Override
        public OrderInfoInner[] newArray(int size) {
            return new OrderInfoInner[size];
        }
    };

    /**
     * Returns the shared CREATOR instance itself, not a new one.
     */
    public static Creator<OrderInfoInner> getCREATOR() {
        return CREATOR;
    }

    public String getPlaceOrderDevice() {
        return placeOrderDevice;
    }

    public void setPlaceOrderDevice(String placeOrderDevice) {
        this.placeOrderDevice = placeOrderDevice;
    }

    public int getWeighable() {
        return weighable;
    }

    public void setWeighable(int weighable) {
        this.weighable = weighable;
    }

    public int getOrderCompleteOperator() {
        return orderCompleteOperator;
    }

    public void setOrderCompleteOperator(int orderCompleteOperator) {
        this.orderCompleteOperator = orderCompleteOperator;
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * True when levelName is non-null and has at least one character, because TextUtils.isEmpty
     * treats null and "" alike: null gives false, "" gives false, and a single space " " gives
     * true. levelId is not consulted.
     */
    public boolean isMemberUser(){
        return !TextUtils.isEmpty(levelName);
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIsArrived() {
        return isArrived;
    }

    public void setIsArrived(String isArrived) {
        this.isArrived = isArrived;
    }

    public List<OrderDetailDishList> getDishList() {
        // Returns the stored list itself, not a copy, so a caller that adds or removes entries
        // changes this order directly.
        return dishList;
    }

    /**
     * Keeps the caller's list object; later changes the caller makes to it appear here and in any
     * parcel written afterward.
     */
    public void setDishList(List<OrderDetailDishList> dishList) {
        this.dishList = dishList;
    }

    public List<OrderDetailPrivilege> getPrivilege() {
        return privilege;
    }

    public void setPrivilege(List<OrderDetailPrivilege> privilege) {
        this.privilege = privilege;
    }

    public String getReceiveOrderTime() {
        return receiveOrderTime;
    }

    public void setReceiveOrderTime(String receiveOrderTime) {
        this.receiveOrderTime = receiveOrderTime;
    }


    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getMealTime() {
        return mealTime;
    }

    public void setMealTime(String mealTime) {
        this.mealTime = mealTime;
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

    /**
     * Can be null, for example after unparceling an order whose list was null when it was written.
     */
    public List<OrderInfoInner> getSubOrderList() {
        return subOrderList;
    }

    /**
     * Stores the given list as is; its elements are parceled recursively by writeToParcel.
     */
    public void setSubOrderList(List<OrderInfoInner> subOrderList) {
        this.subOrderList = subOrderList;
    }

    public List<OrderDetailDishList> getReduceDishList() {
        return reduceDishList;
    }

    public void setReduceDishList(List<OrderDetailDishList> reduceDishList) {
        this.reduceDishList = reduceDishList;
    }

    public int getMealNumber() {
        return mealNumber;
    }

    public void setMealNumber(int mealNumber) {
        this.mealNumber = mealNumber;
    }

    public String getPrint() {
        return print;
    }

    public void setPrint(String print) {
        this.print = print;
    }

    public String getDeskId() {
        return deskId;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

    public String getParentOrderId() {
        return parentOrderId;
    }

    public void setParentOrderId(String parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getMemoryStatus() {
        return memoryStatus;
    }

    public void setMemoryStatus(String memoryStatus) {
        this.memoryStatus = memoryStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getLeaveShopTime() {
        return leaveShopTime;
    }

    public void setLeaveShopTime(String leaveShopTime) {
        this.leaveShopTime = leaveShopTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSubmitWay() {
        return submitWay;
    }

    public void setSubmitWay(String submitWay) {
        this.submitWay = submitWay;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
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

    public double getPayDiscount() {
        return payDiscount;
    }

    public void setPayDiscount(double payDiscount) {
        this.payDiscount = payDiscount;
    }

    public String getUserClickSeatedTime() {
        return userClickSeatedTime;
    }

    public void setUserClickSeatedTime(String userClickSeatedTime) {
        this.userClickSeatedTime = userClickSeatedTime;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getServingInfo() {
        return servingInfo;
    }

    public void setServingInfo(String servingInfo) {
        this.servingInfo = servingInfo;
    }

    public String getServingId() {
        return servingId;
    }

    public void setServingId(String servingId) {
        this.servingId = servingId;
    }

    public List<OrderBlock> getBlock() {
        return block;
    }

    public void setBlock(List<OrderBlock> block) {
        this.block = block;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGrantStatus() {
        return grantStatus;
    }

    public void setGrantStatus(String grantStatus) {
        this.grantStatus = grantStatus;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public int getUnPayAmount() {
        return unPayAmount;
    }

    public void setUnPayAmount(int unPayAmount) {
        this.unPayAmount = unPayAmount;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public long getMembersCountDown() {
        return membersCountDown;
    }

    public void setMembersCountDown(long membersCountDown) {
        this.membersCountDown = membersCountDown;
    }

    public long getCreateBeanTime() {
        return createBeanTime;
    }

    /**
     * Setting this lets a copy keep another order's time instead of its own construction time,
     * which is how setOrderInfo uses it.
     */
    public void setCreateBeanTime(long createBeanTime) {
        this.createBeanTime = createBeanTime;
    }

    public OrderInvoiceBean getInvoice() {
        return invoice;
    }

    public void setInvoice(OrderInvoiceBean invoice) {
        this.invoice = invoice;
    }

    /**
     * Writes this order's values onto the given target through its setters and returns that same
     * target, so the result can be used directly in an expression. The target must not be null, or
     * the first call, setRemark, throws NullPointerException. Strings and numbers are copied by
     * value, but lists are handed over as the same objects, so afterward both orders share
     * dishList, subOrderList, privilege, block and the others, and a change made through one shows
     * through the other. Any field not assigned here keeps the target's previous value. Passing
     * this as the target leaves it unchanged.
     */
    public OrderInfoInner setOrderInfo(OrderInfoInner orderInfo){
        orderInfo.setRemark(remark);
        orderInfo.setArrivedTime(arrivedTime);
        orderInfo.setBlock(block);
        orderInfo.setCancelReason(cancelReason);
        orderInfo.setCreateTime(createTime);
        orderInfo.setDeskId(deskId);
        orderInfo.setDeskNo(deskNo);
        orderInfo.setDeskType(deskType);
        orderInfo.setDishList(dishList);
        orderInfo.setIsArrived(isArrived);
        orderInfo.setLeaveShopTime(leaveShopTime);
        orderInfo.setMealNumber(mealNumber);
        orderInfo.setMealTime(mealTime);
        orderInfo.setMemoryStatus(memoryStatus);
        orderInfo.setNote(note);
        orderInfo.setOperator(operator);
        orderInfo.setOrderSource(orderSource);
        orderInfo.setOrderId(orderId);
        orderInfo.setOrderType(orderType);
        orderInfo.setServingId(servingId);
        orderInfo.setParentOrderId(parentOrderId);
        orderInfo.setPayAmount(payAmount);
        orderInfo.setPayDiscount(payDiscount);
        orderInfo.setServingInfo(servingInfo);
        orderInfo.setPrint(print);
        orderInfo.setPrivilege(privilege);
        orderInfo.setReceiveOrderTime(receiveOrderTime);
        orderInfo.setRefundAmount(refundAmount);
        orderInfo.setReduceDishList(reduceDishList);
        orderInfo.setRenewOrderList(renewOrderList);
        orderInfo.setServingId(servingId);
        orderInfo.setSubmitWay(submitWay);
        orderInfo.setSubOrderList(subOrderList);
        orderInfo.setSummaryPriceByFen(summaryPriceByFen);
        orderInfo.setUpdateTime(updateTime);
        orderInfo.setUserClickSeatedTime(userClickSeatedTime);
        orderInfo.setUserName(userName);
        orderInfo.setUserPhone(userPhone);
        orderInfo.setIsPay(isPay);
        orderInfo.setGrantStatus(grantStatus);
        orderInfo.setPayFlag(payFlag);
        orderInfo.setUnPayAmount(unPayAmount);
        orderInfo.setOrderNo(orderNo);
        orderInfo.setPayTime(payTime);
        orderInfo.setPayNum(payNum);
        orderInfo.setOrderCategory(orderCategory);
        orderInfo.setMembersCountDown(membersCountDown);
        // After this, getCreateBeanTime on the target returns this order's value rather than the
        // time the target was constructed.
        orderInfo.setCreateBeanTime(createBeanTime);
        orderInfo.setLevelName(levelName);
        orderInfo.setLevelId(levelId);
        orderInfo.setGender(gender);
        orderInfo.setOrderStatus(orderStatus);
        orderInfo.setWeighable(weighable);
        return orderInfo;
    }

    /**
     * Leaves every field at its default except createBeanTime; callers fill the order through
     * setters or setOrderInfo.
     */
    public OrderInfoInner() {
    }

    /**
     * Rebuilds an order from a parcel produced by writeToParcel. Each read takes the next value in
     * sequence, with no field names or markers, so this list must match writeToParcel entry for
     * entry in both order and type. Reading readInt where writeDouble was used, or skipping one
     * entry, shifts every later read and gives wrong values for all the fields that follow. A new
     * field needs a read here and a write there at the same position.
     */
    protected OrderInfoInner(Parcel in) {
        // The first five values (three doubles, one int, then another double) mirror the first
        // five writes exactly.
        summaryPriceByFen = in.readDouble();
        payAmount = in.readDouble();
        isPay = in.readInt();
        refundAmount = in.readDouble();
        payDiscount = in.readDouble();
        userName = in.readString();
        userPhone = in.readString();
        mealTime = in.readString();
        mealNumber = in.readInt();
        deskType = in.readString();
        print = in.readString();
        deskId = in.readString();
        parentOrderId = in.readString();
        operator = in.readString();
        orderSource = in.readString();
        memoryStatus = in.readString();
        deskNo = in.readString();
        orderId = in.readString();
        orderNo = in.readString();
        orderType = in.readString();
        // orderStatus is an int placed between the strings orderType and isArrived, and only this
        // position ties it to its matching writeInt.
        orderStatus = in.readInt();
        isArrived = in.readString();
        receiveOrderTime = in.readString();
        leaveShopTime = in.readString();
        arrivedTime = in.readString();
        userClickSeatedTime = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        remark = in.readString();
        submitWay = in.readString();
        cancelReason = in.readString();
        note = in.readString();
        servingInfo = in.readString();
        servingId = in.readString();
        grantStatus = in.readString();
        payFlag = in.readString();
        unPayAmount = in.readInt();
        membersCountDown = in.readLong();
        // Passes OrderInvoiceBean's class loader so the class name stored by writeParcelable can
        // be resolved; if a null invoice was written, null comes back.
        invoice = in.readParcelable(OrderInvoiceBean.class.getClassLoader());
        placeOrderDevice = in.readString();
        weighable = in.readInt();
        // Overwrites the timestamp the field initializer set just before this constructor body
        // ran.
        createBeanTime = in.readLong();
        levelId = in.readString();
        levelName = in.readString();
        gender = in.readString();
        orderCompleteOperator = in.readInt();
        // deliveryInfo is read the same way; if null was written, null is returned.
        deliveryInfo = in.readParcelable(DeliveryInfo.class.getClassLoader());
        orderCategory = in.readInt();
        payTime = in.readString();
        payNum = in.readString();
        // Each sub-order is rebuilt by calling this constructor again through CREATOR, so the
        // nesting read here has the same depth as the nesting that was written. A list written as
        // null comes back as null, not as an empty list.
        subOrderList = in.createTypedArrayList(OrderInfoInner.CREATOR);
        reduceDishList = in.createTypedArrayList(OrderDetailDishList.CREATOR);
        dishList = in.createTypedArrayList(OrderDetailDishList.CREATOR);
        renewOrderList = in.createTypedArrayList(OrderDetailDishList.CREATOR);
        privilege = in.createTypedArrayList(OrderDetailPrivilege.CREATOR);
        block = in.createTypedArrayList(OrderBlock.CREATOR);
        // These scalar values must stay after the six lists, since writeToParcel emits them after
        // its last writeTypedList.
        summaryPrice = in.readString();
        batchId = in.readString();
        isRisk = in.readInt();
        totalRentPrice = in.readInt();
        totalDeposit = in.readInt();
        totalRefund = in.readInt();
        custTotalPayed = in.readInt();
        custDepositPayed = in.readInt();
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Emits every field in the sequence the Parcel constructor expects; flags is passed unchanged
     * to the nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // summaryPriceByFen is written as a double, so a fractional value survives the round trip
        // unchanged.
        dest.writeDouble(summaryPriceByFen);
        dest.writeDouble(payAmount);
        dest.writeInt(isPay);
        dest.writeDouble(refundAmount);
        dest.writeDouble(payDiscount);
        dest.writeString(userName);
        dest.writeString(userPhone);
        dest.writeString(mealTime);
        dest.writeInt(mealNumber);
        dest.writeString(deskType);
        dest.writeString(print);
        dest.writeString(deskId);
        dest.writeString(parentOrderId);
        dest.writeString(operator);
        dest.writeString(orderSource);
        dest.writeString(memoryStatus);
        dest.writeString(deskNo);
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeString(orderType);
        dest.writeInt(orderStatus);
        dest.writeString(isArrived);
        dest.writeString(receiveOrderTime);
        dest.writeString(leaveShopTime);
        dest.writeString(arrivedTime);
        dest.writeString(userClickSeatedTime);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(remark);
        dest.writeString(submitWay);
        dest.writeString(cancelReason);
        dest.writeString(note);
        dest.writeString(servingInfo);
        dest.writeString(servingId);
        dest.writeString(grantStatus);
        dest.writeString(payFlag);
        dest.writeInt(unPayAmount);
        dest.writeLong(membersCountDown);
        // writeParcelable records the invoice's class name before its content, which lets
        // readParcelable locate OrderInvoiceBean.CREATOR; a null invoice is written as a null
        // marker.
        dest.writeParcelable(invoice, flags);
        dest.writeString(placeOrderDevice);
        dest.writeInt(weighable);
        dest.writeLong(createBeanTime);
        dest.writeString(levelId);
        dest.writeString(levelName);
        dest.writeString(gender);
        dest.writeInt(orderCompleteOperator);
        dest.writeParcelable(deliveryInfo, flags);
        dest.writeInt(orderCategory);
        dest.writeString(payTime);
        dest.writeString(payNum);
        // writeTypedList writes the list size, or -1 for null, and then each element's own
        // writeToParcel output, so every sub-order writes its complete record, including its own
        // subOrderList.
        dest.writeTypedList(subOrderList);
        dest.writeTypedList(reduceDishList);
        dest.writeTypedList(dishList);
        dest.writeTypedList(renewOrderList);
        dest.writeTypedList(privilege);
        dest.writeTypedList(block);
        // These eight trailing values pair one to one with the last eight reads in the Parcel
        // constructor.
        dest.writeString(summaryPrice);
        dest.writeString(batchId);
        dest.writeInt(isRisk);
        dest.writeInt(totalRentPrice);
        dest.writeInt(totalDeposit);
        dest.writeInt(totalRefund);
        dest.writeInt(custTotalPayed);
        dest.writeInt(custDepositPayed);
    }
}
