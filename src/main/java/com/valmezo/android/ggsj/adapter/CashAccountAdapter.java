/*
 * Lists cash-register accounts in a RecyclerView, one row per account showing its user name.
 * Tapping a row hands that account and the current account count to
 * AddAndEditAccountActivity.newInstance. A null list is treated as empty.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddAndEditAccountActivity;
import com.valmezo.android.ggsj.bean.CashAccount;

import java.util.List;

public class CashAccountAdapter extends RecyclerView.Adapter<CashAccountAdapter.AccountHolder> {

    private List<CashAccount> cashAccounts;
    private Context context;

    public CashAccountAdapter(List<CashAccount> cashAccounts, Context context) {
        this.cashAccounts = cashAccounts;
        this.context = context;
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cash_register_account,null);
        return new AccountHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, int position) {
        if (cashAccounts==null||position<0||position>=cashAccounts.size()){//数据为空或位置越界时不绑定
            return;
        }
        final CashAccount cashAccount = cashAccounts.get(position);
        holder.account_name_tv.setText(cashAccount.getUserName());
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list size is read when the row is tapped, so it reflects the list as it
                // stands then, not as it was when the row was bound.
                AddAndEditAccountActivity.newInstance(context,cashAccount,cashAccounts.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cashAccounts==null?0:cashAccounts.size();
    }

    public class AccountHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.account_name_tv)
        TextView account_name_tv;
        @BindView(R.id.item_layout)
        RelativeLayout item_layout;

        public AccountHolder(View itemView) {
            super(itemView);
            // ButterKnife fills account_name_tv and item_layout from itemView by their ids here;
            // both stay null until this runs.
            ButterKnife.bind(this,itemView);
        }
    }
}
