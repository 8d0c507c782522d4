/*
 * Shared response header extended by types such as AuthDeviceList and CashAccountResult, so every
 * response exposes returnCode and returnMsg. Both are plain mutable strings with no validation.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 接口返回的基础信息，returnCode为"00"表示成功
 */
public class BaseInfo {

    private String returnCode;

    private String returnMsg;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
}
