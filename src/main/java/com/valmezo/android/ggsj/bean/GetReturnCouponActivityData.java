/*
 * Holds the micro-page settings of the current return-coupon activity. Unlike most types here it
 * does not extend BaseInfo, so it carries no result fields of its own.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 当前返券活动的微页面设置
 */
public class GetReturnCouponActivityData {

    private String templateId;//模板id

    /**
     * Because this address is relative, it cannot be loaded as it stands; a base address has to be
     * prefixed first.
     */
    private String imageUrl;//头图相对地址

    private String activityRule;//活动规则

    private List<NewAddContentInfo> news;//新增的图文内容

    public String getTemplateId() {
        return templateId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public List<NewAddContentInfo> getNews() {
        return news;
    }
}
