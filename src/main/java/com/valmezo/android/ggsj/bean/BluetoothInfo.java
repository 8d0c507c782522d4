/*
 * Mutable holder for one Bluetooth list row. Name, address and binding status are free strings,
 * set through setters and read back unchanged, with no check on format or null.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 蓝牙设备列表中的一项
 */
public class BluetoothInfo {

    private String name;//设备名称

    private String address;//设备地址

    private String status;//绑定状态

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
