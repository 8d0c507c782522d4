/*
 * Shows the pending-payment order list by placing one NoPaymentOrderFragment into this screen's
 * content container.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.NoPaymentOrderFragment;

/**
 * 待收款订单列表（在线收款界面“收款”入口），内容即 NoPaymentOrderFragment
 */
public class NoPaymentListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_payment_list);
        setTitle("待收款订单");
        // On recreation the fragment manager restores the fragment added earlier, so adding only
        // when there is no saved state avoids stacking a second copy.
        if (savedInstanceState == null) {
            NoPaymentOrderFragment fragment = new NoPaymentOrderFragment();
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
