/*
 * A data holder for one discounted dish: its prices, supply and sales counters, time window,
 * weekend and holiday flags, attribute combinations and image references, all kept as plain fields
 * with getters and setters. It can be passed between Android components as a Parcelable and is
 * also marked Serializable. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so the two must always be changed together. The two attribute maps are not part of
 * that sequence and come back null after a Parcel round trip. The flag fields use 0 and 1 as their
 * field notes give.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 特价菜
 */
public class SpecialDish implements Parcelable, Serializable{

    private String id;               // 特价菜Id
    private String dishId;              // 菜品Id
    private String dishName;            // 菜品名称
    /**
     * Prices are plain ints with no scale applied anywhere here; originalPrice, presentPrice and
     * vipPrice are stored and parceled independently, with no relation between them enforced by
     * this class.
     */
    private int originalPrice;         // 菜品原价
    private int presentPrice;          // 菜品特价
    private int isLimit;               // 是否限额
    private int dailySupplies;          // 每日供应量
    private int todayAddSupplies;       // 今日额外增加供应量（0表示没有）
    private int sales;                  // 销量，已出售
    /**
     * timeType decides whether startTime and endTime apply; both strings are stored and parceled
     * as received, without parsing, so their format is whatever the producer supplied.
     */
    private int timeType;               // 0表示全天，1表示指定时间段
    private String startTime;           // 开始时间
    private String endTime;             // 结束时间
    private int maxSalesNum;         //单日最大供应量
    private int isShare;               // 0表示不可分享，1表示分享
    private int isWeekendUse;          // 是否周末可用，0不可用1可用
    private int isHolidayUse;          // 是否法定节假日可用，0不可用1可用

    /**
     * attrCombo and specialAttrCombos are separate lists of the same element type. Each is
     * parceled with writeTypedList and rebuilt with createTypedArrayList, so a null list comes
     * back as null and an empty list comes back as empty.
     */
    private List<SpecialAttrCombo> attrCombo;             // 属性列表
    private String dishPic;             // 菜品大图
    private String dishSmallPic;        // 菜品小图 固定菜品缩略图

    private String dishUnit;       //份  = unit


    private int sort;                  // 排序 (1 比 2 靠前)
    private int vipPrice;           // 会员价

    /**
     * Neither map is written by writeToParcel or read by the Parcel constructor, so a SpecialDish
     * recreated through CREATOR holds null here even when the source object had values; only the
     * setters fill them.
     */
    private Map<String,MenuAttrPriceBean> sAttrPriceMap;    // 特价菜属性列表
    private Map<String,PropsBean> sAttributes;              // 特价菜属性的详细内容

    private int specialSort;            // 特价菜优先级,1现有，2次之，3最后
    private int isCurrentUsable;        // 当前是否可用，0不可用1可用
    private int unavailableType;        // 不可用类型： 1为供应量用完，2为不在可用时间段内，3购买数量超过限额
    private List<SpecialAttrCombo> specialAttrCombos;       // 特价菜属性组合

    /**
     * Reads in the same fixed order that writeToParcel writes: sixteen leading string and int
     * fields, then attrCombo, three strings, five ints, and finally specialAttrCombos. Adding,
     * removing or moving a read without the matching write shifts every later value, so fields get
     * the wrong data or the read fails.
     */
    protected SpecialDish(Parcel in) {
        id = in.readString();
        dishId = in.readString();
        dishName = in.readString();
        originalPrice = in.readInt();
        presentPrice = in.readInt();
        isLimit = in.readInt();
        dailySupplies = in.readInt();
        todayAddSupplies = in.readInt();
        sales = in.readInt();
        timeType = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        maxSalesNum = in.readInt();
        isShare = in.readInt();
        isWeekendUse = in.readInt();
        isHolidayUse = in.readInt();
        // The list is built through SpecialAttrCombo.CREATOR, so that class's own read and write
        // order must match as well, or the fields after this list fall out of step.
        attrCombo = in.createTypedArrayList(SpecialAttrCombo.CREATOR);
        dishPic = in.readString();
        dishSmallPic = in.readString();
        dishUnit = in.readString();
        sort = in.readInt();
        vipPrice = in.readInt();
        specialSort = in.readInt();
        isCurrentUsable = in.readInt();
        unavailableType = in.readInt();
        specialAttrCombos = in.createTypedArrayList(SpecialAttrCombo.CREATOR);
    }

    /**
     * Android finds this static field by name when rebuilding instances; createFromParcel hands
     * the Parcel to the protected constructor, and newArray returns an array of nulls of the
     * requested size for bulk reads.
     */
    public static final Creator<SpecialDish> CREATOR = new Creator<SpecialDish>() {
        @Override
        public SpecialDish createFromParcel(Parcel in) {
            return new SpecialDish(in);
        }

        @Override
        public SpecialDish[] newArray(int size) {
            return new SpecialDish[size];
        }
    };

    /**
     * Leaves every int at 0 and every reference at null. Going by the field notes, a fresh object
     * counts as all-day, not shareable, not usable on weekends or holidays and not currently
     * usable until the setters change it.
     */
    public SpecialDish() {

    }

    /**
     * The incoming flags are not passed on, so nested SpecialAttrCombo items are written with
     * writeTypedList's default handling whatever the caller requests.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(dishId);
        dest.writeString(dishName);
        dest.writeInt(originalPrice);
        dest.writeInt(presentPrice);
        dest.writeInt(isLimit);
        dest.writeInt(dailySupplies);
        dest.writeInt(todayAddSupplies);
        dest.writeInt(sales);
        dest.writeInt(timeType);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(maxSalesNum);
        dest.writeInt(isShare);
        dest.writeInt(isWeekendUse);
        dest.writeInt(isHolidayUse);
        // writeTypedList writes a count, or -1 for a null list, followed by each element's own
        // parcel output; this is the layout createTypedArrayList expects at the matching read.
        dest.writeTypedList(attrCombo);
        dest.writeString(dishPic);
        dest.writeString(dishSmallPic);
        dest.writeString(dishUnit);
        dest.writeInt(sort);
        dest.writeInt(vipPrice);
        dest.writeInt(specialSort);
        dest.writeInt(isCurrentUsable);
        dest.writeInt(unavailableType);
        dest.writeTypedList(specialAttrCombos);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

//     getters and setters

    public String getDishUnit() {
        return dishUnit;
    }

    public void setDishUnit(String dishUnit) {
        this.dishUnit = dishUnit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDishPic() {
        return dishPic;
    }

    public void setDishPic(String dishPic) {
        this.dishPic = dishPic;
    }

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

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(int presentPrice) {
        this.presentPrice = presentPrice;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public int getDailySupplies() {
        return dailySupplies;
    }

    public void setDailySupplies(int dailySupplies) {
        this.dailySupplies = dailySupplies;
    }

    public int getTodayAddSupplies() {
        return todayAddSupplies;
    }

    public void setTodayAddSupplies(int todayAddSupplies) {
        this.todayAddSupplies = todayAddSupplies;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getMaxSalesNum() {
        return maxSalesNum;
    }

    public void setMaxSalesNum(int maxSalesNum) {
        this.maxSalesNum = maxSalesNum;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIsWeekendUse() {
        return isWeekendUse;
    }

    public void setIsWeekendUse(int isWeekendUse) {
        this.isWeekendUse = isWeekendUse;
    }

    public int getIsHolidayUse() {
        return isHolidayUse;
    }

    public void setIsHolidayUse(int isHolidayUse) {
        this.isHolidayUse = isHolidayUse;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * also change this dish.
     */
    public List<SpecialAttrCombo> getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(List<SpecialAttrCombo> attrCombo) {
        this.attrCombo = attrCombo;
    }

    public String getDishSmallPic() {
        return dishSmallPic;
    }

    public void setDishSmallPic(String dishSmallPic) {
        this.dishSmallPic = dishSmallPic;
    }

    public int getSpecialSort() {
        return specialSort;
    }

    public void setSpecialSort(int specialSort) {
        this.specialSort = specialSort;
    }

    public int getIsCurrentUsable() {
        return isCurrentUsable;
    }

    public void setIsCurrentUsable(int isCurrentUsable) {
        this.isCurrentUsable = isCurrentUsable;
    }

    public int getUnavailableType() {
        return unavailableType;
    }

    public void setUnavailableType(int unavailableType) {
        this.unavailableType = unavailableType;
    }

    public List<SpecialAttrCombo> getSpecialAttrCombos() {
        return specialAttrCombos;
    }

    public void setSpecialAttrCombos(List<SpecialAttrCombo> specialAttrCombos) {
        this.specialAttrCombos = specialAttrCombos;
    }

    /**
     * These accessor names keep the field's leading s, so any tool that derives property names
     * from getters and setters sees them exactly as written; renaming them changes that derived
     * name.
     */
    public Map<String, MenuAttrPriceBean> getsAttrPriceMap() {
        return sAttrPriceMap;
    }

    public void setsAttrPriceMap(Map<String, MenuAttrPriceBean> sAttrPriceMap) {
        this.sAttrPriceMap = sAttrPriceMap;
    }

    public Map<String, PropsBean> getsAttributes() {
        return sAttributes;
    }

    public void setsAttributes(Map<String, PropsBean> sAttributes) {
        this.sAttributes = sAttributes;
    }
}
