/*
 * Shows a list of income entries, one per row. Each row gives a payment way and an amount prefixed
 * with ¥ and formatted by OrderHelpUtils.formatTotal. Rows are held by IncomeHolder, whose two
 * views ButterKnife binds in its constructor.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.IncomeListBean;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class IncomeListAdapter extends RecyclerView.Adapter<IncomeListAdapter.IncomeHolder> {

    private List<IncomeListBean> incomeList;
    private Context mContext;

    public IncomeListAdapter(Context context, List<IncomeListBean> list) {
        this.mContext = context;
        this.incomeList = list;
    }

    @Override
    public IncomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes of the row's root are not turned into layout
        // params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_income_list, null);
        return new IncomeHolder(view);
    }

    @Override
    public void onBindViewHolder(IncomeHolder holder, int position) {
        IncomeListBean income = incomeList.get(position);
        if (!TextUtils.isEmpty(income.getPayWay())) {
            holder.pay_way_tv.setText(income.getPayWay());
        } else {
            // An empty pay way clears the text, so a recycled row does not keep an earlier entry's
            // value.
            holder.pay_way_tv.setText("");
        }
        holder.money_detail_tv.setText("¥"+OrderHelpUtils.formatTotal(income.getIncome()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return incomeList == null ? 0 : incomeList.size();
    }

    public class IncomeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pay_way_tv)
        TextView pay_way_tv;
        @BindView(R.id.money_detail_tv)
        TextView money_detail_tv;

        public IncomeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
