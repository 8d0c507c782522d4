/*
 * Shows a fixed screen for a failed network connection, titled "网络无法连接" when created.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;

import com.valmezo.android.ggsj.R;

public class NetworkErroDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_erro_detail);
        title_txt.setText("网络无法连接");
    }
}
