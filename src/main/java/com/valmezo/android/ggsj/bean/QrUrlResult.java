/*
 * Online collection QR code: the code's URL, payment and order ids, and the coupon messages
 * returned after paying. It is Parcelable, but only these four fields are written and read, in the
 * same order, so any state inherited from BaseInfo is not carried across.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 在线收款二维码
 */
public class QrUrlResult extends BaseInfo implements Parcelable {

    private String url;
    private String paymentId;
    private String orderId;
    private List<ReturnCouponMSG> returnCouponMSGs; //支付后返券信息

    public QrUrlResult() {
    }

    public String getUrl() {
        return url;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<ReturnCouponMSG> getReturnCouponMSGs() {
        return returnCouponMSGs;
    }

    protected QrUrlResult(Parcel in) {
        url = in.readString();
        paymentId = in.readString();
        orderId = in.readString();
        // Rebuilt with ReturnCouponMSG's CREATOR; a null list written by writeTypedList comes back
        // null rather than empty.
        returnCouponMSGs = in.createTypedArrayList(ReturnCouponMSG.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(paymentId);
        dest.writeString(orderId);
        dest.writeTypedList(returnCouponMSGs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QrUrlResult> CREATOR = new Creator<QrUrlResult>() {
        @Override
        public QrUrlResult createFromParcel(Parcel in) {
            return new QrUrlResult(in);
        }

        @Override
        public QrUrlResult[] newArray(int size) {
            return new QrUrlResult[size];
        }
    };
}
