/*
 * One authorised device: its id, name and five permission flags for returning coupons, verifying
 * coupons, orders, member management and invoicing. Each flag is a String, so it is compared by
 * text rather than as a boolean. Everything except the id can be changed through setters.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 一台授权设备及其权限，权限为"1"表示开启
 */
public class AuthDevice {

    /**
     * Has a getter but no setter, so it is the one value here that can't be changed after the
     * object is filled.
     */
    private String id;//授权id

    private String deviceName;//设备名称

    private String returnCouponRight;//返券权限

    private String verifyCouponRight;//验券权限

    private String orderRight;//订单权限

    private String memberController;//会员管理权限

    private String invoiceRight;//开票权限

    public String getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getReturnCouponRight() {
        return returnCouponRight;
    }

    public void setReturnCouponRight(String returnCouponRight) {
        this.returnCouponRight = returnCouponRight;
    }

    public String getVerifyCouponRight() {
        return verifyCouponRight;
    }

    public void setVerifyCouponRight(String verifyCouponRight) {
        this.verifyCouponRight = verifyCouponRight;
    }

    public String getOrderRight() {
        return orderRight;
    }

    public void setOrderRight(String orderRight) {
        this.orderRight = orderRight;
    }

    public String getMemberController() {
        return memberController;
    }

    public void setMemberController(String memberController) {
        this.memberController = memberController;
    }

    public String getInvoiceRight() {
        return invoiceRight;
    }

    public void setInvoiceRight(String invoiceRight) {
        this.invoiceRight = invoiceRight;
    }
}
