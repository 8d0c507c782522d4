/*
 * Counts one category inside an order, e.g. dishes or seats, as a name and a number. It is
 * Parcelable: writeToParcel writes the name then the count, and the Parcel constructor reads them
 * back in that order.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单内按类别统计的数量，如菜品、主食、餐位
 */
public class OrderBlock implements Parcelable {

    private String blockName;
    private int blockCount;

    public OrderBlock() {
    }

    public String getBlockName() {
        return blockName;
    }

    public int getBlockCount() {
        return blockCount;
    }

    /**
     * Must mirror writeToParcel, string first and int second; reversing either side misreads both
     * values.
     */
    protected OrderBlock(Parcel in) {
        blockName = in.readString();
        blockCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(blockName);
        dest.writeInt(blockCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderBlock> CREATOR = new Creator<OrderBlock>() {
        @Override
        public OrderBlock createFromParcel(Parcel in) {
            return new OrderBlock(in);
        }

        @Override
        public OrderBlock[] newArray(int size) {
            return new OrderBlock[size];
        }
    };
}
