/*
 * Response listing selectable cancel or return reasons. Each ReasonDetails wraps only a reason
 * string, and the reasons are read through getDataList in list order.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 退菜/取消原因列表接口返回对象
 */
public class CancelDishReason extends BaseInfo {

    private List<ReasonDetails> dataList;

    public List<ReasonDetails> getDataList() {
        return dataList;
    }

    /**
     * 一条原因
     */
    public static class ReasonDetails {

        private String reason;

        public String getReason() {
            return reason;
        }
    }
}
