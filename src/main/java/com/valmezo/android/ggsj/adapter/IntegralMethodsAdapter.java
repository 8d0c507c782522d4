/*
 * Lists member levels with their point-earning rule, worded by integralType: type 1 reads as
 * spending an amount in yuan and type 2 as spending a number of times. setIntegralType and
 * setDatas each replace state and redraw every row. Tapping a row passes its rule to the listener
 * from setOnItemListener, which has to be set before any row is tapped.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MemberIntegralRules;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.List;

public class IntegralMethodsAdapter extends RecyclerView.Adapter<IntegralMethodsAdapter.IntegralViewHolder> {

    private List<MemberIntegralRules.RulesBean> datas;
    private Context context;
    private CommonListener<MemberIntegralRules.RulesBean> listener;
    private int integralType;

    public IntegralMethodsAdapter(List<MemberIntegralRules.RulesBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setOnItemListener(CommonListener<MemberIntegralRules.RulesBean> listener) {
        this.listener = listener;
    }

    //1 按照消费金额得积分 2 按照消费次数得积分
    public void setIntegralType(int type) {
        integralType = type;
        notifyDataSetChanged();
    }

    public void setDatas(List<MemberIntegralRules.RulesBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public IntegralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes of the row's root are not applied as layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_type, null);
        return new IntegralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IntegralViewHolder holder, int position) {
        final MemberIntegralRules.RulesBean rules = datas.get(position);
        // Appending an empty string turns the level name into text whatever its type; a null name
        // shows as "null".
        holder.memberTypeTv.setText(rules.getLevelName() + "");
        //按照消费金额得积分
        if (integralType == 1) {
            // With divisor 10 and multiple 1, the row reads 消费10元积1分.
            holder.integralTypeTv.setText("消费" + rules.getPointDivisor() + "元积" + rules.getPointMultiple() + "分");
        } else if (integralType == 2) {
            //按照消费次数得积分
            holder.integralTypeTv.setText("消费" + rules.getPointDivisor() + "次积" + rules.getPointMultiple() + "分");
        }
        // The click hands the listener the final rules captured for this position, and each bind
        // attaches a new listener to the recycled view.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.response(rules);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public class IntegralViewHolder extends RecyclerView.ViewHolder {
        public TextView memberTypeTv;
        public TextView integralTypeTv;
        public View view;

        public IntegralViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            memberTypeTv = (TextView) itemView.findViewById(R.id.member_type_tv);
            integralTypeTv = (TextView) itemView.findViewById(R.id.integral_type_tv);
        }
    }
}
