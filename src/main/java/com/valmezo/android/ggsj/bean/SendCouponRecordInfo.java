/*
 * Holds one coupon-sending record as a Parcelable: amounts, counts, contact details, creation
 * times, a list of CouponDesc entries, a total cost and a title flag. Several values exist twice,
 * under a camelCase name and an underscore name such as linkmanTel and linkman_tel. These are
 * separate fields that are set, read and parceled independently. writeToParcel and the Parcel
 * constructor, reached through CREATOR, must keep one shared field order.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * writeToParcel writes only the fields declared in this class.
 */
public class SendCouponRecordInfo extends BaseInfo implements Parcelable {
	/**
	 * Boxed so it can be null; parceled with writeValue and readValue so that the null is kept.
	 */
	private Long _id;
	private String id;
	private String couponItemid;
	private String amount;
	private String couponContent;
	private String count;
	private String linkmanName;
	private String linkmanTel;
	private String creatTime;
	private String consumeCount;
	private String version;
	private String coupons;
	private String linkman_tel;
	private String create_time;
	private String coupon_item_id;
	private String coupon_content;
	private String linkman_name;

	private List<CouponDesc> couponDescs;
	private String totalCost;
	private boolean showTitle;

	public String getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}

	/**
	 * Reads the same field as getShowTitle.
	 */
	public boolean isShowTitle() {
		return showTitle;
	}

	/**
	 * Reads in the exact order writeToParcel writes: _id, the sixteen strings from id to
	 * linkman_name, the CouponDesc list, totalCost, then the showTitle byte.
	 */
	protected SendCouponRecordInfo(Parcel in) {
		this._id = (Long) in.readValue(Long.class.getClassLoader());
		this.id = in.readString();
		this.couponItemid = in.readString();
		this.amount = in.readString();
		this.couponContent = in.readString();
		this.count = in.readString();
		this.linkmanName = in.readString();
		this.linkmanTel = in.readString();
		this.creatTime = in.readString();
		this.consumeCount = in.readString();
		this.version = in.readString();
		this.coupons = in.readString();
		this.linkman_tel = in.readString();
		this.create_time = in.readString();
		this.coupon_item_id = in.readString();
		this.coupon_content = in.readString();
		this.linkman_name = in.readString();
		// A fresh list is created first because readList appends into an existing list, so the
		// restored object always has a non-null list. The CouponDesc class loader lets the Parcel
		// resolve each element's class.
		this.couponDescs = new ArrayList<CouponDesc>();
		in.readList(this.couponDescs, CouponDesc.class.getClassLoader());
		this.totalCost = in.readString();
		// Any non-zero byte reads as true; writeToParcel writes 1 or 0.
		this.showTitle = in.readByte() != 0;
	}
	public String getCoupons() {
		return coupons;
	}

	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}

	public String getCouponItemid() {
		return couponItemid;
	}

	public void setCouponItemid(String couponItemid) {
		this.couponItemid = couponItemid;
	}

	public String getCouponContent() {
		return couponContent;
	}

	public void setCouponContent(String couponContent) {
		this.couponContent = couponContent;
	}

	public String getConsumeCount() {
		return consumeCount;
	}

	public void setConsumeCount(String consumeCount) {
		this.consumeCount = consumeCount;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getLinkmanName() {
		return linkmanName;
	}

	public void setLinkmanName(String linkmanName) {
		this.linkmanName = linkmanName;
	}

	public String getLinkmanTel() {
		return linkmanTel;
	}

	public void setLinkmanTel(String linkmanTel) {
		this.linkmanTel = linkmanTel;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}
	
	/**
	 * This pair and getLinkman_tel/setLinkman_tel both read and write the same linkman_tel field,
	 * not linkmanTel.
	 */
	public String getLinkman_Tel() {
		return linkman_tel;
	}

	public void setLinkman_Tel(String linkman_Tel) {
		this.linkman_tel = linkman_Tel;
	}
	
	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getLinkman_tel() {
		return linkman_tel;
	}

	public void setLinkman_tel(String linkman_tel) {
		this.linkman_tel = linkman_tel;
	}

	public String getCoupon_item_id() {
		return coupon_item_id;
	}

	public void setCoupon_item_id(String coupon_item_id) {
		this.coupon_item_id = coupon_item_id;
	}

	public String getCoupon_content() {
		return coupon_content;
	}

	public void setCoupon_content(String coupon_content) {
		this.coupon_content = coupon_content;
	}

	public String getLinkman_name() {
		return linkman_name;
	}

	public void setLinkman_name(String linkman_name) {
		this.linkman_name = linkman_name;
	}

	public List<CouponDesc> getCouponDescs() {
		return couponDescs;
	}

	public void setCouponDescs(List<CouponDesc> couponDescs) {
		this.couponDescs = couponDescs;
	}

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}
	public boolean getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this._id);
		dest.writeString(this.id);
		dest.writeString(this.couponItemid);
		dest.writeString(this.amount);
		dest.writeString(this.couponContent);
		dest.writeString(this.count);
		dest.writeString(this.linkmanName);
		dest.writeString(this.linkmanTel);
		dest.writeString(this.creatTime);
		dest.writeString(this.consumeCount);
		dest.writeString(this.version);
		dest.writeString(this.coupons);
		dest.writeString(this.linkman_tel);
		dest.writeString(this.create_time);
		dest.writeString(this.coupon_item_id);
		dest.writeString(this.coupon_content);
		dest.writeString(this.linkman_name);
		// writeList writes the size, then each element through writeValue, so every CouponDesc
		// must be a type the Parcel can write.
		dest.writeList(this.couponDescs);
		dest.writeString(this.totalCost);
		// Stored as one byte, 1 for true and 0 for false, to match the != 0 check on read.
		dest.writeByte(this.showTitle ? (byte) 1 : (byte) 0);
	}

	/**
	 * Leaves every field null and showTitle false.
	 */
	public SendCouponRecordInfo() {
	}

	/**
	 * Assigns all twenty values as given; couponDescs is kept by reference, so later changes to
	 * the caller's list show up here.
	 */
	public SendCouponRecordInfo(Long _id, String id, String couponItemid, String amount,
			String couponContent, String count, String linkmanName, String linkmanTel,
			String creatTime, String consumeCount, String version, String coupons,
			String linkman_tel, String create_time, String coupon_item_id, String coupon_content,
			String linkman_name, List<CouponDesc> couponDescs, String totalCost, boolean showTitle) {
		this._id = _id;
		this.id = id;
		this.couponItemid = couponItemid;
		this.amount = amount;
		this.couponContent = couponContent;
		this.count = count;
		this.linkmanName = linkmanName;
		this.linkmanTel = linkmanTel;
		this.creatTime = creatTime;
		this.consumeCount = consumeCount;
		this.version = version;
		this.coupons = coupons;
		this.linkman_tel = linkman_tel;
		this.create_time = create_time;
		this.coupon_item_id = coupon_item_id;
		this.coupon_content = coupon_content;
		this.linkman_name = linkman_name;
		this.couponDescs = couponDescs;
		this.totalCost = totalCost;
		this.showTitle = showTitle;
	}

	/**
	 * Android finds this public static field by the name CREATOR; createFromParcel delegates to
	 * the Parcel constructor, and newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<SendCouponRecordInfo> CREATOR = new Parcelable.Creator<SendCouponRecordInfo>() {
		@Override
		public SendCouponRecordInfo createFromParcel(Parcel source) {
			return new SendCouponRecordInfo(source);
		}

		@Override
		public SendCouponRecordInfo[] newArray(int size) {
			return new SendCouponRecordInfo[size];
		}
	};
}
