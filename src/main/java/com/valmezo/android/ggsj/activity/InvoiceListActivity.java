/*
 * Shows a paged list of orders fetched through InvoiceHttpRequest.queryNoInvoiceOrder. Pulling
 * down reloads the list and pulling up fetches the next page; the screen also has a search header,
 * a record icon and a button that opens InvoicingActivity. The page counter is shared: onResume
 * and pull-down reset it to 1, pull-up increments it, initData sends it, and the single response
 * listener reads it to decide whether to replace or extend the list. initListener runs in
 * onCreate, before the first initData call in onResume, so the request always has a built
 * listener.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.InvoiceAdapter;
import com.valmezo.android.ggsj.bean.InvoicedOrder;
import com.valmezo.android.ggsj.http.InvoiceHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListActivity extends BaseActivity {

    @BindView(R.id.invoice_lv)
    PullToRefreshPinnedHeaderListView invoice_lv;
    @BindView(R.id.customize_money_btn)
    Button customize_money_btn;

    /**
     * One-based number of the page that the next request asks for.
     */
    private int page = 1;
    private boolean isShowdialog = true;

    /**
     * Backing list handed to the adapter; it is only changed in place, and each change is followed
     * by notifyDataSetChanged.
     */
    private List<InvoicedOrder.DataBean> noInvoicedOrders;
    private InvoiceAdapter invoiceAdapter;
    private CommonListener<List<InvoicedOrder.DataBean>> queryNoInvoiceListener;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, InvoiceListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        ButterKnife.bind(this);
        initListener();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen and reloads from page 1, which replaces the list.
        page = 1;
        // Restores pull-up, which a null or empty reply on an earlier load may have switched off.
        invoice_lv.setMode(PullToRefreshBase.Mode.BOTH);
        initData();
    }

    public void initView() {
        setTitle("开发票");
        // more_img is inherited from BaseActivity; here it becomes a visible record icon that
        // opens InvoiceRecordsActivity.
        more_img.setImageResource(R.mipmap.record);
        more_img.setVisibility(View.VISIBLE);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvoiceListActivity.this,InvoiceRecordsActivity.class));
            }
        });
        //订单搜索
        View headView = LayoutInflater.from(this).inflate(R.layout.rl_order_search, null);
        TextView warn_tv = (TextView) headView.findViewById(R.id.warn_tv);
        warn_tv.setText("请输入手机号码或者手机号搜索发票");
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(this, 55));
        headView.setLayoutParams(params);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvoiceListActivity.this, SearchOrderActivity.class);
                intent.putExtra("from", "2");
                startActivity(intent);
            }
        });

        // The header is added before setAdapter below, an order that older Android versions
        // require for ListView headers.
        invoice_lv.getRefreshableView().addHeaderView(headView);
        invoice_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // These labels apply only to the pull-up loading layout, since the proxy is requested with
        // start false and end true.
        invoice_lv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        invoice_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        invoice_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        invoice_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isShowdialog = false;
                invoice_lv.setMode(PullToRefreshBase.Mode.BOTH);
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request, and an empty reply disables pull-up, so
                // afterwards only pull-down or onResume can reset the counter.
                page++;
                isShowdialog = false;
                initData();
            }
        });
        noInvoicedOrders = new ArrayList<>();
        invoiceAdapter = new InvoiceAdapter(InvoiceListActivity.this, noInvoicedOrders);
        invoice_lv.setAdapter(invoiceAdapter);
    }

    public void initListener() {
        queryNoInvoiceListener = new CommonListener<List<InvoicedOrder.DataBean>>() {
            @Override
            public void response(List<InvoicedOrder.DataBean> list) {
                // The dialog and pull indicator are closed before any branch runs, so they close
                // even when no rows arrive.
                dismissBaseDialog();
                invoice_lv.onRefreshComplete();
                // A null reply on page 1 skips this branch and falls through to the else, which
                // disables pull-up. Example: page 1 with 10 items clears and refills the list to
                // 10, page 2 with 5 appends to make 15, and an empty page 3 leaves 15 and allows
                // only pull-down.
                if (list != null && page == 1) {
                    noInvoicedOrders.clear();
                    if (!list.isEmpty()) {
                        noInvoicedOrders.addAll(list);
                    }
                } else if (list != null && !list.isEmpty()) {
                    noInvoicedOrders.addAll(list);
                } else {
                    // no more pages: only allow pull-down refresh
                    invoice_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                invoiceAdapter.notifyDataSetChanged();
            }
        };
    }

    public void initData() {
        showBaseDialog("正在加载...");
        // The page is sent as its decimal string, so page 3 becomes "3".
        InvoiceHttpRequest.queryNoInvoiceOrder("", "" + page, queryNoInvoiceListener);
    }

    /**
     * Only customize_money_btn is bound here, so the handler needs no View argument to tell
     * sources apart.
     */
    @OnClick({R.id.customize_money_btn})
    public void onClick() {
        InvoicingActivity.newInstance(this);
    }
}
