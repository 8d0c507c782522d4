package com.valmezo.android.ggsj.bean;

/**
 * 会员类型
 */
public class MembershipTypeInfo {
}
