/*
 * Wraps the order-related server endpoints as static calls that share one pattern: build a
 * string-to-string parameter map, post it through QNHttp.postBySessionId to a single action path,
 * and answer through an anonymous CommonCallBack whose onSuccess reads the reply's return code and
 * whose onError reports failure. A return code of "00" counts as success in every method, and some
 * methods also pass on "03", "-2" or an empty-result "20" as success or as distinct values.
 * Results reach the caller only through the listener it supplies, so follow-up work belongs in
 * that listener, not after the call returns. Many calls also hand a BaseDialogCallback and a
 * message string to CommonCallBack's constructor. The class holds no fields, so calls share no
 * state.
 */
package com.valmezo.android.ggsj.http;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeInfo;
import com.valmezo.android.ggsj.bean.GetCancelResultResponse;
import com.valmezo.android.ggsj.bean.GetHistoryOrderResult;
import com.valmezo.android.ggsj.bean.GetOrderDetailList;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayResult;
import com.valmezo.android.ggsj.bean.PrePayInfo;
import com.valmezo.android.ggsj.bean.RemarkInfo;
import com.valmezo.android.ggsj.listener.AddOrSubmitOrderListener;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnAddDishListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnGetHistoryOrderListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static request methods; each call is independent and may be made from any order of
 * screens, since nothing is cached between calls.
 */
public class OrderHttpRequest {

	/**
	 * 根据订单号查询订单信息
	 * 
	 * @param orderNumber
	 * @param listener
	 */
	public static void getOrderDetailById(String orderNumber,
			final OnGetOrderDetailListener listener) {
		LogUtils.e("TAG", "根据订单号查询订单详情——参数 <orderNumber> ： " + orderNumber);
		Map<String, String> map = new HashMap<>();
		// The order number is sent under the key "orderId", the same key the other order calls use
		// for an order's id.
		map.put("orderId", orderNumber);
		QNHttp.postBySessionId("order/queryOrderInfoToEnt.action", map,
				new CommonCallBack<GetOrderDetailResult>() {

					@Override
					public void onSuccess(GetOrderDetailResult data) {
						// The null check turns an empty or unparsed reply into a failure, so the
						// listener gets (false, null) rather than a null result flagged as
						// success.
						if (data != null && "00".equals(data.getReturnCode())) {
							listener.onGet(true, data);
						} else {
							listener.onGet(false, null);
						}
					}

					@Override
					public void onError(Exception e) {
						LogUtils.e("TAG",
								"getOrderDetailById(获取订单详情) :接口调用失败 去问服务器啦");
						// Transport failures and non-"00" codes reach the listener in the same
						// form, so a caller cannot tell them apart.
						listener.onGet(false, null);
					}
				});
	}

	/**
	 * 
	 * @Title: cancelOrder
	 * @Description: 取消订单
	 */
	public static void cancelOrder(final Activity activity,
			OrderInfo orderInfo, BaseDialogCallback dialogCallback,
			final OnCancelOrderListener listener, final boolean hasPay,
			String cancelOrderReasons) {
		Map<String, String> map = new HashMap<String, String>();
		// orderInfo must be non-null; its id, batch id and status are all read from it before the
		// request is built.
		map.put("orderId", orderInfo.getOrderId());

		LoginValueUtils values = new LoginValueUtils();
		// batchId is added only when the stored industry id is exactly "31"; for any other
		// industry id, or a null one, the key is left out.
		if ("31".equals(values.getIndustryId())) {
			map.put("batchId", orderInfo.getBatchId());
		}
		// The client's order status is passed through OrderHelpUtils.convertToOldStatu, so the
		// server receives the converted value and not the raw status.
		map.put("orderStatus",
				OrderHelpUtils.convertToOldStatu(orderInfo.getOrderStatus()));
		map.put("cancelReason", cancelOrderReasons);
		// A fixed client type of "1" is sent with every cancel request.
		map.put("ggsjClientType", "1");

		QNHttp.postBySessionId("order/entCancleOrder.action", map,
				new CommonCallBack<GetCancelResultResponse>(dialogCallback,
						"正在取消订单，请稍候...") {
					@Override
					public void onSuccess(GetCancelResultResponse refundInfo) {
						// The listener's third argument is true only for code "03", and the
						// disabled-discount list is passed only for "00"; for example, a "03"
						// reply gives (true, hasPay, true, null).
						if ("00".equals(refundInfo.getReturnCode())) {
							listener.onReturn(true, hasPay, false,
									refundInfo.getDisableDiscountBeanList());
						} else if ("03".equals(refundInfo.getReturnCode())) {
							listener.onReturn(true, hasPay, true, null);
						} else {
							listener.onReturn(false, hasPay, false, null);
						}
					}

					@Override
					public void onError(Exception e) {
						// hasPay is echoed back unchanged on every path, including errors, so the
						// listener knows which kind of order it was cancelling without keeping its
						// own copy.
						listener.onReturn(false, hasPay, false, null);
					}
				});
	}

	/**
	 * @Title: umsRefund
	 * @Description: 获取退货签名信息并撤销支付
	 */
	@SuppressWarnings("unused")
	private static void umsRefund(
			GetCancelResultResponse getRefundResultResponse,
			final Activity activity, OrderInfo orderInfo) {
		if (getRefundResultResponse == null
				|| getRefundResultResponse.getUmsCancelDealParams().size() <= 0) {
			UITools.Toast("获取退货签名失败");
			return;
		}

		PrePayInfo prePayInfo = (PrePayInfo) getRefundResultResponse
				.getUmsCancelDealParams().get(0);
		Bundle bundle = new Bundle();
		bundle = UnionPaymentUtils.cancelOrderParam(prePayInfo);

		UnionPaymentUtils.umsPay(activity, bundle,
				new UnionPaymentUtils.MyUmsPayListener() {

					@Override
					public void onReturnResult(Bundle bundle) {
						String str = CommonUtils.printBundle(bundle);
						String resultInfo = bundle.getString("resultInfo");
						String printStatus = bundle.getString("printStatus");
						String cancelStatus = bundle.getString("cancelStatus");
						String signatureStatus = bundle
								.getString("signatureStatus");
						if ("success".equals(cancelStatus)) {
							if ("success".equals(cancelStatus)
									&& !"success".equals(signatureStatus)) {
								LogUtils.e("cancel:", "撤销成功，上送签名失败" + str);
								UITools.Toast("撤销成功");
							} else if ("success".equals(cancelStatus)) {
								LogUtils.e("cancel:", "撤销成功" + str);
								UITools.Toast("撤销成功");
							}

							UITools.Toast("撤销成功");
							activity.sendBroadcast(new Intent(
									"com.valmezo.android.ggsj.update_order_list"));
						} else {
							PrintLogUtils.write2SDcard("撤销失败--" + resultInfo + "--"
									+ str);
							UITools.Toast("撤销失败");
						}
					}
				});
	}

	/**
	 * 提交订单结束
	 */
	public static void rockOver(OrderInfo orderInfo,
			BaseDialogCallback dialogCallback, final OnHttpRequestListener listener) {
		Map<String, String> map = new HashMap<String, String>();
		// The order id and converted status are the only parameters, so orderInfo must carry both
		// before this is called.
		map.put("orderId", orderInfo.getOrderId());
		map.put("orderStatus",
				OrderHelpUtils.convertToOldStatu(orderInfo.getOrderStatus()));

		QNHttp.postBySessionId("order/entRockOver.action", map,
				new CommonCallBack<BaseInfo>(dialogCallback, "正在提交，请稍候...") {
					@Override
					public void onSuccess(BaseInfo data) {
						// Codes "00" and "03" both report success with the reply object; any other
						// code, or an error, gives (false, null).
						if ("00".equals(data.getReturnCode())) {
							listener.onReturn(true, data);
						} else if ("03".equals(data.getReturnCode())) {
							listener.onReturn(true, data);
						} else {
							listener.onReturn(false, null);
						}
					}

					@Override
					public void onError(Exception e) {
						listener.onReturn(false, null);
					}

				});
	}

	/**
	 * 获取历史订单
	 */
	public static void getHistoryOrder(int page,
			BaseDialogCallback baseDialogCallback,
			OnGetHistoryOrderListener listener) {
		LogUtils.i("TAG", "获取历史订单> " + page);
		Map<String, String> map = new HashMap<>();
		// The page number is sent as decimal text; no range check is made, so whatever int the
		// caller passes goes to the server.
		map.put("page", String.valueOf(page));

		QNHttp.postBySessionId("order/queryHistoryOrderList.action",
				map, new CommonCallBack<GetHistoryOrderResult>(
						baseDialogCallback, "正在获取数据，请稍候...") {
					@Override
					public void onSuccess(GetHistoryOrderResult data) {
						// Only a non-null reply with code "00" is passed on; every other outcome
						// yields (false, null).
						if (data != null && "00".equals(data.getReturnCode())) {
							listener.onGet(true, data);
						} else {
							listener.onGet(false, null);
						}
					}

					@Override
					public void onError(Exception e) {
						LogUtils.e("TAG",
								"getHistoryOrder(历史统计) :接口调用失败 去问服务器啦");
						listener.onGet(false, null);
					}

				});
	}

	/**
	 * 商家加菜
	 */
	public static void addDishByMerchant(Map<String, String> maps,
			final OnAddDishListener listener) {
		QNHttp.postBySessionId("/order/addDishToOrderByEnt.action", maps,
				new CommonCallBack<BaseInfo>() {
					@Override
					public void onSuccess(BaseInfo data) {
						// The two flags separate three outcomes: "00" gives (true, true, data),
						// "03" gives (true, false, null), and any other code or an error gives
						// (false, true, null), so the second flag is false only for "03".
						if ("00".equals(data.getReturnCode())) {
							listener.isAddDishComplete(true, true, data);
						} else if ("03".equals(data.getReturnCode())) {
							listener.isAddDishComplete(true, false, null);
						} else {
							listener.isAddDishComplete(false, true, null);
						}
					}

					@Override
					public void onError(Exception e) {
						listener.isAddDishComplete(false, true, null);
					}
				});
	}

	/**
	 * 加菜
	 * 
	 * @param maps
	 * @param listener
	 */
	public static void addDish(Map<String, String> maps,
			final AddOrSubmitOrderListener listener) {
		LogUtils.e("TAG", "提交订单参数" + maps.toString());
		// Posts to the same action as addDishByMerchant, but asks for the raw reply text so the
		// caller can receive the whole JSON body.
		QNHttp.postBySessionId("/order/addDishToOrderByEnt.action", maps,
				new CommonCallBack<String>() {
					@Override
					public void onSuccess(String jsonStr) {
						try {
							// getString throws when returnCode is absent or the text is not JSON;
							// the catch below turns that into a failure with a fixed code and
							// message.
							String code = new JSONObject(jsonStr)
									.getString("returnCode");
							if ("00".equals(code)) {
								listener.onSucceed(jsonStr);
							} else {
								// Non-"00" replies hand the listener both the code and the full
								// JSON text, so it can read any server message itself.
								listener.onFailure(code, jsonStr);
							}
						} catch (Exception e) {
							// The catch also covers an exception thrown from inside the listener's
							// onSucceed, in which case onFailure is called after onSucceed already
							// ran.
							listener.onFailure("其他code", "数据异常！");
							LogUtils.e("提交订单", "json解析或回调异常");
							return;
						}

					}

					@Override
					public void onError(Exception e) {
						// The exception message is passed as is and may be null.
						listener.onFailure("其他code", e.getMessage());
					}
				});
	}

	/**
	 * 根据状态查询订单列表
	 * 
	 * @param status
	 * @param page
	 * @param listener
	 */
	public static void getOrderList(String status, int page,
			final OnGetOrderDetailListListener listener) {
		Map<String, String> map = new HashMap<>();
		// String concatenation turns a null status into the text "null", which is what the server
		// then receives.
		map.put("groupStatus", "" + status);
		map.put("page", "" + page);

		QNHttp.postBySessionId(
				"order/queryOrderListByGroupStatus.action", map,
				new CommonCallBack<GetOrderDetailList>() {

					@Override
					public void onSuccess(GetOrderDetailList data) {
						// The listener is optional here; every branch checks it for null before
						// calling it.
						if (data != null && "00".equals(data.getReturnCode())) {
							if (listener != null) {
								listener.onGet(true, data);
							}
						} else if (data != null
								&& data.getReturnMsg().equals("查询为空")
								&& data.getReturnCode().equals("20")) {
							if (listener != null) {
								listener.onGet(true, null);
							}

						} else {
							if (listener != null) {
								listener.onGet(false, null);
							}
						}
					}

					@Override
					public void onError(Exception e) {
						LogUtils.e("TAG",
								"getOrderList(订单详情列表) :接口调用失败 去问服务器啦");
						if (listener != null) {
							listener.onGet(false, null);
						}
					}
				});
	}

	/**
	 * 获取待买单订单列表
	 */
	public static void getNeedPayOrderList(String searchNum,
			int page, final OnGetOrderDetailListListener listener) {
		Map<String, String> map = new HashMap<>();
		map.put("searchNum", "" + searchNum);
		// A page of 0 leaves the page key out entirely; any other value, negative ones included,
		// is sent as text.
		if (page != 0) {
			map.put("page", "" + page);
		}

		QNHttp.postBySessionId(
				"/order/queryNoSettlementOrder.action", map,
				new CommonCallBack<GetOrderDetailList>() {

					@Override
					public void onSuccess(GetOrderDetailList data) {
						// Same three outcomes as getOrderList: "00" passes the list, code "20"
						// with the empty-result message gives (true, null), anything else (false,
						// null).
						if ("00".equals(data.getReturnCode())) {
							if (listener != null) {
								listener.onGet(true, data);
							}
						} else if (data.getReturnMsg().equals("查询为空")
								&& data.getReturnCode().equals("20")) {
							if (listener != null) {
								listener.onGet(true, null);
							}
						} else {
							if (listener != null) {
								listener.onGet(false, null);
							}
						}
					}

					@Override
					public void onError(Exception e) {
						LogUtils.e("TAG",
								"getOrderList(订单详情列表) :接口调用失败 去问服务器啦");
						if (listener != null) {
							listener.onGet(false, null);
						}
					}
				});
	}

	/**
	 * 根据手机号查询订单列表
	 * 
	 * @param searchNum
	 * @param listener
	 */
	public static void getOrderListByUserPhone(String searchNum,
			final OnGetOrderDetailListListener listener) {
		Map<String, String> map = new HashMap<>();
		map.put("searchNum", searchNum);
		// queryType is always "1" for this search.
		map.put("queryType", "1");

		QNHttp.postBySessionId(
				"order/queryOrderListByUserPhone.action", map,
				new CommonCallBack<GetOrderDetailList>() {

					@Override
					public void onSuccess(GetOrderDetailList data) {
						// Unlike the other list queries there is no empty-result case; any code
						// other than "00" is reported as failure.
						if ("00".equals(data.getReturnCode())) {
							if (listener != null) {
								listener.onGet(true, data);
							}
						} else {
							if (listener != null) {
								listener.onGet(false, null);
							}
						}
					}

					@Override
					public void onError(Exception e) {
						if (listener != null) {
							listener.onGet(false, null);
						}

					}
				});
	}

	/**
	 * @Title: noDeskSeat
	 * @Description: 无桌台，获取排队号
	 */
	public static void noDeskSeat(Map map,
			final OnNoDeskSeatListener listener) {
		// The caller's map is posted unchanged, so it must already hold every parameter the
		// queue-number action needs.
		QNHttp.postBySessionId("order/getQueueNumber.action", map,
				new CommonCallBack<OnNoDeskSeatResult>() {

					@Override
					public void onSuccess(OnNoDeskSeatResult result) {
						// Both "00" and "03" hand the result to the listener as success; other
						// codes and errors give (false, null).
						if ("00".equals(result.getReturnCode())) {
							listener.onSeat(true, result);
						} else if ("03".equals(result.getReturnCode())) {
							listener.onSeat(true, result);
						} else {
							listener.onSeat(false, null);
						}
					}

					@Override
					public void onError(Exception e) {
						listener.onSeat(false, null);
					}
				});
	}

	/**
	 * @Title: noDeskSeat
	 * @Description: 无桌台，获取排队号
	 */
	public static void noDeskSeat(final OrderInfo orderInfo,
			BaseDialogCallback dialogCallback, final OnNoDeskSeatListener listener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderInfo.getOrderId());
		map.put("orderStatus",
				OrderHelpUtils.convertToOldStatu(orderInfo.getOrderStatus()));
		// The device id from Constant is sent with the request alongside the order's id and
		// converted status.
		map.put("placeDeviceId", Constant.getDeviceId());

		// The dialog text is read from the CartingToDeliveryUtils instance once, when the request
		// starts, so later changes to that field do not affect this call.
		String str_notification = CartingToDeliveryUtils.getInstance(null).sureOrderInfo;
		QNHttp.postBySessionId("order/getQueueNumber.action", map,
				new CommonCallBack<OnNoDeskSeatResult>(dialogCallback, str_notification) {

					@Override
					public void onSuccess(OnNoDeskSeatResult result) {
						if ("00".equals(result.getReturnCode())) {
							listener.onSeat(true, result);
							// Printing for pay-after-eating mode runs only on "00" and only after
							// the listener has been told; a "03" reply reports success without
							// printing.
							CommonUtils.printWhenPayAfterEatingMode(orderInfo.getOrderId());

						} else if ("03".equals(result.getReturnCode())) {
							listener.onSeat(true, result);
						} else {
							listener.onSeat(false, null);
						}
					}

					@Override
					public void onError(Exception e) {
						listener.onSeat(false, null);
					}
				});
	}

	/**
	 * @Title: submitPrint
	 * @Description: 提交打印记录
	 */
	public static void submitPrint(String logPrintType, String orderIds,
			final OnHttpRequestListener listener) {
		Map<String, String> mp = new HashMap<>();
		// String.valueOf on a null String yields "null", so null arguments are sent as that text
		// rather than omitted.
		mp.put("orderId", String.valueOf(orderIds));
		mp.put("printMode", String.valueOf(logPrintType));
		QNHttp.postBySessionId("order/setPrint.action", mp,
				new CommonCallBack<BaseInfo>() {
					@Override
					public void onSuccess(BaseInfo data) {
						// Only "00" passes the reply on; other codes and errors report (false,
						// null) when a listener is present.
						if ("00".equals(data.getReturnCode())) {
							if (listener != null) {
								listener.onReturn(true, data);
							}
						} else {
							if (listener != null) {
								listener.onReturn(false, null);
							}
						}
					}

					@Override
					public void onError(Exception e) {
						if (listener != null) {
							listener.onReturn(false, null);
						}
					}

				});
	}

	/**
	 * 是否可开启备注
	 */
	public static void isOpenServing(BaseDialogCallback dialogCallback,
			final CommonRequestListener listener) {
		// No parameter map is sent; the session alone identifies whose setting is fetched.
		QNHttp.postBySessionId("/order/queryEntIsOpenServing.action", null,
				new CommonCallBack<RemarkInfo>(dialogCallback, "正在获取备注信息...") {

					@Override
					public void onSuccess(RemarkInfo data) {
						if ("00".equals(data.getReturnCode())) {
							// On success only the serving list is handed over, not the whole
							// reply, so the listener receives that list or null.
							listener.response(data.getServingList());
						} else {
							listener.response(null);
						}
					}

					@Override
					public void onError(Exception e) {
						listener.response(null);
					}
				});
	}

	/**
	 * Fetches member privilege data for one order and passes the reply object to the listener, or
	 * null on failure.
	 */
	public static void getEntMemberPrivilege(BaseDialogCallback dialogCallback,
			String orderId, final CommonRequestListener listener) {
		Map<String, String> mp = new HashMap<>();
		mp.put("orderId", orderId);
		QNHttp.postBySessionId("/order/getEntMemberPrivilege.action",
				mp, new CommonCallBack<EntMemberPrivilegeInfo>(dialogCallback,
						"正在获取订单信息...") {

					@Override
					public void onSuccess(EntMemberPrivilegeInfo data) {
						if ("00".equals(data.getReturnCode())) {
							listener.response(data);
						} else if ("-2".equals(data.getReturnCode())) {
							listener.response(data);
						} else {
							listener.response(null);
						}
					}

					@Override
					public void onError(Exception e) {
						listener.response(null);

					}
				});
	}

	public static void updateGrantStatus(String orderId, String dealType,
			String grantPrice, String privilegeId, double totalPrice,
			String userPhone, String towWeeksFlag,
			final CommonRequestListener listener) {
		Map<String, String> mp = new HashMap<>();
		mp.put("orderId", orderId);
		mp.put("dealType", dealType);
		// grantPrice, privilegeId, userPhone and towWeeksFlag are left out of the request when null
		// or empty (declining or closing sends no price). orderId and dealType are always put in.
		if (!TextUtils.isEmpty(grantPrice)) {
			mp.put("grantPrice", grantPrice);
		}
		if (!TextUtils.isEmpty(privilegeId)) {
			mp.put("privilegeId", privilegeId);
		}
		// The double becomes a BigDecimal and intValue drops the fraction toward zero: 12.99 is
		// sent as "12" and -3.7 as "-3".
		BigDecimal bf = new BigDecimal(totalPrice);
		mp.put("totalPrice", bf.intValue() + "");
		if (!TextUtils.isEmpty(userPhone)) {
			mp.put("userPhone", userPhone);
		}
		if (!TextUtils.isEmpty(towWeeksFlag)) {
			mp.put("towWeeksFlag", towWeeksFlag);
		}

		QNHttp.postBySessionId("/order/updateGrantStatus.action", mp,
				new CommonCallBack<BaseInfo>() {

					@Override
					public void onSuccess(BaseInfo data) {
						// The reply is passed on whatever its return code, so the listener must
						// check the code itself; only a transport error gives null.
						if (listener != null) {
							listener.response(data);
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

	/**
	 * 获取支付详情
	 */
	public static void getPayResult(final String paymentId,
			final GetInfoListener<PayResult> listener) {
		LogUtils.e("getPayResult", "获取支付详情-》参数 <paymentId> ： " + paymentId);
		Map<String, String> map = new HashMap<String, String>();
		map.put("paymentId", paymentId);
		QNHttp.postBySessionId("/order/queryPayResultInfo.action",
				map, new CommonCallBack<PayResult>() {
					@Override
					public void onSuccess(PayResult payResult) {
						if ("00".equals(payResult.getReturnCode())) {
							// "00" goes to onSuccess with the full result; any other code goes to
							// onFailure with that code as text.
							listener.onSuccess(payResult);
						} else {
							listener.onFailure(payResult.getReturnCode());
						}
					}

					@Override
					public void onError(Exception e) {
						LogUtils.e("getPayResult", "getPayResult->接口调用失败");
						// Transport failures report the fixed text "HttpException", which lets the
						// listener tell them from a server return code.
						listener.onFailure("HttpException");
					}
				});
	}

	/**
	 * 设置结账模式
	 */
	public static void setCheckOutMode(BaseDialogCallback basedialogCallback,
			String checkOutMode, final CommonListener<String> listener) {
		HashMap<String, String> map = new HashMap<>();
		// The chosen mode is sent under the key "payMode".
		map.put("payMode", checkOutMode);
		QNHttp.postBySessionId("/order/setOrderPayMode.action", map,
				new CommonCallBack<BaseInfo>(basedialogCallback, "正在提交，请稍候...") {

					@Override
					public void onSuccess(BaseInfo data) {
						// The reply is reduced to one of three strings: "00", "-2", or "-1" for
						// every other code and for errors, so the listener never sees other server
						// codes.
						if ("00".equals(data.getReturnCode())) {
							if (listener != null) {
								listener.response("00");
							}
						} else if ("-2".equals(data.getReturnCode())) {
							if (listener != null) {
								listener.response("-2");
							}
						} else {
							if (listener != null) {
								listener.response("-1");
							}
						}
					}

					@Override
					public void onError(Exception e) {
						if (listener != null) {
							listener.response("-1");
						}
					}
				});
	}

	/**
	 * 取消加菜订单
	 * 
	 * @param dialogCallback
	 * @param orderId
	 * @param listener
	 */
	public static void cancelSub(BaseDialogCallback dialogCallback,
			String orderId, final CommonRequestListener listener) {
		Map<String, String> mp = new HashMap<String, String>();
		mp.put("orderId", orderId);
		QNHttp.postBySessionId("/order/cancelSubOrderByEnt.action",
				mp, new CommonCallBack<BaseInfo>(dialogCallback, "取消加菜订单...") {
					@Override
					public void onSuccess(BaseInfo info) {
						// Only "00" passes the reply on; other codes and errors give null.
						if ("00".equals(info.getReturnCode())) {
							listener.response(info);
						} else {
							listener.response(null);
						}
					}

					@Override
					public void onError(Exception e) {
						listener.response(null);
					}
				});
	}

	/**
	 * Confirms an added-dish order by id; "00" passes the reply to the listener, anything else
	 * passes null.
	 */
	public static void confirmSub(BaseDialogCallback dialogCallback,
			String orderId, final CommonRequestListener listener) {
		Map<String, String> mp = new HashMap<String, String>();
		mp.put("orderId", orderId);
		QNHttp.postBySessionId("/order/confirmSubOrderByEnt.action",
				mp, new CommonCallBack<BaseInfo>(dialogCallback, "确认加菜订单...") {
					@Override
					public void onSuccess(BaseInfo info) {
						if ("00".equals(info.getReturnCode())) {
							listener.response(info);
						} else {
							listener.response(null);
						}
					}

					@Override
					public void onError(Exception e) {
						listener.response(null);
					}
				});
	}

	public static void addSuplyDish(BaseDialogCallback dialogCallback,
			String dishNum, String dishId, final CommonRequestListener listener) {
		Map<String, String> mp = new HashMap<String, String>();
		// The dish count is sent under the key "todayAddSupplies", together with the dish id.
		mp.put("todayAddSupplies", dishNum);
		mp.put("dishId", dishId);
		QNHttp.postBySessionId("/order/addDishNum.action",
				mp, new CommonCallBack<BaseInfo>(dialogCallback, "取消加菜订单...") {
					@Override
					public void onSuccess(BaseInfo info) {
						// Only "00" passes the reply on; other codes and errors give null.
						if ("00".equals(info.getReturnCode())) {
							listener.response(info);
						} else {
							listener.response(null);
						}
					}

					@Override
					public void onError(Exception e) {
						listener.response(null);
					}
				});
	}

	// 确认现金收款
	public static void cashPayee(String batchId,
			BaseDialogCallback dialogCallback,
			final CommonRequestListener listener) {
		Map<String, String> map = new HashMap<>();
		// The request carries only the batch id; the order is located on the server from that id.
		map.put("batchId", batchId);
		QNHttp.postBySessionId("/order/bookOrderOfflinePay.action", map,
				new CommonCallBack<BaseInfo>(dialogCallback, "数据提交中...") {

					@Override
					public void onSuccess(BaseInfo info) {
						// Only "00" passes the reply on; any other code or an error gives null.
						if ("00".equals(info.getReturnCode())) {
							listener.response(info);
						} else {
							listener.response(null);
						}
					}

					@Override
					public void onError(Exception e) {
						listener.response(null);
					}
				});
	}

}
