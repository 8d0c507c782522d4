/*
 * Lists every return-activity template in data. templateId names the one in use, for matching
 * against the entries in data.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 返券活动微页面模板接口返回对象
 */
public class GetReturnTemplates extends BaseInfo {

    private String templateId;//当前使用的模板id

    private String activityRule;//活动规则

    private List<ReturnTemplateInfo> data;//所有模板

    public String getTemplateId() {
        return templateId;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public List<ReturnTemplateInfo> getData() {
        return data;
    }
}
