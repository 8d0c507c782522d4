/*
 * Lists the enterprise's dish units loaded from the server and lets the user add or delete units,
 * returning a chosen unit to the caller. onCreate reads the current unit into the static
 * dishUnitName and starts queryUnitHttpRequest, which fills dishUnits and hands it to
 * SelectUnitAdapter. Adding goes from AddUnitActivity through onActivityResult to
 * addUnitHttpRequest. Both add and delete reload the whole list with queryUnitHttpRequest once the
 * server answers with return code "00". Each query response switches between the connected layout
 * with the add button and a disconnected layout whose failure text retries the query.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SelectUnitAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DishUnitInfo;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DishUnitActivity extends BaseActivity implements View.OnClickListener {
    private ListView category_listView;
    private SelectUnitAdapter adapter;
    /**
     * Static, so the value of the launching intent's "unit" extra can be read without a reference
     * to this activity; onCreate overwrites it on every creation, and it is null when the extra is
     * absent.
     */
    public static String dishUnitName = "";
    /**
     * Request code for AddUnitActivity; onActivityResult only acts on results carrying it.
     */
    public static final int REQUEST_CODE = 1;
    private LinearLayout wifi_disconnect_lay, wifi_connect_lay, add_unit_lay;
    private TextView generate_failed_txt;
    private Button add_unit;
    private Dialog waittingDialog;
    private List<DishUnitInfo> dishUnits;
    /**
     * The launching intent, kept so callBack can send the chosen unit back in it.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_dish);
        setTitle("菜品单位");
        intent = getIntent();
        category_listView = (ListView) findViewById(R.id.category_listView);
        wifi_connect_lay = (LinearLayout) findViewById(R.id.wifi_connect_lay);
        wifi_disconnect_lay = (LinearLayout) findViewById(R.id.wifi_disconnect_lay);
        generate_failed_txt = (TextView) findViewById(R.id.generate_failed_txt);
        generate_failed_txt.setClickable(true);
        generate_failed_txt.setOnClickListener(this);
        add_unit = (Button) findViewById(R.id.add_unit);
        add_unit.setOnClickListener(this);
        add_unit_lay = (LinearLayout) findViewById(R.id.add_unit_lay);
        // Shown at the start of each query and dismissed on every outcome of it: success, parse
        // failure or network error.
        waittingDialog = UITools.createLoadingDialog(this, "正在加载中.....", true);
        dishUnits=new ArrayList<>();
        queryUnitHttpRequest();
        adapter = new SelectUnitAdapter(this);
        dishUnitName=getIntent().getStringExtra("unit");
        category_listView.setAdapter(adapter);
    }

    /**
     * Returns unitName under the "unitName" extra with result code -1, the value of
     * Activity.RESULT_OK, then closes. The launching intent's own extras, such as "unit", go back
     * with it.
     */
    public void callBack(String unitName){
        intent.putExtra("unitName",unitName);
        setResult(-1,intent);
        finish();
    }

    /**
     * 查询单位
     */
    private void queryUnitHttpRequest() {
        // Skips show() when the dialog is already up, as on a reload after an add or delete, and
        // when the activity is finishing.
        if (waittingDialog != null && !waittingDialog.isShowing()&&! isFinishing()) {
            waittingDialog.show();
        }
        LoginValueUtils userInfoUtils = new LoginValueUtils();
        String entId = userInfoUtils.getEntId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("entId", entId);
        QNHttp.postBySessionId("dishManage/queryDishUnit.action", params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String string) {
                // A response arrived, so the list and add button are shown; a parse failure below
                // still switches to the retry view.
                wifi_connect_lay.setVisibility(View.VISIBLE);
                wifi_disconnect_lay.setVisibility(View.GONE);
                add_unit_lay.setVisibility(View.VISIBLE);
                try {
                    // Cleared first so a reload replaces the list instead of appending. If parsing
                    // throws, dishUnits is emptied, the adapter is refreshed and the retry view
                    // is shown.
                    dishUnits.clear();
                    JSONObject jsonObject = new JSONObject(string);
                    // getJSONArray throws JSONException when "dishUnit" is missing or not an
                    // array, which takes the catch path. The per-unit fields use optString, so a
                    // missing field becomes an empty string rather than an error.
                    JSONArray jsonArray = jsonObject.getJSONArray("dishUnit");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject unitObject = jsonArray.getJSONObject(i);
                        DishUnitInfo unitInfo = new DishUnitInfo();
                        unitInfo.setId(unitObject.optString("id"));
                        unitInfo.setDishUnitName(unitObject.optString("dishUnitName"));
                        unitInfo.setUnitRank(unitObject.optString("unitRank"));
                        dishUnits.add(unitInfo);
                    }
                    adapter.setData(dishUnits);
                    adapter.notifyDataSetChanged();
                    waittingDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dishUnits.clear();
                    adapter.setData(dishUnits);
                    adapter.notifyDataSetChanged();
                    wifi_connect_lay.setVisibility(View.GONE);
                    wifi_disconnect_lay.setVisibility(View.VISIBLE);
                    add_unit_lay.setVisibility(View.GONE);
                    waittingDialog.dismiss();
                }
            }

            @Override
            public void onError(Exception e) {
                // On network failure the list and add button are hidden and the disconnect layout
                // is shown; its generate_failed_txt reruns the query through onClick.
                wifi_connect_lay.setVisibility(View.GONE);
                wifi_disconnect_lay.setVisibility(View.VISIBLE);
                add_unit_lay.setVisibility(View.GONE);
                waittingDialog.dismiss();
            }
        });
    }


    /**
     * 删除单位
     */
    public void deleteUnitHttpRequest(String unitId) {
        LoginValueUtils userInfoUtils = new LoginValueUtils();
        String entId = userInfoUtils.getEntId();
        String sessionId = userInfoUtils.getSessionId();
        String httpurl = userInfoUtils.getAppNodeUrl() + "dishManage/deleteDishUnit.action;jsessionid=" + sessionId;
        Map<String, String> params = new HashMap<String, String>();
        params.put("entId", entId);
        params.put("dishUnitId", unitId);
        QNHttp.postBySessionId("dishManage/deleteDishUnit.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo string) {
                // Return code "00" is the success case: the server's message is shown and the list
                // is reloaded so the deleted unit disappears. Any other code only shows the
                // message and leaves the list as it was.
                if ("00".equals(string.getReturnCode())) {
                    UITools.Toast(string.getReturnMsg());
                    //上面成功后  查询所有单位
                    queryUnitHttpRequest();
                } else {
                    UITools.Toast(string.getReturnMsg());
                }
            }
            @Override
            public void onError(Exception e) {
                UITools.Toast("网络连接失败");
            }
        });
    }

    /**
     * 添加单位
     */
    public void addUnitHttpRequest(String unit) {
        // Sends the name entered in AddUnitActivity as the "unit" parameter, together with the
        // enterprise id.
        LoginValueUtils userInfoUtils = new LoginValueUtils();
        String entId = userInfoUtils.getEntId();
        Map<String, String> params = new HashMap<>();
        params.put("entId", entId);
        params.put("unit", unit);
        QNHttp.postBySessionId("order/addUnitofDish.action", params, new CommonCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo base) {
                // As with delete, only "00" triggers a reload, so the new unit appears only after
                // the server accepts it.
                if ("00".equals(base.getReturnCode())) {
                    UITools.Toast(base.getReturnMsg());
                    //上面成功后  查询所有单位
                    queryUnitHttpRequest();
                } else {
                    UITools.Toast(base.getReturnMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                UITools.Toast("网络连接失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The retry text in the disconnect layout reruns the query.
            case R.id.generate_failed_txt:
                queryUnitHttpRequest();
                break;
                //添菜品单位
            case R.id.add_unit:
                Intent intent = new Intent(this, AddUnitActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when AddUnitActivity returned RESULT_OK with data, reading the new name from
        // its "add_unit" extra. A cancelled or empty result adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    if(data!=null){
                        addUnitHttpRequest(data.getStringExtra("add_unit"));
                    }
                    break;
            }
        }
    }
}
