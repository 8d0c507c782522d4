/*
 * Wraps the dish, menu, group, sold-out, special-price, member-price and meal-booking server calls
 * in static methods. Each one builds a string form map, often adding the merchant id read from
 * LoginValueUtils, and posts it through QNHttp with a CommonCallBack. It then turns the reply into
 * a single listener call. Most methods treat returnCode "00" as success and report every other
 * code, parse error and transport error to the same listener as a failure. Some replies are bound
 * to beans by the callback's type argument; others arrive as raw strings and are parsed here with
 * org.json or Gson.
 */
package com.valmezo.android.ggsj.http;

import android.text.TextUtils;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.BookMenuResponse;
import com.valmezo.android.ggsj.bean.ClassAndOmnivorousInfo;
import com.valmezo.android.ggsj.bean.DIshNumAboutBean;
import com.valmezo.android.ggsj.bean.DishClassInfo;
import com.valmezo.android.ggsj.bean.DishClearAndOffReturnInfo;
import com.valmezo.android.ggsj.bean.DishClearListInfo;
import com.valmezo.android.ggsj.bean.MealTimeInfo;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.MoveTextAdInfo;
import com.valmezo.android.ggsj.bean.QuerySetMealDishListResultInfo;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.bean.SpecialDishInOrderInfo;
import com.valmezo.android.ggsj.bean.SpecialDishesInfo;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.listener.AddOrSubmitOrderListener;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetDishNameAndIdsListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.listener.GetMenuForHospitalListener;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.OnResultListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and only static methods, so calls do not depend on each other. The one piece of
 * shared state written here is GlobalContext.stockMap, in the add-meal helper. Results reach
 * callers through the listener they pass in, plus toasts in some failure paths.
 */
public class DishHttpRequest {

    /**
     * 根据商家id获取商家菜单
     *
     * @param merchantId
     * @param listener
     */
    public static void getAllDishListByMerchantId(String merchantId, final OnGetDish listener) {
        // The merchant id comes from the caller here, under the key entId. Most other methods fill
        // the same key from LoginValueUtils instead.
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", merchantId);
        QNHttp.postBySessionId("/order/queryEntDishMenus.action", maps, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.e("菜品--->", result);
                    // OrderHelpUtils.parseMenu builds the whole MenuBean, including its
                    // returnCode, from the reply. This call passes true, while getSpecialDishList
                    // and getAllDishCategoryByEntId pass false. If listener.onGet itself throws
                    // inside this try, the catch runs and the listener is called a second time,
                    // with false and null.
                    MenuBean menuBean = OrderHelpUtils.parseMenu(new JSONObject(result), true);
                    if ("00".equals(menuBean.getReturnCode())) {
                        listener.onGet(true, menuBean);
                    } else {
                        listener.onGet(false, null);
                        UITools.Toast("获取数据失败");
                    }
                } catch (Exception e) {
                    LogUtils.e("getDishListByMerchantId", "json解析或回调异常");
                    listener.onGet(false, null);
                    UITools.Toast("获取数据失败");
                }
            }

            @Override
            public void onError(Exception e) {
                // A transport failure gives the same null result and the same toast as a bad
                // reply, so callers need only one failure path.
                LogUtils.e("TAG", "根据商家id获取商家菜单接口调用失败");
                listener.onGet(false, null);
                UITools.Toast("获取数据失败");
            }
        });
    }


    /**
     * 获取应退金额
     *
     * @param param            原菜品列表与减少量的对比结果
     * @param dialogCallback
     * @param onGetRefundListener 回调
     */
    public static void getRefund(String param, BaseDialogCallback dialogCallback, final OnGetRefundListener onGetRefundListener) {
        // dishData carries the caller's ready-made comparison string unchanged. This method adds
        // no merchant id and does no validation.
        Map<String, String> maps = new HashMap<>();
        maps.put("dishData", param);//菜品列表

        // The dialog callback and the wait message go into the CommonCallBack constructor. Most
        // other methods here use the no-argument callback.
        QNHttp.postBySessionId("/order/getRefundByReduceDish.action", maps, new CommonCallBack<String>(dialogCallback, "获取应退金额中，请稍候...") {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("TAG", "根据订单号获得应退金额参数返回的json" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    // refund is read before returnCode is checked. A reply without a refund field
                    // therefore throws and lands in the catch, which gives the caller
                    // onRequest(false, null), the same as a non-00 code.
                    String refund = jsonObject.getString("refund");
                    if ("00".equals(returnCode)) {
                        // The refund reaches the caller as the string read from the JSON. No
                        // numeric conversion or rounding happens here.
                        onGetRefundListener.onRequest(true, refund);
                    } else {//returncode不为00
                        onGetRefundListener.onRequest(false, null);
                    }
                } catch (Exception e) {
                    LogUtils.e("根据订单号获得应退金额", "json解析或回调异常");
                    onGetRefundListener.onRequest(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                onGetRefundListener.onRequest(false, null);
            }
        });
    }

    /**
     * 提交订单参数
     *
     * @param maps                     数据封装到这里
     * @param addOrSubmitOrderListener 统一订单回调接口
     */
    public static void submitOrderByEnt(Map<String, String> maps, final AddOrSubmitOrderListener addOrSubmitOrderListener) {
        // The map is logged and posted exactly as the caller built it. Any entId or
        // session-related keys must already be in it.
        LogUtils.e("TAG", "提交订单参数" + maps.toString());

        //http请求
        QNHttp.postBySessionId("/order/submitOrderByEnt.action", maps, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("TAG", "提交订单接口返回的json" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    if ("00".equals(returnCode)) {//数据规格为00，成功
                        // On 00 the listener gets the complete raw reply string, so the caller has
                        // to parse any order fields it needs.
                        addOrSubmitOrderListener.onSucceed(result);
                    } else {
                        // A non-00 reply passes the server code and the full reply text. Parse
                        // errors and transport errors instead use the fixed code "其他code", with a
                        // fixed message or the exception message.
                        addOrSubmitOrderListener.onFailure(returnCode, result);
                    }
                } catch (Exception e) {
                    addOrSubmitOrderListener.onFailure("其他code", "数据异常！");
                    LogUtils.e("提交订单", "json解析或回调异常");
                }
            }

            @Override
            public void onError(Exception e) {
                // e.getMessage() may be null for some exceptions, so onFailure can receive a null
                // message on this path.
                addOrSubmitOrderListener.onFailure("其他code", e.getMessage());
                LogUtils.e("TAG", "提交订单接口调用失败");
            }
        });
    }

    /**
     * 根据扫码得到到桌位id查询桌位信息
     *
     * @param deskId              桌位id
     * @param onGetRefundListener 回调
     */
    public static void searchDeskInfoByID(String deskId, final OnGetRefundListener onGetRefundListener) {
        Map<String, String> maps = new HashMap<>();
        maps.put("deskId", deskId);
        LogUtils.e("TAG", "参数deskId" + maps.toString());
        QNHttp.postBySessionId("/order/getDeskInfo.action", maps, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("TAG", "根据扫码得到的桌位id查找桌位信息接口返回的json" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    // As with refund in getRefund, deskInfo is read before the code check. A
                    // failure reply that lacks deskInfo ends in the catch with the same false,
                    // null result.
                    String deskInfo = jsonObject.getString("deskInfo");

                    if ("00".equals(returnCode)) {
                        onGetRefundListener.onRequest(true, deskInfo);
                    } else {
                        onGetRefundListener.onRequest(false, null);
                    }
                } catch (Exception e) {
                    onGetRefundListener.onRequest(false, null);
                    LogUtils.e("根据扫码得到的桌位id查找桌位信息接口", "json解析或回调异常");
                }
            }

            @Override
            public void onError(Exception e) {
                onGetRefundListener.onRequest(false, null);
                LogUtils.e("TAG", "根据扫码得到的桌位id查找桌位信息接口调用失败");
            }
        });
    }

    /**
     * 添加、更新菜 普通菜类型
     *
     * @param requestKey      请求类型标识  1 ,添加菜 2，更新菜
     * @param maps            菜品参数
     * @param onRequestListener 回调
     */
    public static void addOrUpdateDish(final int requestKey, Map<String, String> maps, final OnRequestListener onRequestListener) {
        //http请求
        QNHttp.postBySessionId(requestKey == 1 ? "/order/addDish.action" : "/order/updateDish.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo dishStatusBean) {
                // The path was chosen from requestKey: exactly 1 posts to addDish, and every other
                // value, not only 2, posts to updateDish. Code 20 shows the duplicate-name toast.
                // Any other non-00 code, including unexpected ones, shows the duplicate-number
                // toast. This success path calls the listener without a null check, unlike the
                // error path below.
                if ("00".equals(dishStatusBean.getReturnCode())) {//数据规格为00，成功
                    onRequestListener.onRequest(true);
                } else if ("20".equals(dishStatusBean.getReturnCode())) {
                    onRequestListener.onRequest(false);
                    UITools.Toast("菜名已经存在，提交失败！");
                } else {
                    onRequestListener.onRequest(false);
                    UITools.Toast("菜品编号已经存在，提交失败！");
                }
            }

            @Override
            public void onError(Exception e) {
                if (onRequestListener != null) {
                    onRequestListener.onRequest(false);
                }
                UITools.Toast("服务器正在打盹，请稍候重试！");
            }
        });
    }

    /**
     * 根据dishId查询某个菜根据余量是否可以添加数量
     *
     * @param dishId
     * @param onGetInfoListener 回调
     */
    public static void getDishInfoNowById(String dishId, final GetInfoListener<DIshNumAboutBean> onGetInfoListener) {
        Map<String, String> maps = new HashMap<>();
        // Only dishId is sent; no entId is added to this request.
        maps.put("dishId", dishId);
        //http请求
        QNHttp.postBySessionId("", maps, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String returnCode = json.getString("returnCode");
                    if ("00".equals(returnCode)) {//数据规格为00，成功
                        // Once the code is 00, the whole reply is bound to DIshNumAboutBean with
                        // Gson, not a nested object. The bean's fields must therefore sit at the
                        // top level of the JSON.
                        DIshNumAboutBean dIshNumAboutBean = new Gson().fromJson(result, DIshNumAboutBean.class);
                        if(onGetInfoListener != null){
                            onGetInfoListener.onSuccess(dIshNumAboutBean);
                        }else{
                            onGetInfoListener.onFailure("listener空");
                        }
                    } else {
                        onGetInfoListener.onFailure("解析错误");
                        UITools.Toast("菜品编号已经存在，提交失败！");
                    }
                } catch (JSONException e) {
                    // A JSONException is only printed, and in that case the listener gets no call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if(onGetInfoListener != null){
                    onGetInfoListener.onFailure("访问服务器失败");
                }
                UITools.Toast("服务器正在打盹，请稍候重试！");
            }
        });
    }

    /**
     * Fetches the logged-in merchant's dish classifications, optionally filtered by name. A null
     * or empty dishName leaves the key out of the request instead of sending an empty value.
     */
    public static void getAllClass(String dishName,final GetListInfoListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        if(!TextUtils.isEmpty(dishName)){
            maps.put("dishName",dishName);
        }
        LogUtils.e("getAllClass", "参数dishName:" + maps.toString());
        //http请求
        QNHttp.postBySessionId("/dishManage/queryDishClassificationByGgsj.action", maps, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("getAllClass","接口返回的json"+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    if ("00".equals(returnCode)) {
                        // returnData must be a JSON array, or the catch reports "Exception". Each
                        // element is turned back into text and bound to DishClassInfo on its own,
                        // so the list keeps the server's order. An empty array gives an empty
                        // list, not a failure.
                        JSONArray beans = jsonObject.getJSONArray("returnData");
                        List<DishClassInfo> classList = new ArrayList<>();
                        for (int i = 0; i < beans.length();i++){
                            DishClassInfo dishClassInfo = new Gson().fromJson(beans.getJSONObject(i).toString(),DishClassInfo.class);
                            classList.add(dishClassInfo);
                        }

                        listener.onSuccess(classList);
                    }else{
                        // The failure strings let the caller tell cases apart: the server's own
                        // code, "Exception" for parse or callback errors, and "HttpException" for
                        // transport failure.
                        listener.onFailure(returnCode);
                    }
                }catch(Exception e){
                    listener.onFailure("Exception");
                    e.printStackTrace();
                    LogUtils.e("getAllClass","json解析或回调异常");
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onFailure("HttpException");
                LogUtils.e("getAllClass","接口调用失败");
            }
        });
    }
    /**
     * Unlike getAllClass, dishName is always put in the map, whether or not it is empty.
     */
    public static void getClassAndOmnivorous(String dishName,final GetInfoListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("dishName", dishName);
        maps.put("entId",userInfoUtils.getEntId());
        LogUtils.e("getClassAndOmnivorous", "参数dishName:" + maps.toString());
        //http请求
        QNHttp.postBySessionId("/dishManage/defaultClassAndOmnivorous.action", maps, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("getClassAndOmnivorous","接口返回的json"+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    if ("00".equals(returnCode)) {
                        // getJSONObject throws when classification is missing, which routes to
                        // onFailure("Exception"). The optString reads below return "" for absent
                        // fields rather than failing.
                        JSONObject bean = jsonObject.getJSONObject("classification");
                        ClassAndOmnivorousInfo info = new ClassAndOmnivorousInfo();
                        info.setClassId(bean.optString("classificationId"));
                        info.setClassName(bean.optString("classificationName"));
                        info.setOmnivorous(bean.optString("omnivorous"));
                        info.setOmnivorousFlag(bean.optString("omnivorousFlag"));

                        listener.onSuccess(info);
                    }else{
                        listener.onFailure(returnCode);
                    }
                }catch(Exception e){
                    listener.onFailure("Exception");
                    e.printStackTrace();
                    LogUtils.e("getClassAndOmnivorous","json解析或回调异常");
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onFailure("HttpException");
                e.printStackTrace();
                LogUtils.e("getClassAndOmnivorous","接口调用失败");
            }
        });

    }
    /**
     * Loads one set meal with its components. The reply's dishDesc object is copied field by field
     * into a SuitOfDishDetailsInfo, and the setMealDishList array is copied into MenuDishBeans.
     */
    public static void getSuitOfDishDetailsByDishId(String dishId,final CommonListener<SuitOfDishDetailsInfo> listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("dishId", dishId);
        maps.put("entId",userInfoUtils.getEntId());
        //http请求
        QNHttp.postBySessionId("/order/queryDishInfoById.action", maps, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    if ("00".equals(returnCode)) {
                        SuitOfDishDetailsInfo info = new SuitOfDishDetailsInfo();
                        JSONObject jsonObject2 = jsonObject.optJSONObject("dishDesc");
                        info.setDishId(jsonObject2.optString("dishId"));
                        info.setDishName(jsonObject2.optString("dishName"));
                        info.setDailySupplies(jsonObject2.optInt("dailySupplies"));
                        info.setIsLimit(jsonObject2.optInt("isLimit"));
                        info.setDishInfo(jsonObject2.optString("dishInfo"));
                        info.setDishPic(jsonObject2.optString("dishPic"));
                        info.setSaveDishPic(jsonObject2.optString("saveDishPic"));
                        info.setDishUnit(jsonObject2.optString("dishUnit"));
                        // price and sort are read as ints for the set meal itself, while component
                        // prices below are kept as strings.
                        info.setPrice(jsonObject2.optInt("price"));
                        info.setSort(jsonObject2.optInt("sort"));
                        info.setOmnivorous(jsonObject2.optString("omnivorous"));
                        info.setClassificationId(jsonObject2.optString("classificationId"));
                        info.setClassificationName(jsonObject2.optString("classificationName"));
                        // The list has two levels. Each setMealDishList entry becomes a
                        // MenuDishBean, with num stored as its cart count and groupType as its
                        // type. Its own subDishList, if non-empty, becomes that bean's garnish
                        // list. For example, one entry with two sub dishes gives one bean whose
                        // garnish holds two beans. An absent or empty top array leaves
                        // setMealDishList unset.
                        JSONArray mainDish = jsonObject2.optJSONArray("setMealDishList");
                        if(mainDish != null && mainDish.length() > 0){
                            List<MenuDishBean> menuDishBeans = new ArrayList<>();
                            for(int i = 0; i < mainDish.length(); i++){
                                JSONObject object = mainDish.optJSONObject(i);
                                MenuDishBean bean = new MenuDishBean();
                                bean.setDishId(object.optString("dishId"));
                                bean.setName(object.optString("dishName"));
                                bean.setAttrCombo(object.optString("attrCombo"));
                                bean.setPrice(object.optString("price"));
                                bean.setCount_in_cart(object.optInt("num"));
                                bean.setType(object.optInt("groupType"));
                                JSONArray sideDish = object.optJSONArray("subDishList");
                                if(sideDish != null && sideDish.length() > 0){
                                    List<MenuDishBean> garnish = new ArrayList<>();
                                    for(int j = 0 ; j < sideDish.length(); j++){
                                        JSONObject object2 = sideDish.optJSONObject(j);
                                        MenuDishBean bean2 = new MenuDishBean();
                                        bean2.setDishId(object2.optString("dishId"));
                                        bean2.setName(object2.optString("dishName"));
                                        bean2.setAttrCombo(object2.optString("attrCombo"));
                                        bean2.setPrice(object2.optString("price"));
                                        bean2.setCount_in_cart(object2.optInt("num"));
                                        bean2.setType(object2.optInt("groupType"));
                                        garnish.add(bean2);
                                    }

                                    bean.setGarnish(garnish);

                                }
                                menuDishBeans.add(bean);
                            }
                            info.setSetMealDishList(menuDishBeans);
                        }

                        // The success branch, the non-00 branch and the transport error all check
                        // for a null listener before calling it. Both failures give
                        // response(null).
                        if(listener != null){
                            listener.response(info);
                        }
                    }else{
                        if(listener != null){
                            listener.response(null);
                        }
                    }
                }catch(Exception e){
                    // An exception in this block is only printed, and the listener is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if(listener != null){
                    listener.response(null);
                }
            }
        });
    }
    /**
     * Puts a dish back on sale through dishOnSell.action. The listener gets true only for code 00
     * and false for any other code or a transport failure.
     */
    public static void dishOnShell(String dishId,final OnRequestListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        maps.put("dishId",dishId);
        //http请求
        QNHttp.postBySessionId("/dishManage/dishOnSell.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
               if("00".equals(baseInfo.getReturnCode())){
                    listener.onRequest(true);
               }else{
                   listener.onRequest(false);
               }
            }

            @Override
            public void onError(Exception e) {
                if(listener != null){
                    listener.onRequest(false);
                }
            }
        });
    }
    /**
     * Hands the raw return code to the listener, or null on transport failure, and leaves its
     * meaning to the caller. It uses the same endpoint as dishOffSellReturnDishes but never sends
     * offSaleType.
     */
    public static void dishOffSell(String dishId,final OnResultListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        maps.put("dishId",dishId);
        QNHttp.postBySessionId("/dishManage/dishOffSell.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                listener.result(baseInfo.getReturnCode());
            }

            @Override
            public void onError(Exception e) {
                if(listener != null){
                    listener.result(null);
                }
            }
        });
    }
    public static void dishOffSellReturnDishes(String dishId,final GetDishNameAndIdsListener listener){
        // Passes a null type, so the request carries no offSaleType key at all.
        dishOffSellReturnDishes(dishId,null,listener);
    }
    public static void dishOffSellEnforced(String dishId,final GetDishNameAndIdsListener listener){
        // Sends offSaleType "1" through the shared implementation.
        dishOffSellReturnDishes(dishId,"1",listener);
    }
    public static void dishAndSuitOffSellEnforced(String dishId,final GetDishNameAndIdsListener listener){
        // Sends offSaleType "0" through the shared implementation.
        dishOffSellReturnDishes(dishId,"0",listener);
    }
    /**
     * Shared body for the three wrappers above. A null or empty type omits offSaleType, and any
     * other value is sent as given.
     */
    public static void dishOffSellReturnDishes(String dishId,final String type,final GetDishNameAndIdsListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        LogUtils.e("dishOffSellReturnDishes","dishId:"+dishId);
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        maps.put("dishId",dishId);
        if(!TextUtils.isEmpty(type)){
            maps.put("offSaleType", type);
        }
        QNHttp.postBySessionId("/dishManage/dishOffSell.action", maps, new CommonCallBack<DishClearAndOffReturnInfo>() {
            @Override
            public void onSuccess(DishClearAndOffReturnInfo dishClearAndOffReturnInfo) {
                String returnCode = dishClearAndOffReturnInfo.getReturnCode();

                if("00".equals(returnCode)){
                    listener.onSuccess();
                }else{
                    // A refusal is bound to DishClearAndOffReturnInfo, so the dishes the server
                    // lists reach the caller together with the code. A transport failure passes
                    // "HttpException" and a null list.
                    listener.onFailure(returnCode,dishClearAndOffReturnInfo.getDishes());
                }
            }

            @Override
            public void onError(Exception e) {
                if(listener != null){
                    listener.onFailure("HttpException",null);
                }
            }
        });
    }
    /**
     * Lists dishes taken off sale. The reply reuses DishClearListInfo, so the list comes from the
     * same getAllDishJa accessor as the sold-out queries.
     */
    public static void getDownShelfDishList(final GetListInfoListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        QNHttp.postBySessionId("/dishManage/queryOffSellDishes.action", maps, new CommonCallBack<DishClearListInfo>() {
            @Override
            public void onSuccess(DishClearListInfo dishClearListInfo) {
                if("00".equals(dishClearListInfo.getReturnCode())){
                     listener.onSuccess(dishClearListInfo.getAllDishJa());
                }else{
                    listener.onFailure(dishClearListInfo.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onFailure("HttpException");
                LogUtils.e("getDownShelfDishList","提交订单接口调用失败");
            }
        });
    }
    /**
     * Removes one dish from one group by sending entId, dishId and groupId. The second listener
     * argument is the server's code on every reply, or "HttpException" when the transport fails.
     */
    public static void deleteDishInSpecialList(String dishId,String groupId,final OnGetRefundListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        maps.put("dishId", dishId);
        maps.put("groupId", groupId);
        QNHttp.postBySessionId("/dishManage/neverRecommand.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                String returnCode = baseInfo.getReturnCode();
                if("00".equals(returnCode)){
                    listener.onRequest(true,returnCode);
                }else{
                    listener.onRequest(false,returnCode);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("deleteDishInSpecialList","提交订单接口调用失败");
                listener.onRequest(false,"HttpException");
            }
        });
    }
    /**
     * Special dishes come back in menu form and go through the same OrderHelpUtils.parseMenu as
     * the full menu, here with the flag false.
     */
    public static void getSpecialDishList(final OnGetDish listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        //http请求
        QNHttp.postBySessionId("/dishManage/querySpecialDishes.action", maps, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("getSpecialDishList", "提交订单接口返回的json-->:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    MenuBean menuBean = OrderHelpUtils.parseMenu(jsonObject, false);
                    if ("00".equals(menuBean.getReturnCode())) {
                        listener.onGet(true, menuBean);
                    } else {
                        listener.onGet(false, null);
                    }
                }catch(Exception e){
                    LogUtils.e("getSpecialDishList", "json解析或回调异常");
                    listener.onGet(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onGet(false, null);
            }
        });
    }

    public static void querySetMealDishList(final CommonRequestListener listener){
        // Posts with a null map, so this request sends no entId or other form fields. The bound
        // result is passed whole on 00, and null otherwise.
        QNHttp.postBySessionId("/order/querySetMealDishList.action", null, new CommonCallBack<QuerySetMealDishListResultInfo>() {
            @Override
            public void onSuccess(QuerySetMealDishListResultInfo querySetMealDishListResultInfo) {
                if("00".equals(querySetMealDishListResultInfo.getReturnCode())){
                    if(listener != null){
                        listener.response(querySetMealDishListResultInfo);
                    }

                }else{
                    if(listener != null){
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(listener != null){
                    listener.response(null);
                }
            }
        });
    }

    //改变菜品分组
    public static void changeDishGroup(Map<String, String> maps, final OnGetRefundListener listener, BaseDialogCallback baseDialogCallback) {
        // The caller's map is logged and posted unchanged. On success the listener receives
        // returnMsg; on any failure it receives null, so the failing code is not visible.
        LogUtils.e("TAG", "改变菜品分组参数" + maps.toString());

        QNHttp.postBySessionId("/dishManage/changeDishGroup.action", maps, new CommonCallBack<BaseInfo>(baseDialogCallback, "正在保存") {
            @Override
            public void onSuccess(BaseInfo dishStatusBean) {
                if ("00".equals(dishStatusBean.getReturnCode())) {
                    listener.onRequest(true, dishStatusBean.getReturnMsg());
                } else {
                    listener.onRequest(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onRequest(false, null);
                LogUtils.e("TAG", "改变菜品分组接口调用失败");
            }
        });
    }
    /**
     * Fetches the merchant's sold-out list. getDishClearRecord hits the same endpoint with a date
     * key added.
     */
    public static void getDishClearList(final GetListInfoListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        LogUtils.e("getDishClearList","提交订单参数:"+userInfoUtils.getEntId());
        QNHttp.postBySessionId("/dishManage/querySoldOutDishes.action", maps, new CommonCallBack<DishClearListInfo>() {
            @Override
            public void onSuccess(DishClearListInfo dishClearListInfo) {
                if("00".equals(dishClearListInfo.getReturnCode())){
                    listener.onSuccess(dishClearListInfo.getAllDishJa());
                }else{
                    listener.onFailure(dishClearListInfo.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onFailure("HttpException");
                LogUtils.e("getDishClearList","提交订单接口调用失败");
            }
        });
    }

    /**
     * Shares the endpoint and reply handling with getDishClearList. The only difference is the
     * extra date field in the request.
     */
    public static void getDishClearRecord(String date,final GetListInfoListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        maps.put("date",date == null ? "" : date);//未选日期时为今天；表单值不能为null
        LogUtils.e("getDishClearRecordList","提交订单参数:"+userInfoUtils.getEntId());
        //http请求
        QNHttp.postBySessionId("/dishManage/querySoldOutDishes.action", maps, new CommonCallBack<DishClearListInfo>() {
            @Override
            public void onSuccess(DishClearListInfo dishClearListInfo) {
                if("00".equals(dishClearListInfo.getReturnCode())){
                    listener.onSuccess(dishClearListInfo.getAllDishJa());
                }else{
                    listener.onFailure(dishClearListInfo.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onFailure("HttpException");
                LogUtils.e("getDishClearRecordList","获得沽清记录接口调用失败");
            }
        });
    }
    /**
     * type and dishId are sent as given. forceUpdate is added only when it is non-empty, so
     * passing null or "" leaves the key out.
     */
    public static void doDishClear(String type,String dishId,String forceUpdate,final OnGetRefundListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        maps.put("type",type);
        maps.put("dishId",dishId);
        if(!TextUtils.isEmpty(forceUpdate)){
            maps.put("forceUpdate",forceUpdate);//强制沽清
        }

        LogUtils.e("dishClear","提交订单参数:"+ maps.toString());
        //http请求
        QNHttp.postBySessionId("/dishManage/initDishesSoldOut.action", maps, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("dishClear","提交订单接口返回的json"+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    if("00".equals(returnCode)){

                        // On success the second argument is the code itself, "00".
                        listener.onRequest(true,jsonObject.getString("returnCode"));
                    }else if("10".equals(returnCode)) {//无法沽清，拼接相关菜名
                        // Code 10 carries the dishes that block the action. Their names are joined
                        // with "、" and appended after the code and a dash. For example, dishes
                        // [{dishName:"A"},{dishName:"B"}] gives "10-A、B", and an empty array gives
                        // "10-".
                        JSONArray dishes = jsonObject.getJSONArray("dishes");
                        String dishesStr = "";
                        for(int i =0; i<dishes.length();i++){
                            if("".equals(dishesStr)){
                                dishesStr = dishes.getJSONObject(i).getString("dishName");
                            }else{
                                dishesStr = dishesStr + "、"+ dishes.getJSONObject(i).getString("dishName");
                            }
                        }
                        listener.onRequest(false,jsonObject.getString("returnCode")+"-"+dishesStr);
                    }else {
                        // Any other code is passed bare. Parse errors give "JsonException" and
                        // transport errors "HttpException", so callers branch on this string.
                        listener.onRequest(false,jsonObject.getString("returnCode"));
                    }
                }catch(Exception e){
                    LogUtils.e("dishClear","json解析或回调异常");
                    listener.onRequest(false,"JsonException");
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("dishClear","提交订单接口调用失败");
                listener.onRequest(false,"HttpException");
            }
        });
    }
    /**
     * An empty or null dishId omits the key. Unlike doDishClear, results here carry the server's
     * returnMsg rather than its code.
     */
    public static void recoveryDishClear(String type,String dishId,final OnGetRefundListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        maps.put("type",type);
        if(!TextUtils.isEmpty(dishId)){
            maps.put("dishId",dishId);
        }
        LogUtils.e("recoveryDishClear","提交订单参数dishId:"+dishId);
        //http请求
        QNHttp.postBySessionId("/dishManage/recoverSoldOutDishes.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                String returnCode = baseInfo.getReturnCode();
                if("00".equals(returnCode)){
                    listener.onRequest(true,baseInfo.getReturnMsg());
                }else{
                    listener.onRequest(false,baseInfo.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("recoveryDishClear","提交订单接口调用失败");
                listener.onRequest(false,"HttpException");
            }
        });
    }
    public static void setDishClearAutoStatu(boolean isOpen,final OnGetRefundListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        // true is sent as status "1" and false as "0".
        if(isOpen){
            maps.put("status","1");
        }else{
            maps.put("status","0");
        }
        //http请求
        QNHttp.postBySessionId("/dishManage/updateAutoSet.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                String returnCode = baseInfo.getReturnCode();
                if("00".equals(returnCode)){
                    listener.onRequest(true,returnCode);
                }else{
                    listener.onRequest(false,returnCode);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("setDishClearAutoStatu","提交订单接口调用失败");
                listener.onRequest(false,"HttpException");
            }
        });
    }
    public static void getDishClearAutoStatu(final OnGetRefundListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        //http请求
        QNHttp.postBySessionId("/dishManage/queryAutoSetStatus.action", maps, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("getDishClearAutoStatu","提交订单接口返回的json"+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    if("00".equals(returnCode)){
                        // On 00 the listener gets the status field as a string, not a boolean.
                        // Failures give the code, "JsonException" or "HttpException".
                        listener.onRequest(true,jsonObject.getString("status"));
                    }else{
                        listener.onRequest(false,jsonObject.getString("returnCode"));
                    }
                }catch(Exception e){
                    LogUtils.e("getDishClearAutoStatu","json解析或回调异常");
                    listener.onRequest(false,"JsonException");
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("getDishClearAutoStatu","提交订单接口调用失败");
                listener.onRequest(false,"HttpException");
            }
        });
    }
    /**
     * The reply is bound to MoveTextAdInfo, and the whole bean goes to the listener on 00. The
     * parameter log after the post call runs once the request has been handed to QNHttp, not after
     * the reply.
     */
    public static void getMoveTextAd(final GetInfoListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        //http请求
        QNHttp.postBySessionId("/order/queryRollingAds.action", maps, new CommonCallBack<MoveTextAdInfo>() {
            @Override
            public void onSuccess(MoveTextAdInfo info) {
                String returnCode = info.getReturnCode();
                if ("00".equals(returnCode)) {
                    listener.onSuccess(info);
                } else {
                    listener.onFailure(returnCode);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("getMoveTextAdContent","提交订单接口调用失败");
                listener.onFailure("HttpException");
            }
        });
        LogUtils.e("getMoveTextAdContent","提交订单参数:"+maps.toString());
    }
    public static void setMoveTextAd(boolean isAdOpen,String adsId, String adContent,final OnGetRefundListener listener){
        LoginValueUtils userInfoUtils =  new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        // isAdOpen becomes adsStatus "1" or "0". adsId and adContent are sent as given.
        if(isAdOpen){
            maps.put("adsStatus","1");
        }else{
            maps.put("adsStatus","0");
        }
        maps.put("entId", userInfoUtils.getEntId());
        maps.put("adsId",adsId);
        maps.put("adsContent",adContent);

        LogUtils.e("setMoveTextAdContent","提交订单参数: isAdOpen:" + isAdOpen + " adsContent:" + adContent +" adsId"+adsId);
        //http请求
        QNHttp.postBySessionId("/order/updateRollingAds.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // The success flag is computed inline, and the code is passed in both cases. A
                // good reply therefore arrives as true with "00".
                listener.onRequest("00".equals(baseInfo.getReturnCode()),baseInfo.getReturnCode());
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("setMoveTextAdContent","提交订单接口调用失败");
                listener.onRequest(false, "HttpException");
            }
        });

    }

    /**
     * Posts the caller-built ordering map unchanged. Success passes returnMsg; failure and
     * transport errors pass null.
     */
    public static void dishSort(Map<String, String> maps, final OnGetRefundListener listener) {
        //http请求
        QNHttp.postBySessionId("/dishManage/dishSort.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo dishStatusBean) {
                if ("00".equals(dishStatusBean.getReturnCode())) {//数据规格为00，成功
                    listener.onRequest(true, dishStatusBean.getReturnMsg());
                } else {
                    listener.onRequest(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("TAG", "菜品排序接口调用失败");
                listener.onRequest(false, null);
            }
        });
    }

    /**
     * Handles replies the same way as dishSort, but on the group-sort endpoint, with a wait
     * message given to the callback.
     */
    public static void dishCategorySort(Map<String, String> maps, BaseDialogCallback baseDialogCallback, final OnGetRefundListener listener) {
        //http请求
        QNHttp.postBySessionId("/groupManage/sortDishGroup.action", maps, new CommonCallBack<BaseInfo>(baseDialogCallback, "请求中...") {
            @Override
            public void onSuccess(BaseInfo dishStatusBean) {
                if ("00".equals(dishStatusBean.getReturnCode())) {//数据规格为00，成功
                    listener.onRequest(true, dishStatusBean.getReturnMsg());
                } else {
                    listener.onRequest(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("TAG", "菜品类别排序接口调用失败");
                listener.onRequest(false, null);
            }
        });
    }
    //删除菜品接口
    public static void deleteDish(String dishId, final CommonListener listener) {
        LoginValueUtils userInfoUtils = new LoginValueUtils();
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", userInfoUtils.getEntId());
        maps.put("dishId", dishId);
        //http请求
        QNHttp.postBySessionId("/order/deleteDish.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                // The full BaseInfo goes to the listener without a code check, so the caller must
                // inspect returnCode itself. A transport failure yields null.
                listener.response(baseInfo);
                }
                @Override
                public void onError(Exception e) {
                    if(listener != null){
                        listener.response(null);
                    }
                }
            });
        }

    /**
     * 根据商家id获取商家菜品分组
     *
     * @param merchantId
     * @param listener
     */
    public static void getAllDishCategoryByEntId(String merchantId, final BaseDialogCallback baseDialogCallback, final OnGetDish listener) {
        // Here the merchant id comes from the caller rather than from LoginValueUtils.
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", merchantId);
        //http请求
        QNHttp.postBySessionId("/groupManage/queryDishGroup.action", maps, new CommonCallBack<String>(baseDialogCallback, "正在获取数据...") {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Parsed with the false flag, as for special dishes; the group list arrives
                    // inside the returned MenuBean.
                    MenuBean menuBean = OrderHelpUtils.parseMenu(jsonObject, false);
                    if ("00".equals(menuBean.getReturnCode())) {
                        listener.onGet(true, menuBean);
                    } else {
                        listener.onGet(false, null);
                    }
                } catch (Exception e) {
                    LogUtils.e("getDishListByMerchantId", e.getMessage());
                    LogUtils.e("getDishListByMerchantId", "json解析或回调异常");
                    listener.onGet(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("TAG", "根据商家id获取商家菜单接口调用失败");
                listener.onGet(false, null);
                UITools.Toast("获取数据失败");
            }
        });
    }

    //添加分组接口
    public static void addDishGroup(Map<String, String> maps, final OnGetRefundListener listener){
        //http请求
        QNHttp.postBySessionId("/groupManage/addDishGroup.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo dishStatusBean) {
                // Success passes the server's returnMsg; a non-00 code passes null.
                if ("00".equals(dishStatusBean.getReturnCode())) {//数据规格为00，成功
                    listener.onRequest(true, dishStatusBean.getReturnMsg());
                } else {
                    listener.onRequest(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    //重命名分组接口
    public static void renameDishGroup(Map<String, String> maps,final OnGetRefundListener listener){
        // Posts the caller's rename map. Success passes returnMsg; a refusal passes null; a
        // transport failure passes null and shows a toast.
        QNHttp.postBySessionId("/groupManage/renameDishGroup.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo dishStatusBean) {
                if ("00".equals(dishStatusBean.getReturnCode())) {//数据规格为00，成功
                    listener.onRequest(true, dishStatusBean.getReturnMsg());
                } else {
                    listener.onRequest(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onRequest(false, null);
                UITools.Toast("访问失败");
            }
        });

    }

    //菜品分组转移接口
    public static void transferDishGroup(Map<String, String> maps, BaseDialogCallback baseDialogCallback,final OnGetRefundListener listener){
        QNHttp.postBySessionId("/groupManage/transferDishGroup.action", maps, new CommonCallBack<BaseInfo>(baseDialogCallback, "正在保存...") {
            @Override
            public void onSuccess(BaseInfo dishStatusBean) {
                if ("00".equals(dishStatusBean.getReturnCode())) {//数据规格为00，成功
                    // Even on success the message argument is null, unlike the other group calls,
                    // so callers can only use the boolean.
                    listener.onRequest(true, null);
                } else {
                    listener.onRequest(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("TAG", "菜品分组转移接口调用失败");
                listener.onRequest(false, null);
                UITools.Toast("访问失败");
            }
        });

    }

    public static void deleteDishGroup(Map<String, String> maps,final OnGetRefundListener listener){
        QNHttp.postBySessionId("/groupManage/deleteDishGroup.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo dishStatusBean) {
                if ("00".equals(dishStatusBean.getReturnCode())) {//数据规格为00，成功
                    listener.onRequest(true, dishStatusBean.getReturnMsg());
                } else {//数据规格不为00，失败
                    // A refused delete passes the server code instead of null, letting callers
                    // tell why the group could not be deleted.
                    listener.onRequest(false, dishStatusBean.getReturnCode());
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onRequest(false, null);
                UITools.Toast("访问失败");
            }
        });
    }

    public static void getSpecialDishes(final GetInfoListener< Map<String, List<SpecialDish>> > listener){
        //http请求
        QNHttp.postBySessionId("/order/querySpecialOfferDishes.action", null, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                SpecialDishesInfo specialDishesInfo =  OrderHelpUtils.parseSpecials(result);
                // A null result from the parser is reported as "specialDishesInfo==null". A non-00
                // code passes the server's returnMsg rather than the code.
                if(specialDishesInfo != null){
                    if ("00".equals(specialDishesInfo.getReturnCode())) {
                        listener.onSuccess(specialDishesInfo.getDishes());
                    } else {
                        listener.onFailure(specialDishesInfo.getReturnMsg());
                    }
                }else{
                    listener.onFailure("specialDishesInfo==null");
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onFailure("Exception");
            }
        });
    }

    /**
     * Takes a raw Map because the caller's map goes straight to QNHttp. isUpdate selects the
     * update path, and otherwise the add path is used.
     */
    public static void addAndSaveSpecialDish(boolean isUpdate,Map  maps,final CommonRequestListener commonRequestListener){
        String uri = "/order/addSpecialOfferDishes.action";
        if(isUpdate){
            uri = "/order/updateSpecialOfferDish.action";
        }
        //http请求
        QNHttp.postBySessionId(uri, maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo dishStatusBean) {
                LogUtils.e("新增/更新特价菜--->",""+dishStatusBean);
                if ("00".equals(dishStatusBean.getReturnCode())) {//数据规格为00，成功
                    commonRequestListener.response(true);
                } else {
                    commonRequestListener.response(false);
                }
            }

            @Override
            public void onError(Exception e) {
                commonRequestListener.response(false);
                UITools.Toast("访问失败");
            }
        });
    }

    public static void recoverySpecialDish(String dishId,final CommonRequestListener listener){
        Map<String, String> maps = new HashMap<>();
        // The id is sent under the key specialId, not dishId.
        maps.put("specialId", dishId);
        //http请求
        QNHttp.postBySessionId("/order/recoveryOriginalPrice.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo dishStatusBean) {
                if ("00".equals(dishStatusBean.getReturnCode())) {
                    listener.response(true);
                } else {
                    listener.response(false);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.response(false);
            }
        });
    }

    public static void sortSpecialDish(String dishInfo,final CommonRequestListener listener){
        Map<String, String> maps = new HashMap<>();
        // dishInfo is the caller's ordering string, sent unchanged. The listener gets only true or
        // false.
        maps.put("dishInfo", dishInfo);
        //http请求
        QNHttp.postBySessionId("/order/doSpecialOfferDishSort.action", maps, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo dishStatusBean) {
                if ("00".equals(dishStatusBean.getReturnCode())) {
                    listener.response(true);
                } else {
                    listener.response(false);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.response(false);
            }
        });
    }

    public static void getSpecialNumAndPrivileges(String orderId,final GetInfoListener<SpecialDishInOrderInfo> listener){
        Map<String, String> maps = new HashMap<>();
        maps.put("orderId", orderId);
        //http请求
        QNHttp.postBySessionId("/order/querySpecialDishInfoToOrder.action", maps, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Parsed by OrderHelpUtils.parseSpecialsInOrder. The null-result and non-00
                // handling matches getSpecialDishes.
                SpecialDishInOrderInfo specialDishInOrderInfo =  OrderHelpUtils.parseSpecialsInOrder(result);
                if(specialDishInOrderInfo != null){
                    if ("00".equals(specialDishInOrderInfo.getReturnCode())) {
                        listener.onSuccess(specialDishInOrderInfo);
                    } else {
                        listener.onFailure(specialDishInOrderInfo.getReturnMsg());
                    }
                }else{
                    listener.onFailure("specialDishInOrderInfo==null");
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onFailure("Exception");
            }
        });
    }

    /**
     * 查询会员价菜品
     * @param dialogCallback
     * @param uiChangeListener
     */
    public static void getVipDishData(final BaseDialogCallback dialogCallback, final CommonListener<MenuBean> uiChangeListener) {
        // Posts with a null map; the reply is turned into a MenuBean by hand below.
        QNHttp.postBySessionId("/dishManage/queryVipPriceDishes.action", null, new CommonCallBack<String>(dialogCallback, "正在查询...") {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    MenuBean menuBean = new MenuBean();
                    List<MenuDishBean> vipDishBeenList = new ArrayList<>();
                    List<MenuGroupBean> vipGroupBeanList = new ArrayList<>();
                    // optString returns "" when returnCode is missing, which takes the else branch
                    // and toasts returnMsg, itself possibly "".
                    if ("00".equals(jsonObject.optString("returnCode"))) {
                        JSONArray dishJson = jsonObject.optJSONArray("dishInfo");
                        if (dishJson != null) {
                            for (int i = 0; i < dishJson.length(); i++) {
                                JSONObject itemDish = dishJson.optJSONObject(i);
                                MenuDishBean vipDishBean = new MenuDishBean();
                                vipDishBean.setDishId(itemDish.optString("dishId"));
                                vipDishBean.setName(itemDish.optString("dishName"));
                                vipDishBean.setPrice(itemDish.optString("dishPrice"));
                                // dishPrice is kept as a string but vipPrice is read as an int; an
                                // absent vipPrice becomes 0.
                                vipDishBean.setVipPrice(itemDish.optInt("vipPrice"));

                                // The unit falls back to 份 when dishUnit is missing or empty.
                                String unit = "份";
                                if (!TextUtils.isEmpty(itemDish.optString("dishUnit"))) {
                                    unit = itemDish.optString("dishUnit");
                                }
                                vipDishBean.setUnit(unit);

                                // Each entry's options string keys two maps, one for the normal
                                // price and one for the member price. If the same options value
                                // appears twice, the later entry overwrites the earlier one in
                                // both maps.
                                JSONArray jsonArrayProp = itemDish.optJSONArray("dishAttrOptionPrice");
                                if (jsonArrayProp != null) {
                                    Map<String,String> propPriceMap = new HashMap<>();
                                    Map<String,String> propVipPriceMap = new HashMap<>();
                                    for (int j = 0; j < jsonArrayProp.length(); j++) {
                                        JSONObject itemProp = jsonArrayProp.optJSONObject(j);
                                        propPriceMap.put(itemProp.optString("options"),itemProp.optString("price"));
                                        propVipPriceMap.put(itemProp.optString("options"),itemProp.optString("vipPrice"));

                                    }
                                    vipDishBean.setAttrVipPriceMap(propVipPriceMap);
                                    vipDishBean.setAttrPriceMap(propPriceMap);
                                }

                                JSONArray jsonArrayChild = itemDish.optJSONArray("childDishContent");
                                if (jsonArrayChild != null) {
                                    List<MenuDishBean> childDishList = new ArrayList<>();
                                    for (int j = 0; j < jsonArrayChild.length(); j++) {
                                        JSONObject itemProp = jsonArrayChild.optJSONObject(j);
                                        MenuDishBean childDish = new MenuDishBean();
                                        childDish.setName(itemProp.optString("dishName"));
                                        String dishUnit = "份";
                                        // Child dishes take their unit from the parent item's
                                        // dishUnit, not from the child entry, with the same 份
                                        // fallback.
                                        if (!TextUtils.isEmpty(itemDish.optString("dishUnit"))) {
                                            dishUnit = itemDish.optString("dishUnit");
                                        }
                                        childDish.setUnit(dishUnit);
                                        childDish.setPrice(itemProp.optString("price"));
                                        childDish.setVipPrice(itemProp.optInt("vipPrice"));
                                        childDishList.add(childDish);
                                    }
                                    vipDishBean.setGarnish(childDishList);
                                }
                                vipDishBeenList.add(vipDishBean);
                            }
                        }

                        // Groups refer to dishes through a comma-separated dishIds string rather
                        // than embedding them.
                        JSONArray groupJson = jsonObject.optJSONArray("groupInfo");
                        if (groupJson != null) {
                            for (int m = 0; m < groupJson.length(); m++) {
                                JSONObject itemGroup = groupJson.optJSONObject(m);
                                MenuGroupBean vipGroupBean = new MenuGroupBean();
                                vipGroupBean.setId(itemGroup.optString("id"));
                                vipGroupBean.setName(itemGroup.optString("dishGroupName"));
                                vipGroupBean.setGroupType(itemGroup.optInt("groupType"));
                                vipGroupBean.setIntro(itemGroup.optString("intro"));
                                if (!TextUtils.isEmpty(itemGroup.optString("dishIds"))) {
                                    List<MenuDishBean> vipDishBeanListForGroup = new ArrayList<>();
                                    // Each id is matched against the dish list by linear search,
                                    // and the first match is added. Group order therefore follows
                                    // dishIds, and ids with no matching dish are skipped. For
                                    // example, dishIds "3,1,9" with dishes 1 and 3 gives [3, 1].
                                    // An empty dishIds leaves the group's dish list unset.
                                    for (String dishId : itemGroup.optString("dishIds").split(",")) {
                                        for (MenuDishBean bean : vipDishBeenList) {
                                            if (bean.getDishId().equals(dishId)) {
                                                vipDishBeanListForGroup.add(bean);
                                                break;
                                            }
                                        }
                                    }
                                    vipGroupBean.setDishList(vipDishBeanListForGroup);
                                }
                                vipGroupBeanList.add(vipGroupBean);
                            }
                        }
                        menuBean.setDishList(vipDishBeenList);
                        menuBean.setGroupList(vipGroupBeanList);
                        uiChangeListener.response(menuBean);
                    } else {
                        // A non-00 reply gives null and toasts the server's returnMsg.
                        uiChangeListener.response(null);
                        UITools.Toast(jsonObject.optString("returnMsg"));
                    }
                } catch (JSONException e) {
                    // A JSONException is only printed, and the listener is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                uiChangeListener.response(null);
                UITools.Toast("查询失败");
            }
        });
    }

    /**
     * 删除会员专享价
     * @param dialogCallback
     * @param uiChangeListener
     */
    public static void deleteDishVipPrice(String dishId, BaseDialogCallback dialogCallback, final CommonListener<Boolean> uiChangeListener) {
        Map<String, String> map = new HashMap<>();
        // Only dishId is sent. A refusal toasts the server's returnMsg before reporting false.
        map.put("dishId", dishId);
        QNHttp.postBySessionId("/dishManage/deleteDishVipPrice.action", map,
                new CommonCallBack<BaseInfo>(dialogCallback, "正在删除") {
                    @Override
                    public void onSuccess(BaseInfo baseInfo) {
                        if ("00".equals(baseInfo.getReturnCode())) {
                            uiChangeListener.response(true);
                        } else {
                            UITools.Toast(baseInfo.getReturnMsg());
                            uiChangeListener.response(false);
                        }
                    }
                    @Override
                    public void onError(Exception e) {
                        UITools.Toast("请求失败");
                        uiChangeListener.response(false);
                    }
                });
    }

    /**
     * 根据商家id获取商家菜谱(预订专用)
     * @param callback
     * @param merchantId
     * @param listener
     */
    public static void getAllDishListForBooking(BaseDialogCallback callback,String merchantId,
                                                        String day,final String orderMode,String orderPeriod,String menuGroupId,
                                                        final GetMenuForHospitalListener<BookMenuResponse> listener) {
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", merchantId);
        // orderMode is always sent. day, orderPeriod and menuGroupId are added only when
        // non-empty.
        maps.put("orderMode",orderMode);

        if (!TextUtils.isEmpty(day)) {
            maps.put("day", day);
        }

        if(!TextUtils.isEmpty(orderPeriod)){
            maps.put("orderPeriod",orderPeriod);
        }

        if(!TextUtils.isEmpty(menuGroupId)){
            maps.put("menuGroupId",menuGroupId);
        }

        QNHttp.postBySessionId("/book/getBookMenuInfo.action", maps, new CommonCallBack<String>(callback, "正在获取数据...") {
            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.e("预订菜品--->", result);
                    JSONObject jsonObject = new JSONObject(result);
                    // orderMode is also passed to parseBookMenu. This method does not read
                    // returnCode itself. The listener codes are "00" with data, "01" when the
                    // parser returns null, and "02" for exceptions and transport errors.
                    BookMenuResponse bookMenuResponse = OrderHelpUtils.parseBookMenu(jsonObject,orderMode);
                    if (bookMenuResponse != null) {
                        listener.response("00", bookMenuResponse);
                    } else {
                        listener.response("01", null);
                    }
                } catch (Exception e) {
                    LogUtils.e("getAllDishListForBooking", "json解析或回调异常");
                    listener.response("02", null);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("TAG", "根据商家id获取商家菜单接口调用失败");
                listener.response("02", null);
            }
        });
    }

    /**
     * 获取加餐菜品
     * @param callback
     * @param listener
     */
    public static void getAddFastFoodList(BaseDialogCallback callback,
                                                     final GetMenuForHospitalListener<Map<String, List<MenuDishBean>>> listener){
        Map<String, String> maps = new HashMap<>();
        maps.put("entId", new LoginValueUtils().getEntId());
        // Uses QNHttp.post rather than postBySessionId, with a path that has no leading slash, the
        // same as searchDishForHospital.
        QNHttp.post("book/getFastFoodInfoForApp.action", maps, new CommonCallBack<String>(callback,"正在获取数据...") {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Success needs code 00 and a breakfast object under data. A bad code reports
                    // "02", and a missing breakfast object reports "01".
                    if (!TextUtils.isEmpty(s) && "00".equals(jsonObject.optString("returnCode"))) {
                        if (jsonObject.optJSONObject("data").optJSONObject("breakfast") != null){
                            // nowDate is taken once, so every bookable flag for every meal is
                            // judged against the same instant.
                            Date nowDate = new Date();
                            Map<String, List<MenuDishBean>> addMenuListMap  = new HashMap<>();
                            List<MenuDishBean> todayAddMenuList = new ArrayList<>();
                            List<MenuDishBean> tomorrowAddMenuList = new ArrayList<>();
                            // The two lists go into the map before they are filled. Later
                            // additions go through the same references, so the map sees them.
                            addMenuListMap.put("今日餐次",todayAddMenuList);
                            addMenuListMap.put("明日餐次",tomorrowAddMenuList);
                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            JSONObject breakfastJson = dataJson.optJSONObject("breakfast");
                            MealTimeInfo breakfastTimeInfo = new MealTimeInfo();
                            breakfastTimeInfo.setStartTime(breakfastJson.optString("startTime"));
                            breakfastTimeInfo.setEndTime(breakfastJson.optString("endTime"));
                            breakfastTimeInfo.setsAdvanceDay(breakfastJson.optInt("sAdvanceDay"));
                            breakfastTimeInfo.seteAdvanceDay(breakfastJson.optInt("eAdvanceDay"));
                            breakfastTimeInfo.setEnable(breakfastJson.optInt("enAble"));
                            // Only meals whose enAble is exactly 1 are listed. Each builds one
                            // template dish, then a today entry (mealDay 0, current date) and a
                            // tomorrow entry (mealDay 1). With all three meals enabled, each list
                            // holds three dishes in breakfast, lunch, dinner order.
                            if(breakfastTimeInfo.getEnable() == 1){
                                MenuDishBean breakfastDish = jsonToMenudishForHostpital(breakfastJson);
                                MenuDishBean todayBreakfastDish = breakfastDish.copyBean();
                                todayBreakfastDish.setMealDay(0);
                                todayBreakfastDish.setBookDate(DateUtils.getCurrentDate());
                                todayBreakfastDish.setBookable(getIsCanAddMeal(0,nowDate,breakfastTimeInfo));
                                todayAddMenuList.add(todayBreakfastDish);
                                MenuDishBean tomorrowBreakfastDish = breakfastDish.copyBean();
                                tomorrowBreakfastDish.setMealDay(1);
                                tomorrowBreakfastDish.setBookDate(DateUtils.getTomorrow());
                                tomorrowBreakfastDish.setBookable(getIsCanAddMeal(1,nowDate,breakfastTimeInfo));
                                tomorrowAddMenuList.add(tomorrowBreakfastDish);
                            }
                            // Lunch and then dinner are read with the same field names and rules
                            // as breakfast.
                            JSONObject lunchJson = dataJson.optJSONObject("lunch");
                            MealTimeInfo lunchTimeInfo = new MealTimeInfo();
                            lunchTimeInfo.setStartTime(lunchJson.optString("startTime"));
                            lunchTimeInfo.setEndTime(lunchJson.optString("endTime"));
                            lunchTimeInfo.setsAdvanceDay(lunchJson.optInt("sAdvanceDay"));
                            lunchTimeInfo.seteAdvanceDay(lunchJson.optInt("eAdvanceDay"));
                            lunchTimeInfo.setEnable(lunchJson.optInt("enAble"));
                            if(lunchTimeInfo.getEnable() == 1){
                                MenuDishBean lunchDish = jsonToMenudishForHostpital(lunchJson);
                                MenuDishBean todayLunchDish = lunchDish.copyBean();
                                todayLunchDish.setMealDay(0);
                                todayLunchDish.setBookDate(DateUtils.getCurrentDate());
                                todayLunchDish.setBookable(getIsCanAddMeal(0,nowDate,lunchTimeInfo));
                                todayAddMenuList.add(todayLunchDish);
                                MenuDishBean tomorrowLunchDish = lunchDish.copyBean();
                                tomorrowLunchDish.setMealDay(1);
                                tomorrowLunchDish.setBookDate(DateUtils.getTomorrow());
                                tomorrowLunchDish.setBookable(getIsCanAddMeal(1,nowDate,lunchTimeInfo));
                                tomorrowAddMenuList.add(tomorrowLunchDish);
                            }

                            JSONObject dinnerJson = dataJson.optJSONObject("dinner");
                            MealTimeInfo dinnerTimeInfo = new MealTimeInfo();
                            dinnerTimeInfo.setStartTime(dinnerJson.optString("startTime"));
                            dinnerTimeInfo.setEndTime(dinnerJson.optString("endTime"));
                            dinnerTimeInfo.setsAdvanceDay(dinnerJson.optInt("sAdvanceDay"));
                            dinnerTimeInfo.seteAdvanceDay(dinnerJson.optInt("eAdvanceDay"));
                            dinnerTimeInfo.setEnable(dinnerJson.optInt("enAble"));
                            if(dinnerTimeInfo.getEnable() == 1){
                                MenuDishBean dinnerDish = jsonToMenudishForHostpital(dinnerJson);
                                MenuDishBean todayDinnerDish = dinnerDish.copyBean();
                                todayDinnerDish.setMealDay(0);
                                todayDinnerDish.setBookDate(DateUtils.getCurrentDate());
                                todayDinnerDish.setBookable(getIsCanAddMeal(0,nowDate,dinnerTimeInfo));
                                todayAddMenuList.add(todayDinnerDish);
                                MenuDishBean tomorrowDinnerDish = dinnerDish.copyBean();
                                tomorrowDinnerDish.setMealDay(1);
                                tomorrowDinnerDish.setBookDate(DateUtils.getTomorrow());
                                tomorrowDinnerDish.setBookable(getIsCanAddMeal(1,nowDate,dinnerTimeInfo));
                                tomorrowAddMenuList.add(tomorrowDinnerDish);
                            }

                            // Reports "00" with the map even when no meal is enabled; in that case
                            // both lists are empty.
                            if(listener != null)
                            listener.response("00",addMenuListMap);
                        }else{
                            if(listener != null)
                                listener.response("01",null);
                        }
                    }else{
                        if(listener != null)
                            listener.response("02",null);
                    }
                } catch (JSONException e) {
                    // A JSON parse error reports "02", the same code as a non-00 reply.
                    e.printStackTrace();

                    if(listener != null)
                        listener.response("02",null);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.e("获取加餐菜品异常：",e.toString());

                if(listener != null)
                    listener.response("02",null);

            }
        });
    }

    /**
     * Decides whether one meal can still be added for today (day 0) or for tomorrow (any other
     * value). The current time and the configured times all pass through the HH:mm pattern, which
     * drops the date, so only clock times are compared. A start or end time that does not parse
     * makes the meal bookable.
     */
    private static boolean getIsCanAddMeal(int day,Date nowDate,MealTimeInfo mealTimeInfo){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        if(day == 0){
            // 今日餐次：sAdvanceDay为1时，eAdvanceDay为1不可选，否则当前时间未超过结束时间才可选；
            // sAdvanceDay不为1时，需在餐次有效期时间内
            if(mealTimeInfo.getsAdvanceDay() == 1){
                if(mealTimeInfo.geteAdvanceDay() == 1){
                    return false;
                }else{
                    try {
                        // The result is the negation of DateUtils.aboveNowTime(now, end).
                        // Formatting and re-parsing nowDate keeps only its hours and minutes.
                        return !DateUtils.aboveNowTime(sdf.parse(sdf.format(nowDate)),sdf.parse(mealTimeInfo.getEndTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }else{
                try {
                    // Today's result here is CommonUtils.belongCalendar(now, start, end). For
                    // example, a meal with sAdvanceDay 0 gets this window test for today and is
                    // always blocked for tomorrow.
                    return CommonUtils.belongCalendar(sdf.parse(sdf.format(nowDate)),sdf.parse(mealTimeInfo.getStartTime()),sdf.parse(mealTimeInfo.getEndTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return true;
            }

        }else{
            /*明日条件
             * 开启顶上H 1
                开启贯穿 1        法：在餐次有效期时间内
                开启贯穿 0        法：餐次有效期大于当前时间
                开启顶上H 0       法： 设为false 不可选
             */
            if(mealTimeInfo.getsAdvanceDay() == 1){
                if(mealTimeInfo.geteAdvanceDay() == 1){
                    try {
                        return CommonUtils.belongCalendar(sdf.parse(sdf.format(nowDate)),sdf.parse(mealTimeInfo.getStartTime()),sdf.parse(mealTimeInfo.getEndTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return true;
                }else {
                    try {
                        // For tomorrow with eAdvanceDay other than 1, only the start time is
                        // compared with now; the end time is not used.
                        return DateUtils.aboveNowTime(sdf.parse(sdf.format(nowDate)),sdf.parse(mealTimeInfo.getStartTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

            }else {
                return false;
            }
        }
    }
    /**
     * Builds the dish for one meal from its fastFoodDish object; fields missing from that object
     * fall back to the opt defaults ("" or 0).
     */
    private static MenuDishBean jsonToMenudishForHostpital(JSONObject jsonObject){
        MenuDishBean menuDishBean  = new MenuDishBean();
        JSONObject dishJson = jsonObject.optJSONObject("fastFoodDish");
        menuDishBean.setDishId(dishJson.optString("dishId"));
        menuDishBean.setName(dishJson.optString("dishName"));
        menuDishBean.setDishType(dishJson.optInt("dishType"));
        menuDishBean.setDishUnit(dishJson.optString("dishUnit"));
        menuDishBean.setType(dishJson.optInt("groupType"));
        menuDishBean.setOriginalPrice(dishJson.optInt("originalPrice"));
        // The price is read as an int and stored as text, so an absent price becomes "0".
        menuDishBean.setPrice(""+dishJson.optInt("price"));
        menuDishBean.setIsSoldOut(dishJson.optString("soldOut"));
        menuDishBean.setMenuKey(dishJson.optInt("timeType"));
        // Stock is fixed at 9999 on the bean and also written to GlobalContext.stockMap under the
        // dish id. That map is shared with other code, and each call overwrites the entry for the
        // same id.
        menuDishBean.setResidualQuantity(9999);
        GlobalContext.stockMap.put(menuDishBean.getDishId(),9999);
        return menuDishBean;
    }
    /**
     * 医院菜单搜索接口
     * @param maps
     * @param listener
     */
    public static void searchDishForHospital(Map<String, String> maps, final CommonListener<List<MenuDishBean>> listener) {
        // Posts the caller's search map with QNHttp.post. On 00 the reply goes through
        // OrderHelpUtils.parseMenuForHospitalAdd. A non-00 code, a JSON error or a transport
        // failure each give null, and a null listener is tolerated in every branch.
        QNHttp.post("order/searchDishList.action", maps, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    if ("00".equals(jsonObject.optString("returnCode"))) {
                        if (listener != null){
                            listener.response(OrderHelpUtils.parseMenuForHospitalAdd(jsonObject));
                        }

                    } else {
                        if (listener != null) {
                            listener.response(null);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    if (listener != null) {
                        listener.response(null);
                    }

                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.response(null);
                }
            }
        });
    }



}
