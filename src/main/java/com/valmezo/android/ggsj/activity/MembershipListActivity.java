/*
 * Shows the member contacts of one membership level in a WebView. The page URL is built from the
 * app node URL, the enterprise id and the level id, and a JSESSIONID cookie is set for it. Each
 * resume fetches the member levels to build a title popup and then reloads the page. Choosing a
 * level in the popup (onOk) rebuilds the URL and reloads. A WebViewClient handles every
 * navigation: tel: links open the dialer, and a URL carrying the session-timeout marker triggers a
 * fresh login before the URL after the marker is loaded. The page's script can close the activity
 * through the "Android" interface.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.SideBar;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.MembershipListAdapter;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DismissMembershipListBg;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.popup.MembershipListPopup;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc 会员列表
 **/
public class MembershipListActivity extends BaseActivity implements MembershipListAdapter.OnGetAlphaIndexerAndSectionsListener,
        DismissMembershipListBg {
    private RelativeLayout rl_search;

    private List<MemberShipContactBean> mContactBeanList;

    /**
     * 按字母排序
     */
    private Map<String, Integer> alphaIndexer;

    private String levelId;
    private String levelName;
    private MembershipListAdapter adapter;

    private Dialog waittingDialog;
    private TextView overLayout;
    private Handler handler;

    private OverlayThread overlayThread;
    private String url;

    @BindView(R.id.webview)
    WebView mWebView;
    private LoginValueUtils loginValueUtils;
    //SessionId 登陆超时flag
    private String sesstionOverTimeFlag = "returnCode=111?";

    List<String> types = new ArrayList<>();
    private List<MemberLevelInfo> memberLevelInfos;
    private MembershipListPopup membershipListPopup;

    private int statusHeght;
    /**
     * Orders contacts by first head letter and sends "#" after every other key. For "A" vs "#" the
     * keys differ, key2 is "#", so -1 is returned and "A" comes first, although plain compareTo
     * would put "#" first. Equal keys return 0.
     */
    Comparator<MemberShipContactBean> comparator = new Comparator<MemberShipContactBean>() {
        @Override
        public int compare(MemberShipContactBean o1, MemberShipContactBean o2) {
            //用来判断当前两个对象大小
            String key1 = o1.getFirstHeadLetter();
            String key2 = o2.getFirstHeadLetter();

            int flag1 = key1.compareTo(key2);

            if (flag1 == 0) {
                return key1.compareTo(key2);
            } else {
                //当数据为"#"时,放到控件最底端显示
                if (key1.equals("#")) {
                    return 1;
                } else if (key2.equals("#")) {
                    return -1;
                }
                return flag1;
            }
        }
    };
    private boolean isExpand = false;

    private boolean loadFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_list);
        ButterKnife.bind(this);
        // The level id chosen on the previous screen selects which contacts the page lists, and
        // the level name becomes the title.
        levelId = getIntent().getStringExtra("levelId");
        title_txt.setText(getIntent().getStringExtra("levelName"));

        initView();
        loginValueUtils = new LoginValueUtils();
        // The loading dialog is created once here; onDestroy sets it to null, which is why every
        // use below checks for null.
        waittingDialog = UITools.createLoadingDialog(MembershipListActivity.this, "正在加载，请稍候...", true);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.requestFocus();

        // setDisplayZoomControls exists from API 11, so on those versions pinch zoom stays on
        // while the on-screen zoom buttons are hidden.
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // tel: links are handed to the system through ACTION_VIEW and are never loaded in
                // the WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    // Cleared before each intercepted navigation and set again in onPageStarted,
                    // so onPageFinished dismisses the dialog only after a start has been seen.
                    loadFlag = false;
                    if (url.contains(sesstionOverTimeFlag)) {
                        // Re-login uses the stored admin number, enterprise id and token from
                        // LoginValueUtils.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("phone", loginValueUtils.getAdminNo());
                        params.put("entId", loginValueUtils.getEntId());
                        params.put("tokenId", loginValueUtils.getTokenId());
                        GGSJHttpRequest.bossLogin(MembershipListActivity.this, params, new LoginListener() {
                            @Override
                            public void onLoginOkListener(boolean result) {
                                // If login fails, only the dialog is dismissed and the WebView
                                // stays on its current page.
                                if (!result) {
                                    if (waittingDialog != null) {
                                        waittingDialog.dismiss();
                                    }
                                    return;
                                }
                                String tempUrl = url.substring(url.indexOf(sesstionOverTimeFlag) + sesstionOverTimeFlag.length());
                                // The fresh session cookie is written only when the target's host
                                // equals the app node host, so the session id is not set for other
                                // hosts.
                                if (isAppNodeHost(tempUrl)) {
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.setAcceptCookie(true);
                                    cookieManager.setCookie(tempUrl, "JSESSIONID=" + loginValueUtils.getSessionId());
                                }
                                view.loadUrl(tempUrl);
                            }
                        });
                    } else {
                        view.loadUrl(url);
                    }
                }
                // Returning true stops the WebView from navigating on its own; every page change
                // happens through the explicit loadUrl calls above or through the dial intent.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFlag = true;
                if (waittingDialog != null)
                    waittingDialog.show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.e(sesstionOverTimeFlag, url);
                if (loadFlag && waittingDialog != null) {
                    waittingDialog.dismiss();
                }
                super.onPageFinished(view, url);
            }
        });

        // Page script can call Android.finish(); only methods marked @JavascriptInterface are
        // reachable from script on API 17 and later.
        mWebView.addJavascriptInterface(new JavaScriptObject(), "Android");

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each load fetch from the server, so the list reflects current data
        // on every resume.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The path is appended directly to the app node URL, so that URL is expected to end with a
        // slash; channel is fixed at 3.
        url = loginValueUtils.getAppNodeUrl() + "web/contacts/gotoContactList.action?channel=3&entId=" + loginValueUtils.getEntId() + "&levelId=" + levelId;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie is set here, before the first loadUrl in onResume, so the first request
        // already carries the session id.
        cookieManager.setCookie(url, "JSESSIONID=" + loginValueUtils.getSessionId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground refetches the levels and reloads the list URL, which drops
        // any page the user had opened inside the WebView.
        initData();
        mWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history unless there is none, the URL is empty, or the
        // current page is the statistics page; in those cases the default handling closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack() && !TextUtils.isEmpty(mWebView.getUrl()) && !mWebView.getUrl().contains("statistics/statisticsPage.action")) {
            if (waittingDialog != null && waittingDialog.isShowing()) {
                waittingDialog.dismiss();
            }
            mWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.stopLoading();
        waittingDialog = null;
    }

    private void initListener() {

    }

    /**
     * Compares hosts ignoring case; a null app node host, or a target host that is null, gives
     * false.
     */
    private boolean isAppNodeHost(String target) {
        String baseHost = Uri.parse(loginValueUtils.getAppNodeUrl()).getHost();
        String targetHost = Uri.parse(target).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
    }

    public class JavaScriptObject {
        @JavascriptInterface
        public void finish() {
            // Runs on the thread that serves JavaScript calls rather than the main thread, and
            // closes the whole activity.
            MembershipListActivity.this.finish();

        }
    }

    /**
     * 初始化控件 ，监听
     */
    private void initView() {
        title_right_img.setVisibility(View.VISIBLE);
        title_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is null until the first level response arrives, so taps before then do
                // nothing; isExpand tracks which arrow icon is shown.
                if (membershipListPopup != null) {
                    isExpand = !isExpand;
                    if (isExpand) {
                        title_right_img.setImageResource(R.mipmap.up_arrow);
                        membershipListPopup.showPopupWindow(mWebView);
                    } else {
                        title_right_img.setImageResource(R.mipmap.down_arrow);
                        membershipListPopup.dismiss();
                    }
                }
            }
        });
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.mipmap.img_search);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MembershipListActivity.this, SearchMembershipActivity.class);
                startActivity(intent);
            }
        });
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The list index in types matches the index in memberLevelInfos, and onOk relies on that
        // to map a popup position back to a level.
        MemberHttpRequest.getAllMemberLevel(null, new CommonRequestListener() {
            @Override
            public void response(Object result) {
                // A null result keeps the previous popup and level list; a non-null one replaces
                // both, so the popup is rebuilt on every resume.
                if (result != null) {
                    types = new ArrayList<>();
                    memberLevelInfos = (List<MemberLevelInfo>) result;
                    for (MemberLevelInfo memberLevelInfo : memberLevelInfos) {
                        types.add(memberLevelInfo.getLevelName());
                    }
                    // 48 dp converted to pixels is passed to the popup as its height offset.
                    int statusHeight = ScreenUtils.dip2px(MembershipListActivity.this, 48.0F);
                    membershipListPopup = new MembershipListPopup(MembershipListActivity.this, types, MembershipListActivity.this, statusHeight);
                }
            }
        });
    }
   /*--------------------------监听------------------------------*/

    @Override
    public void getAlphaIndexerAndSectionsListner(Map<String, Integer> alphaIndexer) {
        // Callback from the adapter that stores the letter-to-position map used by the side-bar
        // listener.
        this.alphaIndexer = alphaIndexer;
    }

    /**
     * 显示textview正中央位置显示自定义列表中的第一个
     * 顶部按字母索引显示
     */
    private class LetterListViewListener implements SideBar.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                overLayout.setText(s);
                overLayout.setVisibility(View.VISIBLE);
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 1000);
            }
        }
    }

    //显示正中央的线程
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            // Hides the overlay letter when the delay posted by the side-bar listener runs out.
            overLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 增加覆盖ItemView上的View
     */
    private void initOverlay() {
        // Adds the letter text view as its own translucent window that takes neither focus nor
        // touches, so taps pass through to the list beneath; it starts invisible.
        overLayout = (TextView) LayoutInflater.from(this).inflate(
                R.layout.overlay, null);
        overLayout.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overLayout, lp);
    }

    @Override
    public void onOk(String type, int position) {
        // Called by the popup after a choice; the arrow is reset first, and an empty type leaves
        // the level, title and page unchanged.
        isExpand = false;
        title_right_img.setImageResource(R.mipmap.down_arrow);
        if (!TextUtils.isEmpty(type)) {
            title_txt.setText(type);
            // position indexes memberLevelInfos in the same order the names were added to types in
            // initData.
            MemberLevelInfo memberLevelInfo = memberLevelInfos.get(position);
            levelId = memberLevelInfo.getLevelId();
            url = loginValueUtils.getAppNodeUrl() + "web/contacts/gotoContactList.action?channel=3&entId=" + loginValueUtils.getEntId() + "&levelId=" + levelId;
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The cookie is refreshed for the new URL before loading, in the same way as in
            // onCreate.
            cookieManager.setCookie(url, "JSESSIONID=" + loginValueUtils.getSessionId());
            mWebView.loadUrl(url);
            LogUtils.e("levelId=", levelId);
        }
    }
}
