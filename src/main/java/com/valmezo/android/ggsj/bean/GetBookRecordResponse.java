/*
 * Holds a member's table-booking records as BookRecordInfo items. The list is null if the reply
 * has none.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 获取会员订台记录接口返回对象
 */
public class GetBookRecordResponse extends BaseInfo {

    private List<BookRecordInfo> record;//订台记录

    public List<BookRecordInfo> getRecord() {
        return record;
    }
}
