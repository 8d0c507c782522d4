/*
 * Shows the merchant's current balance and a paged, day-grouped account journal in a
 * pull-to-refresh list with pinned day headers. onCreate picks one of two adapters by merchant
 * type, and both share dayList. Each pull changes page and calls initData, whose request reports
 * back to the single listener built in initListener. That listener rolls page back on failure,
 * rebuilds or extends dayList, and merges a day that is split across two pages.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.AccountBalanceAdapter;
import com.valmezo.android.ggsj.adapter.AccountBalanceForUnionAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AccountJournalDay;
import com.valmezo.android.ggsj.bean.AccountJournalDayList;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.GetAccountBalanceListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易记录：账户余额和按天分组的账户流水，可提现、查看提现历史
 */
public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 银联商户（merchantType 20）的流水用 AccountBalanceForUnionAdapter 显示，且不可提现
     */
    private static final String MERCHANT_TYPE_UNION = "20";

    private PullToRefreshPinnedHeaderListView lvAccount;
    private LinearLayout llNoData;
    private TextView tvBalance;
    private TextView btnWithdraw;
    private AccountBalanceAdapter adapter;
    private AccountBalanceForUnionAdapter unionAdapter;
    /**
     * Set once in onCreate; it picks the adapter, hides the withdraw button and stops the balance
     * being stored globally.
     */
    private boolean isUnion;

    /**
     * Shared by reference with whichever adapter is active, so it is changed in place and never
     * replaced.
     */
    private List<AccountJournalDay> dayList = new ArrayList<>();
    /**
     * A 1-based page number; it is advanced before a request is sent and undone when the request
     * fails or brings nothing.
     */
    private int page = 1;
    private GetAccountBalanceListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        setTitle("交易记录");
        tv_ensure.setText("提现历史");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);

        isUnion = MERCHANT_TYPE_UNION.equals(new LoginValueUtils().getMerchantType());
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        btnWithdraw = (TextView) findViewById(R.id.btn_withdraw);
        btnWithdraw.setOnClickListener(this);
        btnWithdraw.setVisibility(isUnion ? View.GONE : View.VISIBLE);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        lvAccount = (PullToRefreshPinnedHeaderListView) findViewById(R.id.lv_account);
        // Mode.BOTH enables pull-down refresh and pull-up paging; the labels set below change only
        // the footer (pull-up) texts.
        lvAccount.setMode(PullToRefreshBase.Mode.BOTH);
        lvAccount.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        lvAccount.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        lvAccount.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        lvAccount.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh restarts at page 1 and turns pull-up back on, since it is switched off
                // once a page comes back empty.
                page = 1;
                lvAccount.setMode(PullToRefreshBase.Mode.BOTH);
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                initData();
            }
        });
        if (isUnion) {
            unionAdapter = new AccountBalanceForUnionAdapter(this, dayList);
            lvAccount.setAdapter(unionAdapter);
        } else {
            adapter = new AccountBalanceAdapter(this, dayList);
            lvAccount.setAdapter(adapter);
        }
        // The listener has to exist before the first initData() call, which hands it to the
        // request.
        initListener();
        showBaseDialog("正在加载...");
        initData();
    }

    private void initListener() {
        listener = new GetAccountBalanceListener() {
            @Override
            public void getAccountBalanceListener(boolean flag, AccountJournalDayList accountJournalDayList) {
                dismissBaseDialog();
                lvAccount.onRefreshComplete();
                // On failure only page is rolled back, so the next pull-up asks for the same page
                // again; page 1 is never decremented.
                if (!flag) {
                    if (page > 1) {
                        page--;
                    }
                    return;
                }
                if (!isUnion) {
                    GlobalContext.accountBalance = accountJournalDayList.getCurrentAccountAmount();
                }
                tvBalance.setText("¥" + OrderHelpUtils.formatTotal(accountJournalDayList.getCurrentAccountAmount()));
                List<AccountJournalDay> days = accountJournalDayList.getAccountJournalDay();
                // A first page replaces everything; a later page is appended below what is already
                // there.
                if (page == 1) {
                    dayList.clear();
                } else if (days.isEmpty()) {
                    // 没有更多了，只保留下拉刷新
                    page--;
                    lvAccount.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Only the list's current last day is compared. If page 1 ends with day D and page
                // 2 starts with D, page 2's entries for D join that group and no second D header
                // appears; days further back are not checked.
                for (AccountJournalDay day : days) {
                    // 翻页时同一天的流水并入已有的那一天
                    AccountJournalDay last = dayList.isEmpty() ? null : dayList.get(dayList.size() - 1);
                    if (last != null && TextUtils.equals(last.getYearMonthDay(), day.getYearMonthDay())) {
                        last.getAccountJournal().addAll(day.getAccountJournal());
                    } else {
                        dayList.add(day);
                    }
                }
                // The empty-state view follows the merged list, so it appears only when the list
                // holds no days after merging.
                llNoData.setVisibility(dayList.isEmpty() ? View.VISIBLE : View.GONE);
                BaseAdapter current = isUnion ? unionAdapter : adapter;
                current.notifyDataSetChanged();
            }
        };
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("entId", new LoginValueUtils().getEntId());
        // Sent as a string; entId is read from the stored login values on every request.
        params.put("page", page + "");
        HttpRequest.getAccountBalance(params, listener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure:
                startActivity(new Intent(this, WithDrawHistoryActivity.class));
                break;
            case R.id.btn_withdraw:
                startActivity(new Intent(this, WithdrawCashActivity.class));
                break;
        }
    }
}
