/*
 * Lets the user pick which dish types a kitchen printer prints, and returns the edited list to the
 * caller. The list comes from the launching intent when newIntent supplied it. When that extra is
 * absent, it comes from queryAllDishTypePrintConfig keyed by the device id. The same
 * mDishTypePrintConfigs instance is shared with the adapter and toggled in place by the select-all
 * button. The result stays RESULT_CANCELED until the user leaves through the back image or the
 * back key, which return RESULT_OK with the current list under DATA.
 */
package com.valmezo.android.ggsj.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.print.adapter.KitchenPrintDishTypeAdapter;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfig;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfigResult;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KitchenPrintTypeSelectActivity extends BaseActivity {
    /**
     * Extra key used both for the list passed in and for the list handed back in the result.
     */
    public static final String DATA = "data";
    @BindView(R.id.rv_dish_type)
    RecyclerView dishTypeRv;
    @BindView(R.id.tv_ensure)
    TextView ensureTv;

    private KitchenPrintDishTypeAdapter dishTypeAdapter = null;
    /**
     * Null until it is set from the intent or from a successful query; isAllSelect, loadData and
     * the select-all handler all test for that.
     */
    private ArrayList<DishTypePrintConfig> mDishTypePrintConfigs;

    public static Intent newIntent(ArrayList<DishTypePrintConfig> dishTypePrintConfigs) {
        Intent intent = new Intent(GlobalContext.getInstance(), KitchenPrintTypeSelectActivity.class);
        intent.putParcelableArrayListExtra(DATA, dishTypePrintConfigs);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_type_kitchen);
        ButterKnife.bind(this);
        //默认返回
        setResult(Activity.RESULT_CANCELED);
        // Order matters: the intent data must be read before initView picks the button label from
        // isAllSelect, and the adapter must exist before loadData fills it.
        getIntentData();
        initView();
        loadData();
    }

    private void getIntentData() {
        if (getIntent().hasExtra(DATA)) {
            mDishTypePrintConfigs = getIntent().getParcelableArrayListExtra(DATA);
        }
    }

    private void initView() {
        if (isAllSelect()) {
            ensureTv.setText("全不选");
        } else {
            ensureTv.setText("全选");
        }
        // The title is the configurable dish word followed by the word for "type".
        setTitle(CartingToDeliveryUtils.getInstance(null).dish+"类型");
        ensureTv.setVisibility(View.VISIBLE);
        dishTypeAdapter = new KitchenPrintDishTypeAdapter(this);
        dishTypeRv.setAdapter(dishTypeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        dishTypeRv.setLayoutManager(linearLayoutManager);
    }

    /**
     * A null or empty list counts as not all selected, so the button then offers select-all; for
     * example, three items with one unselected give false.
     */
    private boolean isAllSelect() {
        if (mDishTypePrintConfigs == null || mDishTypePrintConfigs.size() == 0) {
            return false;
        }
        for (DishTypePrintConfig dishTypePrintConfig : mDishTypePrintConfigs) {
            boolean selected = dishTypePrintConfig.isSelected();
            if (!selected)
                return false;
        }
        return true;
    }

    private void loadData() {
        // Data from the intent is shown without a network call, and its label was already set in
        // initView.
        if (mDishTypePrintConfigs != null) {
            dishTypeAdapter.setData(mDishTypePrintConfigs);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", Constant.getDeviceId());

            PrintHttpRequest.queryAllDishTypePrintConfig(params, new GetInfoListener<DishTypePrintConfigResult>() {
                @Override
                public void onSuccess(DishTypePrintConfigResult dishTypePrintConfigResult) {
                    mDishTypePrintConfigs = dishTypePrintConfigResult.getDishTypePrintConfig();
                    dishTypeAdapter.setData(mDishTypePrintConfigs);
                    // The label is recomputed here because initView ran before this list existed
                    // and so showed select-all.
                    if (isAllSelect()) {
                        ensureTv.setText("全不选");
                    } else {
                        ensureTv.setText("全选");
                    }
                }

                @Override
                public void onFailure(String returnCode) {
                    UITools.Toast(String.format("获取%s类型异常", CartingToDeliveryUtils.getInstance(null).dish));
                }
            });
        }
    }

    @OnClick(R.id.tv_ensure)
    void onSelectAllCkicked() {
        if (mDishTypePrintConfigs == null || mDishTypePrintConfigs.size() == 0) {
            return;
        }
        // The current label decides the action. While it shows select-all, every item is selected
        // and the label flips to select-none; otherwise every item is cleared. The label must
        // therefore stay in step with the list, as initView and onSuccess keep it.
        if (ensureTv.getText().toString().equals("全选")) {
            for (DishTypePrintConfig dishTypePrintConfig : mDishTypePrintConfigs) {
                dishTypePrintConfig.setSelected(true);
            }
            ensureTv.setText("全不选");
        } else {
            for (DishTypePrintConfig dishTypePrintConfig : mDishTypePrintConfigs) {
                dishTypePrintConfig.setSelected(false);
            }
            ensureTv.setText("全选");
        }
        // The items were changed in place, so the same list is passed back to make the adapter
        // redraw.
        dishTypeAdapter.setData(mDishTypePrintConfigs);

    }

    @OnClick(R.id.back_img)
    void onBackClick() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(DATA, mDishTypePrintConfigs);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }
}
