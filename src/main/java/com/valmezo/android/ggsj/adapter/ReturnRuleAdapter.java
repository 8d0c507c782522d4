/*
 * Lists return-coupon rules in a ListView; each row shows the spend amount, the voucher value and
 * the minimum spend needed to use the voucher. The delete icon forwards the row position to the
 * ReturnRuleDeleteListener given at construction, and that listener does the actual removal.
 * Tapping a row opens EditReturnRuleActivity for that rule with the full rule list attached. The
 * hosting Activity receives the edit result under request code 5.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.EditReturnRuleActivity;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;

import java.io.Serializable;
import java.util.List;

/**
 *  返券规则控件
 */
public class ReturnRuleAdapter extends BaseAdapter{

    /**
     * Must be an Activity, because the row click calls startActivityForResult on it.
     */
    private Activity context;
    private List<CouponRulesInfo> ruleBeans;

    /**
     * 优惠券规则内存删除回调
     */
    private ReturnRuleDeleteListener ruleDeleteListener;


    public ReturnRuleAdapter(Activity context, List<CouponRulesInfo> ruleBeans, ReturnRuleDeleteListener ruleDeleteListener){
        this.context=context;
        this.ruleBeans=ruleBeans;
        this.ruleDeleteListener = ruleDeleteListener;
    }

    @Override
    public int getCount() {
        return ruleBeans==null?0:ruleBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return ruleBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RuleViewHolder ruleViewHolder;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.return_rule_content,null);
            ruleViewHolder = new RuleViewHolder();
            ruleViewHolder.ruleLay=(LinearLayout)convertView.findViewById(R.id.rule_lay);
            ruleViewHolder.cost=(TextView)convertView.findViewById(R.id.rule_cost);
            ruleViewHolder.content=(TextView)convertView.findViewById(R.id.rule_return);
            ruleViewHolder.use=(TextView)convertView.findViewById(R.id.rule_use);
            ruleViewHolder.delete=(ImageView)convertView.findViewById(R.id.rule_delete);
            convertView.setTag(ruleViewHolder);
        }else{
            ruleViewHolder=(RuleViewHolder)convertView.getTag();
        }

        final CouponRulesInfo ruleBean=ruleBeans.get(position);

        // The amount is written only for rules whose deleted flag is 0; for any other rule the
        // recycled text view keeps whatever it showed before.
        if(ruleBean.getIs_deleted()==0){
            ruleViewHolder.cost.setText(""+ruleBean.getAmount());
        }

        ruleViewHolder.content.setText( ruleBean.getCoupon_content()+"元代金券");

        // A coupon_use of "0" means no minimum spend; any other value is shown as a threshold in
        // yuan. coupon_use must not be null, since equals is called on it.
        if(ruleBean.getCoupon_use().equals("0")){
            ruleViewHolder.use.setText("任意消费可用");
        }else{
            ruleViewHolder.use.setText("消费满"+ruleBean.getCoupon_use()+"元可用");
        }


        // With a single rule left, the delete icon is hidden but keeps its space (INVISIBLE), so
        // the last rule cannot be removed from this list.
        if(ruleBeans.size()==1){
            ruleViewHolder.delete.setVisibility(View.INVISIBLE);

        }else{
            ruleViewHolder.delete.setVisibility(View.VISIBLE);
        }

        ruleViewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the constructor needs a non-null listener; the
                // position passed is the one bound when the row was drawn.
                ruleDeleteListener.onDeleteRule(position);
            }
        });

        ruleViewHolder.ruleLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, EditReturnRuleActivity.class);
                intent.putExtra("amount",ruleBean.getAmount());
                intent.putExtra("id",ruleBean.getId());
                intent.putExtra("content",ruleBean.getCoupon_content());
                intent.putExtra("use",ruleBean.getCoupon_use());
                // The cast requires the list given to the constructor to be Serializable, such as
                // an ArrayList; otherwise this click throws.
                intent.putExtra("allRules",(Serializable) ruleBeans);
                intent.putExtra("from","adapter");
                // The Activity must match request code 5 in onActivityResult to pick up the edited
                // rule.
                context.startActivityForResult(intent, 5);
            }
        });

        return convertView;
    }

    class RuleViewHolder{
        LinearLayout ruleLay;
        TextView cost;
        TextView content;
        TextView use;
        ImageView delete;
    }

    /**
     * 点击优惠券返回删除回调
     */
    public interface ReturnRuleDeleteListener{
        /**
         * 删除返券规则
         * @param position
         */
        void onDeleteRule(int position);
    }
}
