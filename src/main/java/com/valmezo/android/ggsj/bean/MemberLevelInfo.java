/*
 * Describes one membership level: its id, name, notes, validity settings, default flag and
 * visibility. The protected constructor, reached through CREATOR, reads the seven values in the
 * order writeToParcel writes them, and MemberLevelsSettingInfo carries a list of these inside its
 * own parcel.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberLevelInfo implements Parcelable {
    //会员等级Id
    private String levelId;
    //会员等级名称
    private String levelName;
    //会员等级说明
    private String memberNotes;
    //激活时效类型(0 长期生效 1按固定时间 2按保存数据时间)
    private int validityTimeType;
    //激活时长(0 长期生效，1 为1年，3 为3年
    private int validityTimes;
    //是否默认会员等及 1 ：是
    private String isDefaultLevel;
    //是否显示 0：不显示，1：显示
    private int visible;

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMemberNotes() {
        return memberNotes;
    }

    public void setMemberNotes(String memberNotes) {
        this.memberNotes = memberNotes;
    }

    public int getValidityTimeType() {
        return validityTimeType;
    }

    public void setValidityTimeType(int validityTimeType) {
        this.validityTimeType = validityTimeType;
    }

    public int getValidityTimes() {
        return validityTimes;
    }

    public void setValidityTimes(int validityTimes) {
        this.validityTimes = validityTimes;
    }

    public String getIsDefaultLevel() {
        return isDefaultLevel;
    }

    public void setIsDefaultLevel(String isDefaultLevel) {
        this.isDefaultLevel = isDefaultLevel;
    }

    public MemberLevelInfo() {
    }

    public static final Creator<MemberLevelInfo> CREATOR = new Creator<MemberLevelInfo>() {
        @Override
        public MemberLevelInfo createFromParcel(Parcel source) {
            return new MemberLevelInfo(source);
        }

        @Override
        public MemberLevelInfo[] newArray(int size) {
            return new MemberLevelInfo[size];
        }
    };

    /**
     * Reads three strings, then three ints, then isDefaultLevel. visible comes before
     * isDefaultLevel here although it is declared after it; the parcel order, not the declaration
     * order, is what both sides must share.
     */
    protected MemberLevelInfo(Parcel in) {
        levelId = in.readString();
        levelName = in.readString();
        memberNotes = in.readString();
        validityTimeType = in.readInt();
        validityTimes = in.readInt();
        visible = in.readInt();
        isDefaultLevel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Int fields that were never set are written as 0, which for validityTimeType and
        // validityTimes is the value the field comments give for long-term validity, and for
        // visible is the hidden value.
        dest.writeString(levelId);
        dest.writeString(levelName);
        dest.writeString(memberNotes);
        dest.writeInt(validityTimeType);
        dest.writeInt(validityTimes);
        dest.writeInt(visible);
        dest.writeString(isDefaultLevel);
    }
}
