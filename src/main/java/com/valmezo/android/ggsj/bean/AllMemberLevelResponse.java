/*
 * A BaseInfo response whose only extra field is the list of member levels, which stays null if
 * never filled.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 获取会员所有等级接口返回对象
 */
public class AllMemberLevelResponse extends BaseInfo {

    private List<MemberLevelInfo> memberLevel;//会员等级

    public List<MemberLevelInfo> getMemberLevel() {
        return memberLevel;
    }
}
