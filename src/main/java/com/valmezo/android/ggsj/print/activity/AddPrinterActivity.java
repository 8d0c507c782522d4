/*
 * Lets the user choose a network, USB or Bluetooth connection for a printer, and passes an
 * optional printer id on to the chosen connection screen. onCreate reads the id from the launching
 * intent, and each choice then starts its screen and finishes this one, so pressing back from
 * there skips this picker.
 */
package com.valmezo.android.ggsj.print.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;

public class AddPrinterActivity extends BaseActivity {
    private static final String TAG = "AddPrinterActivity";
    private static final String DATA_PRINTER_ID = "data_printer_id";
    private String mPrinterId;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), AddPrinterActivity.class);
    }

    /**
     * Without this extra, mPrinterId stays null and that null is passed unchanged to whichever
     * connection screen is picked.
     */
    public static Intent newIntent(String printerId) {
        Intent intent = newIntent();
        intent.putExtra(DATA_PRINTER_ID, printerId);
        return intent;
    }

    @OnClick(R.id.rl_net)
    void onAddNetClicked() {
        startActivity(NetConnectionActivity.newIntent(mPrinterId));
        finish();
    }

    @OnClick(R.id.rl_usb)
    void onAddUsbClicked() {
        startActivity(UsbConnectionActivity.newIntent(mPrinterId));
        finish();
    }

    @OnClick(R.id.rl_blue)
    void onAddBlueClicked() {
        startActivity(BluetoothConnectionActivity.newIntent(mPrinterId));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_add_new);
        ButterKnife.bind(this);
        // Clicks cannot arrive until onCreate returns, so every handler sees the id read here.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        if (getIntent().hasExtra(DATA_PRINTER_ID)) {
            mPrinterId = getIntent().getStringExtra(DATA_PRINTER_ID);
        }
    }

    private void initView() {
        setTitle(getString(R.string.add_printer));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
