/*
 * Takeaway discount response extending BaseInfo. The switch state and the DeliveryPrivileges
 * settings are separate fields, and nothing here ties one to the other.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 外卖优惠接口返回对象
 */
public class DeliveryPrivilegesInfo extends BaseInfo {

    private DeliveryPrivileges deliveryPrivileges;//外卖优惠

    private int privilegeStatus;//优惠开关 1：开启

    public DeliveryPrivileges getDeliveryPrivileges() {
        return deliveryPrivileges;
    }

    public int getPrivilegeStatus() {
        return privilegeStatus;
    }
}
