/*
 * Shows one of three record lists for the signed-in user: coupon-send or return records grouped by
 * day, verify records paged with pull-to-refresh, or order records. Intent extras pick the mode in
 * onCreate. A "fromActivity" extra equal to the summary marker fetches today's summary details by
 * type, "from" equal to "0" downloads return records and then reads the local table, and any other
 * "from" starts onRefresh for verify records. Paging state (pageIndex, isRefereshOrLoadMore,
 * isFirstLoad, totalDateAndCount) is shared between onRefresh, onLoadMore and the request
 * callback. Each render shows at most one list, or else the empty tip.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.OrderRecordAdapter;
import com.valmezo.android.ggsj.adapter.ReturnCouponRecordAdapter;
import com.valmezo.android.ggsj.adapter.VerifyCouponRecordAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.OrderRecordInfo;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.bean.VerifyCouponRecordInfo;
import com.valmezo.android.ggsj.greendao.SendCouponRecordInfoDao;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnRecordListener;
import com.valmezo.android.ggsj.listener.SyncVerifyCouponRecordListener;
import com.valmezo.android.ggsj.popup.ChooseCheckOrReturnPopupWindow;
import com.valmezo.android.ggsj.ui.XListView;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消劵、返券记录界面
 */
public class CheckOrReturnCouponRecordActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{

    /**
     * Summary type code, read from the intent only in summary mode and otherwise left null; a null
     * or other value makes queryReturnCouponRecords total coupon counts per day.
     */
    private  String type =null ;
    /**
     * A value of "0" picks return-record mode at startup; the title popup overwrites it when the
     * user switches mode.
     */
    private  String from;
    private  String fromActivity;
    private ListView returnCouponListview, orderListview;
    private XListView verifyCouponListview;
    private ChooseCheckOrReturnPopupWindow popupWindow;
    private boolean titleCanClick;
    private LinearLayout noRecordsTv;
    private SendCouponRecordInfoDao sendCouponRecordInfoDao;
    private Context context;
    private ReturnCouponRecordAdapter returnCouponRecordAdapter;
    private VerifyCouponRecordAdapter verifyCouponRecordAdapter;
    private OrderRecordAdapter orderRecordAdapter;
    private List<SendCouponRecordInfo> sendCouponRecordInfos;
    private  List<VerifyCouponRecordInfo> verifyCouponRecordInfos;

    /**
     * Marker compared with the "fromActivity" extra to decide whether today's summary details are
     * loaded.
     */
    private String TODAY_SUMMARY_ACTIVITY="EmployeeSummaryToday";

    /**
     * In verify mode this is an item offset sent as startIndex, reset to 0 on refresh and raised
     * by 20 per load-more, giving 0, 20, 40; in return mode it is passed to the download and
     * raised by one after a full page.
     */
    private int pageIndex=0;

    /**
     * The verify request callback reads this flag to choose between replacing and appending the
     * list.
     */
    private  int isRefereshOrLoadMore=0; //下拉刷新还是加载更多，:0,刷新，1.加载更多
    /**
     * Stays true until the first non-empty verify page arrives; while it is true, an empty result
     * shows the no-records tip.
     */
    private  boolean isFirstLoad = true;
    
    /**
     * Passed into every verify request and merged with the per-day counts each callback returns;
     * cleared on refresh so the counts start again from the first page.
     */
    private HashMap<String,Integer> totalDateAndCount; //记录的是所有的数据列表中，总共有多少天数

    private  Dialog loadingDialog = null;

    /**
     * Total sent in by the caller, written as the count of the first summary record so the header
     * shows it.
     */
    private  String totalCount ;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_or_return_coupon_record);
        context = this;
        // Defaults to false when the extra is absent; later forced to false unless the user has
        // both the verify and the return right.
        titleCanClick = getIntent().getBooleanExtra("titleCanClick", false);


        returnCouponListview = (ListView) findViewById(R.id.return_record_listview);
        verifyCouponListview = (XListView) findViewById(R.id.check_record_listview);
        orderListview = (ListView) findViewById(R.id.order_record_listview);

        
        
        orderListview.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // Both gestures report back through onRefresh and onLoadMore, because this activity is the
        // list's listener.
        verifyCouponListview.setPullLoadEnable(true);  //打开上拉加载
        verifyCouponListview.setPullRefreshEnable(true); //打开下拉刷新
        verifyCouponListview.setXListViewListener(this);

        // The map must exist before onRefresh at startup, which clears it.
        totalDateAndCount = new HashMap<>();

        // Both lists are created up front because the callbacks clear and refill them instead of
        // replacing them.
        sendCouponRecordInfos = new ArrayList<>();
        verifyCouponRecordInfos = new ArrayList<>();
        verifyCouponRecordInfos  = new ArrayList<>();
        sendCouponRecordInfoDao = GlobalContext.getInstance().getDaoSession().getSendCouponRecordInfoDao();
        noRecordsTv = (LinearLayout) findViewById(R.id.no_coupon_tip);

		// One loading dialog is shared by every request here; each callback dismisses it.
		loadingDialog = UITools.createLoadingDialog(this, "数据加载中...", true);

        Intent intent = getIntent();

        from = intent.getExtras().getString("from");
        totalCount = intent.getStringExtra("totalCount");
        // Any "fromActivity" extra also turns off paging in onRefresh and onLoadMore; if its value
        // is not the summary marker, nothing is loaded.
        if(intent.hasExtra("fromActivity")) {
        	fromActivity = intent.getStringExtra("fromActivity");
           
            
            if(!TextUtils.isEmpty(fromActivity) && TODAY_SUMMARY_ACTIVITY.equals(fromActivity)) {
            	type = intent.getStringExtra("type");
            	getTodaySummaryDetail(type);

            }
        } else {
        	if (from != null && from.equals("0")) {
                setTitle("返券");
        		loadingDialog.show();
                // On success the list is built from the whole local table, not from the response.
                // A page of fewer than 20 items counts as the last one and leaves pageIndex as it
                // is; a full page of 20 moves pageIndex from 0 to 1.
                GGSJHttpRequest.syncSendCouponRecordsInfo(CheckOrReturnCouponRecordActivity.this, pageIndex, new DownloadReturnRecordListener() {
                    @Override
                    public void downloadResult(boolean isOk,int returnSize) {
                        if (isOk) {
                            LogUtils.d("DownLoadService", "下载返券记录成功");
                            if (returnSize < 20){
                                queryReturnCouponRecords(null);
								loadingDialog.dismiss();
                                return;
                            }
                            pageIndex++;
                            queryReturnCouponRecords(null);
							loadingDialog.dismiss();


                        } else {
                            UITools.Toast("数据加载失败，请重试");
							loadingDialog.dismiss();
                        }
                    }
                });


            } else {
                setTitle("验券");

                onRefresh();

            }
        	
        	 // The title dropdown is offered only outside summary mode, and only when the intent
        	 // allowed it and both rights are present.
        	 LoginValueUtils loginValueUtils = new LoginValueUtils();
             if (!loginValueUtils.getHasVerifyCouponRight() || !loginValueUtils.getHasReturnCouponRight()){
                 titleCanClick = false;
             }
             if (titleCanClick) {
                 title_txt.setOnClickListener(this);
                 // setCompoundDrawables draws by the drawable's bounds, so they are set to its
                 // intrinsic size first.
                 Drawable drawable = getResources().getDrawable(R.mipmap.down_arrow);
                 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                 title_txt.setCompoundDrawables(null, null, drawable, null);
             }
        }


        
	}
	
	/**
     * 查询获取今日汇总详情
     */
	private void getTodaySummaryDetail(final String type) {
		// The dialog is dismissed first in the callback so that every branch closes it. A non-null
		// result is cast by type: "1" and "3" to send records, "2" and "4" to verify records, "5"
		// to orders. Other types do nothing, and a null result shows the empty tip.
		loadingDialog.show();
        GGSJHttpRequest.getTodaySummaryDetail(type, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
            	loadingDialog.dismiss();
            	
            	if(obj != null) {
            		if("1".equals(type)) {
            			List<SendCouponRecordInfo> sendCouponRecordInfos = (List<SendCouponRecordInfo>)obj;
                		
                		// The first record carries the caller's total and the day-header flag, so
                		// this needs a non-empty list.
                		sendCouponRecordInfos.get(0).setCount(totalCount);
                		
                		sendCouponRecordInfos.get(0).setShowTitle(true);
                		
            			queryReturnCouponRecords(sendCouponRecordInfos);
                		setTitle("返券");
            		} else if("3".equals(type)) {
            			List<SendCouponRecordInfo> sendCouponRecordInfos = (List<SendCouponRecordInfo>)obj;
                		
                		sendCouponRecordInfos.get(0).setCount(totalCount);
                		
                		sendCouponRecordInfos.get(0).setShowTitle(true);
                		
            			queryReturnCouponRecords(sendCouponRecordInfos);
                		setTitle("发券");
            		} else if("2".equals(type) || "4".equals(type)) {
            			List<VerifyCouponRecordInfo> verifyCouponRecordInfos = (List<VerifyCouponRecordInfo>)obj;
            			
            			// Passing a non-null list renders it directly and skips the paged request.
            			refreshVerifyCoupnRecords(verifyCouponRecordInfos);

                		setTitle("验券");
            		} else if("5".equals(type)) {
            			List<OrderRecordInfo> orderRecordInfos = (List<OrderRecordInfo>)obj;
            			
            			loadOrderInfos(orderRecordInfos);

                		setTitle("订单");
            		}
            	} else {
            		verifyCouponListview.setVisibility(View.GONE);
                    returnCouponListview.setVisibility(View.GONE);
                    orderListview.setVisibility(View.GONE);
                    noRecordsTv.setVisibility(View.VISIBLE);
            	}
            	
                
            }
        });
	}


    /**
     * 查询返券消劵记录
     * @param sendCouponRecords 如果有数据传进来，就不用去数据库查
     *
     */
    private void queryReturnCouponRecords(List<SendCouponRecordInfo> sendCouponRecords) {
        verifyCouponListview.setVisibility(View.GONE);
        orderListview.setVisibility(View.VISIBLE);

        List<SendCouponRecordInfo> infos = null;

        if (sendCouponRecords == null) {
            // A null argument means the records come from the full local DAO table, with no
            // filter.
            infos = sendCouponRecordInfoDao.queryBuilder().build().list();
        } else {
            infos = sendCouponRecords;
        }

        if (infos != null && infos.size()  > 0){
            final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            final SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            //对查询出来的结果进行降序排序
            Collections.sort(infos, new Comparator<SendCouponRecordInfo>() {
                @Override
                public int compare(SendCouponRecordInfo lhs, SendCouponRecordInfo rhs) {
                    Date dt1 = null;
                    Date dt2 = null;
                    try {
                        dt1 = (Date) sf2.parse((String) lhs.getCreatTime());
                        dt2 = (Date) sf2.parse((String) rhs.getCreatTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    return dt2.compareTo(dt1);
                }
            });



            // Two per-day sums keyed by the "yyyy-MM-dd" date: consumeCount totals and
            // coupon-count totals.
            HashMap<String,Integer> dateAndCost = new HashMap<String, Integer>();
            HashMap<String,Integer> dateAndCount = new HashMap<String, Integer>();
            for (int i=0 ; i < infos.size() ; i++){
                try {
                    String date = sf.format(sf.parse(infos.get(i).getCreatTime()));
                    int count = 0;
                    // True outside summary mode, where type is null. The coupons field is a JSON
                    // array whose objects hold a numeric "count" string:
                    // [{"count":"2"},{"count":"1"}] adds 3.
                    if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type) && !"4".equals(type) && !"5".equals(type)) {   //不是当日汇总时才统计券数量
                     JSONArray rulesArray= new JSONArray(infos.get(i).getCoupons());
                    
  				 for (int j = 0; j < rulesArray.length(); j++) {
                       JSONObject json3 = new JSONObject(rulesArray.get(j).toString());

                    count += Integer.parseInt(json3.optString("count"));
  				  }
                    }
                   
                   
                    // consumeCount must parse as an integer; a non-numeric value throws
                    // NumberFormatException, which neither catch here handles.
                    int cost = Integer.parseInt(infos.get(i).getConsumeCount());
                    // The first record met for a date gets the day header and starts the sums. Two
                    // same-day records with costs 3 then 5 give the header to the first and leave
                    // 8 in the map.
                    if (!dateAndCost.containsKey(date)){
                        infos.get(i).setShowTitle(true);
                        dateAndCost.put(date, cost);
                        dateAndCount.put(date, count);

                    }else{
                        infos.get(i).setShowTitle(false);
                        dateAndCost.put(date,dateAndCost.get(date)+cost);
                        dateAndCount.put(date, dateAndCount.get(date)+count);

                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
					e.printStackTrace();
				}
            }

            // Second pass: every record of a date gets that day's cost total as a string, so any
            // row can show it.
            Set set = dateAndCost.keySet();
            for (Object obj : set){
                String createDate = (String) obj;
                for (int i = 0 ; i < infos.size() ; i++){
                    String date = null;
                    try {
                        date = sf.format(sf.parse(infos.get(i).getCreatTime()));
                        if (createDate.equals(date)){
                            infos.get(i).setTotalCost(""+String.valueOf(dateAndCost.get(date)));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
            
            
            // Per-day coupon counts are written only outside summary mode; in summary mode the
            // first passed-in record keeps the caller's total instead.
            if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type) && !"4".equals(type) && !"5".equals(type)) {
                Set count_set = dateAndCount.keySet();
            for(Object obj :count_set) {
            	 String createDate = (String) obj;
                 for (int i = 0 ; i < infos.size() ; i++){
                     String date = null;
                     try {
                         date = sf.format(sf.parse(infos.get(i).getCreatTime()));
                         if (createDate.equals(date)){
                             infos.get(i).setCount(""+String.valueOf(dateAndCount.get(date)));
                         }
                     } catch (ParseException e) {
                         e.printStackTrace();
                     }

                 }
            }
            } else {
            
            	if (sendCouponRecords != null)
            	sendCouponRecords.get(0).setCount(totalCount);
            }




            returnCouponListview.setVisibility(View.VISIBLE);
            noRecordsTv.setVisibility(View.GONE);

            // The field list is refilled and a new adapter is built each time, with type passed in
            // so the adapter can tell summary rows apart.
            sendCouponRecordInfos.clear();
            sendCouponRecordInfos.addAll(infos);

            
           
            returnCouponRecordAdapter = new ReturnCouponRecordAdapter(context, sendCouponRecordInfos,type);
            returnCouponListview.setAdapter(returnCouponRecordAdapter);
        }else{
            returnCouponListview.setVisibility(View.GONE);
            noRecordsTv.setVisibility(View.VISIBLE);
        }


    }


    /**
     * 刷新消券记录
     */
    public void refreshVerifyCoupnRecords(List<VerifyCouponRecordInfo> verifyCouponRecordList) {

        // A non-null list replaces the field reference and is rendered at once. With null, a page
        // of 20 starting at pageIndex is requested.
        if(verifyCouponRecordList != null) {
        	verifyCouponRecordInfos = verifyCouponRecordList;
        	loadVerifyCouponRecor();
        } else {
        	 Map<String, String> params = new HashMap<>();
     	     params.put("startIndex", String.valueOf(pageIndex));
     	     params.put("pageSize", "20");
        	// The current mode flag and the running date map go with the request; the callback
        	// merges the returned per-day counts into totalDateAndCount.
        	GGSJHttpRequest.syncVerifyCouponRecordsInfo(params, this, isRefereshOrLoadMore, totalDateAndCount, new SyncVerifyCouponRecordListener() {
                 @Override
                 public void syncVerifyCouponRecord(boolean isSuccess, List<VerifyCouponRecordInfo> verifyCouponRecords, HashMap<String , Integer> dateAndCount) {
                     if (dateAndCount != null){
                         totalDateAndCount.putAll(dateAndCount);
                     }
                     if (verifyCouponRecords != null && verifyCouponRecords.size() > 0) {
                         // Refresh replaces the list and load-more appends to it; both call
                         // onLoad(0), which keeps loading more possible, while an empty page calls
                         // onLoad(1).
                         if (isRefereshOrLoadMore == 0) {//刷新

                             verifyCouponRecordInfos.clear();
                             verifyCouponRecordInfos.addAll(verifyCouponRecords);
                             onLoad(0);   //刷新
                         } else {//加载更多
                             verifyCouponRecordInfos.addAll(verifyCouponRecords);
                             onLoad(0);
                         }
                         isFirstLoad = false;

                     } else {
                         onLoad(1); //没有更多数据了
                         //只有刷第一屏没有数据时才展示没有数据的页面，后面刷到新界面后没有数据只提示“没有更多数据”
                         if (isFirstLoad || isRefereshOrLoadMore == 0) {
                             verifyCouponListview.setVisibility(View.GONE);
                             returnCouponListview.setVisibility(View.GONE);
                             orderListview.setVisibility(View.GONE);
                             noRecordsTv.setVisibility(View.VISIBLE);
                         }

                     }

                     // Runs after every response, so the final visibility depends on whether the
                     // list built so far is empty, not only on this page.
                     loadVerifyCouponRecor();

                 }
             });
        }
       
    }

    /**
     * Builds a new adapter over the shared list each time and shows either the verify list or the
     * empty tip.
     */
    private void loadVerifyCouponRecor() {
        if (verifyCouponRecordInfos != null && verifyCouponRecordInfos.size() > 0){
            verifyCouponRecordAdapter = new VerifyCouponRecordAdapter(context,verifyCouponRecordInfos);
            verifyCouponListview.setAdapter(verifyCouponRecordAdapter);
            verifyCouponRecordAdapter.notifyDataSetChanged();
            verifyCouponListview.setVisibility(View.VISIBLE);
            returnCouponListview.setVisibility(View.GONE);
            orderListview.setVisibility(View.GONE);
            noRecordsTv.setVisibility(View.GONE);
        }else{
            verifyCouponListview.setVisibility(View.GONE);
            returnCouponListview.setVisibility(View.GONE);
            orderListview.setVisibility(View.GONE);
            noRecordsTv.setVisibility(View.VISIBLE);
        }

    }
    
    
    /**
     * 加载订单列表
     */
    private void loadOrderInfos(List<OrderRecordInfo> orderRecordInfos) {
    	// Shows the order list first; an empty or null list then hides it again and shows the
    	// empty tip.
    	returnCouponListview.setVisibility(View.GONE);
		verifyCouponListview.setVisibility(View.GONE);
		orderListview.setVisibility(View.VISIBLE);
		
		if(orderRecordInfos != null && orderRecordInfos.size() > 0) {
			orderRecordAdapter = new OrderRecordAdapter(this, orderRecordInfos);
			
			orderListview.setVisibility(View.VISIBLE);
			orderListview.setAdapter(orderRecordAdapter);
		} else {
    		returnCouponListview.setVisibility(View.GONE);
            verifyCouponListview.setVisibility(View.GONE);
            orderListview.setVisibility(View.GONE);
            noRecordsTv.setVisibility(View.VISIBLE);
    	}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_txt:


                // A new popup is built on every title click, so the old one and its listeners are
                // dropped.
                if (popupWindow != null) {
                    popupWindow = null;
                }

                popupWindow = ChooseCheckOrReturnPopupWindow.getInstance(this, from,new MyAutoCompleteEditText.PopupChoseListener() {
                    @Override
                    public void onSelect(String choseText) {
                        // Choice "0" switches to verify mode and refreshes from page 0; any other
                        // value switches to return mode and reloads from the local table.
                        if (choseText.equals("0")) {
                            setTitle("验券");
                            from = "0";
                            onRefresh();
                        } else {
                            setTitle("返券");
                            from = "1";
                            queryReturnCouponRecords(null);

                        }
                    }
                });

                // On dismiss the dim background is undone and the arrow turns back to pointing
                // down.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupWindow.backgroundAlpha(1f);
                        Drawable drawable = getResources().getDrawable(R.mipmap.down_arrow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        title_txt.setCompoundDrawables(null, null, drawable, null);
                    }
                });

                // Dims the window behind the popup; the dismiss listener resets it to 1.
                popupWindow.backgroundAlpha(0.6f);

                // A second click while the popup is open closes it instead.
                if (!popupWindow.isShowing()) {
                    popupWindow.showPopupWindow(toolbar);
                } else {
                    popupWindow.dismissPopup();
                }

                //箭头向上
                Drawable drawable = getResources().getDrawable(R.mipmap.up_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                title_txt.setCompoundDrawables(null, null, drawable, null);


                break;
        }
    }
    /**
     * Stops both pull indicators; canLoadMore is 0 after a page with data and 1 when a page came
     * back empty.
     */
    private void onLoad(int canLoadMore) {
        verifyCouponListview.stopRefresh();
        verifyCouponListview.stopLoadMore(canLoadMore);
    }

    @Override
    public void onRefresh() {
    	// Skipped in summary mode, where the list comes from a single summary request.
    	if (!getIntent().hasExtra("fromActivity")) {
	        pageIndex = 0;
	        isRefereshOrLoadMore = 0;
	        totalDateAndCount.clear();
	        refreshVerifyCoupnRecords(null);
    	}

    }

    @Override
    public void onLoadMore() {
    	if (!getIntent().hasExtra("fromActivity")) {
	        // Steps by the page size of 20, so the request's startIndex is an item offset.
	        pageIndex = pageIndex + 20;
	        //点击加载更多
	        isRefereshOrLoadMore = 1;
	        refreshVerifyCoupnRecords(null);
    	}

    }

    
   
}
