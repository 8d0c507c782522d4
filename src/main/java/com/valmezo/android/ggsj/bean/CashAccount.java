/*
 * Cashier account that implements Parcelable so it can be passed between components. CREATOR
 * rebuilds it through the protected Parcel constructor, which is the only constructor, and all
 * three fields are read-only afterwards.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收银账号，编辑时通过Intent传递
 */
public class CashAccount implements Parcelable {

    private String id;

    private String userName;//姓名

    private String loginName;//登录账号

    /**
     * Fields are read in the order id, userName, loginName, which must match writeToParcel.
     * Because all three are strings, reordering only one side swaps values silently.
     */
    protected CashAccount(Parcel in) {
        id = in.readString();
        userName = in.readString();
        loginName = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginName() {
        return loginName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(loginName);
    }

    /**
     * The Parcel machinery finds CREATOR by name. newArray only allocates an array filled with
     * nulls.
     */
    public static final Creator<CashAccount> CREATOR = new Creator<CashAccount>() {
        @Override
        public CashAccount createFromParcel(Parcel in) {
            return new CashAccount(in);
        }

        @Override
        public CashAccount[] newArray(int size) {
            return new CashAccount[size];
        }
    };
}
