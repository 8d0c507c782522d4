/*
 * Shows the download layout and hands the "url" string extra from the launching intent to
 * InstallUtils.updateApk, with this activity as the context.
 */
package com.valmezo.android.ggsj.downapk;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valmezo.android.ggsj.R;

/**
 * 下载apk
 */

public class DownApkActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_apk);

        String url = getIntent().getStringExtra("url");

        InstallUtils.updateApk(this,url);
    }
}
