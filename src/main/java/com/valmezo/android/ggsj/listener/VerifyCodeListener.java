/*
 * Callback carrying whether code verification passed, and the BossCompanyInfo list it returned.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.BossCompanyInfo;

import java.util.ArrayList;

/**
 * 验证码校验监听器
 */
public interface VerifyCodeListener {

    void verifyCodeListener(boolean isOK, ArrayList<BossCompanyInfo> companyInfos);
}
