/*
 * Shows, read-only, which printers the current device's merchant has configured. It has a text
 * line listing the devices for receipt couplets and a per-dish-type list of kitchen printer
 * settings. onCreate binds and labels the views, then sends one queryGlobalDevicePrinterConfig
 * request keyed by the device id while a loading dialog is shown. The reply decides which sections
 * are visible and fills the adapter. Both callbacks dismiss the dialog, so it stays up only for
 * the request.
 */
package com.valmezo.android.ggsj.print.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.print.adapter.GlobalPrinterConfigAdapter;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfig;
import com.valmezo.android.ggsj.print.bean.GetDevicePrinterConfigResult;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantAllPrintInfoActivity extends BaseActivity {
    @BindView(R.id.sv_data)
    ScrollView dataSv;
    @BindView(R.id.ll_kitchen)
    LinearLayout kitchenLay;
    @BindView(R.id.kitchen_label)
    TextView kitchen_label;
    @BindView(R.id.ll_no_data)
    LinearLayout noDataLay;
    @BindView(R.id.ll_customer)
    LinearLayout customerLay;
    @BindView(R.id.tv_customer)
    TextView customerTv;
    @BindView(R.id.lv_printer_config)
    NoScrollListView printerConfigLv;

    private GlobalPrinterConfigAdapter configAdapter;
    /**
     * Created on the first showDialog and reused afterwards, so repeated loads do not stack
     * dialogs.
     */
    private Dialog dialog = null;

    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), MerchantAllPrintInfoActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_all_print);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {
        setTitle(getString(R.string.merchant_all_printer));
        kitchen_label.setText(CartingToDeliveryUtils.getInstance(null).kitchenOrder);
        configAdapter = new GlobalPrinterConfigAdapter(this);
        printerConfigLv.setAdapter(configAdapter);
    }

    /**
     * 显示Dialog
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = UITools.createLoadingDialog(this, "正在加载数据，请稍后...", true);
        }
        dialog.show();
    }

    /**
     * 关闭Dialog
     */
    private void dismissDialog() {
        // Guarded so dismissing is harmless when the dialog was never created or is already
        // closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void loadData() {
        showDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", Constant.getDeviceId());
        PrintHttpRequest.queryGlobalDevicePrinterConfig(map, new GetInfoListener<GetDevicePrinterConfigResult>() {
            @Override
            public void onSuccess(GetDevicePrinterConfigResult getDevicePrinterConfigResult) {
                dismissDialog();
                String receiptCoupletPrinterConfigs = getDevicePrinterConfigResult.getReceiptCoupletPrinterConfigs();
                List<DishTypePrintConfig> dishTypePrintConfigs = getDevicePrinterConfigResult.getResult();
                // The whole data area gives way to the empty view only when both parts are
                // missing. For example, an empty couplet string with two dish-type configs still
                // shows the scroll view, with only the kitchen section visible.
                if (TextUtils.isEmpty(receiptCoupletPrinterConfigs) && (dishTypePrintConfigs == null || dishTypePrintConfigs.size() == 0)) {
                    noDataLay.setVisibility(View.VISIBLE);
                    dataSv.setVisibility(View.GONE);
                } else {
                    noDataLay.setVisibility(View.GONE);
                    dataSv.setVisibility(View.VISIBLE);
                }
                // Each section is then toggled on its own, so either one can show while the other
                // is hidden.
                if (TextUtils.isEmpty(receiptCoupletPrinterConfigs)) {
                    customerLay.setVisibility(View.GONE);
                } else {
                    customerLay.setVisibility(View.VISIBLE);
                    customerTv.setText("可打印的设备：" + receiptCoupletPrinterConfigs);
                }
                if (dishTypePrintConfigs == null || dishTypePrintConfigs.size() == 0) {
                    kitchenLay.setVisibility(View.GONE);
                } else {
                    kitchenLay.setVisibility(View.VISIBLE);
                }
                // The adapter receives the list even when it is null or empty; the kitchen section
                // is hidden in that case anyway.
                configAdapter.setData(dishTypePrintConfigs);
            }

            @Override
            public void onFailure(String returnCode) {
                // On failure only a toast is shown, and the visibility from the layout is left as
                // it is.
                dismissDialog();
                UITools.Toast("获取打印机配置总览异常");
            }
        });
    }
}
