/*
 * Carries the result of a member privilege query: the return code and message, the privilege type,
 * the VIP dish data, the dish groups that cannot use privileges, and the privilege settings. Being
 * Parcelable lets it travel between Android components. writeToParcel and the Parcel constructor
 * must handle the six fields in the same order, because a parcel stores no field names.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 所有会员特权商品接口返回对象
 */
public class AllMemberPrivilegeResponse implements Parcelable{
    private int privilegeType;//vip特权的形式  1：会员折扣 2:vip商品 3 vip菜谱

    private VipDishData vipDishData;//vip商品  为null 代表未绑卡

    private String returnCode;

    private String returnMsg;

    private List<DishGroupsOfCanNotUsePrivilege> dishGroupsOfCanNotUsePrivilege;

    private List<EntMemberPrivilegeSetting> memberPrivileges;


    /**
     * Reads two strings, two typed lists, an int and a parcelable, mirroring writeToParcel;
     * reordering only one side shifts every later value into the wrong field.
     */
    protected AllMemberPrivilegeResponse(Parcel in) {
        returnCode = in.readString();
        returnMsg = in.readString();
        // A list written as null by writeTypedList comes back null here rather than empty, so
        // callers still need a null check.
        dishGroupsOfCanNotUsePrivilege = in.createTypedArrayList(DishGroupsOfCanNotUsePrivilege.CREATOR);
        memberPrivileges = in.createTypedArrayList(EntMemberPrivilegeSetting.CREATOR);
        privilegeType = in.readInt();
        // The VipDishData class loader is passed so the nested object can be rebuilt. A null
        // written by writeParcelable reads back as null, which keeps the unbound-card case.
        vipDishData = in.readParcelable(VipDishData.class.getClassLoader());
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public VipDishData getVipDishData() {
        return vipDishData;
    }

    public void setVipDishData(VipDishData vipDishData) {
        this.vipDishData = vipDishData;
    }

    /**
     * The framework looks up this static CREATOR field by name to rebuild instances from a parcel.
     */
    public static final Creator<AllMemberPrivilegeResponse> CREATOR = new Creator<AllMemberPrivilegeResponse>() {
        @Override
        public AllMemberPrivilegeResponse createFromParcel(Parcel in) {
            return new AllMemberPrivilegeResponse(in);
        }

        @Override
        public AllMemberPrivilegeResponse[] newArray(int size) {
            return new AllMemberPrivilegeResponse[size];
        }
    };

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

    public List<DishGroupsOfCanNotUsePrivilege> getDishGroupsOfCanNotUsePrivilege() {
        return dishGroupsOfCanNotUsePrivilege;
    }

    public void setDishGroupsOfCanNotUsePrivilege(List<DishGroupsOfCanNotUsePrivilege> dishGroupsOfCanNotUsePrivilege) {
        this.dishGroupsOfCanNotUsePrivilege = dishGroupsOfCanNotUsePrivilege;
    }

    public List<EntMemberPrivilegeSetting> getMemberPrivileges() {
        return memberPrivileges;
    }

    public void setMemberPrivileges(List<EntMemberPrivilegeSetting> memberPrivileges) {
        this.memberPrivileges = memberPrivileges;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnCode);
        dest.writeString(returnMsg);
        dest.writeTypedList(dishGroupsOfCanNotUsePrivilege);
        dest.writeTypedList(memberPrivileges);
        dest.writeInt(privilegeType);
        // The flags are passed unchanged to the nested VipDishData.
        dest.writeParcelable(vipDishData,flags);
    }
}
