/*
 * Read-only call record for a member. callTimes is a duration in seconds, so 125 means 2 min 5 s,
 * and isAnswer 0 marks an answered call.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 会员的一条通话记录
 */
public class CallRecordInfo {

    private String callTime;//来电时间 yyyy-MM-dd HH:mm:ss

    private int callTimes;//通话时长，单位秒

    private int isAnswer;//0：已接听 其他：未接

    public String getCallTime() {
        return callTime;
    }

    public int getCallTimes() {
        return callTimes;
    }

    public int getIsAnswer() {
        return isAnswer;
    }
}
