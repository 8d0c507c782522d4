/*
 * Shows one ordered dish taken from the launching intent: its name, its attribute combo in
 * full-width brackets, a price line, and, when it has sub dishes, one inflated row per sub dish
 * plus their subtotal. onCreate binds the views first. It then reads the parcelable "orderDish"
 * extra and calls initData only when that extra is present. initData calls addSideView, which
 * relies on the inflater that initData creates just before the call.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;

/**
 * 菜品详情
 */
public class DishDetailsActivity extends BaseActivity {
    private TextView tv_dish_name;
    private TextView tv_dish_att;
    private TextView total_price;
    /**
     * Parceled dish from the "orderDish" extra. When it is null only a toast is shown, and every
     * view keeps its layout text.
     */
    private OrderDetailDishList dish;
    private LinearLayout ll_side_dish;
    private TextView all_side_dish;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_details);
        setTitle(R.string.dish_details);
        // Views must be bound before initData writes to them.
        bindViews();
        // 获取要展示的菜品
        dish = getIntent().getParcelableExtra("orderDish");
        if (dish != null) {
            // 初始化数据
            initData();
        } else {
            UITools.Toast("对不起，查看菜品详情失败！");
        }
    }

    private void initData() {
        // 菜品名
        String dishName = dish.getDishName();
        // An empty name leaves the layout's own text in place rather than blanking it.
        if (!TextUtils.isEmpty(dishName)) {
            tv_dish_name.setText(dishName);
        }
        // 规格
        String att = dish.getAttrCombo();
        // An empty combo skips the brackets entirely, so no lone "（）" appears.
        if (!TextUtils.isEmpty(att)) {
            tv_dish_att.setText("（" + att + "）");
        }
        // 总价
        int price = dish.getMainAndCurrentSubPrice();
        // Non-weighable dishes (0) show the combined main and sub price. Weighable dishes show it
        // only once a weight is set; otherwise they show the formatted unit price, then "/", then
        // the dish unit.
        if (dish.getWeighable() == 0) {
            total_price.setText("￥" + OrderHelpUtils.formatTotal(price));
        } else {
            if (dish.getWeight() == 0) {
                total_price.setText("￥" + OrderHelpUtils.formatTotal(dish.
                        getUnit_price()) + "/" + dish.getDishUnit());
            } else {
                total_price.setText("￥" + OrderHelpUtils.formatTotal(price));
            }
        }

        // 加入副菜布局
        if (dish.getSubDishList() != null && dish.getSubDishList().size() > 0) {
            // The inflater is created only here, so addSideView must not run for a dish without
            // sub dishes.
            inflater = LayoutInflater.from(this);
            addSideView(dish.getSubDishList());
        }
    }

    private void addSideView(List<OrderDetailDishList> subDishList) {
        // Running sum of every sub dish's combined price, shown as the subtotal after the loop.
        // With prices 300 and 450 it ends at 750 before formatting.
        int price = 0;
        // 动态创建view
        for (OrderDetailDishList dls : subDishList) {
            price += dls.getMainAndCurrentSubPrice();
            // Inflated with no parent, so the row has no layout params until the ones built below
            // are set.
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_dish_details_side_dish, null);
            TextView side_dish_name = (TextView) view.findViewById(R.id.side_dish_name);
            TextView side_dish_num = (TextView) view.findViewById(R.id.side_dish_num);
            TextView side_dish_price = (TextView) view.findViewById(R.id.side_dish_price);
            // 菜品名
            String dishName = dls.getDishName();
            if (!TextUtils.isEmpty(dishName)) {
                side_dish_name.setText(dishName);
            }
            // 数量
            side_dish_num.setText("x" + dls.getNum());
            // 单价
            side_dish_price.setText("￥" + OrderHelpUtils.formatTotal(dls.getMainAndCurrentSubPrice()));
            // 添加布局
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            // 23 dp gap above each row, converted to pixels for the current screen density.
            params.topMargin = ScreenUtils.dip2px(this, 23);
            view.setLayoutParams(params);
            ll_side_dish.addView(view);
        }
        // 小计
        all_side_dish.setText("小计：￥" + OrderHelpUtils.formatTotal(price));
    }

    private void bindViews() {
        tv_dish_name = (TextView) findViewById(R.id.tv_dish_name);
        tv_dish_att = (TextView) findViewById(R.id.tv_dish_att);
        total_price = (TextView) findViewById(R.id.total_price);
        ll_side_dish = (LinearLayout) findViewById( R.id.ll_side_dish );
        all_side_dish = (TextView) findViewById( R.id.all_side_dish );
    }
}
