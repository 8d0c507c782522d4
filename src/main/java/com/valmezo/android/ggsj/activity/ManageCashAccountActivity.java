/*
 * Shows the cash-register accounts in a vertical list and reloads them from the server each time
 * the screen returns to the foreground. onCreate binds the views, builds the adapter over one
 * backing list and creates the response listener. onResume calls initData, which shows a progress
 * dialog and starts the request. The listener closes the dialog, refills that same list and
 * refreshes the adapter. The add button opens the add/edit screen with no account.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.CashAccountAdapter;
import com.valmezo.android.ggsj.bean.CashAccount;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银系统账号管理
 */

public class ManageCashAccountActivity extends BaseActivity {

    @BindView(R.id.accounts_rv)
    RecyclerView accounts_rv;
    private CommonListener<List<CashAccount>> getCashAccountListener;
    private CashAccountAdapter cashAccountAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced, which keeps adapter and data in step.
     */
    private List<CashAccount> cashAccounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        setTitle("收银系统账号管理");
        ButterKnife.bind(this);
        initView();
        // The listener must exist before onResume calls initData, and onCreate always runs first.
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate lets changes made on the add/edit screen show up
        // when the user returns.
        initData();
    }

    @OnClick(R.id.add_btn)
    public void onClick() {
        // Passes null for the account and the number of accounts now listed, e.g. 3 when three are
        // shown.
        AddAndEditAccountActivity.newInstance(this,null, cashAccounts.size());
    }

    public void initView() {
        cashAccounts = new ArrayList<>();
        cashAccountAdapter = new CashAccountAdapter(cashAccounts,ManageCashAccountActivity.this);
        accounts_rv.setLayoutManager(new LinearLayoutManager(this));
        accounts_rv.setAdapter(cashAccountAdapter);
    }

    public void initListener() {
        getCashAccountListener = new CommonListener<List<CashAccount>>() {
            @Override
            public void response(List<CashAccount> cashAccounts) {
                dismissBaseDialog();
                // Clearing first means a null or empty response shows an empty list instead of
                // stale accounts.
                ManageCashAccountActivity.this.cashAccounts.clear();
                if (cashAccounts != null && cashAccounts.size() > 0) {
                    ManageCashAccountActivity.this.cashAccounts.addAll(cashAccounts);
                }
                cashAccountAdapter.notifyDataSetChanged();
            }
        };
    }

    public void initData() {
        showBaseDialog("正在请求数据...");
        CashRegistersHttpRequest.getCashAccounts(getCashAccountListener);
    }
}
