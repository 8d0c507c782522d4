/*
 * Shows one member's details, passed in through the launching Intent as name, level, points and
 * phone, and lists that member's redemption records fetched by phone number. onCreate binds the
 * views, builds the response listener, then calls initData. initData fills the header, gives the
 * RecyclerView an empty list, shows a loading dialog and starts the request. The listener closes
 * the dialog and shows either the list or the empty-state layout.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.PersonPointAdapter;
import com.valmezo.android.ggsj.bean.ExchangeRecords;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonRedeemRecordActivity extends BaseActivity {
    @BindView(R.id.member_name_tv)
    TextView member_name_tv;
    @BindView(R.id.member_level_tv)
    TextView member_level_tv;
    @BindView(R.id.tel_tv)
    TextView tel_tv;
    @BindView(R.id.person_redeem_rv)
    RecyclerView person_redeem_rv;
    @BindView(R.id.point_tv)
    TextView point_tv;
    @BindView(R.id.ll_no_data)
    LinearLayout no_data_layout;
    /**
     * The adapter and the list are created in initData before the request is sent, so the listener
     * always has an adapter to hand results to.
     */
    private PersonPointAdapter recordAdapter;
    private List<ExchangeRecords.ExchangeRecordsBean> recordsList;
    /**
     * Read from the Intent extra "point" and set to 0 when that extra is missing.
     */
    private int point;
    private String telNo,memberName,levelName;
    private CommonListener<ExchangeRecords> getRecordsListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_redeem_record);
        ButterKnife.bind(this);
        initListener();
        initData();
    }

    public void initListener() {
        // Built before initData runs, so the listener field is already set when the request is
        // started.
        getRecordsListener = new CommonListener<ExchangeRecords>() {
            @Override
            public void response(ExchangeRecords exchangeRecords) {
                dismissBaseDialog();
                // A null result, a null record list and an empty one are all treated the same way,
                // as no data.
                if (exchangeRecords==null || exchangeRecords.getRecord()==null || exchangeRecords.getRecord().size()==0) {
                    //没有数据
                    no_data_layout.setVisibility(View.VISIBLE);
                    person_redeem_rv.setVisibility(View.GONE);
                } else {
                    no_data_layout.setVisibility(View.GONE);
                    person_redeem_rv.setVisibility(View.VISIBLE);
                    // The field is replaced by the response's own list rather than having the
                    // records copied into it.
                    recordsList = exchangeRecords.getRecord();
                    recordAdapter.setExchangeRecords(recordsList);
                }
            }
        };
    }

    public void initData() {
        setTitle("会员的兑换记录");
        recordsList = new ArrayList<>();
        recordAdapter = new PersonPointAdapter(recordsList);
        person_redeem_rv.setAdapter(recordAdapter);
        person_redeem_rv.setLayoutManager(new LinearLayoutManager(this));

        memberName = getIntent().getStringExtra("memberName");
        levelName = getIntent().getStringExtra("levelName");
        point = getIntent().getIntExtra("point",0);
        telNo = getIntent().getStringExtra("tel");

        member_name_tv.setText(memberName);
        member_level_tv.setText(levelName);
        // Concatenating with an empty string turns the int into text, because passing an int
        // straight to setText would be read as a string resource id.
        point_tv.setText("" + point);
        // A number of exactly 11 characters is shown split 3-4-4; for example 12345678901 becomes
        // 123-4567-8901. Any other length is shown as received.
        if (telNo.length() == 11) {
            String tempTel = telNo.substring(0, 3) + "-" + telNo.substring(3, 7) + "-" + telNo.substring(7, 11);
            tel_tv.setText("" + tempTel);
        } else {
            tel_tv.setText(telNo);
        }
        showBaseDialog("正在加载...");
        Map<String,String> params = new HashMap<>();
        params.put("contactId","");
        params.put("page","");
        params.put("pageSize", "");
        // Only the phone number is sent, and the result comes back through getRecordsListener.
        IntegralHttpRequest.getExchangeRecordByTelNo(telNo,getRecordsListener);
    }
}
