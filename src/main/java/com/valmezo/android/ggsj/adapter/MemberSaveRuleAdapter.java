/*
 * Renders each stored-value rule as two texts: how much is topped up, and what that top-up gives.
 * The list is taken once in the constructor and read by position, so later changes to it appear
 * only after the adapter is refreshed. A null list gives no rows.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MemberSaveRule;

import java.util.List;

/**
 * 会员储值规则列表：储值金额和赠送内容
 */
public class MemberSaveRuleAdapter extends RecyclerView.Adapter<MemberSaveRuleAdapter.ViewHolder> {

    private Context context;
    private List<MemberSaveRule> memberSaveRules;

    public MemberSaveRuleAdapter(Context context, List<MemberSaveRule> memberSaveRules) {
        this.context = context;
        this.memberSaveRules = memberSaveRules;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_save_rule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MemberSaveRule rule = memberSaveRules.get(position);
        // The amount is inserted unformatted, so a save amount of 100 shows as "储值100元".
        holder.tv_save_amount.setText("储值" + rule.getSaveAmount() + "元");
        holder.tv_give.setText(getGiveText(rule));
    }

    /**
     * 赠送类型：0 不赠送，1 赠送金额（元），2 赠送积分，3 赠送代金券（元）
     */
    private String getGiveText(MemberSaveRule rule) {
        // The literal is on the left, so a null giveType falls through to "无赠送" instead of
        // throwing. For example, type "2" with value 50 gives "赠送50积分", and type "0" or any
        // unknown code gives "无赠送".
        if ("1".equals(rule.getGiveType())) {
            return "赠送" + rule.getGiveValue() + "元";
        } else if ("2".equals(rule.getGiveType())) {
            return "赠送" + rule.getGiveValue() + "积分";
        } else if ("3".equals(rule.getGiveType())) {
            return "赠送" + rule.getGiveValue() + "元代金券";
        }
        return "无赠送";
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows. onBindViewHolder is only asked for positions below this
        // count, so it never reads a null list.
        return memberSaveRules == null ? 0 : memberSaveRules.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_save_amount;
        TextView tv_give;

        ViewHolder(View view) {
            super(view);
            tv_save_amount = (TextView) view.findViewById(R.id.tv_save_amount);
            // Both ids must exist in item_member_save_rule, or setText in onBindViewHolder meets a
            // null.
            tv_give = (TextView) view.findViewById(R.id.tv_give);
        }
    }
}
