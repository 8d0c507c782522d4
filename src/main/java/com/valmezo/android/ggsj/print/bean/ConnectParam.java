/*
 * Holds how to reach one printer: a Bluetooth name and address, a network IP and port, and a USB
 * device path, all as strings with a getter and setter each. It is Parcelable so it can move
 * between Android components. The protected constructor reads the five strings back in exactly the
 * order writeToParcel writes them, and CREATOR sends every parcel read through that constructor.
 */
package com.valmezo.android.ggsj.print.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 打印机连接参数：蓝牙名称与地址、网络IP与端口、USB设备路径
 */
public class ConnectParam implements Parcelable {
    private String name;//蓝牙名称
    private String id;//蓝牙地址
    private String ip;//网络打印机IP
    private String port;//网络打印机端口
    private String path;//USB设备名

    public ConnectParam() {
    }

    /**
     * Reads name, id, ip, port, path in the same order writeToParcel writes them. Changing one
     * order without the other shifts every later value into the wrong field.
     */
    protected ConnectParam(Parcel in) {
        name = in.readString();
        id = in.readString();
        ip = in.readString();
        port = in.readString();
        path = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(ip);
        dest.writeString(port);
        dest.writeString(path);
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel; createFromParcel
     * hands the parcel to the protected constructor.
     */
    public static final Creator<ConnectParam> CREATOR = new Creator<ConnectParam>() {
        @Override
        public ConnectParam createFromParcel(Parcel in) {
            return new ConnectParam(in);
        }

        @Override
        public ConnectParam[] newArray(int size) {
            return new ConnectParam[size];
        }
    };
}
