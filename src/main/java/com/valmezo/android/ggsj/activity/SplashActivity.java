/*
 * Shows a pager of guide images once READ_PHONE_STATE is granted. When the user taps the start
 * button, it records the current version code as seen and then either returns (from=about) or
 * opens BossLoginActivity. Permission handling goes through PermissionsDispatcher: onCreate asks,
 * requestPermission() builds the pager on grant, and a plain denial asks again. So the guide never
 * appears without the permission.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 欢迎页（引导页）。从“关于”进入时 from=about，看完后返回；否则看完进入登录界面。
 */
@RuntimePermissions
public class SplashActivity extends Activity {

    /**
     * Guide images in display order. The start button appears only on the last one.
     */
    private static final int[] GUIDE_PAGES = {R.mipmap.guide_page1, R.mipmap.guide_page2, R.mipmap.guide_page3};

    private ViewPager viewPager;
    private Button btnStart;
    /**
     * Read once from the intent. Only the value "about" changes where enter() goes.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        from = getIntent().getStringExtra("from");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        btnStart = (Button) findViewById(R.id.btn_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });
        // 授权后才展示引导页
        SplashActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void requestPermission() {
        // One ImageView per resource, all kept alive in this list. The adapter adds and removes
        // these same instances rather than creating new ones.
        final List<ImageView> pages = new ArrayList<>();
        for (int res : GUIDE_PAGES) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(res);
            pages.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing only detaches the view. It stays in pages and is added again when the
                // user swipes back.
                container.removeView((View) object);
            }
        });
        // With three pages, only position 2 shows the button, and swiping back from it hides the
        // button again.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 最后一页显示“立即体验”
                btnStart.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected does not fire for the initial page, so the starting visibility is set
        // here. With three pages the button starts hidden; with a single page it would show at
        // once.
        btnStart.setVisibility(pages.size() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 看完引导页：记录本版本已看过，从“关于”进入的直接返回，否则进入登录界面
     */
    private void enter() {
        // Saves the version code as a string under IS_START_FIRST, marking this version's guide as
        // seen.
        Map<String, String> map = new HashMap<>();
        map.put(LoginValueUtils.IS_START_FIRST, CommonUtils.getVersionCode() + "");
        new LoginValueUtils().saveInfosByMap(map);
        // A null "from" (a normal launch) goes to login. Only "about" returns straight to the
        // caller.
        if (!"about".equals(from)) {
            startActivity(new Intent(this, BossLoginActivity.class));
        }
        finish();
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showWhy(PermissionRequest request) {
        String[] dialogMsg = {getString(R.string.phone_permission_warn), "取消", "允许"};
        // Passes the pending request so the dialog can let the system prompt go ahead.
        UITools.showPermissionDialog(this, request, false, null, dialogMsg, "请打开电话相关权限");
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void gotoSetting() {
        String[] dialogMsg = {getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        // No request is passed, because the system will not prompt again.
        UITools.showPermissionDialog(this, null, true, null, dialogMsg, "请打开电话相关权限");
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void requestAgain() {
        // A plain denial just asks again, so the user stays on this screen until they grant or
        // reach never-ask-again.
        SplashActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the dispatcher never calls requestPermission() after a grant,
        // and no guide pages appear.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
