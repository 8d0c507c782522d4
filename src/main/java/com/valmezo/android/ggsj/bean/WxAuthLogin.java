/*
 * Authorization-login response: three int flags (bScanC, cScanB and swipeCard), the company info,
 * and a tenant carrying uploadPrintLog and adminNo strings.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 授权登录返回
 */
public class WxAuthLogin extends BaseInfo {

    private int bScanC;
    private int cScanB;
    private int swipeCard;
    private CompanyInfo companyInfo;
    private TenantBean tenant;

    /**
     * The getter names keep the field's lowercase first letter: getbScanC and getcScanB.
     */
    public int getbScanC() {
        return bScanC;
    }

    public int getcScanB() {
        return cScanB;
    }

    public int getSwipeCard() {
        return swipeCard;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public TenantBean getTenant() {
        return tenant;
    }

    public static class TenantBean {

        private String uploadPrintLog;
        private String adminNo;

        public String getUploadPrintLog() {
            return uploadPrintLog;
        }

        public String getAdminNo() {
            return adminNo;
        }
    }
}
