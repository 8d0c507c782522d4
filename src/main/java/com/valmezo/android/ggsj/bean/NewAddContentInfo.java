/*
 * One piece of content added to a micro-page template: a type code kept as a string, plus the
 * content itself.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 微页面模板中新增的内容
 */
public class NewAddContentInfo {

    private String type; //0:图片 1:文字 -1:已删除
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
