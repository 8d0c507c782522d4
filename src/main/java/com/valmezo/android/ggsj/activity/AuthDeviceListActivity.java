/*
 * Lists the devices authorised for the account and reloads the list each time the screen resumes.
 * onCreate finds the list and failure layouts and stores both in static fields, so the static
 * noData() can switch to the failure layout from outside this class. onResume requests the
 * devices, and the callback shows the failure layout for an empty list or a new adapter for a
 * filled one. A null list shows a toast.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.AuthDeviceListAdapter;
import com.valmezo.android.ggsj.bean.AuthDevice;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.GetAuthDeviceListListener;

import java.util.List;

public class AuthDeviceListActivity extends BaseActivity {
    /**
     * Static and null until an instance's onCreate has run; calling noData before that throws a
     * NullPointerException.
     */
    public static LinearLayout ll_fail;
    public static LinearLayout ll_auth_device_list;
    private ListView listView;
    private AuthDeviceListAdapter authDeviceListAdapter;

    public static void noData(){
        ll_auth_device_list.setVisibility(View.GONE);
        ll_fail.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_device_list);
        setTitle("授权管理");
        ll_auth_device_list = (LinearLayout) findViewById(R.id.ll_auth_device_list);
        ll_fail = (LinearLayout) findViewById(R.id.ll_fail);
        listView = (ListView) findViewById(R.id.lv_auth_device_list);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requested on each resume rather than once in onCreate, so coming back from another
        // screen shows the current list.
        HttpRequestNew.GetAuthDeviceList(new GetAuthDeviceListListener() {
            @Override
            public void result(List<AuthDevice> list) {
                if (list != null){
                    // Each result shows one layout and hides the other, so a layout shown on an
                    // earlier resume does not stay visible. noData() also hides the list.
                    if (list.size() == 0){
                        ll_auth_device_list.setVisibility(View.GONE);
                        ll_fail.setVisibility(View.VISIBLE);
                    }else{
                        ll_fail.setVisibility(View.GONE);
                        ll_auth_device_list.setVisibility(View.VISIBLE);
                        // A new adapter is built for every load and replaces the old one instead
                        // of updating it.
                        authDeviceListAdapter = new AuthDeviceListAdapter(AuthDeviceListActivity.this,list);
                        listView.setAdapter(authDeviceListAdapter);
                    }
                }else{
                    // A null list means the request failed; both layouts keep whatever visibility
                    // they had before.
                    UITools.Toast("获取已授权设备失败！");
                }
            }
        });
    }
}
