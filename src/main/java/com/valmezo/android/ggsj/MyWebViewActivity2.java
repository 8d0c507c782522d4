/*
 * Shows the page whose address comes in the launching intent's "url" extra, in a WebView with
 * JavaScript enabled, under the fixed title "用户协议".
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmezo.android.ggsj.activity.BaseActivity;

/**
 * 用户协议等网页（url）
 */
public class MyWebViewActivity2 extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view2);
        setTitle("用户协议");

        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes followed links load inside this WebView rather than being
        // handed to the system to open elsewhere.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
