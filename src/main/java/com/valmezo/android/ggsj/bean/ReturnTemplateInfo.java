/*
 * Describes a micro-page return-coupon template: its id and theme name, image URLs for the header,
 * icon, template and activity-rule icon, and three colour values. It implements Serializable so it
 * can be stored or passed in serialized form, and every field is read only through a getter.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;

/**
 * 微页面返券模板
 */
public class ReturnTemplateInfo implements Serializable {

    private String id;
    private String themeName;
    private String headImageUrl;
    private String iconImageUrl;
    private String templateImageUrl;
    private String activityRuleIconUrl;
    /**
     * The colours stay as raw strings, so whoever draws the page has to parse them first.
     */
    private String baseColor;
    private String fontColor;
    private String editTextColor;

    public String getId() {
        return id;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getTemplateImageUrl() {
        return templateImageUrl;
    }

    public String getActivityRuleIconUrl() {
        return activityRuleIconUrl;
    }

    public String getBaseColor() {
        return baseColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getEditTextColor() {
        return editTextColor;
    }
}
