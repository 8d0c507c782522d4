/*
 * Holds two int counts for a member level. Missing fields read as 0, never null.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 获取某等级下会员数量接口返回对象
 */
public class GetMemberCountResponse extends BaseInfo {

    private int count;//会员总数

    private int countOfThisMonth;//本月新增

    public int getCount() {
        return count;
    }

    public int getCountOfThisMonth() {
        return countOfThisMonth;
    }
}
