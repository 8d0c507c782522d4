/*
 * Carries a return-coupon message text and a count, and can be passed between Android components
 * as a Parcelable.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 返券信息
 */
public class ReturnCouponMSG implements Parcelable {

    private String content;
    private int num;

    public ReturnCouponMSG() {
    }

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them, content then num.
     * Changing one order without the other would mix up the values.
     */
    protected ReturnCouponMSG(Parcel in) {
        content = in.readString();
        num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this object so the framework can rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<ReturnCouponMSG> CREATOR = new Creator<ReturnCouponMSG>() {
        @Override
        public ReturnCouponMSG createFromParcel(Parcel in) {
            return new ReturnCouponMSG(in);
        }

        @Override
        public ReturnCouponMSG[] newArray(int size) {
            return new ReturnCouponMSG[size];
        }
    };
}
