/*
 * Lists the point-exchange gifts and lets the user add or delete them. onCreate builds the two
 * listeners first, because onResume runs initView, which passes deleteListener to a new adapter
 * and getGiftsListener to the gift request. Each resume rebuilds an empty adapter and reloads the
 * list, so gifts added in ChooseGiftTypeActivity appear on return. A successful delete triggers
 * another load through the same listener.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SettingGiftAdapter;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

public class SettingGiftsActivity extends BaseActivity {
    @BindView(R.id.show_gifts_rv)
    RecyclerView show_gifts_rv;
    private List<IntegralPointGifts.GiftsBean> gifts;
    private CommonListener<IntegralPointGifts> getGiftsListener;
    private SettingGiftAdapter giftsAdapter;
    private CommonListener<Boolean> deleteListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_gifts);
        ButterKnife.bind(this);
        setTitle("设置礼品");
        initListener();


    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    /**
     * 初始化礼品列表并加载数据
     */
    public void initView() {
        // A new list and adapter on every resume drop the previous rows until the request answers.
        gifts = new ArrayList<>();
        giftsAdapter = new SettingGiftAdapter(this, gifts);
        giftsAdapter.setDeleteListener(deleteListener);
        show_gifts_rv.setAdapter(giftsAdapter);
        show_gifts_rv.setLayoutManager(new LinearLayoutManager(this));

        //先得到礼物列表
        showBaseDialog("正在加载...");
        IntegralHttpRequest.getPointGifts(getGiftsListener);
    }

    private void initListener() {
        getGiftsListener = new CommonListener<IntegralPointGifts>() {
            @Override
            public void response(IntegralPointGifts integralPointGifts) {
                // The loading dialog is dismissed before the null check, so a failed or empty
                // response still closes it and leaves the empty list in place.
                dismissBaseDialog();
                if (integralPointGifts == null || integralPointGifts.getGifts() == null) {
                    return;
                }
                gifts = integralPointGifts.getGifts();
                giftsAdapter.setGifts(gifts);
            }
        };
        deleteListener = new CommonListener<Boolean>() {
            @Override
            public void response(Boolean aBoolean) {
                if (aBoolean) {
                    // The reload after a delete shows no loading dialog; the rows are replaced
                    // when the response arrives.
                    IntegralHttpRequest.getPointGifts(getGiftsListener);
                } else {
                    UITools.makeToast("删除失败", SettingGiftsActivity.this);

                }
            }
        };
    }


    @OnClick(R.id.add_gift_btn)
    void addGift() {
        startActivity(new Intent(this, ChooseGiftTypeActivity.class));
    }

}
