/*
 * Holds the usage limits of a discount: a daily cap, a share flag, weekend and holiday flags, and
 * a nested UseTime describing when it may be used. Instances come from explicit values, from a
 * DiscountPrivilegeInfo, from a Parcel, or from copy, which also duplicates the nested UseTime.
 * The outer parcel code writes the UseTime between its ints with writeParcelable. UseTime encodes
 * its optional map with a size prefix, where -1 stands for null. Equality compares the four ints
 * and then delegates to UseTime.equals.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 优惠券限制
 */

public class DiscountLimit implements Parcelable{

	private int maxSalesNum;// 每日最大限量
	private int isShare;// 是否分享：0不分享，1分享
	private UseTime useTime;// 使用时间限制
	
	private int isWeekendUse;//周末是否可用:1周末可用 0周末不可用
	private int isHolidayUse;//节假日是否可用:1节假日可用 0节假日不可用
	
	
	
	public DiscountLimit() {}
	
	public DiscountLimit(int maxSalesNum, int isShare, int isWeekendUse,int isHolidayUse,UseTime useTime) {
		this.maxSalesNum = maxSalesNum;
		this.isShare = isShare;
		this.useTime = useTime;
		this.isWeekendUse = isWeekendUse;
		this.isHolidayUse = isHolidayUse;
	}
	
	/**
	 * maxSalesNum is not taken from the source and stays 0. The end time is passed before the
	 * start time, which matches the parameter order of the UseTime constructor. The map is left
	 * null.
	 */
	public DiscountLimit(DiscountPrivilegeInfo discountPrivilegeInfo) {
		this.isShare = discountPrivilegeInfo.getIsShare();
		this.isWeekendUse = discountPrivilegeInfo.getIsWeekendUse();
		this.isHolidayUse = discountPrivilegeInfo.getIsHolidayUse();
		UseTime useTime = new UseTime(discountPrivilegeInfo.getTimeType(), discountPrivilegeInfo.getAvailableEndTime(), 
				discountPrivilegeInfo.getAvailableStartTime(), null);
		this.useTime = useTime;
	}
	
	
	/**
	 * Wraps useTime.copy() in a new DiscountLimit, so the copy gets its own UseTime and its own
	 * map instead of sharing the original's.
	 */
	public DiscountLimit copy(){
		return new DiscountLimit(maxSalesNum, isShare, isWeekendUse, isHolidayUse, useTime.copy());
	}
	
	/**
	 * This overloads equals rather than overriding equals(Object), so it runs only when the
	 * argument's static type is DiscountLimit. Collections and equals(Object) calls fall back to
	 * identity.
	 */
	public boolean equals(DiscountLimit o){
		if(o == null){
			return false;
		}
		if(maxSalesNum != o.getMaxSalesNum()){
			return false;
		}
		if(isShare != o.isShare){
			return false;
		}
		if(isWeekendUse != o.isWeekendUse){
			return false;
		}
		if(isHolidayUse != o.isHolidayUse){
			return false;
		}
		// UseTime.equals decides on timeType alone, so two limits whose start or end times differ
		// still compare equal here when the other fields and timeType match.
		if(!useTime.equals(o.useTime)){
			return false;
		}
		return true;
	}
	
	
	public int getMaxSalesNum() {
		return maxSalesNum;
	}
	public void setMaxSalesNum(int maxSalesNum) {
		this.maxSalesNum = maxSalesNum;
	}
	public int getIsShare() {
		return isShare;
	}
	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}
	public UseTime getUseTime() {
		return useTime;
	}
	public void setUseTime(UseTime useTime) {
		this.useTime = useTime;
	}
	
	public int getIsWeekendUse() {
		return isWeekendUse;
	}
	public void setIsWeekendUse(int isWeekendUse) {
		this.isWeekendUse = isWeekendUse;
	}
	
	public int getIsHolidayUse() {
		return isHolidayUse;
	}
	public void setIsHolidayUse(int isHolidayUse) {
		this.isHolidayUse = isHolidayUse;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(maxSalesNum);
		dest.writeInt(isShare);
		// The nested UseTime goes between isShare and isWeekendUse. writeParcelable records its
		// class name, and readParcelable uses that name with UseTime's class loader to rebuild it.
		dest.writeParcelable(useTime, flags);
		dest.writeInt(isWeekendUse);
		dest.writeInt(isHolidayUse);
	}
	
	/**
	 * Reads in the write order: two ints, the UseTime, then two ints.
	 */
	protected DiscountLimit(Parcel in) {
		maxSalesNum = in.readInt();
		isShare = in.readInt();
		useTime = in.readParcelable(UseTime.class.getClassLoader());
		isWeekendUse = in.readInt();
		isHolidayUse = in.readInt();
	}
	
	public static final Creator<DiscountLimit> CREATOR = new Creator<DiscountLimit>() {
		@Override
		public DiscountLimit createFromParcel(Parcel in) {
			return new DiscountLimit(in);
		}
		
		@Override
		public DiscountLimit[] newArray(int size) {
			return new DiscountLimit[size];
		}
	};


	/**
	 * 使用时间
	 */
	public static class UseTime implements Parcelable{
		
		private int timeType;
		private String  startTime;
		private String  endTime;
		/**
		 * An optional map from Integer keys to strings. The parcel format keeps null apart from
		 * empty, but copy turns null into an empty map.
		 */
		private Map<Integer, String> exitDiscount;

		/**
		 * The parameter order puts endTime before startTime, the reverse of the field order and of
		 * the parcel layout.
		 */
		public UseTime(int timeType, String endTime, String startTime, Map<Integer, String> exitDiscount) {
			this.timeType = timeType;
			this.endTime = endTime;
			this.startTime = startTime;
			this.exitDiscount = exitDiscount;
		}

		/**
		 * A size of -1 restores a null map. Otherwise that many key/value pairs follow, each key
		 * read with readValue as an Integer and each value as a string. For example, a one-entry
		 * map arrives as size 1, then one key written by writeValue, then one string.
		 */
		protected UseTime(Parcel in) {
			timeType = in.readInt();
			startTime = in.readString();
			endTime = in.readString();
			int exitDiscountSize = in.readInt();
			if(exitDiscountSize == -1){
				exitDiscount = null;
			}else {
				exitDiscount = new HashMap<>(exitDiscountSize);
				for (int i = 0; i < exitDiscountSize; i++) {
					Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
					String value = in.readString();
					exitDiscount.put(key,value);
				}
			}
		}

		//复制
		public UseTime copy(){
			// Copies the entries into a new HashMap, so later puts on either map do not affect the
			// other. A null map becomes an empty one, which then parcels with size 0 instead of
			// -1.
			Map<Integer, String> tempExitDiscount = new HashMap<>();
			if(exitDiscount != null){
				tempExitDiscount.putAll(exitDiscount);
			}
			return new UseTime(timeType, endTime, startTime, tempExitDiscount);
		}

		//是否相等（TODO  仅比较了时间类型？）
		public boolean equals(UseTime o){
			if(o == null){
				return false;
			}
			if(timeType != o.timeType){
				return false;
			}
			return true;
		}

		/**
		 * Unlike copy, this passes the same exitDiscount reference, so the two UseTime objects
		 * share one map and a change made through either is seen by both. A null map stays null.
		 */
		public UseTime copyBean() {
			return new UseTime(timeType, endTime, startTime, exitDiscount);
		}

		/**
		 * Returns the stored map itself, typed as a raw Map.
		 */
		public Map getExitDiscount() {
			return exitDiscount;
		}

		public void setExitDiscount(Map exitDiscount) {
			this.exitDiscount = exitDiscount;
		}

		public int getTimeType() {
			return timeType;
		}

		public void setTimeType(int timeType) {
			this.timeType = timeType;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}


		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(timeType);
			dest.writeString(startTime);
			dest.writeString(endTime);
			// -1 marks a null map so the reader can tell it apart from an empty one, which is
			// written as 0.
			if(exitDiscount == null){
				dest.writeInt(-1);
			}else {
				dest.writeInt(exitDiscount.size());
				// Each entry writes its key with writeValue and its value with writeString, the
				// pairing the Parcel constructor reads back. Iteration follows the map's own
				// order, which the reader does not depend on because it puts entries back by key.
				Iterator<Map.Entry<Integer, String>> iterator = exitDiscount.entrySet().iterator();
				while(iterator.hasNext()){
					Map.Entry<Integer, String> entry = iterator.next();
					dest.writeValue(entry.getKey());
					dest.writeString(entry.getValue());
				}
			}
		}

		public static final Creator<UseTime> CREATOR = new Creator<UseTime>() {
			@Override
			public UseTime createFromParcel(Parcel in) {
				return new UseTime(in);
			}

			@Override
			public UseTime[] newArray(int size) {
				return new UseTime[size];
			}
		};


	}
	
}
