/*
 * Shows the order list by placing one OrderFragment, with this activity as its dialog callback,
 * into the content container.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.OrderFragment;

/**
 * 订单列表（老板端首页“订单”入口），内容即 OrderFragment
 */
public class OrderListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setTitle("订单");
        // This guard lets a restored activity keep the fragment the manager brought back instead
        // of adding a duplicate.
        if (savedInstanceState == null) {
            OrderFragment orderFragment = new OrderFragment();
            orderFragment.setDialogCallback(this);
            // 单独承载时没有 ViewPager 设置可见，这里直接标记为可见以便懒加载
            orderFragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, orderFragment).commit();
        }
    }
}
