/*
 * Carries one member's address-book entry (identity, contact details, level, points, labels and
 * WeChat-friend flag) and makes it Parcelable so Android can pass it between components.
 * writeToParcel flattens the fields in a fixed order, the Parcel constructor reads them back in
 * that same order, and CREATOR is the hook the platform calls to rebuild an instance.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 会员(通讯录)信息
 */
public class MemberShipContactBean implements Parcelable {

    private String contactId;
    private String name;
    private int gender; //0:女 1:男
    private String mobile;
    private String telephone;
    private String levelName;
    private int point;
    private String birthday;
    private String address;
    private String mail;
    private String company;
    private String position;
    private String remark;
    private String firstHeadLetter; //姓名首字母，用于排序分组
    private boolean wechat; //是否微信好友
    private List<LabelBean> labels;

    /**
     * Leaves every field null, 0 or false; with no setters, values arrive only through reflection
     * or the Parcel constructor.
     */
    public MemberShipContactBean() {
    }

    public String getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getPoint() {
        return point;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getMail() {
        return mail;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getRemark() {
        return remark;
    }

    public String getFirstHeadLetter() {
        return firstHeadLetter;
    }

    public boolean isWechat() {
        return wechat;
    }

    public List<LabelBean> getLabels() {
        return labels;
    }

    /**
     * Must read in exactly the order writeToParcel writes; one moved or missing read shifts every
     * later value onto the wrong field.
     */
    protected MemberShipContactBean(Parcel in) {
        contactId = in.readString();
        name = in.readString();
        gender = in.readInt();
        mobile = in.readString();
        telephone = in.readString();
        levelName = in.readString();
        point = in.readInt();
        birthday = in.readString();
        address = in.readString();
        mail = in.readString();
        company = in.readString();
        position = in.readString();
        remark = in.readString();
        firstHeadLetter = in.readString();
        // A boolean travels as one byte: any nonzero byte becomes true, matching the 1 or 0
        // written out.
        wechat = in.readByte() != 0;
        // Rebuilt with LabelBean's CREATOR; a null list written by writeTypedList comes back as
        // null, not empty.
        labels = in.createTypedArrayList(LabelBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactId);
        dest.writeString(name);
        dest.writeInt(gender);
        dest.writeString(mobile);
        dest.writeString(telephone);
        dest.writeString(levelName);
        dest.writeInt(point);
        dest.writeString(birthday);
        dest.writeString(address);
        dest.writeString(mail);
        dest.writeString(company);
        dest.writeString(position);
        dest.writeString(remark);
        dest.writeString(firstHeadLetter);
        dest.writeByte((byte) (wechat ? 1 : 0));
        // Written last, so it must also be read last; each label is flattened by its own
        // writeToParcel.
        dest.writeTypedList(labels);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberShipContactBean> CREATOR = new Creator<MemberShipContactBean>() {
        @Override
        public MemberShipContactBean createFromParcel(Parcel in) {
            return new MemberShipContactBean(in);
        }

        @Override
        public MemberShipContactBean[] newArray(int size) {
            return new MemberShipContactBean[size];
        }
    };
}
