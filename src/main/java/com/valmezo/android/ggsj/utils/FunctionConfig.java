/*
 * String constants only: Chinese titles in the AA_ and BB_ groups, lowercase tokens for boss and
 * employee account function modes, and Chinese labels for page tabs. None of them hold logic or
 * state.
 */
package com.valmezo.android.ggsj.utils;

public class FunctionConfig {
    /**
     * These are compile-time constants, so Java inlines them into the classes that read them, and
     * changing a value needs those classes recompiled.
     */
    public static final String AA_1 = "收银管理";
    public static final String AA_2 = "交易记录";
    public static final String AA_3 = "会员设置";
    public static final String AA_4 = "返券活动";
    public static final String AA_5 = "今日汇总";
    public static final String BB_1 = "优惠活动";
    public static final String BB_10 = "特色菜";
    public static final String BB_11 = "搭配套餐";
    public static final String BB_12 = "特价菜";
    public static final String BB_2 = "菜品管理";
    public static final String BB_3 = "菜单样式";
    public static final String BB_4 = "授权管理";
    public static final String BB_5 = "新菜上架";
    public static final String BB_6 = "类别管理";
    public static final String BB_7 = "编辑菜品";
    public static final String BB_8 = "菜品估清";
    public static final String BB_9 = "菜品下架";


    //后台老板账号
    public static final String BOSS_HAVE_ORDER_FUNCTION = "have_order_function";
    /**
     * The token values, not the field names, are what string comparisons see, so keep each value
     * unique within this group.
     */
    public static final String BOSS_NOT_HAVE_ORDER_FUNCTION = "not_have_order_function";
    public static final String LETCOM_STANDARD_FUNCTION = "letcom_standard_function";
    public static final String LETCOM_PLUS_FUNCTION = "letcom_plus_function";
    //老板:是商家模式
    public static final String BOSS_SHOP_MODE = "boss_shop_mode_business";

    //后台员工账号模式
    public static final String EMPLOYEE_HAVE_ORDER_FUNCTION = "employee_have_function";
    /**
     * The employee "have" token is "employee_have_function", without the word "order" that its
     * field name carries.
     */
    public static final String EMPLOYEE_NOT_HAVE_FUNCTION = "employee_not_have_function";
    //员工   是商家模式
    public static final String EMPLOYEE_SHOP_MODE = "employee_shop_mode_business";


    //页面标签文字
    //点菜
    public static final String TAKE_ORDER_LABEL = "点菜";
    //点单
    public static final String TAKE_ORDER_DAN_LABEL = "点单";
    //订单
    public static final String ORDER_LABEL = "订单";
    //统计
    public static final String STATISTICS_LABEL_NO_ORDER = "统计";
    //经营统计
    public static final String STATISTICS_LABEL = "经营统计";
    //收款
    public static final String RECEIVABLE_LABEL = "收款";
    //返券
    public static final String RETURN_COUPON_LABEL = "返券";
    //会员管理
    public static final String MEMBER_MANAGEMENT_LABEL = "会员管理";
    //验券
    public static final String CHECK_COUPON_LABEL = "验券";
    //发票
    public static final String INVOICE_LABEL = "开发票";
    //扫码授权
    public static final String SCAN_LABEL = "扫码授权";
}
