/*
 * Lets the user create a points-redeemable gift or edit an existing one, with the mode chosen by
 * the "from" extra ("0" means add, anything else means edit with fields prefilled from extras).
 * The gift count is kept as the string limitNum, where "0" means unlimited. It changes through the
 * result of AddGiftNumActivity or through the append dialog, and it is sent as giftCount on save.
 * Save validates the inputs, shows a progress dialog, calls addPointGift or updatePointGift, and
 * on reply "00" opens SettingGiftsActivity and finishes.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.dialog.InputNumDialog;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.HashMap;

/**
 * 添加礼品
 */
public class AddGiftActivity extends BaseActivity {

    @BindView(R.id.gift_name_et)
    EditText gift_name_et;
    @BindView(R.id.need_integral_et)
    EditText need_integral_et;
    @BindView(R.id.add_gift_layout)
    RelativeLayout add_gift_layout;
    @BindView(R.id.limit_num_tv)
    TextView limit_num_tv;
    @BindView(R.id.integral_way_layout)
    RelativeLayout integral_way_layout;
    @BindView(R.id.add_limit_num_tv)
    TextView add_limit_num_tv;
    @BindView(R.id.remaining_gifts_tv)
    TextView remaining_gifts_tv;
    @BindView(R.id.add_limit_num_layout)
    RelativeLayout add_limit_num_layout;
    @BindView(R.id.warn_layout)
    LinearLayout warn_layout;


    /**
     * initView overwrites this with the "from" extra; if that extra is absent the value becomes
     * null, and "0".equals(null) is false, so the screen runs in edit mode.
     */
    private String from = "0";//从普通添加礼品页过来，还是从编辑页过来
    /**
     * Count as a decimal string; "0" means unlimited. In add mode it stays "0" until the count
     * screen returns a value.
     */
    private String limitNum = "0";
    /**
     * Matched in onActivityResult so only the count screen's reply updates limitNum.
     */
    private static final int REQUEST_CODE_LIMIT_NUM = 2;
    private String giftName;
    private String needIntegral;
    private String giftId;//编辑礼品的时候需要

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gift);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setTitle("添加礼品");
        tv_ensure.setText("保存");

        tv_ensure.setVisibility(View.VISIBLE);

        from = getIntent().getStringExtra("from");
        if ("0".equals(from)) {//普通添加礼品
            add_gift_layout.setVisibility(View.VISIBLE);
            add_limit_num_layout.setVisibility(View.GONE);
            warn_layout.setVisibility(View.VISIBLE);
        } else {
            setTitle("编辑礼品");
            warn_layout.setVisibility(View.GONE);
            add_limit_num_tv.setText(Html.fromHtml("<u>追加份数</u>"));

            giftId = getIntent().getStringExtra("giftId");
            giftName = getIntent().getStringExtra("giftName");
            // Int extras default to 0 when absent, so an edit launched without "limitNum" is
            // treated as unlimited.
            needIntegral = "" + getIntent().getIntExtra("needIntegral", 0);
            limitNum = "" + getIntent().getIntExtra("limitNum", 0);

            gift_name_et.setText(giftName);
            need_integral_et.setText(needIntegral);
            // Remaining copies = limit minus already exchanged; for example, limit 10 with 3
            // exchanged shows "剩余7份".
            int count = getIntent().getIntExtra("limitNum", 0) - getIntent().getIntExtra("exchangeNum", 0);
            remaining_gifts_tv.setText("剩余" + count + "份");

            // A limited gift gets its picker disabled, so its count can only grow through the
            // append row; an unlimited gift keeps the picker and hides the append row.
            if ("0".equals(limitNum)) {
                limit_num_tv.setText("不限量");
                add_limit_num_layout.setVisibility(View.GONE);
                integral_way_layout.setEnabled(true);
                limit_num_tv.setEnabled(true);
            } else {
                limit_num_tv.setText("限量" + limitNum + "份");
                add_limit_num_layout.setVisibility(View.VISIBLE);
                integral_way_layout.setEnabled(false);
                limit_num_tv.setEnabled(false);
            }
        }
    }

    /**
     * Shared handler for the count picker row, its label, the append link and the save button.
     */
    @OnClick({R.id.limit_num_tv, R.id.integral_way_layout, R.id.add_limit_num_tv, R.id.tv_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.integral_way_layout:
            case R.id.limit_num_tv:
                Intent intent = new Intent(this, AddGiftNumActivity.class);
                // Passes the current count so the picker opens in the matching mode; "0" opens it
                // with the unlimited option selected.
                if (Integer.parseInt(limitNum) >= 0) {
                    intent.putExtra("limitNum", limitNum);
                }
                startActivityForResult(intent, REQUEST_CODE_LIMIT_NUM);
                break;
            case R.id.add_limit_num_tv://追加份数
                // The dialog gets the current count as its last argument, and its reply is added
                // to it; for example, "10" plus 5 becomes "15" and the label reads "限量15份".
                new InputNumDialog(this, new CommonListener<Integer>() {
                    @Override
                    public void response(Integer integer) {

                        Integer temp = Integer.parseInt(limitNum);
                        temp = temp + integer;
                        limitNum = "" + temp;

                        if ("0".equals(limitNum )) {
                            limit_num_tv.setText("不限量");
                        } else {
                            limit_num_tv.setText("限量" + limitNum + "份");
                        }
                    }
                }, limitNum).show();
                break;
            case R.id.tv_ensure://保存
                giftName = gift_name_et.getText().toString();

                // The name is required only when adding; in edit mode whatever is in the field,
                // even empty, is sent.
                if ("0".equals(from)){
                    if (TextUtils.isEmpty(giftName)) {
                        UITools.makeToast("请输入礼物名称", AddGiftActivity.this);
                        return;
                    }
                }
                needIntegral = need_integral_et.getText().toString();
                if (TextUtils.isEmpty(needIntegral)) {
                    UITools.makeToast("请输入所需积分", AddGiftActivity.this);
                    return;
                }
                // Counts below 1, such as "0", are rejected; parseInt throws if the text is not a
                // whole number.
                if (Integer.parseInt(needIntegral) < 1) {
                    UITools.makeToast("所需积分必须大0", AddGiftActivity.this);
                    return;
                }

                // Each branch of both callbacks dismisses this dialog before handling the reply.
                showBaseDialog("正在保存...");
                // Both requests share these keys; only the edit request adds giftId.
                HashMap<String, String> params = new HashMap<>();
                params.put("giftName", giftName);
                params.put("consumePoint", needIntegral);
                params.put("giftCount", limitNum);
                if ("0".equals(from)) {
                    IntegralHttpRequest.addPointGift(params, new CommonListener<String>() {
                        @Override
                        public void response(String ret) {
                            dismissBaseDialog();
                            // "00" is success, "-1" is reported as a server error, and any other
                            // reply text is shown to the user as is.
                            if ("00".equals(ret)) {
                                Intent intent1 = new Intent(AddGiftActivity.this, SettingGiftsActivity.class);
                                startActivity(intent1);
                                finish();
                            } else if ("-1".equals(ret)) {
                                UITools.makeToast("服务器错误", AddGiftActivity.this);
                            } else {
                                UITools.makeToast(ret, AddGiftActivity.this);
                            }
                        }
                    });
                } else {
                    params.put("giftId", giftId);
                    IntegralHttpRequest.updatePointGift(params, new CommonListener<String>() {
                        @Override
                        public void response(String ret) {
                            dismissBaseDialog();
                            if ("00".equals(ret)) {
                                Intent intent1 = new Intent(AddGiftActivity.this, SettingGiftsActivity.class);
                                startActivity(intent1);
                                finish();
                            } else if ("-1".equals(ret)) {
                                UITools.makeToast("服务器错误", AddGiftActivity.this);
                            } else {
                                UITools.makeToast(ret, AddGiftActivity.this);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Only an OK reply to request 2 is used, so backing out of the count screen leaves limitNum
     * and its label unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LIMIT_NUM) {
            limitNum = data.getStringExtra("limitNum");
            if ("0".equals(limitNum)) {
                limit_num_tv.setText("不限量");
            } else {
                limit_num_tv.setText("限量" + limitNum + "份");
            }
        }
    }
}
