/*
 * Opens the invoice-issuing screen and passes the money, order id, order number and phone number
 * from the launching Intent into the InvoicedFragment declared in the layout. Missing extras
 * become empty strings, so the no-argument newInstance produces a fragment holding four empty
 * values. When CompanyRightUtils.openFuc() returns false, the title-bar icon becomes a records
 * button that opens InvoiceRecordsActivity. Scan results that come back with result code 729 are
 * passed to the fragment through their headerCode extra.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.InvoicedFragment;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;

public class InvoicingActivity extends BaseActivity {


    private String money;
    private String orderId;
    private String orderNo;
    private String phoneNum;

    InvoicedFragment fragment;

    /**
     * Starts the screen with all four values empty.
     */
    public static void newInstance(Context from) {
        newInstance("", "", "", "", from);
    }

    public static void newInstance(String money, String orderId, String orderNo, String phoneNum, Context from) {
        Intent intent = new Intent(from, InvoicingActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("phoneNum", phoneNum);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing);

        setTitle("开发票");

        if(!CompanyRightUtils.openFuc()){
            this.more_img.setImageResource(R.mipmap.record);
            this.more_img.setVisibility(View.VISIBLE);
            this.more_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(InvoicingActivity.this, InvoiceRecordsActivity.class);
                    startActivity(intent);
                }
            });
        }


        // The hasExtra checks turn an absent key into "" instead of the null that getStringExtra
        // returns for a missing extra.
        money = getIntent().hasExtra("money")?getIntent().getStringExtra("money"):"";
        orderId = getIntent().hasExtra("orderId")?getIntent().getStringExtra("orderId"):"";
        orderNo = getIntent().hasExtra("orderNo")?getIntent().getStringExtra("orderNo"):"";
        phoneNum = getIntent().hasExtra("phoneNum")?getIntent().getStringExtra("phoneNum"):"";

        // The fragment is declared in activity_invoicing with id invoicing_fragment, so it exists
        // only after setContentView. The setters below must come after this lookup.
        fragment = (InvoicedFragment) getSupportFragmentManager().findFragmentById(R.id.invoicing_fragment);

        fragment.setMoney(money);
        fragment.setOrderId(orderId);
        fragment.setOrderNo(orderNo);
        fragment.setPhoneNum(phoneNum);
    }

    /**
     * Relies on fragment having been set in onCreate. Result codes other than 729 are ignored, and
     * for 729 the headerCode string is read from the returned Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 729: 扫码成功的返回码
        if (resultCode == 729) {
            String headerCode = data.getStringExtra("headerCode");
            fragment.setScanResultByHeadCode(headerCode);
        }
    }


}
