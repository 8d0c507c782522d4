/*
 * Another discount, with a name and an integer type code, Serializable so it can be stored with
 * Java serialization.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;

/**
 * 其他优惠
 */
public class OtherCoupon implements Serializable {

    private String privilegeName;
    private int privilegeType;

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }
}
