/*
 * Cleans the keyword from the "from" extra by removing dashes and trimming spaces, queries coupons
 * with it, and shows the result in one of three ways. The three tab fragments are always added up
 * front and then shown or hidden, never recreated. After the query, add mode returns the coupons
 * at once. A single coupon opens the confirm screen, and this screen finishes when that one
 * returns. Otherwise the lists go into this activity's Intent and each fragment is told to
 * refresh. The selection tables on VerifyCouponListAdapter are static, so they are shared with
 * every other screen that uses them.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.VerifyCouponListAdapter;
import com.valmezo.android.ggsj.bean.AllCouponsFromQuery;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.fragment.AvailableCouponsFragment;
import com.valmezo.android.ggsj.fragment.InvalidCouponsFragment;
import com.valmezo.android.ggsj.fragment.UsedCouponsFragment;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.QueryCouponsListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 验券：按手机号或券码（"from"）查询优惠券。
 * 手机号查询分“可用 / 不可用 / 已使用”三页显示（三个 Fragment 从本界面的 Intent 读取列表）；
 * 券码查到的单张券直接进入验券确认。带 add=1 进入时为同桌添加券，查到的可用券以返回码 100 放在 "addList" 交回。
 */
public class CheckCouponsActivityNew extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CHECK = 1;
    /**
     * Used both as this screen's own result and as the result expected back from the confirm
     * screen, so a completed check passes straight through to the caller.
     */
    private static final int RESULT_DONE = 100;

    private AvailableCouponsFragment availableFragment;
    private InvalidCouponsFragment invalidFragment;
    private UsedCouponsFragment usedFragment;
    private Fragment[] fragments;
    private TextView[] tabs;
    private boolean isAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_coupons_new);
        setTitle("验券");
        isAdd = "1".equals(getIntent().getStringExtra("add"));
        // 选券状态是适配器上的静态表，每次新查询前清空
        VerifyCouponListAdapter.checkMap.clear();
        VerifyCouponListAdapter.countMap.clear();
        VerifyCouponListAdapter.initCountMap.clear();

        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_usable),
                (TextView) findViewById(R.id.tv_tab_unusable),
                (TextView) findViewById(R.id.tv_tab_used)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        availableFragment = AvailableCouponsFragment.newInstance();
        invalidFragment = InvalidCouponsFragment.newInstance();
        usedFragment = UsedCouponsFragment.newInstance();
        fragments = new Fragment[]{availableFragment, invalidFragment, usedFragment};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After a configuration change, the fragment manager restores the old fragments into
        // fl_content. Removing them first leaves only the three new instances that the fields and
        // tabs refer to.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() == R.id.fl_content) {
                transaction.remove(fragment);
            }
        }
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commit();
        // Runs the transaction now, so the fragments exist before showTab hides two of them and
        // before the query result refreshes them.
        getSupportFragmentManager().executePendingTransactions();
        showTab(0);

        // "138-0000-0000 ", for example, becomes "13800000000" and is then treated as a phone
        // number.
        queryCoupons(getIntent().getStringExtra("from").replace("-", "").trim());
    }

    private void queryCoupons(String keyword) {
        Map<String, String> params = new HashMap<>();
        // 11位手机号按手机号查，其它按券码查
        if (keyword.matches("1\\d{10}")) {
            params.put("phone", keyword);
        } else {
            params.put("keyValue", keyword);
        }
        GGSJHttpRequest.queryCouponsByPhoneOrKeyValue(params, this, new QueryCouponsListener() {
            @Override
            public void onQueryCoupons(boolean isOk, AllCouponsFromQuery allCoupons) {
                if (!isOk || allCoupons == null) {
                    UITools.Toast("未查询到优惠券");
                    finish();
                    return;
                }
                showCoupons(allCoupons);
            }
        });
    }

    private void showCoupons(AllCouponsFromQuery allCoupons) {
        List<CouponQueryResultBean> single = allCoupons.getSingleCoupon();
        if (isAdd) {
            Intent data = new Intent();
            // A single coupon found by code takes precedence; otherwise the usable list from a
            // phone query is returned. It is copied into an ArrayList so that it can be put as a
            // Serializable extra.
            List<CouponQueryResultBean> addList = single != null ? single : allCoupons.getUsableCoupons();
            data.putExtra("addList", (Serializable) new ArrayList<>(addList));
            setResult(RESULT_DONE, data);
            finish();
            return;
        }
        if (single != null) {
            Intent intent = new Intent(this, ChosenCouponsDoneActivity.class);
            intent.putExtra("coupons", (Serializable) single);
            // The same one-coupon list is passed as both the selected set and the full set.
            intent.putExtra("allCoupons", (Serializable) single);
            intent.putExtra("deskNo", allCoupons.getDeskName());
            intent.putExtra("deskType", allCoupons.getDeskType());
            intent.putExtra("phoneOrValue", "2");
            startActivityForResult(intent, REQUEST_CHECK);
            return;
        }
        // 三个 Fragment 从本界面的 Intent 读取各自的列表
        Intent intent = getIntent();
        intent.putExtra("usable", (Serializable) allCoupons.getUsableCoupons());
        intent.putExtra("unusable", (Serializable) allCoupons.getUnusableCoupons());
        intent.putExtra("used", (Serializable) allCoupons.getUsedCoupons());
        intent.putExtra("deskNo", allCoupons.getDeskName());
        intent.putExtra("deskType", allCoupons.getDeskType());
        // Each tab title carries its count; three usable coupons, for example, show as "可用(3)".
        tabs[0].setText("可用(" + allCoupons.getUsableCount() + ")");
        tabs[1].setText("不可用(" + allCoupons.getUnusableCount() + ")");
        tabs[2].setText("已使用(" + allCoupons.getUsedCount() + ")");
        // Must come after the extras above are written, because each fragment reads its list back
        // from this Intent when refreshed.
        availableFragment.refreshListview();
        invalidFragment.refreshListview();
        usedFragment.refreshListview();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Loops to fragments.length while indexing tabs, which relies on both arrays holding three
        // entries in the same order.
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == index);
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // Allows a tab switch even after onSaveInstanceState, where commit() would throw; a
        // show/hide change made then may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 单张券验券返回：验券完成把结果传给上一界面，否则本界面无内容可看，一并关闭
        if (requestCode == REQUEST_CHECK) {
            // Any other result, including Back from the confirm screen, still closes this screen,
            // just without setting a result.
            if (resultCode == RESULT_DONE) {
                setResult(RESULT_DONE);
            }
            finish();
        }
    }
}
