/*
 * Runs the about screen. onCreate fills in the title, app name and version and wires click
 * handlers on the rows; onResume refreshes the cache size label each time the screen returns. The
 * update row or the version shows a progress dialog and reports being up to date after two seconds
 * without contacting anything. Clearing the cache deletes files on a worker thread and posts
 * message 0 to a main-thread Handler, which refreshes the label and shows a toast. Other rows open
 * the feedback, user agreement and splash screens.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.CommonUtils;

public class AbountCompanyActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout update_rlay;
    private RelativeLayout suggestion_rlay;
    private RelativeLayout clear_cache_rlay;
    private TextView version_txt;
    private TextView cache_txt;
    private TextView tv_user_service_protocol;
    private RelativeLayout rl_welcome_page;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_company);

        setTitle("关于" + AppUtils.getAppName());
        ((TextView) findViewById(R.id.about_me_version)).setText(AppUtils.getAppName() + "v" + CommonUtils.getCurrentVersion(this));
        ((TextView) findViewById(R.id.icon_txt)).setText(AppUtils.getAppName());
        
        // initData runs after the about_me_version text is set above, so that view ends up showing
        // the "当前版本v" text instead.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the size is current after returning from other screens,
        // including after a cache clear.
        cache_txt.setText(CommonUtils.getCacheFile(this));
    }

    /*
    * 初始化界面
    * */
    private void initView() {
        update_rlay = (RelativeLayout) findViewById(R.id.about_me_update_rlay);
        update_rlay.setOnClickListener(this);

        version_txt = (TextView) findViewById(R.id.about_me_version);
        version_txt.setOnClickListener(this);

        cache_txt = (TextView) findViewById(R.id.about_me_cache_txt);

        suggestion_rlay = (RelativeLayout) findViewById(R.id.about_me_suggest_rlay);
        suggestion_rlay.setOnClickListener(this);

        clear_cache_rlay = (RelativeLayout) findViewById(R.id.about_me_clear_rlay);
        clear_cache_rlay.setOnClickListener(this);

        tv_user_service_protocol = (TextView) findViewById(R.id.tv_user_service_protocol);
        tv_user_service_protocol.setOnClickListener(this);

        rl_welcome_page = (RelativeLayout) findViewById(R.id.rl_welcome_page);
        rl_welcome_page.setOnClickListener(this);

    }     
    private void initData() {
        //获取当前版本设置到对应控件上
        version_txt.setText("当前版本v" + CommonUtils.getCurrentVersion(this));
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may update
     * cache_txt; only what == 0 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                cache_txt.setText(CommonUtils.getCacheFile(AbountCompanyActivity.this));
                UITools.Toast("清理成功");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_me_update_rlay:
            case R.id.about_me_version:
                //模拟检查更新，延时后提示已是最新版本
                showBaseDialog("正在检查更新...");
                // The result is fixed: after 2000 ms the dialog closes and the up-to-date toast
                // appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissBaseDialog();
                        UITools.Toast("当前已是最新版本！");
                    }
                }, 2000);
                break;
            case R.id.about_me_suggest_rlay:
                startActivity(new Intent(AbountCompanyActivity.this, SuggestActivity.class));
                break;
            case R.id.about_me_clear_rlay:
                //获取缓存并处理
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //清理文件缓存
                        CommonUtils.deleteFileCache(AbountCompanyActivity.this);
                        // Deletion runs off the main thread; the label update goes back through
                        // handler because views may only be changed on the main thread.
                        handler.sendEmptyMessage(0);
                    }
                }).start();
                break;
            case R.id.tv_user_service_protocol:
                startActivity(new Intent(this,UserAgreementActivity.class));
                break;
            case R.id.rl_welcome_page:
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("from", "about");
                startActivity(intent);
                break;

        }
    }
    
}
