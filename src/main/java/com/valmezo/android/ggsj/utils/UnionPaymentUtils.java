/*
 * Builds request Bundles for the UmsPayManager payment SDK and passes payment calls to it. Three
 * builders (pay, refund, cancel) turn a PrePayInfo into one JSON object with business_id, data,
 * extend_params and sign, then store its text under "ums_request". umsPay hands such a Bundle to
 * the SDK and relays the result Bundle to the caller's listener. UmsPayManagerInit and umsPay both
 * go through UmsPayManager.getInstance(), so they act on the same manager. The smart-POS methods
 * at the end only log and return fixed values.
 */
package com.valmezo.android.ggsj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.PrePayInfo;
import com.chinaums.mpos.aar.IUmsPayListener;
import com.chinaums.mpos.aar.UmsPayManager;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPaymentUtils {
	
	public static final String TAG = "UnionPaymentUtils";
	
	/**
	 * Passes the Context to the singleton manager that umsPay also uses.
	 */
	public static void UmsPayManagerInit(Context context) {
		UmsPayManager.getInstance().init(context);
	}
	
	/**
	 * Lets callers receive results without implementing the SDK's IUmsPayListener themselves.
	 */
	public interface MyUmsPayListener {
		void onReturnResult(Bundle result);
	}
	
	/**
	 * The SDK's result Bundle is forwarded unchanged. A null listener is not checked, so the
	 * callback would throw NullPointerException when the SDK reports back.
	 */
	public static void umsPay(Context context, Bundle bundle, final MyUmsPayListener iUmsPayListener) {
		UmsPayManager.getInstance().umspay(context, bundle, new IUmsPayListener() {
			@Override
			public void onReturnResult(Bundle result) {
				iUmsPayListener.onReturnResult(result);
			}
		});
	}

	/**
	 * Returns null for a null PrePayInfo. Otherwise it returns a Bundle whose only key is
	 * "ums_request". On JSONException the trace is printed and the Bundle is still returned, but
	 * empty, because putString runs last.
	 */
	public static Bundle receiveMoneyParam(PrePayInfo mPrePayInfo) {
		if (mPrePayInfo == null) {
			return null;
		}
		Bundle requestBudle = new Bundle();
		try {
			JSONObject jObject = new JSONObject();
			// Each builder uses its own fixed business_id string, and this value selects the pay
			// operation.
			jObject.put("business_id", "ums.trade.pay.wo8y2lsu");
	
			JSONObject js_data = new JSONObject();
			// billsMID, billsTID, merOrderId and amount are always put. The optional fields below
			// are added only when the getter gives non-empty text.
			js_data.put("billsMID", mPrePayInfo.getBillsMID());
			js_data.put("billsTID", mPrePayInfo.getBillsTID());
			js_data.put("merOrderId", mPrePayInfo.getMerOrderId());
			// TextUtils.isEmpty is true for both null and "", so an empty description is left out
			// instead of being sent as "".
			if (!TextUtils.isEmpty(mPrePayInfo.getMerOrderDesc())) {
				js_data.put("merOrderDesc", mPrePayInfo.getMerOrderDesc());
			}
			js_data.put("amount", mPrePayInfo.getAmount());
			if (!TextUtils.isEmpty(mPrePayInfo.getOperator())) {
				js_data.put("operator", mPrePayInfo.getOperator());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getConsumerPhone())) {
				js_data.put("consumerPhone", mPrePayInfo.getConsumerPhone());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getConsumerEmail())) {
				js_data.put("consumerEmail", mPrePayInfo.getConsumerEmail());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getPayType())) {
				js_data.put("payType", mPrePayInfo.getPayType());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getSerialNum())) {
				js_data.put("serialNum", mPrePayInfo.getSerialNum());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getOrgCode())) {
				js_data.put("orgCode", mPrePayInfo.getOrgCode());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getCouponType())) {
				js_data.put("couponType", mPrePayInfo.getCouponType());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getCouponNo())) {
				js_data.put("couponNo", mPrePayInfo.getCouponNo());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getIsShowOrderInfo())) {
				js_data.put("isShowOrderInfo", mPrePayInfo.getIsShowOrderInfo());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getIsShowEVoucherPage())) {
				js_data.put("isShowEVoucherPage",
						mPrePayInfo.getIsShowEVoucherPage());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getSaleSlipFavorite())) {
				js_data.put("saleSlipFavorite",
						mPrePayInfo.getSaleSlipFavorite());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getUnsupportedCardType())) {
				js_data.put("unsupportedCardType",
						mPrePayInfo.getUnsupportedCardType());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getMemo())) {
				js_data.put("memo", mPrePayInfo.getMemo());
			}
	
			// The nested data object goes in as a JSON object, not as a string, so it appears
			// unquoted in the final text.
			jObject.put("data", js_data);
	
			// extend_params is always present and is sent as {} when there is no extension.
			JSONObject js_extend_params = new JSONObject();
			if (!TextUtils.isEmpty(mPrePayInfo.getExtension())) {
				js_extend_params.put("extension", mPrePayInfo.getExtension());
			}
			jObject.put("extend_params", js_extend_params);
	
			// The sign is copied as given and not computed here, so it has to match the data
			// fields the caller supplied.
			jObject.put("sign", mPrePayInfo.getSign());
	
			// The JSON is serialized only after every put has succeeded.
			requestBudle.putString("ums_request", jObject.toString());
	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestBudle;
	
	}

	/**
	 * Refund request with the same outer layout as the pay request. It adds originOrderId,
	 * refundChannel and refundCode, and leaves out pay-only fields such as payType, coupon and
	 * printing options. The null and exception handling is the same as in receiveMoneyParam.
	 */
	public static Bundle returnGoodsParam(PrePayInfo mPrePayInfo) {
		if (mPrePayInfo == null) {
			return null;
		}
		Bundle requestBudle = new Bundle();
		try {
			JSONObject jObject = new JSONObject();
			// 固定写死（退货）
			jObject.put("business_id", "ums.trade.refund.9sgcd6zo");
	
			// 开发者自行定义
			JSONObject js_data = new JSONObject();
			js_data.put("billsMID", mPrePayInfo.getBillsMID());
			js_data.put("billsTID", mPrePayInfo.getBillsTID());
			js_data.put("merOrderId", mPrePayInfo.getMerOrderId());
			if (!TextUtils.isEmpty(mPrePayInfo.getMerOrderDesc())) {
				js_data.put("merOrderDesc", mPrePayInfo.getMerOrderDesc());
			}
			// Optional, so a refund can go without a reference to the original order when this is
			// empty.
			if (!TextUtils.isEmpty(mPrePayInfo.getOriginOrderId())) {
				js_data.put("originOrderId", mPrePayInfo.getOriginOrderId());
			}
			// Amount is required here as in the pay request, and its value is whatever the
			// PrePayInfo holds.
			js_data.put("amount", mPrePayInfo.getAmount());
			if (!TextUtils.isEmpty(mPrePayInfo.getConsumerPhone())) {
				js_data.put("consumerPhone", mPrePayInfo.getConsumerPhone());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getConsumerEmail())) {
				js_data.put("consumerEmail", mPrePayInfo.getConsumerEmail());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getRefundChannel())) {
				js_data.put("refundChannel", mPrePayInfo.getRefundChannel());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getRefundCode())) {
				js_data.put("refundCode", mPrePayInfo.getRefundCode());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getOperator())) {
				js_data.put("operator", mPrePayInfo.getOperator());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getMemo())) {
				js_data.put("memo", mPrePayInfo.getMemo());
			}
	
			jObject.put("data", js_data);
	
			JSONObject js_extend_params = new JSONObject();
			if (!TextUtils.isEmpty(mPrePayInfo.getExtension())) {
				js_extend_params.put("extension", mPrePayInfo.getExtension());
			}
			jObject.put("extend_params", js_extend_params);
			jObject.put("sign", mPrePayInfo.getSign());
	
			requestBudle.putString("ums_request", jObject.toString());
	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		return requestBudle;
	}

	/**
	 * Cancel request that uses orderId and payType in place of the refund fields. It returns null
	 * for null input and an empty Bundle on JSONException.
	 */
	public static Bundle cancelOrderParam(PrePayInfo mPrePayInfo) {
		if (mPrePayInfo == null) {
			return null;
		}
		Bundle requestBudle = new Bundle();
		try {
			JSONObject jObject = new JSONObject();
	
			// 固定写死(撤销)
			jObject.put("business_id", "ums.trade.pay.cancel.3swpkouq");
	
			JSONObject js_data = new JSONObject();
			js_data.put("billsMID", mPrePayInfo.getBillsMID());
			js_data.put("billsTID", mPrePayInfo.getBillsTID());
			js_data.put("merOrderId", mPrePayInfo.getMerOrderId());
	
			if (!TextUtils.isEmpty(mPrePayInfo.getMerOrderDesc())) {
				js_data.put("merOrderDesc", mPrePayInfo.getMerOrderDesc());
	
			}
			// orderId is a separate getter from merOrderId, and only this builder sends it.
			if (!TextUtils.isEmpty(mPrePayInfo.getOrderId())) {
				js_data.put("orderId", mPrePayInfo.getOrderId());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getPayType())) {
				js_data.put("payType", mPrePayInfo.getPayType());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getOperator())) {
				js_data.put("operator", mPrePayInfo.getOperator());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getIsShowEVoucherPage())) {
				js_data.put("isShowEVoucherPage",
						mPrePayInfo.getIsShowEVoucherPage());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getSaleSlipFavorite())) {
				js_data.put("saleSlipFavorite",
						mPrePayInfo.getSaleSlipFavorite());
			}
			if (!TextUtils.isEmpty(mPrePayInfo.getMemo())) {
				js_data.put("memo", mPrePayInfo.getMemo());
			}
	
			jObject.put("data", js_data);
	
			JSONObject js_extend_params = new JSONObject();
			if (!TextUtils.isEmpty(mPrePayInfo.getExtension())) {
				js_extend_params.put("extension", mPrePayInfo.getExtension());
			}
	
			jObject.put("extend_params", js_extend_params);
	
			// As in the other builders, sign goes in last among the top-level keys, after data and
			// extend_params.
			jObject.put("sign", mPrePayInfo.getSign());
	
			requestBudle.putString("ums_request", jObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		return requestBudle;
	
	}
	
	/* ##########################################################################################
	 * ###################################     智能POS 支付     ###################################				
	 * ##########################################################################################
	 */
	
	/**
	 * 智能 POS 部分接口（此版本中仅记录日志）
	 */

	public static final String I_POS_PAY_BANK_TRANS_APP = "全民惠,银行卡收款";
	/**
	 * These names are plain labels. Nothing in this class reads them.
	 */
	public static final String I_POS_PAY_COMMON_TRANS_APP = "公共资源";
	public static final String I_POS_PAY_SCAN_QR_TRANS_APP = "POS 通";
	
	/**
	 * 交易请求
	 */
	public static final String I_POS_PAY_BANK_TRANS_TYPE = "消费"; 
	/**
	 * This value is the same text as I_POS_PAY_SCAN_QR_REFUND_TYPE, so comparing on transType
	 * alone cannot tell a bank-card refund from a QR refund.
	 */
	public static final String I_POS_PAY_BANK_REFUND_TYPE = "退货";
	public static final String I_POS_PAY_BANK_CANCEL_TYPE = "撤销";
	public static final String I_POS_PAY_SCAN_QR_TRANS_TYPE = "扫一扫";
	public static final String I_POS_PAY_SCAN_QR_REFUND_TYPE = "退货";
	/**
	 * The QR cancel type differs from the bank cancel type I_POS_PAY_BANK_CANCEL_TYPE, unlike the
	 * two refund types.
	 */
	public static final String I_POS_PAY_SCAN_QR_CANCEL_TYPE = "消费撤销";
	
	/** "参数名称：appName 参数含义：应用名（不能包含空格）*/
	/** "参数名称：transType 参数含义：交易类型 参数说明：消费和撤销 */
	/** "参数名称：transData 参数含义：交易数据，JSON 格式字符串，见下*/
	public static boolean callTrans(Activity activity,
			String appName, String transType,
			JSONObject transData) {
		// Returns true for any arguments, including null ones, after writing one log line.
		LogUtils.e(TAG, "该版本为 ： ");
		return true;
	}

	/**
	 * 交易结果过滤
	 */
	public static Map filterTransResult(Intent data) {
		LogUtils.e(TAG, "该版本为 ： ");
		// Always returns null, so callers using the returned Map must handle null.
		return null;
		
	}
	
	
	/**
	 * 打印机交易打印
	 */
	/**
	 * 初始化打印服务
	 */
	public static void initPrinter(){
		// Only writes a log entry and sets up no printer state.
		LogUtils.e(TAG, "该版本为 ： ");
	}
	
	/**设置打印模板值  
	 * paramaName：模板变量名称
	 * value : 模板变量值
	 * */
	public static String setPrnTplText(String paramaName, String value){
		LogUtils.e(TAG, "该版本为 ： ");
		// Returns an empty string whatever the name and value are, so no template text is
		// produced.
		return "";
	}
	
	/**打印*/
	public static void startPrint(String xmlTpl){
		// The single-template overload and the batch overload below both only log.
		LogUtils.e(TAG, "该版本为 ： ");
	}
	
	/**批量打印 同一批次传入打印数据*/
	public static void startPrint(List<String> xmlTpls, boolean isBatchPrint){
		// The list and the batch flag are not read.
		LogUtils.e(TAG, "该版本为 ： ");
	}
	
	
	
	/**
	 * Callback type for deviceServiceLogin, which reports an int status code.
	 */
	public interface MyOnServiceStatusListener{
		void onReturnResult(int returnCode);
	}
	/**
	 * 升级服务对应接口
	 */
	public static void deviceServiceLogin(final MyOnServiceStatusListener listener){
		// The listener is never invoked here, so a caller waiting for a return code gets no
		// callback.
		LogUtils.e(TAG, "该版本为 ： ");
	};
	
	/**
	 * 检查 POS 更新接口
	 */
	public static void checkPOSUpdate(Context context){
		// Only logs, and the Context is not used.
		LogUtils.e(TAG, "该版本为 ： ");
	}

	/**保存智能POS 返回结果 */
	public static void saveIntelligentPosSuccessResult(String appName, String transType, String outTradeNo, String totalAmount,
			String resultString){
		// None of the five arguments is stored or written out; only the log line is emitted.
		LogUtils.e(TAG, "该版本为 ： ");
		
	}
	

}
