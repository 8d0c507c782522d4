/*
 * Lists the withdrawal accounts passed in the intent, below a footer row that opens the bind-card
 * screen. initView must run before initData, because initData feeds the intent's list to the
 * adapter that initView creates. Tapping an account opens the withdraw screen with that account
 * and a "choice" origin flag, then closes this screen.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.ChoiceBankCardAdapter;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.listener.GetBankCardInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡列表界面
 */
public class ChoiceBankCardActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lv_bankCard;
    private ChoiceBankCardAdapter choiceBankCardAdapter;
    private List<ThirdAccountInfo> thirdAccountInfos;
    private RelativeLayout rl_AddBankCard;
    private View footerAddBankCard;
    private GetBankCardInfoListener getBankCardInfoListener;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_bank_card);
        setTitle("选择提现转入的银行卡");
        initView();
        initData();
        
    }

    private void initData() {

        // The field now points at the intent's list, and onItemClick indexes into it, so it must
        // be the same list the adapter shows.
        thirdAccountInfos = (List<ThirdAccountInfo>) getIntent().getSerializableExtra("thirdAccountInfos");

       
        choiceBankCardAdapter.setNotify(thirdAccountInfos);

    }

    private void initView() {
        footerAddBankCard = getLayoutInflater().inflate(R.layout.activity_choice_bank_card_footer, null);
        rl_AddBankCard = (RelativeLayout) footerAddBankCard.findViewById(R.id.rl_add_bank_card);
        rl_AddBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	 startActivity(new Intent(ChoiceBankCardActivity.this,BindBankCardActivity.class));
            }
        });

        thirdAccountInfos = new ArrayList<>();

        lv_bankCard = (ListView) findViewById(R.id.lv_bank_card);
        // The footer is added as not selectable, so taps on it fire only its own listener, never
        // onItemClick.
        lv_bankCard.addFooterView(footerAddBankCard, null, false);
        choiceBankCardAdapter = new ChoiceBankCardAdapter(this, thirdAccountInfos);
        lv_bankCard.setAdapter(choiceBankCardAdapter);
        lv_bankCard.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen account goes through a Bundle, so it must be Serializable, and finish() keeps
        // this list out of the back stack.
        Intent intent = new Intent(this, WithdrawCashActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("thirdAccountInfo",thirdAccountInfos.get(position));
        b.putString("from","choice");    //标记是从选择银行卡界面跳转过来的
        intent.putExtras(b);
        startActivity(intent);
        finish();
    }


}
