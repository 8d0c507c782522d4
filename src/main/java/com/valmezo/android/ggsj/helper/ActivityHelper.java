/*
 * Keeps one process-wide list of activities in the order they were added, so that one exit() call
 * can finish them all. Activities register with addActivity and unregister with removeActivity.
 */
package com.valmezo.android.ggsj.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开的 Activity（按打开顺序），用于一次关闭全部页面
 */
public class ActivityHelper {
    private static ActivityHelper instance;
    private final List<Activity> activityList = new ArrayList<>();

    private ActivityHelper() {
    }

    public static synchronized ActivityHelper getInstance() {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice is ignored, so each activity appears only once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 当前记录的页面，最后一个是最新打开的
     */
    public List<Activity> getActivityList() {
        // Returns the live list, not a copy, so a caller's changes alter the record itself.
        return activityList;
    }

    /**
     * 关闭所有记录的页面
     */
    public void exit() {
        // The loop runs over a copy and the shared list is cleared first, so removeActivity calls
        // made while activities finish cannot change the list the loop is reading.
        List<Activity> activities = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
