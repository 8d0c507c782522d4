/*
 * Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so the two stay in step and an instance adds no data to a parent's Parcel stream.
 * CREATOR rebuilds instances through that constructor.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 返券记录中的一张券的描述，随SendCouponRecordInfo一起写入Parcel
 */
public class CouponDesc implements Parcelable {

    public CouponDesc() {
    }

    protected CouponDesc(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CouponDesc> CREATOR = new Creator<CouponDesc>() {
        @Override
        public CouponDesc createFromParcel(Parcel in) {
            return new CouponDesc(in);
        }

        @Override
        public CouponDesc[] newArray(int size) {
            return new CouponDesc[size];
        }
    };
}
