/*
 * Wraps the member-management server calls as static methods that hold no shared state, so each
 * call stands alone and the calls can be made in any order. Most methods build a map of string
 * form fields (or pass null), post it through QNHttp.postBySessionId with a CommonCallBack typed
 * to the expected reply, and turn that reply into one call on the caller's listener. A reply
 * counts as success when its returnCode equals "00", ignoring case. On any other code or on
 * onError, CommonRequestListener callers get null, false, "" or 0, depending on the method, and
 * OnRequestListener callers get onRequest(false). Failure messages are shown with UITools.Toast in
 * some methods and written with LogUtils in others. Methods typed to String parse the JSON reply
 * themselves with org.json.
 */
package com.valmezo.android.ggsj.http;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.AllMemberLevelResponse;
import com.valmezo.android.ggsj.bean.AllMemberPrivilegeResponse;
import com.valmezo.android.ggsj.bean.AllMemberRulesResponse;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DefaultLevelSetting;
import com.valmezo.android.ggsj.bean.DiscountInfo;
import com.valmezo.android.ggsj.bean.DishGroupsOfCanNotUsePrivilege;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeSetting;
import com.valmezo.android.ggsj.bean.GetAddContactResponse;
import com.valmezo.android.ggsj.bean.GetBookRecordResponse;
import com.valmezo.android.ggsj.bean.GetCallRecordRespson;
import com.valmezo.android.ggsj.bean.GetConsumeRecordResponse;
import com.valmezo.android.ggsj.bean.GetIntegralRecordResponse;
import com.valmezo.android.ggsj.bean.GetLabelsResponse;
import com.valmezo.android.ggsj.bean.GetMemberCountResponse;
import com.valmezo.android.ggsj.bean.GetMembershipDetailResponse;
import com.valmezo.android.ggsj.bean.LabelBean;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingResponse;
import com.valmezo.android.ggsj.bean.MemberPrivilegeType;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;
import com.valmezo.android.ggsj.bean.QueryMemberResponse;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 会员管理相关请求*/
public class MemberHttpRequest {
    /** 获取会员信息设置模板**/
    public static void getMemberLevelTemplate(BaseDialogCallback dialogCallback,final CommonRequestListener requestListener) {
        // Sends no form fields. The progress text is handed to CommonCallBack together with the
        // dialog callback, and the reply reaches onSuccess already parsed as a
        // MemberLevelsSettingResponse.
        QNHttp.postBySessionId("/baseSetting/getMemberLevelInfoTemplate.action", null, new CommonCallBack<MemberLevelsSettingResponse>(dialogCallback,"正在获取默认信息，请稍候...") {
            @Override
            public void onSuccess(MemberLevelsSettingResponse memberLevelsSettingResponse) {
                // Calling equalsIgnoreCase on the "00" literal means a null return code is treated
                // as failure instead of throwing a NullPointerException. The same pattern is used
                // throughout this class.
                if ("00".equalsIgnoreCase(memberLevelsSettingResponse.getReturnCode())) {
                    if (null != requestListener) {
                        // The listener receives only the data payload, not the wrapper that
                        // carries the return code and message.
                        requestListener.response(memberLevelsSettingResponse.getData());
                    }
                } else {
                    // This toast sits outside the listener null-check, so the server's message
                    // appears even when no listener was passed.
                    UITools.Toast(memberLevelsSettingResponse.getReturnMsg());
                    if (null != requestListener) {
                        // The same null is passed for a server rejection and for a transport error
                        // (see onError), so a caller cannot tell the two apart.
                        requestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // onError shows no message. It only forwards null, so any error text has to come
                // from the caller or from CommonCallBack.
                if (null != requestListener) {
                    requestListener.response(null);
                }
            }
        });
    }

    /** 获取会员所有等级设置*/
    public static void getAllLevelSetting(BaseDialogCallback dialogCallback,final CommonRequestListener requestListener) {
        // Uses the same response type and the same handling as getMemberLevelTemplate. Only the
        // path and the progress text differ, so a listener written for one works unchanged for the
        // other.
        QNHttp.postBySessionId("web/contacts/getAllLevelSetting.action", null, new CommonCallBack<MemberLevelsSettingResponse>(dialogCallback,"正在获取会员等级信息，请稍候...") {
            @Override
            public void onSuccess(MemberLevelsSettingResponse memberLevelsSettingResponse) {
                if ("00".equalsIgnoreCase(memberLevelsSettingResponse.getReturnCode())) {
                    if (null != requestListener) {
                        requestListener.response(memberLevelsSettingResponse.getData());
                    }
                } else {
                    UITools.Toast(memberLevelsSettingResponse.getReturnMsg());
                    if (null != requestListener) {
                        requestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != requestListener) {
                   requestListener.response(null);
                }
            }
        });
    }

    /** 更新默认等级申请 */
    public static void setDefalutLevel(DefaultLevelSetting defaultLevelSetting,
                                           BaseDialogCallback dialogCallback, final OnRequestListener requestListener) {
        Map<String, String> map = new HashMap<String, String>();
        // A null default level id is sent as an empty string, so the field is present in every
        // request. Any other id is sent exactly as given.
        map.put("defaultLevelId", defaultLevelSetting.getDefaultLevelId() == null ? "" : defaultLevelSetting.getDefaultLevelId());
        // Int settings are turned into strings by concatenation. For example, autoApply 1 becomes
        // "1" and applyType 0 becomes "0".
        map.put("autoApply", "" + defaultLevelSetting.getAutoApply());
        map.put("applyType", "" + defaultLevelSetting.getApplyType());
        QNHttp.postBySessionId("/web/contacts/setDefalutLevel.action", map, new CommonCallBack<BaseInfo>(dialogCallback, "正在保存默认信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != requestListener) {
                        // The listener gets only a boolean. Unlike the getters above, nothing is
                        // shown on failure here, so reporting the failure is left to the caller.
                        requestListener.onRequest(true);
                    }
                } else {
                    if (null != requestListener) {
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != requestListener) {
                    // A transport error gives the same false as a non-"00" reply.
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /** 获取标签**/
    public static void getAllLabels(BaseDialogCallback dialogCallback,final CommonRequestListener commonRequestListener) {
        // Requests the shop's full label list. No form fields are needed.
        QNHttp.postBySessionId("web/contacts/getAllLabels.action", null, new CommonCallBack<GetLabelsResponse>(dialogCallback,"正在获取标签...") {
            @Override
            public void onSuccess(GetLabelsResponse getLabelsResponse) {
                if ("00".equalsIgnoreCase(getLabelsResponse.getReturnCode())) {
                    if (null != commonRequestListener) {
                        // On success the listener gets the label list taken from the reply, not
                        // the reply itself.
                        commonRequestListener.response(getLabelsResponse.getLabels());
                    }
                } else {
                    UITools.Toast(getLabelsResponse.getReturnMsg());
                    if (null != commonRequestListener) {
                        commonRequestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /** 增加标签 */
    public static void addLabels(String labelName,final CommonRequestListener commonRequestListener) {
        Map<String, String> map = new HashMap<String, String>();
        // The label name is sent exactly as given. Empty or repeated names are not checked here.
        map.put("labelName", labelName);
        // Uses the no-argument CommonCallBack, so no dialog callback or progress text is supplied
        // for this request.
        QNHttp.postBySessionId("web/contacts/addLabel.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != commonRequestListener) {
                        // The result is a Boolean. No message is shown for either outcome, so the
                        // caller decides what to display.
                        commonRequestListener.response(true);
                    }
                } else {
                    if (null != commonRequestListener) {
                        commonRequestListener.response(false);
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(false);
                }
            }
        });
    }
    /** 根据电话号码查询会员 */
    public static void queryMemberByTelNo(String telNo,final CommonRequestListener commonRequestListener, BaseDialogCallback baseDialogCallback) {
        // Note the parameter order: the listener comes before the dialog callback here, the
        // reverse of most methods in this class.
        Map<String, String> map = new HashMap<String, String>();
        map.put("telNo", telNo);
        QNHttp.postBySessionId("web/contacts/queryMemberByTelNo.action", map, new CommonCallBack<QueryMemberResponse>(baseDialogCallback,"正在查询") {
            @Override
            public void onSuccess(QueryMemberResponse baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != commonRequestListener) {
                        // On success only the contact detail object is forwarded. On failure the
                        // server message is shown and null is forwarded.
                        commonRequestListener.response(baseInfo.getContactDetail());
                    }
                } else {
                    UITools.Toast(baseInfo.getReturnMsg());
                    if (null != commonRequestListener) {
                        commonRequestListener.response(null);
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /** 删除会员发券规则 */
    public static void deleteMemberRule(String couponRuleId,BaseDialogCallback baseDialogCallback,final CommonRequestListener commonRequestListener) {
            Map<String, String> map = new HashMap<String, String>();
            // Only the rule id is sent, and it identifies the coupon rule to remove.
            map.put("couponRuleId", couponRuleId);
            QNHttp.postBySessionId("coupon/deleteMemberRule.action", map, new CommonCallBack<BaseInfo>(baseDialogCallback,"正在提交信息，请稍候...") {
                @Override
                public void onSuccess(BaseInfo baseInfo) {
                    if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                        if (null != commonRequestListener) {
                            // Success is signalled by passing the return code string itself
                            // ("00"), and failure by null. The listener should therefore test for
                            // non-null rather than for a Boolean.
                            commonRequestListener.response(baseInfo.getReturnCode());
                        }
                    } else {
                        if (null != commonRequestListener) {
                            commonRequestListener.response(null);
                        }
                    }
                }
                @Override
                public void onError(Exception e) {
                    if (null != commonRequestListener) {
                        commonRequestListener.response(null);
                    }
                }
            });
    }

    /** 增加会员发券规则 */
    public static void addMemberRule(int type,MemberTicketInfo memberTicketInfo,BaseDialogCallback baseDialogCallback,final CommonRequestListener commonRequestListener) {
        Map<String, String> map = new HashMap<String, String>();
        // type selects returnCouponType: 0 maps to "2" and every other value maps to "3". For
        // example, type 1 gives "3", and so does type 7.
        map.put("returnCouponType", type == 0 ? "2" : "3");
        map.put("couponType", "" + memberTicketInfo.getCouponType());
        // condition and discount are already strings and are put into the map as they are.
        // useLimitDetail below is handled the same way.
        map.put("condition", memberTicketInfo.getCondition());
        map.put("discount", memberTicketInfo.getDiscount());
        // Int fields are stringified by concatenation, e.g. deadlineDay 30 becomes "30". The same
        // applies to isShare, privilegeTimeType and the weekend and holiday flags.
        map.put("deadlineDay", "" + memberTicketInfo.getDeadlineDay());
        map.put("isShare", "" + memberTicketInfo.getIsShare());
        map.put("privilegeTimeType", "" + memberTicketInfo.getPrivilegeTimeType());
        map.put("isWeekendUse", ""+memberTicketInfo.getIsWeekendUse());
        map.put("isHolidayUse", ""+memberTicketInfo.getIsHolidayUse());
        map.put("useLimitDetail", memberTicketInfo.getUseLimitDetail());
        // The selected level ids are joined into one field by CommonUtils.listToString with a
        // comma as separator.
        map.put("memberLevelIds", CommonUtils.listToString(memberTicketInfo.getLevelIds(), ","));
        QNHttp.postBySessionId("coupon/addMemberRule.action", map, new CommonCallBack<BaseInfo>(baseDialogCallback,"正在提交信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != commonRequestListener) {
                        // As in deleteMemberRule, "00" itself is the success value and null means
                        // failure.
                        commonRequestListener.response(baseInfo.getReturnCode());
                    }
                } else {
                    if (null != commonRequestListener) {
                        commonRequestListener.response(null);
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /** 设置会员发券规则*/
    public static void setMemberRule(int type,MemberTicketInfo ticketInfo,BaseDialogCallback baseDialogCallback,final CommonRequestListener commonRequestListener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("returnCouponType", type == 0 ? "2" : "3");
        // This field list matches addMemberRule except for couponRuleId, which names the rule
        // being changed, and the path. A field added to one method has to be added to the other to
        // keep the two requests in step.
        map.put("couponRuleId", ticketInfo.getCouponRuleId());
        map.put("couponType", "" + ticketInfo.getCouponType());
        map.put("condition", ticketInfo.getCondition());
        map.put("discount", ticketInfo.getDiscount());
        map.put("deadlineDay", "" + ticketInfo.getDeadlineDay());
        map.put("isShare", "" + ticketInfo.getIsShare());
        map.put("privilegeTimeType", "" + ticketInfo.getPrivilegeTimeType());
        map.put("isWeekendUse", ""+ticketInfo.getIsWeekendUse());
        map.put("isHolidayUse", ""+ticketInfo.getIsHolidayUse());
        map.put("useLimitDetail", ticketInfo.getUseLimitDetail());
        // Level ids are comma-joined exactly as in addMemberRule.
        map.put("memberLevelIds", CommonUtils.listToString(ticketInfo.getLevelIds(), ","));
        QNHttp.postBySessionId("coupon/setMemberRule.action", map, new CommonCallBack<BaseInfo>(baseDialogCallback,"正在提交信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != commonRequestListener) {
                        // The success and failure values match addMemberRule, so one listener can
                        // serve both.
                        commonRequestListener.response(baseInfo.getReturnCode());
                    }
                } else {
                    if (null != commonRequestListener) {
                        commonRequestListener.response(null);
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /** 获取所有会员发券规则*/
    public static void getAllMemberRules(BaseDialogCallback baseDialogCallback,final CommonRequestListener commonRequestListener) {
        // Fetches every member coupon rule. No form fields are needed.
        QNHttp.postBySessionId("coupon/getAllMemberRules.action", null, new CommonCallBack<AllMemberRulesResponse>(baseDialogCallback,"正在更新信息，请稍候...") {
            @Override
            public void onSuccess(AllMemberRulesResponse baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != commonRequestListener) {
                        // Only the rule list from the reply is forwarded. A rejected reply gives
                        // null without any message.
                        commonRequestListener.response(baseInfo.getMemberCouponRules());
                    }
                } else {
                    if (null != commonRequestListener) {
                        commonRequestListener.response(null);
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /** 获取会员所有等级 */
    public static void getAllMemberLevel(BaseDialogCallback baseDialogCallback,final CommonRequestListener commonRequestListener) {
        // Fetches the level list. No form fields are needed.
        QNHttp.postBySessionId("web/contacts/getAllLevel.action", null, new CommonCallBack<AllMemberLevelResponse>(baseDialogCallback,"正在获取信息，请稍候...") {
            @Override
            public void onSuccess(AllMemberLevelResponse baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != commonRequestListener) {
                        // The level list is forwarded on success. Failure gives null with no
                        // message shown.
                        commonRequestListener.response(baseInfo.getMemberLevel());
                    }
                } else {
                    if (null != commonRequestListener) {
                        commonRequestListener.response(null);
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /** 获取普通折扣*/
    public static void getCommonDistance(BaseDialogCallback baseDialogCallback,final CommonRequestListener commonRequestListener) {
        // Typed to String, so the raw reply body arrives in onSuccess and is parsed here instead
        // of being mapped to a bean.
        QNHttp.postBySessionId("privilege/getCommonDiscount.action", null, new CommonCallBack<String>(baseDialogCallback,"正在获取信息，请稍候...") {
            @Override
            public void onSuccess(String response) {
                // With no listener there is nobody to tell, so parsing is skipped entirely.
                if (null == commonRequestListener) {
                    return;
                }
                try {
                    JSONObject reJson = new JSONObject(response);
                    // optString returns "" for a missing returnCode, and that falls into the
                    // failure branch.
                    String returnCode = reJson.optString("returnCode");
                    if ("00".equalsIgnoreCase(returnCode)) {
                        // optJSONArray returns null when the "commonDistace" key is missing or
                        // holds something other than an array. The loop condition below guards
                        // against that null.
                        JSONArray commonDistanceArray = reJson.optJSONArray("commonDistace");
                        // The list is created only when the first element is reached. An empty or
                        // missing array therefore leaves it null, and the listener receives null
                        // exactly as for a rejected reply.
                        List<DiscountInfo> discountList = null;
                        for (int i = 0; null != commonDistanceArray && i < commonDistanceArray.length(); i++) {
                            // getJSONObject throws JSONException when an element is not an object.
                            // The catch below then sends null and discards any entries already
                            // parsed.
                            JSONObject discountObj = commonDistanceArray.getJSONObject(i);
                            if (null == discountList) {
                                discountList = new ArrayList<DiscountInfo>();
                            }
                            DiscountInfo discountInfo = new DiscountInfo();
                            discountInfo.setDiscount(discountObj.optString("discount"));
                            // Missing flags take defaults: isCustom becomes 0 and isUsed becomes 1
                            // when absent from an entry.
                            discountInfo.setIsCustom(discountObj.optInt("isCustom", 0));
                            discountInfo.setIsUsed(discountObj.optInt("isUsed", 1));
                            discountList.add(discountInfo);
                        }
                        commonRequestListener.response(discountList);
                    } else {
                        commonRequestListener.response(null);
                    }
                } catch (JSONException e) {
                    // A malformed body is printed and reported as null, the same value as a
                    // rejection.
                    e.printStackTrace();
                    commonRequestListener.response(null);
                }
            }
            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /** 保存普通折扣，提交前按折扣从大到小排序 */
    public static void setCommonDistance(BaseDialogCallback baseDialogCallback,List<DiscountInfo> discountInfos,
                                         final CommonRequestListener commonRequestListener) {
        // Sorting a copy leaves the caller's list in its original order. The DiscountInfo objects
        // themselves are shared, not copied.
        List<DiscountInfo> tempList = new ArrayList<DiscountInfo>();
        tempList.addAll(discountInfos);
        // Sorts in descending numeric order. For example, "8.5", "9.5" and "7" become "9.5",
        // "8.5", "7". Because the comparison is numeric, "10" sorts above "9.5", although string
        // order would place it below.
        Collections.sort(tempList, new Comparator<DiscountInfo>() {
            @Override
            public int compare(DiscountInfo info1, DiscountInfo info2) {
                // Every discount must parse as a number. Double.valueOf throws
                // NumberFormatException for text such as "abc" and NullPointerException for null,
                // and either leaves this method before any request is sent and without calling the
                // listener.
                Double discount1 = Double.valueOf(info1.getDiscount());
                Double discount2 = Double.valueOf(info2.getDiscount());
                return discount2.compareTo(discount1);
            }
        });
        // The sorted list is serialized with Gson into a single JSON array string and sent as the
        // one field commonDiscount.
        String commonDistance = new Gson().toJson(tempList);
        Map<String, String> param = new HashMap<String, String>();
        param.put("commonDiscount", commonDistance);
        QNHttp.postBySessionId("privilege/setCommonDiscount.action", param, new CommonCallBack<String>(baseDialogCallback,"正在获取信息，请稍候...") {
            @Override
            public void onSuccess(String response) {
                if (null != commonRequestListener) {
                    try {
                        // The raw reply is parsed by hand, as in getCommonDistance.
                        JSONObject reJson = new JSONObject(response);
                        String returnCode = reJson.optString("returnCode");
                        if ("00".equalsIgnoreCase(returnCode)) {
                            // Success passes the "00" code string and failure passes null,
                            // matching the coupon-rule methods.
                            commonRequestListener.response(returnCode);
                        } else {
                            commonRequestListener.response(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparseable reply is reported as null, the same as a rejection.
                        commonRequestListener.response(null);
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /** 获取默认等级*/
    public static void getDefaultMemberLevel(BaseDialogCallback baseDialogCallback,final CommonRequestListener commonRequestListener) {
        // The reply is read as a raw string, and its fields sit at the top level of the JSON
        // rather than in a nested object.
        QNHttp.postBySessionId("/web/contacts/getDefalutLevel.action", null, new CommonCallBack<String>(baseDialogCallback,"正在获取信息，请稍候...") {
            @Override
            public void onSuccess(String response) {
                if (null == commonRequestListener) {
                    return;
                }
                try {
                    JSONObject reJson = new JSONObject(response);
                    String returnCode = reJson.optString("returnCode");
                    if ("00".equalsIgnoreCase(returnCode)) {
                        DefaultLevelSetting defaultLevelSetting = new DefaultLevelSetting();
                        // optString and optInt yield "" and 0 for missing keys, so a missing
                        // default level arrives as an empty id and name with autoApply 0, not as a
                        // null object.
                        defaultLevelSetting.setDefaultLevelId(reJson.optString("defaultLevelId"));
                        defaultLevelSetting.setDefaultLevelName(reJson.optString("defaultLevelName"));
                        defaultLevelSetting.setAutoApply(reJson.optInt("autoApply"));
                        defaultLevelSetting.setApplyType(reJson.optInt("applyType"));
                        // A new DefaultLevelSetting is built on every successful call, so the
                        // caller may keep or modify it freely.
                        commonRequestListener.response(defaultLevelSetting);
                    } else {
                        commonRequestListener.response(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is printed and reported as null.
                    commonRequestListener.response(null);
                }
            }
            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });
    }


    /** 更新等级 */
    public static void setMemberLevel(MemberLevelInfo memberLevelInfo, boolean isDefaultLevel,
                                      BaseDialogCallback dialogCallback, final OnRequestListener requestListener) {
        Map<String, String> map = new HashMap<String, String>();
        // levelId identifies the level to change. Each of the other fields is sent exactly as the
        // info object holds it.
        map.put("levelId", memberLevelInfo.getLevelId());
        // The boolean is sent as "1" for true and "0" for false.
        map.put("isDefaultLevel ", isDefaultLevel ? "1" : "0");
        map.put("levelName", memberLevelInfo.getLevelName());
        // Both validity settings are ints, stringified by concatenation, e.g. validityTimes 12
        // becomes "12".
        map.put("validityTimeType", "" + memberLevelInfo.getValidityTimeType());
        map.put("validityTimes", "" + memberLevelInfo.getValidityTimes());
        map.put("memberNotes", memberLevelInfo.getMemberNotes());
        QNHttp.postBySessionId("web/contacts/setLevel.action", map, new CommonCallBack<BaseInfo>(dialogCallback, "正在保存会员等级信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != requestListener) {
                        // No failure message is shown here. The caller only sees false.
                        requestListener.onRequest(true);
                    }
                } else {
                    if (null != requestListener) {
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != requestListener) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /** 添加等级  */
    public static void addMemberLevel(MemberLevelInfo memberLevelInfo, boolean isDefaultLevel,
                                      BaseDialogCallback dialogCallback, final OnRequestListener requestListener) {
        Map<String, String> map = new HashMap<String, String>();
        // Sends the same fields as setMemberLevel except levelId, since no existing level is
        // named.
        map.put("levelName", memberLevelInfo.getLevelName());
        map.put("isDefaultLevel ", isDefaultLevel ? "1" : "0");
        map.put("validityTimeType", "" + memberLevelInfo.getValidityTimeType());
        map.put("validityTimes", "" + memberLevelInfo.getValidityTimes());
        map.put("memberNotes", memberLevelInfo.getMemberNotes());
        QNHttp.postBySessionId("web/contacts/addLevel.action", map, new CommonCallBack<BaseInfo>(dialogCallback, "正在保存会员等级信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != requestListener) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (null != requestListener) {
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != requestListener) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /** 删除会员等级  */
    public static void deleteMemberLevel(MemberLevelInfo memberLevelInfo,
                                         BaseDialogCallback dialogCallback, final OnRequestListener requestListener) {
        Map<String, String> map = new HashMap<String, String>();
        // Only the level id is sent. Every other field of the info object is ignored.
        map.put("levelId", memberLevelInfo.getLevelId());
        QNHttp.postBySessionId("web/contacts/deleteLevel.action", map, new CommonCallBack<BaseInfo>(dialogCallback, "正在删除会员等级信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != requestListener) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (null != requestListener) {
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != requestListener) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /** 会员等级配置保存 */
    public static void setAllLevelSetting(MemberLevelsSettingInfo memberLevelsSettingInfo,
                                          BaseDialogCallback dialogCallback, final OnRequestListener requestListener) {
        // One Gson instance serializes every JSON-valued field of this request.
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<String, String>();
        List<MemberLevelInfo> memberLevels = new ArrayList<MemberLevelInfo>();
        // getMemberLevel() and getDefaultLevelSetting() must not be null, because both are
        // dereferenced without a check.
        for(MemberLevelInfo info:memberLevelsSettingInfo.getMemberLevel()){
            // Only levels whose visible flag is exactly 1 are sent. Levels with any other value,
            // such as 0, are left out of the "levels" array.
            if(info.getVisible()==1){
                memberLevels.add(info);
            }
        }
        map.put("levels", gson.toJson(memberLevels));
        // This changes the caller's DefaultLevelSetting in place. A null id, and with it the name,
        // is replaced by "" before serializing, so the JSON carries empty strings; Gson by default
        // would otherwise leave null fields out.
        if (null == memberLevelsSettingInfo.getDefaultLevelSetting().getDefaultLevelId()) {
            memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId("");
            memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelName("");
        }
        map.put("defalutLevelSetting", gson.toJson(memberLevelsSettingInfo.getDefaultLevelSetting()));
        // The optional sections below are added only when present. A null section sends no field
        // at all, while an empty list sends "[]".
        if (null != memberLevelsSettingInfo.getPrivilege()) {
            map.put("privilege", gson.toJson(memberLevelsSettingInfo.getPrivilege()));
        }
        if (null != memberLevelsSettingInfo.getDishGroups()) {
            // Only the ids of the excluded dish groups are sent, comma-joined by
            // CommonUtils.listToString.
            List<String> groupIds = new ArrayList<String>();
            for (DishGroupsOfCanNotUsePrivilege privilege : memberLevelsSettingInfo.getDishGroups()) {
                groupIds.add(privilege.getDishGroupId());
            }
            map.put("dishGroupsOfCanNotUsePrivilege", CommonUtils.listToString(groupIds, ","));
        }
        if (null != memberLevelsSettingInfo.getOpenCardCoupon()) {
            for(MemberTicketInfo info1:memberLevelsSettingInfo.getOpenCardCoupon()){
                // Each coupon's rule id is cleared on the caller's own objects, so after this call
                // those coupons no longer carry their earlier ids.
                info1.setCouponRuleId("");
            }
            map.put("openCardCoupon", gson.toJson(memberLevelsSettingInfo.getOpenCardCoupon()));
        }
        if (null != memberLevelsSettingInfo.getBirthdayCoupon()) {
            // Birthday coupons get the same in-place id clearing as opening-card coupons.
            for(MemberTicketInfo info1:memberLevelsSettingInfo.getBirthdayCoupon()){
                info1.setCouponRuleId("");
            }
            map.put("birthdayCoupon", gson.toJson(memberLevelsSettingInfo.getBirthdayCoupon()));
        }
        QNHttp.postBySessionId("web/contacts/setAllLevelSetting.action", map, new CommonCallBack<BaseInfo>(dialogCallback, "正在保存会员设置信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != requestListener) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (null != requestListener) {
                        // This toast is inside the listener null-check, so with no listener a
                        // rejection shows nothing.
                        UITools.Toast(baseInfo.getReturnMsg());
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != requestListener) {
                    // A transport error gives false without any message.
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /** 修改标签  */
    public static void setLabelById(LabelBean labelBean,
                                    BaseDialogCallback dialogCallback, final OnRequestListener requestListener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("labelId", labelBean.getLabelId());
        // The id selects the label, and the name is its new text, sent as given.
        map.put("labelName", labelBean.getLabelName());
        QNHttp.postBySessionId("web/contacts/setLabelById.action", map, new CommonCallBack<BaseInfo>(dialogCallback, "正在修改标签信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != requestListener) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (null != requestListener) {
                        // A rejected rename gives false with no message. deleteLabelById, by
                        // contrast, shows the server's reason.
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != requestListener) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /** 删除标签  */
    public static void deleteLabelById(LabelBean labelBean,
                                       BaseDialogCallback dialogCallback, final OnRequestListener requestListener) {
        Map<String, String> map = new HashMap<String, String>();
        // Only the label id is needed for deletion.
        map.put("labelId", labelBean.getLabelId());
        QNHttp.postBySessionId("web/contacts/deleteLabelById.action", map, new CommonCallBack<BaseInfo>(dialogCallback, "正在删除标签信息，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != requestListener) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (null != requestListener) {
                        // The server's reason is shown only when a listener was passed.
                        UITools.Toast(baseInfo.getReturnMsg());
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != requestListener) {
                    requestListener.onRequest(false);
                }
            }
        });
    }


    /** 获取会员特权列表 */
    public static void getAllMemberPrivilege(BaseDialogCallback dialogCallback,final CommonRequestListener commonRequestListener) {
        // An empty progress text is passed to CommonCallBack for this request.
        QNHttp.postBySessionId("privilege/getAllMemberPrivilege.action", null, new CommonCallBack<AllMemberPrivilegeResponse>(dialogCallback, "") {
            @Override
            public void onSuccess(AllMemberPrivilegeResponse response) {
                if ("00".equalsIgnoreCase(response.getReturnCode())) {
                    if (null != commonRequestListener) {
                        // Unlike most getters here, the whole response object is forwarded, so the
                        // caller reads the privilege list and any other fields itself.
                        commonRequestListener.response(response);
                    }
                } else {
                    if (null != commonRequestListener) {
                        commonRequestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /** 添加会员特权  */
    public static void addMemberPrivilege(EntMemberPrivilegeSetting entMemberPrivilegeSetting, BaseDialogCallback dialogCallback, final OnRequestListener requestListener) {
        Map<String, String> map = new HashMap<String, String>();
        // The whole setting object is serialized with Gson into the single field "rules".
        map.put("rules", new Gson().toJson(entMemberPrivilegeSetting));
        QNHttp.postBySessionId("privilege/addMemberPrivilege.action", map, new CommonCallBack<BaseInfo>(dialogCallback, "正在保存，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != requestListener) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (null != requestListener) {
                        // The server message is shown only when a listener exists.
                        UITools.Toast(baseInfo.getReturnMsg());
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != requestListener) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /** 更新会员特权  */
    public static void updateMemberPrivilege(EntMemberPrivilegeSetting entMemberPrivilegeSetting, BaseDialogCallback dialogCallback, final OnRequestListener requestListener) {
        Map<String, String> map = new HashMap<String, String>();
        // The request body is built exactly as in addMemberPrivilege. Only the path differs.
        map.put("rules", new Gson().toJson(entMemberPrivilegeSetting));
        QNHttp.postBySessionId("privilege/updateMemberPrivilege.action", map, new CommonCallBack<BaseInfo>(dialogCallback, "正在保存，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != requestListener) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (null != requestListener) {
                        UITools.Toast(baseInfo.getReturnMsg());
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != requestListener) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /** 特权中不能享受特权的菜品类别 */
    public static void updateCannotUseDishGroupInMemberPrivilege(String dishGroupIds, BaseDialogCallback dialogCallback, final OnRequestListener requestListener) {
        Map<String, String> map = new HashMap<String, String>();
        // The ids arrive already formatted by the caller and are sent verbatim. No joining is done
        // here.
        map.put("dishGroupIds", dishGroupIds);
        QNHttp.postBySessionId("privilege/updateCannotUseDishGroupInMemberPrivilege.action", map, new CommonCallBack<BaseInfo>(dialogCallback, "正在设置，请稍候...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    if (null != requestListener) {
                        requestListener.onRequest(true);
                    }
                } else {
                    if (null != requestListener) {
                        // As in the privilege methods above, the toast depends on a listener being
                        // present.
                        UITools.Toast(baseInfo.getReturnMsg());
                        requestListener.onRequest(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != requestListener) {
                    requestListener.onRequest(false);
                }
            }
        });
    }

    /**获取会员详情*/
    public static void getContactDetailById(String contactId,BaseDialogCallback dialogCallback,final CommonRequestListener commonRequestListener){
        Map<String, String> map = new HashMap<String, String>();
        // Only the contact id is sent.
        map.put("contactId", contactId);
        QNHttp.postBySessionId("web/contacts/getContactDetailById.action", map, new CommonCallBack<GetMembershipDetailResponse>(dialogCallback, "正在获取...") {
            @Override
            public void onSuccess(GetMembershipDetailResponse getMembershipDetailResponse) {
                if ("00".equalsIgnoreCase(getMembershipDetailResponse.getReturnCode())) {
                    if (null != commonRequestListener) {
                            // The listener receives the contact detail, not the whole response.
                            commonRequestListener.response(getMembershipDetailResponse.getContactDetail());
                    }
                } else {
                    if (null != commonRequestListener) {
                        // On failure the server message is shown and null is forwarded, both only
                        // when a listener exists.
                        UITools.Toast(getMembershipDetailResponse.getReturnMsg());
                        commonRequestListener.response(null);
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /**添加会员*/
    public static void addContact(Map<String, String> map, BaseDialogCallback dialogCallback, final CommonRequestListener commonRequestListener){
        // The caller builds the complete form map, so this method does not check field names or
        // values.
        QNHttp.postBySessionId("web/contacts/addContact.action",map,new CommonCallBack<GetAddContactResponse>(dialogCallback,"正在添加...") {
            @Override
            public void onSuccess(GetAddContactResponse getAddContactResponse) {
                    // "00" forwards the whole response, so the caller can read any returned data
                    // from it.
                    if("00".equalsIgnoreCase(getAddContactResponse.getReturnCode())){
                        if(null!=commonRequestListener){
                            commonRequestListener.response(getAddContactResponse);
                        }
                    }
                else if("10".equalsIgnoreCase(getAddContactResponse.getReturnCode())){//返回码10时同样回传结果
                    if(null!=commonRequestListener){
                        commonRequestListener.response(getAddContactResponse);
                    }
                    }else{
                        UITools.Toast(getAddContactResponse.getReturnMsg());
                        if(null!=commonRequestListener){
                            commonRequestListener.response(null);
                        }
                    }

            }

            @Override
            public void onError(Exception e) {
                if(null!=commonRequestListener){
                    commonRequestListener.response(null);
                }
            }
        });
    }
    /**修改会员信息*/
    public static void setContact(Map<String, String> map, BaseDialogCallback dialogCallback, final CommonRequestListener commonRequestListener){
        // As with addContact, the caller supplies every form field.
        QNHttp.postBySessionId("web/contacts/setContact.action",map,new CommonCallBack<BaseInfo>(dialogCallback,"正在修改...") {
            @Override
            public void onSuccess(BaseInfo baseInfo) {
                if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
                    // Success shows a fixed confirmation text before the listener is told true.
                    UITools.Toast("修改成功");
                    if (null != commonRequestListener) {
                        commonRequestListener.response(true);
                    }
                }
                else{
                    // Failure shows the server's message and passes false.
                    UITools.Toast(baseInfo.getReturnMsg());
                    if(null!=commonRequestListener){
                        commonRequestListener.response(false);
                    }
                }
    }

    @Override
    public void onError(Exception e) {
                if(null!=commonRequestListener){
                    // A transport error gives false with no message.
                    commonRequestListener.response(false);
                }
    }
});
}
    /**判断是否已经设置会员等级*/
    public static void isHaveLevel(BaseDialogCallback dialogCallback,final CommonRequestListener commonRequestListener){
        // The reply is parsed by hand from the raw string.
        QNHttp.postBySessionId("web/contacts/isHaveLevel.action", null, new CommonCallBack<String>(dialogCallback,"正在获取信息，请稍候...") {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // getString throws JSONException when returnCode is absent, unlike the
                    // optString used in the earlier parsing methods.
                    String returnCode = jsonObject.getString("returnCode");
                    if("00".equalsIgnoreCase(returnCode)){
                        // The isHave value is forwarded as the string read from the reply, without
                        // conversion.
                        String isHaveLevel=jsonObject.getString("isHave");
                        if(null!=commonRequestListener){
                            commonRequestListener.response(isHaveLevel);
                        }
                    }else{
                        if(null!=commonRequestListener){
                            // A rejection is reported as an empty string rather than null, so
                            // callers here test for "".
                            commonRequestListener.response("");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if(null!=commonRequestListener){
                    // A transport error also gives "", matching the rejection case.
                    commonRequestListener.response("");
                }
            }
        });



    }
    /**获取所选等级下面的会员数量*/
    public static void getCountById(String levelId,final CommonRequestListener commonRequestListener){
        Map<String, String> map = new HashMap<String, String>();
        // Only the level id is sent. No dialog callback is supplied for this request.
        map.put("levelId", levelId);
        QNHttp.postBySessionId("web/contacts/getCountByLevelId.action", map, new CommonCallBack<GetMemberCountResponse>() {
            @Override
            public void onSuccess(GetMemberCountResponse GetMemberCountResponse) {
                if ("00".equalsIgnoreCase(GetMemberCountResponse.getReturnCode())) {
                    if (null != commonRequestListener) {
                        // The whole count response is forwarded, so the caller reads the count
                        // from it.
                        commonRequestListener.response(GetMemberCountResponse);
                    }

                } else {
                    // Failures are logged with LogUtils instead of being shown to the user.
                    LogUtils.e("MemberHttpRequesst", GetMemberCountResponse.getReturnMsg());
                    if (null != commonRequestListener) {
                        commonRequestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /**获取消费记录*/
    public static void getConsumeRecord(Map<String, String> map,final CommonRequestListener commonRequestListener){
        // The caller's map is posted unchanged, so the contact id and any other filters are chosen
        // by the caller.
        QNHttp.postBySessionId("web/catering/getConsumeRecordByContactId.action", map, new CommonCallBack<GetConsumeRecordResponse>() {
            @Override
            public void onSuccess(GetConsumeRecordResponse GetConsumeRecordResponse) {
                if ("00".equalsIgnoreCase(GetConsumeRecordResponse.getReturnCode())) {
                    if (null != commonRequestListener) {
                        // Only the record list is forwarded. Failure is logged and yields null.
                        commonRequestListener.response(GetConsumeRecordResponse.getRecord());
                    }
                } else {
                    LogUtils.e("MemberHttpRequest", GetConsumeRecordResponse.getReturnMsg());
                    if (null != commonRequestListener) {
                        commonRequestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });



    }
    /**获取通话记录*/
    public static void getBoundlogRecordByContactId(Map<String, String> map,final CommonRequestListener commonRequestListener){
        // Uses the same pass-through pattern as getConsumeRecord, but for the boundlog endpoint.
        QNHttp.postBySessionId("web/boundlog/getBoundLogRecordByContactId.action", map, new CommonCallBack<GetCallRecordRespson>() {
            @Override
            public void onSuccess(GetCallRecordRespson getCallRecordRespson) {
                if("00".equalsIgnoreCase(getCallRecordRespson.getReturnCode())){
                    if(null!=commonRequestListener){
                        // The record list from the reply goes to the listener. A rejection logs
                        // the message and gives null.
                        commonRequestListener.response(getCallRecordRespson.getRecord());
                    }
                }else {
                    LogUtils.e("MemberHttpRequest", getCallRecordRespson.getReturnMsg());
                    if(null!=commonRequestListener){
                        commonRequestListener.response(null);
                    }

                }
            }

            @Override
            public void onError(Exception e) {
                if(null!=commonRequestListener){
                    commonRequestListener.response(null);
                }
            }
        });
    }

    /**订台记录*/
    public static void getBookRecordByContactId(Map<String, String> map, final CommonRequestListener commonRequestListener){
        // The caller's map is sent as is, and the reply is reduced to its record list.
        QNHttp.postBySessionId("web/catering/getBookRecordByContactId.action", map, new CommonCallBack<GetBookRecordResponse>() {
            @Override
            public void onSuccess(GetBookRecordResponse getBookRecordResponse) {
                if ("00".equalsIgnoreCase(getBookRecordResponse.getReturnCode())) {
                    if (null != commonRequestListener) {
                        commonRequestListener.response(getBookRecordResponse.getRecord());
                    }
                }
                else {
                    // Logged rather than shown, as in the other record lookups.
                    LogUtils.e("MemberHttpRequest", getBookRecordResponse.getReturnMsg());
                    if (null != commonRequestListener) {
                        commonRequestListener.response(null);
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });
    }


    /**获取积分记录*/
    public static void getpointRecordbyContactid(Map<String, String> map,final CommonRequestListener commonRequestListener){
        // The caller's map is posted unchanged. On success the listener receives the reply's
        // record list.
        QNHttp.postBySessionId("/web/point/getPointRecordByContactId.action", map, new CommonCallBack<GetIntegralRecordResponse>() {
            @Override
            public void onSuccess(GetIntegralRecordResponse getIntegralRecordResponse) {
                if ("00".equalsIgnoreCase(getIntegralRecordResponse.getReturnCode())) {
                    if (null != commonRequestListener) {
                        commonRequestListener.response(getIntegralRecordResponse.getRecord());
                    }
                } else {
                    // Failure logs the server message and forwards null.
                    LogUtils.e("MemberHttpRequest", getIntegralRecordResponse.getReturnMsg());
                    if (null != commonRequestListener) {
                        commonRequestListener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(null);
                }
            }
        });


    }

    /**微信服务，特权变更接口*/
    public static void switchMemberPrivilege(int value,final CommonRequestListener commonRequestListener){
        Map<String, String> map = new HashMap<String, String>();
        // The int value is stringified, e.g. 2 becomes "2", and sent as privilegeType.
        map.put("privilegeType",""+value);
        QNHttp.postBySessionId("/privilege/switchMemberPrivilege.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo BaseInfo) {
                if ("00".equalsIgnoreCase(BaseInfo.getReturnCode())) {
                    if (null != commonRequestListener) {
                        // The result is a Boolean. Failures are logged, not shown.
                        commonRequestListener.response(true);
                    }
                } else {
                    LogUtils.e("MemberHttpRequesst", BaseInfo.getReturnMsg());
                    if (null != commonRequestListener) {
                        commonRequestListener.response(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(false);
                }
            }
        });

    }


    /**微信服务，保存菜品会员价*/
    public static void saveDishVipPrice(Map<String, String> map ,final CommonRequestListener commonRequestListener){
        // The caller's map is posted as is, and the outcome is reduced to true or false.
        QNHttp.postBySessionId("/dishManage/saveDishVipPrice.action", map, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo BaseInfo) {
                if ("00".equalsIgnoreCase(BaseInfo.getReturnCode())) {
                    if (null != commonRequestListener) {
                        commonRequestListener.response(true);
                    }

                } else {
                    // A rejection is logged and reported as false.
                    LogUtils.e("MemberHttpRequesst", BaseInfo.getReturnMsg());
                    if (null != commonRequestListener) {
                        commonRequestListener.response(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    commonRequestListener.response(false);
                }
            }
        });



    }


    /**微信服务，获得会员特权类型，失败时回传0*/
    public static void getMemberPrivilegeType(Map<String, String> map ,final CommonRequestListener commonRequestListener){
        // The caller's map is sent unchanged. The reply is parsed into a MemberPrivilegeType.
        QNHttp.postBySessionId("/privilege/getMemberPrivilegeType.action", map, new CommonCallBack<MemberPrivilegeType>() {
            @Override
            public void onSuccess(MemberPrivilegeType BaseInfo) {
                if ("00".equalsIgnoreCase(BaseInfo.getReturnCode())) {
                    if (null != commonRequestListener) {
                        // On success only the privilege type value is forwarded.
                        commonRequestListener.response(BaseInfo.getPrivilegeType());
                    }

                } else {
                    LogUtils.e("MemberHttpRequesst", BaseInfo.getReturnMsg());
                    if (null != commonRequestListener) {
                        // Failure forwards 0, so a caller cannot tell a failed request from a
                        // privilege type of 0 returned by the server.
                        commonRequestListener.response(0);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != commonRequestListener) {
                    // A transport error also gives 0, matching the rejection case.
                    commonRequestListener.response(0);
                }
            }
        });



    }


}
