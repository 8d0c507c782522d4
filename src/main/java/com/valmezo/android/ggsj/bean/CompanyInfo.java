/*
 * Enterprise profile and feature permissions. Only the short name, area code, phone and address
 * have setters, so those four can be edited locally while the rest stay as received. The flags
 * follow mixed conventions: isHasCashier is an int where 0 means a cashier exists, hasRent is a
 * boolean read through getHasRent, and tradeId is an int while industryId is a string.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 企业信息及功能权限
 */
public class CompanyInfo {

    private String short_name;//企业简称

    private String areaID;//区号

    private String tel;//电话

    private String address;//地址

    /**
     * openTime and closeTime are kept as strings. Nothing here parses them or checks that the
     * close time comes after the open time.
     */
    private String openTime;//营业开始时间

    private String closeTime;//营业结束时间

    private String orderPayMode;//结账模式

    private int isHasCashier;//是否有收银员开关，0有，1没有

    private int tradeId;//行业id

    private String industryId;//新行业id

    private boolean hasRent;//是否有租赁

    private String merchantSource;//商户来源

    private String productIdentification;//产品标识

    private String packageVersion;//套餐版本

    /**
     * deviceList and functions are returned by reference, so changes a caller makes to them show
     * up in this object.
     */
    private List<String> deviceList;//设备

    private List<Function> functions;//功能权限

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getOrderPayMode() {
        return orderPayMode;
    }

    public int getIsHasCashier() {
        return isHasCashier;
    }

    public int getTradeId() {
        return tradeId;
    }

    public String getIndustryId() {
        return industryId;
    }

    public boolean getHasRent() {
        return hasRent;
    }

    public String getMerchantSource() {
        return merchantSource;
    }

    public String getProductIdentification() {
        return productIdentification;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public List<String> getDeviceList() {
        return deviceList;
    }

    public List<Function> getFunctions() {
        return functions;
    }
}
