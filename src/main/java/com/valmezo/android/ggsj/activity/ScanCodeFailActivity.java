/*
 * Shows the scan-failure layout and titles the screen from the intent's "title" string extra,
 * which is null when absent.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;

import com.valmezo.android.ggsj.R;

public class ScanCodeFailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_fail);
        setTitle(getIntent().getStringExtra("title"));

    }
}
