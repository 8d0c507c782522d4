/*
 * Holds the member detail reply, wrapping one member's details as a MemberShipContactBean in
 * contactDetail.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 获取会员详情接口返回对象
 */
public class GetMembershipDetailResponse extends BaseInfo {

    private MemberShipContactBean contactDetail;//会员详情

    public MemberShipContactBean getContactDetail() {
        return contactDetail;
    }
}
