/*
 * Describes one delivery discount offer: an integer type, an integer status and a list of
 * DiscountRuleInfo rules, and passes the whole structure through a Parcel. The list is written and
 * read as a typed list, so each rule goes through DiscountRuleInfo's own parcel code.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description : 外卖优惠
 *
 */
public class DeliveryPrivileges implements Parcelable {

    /**
     * 外卖优惠类型
     * -1：扫用户码优惠，0：自动减免，1：不打印优惠券，2：V分享，3：立减优惠
     */
    private int privilegeType;
    /**  1 有效  2  无效 */
    private int privilegeStatus;
    /**
     * 活动标签
     * [{"amountLimit":0.00,"amountUnlimited":1,"destroyTime":"2999-12-31 23:59","discount":0.00}]
     */
    private ArrayList<DiscountRuleInfo> privileges;

    public DeliveryPrivileges() {
    }

    /**
     * Order must match writeToParcel: type, status, then the list. createTypedArrayList returns
     * null when a null list was written, so privileges can be null after unparcelling as well as
     * before.
     */
    protected DeliveryPrivileges(Parcel in) {
        privilegeType = in.readInt();
        privilegeStatus = in.readInt();
        privileges = in.createTypedArrayList(DiscountRuleInfo.CREATOR);
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by this
     * object.
     */
    public ArrayList<DiscountRuleInfo> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(ArrayList<DiscountRuleInfo> privileges) {
        this.privileges = privileges;
    }

    public int getPrivilegeStatus() {
        return privilegeStatus;
    }

    public void setPrivilegeStatus(int privilegeStatus) {
        this.privilegeStatus = privilegeStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(privilegeType);
        dest.writeInt(privilegeStatus);
        // writeTypedList writes the element count, then each element through its own
        // writeToParcel. A null list is written as a count of -1.
        dest.writeTypedList(privileges);
    }

    public static final Creator<DeliveryPrivileges> CREATOR = new Creator<DeliveryPrivileges>() {
        @Override
        public DeliveryPrivileges createFromParcel(Parcel in) {
            return new DeliveryPrivileges(in);
        }

        @Override
        public DeliveryPrivileges[] newArray(int size) {
            return new DeliveryPrivileges[size];
        }
    };
}
