/*
 * Backs a list of orders awaiting an invoice. Each row shows the desk, the order number or the
 * in-store payment label, a member badge, the leave time, and the total and paid amounts. Tapping
 * a row opens InvoicingActivity with the amount to invoice. While setSearchNow is true, the
 * customer text highlights the first match of the string from setChangeColorStr. Rows reuse their
 * views through a holder stored as the view's tag.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.InvoicingActivity;
import com.valmezo.android.ggsj.bean.InvoicedOrder;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class InvoiceAdapter extends BaseAdapter {

    private List<InvoicedOrder.DataBean> noInvoicedOrders;
    private Context mContext;
    private String changeColorStr;
    private boolean isSearchNow = false;//搜索时变色
    /**
     * Supplies the row icon for category-0 orders.
     */
    private CartingToDeliveryUtils deliveryUtils = CartingToDeliveryUtils.getInstance(null);

    public InvoiceAdapter(Context context, List<InvoicedOrder.DataBean> noInvoicedOrders) {
        this.mContext = context;
        this.noInvoicedOrders = noInvoicedOrders;
    }

    public void setChangeColorStr(String changeColorStr) {
        this.changeColorStr = changeColorStr;
    }

    public void setSearchNow(boolean searchNow) {
        isSearchNow = searchNow;
    }

    @Override
    public int getCount() {
        return noInvoicedOrders.isEmpty() ? 0 : noInvoicedOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return noInvoicedOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InvoicedOrder.DataBean invoicedOrder = noInvoicedOrders.get(position);
        InvoiceViewHolder holder;
        // The desk label is built from the desk type and number, and an empty result hides the
        // first line.
        String desk = OrderHelpUtils.getDesk(invoicedOrder.getDeskType(), invoicedOrder.getDeskNo());
        // The holder is reused from the view's tag, so every field below is set on each call to
        // overwrite the recycled row's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_invoice, null);
            holder = new InvoiceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InvoiceViewHolder) convertView.getTag();
        }

        //0:外卖;1:店内
        if ("0".equals(invoicedOrder.getOrderCategory())) {
            holder.avatar_iv.setImageResource(deliveryUtils.orderIcoR);
            if (!TextUtils.isEmpty(desk)) {
                setCustomerInfoChangeColor(holder.customer_msg1_tv,desk);
                holder.customer_msg1_tv.setVisibility(View.VISIBLE);
            } else {
                holder.customer_msg1_tv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(invoicedOrder.getOrderNo())) {
                holder.customer_msg2_tv.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(holder.customer_msg2_tv,"订单号:" + invoicedOrder.getOrderNo());
            } else {
                holder.customer_msg2_tv.setVisibility(View.GONE);
            }
        } else {
            holder.avatar_iv.setImageResource(R.mipmap.receive_meals);//头像
            if (!TextUtils.isEmpty(desk)) {
                holder.customer_msg1_tv.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(holder.customer_msg1_tv,desk);
            } else {
                holder.customer_msg1_tv.setVisibility(View.GONE);
            }
            holder.customer_msg2_tv.setVisibility(View.VISIBLE);
            holder.customer_msg2_tv.setText("店内付");
        }
        //-------是否是会员
        if (!TextUtils.isEmpty(invoicedOrder.getLevelId())) {
            holder.icon_member_dot.setVisibility(View.VISIBLE);//会员icon
        } else {
            holder.icon_member_dot.setVisibility(View.GONE);//不是会员
        }

        if (!TextUtils.isEmpty(invoicedOrder.getLeaveShopTime())) {
            holder.time_tv.setText(DateUtils.getMealTime(invoicedOrder.getLeaveShopTime()));//离店时间
            holder.time_tv.setVisibility(View.VISIBLE);
        } else {
            holder.time_tv.setVisibility(View.GONE);
        }

        // The total shows only when positive, but the paid amount also shows at zero: a total of 0
        // hides the total line, while a payment of 0 still shows 实付:￥ followed by formatTotal(0).
        if (invoicedOrder.getTotalPrice()>0) {
            holder.total_amount_tv.setVisibility(View.VISIBLE);
            holder.total_amount_tv.setText("合计:" + "￥" + OrderHelpUtils.formatTotal(invoicedOrder.getTotalPrice()));//合计金额
        } else {
            holder.total_amount_tv.setVisibility(View.GONE);
        }
        if (invoicedOrder.getPayPrice() >= 0) {
            holder.payment_amount_tv.setVisibility(View.VISIBLE);
            holder.payment_amount_tv.setText("实付:" + "￥" + OrderHelpUtils.formatTotal(invoicedOrder.getPayPrice()));//实付金额
        } else {
            holder.payment_amount_tv.setVisibility(View.GONE);
        }
        holder.view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invoices the paid amount when it is above zero and the total otherwise, so a
                // payment of 0 opens InvoicingActivity with the total as text.
                if (invoicedOrder.getPayPrice() > 0) {
                    InvoicingActivity.newInstance(invoicedOrder.getPayPrice() + "",
                            invoicedOrder.getOrderId(), invoicedOrder.getOrderNo(), invoicedOrder.getUserPhone(), mContext);
                } else {
                    InvoicingActivity.newInstance(invoicedOrder.getTotalPrice() + "",
                            invoicedOrder.getOrderId(), invoicedOrder.getOrderNo(), invoicedOrder.getUserPhone(), mContext);
                }
            }
        });
        return convertView;
    }

    class InvoiceViewHolder {
        @BindView(R.id.customer_msg1_tv)
        TextView customer_msg1_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.customer_msg2_tv)
        TextView customer_msg2_tv;
        @BindView(R.id.total_amount_tv)
        TextView total_amount_tv;
        @BindView(R.id.payment_amount_tv)
        TextView payment_amount_tv;
        @BindView(R.id.view_layout)
        RelativeLayout view_layout;
        @BindView(R.id.icon_member_dot)
        ImageView icon_member_dot;
        @BindView(R.id.avatar_iv)
        ImageView avatar_iv;

        public InvoiceViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
    /**
     * When searching, colours the first occurrence of changeColorStr in the text. If it is absent,
     * indexOf gives -1, setSpan throws, and the catch shows the text uncoloured. Outside a search
     * the text is set plain.
     */
    private void setCustomerInfoChangeColor(TextView textView,String text){
        if(isSearchNow){
            try {
                SpannableString spanString = new SpannableString(text);
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.print_color));
                // For text 订单号:12345 and search 234, indexOf gives 5, so the span covers 5 to 8.
                spanString.setSpan(span,text.indexOf(changeColorStr), text.indexOf(changeColorStr)+changeColorStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spanString);
            } catch (Exception e) {
                e.printStackTrace();
                textView.setText(text);
            }
        }else {
            textView.setText(text);
        }
    }
}
