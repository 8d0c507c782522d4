/*
 * Today's coupon counts, kept as the strings received. Callers parse sendNum and verifyNum before
 * doing any arithmetic.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 今日汇总中的优惠券发放和验证数
 */
public class CouponDetail {

    private String sendNum;//发放张数

    private String verifyNum;//验证张数

    public String getSendNum() {
        return sendNum;
    }

    public String getVerifyNum() {
        return verifyNum;
    }
}
