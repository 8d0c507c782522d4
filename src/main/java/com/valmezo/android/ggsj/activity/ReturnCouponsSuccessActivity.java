/*
 * Shows the summary after coupons were returned to a customer: the formatted phone number, the
 * amount spent, the number of coupons and the list of coupons. All of these are read from intent
 * extras, and the only action is the complete button, which closes the screen.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.AvailableCouponsAdapter;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 返券成功页面：显示顾客手机号、消费金额和本次返出的券
 */
public class ReturnCouponsSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_coupons_success);
        setTitle("返券成功");

        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        TextView tvCost = (TextView) findViewById(R.id.tv_cost);
        TextView tvTotalCount = (TextView) findViewById(R.id.tv_total_count);
        ListView lvCoupons = (ListView) findViewById(R.id.lv_coupons);

        tvPhone.setText(CommonUtils.phoneNumFormat(getIntent().getStringExtra("phone")));
        // A missing "cost" or "totalCount" extra shows as 0, for example "消费0元".
        tvCost.setText("消费" + getIntent().getIntExtra("cost", 0) + "元");
        // The count shown comes from its own extra, not from the size of the list, so the two can
        // differ.
        tvTotalCount.setText("共返" + getIntent().getIntExtra("totalCount", 0) + "张券");
        ArrayList<SendCouponRecordInfo> coupons = getIntent().getParcelableArrayListExtra("coupons");
        // A missing list is replaced by an empty one, so the adapter always receives a non-null
        // list.
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        lvCoupons.setAdapter(new AvailableCouponsAdapter(this, coupons));

        findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
