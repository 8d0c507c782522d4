/*
 * Screen for choosing the server address and micro-web address the app talks to. It opens with the
 * current URLs.IP and the saved micro-web URL. Buttons tv_1 to tv_4 fill both fields with one of
 * four preset address pairs. The save button returns the trimmed pair to the caller.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.URLs;

/**
 *  测试环境地址设置界面
 */
public class SetTestUrlActivity extends BaseActivity {

    @BindView(R.id.et_ip_setting)
    EditText etIpSetting;
    @BindView(R.id.et_microurl_setting)
    EditText etMicrourlSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_test_url);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        setTitle("环境设置");

        // tv_ensure comes from BaseActivity and serves as the save button; it is routed to
        // backToQRActivity by onClick.
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");

        etIpSetting.setText(URLs.IP);
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        etMicrourlSetting.setText(loginValueUtils.getMicrowebUrl());

        // Places the cursor after the existing text so editing starts at the end.
        etMicrourlSetting.setSelection(etMicrourlSetting.getText().toString().length());
        etIpSetting.setSelection(etIpSetting.getText().toString().length());
    }


    @OnClick({R.id.tv_1, R.id.tv_2,R.id.tv_3,R.id.tv_4, R.id.tv_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                setEditText(1);
                break;
            case R.id.tv_2:
                setEditText(2);
                break;
            case R.id.tv_3:
                setEditText(3);
                break;
            case R.id.tv_4:
                setEditText(4);
                break;
            case R.id.tv_ensure:
                backToQRActivity();
                break;
        }
    }

    /**
     * Only types 1 to 4 change the fields. Any other value leaves them as they are but still moves
     * the cursors to the end.
     */
    public void setEditText(int type) {

        switch (type) {

            case 1:

                etIpSetting.setText("http://ops.platform.example/");
                etMicrourlSetting.setText("http://v.platform.example/");

                break;

            case 2:

                etIpSetting.setText("http://dev.platform.example/");
                etMicrourlSetting.setText("http://t.platform.example/");

                break;

            case 3:

                etIpSetting.setText("http://Third.platform.example/");
                etMicrourlSetting.setText("http://m.third.platform.example/");

                break;

            case 4:

                etIpSetting.setText("http://www.platform.example/");
                etMicrourlSetting.setText("http://m.platform.example/");

                break;

            default:
                break;
        }

        etMicrourlSetting.setSelection(etMicrourlSetting.getText().toString().length());
        etIpSetting.setSelection(etIpSetting.getText().toString().length());

    }

    /**
     * 返回二维码扫描界面
     */
    void backToQRActivity() {

        // Both fields must be non-blank after trimming. The caller then gets RESULT_OK with the
        // trimmed texts under "ipSetting" and "microurlSetting", and the screen closes. Otherwise
        // a toast asks for an address and the screen stays open.
        if (!TextUtils.isEmpty(etIpSetting.getText().toString().trim())
                && !TextUtils.isEmpty(etMicrourlSetting.getText().toString().trim())) {

            Intent intent = new Intent();
            intent.putExtra("ipSetting", etIpSetting.getText().toString().trim());
            intent.putExtra("microurlSetting", etMicrourlSetting.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();

        } else {

            UITools.makeToast("请输入地址", this);

        }
    }

}
