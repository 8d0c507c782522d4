/*
 * Holds a default level choice (an id, a display name and two integer settings), passes it through
 * a Parcel, and can duplicate it. writeToParcel and the Parcel constructor handle the four fields
 * in one order. copy returns a separate instance, so changes to the copy do not reach the
 * original.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 默认等级设置
 */
public class DefaultLevelSetting implements Parcelable{

    private String defaultLevelId;
    private String defaultLevelName;
    private int autoApply;
    private int applyType;

    public DefaultLevelSetting() {
    }

    /**
     * Reads the two strings and then the two ints, the same order writeToParcel uses.
     */
    protected DefaultLevelSetting(Parcel in) {
        defaultLevelId = in.readString();
        defaultLevelName = in.readString();
        autoApply = in.readInt();
        applyType = in.readInt();
    }

    public String getDefaultLevelId() {
        return defaultLevelId;
    }

    public void setDefaultLevelId(String defaultLevelId) {
        this.defaultLevelId = defaultLevelId;
    }

    public int getAutoApply() {
        return autoApply;
    }

    public void setAutoApply(int autoApply) {
        this.autoApply = autoApply;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getDefaultLevelName() {
        return defaultLevelName;
    }

    public void setDefaultLevelName(String defaultLevelName) {
        this.defaultLevelName = defaultLevelName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultLevelId);
        dest.writeString(defaultLevelName);
        dest.writeInt(autoApply);
        dest.writeInt(applyType);
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<DefaultLevelSetting> CREATOR = new Creator<DefaultLevelSetting>() {
        @Override
        public DefaultLevelSetting createFromParcel(Parcel in) {
            return new DefaultLevelSetting(in);
        }

        @Override
        public DefaultLevelSetting[] newArray(int size) {
            return new DefaultLevelSetting[size];
        }
    };

    /**
     * Builds a new instance through the setters. Every field is a String or an int, so this
     * field-by-field copy shares no mutable state, and setting a field on the copy leaves this
     * object unchanged.
     */
    public DefaultLevelSetting copy(){
        DefaultLevelSetting defaultLevelSetting = new DefaultLevelSetting();
        defaultLevelSetting.setAutoApply(autoApply);
        defaultLevelSetting.setDefaultLevelId(defaultLevelId);
        defaultLevelSetting.setDefaultLevelName(defaultLevelName);
        defaultLevelSetting.setApplyType(applyType);
        return defaultLevelSetting;
    }

}
