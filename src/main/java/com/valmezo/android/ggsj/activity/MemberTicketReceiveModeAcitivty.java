/*
 * Asks whether member coupons are handed out when a card is opened or on a birthday. It then opens
 * GiveTicketActivity with that choice and the caller's mode, and closes itself once that screen
 * returns, whatever its result.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;

/**
 * 会员专享券领取方式
 */
public class MemberTicketReceiveModeAcitivty extends BaseActivity {

    @BindView(R.id.tv_open_card_give_ticket)
    TextView tvOpenCardGiveTicket;
    @BindView(R.id.tv_birthday_give_ticket)
    TextView tvBirthdayGiveTicket;

    private static final int EDIT_TICKET = 101;
    private int from;//0==初始化   1==不是初始化

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ticket_receive_mode_acitivty);
        ButterKnife.bind(this);
        setTitle("会员专享券领取方式");

        // Defaults to 0, setup mode, when the caller passes no extra; it is forwarded unchanged to
        // the coupon editor.
        from = getIntent().getIntExtra("from",0);
    }

    @OnClick({R.id.tv_open_card_give_ticket, R.id.tv_birthday_give_ticket})
    public void next(View v){
        Intent intent = new Intent(GlobalContext.getInstance(),GiveTicketActivity.class);
        intent.putExtra("from",from);
        // type is always 0 here; ticketType is 0 for the open-card option and 1 for the birthday
        // option.
        intent.putExtra("type",0);
        if (v.getId()==R.id.tv_open_card_give_ticket){
            intent.putExtra("ticketType",0);
        }else{
            intent.putExtra("ticketType",1);
        }
        // Started for a result so that the return can be caught in onActivityResult.
        startActivityForResult(intent,EDIT_TICKET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes on any result code, including a cancel, so backing out of the coupon editor also
        // skips this chooser and returns to the screen that opened it.
        if (requestCode==EDIT_TICKET){
            finish();
        }
    }



}
