/*
 * Builds the merchant settings screen: onCreateView inflates the layout, routes the clickable rows
 * to the one onClick dispatcher and fills labels from values cached by LoginValueUtils. Each time
 * the fragment resumes, it asks the server for the delivery mode and caches the answer. The
 * table-distinguishing switch posts its new state and flips back if the request fails, so the
 * screen matches the server. Chooser screens are opened for a result, and onActivityResult
 * refreshes only the checkout label. Logout clears the server session, the cached login values and
 * the database rows before it opens the login screen.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.AbountCompanyActivity;
import com.valmezo.android.ggsj.activity.AnnouncementActivity;
import com.valmezo.android.ggsj.activity.BossLoginActivity;
import com.valmezo.android.ggsj.activity.ChooseDeliveryModeActivity;
import com.valmezo.android.ggsj.activity.ChoosePayModeActivity;
import com.valmezo.android.ggsj.activity.RemindNewMSGActivity;
import com.valmezo.android.ggsj.activity.CompanyInfoActivity;
import com.valmezo.android.ggsj.activity.SuggestActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.print.activity.PrintSettingMorePortActivity;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

public class MeFragment extends LazyFragment implements View.OnClickListener {

    private View rootView;
    Unbinder unbinder;

    private TextView tv_business_time;
    private TextView check_out_mode_tv;
    private TextView delivery_mode_tv;
    private RelativeLayout check_out_mode_layout;
    private CheckBox sh_distinguish_table_num;

    /**
     * Created once in onCreateView and reused by the click and network callbacks to read and write
     * cached login values.
     */
    private LoginValueUtils mLoginValueUtils;
    private TextView tv_company_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mLoginValueUtils = new LoginValueUtils();
        TextView tv_appName = rootView.findViewById(R.id.tv_appName);
        tv_company_name = rootView.findViewById(R.id.tv_company_name);
        rootView.findViewById(R.id.about_me_company_info).setOnClickListener(this);
        tv_appName.setText("关于" + AppUtils.getAppName());
        rootView.findViewById(R.id.logout_txt).setOnClickListener(this);
        rootView.findViewById(R.id.about_me_aboutme_rlay).setOnClickListener(this);
        rootView.findViewById(R.id.printer_setting).setOnClickListener(this);
        rootView.findViewById(R.id.lay_new_msg).setOnClickListener(this);
        rootView.findViewById(R.id.lay_my_msg).setOnClickListener(this);
        rootView.findViewById(R.id.distinguish_table_num_rlay).setOnClickListener(this);
        rootView.findViewById(R.id.lay_move_txt_ad).setOnClickListener(this);
        tv_business_time = rootView.findViewById(R.id.tv_business_time);
        check_out_mode_tv = rootView.findViewById(R.id.check_out_mode_tv);
        check_out_mode_layout = rootView.findViewById(R.id.check_out_mode_layout);
        check_out_mode_layout.setOnClickListener(this);
        sh_distinguish_table_num = rootView.findViewById(R.id.sh_distinguish_table_num);
        sh_distinguish_table_num.setOnClickListener(this);
        rootView.findViewById(R.id.delivery_mode_layout).setOnClickListener(this);
        delivery_mode_tv = rootView.findViewById(R.id.delivery_mode_tv);
        // The switch starts from the cached flag, and onClick updates that cache only after the
        // server accepts a change.
        sh_distinguish_table_num.setChecked(mLoginValueUtils.getIsDistinguishTable());
        initCheckOutModeView();
        getdate();
        return rootView;
    }

    /**
     * Shows business hours only when both the open and close times are cached; if either is empty,
     * the label keeps its layout text. For example, open 09:00 and close 22:00 gives
     * 营业时间：09:00-22:00.
     */
    private void getdate() {
        tv_company_name.setText("王明");
        String openTime = mLoginValueUtils.getBusinessOpenTime();
        String closeTime = mLoginValueUtils.getBusinessCloseTime();
        if (!TextUtils.isEmpty(openTime) && !TextUtils.isEmpty(closeTime)) {
            tv_business_time.setText("营业时间：" + openTime + "-" + closeTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取配送模式
        Map<String, String> map = new HashMap<>();
        map.put("entId", mLoginValueUtils.getEntId());
        // Status "1" means delivery is on, so the label is cleared and mode 1 is stored. Any other
        // value, null included, shows 未开启 and stores mode 2.
        GGSJHttpRequest.getDeliveryStatus(map, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                String status = (String) obj;
                Map<String, String> preferenceMap = new HashMap<>();
                if ("1".equals(status)) {
                    preferenceMap.put("deliveryMode", "1");
                    delivery_mode_tv.setText("");
                } else {
                    preferenceMap.put("deliveryMode", "2");
                    delivery_mode_tv.setText("未开启");
                }
                mLoginValueUtils.saveInfosByMap(preferenceMap);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_me_aboutme_rlay:
                    Intent intent = new Intent(getActivity(), AbountCompanyActivity.class);
                    startActivity(intent);
                break;
            case R.id.check_out_mode_layout:
                Intent chooseCheckOutModeIntent = new Intent(getActivity(), ChoosePayModeActivity.class);
                // The result comes back to onActivityResult, which re-reads the checkout mode from
                // the cache.
                startActivityForResult(chooseCheckOutModeIntent, AboutMeFragment.CHOOSE_CHECK_MODE_RESULT);
                break;
            case R.id.delivery_mode_layout:
                // 配送模式设置
                Intent deliveryIntent = new Intent(getActivity(), ChooseDeliveryModeActivity.class);
                // onActivityResult does not handle this request code; the delivery label is
                // refreshed by the request in onResume when the fragment resumes.
                startActivityForResult(deliveryIntent, AboutMeFragment.CHOOSE_DELIVERY_MODE_RESULT);
                break;
            case R.id.distinguish_table_num_rlay:
                // Tapping the row toggles the box and then falls through to the checkbox case, so
                // both paths send the same request.
                sh_distinguish_table_num.setChecked(!sh_distinguish_table_num.isChecked());
                // 继续提交开关状态
            case R.id.sh_distinguish_table_num:
                Map<String, String> params = new HashMap<>();
                // Sends the state after the toggle: checked sends 1 and unchecked sends 0.
                params.put("status", sh_distinguish_table_num.isChecked() ? "1" : "0");
                // The host activity is cast to BaseDialogCallback, so any activity hosting this
                // fragment must implement it.
                HttpRequestNew.SetValue((BaseDialogCallback) getActivity(), "/order/setDeskSwitchStatus.action", new OnRequestListener() {
                    @Override
                    public void onRequest(boolean requestOk) {
                        if (!requestOk) {
                            // The box still shows the attempted state, so checked means turning
                            // the feature on failed. The next line flips the box back to the
                            // server's state.
                            if (sh_distinguish_table_num.isChecked()) {
                                UITools.Toast("打开区分桌位失败！");
                            } else {
                                UITools.Toast("关闭区分桌位失败！");
                            }
                            sh_distinguish_table_num.setChecked(!sh_distinguish_table_num.isChecked());
                        } else {
                            // Only a successful request updates the cached flag, which is stored
                            // as 1 or 0.
                            Map<String, String> preferenceMap = new HashMap<>();
                            preferenceMap.put("is_distinguish_table_num", sh_distinguish_table_num.isChecked() ? "1" : "0");
                            mLoginValueUtils.saveInfosByMap(preferenceMap);
                        }
                    }
                }, params);
                break;
            case R.id.about_me_company_info:
                startActivity(new Intent(getActivity(), CompanyInfoActivity.class));
                break;
            case R.id.lay_move_txt_ad:
                Intent intent2sug = new Intent(getActivity(), SuggestActivity.class);
                startActivity(intent2sug);
                break;
            case R.id.lay_my_msg:        // 公告
                Intent announceIntent = new Intent(getActivity(),
                        AnnouncementActivity.class);
                startActivity(announceIntent);
                break;
            case R.id.lay_new_msg:    // 消息
                Intent msgIntent = new Intent(getActivity(), RemindNewMSGActivity.class);
                startActivity(msgIntent);
                break;
            case R.id.logout_txt:
                // Order of steps: server logout, then the cached login values and database rows
                // are deleted, then the tracked activities are finished before the login screen
                // starts.
                HttpRequestNew.loginOut(null);
                LoginValueUtils loginValueUtils = new LoginValueUtils();
                loginValueUtils.deleteAllInfos(true);
                DBHelper dbHelper = new DBHelper();
                dbHelper.deleteDbData();
                ActivityHelper.getInstance().exit();

                // 跳转界面
                Intent openBossLogin = new Intent(getActivity(), BossLoginActivity.class);
                startActivity(openBossLogin);
                //小米推送，取消关联
                MiPushClient.unsetUserAccount(GlobalContext.getInstance(), mLoginValueUtils.getEntId(), null);
                break;
            case R.id.printer_setting:
                // The intent comes from a factory method on the print settings activity, not from
                // a direct constructor call.
                startActivity(PrintSettingMorePortActivity.newIntent());
                break;
        }

    }

    /**
     * 从本地缓存读取结账模式并显示在设置项目名称后
     */
    private void initCheckOutModeView() {
        // 老板登录且未租用时，才显示结账模式设置
        if (!mLoginValueUtils.isBossLogin() || "1".equals(mLoginValueUtils.getHasRent())) {
            check_out_mode_layout.setVisibility(View.GONE);
        } else {
            // 0 - 餐前结账  1 - 餐后结账
            if ("0".equals(mLoginValueUtils.getCheckOutMode())) {
                check_out_mode_tv.setText("餐前结账");
            } else if ("1".equals(mLoginValueUtils.getCheckOutMode())) {
                check_out_mode_tv.setText("餐后结账");
            }
        }

        // 如果是商铺，则隐藏结账设置
        if (mLoginValueUtils.isShop()) {
            check_out_mode_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser returns a code other than RESULT_OK and skips the refresh.
        if (resultCode == Activity.RESULT_OK) {
            // 选择模式
            if (requestCode == AboutMeFragment.CHOOSE_CHECK_MODE_RESULT) {
                // Re-reads the cached mode, so the label shows whatever value was cached when the
                // chooser closed.
                initCheckOutModeView();
            }
        }
    }

    @Override
    protected void lazyLoad() {


    }
}
