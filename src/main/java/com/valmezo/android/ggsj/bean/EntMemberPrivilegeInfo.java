/*
 * Member-entry privilege response that can be passed through an Intent. Only title, orderInfo and
 * privilegeDetail are written to the Parcel, so the inherited returnCode and returnMsg come back
 * null on the receiving side. Check them before parceling. The only constructor takes a Parcel.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 进店会员权益接口返回对象，可通过Intent传递（只写入本类声明的字段）
 */
public class EntMemberPrivilegeInfo extends BaseInfo implements Parcelable {

    private String title;//通知标题

    private OrderInfo orderInfo;//订单信息

    private List<PrivilegeDetail> privilegeDetail;//可选的优惠，最后一项为自定义价格

    /**
     * Reads the fields in writeToParcel's order. orderInfo is read with OrderInfo's class loader
     * so the nested Parcelable can be resolved, and createTypedArrayList returns null when a null
     * list was written.
     */
    protected EntMemberPrivilegeInfo(Parcel in) {
        title = in.readString();
        orderInfo = in.readParcelable(OrderInfo.class.getClassLoader());
        privilegeDetail = in.createTypedArrayList(PrivilegeDetail.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public List<PrivilegeDetail> getPrivilegeDetail() {
        return privilegeDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(orderInfo, flags);
        dest.writeTypedList(privilegeDetail);
    }

    public static final Creator<EntMemberPrivilegeInfo> CREATOR = new Creator<EntMemberPrivilegeInfo>() {
        @Override
        public EntMemberPrivilegeInfo createFromParcel(Parcel in) {
            return new EntMemberPrivilegeInfo(in);
        }

        @Override
        public EntMemberPrivilegeInfo[] newArray(int size) {
            return new EntMemberPrivilegeInfo[size];
        }
    };
}
