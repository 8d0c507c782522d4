/*
 * Delivery details for a takeaway order, Parcelable so it can travel inside OrderInfo. The public
 * no-arg constructor and the setters build an instance locally, while the Parcel constructor
 * rebuilds one from exactly the six values writeToParcel emits.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 外卖订单的配送信息，随OrderInfo一起写入Parcel
 */
public class DeliveryInfo implements Parcelable {

    private String name;//收件人

    private int sex;//1：先生 2：女士

    private String phone;//电话

    private String address;//配送地址

    private String houseNumber;//门牌号

    private int deliveryCharge;//配送费，单位分

    public DeliveryInfo() {
    }

    /**
     * Reads name, sex, phone, address, houseNumber and deliveryCharge in the same order
     * writeToParcel writes them. The mix of strings and ints must stay aligned on both sides, or a
     * string would be read where an int was written and every later value would shift.
     */
    protected DeliveryInfo(Parcel in) {
        name = in.readString();
        sex = in.readInt();
        phone = in.readString();
        address = in.readString();
        houseNumber = in.readString();
        deliveryCharge = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    /**
     * deliveryCharge is in fen and has no setter, so 500 means a fee of 5.00 yuan. As an int it
     * defaults to 0 when never set.
     */
    public int getDeliveryCharge() {
        return deliveryCharge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(sex);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(houseNumber);
        dest.writeInt(deliveryCharge);
    }

    public static final Creator<DeliveryInfo> CREATOR = new Creator<DeliveryInfo>() {
        @Override
        public DeliveryInfo createFromParcel(Parcel in) {
            return new DeliveryInfo(in);
        }

        @Override
        public DeliveryInfo[] newArray(int size) {
            return new DeliveryInfo[size];
        }
    };
}
