/*
 * Collects app-wide constants: broadcast actions, preference keys, merchant-type codes, order and
 * coupon status codes, print and menu labels, and payment function identifiers. Most are compared
 * by exact string or int equality; CompanyRightUtils, for example, saves the merchant-type codes
 * and uses KEY_PW for encryption, so changing a literal changes what matches. Two lookups turn int
 * status codes into Chinese display labels and return an empty string for unknown codes.
 * getDeviceId makes a device identifier once, stores it in SharedPreferences, and returns the same
 * value on later calls.
 */
package com.valmezo.android.ggsj.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valmezo.android.ggsj.application.GlobalContext;

import java.util.UUID;

import permissions.dispatcher.NeedsPermission;

public class Constant {
    /**key值*/
    public static final String KEY_PW = "YOUR_DES_KEY";
    
    
    /**
     * Kept as a single literal; it is not derived from any other value here.
     */
    public static final String posAppKey = "YOUR_POS_APP_KEY";
    
    /** 更新订单列表 */
    public static final String UPDATE_ORDER_LIST_ACTION = "com.valmezo.android.ggsj.update_order_list";
    
    /**轮询获取新消息*/
    public static final int NET_DISCONNECT_TIME_MAX = 5;
    /**
     * Broadcast action strings under the app's package prefix; a sender and its receivers must use
     * exactly the same string.
     */
    public static final String HAS_NEW_ORDER_MESSAGE_ARRIVED = "com.valmezo.android.ggsj.has_new_message_arrived";
    public static final String HAS_NEW_ANNOUNCEMENT = "com.valmezo.android.ggsj.has_new_announcement";
    
    /**下载路径*/
    public static final String DOWNLOAD_PATH = "mnt/sdcard/ggsj/download/ggsj.apk";
    public static final String PRE_UADATE_VERSION_NAME = "update_version";
    
    
    /** 标实当前机器是否登录商家了, 当前版本权限有修改 */
    public static final String HAS_CHANGE_AUTH_RIGHT_ACTION = "com.valmezo.android.ggsj.hasChangeAuthRightAction";
    /** 登录成功 */
    public static final String LOGIN_SUCCESS_ACTION = "com.valmezo.android.ggsj.loginSuccess";
    
    public static final String PAY_PRE = "1006";
    public static final String PAY_SCAN_QR = "POSMPAY";
    public static final String PAY_BANKCARD = "BANKCARD";
    
    /** 
     * ums-行业功能表
     */
    public class PayFunctionType {
        /**
         * These identifiers must be kept verbatim, suffixes included. PayFunctionType is an inner
         * class, but its fields are compile-time constants, so they can be read as
         * Constant.PayFunctionType.X without creating an instance.
         */
        public static final String UMS_DEVICE_CONNECT = "ums.device.connect.iertsl9s";
        public static final String UMS_DEVICE_PRINT = "ums.device.print.cpuhqbfa";
        public static final String UMS_DEVICE_GET_ID = "ums.device.get.id.ounr0y6g";
        
        public static final String UMS_TRADE_PAY = "ums.trade.pay.wo8y2lsu";
        public static final String UMS_TRADE_PAY_CANCEL = "ums.trade.pay.cancel.3swpkouq";
        public static final String UMS_TRADE_REFUND = "ums.trade.refund.9sgcd6zo";
        public static final String UMS_TRADE_RESUPPLY_VOUCHER = "ums.trade.resupply.voucher.57pxfv4r";
        public static final String UMS_TRADE_QUERY_ORDER = "ums.trade.query.order.x4o1jmkb";
        public static final String UMS_TRADE_CARD_NUM_GET = "ums.trade.card.num.get.o5ha1e8n";
        public static final String UMS_TRADE_QUERY_BALANCE = "ums.trade.query.balance.ow3rvadd3";

        public static final String UMS_TRADE_PREAUTH = "ums.trade.preauth.z1r1inf1";
        public static final String UMS_TRADE_PREAUTH_CANCEL = "ums.trade.preauth.cancel.q4nro9ty";
        public static final String UMS_TRADE_PREAUTH_COMPLETE = "ums.trade.preauth.complete.ogkg8cf2";
        public static final String UMS_TRADE_PREAUTH_COMPLETE_CANCEL = "ums.trade.preauth.complete.cancel.z2nhgt43";

        public static final String UMS_UTIL_VERSION_CHECK = "ums.util.current.ver.check.lfgnek01";
        public static final String UMS_UTIL_CURRENT_ENV_CHECK = "ums.util.current.env.check.qfk1ok98";
    }
    
    /**
     * Unlike the other constants these fields are not final, so code can reassign them at run
     * time. They come in test and production pairs.
     */
    public static class Bills {
        public static String BILLS_MID_TEST = "YOUR_BILLS_MID_TEST";
        public static String BILLS_TID_TEST = "YOUR_BILLS_TID_TEST";
        public static String BILLS_MID_PROD = "YOUR_BILLS_MID_PROD";
        public static String BILLS_TID_PROD = "YOUR_BILLS_TID_PROD";
    }
    
    /**商家类型*/
    // 标准普通版
    public static final String QN_MERCHANT_STANDARD = "00";
    // 标准plus版
    public static final String QN_MERCHANT_PLUS = "01";
    // 纯电信标准版
    public static final String TELECOM_MERCHANT_STANDARD = "10";
    // 纯电信plus版
    public static final String TELECOM_MERCHANT_PLUS = "11";
    // 银联
    public static final String UMS_MERCHANT_STANDARD = "20";
    /**
     * analysisMerchantType returns "00", "01", "10", "11" and "20"; "21" and SHOP_MODE_MERCHANT
     * "15" are not produced there.
     */
    public static final String UMS_MERCHANT_PLUS = "21";
    // 租赁商户(商圈商户)
    public static final String SHOP_MODE_MERCHANT = "15";
    
    /** 云打印机状态改变 */
    public static final String ACTION_CLOUD_PRINTER_STATU_CHANGE = "com.valmezo.android.ggsj.PrintStatuChange";
    /** 打印机字体大小改变*/
    public static final String FONT_SIZE_RECEIVER_ACTION = "com.valmezo.android.ggsj.PrintFontSizeChange";
    
    /**
     * 刷新返券首页
     */
    public static final String REFRESH_RETURN_COUPON_HOME_PAGE = "refresh_return_coupon_home_page";
    
    /**正在审核*/
    public static final String RETURN_RULE_STATUS_AUDITING = "100";
    /**正常*/
    public static final String RETURN_RULE_STATUS_NORMAL = "101";
    /**未通过*/
    public static final String RETURN_RULE_STATUS_NO_PASS = "102";
    /**停止*/
    public static final String RETURN_RULE_STATUS_STOP = "103";
    /**监听返券设置是否正确*/
    public static final String ACTION_RETURN_TICKET_RULE_DATA_CHANGE = "action_return_ticket_rule_data_change";
    
    
    /**除开刮刮卡外，其他样式*/
    public static final String COUPON_TYPE_UNKNOWN = "0";
    /**代金券*/
    public static final String COUPON_TYPE_CASH = "1";
    /**折扣券*/
    public static final String COUPON_TYPE_DISCOUNT = "2";
    /**实体券*/
    public static final String COUPON_TYPE_ENTITY = "3";
    /**刮刮卡*/
    public static final String COUPON_TYPE_PRIZE = "4";
    
    /**从预览页面或者修改模板进去的*/
    public static final String FROM_FIRST = "template_first";
    /**预览*/
    public static final String FROM_PREVIEW = "preview";
    /**编辑*/
    public static final String FROM_CHANGE_TEMPLATE = "change_template";
    /**延长期限*/
    public static final String PREVIEW_FROM_EXTENT = "has_extent";
    /**
     * Counterpart of PREVIEW_FROM_EXTENT.
     */
    public static final String PREVIEW_FROM_NOT_EXTENT = "not_extent";
    
    /**退出账号，清空模板*/
    public static final int ACTION_RETURN_RULE_SETTING = 10;
    
    
    /** 是否显示审核提醒*/
    public static final String KEY_IS_SHOW_AUDIT_REMIND_AGAIN = "IS_SHOW_AUDIT_REMIND_AGAIN";
    
    
    /**
     * Fixed Chinese display labels for tableware, special-price items, combos and today's or
     * tomorrow's meal slot.
     */
    public static final String TABLEWARE = "餐具";
    public static final String SPECIAL_PRICE_DISH = "特价菜";
    public static final String MEAL_COMBO_GROUP = "套餐组合";
    public static final String ADD_MEAL_TODAY_NAME = "今日餐次";
    public static final String ADD_MEAL_TOMORROW_NAME = "明日餐次";
    public static final String SPECIAL_PRICE_DELIVERY = "特价商品";
    public static final String MEAL_COMBO = "精选套餐";
    
    /**
     * Labels for print font choices; FONT_DIGIT_STANDARD and FONT_DIGIT_BIG below are the matching
     * "0" and "1" codes.
     */
    public static final String FONT_BIG = "大";
    public static final String FONT_STANDARD = "标准";
    public static final String NOT_PRINT = "不打印";
    
    public static final String FONT_DIGIT_STANDARD = "0";
    public static final String FONT_DIGIT_BIG = "1";
    
    /**
     * CompanyRightUtils stores industry_id as a string, so checks against this value and against
     * IndustryId are string comparisons.
     */
    public static final String FOOD_INDUSTRY = "10";
    public static class IndustryId {
        // 非餐饮业
        public static final String NORMAL_FOOD_TRADE = "";
        // 非餐饮(点餐)
        public static final String ATYPICAL_CATERING = "11";
        // 餐饮（医院）
        public static final String HOSPITAL_FOOD_TRADE = "31";
    }
    
    public static final String PAPER_58 = "58mm";
    public static final String PAPER_80 = "80mm";
    public static final String PRINT_FORMAT_STANDARD = "标准";
    public static final int PRINT_DISCONNECT_TIME_MAX = 30;

    public static class Events {
        public static final String SET_DISH_CLASS_EVENT = "set_dish_class_event";
        public static final String SET_DISH_OMNIVOROUS_EVENT = "set_dish_omnivorous_event";

        public static final String EVENT_CHANGE_PRICE_SUC= "event_change_price_suc";
    }
    
    public static final int LIMIT_SIZE = 200;
    
    //通知栏的ID
    public static final int NO_NET_NOTIF_ID = 5555;
    /**
     * These two actions use a different package prefix from the other actions here, so receivers
     * must register these exact strings.
     */
    public static final String SHOW_NET_ERRO = "com.qncloud.android.ggsj.show_net_erro";
    public static final String HIDE_NET_ERRO = "com.qncloud.android.ggsj.hide_net_erro";
    public static final String NO_INTERNET_ERRO = "无法连接服务器，请检查网络设置";
    public static final String NO_NETWORK_ERRO = "当前网络不可用，请检查网络设置";
    
    /**
     * Deprecated string order codes. OrderStatu gives int codes from -1 to 5, and OldOrderStatu
     * repeats five of these string codes without the deprecation mark.
     */
    @Deprecated
    public static class OrderStatus {
        public static final String NO_SEAT = "00";
        public static final String NO_EAT = "01";
        public static final String WAIT_MERCHANT_SURE = "02";
        public static final String MERCHANT_SURED = "03";
        public static final String CANCEL_SURE = "04";
        public static final String ARRIVE_SHOP = "05";// 已到店
        public static final String FINISH_ORDER = "06";
        /**交易终止*/
        public static final String TRANSACTION_CANCEL = "10";
    }
    
    public static class OrderStatu {
        /**
         * Code for a status that matches none of the others.
         */
        public static final int UN_KNOW = -1;
        public static final int NOT_ORDER = 0;
        public static final int ORDERING = 1;
        public static final int RECEIVED = 2;
        public static final int FINISHED = 3;
        public static final int CANCEL = 4;
        public static final int DISPATCH = 5;
    }
    
    /**
     * order的arrivePayStatus状态
     */
    public static String getArriveType(int key) {
        // For example, 1 gives the arrived label, and any value outside 0 to 2 returns "".
        switch (key) {
        case 0:
            return "未到店";
        case 1:
            return "已到店";
        case 2:
            return "已取消";
        default:
            return "";
        }
    }
    
    /**
     * order的payStatus
     */
    public static String getConsumeType(int key) {
        // Codes 3 and 4 have no label and, like negative values, fall through to "".
        switch (key) {
        case 0:
            return "普通消费";
        case 1:
            return "团购消费";
        case 2:
            return "店内营销消费";
        case 5:
            return "点菜消费";
        case 6:
            return "店内付消费";
        case 7:
            return "返券消费";
        default:
            return "";
        }
    }
    
    /**
     * Preference file name and key that getDeviceId uses to store the identifier once it has one.
     */
    public final static String	EMULATOR_DEVICE_ID	= "EMULATOR_DEVICE_ID";
    public final static String	SHARED_PREFERENCE_NAME	= "DEVICE_SHARED";
    
    /**
     * 打印机广播
     */
    static public class BroadCastAction {
    	/**
    	 * USB printer broadcast action strings, kept exactly as registered.
    	 */
    	public static final String PRINT_STATU_CHANGE_ACTION = "android.hardware.usb.action.PRINTER_STATU_CHANGE";
    	public static final String USB_STATE = "android.hardware.usb.action.USB_STATE";
    }

    
    /**
     * The PermissionsDispatcher annotation only marks that READ_PHONE_STATE is needed; calling
     * this method directly does not request the permission.
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getDeviceId() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPrefs = GlobalContext.getInstance().getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
        String id="";
        
        // A stored id wins, so TelephonyManager is queried only when nothing non-empty has been
        // saved yet.
        if(sharedPrefs.contains(EMULATOR_DEVICE_ID)){
            id=sharedPrefs.getString(EMULATOR_DEVICE_ID, "");
        }
        
        if(TextUtils.isEmpty(id)){
            TelephonyManager tm = (TelephonyManager) GlobalContext.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // TelephonyManager.getDeviceId can return null, for example on devices without
            // telephony.
            id = tm.getDeviceId();
            // A null, blank or all-zero id is replaced by a random UUID with its hyphens removed,
            // a 32-character hex string.
            if (id == null || id.trim().length() == 0|| id.matches("0+")) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            SharedPreferences.Editor ed = sharedPrefs.edit();
            ed.putString(EMULATOR_DEVICE_ID, id);
            // The chosen id, real or generated, is saved so later calls and restarts return the
            // same value.
            ed.commit();
        }
        
        return id;
    }
    
    /**
     * Five string order codes matching those in the deprecated OrderStatus, without the
     * deprecation mark.
     */
    public static class OldOrderStatu {
        public static final String NO_SEAT = "00";
        public static final String NO_EAT = "01";
        public static final String ARRIVE_SHOP = "05";// 已到店
        public static final String FINISH_ORDER = "06";
        public static final String TRANSACTION_CANCEL = "10";
    }
}
