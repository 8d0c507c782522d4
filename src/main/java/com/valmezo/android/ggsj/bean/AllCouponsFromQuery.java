/*
 * Result of a coupon lookup: the desk it concerns, the usable, unusable and used coupon lists with
 * their counts, and a list for a coupon found by code. Every field starts null or 0 and is filled
 * through its setter.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 根据手机号或券码查询到的优惠券
 */
public class AllCouponsFromQuery {

    private String deskResourceId;

    private String deskName;

    private String deskType;

    private List<CouponQueryResultBean> usableCoupons;//可用优惠券

    /**
     * Set on its own and never computed from usableCoupons, so it can differ from that list's
     * size. The same holds for unusableCount and usedCount.
     */
    private int usableCount;

    private List<CouponQueryResultBean> unusableCoupons;//不可用优惠券

    private int unusableCount;

    private List<CouponQueryResultBean> usedCoupons;//已用优惠券

    private int usedCount;

    /**
     * Kept as a list, so callers read it like the other coupon lists and check for null or empty.
     */
    private List<CouponQueryResultBean> singleCoupon;//按券码查询到的单张券

    public void setDeskResourceId(String deskResourceId) {
        this.deskResourceId = deskResourceId;
    }

    public void setDeskName(String deskName) {
        this.deskName = deskName;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public void setUsableCoupons(List<CouponQueryResultBean> usableCoupons) {
        this.usableCoupons = usableCoupons;
    }

    public void setUsableCount(int usableCount) {
        this.usableCount = usableCount;
    }

    public void setUnusableCoupons(List<CouponQueryResultBean> unusableCoupons) {
        this.unusableCoupons = unusableCoupons;
    }

    public void setUnusableCount(int unusableCount) {
        this.unusableCount = unusableCount;
    }

    public void setUsedCoupons(List<CouponQueryResultBean> usedCoupons) {
        this.usedCoupons = usedCoupons;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public void setSingleCoupon(List<CouponQueryResultBean> singleCoupon) {
        this.singleCoupon = singleCoupon;
    }

    public String getDeskName() {
        return deskName;
    }

    public String getDeskType() {
        return deskType;
    }

    public List<CouponQueryResultBean> getUsableCoupons() {
        return usableCoupons;
    }

    public int getUsableCount() {
        return usableCount;
    }

    public List<CouponQueryResultBean> getUnusableCoupons() {
        return unusableCoupons;
    }

    public int getUnusableCount() {
        return unusableCount;
    }

    public List<CouponQueryResultBean> getUsedCoupons() {
        return usedCoupons;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public List<CouponQueryResultBean> getSingleCoupon() {
        return singleCoupon;
    }
}
