/*
 * Shows a screen whose only behaviour is to inflate the activity_return_record_detail layout when
 * it is created, with no state of its own and no input handling.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valmezo.android.ggsj.R;

public class ReturnRecordDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_record_detail);
    }
}
