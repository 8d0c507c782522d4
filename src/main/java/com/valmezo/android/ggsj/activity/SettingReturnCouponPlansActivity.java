/*
 * Screen for setting up a coupon-return campaign: it downloads the campaign's settings and its
 * return rules, renders them, and sends each edit straight to the server. Each resume starts a
 * download, and a status of "0" triggers a second download of default settings. Handler messages
 * then drive the UI: 0 fetches the defaults, 1 renders the first campaign bean, 2 reports a failed
 * switch, and 3 applies a successful enable or disable. All screens read and write only element 0
 * of returnCouponActivityBeans. The rules list is filtered to rows with is_deleted 0 before being
 * passed to the rule editor.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.popup.PeriodSettingPopupWindow;
import com.valmezo.android.ggsj.ui.AllListView;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置返券活动
 *
 */
public class SettingReturnCouponPlansActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	/** 开启返券活动信息成功 **/
	public static final int START_ACTIVITY_INFO_SUCCESS = 3;
	/** 开启返券活动信息失败 **/
	public static final int START_ACTIVITY_INFO_FAIL = 2;
	/**
	 * Set to this activity in onCreate; the handler's case 3 casts it back to Activity to check
	 * isFinishing before showing its dialog.
	 */
	private Context context;
	/** 立即启用/停用返券活动 **/
	private TextView startRightNow;
	/** 设置有效期 **/
	private TextView periodSetting;
	/** 返券规则列表 **/
	private AllListView addRuleLv;
	/** 规则详情 **/
	private TextView ruleLimitTv;
	/** 返券规则 **/
	private RelativeLayout ll_all_rules_listview;
	/** 使用限制审核状态 **/
	private TextView useLimitDetailAuditStatusTv;
	/** 推广到微网站的状态 **/
	private TextView status_push_to_web;
	/** 推广到微网站 **/
	private TextView pushToWebtv;
	/** 返券设置里面的内容 **/
	private LinearLayout ll_push_to_web;
	/** 是否自动返券 **/
	private CheckBox checkbox_return_coupons;
	/** 使用限制 **/
	private TextView coupon_limit_tv;
	/**
	 * Row holding the auto-return checkbox; tapping the row flips the checkbox and then sends the
	 * same update as tapping the box itself.
	 */
	private LinearLayout layout_auto_return_coupons;
	/** 第一次加载 **/
	private boolean isFirstLoad = true;
	/** 返券活动信息 **/
	private List<ReturnCouponActivityBean> returnCouponActivityBeans;
	/** 存放红包规则list **/
	private List<CouponRulesInfo> couponRulesInfos;
	/** 保存返券活动状态 **/
	private LoginValueUtils loginValueUtils;
	/** 是否是第一次开启微推广优惠返券推广模版 */
	private boolean isFirstOpenReturnCouponActivity = false;

	/** 红包规则的适配器 **/
	private CouponRuleAdapter couponRuleAdapter;

	/**
	 * Wires every view and click listener; data is not loaded here but in onResume, which runs
	 * after this on every start and return.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_return_coupon);
		// 显示等待进度条
		baseWaittingDialog = UITools.createLoadingDialog(this, "请稍候...", true);
		// context must be set before the loading dialog below is built from it.
		context = this;
		baseWaittingDialog = UITools.createLoadingDialog(context,
				context.getString(R.string.download_return_activity_info), true);
		setTitle("返券活动");
		/* 中间布局 */
		startRightNow = (TextView) findViewById(R.id.start_right_now);
		startRightNow.setOnClickListener(this);
		periodSetting = (TextView) findViewById(R.id.period_setting);
		periodSetting.setOnClickListener(this);
		rootView = (ScrollView) findViewById(R.id.root_view);
		addRuleLv = (AllListView) findViewById(R.id.all_rules_listview);
		addRuleLv.setOnItemClickListener(this);
		ruleLimitTv = (TextView) findViewById(R.id.rules_detail_tv);
		ruleLimitTv.setOnClickListener(this);
		useLimitDetailAuditStatusTv = (TextView) findViewById(R.id.use_limit_audit_status);
		status_push_to_web = (TextView) findViewById(R.id.status_push_to_web);
		ll_push_to_web = (LinearLayout) findViewById(R.id.ll_push_to_web);
		ll_all_rules_listview = (RelativeLayout) findViewById(R.id.ll_all_rules_listview);
		ll_all_rules_listview.setOnClickListener(this);
		// 自动返券
		layout_auto_return_coupons = (LinearLayout) findViewById(R.id.layout_auto_return_coupons);
		layout_auto_return_coupons.setOnClickListener(this);
		coupon_limit_tv = (TextView) findViewById(R.id.coupon_limit_tv);
		checkbox_return_coupons = (CheckBox) findViewById(R.id.checkbox_return_coupons);
		checkbox_return_coupons.setOnClickListener(this);

		// Start with empty lists so the rule click handlers can iterate before any download has
		// finished.
		returnCouponActivityBeans = new ArrayList<ReturnCouponActivityBean>();
		couponRulesInfos = new ArrayList<CouponRulesInfo>();
		pushToWebtv = (TextView) findViewById(R.id.push_to_web);
		pushToWebtv.setOnClickListener(this);
		loginValueUtils = new LoginValueUtils();
		// The title-bar back button does what the hardware back key does in onKeyDown: it tells
		// the home page to refresh, sets result 10 and closes.
		back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendBroadcast(new Intent("refresh_return_coupon_home_page"));
				setResult(10);
				finish();
			}
		});
	}

	/**
	 * Re-downloads the campaign on every resume, so edits made in child screens are picked up on
	 * return; only the first resume shows the waiting dialog.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isFirstLoad && baseWaittingDialog != null && !baseWaittingDialog.isShowing())
			baseWaittingDialog.show();
		// 刷新返券活动信息、有效期和微推广状态
		GGSJHttpRequest.downloadReturnActivityInfo(null, new DownloadReturnActivityListener() {

			// success false only shows a network toast; current fields and views are left as they
			// are.
			@Override
			public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans,
					List<CouponRulesInfo> couponRulesInfos) {
				// The dialog is dismissed before branching because case 0 shows it again for the
				// second download.
				if (baseWaittingDialog != null && baseWaittingDialog.isShowing())
					baseWaittingDialog.dismiss();
				// 如果成功
				if (success) {
					// 状态为0时加载默认的返券活动信息
					if ("0".equals(returnCouponActivityBeans.get(0).getStatus())) {
						// Status "0" means the server has no usable settings, so case 0 fetches
						// defaults instead of rendering this response.
						mHandler.sendEmptyMessage(0);
					} else {
						// 使用服务器返回的返券活动信息
						SettingReturnCouponPlansActivity.this.returnCouponActivityBeans = returnCouponActivityBeans;
						SettingReturnCouponPlansActivity.this.couponRulesInfos = couponRulesInfos;
						couponRuleAdapter = new CouponRuleAdapter(SettingReturnCouponPlansActivity.this,
								couponRulesInfos);
						addRuleLv.setAdapter(couponRuleAdapter);
						couponRuleAdapter.notifyDataSetChanged();
						// Message 1 renders the campaign from the fields just assigned.
						mHandler.sendEmptyMessage(1);
					}
					// 审核状态
					if ("102".equals(returnCouponActivityBeans.get(0).getAuditStatus())) {
						// Audit status "102" means the use-limit detail failed review; any other
						// value clears the notice.
						useLimitDetailAuditStatusTv.setText("未通过系统审核，已恢复为初始内容");
					} else {
						useLimitDetailAuditStatusTv.setText("");
					}
				} else {
					UITools.Toast("亲，您的网络不太顺畅哦~");
				}
			}
		});
		// Cleared after the request is started, so later resumes refresh quietly without the
		// dialog.
		isFirstLoad = false;
	}

	/**
	 * Dispatches every tap registered in onCreate; each case either starts a server update or
	 * opens a child screen whose result comes back through onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 自动返券的布局
		case R.id.layout_auto_return_coupons:
			// There is no break here: the row tap flips the box and falls into the checkbox case,
			// which reads the new state.
			checkbox_return_coupons.setChecked(!checkbox_return_coupons.isChecked());
		case R.id.checkbox_return_coupons: {
			final Map<String, String> params = new HashMap<String, String>();
			// isChecked is captured as the state being requested, so a failure can put the box
			// back to its opposite.
			final boolean isChecked = checkbox_return_coupons.isChecked();
			if (isChecked) {
				params.put("automaticReturn", "1");
			} else {
				params.put("automaticReturn", "0");
			}

			// automaticReturn is sent as "1" or "0"; on success nothing changes because the
			// checkbox already shows the new value.
			GGSJHttpRequest.updateReturnCouponActivityInfo(params, this, new LoginListener() {

				@Override
				public void onLoginOkListener(boolean isLogin) {
					if (!isLogin) {
						UITools.Toast("修改失败！");
						// Rolls the checkbox back to the state it had before the tap.
						checkbox_return_coupons.setChecked(!isChecked);
					}
				}
			});
			break;
		}
		// 返券规则的布局
		case R.id.ll_all_rules_listview:
			// The rules row opens the rule editor with request code 2.
			Intent i = new Intent(this, AddOrModifyReturnRuleActivity.class);
			List<CouponRulesInfo> rules = new ArrayList<CouponRulesInfo>();
			// Only rules with is_deleted 0 go to the editor; for example, three rules with one
			// marked deleted pass a list of two.
			for (CouponRulesInfo info : couponRulesInfos) {
				if (info.getIs_deleted() == 0) {
					rules.add(info);
				}
			}
			i.putExtra("rules", (Serializable) rules);
			startActivityForResult(i, 2);
			break;
		// 使用限制详情
		case R.id.rules_detail_tv:
			if (returnCouponActivityBeans != null && returnCouponActivityBeans.size() > 0) {
				Intent intent = new Intent(this, ReturnCouponUseBondsActivity.class);
				intent.putExtra("content", ruleLimitTv.getText().toString());
				// Packs the current use-limit flags for the detail screen. use_limit must be an
				// integer string, or parseInt throws NumberFormatException.
				DiscountLimit discountLimit = new DiscountLimit(0,
						Integer.parseInt(returnCouponActivityBeans.get(0).getUse_limit()),
						returnCouponActivityBeans.get(0).getIsWeekendUse(),
						returnCouponActivityBeans.get(0).getIsHolidayUse(),
						new DiscountLimit.UseTime(returnCouponActivityBeans.get(0).getTimeType(), null, null, null));
				intent.putExtra("limit", discountLimit);
				startActivityForResult(intent, 3);
			} else {
				UITools.Toast("亲，您的网络不太顺畅哦~");
			}
			break;
		// 设置有效期
		case R.id.period_setting:
			if (returnCouponActivityBeans != null && returnCouponActivityBeans.size() > 0) {
				// The default of 30 days is used when the bean has no deadline_day; otherwise the
				// stored string is parsed, so it must be numeric.
				int period = 30;
				if (returnCouponActivityBeans != null && returnCouponActivityBeans.size() > 0
						&& returnCouponActivityBeans.get(0).getDeadline_day() != null) {
					period = Integer.parseInt(returnCouponActivityBeans.get(0).getDeadline_day());
				}
				// The popup is preset to the current period and calls onSelect with the chosen day
				// count as text.
				final PeriodSettingPopupWindow popupWindow = PeriodSettingPopupWindow.getInstance(this, period,
						new MyAutoCompleteEditText.PopupChoseListener() {

							@Override
							public void onSelect(String choseText) {
								// 弹窗选定的返券有效天数
								final String deadlineDay = choseText;
								// The chosen value is written to the bean before the request
								// returns, and written again on success.
								returnCouponActivityBeans.get(0).setDeadline_day(deadlineDay);
								Map<String, String> params = new HashMap<String, String>();
								params.put("deadlineDay", deadlineDay);
								GGSJHttpRequest.updateReturnCouponActivityInfo(params,
										SettingReturnCouponPlansActivity.this, new LoginListener() {

											@Override
											public void onLoginOkListener(boolean isLogin) {
												if (isLogin) {
													// Only a confirmed update changes the label, for
													// example to "收到券后7天内有效" for a choice of 7.
													periodSetting.setText("收到券后" + deadlineDay + "天内有效");
													returnCouponActivityBeans.get(0).setDeadline_day(deadlineDay);
												} else {
													UITools.Toast("返券有效期更新失败，请重试");
												}
											}
										});
							}
						});
				// rootView is the anchor the popup is shown against.
				popupWindow.showPopupWindow(rootView);
				// 设置背景颜色变暗
				popupWindow.backgroundAlpha(0.6f);
				// popupWindow消失屏幕变为不透明
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Restores full opacity from the 0.6 dim set when the popup opened.
						popupWindow.backgroundAlpha(1f);
					}
				});
			} else {
				UITools.Toast("亲，您的网络不太顺畅哦~");
			}
			break;
		// 推广到微网站
		case R.id.push_to_web:
			// The flag is set while rendering (audit status "0") or on first enable; true sends
			// the user to pick a template, false to the preview.
			if (isFirstOpenReturnCouponActivity) {
				// 跳转到微推广选择模板界面
				Intent mIntent = new Intent(this, SelectMicroWebReturnCouponsTemplateActivity.class);
				mIntent.putExtra("from", "template_first");
				startActivity(mIntent);
			} else {
				// 跳转到预览界面
				Intent mIntent = new Intent(this, PreviewReturnCouponActivity.class);
				mIntent.putExtra("from", "has_extent");
				startActivity(mIntent);
			}
			break;

		// 开始返券活动
		case R.id.start_right_now:
			// The dialog is shown here and dismissed in the listener, whatever the result.
			if (baseWaittingDialog != null && !baseWaittingDialog.isShowing())
				baseWaittingDialog.show();
			// The button text holds the current state: "立即启用" means the campaign is off, so status
			// "1" is sent to enable it; otherwise "2" disables it.
			if (startRightNow.getText().toString().equals("立即启用")) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("status", "1");
				// Success posts 3 and failure posts 2. The button text is not changed until case 3
				// runs, so case 3 can still tell from it which way the switch went.
				GGSJHttpRequest.onOrOffReturnActivity(params, new LoginListener() {
					@Override
					public void onLoginOkListener(boolean isLogin) {
						// 关闭dialog
						if (baseWaittingDialog != null && baseWaittingDialog.isShowing())
							baseWaittingDialog.dismiss();
						if (isLogin) {
							mHandler.sendEmptyMessage(3);
						} else {
							mHandler.sendEmptyMessage(2);
						}
					}
				});
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("status", "2");
				GGSJHttpRequest.onOrOffReturnActivity(params, new LoginListener() {
					@Override
					public void onLoginOkListener(boolean isLogin) {
						// 关闭dialog
						if (baseWaittingDialog != null && baseWaittingDialog.isShowing())
							baseWaittingDialog.dismiss();
						if (isLogin) {
							mHandler.sendEmptyMessage(3);
						} else {
							mHandler.sendEmptyMessage(2);
						}
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles only the use-limit detail screen (request 3) when it returns result 10; other
	 * results change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data must carry useLimitDetail, useLimit and a discountLimit parcelable whenever this
		// branch runs.
		if (requestCode == 3 && resultCode == 10) {
			// 返回限制的详情
			String useLimitDetail = data.getExtras().getString("useLimitDetail");
			// 返回限制的是否可以与其他优惠共同使用的值
			final String useLimit = data.getExtras().getString("useLimit");
			// Copies the edited limits into bean 0 so the next render and the next detail launch
			// use them.
			returnCouponActivityBeans.get(0).setUse_limit(useLimit);
			// 设置返回限制的详情
			returnCouponActivityBeans.get(0).setUse_limit_detail(useLimitDetail);
			DiscountLimit limit = (DiscountLimit) data.getExtras().getParcelable("discountLimit");
			// 保存服务器需要的数据
			returnCouponActivityBeans.get(0).setIsHolidayUse(limit.getIsHolidayUse());
			returnCouponActivityBeans.get(0).setIsWeekendUse(limit.getIsWeekendUse());
			returnCouponActivityBeans.get(0).setTimeType(limit.getUseTime().getTimeType());
			// Re-renders from bean 0 without another download.
			mHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Scroll root of the layout, set in onCreate and used as the popup anchor.
	 */
	private ScrollView rootView;
	/**
	 * Created with the no-argument constructor, so it uses the looper of the thread that builds
	 * the activity. Message codes 0 to 3 are the only ones handled; any other code is ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Case 0 downloads defaults, 1 renders bean 0, 2 reports a failed switch, and 3
			// applies a successful one.
			switch (msg.what) {
			// 加载默认的返券活动信息
			case 0:
				if (baseWaittingDialog != null && !baseWaittingDialog.isShowing())
					baseWaittingDialog.show();
				// Fetches the default campaign when the server reported status "0".
				GGSJHttpRequest.downloadDefaultReturnActivityInfo(new DownloadReturnActivityListener() {
					@Override
					public void downloadReturnActivity(boolean success,
							List<ReturnCouponActivityBean> returnCouponActivityBeans,
							List<CouponRulesInfo> couponRulesInfos) {
						// On failure the old lists stay and nothing is rendered; the dialog is
						// dismissed either way.
						if (success) {
							SettingReturnCouponPlansActivity.this.returnCouponActivityBeans = returnCouponActivityBeans;
							SettingReturnCouponPlansActivity.this.couponRulesInfos = couponRulesInfos;
							couponRuleAdapter = new CouponRuleAdapter(SettingReturnCouponPlansActivity.this,
									couponRulesInfos);
							addRuleLv.setAdapter(couponRuleAdapter);
							couponRuleAdapter.notifyDataSetChanged();
							mHandler.sendEmptyMessage(1);
						}
						// 关闭dialog
						if (baseWaittingDialog != null && baseWaittingDialog.isShowing())
							baseWaittingDialog.dismiss();
					}
				});
				break;
			case 1:
				// 显示返券活动信息
				if (returnCouponActivityBeans != null && returnCouponActivityBeans.size() > 0) {
					/* 同步服务器和本地的返券活动状态 */
					Map<String, String> preferenceMap = new HashMap<String, String>();
					// Copies the server status into local storage under activity_status, so the
					// stored value matches the screen.
					preferenceMap.put("activity_status",
							returnCouponActivityBeans.get(0).getStatus());
					loginValueUtils.saveInfosByMap(preferenceMap);
					periodSetting.setText("收到券后" + returnCouponActivityBeans.get(0).getDeadline_day() + "天内有效");
					ruleLimitTv.setText(returnCouponActivityBeans.get(0).getUse_limit_detail());
					// 说明是使用限制的信息
					StringBuffer limit = new StringBuffer();
					// Builds one starred line per restriction. For example, use_limit "0",
					// timeType 1, weekend 0 and holiday 1 give the lines about no combining, lunch
					// only and no weekends.
					if (returnCouponActivityBeans.get(0).getUse_limit().equals("0")) {
						limit.append("*不可与其他优惠同时使用\n");
					}
					// timeType 0 adds nothing, 1 means lunch only and 2 dinner only; other values
					// add no line.
					if (returnCouponActivityBeans.get(0).getTimeType() != 0) {
						if (returnCouponActivityBeans.get(0).getTimeType() == 1) {
							limit.append("*优惠券仅午餐可用\n");
						} else if (returnCouponActivityBeans.get(0).getTimeType() == 2) {
							limit.append("*优惠券仅晚餐可用\n");
						}
					}
					// 周末和节假日
					if (returnCouponActivityBeans.get(0).getIsWeekendUse() == 0
							&& returnCouponActivityBeans.get(0).getIsHolidayUse() == 0) {
						limit.append("*周末、法定节假日不可用\n");
					} else if (returnCouponActivityBeans.get(0).getIsWeekendUse() == 0
							&& returnCouponActivityBeans.get(0).getIsHolidayUse() != 0) {
						limit.append("*周末不可用\n");
					} else if (returnCouponActivityBeans.get(0).getIsWeekendUse() != 0
							&& returnCouponActivityBeans.get(0).getIsHolidayUse() == 0) {
						limit.append("*法定节假日不可用\n");
					}
					if (limit.length() > 0) {
						// 有使用限制
						coupon_limit_tv.setVisibility(View.VISIBLE);
						// Drops the trailing newline left after the last line; this runs only when
						// at least one line was added.
						String couponLimitText = limit.substring(0, limit.length() - 1);
						coupon_limit_tv.setText(couponLimitText);
					} else {
						// 没有使用限制时，不显示
						coupon_limit_tv.setVisibility(View.GONE);
					}
					// A non-null status means the campaign has been switched on before; null means
					// it never has.
					if (returnCouponActivityBeans.get(0).getStatus() != null) { // 打开过返券活动
						// 停用或者是未推广
						if (returnCouponActivityBeans.get(0).getStatus().equals("0")
								|| returnCouponActivityBeans.get(0).getStatus().equals("2")) {
							// Statuses "0" and "2" hide the push and auto-return sections; status
							// "1" shows them again further down.
							ll_push_to_web.setVisibility(View.GONE);
							layout_auto_return_coupons.setVisibility(View.GONE);
						}
						// 优惠在微网站中的状态
						isFirstOpenReturnCouponActivity = false;
						// 如果显示在微网站
						if (returnCouponActivityBeans.get(0).getShow_microweb().equals("1")) {
							// show_microweb "1" means the campaign is pushed; the audit status
							// then picks the label. 101 shows pushed, 100 under review in red, 102
							// rejected in red, and any other value not pushed.
							status_push_to_web.setText("已推广");
							status_push_to_web.setTextColor(0xff1f1f1f);
							if ("101".equals(returnCouponActivityBeans
									.get(0).getShowMicrowebAuditStatus())) {
								status_push_to_web.setText("已推广");
								status_push_to_web.setTextColor(0xff1f1f1f);
							}
							else if ("100".equals(returnCouponActivityBeans
									.get(0).getShowMicrowebAuditStatus())) {
								status_push_to_web.setText("系统审核中");
								status_push_to_web.setTextColor(0xffff2e2f);
							}
							else if ("102".equals(returnCouponActivityBeans
									.get(0).getShowMicrowebAuditStatus())) {
								status_push_to_web.setText("未通过系统审核");
								status_push_to_web.setTextColor(0xffff2e2f);
							} else {
								status_push_to_web.setText("未推广");
								status_push_to_web.setTextColor(0xff1f1f1f);
							}
						} else {
							status_push_to_web.setText("未推广");
							status_push_to_web.setTextColor(0xff1f1f1f);
						}
						// 审核状态为“0”时，点击推广进入选择模板界面，否则进入预览界面(用isFirstOpenReturnCouponActivity做了状态标志)
						if ("0".equals(returnCouponActivityBeans.get(0).getShowMicrowebAuditStatus())) {
							// Audit status "0" makes the push tap open template selection instead
							// of the preview.
							isFirstOpenReturnCouponActivity = true;
						}
					} else { // 未开启过返券活动，默认是不可见的
						// 返券设置
						ll_push_to_web.setVisibility(View.GONE);
						layout_auto_return_coupons.setVisibility(View.GONE);
					}
					// 自动返券
					if ("1".equals(returnCouponActivityBeans.get(0).getAutomaticReturn())) { // 已开启自动返券
						// The checkbox mirrors automaticReturn, where only "1" counts as on.
						checkbox_return_coupons.setChecked(true);
					} else { // 未开启自动返券
						checkbox_return_coupons.setChecked(false);
					}
					// 启用
					if ("1".equals(returnCouponActivityBeans.get(0).getStatus())) {
						// 返券设置
						ll_push_to_web.setVisibility(View.VISIBLE);
						// Status "1" means the campaign is running: the button turns red and reads
						// "停用". Any other status gets the green "立即启用", which is the text the
						// click handler tests.
						layout_auto_return_coupons.setVisibility(View.VISIBLE);
						startRightNow.setBackgroundColor(SettingReturnCouponPlansActivity.this.getResources()
								.getColor(R.color.color_red));
						startRightNow.setText("停用");
					}
					// 停用--》启用
					else {
						startRightNow.setBackgroundColor(SettingReturnCouponPlansActivity.this.getResources()
								.getColor(R.color.common_green));
						startRightNow.setText("立即启用");
					}
				}
				break;
			// 开启或停用返券活动失败
			case 2:
				// The same message is shown whether enabling or disabling failed.
				UITools.Toast("返券活动开启失败，请重试");
				break;
			// The button still shows its state from before the switch, so "立即启用" here means the
			// campaign was just enabled.
			case 3:
				// 开启返券活动，更新数据
				if (startRightNow.getText().toString().equals("立即启用")) {
					// Stores "1" as the local activity_status, updates the button and shows the
					// sections hidden while the campaign was off.
					Map<String, String> preferenceMap = new HashMap<String, String>();
					preferenceMap.put("activity_status", "1");
					loginValueUtils.saveInfosByMap(preferenceMap);
					startRightNow.setText("停用");
					startRightNow.setBackgroundColor(SettingReturnCouponPlansActivity.this.getResources()
							.getColor(R.color.color_red));
					// 返券设置
					ll_push_to_web.setVisibility(View.VISIBLE);
					layout_auto_return_coupons.setVisibility(View.VISIBLE);
					// 说明是第一次开启返券活动，跳出提示框
					if (returnCouponActivityBeans != null && returnCouponActivityBeans.size() > 0
							&& returnCouponActivityBeans.get(0).getStatus() == null) {
						// A null status in bean 0 means this is the first enable; the flag sends
						// later push taps to template selection.
						isFirstOpenReturnCouponActivity = true;
						Dialog dialog = new CommonDialog(SettingReturnCouponPlansActivity.this,
								new CommonDialog.clickListener() {
									@Override
									public void clickSure(String result) {
										// The dialog reports "1" to go and pick a template; any
										// other result leaves this screen.
										if (result.equals("1")) {
											Intent mIntent = new Intent(SettingReturnCouponPlansActivity.this,
													SelectMicroWebReturnCouponsTemplateActivity.class);
											mIntent.putExtra("from", "template_first");
											startActivity(mIntent);
										} else {
											// 说明是正常的跳转
											Intent mIntent = new Intent(SettingReturnCouponPlansActivity.this,
													MainActivity.class);
											// When launched with the extra from set to "boss", the
											// screen goes to MainActivity with from "1"; otherwise
											// it refreshes the home page and returns result 10, as
											// the back key does.
											if (getIntent().getExtras() != null
													&& getIntent().getExtras().getString("from")
															.equals("boss")) {
												mIntent.putExtra("from", "1");
												startActivity(mIntent);
												finish();
											} else {
												// 更新首页微推广卡券背景和数值
												sendBroadcast(new Intent("refresh_return_coupon_home_page"));
												setResult(10);
												finish();
											}
										}
									}
								});
						// The dialog is shown only while the activity is not finishing.
						if (dialog != null && context != null && !((Activity) context).isFinishing()) {
							dialog.show();
						}
					}
				}
				// 停用返券活动，更新数据
				else {
					// Disable path: the button returns to green "立即启用", "2" is stored locally, and
					// the push and auto-return sections are hidden.
					startRightNow.setBackgroundColor(SettingReturnCouponPlansActivity.this.getResources()
							.getColor(R.color.common_green));
					startRightNow.setText("立即启用");
					// sp中保存为停用
					Map<String, String> preferenceMap = new HashMap<String, String>();
					preferenceMap.put("activity_status", "2");
					loginValueUtils.saveInfosByMap(preferenceMap);
					// 返券设置
					ll_push_to_web.setVisibility(View.GONE);
					layout_auto_return_coupons.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The back key broadcasts the home-page refresh, sets result 10 and finishes, the same as the
	 * title-bar back button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendBroadcast(new Intent("refresh_return_coupon_home_page"));
			setResult(10);
			finish();
		}
		// Returns false for every key, including back.
		return false;
	}

	/**
	 * Binds the rule list, showing each rule's threshold, returned amount and minimum spend.
	 */
	class CouponRuleAdapter extends BaseAdapter {
		private List<CouponRulesInfo> couponRulesInfos;
		private Context context;

		/**
		 * Keeps the list it is given, not a copy, so it shows the same objects the activity holds.
		 */
		public CouponRuleAdapter(Context context, List<CouponRulesInfo> couponRulesInfos) {
			this.couponRulesInfos = couponRulesInfos;
			this.context = context;
		}

		@Override
		public int getCount() {
			return couponRulesInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return couponRulesInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call; convertView is not reused.
			View view = LayoutInflater.from(context).inflate(R.layout.item_return_coupon_rule, null);
			TextView tvCouponContent = (TextView) view.findViewById(R.id.tv_coupon_content);
			TextView tvCouponUse = (TextView) view.findViewById(R.id.tv_coupon_use);
			// Rows whose is_deleted is not 0 keep the layout's default text.
			if (couponRulesInfos.get(position).getIs_deleted() == 0) {
				// For example, amount 100 and coupon_content 10 show "满100元返10元".
				tvCouponContent.setText("满" + couponRulesInfos.get(position).getAmount()
						+ "元返" + couponRulesInfos.get(position).getCoupon_content() + "元");
				if (!TextUtils.isEmpty(couponRulesInfos.get(position).getCoupon_use())
						&& (Integer.valueOf(couponRulesInfos.get(position).getCoupon_use())).intValue() != 0) {
					// A non-empty, non-zero coupon_use such as "50" shows "(满50元可用)"; empty or "0"
					// means any spend qualifies. The value must parse as an integer.
					tvCouponUse.setText("(满" + couponRulesInfos.get(position).getCoupon_use() + "元可用)");
				} else {
					tvCouponUse.setText("(任意消费可用)");
				}
			}
			return view;
		}
	}

	/**
	 * Tapping any row opens the same rule editor as the rules row, with request code 2; which row
	 * was tapped is not used.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, AddOrModifyReturnRuleActivity.class);
		List<CouponRulesInfo> rules = new ArrayList<CouponRulesInfo>();
		// Passes only the rules with is_deleted 0, as the rules-row tap does.
		for (CouponRulesInfo info : couponRulesInfos) {
			if (info.getIs_deleted() == 0) {
				rules.add(info);
			}
		}
		i.putExtra("rules", (Serializable) rules);
		startActivityForResult(i, 2);

	}
}
