/*
 * Holds a company's short name, enterprise id, three URLs and a boolean flag; being Serializable,
 * it can be put whole into an Intent or Bundle.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;

/**
 * 公司信息
 */
public class BossCompanyInfo implements Serializable{

    private String npsUrl;

    private String helpdeskUrl;

    private String mircowebUrl;

    private String shortName;//公司的简称

    private String entId;//企业id

    private boolean isBefore;

    /**
     * Sets only the short name, enterprise id and helpdesk URL; npsUrl and mircowebUrl stay null,
     * and the flag stays false, until their setters run.
     */
    public BossCompanyInfo(String shortName, String entId, String helpdeskUrl){
        this.shortName = shortName;
        this.entId = entId;
        this.helpdeskUrl = helpdeskUrl;
    }

    /**
     * Leaves every string null and the flag false, ready to be filled through the setters.
     */
    public BossCompanyInfo(){

    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getHelpdeskUrl() {
        return helpdeskUrl;
    }

    public void setHelpdeskUrl(String helpdeskUrl) {
        this.helpdeskUrl = helpdeskUrl;
    }

    public String getMircowebUrl() {
        return mircowebUrl;
    }

    public void setMircowebUrl(String mircowebUrl) {
        this.mircowebUrl = mircowebUrl;
    }

    public String getNpsUrl() {
        return npsUrl;
    }

    public void setNpsUrl(String npsUrl) {
        this.npsUrl = npsUrl;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isBefore() {
        return isBefore;
    }

    public void setIsBefore(boolean before) {
        isBefore = before;
    }
}
