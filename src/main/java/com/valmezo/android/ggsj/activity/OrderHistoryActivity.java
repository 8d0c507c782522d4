/*
 * Shows the user's past orders in a pull-to-refresh list, fetched a page at a time from
 * OrderHttpRequest.getHistoryOrder. The fields page, isLast and mHistory hold the paging state
 * that the refresh callbacks and initData share: pulling down resets them and reloads page one,
 * and pulling up fetches the next page until the last one has arrived. A row can ask to call a
 * phone number, which goes through OrderHistoryActivityPermissionsDispatcher so CALL_PHONE is
 * checked before requestPermission dials.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.OrderHistoryListAdapter;
import com.valmezo.android.ggsj.bean.GetHistoryOrderResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnGetHistoryOrderListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class OrderHistoryActivity extends BaseActivity{

	/**
	 * Next page number to request; after each non-null result it is set to the server's page plus
	 * one.
	 */
	private int page = 1;
	/**
	 * Set once the page just loaded equals the reported total page count; pull-ups then skip the
	 * request.
	 */
	private boolean isLast = false;
	/**
	 * Rows shown by the adapter; null means the next result starts a fresh list instead of being
	 * appended.
	 */
	private List<OrderInfo> mHistory;
	private PullToRefreshListView list_history;
	private OrderHistoryListAdapter orderHistory;
	private LinearLayout llNoData;
	private View footView;
	/**
	 * Ends the refresh spinner for a pull-up after the last page, where no request runs and so no
	 * response callback would end it.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			list_history.onRefreshComplete();
		}
	};
	private CommonListener callPhoneListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_history);
		setTitle("历史订单");
		list_history = (PullToRefreshListView) findViewById(R.id.list_history);
		footView = LayoutInflater.from(this).inflate(R.layout.item_foot_view, null);

		// BOTH allows pull-down refresh and pull-up loading; the labels below are set only on the
		// bottom (end) loading layout.
		list_history.setMode(PullToRefreshBase.Mode.BOTH);
		list_history.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		list_history.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		list_history.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");

		list_history.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resets paging and removes the end-of-list footer so the reload starts from page
				// one; nulling mHistory makes the response build a new adapter rather than append.
				page = 1;
				isLast = false;
				(list_history.getRefreshableView()).removeFooterView(footView);
				mHistory=null;
				initData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if(!isLast){
					initData();
				}else {
					handler.sendEmptyMessageDelayed(0, 500);
				}
			}
		});

		llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
		initData();
	}

	private void initData() {
		OrderHttpRequest.getHistoryOrder(page, OrderHistoryActivity.this, new OnGetHistoryOrderListener() {
			@Override
			public void onGet(boolean isSuccess, GetHistoryOrderResult result) {
			   if(isSuccess){
			    List<OrderInfo> item = result.getHistoryOrderList();
			    if(item!=null){
                    // Compared before page is advanced: with 3 total pages, the responses for
                    // pages 1 and 2 leave isLast false, and the page 3 response sets it, disables
                    // both pull directions and adds the footer as a non-selectable row.
                    if(page == result.getTotalPage()){
                        isLast = true;
                        list_history.onRefreshComplete();
                        list_history.setMode(PullToRefreshBase.Mode.DISABLED);
                        (list_history.getRefreshableView()).addFooterView(footView, null, false);
                    }
                    // First page after creation or a pull-down: an empty list shows the no-data
                    // view, otherwise a new adapter is built; later pages are appended to the same
                    // list the adapter holds.
                    if(mHistory==null){
                        mHistory = item;
                        if(mHistory.size()==0){
                            llNoData.setVisibility(View.VISIBLE);
                            list_history.setVisibility(View.GONE);
                        }else {
                            orderHistory = new OrderHistoryListAdapter(OrderHistoryActivity.this);
                            orderHistory.setData(mHistory);
                            // Phone-call taps are wired only when CommonUtils.isIntelligentPos()
                            // is false.
                            if (!CommonUtils.isIntelligentPos()){
                            	orderHistory.setCallPhoneListener(callPhoneListener);
                            }
                            list_history.setAdapter(orderHistory);
                        }
                    }else {
                        mHistory.addAll(item);
                        orderHistory.notifyDataSetChanged();
                    }
                    // Taken from the response rather than incremented locally, so the next request
                    // follows the page the server says it returned.
                    page = result.getPage()+1;
                }
			   }else{
				   // Any failed request, including one for a later page, hides the list and shows
				   // the no-data view.
				   llNoData.setVisibility(View.VISIBLE);
				   list_history.setVisibility(View.GONE);
			   }
				list_history.onRefreshComplete();
			}
		});
		// Recreated on every initData call; the response callback reads this field when it builds
		// the first adapter.
		callPhoneListener=new CommonListener(){
			@Override
			public void response(Object obj) {
				String phone=(String)obj;
				OrderHistoryActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(OrderHistoryActivity.this, phone);
			}
		};
	}

	/**
	 * Run by the dispatcher only once CALL_PHONE is held, either at the first check or after the
	 * user grants it.
	 */
	@NeedsPermission(Manifest.permission.CALL_PHONE)
	void requestPermission(String phone){
		//拨打电话
		CommonUtils.Mobil_call(phone, OrderHistoryActivity.this);

	}
	@OnNeverAskAgain(Manifest.permission.CALL_PHONE)
	void gotoSetting(){
		String[] strings={getString(R.string.phone_permission_warn_again),"取消","去设置"};
		UITools.showPermissionDialog(this,null,true,null,strings,"请打开重庆餐饮帮电话相关权限");
	}
	@OnShowRationale(Manifest.permission.CALL_PHONE)
	void showWhy(PermissionRequest request){
		String[] strings={getString(R.string.phone_permission_warn),"取消","知道了"};
		UITools.showPermissionDialog(this,request,false,null,strings,"请打开重庆餐饮帮电话相关权限");
	}

	@OnPermissionDenied(Manifest.permission.CALL_PHONE)
	void permissionDenied(){
		UITools.makeToast("授权权限失败",this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded so the dispatcher can match its request code and then either dial or report
		// the denial.
		OrderHistoryActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}
}
