/*
 * Holds the members found by a phone-number lookup for point redemption, each entry giving
 * identity, gender, level, mobile and current point balance. No setters are present, so these
 * values are only read here.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 按手机号查询会员(积分兑换)
 */
public class MemberInfo extends BaseInfo {

    private List<ContactDetailBean> contactDetail;

    public List<ContactDetailBean> getContactDetail() {
        return contactDetail;
    }

    public static class ContactDetailBean {

        private String contactId;
        private String name;
        /**
         * Plain int code: compare with 0 or 1 explicitly; other values have no meaning in this
         * class.
         */
        private int gender; //0:女 1:男
        private String levelName;
        private String mobile;
        private int point; //当前积分

        public String getContactId() {
            return contactId;
        }

        public String getName() {
            return name;
        }

        public int getGender() {
            return gender;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getMobile() {
            return mobile;
        }

        public int getPoint() {
            return point;
        }
    }
}
