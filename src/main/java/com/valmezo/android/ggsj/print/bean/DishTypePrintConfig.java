/*
 * Describes one dish category for kitchen-ticket printing: its ID and name, the names of the
 * printers that print it, and a flag for whether the current printer prints it. Only the flag has
 * a setter, so it is the one value that screens can toggle. It is Parcelable so the object can be
 * passed between Android components.
 */
package com.valmezo.android.ggsj.print.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 菜品分类的厨房单打印配置
 */
public class DishTypePrintConfig implements Parcelable {
    private String dishTypeId;//菜品分类ID
    private String dishTypeName;//菜品分类名称
    private String printConfigNames;//可打印该分类的打印机名称
    private boolean selected;//当前打印机是否打印该分类

    /**
     * Field order here must mirror writeToParcel: three strings, then the flag byte.
     */
    protected DishTypePrintConfig(Parcel in) {
        dishTypeId = in.readString();
        dishTypeName = in.readString();
        printConfigNames = in.readString();
        // The boolean travels as a single byte, 1 for true and 0 for false, to match
        // writeToParcel; any nonzero byte reads back as true.
        selected = in.readByte() != 0;
    }

    public String getDishTypeId() {
        return dishTypeId;
    }

    public String getDishTypeName() {
        return dishTypeName;
    }

    public String getPrintConfigNames() {
        return printConfigNames;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dishTypeId);
        dest.writeString(dishTypeName);
        dest.writeString(printConfigNames);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<DishTypePrintConfig> CREATOR = new Creator<DishTypePrintConfig>() {
        @Override
        public DishTypePrintConfig createFromParcel(Parcel in) {
            return new DishTypePrintConfig(in);
        }

        @Override
        public DishTypePrintConfig[] newArray(int size) {
            return new DishTypePrintConfig[size];
        }
    };
}
