/*
 * Carries a list of points exchange records; getRecord and setRecord read and write the
 * exchangeRecords field.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetIntegralRecordResponse extends BaseInfo {

    private List<IntegralRecordInfo> exchangeRecords;//兑换记录

    public List<IntegralRecordInfo> getRecord() {
        return exchangeRecords;
    }

    public void setRecord(List<IntegralRecordInfo> record) {
        this.exchangeRecords = record;
    }
}
