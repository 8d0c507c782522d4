/*
 * Shows the published vouchers in a list while a loading dialog covers the screen. The adapter is
 * set up with an empty list first, then the listener is built and handed to
 * `IntegralHttpRequest.getAllPublishWap`. When the reply arrives, the listener swaps the returned
 * list into the adapter, or shows a failure toast if the reply is null.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.MoneyCouponsAdapter;
import com.valmezo.android.ggsj.bean.PublishWapInfos;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 代金券
 */
public class ChooseMoneyCouponActivity extends BaseActivity {
    @BindView(R.id.money_coupons_rv)
    RecyclerView money_coupons_rv;
    private MoneyCouponsAdapter moneyCouponsAdapter;
    private List<PublishWapInfos.WapListBean> wapList;
    private CommonListener<List<PublishWapInfos.WapListBean>> listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_money_coupon);
        ButterKnife.bind(this);
        initView();
        showBaseDialog("正在加载...");
        // The listener must exist before the request on the next line, since the request receives
        // it as an argument.
        initListener();
        IntegralHttpRequest.getAllPublishWap(listener);
    }

    public void initView() {
        setTitle("选择代金券");
        wapList = new ArrayList<>();
        // The adapter starts with an empty list and gets the real one through `setWapList` when
        // the response arrives.
        moneyCouponsAdapter = new MoneyCouponsAdapter(ChooseMoneyCouponActivity.this, wapList);
        money_coupons_rv.setAdapter(moneyCouponsAdapter);
        money_coupons_rv.setLayoutManager(new LinearLayoutManager(ChooseMoneyCouponActivity.this));

    }
    public void initListener() {
        listener = new CommonListener<List<PublishWapInfos.WapListBean>>() {
            @Override
            public void response(List<PublishWapInfos.WapListBean> wapListBeans) {
                // The dialog is dismissed on both success and failure; a null list keeps the
                // current list and only shows a toast.
                dismissBaseDialog();
                if (wapListBeans != null) {
                    wapList = wapListBeans;
                    moneyCouponsAdapter.setWapList(wapListBeans);
                } else {
                    UITools.makeToast("获取失败", ChooseMoneyCouponActivity.this);
                }
            }
        };
    }
}
