/*
 * Privilege settings for one member level, editable through setters and Parcelable so the object
 * can be passed in a Parcel. The privileges list holds DiscountRuleInfo rules, which are written
 * with writeTypedList and read back with DiscountRuleInfo.CREATOR. As a result, each rule's own
 * field order applies inside this object's stream. levelName is written and read like the other
 * fields.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 某会员等级的会员特权（优惠）设置
 */
public class EntMemberPrivilegeSetting implements Parcelable {

    private String levelId;//会员等级id

    private String levelName;//会员等级名称

    private int privilegeType;//优惠类型

    private ArrayList<DiscountRuleInfo> privileges;//优惠规则

    public EntMemberPrivilegeSetting() {
    }

    /**
     * Reads levelId, levelName, privilegeType and then the rule list, matching writeToParcel. A
     * null privileges list is written as a marker and read back as null, not as an empty list.
     */
    protected EntMemberPrivilegeSetting(Parcel in) {
        levelId = in.readString();
        levelName = in.readString();
        privilegeType = in.readInt();
        privileges = in.createTypedArrayList(DiscountRuleInfo.CREATOR);
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public ArrayList<DiscountRuleInfo> getPrivileges() {
        return privileges;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits to that list change this
     * setting and what gets parceled.
     */
    public void setPrivileges(ArrayList<DiscountRuleInfo> privileges) {
        this.privileges = privileges;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(levelId);
        dest.writeString(levelName);
        dest.writeInt(privilegeType);
        dest.writeTypedList(privileges);
    }

    public static final Creator<EntMemberPrivilegeSetting> CREATOR = new Creator<EntMemberPrivilegeSetting>() {
        @Override
        public EntMemberPrivilegeSetting createFromParcel(Parcel in) {
            return new EntMemberPrivilegeSetting(in);
        }

        @Override
        public EntMemberPrivilegeSetting[] newArray(int size) {
            return new EntMemberPrivilegeSetting[size];
        }
    };
}
