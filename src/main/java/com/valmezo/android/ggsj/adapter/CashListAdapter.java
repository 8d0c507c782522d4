/*
 * Shows a list of cash entries, one row per CashListBean, with the payment time, the payment
 * description, the order number and a signed amount. Rows are recycled through a ViewHolder kept
 * in the view's tag. Each text field is made INVISIBLE when its source is empty, so the row keeps
 * its layout. A null list counts as empty.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CashListBean;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class CashListAdapter extends BaseAdapter {

    private List<CashListBean> cashList;
    private Context mContext;

    public CashListAdapter(Context context, List<CashListBean> cashList){
        this.mContext = context;
        this.cashList = cashList;
    }

    @Override
    public int getCount() {
        return cashList==null?0:cashList.size();
    }

    @Override
    public Object getItem(int position) {
        return cashList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row has its holder bound by ButterKnife and stored as the tag; a recycled row
        // reuses that tag.
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_list,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        CashListBean cash = cashList.get(position);
        if (!TextUtils.isEmpty(cash.getPayTime())){
            // Takes characters 11 through 15 of payTime, which for a value in the form yyyy-MM-dd
            // HH:mm:ss is the HH:mm part; a non-empty payTime shorter than 16 characters throws
            // here.
            holder.time_tv.setText(cash.getPayTime().substring(11,16));
            holder.time_tv.setVisibility(View.VISIBLE);
        }else{
            holder.time_tv.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(cash.getPayDesc())){
            holder.receive_tv.setText(cash.getPayDesc());
            holder.receive_tv.setVisibility(View.VISIBLE);
        }else{
            holder.receive_tv.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(cash.getOrderNo())){
            holder.order_num_tv.setText("订单号:  "+cash.getOrderNo());
            holder.order_num_tv.setVisibility(View.VISIBLE);
        }else{
            holder.order_num_tv.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(cash.getMoney())){
            // Amounts that already contain a minus sign are shown formatted as they are; all
            // others get a leading +. An empty amount shows 0, and text that is not a number makes
            // parseDouble throw.
            if (cash.getMoney().contains("-")){
                holder.integral_tv.setText(OrderHelpUtils.formatTotal(Double.parseDouble(cash.getMoney())));
            }else{
                holder.integral_tv.setText("+"+OrderHelpUtils.formatTotal(Double.parseDouble(cash.getMoney())));
            }
        }else{
            holder.integral_tv.setText("0");
        }
        return convertView;
    }

     class ViewHolder{

        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.label_tv)
        TextView label_tv;
        @BindView(R.id.integral_tv)
        TextView integral_tv;
        @BindView(R.id.receive_tv)
        TextView receive_tv;
        @BindView(R.id.order_num_tv)
        TextView order_num_tv;

        public ViewHolder(View item){
            // Fills the five annotated TextViews from the row view by their ids.
            ButterKnife.bind(this,item);
        }
    }
}
