/*
 * Holds the wap id, code and token id, whether to upload print logs, and three 0/1 switches for
 * B-scans-C, C-scans-B and card swiping. It is Parcelable, but its two parcel methods write and
 * read only the seven fields declared here. Anything held in BaseInfo therefore does not survive a
 * parcel round trip.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeInfo extends BaseInfo implements Parcelable {
    /**
     * wap端ID
     */
    private String wapId;

    private String code;

    /**
     * 用户身份id
     */
    private String tokenId;

    /**
     * 是否上传打印日志
     */
    private String uploadPrintLog;

    /**
     * B刷C是否开启  0：关闭  1：开启
     */
    private int bScanC;

    /**
     * C刷B是否开启  0：关闭  1：开启
     */
    private int cScanB;

    /**
     * 是否开启刷卡 0：关闭  1：开启
     */
    private int swipeCard;

    /**
     * Starts with null strings and all three switches at 0, the closed value.
     */
    public CodeInfo() {
    }

    public int getcScanB() {
        return cScanB;
    }

    public void setcScanB(int cScanB) {
        this.cScanB = cScanB;
    }

    public int getSwipeCard() {
        return swipeCard;
    }

    public void setSwipeCard(int swipeCard) {
        this.swipeCard = swipeCard;
    }

    /**
     * Reads four strings and then three ints, the order writeToParcel uses; changing one method
     * means changing the other the same way.
     */
    protected CodeInfo(Parcel in) {
        wapId = in.readString();
        code = in.readString();
        tokenId = in.readString();
        // uploadPrintLog is a String rather than a boolean, so callers compare its text instead of
        // testing it.
        uploadPrintLog = in.readString();
        bScanC = in.readInt();
        cScanB = in.readInt();
        swipeCard = in.readInt();
    }

    public int getbScanC() {
        return bScanC;
    }

    public void setbScanC(int bScanC) {
        this.bScanC = bScanC;
    }

    public String getUploadPrintLog() {
        return uploadPrintLog;
    }

    public void setUploadPrintLog(String uploadPrintLog) {
        this.uploadPrintLog = uploadPrintLog;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getWapId() {
        return wapId;
    }

    public void setWapId(String wapId) {
        this.wapId = wapId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wapId);
        dest.writeString(code);
        dest.writeString(tokenId);
        dest.writeString(uploadPrintLog);
        dest.writeInt(bScanC);
        dest.writeInt(cScanB);
        dest.writeInt(swipeCard);
    }

    /**
     * CREATOR is the static field the framework uses to rebuild a CodeInfo from a parcel.
     */
    public static final Creator<CodeInfo> CREATOR = new Creator<CodeInfo>() {
        @Override
        public CodeInfo createFromParcel(Parcel in) {
            return new CodeInfo(in);
        }

        @Override
        public CodeInfo[] newArray(int size) {
            return new CodeInfo[size];
        }
    };
}
