/*
 * Parcelable type with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every instance round-trips empty. A field added here must be written and read in the
 * same position in both methods.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打印内容
 */
public class PrintInfo implements Parcelable {

    public PrintInfo() {
    }

    protected PrintInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrintInfo> CREATOR = new Creator<PrintInfo>() {
        @Override
        public PrintInfo createFromParcel(Parcel in) {
            return new PrintInfo(in);
        }

        @Override
        public PrintInfo[] newArray(int size) {
            return new PrintInfo[size];
        }
    };
}
