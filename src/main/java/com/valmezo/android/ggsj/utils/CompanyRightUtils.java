/*
 * Saves and queries the merchant's function permissions. When a company-info request succeeds, the
 * function list is turned into JSON with Gson, encrypted with DesUtil under Constant.KEY_PW, and
 * saved through LoginValueUtils together with other merchant fields. The query methods reverse
 * this on every call: they decrypt the saved string, parse it back into a List<Function>, and
 * match funType strings. If decryption or parsing throws, the list is null and every check reports
 * no permission, so the login save has to succeed before any check can return true.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CompanyInfo;
import com.valmezo.android.ggsj.bean.Function;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.GetCompanyInfoListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.voice.SoundManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyRightUtils {
    
    /**
     * funType values compared by exact equality with Function.getFunType(). The first four are
     * top-level functions; the SUB_ values are only looked for among the subfunctions of a
     * matching top-level entry.
     */
    public static final String FUNC_ELEC_TRONICMENU = "electronicMenu";
    public static final String FUNC_ORDER = "order";
    public static final String FUNC_PAY = "pay";
    public static final String FUNC_INVOICE = "invoice";
    //点餐小票二级权限
    public static final String SUB_FUNC_ORDER_IN_RESTAURANT = "orderInRestaurant";
    /**
     * hasPrintPermission looks for this one under FUNC_ORDER.
     */
    public static final String SUB_FUNC_SMALLX_TICKET = "smallTicket";
    
    
    
    /**
     * 获取商家的功能权限
     * @return　商家的所有的功能
     */
    public static List<Function> getCompanyFunctionsRight() {
        // Nothing is cached, so each call decrypts and parses again and always sees the most
        // recently saved rights.
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        DesUtil des = new DesUtil(Constant.KEY_PW);
        Gson gson = new Gson();
        List<Function> functions = null;
        try {
            String functionJsonString = des.decrypt(loginValueUtils.getCompanyFunctionsRight());
            // The anonymous TypeToken subclass keeps the generic type List<Function>, so Gson
            // builds Function elements instead of generic maps.
            functions = gson.fromJson(functionJsonString, new TypeToken<List<Function>>(){}.getType());
        } catch (Exception e) {
            // A decryption error or malformed JSON lands here and the method returns null; callers
            // treat null the same as an empty list.
            e.printStackTrace();
        }
        return functions;
    }
    
    /**
     * 判断该功能是否有权限
     * @param funType 功能的标识
     * @return true:有权限, false:没权限
     */
    public static boolean getHasFunc(String funType) {
        // Scans the top-level list and stops at the first match. For example, with saved funTypes
        // "order" and "pay", "pay" gives true and "invoice" gives false. funType must not be null,
        // because equals is called on it once the list is non-empty.
        boolean result = false;
        List<Function> functions = CompanyRightUtils.getCompanyFunctionsRight();
        if (functions != null && functions.size() > 0) {
            for (Function function : functions) {
                if (funType.equals(function.getFunType())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * 判断二级菜单是否有权限
     * @param addFunType 一级功能的标识
     * @param subFunType 二级功能的标识
     */
    public static boolean getHasSmallFunc(String addFunType, String subFunType){
    	// Null or empty identifiers return false before any decryption happens.
    	if(TextUtils.isEmpty(addFunType)||TextUtils.isEmpty(subFunType)){
    		return false;
    	}
    	boolean result = false;
        List<Function> functions = CompanyRightUtils.getCompanyFunctionsRight();
        if (functions != null && functions.size() > 0) {
            for (Function function : functions) {
            	// Only top-level entries whose funType equals addFunType have their subfunctions
            	// searched. For example, order with a smallTicket subfunction makes
            	// hasPrintPermission true.
            	if(addFunType.equals(function.getFunType())){
            		for(Function func:function.getSubFunction()){
            			if(subFunType.equals(func.getFunType())){
            				result = true;
            				break;
            			}
            		}
            	}
            }
        }
		return result;
    	
    }
    
    /**
     * 登陆成功后获取商户的权限
     * @param listener 做些回调
     */
    public static void getCompanyFuncRightWhenLoginSuccess(Context context, final OnRequestListener listener) {
        // The outcome reaches the caller only through listener.onRequest inside the
        // GetCompanyInfoListener callback, not through a return value.
        GGSJHttpRequest.getCompanyInfo(new GetCompanyInfoListener() {
            
            @Override
            public void onGetCompanyInfo(CompanyInfo comInfo) {
                // A null info or a null function list counts as a failed login. The toast is shown
                // only when a listener was passed.
                if (comInfo == null || comInfo.getFunctions() == null) {
                    if (listener != null) {
                        listener.onRequest(false);
                        UITools.Toast("登录失败");
                    }
                } else {
                    Gson gson = new Gson();
                    List<Function> functions = comInfo.getFunctions();
                    List<String> deviceList = comInfo.getDeviceList();
                    // The list is serialized here and encrypted below, so the stored form is
                    // exactly what getCompanyFunctionsRight decrypts and parses.
                    String functionJsonString = gson.toJson(functions);
                    DesUtil des = new DesUtil(Constant.KEY_PW);
                        try {
                            Map<String, String> preferenceMap = new HashMap<String, String>();
                            LoginValueUtils loginValueUtils = new LoginValueUtils();
                            preferenceMap.put("business_open_time", comInfo.getOpenTime());
                            preferenceMap.put("business_close_time", comInfo.getCloseTime());
                            // The device list is saved on its own before encryption, so it stays
                            // stored even if a later step in this block throws.
                            loginValueUtils.saveCompanyDeviceList(deviceList);
                            String encryText = des.encrypt(functionJsonString);
                            preferenceMap.put("functionsRight", encryText);
                            // Derived from merchant source, product identification and package
                            // version; see analysisMerchantType.
                            preferenceMap.put("merchantType", analysisMerchantType(comInfo));
                            
                            preferenceMap.put("merchantAddress", comInfo.getAddress());
                            preferenceMap.put("areaID", comInfo.getAreaID());
                            preferenceMap.put("tel", comInfo.getTel());
                            preferenceMap.put("check_out_mode", comInfo.getOrderPayMode());
                            
                            // The map holds only strings, so these values are converted by
                            // concatenating them with an empty string.
                            preferenceMap.put("is_has_cashier", comInfo.getIsHasCashier() + "");
                            preferenceMap.put("tradeId", comInfo.getTradeId() + "");
                            preferenceMap.put("industry_id", comInfo.getIndustryId() + "");
                            // hasRent is stored as "1" only when getHasRent() is true.
                            if (comInfo.getHasRent()) {
                                preferenceMap.put("hasRent", "1");
                            } else {
                                preferenceMap.put("hasRent", "");
                            }
                            // All map entries are written in one call, and success is reported
                            // only after that call returns without throwing.
                            loginValueUtils.saveInfosByMap(preferenceMap);
                            
                            if (listener != null) {
                                listener.onRequest(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On an exception the listener gets false, but unlike the null-info
                            // branch no toast is shown.
                            if (listener != null) {
                                listener.onRequest(false);
                            }
                        }
                }
                // Runs after both branches, so on failure it checks whatever rights were saved
                // before. Without both electronicMenu and order, system audio is switched on; this
                // method never switches it back off.
                if(!openFuc()){
					SoundManager.getInstance().getConfig().isUseSysAudio = true;
				}
            }
        });
    }
    
    
    /**
     * 切换商店模式后成功获取权限数据时调用，不弹任何提示，更新SP
     */
    public static void getCompanyFuncRightWhenSwitchModelSuccess() {
        // Quiet refresh with no listener and no toast. It rewrites only hours, cashier, tradeId
        // and hasRent, so functionsRight, merchantType and the address fields keep their earlier
        // saved values.
        GGSJHttpRequest.getCompanyInfo(new GetCompanyInfoListener() {
            
            @Override
            public void onGetCompanyInfo(CompanyInfo comInfo) {
                // Without info nothing is written and nothing is reported.
                if (comInfo == null || comInfo.getFunctions() == null) {
                  //do nothing
                } else {
                    Gson gson = new Gson();
                    List<Function> functions = comInfo.getFunctions();
                    List<String> deviceList = comInfo.getDeviceList();
                    String functionJsonString = gson.toJson(functions);
                    DesUtil des = new DesUtil(Constant.KEY_PW);
                        try {
                            Map<String, String> preferenceMap = new HashMap<String, String>();
                            LoginValueUtils loginValueUtils = new LoginValueUtils();
                            preferenceMap.put("business_close_time", comInfo.getCloseTime());
                            preferenceMap.put("business_open_time", comInfo.getOpenTime());
                            preferenceMap.put("is_has_cashier", comInfo.getIsHasCashier() + "");
                            preferenceMap.put("tradeId", comInfo.getTradeId() + "");
                            if (comInfo.getHasRent()) {
                                preferenceMap.put("hasRent", "1");
                            } else {
                                preferenceMap.put("hasRent", "");
                            }
                            loginValueUtils.saveInfosByMap(preferenceMap);
                            
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        });
    }
    
    
    /**
     * 判断是否电子菜单有权限
     * @return true:有,false:没有
     */
    public static boolean openFuc() {
        // Needs both electronicMenu and order. Because && short-circuits, the second
        // decrypt-and-scan runs only when the first check passes.
        if (getHasFunc(FUNC_ELEC_TRONICMENU) && getHasFunc(FUNC_ORDER)) {
            return true;
        }
       return false;
    }
    
    /**
     * 判断是否发票有权限
     * @return true:有,false:没有
     */
    public static boolean openInvoice() {
        if (getHasFunc(FUNC_INVOICE)) {
            return true;
        }
       return false;
    }
    
    /**
     * 判断点餐小票有无权限
     */
    public static boolean hasPrintPermission(){
		// Checks for the smallTicket subfunction under the order function.
		return CompanyRightUtils.getHasSmallFunc(CompanyRightUtils.FUNC_ORDER, CompanyRightUtils.SUB_FUNC_SMALLX_TICKET);
    }

    /**
     * 根据商户来源、产品标识和套餐版本得出商家类型
     */
    public static String analysisMerchantType(CompanyInfo companyInfo) {
        // A merchant source of "2" takes priority and gives "20". Otherwise both product
        // identification and package version must be non-empty: product "1" maps to "00" or "01"
        // and product "2" to "10" or "11", chosen by version "0" or "1". For example, product "2"
        // with version "1" gives "11". Any other combination returns "". companyInfo must not be
        // null.
        if (!TextUtils.isEmpty(companyInfo.getMerchantSource()) && "2".equals(companyInfo.getMerchantSource())) {
            return Constant.UMS_MERCHANT_STANDARD;
        } else if (!TextUtils.isEmpty(companyInfo.getPackageVersion()) && !TextUtils.isEmpty(companyInfo.getProductIdentification())){
            if ("1".equals(companyInfo.getProductIdentification())) {
                if ("0".equals(companyInfo.getPackageVersion())) {
                    return Constant.QN_MERCHANT_STANDARD;
                } else if ("1".equals(companyInfo.getPackageVersion())) {
                    return Constant.QN_MERCHANT_PLUS;
                }
            } else if ("2".equals(companyInfo.getProductIdentification())){
                if ("0".equals(companyInfo.getPackageVersion())) {
                    return Constant.TELECOM_MERCHANT_STANDARD;
                } else if ("1".equals(companyInfo.getPackageVersion())) {
                    return Constant.TELECOM_MERCHANT_PLUS;
                }
            }
        }
        return "";
    }
}
