/*
 * Acts as a pass-through screen. When no running task holds anything other than exactly one
 * activity, it starts WelcomeActivity, and in every case it finishes at once.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

/**
 * 用于跳转过渡的空activity
 */
public class TranslateEmptyActivity extends Activity {
    private boolean isAppRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断app是否启动，如果没有启动，则跳转至welcome页开启app，然后结束当前空activity
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Checks at most 100 tasks; a task holding exactly one activity does not count as the app
        // running.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            //有activity个数不为1的task则视为app已启动
            if (info.numActivities != 1) {
                isAppRunning = true;
                break;
            }
        }
        if (!isAppRunning) startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }
}
