/*
 * Response giving the total number of members and their total points, both as ints.
 */
package com.valmezo.android.ggsj.bean;

public class TotalMemberAndPoint extends BaseInfo {

    private int totalMember;
    private int totalPoint;

    public int getTotalMember() {
        return totalMember;
    }

    public int getTotalPoint() {
        return totalPoint;
    }
}
