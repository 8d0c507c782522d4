/*
 * Read-only record of one table booking. bookTime stays a formatted string, while peopleNum and
 * bookStatus are ints that default to 0 when unset.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 会员的一条订台记录
 */
public class BookRecordInfo {

    private String bookTime;//预订时间 yyyy-MM-dd HH:mm:ss

    private int peopleNum;//就餐人数

    private int bookStatus;//到店状态

    public String getBookTime() {
        return bookTime;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public int getBookStatus() {
        return bookStatus;
    }
}
