/*
 * Holds the enterprise and user account details that sit inside a helpdesk reply, with every value
 * kept as a String. Two static helpers convert between JSON and an instance using Gson, which
 * matches JSON keys to the field names exactly, so renaming a field changes the JSON key it reads
 * and writes. The same nineteen fields also travel through an Android Parcel: writeToParcel writes
 * them in a fixed order and CREATOR reads them back in that order, so the two lists must be edited
 * together. HelpdeskInfo nests one instance both in its JSON form and in its parcel.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Plain mutable bean with no checks in any setter, so every field may be null, and a field absent
 * from parsed JSON stays null.
 */
public class HelpdeskExtraInfo implements Parcelable{
    //entId: 企业Id
    //entName: 企业名称
    //entAlias: 企业标识
    private String entId;
    private String entName;
    private String entAlias;
    //entShortName: 企业简称
    //entType: 企业类型
    private String entShortName;
    private String entType;
    //sdID: 国家ID
    private  String sdId;
    private  String adId;
    private  String areaCode;
    //telCode: 区号
    //openTime: 开通时间
    //expireDate: 到期时间
    private  String telCode;
    private  String openTime;
    private  String expireDate;
    //weatherCode: 天气代码
    //agentTel: 代理人
    private  String weatherCode;
    private  String agentTel;
    /**
     * Kept as a String although it holds a count: Gson reads either a JSON number or a JSON string
     * into it and writes it back as a JSON string, and no arithmetic is done on it here.
     */
    private String  agentTelCount;

    /**
     * bindingTels is one String rather than a list, so it is parceled and serialised as a single
     * value.
     */
    private String bindingTels;

    private String terminalType;

    private String loginName;

    private String userId;

    private String userRole;

    /**
     * Parses a JSON object into a new instance, building a new Gson on each call. A null argument
     * gives null, malformed JSON makes Gson throw JsonSyntaxException, which is not caught here,
     * and keys with no matching field are ignored.
     */
    public static HelpdeskExtraInfo show(String jsonResult) {
        Gson gson = new Gson();
        HelpdeskExtraInfo helpdesk = gson.fromJson(jsonResult, HelpdeskExtraInfo.class);
        return helpdesk;
    }

    /**
     * Serialises with default Gson settings, so null fields are left out; for example an instance
     * with only entId set gives a JSON object holding just that one key.
     */
    public static String toJson(HelpdeskExtraInfo helpdesk) {
        Gson gson = new Gson();
        String json = gson.toJson(helpdesk);
        return json;
    }

    /**
     * Used by callers and by CREATOR; all nineteen fields start null.
     */
    public HelpdeskExtraInfo() {
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntAlias() {
        return entAlias;
    }

    public void setEntAlias(String entAlias) {
        this.entAlias = entAlias;
    }

    public String getEntShortName() {
        return entShortName;
    }

    public void setEntShortName(String entShortName) {
        this.entShortName = entShortName;
    }

    public String getEntType() {
        return entType;
    }

    public void setEntType(String entType) {
        this.entType = entType;
    }

    public String getSdId() {
        return sdId;
    }

    public void setSdId(String sdId) {
        this.sdId = sdId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTelCode() {
        return telCode;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getAgentTel() {
        return agentTel;
    }

    public void setAgentTel(String agentTel) {
        this.agentTel = agentTel;
    }

    public String getAgentTelCount() {
        return agentTelCount;
    }

    public void setAgentTelCount(String agentTelCount) {
        this.agentTelCount = agentTelCount;
    }

    public String getBindingTels() {
        return bindingTels;
    }

    public void setBindingTels(String bindingTels) {
        this.bindingTels = bindingTels;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    /**
     * Rebuilds an instance by creating an empty bean and assigning the private fields directly,
     * bypassing the setters. Each readString consumes the next string in the parcel, so reading
     * one field out of turn shifts every field after it onto the wrong name.
     */
    public static final Creator<HelpdeskExtraInfo> CREATOR = new Creator<HelpdeskExtraInfo>() {
        @Override
        public HelpdeskExtraInfo createFromParcel(Parcel in) {
            HelpdeskExtraInfo statusesBean = new HelpdeskExtraInfo();
            // same order as writeToParcel
            statusesBean.entId = in.readString();
            statusesBean.entName = in.readString();
            statusesBean.entAlias = in.readString();
            statusesBean.entShortName = in.readString();
            statusesBean.entType = in.readString();
            statusesBean.sdId = in.readString();
            statusesBean.adId = in.readString();
            statusesBean.areaCode = in.readString();
            statusesBean.telCode = in.readString();
            statusesBean.openTime = in.readString();
            statusesBean.expireDate = in.readString();
            statusesBean.weatherCode = in.readString();
            statusesBean.agentTel = in.readString();
            statusesBean.agentTelCount = in.readString();
            statusesBean.bindingTels = in.readString();
            statusesBean.terminalType = in.readString();
            statusesBean.loginName = in.readString();
            statusesBean.userId = in.readString();
            statusesBean.userRole = in.readString();
            return statusesBean;
        }

        @Override
        public HelpdeskExtraInfo[] newArray(int size) {
            // Gives an array of nulls of the requested length, which Parcel fills when it reads an
            // array of this type.
            return new HelpdeskExtraInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null, so nulls survive the
        // round trip; the flags argument is not used.
        dest.writeString(entId);
        dest.writeString(entName);
        dest.writeString(entAlias);

        dest.writeString(entShortName);
        dest.writeString(entType);

        dest.writeString(sdId);
        dest.writeString(adId);
        dest.writeString(areaCode);

        dest.writeString(telCode);
        dest.writeString(openTime);
        dest.writeString(expireDate);

        dest.writeString(weatherCode);
        dest.writeString(agentTel);
        dest.writeString(agentTelCount);

        dest.writeString(bindingTels);

        dest.writeString(terminalType);
        dest.writeString(loginName);

        dest.writeString(userId);
        dest.writeString(userRole);
    }
}
