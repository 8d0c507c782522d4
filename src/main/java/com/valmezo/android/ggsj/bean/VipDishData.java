/*
 * Bundles a list of VIP dishes and a list of VIP dish groups so both can cross Android component
 * boundaries as one Parcelable. writeToParcel writes dishInfo then groupInfo, and the Parcel
 * constructor reads them back in that order using each element type's CREATOR.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 餐厅VIP菜品和菜品组的封装类
 */

public class VipDishData implements Parcelable {


    private List<VipDishInfo> dishInfo;
    private List<VipGroupInfo> groupInfo;

    /**
     * A null list is written as a -1 count and read back as null, so readers must handle null as
     * well as empty lists.
     */
    protected VipDishData(Parcel in) {
        dishInfo = in.createTypedArrayList(VipDishInfo.CREATOR);
        groupInfo = in.createTypedArrayList(VipGroupInfo.CREATOR);
    }

    public static final Creator<VipDishData> CREATOR = new Creator<VipDishData>() {
        @Override
        public VipDishData createFromParcel(Parcel in) {
            return new VipDishData(in);
        }

        @Override
        public VipDishData[] newArray(int size) {
            return new VipDishData[size];
        }
    };

    public List<VipDishInfo> getDishInfo() {
        return dishInfo;
    }

    public void setDishInfo(List<VipDishInfo> dishInfo) {
        this.dishInfo = dishInfo;
    }

    public List<VipGroupInfo> getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(List<VipGroupInfo> groupInfo) {
        this.groupInfo = groupInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dishInfo);
        dest.writeTypedList(groupInfo);
    }
}
