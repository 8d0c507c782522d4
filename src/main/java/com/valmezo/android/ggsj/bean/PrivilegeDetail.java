/*
 * Holds a privilege entry's id, name, type, an int condition, an int discount and a price kept as
 * a String. It copies them across a Parcel through writeToParcel, the Parcel constructor and
 * CREATOR. The six fields travel in the order id, privilege_name, privilege_type,
 * privilege_condition, discount, new_total_price, and both methods must keep that order.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivilegeDetail implements Parcelable {
    private String id;
    private String privilege_name;
    private String privilege_type;

    private int privilege_condition;

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    /**
     * Declared after its accessors, which Java allows; where a field sits in the source does not
     * matter, but its position in the parcel order does.
     */
    private int discount;
    /**
     * The price is a String, so it is copied verbatim with no numeric parsing or rounding, and
     * null stays null through parceling.
     */
    private String new_total_price;

    public String getPrivilege_name() {
        return privilege_name;
    }

    public void setPrivilege_name(String privilege_name) {
        this.privilege_name = privilege_name;
    }

    public String getPrivilege_type() {
        return privilege_type;
    }

    public void setPrivilege_type(String privilege_type) {
        this.privilege_type = privilege_type;
    }

    public int getPrivilege_condition() {
        return privilege_condition;
    }

    public void setPrivilege_condition(int privilege_condition) {
        this.privilege_condition = privilege_condition;
    }

    public String getNew_total_price() {
        return new_total_price;
    }

    public void setNew_total_price(String new_total_price) {
        this.new_total_price = new_total_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The framework finds this public static field by name, and it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<PrivilegeDetail> CREATOR = new Parcelable.Creator<PrivilegeDetail>() {
        @Override
        public PrivilegeDetail createFromParcel(Parcel source) {
            return new PrivilegeDetail(source);
        }

        @Override
        public PrivilegeDetail[] newArray(int size) {
            return new PrivilegeDetail[size];
        }
    };

    public PrivilegeDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.privilege_name);
        dest.writeString(this.privilege_type);
        dest.writeInt(this.privilege_condition);
        dest.writeInt(this.discount);
        dest.writeString(this.new_total_price);
    }

    protected PrivilegeDetail(Parcel in) {
        this.id = in.readString();
        this.privilege_name = in.readString();
        this.privilege_type = in.readString();
        this.privilege_condition = in.readInt();
        this.discount = in.readInt();
        this.new_total_price = in.readString();
    }
}
