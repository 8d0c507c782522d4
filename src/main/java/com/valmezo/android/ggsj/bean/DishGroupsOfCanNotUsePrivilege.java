/*
 * Holds the id and name of one dish group and makes the pair Parcelable. The constructor and
 * writeToParcel both handle dishGroupId first and then dishGroupName, so their order must stay
 * matched.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DishGroupsOfCanNotUsePrivilege implements Parcelable {

    private String dishGroupId;
    private String dishGroupName;

    /**
     * Reads id then name, the same order that writeToParcel writes them.
     */
    protected DishGroupsOfCanNotUsePrivilege(Parcel in) {
        dishGroupId = in.readString();
        dishGroupName = in.readString();
    }

    public String getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public DishGroupsOfCanNotUsePrivilege() {
    }

    public static final Creator<DishGroupsOfCanNotUsePrivilege> CREATOR = new Creator<DishGroupsOfCanNotUsePrivilege>() {
        @Override
        public DishGroupsOfCanNotUsePrivilege createFromParcel(Parcel in) {
            return new DishGroupsOfCanNotUsePrivilege(in);
        }

        @Override
        public DishGroupsOfCanNotUsePrivilege[] newArray(int size) {
            return new DishGroupsOfCanNotUsePrivilege[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dishGroupId);
        parcel.writeString(dishGroupName);
    }
}
