/*
 * Carries two strings that describe an order's applicable privileges, the privilege content and
 * the privilege itself, and moves them through a Parcel with a fixed write and read order.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *适用的优惠列表（JSON数组格式）。每条原数据包含2字段，优惠ID和优惠名称;以及一个适用的优惠内容
 * （JSON数组格式）。包含3个字段，优惠ID，适用类型和适用菜品，详见结构描述
 */

public class OrderDetailPrivilege implements Parcelable {
    //适用的优惠内容
    private String PrivilegeContent;
    //适用的优惠
    private String privilege;

    public String getPrivilegeContent() {
        return PrivilegeContent;
    }

    public void setPrivilegeContent(String privilegeContent) {
        PrivilegeContent = privilegeContent;
    }

    /**
     * Returns the privilege field set by setPrivilege.
     */
    public String getPriviege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Content is written first and privilege second. CREATOR reads them back in that same
        // order, so swapping either side would exchange the two values.
        dest.writeString(this.PrivilegeContent);
        dest.writeString(this.privilege);
    }


    /**
     * Builds the instance through the implicit no-arg constructor and assigns the private fields
     * directly, reading each string in the order writeToParcel wrote it.
     */
    public static final Parcelable.Creator<OrderDetailPrivilege> CREATOR = new Parcelable.Creator<OrderDetailPrivilege>() {
        @Override
        public OrderDetailPrivilege createFromParcel(Parcel source) {
            OrderDetailPrivilege orderDetailPrivilege = new OrderDetailPrivilege();
            orderDetailPrivilege.PrivilegeContent = source.readString();
            orderDetailPrivilege.privilege = source.readString();
            return orderDetailPrivilege;
        }

        @Override
        public OrderDetailPrivilege[] newArray(int size) {
            return new OrderDetailPrivilege[size];
        }
    };
}
