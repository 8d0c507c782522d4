/*
 * Lets the user choose the self-order checkout mode: "0" is pay before eating and "1" is pay after
 * eating. Tapping a row sends the new mode to the server through
 * `OrderHttpRequest.setCheckOutMode`. On the "00" reply, the mode is saved to the
 * `LoginValueUtils` preferences, the icons are updated and a handler message refreshes company
 * function rights. The back button returns the current mode as the `check_out_mode` result extra.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.dialog.DialogUtils;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择自助点餐结账模式
 */

public class ChoosePayModeActivity extends BaseActivity {
    @BindView(R.id.pay_before_eating_iv)
    ImageView pay_before_eating_iv;
    @BindView(R.id.pay_after_eating_iv)
    ImageView pay_after_eating_iv;
    /**
     * Mode returned to the caller on back; it follows the stored mode, or the new mode once the
     * server accepts it.
     */
    private String checkOutMode;
    private LoginValueUtils loginValueUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_mode);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setTitle("自助点餐结账模式");
        loginValueUtils = new LoginValueUtils();
        // Back delivers `RESULT_OK` with the current mode so the caller can update its display.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("check_out_mode", checkOutMode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The icons are drawn from the stored mode, where empty or "0" shows pay before eating.
        setSelectView(loginValueUtils.getCheckOutMode());
        checkOutMode = loginValueUtils.getCheckOutMode();
    }

    @OnClick({R.id.pay_after_eating_layout, R.id.pay_before_eating_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_after_eating_layout:

                checkOutMode = "1";
                break;
            case R.id.pay_before_eating_layout:

                checkOutMode = "0";
                break;
        }
        // A request is sent only when the tapped mode differs from the stored one, so tapping the
        // current mode does nothing. `checkOutMode` is then reset to the stored value, so it
        // changes only when the success callback sets it.
        if (!checkOutMode.equals(loginValueUtils.getCheckOutMode())) {
            saveCheckOutMode(checkOutMode);
            checkOutMode = loginValueUtils.getCheckOutMode();
        }
    }

    public void setSelectView(String checkOutMode) {
        // A null, empty or "0" mode marks pay before eating; any other value marks pay after
        // eating.
        if (TextUtils.isEmpty(checkOutMode) || "0".equals(checkOutMode)) {
            pay_before_eating_iv.setImageResource(R.mipmap.category_selected);
            pay_after_eating_iv.setImageResource(R.mipmap.category_unselected);
        } else {
            pay_before_eating_iv.setImageResource(R.mipmap.category_unselected);
            pay_after_eating_iv.setImageResource(R.mipmap.category_selected);
        }
    }

    /**
     * Created in a field initializer of the activity, so it uses that thread's looper; the rights
     * refresh runs as a posted message after a successful switch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CompanyRightUtils.getCompanyFuncRightWhenSwitchModelSuccess();
        }
    };

    public void saveCheckOutMode(final String checkOutMode) {
        OrderHttpRequest.setCheckOutMode(this, checkOutMode,
                new CommonListener<String>() {
                    @Override
                    public void response(String type) {
                        // "00" is success. "-2" shows `ChangePayModeDialog` and marks pay after
                        // eating. Any other code shows a failure toast and marks the mode opposite
                        // to the requested one; for example, a failed request for "0" marks "1".
                        if (type.equals("00")) {
                            Map<String, String> preferenceMap = new HashMap<String, String>();
                            preferenceMap.put("check_out_mode", checkOutMode);
                            loginValueUtils.saveInfosByMap(preferenceMap);
                            // The parameter shadows the field, so the field is set through the
                            // outer instance.
                            ChoosePayModeActivity.this.checkOutMode = checkOutMode;
                            setSelectView(checkOutMode);
                            handler.sendEmptyMessage(0);
                        } else if (type.equals("-2")) {
                            DialogUtils.ChangePayModeDialog(ChoosePayModeActivity.this, null).show();
                            setSelectView("1");
                        } else {
                            UITools.Toast("设置结账模式失败");
                            if ("0".equals(checkOutMode)) {
                                setSelectView("1");
                            } else {
                                setSelectView("0");
                            }

                        }
                    }
                });
    }

}
