/*
 * Holds one coupon activity's settings as a Parcelable so it can be passed between Android
 * components. Values come in through the long constructor or the setters. writeToParcel flattens
 * them, and the Parcel constructor rebuilds them through CREATOR. A Parcel carries no field names,
 * so both methods must handle the same fields in the same order with matching types, and a new
 * field must go at the same position in both.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReturnCouponActivityBean implements Parcelable {

	/**
	 * Boxed Long so it can be null; it is parceled with writeValue rather than writeLong so that a
	 * null survives the round trip.
	 */
	private Long _id;
	/**
	 * Leaves every field at its Java default: _id and the strings are null, and the four int
	 * fields are 0.
	 */
	public ReturnCouponActivityBean() {
		super();
	}

	/**
	 * Sets the sixteen values passed in. timeType, availableStartTime, availableEndTime,
	 * isWeekendUse and isHolidayUse are not among them, so they keep 0 or null until their setters
	 * are called.
	 */
	public ReturnCouponActivityBean(Long _id, String id, String use_limit,
			String deadline_day, String use_limit_detail, String create_time,
			String verify_time, String auditStatus, String status,
			String show_microweb, String template_id, String image_url,
			String activity_rule,String showMicrowebAuditStatus,String isFirstExtension,String automaticReturn) {
		super();
		this._id = _id;
		this.id = id;
		this.use_limit = use_limit;
		this.deadline_day = deadline_day;
		this.use_limit_detail = use_limit_detail;
		this.create_time = create_time;
		this.verify_time = verify_time;
		this.auditStatus = auditStatus;
		this.status = status;
		this.show_microweb = show_microweb;
		this.template_id = template_id;
		this.image_url = image_url;
		this.activity_rule = activity_rule;
		this.showMicrowebAuditStatus=showMicrowebAuditStatus;
		this.isFirstExtension=isFirstExtension;
		this.automaticReturn=automaticReturn;
	}

	private String id;
	private String use_limit;
	private String deadline_day;
	private String use_limit_detail;
	private String create_time;
	private String verify_time;
	private String auditStatus;
	/**
	 * Like isWeekendUse and isHolidayUse below, this is a plain int, so an unset value reads and
	 * parcels as 0 and cannot be told apart from an explicit 0.
	 */
	private int timeType;
	private String availableStartTime;
	private String availableEndTime;
	private int isWeekendUse;
	private int isHolidayUse;
	public String getAvailableStartTime() {
		return availableStartTime;
	}

	public void setAvailableStartTime(String availableStartTime) {
		this.availableStartTime = availableStartTime;
	}

	public String getAvailableEndTime() {
		return availableEndTime;
	}

	public void setAvailableEndTime(String availableEndTime) {
		this.availableEndTime = availableEndTime;
	}

	public int getTimeType() {
		return timeType;
	}

	public void setTimeType(int timeType) {
		this.timeType = timeType;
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

	private String status;
	private String show_microweb;
	private String template_id;
	private String image_url;
	private String activity_rule;
	private String showMicrowebAuditStatus;
	private String isFirstExtension;
	private String automaticReturn;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUse_limit() {
		return use_limit;
	}

	public void setUse_limit(String use_limit) {
		this.use_limit = use_limit;
	}

	public String getDeadline_day() {
		return deadline_day;
	}

	public void setDeadline_day(String deadline_day) {
		this.deadline_day = deadline_day;
	}

	public String getUse_limit_detail() {
		return use_limit_detail;
	}

	public void setUse_limit_detail(String use_limit_detail) {
		this.use_limit_detail = use_limit_detail;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getVerify_time() {
		return verify_time;
	}

	public void setVerify_time(String verify_time) {
		this.verify_time = verify_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getShow_microweb() {
		return show_microweb;
	}

	public void setShow_microweb(String show_microweb) {
		this.show_microweb = show_microweb;
	}

	public String getTemplate_id() {
		return template_id;
	}

	public void setTemplate_id(String template_id) {
		this.template_id = template_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getActivity_rule() {
		return activity_rule;
	}

	public void setActivity_rule(String activity_rule) {
		this.activity_rule = activity_rule;
	}

	public String getShowMicrowebAuditStatus() {
		return showMicrowebAuditStatus;
	}

	public void setShowMicrowebAuditStatus(String showMicrowebAuditStatus) {
		this.showMicrowebAuditStatus = showMicrowebAuditStatus;
	}
	
	public String getIsFirstExtension() {
		return isFirstExtension;
	}

	public void setIsFirstExtension(String isFirstExtension) {
		this.isFirstExtension = isFirstExtension;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getAutomaticReturn() {
		return automaticReturn;
	}

	public void setAutomaticReturn(String automaticReturn) {
		this.automaticReturn = automaticReturn;
	}
	
	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes a fixed order that the Parcel constructor mirrors: _id, the seven strings up to
	 * auditStatus, timeType, the two available times, the two ints, then the last eight strings.
	 * The flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags the value with its type, which lets a null Long be written; readValue in
		// the Parcel constructor reads the tag back.
		dest.writeValue(this._id);
		dest.writeString(this.id);
		dest.writeString(this.use_limit);
		dest.writeString(this.deadline_day);
		dest.writeString(this.use_limit_detail);
		dest.writeString(this.create_time);
		dest.writeString(this.verify_time);
		dest.writeString(this.auditStatus);
		// The ints sit between strings, so moving this line or reading it as a string on the other
		// side would shift every later field.
		dest.writeInt(this.timeType);
		dest.writeString(this.availableStartTime);
		dest.writeString(this.availableEndTime);
		dest.writeInt(this.isWeekendUse);
		dest.writeInt(this.isHolidayUse);
		dest.writeString(this.status);
		dest.writeString(this.show_microweb);
		dest.writeString(this.template_id);
		dest.writeString(this.image_url);
		dest.writeString(this.activity_rule);
		dest.writeString(this.showMicrowebAuditStatus);
		dest.writeString(this.isFirstExtension);
		dest.writeString(this.automaticReturn);

	}

	/**
	 * Rebuilds an instance from a Parcel filled by writeToParcel, reading each value in the very
	 * same order; CREATOR.createFromParcel calls it.
	 */
	protected ReturnCouponActivityBean(Parcel in) {
		// readValue returns Object, hence the cast; a null written by writeValue comes back as
		// null.
		this._id = (Long) in.readValue(Long.class.getClassLoader());
		this.id = in.readString();
		this.use_limit = in.readString();
		this.deadline_day = in.readString();
		this.use_limit_detail = in.readString();
		this.create_time = in.readString();
		this.verify_time = in.readString();
		this.auditStatus = in.readString();
		this.timeType = in.readInt();
		this.availableStartTime = in.readString();
		this.availableEndTime = in.readString();
		this.isWeekendUse = in.readInt();
		this.isHolidayUse = in.readInt();
		this.status = in.readString();
		this.show_microweb = in.readString();
		this.template_id = in.readString();
		this.image_url = in.readString();
		this.activity_rule = in.readString();
		this.showMicrowebAuditStatus = in.readString();
		this.isFirstExtension = in.readString();
		this.automaticReturn = in.readString();
	}

	/**
	 * Android finds this public static field by the name CREATOR when unmarshalling the class, so
	 * the name must stay exactly as it is.
	 */
	public static final Parcelable.Creator<ReturnCouponActivityBean> CREATOR = new Parcelable.Creator<ReturnCouponActivityBean>() {
		@Override
		public ReturnCouponActivityBean createFromParcel(Parcel source) {
			return new ReturnCouponActivityBean(source);
		}

		// Used when arrays of this type are unmarshalled; it returns an array of the requested
		// size with every slot null.
		@Override
		public ReturnCouponActivityBean[] newArray(int size) {
			return new ReturnCouponActivityBean[size];
		}
	};
}
