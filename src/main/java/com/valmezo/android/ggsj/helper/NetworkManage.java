/*
 * Holds three integer network flags in one shared instance, so every caller of `getInstance` reads
 * and writes the same values. `accessInternet` starts at 1 and the other two start at 0.
 */
package com.valmezo.android.ggsj.helper;

public class NetworkManage {

    private static NetworkManage instance = null;

    private int netType = 0;
    private int accessInternet = 1;
    private int isNotify = 0;

    /**
     * The instance is created on the first call, and the same object is returned on every later
     * call.
     */
    public static NetworkManage getInstance(){
        if(instance == null){
            instance = new NetworkManage();
        }
        return instance;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getAccessInternet() {
        return accessInternet;
    }

    public void setAccessInternet(int accessInternet) {
        this.accessInternet = accessInternet;
    }

    public int getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(int isNotify) {
        this.isNotify = isNotify;
    }
}
