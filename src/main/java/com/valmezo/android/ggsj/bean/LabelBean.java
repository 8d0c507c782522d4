/*
 * Models a member label with an id and a name. It is Parcelable so it can be passed in an Intent
 * or Bundle, and only the name has a setter.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员标签
 */
public class LabelBean implements Parcelable {

    private String labelId;
    private String labelName;

    /**
     * The public no-argument constructor leaves both fields null; it sits alongside the protected
     * parcel constructor.
     */
    public LabelBean() {
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * Reads labelId and then labelName, the same order in which writeToParcel writes them.
     * Swapping the order on one side swaps the two values.
     */
    protected LabelBean(Parcel in) {
        labelId = in.readString();
        labelName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(labelId);
        dest.writeString(labelName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static field to rebuild labels by name. newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<LabelBean> CREATOR = new Creator<LabelBean>() {
        @Override
        public LabelBean createFromParcel(Parcel in) {
            return new LabelBean(in);
        }

        @Override
        public LabelBean[] newArray(int size) {
            return new LabelBean[size];
        }
    };
}
