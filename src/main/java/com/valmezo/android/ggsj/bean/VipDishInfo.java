/*
 * A dish together with its member price, passable between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must keep the same field order: three strings, then two
 * ints, then two maps.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * 会员价菜品
 */
public class VipDishInfo implements Parcelable {

    private String dishId;
    private String dishName;
    private String dishUnit;
    /**
     * dishPrice and vipPrice are separate ints, and nothing here checks vipPrice against
     * dishPrice.
     */
    private int dishPrice;
    private int vipPrice;
    /**
     * Both maps go from strings to strings, so any prices held in them are text that needs
     * parsing.
     */
    private Map<String,String> dishAttrOptionPrice;
    private Map<String,String> childDishContent;

    public VipDishInfo() {
    }

    public String getDishId() {
        return dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public String getDishUnit() {
        return dishUnit;
    }

    public int getDishPrice() {
        return dishPrice;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public Map<String,String> getDishAttrOptionPrice() {
        return dishAttrOptionPrice;
    }

    public Map<String,String> getChildDishContent() {
        return childDishContent;
    }

    protected VipDishInfo(Parcel in) {
        dishId = in.readString();
        dishName = in.readString();
        dishUnit = in.readString();
        dishPrice = in.readInt();
        vipPrice = in.readInt();
        // readHashMap returns an untyped HashMap that is assigned to Map<String,String>. The
        // String class loader is enough because the keys and values are strings.
        dishAttrOptionPrice = in.readHashMap(String.class.getClassLoader());
        childDishContent = in.readHashMap(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dishId);
        dest.writeString(dishName);
        dest.writeString(dishUnit);
        dest.writeInt(dishPrice);
        dest.writeInt(vipPrice);
        // writeMap accepts a null map, and that null comes back as null when the map is read
        // again.
        dest.writeMap(dishAttrOptionPrice);
        dest.writeMap(childDishContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipDishInfo> CREATOR = new Creator<VipDishInfo>() {
        @Override
        public VipDishInfo createFromParcel(Parcel in) {
            return new VipDishInfo(in);
        }

        @Override
        public VipDishInfo[] newArray(int size) {
            return new VipDishInfo[size];
        }
    };
}
