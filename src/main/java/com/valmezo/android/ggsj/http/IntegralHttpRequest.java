/*
 * Wraps the points endpoints (member and point totals, accumulation rules, gifts, exchange
 * records, member lookup and H5 promotional pages) as static methods. Each method posts through
 * QNHttp.postBySessionId and answers through its CommonListener. Callbacks typed to a bean either
 * pass the bean on or turn its return code into a Boolean or String. Callbacks typed to String
 * parse the raw JSON themselves with org.json, and with Gson for the rules object. A returnCode of
 * "00" marks success throughout; failures become null, false or "-1" depending on the listener's
 * type, so most callers cannot tell a network error from a server refusal.
 */
package com.valmezo.android.ggsj.http;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.ExchangeRecords;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.bean.MemberInfo;
import com.valmezo.android.ggsj.bean.MemberIntegralRules;
import com.valmezo.android.ggsj.bean.PublishWapInfos;
import com.valmezo.android.ggsj.bean.TotalMemberAndPoint;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so nothing needs setting up and no state is shared between calls; every
 * method returns void and hands its result only to the listener it is given.
 */
public class IntegralHttpRequest {


    /**
     * 获取总会员数和积分总数
     * @param commonListener
     */
    public static void getCountAndPoint(final CommonListener<TotalMemberAndPoint> commonListener){
        // Sends no params. On success the listener gets the reply bean as it is, with no
        // returnCode check, so a refused request can still arrive as a non-null bean. On error it
        // gets null.
        QNHttp.postBySessionId("web/contacts/getTotalMemberCountAndPoint.action", null, new CommonCallBack<TotalMemberAndPoint>() {
            @Override
            public void onSuccess(TotalMemberAndPoint response) {
                commonListener.response(response);
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });
    }

    /**
     * 获取积分累计规则
     * @param commonListener 积分累计规则的实体类
     */
    public static void getMemberAccumnlatPointRules(final CommonListener<MemberIntegralRules> commonListener) {
        // Typed to String so the body can be unpacked by hand, because the rules object sits
        // nested under the "pointRule" key rather than at the top level of the reply.
        QNHttp.postBySessionId("web/point/getMemberAccumnlatPointRules.action", null, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // An empty or null body is reported as null before any JSON parsing is attempted,
                // so the JSONObject constructor below never sees an empty string.
                if (TextUtils.isEmpty(response)){
                    commonListener.response(null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString yields "" when the key is missing, so a reply without returnCode
                    // falls into the null branch rather than throwing.
                    String returnCode = jsonObject.optString("returnCode");
                    if ("00".equals(returnCode)){
                        Gson gson = new Gson();
                        // optString returns the nested object's JSON text, which Gson then maps
                        // onto MemberIntegralRules. If "pointRule" is absent the text is "" and
                        // Gson returns null for empty input, so the listener receives null here
                        // too.
                        MemberIntegralRules memberIntegralRules = gson.fromJson(jsonObject.optString("pointRule"), MemberIntegralRules.class);
                        commonListener.response(memberIntegralRules);
                    }else {
                        commonListener.response(null);
                    }
                } catch (JSONException e) {
                    // Malformed JSON lands here; the listener still gets exactly one call, with
                    // null, on this path.
                    e.printStackTrace();
                    commonListener.response(null);
                }
            }
            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });
    }

    /**
     * 设置是否自动累计积分
     * @param commonListener 是否成功的回调
     * @param isAuto 是否自动累计积分
     */
    public static void setIsAutoAccumulatPoint(boolean isAuto, final CommonListener<Boolean> commonListener) {
        HashMap<String, String> params = new HashMap<>();
        // The server gets a "1"/"0" flag rather than a boolean: isAuto true sends "1", false sends
        // "0".
        params.put("isAutoAccumulatPoint", isAuto ? "1" : "0");
        QNHttp.postBySessionId("web/point/setIsAutoAccumulatPoint.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo response) {
                // Only the exact code "00" counts as success. Any other code gives false,
                // including an empty one; a null code also gives false, because equals is called
                // on the literal.
                if ("00".equals(response.getReturnCode())){
                    commonListener.response(true);
                }else {
                    commonListener.response(false);
                }
            }
            @Override
            public void onError(Exception e) {
                commonListener.response(false);
            }
        });
    }

    /**
     * 设置积分累计方式
     *
     * @param pointAccumulatType  积分累计方式
     * @param commonListener      回调
     */
    public static void setPointAccumulatType(String pointAccumulatType, final CommonListener<Boolean> commonListener) {
        HashMap<String, String> params = new HashMap<>();
        // The value is put into the map as given, with no check on its content here.
        params.put("pointAccumulatType", pointAccumulatType);
        QNHttp.postBySessionId("web/point/setPointAccumulatType.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo response) {
                if ("00".equals(response.getReturnCode())){
                    commonListener.response(true);
                }else {
                    commonListener.response(false);
                }
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(false);
            }
        });
    }


    /**
     * 设置积分累计规则
     *
     * @param params               积分累计规则累计的参数
     * @param commonListener       回调
     */
    public static void setMemberAccumnlatPointRule(HashMap params, final CommonListener<Boolean> commonListener) {
        // The caller's map is sent as the whole form, with nothing added, so its key names must
        // match what this endpoint reads.
        QNHttp.postBySessionId("web/point/setMemberAccumnlatPointRule.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo response) {
                if("00".equals(response.getReturnCode())){
                    commonListener.response(true);
                }else {
                    commonListener.response(false);
                }
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(false);
            }
        });
    }

    /**
     * 根据金额和会员电话获取积分
     * @param params 参数
     * @param commonListener 回调
     */
    public static void getPointByPriceAndTelNo(HashMap params, final CommonListener<String> commonListener){
        // Typed to String because the result is one field of the reply, which is read directly
        // from the JSON instead of going through a bean.
        QNHttp.postBySessionId("web/point/getPointByPriceAndTelNo.action",params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)){
                    commonListener.response(null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String returnCode = jsonObject.optString("returnCode");
                    if ("00".equals(returnCode)){
                        // The listener gets the "point" value as text. When that key is missing it
                        // gets "" rather than null, so callers should check for both.
                        commonListener.response(jsonObject.optString("point"));
                    }else {
                        commonListener.response(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    commonListener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });
    }


    /**
     * 获取积分换礼列表
     * @param commonListener 回调
     */
    public static void getPointGifts(final CommonListener<IntegralPointGifts> commonListener){
        // Like getCountAndPoint, passes the gift bean through without looking at its returnCode;
        // only an error gives null.
        QNHttp.postBySessionId("web/point/getPointGifts.action", null, new CommonCallBack<IntegralPointGifts>() {
            @Override
            public void onSuccess(IntegralPointGifts response) {
                commonListener.response(response);
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });
    }


    /**
     * 新增积分礼品
     * @param pointGiftsParams 积分礼品的参数
     * @param commonListener 回调
     */
    public static void addPointGift(HashMap pointGiftsParams, final CommonListener<String> commonListener){
        // The String result doubles as a status: "00" on success, the server's returnMsg on
        // refusal, and "-1" on error. Callers must compare against "00" and "-1" before treating
        // the value as a message to show.
        QNHttp.postBySessionId("web/point/addPonitGift.action", pointGiftsParams, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo response) {
                if ("00".equals(response.getReturnCode())){
                    commonListener.response("00");
                }else {
                    commonListener.response(response.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                 commonListener.response("-1");   //网络错误，参数错误的返回
            }
        });
    }


    /**
     * 修改积分礼品
     * @param params 积分礼品的参数
     * @param commonListener 回调
     */
    public static void updatePointGift(HashMap params, final CommonListener<String> commonListener){
        // Same three-way String result as addPointGift: "00", the server's message, or "-1".
        QNHttp.postBySessionId("web/point/updatePointGift.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo response) {
                if ("00".equals(response.getReturnCode())){
                    commonListener.response("00");
                }else {
                    commonListener.response(response.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                 commonListener.response("-1");   //网络错误，参数错误的返回
            }
        });
    }


    /**
     * 删除积分礼品
     * @param giftId 礼品id
     * @param commonListener 回调
     */
    public static void deletePointGift(String giftId, final CommonListener<Boolean> commonListener){
        HashMap<String, String> params = new HashMap<>();
        params.put("giftId", giftId);
        // Only a Boolean comes back, so any server message explaining a failed delete is dropped.
        QNHttp.postBySessionId("web/point/deletePonitGift.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo response) {
                if ("00".equals(response.getReturnCode())){
                    commonListener.response(true);
                }else {
                    commonListener.response(false);
                }
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(false);
            }
        });
    }


    /**
     * 积分兑换的接口
     * @param params 参数
     * @param commonListener 回调
     */
    public static void exchangePointGift(HashMap params, final CommonListener<Boolean> commonListener){
        // The exchange parameters are sent exactly as the caller built them; the result is reduced
        // to whether returnCode was "00".
        QNHttp.postBySessionId("web/point/exchangePointGift.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo response) {
                if ("00".equals(response.getReturnCode())){
                    commonListener.response(true);
                }else {
                    commonListener.response(false);
                }
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(false);
            }
        });
    }

    /**
     * 根据电话号码查询兑换记录
     * @param telephone 电话号码
     * @param commonListener 回调
     */
    public static void getExchangeRecordByTelNo(String telephone, final CommonListener<ExchangeRecords> commonListener){
        HashMap<String , String> params = new HashMap<>();
        // The phone number travels under the key "telNo", the same key getMemberShipByPhoneNum
        // uses.
        params.put("telNo", telephone);
        QNHttp.postBySessionId("web/point/getExchangeRecordByTelNo.action", params, new CommonCallBack<ExchangeRecords>() {
            @Override
            public void onSuccess(ExchangeRecords response) {
                commonListener.response(response);
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });
    }


    /**
     * 根据企业id查询兑换记录
     * @param params 企业的参数
     * @param commonListener 回调
     */
    public static void getExchangeRecordByEntId(HashMap params, final CommonListener<ExchangeRecords>commonListener){
        // The reply bean is passed on unchecked, whatever its returnCode; null only signals an
        // error.
        QNHttp.postBySessionId("web/point/getExchageRecordByEntId.action", params, new CommonCallBack<ExchangeRecords>() {
            @Override
            public void onSuccess(ExchangeRecords response) {
                commonListener.response(response);
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });
    }


    /**
     * 根据电话号码查找会员信息
     * @param telNo 电话号码
     * @param listener 回调
     */
    public static void getMemberShipByPhoneNum(String telNo, final CommonListener<MemberInfo> listener){
        HashMap<String, String> params = new HashMap<>();
        params.put("telNo", telNo);
        // Posts to a contacts endpoint, not a points one, and passes the MemberInfo bean through
        // as it is.
        QNHttp.postBySessionId("web/contacts/queryMemberByTelNo.action", params, new CommonCallBack<MemberInfo>() {
            @Override
            public void onSuccess(MemberInfo response) {
                listener.response(response);
            }

            @Override
            public void onError(Exception e) {
                listener.response(null);
            }
        });
    }


    /**
     * 增加H5宣传页面
     * @param params 增加H5宣传页面的参数
     * @param commonListener 回调
     */
    public static void addPublishWap(HashMap params, final CommonListener<String> commonListener){
        // Success needs both returnCode "00" and a non-empty "activityId". The listener then gets
        // that id, and null in every other case, including a "00" reply that carries no id.
        QNHttp.postBySessionId("marketingWap/publishWapFromGGSJ.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)){
                    commonListener.response(null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String returnCode = jsonObject.optString("returnCode");
                    if ("00".equals(returnCode)){
                        String activityId = jsonObject.optString("activityId");
                        if (!TextUtils.isEmpty(activityId)){
                            commonListener.response(activityId);
                        }else {
                            commonListener.response(null);
                        }
                    }else {
                        commonListener.response(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    commonListener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });

    }


    /**
     * 修改H5宣传页面
     * @param params 修改h5宣传页面的参数
     * @param commonListener 回调
     */
    public static void updatePublishWap(HashMap params, final CommonListener<String> commonListener){
        // Parsed the same way as addPublishWap but sent to the edit endpoint; the listener gets
        // whatever activityId the server sends back, or null.
        QNHttp.postBySessionId("marketingWap/editWapFromGGSJ.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)){
                    commonListener.response(null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String returnCode = jsonObject.optString("returnCode");
                    if ("00".equals(returnCode)){
                        String activityId = jsonObject.optString("activityId");
                        if (!TextUtils.isEmpty(activityId)){
                            commonListener.response(activityId);
                        }else {
                            commonListener.response(null);
                        }
                    }else {
                        commonListener.response(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    commonListener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });
    }

    
    /**
     * 查询H5列表
     * @param commonListener 回调
     */
    public static void getAllPublishWap(final CommonListener<List<PublishWapInfos.WapListBean>> commonListener){
        // Unlike the other bean-typed calls, this one checks returnCode and unwraps the list. The
        // listener sees either the server's wap list or null; an empty list is passed on as empty,
        // not turned into null.
        QNHttp.postBySessionId("marketingWap/getWapList.action", null, new CommonCallBack<PublishWapInfos>() {
            @Override
            public void onSuccess(PublishWapInfos response) {
                String returnCode = response.getReturnCode();
                if ("00".equals(returnCode)){
                    if (response.getWapList() != null){
                        commonListener.response(response.getWapList());
                    }else {
                        commonListener.response(null);
                    }
                }else {
                    commonListener.response(null);
                }
            }

            @Override
            public void onError(Exception e) {
                commonListener.response(null);
            }
        });
    }

}
