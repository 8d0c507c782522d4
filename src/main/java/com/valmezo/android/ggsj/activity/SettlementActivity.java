/*
 * Shows the settlement of an order and submits it with a refund amount. onCreate reads orderId and
 * an optional goodsId, then builds the list with a header for times and a footer for money, and
 * queries the server. The response is stored in settlement, fed to the adapter and written into
 * the header and footer by initView. With a goodsId only that one item is settled; otherwise the
 * whole order is. The refund can be edited in a dialog and is sent by the confirm button, and
 * swipe-to-refresh repeats the query without the loading dialog.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SettlementAdapter;
import com.valmezo.android.ggsj.beach.BeachRequest;
import com.valmezo.android.ggsj.bean.SettlementInfo;
import com.valmezo.android.ggsj.dialog.EditDepositDialog;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * 结算页面
 */
public class SettlementActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
	@BindView(R.id.rv_order)
	RecyclerView rv_order;
	@BindView(R.id.mRefreshLayout)
	SwipeRefreshLayout mRefreshLayout;
	private SettlementAdapter adapter;
	private String orderId;
	/**
	 * Optional. When set, the page works on this one item and the value is also passed to both
	 * server calls. When it is null or empty, the page works on the whole order.
	 */
	private String goodsId;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView tv_total_time;
	private TextView tv_totalPrice;
	private TextView tv_deposit;
	private RelativeLayout rl_payPrice;
	private RelativeLayout rl_totalPrice;
	private RelativeLayout rl_deposit;
	private TextView tv_payPrice;
	private TextView tv_outTime_money;
	private TextView tv_refund;
	private ImageView edit_refund;
	private TextView tv_confirm;
	/** 加载进度条 */
	private Dialog dialog;
	private CommonRequestListener listener;
	private CommonRequestListener confirmListener;
	/**
	 * Latest query result. It is null until the first non-null response and is read by initView
	 * and the refund dialog.
	 */
	private SettlementInfo settlement;
	//退款金额
	private int returnPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settlement);
		ButterKnife.bind(this);
		setTitle("结算");
		orderId=getIntent().getStringExtra("orderId");
		// goodsId stays null when the extra is absent, and initView treats that like an empty
		// value.
		if (getIntent().hasExtra("goodsId")){
			goodsId=getIntent().getStringExtra("goodsId");
		}
		// init must run before initData so the header and footer views exist when the response
		// arrives.
		init();
		initListener();
		initData(true);
	}
	private void init(){
		adapter = new SettlementAdapter(null);
		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
		dialog = UITools.createLoadingDialog(this, "正在加载...", true);
		// The header and footer are attached to the adapter rather than the layout, so their child
		// views are looked up here and kept in fields instead of being bound by ButterKnife.
		View header= LayoutInflater.from(this).inflate(R.layout.head_settlement,null);
		View footer=LayoutInflater.from(this).inflate(R.layout.foot_settlement,null);
		tv_start_time=(TextView)header.findViewById(R.id.tv_start_time);
		tv_end_time=(TextView)header.findViewById(R.id.tv_end_time);
		tv_total_time=(TextView) header.findViewById(R.id.tv_total_time);
		tv_totalPrice=(TextView) footer.findViewById(R.id.tv_totalPrice);
		tv_deposit=(TextView)footer.findViewById(R.id.tv_deposit);
		rl_totalPrice=(RelativeLayout)footer.findViewById(R.id.rl_totalPrice);
		rl_payPrice=(RelativeLayout)footer.findViewById(R.id.rl_payPrice);
		rl_deposit=(RelativeLayout)footer.findViewById(R.id.rl_deposit);
		tv_payPrice=(TextView)footer.findViewById(R.id.tv_payPrice);
		tv_outTime_money=(TextView)footer.findViewById(R.id.tv_outTime_money);
		tv_refund=(TextView)footer.findViewById(R.id.tv_refund);
		tv_confirm=(TextView)footer.findViewById(R.id.tv_confirm);
		edit_refund=(ImageView) footer.findViewById(R.id.edit_refund);
		tv_confirm.setOnClickListener(this);
		edit_refund.setOnClickListener(this);
		adapter.addHeaderView(header);
		adapter.addFooterView(footer);
		//创建默认的线性LayoutManager
		rv_order.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rv_order.setAdapter(adapter);
	}
	private void initListener(){
		listener=new CommonRequestListener() {
			@Override
			public void response(Object object) {
				// The refresh spinner stops on every response, including a null one.
				mRefreshLayout.setRefreshing(false);
				if (object!=null){
					settlement=(SettlementInfo) object;
					List<SettlementInfo.DishList.DishListBean> goodsList = OrderHelpUtils.parseSettlement(settlement,goodsId);
					adapter.setNewData(goodsList);
					adapter.expandAll();
					adapter.notifyDataSetChanged();
					initView();
				}
				// isFinishing keeps the dialog from being dismissed after the activity has started
				// to close.
				if(dialog != null && dialog.isShowing() && !isFinishing()) {
					dialog.dismiss();
				}
			}
		};
		confirmListener=new CommonRequestListener() {
			@Override
			public void response(Object object) {
				if (dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				if (object!=null){
					// The confirm response carries a Boolean, and only true closes the page. A
					// null response leaves the page open with no message.
					boolean isCollect=(boolean) object;
					if (isCollect){
						UITools.Toast("结算成功");
						finish();
					}else {
						UITools.Toast("结算失败");
					}
				}
			}
		};
	}
	/**
	 * Fills the header and footer from settlement. In single-item mode it scans the dish list for
	 * the first entry whose dish id equals goodsId; if none matches, nothing is written. For that
	 * item it hides the total, deposit and paid rows and sets returnPrice to its deposit minus its
	 * timeout amount, e.g. 5000 - 1200 = 3800. In whole-order mode it shows those rows and takes
	 * returnPrice from the order's refund price.
	 */
	private void initView(){
		if (!TextUtils.isEmpty(goodsId)){
			for (int i =0;i<settlement.getDishList().getDishList().size();i++){
				SettlementInfo.DishList.DishListBean dishListBean=settlement.getDishList().getDishList().get(i);
				if (!goodsId.equals(dishListBean.getDishId())){
					continue;
				}
				tv_start_time.setText(dishListBean.getRentStartTime());
				tv_end_time.setText(settlement.getDishList().getQueryTime());
				// The duration is shown only when both time strings are non-empty; otherwise the
				// earlier text stays.
				if(!TextUtils.isEmpty(dishListBean.getRentStartTime()) && !TextUtils.isEmpty(settlement.getDishList().getQueryTime())) {
					// The difference of the parsed times is divided by 1000 for secondToHour, so a
					// query time two hours after the start gives 7200000 / 1000 = 7200.
					int time = (int)(DateUtils.stringToLong(settlement.getDishList().getQueryTime()) - DateUtils.stringToLong(dishListBean.getRentStartTime()));
					tv_total_time.setText(DateUtils.secondToHour(time / 1000));
				}
				rl_totalPrice.setVisibility(View.GONE);
				rl_deposit.setVisibility(View.GONE);
				rl_payPrice.setVisibility(View.GONE);
				tv_outTime_money.setText("¥" + OrderHelpUtils.formatTotal(dishListBean.getTimeoutAmount()));
				tv_refund.setText("¥" + OrderHelpUtils.formatTotal(dishListBean.getDeposit() - dishListBean.getTimeoutAmount()));
				// The edit icon appears only when a deposit was taken.
				if (dishListBean.getDeposit()>0){
					edit_refund.setVisibility(View.VISIBLE);
				}else {
					edit_refund.setVisibility(View.GONE);
				}
				returnPrice=dishListBean.getDeposit() - dishListBean.getTimeoutAmount();
				break;
			}
		}else {
			rl_totalPrice.setVisibility(View.VISIBLE);
			rl_payPrice.setVisibility(View.VISIBLE);
			rl_deposit.setVisibility(View.VISIBLE);
			tv_start_time.setText(settlement.getDishList().getCreateTime());
			tv_end_time.setText(settlement.getDishList().getQueryTime());
			if(!TextUtils.isEmpty(settlement.getDishList().getQueryTime()) && !TextUtils.isEmpty(settlement.getDishList().getCreateTime())) {
				int time = (int)(DateUtils.stringToLong(settlement.getDishList().getQueryTime()) - DateUtils.stringToLong(settlement.getDishList().getCreateTime()));
				tv_total_time.setText(DateUtils.secondToHour(time / 1000));
			}
			tv_totalPrice.setText(("¥"+ OrderHelpUtils.formatTotal(settlement.getDishList().getSummaryPriceByFen())));
			tv_payPrice.setText("¥" + OrderHelpUtils.formatTotal(settlement.getDishList().getCustTotalPayed()));
			tv_outTime_money.setText("¥" + OrderHelpUtils.formatTotal(settlement.getDishList().getTimeoutAmount()));
			tv_refund.setText("¥" + OrderHelpUtils.formatTotal(settlement.getDishList().getRefundPrice()));
			if (settlement.getDishList().getCustDepositPayed()>0){
				edit_refund.setVisibility(View.VISIBLE);
			}else {
				edit_refund.setVisibility(View.GONE);
			}
			tv_deposit.setText(("¥"+OrderHelpUtils.formatTotal(settlement.getDishList().getCustDepositPayed())));
			returnPrice=settlement.getDishList().getRefundPrice();
		}
	}
	/**
	 * isShowDialog is false for swipe refresh, whose own spinner shows progress. The dialog is
	 * also skipped if it is already showing or the activity is finishing.
	 */
	private void initData(boolean isShowDialog){
		if(dialog != null && isShowDialog && !dialog.isShowing()) {
			if(!isFinishing()) {
				dialog.show();
			}
		}
		BeachRequest.querySettlement(orderId,goodsId,listener);
	}



	@OnClick({R.id.back_img})
	public void onViewClicked(View view) {
		if (view.getId() == R.id.back_img) finish();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed leaks its window, so it is
		// dismissed first. Nulling it makes later listener callbacks skip it.
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.edit_refund:
				// The dialog is prefilled with the order's deposit price, not the current
				// returnPrice. On confirm, its text is parsed as a decimal amount.
				new EditDepositDialog(this, "", OrderHelpUtils.formatTotal(settlement.getDishList().getDepositPrice())

						, new OnDialogClickListener() {
					@Override
					public void OnClick(boolean witch, String extraInfo) {
						if(witch) {
							// 元转分, 四舍五入避免浮点误差
							returnPrice=(int) Math.round(Double.parseDouble(extraInfo)*100);
							tv_refund.setText("¥" + OrderHelpUtils.formatTotal(returnPrice));
						}
					}
				}).show();
				break;
			case R.id.tv_confirm:
				if(dialog != null && !dialog.isShowing()) {
					if(!isFinishing()) {
						dialog.show();
					}
				}
				// Sends whatever returnPrice holds: the value set by initView or the last value
				// confirmed in the edit dialog.
				BeachRequest.confirmRent(orderId,goodsId,returnPrice,confirmListener);
				break;
		}
	}

	@Override
	public void onRefresh() {
		initData(false);
	}
}
