/*
 * Lets the user enter one delivery address and save it. On the save click it checks for empty text
 * and a network connection, and saveRange then posts the address as "deliveryAddress". On a true
 * reply it stores deliveryMode "1" in preferences when launched with from "1", and returns result
 * code 1 with hasAddress true. The screen closes whether or not the save succeeded.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件名：AddDeliveryAddressActivity
 * 功能描述：添加配送地址配送范围活动界面
 */
public class AddDeliveryAddressActivity extends BaseActivity {

    @BindView(R.id.et_addAddress)
    EditText etAddAddress;

    @BindView(R.id.btn_save_deliveryAddress)
    Button btnSave;
    private String from;

    /**
     * Created in onCreate and used in the save callback to write preferences.
     */
    private LoginValueUtils mloginValueUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery_adress);
        ButterKnife.bind(this);
        mloginValueUtils = new LoginValueUtils();
        // from decides whether a successful save also sets the delivery mode.
        from = getIntent().getStringExtra("from");
        initView();
    }


    /**
     * 功能描述：初始化视图 <br>
     */
    private void initView() {
        setTitle("添加配送地址");
    }


    @OnClick({R.id.btn_save_deliveryAddress, R.id.mIBActivityLeftOperation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save_deliveryAddress:
                // Only empty text is rejected; text made only of spaces passes.
                if (TextUtils.isEmpty(etAddAddress.getText().toString())) {
                    UITools.Toast("请输入地址");
                    return;
                }

                // When offline, the save stops before any request is made.
                if (!CommonUtils.netIsConnect(this)) {
                    UITools.Toast("网络不可用");
                    return;
                }
                saveRange();
                break;
            case R.id.mIBActivityLeftOperation:
                finish();
                break;
        }
    }

    private void saveRange() {
        Map<String, String> map = new HashMap<>();
        map.put("deliveryAddress", etAddAddress.getText().toString());
        GGSJHttpRequest.addDeliveryAddress(map, new CommonRequestListener() {
            @Override
            public void response(Object result) {
                // The reply is cast to boolean, where true means the address was stored.
                boolean isSave = (boolean) result;
                if (isSave) {
                    if ("1".equals(from)) {
                        HashMap<String, String> preferenceMap = new HashMap<String, String>();
                        preferenceMap.put("deliveryMode", "1");
                        mloginValueUtils.saveInfosByMap(preferenceMap);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("hasAddress", true);
                    // Result code 1 is used instead of RESULT_OK, so the caller must check for 1;
                    // on failure no result is set.
                    AddDeliveryAddressActivity.this.setResult(1, intent);
                }

                // Runs after both success and failure, so the screen always closes once the reply
                // arrives.
                finish();
            }
        });
    }

}
