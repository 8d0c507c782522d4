/*
 * Holds a member's consumption history as ConsumeRecordInfo items. The list is null when absent.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 获取会员消费记录接口返回对象
 */
public class GetConsumeRecordResponse extends BaseInfo {

    private List<ConsumeRecordInfo> record;//消费记录

    public List<ConsumeRecordInfo> getRecord() {
        return record;
    }
}
