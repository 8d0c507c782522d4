/*
 * Holds one dish line of an order for the order-detail views, with refund counters, prices,
 * weighing data, combo children and rental fields, and carries it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must read and write exactly the same fields
 * in the same order. Some fields are never parcelled, such as dishId and the relet and timeout
 * flags, and they return at their defaults. clone copies the two child lists deeply but copies
 * only part of the scalar fields. Children nest through subDishList, setMealDishList and
 * parentDish, and the class also serves as an item for an expandable list adapter.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单菜品列表（实际上为订单菜品详情）
 * <p>
 *
 *     1. isParent：
 *             保存的是父菜的标识
 *
 *     2.dishListId 每个菜的唯一标识
 */

public class OrderDetailDishList extends AbstractExpandableItem<OrderDetailDishList> implements Parcelable{
    /**
     * The dish this line is nested under. writeToParcel writes it as a nested Parcelable, so
     * parcelling a child also writes the whole parent object with the child lists it holds.
     */
    private OrderDetailDishList parentDish;
    private String dishId;
    private String orderId;//订单Id
    private String dishListId;//订单菜品列表Id

    private int num;//菜品数量
    private int totalNum;//new 菜品总数，点多个份数时用这个，（因为num作为菜品数量了）
    private int cancellNum;//new 此菜已退数量
    private int currentNum;//new 被操作的所有子菜数量（因为是临时保存修改的数据结构所以不能用cancelNum或者totalPrice）

    public int weighable;//是否是称重菜品 0: 否   1：是
    public double weight;//菜品实际重量
    private String dishName;//菜品名称
    private double dishPriceByFen;//菜品单价
    private int totalPrice;//菜品总计金额
    private int subtotal_price;// 打折后的总计金额
    private String attrCombo;//属性
    private String orderDishListId;//每次下订单新产生的id，用于退菜时识别
    private int sort;
    /**
     * Stored as a boolean, so false is the "cannot delete" case. It is parcelled as one byte and
     * copied by clone.
     */
    private boolean isCanDelete;//0 不能删除
    private int  privilageType = 0;//判断是特权菜折扣菜还是特价菜或时价菜
    private String dishNo;//菜品编号
    public String dishUnit;//单位
    private String dishGroupName;//分组名字
    private int isSpecial;//沽清之后如果是下单是否在沽清后下单
    private int specialNum;//沽清菜品剩余数量
    private String discount;//当前套餐的自身已经设定好的折扣
    private String reduceReason;//当前菜品折扣原因

    private int dishType;//菜品类型：1	单品；2组团，3套餐
    private int type;
    private boolean isParent;

    private int classificationId;//菜品分类id
    private String classificationName;//菜品分类名称
    private String classificationSort;//菜品分类排序
    private int groupType;//菜品集合菜 0 非集合菜   1组团    2套餐
    private int dishGroupSort;//分组排序值，越小越前

    /**
     * May be null. The Parcel round trip keeps null as null, and clone leaves the copy's list null
     * when this list is null or empty.
     */
    private List<OrderDetailDishList> subDishList;//当Type为2时

    private List<OrderDetailDishList> setMealDishList;//当type为2的时候，（由type2在subDishList中对应的那一个子apdater来设置）

    private boolean showTitle;
    //#############################################自助点餐 #############################################
    public String rentStartTime;
    public String rentEndTime;
    public String value;
    public int timeUnit;//1秒，2分，3时，4天',
    public String valueSumBySec;//按时长计费需要把时间转化成秒
    /**
     * None of the fields from here to oldRentComboName is parcelled or copied by clone, so they
     * come back at their defaults (oldNum 1, the rest false, 0 or null).
     */
    private boolean isTimeOut;//是否超时
    private int oldNum;
    private String remainTime;
    private boolean isShowRelet;//是否显示续费按钮
    private boolean isReletDish;//是否是续费菜品
    private boolean isOpen;//是否是被选中打开的
    public int deposit;//租赁押金
    private int reletNum;//已经续租的次数
    public int saleMode ;// 0》普菜 ; 2》时价
    private String oldRentComboName;
    public int chargeType;//租赁的收费方式 1:按照时长收费     2:运行一次收一定的费用',
    /**
     * Rebuilds instances through the protected Parcel constructor. The array factory only
     * allocates a slot array of the requested size.
     */
    public static final Parcelable.Creator<OrderDetailDishList> CREATOR = new Parcelable.Creator<OrderDetailDishList>() {
        @Override
        public OrderDetailDishList createFromParcel(Parcel in) {
            return new OrderDetailDishList(in);
        }

        @Override
        public OrderDetailDishList[] newArray(int size) {
            return new OrderDetailDishList[size];
        }
    };

    /**
     * num is still 0 when it is copied, so totalNum always starts at 0 here and must be set later.
     * currentNum -1 and oldNum 1 are the starting values that every constructor shares.
     */
    public OrderDetailDishList() {
        totalNum=num;
        cancellNum=0;
        currentNum=-1;
        oldNum=1;
    }


    /**
     * It first applies the same defaults as the no-arg constructor. The reads below then overwrite
     * totalNum, cancellNum and currentNum, while oldNum stays 1 because it is never written to the
     * parcel.
     */
    protected OrderDetailDishList(Parcel in) {
        totalNum=num;
        cancellNum=0;
        currentNum=-1;
        oldNum=1;
        // Each read must match the write at the same position in writeToParcel. A field inserted
        // or moved on only one side shifts every later value into the wrong field.
        dishListId = in.readString();
        classificationSort = in.readString();
        classificationName = in.readString();
        classificationId = in.readInt();
        orderId = in.readString();
        dishName = in.readString();
        groupType = in.readInt();
        dishGroupSort = in.readInt();
        sort = in.readInt();
        dishGroupName = in.readString();
        dishNo = in.readString();
        dishType = in.readInt();
        num = in.readInt();
        dishPriceByFen = in.readDouble();
        totalPrice = in.readInt();
        // mainAndCurrentSubPrice is declared further down the class but sits at this position in
        // the parcel layout.
        mainAndCurrentSubPrice = in.readInt();
        attrCombo = in.readString();
        // Each child is rebuilt recursively through CREATOR, and a list written as null is read
        // back as null.
        subDishList = in.createTypedArrayList(OrderDetailDishList.CREATOR);
        setMealDishList = in.createTypedArrayList(OrderDetailDishList.CREATOR);
        orderDishListId = in.readString();
        type = in.readInt();
        // Booleans travel as single bytes, so any non-zero byte reads as true.
        isParent = in.readByte() != 0;
        reduceReason=in.readString();
        isSpecial=in.readInt();
        specialNum=in.readInt();
        discount=in.readString();
        isCanDelete =in.readByte() != 0;
        totalNum=in.readInt();
        cancellNum=in.readInt();
        currentNum=in.readInt();
        // Uses this class's loader so that the nested parent, itself an OrderDetailDishList, can
        // be found while unparcelling.
        parentDish=in.readParcelable( OrderDetailDishList.class.getClassLoader() );
        showTitle=in.readByte() != 0;
        weighable=in.readInt();
        weight=in.readDouble();
        unitPrice=in.readInt();
        dishUnit=in.readString();
        privilageType = in.readInt();
        subtotal_price=in.readInt();
        //自助点餐的属性
        saleMode=in.readInt();
        deposit=in.readInt();
        rentStartTime=in.readString();
        rentEndTime=in.readString();
        value=in.readString();
        timeUnit=in.readInt();
        chargeType=in.readInt();
    }
    /**
     * Sets the same starting counters as the no-arg constructor.
     */
    public OrderDetailDishList(MenuDishBean menuDishBean) {
        totalNum=num;
        cancellNum=0;
        currentNum=-1;
        oldNum=1;

    }


    public int getSubtotal_price() {
        return subtotal_price;
    }

    public void setSubtotal_price(int subtotal_price) {
        this.subtotal_price = subtotal_price;
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them. Any new parcelled
     * field has to be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dishListId);
        dest.writeString(classificationSort);
        dest.writeString(classificationName);
        dest.writeInt(classificationId);
        dest.writeString(orderId);
        dest.writeString(dishName);
        dest.writeInt(groupType);
        dest.writeInt(dishGroupSort);
        dest.writeInt(sort);
        dest.writeString(dishGroupName);
        dest.writeString(dishNo);
        dest.writeInt(dishType);
        dest.writeInt(num);
        dest.writeDouble(dishPriceByFen);
        dest.writeInt(totalPrice);
        dest.writeInt(mainAndCurrentSubPrice);
        dest.writeString(attrCombo);
        // writeTypedList writes each child in full through that child's own writeToParcel, so deep
        // combo trees produce proportionally larger parcels.
        dest.writeTypedList(subDishList);
        dest.writeTypedList(setMealDishList);
        dest.writeString(orderDishListId);
        dest.writeInt(type);
        dest.writeByte((byte)(this.isParent ? 1 : 0));
        dest.writeString(reduceReason);
        dest.writeInt(isSpecial);
        dest.writeInt(specialNum);
        dest.writeString(discount);
        dest.writeByte((byte)(isCanDelete ? 1 : 0));
        dest.writeInt(totalNum);
        dest.writeInt(cancellNum);
        dest.writeInt(currentNum);
        // Writes the parent as a complete nested object, including its own parent and child lists.
        dest.writeParcelable(parentDish, flags);
        dest.writeByte((byte)(showTitle ? 1 : 0));
        dest.writeInt(weighable);
        dest.writeDouble(weight);
        dest.writeInt(unitPrice);
        dest.writeString(dishUnit);
        dest.writeInt(privilageType);
        dest.writeInt(subtotal_price);
        dest.writeInt(saleMode);
        dest.writeInt(deposit);
        dest.writeString(rentStartTime);
        dest.writeString(rentEndTime);
        dest.writeString(value);
        dest.writeInt(timeUnit);
        dest.writeInt(chargeType);
    }


    public int getSaleMode() {
        return saleMode;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRentStartTime() {
        return rentStartTime;
    }

    public void setRentStartTime(String rentStartTime) {
        this.rentStartTime = rentStartTime;
    }

    public String getRentEndTime() {
        return rentEndTime;
    }

    public void setRentEndTime(String rentEndTime) {
        this.rentEndTime = rentEndTime;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getValueSumBySec() {
        return valueSumBySec;
    }

    public void setValueSumBySec(String valueSumBySec) {
        this.valueSumBySec = valueSumBySec;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getReduceReason() {
        return reduceReason;
    }

    public void setReduceReason(String reduceReason) {
        this.reduceReason = reduceReason;
    }


    //父菜品属性的标识
    public boolean isParent() {
        return isParent;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public OrderDetailDishList getParentDish() {
        return parentDish;
    }

    public void setParentDish(OrderDetailDishList parentDish) {
        this.parentDish = parentDish;
    }

    /**
     * 是否是一组中的第一个菜品
     */
    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public int getSpecialNum() {
        return specialNum;
    }

    public void setSpecialNum(int specialNum) {
        this.specialNum = specialNum;
    }

    public int getPrivilageType() {
        return privilageType;
    }

    public void setPrivilageType(int privilageType) {
        this.privilageType = privilageType;
    }

    /**
     * Builds a new instance field by field and clones both child lists recursively. dishId,
     * parentDish, isParent, showTitle, reduceReason and all rental fields are not copied, so they
     * keep the new instance's constructor defaults.
     */
    @Override
    public OrderDetailDishList clone() {
        OrderDetailDishList orderDetailDishList = new OrderDetailDishList();
        orderDetailDishList.setDishListId(this.dishListId);
        orderDetailDishList.setClassificationName(this.classificationName);
        orderDetailDishList.setClassificationId(this.classificationId);
        orderDetailDishList.setClassificationSort(this.classificationSort);
        orderDetailDishList.setIsSpecial(this.isSpecial);
        orderDetailDishList.setDiscount(this.discount);
        orderDetailDishList.setOrderId(this.orderId);
        orderDetailDishList.setDishName(this.dishName);
        orderDetailDishList.setGroupType(this.groupType);
        orderDetailDishList.setDishType(this.dishType);
        orderDetailDishList.setNum(this.num);
        orderDetailDishList.setDishPriceByFen(this.dishPriceByFen);
        orderDetailDishList.setTotalPrice(this.totalPrice);
        orderDetailDishList.setMainAndCurrentSubPrice(this.mainAndCurrentSubPrice);
        orderDetailDishList.setAttrCombo(this.attrCombo);
        orderDetailDishList.setOrderDishListId(this.orderDishListId);
        orderDetailDishList.setSort(this.sort);
        orderDetailDishList.setDishGroupName(this.dishGroupName);
        orderDetailDishList.setDishGroupSort(this.dishGroupSort);
        orderDetailDishList.setDishNo(this.dishNo);
        orderDetailDishList.setType(this.type);
        orderDetailDishList.setIsCanDelete(this.isCanDelete);
        // setTotalNum has to run before setCancellNum, because the setter subtracts its argument
        // from totalNum. With totalNum 5 and cancellNum 2, it passes 3, and the setter stores 5 -
        // 3 = 2, which keeps the original value.
        orderDetailDishList.setTotalNum(this.totalNum);
        orderDetailDishList.setCancellNum(this.totalNum - this.cancellNum);
        orderDetailDishList.setCurrentNum(this.currentNum);
        orderDetailDishList.setSpecialNum(this.specialNum);
        orderDetailDishList.setWeighable(this.weighable);
        orderDetailDishList.setWeight(this.weight);
        orderDetailDishList.setUnit_price(this.unitPrice);
        orderDetailDishList.setDishUnit(this.dishUnit);
        orderDetailDishList.setPrivilageType(this.privilageType);
        orderDetailDishList.setSubtotal_price(this.subtotal_price);

        // A null or empty list leaves the copy's list null rather than an empty list.
        if (subDishList != null && subDishList.size() > 0) {
            List<OrderDetailDishList> sd = new ArrayList<>();
            for (OrderDetailDishList dls : subDishList) {
                sd.add(dls.clone());
            }
            orderDetailDishList.setSubDishList(sd);
        }
        if (setMealDishList != null && setMealDishList.size() > 0) {
            List<OrderDetailDishList> sd = new ArrayList<>();
            for (OrderDetailDishList dls : setMealDishList) {
                sd.add(dls.clone());
            }
            orderDetailDishList.setSetMealDishList(sd);
        }
        return orderDetailDishList;
    }


    //菜谱中的dishId
    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getCancellNum() {
        return cancellNum;
    }

    //当已退的总数发生变化时
    public void setCancellNum(int num) {
        this.cancellNum = totalNum - num;
    }

    public double getDishPriceByFen() {
        return dishPriceByFen;
    }

    public void setDishPriceByFen(double dishPriceByFen) {
        this.dishPriceByFen = dishPriceByFen;
    }

    public String getDishListId() {
        return dishListId;
    }

    public void setDishListId(String dishListId) {
        this.dishListId = dishListId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isCanDelete() {
        return isCanDelete;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public void setIsCanDelete(boolean isCanDelete) {
        this.isCanDelete = isCanDelete;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(String attrCombo) {
        this.attrCombo = attrCombo;
    }

    public List<OrderDetailDishList> getSubDishList() {
        return subDishList;
    }

    public void setSubDishList(List<OrderDetailDishList> subDishList) {
        this.subDishList = subDishList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    //用于标识下订单时新加的每个菜的唯一id，用于退菜使用
    public String getOrderDishListId() {
        return orderDishListId;
    }

    public void setOrderDishListId(String orderDishListId) {
        this.orderDishListId = orderDishListId;
    }

    private int mainAndCurrentSubPrice;//加上生成子菜的套餐总价

    public int getMainAndCurrentSubPrice() {
        return mainAndCurrentSubPrice;
    }

    public void setMainAndCurrentSubPrice(int mainAndCurrentSubPrice) {
        this.mainAndCurrentSubPrice = mainAndCurrentSubPrice;
    }

    public int getDishType() {
        return dishType;
    }

    public void setDishType(int dishType) {
        this.dishType = dishType;
    }

    public List<OrderDetailDishList> getSetMealDishList() {
        return setMealDishList;
    }

    public void setSetMealDishList(List<OrderDetailDishList> setMealDishList) {
        this.setMealDishList = setMealDishList;
    }

    public int getDishGroupSort() {
        return dishGroupSort;
    }

    public void setDishGroupSort(int dishGroupSort) {
        this.dishGroupSort = dishGroupSort;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public String getDishNo() {
        return dishNo;
    }

    public void setDishNo(String dishNo) {
        this.dishNo = dishNo;
    }

    public String getClassificationSort() {
        return classificationSort;
    }

    public void setClassificationSort(String classificationSort) {
        this.classificationSort = classificationSort;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public int getWeighable() {
        return weighable;
    }

    public void setWeighable(int weighable) {
        this.weighable = weighable;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }


    public int getUnit_price() {
        return unitPrice;
    }

    public void setUnit_price(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getDishUnit() {
        return dishUnit;
    }

    public void setDishUnit(String dishUnit) {
        this.dishUnit = dishUnit;
    }

    /**
     * Read and written through getUnit_price and setUnit_price. It is also parcelled and copied by
     * clone.
     */
    public int unitPrice;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getReletNum() {
        return reletNum;
    }

    public void setReletNum(int reletNum) {
        this.reletNum = reletNum;
    }

    public String getOldRentComboName() {
        return oldRentComboName;
    }

    public void setOldRentComboName(String oldRentComboName) {
        this.oldRentComboName = oldRentComboName;
    }

    public int getOldNum() {
        return oldNum;
    }

    public void setOldNum(int oldNum) {
        this.oldNum = oldNum;
    }

    public boolean isShowRelet() {
        return isShowRelet;
    }

    public void setShowRelet(boolean showRelet) {
        isShowRelet = showRelet;
    }

    public boolean isReletDish() {
        return isReletDish;
    }

    public void setReletDish(boolean reletDish) {
        isReletDish = reletDish;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }

    /**
     * Counts, prices, ids and the order are ignored, so two lines with the same name and
     * attributes compare equal even when they come from different orders.
     */
    @Override
    public boolean equals(Object o) {
        // Names must match, and the attrCombos must be both empty or equal. For example, this
        // "spicy" and o "" give false either way round.
        if (!(o instanceof OrderDetailDishList)) return false;
        OrderDetailDishList orderDetailDishList = (OrderDetailDishList) o;
        return TextUtils.equals(this.dishName, orderDetailDishList.getDishName())&&
                (TextUtils.isEmpty(orderDetailDishList.getAttrCombo()) ? TextUtils.isEmpty(this.attrCombo) :
                        (!TextUtils.isEmpty(this.attrCombo) && this.attrCombo.equals(orderDetailDishList.getAttrCombo())));
    }

    /**
     * Every item reports nesting level 0 to the expandable adapter base class, whether or not it
     * has a parentDish.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
