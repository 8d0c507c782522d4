/*
 * Wraps a reply made of a return code, a return message and a nested HelpdeskExtraInfo, and
 * converts it to and from JSON with Gson, singly or as a list. As a Parcelable it writes the two
 * strings and then the nested object, and CREATOR reads them back in that same order.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HelpdeskInfo implements Parcelable{

    private String returnCode;
    private String returnMsg;
    private HelpdeskExtraInfo extraInfo;

    /**
     * Produces a JSON array whose elements use the same field-name mapping as a single object; an
     * empty list gives an empty array.
     */
    public static String toJson(List<HelpdeskInfo> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }

    public static String toJson(HelpdeskInfo statuses) {
        Gson gson = new Gson();
        String json = gson.toJson(statuses);
        return json;
    }

    public static HelpdeskInfo show(String jsonResult) {
        Gson gson = new Gson();
        HelpdeskInfo statuses = gson.fromJson(jsonResult, HelpdeskInfo.class);
        return statuses;
    }

    /**
     * The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
     * HelpdeskInfo objects rather than generic maps; a null string gives null.
     */
    public static List<HelpdeskInfo> jsonToList(String json) {
        Gson gson = new Gson();
        List<HelpdeskInfo> list = gson.fromJson(json, new TypeToken<List<HelpdeskInfo>>() {}.getType());
        return list;
    }
    public HelpdeskInfo() {
    }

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

    public HelpdeskExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(HelpdeskExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public static final Creator<HelpdeskInfo> CREATOR = new Creator<HelpdeskInfo>() {
        @Override
        public HelpdeskInfo createFromParcel(Parcel in) {
            HelpdeskInfo statusesBean = new HelpdeskInfo();
            statusesBean.returnCode = in.readString();
            statusesBean.returnMsg = in.readString();
            // Uses HelpdeskExtraInfo's class loader so the class name stored by writeParcelable
            // can be resolved; an extraInfo written as null is read back as null.
            statusesBean.extraInfo = in.readParcelable(HelpdeskExtraInfo.class.getClassLoader());
            return statusesBean;
        }

        @Override
        public HelpdeskInfo[] newArray(int size) {
            return new HelpdeskInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnCode);
        dest.writeString(returnMsg);
        dest.writeParcelable(extraInfo,flags);
    }
}
