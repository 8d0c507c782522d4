/*
 * Holds one coupon rule record (an amount, text, validity fields, audit and edit state) and
 * carries it between Android components through a Parcel. writeToParcel and the Parcel constructor
 * walk the same seventeen fields in the same order, so the two must be changed together. compareTo
 * orders records by amount, largest first, for sorting. The couponType field starts at "0" for an
 * instance built with the no-argument constructor, while the other two constructors overwrite it.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponRulesInfo implements Parcelable,Comparable<CouponRulesInfo> {
	private String auditStatus;
	
	/** 主键Id **/
	private Long _id;
	/** 券ID **/
	private String id;
	/**
	 * amount is the only value compareTo looks at when ordering records.
	 */
	private int  amount;	
	/** 代金券描述(优惠内容) **/
	private String coupon_content;
	/** 券使用规则 **/
	private String  coupon_use;
	/** 默认未删除 **/
	private  int   is_deleted;
	/** 有效期  yyyy-MM-dd**/
	private String  deadline_date;
	/** 有效天数 **/
	private String  deadline_day;
	/** 数据录入时间  **/
	private String  create_time;
	/** 数据修改时间 **/
	private String  modify_time;	
	/** 数据版本**/
	private int version;
	
	private int matchCount;

	private String reserve1;
	private String use_other;
	
	public CouponRulesInfo() {
	}

	/**
	 * Reads couponType, which is declared further down. Its field initializer still runs before
	 * any constructor body, so the value is "0" unless a constructor or setter replaced it.
	 */
	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	/**优惠券类型 0  1**/
	private String couponType="0";
	/**
	 * Two accessor pairs, isEditing/setEditing and getIsEditing/setIsEditing, read and write this
	 * same field. It travels through the parcel as a single byte.
	 */
	private boolean isEditing=false;
	
	

	public boolean isEditing() {
		return isEditing;
	}

	public void setEditing(boolean isEditing) {
		this.isEditing = isEditing;
	}

	public String getUse_other() {
		return use_other;
	}

	public void setUse_other(String use_other) {
		this.use_other = use_other;
	}

	public String getReserve1() {
		return reserve1;
	}

	public void setReserve1(String reserve1) {
		this.reserve1 = reserve1;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	
	
	public int getMatchCount() {
		return matchCount;
	}

	public void setMatchCount(int matchCount) {
		this.matchCount = matchCount;
	}
	
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getCoupon_content() {
		return coupon_content;
	}

	public void setCoupon_content(String coupon_content) {
		this.coupon_content = coupon_content;
	}

	public String getCoupon_use() {
		return coupon_use;
	}

	public void setCoupon_use(String coupon_use) {
		this.coupon_use = coupon_use;
	}

	public int getIs_deleted() {
		return is_deleted;
	}

	public void setIs_deleted(int is_deleted) {
		this.is_deleted = is_deleted;
	}

	public String getDeadline_date() {
		return deadline_date;
	}

	public void setDeadline_date(String deadline_date) {
		this.deadline_date = deadline_date;
	}

	public String getDeadline_day() {
		return deadline_day;
	}

	public void setDeadline_day(String deadline_day) {
		this.deadline_day = deadline_day;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getModify_time() {
		return modify_time;
	}

	public void setModify_time(String modify_time) {
		this.modify_time = modify_time;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	
	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	/**
	 * Returns -1 when this amount is larger, so sorting puts bigger amounts first. Amounts 50, 20
	 * and 50 sort as 50, 50, 20. Equal amounts compare as 0, which leaves their relative order to
	 * the sort.
	 */
	@Override
	public int compareTo(CouponRulesInfo couponRulesInfo) {
		// 按金额降序排列
		return this.getAmount() == couponRulesInfo.getAmount() ? 0 : this.getAmount() > couponRulesInfo.getAmount() ? -1 : 1;
	}


	/**
	 * Reads fields in exactly the order writeToParcel writes them. Here auditStatus sits between
	 * deadline_day and create_time, unlike the field declarations. Any mismatch in order or type
	 * shifts every later read.
	 */
	protected CouponRulesInfo(Parcel in) {
		// readValue restores a null _id as null, because writeValue recorded the value's type
		// along with it.
		_id = (Long) in.readValue(Long.class.getClassLoader());
		id = in.readString();
		amount = in.readInt();
		coupon_content = in.readString();
		coupon_use = in.readString();
		is_deleted = in.readInt();
		deadline_date = in.readString();
		deadline_day = in.readString();
		auditStatus = in.readString();
		create_time = in.readString();
		modify_time = in.readString();
		version = in.readInt();
		matchCount = in.readInt();
		reserve1 = in.readString();
		use_other = in.readString();
		// Any non-zero byte means true, mirroring the 1/0 byte written for isEditing.
		isEditing = in.readByte() != 0;
		couponType = in.readString();
	}

	/**
	 * Sets every parcelled field in one call, in the same order as the parcel layout. The
	 * couponType given here replaces the "0" default.
	 */
	public CouponRulesInfo(Long _id, String id, int amount, String coupon_content, String coupon_use, int is_deleted, String deadline_date, String deadline_day, String auditStatus, String create_time, String modify_time, int version, int matchCount, String reserve1, String use_other, boolean isEditing, String couponType) {
		this._id = _id;
		this.id = id;
		this.amount = amount;
		this.coupon_content = coupon_content;
		this.coupon_use = coupon_use;
		this.is_deleted = is_deleted;
		this.deadline_date = deadline_date;
		this.deadline_day = deadline_day;
		this.auditStatus = auditStatus;
		this.create_time = create_time;
		this.modify_time = modify_time;
		this.version = version;
		this.matchCount = matchCount;
		this.reserve1 = reserve1;
		this.use_other = use_other;
		this.isEditing = isEditing;
		this.couponType = couponType;
	}

	/**
	 * Lets Android rebuild instances from a Parcel by delegating to the Parcel constructor, and
	 * allocate typed arrays for parcelled arrays.
	 */
	public static final Creator<CouponRulesInfo> CREATOR = new Creator<CouponRulesInfo>() {
		@Override
		public CouponRulesInfo createFromParcel(Parcel in) {
			return new CouponRulesInfo(in);
		}

		@Override
		public CouponRulesInfo[] newArray(int size) {
			return new CouponRulesInfo[size];
		}
	};

	public boolean getIsEditing() {
		return isEditing;
	}

	public void setIsEditing(boolean isEditing) {
		this.isEditing = isEditing;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in the order the Parcel constructor reads them. A new field must be added at
	 * the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Uses writeValue rather than writeLong so that a null _id can be written.
		dest.writeValue(_id);
		dest.writeString(id);
		dest.writeInt(amount);
		dest.writeString(coupon_content);
		dest.writeString(coupon_use);
		dest.writeInt(is_deleted);
		dest.writeString(deadline_date);
		dest.writeString(deadline_day);
		dest.writeString(auditStatus);
		dest.writeString(create_time);
		dest.writeString(modify_time);
		dest.writeInt(version);
		dest.writeInt(matchCount);
		dest.writeString(reserve1);
		dest.writeString(use_other);
		dest.writeByte((byte) (isEditing ? 1 : 0));
		dest.writeString(couponType);
	}
}
