/*
 * Manages a store's delivery settings: the on/off switch, delivery time, minimum order price and
 * delivery charge. onCreate fetches the time and the price data once for the current entId; every
 * onResume syncs the switch from the stored deliveryMode and reloads the delivery ranges. Toggling
 * the switch goes through swichMode, which sends deliveryStatus 1 or 2, flips the box back on
 * failure and stores the new mode on success. When no range exists, enabling first opens
 * AddDeliveryAddressActivity, and its result turns the mode on. The fields price,
 * deliveryfreePrice, deliveryPrice and deliveryTime hold the last known values that seed the
 * dialogs and the time popup.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DeliveryPriceBean;
import com.valmezo.android.ggsj.dialog.DeliveryChargeDialog;
import com.valmezo.android.ggsj.dialog.DeliveryPriceDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.BussinessTimeSettingPopupWindow;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外送模式
 */
public class ChooseDeliveryModeActivity extends BaseActivity {


    @BindView(R.id.cb_delivery_mode)
    CheckBox cbDeliveryMode;
    @BindView(R.id.delivery_range_iv)
    ImageView deliveryRangeIv;
    @BindView(R.id.delivery_range_layout)
    RelativeLayout deliveryRangeLayout;
    @BindView(R.id.delivery_time_iv)
    ImageView deliveryTimeIv;
    @BindView(R.id.delivery_time_tv)
    TextView deliveryTimeTv;
    @BindView(R.id.delivery_price_iv)
    ImageView deliveryPriceIv;
    @BindView(R.id.delivery_price_tv)
    TextView deliveryPriceTv;
    @BindView(R.id.delivery_charge_tv)
    TextView deliveryChargeTv;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.delivery_price_layout)
    RelativeLayout deliveryPriceLayout;
    @BindView(R.id.delivery_charge_layout)
    RelativeLayout deliveryChargeLayout;
    @BindView(R.id.delivery_time_layout)
    RelativeLayout deliveryTimeLayout;
    /**
     * Request code matched in onActivityResult when returning from the add-address screen.
     */
    public static final int ADD_DELIVERY_ADDRESS = 1;
    /**
     * These keys name both the entries in the map a dialog returns and the request parameters sent
     * to the server.
     */
    public static final String DELIVERY_PRICE = "deliveryCharge";//配送费
    public static final String DELIVERY_FREE_PRICE = "deliveryReliefAmount";//配送费减免金额
    public final static String START_DELIVERY_PRICE = "sendingPrice";//起送价

    /**
     * Formatted values from the price response; they stay null until it arrives, and both dialogs
     * receive them as initial values.
     */
    private String price;//起送价
    private String deliveryfreePrice;
    private String deliveryPrice;


    /**
     * Delivery ranges from the last initDeliveryRange response; whether it is empty decides if
     * enabling delivery sends the switch request or first asks for an address.
     */
    private ArrayList<String> list_range;
    private LoginValueUtils mLoginValueUtils;

    private DeliveryChargeDialog chargeDialog;
    private DeliveryPriceDialog priceDialog;
    /**
     * Expected as "HH:mm-HH:mm"; editBusinessTime cuts characters 0-5 and 6-11, so "09:00-21:30"
     * gives "09:00" and "21:30".
     */
    private String deliveryTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_delivery_mode);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle("外送模式");
        list_range = new ArrayList<>();
        mLoginValueUtils = new LoginValueUtils();
    }

    private void initData() {
        // Offline, neither request is sent, so the price fields stay null and deliveryTime stays
        // unset.
        if (!CommonUtils.netIsConnect(this)) {
            UITools.Toast("网络不可用");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("entId", mLoginValueUtils.getEntId());
        GGSJHttpRequest.getDeliveryTime(params, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                deliveryTime = (String) obj;
                // An empty reply shows a placeholder but leaves deliveryTime empty, so the time
                // popup later opens at 00:00 for both ends.
                if (!TextUtils.isEmpty(deliveryTime)) {
                    deliveryTimeTv.setText(deliveryTime);
                } else {
                    deliveryTimeTv.setText("00:00-00:00");
                }
            }
        });
        GGSJHttpRequest.getDeliverySendingPrice(params, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    DeliveryPriceBean deliveryPriceBean = (DeliveryPriceBean) obj;
                    price = OrderHelpUtils.formatTotalNoLastZero(deliveryPriceBean.getSendingPrice());
                    // The relief amount shown in the dialogs comes from the relief condition
                    // object, not from a top-level field.
                    deliveryfreePrice = OrderHelpUtils.formatTotalNoLastZero(deliveryPriceBean.getDeliveryReliefCondition().getCondition());
                    deliveryPrice = OrderHelpUtils.formatTotalNoLastZero(deliveryPriceBean.getDeliveryCharge());
                    deliveryPriceTv.setText(price);
                    deliveryChargeTv.setText(deliveryPrice);
                } else {
                    // A null reply shows zeros on screen but leaves the three fields null for the
                    // dialogs.
                    deliveryPriceTv.setText("0");
                    deliveryChargeTv.setText("0");
                }

            }
        });
    }


    @OnClick({R.id.delivery_time_layout, R.id.delivery_price_layout, R.id.delivery_charge_layout, R.id.delivery_range_layout, R.id.cb_delivery_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The CheckBox has already toggled when this runs, so isChecked is the requested new
            // state: "1" asks to open delivery, "2" to close it.
            case R.id.cb_delivery_mode:
                if (list_range.size() > 0) {
                    Map<String, String> params = new HashMap<>();
                    params.put("deliveryStatus", cbDeliveryMode.isChecked() ? "1" : "2");
                    LogUtils.e("cbDeliveryMode", params.get("deliveryStatus"));
                    swichMode(params);
                } else {
                    // With no ranges, unchecking sends nothing, and checking opens the address
                    // screen; the box stays checked until onResume re-syncs it from the stored
                    // mode.
                    if (cbDeliveryMode.isChecked()) {
                        Intent intent = new Intent(GlobalContext.getInstance(),
                                AddDeliveryAddressActivity.class);
                        intent.putExtra("from", "1");
                        startActivityForResult(intent, ADD_DELIVERY_ADDRESS);
                    }
                }
                break;
            case R.id.delivery_range_layout:
                Intent intent = new Intent(GlobalContext.getInstance(),
                        DeliveryRangeActivity.class);
                startActivity(intent);
                break;
            case R.id.delivery_time_layout:
                // Returns early offline, so the time popup only opens when a network is available.
                if (!CommonUtils.netIsConnect(this)) {
                    UITools.Toast("网络不可用");
                    return;
                }
                editBusinessTime(view);
                break;
            case R.id.delivery_price_layout:
                // The dialog is rebuilt on every click with the current values; a null priceInfo
                // on commit means nothing is sent.
                priceDialog = new DeliveryPriceDialog(this, "", price, deliveryfreePrice, deliveryPrice, new DeliveryPriceDialog.CommitPriceListener() {
                    @Override
                    public void onCommit(final HashMap<String, String> priceInfo) {
                        if (priceInfo != null) {
                            if (!CommonUtils.netIsConnect(ChooseDeliveryModeActivity.this)) {
                                UITools.Toast("网络不可用");
                                return;
                            }
                            Map<String, String> params = new HashMap<>();
                            // The typed amount is multiplied by 100 and rounded to whole cents
                            // before sending. For example, "12.5" becomes "1250".
                            params.put(START_DELIVERY_PRICE, OrderHelpUtils.subZeroAndDot("" + Math.round(Double.parseDouble(priceInfo.get(START_DELIVERY_PRICE)) * 100)));
                            HttpRequestNew.SetValue(ChooseDeliveryModeActivity.this, "/order/setDeliverySendingPrice.action", new OnRequestListener() {
                                @Override
                                public void onRequest(boolean isRequestOk) {
                                    if (isRequestOk) {
                                        // On success the raw typed string, not a reformatted
                                        // value, becomes the new price and its display.
                                        price=priceInfo.get(START_DELIVERY_PRICE);
                                        deliveryPriceTv.setText(price);
                                        UITools.Toast("起送价设置成功");
                                    } else {
                                        UITools.Toast("设置起送价格失败！");
                                    }
                                }
                            }, params);
                        }
                    }
                });
                priceDialog.show();
                break;
            case R.id.delivery_charge_layout:
                chargeDialog = new DeliveryChargeDialog(this, "", price, deliveryfreePrice, deliveryPrice, new DeliveryChargeDialog.CommitPriceListener() {
                    @Override
                    public void onCommit(final HashMap<String, String> priceInfo) {
                        if (priceInfo != null) {
                            if (!CommonUtils.netIsConnect(ChooseDeliveryModeActivity.this)) {
                                UITools.Toast("网络不可用");
                                return;
                            }
                            Map<String, String> params = new HashMap<>();
                            // Both amounts go through the same cent conversion; for example a
                            // charge of "3" becomes "300" and a relief amount of "20.5" becomes
                            // "2050". Double.parseDouble throws if an entry is missing or not a
                            // number.
                            params.put(DELIVERY_PRICE, OrderHelpUtils.subZeroAndDot("" + Math.round(Double.parseDouble(priceInfo.get(DELIVERY_PRICE)) * 100)));
                            params.put(DELIVERY_FREE_PRICE, OrderHelpUtils.subZeroAndDot("" + Math.round(Double.parseDouble(priceInfo.get(DELIVERY_FREE_PRICE)) * 100)));
                            // Sent to the same action as the minimum price, with only the charge
                            // and relief keys in the map.
                            HttpRequestNew.SetValue(ChooseDeliveryModeActivity.this, "/order/setDeliverySendingPrice.action", new OnRequestListener() {
                                @Override
                                public void onRequest(boolean isRequestOk) {
                                    if (isRequestOk) {
                                        // Local copies are updated only after the server accepts,
                                        // so a failed save keeps the old values in the next
                                        // dialog.
                                        deliveryPrice = priceInfo.get(DELIVERY_PRICE);
                                        deliveryfreePrice = priceInfo.get(DELIVERY_FREE_PRICE);
                                        deliveryChargeTv.setText(deliveryPrice);
                                        UITools.Toast("配送费设置成功");
                                    } else {
                                        UITools.Toast("设置配送费失败！");
                                    }
                                }
                            }, params);
                        }
                    }
                });
                chargeDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying hasAddress=true enables delivery; a cancelled or empty result
        // sends nothing.
        if (requestCode == ADD_DELIVERY_ADDRESS) {
            if (data != null && data.getBooleanExtra("hasAddress", false)) {
                Map<String, String> params = new HashMap<>();
                params.put("deliveryStatus", "1");
                swichMode(params);
            }
        }
    }

    /**
     * Sends the given deliveryStatus and reconciles the CheckBox with the server's answer.
     */
    private void swichMode(Map<String, String> params) {
        HttpRequestNew.SetValue(this, "/order/swichMode.action", new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                if (!isRequestOk) {
                    // The box already shows the requested state, so the failure message is chosen
                    // from it and the box is then flipped back.
                    if (cbDeliveryMode.isChecked()) {
                        UITools.Toast("打开外送模式失败！");
                    } else {
                        UITools.Toast("关闭外送模式失败！");
                    }
                    cbDeliveryMode.setChecked(!cbDeliveryMode.isChecked());
                } else {
                    // On success, "1" or "2" is stored under deliveryMode; onResume reads that
                    // value to set the box.
                    Map<String, String> preferenceMap = new HashMap<String, String>();
                    if (cbDeliveryMode.isChecked()) {
                        preferenceMap.put("deliveryMode", "1");
                        UITools.Toast("开启外送模式");
                    } else {
                        preferenceMap.put("deliveryMode", "2");
                        UITools.Toast("关闭外送模式");
                    }
                    mLoginValueUtils.saveInfosByMap(preferenceMap);

                }
            }
        }, params);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Offline, neither the switch nor the ranges are refreshed, so the box keeps whatever
        // state it had.
        if (!CommonUtils.netIsConnect(this)) {
            UITools.Toast("网络不可用");
            return;
        }
        if ("1".equals(mLoginValueUtils.getDeliveryMode())) {
            cbDeliveryMode.setChecked(true);
        } else {
            cbDeliveryMode.setChecked(false);
        }
        // Runs on every return to the screen, so ranges edited in DeliveryRangeActivity are picked
        // up.
        initDeliveryRange();
    }

    private void initDeliveryRange() {
        Map<String, String> map = new HashMap<>();
        map.put("entId", mLoginValueUtils.getEntId());
        // A new loading dialog is created on each resume; only the range response dismisses it.
        baseWaittingDialog = UITools.createLoadingDialog
                (ChooseDeliveryModeActivity.this,
                        "正在获取信息，请稍候...",
                        true);

        if (baseWaittingDialog != null && !baseWaittingDialog.isShowing()) {
            baseWaittingDialog.show();
        }
        GGSJHttpRequest.getDeliveryAddresses(map, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                // The reply is cast to a list of strings and replaces list_range completely.
                List<String> list = (List<String>) obj;
                list_range.clear();
                list_range.addAll(list);
                if (list_range.size() > 0) {
                    // Clears the "not set" label once at least one range exists.
                    tvRange.setText("");
                }
                // Delivery cannot stay on without a range: the box is unchecked and status "2" is
                // sent to the server.
                if (list_range.size() == 0 && cbDeliveryMode.isChecked()) {
                    cbDeliveryMode.setChecked(!cbDeliveryMode.isChecked());
                    Map<String, String> params = new HashMap<>();
                    params.put("deliveryStatus", "2");
                    swichMode(params);
                    tvRange.setText("未设置");
                }


                if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                    baseWaittingDialog.dismiss();
                }

            }
        });
    }

    /**
     * 设置配送时间
     */
    private void editBusinessTime(View v) {
        // Opens the popup at the current start and end, or 00:00 for both when no time is known.
        final BussinessTimeSettingPopupWindow popupWindow = BussinessTimeSettingPopupWindow.getInstance(
                ChooseDeliveryModeActivity.this,
                new BussinessTimeSettingPopupWindow.BussinessTimeListener() {
                    @Override
                    public void time(final String beginTime, final String endTime) {
                        Map<String, String> params = new HashMap<>();
                        params.put("beginTime", beginTime);
                        params.put("endTime", endTime);
                        // The screen and deliveryTime change only after the server accepts the new
                        // times.
                        HttpRequestNew.SetValue(ChooseDeliveryModeActivity.this, "/order/setDeliveryTime.action", new OnRequestListener() {
                            @Override
                            public void onRequest(boolean isRequestOk) {
                                if (isRequestOk) {
                                    deliveryTimeTv.setText(beginTime + "-" + endTime);
                                    deliveryTime = beginTime + "-" + endTime;
                                    UITools.Toast("设置成功");
                                } else {
                                    UITools.Toast("设置配送时间失败！");
                                }
                            }
                        }, params);
                    }
                },
                !TextUtils.isEmpty(deliveryTime) ? deliveryTime.substring(0, 5) : "00:00",
                !TextUtils.isEmpty(deliveryTime) ? deliveryTime.substring(6, 11) : "00:00");
        popupWindow.showPopupWindow(v);
        // Dims the window behind the popup to 0.6 opacity; the dismiss listener restores full
        // opacity.
        popupWindow.backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.backgroundAlpha(1);
            }
        });
    }

}
