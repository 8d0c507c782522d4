/*
 * Response type for statistic records that carries only BaseInfo's shared fields.
 */
package com.valmezo.android.ggsj.bean;

public class StatisticRecordInfo extends BaseInfo {
}
