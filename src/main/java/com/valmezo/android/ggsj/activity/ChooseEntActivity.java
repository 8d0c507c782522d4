/*
 * Lets a boss pick which of several companies to log in to, then runs the login as a chain of
 * network steps. Tapping a list row shows a waiting dialog, saves the row's node URLs and calls
 * the boss login request. Each step's callback posts the next message code to the handler: push
 * registration, coupon activity download, desk-switch status, and finally success. Success fetches
 * function rights and opens the booking page or the boss home page by industry. Every failure
 * posts the fail code, which closes the dialog and shows a toast. State is shared through
 * LoginValueUtils storage, which later steps read back.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ChooseEntAdapter;
import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.BossLoginListener;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择登录的企业
 */
public class ChooseEntActivity extends BaseActivity {

	
	private ListView entListView;
	/**
	 * Holds the list passed in the "companyInfos" intent extra; it feeds the adapter and is saved
	 * as JSON once login succeeds.
	 */
	private List<BossCompanyInfo> bossCompanyInfos;
	
	private ChooseEntAdapter mAdapter;
	
	private String phone;  //登陆中填入的手机号码
	
	LoginValueUtils valueUtils = new LoginValueUtils();
	
	/**
	 * Message codes for the handler; a normal run goes REGPUSH, RECOUPONINFO, DESKSTATUS, SUCCESS,
	 * and any step can jump to FAIL.
	 */
	protected static final int LOGIN_SUCCESS = 0;
	protected static final int LOGIN_FAIL = 1;
	protected static final int LOGIN_REGPUSH = 2;
	protected static final int LOGIN_RECOUPONINFO = 3;
	protected static final int LOGIN_DESKSTATUS = 4;
	
	/**
	 * 按登录步骤依次处理各个请求的结果
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			// Each case starts one request, and its callback posts the next code, so the steps run
			// strictly one after another.
			switch (msg.what) {
			case LOGIN_SUCCESS:
				// 下载通用功能配置表
				Gson gson = new Gson();
				// The broadcast goes out before the function-rights request, so listeners hear of
				// the login even if that later request fails.
				sendBroadcast(new Intent("com.valmezo.android.ggsj.loginSuccess"));
				/** 先下载公司的配置表，再判断是哪个行业，再做对应的跳转 */
				Map<String, String> preferenceMap = new HashMap<String, String>();
				// The whole company list is stored as Gson JSON under "SeveralCompanyInfos", so it
				// can be rebuilt from storage later.
				preferenceMap.put("SeveralCompanyInfos", gson.toJson(bossCompanyInfos));
				loginValueUtils.saveInfosByMap(preferenceMap);
				CompanyRightUtils.getCompanyFuncRightWhenLoginSuccess(ChooseEntActivity.this,
						new OnRequestListener() {
							@Override
							public void onRequest(boolean isRequestOk) {	

								// If the rights request fails, the fail path runs and this page
								// stays open.
								if(isRequestOk){
									
									//行业编号为31时跳转到对应的界面
									if("31".equals(new LoginValueUtils().getIndustryId())){
										
										//判断登陆公司的开台模式，如果开台模式为空，不可登陆
										GGSJHttpRequest.getHospitalOdrerMode(new CommonListener<String>() {

											@Override
											public void response(String t) {
												
												// An empty order mode blocks login: all stored
												// values are deleted and the fail path runs.
												if(!TextUtils.isEmpty(t)) {
													startActivity(new Intent(ChooseEntActivity.this,BookActivity.class));
													
													if(baseWaittingDialog!=null){
														baseWaittingDialog.dismiss();
													}
													
													// Finishing removes this page, so Back from the next
													// page does not return to company selection.
													finish();
													
												} else {   //开台模式为空
													
													//删除所有信息
													new LoginValueUtils().deleteAllInfos(true);
													
													handler.sendEmptyMessage(LOGIN_FAIL);
												}
												
											}
										});
										
									} else {   //其他行业进入老板首页
										
										startActivity(new Intent(ChooseEntActivity.this,
												BossIndexActivity.class));
	
										if (baseWaittingDialog != null) {
											baseWaittingDialog.dismiss();
										}
	
										finish();
									}
								} else {
									handler.sendEmptyMessage(LOGIN_FAIL);
								}
							}
						});
				
				break;
			case LOGIN_FAIL:

				if(baseWaittingDialog!=null){
					baseWaittingDialog.dismiss();
				}
				
				// An arg1 of -2 is set only by handleOtherCode when the server returns code "-2";
				// any other failure shows the generic retry toast.
				if(msg.arg1==-2){
					UITools.Toast("暂未开放");
				} else {
					UITools.Toast("登录失败，请重试");
				}

				break;
			/**
			 * 调用通道ggsj注册接口
			 */
			case LOGIN_REGPUSH:
				// The push account is set to the entId saved in onLoginOkListener just before this
				// step was posted.
				CommonUtils.setUserAccount(loginValueUtils.getEntId());
				GGSJHttpRequest.ChannelPushRegisterGGSJ(ChooseEntActivity.this, new CommonCallBack<BaseInfo>() {

					@Override
					public void onSuccess(BaseInfo result) {
						// Only return code "00" moves on to the coupon step; any other code or an
						// exception ends in failure.
						if(result.getReturnCode().equals("00")){
							handler.sendEmptyMessage(LOGIN_RECOUPONINFO);
						}
						else{
							handler.sendEmptyMessage(LOGIN_FAIL);
						}
					}

					@Override
					public void onError(Exception e) {
						handler.sendEmptyMessage(LOGIN_FAIL);					
					}
				});
				break;
			case LOGIN_RECOUPONINFO:
				GGSJHttpRequest.downloadReturnActivityInfo(null, new DownloadReturnActivityListener() {
					
					@Override
					public void downloadReturnActivity(boolean isSuccess, List<ReturnCouponActivityBean> acticitys, 
							List<CouponRulesInfo> rulesList) {
						if(isSuccess){
							
							//当用户没有可用的活动，那么下载默认的活动，活动的页面展示默认的
							if("0".equals(acticitys.get(0).getStatus())){
								
								Map<String, String> map = new HashMap<String, String>();
								map.put("activity_status", "0");
								loginValueUtils.saveInfosByMap(map);
								
								GGSJHttpRequest.downloadDefaultReturnActivityInfo(new DownloadReturnActivityListener() {
									
									@Override
									public void downloadReturnActivity(boolean isSuccess, List<ReturnCouponActivityBean> acticitys,
											List<CouponRulesInfo> rulesList) {
										if(isSuccess){
											// If the default download fails, nothing is reported
											// and the login chain still goes on.
											UpdateCouponRulesAsyncTask task = new UpdateCouponRulesAsyncTask(ChooseEntActivity.this, rulesList, null);
											task.execute();
										}
									}
								});
								
							} else {    //当有可用的优惠活动，在下载优惠活动内容后，将状态保存
								
								//针对可用活动，记录下活动的状态
								Map<String, String> map = new HashMap<String, String>();
								map.put("activity_status",acticitys.get(0).getStatus());
								loginValueUtils.saveInfosByMap(map);
								
								UpdateCouponRulesAsyncTask task = new UpdateCouponRulesAsyncTask(ChooseEntActivity.this, rulesList, null);
								task.execute();
							}
							// Posted right after starting the rules task, so the desk-status step
							// does not wait for the rules to be written.
							handler.sendEmptyMessage(LOGIN_DESKSTATUS);
						} else {
							handler.sendEmptyMessage(LOGIN_FAIL);
						}
					}
				});
				break;
			case LOGIN_DESKSTATUS:
				//获取点餐设置的桌号开关
				GGSJHttpRequest.getStoreBaseInfo(new CommonRequestListener() {

					@Override
					public void response(Object obj) {
						// A null result fails the login. An empty deskSwitchStatus keeps any
						// stored value and still counts as success.
						if(obj!=null){
							HashMap<String, String> map = (HashMap<String, String>) obj;
							if(!TextUtils.isEmpty(map.get("deskSwitchStatus"))){
								Map<String,String> m = new HashMap<String, String>();
								m.put("is_distinguish_table_num",  map.get("deskSwitchStatus"));
								loginValueUtils.saveInfosByMap(m);
							} 
							handler.sendEmptyMessage(LOGIN_SUCCESS);
						} else {
							handler.sendEmptyMessage(LOGIN_FAIL);
						}
					}
				});
				break;
			default:
				break;
			}
			
			super.handleMessage(msg);
		}
		
	};
	/**
	 * Assigned at the end of onCreate. The item-click and handler code that reads it runs only
	 * after a row is tapped, which happens after onCreate.
	 */
	private LoginValueUtils loginValueUtils;
	private String dialogMessage = "";
	/**
	 * True when the intent extra "from" equals "changeCompany"; it picks the dialog text and
	 * clears old stored values after login.
	 */
	private boolean isFromChangeCompany=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_ent);
		setTitle("选择企业");
		entListView = (ListView) findViewById(R.id.ent_listview);

		bossCompanyInfos = new ArrayList<BossCompanyInfo>();
		ArrayList<BossCompanyInfo> listObj = (ArrayList<BossCompanyInfo>) getIntent().getSerializableExtra("companyInfos");
		
		if(getIntent().hasExtra("from")&&getIntent().getStringExtra("from").equals("changeCompany")){
			isFromChangeCompany=true;
		}
		
		bossCompanyInfos = listObj;
		mAdapter = new ChooseEntAdapter(ChooseEntActivity.this, bossCompanyInfos, new ChooseEntAdapter.MyOnItemClickListener() {
					
					@Override
					public void onItemClick(int position) {
					    
						if(isFromChangeCompany){
							dialogMessage="正在切换，请稍候...";
						}else{
							dialogMessage="正在登录，请稍候...";
						}
						// 显示菊花
						baseWaittingDialog = UITools.createLoadingDialog(ChooseEntActivity.this,dialogMessage, false);
						baseWaittingDialog.show();

						/*
						 * 点击登录进入下一步；
						 */
						// 获取企业的id
						final BossCompanyInfo info = bossCompanyInfos.get(position);
						final String entId = info.getEntId();
						
						// The phone comes from the "phone" extra when present, otherwise from the
						// stored admin number; a "+86" prefix is then removed, e.g.
						// "+8613800000000" becomes "13800000000".
						if(getIntent().hasExtra("phone")){
							phone  = getIntent().getExtras().getString("phone");
						}else{
							phone=loginValueUtils.getAdminNo();
						}
						
						if(phone!=null && phone.startsWith("+86")){
							phone = phone.replace("+86", "");
						}
						
						// 设置请求的参数
						Map<String, String> params = new HashMap<String, String>();
						params.put("phone",phone);
						params.put("entId",entId);
						params.put("tokenId", loginValueUtils.getTokenId());
						params.put("deviceId", Constant.getDeviceId());
						// Model and OS version are cut to 32 characters, so a 40-character model
						// name sends only its first 32.
						params.put(
								"deviceModel",
								android.os.Build.MODEL.length() > 32 ? android.os.Build.MODEL.substring(0, 32): android.os.Build.MODEL);
						params.put(
								"deviceOsVersion",
								android.os.Build.VERSION.RELEASE.length() > 32 ? android.os.Build.VERSION.RELEASE.substring(0, 32): android.os.Build.VERSION.RELEASE);
						params.put("product", "ggsj");// 所属哪个产品

						// 加入id与推送服务器获取到的regId对应
						params.put("regId", MiPushClient.getRegId(ChooseEntActivity.this));
						params.put("appVersion",
								CommonUtils.getVersionName2(ChooseEntActivity.this));
						params.put("deviceOsType", "1");
						// 先将企业导航返回的节点地址保存起来 
						Map<String,String> preferenceMap = new HashMap<String, String>();
						// These URLs are stored before the login request, so they stay saved even
						// if the login fails.
						preferenceMap.put("appNodeUrl", info.getHelpdeskUrl());
						preferenceMap.put("microwebUrl", info.getMircowebUrl());
						loginValueUtils.saveInfosByMap(preferenceMap);

						// 请求登录的入口
						GGSJHttpRequest.bossLogin(ChooseEntActivity.this, params,
								new BossLoginListener() {
									
								
									@Override
									public void handleOtherCode(String code) {
										
										// Only code "-2" is forwarded to the fail handler; other
										// codes post nothing from here.
										if("-2".equals(code)){
											Message msg = handler.obtainMessage();
											msg.what = LOGIN_FAIL;
											msg.arg1 = -2;
											handler.sendMessage(msg);
										}
									}
									
									@Override
									public void onLoginOkListener(boolean islogin) {
										
										if(islogin){
											 if( isFromChangeCompany){
												 //切换公司需要删除原来值
												 loginValueUtils.deleteAllInfos(false);
											 }
											 LogUtils.d("ChooseEntActivity", "登录成功");
											 Map<String,String> preferenceMap = new HashMap<String, String>();
											 preferenceMap.put("adminNo", phone);
											 preferenceMap.put("entShortName", info.getShortName());
											 preferenceMap.put("entId", entId);
											 loginValueUtils.saveInfosByMap(preferenceMap);
											 // Starts the post-login chain at push registration.
											 handler.sendEmptyMessage(LOGIN_REGPUSH);
										
										}else{
											handler.sendEmptyMessage(LOGIN_FAIL);
										}
									}
							
								});
					}
				});
	
		entListView.setAdapter(mAdapter);
		loginValueUtils = new LoginValueUtils();
	}
}
