/*
 * Runs the app's main screen: a pager of six fragments with swiping turned off, switched by bottom
 * tabs, while the title, record button and payee link are restyled for each page. The launching
 * intent's "from" extra chooses between two modes. Values "0", "1" and "2" open one page with the
 * toolbar hidden and a back arrow. Any other value opens the full tabbed mode, whose first page
 * depends on the user's rights. The page listener keeps currIndex in step with the pager, and the
 * click handler, back key, network banner and result forwarding all read it.
 */
package com.valmezo.android.ggsj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.fragment.AboutMeFragment;
import com.valmezo.android.ggsj.fragment.CheckCouponsFragment;
import com.valmezo.android.ggsj.fragment.InvoicedFragment;
import com.valmezo.android.ggsj.fragment.MemberShipManageFragment;
import com.valmezo.android.ggsj.fragment.OrderFragment;
import com.valmezo.android.ggsj.fragment.ReturnCouponsFragment;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.service.DownLoadService;
import com.valmezo.android.ggsj.ui.ControlScrollViewPager;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.permission.FloatWindowManager;
import com.valmezo.android.ggsj.voice.SoundManager;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, ReturnCouponsFragment.OnFragmentInteractionListener, BaseDialogCallback {
	private ControlScrollViewPager mPager;
	private LinearLayout my_bottom_toolbar;
	private ImageView tab1;
	private ImageView tab2;
	private ImageView tab3;
	private RelativeLayout tab3_layout;
	private ImageView tab_center;
	private RelativeLayout tab_center_lay;
	private LinearLayout llMiddleOrder;
	private ImageView tab4;
	private ImageView tab3RedDot;
	private ImageView tab5;
	private ImageView back_img;
	private TextView txtPayee;

	private NewMsgRedDotUtils newMsgRedDotUtils;
	private ImageView record_btn;
	private TextView showTitle;
	private ArrayList<Fragment> fragmentList;
	/**
	 * Index of the selected page, written only by onPageSelected and starting at 0. It decides
	 * what the record button opens, where activity results go and whether the network banner may
	 * appear.
	 */
	private int currIndex;

	private LoginValueUtils loginValueUtils;
	private LinearLayout ll_tab;

	private LinearLayout recordLayout;
	private BaseWaittingDialog baseDialog;

	/**
	 * Registered at the end of onCreate and unregistered in onDestroy, so it only runs while the
	 * views and fragmentList exist.
	 */
	public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("com.valmezo.android.ggsj.hasChangeAuthRightAction".equals(action)){
				resumeViewPager();
			}else if ("com.valmezo.android.ggsj.has_new_message_arrived".equals(action)) {
				tab3RedDot.setVisibility(View.GONE);
				// Index 2 is the OrderFragment because of the order in which initViewPager fills
				// the list. Reordering that list breaks this cast.
				OrderFragment orderFragment = (OrderFragment) fragmentList.get(2);
				// The reload runs only once the fragment reports it is prepared, so a fragment
				// whose views are not built yet is left alone.
				if (null != orderFragment && orderFragment.isPrepared) {
					orderFragment.restoreData();
					orderFragment.initData(false);
				}
			}else if("com.qncloud.android.ggsj.show_net_erro".equals(action)){
				// The network banner is only shown on page 3, the AboutMeFragment page. A net type
				// of 0 picks the no-network wording, and any other type picks the
				// server-unreachable wording.
				if (currIndex==3) {
					rlNetworkErro.setVisibility(View.VISIBLE);
					if (NetworkManage.getInstance().getNetType() == 0) {
						txtNetworkErro.setText("当前网络不可用，请检查网络设置");
					} else {
						txtNetworkErro.setText("无法连接服务器，请检查网络设置");
					}
				}
			}else if ("com.qncloud.android.ggsj.hide_net_erro".equals(action)){
				rlNetworkErro.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Both banner views are injected by ButterKnife.bind in onCreate. The receiver and onResume
	 * depend on that bind having run.
	 */
	@BindView(R.id.rl_network_erro)
	RelativeLayout rlNetworkErro;
	@BindView(R.id.txt_network_erro)
	TextView txtNetworkErro;

	private boolean hasOrderRight =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so that the layout is inflated
		// with it. API 21 and above get a different style.
		if (Build.VERSION.SDK_INT >= 21) {
			this.setTheme(R.style.AppTheme2);
		} else {
			this.setTheme(R.style.AppThemeGGSJ);
		}
		super.onCreate(savedInstanceState);
		// Adds this activity to the shared helper's list. onDestroy removes it, and a confirmed
		// double back press calls the helper's exit.
		ActivityHelper.getInstance().addActivity(this);
		loginValueUtils = new LoginValueUtils();

		hasOrderRight =
				CompanyRightUtils.getHasFunc("electronicMenu")	&& CompanyRightUtils.getHasFunc("order");

		// "from" is read before any view setup because the branches after initViewPager choose the
		// mode from it.
		if (getIntent().getExtras() != null) {
			from = getIntent().getExtras().getString("from");
		}

		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		// Only when the boss-login flag is "0" does it ask for the float window and start the
		// download service.
		if (loginValueUtils.getBossLogin().equals("0")) {
			FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
			startService(new Intent(this, DownLoadService.class));
		}

		showTitle = (TextView) findViewById(R.id.show_title);
		my_bottom_toolbar = (LinearLayout) findViewById(R.id.my_bottom_toolbar);
		ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
		recordLayout = (LinearLayout) findViewById(R.id.record_layout);
		recordLayout.setOnClickListener(this);

		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);

		txtPayee = (TextView) findViewById(R.id.txt_payee);
		txtPayee.setOnClickListener(this);

		tab1 = (ImageView) findViewById(R.id.tab1);
		tab2 = (ImageView) findViewById(R.id.tab2);
		tab_center_lay = (RelativeLayout) findViewById(R.id.tab_center_lay);
		llMiddleOrder = (LinearLayout) findViewById(R.id.ll_middle_order);
		tab_center = (ImageView) findViewById(R.id.tab_center);
		tab3 = (ImageView) findViewById(R.id.tab3);
		tab3_layout = (RelativeLayout) findViewById(R.id.tab3_layout);
		// The invoice tab is shown only for merchant type "20". For any other value, including
		// empty, it is hidden.
		if(!TextUtils.isEmpty(loginValueUtils.getMerchantType())
				&& "20".equals(loginValueUtils.getMerchantType())){
			tab3_layout.setVisibility(View.VISIBLE);
		}else {
			tab3_layout.setVisibility(View.GONE);
		}
		tab4 = (ImageView) findViewById(R.id.tab4);
		tab3RedDot = (ImageView) findViewById(R.id.tab3_red_dot);
		tab5 = (ImageView) findViewById(R.id.tab5);

		// These are the starting icons. The tabbed branch and onPageSelected redraw them through
		// initTabButton.
		tab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_return_coupon_selected));
		tab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_check_coupon_unselected));
		tab_center.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_order_bg));
		tab3.setBackgroundDrawable(getResources().getDrawable(R.mipmap.tab_invoice_unselect));
		tab4.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ico_member));
		tab5.setImageResource(R.drawable.tab_shop_unselected);


		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab_center.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
		tab5.setOnClickListener(this);

		tab3RedDot.setVisibility(View.GONE);

		record_btn = (ImageView) findViewById(R.id.record_btn);
		record_btn.setImageResource(R.mipmap.record);
		record_btn.setVisibility(View.VISIBLE);
		// Builds the pager and its listener before the mode branches below, which call
		// setCurrentItem and so depend on mPager existing.
		initViewPager();
		// In single-page modes "0", "1" and "2" the pager is moved to that same index, and the
		// bottom toolbar and tab row are hidden.
		if ("0".equals(from)) {
			showTitle.setVisibility(View.VISIBLE);
			showTitle.setText("返券");
			mPager.setCurrentItem(0);
			my_bottom_toolbar.setVisibility(View.GONE);
			ll_tab.setVisibility(View.GONE);
			txtPayee.setVisibility(View.GONE);
			back_img.setVisibility(View.VISIBLE);
			tab_center_lay.setVisibility(View.GONE);
		} else if ("1".equals(from)) {
			showTitle.setVisibility(View.VISIBLE);
			showTitle.setText("验券");
			mPager.setCurrentItem(1);
			my_bottom_toolbar.setVisibility(View.GONE);
			ll_tab.setVisibility(View.GONE);
			txtPayee.setVisibility(View.GONE);
			back_img.setVisibility(View.VISIBLE);
			tab_center_lay.setVisibility(View.GONE);
		} else if ("2".equals(from)) {
			showTitle.setVisibility(View.VISIBLE);
			showTitle.setText("订单");
			mPager.setCurrentItem(2);
			my_bottom_toolbar.setVisibility(View.GONE);
			ll_tab.setVisibility(View.GONE);
			txtPayee.setVisibility(View.GONE);
			back_img.setVisibility(View.VISIBLE);
			tab_center_lay.setVisibility(View.GONE);
		}else {
			showTitle.setVisibility(View.VISIBLE);

			// The first page is chosen by rights in order: return coupons (0), then coupon check
			// (1), then orders (2), then page 3 as the fallback.
			if (loginValueUtils.getHasReturnCouponRight()) {
				initTabButton();
				tab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_return_coupon_selected));
				showTitle.setText("返券");
				recordLayout.setVisibility(View.VISIBLE);
				mPager.setCurrentItem(0);
				txtPayee.setVisibility(View.GONE);
			} else if (loginValueUtils.getHasVerifyCouponRight()) {
				mPager.setCurrentItem(1);
				txtPayee.setVisibility(View.GONE);
			}
			else if(loginValueUtils.getHasOrderRight()) {
				mPager.setCurrentItem(2);
				// On the orders page the payee link also needs the company's "pay" function.
				if(CompanyRightUtils.getHasFunc("pay"))
					txtPayee.setVisibility(View.VISIBLE);
			}else{
				mPager.setCurrentItem(3);
				txtPayee.setVisibility(View.GONE);
			}
			my_bottom_toolbar.setVisibility(View.VISIBLE);
			ll_tab.setVisibility(View.VISIBLE);
			back_img.setVisibility(View.GONE);
		}
		// All four actions go to the one receiver. Registration comes last, after every view the
		// receiver touches has been found.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.valmezo.android.ggsj.hasChangeAuthRightAction");
		filter.addAction("com.valmezo.android.ggsj.has_new_message_arrived");
		filter.addAction("com.qncloud.android.ggsj.show_net_erro");
		filter.addAction("com.qncloud.android.ggsj.hide_net_erro");
		registerReceiver(broadcastReceiver, filter);
		// Makes the hardware volume keys control the stream that SoundManager plays on.
		setVolumeControlStream(SoundManager.getInstance().getConfig().streamType);
	}

	@Override
	public void onFragmentInteraction(Uri uri) {

	}

	/**
	 * Launch mode taken from the intent extras. It stays null when the intent has no extras, and
	 * null falls into the full tabbed branch.
	 */
	private String from;

	@Override
	public void onClick(View v) {
		// Tabs map to pages as follows: tab1 is page 0, tab2 is page 1, tab5 is page 3, tab4 is
		// page 4 and tab3 is page 5. Pages change without animation, and tabs that need a right
		// show a toast when that right is missing.
		switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.tab1:
				txtPayee.setVisibility(View.GONE);
				if (loginValueUtils.getHasReturnCouponRight()) {
					mPager.setCurrentItem(0,
							false);
				} else {
					UITools.Toast("尚未开通返券权限，请先让商家授权");
				}
				break;
			case R.id.tab2:
				txtPayee.setVisibility(View.GONE);
				if (loginValueUtils.getHasVerifyCouponRight()) {
					mPager.setCurrentItem(1, false);
				} else {
					UITools.Toast("尚未开通验券权限，请先让商家授权");
				}
				break;

			case R.id.tab_center:
				LoginValueUtils mLoginValueUtils = new LoginValueUtils();
				Intent intent = new Intent();
				// Tables that must be told apart go to the scanner with an int "from" of 1.
				// Otherwise the app goes straight to dish selection with the string "orderDish".
				if (mLoginValueUtils.getIsDistinguishTable()) {
					intent.putExtra("from", 1);
					intent.setClass(this, CaptureActivity.class);
				} else
				{
					intent.setClass(this, ChooseDishesActivity.class);
					intent.putExtra("from", "orderDish");
				}
				startActivity(intent);
				break;

			case R.id.tab3:
				tab3RedDot.setVisibility(View.GONE);
				// The invoice page needs both the company's invoice feature and the user's invoice
				// right. When either is missing, a boss login and a staff login get different
				// toasts.
				if (CompanyRightUtils.openInvoice() && loginValueUtils.getHasInvoiceRight()) {
					mPager.setCurrentItem(5, false);
				} else {
					if (loginValueUtils.isBossLogin()) {
						UITools.Toast("暂未开通发票功能");

					} else {
						UITools.Toast("尚未开通发票权限，请先让商家授权");
					}
				}
				break;
			case R.id.tab4:
				if (loginValueUtils.getHasMemberManagerRight()) {
					mPager.setCurrentItem(4, false);
				} else {
					UITools.Toast("尚未开通会员权限，请先让商家授权");
				}
				break;
			case R.id.tab5:
				txtPayee.setVisibility(View.GONE);
				mPager.setCurrentItem(3, false);
				break;
			// The page index decides the target: page 5 opens invoice records, page 2 opens order
			// history and page 3 opens announcements. Every other page falls through to the coupon
			// record screen.
			case R.id.record_layout:
				if (currIndex==5) {
					startActivity(new Intent(this, InvoiceRecordsActivity.class));
					break;
				}else if (currIndex == 2) {
					startActivity(new Intent(this, OrderHistoryActivity.class));
					break;
				} else if (currIndex == 3) {
					startActivity(new Intent(this, AnnouncementActivity.class));
					break;
				}
				Intent intent1 = new Intent(this, CheckOrReturnCouponRecordActivity.class);
				// In single-page modes the record screen is locked to that mode. For example, from
				// "1" sends "from" as "1" with titleCanClick false. In tabbed mode titleCanClick
				// stays true and the extra follows pager page 0 or 1.
				boolean titleCanClick = true;
				if ("1".equals(from)) {
					titleCanClick = false;
					intent1.putExtra("from", "1");
				} else if ("0".equals(from)) {
					titleCanClick = false;
					intent1.putExtra("from", "0");
				} else {
					if (mPager.getCurrentItem() == 0) {
						intent1.putExtra("from", "0");
					} else if (1 == mPager.getCurrentItem()) {
						intent1.putExtra("from", "1");
					}
				}
				intent1.putExtra("titleCanClick", titleCanClick);
				startActivity(intent1);
				break;
			case R.id.txt_payee:
				startActivity(new Intent(this, PayeeOnlineActivity.class));
				break;
		}

	}

	/**
	 * Resets every tab icon to its unselected look and hides the middle order area. Callers then
	 * highlight the icon of the chosen tab.
	 */
	private void initTabButton() {
		tab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_return_coupon_unselected));
		tab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_check_coupon_unselected));
		tab3.setBackgroundDrawable(getResources().getDrawable(R.mipmap.tab_invoice_unselect));
		tab4.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ico_member));
		tab5.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_shop_unselected));
		if (CompanyRightUtils.getHasFunc("electronicMenu") && CompanyRightUtils.getHasFunc("order")) {
			llMiddleOrder.setVisibility(View.GONE);
			tab_center_lay.setVisibility(View.GONE);
		} else {
			llMiddleOrder.setVisibility(View.GONE);
			tab_center_lay.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run before any setCurrentItem call, because it assigns mPager and installs the adapter
	 * and listener.
	 */
	public void initViewPager() {
		mPager = (ControlScrollViewPager) findViewById(R.id.viewpager);
		// Turns off swiping, so pages change only through code such as the tab clicks.
		resumeViewPager();
		fragmentList = new ArrayList<Fragment>();
		ReturnCouponsFragment fragmentReturnCoupons = new ReturnCouponsFragment();
		CheckCouponsFragment fragmentCheckCoupons = new CheckCouponsFragment();
		OrderFragment fragmentOrder = new OrderFragment();
		MemberShipManageFragment fragmentMemberShipManage = new MemberShipManageFragment();
		InvoicedFragment fragmentInvoiced = new InvoicedFragment();
		// Lets the order fragment show and hide this activity's loading dialog through
		// showBaseDialog and dismissBaseDialog.
		fragmentOrder.setDialogCallback(this);
		AboutMeFragment fragmentAboutMe = new AboutMeFragment();
		// The list order fixes the page indexes used everywhere else: 0 return coupons, 1 coupon
		// check, 2 orders, 3 about-me, 4 members, 5 invoicing.
		fragmentList.add(fragmentReturnCoupons);
		fragmentList.add(fragmentCheckCoupons);
		fragmentList.add(fragmentOrder);

		fragmentList.add(fragmentAboutMe);
		fragmentList.add(fragmentMemberShipManage);
		fragmentList.add(fragmentInvoiced);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setCurrentItem(0, false);
		// The listener is attached after page 0 is set, so that first selection does not call
		// onPageSelected.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	public void resumeViewPager() {
		mPager.setScanScroll(false);
	}

	/**
	 * Hands out the fragments already built in fragmentList, so each page index returns the same
	 * instance.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}
	}


	public class MyOnPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		/**
		 * Sets the title, the highlighted tab and the record and payee controls for each page.
		 * Page 2 shows the record button only with the "pay" function or trade id "15".
		 */
		@Override
		public void onPageSelected(int arg0) {
			currIndex = arg0;
			if (currIndex == 0) {
				initTabButton();
				tab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_return_coupon_selected));
				showTitle.setText("返券");
				record_btn.setImageResource(R.mipmap.record);
				recordLayout.setVisibility(View.VISIBLE);
				txtPayee.setVisibility(View.GONE);
			} else if (currIndex == 1) {
				initTabButton();
				tab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_check_coupon_selected));
				showTitle.setText("验券");
				record_btn.setImageResource(R.mipmap.record);
				recordLayout.setVisibility(View.VISIBLE);
				txtPayee.setVisibility(View.GONE);
			} else if (currIndex == 2) {
				initTabButton();
				showTitle.setText("订单");
				if (CompanyRightUtils.getHasFunc("pay")){
					txtPayee.setVisibility(View.VISIBLE);
				}
				if(CompanyRightUtils.getHasFunc("pay")
						|| "15".equals(loginValueUtils.getTradeId())){
					recordLayout.setVisibility(View.VISIBLE);
				}else {
					recordLayout.setVisibility(View.GONE);
				}
			} else if (currIndex == 3) {
				initTabButton();
				tab5.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_shop_selected));
				showTitle.setText("我的重庆餐饮帮");
				record_btn.setImageResource(R.mipmap.new_message);
				recordLayout.setVisibility(View.VISIBLE);
				txtPayee.setVisibility(View.GONE);
			} else if (currIndex == 4) {
				initTabButton();
				tab4.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ico_member_choose));
				showTitle.setText("会员管理");
				recordLayout.setVisibility(View.GONE);
				txtPayee.setVisibility(View.GONE);
			} else if (currIndex == 5) {
				initTabButton();
				tab3.setBackgroundDrawable(getResources().getDrawable(R.mipmap.tab_invoice_select));
				showTitle.setText("开发票");
				recordLayout.setVisibility(View.VISIBLE);
				txtPayee.setVisibility(View.GONE);
				record_btn.setImageResource(R.mipmap.record);
				record_btn.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
	 * the first press always counts as more than 2 seconds.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Single-page modes simply close this screen when back is pressed, without the
			// double-press check.
			if ("1".equals(from) ||"0".equals(from)||"2".equals(from)) {
				finish();
				return super.onKeyDown(keyCode, event);
			}

			// First back press only warns; a second one within 2 seconds exits
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				// For example, a press at 10000 ms with exitTime 0 gives a gap of 10000, which is
				// over 2000, so the toast shows and exitTime becomes 10000. A press at 11500 gives
				// a gap of 1500 and exits.
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				// Returning false here consumes nothing from the default handling, so the activity
				// is not finished.
				return false;
			} else {
				// Closes every activity the helper tracks, not just this one.
				ActivityHelper.getInstance().exit();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		// When internet access reads 0, the banner appears only on page 3. Otherwise it is hidden
		// on every page.
		if (NetworkManage.getInstance().getAccessInternet() == 0) {
			if (currIndex == 3) {
				rlNetworkErro.setVisibility(View.VISIBLE);
				if (NetworkManage.getInstance().getNetType() == 0) {
					txtNetworkErro.setText("当前网络不可用，请检查网络设置");
				} else {
					txtNetworkErro.setText("无法连接服务器，请检查网络设置");
				}
			}
		} else {
			rlNetworkErro.setVisibility(View.GONE);
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops any late broadcast from touching views that are being torn
		// down.
		unregisterReceiver(broadcastReceiver);
		ActivityHelper.getInstance().removeActivity(this);
		// The dialog is dismissed and dropped so it is not left attached to a destroyed window.
		if (baseDialog != null) {
			LogUtils.d("BaseActivityDialog", "消失");
			if (baseDialog.isShowing()) {
				baseDialog.dismiss();
			}
			baseDialog = null;
		}
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the fragment of the current page, chosen by currIndex.
		fragmentList.get(currIndex).onActivityResult(requestCode, resultCode, data);
	}



	@Override
	public void showBaseDialog(String msg) {
		// A finishing activity gets no dialog, since showing one on a closing window can fail.
		if (isFinishing()) return;
		LogUtils.d("BaseActivityDialog", "显示");
		// Created once on first use and reused for later messages.
		if (baseDialog == null) {
			baseDialog = new BaseWaittingDialog(this, R.style.loading_dialog);
		}
		baseDialog.show(msg);
	}

	@Override
	public void dismissBaseDialog() {
		// Only hides the dialog and keeps the instance for the next showBaseDialog. Final cleanup
		// happens in onDestroy.
		if (baseDialog != null && !isFinishing()) {
			LogUtils.d("BaseActivityDialog", "消失");
			if (baseDialog.isShowing()) {
				baseDialog.dismiss();
			}

		}
	}

	/**
	 * Tapping the network banner opens the screen with details about the network error.
	 */
	@OnClick(R.id.rl_network_erro)
	public void onViewClicked() {
		Intent intent = new Intent(this, NetworkErroDetailActivity.class);
		startActivity(intent);
	}
}
