/*
 * Holds the details of a signed-in account, such as app type, enterprise id, login name, token,
 * node URL, password and guide flags, and a client download URL. It is Parcelable so it can be
 * passed between components. CREATOR builds an instance with the default constructor and fills its
 * private fields directly in the same order that writeToParcel writes them.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraInfo  implements Parcelable {
    private String appType;
    private String entId;
    private String loginName;
    private String tradeId;
    private String agentTel;
    private String tokenId;
    private String appNodeUrl;
    /**
     * Parcelled as a one-element boolean array instead of an int. Both sides must keep that array
     * length at one.
     */
    private boolean isDefaultPwd;
    /**
     * An int flag, unlike isDefaultPwd, so it is written with writeInt.
     */
    private int isGuided;
    private String adminNo;
    private String newClientDownloadUrl;
    private String sessionIdOfSameUser;


    public String getSessionIdOfSameUser() {
        return sessionIdOfSameUser;
    }

    public void setSessionIdOfSameUser(String sessionIdOfSameUser) {
        this.sessionIdOfSameUser = sessionIdOfSameUser;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getAgentTel() {
        return agentTel;
    }

    public void setAgentTel(String agentTel) {
        this.agentTel = agentTel;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getAppNodeUrl() {
        return appNodeUrl;
    }

    public void setAppNodeUrl(String appNodeUrl) {
        this.appNodeUrl = appNodeUrl;
    }

    public boolean isDefaultPwd() {
        return isDefaultPwd;
    }

    public void setDefaultPwd(boolean defaultPwd) {
        isDefaultPwd = defaultPwd;
    }

    public int getIsGuided() {
        return isGuided;
    }

    public void setIsGuided(int isGuided) {
        this.isGuided = isGuided;
    }

    public String getAdminNo() {
        return adminNo;
    }

    public void setAdminNo(String adminNo) {
        this.adminNo = adminNo;
    }

    public String getNewClientDownloadUrl() {
        return newClientDownloadUrl;
    }

    public void setNewClientDownloadUrl(String newClientDownloadUrl) {
        this.newClientDownloadUrl = newClientDownloadUrl;
    }

    public static final Creator<ExtraInfo> CREATOR = new Creator<ExtraInfo>() {
        @Override
        public ExtraInfo createFromParcel(Parcel in) {
            // Fills the fields in writeToParcel's exact order. A new field must be read at the
            // same position where it is written, or every later field will be read into the wrong
            // member.
            ExtraInfo statusesBean = new ExtraInfo();
            statusesBean.appType = in.readString();
            statusesBean.entId = in.readString();
            statusesBean.loginName = in.readString();
            statusesBean.tradeId = in.readString();
            statusesBean.agentTel = in.readString();
            statusesBean.tokenId = in.readString();
            statusesBean.appNodeUrl = in.readString();
            // The destination array length must equal the length that was written (one), or
            // readBooleanArray will not accept it.
            boolean[] booleans = new boolean[1];
            in.readBooleanArray(booleans);
            statusesBean.isDefaultPwd = booleans[0];
            statusesBean.isGuided = in.readInt();
            statusesBean.adminNo = in.readString();
            statusesBean.newClientDownloadUrl = in.readString();

            return statusesBean;
        }

        @Override
        public ExtraInfo[] newArray(int size) {
            return new ExtraInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes appType, entId, loginName, tradeId, agentTel, tokenId and appNodeUrl, then the
        // one-element boolean array, then isGuided, adminNo and newClientDownloadUrl. CREATOR
        // reads them back in this order.
        parcel.writeString(appType);
        parcel.writeString(entId);
        parcel.writeString(loginName);
        parcel.writeString(tradeId);
        parcel.writeString(agentTel);
        parcel.writeString(tokenId);
        parcel.writeString(appNodeUrl);
        parcel.writeBooleanArray(new boolean[] {isDefaultPwd});
        parcel.writeInt(isGuided);
        parcel.writeString(adminNo);
        parcel.writeString(newClientDownloadUrl);
    }
}
