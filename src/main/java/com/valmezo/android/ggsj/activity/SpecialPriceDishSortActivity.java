/*
 * Lets the user reorder groups of special-price dishes and saves the new order. The grouped list
 * arrives as the serializable "dishList" extra, sortList stamps each dish with its group's index,
 * and the same list object is handed to SpecialsSortAdapter for display. On confirm the list is
 * stamped again, and each dish is turned into a DiscountDishSort of id and sort string. These are
 * serialized with Gson and sent through DishHttpRequest.sortSpecialDish; a true response closes
 * the screen.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SpecialsSortAdapter;
import com.valmezo.android.ggsj.bean.DiscountDishSort;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SpecialPriceDishSortActivity extends BaseActivity {

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.txt_Ok)
    TextView txtOk;
    @BindView(R.id.tv_dish_sort)
    TextView tvDishSort;
    @BindView(R.id.list_dish)
    RecyclerView listDish;

    /**
     * The empty list is replaced by the intent extra in initData.
     */
    private List<List<SpecialDish>> mSpecialDishs = new ArrayList<>();
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_sort);
        ButterKnife.bind(this);
        toolbar.setVisibility(View.GONE);

        tvDishSort.setText(String.format("按住%s后上下拖动可调整排序", CartingToDeliveryUtils.getInstance(null).dish));
        initData();
    }

    private void initData() {
        // Expects an ArrayList of dish groups under the key "dishList".
        mSpecialDishs = (ArrayList<List<SpecialDish>>) getIntent().getSerializableExtra("dishList");
        sortList(mSpecialDishs);
        // The adapter gets the same list instance, so any reordering it makes is visible to the
        // confirm handler.
        listDish.setAdapter(new SpecialsSortAdapter(listDish, mSpecialDishs, this));
        listDish.setLayoutManager(new LinearLayoutManager(this));
        listDish.setItemAnimator(new DefaultItemAnimator());
    }

    @OnClick({R.id.cancel, R.id.txt_Ok})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.txt_Ok:
                dialog = UITools.createLoadingDialog(this, "提交中，请稍候...", true);
                dialog.show();
                // Re-stamping uses each group's current position, so a group moved from index 2 to
                // index 0 sends sort 0 for all of its dishes.
                sortList(mSpecialDishs);
                List<DiscountDishSort> sorts = new ArrayList<>();

                for (List<SpecialDish> list : mSpecialDishs) {
                    for (SpecialDish specialDish : list) {
                        DiscountDishSort discountDishSort = new DiscountDishSort();
                        discountDishSort.setSpecialId(specialDish.getId());
                        // The sort is sent as a string, for example 1 becomes "1".
                        discountDishSort.setSort(specialDish.getSort() + "");
                        sorts.add(discountDishSort);
                    }

                }
                String sortStr = new Gson().toJson(sorts);

                DishHttpRequest.sortSpecialDish(sortStr, new CommonRequestListener() {
                    @Override
                    public void response(Object obj) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The response object is cast to Boolean. False keeps the screen open
                        // after the failure toast so the user can try again.
                        if ((Boolean) obj) {
                            UITools.Toast("保存成功");
                            finish();
                        } else {
                            UITools.Toast("保存失败");
                        }

                    }
                });
                break;
        }
    }

    // 每组内的菜品以组下标作为排序值
    private void sortList(List<List<SpecialDish>> list) {
        // Every dish in a group shares the group index; groups [[a,b],[c]] give a and b sort 0 and
        // c sort 1.
        for (int i = 0; i < list.size(); ++i) {
            for (SpecialDish specialDish : list.get(i)) {
                specialDish.setSort(i);
            }
        }
    }
}
