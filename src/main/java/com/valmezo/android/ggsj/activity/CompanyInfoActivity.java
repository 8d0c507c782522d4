/*
 * Shows and edits the merchant's company profile, business hours and a QR code for the
 * micro-restaurant address. On creation, initView reads the stored hours and the boss flag, and
 * initData then fetches the company record from the server. The fetch callback fills the form and
 * writes the same values into local preferences through LoginValueUtils. Saving validates the four
 * fields, posts them, rewrites those preference keys on success and closes the screen. Tapping the
 * hours row opens a popup, and the chosen times are sent to the server and shown and stored only
 * if the request succeeds.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.CompanyInfo;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.GetCompanyInfoListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.BussinessTimeSettingPopupWindow;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyInfoActivity extends BaseActivity implements  View.OnClickListener {
    private LinearLayout llCompanyInfo;
    private ImageView ivQRCode;
    /**
     * Stays null until the fetch callback assigns it, so QR clicks do nothing before that.
     */
    private String qrcodeUrl;
    private EditText tvName;//商家名
    private EditText tvPhone;//商家电话
    private EditText tvAddress;//商家地址
    private EditText tvAreaNum;//商家区号
    private TextView tvMicroAddress;//微餐厅地址

    private TextView tv_business_time;
    private LinearLayout business_time;
    /**
     * Three separate helpers: loginValueUtils stores company fields, mLoginValueUtils stores
     * business hours and the boss flag, and utils stores the device list.
     */
    private LoginValueUtils loginValueUtils = new LoginValueUtils();
    private LoginValueUtils mLoginValueUtils;
    private LoginValueUtils utils;
    /**
     * Current hours, loaded from preferences in initView and replaced after a successful update;
     * they also seed the popup's initial values.
     */
    private String openTime;
    private String closeTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        setTitle("企业资料");
        // Must be assigned before initView, which reads the hours and the boss-login flag through
        // it.
        mLoginValueUtils = new LoginValueUtils();
        utils = new LoginValueUtils();
        // initView runs first because initData's callback writes into the views that initView
        // looks up.
        initView();
        initData();
    }


    private void initData() {
        ivQRCode.setImageBitmap(QRCodeUtils.createQRImage(qrcodeUrl,100,100));
        // The loading dialog is shown only if it is not already visible, and the callback
        // dismisses it in both the success and the failure branch.
        baseWaittingDialog = UITools.createLoadingDialog(this, "正在获取企业信息，请稍候...", true);
        if(null != baseWaittingDialog && !baseWaittingDialog.isShowing()) baseWaittingDialog.show();
        GGSJHttpRequest.getCompanyInfo(new GetCompanyInfoListener() {
            @Override
            public void onGetCompanyInfo(CompanyInfo comInfo) {
                if (comInfo != null) {
                    Map<String,String> preferenceMap = new HashMap<String, String>();
                    tvName.setText(comInfo.getShort_name());
                    tvPhone.setText(comInfo.getTel());
                    tvAddress.setText(comInfo.getAddress());
                    tvAreaNum.setText(comInfo.getAreaID());
                    preferenceMap.put("entShortName",comInfo.getShort_name());
                    preferenceMap.put("tel",comInfo.getTel());
                    preferenceMap.put("merchantAddress",comInfo.getAddress());
                    preferenceMap.put("areaID",comInfo.getAreaID());
                    // The QR target comes from the CartingToDeliveryUtils singleton, not from
                    // comInfo; the URL text itself is hidden and only the 100x100 QR image is
                    // shown.
                    qrcodeUrl = CartingToDeliveryUtils.getInstance(null).qrcodeUrl;
                    tvMicroAddress.setText(qrcodeUrl);
                    tvMicroAddress.setVisibility(View.GONE);
                    ivQRCode.setImageBitmap(QRCodeUtils.createQRImage(qrcodeUrl,100,100));
                    //将设备信息保存到LoginValueUtils中
                    utils.saveCompanyDeviceList(comInfo.getDeviceList());
                    // Concatenating with "" turns the values into strings for the string-only
                    // preference map; hasRent is stored as "1" when true and as an empty string
                    // otherwise.
                    preferenceMap.put("is_has_cashier", comInfo.getIsHasCashier() + "");
                    preferenceMap.put("tradeId", comInfo.getTradeId()+"");
                    if (comInfo.getHasRent()) {
                        preferenceMap.put("hasRent", "1");
                    } else {
                        preferenceMap.put("hasRent", "");
                    }
                    loginValueUtils.saveInfosByMap(preferenceMap);
                } else {
                    UITools.Toast("获取企业信息失败！");
                }
                if(null != baseWaittingDialog && baseWaittingDialog.isShowing()) baseWaittingDialog.dismiss();
            }
        });
    }


    private void initView() {
        llCompanyInfo = (LinearLayout) findViewById(R.id.ll_statistics_num);
        ivQRCode = (ImageView) findViewById(R.id.iv_qrcode);
        tvName = (EditText) findViewById(R.id.tv_name);
        tvPhone = (EditText) findViewById(R.id.tv_phone);
        tvAddress = (EditText) findViewById(R.id.tv_address);
        tvAreaNum = (EditText) findViewById(R.id.tv_area_num);
        tvMicroAddress = (TextView) findViewById(R.id.tv_micro_address);
        ivQRCode.setOnClickListener(this);
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");
        tv_ensure.setOnClickListener(this);

        openTime = mLoginValueUtils.getBusinessOpenTime();
        closeTime = mLoginValueUtils.getBusinessCloseTime();

        business_time = (LinearLayout) findViewById(R.id.lay_business_time);
        business_time.setOnClickListener(this);
        // The business-hours row is visible only when the stored boss-login value is "1".
        if(mLoginValueUtils.getBossLogin().equals("1")) {
            business_time.setVisibility(View.VISIBLE);
        }else {
            business_time.setVisibility(View.GONE);
        }
        tv_business_time = (TextView) findViewById(R.id.tv_business_time);
        // The hours text is set only when both times are non-empty, for example "09:00-21:00";
        // otherwise the layout's default text stays.
        if(!TextUtils.isEmpty(openTime) && !TextUtils.isEmpty(closeTime)) {
            tv_business_time.setText(openTime + "-" + closeTime);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_business_time:
                editBusinessTime(v);
                break;
            case R.id.iv_qrcode:
                if (qrcodeUrl != null) {
                    Intent intent = new Intent(this, ShowMicroWebQRCodeActivity.class);
                    intent.putExtra("url", qrcodeUrl);
                    startActivity(intent);
                }
                break;
            case R.id.tv_ensure:
                saveInfo();
                break;
        }
    }

    /**
     * Fields are checked in the order name, area code, phone, address. The first one that is blank
     * after trimming (for example "   ") shows its toast and returns before any request is sent.
     * Non-blank values are stored untrimmed.
     */
    private void saveInfo() {
        final CompanyInfo companyInfo  = new CompanyInfo();
        if (tvName.getText().toString().trim().equals("")) {
            UITools.Toast("企业名称不能为空！");
            return;
        } else companyInfo.setShort_name(tvName.getText().toString());
        if (tvAreaNum.getText().toString().trim().equals("")) {
            UITools.Toast("企业区号不能为空！");
            return;
        } else companyInfo.setAreaID(tvAreaNum.getText().toString());
        if (tvPhone.getText().toString().trim().equals("")) {
            UITools.Toast("企业电话不能为空！");
            return;
        } else companyInfo.setTel(tvPhone.getText().toString());
        if (tvAddress.getText().toString().trim().equals("")) {
            UITools.Toast("联系地址不能为空！");
            return;
        } else companyInfo.setAddress(tvAddress.getText().toString());

        // On success, the four preference keys are overwritten with the saved values. If a JSON
        // list of several companies is stored, the entry whose entId matches the current one gets
        // the new short name, and the list is re-serialized under SeveralCompanyInfos. The
        // activity finishes only on success.
        HttpRequestNew.SaveCompanyInfo(this, companyInfo, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                if (isRequestOk){
                    UITools.Toast("保存企业信息成功！");
                    Map<String, String> preferenceMap = new HashMap<>();
                    preferenceMap.put("entShortName",companyInfo.getShort_name());
                    preferenceMap.put("tel",companyInfo.getTel());
                    preferenceMap.put("merchantAddress",companyInfo.getAddress());
                    preferenceMap.put("areaID",companyInfo.getAreaID());
                    if (!TextUtils.isEmpty(loginValueUtils.getSeveralCompanyInfos())) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<BossCompanyInfo>>() {
                        }.getType();
                        List<BossCompanyInfo> companyInfos = gson.fromJson(loginValueUtils.getSeveralCompanyInfos(), type);
                        // Only the first matching entry is renamed because the loop breaks after
                        // it.
                        for (BossCompanyInfo info : companyInfos) {
                            if (info.getEntId().equals(loginValueUtils.getEntId())) {
                                info.setShortName(companyInfo.getShort_name());
                                break;
                            }
                        }
                        String result = gson.toJson(companyInfos);
                        preferenceMap.put("SeveralCompanyInfos", result);
                    }
                    loginValueUtils.saveInfosByMap(preferenceMap);
                    finish();
                }else UITools.Toast("保存企业信息失败！");
            }
        });
    }


    /**
     * Opens the hours popup with the current times, or "00:00" for any time that is empty. The
     * callback posts openTime and closeTime to /order/setBusinessTime.action. The label, the
     * preferences and the openTime/closeTime fields change only when the request succeeds, so
     * after a failure the popup reopens with the old times.
     */
    private void editBusinessTime(View v) {
        final BussinessTimeSettingPopupWindow popupWindow = BussinessTimeSettingPopupWindow.getInstance(this, new BussinessTimeSettingPopupWindow.BussinessTimeListener() {
            @Override
            public void time(final String oT, final String cT) {  //oT开门时间  cT关门时间
                Map<String,String> params = new HashMap<String, String>();
                params.put("openTime",oT);
                params.put("closeTime",cT);
                HttpRequestNew.SetValue(CompanyInfoActivity.this, "/order/setBusinessTime.action", new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isRequestOk) {
                        if(isRequestOk) {
                            tv_business_time.setText(oT + "-" + cT);
                            Map<String,String> preferencemap = new HashMap<String, String>();
                            preferencemap.put("business_open_time", oT);
                            preferencemap.put("business_close_time", cT);
                            mLoginValueUtils.saveInfosByMap(preferencemap);
                            openTime = oT;
                            closeTime = cT;
                        }else {
                            UITools.Toast("设置营业时间失败！");
                        }
                    }
                }, params);
            }
        }, !TextUtils.isEmpty(openTime) ? openTime : "00:00", !TextUtils.isEmpty(closeTime) ? closeTime : "00:00");
        // The window background is dimmed to 0.6 alpha while the popup is shown, and the dismiss
        // listener restores it to 1.
        popupWindow.showPopupWindow(v);
        // 1.0是正常透明度，0.0是全透明
        // 改变背景透明度
        popupWindow.backgroundAlpha(0.6f);
        // 监听popwindow消失事件，用来恢复背景正常颜色:
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复原颜色
                popupWindow.backgroundAlpha(1f);
            }
        });
    }
}
