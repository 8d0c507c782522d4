package com.valmezo.android.ggsj.bean;

/**
 * 添加会员接口返回对象，"10"表示需要确认后再次提交
 */
public class GetAddContactResponse extends BaseInfo {
}
