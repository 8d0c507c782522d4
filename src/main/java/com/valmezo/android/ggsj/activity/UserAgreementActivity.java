/*
 * Shows the user agreement by titling the page and loading a bundled HTML asset into a WebView.
 * Software rendering is set on the view before the load.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.valmezo.android.ggsj.R;

public class UserAgreementActivity extends BaseActivity {

    private WebView tvUserAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);

        setTitle("用户协议");

        tvUserAgreement = (WebView) findViewById(R.id.agreement_content);
        tvUserAgreement.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        tvUserAgreement.loadUrl("file:///android_asset/ggsj.html");

    }
}
