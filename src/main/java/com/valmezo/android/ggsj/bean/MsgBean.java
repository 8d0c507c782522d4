/*
 * Namespace for message types; Announcement holds only an announcement id.
 */
package com.valmezo.android.ggsj.bean;

public class MsgBean {

    public static class Announcement {

        private String announcementId;

        public String getAnnouncementId() {
            return announcementId;
        }
    }
}
