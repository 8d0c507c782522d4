/*
 * Response holding one integer code for the member privilege type.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 会员特权类型
 */
public class MemberPrivilegeType extends BaseInfo {

    private int privilegeType;

    public int getPrivilegeType() {
        return privilegeType;
    }
}
