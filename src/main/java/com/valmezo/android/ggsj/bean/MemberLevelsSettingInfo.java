/*
 * Bundles a full membership configuration: levels, base-level settings, dish groups excluded from
 * privileges, privileges, opening and birthday coupons, and a points rule. The protected
 * constructor reads the eight values in the order writeToParcel writes them, handing each list to
 * its element type's CREATOR. copyMemberLevelInfo gives callers a separate list of level objects
 * that they can edit without changing the ones held here.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MemberLevelsSettingInfo implements Parcelable {
    /**
     * Starts at 1 whenever the no-arg constructor is used; the parcel constructor replaces it with
     * the value that was written.
     */
    private int defaultLevelCount = 1;
    //会员等级
    private List<MemberLevelInfo> memberLevel;
    //基础会员等级设置
    private DefaultLevelSetting defaultLevelSetting;
    //不可使用特权的菜品分组
    private List<DishGroupsOfCanNotUsePrivilege> dishGroups;
    //会员特权
    private List<EntMemberPrivilegeSetting> privilege;
    //开卡赠券
    private List<MemberTicketInfo> openCardCoupon;
    //生日赠券
    private List<MemberTicketInfo> birthdayCoupon;
    //积分规则
    private PointRule pointRule;

    public int getDefaultLevelCount() {
        return defaultLevelCount;
    }

    public void setDefaultLevelCount(int defaultLevelCount) {
        this.defaultLevelCount = defaultLevelCount;
    }

    public List<MemberLevelInfo> getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(List<MemberLevelInfo> memberLevel) {
        this.memberLevel = memberLevel;
    }

    public DefaultLevelSetting getDefaultLevelSetting() {
        return defaultLevelSetting;
    }

    public void setDefaultLevelSetting(DefaultLevelSetting defaultLevelSetting) {
        this.defaultLevelSetting = defaultLevelSetting;
    }

    public List<DishGroupsOfCanNotUsePrivilege> getDishGroups() {
        return dishGroups;
    }

    public void setDishGroups(List<DishGroupsOfCanNotUsePrivilege> dishGroups) {
        this.dishGroups = dishGroups;
    }

    public List<EntMemberPrivilegeSetting> getPrivilege() {
        return privilege;
    }

    public void setPrivilege(List<EntMemberPrivilegeSetting> privilege) {
        this.privilege = privilege;
    }

    public PointRule getPointRule() {
        return pointRule;
    }

    public void setPointRule(PointRule pointRule) {
        this.pointRule = pointRule;
    }


    public List<MemberTicketInfo> getOpenCardCoupon() {
        return openCardCoupon;
    }

    public void setOpenCardCoupon(List<MemberTicketInfo> openCardCoupon) {
        this.openCardCoupon = openCardCoupon;
    }

    public List<MemberTicketInfo> getBirthdayCoupon() {
        return birthdayCoupon;
    }

    public void setBirthdayCoupon(List<MemberTicketInfo> birthdayCoupon) {
        this.birthdayCoupon = birthdayCoupon;
    }

    public MemberLevelsSettingInfo() {
    }

    public static final Creator<MemberLevelsSettingInfo> CREATOR = new Creator<MemberLevelsSettingInfo>() {
        @Override
        public MemberLevelsSettingInfo createFromParcel(Parcel source) {
            return new MemberLevelsSettingInfo(source);
        }

        @Override
        public MemberLevelsSettingInfo[] newArray(int size) {
            return new MemberLevelsSettingInfo[size];
        }
    };

    /**
     * Lists are rebuilt with createTypedArrayList using each element type's CREATOR, so
     * MemberTicketInfo.CREATOR serves both coupon lists; a list written as null comes back as null
     * rather than empty. The two single objects use readParcelable with their own class loaders.
     */
    protected MemberLevelsSettingInfo(Parcel in) {
        defaultLevelCount = in.readInt();
        memberLevel = in.createTypedArrayList(MemberLevelInfo.CREATOR);
        defaultLevelSetting = in.readParcelable(DefaultLevelSetting.class.getClassLoader());
        dishGroups = in.createTypedArrayList(DishGroupsOfCanNotUsePrivilege.CREATOR);
        privilege = in.createTypedArrayList(EntMemberPrivilegeSetting.CREATOR);
        openCardCoupon = in.createTypedArrayList(MemberTicketInfo.CREATOR);
        birthdayCoupon = in.createTypedArrayList(MemberTicketInfo.CREATOR);
        pointRule = in.readParcelable(PointRule.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the constructor above: an int, a typed list, a parcelable, four typed
        // lists, then a parcelable. writeTypedList stores the size and each element without class
        // names, which is why the reader has to name the element CREATOR.
        dest.writeInt(defaultLevelCount);
        dest.writeTypedList(memberLevel);
        dest.writeParcelable(defaultLevelSetting, 0);
        dest.writeTypedList(dishGroups);
        dest.writeTypedList(privilege);
        dest.writeTypedList(openCardCoupon);
        dest.writeTypedList(birthdayCoupon);
        dest.writeParcelable(pointRule, 0);
    }

    /**
     * Builds new MemberLevelInfo objects field by field, so editing a returned item leaves
     * memberLevel unchanged; for example, renaming the first copy does not rename the stored
     * level. An empty memberLevel gives an empty list, while a null one makes the loop throw
     * NullPointerException.
     */
    public List<MemberLevelInfo> copyMemberLevelInfo() {
        List<MemberLevelInfo> members = new ArrayList<>();
        for(MemberLevelInfo memberLevelInfo:memberLevel) {
            MemberLevelInfo member = new MemberLevelInfo();
            member.setLevelId(memberLevelInfo.getLevelId());
            member.setLevelName(memberLevelInfo.getLevelName());
            member.setMemberNotes(memberLevelInfo.getMemberNotes());
            member.setValidityTimes(memberLevelInfo.getValidityTimes());
            member.setValidityTimeType(memberLevelInfo.getValidityTimeType());
            member.setVisible(memberLevelInfo.getVisible());
            members.add(member);
        }
        return members;
    }
}
