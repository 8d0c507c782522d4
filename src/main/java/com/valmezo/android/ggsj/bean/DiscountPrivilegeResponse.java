/*
 * Carries a server reply about discount offers: a status, a return code and message, default group
 * ids and names, and the list of DiscountPrivilegeInfo offers. It is Parcelable so it can be
 * handed between Android components. Each offer in the list is written and read through
 * DiscountPrivilegeInfo's own parcel code, so changing that class's layout also changes this
 * one's.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscountPrivilegeResponse implements Parcelable {

    private int privilegeStatus;
    private List<DiscountPrivilegeInfo> privilegeInfo;
    private String returnCode;
    private String returnMsg;
    private String defaultGroupIds;
    private String defaultGroupNames;


    /**
     * The fields are read in writeToParcel's order, which starts with the default group fields and
     * not with the order the fields are declared in. Any new field must be added at the same
     * position on both sides.
     */
    protected DiscountPrivilegeResponse(Parcel in) {
        defaultGroupIds = in.readString();
        defaultGroupNames = in.readString();
        privilegeStatus = in.readInt();
        // Pairs with writeTypedList(privilegeInfo) and uses DiscountPrivilegeInfo.CREATOR for each
        // element.
        privilegeInfo = in.createTypedArrayList(DiscountPrivilegeInfo.CREATOR);
        returnCode = in.readString();
        returnMsg = in.readString();
    }

    public int getPrivilegeStatus() {
        return privilegeStatus;
    }

    public void setPrivilegeStatus(int privilegeStatus) {
        this.privilegeStatus = privilegeStatus;
    }

    public List<DiscountPrivilegeInfo> getPrivilegeInfo() {
        return privilegeInfo;
    }

    public void setPrivilegeInfo(List<DiscountPrivilegeInfo> privilegeInfo) {
        this.privilegeInfo = privilegeInfo;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public DiscountPrivilegeResponse() {
    }

    public String getDefaultGroupIds() {
        return defaultGroupIds;
    }

    public void setDefaultGroupIds(String defaultGroupIds) {
        this.defaultGroupIds = defaultGroupIds;
    }

    public String getDefaultGroupNames() {
        return defaultGroupNames;
    }

    public void setDefaultGroupNames(String defaultGroupNames) {
        this.defaultGroupNames = defaultGroupNames;
    }

    public static final Creator<DiscountPrivilegeResponse> CREATOR = new Creator<DiscountPrivilegeResponse>() {
        @Override
        public DiscountPrivilegeResponse createFromParcel(Parcel in) {
            return new DiscountPrivilegeResponse(in);
        }

        @Override
        public DiscountPrivilegeResponse[] newArray(int size) {
            return new DiscountPrivilegeResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(defaultGroupIds);
        parcel.writeString(defaultGroupNames);
        parcel.writeInt(privilegeStatus);
        parcel.writeTypedList(privilegeInfo);
        parcel.writeString(returnCode);
        parcel.writeString(returnMsg);
    }
}
