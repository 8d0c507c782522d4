/*
 * Shows a two-page pager for meal lists, with an order page and a booking page, plus a tab header
 * and a title that opens a meal-time picker. onCreate binds the views, builds the picker and
 * dismiss callbacks, then sets up the pager according to the stored order mode. onResume fetches
 * departments and keeps only level "4" ones. Three events change the shown data: a page switch, a
 * picked meal-time label and a finished department fetch. Each one ends by calling refresh on the
 * fragment at currentItem with departLists, date and mealType. Placing a phone call goes through
 * the dispatcher so that CALL_PHONE is granted first.
 */
package com.valmezo.android.ggsj.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.MyFragmentPagerAdapter;
import com.valmezo.android.ggsj.bean.Department;
import com.valmezo.android.ggsj.fragment.HospitalBookLiFragment;
import com.valmezo.android.ggsj.fragment.HospitalOrderLiFragment;
import com.valmezo.android.ggsj.fragment.LazyFragment;
import com.valmezo.android.ggsj.http.SubmitOrderAndGetDepartmentRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.popup.HospitalChooseTimePup;
import com.valmezo.android.ggsj.ui.ControlScrollViewPager;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Pairs with HospitalOrderListActivityPermissionsDispatcher, which routes the CALL_PHONE request
 * to the annotated methods at the bottom of this class.
 */
@RuntimePermissions
public class HospitalOrderListActivity extends BaseActivity {

    @BindView(R.id.view_order_item)
    View viewOrderItem;
    @BindView(R.id.ll_order_list_title)
    LinearLayout llOrderListTitle;
    @BindView(R.id.tv_book_item)
    TextView tvBookItem;
    @BindView(R.id.view_book_item)
    View viewBookItem;
    @BindView(R.id.ll_book_list_item)
    LinearLayout llBookListItem;
    @BindView(R.id.vp_hospital_order_list)
    ControlScrollViewPager vpHospitalOrderList;
    @BindView(R.id.tv_order_item)
    TextView tvOrderItem;
    @BindView(R.id.ll_vp_title)
    LinearLayout llVpTitle;

    MyFragmentPagerAdapter myFragmentPagerAdapter;
    ArrayList<LazyFragment> fragmentList = new ArrayList<>();
    /**
     * Index of the page on screen: 0 is the order list and 1 is the booking list. It picks which
     * fragment cast to use in every refresh and whether getDateList offers tomorrow's meals.
     */
    int currentItem = 0;
    HospitalChooseTimePup chooceDataPup;
    HospitalChooseTimePup.IDismissPopupCallback dismissPopupCallback;
    private String date;
    /**
     * Meal code derived from the picked label: "0" breakfast (also the default), "1" lunch, "2"
     * dinner.
     */
    private String mealType = "0";
    /**
     * Holds only departments whose level is "4". It is refilled in place on every onResume, so
     * fragments receive the same list object each time.
     */
    private List<Department> departLists;
    CommonListener<String> onGetDateListener;
    boolean canSwitch;
    String orderMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before initView touches them. initListener runs before initView
        // so the callbacks exist by the time a title click builds a popup.
        setContentView(R.layout.activity_hospital_order_list);
        ButterKnife.bind(this);
        initVariable();
        initListener();
        initView();
    }


    public void initVariable() {
        //初始化日期为今日
        date = DateUtils.getCurrentDate();
        departLists = new ArrayList<>();
        orderMode = new LoginValueUtils().getHospitalOrderMode();

        //初始化popupWindow
        chooceDataPup = new HospitalChooseTimePup(this, new ArrayList<String>(), onGetDateListener, dismissPopupCallback, 100);
    }

    /**
     * The order of fragmentList fixes the page indexes: 0 is HospitalOrderLiFragment and 1 is
     * HospitalBookLiFragment. Every cast below relies on this order.
     */
    public void initView() {
        more_img.setImageResource(R.mipmap.record);
        more_img.setVisibility(View.VISIBLE);
        viewBookItem.setVisibility(View.INVISIBLE);
        title_txt.setVisibility(View.VISIBLE);
        title_txt.setText("今日早餐");
        title_right_img.setVisibility(View.VISIBLE);
        fragmentList.add(new HospitalOrderLiFragment());
        fragmentList.add(new HospitalBookLiFragment());
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpHospitalOrderList.setAdapter(myFragmentPagerAdapter);

        // Modes "1" and "2" show only the booking page and mode "4" only the order page, both with
        // the tab header hidden. Any other value, including null, shows both pages with tabs.
        if ("1".equals(orderMode) || "2".equals(orderMode)) {
            canSwitch = false;
            llVpTitle.setVisibility(View.GONE);
            // currentItem is set by hand because the page-change listener is attached further down
            // and does not see this setCurrentItem.
            currentItem = 1;
            vpHospitalOrderList.setCurrentItem(1);
        } else if ("4".equals(orderMode)) {
            llVpTitle.setVisibility(View.GONE);
            canSwitch = false;
            vpHospitalOrderList.setCurrentItem(0);
            currentItem = 0;
        } else {
            llVpTitle.setVisibility(View.VISIBLE);
            canSwitch = true;
            vpHospitalOrderList.setCurrentItem(0);
            currentItem = 0;
        }

        //orderMode为1、2、4时不可滑动切换页面
        vpHospitalOrderList.setScanScroll(canSwitch);

        vpHospitalOrderList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets white text and a visible underline; the other tab gets
                // #A7BADC text and a hidden underline.
                if (position == 0) {
                    tvOrderItem.setTextColor(Color.parseColor("#FFFFFF"));
                    tvBookItem.setTextColor(Color.parseColor("#A7BADC"));
                    viewBookItem.setVisibility(View.INVISIBLE);
                    viewOrderItem.setVisibility(View.VISIBLE);
                    currentItem = 0;
                } else {
                    tvOrderItem.setTextColor(Color.parseColor("#A7BADC"));
                    tvBookItem.setTextColor(Color.parseColor("#FFFFFF"));
                    viewBookItem.setVisibility(View.VISIBLE);
                    viewOrderItem.setVisibility(View.INVISIBLE);
                    currentItem = 1;
                }

                //切换页面时若已选明日，则重置为今日早餐
                if (DateUtils.getTomorrow().equals(date)) {
                    // The reset comes before the refresh below, so the page shown is refreshed
                    // with today's breakfast. Tomorrow's entries are offered only while page 1 is
                    // shown.
                    date = DateUtils.getCurrentDate();
                    mealType = "0";
                    setTitle("今日早餐");
                }

                // Refreshes whichever page just became visible, so switching pages always reloads
                // with the current department list and meal.
                if (currentItem == 0) {
                    ((HospitalOrderLiFragment) fragmentList.get(currentItem)).refresh(departLists, date, mealType);
                } else {
                    ((HospitalBookLiFragment) fragmentList.get(currentItem)).refresh(departLists, date, mealType);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void initListener() {
        //监听点餐记录按钮
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalOrderListActivity.this, HospitalOrderHistoryActivity.class);
                startActivity(intent);
            }
        });

        //监听选择日期后的回调
        onGetDateListener = new CommonListener<String>() {
            @Override
            public void response(String s) {
                title_txt.setVisibility(View.VISIBLE);
                title_txt.setText(s);

                if (s.contains("明日")) {
                    date = DateUtils.getTomorrow();
                } else {
                    date = DateUtils.getCurrentDate();
                }

                if (s.contains("午餐")) {
                    mealType = "1";
                } else if (s.contains("晚餐")) {
                    mealType = "2";
                } else {
                    mealType = "0";
                }

                if (currentItem == 0) {
                    ((HospitalOrderLiFragment) fragmentList.get(currentItem)).refresh(departLists, date, mealType);
                } else {
                    ((HospitalBookLiFragment) fragmentList.get(currentItem)).refresh(departLists, date, mealType);
                }
            }
        };

        //弹窗消失回调
        dismissPopupCallback = new HospitalChooseTimePup.IDismissPopupCallback() {
            @Override
            public void dismissPopup() {
                title_right_img.setImageResource(R.mipmap.down_arrow);
            }
        };
    }


    /**
     * Builds the picker labels. The three "today" entries always appear; tomorrow's three are
     * added only on the booking page, so the list has 3 entries on page 0 and 6 on page 1.
     */
    public List<String> getDateList() {
        List<String> dateLists = new ArrayList<>();
        dateLists.add("今日早餐");
        dateLists.add("今日午餐");
        dateLists.add("今日晚餐");
        if (currentItem == 1) {
            dateLists.add("明日早餐");
            dateLists.add("明日午餐");
            dateLists.add("明日晚餐");
        }
        return dateLists;
    }


    /**
     * Tab clicks set the styling and currentItem directly. When the page actually changes,
     * setCurrentItem also fires onPageSelected, which repeats the styling and triggers the
     * refresh.
     */
    @OnClick({R.id.ll_order_list_title, R.id.ll_book_list_item, R.id.title_txt, R.id.title_right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_list_title:
                tvOrderItem.setTextColor(Color.parseColor("#FFFFFF"));
                tvBookItem.setTextColor(Color.parseColor("#A7BADC"));
                viewBookItem.setVisibility(View.INVISIBLE);
                viewOrderItem.setVisibility(View.VISIBLE);
                vpHospitalOrderList.setCurrentItem(0);
                currentItem = 0;
                break;
            case R.id.ll_book_list_item:
                tvOrderItem.setTextColor(Color.parseColor("#A7BADC"));
                tvBookItem.setTextColor(Color.parseColor("#FFFFFF"));
                viewBookItem.setVisibility(View.VISIBLE);
                viewOrderItem.setVisibility(View.INVISIBLE);
                currentItem = 1;
                vpHospitalOrderList.setCurrentItem(1);
                break;
            case R.id.title_txt:
            case R.id.title_right_img:
                HospitalChooseTimePup choceData;
                // A new popup is built on each click so its labels follow getDateList for the page
                // shown at that moment.
                choceData = new HospitalChooseTimePup(this, getDateList(), onGetDateListener, dismissPopupCallback, 20);
                choceData.showPopupWindow(title_txt);
                break;
        }
    }

    /**
     * Departments are re-fetched every time the activity returns to the foreground, and that fetch
     * then refreshes the visible page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initDepartment();
    }

    private void initDepartment() {
        SubmitOrderAndGetDepartmentRequest.getDepartment(
                new CommonListener<List<Department>>() {
                    @Override
                    public void response(List<Department> result) {
                        // A null result keeps the previous list and only shows a toast, but the
                        // refresh below still runs. Example: levels ["2","4","4","3"] leave two
                        // departments.
                        if (result != null) {
                            if (departLists.size() > 0) {
                                departLists.clear();
                            }
                            for (int i = 0; i < result.size(); i++) {
                                if ("4".equals(result.get(i).getLevel())) {
                                    departLists.add(result.get(i));
                                }
                            }
                        } else {
                            UITools.Toast("获取科室失败，请重试");
                        }

                        if (currentItem == 0) {
                            ((HospitalOrderLiFragment) fragmentList.get(currentItem)).refresh(departLists, date, mealType);
                        } else {
                            ((HospitalBookLiFragment) fragmentList.get(currentItem)).refresh(departLists, date, mealType);
                        }
                    }
                }, this);
    }

    /**
     * Reached only through the dispatcher once CALL_PHONE is held. It hands userPhone to
     * CommonUtils.Mobil_call.
     */
    @NeedsPermission("android.permission.CALL_PHONE")
    void requestPermission(String userPhone) {
        CommonUtils.Mobil_call(userPhone, this);
    }

    /**
     * Runs after a denial when the system will no longer show a rationale. No request is passed,
     * since there is nothing left to retry in-app.
     */
    @OnNeverAskAgain("android.permission.CALL_PHONE")
    void gotoSetting() {
        String[] dialogMsg = {getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(this, null, true, null,
                dialogMsg, "请打开示例应用电话相关权限");
    }

    @OnShowRationale("android.permission.CALL_PHONE")
    void showWhy(PermissionRequest request) {
        String[] dialogMsg = {getString(R.string.phone_permission_warn), "取消", "允许"};
        UITools.showPermissionDialog(this, request, false, null,
                dialogMsg, "请打开示例应用电话相关权限");
    }

    @OnPermissionDenied("android.permission.CALL_PHONE")
    void permissionDenied() {
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can match request code 14 and pick grant, settings
        // or denial.
        HospitalOrderListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
