/*
 * One discount rule holding an int threshold and an int discount, with amounts in fen, so
 * condition 10000 means 100.00 yuan. It is Parcelable so rules can travel inside
 * EntMemberPrivilegeSetting's typed list. id stays null for rules created locally, and isDeleted
 * is set to 1 to mark a rule as removed rather than dropping it from the list.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条优惠规则：满condition享discount折/减discount元，金额单位为分
 */
public class DiscountRuleInfo implements Parcelable {

    private String id;//规则id，新增的规则为null

    private int condition;//条件金额

    private int discount;//折扣或减免金额

    private int isDeleted;//1：删除

    public DiscountRuleInfo() {
    }

    /**
     * Reads id, condition, discount and isDeleted in the order writeToParcel writes them. Any
     * added field must go in the same position on both sides.
     */
    protected DiscountRuleInfo(Parcel in) {
        id = in.readString();
        condition = in.readInt();
        discount = in.readInt();
        isDeleted = in.readInt();
    }

    public String getId() {
        return id;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(condition);
        dest.writeInt(discount);
        dest.writeInt(isDeleted);
    }

    public static final Creator<DiscountRuleInfo> CREATOR = new Creator<DiscountRuleInfo>() {
        @Override
        public DiscountRuleInfo createFromParcel(Parcel in) {
            return new DiscountRuleInfo(in);
        }

        @Override
        public DiscountRuleInfo[] newArray(int size) {
            return new DiscountRuleInfo[size];
        }
    };
}
