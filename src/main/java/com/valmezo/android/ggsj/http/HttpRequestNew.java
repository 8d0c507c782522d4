/*
 * Wraps the app's server calls as static methods. Each method builds a string-keyed map from its
 * arguments, posts it to a fixed action path through QNHttp, and gets the reply in an anonymous
 * CommonCallBack typed to a response bean or to raw String. sendSuggest uses post; every other
 * method uses postBySessionId. Every callback treats returnCode "00" as success and turns other
 * codes, JSON parse failures and onError into a listener call with null, false or -1. A few
 * actions also pass "-2" through as a separate outcome. Methods that take a BaseDialogCallback
 * hand it, with a waiting message, to the CommonCallBack constructor. Nothing is shared between
 * calls apart from values read from LoginValueUtils, Constant and CommonUtils.
 */
package com.valmezo.android.ggsj.http;

import android.content.Context;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.AnnouncementListResponse;
import com.valmezo.android.ggsj.bean.AuthDeviceList;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.CompanyInfo;
import com.valmezo.android.ggsj.bean.GetBossStatisticsByTypeInfo;
import com.valmezo.android.ggsj.bean.GetCouponEffectStatistics;
import com.valmezo.android.ggsj.bean.GetCouponStatistics;
import com.valmezo.android.ggsj.bean.GetNotUsedReturnCouponList;
import com.valmezo.android.ggsj.bean.GetOrderHistory;
import com.valmezo.android.ggsj.bean.GetOrderStatistics;
import com.valmezo.android.ggsj.bean.GetReturnCouponActivityData;
import com.valmezo.android.ggsj.bean.GetReturnCouponEffectStatistics;
import com.valmezo.android.ggsj.bean.GetReturnTemplates;
import com.valmezo.android.ggsj.bean.GetTodaySum;
import com.valmezo.android.ggsj.bean.NewAddContentInfo;
import com.valmezo.android.ggsj.bean.TodayCouponStatisticsInfo;
import com.valmezo.android.ggsj.listener.AuthConfirmListener;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CancelAuthListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetAuthDeviceInfoListener;
import com.valmezo.android.ggsj.listener.GetAuthDeviceListListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestNew {

	private static final String TAG = "HttpRequestNew";

	/**
	 * Fetches model, name and product for the device identified by authId and regId. The listener
	 * gets three nulls on a non-"00" code, on malformed JSON or on a transport error, so callers
	 * can test deviceModel for null to detect failure.
	 */
	public static void GetAuthDeviceInfo(final BaseDialogCallback dialogCallback,String authId,String regId,final GetAuthDeviceInfoListener getAuthDeviceInfoListener) {
		Map<String,String> map = new HashMap<String, String>();
		map.put("authId",authId);
		map.put("regId",regId);

		// The reply is typed as String and parsed by hand with org.json instead of being mapped to
		// a bean.
		QNHttp.postBySessionId("/ggsj/authDeviceInfo.action",map,new CommonCallBack<String>(dialogCallback,"正在获取设备信息，请稍候..."){

			@Override
			public void onSuccess(String s) {
				try{
					JSONObject responseJson = new JSONObject(s);
					if ("00".equalsIgnoreCase(responseJson.getString("returnCode"))){
						JSONObject data = responseJson.getJSONObject("data");
						// getString throws JSONException when deviceModel or deviceName is absent.
						// That goes to the catch below, so a partial reply reports three nulls,
						// not half-filled values.
						String deviceModel = data.getString("deviceModel");
						String deviceName = data.getString("deviceName");
						// optString returns an empty string instead of throwing, so a reply
						// without product still succeeds, with product "".
						String product = data.optString("product");
						getAuthDeviceInfoListener.AuthDeviceInfo(deviceModel,deviceName,product);
					} else {
						getAuthDeviceInfoListener.AuthDeviceInfo(null, null,null);
					}
				} catch (JSONException e) {
					// The stack trace is printed only after the listener has been told, so the
					// caller is notified even if printing fails.
					getAuthDeviceInfoListener.AuthDeviceInfo(null, null,null);
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Exception e) {
				getAuthDeviceInfoListener.AuthDeviceInfo(null, null,null);
			}
		});
	}

	/**
	 * Posts the caller's params unchanged and maps the reply to an int: 1 for "00", -2 for "-2",
	 * and -1 for any other code or a transport error. No branch checks the listener, so it must be
	 * non-null.
	 */
	public static void AuthConfirm(final BaseDialogCallback dialogCallback, Map params, final AuthConfirmListener authConfirmListener){

		QNHttp.postBySessionId("/ggsj/authConfirm.action",params,new CommonCallBack<BaseInfo>(dialogCallback,"正在为该设备授权，请稍候..."){
			@Override
			public void onSuccess(BaseInfo baseInfo) {
				// Example: returnCode "-2" fails this test and matches the next one, so result(-2)
				// is delivered. "01" matches neither and gives -1.
				if(baseInfo.getReturnCode().equals("00")){
					authConfirmListener.result(1);
				} else if(baseInfo.getReturnCode().equals("-2")){
					authConfirmListener.result(-2);
				} else {
					authConfirmListener.result(-1);
				}
			}
			@Override
			public void onError(Exception e) {
				authConfirmListener.result(-1);

			}
		});
	}

	/**
	 * Requests the authorized device list for product "ggsj". On "00" the listener receives only
	 * the list from getData(), not the whole bean, so it never sees the returnCode.
	 */
	public static void GetAuthDeviceList(final GetAuthDeviceListListener authDeviceListListener ){
		Map<String,String> map = new HashMap<String, String>();
		map.put("product","ggsj");
		QNHttp.postBySessionId("/ggsj/authDeviceList.action",map,new CommonCallBack<AuthDeviceList>(){
			@Override
			public void onSuccess(AuthDeviceList authDeviceList) {
				if ("00".equalsIgnoreCase(authDeviceList.getReturnCode())) {
					// The failure branches below call the listener without this check, so a
					// non-null listener is required whenever the request can fail.
					if (null != authDeviceListListener) {
		                    authDeviceListListener.result(authDeviceList.getData());
					}
				} else {
					authDeviceListListener.result(null);
				}
			}

			@Override
			public void onError(Exception e) {
				authDeviceListListener.result(null);
			}
		});
	}

	/**
	 * Revokes the authorization for authId and reports true only for "00". Every branch checks the
	 * listener, so passing null just discards the outcome.
	 */
	public static void CancelAuth(String authId,final CancelAuthListener cancelAuthListener){
		Map<String,String> map = new HashMap<String, String>();
		map.put("authId",authId);

		QNHttp.postBySessionId("/ggsj/cancelAuth.action",map,new CommonCallBack<BaseInfo>(){
			@Override
			public void onSuccess(BaseInfo baseInfo) {
				if ("00".equals(baseInfo.getReturnCode())) {
					if (null != cancelAuthListener) {
						cancelAuthListener.result(true);
					}
				} else {
					if (null != cancelAuthListener) {
						cancelAuthListener.result(false);
					}
				}
			}
			@Override
			public void onError(Exception e) {
				if (null != cancelAuthListener) {
					cancelAuthListener.result(false);
				}
			}
		});
	}

	/**
	 * Uses the same 1 / -2 / -1 mapping as AuthConfirm, but delivers it through
	 * CommonRequestListener.response as a boxed Integer and shows no dialog. Every branch
	 * tolerates a null listener.
	 */
	public static void ChangeAuth(Map params, final CommonRequestListener changeAuthListener) {
		QNHttp.postBySessionId("/ggsj/updateAuth.action",params,new CommonCallBack<BaseInfo>(){
			@Override
			public void onSuccess(BaseInfo baseInfo) {
				if ("00".equals(baseInfo.getReturnCode())) {
					if (null != changeAuthListener) {
						changeAuthListener.response(1);
					}
				} else if ("-2".equals(baseInfo.getReturnCode())) {
					if (null != changeAuthListener) {
						changeAuthListener.response(-2);
					}
				} else {
					if (null != changeAuthListener) {
						changeAuthListener.response(-1);
					}
				}
			}
			@Override
			public void onError(Exception e) {
				if (null != changeAuthListener) {
					changeAuthListener.response(-1);
				}
			}
		});
	}

	/**
	 * Posts product "ggsj" and this device's id from Constant to the staff logout action. The
	 * listener gets true only for "00", and false for any other code or an error.
	 */
	public static void loginOut(final CancelAuthListener cancelAuthListener){
		Map<String,String> map = new HashMap<String, String>();
		map.put("product","ggsj");
		map.put("deviceId", Constant.getDeviceId());

		QNHttp.postBySessionId("/ggsj/staffLoginOut.action",map,new CommonCallBack<BaseInfo>(){
			@Override
			public void onSuccess(BaseInfo baseInfo) {
				if ("00".equals(baseInfo.getReturnCode())) {
					if (null != cancelAuthListener) {
						cancelAuthListener.result(true);
					}
				} else {
					if (null != cancelAuthListener) {
						cancelAuthListener.result(false);
					}
				}
			}
			@Override
			public void onError(Exception e) {
				if (null != cancelAuthListener) {
					cancelAuthListener.result(false);
				}
			}
		});
	}


	/**
	 * Sends only four CompanyInfo fields, each under an "info."-prefixed key the server action
	 * expects. companyInfo must be non-null because its getters run before the request is built.
	 * The listener is null-checked only on success, so it must be non-null for the failure paths.
	 */
	public static void SaveCompanyInfo(final BaseDialogCallback dialogCallback, CompanyInfo companyInfo, final OnRequestListener requestListener) {
		Map<String,String> map = new HashMap<String, String>();
		map.put("info.short_name",companyInfo.getShort_name());
		map.put("info.areaID",companyInfo.getAreaID());
		map.put("info.tel",companyInfo.getTel());
		map.put("info.address",companyInfo.getAddress());

		QNHttp.postBySessionId("/web/companyInfo/update.action",map,new CommonCallBack<BaseInfo>(dialogCallback,"正在保存企业信息，请稍候..."){

			@Override
			public void onSuccess(BaseInfo baseInfo) {
				if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
					if (null != requestListener) {
						requestListener.onRequest(true);
					}
				} else {
					requestListener.onRequest(false);
				}
			}

			@Override
			public void onError(Exception e) {
				requestListener.onRequest(false);
			}
		});
	}

	/**
	 * Posts with a null parameter map. The listener gets the whole GetReturnTemplates bean on "00"
	 * and null otherwise, and it must be non-null on those failure paths.
	 */
	public static void GetReturnCouponTemplate(final BaseDialogCallback dialogCallback, final CommonRequestListener commonRequestListener){

		QNHttp.postBySessionId("/web/catering/getReturnCouponTemplate.action",null,new CommonCallBack<GetReturnTemplates>(dialogCallback,"正在获取返券活动模板，请稍候..."){

			@Override
			public void onSuccess(GetReturnTemplates getReturnTemplates) {
				if ("00".equalsIgnoreCase(getReturnTemplates.getReturnCode())){
					if (null != commonRequestListener) {
						commonRequestListener.response(getReturnTemplates);
					}
				}else {
					commonRequestListener.response(null);
				}
			}

			@Override
			public void onError(Exception e) {
				commonRequestListener.response(null);
			}

		});
	}

	/**
	 * Fetches today's totals without parameters. It passes the GetTodaySum bean on "00" and null
	 * on any other code or error.
	 */
	public static void GetTodaySum(final CommonRequestListener requestListener) {

		LoginValueUtils logins = new LoginValueUtils();
		String url = logins.getAppNodeUrl() + "/web/catering/getTodaySum.action";

		QNHttp.postBySessionId("/web/catering/getTodaySum.action",null,new CommonCallBack<GetTodaySum>() {
			@Override
			public void onSuccess(GetTodaySum getTodaySum) {
				if ("00".equalsIgnoreCase(getTodaySum.getReturnCode())) {
					if (null != requestListener) {
						requestListener.response(getTodaySum);
					}
				}else {
					requestListener.response(null);
				}
			}

			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}

		});


	}

	/**
	 * Same pattern as GetTodaySum for today's coupon figures, with no dialog. A null listener is
	 * tolerated only when the call succeeds.
	 */
	public static void getTodayCouponStatistics(final CommonRequestListener requestListener){
		QNHttp.postBySessionId("/web/catering/getTodayCouponStatistics.action", null,new CommonCallBack<TodayCouponStatisticsInfo>() {
			@Override
			public void onSuccess(TodayCouponStatisticsInfo todayCouponStatisticsInfo) {
				if ("00".equalsIgnoreCase(todayCouponStatisticsInfo.getReturnCode())){
					if (null != requestListener) {
		                    requestListener.response(todayCouponStatisticsInfo);
					}
				}else {
					requestListener.response(null);
				}
			}

			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}

		});
	}

	/**
	 * couponType is sent exactly as given, as a String. GetCouponStatistics, by contrast, takes an
	 * int and converts it, so callers format the two differently.
	 */
	public static void  getBossStatisticsByType(final BaseDialogCallback dialogCallback, final CommonRequestListener requestListener, String couponType){
		Map<String,String> map = new HashMap<String, String>();
		map.put("couponType",couponType);

		QNHttp.postBySessionId("/web/catering/getBossStatistics.action",map,new CommonCallBack<GetBossStatisticsByTypeInfo>(dialogCallback,"正在获取数据，请稍候..."){

			@Override
			public void onSuccess(GetBossStatisticsByTypeInfo bossStatisticsByTypeInfo) {
				if ("00".equalsIgnoreCase(bossStatisticsByTypeInfo.getReturnCode())){
					if (null != requestListener) {
						requestListener.response(bossStatisticsByTypeInfo);
					}
				}else {
					requestListener.response(null);
				}
			}
			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	}

	/**
	 * Fetches order statistics without parameters or a dialog. The listener receives the
	 * GetOrderStatistics bean or null.
	 */
	public static void getBossStatisticsOrder(final CommonRequestListener requestListener){
		QNHttp.postBySessionId("/web/catering/getOrderStatistics.action",null,new CommonCallBack<GetOrderStatistics>(){
			@Override
			public void onSuccess(GetOrderStatistics getOrderStatistics) {
				if ("00".equalsIgnoreCase(getOrderStatistics.getReturnCode())){
					if (null != requestListener) {
						requestListener.response(getOrderStatistics);
					}
				}else {
					requestListener.response(null);
				}
			}

			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	}

	/**
	 * Fetches return-coupon effect statistics with the caller's dialog. Non-"00" codes and errors
	 * both give null.
	 */
	public static void  GetReturnCouponEffectStatistics(final BaseDialogCallback dialogCallback, final CommonRequestListener requestListener){
		QNHttp.postBySessionId("/web/catering/returnCouponEffectStatistics.action",null,new CommonCallBack<GetReturnCouponEffectStatistics>(dialogCallback,"正在获取数据，请稍候..."){

			@Override
			public void onSuccess(GetReturnCouponEffectStatistics getReturnCouponEffectStatistics) {
				if ("00".equalsIgnoreCase(getReturnCouponEffectStatistics.getReturnCode())){
					if (null != requestListener) {
		                    requestListener.response(getReturnCouponEffectStatistics);
					}
				}else {
					requestListener.response(null);
				}
			}
			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	}

	/**
	 * requestListener is not declared final but is captured by the anonymous callback, so it must
	 * stay effectively final in this body. The callback does not use the Context argument.
	 */
	public static void GetCouponEffectStatistics(Context context, CommonRequestListener requestListener) {

		QNHttp.postBySessionId("/web/catering/couponEffectStatistics.action",null,new CommonCallBack<GetCouponEffectStatistics>(){
			@Override
			public void onSuccess(GetCouponEffectStatistics getCouponEffectStatistics) {
				if ("00".equalsIgnoreCase(getCouponEffectStatistics.getReturnCode())){
					if (null != requestListener) {
						requestListener.response(getCouponEffectStatistics);
					}
				}else {
					requestListener.response(null);
				}
			}

			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
}

	/**
	 * Paging values are sent as decimal strings. For example, startIndex 20 and pageSize 10 post
	 * "20" and "10". Whether startIndex counts rows or pages is decided by the server action.
	 */
	public static void GetNotUsedReturnCouponList(final BaseDialogCallback dialogCallback, final CommonRequestListener requestListener, int startIndex, int pageSize){

		Map<String,String> map = new HashMap<String, String>();
		map.put("startIndex",String.valueOf(startIndex));
		map.put("pageSize",String.valueOf(pageSize));
		QNHttp.postBySessionId("/web/catering/getNotUsedReturnCouponList.action",map,new CommonCallBack<GetNotUsedReturnCouponList>(dialogCallback,"正在获取数据，请稍候..."){

			@Override
			public void onSuccess(GetNotUsedReturnCouponList getNotUsedReturnCouponList) {
				if ("00".equalsIgnoreCase(getNotUsedReturnCouponList.getReturnCode())){
					if (null != requestListener) {
		                    requestListener.response(getNotUsedReturnCouponList);
					}
				}else {
					requestListener.response(null);
				}
			}
			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	
	}

	/**
	 * All four int arguments are turned into strings with String.valueOf. For example, couponType
	 * 1, startIndex 0, pageSize 15 and cycle 7 post "1", "0", "15" and "7".
	 */
	public static void GetCouponStatistics(final BaseDialogCallback dialogCallback, final CommonRequestListener requestListener, int couponType, int startIndex, int pageSize, int cycle) {
		Map<String,String> map = new HashMap<String, String>();
		map.put("couponType",String.valueOf(couponType));
		map.put("startIndex",String.valueOf(startIndex));
		map.put("pageSize",String.valueOf(pageSize));
		map.put("cycle",String.valueOf(cycle));
		QNHttp.postBySessionId("/web/catering/couponStatistics.action",map,new CommonCallBack<GetCouponStatistics>(dialogCallback,"正在获取数据，请稍候..."){

			@Override
			public void onSuccess(GetCouponStatistics getCouponStatistics) {
				if ("00".equalsIgnoreCase(getCouponStatistics.getReturnCode())){
					if (null != requestListener) {
						requestListener.response(getCouponStatistics);
					}
				}else {
					requestListener.response(null);
				}
			}
			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	}


	/**
	 * Uses the same startIndex/pageSize paging as GetNotUsedReturnCouponList. The listener gets
	 * the GetOrderHistory bean or null.
	 */
	public static void GetOrderHistory(final BaseDialogCallback dialogCallback,final CommonRequestListener requestListener, int startIndex, int pageSize) {
		Map<String,String> map = new HashMap<String, String>();
		map.put("startIndex",String.valueOf(startIndex));
		map.put("pageSize",String.valueOf(pageSize));
		QNHttp.postBySessionId("/web/catering/getOrderHistory.action",map,new CommonCallBack<GetOrderHistory>(dialogCallback,"正在获取数据，请稍候..."){

			@Override
			public void onSuccess(GetOrderHistory getOrderHistory) {
				if ("00".equalsIgnoreCase(getOrderHistory.getReturnCode())){
					if (null != requestListener) {
		                    requestListener.response(getOrderHistory);
					}
				}else {
					requestListener.response(null);
				}
			}
			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	}


	/**
	 * Sends remindScope as given and reports true only for "00". Every branch tolerates a null
	 * listener.
	 */
	public static void SendRemindReturnCouponEnd(final BaseDialogCallback dialogCallback,final OnRequestListener requestListener, String remindScope) {

		Map<String,String> map = new HashMap<String, String>();
		map.put("remindScope",remindScope);
		QNHttp.postBySessionId("/web/catering/remindReturnCouponEnd.action",map,new CommonCallBack<BaseInfo>(dialogCallback,"正在提交，请稍候..."){

			@Override
			public void onSuccess(BaseInfo baseInfo) {
				if ("00".equals(baseInfo.getReturnCode())) {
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

	/**
	 * Saves the return-coupon web page: template id, header image, rule text and the content list,
	 * serialized as JSON under "news". The in-place rewrite below changes the caller's
	 * NewAddContentInfo objects, so they hold relative paths after the call. Each entry needs
	 * non-null content and type, since both are read unconditionally.
	 */
	public static void SaveReturnCouponWebTemplate(final BaseDialogCallback dialogCallback,final  OnRequestListener requestListener, String templateId, String imageUrl, String activityRule, List<NewAddContentInfo> list) {

		Map<String,String> map = new HashMap<String, String>();
		map.put("templateId",templateId);
		map.put("imageUrl",imageUrl);
		map.put("activityRule",activityRule);
		if (list != null) {
			// Image contents keep only the path after the microweb host
			for (NewAddContentInfo info : list) {
				if(info.getContent().contains("http://") && info.getType().equals("0")){
					info.setContent(info.getContent().substring(info.getContent().indexOf(CommonUtils.getMicrowebUrl()+"/") + CommonUtils.getMicrowebUrl().length() + 1));
				}
			}
		}
		// A null or empty list still posts "news" as "[]", so the server always receives the key
		// and saving an empty list clears the content.
		if (list != null && list.size() > 0) {
			Gson gson = new Gson();
			String data = gson.toJson(list);
			map.put("news",data);
		} else {
			map.put("news","[]");
		}

		QNHttp.postBySessionId("/web/catering/saveReturnCouponWebTemplate.action",map,new CommonCallBack<BaseInfo>(dialogCallback,"正在提交，请稍候..."){
			@Override
			public void onSuccess(BaseInfo baseInfo) {
				// "-2" shows a toast and does not call the listener, so the caller gets no result
				// for that outcome.
				if ("00".equals(baseInfo.getReturnCode())) {
					if(null != requestListener) {
						requestListener.onRequest(true);
					}
				} else if ("-2".equals(baseInfo.getReturnCode())) {
					UITools.Toast("保存失败，返券活动页正在系统审核中，请稍候重试！");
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

	/**
	 * Builds the same parameters as SaveReturnCouponWebTemplate, including the in-place path
	 * rewrite. On "00" it delivers the previewUrl string from the raw JSON reply, and null
	 * otherwise.
	 */
	public static void savePreview(final BaseDialogCallback dialogCallback,final CommonRequestListener requestListener, String templateId, String imageUrl, String activityRule, List<NewAddContentInfo> list) {

		Map<String,String> map = new HashMap<String, String>();
		map.put("templateId",templateId);
		map.put("imageUrl",imageUrl);
		map.put("activityRule",activityRule);
		if (list != null) {
			// Image contents keep only the path after the microweb host
			for (NewAddContentInfo info : list) {
				if(info.getContent().contains("http://") && info.getType().equals("0")){
					info.setContent(info.getContent().substring(info.getContent().indexOf(CommonUtils.getMicrowebUrl()+"/") + CommonUtils.getMicrowebUrl().length() + 1));
				}
			}
		}
		// Unlike the save method, a null or empty list leaves "news" out of the map entirely
		// instead of sending "[]".
		if (list != null && list.size() > 0) {
			Gson gson = new Gson();
			String data = gson.toJson(list);
			map.put("news",data);
		}
		QNHttp.postBySessionId("/web/catering/savePreview.action",map,new CommonCallBack<String>(dialogCallback,"正在提交，请稍候..."){

			@Override
			public void onSuccess(String s) {
				try {
					JSONObject jsonObject = new JSONObject(s);
					// getString throws when returnCode or previewUrl is missing. The catch then
					// delivers null, so a "00" reply without previewUrl counts as failure.
					if("00".equals(jsonObject.getString("returnCode"))) {
						if (null != requestListener) {
						requestListener.response(jsonObject.getString("previewUrl"));
						}
					} else {
						if (null != requestListener) {
						requestListener.response(null);
						}
					}
				} catch (JSONException e) {
					if (null != requestListener) {
						requestListener.response(null);
					}
					e.printStackTrace();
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

	/**
	 * Fetches the current preview URL without parameters or dialog. It shares the raw-JSON
	 * handling of savePreview, so the listener gets the URL string or null.
	 */
	public static void GetReturnCouponActivityPreviewUrl(final CommonRequestListener requestListener) {

		QNHttp.postBySessionId("/web/catering/getPreviewUrl.action",null,new CommonCallBack<String>(){
			@Override
			public void onSuccess(String s) {
				try {
					JSONObject jsonObject = new JSONObject(s);
					if("00".equals(jsonObject.getString("returnCode"))) {
						if (null != requestListener) {
						requestListener.response(jsonObject.getString("previewUrl"));
						}
					} else {
						if (null != requestListener) {
						requestListener.response(null);
						}
					}
				} catch (JSONException e) {
					if (null != requestListener) {
						requestListener.response(null);
					}
					e.printStackTrace();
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


	/**
	 * Loads the saved return-coupon activity. On "00" the "data" field is mapped with Gson into
	 * GetReturnCouponActivityData, and the listener receives that object rather than the envelope.
	 */
	public static void GetReturnCouponActivity(final BaseDialogCallback dialogCallback,final CommonRequestListener requestListener)
	{
		QNHttp.postBySessionId("/web/catering/getReturnCouponActivity.action",null,new CommonCallBack<String>(dialogCallback,"正在获取数据，请稍候..."){
			@Override
			public void onSuccess(String s) {
				try {
					JSONObject jsonObject = new JSONObject(s);
					if ("00".equalsIgnoreCase(jsonObject.getString("returnCode"))) {
						Gson gson =new Gson();
						// org.json's getString returns the "data" value as JSON text, which Gson
						// then parses into the bean.
						GetReturnCouponActivityData news = gson.fromJson(jsonObject.getString("data"),GetReturnCouponActivityData.class);
						if (null != requestListener) {
		                    requestListener.response(news);
						}
					} else {
						requestListener.response(null);
					}

				} catch (Exception e) {
					requestListener.response(null);
				}

			}
			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});
	}

	/**
	 * Switches the activity to templateId and reports true only for "00". Every branch tolerates a
	 * null listener.
	 */
	public static void ChangeTemplate(final BaseDialogCallback dialogCallback,final OnRequestListener requestListener, String templateId) {
		Map<String,String> map = new HashMap<String, String>();
		map.put("templateId",templateId);
		QNHttp.postBySessionId("/web/catering/updateActivityTemplate.action",map,new CommonCallBack<BaseInfo>(dialogCallback,"正在提交，请稍候..."){
			@Override
			public void onSuccess(BaseInfo baseInfo) {
				if ("00".equals(baseInfo.getReturnCode())) {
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

	/**
	 * Submits feedback through QNHttp.post instead of postBySessionId, so the enterprise id, admin
	 * number as "phone" and app version name go in the form itself. Success delivers Boolean true
	 * and any failure delivers null, never false, so callers test for null.
	 */
	public static void sendSuggest(final BaseDialogCallback dialogCallback,final CommonRequestListener requestListener, String content){

		LoginValueUtils logins = new LoginValueUtils();
		Map<String,String> map = new HashMap<String, String>();
		map.put("entId",logins.getEntId());
		map.put("product","ggsj");
		map.put("content",content);
		map.put("version", CommonUtils.getVersionName());
		map.put("phone",logins.getAdminNo());

		QNHttp.post("/web/catering/addFeedBack.action",map,new CommonCallBack<BaseInfo>(dialogCallback,"正在提交，请稍候..."){

			@Override
			public void onSuccess(BaseInfo baseInfo) {
				if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
					if (null != requestListener) {
						requestListener.response(true);
					}
				}else {
					requestListener.response(null);
				}
			}

			@Override
			public void onError(Exception e) {
				requestListener.response(null);
			}
		});

	}

	/**
	 * Generic setter: the caller supplies the action path in dUrl and the full parameter map. The
	 * result is reduced to true for "00" and false otherwise, and null listeners are tolerated.
	 */
	public static void SetValue(final BaseDialogCallback dialogCallback ,String dUrl, final OnRequestListener requestListener, Map<String, String> params)
	{
		QNHttp.postBySessionId(dUrl,params,new CommonCallBack<BaseInfo>(dialogCallback,"正在提交，请稍候..."){
			@Override
			public void onSuccess(BaseInfo baseInfo) {
				if ("00".equals(baseInfo.getReturnCode())) {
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

	/**
	 * The signature takes pageSize before pageIndex, the reverse of the other paging methods here,
	 * so callers must keep that order. On "00" the listener gets only the item list from
	 * getItem().
	 */
	public static void getAnnouncementListByClient(final CommonRequestListener listener, int pageSize, int pageIndex){
		Map<String,String> map = new HashMap<String, String>();
		map.put("pageIndex",String.valueOf(pageIndex));
		map.put("pageSize",String.valueOf(pageSize));

		QNHttp.postBySessionId("/announcement/getAnnouncementListByClient.action",map,new CommonCallBack<AnnouncementListResponse>(){

			@Override
			public void onSuccess(AnnouncementListResponse announcementListResponse) {
				if ("00".equals(announcementListResponse.getReturnCode())) {
					if (null != listener) {
						listener.response(announcementListResponse.getItem());
					}
				} else {
					if (null != listener) {
						listener.response(null);
					}
				}
			}
			@Override
			public void onError(Exception e) {
				if (null != listener) {
					listener.response(null);
				}
			}
		});
	}

}
