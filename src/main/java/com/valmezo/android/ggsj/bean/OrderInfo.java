/*
 * OrderInfo carries one order's data as a mutable bean that Android can pass between components as
 * a Parcelable. Values come in through setters, or through the Parcel constructor that CREATOR
 * calls. writeToParcel and that constructor must stay in the same field order, because a Parcel is
 * read back by position only. Sub-orders are OrderInfo objects too, so they go through the same
 * CREATOR one level down. setOrderInfo copies most fields onto another instance, and isMemberUser
 * works out membership from levelName.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * None of the setters check their input, so null, empty or negative values are stored as given.
 * List setters keep the caller's list reference, so later changes to that list show through this
 * object.
 */
public class OrderInfo implements Parcelable {


    /**
     * The initializer runs before any constructor body, so a new OrderInfo() gets the current
     * time. The Parcel constructor then overwrites it with the written value, so a rebuilt order
     * keeps the time of the object that was parceled.
     */
    private long createBeanTime = System.currentTimeMillis();//新建实体类的时间


    /**
     * It is written as a double at the head of the Parcel, so it must stay the first field read
     * back.
     */
    private double summaryPriceByFen;

    private double payAmount;
    /**
     * It is held as an int, unlike payFlag and isArrived, which are Strings, so writeInt/readInt
     * must be used for it.
     */
    private int isPay;

    private double refundAmount;
    private double payDiscount;
    private String userName;
    private String userPhone;
    private String mealTime;
    private int mealNumber;
    private String deskType;
    private String print;
    private String deskId;
    private String parentOrderId;
    private String operator;
    private String memoryStatus;
    private String deskNo;
    private String orderId;
    private String orderNo;
    private String orderType;
    private String isArrived;
    private String receiveOrderTime;
    private String leaveShopTime;
    private String arrivedTime;
    private String userClickSeatedTime;
    private String createTime;
    private String updateTime;
    private String remark;
    private String submitWay;
    private String cancelReason;
    private String note;
    private String servingInfo;
    private String servingId;
    private String grantStatus;// 是否发放优惠券
    private String payFlag;
    /**
     * Unlike payAmount and refundAmount, this amount is an int, so it is parceled with writeInt
     * and readInt.
     */
    private int unPayAmount;// 没有付款的金额
    private long membersCountDown;


    private OrderInvoiceBean invoice;//发票信息


    private String placeOrderDevice;// 下单设备

    private int weighable;// 是否可以称重

    /**
     * Neither writeToParcel nor setOrderInfo touches this field, so after a Parcel round trip or a
     * copy it holds 0.
     */
    private int isRisk;//是否是风险订单

    private String payTime;
    private String payNum; //支付流水号,第三方支付回告

    private String levelId;
    private String levelName;
    private String gender;
    private String orderSource;





    private DeliveryInfo deliveryInfo;//外卖信息
    private int orderCompleteOperator;


    private List<OrderBlock> block;
    /**
     * The element type is OrderInfo itself, so parceling recurses. Each sub-order writes and reads
     * its own subOrderList with the same CREATOR, and the recursion ends where a list is null or
     * empty.
     */
    private List<OrderInfo> subOrderList;
    private List<OrderDetailDishList> reduceDishList;
    private List<OrderDetailDishList> dishList;
    private List<OrderInfoInner> renewOrderList;//续单列表
    private List<OrderDetailPrivilege> privilege;

    /**
     * This field and the five int totals below it are left out of writeToParcel, the Parcel
     * constructor and setOrderInfo. A rebuilt or copied order therefore has null here and 0 in
     * each of the others.
     */
    private String summaryPrice;               //总金额(元)
    private int custDepositPayed;              //订金已付金额
    private int custTotalPayed;                //总支付金额
    private int totalRentPrice;                //餐位费
    private int totalDeposit;                  //餐位费订金
    private int totalRefund;                   //退款金额

    private int orderStatus;                     //订单状态
    private int orderCategory;             //订单类型


    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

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

    public List<OrderInfoInner> getRenewOrderList() {
        return renewOrderList;
    }

    public void setRenewOrderList(List<OrderInfoInner> renewOrderList) {
        this.renewOrderList = renewOrderList;
    }

    /**
     * Static accessor for the same CREATOR instance, for callers that prefer a getter to the
     * field.
     */
    public static Creator<OrderInfo> getCREATOR() {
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

    /**
     * batchId is neither parceled nor copied by setOrderInfo, so it only lives on the instance
     * where setBatchId was called.
     */
    private String batchId;


    /**
     * Android finds this public static field by the exact name CREATOR when it unparcels an
     * OrderInfo, so renaming it breaks that lookup. The Parcel constructor also passes it to
     * createTypedArrayList to rebuild subOrderList.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            // This delegates to the protected constructor, which reads fields in the order
            // writeToParcel wrote them.
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            // This only allocates the array, with every slot null. Parcel fills the slots through
            // createFromParcel.
            return new OrderInfo[size];
        }
    };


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
     * TextUtils.isEmpty is true for both null and a zero-length string. A levelName of "" or null
     * gives false, and any non-empty name such as "Gold" gives true. levelId is not checked.
     */
    public boolean isMemberUser() {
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
        return dishList;
    }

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

    public List<OrderInfo> getSubOrderList() {
        return subOrderList;
    }

    public void setSubOrderList(List<OrderInfo> subOrderList) {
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

    public void setCreateBeanTime(long createBeanTime) {
        this.createBeanTime = createBeanTime;
    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel. For
     * example, swapping the first two readDouble calls would silently exchange summaryPriceByFen
     * and payAmount. Inserting a readString anywhere without the matching write would shift every
     * later value onto the wrong field.
     */
    protected OrderInfo(Parcel in) {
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
        // orderStatus is an int in the middle of the String run, matching the writeInt after
        // orderType in writeToParcel.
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
        // writeParcelable stores the class name first, and readParcelable returns null when null
        // was written. The class loader lets it find OrderInvoiceBean.
        invoice = in.readParcelable(OrderInvoiceBean.class.getClassLoader());
        placeOrderDevice =  in.readString();
        weighable =  in.readInt();
        // This overwrites the timestamp set by the field initializer, so a rebuilt object reports
        // when the original was made, not when it was unparceled.
        createBeanTime =  in.readLong();

        levelId =  in.readString();
        levelName =  in.readString();
        gender =  in.readString();

        orderCompleteOperator = in.readInt();
        // deliveryInfo is read with its own class loader, and a null written by writeParcelable
        // comes back as null.
        deliveryInfo = in.readParcelable(DeliveryInfo.class.getClassLoader());

        orderCategory = in.readInt();

        payTime = in.readString();
        payNum = in.readString();



        // writeTypedList marks a null list with a length of -1, and createTypedArrayList turns
        // that back into null, so null lists stay null rather than becoming empty. The six lists
        // below must follow the same sequence as the six writeTypedList calls.
        subOrderList = in.createTypedArrayList(CREATOR);
        reduceDishList = in.createTypedArrayList(OrderDetailDishList.CREATOR);
        dishList = in.createTypedArrayList(OrderDetailDishList.CREATOR);

        // renewOrderList is rebuilt with OrderInfoInner's CREATOR, not OrderInfo's, so its
        // elements are a different type from subOrderList.
        renewOrderList = in.createTypedArrayList(OrderInfoInner.CREATOR);
        privilege = in.createTypedArrayList(OrderDetailPrivilege.CREATOR);
        block = in.createTypedArrayList(OrderBlock.CREATOR);
    }

    public OrderInvoiceBean getInvoice() {
        return invoice;
    }

    public void setInvoice(OrderInvoiceBean invoice) {
        this.invoice = invoice;
    }

    /**
     * Copies this order's values onto the given instance and returns that same instance, so calls
     * can be chained. The argument must not be null, because the first setter would throw. Lists
     * are passed by reference, so both orders then share the same list objects. Fields without a
     * setter call here, such as invoice, deliveryInfo, placeOrderDevice, isRisk, batchId and
     * orderCompleteOperator, keep the target's own values.
     */
    public OrderInfo setOrderInfo(OrderInfo orderInfo) {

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
        // This copies the creation timestamp too, so the target then reports this order's creation
        // time rather than its own.
        orderInfo.setCreateBeanTime(createBeanTime);

        orderInfo.setLevelName(levelName);
        orderInfo.setLevelId(levelId);
        orderInfo.setGender(gender);
        orderInfo.setOrderStatus(orderStatus);
        orderInfo.setWeighable(weighable);

        // The returned object is the argument itself, not a new OrderInfo.
        return orderInfo;
    }

    /**
     * A no-argument constructor for code that fills the bean through setters. Only createBeanTime
     * gets a non-default value here.
     */
    public OrderInfo(){

    }
    /**
     * Returns 0, so the flags report no file descriptors in the parceled content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is a format shared with the Parcel constructor. Any field added,
     * removed or moved here must be mirrored there at the same position with the matching type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three payment-related doubles and the isPay int come first, in the same sequence the
        // constructor reads them.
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

        // orderSource is written after operator here, and the constructor reads it at the same
        // point. It sits apart from the other order fields further down.
        dest.writeString(orderSource);
        dest.writeString(memoryStatus);
        dest.writeString(deskNo);
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeString(orderType);
        // orderStatus goes out as an int between two Strings. The constructor's readInt after
        // orderType depends on this exact spot.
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
        // The same flags are passed down so the nested invoice is written under the caller's write
        // mode. A null invoice is written as a null marker.
        dest.writeParcelable(invoice, flags);
        dest.writeString(placeOrderDevice);
        dest.writeInt(weighable);
        // The current createBeanTime is written, so the receiving side restores the original
        // creation time instead of a fresh one.
        dest.writeLong(createBeanTime);

        dest.writeString(levelId);
        dest.writeString(levelName);
        dest.writeString(gender);

        dest.writeInt(orderCompleteOperator);
        dest.writeParcelable(deliveryInfo, flags);
        // orderCategory comes after deliveryInfo and before payTime and payNum, the same order
        // used by the reading constructor.
        dest.writeInt(orderCategory);
        dest.writeString(payTime);
        dest.writeString(payNum);
        // Each element's own writeToParcel runs, so nested sub-orders carry all their fields and
        // lists recursively.
        dest.writeTypedList(subOrderList);
        dest.writeTypedList(reduceDishList);
        dest.writeTypedList(dishList);
        dest.writeTypedList(renewOrderList);
        dest.writeTypedList(privilege);
        // block is the last value written, matching the last createTypedArrayList in the
        // constructor. New fields appended after it must also be read after block.
        dest.writeTypedList(block);
    }
}
