/*
 * Holds the company lookup reply; the single CompanyInfo is in result.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 查询企业信息接口返回对象
 */
public class GetCompanyInfo extends BaseInfo {

    private CompanyInfo result;

    public CompanyInfo getResult() {
        return result;
    }
}
