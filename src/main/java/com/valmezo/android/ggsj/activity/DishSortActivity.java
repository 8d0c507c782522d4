/*
 * Shows the dishes received in the intent in a RecyclerView and, on OK, posts each dish's id with
 * its current list position as its sort value. The adapter is given the same dishList instance, so
 * any reordering must act on that list for the new order to be sent. Cancel just finishes. The
 * request combines the login's entId, the groupId extra, and a JSON array of id/position pairs,
 * and the screen closes only when the request reports success.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SuitOfDishesSorttAdapter;
import com.valmezo.android.ggsj.bean.SortDishGroup;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 套餐/推荐菜排序：拖动调整顺序后，按列表下标作为排序值提交到所在分组
 */
public class DishSortActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared with the adapter by reference; onClick reads its order at submit time, so it must be
     * the list the adapter reorders.
     */
    private List<SuitOfDishDetailsInfo> dishList;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_sort);
        // The base toolbar is hidden because this layout supplies its own cancel and OK buttons,
        // which are wired below.
        toolbar.setVisibility(View.GONE);

        TextView tvDishSort = (TextView) findViewById(R.id.tv_dish_sort);
        // The drag hint takes its dish term from the CartingToDeliveryUtils instance.
        tvDishSort.setText(String.format("按住%s后上下拖动可调整排序", CartingToDeliveryUtils.getInstance(null).dish));
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.txt_Ok).setOnClickListener(this);

        // Unchecked cast from the Serializable extra. A missing extra gives null, which is
        // replaced by an empty list so the adapter and the submit loop still work, and OK then
        // sends an empty array.
        dishList = (List<SuitOfDishDetailsInfo>) getIntent().getSerializableExtra("dishList");
        if (dishList == null) {
            dishList = new ArrayList<>();
        }
        // Null if the caller omits the extra, and put into the request unchanged.
        groupId = getIntent().getStringExtra("groupId");
        // 0：套餐，1：推荐菜
        int from = getIntent().getIntExtra("from", 0);
        RecyclerView listDish = (RecyclerView) findViewById(R.id.list_dish);
        listDish.setLayoutManager(new LinearLayoutManager(this));
        listDish.setItemAnimator(new DefaultItemAnimator());
        // from defaults to 0 when absent and is handed to the adapter unchanged.
        listDish.setAdapter(new SuitOfDishesSorttAdapter(this, listDish, from, dishList));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.txt_Ok:
                // Positions are zero-based: for dishes A, B, C in that order, the entries are (A,
                // "0"), (B, "1"), (C, "2").
                List<SortDishGroup> sorts = new ArrayList<>();
                for (int i = 0; i < dishList.size(); i++) {
                    SortDishGroup sort = new SortDishGroup();
                    sort.setId(dishList.get(i).getDishId());
                    sort.setSort(i + "");
                    sorts.add(sort);
                }
                Map<String, String> params = new HashMap<>();
                params.put("entId", new LoginValueUtils().getEntId());
                params.put("groupId", groupId);
                // The Gson serialization of the list, a JSON array with one object per dish.
                params.put("dishSort", new Gson().toJson(sorts));
                // The dialog is dismissed in the callback on both outcomes, and on failure the
                // screen stays open so the user can submit again.
                showBaseDialog("提交中，请稍候...");
                DishHttpRequest.dishSort(params, new OnGetRefundListener() {
                    @Override
                    public void onRequest(boolean flag, String info) {
                        dismissBaseDialog();
                        if (flag) {
                            UITools.Toast("排序成功");
                            finish();
                        } else {
                            UITools.Toast("排序失败");
                        }
                    }
                });
                break;
        }
    }
}
