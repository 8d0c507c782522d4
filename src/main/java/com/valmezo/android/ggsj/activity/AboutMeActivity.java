/*
 * Hosts a bottom tab bar with three fragments: dish choosing, orders and a personal page.
 * Selecting a tab hides every fragment and shows the chosen one in the main content container.
 * Each resume refreshes the announcement badge count and re-reads whether both the electronic menu
 * and order functions are enabled. A registered broadcast also refreshes the badge. The dish
 * button routes on those flags, and when tables are distinguished it asks for the camera through
 * the generated permissions dispatcher before opening the capture screen. Back must be pressed
 * twice within two seconds to exit.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.fragment.AboutMeFragment;
import com.valmezo.android.ggsj.fragment.ChooseDishFragment;
import com.valmezo.android.ggsj.fragment.MeFragment;
import com.valmezo.android.ggsj.fragment.OrderFragment;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewAnnouncementRedDotUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AboutMeActivity extends BaseActivity {
    @BindView(R.id.imv_dish)
    ImageView imvDish;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    /**
     * Cached result of openFucOrder(), refreshed in each onResume and read by onViewClicked; it
     * stays false until the first resume.
     */
    public boolean isOpenFucOrder = false;
    /**
     * True only when the company has both the electronicMenu and the order functions.
     */
    private boolean openFucOrder() {
        return (CompanyRightUtils.getHasFunc("electronicMenu"))&&(CompanyRightUtils
                .getHasFunc("order"));
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means there has
     * been none yet.
     */
    private long exitTime = 0;
    /**
     * Index of the visible tab; initView shows tab 0 first.
     */
    private int mIndex = 0;
    private String[] mTitles;
    /**
     * Tab fragments in tab order. The tab layout's position indexes this list directly, so its
     * order must match mTitles and both icon arrays.
     */
    private List<Fragment> publicMenuFragment = new ArrayList<>();
    private int[] mIconUnSelectIds = {R.mipmap.tab_home, R.mipmap.tab_class, R.mipmap.tab_forum, R.mipmap
            .tab_my};
    private int[] mIconSelectIds = {R.mipmap.tab_home_pre, R.mipmap.tab_class_pre, R.mipmap.tab_forum_pre,
            R.mipmap.tab_my_pre};
    LoginValueUtils loginValueUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        ButterKnife.bind(this);
        setTitle(AppUtils.getAppName());
        loginValueUtils=new LoginValueUtils();
        back_img.setImageResource(R.mipmap.ic_msg);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutMeActivity.this,AnnouncementActivity.class));
            }
        });

        // Listens for the new-announcement action so the badge updates while this screen is open;
        // the receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmezo.android.ggsj.has_new_announcement");
        registerReceiver(broadcastReceiver, intentFilter);

        // After recreation the fragment manager restores the old fragments into main_content.
        // Removing them keeps them from stacking under the fresh instances that initView adds.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.getId() == R.id.main_content) {
                    transaction.remove(fragment);
                }
            }
            transaction.commit();
        }

        initView();
    }


    /**
     * Each anonymous tab entry captures its index and reads the arrays when the tab layout asks,
     * so the three arrays must stay aligned and at least as long as mTitles.
     */
    private void initView() {
        OrderFragment orderFragment = new OrderFragment();
        AboutMeFragment aboutMeFragment = new AboutMeFragment();
        MeFragment meFragment = new MeFragment();

        mTitles = new String[3];
        mTitles[0] = "点餐";
        mTitles[1] = "订单";
        mTitles[2] = "我的";

        mIconUnSelectIds = new int[3];

        mIconUnSelectIds[0] = R.mipmap.tab_home;
        mIconUnSelectIds[1] = R.mipmap.tab_class;
        mIconUnSelectIds[2] = R.mipmap.tab_my;

        mIconSelectIds = new int[3];
        mIconSelectIds[0] = R.mipmap.tab_home_pre;
        mIconSelectIds[1] = R.mipmap.tab_class_pre;
        mIconSelectIds[2] = R.mipmap.tab_my_pre;

        // mainFragment comes from a field initializer, so it exists before initView runs. It is
        // the same instance that onRestart and onActivityResult forward to.
        publicMenuFragment.add(mainFragment);
        publicMenuFragment.add(orderFragment);
        publicMenuFragment.add(meFragment);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            final int index = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitles[index];
                }

                @Override
                public int getTabSelectedIcon() {
                    return mIconSelectIds[index];
                }

                @Override
                public int getTabUnselectedIcon() {
                    return mIconUnSelectIds[index];
                }
            });
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        switchFragment(mIndex);

    }

    /**
     * Hides every fragment, adds the chosen one only if it is not yet added, then shows it, so
     * each fragment is added once and keeps its view across switches. commitAllowingStateLoss lets
     * a switch go through even after state has been saved. Setting the current tab keeps the
     * indicator in step when the switch is made in code.
     */
    private void switchFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : publicMenuFragment) {
            transaction.hide(fragment);
        }
        mIndex = position;
        if (!publicMenuFragment.get(mIndex).isAdded()) {
            transaction.add(R.id.main_content, publicMenuFragment.get(mIndex));
        }
        transaction.show(publicMenuFragment.get(mIndex));
        transaction.commitAllowingStateLoss();
        tabLayout.setCurrentTab(mIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRedDot();
        // Re-read on every resume so a change in company rights takes effect when the user
        // returns.
        isOpenFucOrder=openFucOrder();

    }

    ChooseDishFragment mainFragment=new ChooseDishFragment();

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the dish fragment each time the activity comes back from being stopped.
        if (mainFragment!=null){
            mainFragment.onReFresh();
        }
    }
    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "====================onActivityResult===========00===============");
        // Every result is passed to the dish fragment whatever its request code.
        if (mainFragment!=null) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * The badge shows the number of stored announcement records; for example 3 records show "3",
     * and 0 records hide the badge.
     */
    private void updateRedDot() {
        NewAnnouncementRedDotUtils dbUtils = new NewAnnouncementRedDotUtils(GlobalContext.getInstance());
        int count = dbUtils.getAllData().size();
        if (count != 0) {
            tv_red_dot.setVisibility(View.VISIBLE);
            tv_red_dot.setText(count + "");
        } else {
            tv_red_dot.setVisibility(View.GONE);
        }
    }
    /**
     * The dispatcher calls this only while the camera permission is held. Type "0" or "1" is sent
     * to CaptureActivity as the int extra from; any other type starts nothing.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    void requestPermission(String type){
        Intent intent = new Intent();
        if("0".equals(type)) {
            intent.setClass(AboutMeActivity.this, CaptureActivity.class);
            intent.putExtra("from",0);
            startActivity(intent);
        }else if("1".equals(type)){
            intent.putExtra("from",1);
            intent.setClass(AboutMeActivity.this, CaptureActivity.class);
            startActivity(intent);
        }

    }
    /**
     * Called when the camera is denied and the system will no longer show its own prompt; the
     * dialog offers a path to the settings.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA})
    void gotoSetting(){
        String[] stringArray = {getString(R.string.camera_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(AboutMeActivity.this, null, true, null, stringArray, "请打开重庆餐饮帮相机相关权限");
    }
    /**
     * Shown before asking again; the request object lets the dialog either proceed with the system
     * prompt or cancel.
     */
    @OnShowRationale({Manifest.permission.CAMERA})
    void showWhy(PermissionRequest req){
        String[] stringArray = {getString(R.string.camera_permission_warn), "取消", "知道了"};
        UITools.showPermissionDialog(AboutMeActivity.this, req, false, null, stringArray, "请打开重庆餐饮帮相机相关权限");
    }
    @OnPermissionDenied({Manifest.permission.CAMERA})
    void requestAgain(){
        UITools.makeToast("授权权限失败",AboutMeActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling to generated method
        AboutMeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Always passes type "1", so the capture screen receives from = 1.
     */
    public void requestPermissions(){
        AboutMeActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(AboutMeActivity.this,"1");

    }

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.valmezo.android.ggsj.has_new_announcement".equals(action)) {
                updateRedDot();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press more than 2000 ms after the last recorded press only shows the toast, records
        // the time and returns false. For example, presses at t=0 and t=1500 ms: the first shows
        // the toast and the second calls exit, then falls through to the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            }
            ActivityHelper.getInstance().exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without both functions the device list opens. With both, table mode goes through the camera
     * permission flow to scanning; otherwise dish choosing opens with from = orderDish.
     */
    @OnClick(R.id.imv_dish)
    public void onViewClicked() {
        Intent intent = new Intent();
        if (!isOpenFucOrder){
            intent.setClass(this, AuthDeviceListActivity.class);
            startActivity(intent);
        }else {
            if (loginValueUtils.getIsDistinguishTable()){
                requestPermissions();
            }else {
                intent.setClass(this, ChooseDishesActivity.class);
                intent.putExtra("from","orderDish");
                startActivity(intent);
            }
        }
    }
}
