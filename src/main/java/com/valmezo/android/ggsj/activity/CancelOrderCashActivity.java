/*
 * Screen where a merchant enters the cash amount to refund after cancelling dishes from an order.
 * Intent extras supply the order, the reason and the cancelled total; initData shows the totals
 * and asks the server for a suggested refund, which fills the amount field. An on-screen keypad
 * types into that field by sending key events, because the system soft keyboard is suppressed.
 * Confirming checks the amount against what is still refundable and posts it with the dish list
 * from getJsonMap. Success opens a result screen, whose OK result reopens order detail, and an
 * EventBus "03" event closes this screen.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DishInfo;
import com.valmezo.android.ggsj.bean.GetRefundResultResponse;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PrePayInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.listener.OnGetRefundResultListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CancelOrderCashActivity extends BaseActivity implements View.OnClickListener{
	private TextView tvCancleOrderCash;//取消菜品金额
	private TextView tvCustomerPay;//顾客实付金额
	private EditText etCancleOrderCash;//输入的实退金额
	private TextView tvCancleStatisticsOrderCash;//订单合计金额
	private TextView tvCancleCash;//确认退菜
	private ImageView clearButton;
	private LinearLayout llKeyboard;
	private OrderInfo orderInfo;
	/**
	 * Dishes being cancelled, taken from orderInfo in initData; getJsonMap iterates over this
	 * list, so it must be set before that is called.
	 */
	private List<OrderDetailDishList> orderDetailDishLists;
	/**
	 * Loading dialog, created in initData only when the orderInfo extra is present;
	 * merchantReduceDishes shows it and dismisses it in the request callback.
	 */
	private Dialog dialog;
	private CartingToDeliveryUtils deliveryUtils;
	private String reduceReason;//退菜理由
	/**
	 * Read from the cancelMoney extra and stays 0 if that extra is missing.
	 */
	double totalCancelMoney = 0;//退菜总价
	// 数字键盘按键
	private ImageView txtBack;
	private TextView txtBtn0;
	private TextView txtBtn1;
	private TextView txtBtn2;
	private TextView txtBtn3;
	private TextView txtBtn4;
	private TextView txtBtn5;
	private TextView txtBtn6;
	private TextView txtBtn7;
	private TextView txtBtn8;
	private TextView txtBtn9;
	private TextView txtBtnPoint;
	/**
	 * Key views in the same order as RtxtBtn and keyNum; initView fills each slot with
	 * findViewById, so index i links a view id to its key code.
	 */
	private TextView[] txtBtn = {txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4, txtBtn5, txtBtn6, txtBtn7, txtBtn8,
			txtBtn9, txtBtnPoint};
	/**
	 * Layout ids of the keypad keys; onClick looks up a clicked id here and sends the keyNum entry
	 * at the same index.
	 */
	private int[] RtxtBtn = {R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4, R.id.txt_btn5,
			R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9, R.id.txt_btn_point};
	// 按键对应的键码：KEYCODE_0 ~ KEYCODE_9 与 KEYCODE_PERIOD
	private int[] keyNum = {7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 56};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_order_cash);
		EventBus.getDefault().register(this);
		initView();
		initData();
	}

	private void initView() {
		setTitle("退款");
		tvCancleOrderCash = (TextView) findViewById(R.id.tv_cancle_order_cash);
		tvCustomerPay = (TextView) findViewById(R.id.tv_customer_pay);
		etCancleOrderCash = (EditText) findViewById(R.id.et_cancle_order_cash);
		tvCancleStatisticsOrderCash = (TextView) findViewById(R.id.tv_cancle_statistics_order_cash);
		tvCancleCash = (TextView) findViewById(R.id.tv_cancle_cash);
		tvCancleCash.setOnClickListener(this);
		// 键盘布局部分
		llKeyboard = (LinearLayout) findViewById(R.id.keyboard_view);
		// Keypad height is 40% of the screen left after the status bar and 48dp; e.g. a 1920 px
		// screen, a 60 px status bar and 48dp giving 144 px leave (1920-60-144)*4/10 = 686 px,
		// with integer division dropping the fraction.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (ScreenUtils.getScreenHeight(this)-ScreenUtils.getStatusHeight(this)- ScreenUtils.dip2px(this, 48))*4/10
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llKeyboard.setLayoutParams(params);
        // Android版本号，当手机系统大于 android 3.0 时，使用令 EditText 无焦点的方法
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            etCancleOrderCash.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                // Reflection resolves setShowSoftInputOnFocus at run time; any lookup or
                // invocation failure is only printed and leaves the field's focus behaviour
                // unchanged.
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(etCancleOrderCash, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        // back_img is not declared here, so it comes from BaseActivity; onClick finishes the
        // screen when it is tapped.
        back_img.setOnClickListener(this);
        for (int i = 0; i < txtBtn.length; i++) {
            txtBtn[i] = (TextView) findViewById(RtxtBtn[i]);
            txtBtn[i].setOnClickListener(this);
        }
        txtBack = (ImageView) findViewById(R.id.txt_btn_back);
        txtBack.setOnClickListener(this);
	}
	
	private void initData() {
		// All setup depends on the orderInfo extra; without it no amounts are shown and dialog,
		// orderInfo and orderDetailDishLists stay unset.
		if(getIntent().hasExtra("orderInfo")){//订单详情
			dialog = UITools.createLoadingDialog(this, "正在提交数据，请稍候...", false);
			Intent intent = getIntent();
			orderInfo = intent.getParcelableExtra("orderInfo");
			// deliveryUtils supplies the refundDish and unit text used in the label below and in
			// the failure toast in merchantReduceDishes.
			deliveryUtils = CartingToDeliveryUtils.getInstance(null);
			reduceReason = intent.getStringExtra("reduceReason");
			if(orderInfo!=null){
				orderDetailDishLists = orderInfo.getReduceDishList();
				totalCancelMoney = intent.getDoubleExtra("cancelMoney",0);
				tvCancleOrderCash.setText(deliveryUtils.refundDish+intent.getStringExtra("cancelCount")+deliveryUtils.unit+" 合计￥"+ OrderHelpUtils.formatTotal(totalCancelMoney));
				// Shows what the customer can still get back, paid amount minus amount already
				// refunded: the same difference that caps the refund in onClick.
				tvCustomerPay.setText("顾客已支付：￥"+OrderHelpUtils.formatTotal(orderInfo.getPayAmount()-orderInfo.getRefundAmount()));
				//获取平台退款的分摊
				Gson gson = new Gson();
				// The dish payload later sent with the refund itself is sent here first, to get
				// the server's share of the refund as the default amount.
				String param = gson.toJson(getJsonMap());
				DishHttpRequest.getRefund(param, CancelOrderCashActivity.this, new OnGetRefundListener() {
					@Override
					public void onRequest(boolean isRequestOk, String refund) {
						// If the request fails or returns an empty value, the field stays empty
						// and the merchant must type an amount.
						if(isRequestOk){
							if(!TextUtils.isEmpty(refund)){
								etCancleOrderCash.setText(OrderHelpUtils.formatTotal(Double.parseDouble(refund)));
								// Puts the cursor at the end, so keypad digits and deletes act
								// after the prefilled amount.
								etCancleOrderCash.setSelection(OrderHelpUtils.formatTotal(Double.parseDouble(refund)).length());
							}
						}
					}
				});
				tvCancleStatisticsOrderCash.setText("订单合计金额￥"+OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen())
						+" 优惠抵扣￥-"+OrderHelpUtils.formatTotal(orderInfo.getPayDiscount()));
			}
		 }
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_btn_back :
            // Backspace is sent as a DEL key event straight to the field, which deletes at the
            // cursor as a hardware key would.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            etCancleOrderCash.onKeyDown(KeyEvent.KEYCODE_DEL, event);
			break;
		case R.id.clear_button :
			etCancleOrderCash.setText("");
			break;
		case R.id.back_img :
			finish();
			break;
		case R.id.tv_cancle_cash :
			// Empty input and a lone decimal point are rejected before parsing, because
			// Double.parseDouble throws on both.
			if(TextUtils.isEmpty(etCancleOrderCash.getText().toString().trim())
					||".".equals(etCancleOrderCash.getText().toString().trim()))
				UITools.Toast("退款金额不能为空");
			else{
				// Amounts above the remaining refundable fen (paid minus refunded) are refused before any request is sent.
				if(Math.round(Double.parseDouble(etCancleOrderCash.getText().toString().trim())*100)>orderInfo.getPayAmount()-orderInfo.getRefundAmount())
					UITools.Toast("退款金额不能超过顾客实付金额");
				else{
					// Reached only when the amount, rounded to fen, fits the remainder; e.g. 12.34
					// entered becomes 1234 and goes ahead if paid minus refunded is at least 1234.
					merchantReduceDishes();
				}
			}
			break;
		default:
			// Any other id is looked up in RtxtBtn; a match sends the paired key code, so the
			// field inserts that digit or the decimal point at the cursor.
			for (int i = 0; i < RtxtBtn.length; i++) {
				if (v.getId() == RtxtBtn[i]) {
					KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_DOWN,keyNum[i]);
					etCancleOrderCash.onKeyDown(keyNum[i], event1);
				}
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the result screen started with code 1, without checking requestCode. A non-OK
		// result is passed up as cancelled and this screen stays open. OK is passed up, and order
		// detail is reopened with CLEAR_TOP, which removes activities above an existing instance;
		// then this screen closes.
		if(resultCode!=RESULT_OK) //非成功
			setResult(RESULT_CANCELED);
		else {
			setResult(RESULT_OK);
			//跳转到订单详情页
			Intent intent = new Intent();
			intent.setClass(CancelOrderCashActivity.this,OrderDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("order_num", orderInfo.getOrderId());
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Posts the refund with the dish payload as JSON, the typed amount, the order status as
	 * convertToOldStatu gives it, the reason from the intent and a client type of 1. The loading
	 * dialog covers the screen until the callback.
	 */
	private void merchantReduceDishes() {
		Map<String, String> params = new HashMap<String, String>();
		Gson gson = new Gson();
		Map<String, Object> jsonMap = getJsonMap();
		params.put("dishData",gson.toJson(jsonMap));
		params.put("money",""+CommonUtils.priceMult100(etCancleOrderCash.getText().toString()));//退款金额为用户实际退款金额，以分为单位
		params.put("orderStatus",OrderHelpUtils.convertToOldStatu(orderInfo.getOrderStatus()));
		params.put("reduceReason", reduceReason);
		params.put("ggsjClientType","1");
		LogUtils.i("setReduceNum","<>"+gson.toJson(jsonMap));
		dialog.show();
		GGSJHttpRequest.merchantReduceDishes(params, new OnGetRefundResultListener<GetRefundResultResponse>() {
			@Override
			public void onRequest(boolean isRequestOk, String message, GetRefundResultResponse getRefundResultResponse) {
				// Dismissed before branching, so every outcome ends the loading state.
				dialog.dismiss();
				if(isRequestOk){
					UITools.Toast("退款成功");
					sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
					//跳转到退菜成功界面
					Intent intent = new Intent();
					intent.setClass(CancelOrderCashActivity.this,CancelOrderOrDishSuccessActivity.class);
					// Returned coupons are passed on only when present, cast to Serializable so
					// they can go into the intent.
					if(getRefundResultResponse.getBackCoupons()!=null) //有优惠券返回
						intent.putExtra("backCoupons", (Serializable)getRefundResultResponse.getBackCoupons());
					intent.putExtra("orderInfo",orderInfo);
					intent.putExtra("from","CancelOrderCashActivity");
					intent.putExtra("money", etCancleOrderCash.getText().toString());//退菜金额，单位以元
					// Request code 1 leads back to onActivityResult, which reopens order detail on
					// success.
					startActivityForResult(intent, 1);
				}else{
					if("20".equals(message)){//20：更新营业时间后关闭页面
						//重新获取并保存营业时间
						GGSJHttpRequest.getStoreBaseInfo(new CommonRequestListener() {
							@Override
							public void response(Object result) {
								if(result!=null){
									HashMap<String, String> map = (HashMap<String, String>)result;
									if(!TextUtils.isEmpty(map.get("openTime"))&&!TextUtils.isEmpty(map.get("closeTime"))){
										LoginValueUtils mLoginValueUtils = new LoginValueUtils();
										Map<String, String> preferencemap = new HashMap<>();
										preferencemap.put("business_open_time", map.get("openTime"));
										preferencemap.put("business_close_time", map.get("closeTime"));
										mLoginValueUtils.saveInfosByMap(preferencemap);
									}
								}
							}
						});
						// Posting "03" reaches onEventMainThread in this class, which finishes the
						// screen.
						EventBus.getDefault().post(new CommonEvent("03"));
					}else if("03".equals(message)){//订单状态已失效

						UITools.Toast(deliveryUtils.refundDish+"失败，订单状态已失效");
						EventBus.getDefault().post(new CommonEvent("03"));
					}else if(!TextUtils.isEmpty(message)&&message.startsWith("-2")){//退款失败，账户余额不足
						new CommonDialog(CancelOrderCashActivity.this, new CommonDialog.clickListener() {
							@Override
							public void clickSure(String phone) {
								EventBus.getDefault().post(new CommonEvent("03"));
							}
						}, "账户余额不足，无法退款", message.substring(2), "确定", 0xff32b16c).show();
					}else
						UITools.Toast("退款失败");
				}
			}
		});
	}

	/**
	 * Refunds through the UnionPaymentUtils ums flow using the first entry of getUmsRefundParams,
	 * cast to PrePayInfo; a null response or an empty list only shows a toast. In this code it is
	 * reached through refundGoods once location permission is held.
	 */
	private void umsRefund(GetRefundResultResponse getRefundResultResponse) {
		if (getRefundResultResponse!=null&&getRefundResultResponse.getUmsRefundParams().size()>0) {
			PrePayInfo prePayInfo=(PrePayInfo) getRefundResultResponse.getUmsRefundParams().get(0);
			Bundle params=new Bundle();
			params=UnionPaymentUtils.returnGoodsParam(prePayInfo);
			UnionPaymentUtils.umsPay(CancelOrderCashActivity.this, params, new UnionPaymentUtils.MyUmsPayListener() {
				@Override
				public void onReturnResult(Bundle bundle) {
					String bundleStr=CommonUtils.printBundle(bundle);
					String resultInfo = bundle.getString("resultInfo");
					String printStatus=bundle.getString("printStatus");
					String refundStatus=bundle.getString("refundStatus");
					String signatureStatus=bundle.getString("signatureStatus");
					// Only refundStatus decides success; signatureStatus changes only what is
					// logged.
					if ("success".equals(refundStatus)) {//退款成功
						if("success".equals(refundStatus)&&!"success".equals(signatureStatus)){//退款成功，无签名
							LogUtils.e("refund:","退货成功，上送签名失败"+bundleStr);
							UITools.Toast("退货成功");
						}else if ("success".equals(refundStatus)) {//退款成功，有签名
							LogUtils.e("refund:","退货成功"+bundleStr);
							UITools.Toast("退货成功");
						}
						UITools.Toast("退货成功");
						sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
						//跳转到退菜成功界面
						Intent intent = new Intent(CancelOrderCashActivity.this,CancelOrderOrDishSuccessActivity.class);
						intent.putExtra("orderInfo",orderInfo);
						intent.putExtra("from","CancelOrderCashActivity");
						intent.putExtra("money", etCancleOrderCash.getText().toString());//退菜金额，单位以元
						startActivityForResult(intent, 1);
					}else{
						// Failures are written to a log file with the result info and the whole
						// bundle.
						PrintLogUtils.write2SDcard("退货失败--"+resultInfo+"--"+bundleStr);
						UITools.Toast("退货失败");
					}
				}
			});
		}else{
			UITools.Toast("获取退货签名失败");
		}
	}

	/**
	 * Builds the payload used both for the refund estimate and for the refund itself: the order id
	 * plus one DishInfo per cancelled dish. Each carries the cancel count, the fen price cast to
	 * int, name and types, and a null attrCombo or orderDishListId is sent as an empty string.
	 * orderDetailDishLists must already be set.
	 */
	public Map<String, Object> getJsonMap(){
		List<DishInfo> dishInfos = new ArrayList<DishInfo>();
		for(OrderDetailDishList orderDetailDishList:orderDetailDishLists){
			DishInfo dishinfo = new DishInfo();
			dishinfo.setReduceNum(orderDetailDishList.getCancellNum());
			dishinfo.setPrice((int)orderDetailDishList.getDishPriceByFen());
			dishinfo.setDishName(orderDetailDishList.getDishName());
			dishinfo.setDishType(orderDetailDishList.getDishType());
			dishinfo.setGroupType(orderDetailDishList.getGroupType());
			dishinfo.setAttrCombo(orderDetailDishList.getAttrCombo()==null?"":orderDetailDishList.getAttrCombo());
			dishinfo.setDishListId(orderDetailDishList.getDishListId());
			dishinfo.setOrderDishListId(orderDetailDishList.getOrderDishListId()==null?"":
					orderDetailDishList.getOrderDishListId());
			dishInfos.add(dishinfo);
		}
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("orderId",orderInfo.getOrderId());
		map.put("reduceInfo", dishInfos);
		return map;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so the bus stops delivering events to this
		// activity once it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	//EventBus接收事件的方式
	@Subscribe
	public void onEventMainThread(CommonEvent flagEvent){
		// Only the "03" message closes the screen; every other message is ignored.
		if(flagEvent.getMsg().equals("03"))finish();
	}

	/**
	 * 在 Activity 或 Fragment 中申请权限
	 */
	@NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
	void refundGoods(GetRefundResultResponse getRefundResultResponse) {//退款申请获得权限处理
		// Called by the dispatcher once location permission is held, either right away or after
		// the user grants it.
		umsRefund(getRefundResultResponse);
	}

	/**
	 * 多次拒绝权限
	 */
	@OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
	void requestAgain() {
		// Called by the dispatcher when the user denies the prompt while a rationale may still be
		// shown, or cancels the rationale dialog.
		UITools.makeToast("申请权限失败", this);
	}

	/**
	 * 弹出对话框解释为什么需要这个权限
	 */
	@OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION})
	void showWhy(PermissionRequest request) {
		// Passes the pending request to the dialog, so the user's choice can proceed with it or
		// cancel it.
		String[] rationaleMsg = new String[]{
				getString(R.string.location_permission_warn), "取消", "知道了"};
		UITools.showPermissionDialog(CancelOrderCashActivity.this, request, false,
				null, rationaleMsg, "请授权示例餐饮助手获取位置信息权限");
	}

	/**
	 * 选择不再提醒时提示后去设置界面
	 */
	@OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
	void gotoSetting() {
		// Unlike showWhy, passes no pending request and true instead of false, since the system
		// will not prompt again.
		String[] settingMsg = new String[]{
				getString(R.string.location_permission_warn_again), "取消", "去设置"};
		UITools.showPermissionDialog(CancelOrderCashActivity.this, null, true, null, settingMsg,
				"请授权示例餐饮助手获取位置信息权限");
	}
}
