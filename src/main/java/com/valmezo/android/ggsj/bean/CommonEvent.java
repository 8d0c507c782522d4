/*
 * Carries an event message and an optional data string; the one-argument constructor leaves the
 * data null, and no setters exist to change either value later.
 */
package com.valmezo.android.ggsj.bean;

public class CommonEvent {
    private String mMsg;
    private String mData;

    public CommonEvent(String msg) {
        mMsg = msg;
    }

    public CommonEvent(String msg, String data) {
        mMsg = msg;
        mData = data;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getData() {
        return mData;
    }

}
