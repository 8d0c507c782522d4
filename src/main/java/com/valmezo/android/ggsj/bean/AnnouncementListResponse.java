/*
 * A BaseInfo response holding a list of announcements. Each AnnouncementItem carries an id, title,
 * content and publish time as strings, with getters only. The list itself stays null when the
 * response brings none, so readers must check it before iterating.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 公告列表接口返回对象
 */
public class AnnouncementListResponse extends BaseInfo {

    private List<AnnouncementItem> item;//公告列表

    public List<AnnouncementItem> getItem() {
        return item;
    }

    /**
     * 一条公告
     */
    public static class AnnouncementItem {

        private String announcementId;

        private String title;//标题

        private String content;//内容

        private String createTime;//发布时间

        public String getAnnouncementId() {
            return announcementId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
