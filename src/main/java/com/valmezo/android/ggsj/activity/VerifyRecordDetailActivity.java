/*
 * Builds a read-only detail screen for one coupon verification from string extras in the launching
 * intent. Desk name, coupon count and time go straight into text views. The phones extra is parsed
 * as a JSON array and listed one per line. The desc extra is parsed as a JSON array of objects,
 * each becoming a coupon row followed by a divider, and parse failures only print a stack trace.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.ui.ChosenVerifyCouponContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *     desc   :验券详情页面
 */
public class VerifyRecordDetailActivity extends BaseActivity {

    private LinearLayout detailLayout;
    /**
     * Reassigned for every row built in onCreate, so after the loop it holds only the last row.
     */
    private ChosenVerifyCouponContent couponSuccessContent;
    private TextView deskNameTv;
    private TextView couponsCount;
    private TextView verifyTime;
    private TextView othersPhonesTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        setTitle("验券详情");

        deskNameTv = (TextView) findViewById(R.id.deskName);
        couponsCount = (TextView) findViewById(R.id.check_success_coupons_count);
        verifyTime = (TextView) findViewById(R.id.customer_return_coupon_time);
        othersPhonesTv = (TextView) findViewById(R.id.other_phone_number);
        detailLayout = (LinearLayout) findViewById(R.id.coupon_detail_layout);
        Bundle bundle = getIntent().getExtras();
        String phones = null;
        String desc = null;
        // Without extras, phones and desc stay null, so no header text, phone list or coupon rows
        // are set.
        if (bundle != null) {
            phones = bundle.getString("phones");
            desc = bundle.getString("desc");
            String deskName = bundle.getString("deskName");
            String count = bundle.getString("count");
            String time = bundle.getString("time");
            if (deskName != null && !deskName.equals("")) {
                deskNameTv.setText(deskName+"");
            } else {
                deskNameTv.setText("");
            }
            couponsCount.setText("共使用" + count + "张券");
            if (time != null) {
                // Drops the last three characters, e.g. a 19-character time is shown as its first
                // 16.
                verifyTime.setText(time.substring(0, time.length() - 3));
            }
        }
        StringBuilder mPhone = new StringBuilder();
        if (phones != null && !phones.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(phones);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Elements are joined by newlines with no trailing one, e.g. ["a","b"] shows
                    // as a and b on two lines.
                    mPhone.append(jsonArray.get(i).toString());
                    if (i != jsonArray.length()-1) {
                        mPhone.append("\n");
                    }
                }
                othersPhonesTv.setText(mPhone.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // A null desc becomes the empty string, which org.json rejects with a JSONException,
            // leaving the list empty.
            JSONArray jsonArray = new JSONArray(desc == null ? "" : desc);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    CouponQueryResultBean resultBean = new CouponQueryResultBean();
                    // optString gives an empty string for a missing count or title, while
                    // couponType is set only when present.
                    JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                    resultBean.setCount(jsonObject.optString("count"));
                    resultBean.setCouponDetail(jsonObject.optString("title"));
                    if (jsonObject.has("couponType")) {
                        resultBean.setCouponType(jsonObject.optString("couponType"));
                    }
                    // Height 1 is in pixels, and a divider follows every row, so n coupons append
                    // 2n children.
                    ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    couponSuccessContent = new ChosenVerifyCouponContent(VerifyRecordDetailActivity.this, resultBean, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    couponSuccessContent.setLayoutParams(params);
                    detailLayout.addView(couponSuccessContent);
                    View line = new View(VerifyRecordDetailActivity.this);
                    line.setLayoutParams(lineParams);
                    line.setBackgroundColor(getResources().getColor(R.color.dark_than_light_gray));
                    detailLayout.addView(line);
                }
            }
        } catch (JSONException e) {
            // A malformed element stops the loop, but rows added for earlier elements remain.
            e.printStackTrace();
        }
    }
}
