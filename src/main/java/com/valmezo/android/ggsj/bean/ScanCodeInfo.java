/*
 * Carries a scanned coupon's type, title, info and list of coupon ids, and parcels them as three
 * strings followed by a string list. addId collects ids and getIds joins them into one string.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ScanCodeInfo implements Parcelable{
	private String couponType;
	private String couponTitle;
	private String couponInfo;
	private List<String> couponIds;
	/**
	 * Starts with empty strings and an empty list, so addId and getIds work at once without null
	 * checks.
	 */
	public ScanCodeInfo() {
	    this.couponType = "";
		this.couponTitle = "";
		this.couponInfo = "";
		this.couponIds = new ArrayList<>();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.couponType);
		dest.writeString(this.couponTitle);
		dest.writeString(this.couponInfo);
		dest.writeStringList(this.couponIds);
	}

	/**
	 * Reads in writeToParcel's order; createStringArrayList builds a new list from the parceled
	 * one.
	 */
	protected ScanCodeInfo(Parcel in) {
        this.couponType = in.readString();
		this.couponTitle = in.readString();
		this.couponInfo = in.readString();
		this.couponIds = in.createStringArrayList();
	}

	public static final Parcelable.Creator<ScanCodeInfo> CREATOR = new Parcelable.Creator<ScanCodeInfo>() {
		// Rebuilds through the no-arg constructor and setters rather than the Parcel constructor.
		// It reads the three strings, then fills a fresh list in place with readStringList, all in
		// writeToParcel's order.
		@Override
		public ScanCodeInfo createFromParcel(Parcel source) {
            ScanCodeInfo scanCodeInfo = new ScanCodeInfo();
            scanCodeInfo.setCouponType(source.readString());
		    scanCodeInfo.setCouponTitle(source.readString());
		    scanCodeInfo.setCouponInfo(source.readString());
		    scanCodeInfo.setCouponIds(new ArrayList<String>());
		    source.readStringList(scanCodeInfo.getCouponIds());
		    return scanCodeInfo;
		}

		@Override
		public ScanCodeInfo[] newArray(int size) {
			return new ScanCodeInfo[size];
		}
	};

	public void addId(String id){
		couponIds.add(id);
	}

	/**
	 * Puts a comma after every id, including the last: ["12","34"] gives "12,34," and an empty
	 * list gives "". Requires couponIds to be non-null.
	 */
	public String getIds(){
		String ids = "";
		if(couponIds.size() >0){
			for (int i = 0; i <couponIds.size() ; i++) {
				ids += couponIds.get(i)+",";
			}
		}
		return ids;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public String getCouponInfo() {
		return couponInfo;
	}

	public void setCouponInfo(String couponInfo) {
		this.couponInfo = couponInfo;
	}

	/**
	 * Returns the stored list itself, so a caller's changes alter this object.
	 */
	public List<String> getCouponIds() {
		return couponIds;
	}

	public void setCouponIds(List<String> couponIds) {
		this.couponIds = couponIds;
	}
}
