/*
 * Callback receiving the CompanyInfo fetched for the enterprise.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.CompanyInfo;

/**
 * 获取企业信息监听器
 */
public interface GetCompanyInfoListener {

    void onGetCompanyInfo(CompanyInfo comInfo);
}
