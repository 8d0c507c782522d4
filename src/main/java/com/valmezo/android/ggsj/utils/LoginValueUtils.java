/*
 * Reads and clears the login and merchant values that the app keeps in its main preference file,
 * going through a PreferenceUtils instance. Most getters return the stored string as is, or "" if
 * the store object is null. Boolean getters treat "1" as true. When nothing is stored, they fall
 * back to a default, and for most permission flags that default depends on isBossLogin. Values are
 * written in bulk through saveInfosByMap. deleteAllInfos blanks them again and also wipes both
 * red-dot stores, the local print records and the printer connections. Each instance builds its
 * PreferenceUtils from the GlobalContext singleton, so all instances share the same file.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginValueUtils {

    /**
     * The backing store for every read and write in this class. It is set once in the constructor,
     * and each accessor checks it for null before use.
     */
    private PreferenceUtils preference;

    /**
     * The key constants below are the names stored in the preference file. Changing a string
     * value, not just a constant name, leaves data saved under the old key unreadable through
     * these getters.
     */
    public static final String ENT_ID ="entId";

    public static final String SERVAL_COMPANY_INFOS ="SeveralCompanyInfos";

    public static final String ENT_SHORT_NAME ="entShortName";

    public static final String SESSION_ID ="sessionId";

    public static final String ADMIN_NO ="adminNo";

    public static final String TEL ="tel";

    public static final String HAS_RENT ="hasRent";

    public static final String TOKEN_ID ="tokenId";

    public static final String B_SCAB_C ="bScanC";

    public static final String C_SCANN_B ="cScanB";

    public static final String MY_ADDRESS ="my_address";

    public static final String SWIPE_CARD ="swipeCard";

    public static final String UPLOAD_PRINT_LOG ="uploadPrintLog";

    public static final String APP_NODE_URL ="appNodeUrl";

    public static final String IS_BOSS_LOGIN = "isBossLogin";

    public static final String ACTIVITY_STATUS = "activity_status";

    public static final String IS_DISTINGUISH_TABLE_NUM = "is_distinguish_table_num";

    public static final String IS_REMIND_ME_NEW_ORDER_ARRIVE = "is_remind_me_new_order_arrive";

    public static final String BUSINESS_OPEN_TIME = "business_open_time";

    public static final String BUSINESS_CLOSE_TIME = "business_close_time";

    public static final String HAS_ORDER_RIGHT = "has_order_right";

    public static final String HAS_RETURN_COUPON_RIGHT = "has_return_coupon_right";

    public static final String HAS_VERIFY_COUPON_RIGHT = "has_verify_coupon_right";

    public static final String HAS_MEMBER_MANAGER_RIGHT = "has_member_manager_right";

    public static final String INVOICE_RIGHT= "invoice_right";

    public static final String DEVICE_NAME = "device_name";

    public static final String FUNCTIONS_RIGHT = "functionsRight";

    public static final String MERCHANGE_ADDRESS = "merchantAddress";

    public static final String TRADE_ID = "tradeId";

    public static final String MERCHANT_TYPE = "merchantType";

    public static final String MERCHAN_PHONE = "merchantPhone";

    public static final String HOSPITAL_ORDER_MODE = "hospital_order_mode";

    public static final String CHECK_OUT_MODE = "check_out_mode";

    public static final String IS_HAS_CASHIER = "is_has_cashier";

    public static final String IS_OPEN_MEMBER_SAVE ="is_open_member_save";

    public static final String DELIVERY_MODE = "deliveryMode";

    public static final String MICROWEB_URL = "microwebUrl";

    public static final String NPS_URL = "npsUrl";

    public static final String IS_START_FIRST = "is_start_first";

    public static final String INDUSTRY_ID = "industry_id";

    public static final String AREA_ID = "areaID";

    public LoginValueUtils(){
        // Uses the application-wide context, so callers can create this helper anywhere without
        // passing a Context.
        preference = new PreferenceUtils(GlobalContext.getInstance());
    }

    /**
     * 保存集团登录信息到preference
     * @param preferenceSaveMap
     */
    public void saveInfosByMap(Map<String,String> preferenceSaveMap){
        // A null or empty map is ignored and nothing is committed. Empty string values are still
        // written, which is how deleteAllInfos blanks its keys.
        if(preferenceSaveMap != null && preferenceSaveMap.size()>0 && preference != null){
            preference.saveByMap(preferenceSaveMap);
        }
    }

    //单商户：1、集团ID
    public String getEntId(){//多商户：当前商户ID,单商户：集团ID
        if(preference != null){
            // PreferenceUtils.getPreferences defaults to "", so a key that was never saved reads
            // as "" here, the same as when the store is null.
            return preference.getPreferences(ENT_ID);
        }
        return "";
    }

    //获取餐饮行业简称用于知道当前是综合版还是餐饮版
    public String getEntShortName(){
        if(preference != null){
            return preference.getPreferences(ENT_SHORT_NAME);
        }
        return "";
    }

    /**
     * 当前的点菜模式,0=点餐模式  1=选号模式
     * @return
     */
    public String getHospitalOrderMode(){
        // No default is applied here, unlike getCheckOutMode, so an unset mode comes back as "".
        if(preference != null){
            return preference.getPreferences(HOSPITAL_ORDER_MODE);
        }
        return "";
    }

    //单商户：4、appNodeUrl+appContextPath
    public String getAppNodeUrl(){//多商户：appNodeUrl+appContextPath,单商户：appNodeUrl+appContextPath
        if(preference != null){
            return preference.getPreferences(APP_NODE_URL);
        }
        return "";
    }

    //sessionId
    public String getSessionId(){
        if(preference != null){
            return preference.getPreferences(SESSION_ID);
        }
        return "";
    }

    //单商户：2、员工工号
    public String getAdminNo(){//多商户：空字符串,单商户：员工工号
        if(preference != null){
            return preference.getPreferences(ADMIN_NO);
        }
        return "";
    }

    //单商户：3、手机号码
    public String getTel(){//多商户：手机号码,单商户：手机号码
        if(preference != null){
            return preference.getPreferences(TEL);
        }
        return "";
    }

    //是否租赁0不租赁1租赁
    public String getHasRent(){
        if(preference != null){
            return preference.getPreferences(HAS_RENT);
        }
        return "";
    }

    //判断是否有商户信息
    public String getSeveralCompanyInfos(){
        if(preference != null){
            return preference.getPreferences(SERVAL_COMPANY_INFOS);
        }
        return "";
    }

    public String getBossLogin(){
        if(preference != null){
            return preference.getPreferences(IS_BOSS_LOGIN);
        }
        return "";
    }

    public boolean isBossLogin(){
        // Only the exact string "1" counts as a boss login; an empty or blanked value gives false.
        return getBossLogin().equals("1");
    }

    public String getTokenId(){
        if(preference != null){
            return preference.getPreferences(TOKEN_ID);
        }
        return "";
    }

    public String getbScanC(){
        if(preference != null){
            return preference.getPreferences(B_SCAB_C);
        }
        return "";
    }

    public String getcScanB(){
        if(preference != null){
            return preference.getPreferences(C_SCANN_B);
        }
        return "";
    }

    public String getSwipeCard(){
        if(preference != null){
            return preference.getPreferences(SWIPE_CARD);
        }
        return "";
    }

    //上传打印日志，1表示不上传，0表示上传
    public String getUploadPrintLog(){
        if(preference != null){
            return preference.getPreferences(UPLOAD_PRINT_LOG);
        }
        return "";
    }

    //切换到后台的状态,1切换登录还是主动登出，0自动进入
    public String getReturnActivityStatus(){
        if(preference != null){
            return preference.getPreferences(ACTIVITY_STATUS);
        }
        return "";
    }

    //获取是否区分本店外卖桌台编号开关,1区分，0不区分
    public boolean getIsDistinguishTable(){
        String result = "";
        // This check runs before the preference is read, so when isShop is true the stored switch
        // is ignored and the answer is always false.
        if(isShop()){
            return false;
        }
        if(preference != null){
            result = preference.getPreferences(IS_DISTINGUISH_TABLE_NUM);
        }
        // An empty value, whether never saved or blanked by deleteAllInfos, turns the switch on by
        // default. Otherwise only "1" gives true, so "0" gives false.
        if(TextUtils.isEmpty(result)){
            return true; //默认true
        }
        return result.equals("1");
    }

    public boolean getIsRemindMeNewOrderArrive(){
        String result = "";
        if(preference != null){
            result = preference.getPreferences(IS_REMIND_ME_NEW_ORDER_ARRIVE);
        }
        if(TextUtils.isEmpty(result)){
            // This is the inverse of the permission flags below: with nothing stored, a boss login
            // gets false and any other login gets true.
            return getBossLogin().equals("1") ? false : true; //boss角色默认false，其余默认true
        }
        return result.equals("1");
    }

    //营业开始时间
    public String getBusinessOpenTime(){
        if(preference != null){
            return preference.getPreferences(BUSINESS_OPEN_TIME);
        }
        return "";
    }

    //营业结束时间
    public String getBusinessCloseTime(){
        if(preference != null){
            return preference.getPreferences(BUSINESS_CLOSE_TIME);
        }
        return "";
    }

    public boolean getHasVerifyCouponRight(){
        String result = "";
        if(preference != null){
            result = preference.getPreferences(HAS_VERIFY_COUPON_RIGHT);
        }
        if(TextUtils.isEmpty(result)){
            // A stored "1" grants the permission and any other non-empty value denies it. With
            // nothing stored, only a boss login is granted by default. The same rule repeats in
            // getHasReturnCouponRight, getHasOrderRight, getHasMemberManagerRight and
            // getHasInvoiceRight.
            return getBossLogin().equals("1") ? true : false; //boss角色默认true，其余默认false
        }
        return result.equals("1");
    }

    public boolean isStartFirst(Context context){
        String result = "";
        if(preference != null){
            result = preference.getPreferences(IS_START_FIRST);
        }
        if(TextUtils.isEmpty(result)){
            return true;
        }
        // The stored value is compared as a string with the current version code. For example,
        // stored "41" with version code 42 gives true, and stored "42" gives false.
        return !result.equals(CommonUtils.getVersionCode()+"");
   }

    public boolean getHasReturnCouponRight(){
        String result = "";
        if(preference != null){
            result = preference.getPreferences(HAS_RETURN_COUPON_RIGHT);
        }
        if(TextUtils.isEmpty(result)){
            return getBossLogin().equals("1") ? true : false; //boss角色默认true，其余默认false
        }
        return result.equals("1");
    }

    public boolean getHasOrderRight(){
        String result = "";
        if(preference != null){
            result = preference.getPreferences(HAS_ORDER_RIGHT);
        }
        if(TextUtils.isEmpty(result)){
            return getBossLogin().equals("1") ? true : false; //boss角色默认true，其余默认false
        }
        return result.equals("1");
    }

    //蓝牙打印机的名字
    public String getDeviceName(){
        if(preference != null){
            return preference.getPreferences(DEVICE_NAME);
        }
        return "";
    }

    public String getCompanyFunctionsRight(){
        if(preference != null){
            return preference.getPreferences(FUNCTIONS_RIGHT);
        }
        return "";
    }

    //获取商户地址
    public String getMerchantAddress(){
        if(preference != null){
            return preference.getPreferences(MERCHANGE_ADDRESS);
        }
        return "";
    }

    //存储当前集团的多个蓝牙设备的名
    public void saveCompanyDeviceList(List<String> deviceList){
        // Non-empty names are joined with commas, so ["A", "", "B"] is saved as "A,B".
        if(deviceList != null && deviceList.size()>0){
            String value = "";
            for(int i = 0;i<deviceList.size();i++){
                if(i==0){
                    if(!TextUtils.isEmpty(deviceList.get(i))){
                        value += deviceList.get(i);
                    }
                }else{
                    if(!TextUtils.isEmpty(deviceList.get(i))){
                        value +="," + deviceList.get(i);
                    }
                }
            }

            if(preference != null){
                // Saved under the literal key "companyDeviceList", which has no constant in this
                // class.
                preference.save("companyDeviceList",value);
            }
        }else{
            // A null or empty list stores "" instead of removing the key; deleteAllInfos uses this
            // path by passing null.
            preference.save("companyDeviceList","");
        }
    }

    public boolean isShop(){//是否是超市版本
        // Only the exact trade id "15" returns true. An unsaved trade id reads as "" and gives
        // false.
        if(getTradeId().equals("15")){
            return true;
        }
        return false;
    }

    public String getTradeId(){
        if(preference != null){
            // Reads with get rather than getPreferences, which skips the password branch; for this
            // key both return the same stored string.
            return preference.get(TRADE_ID);
        }
        // Unlike the string getters above, this falls back to null rather than "" when the store
        // is missing.
        return null;
    }

    public String getIndustryId(){//新行业id,获取关闭订单时的原因
        if(preference != null){
            return preference.get(INDUSTRY_ID);
        }
        return "";
    }

    public String getMerchantType(){
        if(preference != null){
            return preference.get(MERCHANT_TYPE);
        }
        return null;
    }

    public boolean getHasMemberManagerRight(){
        String result = "";
        if(preference != null){
            result = preference.getPreferences(HAS_MEMBER_MANAGER_RIGHT);
        }
        if(TextUtils.isEmpty(result)){
            return getBossLogin().equals("1") ? true : false; //boss角色默认true，其余默认false
        }
        return result.equals("1");
    }

    public boolean getHasInvoiceRight(){
        String result = "";
        if(preference != null){
            result = preference.getPreferences(INVOICE_RIGHT);
        }
        if(TextUtils.isEmpty(result)){
            return getBossLogin().equals("1") ? true : false; //boss角色默认true，其余默认false
        }
        return result.equals("1");
    }


    //获取当前结账模式（0结账模式1点餐模式）
    public String getCheckOutMode(){
        if(preference != null){
            // The value is read twice, once to test for empty and once to return it. An unset or
            // blanked value gives "0", the same as a missing store.
            if(TextUtils.isEmpty(preference.get(CHECK_OUT_MODE)))
                return "0";
            return preference.get(CHECK_OUT_MODE);
        }
        return "0";
    }

    //获取当前配送模式（1餐厅配送2独立配送）
    public String getDeliveryMode(){
        if(preference != null){
            // An unset or blanked delivery mode falls back to "2".
            if(TextUtils.isEmpty(preference.get(DELIVERY_MODE)))
                return "2";
            return preference.get(DELIVERY_MODE);
        }
        return "2";
    }

    //获取当前行业是否有收银员开关，0有，1没有
    public String getIsHasCashier(){
        if(preference != null){
            // An unset or blanked value falls back to "0".
            if(TextUtils.isEmpty(preference.get(IS_HAS_CASHIER)))
                return "0";
            return preference.get(IS_HAS_CASHIER);
        }
        return "0";
    }

    //获取当前商户的会员提交提示
    public String getMemberSaveCheck(){
        if(preference != null){
            // An unset or blanked value falls back to "0".
            if(TextUtils.isEmpty(preference.get(IS_OPEN_MEMBER_SAVE)))
                return "0";
            return preference.get(IS_OPEN_MEMBER_SAVE);
        }
        return "0";
    }

    /**
     * 获取菜单管理链接
     * @return
     */
    public String getMicrowebUrl(){
        if(preference != null){
            return preference.getPreferences(MICROWEB_URL);
        }
        return "";
    }

    /**
     * 获取nps链接
     * @return
     */
    public String getNpsUrl(){
        if(preference != null){
            return preference.getPreferences(NPS_URL);
        }
        return "";
    }


    /**
     * 获取当前的自定义外卖地址
     * @return
     */
    public String getAddress(){
        if(preference != null){
            return preference.getPreferences(MY_ADDRESS);
        }
        return "";
    }

    /**
     * 保存当前的自定义外卖地址
     */
    public void saveAddress(String address){
        if(preference != null){
            // Written through PreferenceUtils.save, which commits before returning.
            preference.save(MY_ADDRESS,address);
        }
    }

    /**
     * 删除当前的自定义外卖地址
     */
    public void deleteAddress(){
        if(preference != null){
            // Removes the key rather than blanking it; either way getAddress then returns "".
            preference.removePreferences(MY_ADDRESS);
        }
    }

    /**
     * Clears keys in two tiers. Merchant-specific settings and permissions are always blanked.
     * Ids, session, token, boss flag, URLs and function rights are blanked only when isLogout is
     * true, so a call with false keeps the login itself.
     */
    public void deleteAllInfos(boolean isLogout){//是否是登出
        Map<String,String> preferenceMap = new HashMap<>();
        preferenceMap.put(ACTIVITY_STATUS,"");
        preferenceMap.put(ENT_SHORT_NAME,"");
        preferenceMap.put(INDUSTRY_ID,"");
        if(isLogout){
            preferenceMap.put(ENT_ID,"");
            preferenceMap.put(SERVAL_COMPANY_INFOS,"");
            preferenceMap.put(IS_BOSS_LOGIN,"");
            preferenceMap.put(TOKEN_ID,"");
            preferenceMap.put(ADMIN_NO,"");
            preferenceMap.put(SESSION_ID,"");
            preferenceMap.put(APP_NODE_URL,"");
            preferenceMap.put(MICROWEB_URL,"");
            preferenceMap.put(NPS_URL,"");
            preferenceMap.put(FUNCTIONS_RIGHT,"");//只在登出的时候清除掉
        }
        preferenceMap.put(DEVICE_NAME,"");
        preferenceMap.put(MERCHANGE_ADDRESS,"");
        preferenceMap.put(MERCHAN_PHONE,"");
        preferenceMap.put(MERCHANT_TYPE,"");
        preferenceMap.put(IS_DISTINGUISH_TABLE_NUM,"");
        preferenceMap.put(BUSINESS_OPEN_TIME,"");
        preferenceMap.put(BUSINESS_CLOSE_TIME,"");
        preferenceMap.put(HAS_ORDER_RIGHT,"");
        preferenceMap.put(HAS_RETURN_COUPON_RIGHT,"");
        preferenceMap.put(HAS_VERIFY_COUPON_RIGHT,"");
        preferenceMap.put(HAS_MEMBER_MANAGER_RIGHT,"");
        preferenceMap.put(INVOICE_RIGHT,"");

        preferenceMap.put(HOSPITAL_ORDER_MODE,"");//当前的点菜模式,0=点餐模式  1=选号模式
        preferenceMap.put(CHECK_OUT_MODE,"");//当前的结账模式（0结账模式1点餐模式）
        preferenceMap.put(IS_OPEN_MEMBER_SAVE,"");//当前的商户的会员提交提示开关

        // The keys are written as empty strings, not removed, so the boolean getters fall back to
        // their defaults. After a logout IS_BOSS_LOGIN is blank as well, so getHasOrderRight then
        // returns false.
        saveInfosByMap(preferenceMap);

        // Passing null takes the else branch and stores an empty device list.
        saveCompanyDeviceList(null);

        //删掉红点数据
        NewMsgRedDotUtils.deletePreferences();

        //删掉公告中心红点数据
        NewAnnouncementRedDotUtils.deletePreferences();

        //删除本地保存的打印记录
        PrintRecordInfoDao printDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        // Deletes every stored print record, whatever the value of isLogout.
        printDao.deleteAll();

        //清除打印机连接数据
        QNPrinterSetting.clearPrinterConnectData();

        //把所有打印机都断开连接
        QNPrinterManager service = QNPrinterManager.getInstance();
        // Printer connections are closed after their saved connection data was cleared in the step
        // above.
        service.closeAll();
    }

}
