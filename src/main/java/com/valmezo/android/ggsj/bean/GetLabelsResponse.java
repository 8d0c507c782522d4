/*
 * Holds the member label reply as a list of Parcelable LabelBean items, which is null when absent.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 获取会员标签接口返回对象
 */
public class GetLabelsResponse extends BaseInfo {

    private List<LabelBean> labels;

    public List<LabelBean> getLabels() {
        return labels;
    }
}
