/*
 * Lets the user edit a coupon's usage limits and a free-text usage note, then hands both back to
 * the screen that opened it. The limit controls live in a DiscountLimitFragment built from the
 * incoming "limit" extra. The confirm button calls save(), which asks the fragment to validate and
 * checks the note length. It then packs the result in one of two extra layouts, chosen by the
 * "from" extra.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.fragment.DiscountLimitFragment;

/**
 * 券的使用限制：是否与其他优惠共用、可用时段、周末/节假日是否可用，以及使用说明
 */
public class ReturnCouponUseBondsActivity extends BaseActivity {

    /**
     * 返券方案界面接收的返回码
     */
    private static final int RESULT_RETURN_COUPON = 10;

    /**
     * Created in onCreate before the confirm listener is attached, so save() always has a fragment
     * to query.
     */
    private DiscountLimitFragment mFragment;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_coupon_use_bonds);
        setTitle("使用限制");
        etContent = (EditText) findViewById(R.id.et_content);
        // A missing "content" extra gives null, which leaves the field empty.
        etContent.setText(getIntent().getStringExtra("content"));

        DiscountLimit limit = getIntent().getParcelableExtra("limit");
        mFragment = DiscountLimitFragment.newInstance(DiscountLimitFragment.TYPE_COUPON, limit);
        getSupportFragmentManager().beginTransaction().add(R.id.discount_limit_set_lay, mFragment).commit();

        tv_ensure.setText("完成");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The fragment judges its own settings. When it refuses, nothing is returned and the
        // screen stays open.
        if (!mFragment.canSave()) {
            return;
        }
        String content = etContent.getText().toString().trim();
        // The length is counted after trimming, in chars. A 200-character note passes and 201 is
        // rejected with a toast.
        if (content.length() > 200) {
            UITools.Toast("使用说明不能超过200字！");
            return;
        }
        DiscountLimit limit = mFragment.getDiscountLimit();
        Intent data = new Intent();
        // Only a caller that passed "from" = "GiveTicketActivity" gets RESULT_OK with the "limit"
        // and "content" keys. Every other caller, including one with no "from" at all, gets
        // RESULT_RETURN_COUPON. In that branch the share flag is also sent on its own as a string
        // under "useLimit".
        if ("GiveTicketActivity".equals(getIntent().getStringExtra("from"))) {
            // 会员券/代金券礼品
            data.putExtra("limit", limit);
            data.putExtra("content", content);
            setResult(RESULT_OK, data);
        } else {
            // 返券方案
            data.putExtra("useLimitDetail", content);
            data.putExtra("useLimit", String.valueOf(limit.getIsShare()));
            data.putExtra("discountLimit", limit);
            setResult(RESULT_RETURN_COUPON, data);
        }
        finish();
    }
}
