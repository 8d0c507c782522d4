/*
 * Runs one screen for three flows, chosen by the "from" intent extra: coupon verification (the
 * default), seating or changing the desk of an order, and seating after a QR code scan. onCreate
 * binds the views and sets the title. It then loads desk data at once, or, for the "sureOrder"
 * sub-source, fetches the order by id and loads the data when that reply arrives. Two radio
 * buttons and two desk-name boxes hold the desk choice, kept in step by changeBkg and filled from
 * the recommended-desk grids. The confirm button uses the same "from" extra to save seat info,
 * open dish ordering, or post a hand-built JSON list of kept and rejected coupons.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.GridAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.bean.DeskInfo;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.GetRecommondDeskNameListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.onDeskListener;
import com.valmezo.android.ggsj.popup.AddDeskMatePopupWindow;
import com.valmezo.android.ggsj.ui.ChosenVerifyCouponContent;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChosenCouponsDoneActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		View.OnTouchListener {

	private EditText datingEdittext, baojianEdittext;
	private GridView gridUsualDesk, gridOtherDesk;
	private LoginValueUtils loginValueRtils;
	private TextView check_coupons_count, tvCustomerPhone,tvDishes,tvMoney,tvSeat;
	/**
	 * True only when the order has to be fetched by id first. It stays false otherwise, so
	 * onCreate can call initData directly.
	 */
	private boolean isFromDialog;
	private RelativeLayout rl_desk_info;
	private RadioButton radio_btn1, radio_btn2;
	private LinearLayout detailLayout,checkcoupon,seat, phoneLay;
	private ChosenVerifyCouponContent couponSuccessContent;
	private Button confirmCheckButton;    //确认验券按钮
	/**
	 * The coupons chosen for verification, read from the "coupons" extra. Coupons returned by the
	 * add-desk-mate screen are appended to it.
	 */
	private List<CouponQueryResultBean> couponRulesInfos;
	/**
	 * Every coupon found for the customer, from the "allCoupons" extra. checkCoupon uses it to
	 * find coupons to report as rejected.
	 */
	private List<CouponQueryResultBean> allCouponInfos;
	/**
	 * Grouped rows, one per coupon kind with its count set. They are handed to the success screen.
	 */
	private List<CouponQueryResultBean> intentInfos;
	/**
	 * Assigned the same list object as couponRulesInfos, not a copy.
	 */
	private List<CouponQueryResultBean> beforeAddSameDeskInfos;
	private TextView usualdeskTv;
	private TextView otherdeskTv;
	private AddDeskMatePopupWindow addDeskMatePopupWindow;
	private ScrollView parentView;
	private String deskNo;// 桌号
	private String deskType;// 桌型 1：包间 2：大厅
	private ImageView ivPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chosen_coupons_done);
		// Registration lets onEventMainThread close this screen. It is undone in onDestroy.
		EventBus.getDefault().register(this);

		initViews();

		// initData reads orderInfo. When the order must be fetched first, getOrderInfo's callback
		// runs initData instead.
		if (!isFromDialog) {
			initData();
		}
	}

	/**
	 * Binds the views and picks the title, button text and which section shows (coupon summary or
	 * seat), all from the intent. onActivityResult runs it again after desk mates are added.
	 */
	private void initViews() {
		tv_ensure.setVisibility(View.GONE);
		more_img.setVisibility(View.GONE);
		tv_ensure.setText("添加同桌");
		tv_ensure.setOnClickListener(this);

		parentView = (ScrollView) findViewById(R.id.chosen_done_lay);
		check_coupons_count = (TextView) findViewById(R.id.check_coupons_count);
		rl_desk_info = (RelativeLayout) findViewById(R.id.rl_desk_info);
		detailLayout = (LinearLayout) findViewById(R.id.coupon_detail_layout);
		checkcoupon = (LinearLayout) findViewById(R.id.checkcoupon);
		tvCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);
		tvDishes=(TextView)findViewById(R.id.tv_dishes);
		tvMoney=(TextView)findViewById(R.id.tv_money);
		ivPhone=(ImageView)findViewById(R.id.iv_phone);
		seat=(LinearLayout)findViewById(R.id.seat);
		phoneLay = (LinearLayout) findViewById(R.id.rl_change);
		phoneLay.setVisibility(View.GONE);
		ivPhone.setOnClickListener(this);
		detailLayout.setVisibility(View.GONE);
		check_coupons_count.setOnClickListener(this);
		usualdeskTv = (TextView) findViewById(R.id.usualdesk);
		usualdeskTv.setVisibility(View.GONE);
		otherdeskTv = (TextView) findViewById(R.id.otherdesk);
		otherdeskTv.setVisibility(View.GONE);
		RadioGroup radio_group = (RadioGroup) findViewById(R.id.radio_group);
		radio_group.setOnCheckedChangeListener(this);
		radio_btn1 = (RadioButton) findViewById(R.id.radio_btn1);
		datingEdittext = (EditText) findViewById(R.id.dating_desk_name);
		radio_btn2 = (RadioButton) findViewById(R.id.radio_btn2);
		baojianEdittext = (EditText) findViewById(R.id.baojian_desk_name);
		beforeAddSameDeskInfos = new ArrayList<CouponQueryResultBean>();
		datingEdittext.setOnTouchListener(this);
		baojianEdittext.setOnTouchListener(this);

		confirmCheckButton = (Button) findViewById(R.id.confirm_check_coupons);
		confirmCheckButton.setOnClickListener(this);

		gridUsualDesk = (GridView) findViewById(R.id.suggest_desk_name);
		// The grids start collapsed. getWords sets their real height once it knows how many desks
		// each one holds.
		gridUsualDesk.getLayoutParams().height = 0;
		// Each column is two-sevenths of the screen width. For example, a 1080 px wide screen
		// gives 1080 * 2 / 7 = 308 px.
		gridUsualDesk.setColumnWidth(ScreenUtils.getScreenWidth(this) * 2
				/ 7);
		((View) gridUsualDesk.getParent()).invalidate();

		gridOtherDesk = (GridView) findViewById(R.id.other_desk_name);
		gridOtherDesk.getLayoutParams().height = 0;
		gridOtherDesk.setColumnWidth(ScreenUtils.getScreenWidth(this) * 2
				/ 7);
		((View) gridOtherDesk.getParent()).invalidate();

		tvCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);
		tvSeat=(TextView)findViewById(R.id.tv_seat);
		Intent intent = getIntent();
		if (intent.hasExtra("from")) {// 如果来自订单界面，标题为入座或换桌
			String from = intent.getStringExtra("from");
			if (ORDER_ACTIVITY.equals(from) || "OrderDetailActivity".equals(from)) {
				if (ORDER_ACTIVITY.equals(from)){
					this.setTitle("入座");
					confirmCheckButton.setText("入座");
				}else if ("OrderDetailActivity".equals(from)){
					this.setTitle("换桌");
					confirmCheckButton.setText("换桌");
				}
				String subFrom = "";// 子来源(弹框)
				if (intent.hasExtra("subFrom")) {
					subFrom = intent.getStringExtra("subFrom");
				}
				// For "sureOrder" the order is not in the extras. It is loaded by id, so
				// initTopView and initData run later from the callback.
				if ("sureOrder".equals(subFrom)) {
					String orderId = intent.getStringExtra("orderId");
					getOrderInfo(orderId);
					isFromDialog = true;
				} else {
					// The order arrives as a Parcelable in the extras, so the summary row can be
					// filled right away.
					orderInfo = intent.getExtras().getParcelable("orderInfo");
					isFromDialog = false;
					initTopView();
				}
			}
			else if ("CaptureActivity".equals(from)){//二维码取票，标题为入座
				this.setTitle("入座");
				confirmCheckButton.setText("入座");
				// The scan flow shows the seat section but no order summary. deskNo and deskType
				// are not assigned on this path.
				checkcoupon.setVisibility(View.GONE);
				seat.setVisibility(View.VISIBLE);
			}else {// 验券
			this.setTitle("验券");
				checkcoupon.setVisibility(View.VISIBLE);
				seat.setVisibility(View.GONE);
			}
		} else {// 验券
			this.setTitle("验券");
			// Only the no-"from" coupon path makes the phone row visible here.
			phoneLay.setVisibility(View.VISIBLE);
			checkcoupon.setVisibility(View.VISIBLE);
			seat.setVisibility(View.GONE);
		}
	}

	/**
	 * The seat flows preselect the desk type and number from orderInfo. The coupon flows go
	 * through initCheckCoupon instead. Every path ends by requesting the recommended desk names.
	 */
	private void initData() {
		Intent intent = getIntent();
		loginValueRtils = new LoginValueUtils();

		if (intent.hasExtra("from")) {
			String from = intent.getStringExtra("from");

			if (ORDER_ACTIVITY.equals(from) || 	"OrderDetailActivity".equals(from) || "CaptureActivity".equals(from)) {
				if (ORDER_ACTIVITY.equals(from) || 	"OrderDetailActivity".equals(from)) {
					// orderInfo must be non-null here. On the "sureOrder" path it is set just
					// before this method is called.
					deskNo = orderInfo.getDeskNo();
					deskType = orderInfo.getDeskType();
				}
				// 设置选中哪个显示桌型

                if (!TextUtils.isEmpty(deskType)) {
					if (deskType.equals("1")) {
						changeBkg(2);
					} else if (deskType.equals("2")) {
						changeBkg(1);
					} else {
						changeBkg(1);// 其他的都显示大厅
					}
				} else {
					changeBkg(1);// 默认显示大厅
				}
				// 设置桌号
				if (!TextUtils.isEmpty(deskNo)) {
					if (radio_btn1.isChecked()) {
						datingEdittext.setText(deskNo);
					}
					if (radio_btn2.isChecked()) {
						baojianEdittext.setText(deskNo);
					}
				}
			}else {
				initCheckCoupon();
			}
		} else {
			initCheckCoupon();
		}

		getWords();
	}

	// 初始化验券
	private void initCheckCoupon() {
		// Reads both coupon lists from the extras and shows the total. It then groups the chosen
		// coupons into one row per kind and adds a row view for each.
		Bundle bundle = getIntent().getExtras();
		couponRulesInfos = (ArrayList<CouponQueryResultBean>) bundle
				.getSerializable("coupons");
		allCouponInfos = (ArrayList<CouponQueryResultBean>) bundle
				.getSerializable("allCoupons");
		intentInfos = new ArrayList<CouponQueryResultBean>();

		// The total counts every chosen coupon, not the grouped rows. For example, four coupons in
		// two groups show 4.
		check_coupons_count.setText("共" + couponRulesInfos.size() + "张优惠券");
		deskNo = getIntent().getStringExtra("deskNo");
		deskType = getIntent().getStringExtra("deskType");	
		// Here only null is tested. An empty string still lands in the fallback branch, so the
		// hall is selected either way.
		if (deskType != null) {
			if (deskType.equals("1")) {
				changeBkg(2);
			} else if (deskType.equals("2")) {
				changeBkg(1);
			} else {
				changeBkg(1);// 其他的都显示大厅
			}
		} else {
			changeBkg(1);// 默认显示大厅
		}

		if (deskNo != null) {
			if (radio_btn1.isChecked()) {
				datingEdittext.setText(deskNo);
			}
			if (radio_btn2.isChecked()) {
				baojianEdittext.setText(deskNo);
			}
		}

		// The "phoneOrValue" extra must be present. Value "2" makes the chosen list be shown
		// ungrouped, as it is.
		boolean isValueCard = getIntent().getStringExtra(
				"phoneOrValue").equals("2");
		final List<CouponQueryResultBean> tempInfoList;
		if (!isValueCard) {
			// Keys count how many coupons share a kind. actKeyType "2" keys by coupon detail, type
			// "4" by activity id plus prize level, and the rest by activity id. Only the first
			// bean of each key is added to tempInfoList.
			Map<String, Integer> countRank = new HashMap<String, Integer>();
			tempInfoList = new ArrayList<CouponQueryResultBean>();
			CouponQueryResultBean tempBean;
			for (int i = 0; i < couponRulesInfos.size(); i++) {
				tempBean = couponRulesInfos.get(i);
				if (tempBean.getActKeyType().equals("2")) {// 储值卡
					if (!countRank.containsKey(tempBean.getCouponDetail())) {// 如果不包含
						countRank.put(tempBean.getCouponDetail(), 1);
						tempInfoList.add(tempBean);
					} else {// 包含
						countRank.put(
								tempBean.getCouponDetail(),
								countRank.get(tempBean.getCouponDetail()) + 1);
					}
				} else {// 非储值卡
					// Whichever way this check goes, the code below does the same thing. Grouping
					// depends only on the coupon type.
					if (!countRank.containsKey(tempBean.getMarketingActivityId())) {// 如果不包含
						if (tempBean.getCouponType().equals("4")){//代金券
							if (!countRank.containsKey(tempBean.getMarketingActivityId() + tempBean.getPrizeLevel())){
								countRank.put(tempBean.getMarketingActivityId() + tempBean.getPrizeLevel(), 1);
								tempInfoList.add(tempBean);
							}else {
								countRank.put(tempBean.getMarketingActivityId() + tempBean.getPrizeLevel(),
										countRank.get(tempBean.getMarketingActivityId() + tempBean.getPrizeLevel()) + 1);
							}
						}else {//非代金券
							if (!countRank.containsKey(tempBean.getMarketingActivityId())) {// 如果不包含
								countRank.put(tempBean.getMarketingActivityId(), 1);
								tempInfoList.add(tempBean);
							}else {
								countRank.put(tempBean.getMarketingActivityId(),
										countRank.get(tempBean.getMarketingActivityId() )+ 1);
							}
						}
					} else {// 包含
						if (tempBean.getCouponType().equals("4")){//代金券
							if (!countRank.containsKey(tempBean.getMarketingActivityId() + tempBean.getPrizeLevel())){
								countRank.put(tempBean.getMarketingActivityId() + tempBean.getPrizeLevel(), 1);
								tempInfoList.add(tempBean);
							}else {
								countRank.put(tempBean.getMarketingActivityId() + tempBean.getPrizeLevel(),
										countRank.get(tempBean.getMarketingActivityId() + tempBean.getPrizeLevel()) + 1);
							}
						}else {//非代金券
							if (!countRank.containsKey(tempBean.getMarketingActivityId())) {// 如果不包含
								countRank.put(tempBean.getMarketingActivityId(), 1);
								tempInfoList.add(tempBean);
							}else {
								countRank.put(tempBean.getMarketingActivityId(),
										countRank.get(tempBean.getMarketingActivityId() )+ 1);
							}
						}
					}
				}
			}
			// The second pass writes each group's total into its first bean. For example, three
			// vouchers of activity A at prize level 1 give one row with count "3".
			for (int i = 0; i < tempInfoList.size(); i++) {
				tempBean = tempInfoList.get(i);
				if (tempBean.getActKeyType().equals("2")) {// 储值卡
					if (countRank.containsKey(tempBean.getCouponDetail())) {
						tempBean.setCount("" + String.valueOf(countRank.get(tempBean.getCouponDetail())));
					} else {
						tempBean.setCount("" + 1);
					}
				} else {// 非储值卡
					if (tempBean.getCouponType().equals("4")){//代金券
						if (countRank.containsKey(tempBean.getMarketingActivityId() + tempBean.getPrizeLevel())){
							tempBean.setCount("" + String.valueOf(countRank.get(tempBean.getMarketingActivityId() + tempBean.getPrizeLevel())));
						}else {
							tempBean.setCount("" + 1);
						}
					}else {//非代金券
						if (countRank.containsKey(tempBean.getMarketingActivityId())) {
							tempBean.setCount("" + String.valueOf(countRank.get(tempBean.getMarketingActivityId())));
						} else {
							tempBean.setCount("" + 1);
						}
					}
				}
			}
		} else {
			// Value-card coupons are shown as they are; no counts are written to them.
			tempInfoList = couponRulesInfos;
		}
		// The success screen receives these grouped rows, not the ungrouped chosen list.
		intentInfos.addAll(tempInfoList);
		// Each coupon row is followed by a grey divider 1 px high across the full width.
		for (int i = 0; i < tempInfoList.size(); i++) {
			ViewGroup.LayoutParams p =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
			couponSuccessContent = new ChosenVerifyCouponContent(this,
					tempInfoList.get(i), true);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			couponSuccessContent.setLayoutParams(params);
			detailLayout.addView(couponSuccessContent);

			View line =new View(this);
			line.setLayoutParams(p);
			line.setBackgroundColor(Color.parseColor("#b0b0b0"));
			detailLayout.addView(line);
		}

		// The desk info block is hidden in the coupon flow.
		rl_desk_info.setVisibility(View.GONE);
	}

	/**
	 * Fetches recommended desks, with null as the parameter. It fills the usual-desk grid from
	 * "commonDeskInfos" and the other grid from "otherDeskInfos". Each label shows only when its
	 * list has entries.
	 */
	private void getWords() {//给接口的参数deskNo没有传
		GGSJHttpRequest.getRecommendWords(null,
				new GetRecommondDeskNameListener() {
					@Override
					public void getResult(boolean isOk,
							Map<String, List<DeskInfo>> desks) {
						if (isOk && desks != null) {
							List<DeskInfo> commonDeskInfos = desks.get("commonDeskInfos");
							if (commonDeskInfos != null && commonDeskInfos.size() > 0) {
								usualdeskTv.setVisibility(View.VISIBLE);
								GridAdapter commonDeskAdapter = new GridAdapter(
										ChosenCouponsDoneActivity.this,
										commonDeskInfos,
										new GridAdapter.OnDeskNameItemClickedListener() {
											// A desk of type "2" selects the hall, fills the hall
											// box and clears the room box; type "1" does the
											// reverse. Any other type writes into the box of the
											// current selection and leaves the other box alone.
											// The cursor is moved to the end.
											@Override
											public void onDeskNameClick(
													String deskName, String deskType) {
												//2(大厅)1（包间）
												if (deskType.equals("2")) {//如果是大厅
													changeBkg(1);
													datingEdittext.setText(deskName);
													baojianEdittext.setText("");
													datingEdittext.setSelection(deskName.length());
												} else if (deskType.equals("1")) {//如果是包间
													changeBkg(2);
													datingEdittext.setText("");
													baojianEdittext.setText(deskName);
													baojianEdittext.setSelection(deskName.length());
												} else{//如果是其他类型
													if (radio_btn1.isChecked()){//如果选择的是大厅
														datingEdittext.setText(deskName);
														datingEdittext.setSelection(deskName.length());
													}else if (radio_btn2.isChecked()){
														baojianEdittext.setText(deskName);
														baojianEdittext.setSelection(deskName.length());
													}
												}
											}
										}
								);
								gridUsualDesk.setAdapter(commonDeskAdapter);
								// The grid sits inside a ScrollView with an explicit height, so
								// the height is set from the item count and the parent is redrawn.
								gridUsualDesk.getLayoutParams().height =getListViewHeightBasedOnChildren(commonDeskInfos.size());
								((View) gridUsualDesk.getParent()).invalidate();
							} else {
								usualdeskTv.setVisibility(View.GONE);
							}
							List<DeskInfo> otherDeskInfos = desks.get("otherDeskInfos");
							if (otherDeskInfos != null && otherDeskInfos.size() > 0) {
								otherdeskTv.setVisibility(View.VISIBLE);
								GridAdapter otherDeskAdapter = new GridAdapter(
										ChosenCouponsDoneActivity.this,
										otherDeskInfos,
										new GridAdapter.OnDeskNameItemClickedListener() {
											@Override
											public void onDeskNameClick(String deskName, String deskType) {
												if (deskType.equals("2")) {//如果是大厅
													changeBkg(1);
													datingEdittext.setText(deskName);
													baojianEdittext.setText("");
													datingEdittext.setSelection(deskName.length());
												} else if (deskType.equals("1")) {//如果是包间
													changeBkg(2);
													datingEdittext.setText("");
													baojianEdittext.setText(deskName);
													baojianEdittext.setSelection(deskName.length());
												} else{//如果是其他类型
													if (radio_btn1.isChecked()){//如果选择的是大厅
														datingEdittext.setText(deskName);
														datingEdittext.setSelection(deskName.length());
													}else if (radio_btn2.isChecked()){
														baojianEdittext.setText(deskName);
														baojianEdittext.setSelection(deskName.length());
													}
												}
											}
										}
								);
								gridOtherDesk.setAdapter(otherDeskAdapter);

								gridOtherDesk.getLayoutParams().height =
										getListViewHeightBasedOnChildren(otherDeskInfos.size());
								((View) gridOtherDesk.getParent()).invalidate();
							} else {
								otherdeskTv.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_ensure:
				// Records the current chosen list before more coupons are added from the desk-mate
				// screen.
				beforeAddSameDeskInfos = couponRulesInfos;
				if (addDeskMatePopupWindow == null) {
					// The popup is built once and reused. The text picked in it becomes the "from"
					// extra for the coupon screen, with "add" = "1" and request code 10, which
					// onActivityResult handles.
					addDeskMatePopupWindow = AddDeskMatePopupWindow
							.getInstance(this,
									new MyAutoCompleteEditText.PopupChoseListener() {
										@Override
										public void onSelect(String choseText) {
											addDeskMatePopupWindow.dismissPopup();
											Intent intent = new Intent(
													ChosenCouponsDoneActivity.this,
													CheckCouponsActivityNew.class);
											intent.putExtra("from", choseText);
											intent.putExtra("add", "1");
											startActivityForResult(intent, 10);
										}
									});
					addDeskMatePopupWindow.backgroundAlpha(0.6f);
				}
				// A tap while the popup is showing closes it instead.
				if (!addDeskMatePopupWindow.isShowing()) {
					addDeskMatePopupWindow.showPopupWindow(parentView);
				} else {
					addDeskMatePopupWindow.dismissPopup();
				}
				break;
			case R.id.check_coupons_count:
				if (detailLayout.getVisibility() == View.VISIBLE) {
					Drawable drawable = getResources().getDrawable(
							R.mipmap.down_arrow_blue);
					// setCompoundDrawables draws using the drawable's bounds, so they are set
					// first. The arrow points up when the list is expanded and down when
					// collapsed.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					check_coupons_count
							.setCompoundDrawables(null, null, drawable, null);
					detailLayout.setVisibility(View.GONE);
				} else {
					Drawable drawable = getResources().getDrawable(
							R.mipmap.up_arrow_blue);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					check_coupons_count
							.setCompoundDrawables(null, null, drawable, null);
					detailLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.confirm_check_coupons:
				// The confirm action depends on the same "from" extra used to build the screen.
				Intent intent = getIntent();
				if (intent.hasExtra("from")) {
					String from = intent.getStringExtra("from");
					if (ORDER_ACTIVITY.equals(from) || "OrderDetailActivity".equals(from)) {
						Map<String, String> params = new HashMap<>();
						// orderInfo stays null while the "sureOrder" fetch is pending or after it
						// failed, so the tap does nothing then.
						if (orderInfo == null) {
							return;
						}
						params.put("orderId", orderInfo.getOrderId());
						if (radio_btn1.isChecked() == false & radio_btn2.isChecked() == false){
							UITools.Toast("请选择席别");
							return;
						}
						// The blank check looks at both boxes together. The number sent is taken
						// from the box of the checked type.
						if ((datingEdittext.getText().toString().trim().length()==0
								&&baojianEdittext.getText().toString().trim().length()==0))
						{
							UITools.Toast("请填写桌位号");
							return;
						}
						// The hall button sends server type "2" and the room button sends "1",
						// matching the codes read in initData.
						if (radio_btn1.isChecked()) {
							params.put("deskType", "2");
							params.put("deskNo", datingEdittext.getText().toString());
						} else if (radio_btn2.isChecked()) {
							params.put("deskType", "1");
							params.put("deskNo", baojianEdittext.getText().toString());
						}
						// The order status is converted with OrderHelpUtils before it is sent, and
						// the device id goes with it.
						params.put("orderStatus", OrderHelpUtils.convertToOldStatu(orderInfo.getOrderStatus()));
						params.put("placeDeviceId", Constant.getDeviceId());

						GGSJHttpRequest.saveSeatInfo(params, this, new onDeskListener() {
							@Override
							public void onReturn(boolean success, boolean isOrderStatusDisable) {
								// From the order list, success prints, broadcasts a list refresh
								// and closes. An invalid order also refreshes and closes, and any
								// other failure keeps the screen open for a retry. From order
								// detail, a failure toast always shows, and the screen closes only
								// when the order is invalid.
								if (ORDER_ACTIVITY.equals(from)) {
									if (success) {
										// 打印
										CommonUtils.printWhenPayAfterEatingMode(orderInfo.getOrderId());
										sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
										UITools.Toast("确认订单成功");
										finish();
									} else if (isOrderStatusDisable) {
										sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
										UITools.Toast("操作失败，订单已失效");
										finish();
									}else {
										UITools.Toast("确认订单失败，请重试");
									}
								}else if ("OrderDetailActivity".equals(from)){
									if (success) {
										sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
										UITools.Toast("换桌成功");
										finish();
									}else {
										UITools.Toast("换桌失败，请重试");
										if (isOrderStatusDisable){
											sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
											finish();
										}
									}
								}
							}
						});
					}else if ("OrderDetailActivity".equals(from)){
						orderInfo = intent.getParcelableExtra("orderInfo");
					}else if ("CaptureActivity".equals(from)){
						if (radio_btn1.isChecked() == false & radio_btn2.isChecked() == false){
							UITools.Toast("请选择席别");
							return;
						}
						if ((datingEdittext.getText().toString().trim().length()==0
								&&baojianEdittext.getText().toString().trim().length()==0))
						{
							UITools.Toast("请填写桌位号");
							return;
						}
						// The scan flow passes the chosen desk to dish ordering with "from" set to
						// "orderDish". This screen stays open behind it.
						Intent i=new Intent(this,ChooseDishesActivity.class);
						if (radio_btn1.isChecked()) {
							i.putExtra("deskNo", datingEdittext.getText().toString());
							i.putExtra("deskType", "2");
						} else if (radio_btn2.isChecked()) {
							i.putExtra("deskNo", baojianEdittext.getText().toString());
							i.putExtra("deskType", "1");
						}
						i.putExtra("from","orderDish");
						startActivity(i);
					}else {
						// Any other source, and an intent with no "from", runs coupon
						// verification.
						checkCoupon();
					}
				}else {
					checkCoupon();
				}
				break;
			case R.id.iv_phone:
				Intent i = new Intent();
				i.setAction(Intent.ACTION_DIAL);
				String phoneStr=tvCustomerPhone.getText().toString().trim();
				// The number is taken from the displayed, formatted text. ACTION_DIAL opens the
				// dialer with the number without placing the call.
				Uri uri = Uri.parse("tel:" + phoneStr);
				i.setData(uri);
				startActivity(i);
				break;
		}
	}

	/**
	 * Builds the verification payload as a JSON string by hand and posts it. On success it opens
	 * the success screen.
	 */
	private void checkCoupon() {
		Map<String, String> params = new HashMap<>();
		final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//底部接口中参数数据的拼接
		StringBuilder dataParams = new StringBuilder();
		// A coupon from allCouponInfos is rejected when its verifyType is "2" and its id matches
		// none of the chosen ids. For example, with chosen ids {a, b}, coupon c scores 2, which
		// equals the size, so c is rejected. With an empty chosen list every coupon scores 0 and
		// is rejected.
		List<CouponQueryResultBean> rejectBeans = new ArrayList<>();
		int otherActivityCounts;
		for (int i = 0; i < allCouponInfos.size(); i++) {
			otherActivityCounts = 0;
			for (int j = 0; j < couponRulesInfos.size(); j++) {
				if (allCouponInfos.get(i).getVerifyType().equals("2")) {
					if (!allCouponInfos.get(i).getId()
							.equals(couponRulesInfos.get(j).getId()))
						otherActivityCounts++;
				}
			}
			if (otherActivityCounts == couponRulesInfos.size())
				rejectBeans.add(allCouponInfos.get(i));
		}
		// The result has the form {"actkeys":[...]}. Chosen coupons carry couponsType "2" and
		// rejected ones "4", each stamped with the current time as rockoverTime.
		dataParams.append("{");
		dataParams.append("\"actkeys\":[");
		for (int i = 0; i < couponRulesInfos.size(); i++) {
			dataParams.append("{");
			dataParams.append("\"actkeyId\":\"" + couponRulesInfos.get(i).getId() + "\",");
			dataParams.append("\"verifyType\":\"" + couponRulesInfos.get(i).getVerifyType() + "\",");
			dataParams.append("\"couponsType\":\"2\",");
			dataParams.append("\"rockoverTime\":\"" + sf.format(new Date()) + "\"");
			// The last chosen entry closes without a comma. With rejects, a comma joins the two
			// groups and the last reject closes both the array and the object; otherwise "]}"
			// closes them.
			if (i == couponRulesInfos.size() - 1)
				dataParams.append("}");
			else
				dataParams.append("},");
		}
		if (rejectBeans != null && rejectBeans.size() > 0) {
			dataParams.append(",");
			for (int i = 0; i < rejectBeans.size(); i++) {
				dataParams.append("{");
				dataParams.append("\"actkeyId\":\"" + rejectBeans.get(i).getId() + "\",");
				dataParams.append("\"verifyType\":\"" + rejectBeans.get(i).getVerifyType() + "\",");
				dataParams.append("\"couponsType\":\"4\",");
				dataParams.append("\"rockoverTime\":\"" + sf.format(new Date()) + "\"");
				if (i == rejectBeans.size() - 1)
					dataParams.append("}]}");
				else
					dataParams.append("},");
			}
		} else {
			dataParams.append("]}");
		}

		LogUtils.e("开始验券啦！！！", dataParams.toString());
		params.put("data", dataParams.toString());
		// The desk fields are sent empty in this request.
		params.put("deskType", "");
		params.put("deskNo", "");
		// Only a true response leads anywhere; a false one leaves the screen as it is.
		HttpRequest.UseMarketingCouponForReturnCoupon(this, params, new OnRequestListener() {
			@Override
			public void onRequest(boolean response) {
				if (response) {
					Intent intent = new Intent(ChosenCouponsDoneActivity.this, CheckCouponSuccessActivity.class);
					intent.putExtra("coupons", (Serializable) intentInfos);

					// The first 16 characters of "yyyy-MM-dd HH:mm:ss" keep the time down to the
					// minute.
					intent.putExtra("time", sf.format(new Date()).substring(0,
							16));
					if (radio_btn1.isChecked()) {
						intent.putExtra("deskName", datingEdittext.getText()
								.toString());
					} else if (radio_btn2.isChecked()) {
						intent.putExtra("deskName", baojianEdittext.getText()
								.toString());
					}
					// The count sent is the ungrouped number of chosen coupons.
					intent.putExtra("count", couponRulesInfos.size());
					startActivityForResult(intent,1);
				}
			}
		});
	}

	/**
	 * Request 1 with result 100 passes 100 back to this screen's caller and closes. Request 10
	 * with result 100 expects "addList" in data, appends it to the chosen list and runs initViews
	 * again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==1&&resultCode==100){
			setResult(100);
			finish();
		}
		if (requestCode == 10 && resultCode == 100) {
			List<CouponQueryResultBean> temp = (List<CouponQueryResultBean>) data
					.getSerializableExtra("addList");
			couponRulesInfos.addAll(temp);
			beforeAddSameDeskInfos = couponRulesInfos;
			initViews();
		}
	}

	/**
	 * Works out the grid height for three desks per row. The loop finds the row count: 7 desks
	 * stop at i = 2 (7 >= 6 and 9 >= 7), giving 3 rows, and 0 desks give 1 row. Above 300 desks no
	 * i matches and rowNum stays 0.
	 */
	public int getListViewHeightBasedOnChildren(int count) {

		// 每行3个桌名
		int rowNum = 0;
		for (int i = 0; i < 100; i++) {
			if (count >= i * 3 && (i + 1) * 3 >= count) {
				rowNum = i + 1;
				break;
			}
		}

		int itemHeight =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            40.0f,getResources().getDisplayMetrics());
		int spaceHeight =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				4.0f,getResources().getDisplayMetrics());
		// Each row takes 40 dp plus a 4 dp gap, and 40 px is added on top. At density 3 that is
		// 120 + 12 = 132 px per row, so 3 rows give 436 px.
		int height = itemHeight * rowNum + spaceHeight * rowNum+40;
		return height;
	}
	/**
	 * 1：大厅 2：包间
	 */
	private void changeBkg(int type) {

		// This is where the checked state, the button icons and the edit-text focus are set
		// together. Value 1 means hall and 2 means room; any other value changes nothing. The
		// touch, radio, grid and initData paths all go through it.
		switch (type) {
		case 1:
			radio_btn1.setButtonDrawable(R.mipmap.desk_checked);
			radio_btn2.setButtonDrawable(R.mipmap.desk_unchecked);
			radio_btn1.setChecked(true);
			radio_btn2.setChecked(false);
			datingEdittext.requestFocus();
			break;
		case 2:
			radio_btn1.setButtonDrawable(R.mipmap.desk_unchecked);
			radio_btn2.setButtonDrawable(R.mipmap.desk_checked);
			radio_btn1.setChecked(false);
			radio_btn2.setChecked(true);
			baojianEdittext.requestFocus();
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the custom icons and focus in step when the user taps a radio button directly.
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		switch (checkedId) {
		case R.id.radio_btn1:
			changeBkg(1);
			break;
		case R.id.radio_btn2:
			changeBkg(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Touching a desk-name box selects its desk type. Returning false lets the box still handle
	 * the touch for focus and the cursor.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (view.getId()) {
		case R.id.dating_desk_name:
			changeBkg(1);
			break;
		case R.id.baojian_desk_name:
			changeBkg(2);
			break;
			
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Closes this screen when the "take_order_success" event is posted. getMsg must not return
	 * null.
	 */
	@Subscribe
	public void onEventMainThread(CommonEvent commonEvent){
		if (commonEvent.getMsg().equals("take_order_success")){
			finish();
		}
	}


	
	/**
	 * The source value that means the order list, compared against the "from" extra.
	 */
	private String ORDER_ACTIVITY = "OrderFragment";
	private OrderInfo orderInfo;
	private OnGetOrderDetailListener listener;

	/**
	 * Shows a progress dialog and loads the order by id. On success with a detail, it copies a
	 * non-null invoice into the order, then fills the summary and desk data. The dialog is
	 * dismissed in every callback outcome, including a successful reply with a null detail, which
	 * changes nothing else.
	 */
	public void getOrderInfo(String orderId) {
		listener = new OnGetOrderDetailListener() {
			@Override
			public void onGet(boolean result, GetOrderDetailResult orderDetail) {
				if (result) {
					if (orderDetail != null) {
						orderInfo = orderDetail
								.getOrderInfo();
						if (orderDetail.getInvoice()!=null){
							orderInfo.setInvoice(orderDetail.getInvoice());
						}
						initTopView();
						initData();
					}
				} else {
					UITools.Toast("获取详情失败！");
				}
				dismissBaseDialog();
			}
		};
		showBaseDialog("正在获取订单详情，请稍候...");
		OrderHttpRequest.getOrderDetailById(orderId, listener);

	}

	public void initTopView() {
		// getUserPhone must not return null, since trim is called on it. A blank phone hides the
		// phone row.
		if (orderInfo != null && TextUtils.isEmpty(orderInfo.getUserPhone().trim())){
			phoneLay.setVisibility(View.GONE);
		}else {
			phoneLay.setVisibility(View.VISIBLE);
		}
		checkcoupon.setVisibility(View.GONE);
		seat.setVisibility(View.VISIBLE);
		tvCustomerPhone.setText(CommonUtils.phoneNumFormat(orderInfo
				.getUserPhone()));
		// Adds num times the price in fen over the main dish list and each sub-order's list. For
		// example, 2 dishes at 1500 fen add 3000.
		int dishNum = 0;
		double dishPrice=0d;
		if (orderInfo != null) {
			if (orderInfo.getDishList() != null) {
				for (OrderDetailDishList d : orderInfo
						.getDishList()) {
					dishNum += d.getNum();
					dishPrice =dishPrice+ d.getNum()*d.getDishPriceByFen();//计算菜品总价
				}
			}

			if (orderInfo.getSubOrderList() != null) {
				for (OrderInfo oi : orderInfo
						.getSubOrderList()) {
					for (OrderDetailDishList d : oi
							.getDishList()) {
						dishNum += d.getNum();
						dishPrice =dishPrice+ d.getNum()*d.getDishPriceByFen();//计算菜品总价
					}
				}
			}
		}

		//菜品数量
		tvDishes.setText(OrderHelpUtils.getShowDishNumStr(orderInfo));
		// The displayed total comes from the order's summary price in fen, formatted and shown
		// after a yuan sign.
		tvMoney.setText("￥"+ OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));
	}
}
