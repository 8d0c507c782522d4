/*
 * Shows the activity_redeem_point__nodata layout after BaseActivity's setup, with no further
 * behaviour.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;

import com.valmezo.android.ggsj.R;

public class RedeemPointNoDataActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_point__nodata);
    }
}
