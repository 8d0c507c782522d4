/*
 * Holds a member's call history as CallRecordInfo items. The list is null when absent.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 获取会员通话记录接口返回对象
 */
public class GetCallRecordRespson extends BaseInfo {

    private List<CallRecordInfo> record;//通话记录

    public List<CallRecordInfo> getRecord() {
        return record;
    }
}
