package com.valmezo.android.ggsj.bean;

/**
 * 无桌号入座(取号)结果
 */
public class OnNoDeskSeatResult extends BaseInfo {
}
