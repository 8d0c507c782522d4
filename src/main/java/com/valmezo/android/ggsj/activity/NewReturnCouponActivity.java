/*
 * Lets a cashier turn a customer's spend into return coupons and send them to a phone number typed
 * on an on-screen keypad. onCreate loads the coupon rules from the local DBHelper, or downloads
 * them if none are stored, and then calls showAvailableRules. That method greedily splits the
 * spend into coupon amounts, filling couponCounts and sendCouponRecordInfos for the list. The send
 * button reads those same lists, so it only works after showAvailableRules has run. After a
 * successful send, a repeating timer pages through record syncing, and
 * ReturnCouponsSuccessActivity opens; when it returns, this screen closes.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.AvailableCouponsAdapter;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.DownloadReturnRecordListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewReturnCouponActivity extends BaseActivity implements View.OnClickListener{
	private ImageView txtBack;				//返回按钮
	private TextView txtBtnSend;			//发送按钮
	private ImageView clearButton;			//清除按钮
	private ListView couponsListView;		//cuiponsListview
	private AvailableCouponsAdapter availableCouponsAdapter;
	private List<CouponRulesInfo> couponRules;
	private LinearLayout layout_keyboard,noCouponTip;
	private LinearLayout inputLay;				//输入手机号码布局
	private EditText inputEditText;				//输入手机号码
	private RelativeLayout parentView;
	private String customerPhone;
	private DBHelper helper;
	private ArrayList<SendCouponRecordInfo> sendCouponRecordInfos;
	int pageIndex = 0;
	private int customerCost = 0;
	private ArrayList<Integer> amounts;
	private ArrayList<Integer> couponCounts = new ArrayList<Integer>();
	/**
	 * 数字键按钮
	 */
	private TextView txtBtn1;
	/**
	 * 数字键按钮
	 */
	private TextView txtBtn2;
	/**
	 * 数字键按钮
	 */
	private TextView txtBtn3;
	/**
	 * 数字键按钮
	 */
	private TextView txtBtn4;
	/**
	 * 数字键按钮
	 */
	private TextView txtBtn5;
	/**
	 * 数字键按钮
	 */
	private TextView txtBtn6;
	/**
	 * 数字键按钮
	 */
	private TextView txtBtn7;
	/**
	 * 数字键按钮
	 */
	private TextView txtBtn8;
	/**
	 * 数字键按钮
	 */
	private TextView txtBtn9;
	/**
	 * 数字键按钮
	 */
	private TextView txtBtn0;
	
	/**
	 * The array is built while the button fields are still null, so it holds ten nulls until
	 * onCreate fills each slot from RtxtBtn. Slot i lines up with digit i in both RtxtBtn and
	 * keyNum.
	 */
	private TextView [] txtBtn = {txtBtn0,txtBtn1,txtBtn2,txtBtn3,txtBtn4,txtBtn5 ,txtBtn6,txtBtn7,txtBtn8,txtBtn9};
	
	private int [] RtxtBtn = {R.id.txt_btn0,R.id.txt_btn1,R.id.txt_btn2,R.id.txt_btn3,R.id.txt_btn4,R.id.txt_btn5 ,R.id.txt_btn6,R.id.txt_btn7,R.id.txt_btn8,R.id.txt_btn9};

	/**
	 * Key codes replayed into the EditText when on-screen digit i is pressed, in the same index
	 * order as RtxtBtn.
	 */
	private int [] keyNum = {KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
							KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9};
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_coupon_new);
		setTitle("返券");
		helper = new DBHelper();
		parentView=(RelativeLayout)findViewById(R.id.return_coupon_layout);
		couponsListView=(ListView)findViewById(R.id.available_return_coupons_listview);
		layout_keyboard = (LinearLayout) findViewById(R.id.keyboard_view);
		// The keypad takes 40% of the height left after the status bar and a 48dp bar. For
		// example, a 1920px screen with a 72px status bar at density 3 gives (1920-72-144)*4/10 =
		// 681px.
		RelativeLayout.LayoutParams lp_keyboard = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusHeight(this) - ScreenUtils.dip2px(this, 48)) * 4 / 10);
		lp_keyboard.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		sendCouponRecordInfos = new ArrayList<SendCouponRecordInfo>();
		layout_keyboard.setLayoutParams(lp_keyboard);
		inputLay = (LinearLayout) findViewById(R.id.down_view);

		inputEditText = (EditText) findViewById(R.id.input_cost);
		// The system keyboard must stay hidden so only the on-screen keypad edits the field. API
		// 10 and lower drop the input type; newer versions hide soft input and turn off
		// show-on-focus by reflection, keeping the cursor. A reflection failure is only printed.
		if (Build.VERSION.SDK_INT <= 10) {
			inputEditText.setInputType(InputType.TYPE_NULL);
		} else {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setSoftInputShownOnFocus;
				setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(inputEditText, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		clearButton = (ImageView) findViewById(R.id.clear_btn);
		clearButton.setOnClickListener(this);
		noCouponTip = (LinearLayout) findViewById(R.id.no_coupon_tip);
		noCouponTip.setVisibility(View.GONE);
		for (int i = 0; i < txtBtn.length; i++) {
			txtBtn[i] = (TextView) findViewById(RtxtBtn[i]);
			txtBtn[i].setOnClickListener(this);
		}
		txtBtnSend = (TextView) findViewById(R.id.txt_btn_send);
		txtBtnSend.setOnClickListener(this);

		txtBack = (ImageView) findViewById(R.id.txt_btn_back);
		txtBack.setOnClickListener(this);

		amounts = new ArrayList<Integer>();

		// A null result from the database means no stored rules, so the rules are downloaded and
		// the list is built only in the callback. If the download fails, no list is shown.
		couponRules = helper.getAllReturnRules();
		if(couponRules==null){
			GGSJHttpRequest.downloadReturnActivityInfo(null, new DownloadReturnActivityListener() {
				@Override
				public void downloadReturnActivity(boolean isOk, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
					// Only rules whose is_deleted is 0 are kept from the downloaded set.
					if(isOk){
						List<CouponRulesInfo> rules = new ArrayList<CouponRulesInfo>();
						for(CouponRulesInfo info : couponRulesInfos){
							if(info.getIs_deleted() == 0){
								rules.add(info);
							}
						}
						NewReturnCouponActivity.this.couponRules = rules;
						showAvailableRules();
					}
				}
			});
		}else{
			showAvailableRules();
		}
    }

	private void showAvailableRules() {
		// Sorting by amount, largest first, is what lets the loop below take the biggest coupons
		// first.
		Collections.sort(couponRules,new Comparator<CouponRulesInfo>() {
								public int compare(CouponRulesInfo b1,
												   CouponRulesInfo b2) {
									Integer amount1 = b1.getAmount();
									Integer amount2 = b2.getAmount();
									return amount2.compareTo(amount1);

								}
							});
			for (int i = 0; i < couponRules.size(); i++) {
				int amount = couponRules.get(i).getAmount();
				amounts.add(amount);				//将所有返券的面额存到一个集合中
			}

		// The "cost" extra must be a decimal integer string, or parseInt throws and the screen
		// cannot be built.
		customerCost = Integer.parseInt(getIntent().getExtras().getString("cost"));
		ArrayList<Integer> rightAmounts = new ArrayList<Integer>();

		int temp = customerCost;
		int iamount = -1;
		// Greedy split of the spend over the sorted amounts. For example, a cost of 250 with
		// amounts 100, 50 and 20 gives 2×100 (temp 50), then 1×50 (temp 0), and 20 is skipped. The
		// result is couponCounts [2,1] and rightAmounts [100,50].
		for (int i = 0; i < amounts.size(); i++) {             //根据用户的消费金额产生应返优惠券
			// Zero amounts are skipped so the division never divides by zero. A repeated amount is
			// never taken twice, because after temp % amount what is left is smaller than that
			// amount.
			if ((temp - amounts.get(i)) >= 0 && amounts.get(i) != 0) {
				couponCounts.add(temp / amounts.get(i));
				rightAmounts.add(amounts.get(i));
				temp = temp % amounts.get(i);
				if(iamount == -1){
					iamount = i;
				}
			}
		}
			sendCouponRecordInfos.clear();
			List<CouponRulesInfo> canSendCouponRulesInfos = new ArrayList<CouponRulesInfo>();
			if(couponCounts.size()>0){
				for (int j = 0; j < rightAmounts.size(); j++) {             //根据用户的消费金额产生应返优惠券
					for (int i = 0; i < couponRules.size(); i++) {
						if (couponRules.get(i).getAmount() == rightAmounts.get(j)) {
							canSendCouponRulesInfos.add(couponRules.get(i));
							break;
						}
					}
				}
				// Every record from this one send shares a single generated id.
				String id = CommonUtils.getUUIDString();
				// couponCounts.get(i) pairs with canSendCouponRulesInfos.get(i) because both
				// follow the descending amount order, with one rule (the first) for each amount.
				for (int i = 0; i < canSendCouponRulesInfos.size(); i++) {
					SendCouponRecordInfo sendCouponRecordInfo = new SendCouponRecordInfo();
					sendCouponRecordInfo.setId(id);
					sendCouponRecordInfo.setCount(String.valueOf(couponCounts.get(i)));
					sendCouponRecordInfo.setAmount(String.valueOf(canSendCouponRulesInfos.get(i).getAmount()));
					sendCouponRecordInfo.setCoupon_content(canSendCouponRulesInfos.get(i).getCoupon_content());
					sendCouponRecordInfo.setCoupon_item_id(canSendCouponRulesInfos.get(i).getId());
					sendCouponRecordInfo.setLinkman_name("");
					sendCouponRecordInfos.add(sendCouponRecordInfo);
				}

			}else{
				// No amount fits the spend (for example, a spend below the smallest coupon), so
				// the phone input and keypad are hidden and the no-coupon tip is shown. The list
				// is then set with an empty adapter.
				inputLay.setVisibility(View.GONE);
				layout_keyboard.setVisibility(View.GONE);
				noCouponTip.setVisibility(View.VISIBLE);
		}
		availableCouponsAdapter = new AvailableCouponsAdapter(this, sendCouponRecordInfos);
		couponsListView.setAdapter(availableCouponsAdapter);
	}

	@Override
	public void onClick(View v) {
			// Digit buttons send a synthetic key-down to the EditText, so the digit goes in at the
			// cursor just as a hardware key would.
			for (int i = 0; i <= 9; i++) {
				if (v.getId() == RtxtBtn[i]) {
					KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[i]);
					inputEditText.onKeyDown(keyNum[i], keyEvent);
				}
			}
			int id = v.getId();
			if (id == R.id.clear_btn) {
				// 清空
				inputEditText.setText("");
			}else if (id == R.id.txt_btn_back) {                            //删除键

				int keyCode = KeyEvent.KEYCODE_DEL;
				KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
				// A synthetic DEL key deletes one character before the cursor, not the whole
				// field.
				inputEditText.onKeyDown(keyCode, keyEvent);

			}else if (id == R.id.txt_btn_send) {				//发送优惠券
				final String phoneNumber = inputEditText.getText().toString();
				// Both checks stop the send early: first a number that fails
				// CommonUtils.phonenumberCheck, then a spend that produced no coupons.
				if(!CommonUtils.phonenumberCheck(phoneNumber)){
					Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				if(couponCounts.size()==0){
					Toast.makeText(this, "没有可返的券", Toast.LENGTH_SHORT).show();
					return;
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String createTime = sdf.format(new Date());

				// Every record gets the same phone number and one shared timestamp before it is
				// serialised.
				for(int i = 0;i<sendCouponRecordInfos.size();i++){
					sendCouponRecordInfos.get(i).setLinkman_Tel(phoneNumber);
					sendCouponRecordInfos.get(i).setCreate_time(createTime);
				}
				Map<String,String> requestParams=new HashMap<String, String>();
				Gson gson = new Gson();
				// The records go to the server as a JSON object of the form {"data":[...]} in the
				// "params" field.
				String string = "{\"data\":"+gson.toJson(sendCouponRecordInfos)+"}";
				LogUtils.e("发送返券上传的json", string);
				requestParams.put("params",string);
				requestParams.put("consumeAmount",customerCost+"");
				requestParams.put("isReturnCouponActivity","1");
				GGSJHttpRequest.sendCoupon(this, requestParams, new OnRequestListener() {
					@Override
					public void onRequest(boolean isRequestOk) {
						if (isRequestOk) {
							// Every 5 seconds it syncs one page of sent records, starting at
							// pageIndex. A page of fewer than 20 records stops the timer, and a
							// full page moves to the next one. A failed sync leaves pageIndex as
							// it is, so the next tick asks for the same page again.
							final Timer timer = new Timer();
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									GGSJHttpRequest.syncSendCouponRecordsInfo(NewReturnCouponActivity.this, pageIndex, new DownloadReturnRecordListener() {
										@Override
										public void downloadResult(boolean isOk, int num) {
											if (isOk) {
												if (num < 20) {
													timer.cancel();
												} else {
													pageIndex++;
												}
											}
										}
									});
								}
							}, 0, 5000);
							UITools.Toast(NewReturnCouponActivity.this.getString(R.string.send_coupon_sucess));
							Intent intent = new Intent(NewReturnCouponActivity.this,ReturnCouponsSuccessActivity.class);
							intent.putExtra("phone",phoneNumber);
							intent.putExtra("cost",customerCost);

							Bundle bundle = new Bundle();
							bundle.putParcelableArrayList("coupons", sendCouponRecordInfos);

							intent.putExtras(bundle);

							// The total number of coupons is the sum of the per-amount counts; for
							// example, counts [2,1] give 3.
							int totalCount = 0;
							for(int count : couponCounts){
								totalCount+=count;
							}
							intent.putExtra("totalCount",totalCount);
							startActivityForResult(intent,2);
						} else {
							UITools.Toast(NewReturnCouponActivity.this.getString(R.string.send_coupon_failure));
						}
					}
				});
			}
	}
			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				// Coming back from the success screen, which was started with request code 2,
				// closes this screen too.
				if(requestCode==2){
					finish();
				}
			}

}
