/*
 * Holds one discount setting (the discount as a string plus enabled and custom flags) and passes
 * it through a Parcel, reading and writing discount, isUsed and isCustom in the same order.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountInfo implements Parcelable{
	/** 折扣 **/
	private String discount;
	/** 是否启用:0不启用,1启用 **/
	private int isUsed;
	/** 是否用户自定义，0是；1否 **/
	private int isCustom;


	public DiscountInfo() {
	}

	public int getIsCustom() {
		return isCustom;
	}

	public void setIsCustom(int isCustom) {
		this.isCustom = isCustom;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(int isUsed) {
		this.isUsed = isUsed;
	}

	/**
	 * Keeps the field order of writeToParcel. Because both flags are ints, swapping their two
	 * reads would silently exchange isUsed and isCustom.
	 */
	protected DiscountInfo(Parcel in) {
		discount = in.readString();
		isUsed = in.readInt();
		isCustom = in.readInt();
	}

	public static final Creator<DiscountInfo> CREATOR = new Creator<DiscountInfo>() {
		@Override
		public DiscountInfo createFromParcel(Parcel in) {
			return new DiscountInfo(in);
		}

		@Override
		public DiscountInfo[] newArray(int size) {
			return new DiscountInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(discount);
		dest.writeInt(isUsed);
		dest.writeInt(isCustom);
	}
}
