/*
 * Response listing remark labels; each label pairs an id with its serving text, and both are
 * read-only.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 备注标签
 */
public class RemarkInfo extends BaseInfo {

    private List<RemarkLabelInfo> servingList;

    public List<RemarkLabelInfo> getServingList() {
        return servingList;
    }

    public static class RemarkLabelInfo {

        private String id;
        private String servingInfo;

        public String getId() {
            return id;
        }

        public String getServingInfo() {
            return servingInfo;
        }
    }
}
