/*
 * Searches members by phone number and lists the matches; tapping one opens
 * MembershipDetailActivity, and a phone call goes through a CALL_PHONE runtime permission check.
 * onCreate registers with EventBus and ActivityHelper, reads an optional "from" extra, builds the
 * listeners in initLisener and the views in initView. search(), run from the keyboard action and
 * from every onResume, skips blank text and passes commonRequestListener to
 * MemberHttpRequest.queryMemberByTelNo, with this activity as the dialog callback. That listener
 * rebuilds the adapter from each response. A phone number handed to callPhoneListener goes through
 * SearchMembershipActivityPermissionsDispatcher, which calls back into requestPermission, showWhy,
 * gotoSetting or permissionDenied.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.MembershipSearchAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 用于查询会员卡的搜索框
 */
@RuntimePermissions
public class SearchMembershipActivity extends AppCompatActivity implements View.OnClickListener, BaseDialogCallback {
    private final String TAG = "SearchMembershipActivity";
    private Dialog dialog;

    private PullToRefreshListView pull_scroll;
    private MembershipSearchAdapter membershipSearchAdapter;

    private ImageView back_img;
    private EditText et_search;
    private LinearLayout ll_no_data;

    private ImageView iv_search_cancel;//取消搜索

    /**
     * Handles query results; it touches pull_scroll and ll_no_data only when a response arrives,
     * which is after initView has set them.
     */
    private CommonRequestListener commonRequestListener;
    /**
     * Turns a phone number into a permission-checked call through the dispatcher.
     */
    private CommonListener callPhoneListener;//打电话

    private Intent intent;
    private String from;

    private BaseWaittingDialog baseDialog;

    public Dialog printing;

    private Drawable mIconSearchDefault;//搜索中心获取默认放大镜

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered at the end of onDestroy. EventBus
        // needs at least one @Subscribe method on the class, which onEventMainThread provides.
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= 21) {
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppThemeGGSJ);
        }
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addActivity(this);
        // This layout must contain every id that initView looks up, because the casts there assume
        // those views exist.
        setContentView(R.layout.activity_search_order);

        intent = getIntent();
        // from stays null when the intent has no "from" extra.
        if (intent != null && intent.hasExtra("from")) {
            from = intent.getStringExtra("from");
        }
        initLisener();
        initView();
    }

    private void initLisener() {
        commonRequestListener = new CommonRequestListener() {
            @Override
            public void response(Object object) {
                // A null response changes nothing on screen, so the previous list or panel stays
                // visible.
                if (object != null) {
                    pull_scroll.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.GONE);
                    List<MemberShipContactBean> list = new ArrayList<>();
                    // The response is assumed to be a list of MemberShipContactBean; any other
                    // type fails here with a ClassCastException.
                    List<MemberShipContactBean> contactBeans = (List<MemberShipContactBean>) object;
                    if (contactBeans.size() > 0) {
                        // A list holding a single null is treated as no result. With [null, a,
                        // null] the nulls are dropped and only a is shown.
                        if (contactBeans.size() == 1 && contactBeans.get(0) == null) {
                            pull_scroll.setVisibility(View.GONE);
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            pull_scroll.setVisibility(View.VISIBLE);

                            List<MemberShipContactBean> beans = new ArrayList<>();
                            for ( MemberShipContactBean bean: contactBeans) {
                                if (null != bean) {
                                    beans.add(bean);
                                }
                            }
                            // A new adapter is built for every response and replaces the one
                            // already on the list.
                            membershipSearchAdapter = new MembershipSearchAdapter(SearchMembershipActivity.this, beans);
                            membershipSearchAdapter.setOnclick(new CommonListener() {
                                @Override
                                public void response(Object obj) {
                                    Intent intent = new Intent(SearchMembershipActivity.this, MembershipDetailActivity.class);
                                    intent.putExtra("contactId", (String)obj);
                                    // Request code 1000 is matched in onActivityResult, so a
                                    // detail screen that finishes with RESULT_OK closes this
                                    // screen as well.
                                    startActivityForResult(intent, 1000);
                                }
                            });
                            pull_scroll.setAdapter(membershipSearchAdapter);
                        }

                    } else {
                        pull_scroll.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object obj) {
                // The argument must be a String phone number. The dispatcher calls
                // requestPermission at once if CALL_PHONE is already granted, or otherwise asks
                // for it first.
                SearchMembershipActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(SearchMembershipActivity.this, (String) obj);
            }
        };
    }

    private void search() {
        // Only the check uses the trimmed text. For example, " 138 " passes the check and is sent
        // with its spaces.
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            return;
        }
        // Passing this as the BaseDialogCallback lets the request show and dismiss baseDialog.
        MemberHttpRequest.queryMemberByTelNo(et_search.getText().toString(), commonRequestListener, this);
    }

    private void initView() {
        dialog = UITools.createLoadingDialog(this, "正在加载...", true);

        mIconSearchDefault = getResources().getDrawable(R.drawable.search);

        pull_scroll = (PullToRefreshListView) findViewById(R.id.pull_scroll);

        // Pull-to-refresh is off, so the list shows only what one query returns.
        pull_scroll.setMode(PullToRefreshBase.Mode.DISABLED);

        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);

        iv_search_cancel = (ImageView) findViewById(R.id.iv_search_cancel);
        iv_search_cancel.setOnClickListener(this);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.requestFocus();
        et_search.addTextChangedListener(myTW);

        et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);

        // Only the keyboard's search action runs search(); other actions return false and get the
        // default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_search.clearFocus();
                    CommonUtils.hideSoftInput(SearchMembershipActivity.this);
                    search();
                    return true;
                }
                return false;
            }
        });

        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;

            // Clearing the field does not change the current results; the list is only replaced by
            // the next response.
            case R.id.iv_search_cancel: //清理搜索内容
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    et_search.setText("");
                    et_search.requestFocus();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and RESULT_OK must match; cancelling the detail screen leaves this
        // one open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        CommonUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate. Blank text returns
        // early in search(), so only a field with text triggers a query.
        search();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (baseDialog != null) {
            if (baseDialog.isShowing()) baseDialog.dismiss();
            baseDialog = null;
        }
        ActivityHelper.getInstance().removeActivity(this);
        // Unregistering last keeps events delivered until the activity is fully torn down.
        EventBus.getDefault().unregister(this);
    }


    private TextWatcher myTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            s.toString().equals("");
        }
    };

    /**
     * With no threadMode set, EventBus calls this on whatever thread posted the event.
     */
    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        String msg = event.getMsg();
    }

    @Override
    public void showBaseDialog(String msg) {
        if (baseDialog == null) baseDialog = new BaseWaittingDialog(this, R.style.loading_dialog);
        baseDialog.show(msg);
    }

    @Override
    public void dismissBaseDialog() {
        if (baseDialog != null && baseDialog.isShowing()) baseDialog.dismiss();
    }

    /**
     * The dispatcher runs this only once CALL_PHONE is held, either straight away or after the
     * pending request is granted.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void requestPermission(String phoneNo) {
        CommonUtils.Mobil_call(phoneNo, SearchMembershipActivity.this);
    }

    /**
     * Called when a denial comes back without a rationale to show, which means the system will not
     * ask again; the dialog offers a way to the settings screen.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void gotoSetting() {
        String[] btns = new String[]{getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(this, null, true, null, btns, "请打开重庆餐饮帮电话相关权限");
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showWhy(final PermissionRequest request) {
        String[] btns = new String[]{getString(R.string.phone_permission_warn), "取消", "知道了"};
        UITools.showPermissionDialog(this, request, false, null, btns, "请打开重庆餐饮帮电话相关权限");

    }

    /**
     * Called when the user denies the permission but may still be asked again later.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void permissionDenied() {
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SearchMembershipActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
