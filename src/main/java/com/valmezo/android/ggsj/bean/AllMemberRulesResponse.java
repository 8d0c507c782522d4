/*
 * A BaseInfo response carrying the member coupon rules, kept as MemberTicketInfo items. The list
 * is null when it is never filled.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 获取所有会员发券规则接口返回对象
 */
public class AllMemberRulesResponse extends BaseInfo {

    private List<MemberTicketInfo> memberCouponRules;//会员赠券规则

    public List<MemberTicketInfo> getMemberCouponRules() {
        return memberCouponRules;
    }
}
