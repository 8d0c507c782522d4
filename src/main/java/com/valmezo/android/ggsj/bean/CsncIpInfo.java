/*
 * Carries a server reply made of a return code, a message and an address string, and moves it
 * between components through a Parcel. CREATOR builds an empty instance and fills the three
 * private fields directly, reading them in the order writeToParcel writes them.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CsncIpInfo implements Parcelable{
	/** 返回码 "0"等于成功  其他都是错误代码 **/
	private String returnCode;
	/** 返回信息 **/
	private String returnMsg;
	/** 该csnIP地址 **/
	private String csncIP;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public String getCsncIP() {
		return csncIP;
	}

	public void setCsncIP(String csncIP) {
		this.csncIP = csncIP;
	}
	
	 public static final Creator<CsncIpInfo> CREATOR = new Creator<CsncIpInfo>() {

	        @Override
	        public CsncIpInfo createFromParcel(Parcel source) {
	            // Uses the implicit no-argument constructor. The nested creator can assign the
	            // private fields because it lies inside this class.
	            CsncIpInfo account = new CsncIpInfo();
	            account.returnCode = source.readString();
	            account.returnMsg = source.readString();
	            account.csncIP = source.readString();
	            return account;
	        }

	        @Override
	        public CsncIpInfo[] newArray(int size) {
	            return new CsncIpInfo[size];
	        }
	    };
	 
	 @Override
	    public int describeContents() {
	        return 0;
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        // The order returnCode, returnMsg, csncIP must stay matched with createFromParcel.
	        dest.writeString(returnCode);
	        dest.writeString(returnMsg);
	        dest.writeString(csncIP);
	    }

}
