/*
 * Opens a statistics web page from the app's node server in a JavaScript-enabled WebView, with the
 * enterprise id in the query string. The login session is set as a JSESSIONID cookie for that
 * exact URL before the page loads, so the page opens with the current session. Cache is off, so
 * every visit fetches fresh figures. Back steps through the page's own history before leaving the
 * activity.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

/**
 * 经营统计（点单版）：加载节点服务器上的H5统计页，带登录会话
 */
public class BossStatisticsWebActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_statistics_web);
        setTitle("经营统计");

        LoginValueUtils loginValueUtils = new LoginValueUtils();
        String url = loginValueUtils.getAppNodeUrl() + "web/catering/gotoBossStatistics.action?channel=3&entId=" + loginValueUtils.getEntId();

        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "JSESSIONID=" + loginValueUtils.getSessionId());
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
