/*
 * Describes one VIP dish group: its id, name, type, intro and a dishIds string, alongside an
 * optional list of dishes, and it can be passed through a Parcel. Only the five string fields are
 * parceled, written and read in the same order. As a result, dishList is null on any copy rebuilt
 * from a Parcel, including groups nested in VipDishData, and must be filled again through
 * setDishList when needed.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 餐厅VIP菜品组数据封装
 */
public class VipGroupInfo implements Parcelable {

    private List<VipDishInfo> dishList;
    private String id;
    private String dishGroupName;
    private String groupType;
    private String intro;
    /**
     * dishIds is a single String kept as received; nothing here splits it or checks it against
     * dishList.
     */
    private String dishIds;

    /**
     * Reads id, dishGroupName, groupType, intro and dishIds in the order writeToParcel writes
     * them; a new parceled field must take the same position in both methods.
     */
    protected VipGroupInfo(Parcel in) {
        id = in.readString();
        dishGroupName = in.readString();
        groupType = in.readString();
        intro = in.readString();
        dishIds = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor; when a VipDishData is read,
     * createTypedArrayList calls it once for each group.
     */
    public static final Creator<VipGroupInfo> CREATOR = new Creator<VipGroupInfo>() {
        @Override
        public VipGroupInfo createFromParcel(Parcel in) {
            return new VipGroupInfo(in);
        }

        @Override
        public VipGroupInfo[] newArray(int size) {
            return new VipGroupInfo[size];
        }
    };

    public List<VipDishInfo> getDishList() {
        return dishList;
    }

    public void setDishList(List<VipDishInfo> dishList) {
        this.dishList = dishList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDishIds() {
        return dishIds;
    }

    public void setDishIds(String dishIds) {
        this.dishIds = dishIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(dishGroupName);
        dest.writeString(groupType);
        dest.writeString(intro);
        dest.writeString(dishIds);
    }
}
