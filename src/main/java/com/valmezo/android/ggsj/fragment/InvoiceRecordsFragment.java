/*
 * Shows a paged list of invoice records together with their total count and amount for a selected
 * cycle. Each load sends two requests, one for a records page and one for statistics, through a
 * single MultiRequest, and handles both results in one callback that fills the header and the
 * list. Pull-down resets paging and reloads page 1, and pull-up fetches the next page until an
 * empty page marks the end. lazyLoad starts a fresh load once the views exist and isVisible is
 * true, and isLast, currentOrderPage and records carry the paging state between these paths.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.InvoiceRecordsAdapter;
import com.valmezo.android.ggsj.bean.InvoiceRecord;
import com.valmezo.android.ggsj.bean.InvoiceRecordResponse;
import com.valmezo.android.ggsj.bean.InvoiceStatisticsResponse;
import com.valmezo.android.ggsj.bean.RequestCallParams;
import com.valmezo.android.ggsj.http.MultiRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发票记录
 */
public class InvoiceRecordsFragment extends LazyFragment {

    @BindView(R.id.tv_invoice_num)
    TextView tvInvoiceNum;
    @BindView(R.id.tv_invoice_money)
    TextView tvInvoiceMoney;
    @BindView(R.id.tv_invoice_money_decimal)
    TextView tvInvoiceMoneyDecimal;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.pull_scroll)
    PullToRefreshListView pullScroll;

    private Dialog dialog;
    /**
     * Sent as the "cycle" parameter of both requests; setSelectCycle only stores it, so a new
     * value takes effect on the next load.
     */
    private int selectCycle = 0 ;
    /**
     * Set true once the views are bound and false in onDestroyView, so lazyLoad does nothing while
     * there are no views.
     */
    public boolean isPrepared;
    /**
     * Set when a page comes back empty; after that, pull-up only closes the refresh indicator
     * instead of sending a request.
     */
    private boolean isLast = false;
    private int currentOrderPage = 1;
    /**
     * The list given to the adapter by showRecords on page 1; later pages are appended to this
     * same list object.
     */
    private List<InvoiceRecord> records;
    private InvoiceRecordsAdapter invoiceRecordsAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = UITools.createLoadingDialog(getActivity(), "正在加载...", true);
        View view = inflater.inflate(R.layout.fragment_invoice_record, container, false);
        ButterKnife.bind(this, view);
        // Starts empty so the list view has an adapter before any data arrives; initView attaches
        // it.
        invoiceRecordsAdapter = new InvoiceRecordsAdapter(getActivity(), new ArrayList<InvoiceRecord>());
        initView();
        isPrepared = true;
        // Called after isPrepared is set, so if isVisible is already true the first page loads as
        // soon as the views exist.
        lazyLoad();
        return view;
    }

    public void setSelectCycle(int selectCycle) {
        this.selectCycle = selectCycle;
    }

    private void initView() {
        // BOTH enables pull-down refresh and pull-up paging; the labels below only change the text
        // of the bottom, pull-up indicator.
        pullScroll.setMode(PullToRefreshBase.Mode.BOTH);
        pullScroll.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        pullScroll.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        pullScroll.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        pullScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                restoreData();
                // Pull-down reloads page 1 without the loading dialog.
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (!isLast) {
                    currentOrderPage++;
                    initData(true);
                } else {
                    // No request is sent, so no response will close the indicator; the handler
                    // closes it after 500 ms instead.
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
        pullScroll.setAdapter(invoiceRecordsAdapter);
    }

    /**
     * Created on the thread that builds the fragment, so handleMessage runs there; every message,
     * whatever its what, just ends the refresh indicator.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pullScroll.onRefreshComplete();
        }
    };

    /**
     * Only drops the reference rather than clearing the list, so the adapter keeps its current
     * rows until showRecords replaces them.
     */
    private void restoreData() {
        isLast = false;
        pullScroll.setMode(PullToRefreshBase.Mode.BOTH);
        currentOrderPage = 1;
        if (records != null) {
            records = null;
        }
    }

    public void initData(boolean isShowDialog) {
        // Skips show when the dialog is already up, so overlapping loads don't stack it.
        if (dialog != null && isShowDialog && !dialog.isShowing()) {
            dialog.show();
        }
        Map<String, String> invoiceRecordsParams = new HashMap<String, String>();
        invoiceRecordsParams.put("cycle", "" + selectCycle);//周期 时间段
        invoiceRecordsParams.put("page", "" + currentOrderPage);
        RequestCallParams<InvoiceRecordResponse> res1 = new RequestCallParams<InvoiceRecordResponse>("/invoice/getRecordsByEntId.action", invoiceRecordsParams) {
        };
        res1.get(new InvoiceRecordResponse());
        Map<String, String> invoiceStatisticsParams = new HashMap<String, String>();
        invoiceStatisticsParams.put("cycle", "" + selectCycle);//周期 时间段
        RequestCallParams<InvoiceStatisticsResponse> res2 = new RequestCallParams<InvoiceStatisticsResponse>("/invoice/getRecordStatisticsByEntId.action", invoiceStatisticsParams) {
        };
        // The count 2 matches the two doPost calls below. response receives a map keyed by request
        // path, which is how the two results are told apart.
        MultiRequest multiRequest = new MultiRequest(2, new CommonListener<Object>() {
            @Override
            public void response(Object response) {
                if (dialog != null && dialog.isShowing()) {
                    if (!getActivity().isFinishing()) {
                        dialog.dismiss();
                    }
                }
                Map<String, Object> responses = (Map<String, Object>) response;
                InvoiceRecordResponse invoiceRecordResponse = (InvoiceRecordResponse) responses.get("/invoice/getRecordsByEntId.action");
                InvoiceStatisticsResponse invoiceStatisticsResponse = (InvoiceStatisticsResponse) responses.get("/invoice/getRecordStatisticsByEntId.action");
                // Either lookup may yield null; each show method checks for null before using its
                // response.
                showRecordsStatistics(invoiceStatisticsResponse);//显示发票记录统计数据
                showRecords(invoiceRecordResponse);//显示发票记录数据
                pullScroll.onRefreshComplete();
            }
        });
        multiRequest.doPost(res1).doPost(res2);

    }

    private void showRecords(InvoiceRecordResponse invoiceRecordResponse) {
        // "00" is the only return code treated as success; any other code, a null response or a
        // null record list shows the no-data view.
        if (null == invoiceRecordResponse || !"00".equals(invoiceRecordResponse.getReturnCode())
                || invoiceRecordResponse.getRecords() == null) {//接口获取的数据无效时，显示暂无数据页面
            pullScroll.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            pullScroll.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            // Page 1 always replaces the list, even when records is non-null, and later pages
            // append to it. For example, after pages 1 and 2 with 10 rows each, records holds 20
            // rows.
            if (records != null && currentOrderPage != 1) {
                records.addAll(invoiceRecordResponse.getRecords());
                invoiceRecordsAdapter.notifyDataSetChanged();
            } else {
                records = invoiceRecordResponse.getRecords();
                invoiceRecordsAdapter.setData(records);
                invoiceRecordsAdapter.notifyDataSetChanged();
            }
            // An empty page ends paging: isLast blocks further requests and PULL_FROM_START
            // removes pull-up. The no-data view appears only if no earlier rows exist either; for
            // example, an empty page 3 after 20 rows keeps the list visible.
            if (invoiceRecordResponse.getRecords().size() == 0) {
                if (records.size() == 0) {
                    pullScroll.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                isLast = true;
                pullScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    /**
     * 更新发票记录统计数据
     *
     * @param invoiceStatisticsResponse
     */
    private void showRecordsStatistics(InvoiceStatisticsResponse invoiceStatisticsResponse) {
        if (invoiceStatisticsResponse != null) {
            tvInvoiceNum.setText(invoiceStatisticsResponse.getTotalCount() + "");
            String amount = OrderHelpUtils.formatTotal(invoiceStatisticsResponse.getTotalAmount());
            // Splits the formatted amount at its first dot. For "123.45" the main view shows
            // "123." including the dot, and the decimal view shows "45". If there is no dot,
            // indexOf gives -1, so the main view gets "" and the decimal view gets the whole
            // string.
            tvInvoiceMoney.setText(amount.substring(0, amount.indexOf(".") + 1));
            tvInvoiceMoneyDecimal.setText(amount.substring(amount.indexOf(".") + 1));

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Nulling the dialog makes the null checks in initData and in the response callback skip
        // it once the view is gone.
        dialog = null;
        isPrepared = false;
    }

    @Override
    protected void lazyLoad() {
        // Resets paging like restoreData, but also empties the old list object before dropping it,
        // and loads with the dialog shown.
        if (isVisible && isPrepared) {
            isLast = false;
            pullScroll.setMode(PullToRefreshBase.Mode.BOTH);
            currentOrderPage = 1;
            if (records != null) {
                records.clear();
                records = null;
            }
            initData(true);
        }
    }
}
