/*
 * Shows one day's cash register log. The day is held as a yyyyMMdd integer in dateDay and sent to
 * CashRegistersHttpRequest.queryCashLogByDay. The reply fills a list of entries and a list header
 * with per-payment-way income, the total and the order count. onCreateView binds views, builds the
 * response listener, builds the header and list, then calls lazyLoad, which requests data only
 * once the view exists and the fragment is visible. Pulling down steps the day forward (never past
 * today), pulling up steps it back, and the header's date picker jumps to any day; each path
 * updates dateDay and dateCurrent together and requests again.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.CashListAdapter;
import com.valmezo.android.ggsj.adapter.IncomeListAdapter;
import com.valmezo.android.ggsj.bean.CashListBean;
import com.valmezo.android.ggsj.bean.CashLogBean;
import com.valmezo.android.ggsj.bean.IncomeListBean;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CashDetailFragment extends LazyFragment{
    @BindView(R.id.cash_list_lv)
    PullToRefreshListView cash_list_lv;
    @BindView(R.id.order_num_tv)
    TextView bar_order_count_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    private  TextView choose_time_tv,order_count_tv;
    private  TextView total_money_tv;
    @BindView(R.id.cash_total_tv)
    TextView cash_total_tv;
    @BindView(R.id.title_layout)
    LinearLayout title_layout;
    private  ImageView bottom_arrow_iv;
    /**
     * Header inflated by initHeader and added to the list; it holds the date label, order count,
     * total and payment-way RecyclerView, so those fields exist only after initView has run.
     */
    private View headerView;
    private List<CashListBean> cashList;
    private CashListAdapter cashListAdapter;
    private CommonListener<CashLogBean> queryCashLogListener;
    private boolean isPrepared;
    private DatePickerDialog datePickerDialog;
    /**
     * Calendar used to step days; it must stay on the same day as dateDay, since pulls step from
     * it while the request and labels read dateDay.
     */
    private Calendar dateCurrent;
    /**
     * Selected day encoded as year*10000 + month*100 + day with a one-based month, the 8-digit
     * form that initTimeTV slices by position.
     */
    private int dateDay;
    private Dialog dialog;
    private  List<IncomeListBean> payStatics;
    /**
     * Running sum used inside computeToltalReceive; it is reset to zero at the end of each call so
     * one reply's total never carries into the next.
     */
    private  int totalReceive;
    private int orderCounts;
    private RecyclerView cash_detail_rv;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflaterter, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflaterter.inflate(R.layout.fragment_cash_detail, null);
        ButterKnife.bind(this, view);
        isPrepared = true;
        // The listener has to exist before lazyLoad reaches initData, because initData hands it to
        // the request.
        initListener();
        initView();
        lazyLoad();
        return view;
    }

    public void initView() {
        initHeader();
        cash_list_lv.getRefreshableView().addHeaderView(headerView);
        dialog = UITools.createLoadingDialog(getContext(), "请在请求数据，请稍候...", true);
        //设置刷新时间
        dateCurrent = Calendar.getInstance();
        //设置非刷新判断时间
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
        String d = sdf.format(System.currentTimeMillis());
        // Parsing the formatted string gives today in the same numeric yyyyMMdd form, so later
        // checks against today are plain integer comparisons.
        dateDay = Integer.parseInt(String.valueOf(d));
        initTimeTV();

        cash_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
        //设置刷新提示语
        cash_list_lv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载前一日...");// 刚上拉时，显示的提示
        cash_list_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        cash_list_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载后一日...");// 上拉达到一定距离时，显示的提示
        cash_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //往后推一天
                SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
                String d = sdf.format(System.currentTimeMillis());
                // Numeric yyyyMMdd values sort in date order, so this check keeps the forward step
                // from passing today; on today the same day is simply requested again.
                if(dateDay < Integer.parseInt(String.valueOf(d))){
                    dateCurrent.add(Calendar.DAY_OF_MONTH, 1);
                    // Calendar.MONTH is zero-based, hence the +1 before encoding.
                    dateDay = dateCurrent.get(Calendar.YEAR)*10000+(dateCurrent.get(Calendar.MONTH)+1)*100+dateCurrent.get(Calendar.DAY_OF_MONTH);
                }
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //往前推一天
                dateCurrent.add(Calendar.DAY_OF_MONTH, -1);
                // Stepping back has no lower bound; any earlier day can be requested.
                dateDay = dateCurrent.get(Calendar.YEAR)*10000+(dateCurrent.get(Calendar.MONTH)+1)*100+dateCurrent.get(Calendar.DAY_OF_MONTH);
                initData();
            }
        });

        cash_list_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header is list item 0, so once a later item is first on screen the header
                // has scrolled away and the pinned title bar shows the date and count instead.
                if(firstVisibleItem>0){
                    title_layout.setVisibility(View.VISIBLE);
                }else{
                    title_layout.setVisibility(View.GONE);
                }
            }
        });

    }


    public void initListener() {
        queryCashLogListener = new CommonListener<CashLogBean>() {
            @Override
            public void response(CashLogBean cashLogBean) {
                // Runs on every reply, including a null one, so the pull indicator never stays
                // spinning.
                cash_list_lv.onRefreshComplete();
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if(cashLogBean!=null){
                    if(cashLogBean.getCashStatistics()!=null){
                        computeToltalReceive(cashLogBean.getCashStatistics());
                    }
                    // A new adapter is set only when the reply carries a list; otherwise the rows
                    // already shown stay in place.
                    if (cashLogBean.getCashList() != null) {
                        cashList = cashLogBean.getCashList();
                        cashListAdapter = new CashListAdapter(getContext(),cashList);
                        cash_list_lv.setAdapter(cashListAdapter);
                    }
                    orderCounts = cashLogBean.getOrderCounts();
                    order_count_tv.setText("订单数:" + orderCounts);
                    bar_order_count_tv.setText("订单" + orderCounts);
                    initTimeTV();
                }
            }
        };
    }

    public void initData() {
        if(dialog!=null && !dialog.isShowing()){
            dialog.show();
        }
        CashRegistersHttpRequest.queryCashLogByDay(dateDay+"",queryCashLogListener);
    }
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {//isPrepared是指界面初始化完成，isVisible则表示用户可见
            return;
        }
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a later visibility change does not request data into a destroyed view.
        isPrepared = false;
    }

    private  void computeToltalReceive(List<HashMap<String, Integer>> payStatics){
        if(payStatics==null){
            return;
        }
        this.payStatics = new ArrayList<>();
        // Each map in the list adds only its first entry, because of the break below; e.g. maps
        // {"A"=300} and {"B"=200} give two rows and a total of 500.
        for(int i=0;i<payStatics.size();i++){
            Iterator iterator =  payStatics.get(i).entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String,Integer> entry = (Map.Entry<String, Integer>) iterator.next();
                IncomeListBean incomeListBean = new IncomeListBean();
                incomeListBean.setIncome(entry.getValue());
                incomeListBean.setPayWay(entry.getKey());
                totalReceive += entry.getValue();
                this.payStatics.add(incomeListBean);
                break;
            }
        }
        IncomeListAdapter incomeListAdapter = new IncomeListAdapter(getContext(),this.payStatics);
        cash_detail_rv.setAdapter(incomeListAdapter);
        // Vertical scrolling is turned off so the rows sit inside the header and the outer list
        // does all the scrolling.
        cash_detail_rv.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override public boolean canScrollVertically() {
                return false;
            }
        });
        total_money_tv.setText(OrderHelpUtils.formatTotal(totalReceive));
        cash_total_tv.setText("实收: " + OrderHelpUtils.formatTotal(totalReceive));
        totalReceive = 0;
    }

    public void initHeader(){
        headerView  = LayoutInflater.from(getContext()).inflate(R.layout.header_cash_list, null);
        choose_time_tv = (TextView)headerView.findViewById(R.id.choose_time_tv);
        order_count_tv = (TextView)headerView.findViewById(R.id.order_count_tv);
        total_money_tv = (TextView)headerView.findViewById(R.id.total_money_tv);
        cash_detail_rv = (RecyclerView)headerView.findViewById(R.id.cash_detail_rv);
        bottom_arrow_iv = (ImageView)headerView.findViewById(R.id.bottom_arrow_iv);
        View.OnClickListener chooseTime = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current dateDay, decoded as year = dateDay / 10000,
                // zero-based month = (dateDay % 10000) / 100 - 1 and day = dateDay % 100.
                datePickerDialog =new DatePickerDialog(getContext(),new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear from the picker is zero-based, so 1 is added when encoding.
                        dateDay = year*10000+(monthOfYear+1)*100+dayOfMonth;
                        //设置一个当前时间标准
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
                        String d = sdf.format(System.currentTimeMillis());
                        if(dateDay >Integer.parseInt(String.valueOf(d))){
                            dateDay = year*10000+(monthOfYear+1)*100+dayOfMonth;
                        }
                        // 让上拉/下拉从所选日期开始推算
                        dateCurrent.set(year, monthOfYear, dayOfMonth);
                        initTimeTV();
                        initData();
                    }
                },dateDay / 10000, dateDay % 10000 / 100 - 1, dateDay % 10000 % 100);
                datePickerDialog.show();
            }
        };
        // Both the arrow and the date text open the same picker.
        bottom_arrow_iv.setOnClickListener(chooseTime);
        choose_time_tv.setOnClickListener(chooseTime);

    }


    public   void  initTimeTV(){
        String str = "" + dateDay;
        // Relies on dateDay having exactly 8 digits: characters 4–5 are the month and 6–7 the day,
        // giving "MM-dd" for the title bar and "yyyy-MM-dd" for the header.
        String monthDay = str.substring(4,6) + "-"  + str.substring(6, 8);
        time_tv.setText(monthDay);

        String fullDate = str.substring(0,4) + "-" + str.substring(4,6) + "-"  + str.substring(6, 8);
        choose_time_tv.setText(fullDate);
    }

}
