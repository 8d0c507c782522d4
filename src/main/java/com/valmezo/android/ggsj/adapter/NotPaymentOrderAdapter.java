/*
 * Lists unpaid orders in a ListView: getView inflates or recycles a row, fills it through
 * setTopLayout and attaches a click handler for that row's order. setTopLayout picks the desk or
 * customer text, the source icon, the paid and outstanding amounts and a status-dependent time,
 * and setCustomerInfoChangeColor tints the search term while search mode is on. Clicking a row
 * either opens PaymentOrderActivity directly or, for other accounts, fetches the order detail and
 * then a payee QR URL before opening PayeeOnlineQRcodeActivity, with the shared dialog shown while
 * waiting. setData, setIsSearchNow and setChangeColorStr only change state that the next draw
 * reads.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.PaymentOrderActivity;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 未付款订单适配器
 */
public class NotPaymentOrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderInfo> orderInfos;
    /**
     * Read once in the constructor, so both amount lines follow the pay right as it was when this
     * adapter was built; when false, every row hides them.
     */
    private boolean hasPayRight = false;
    /***
     * 是否是搜索使用的
     */
    private boolean isSearchNow = false;
    /***
     * 需要改变颜色的字符串
     */
    private String changeColorStr;
    /**
     * Progress dialog shown during the detail and QR requests and dismissed when they finish; the
     * default click branch calls isShowing on it directly, so it must not be null there.
     */
    private Dialog dialog;

    public NotPaymentOrderAdapter(Context context, Dialog dialog) {
        this.context = context;
        orderInfos = new ArrayList<>();
        hasPayRight = CompanyRightUtils.getHasFunc("pay");
        this.dialog = dialog;
    }

	/**
	 * Replaces the list reference without copying it or redrawing; the ListView shows the new rows
	 * after notifyDataSetChanged. A null list gives a count of zero.
	 */
	public void setData(List<OrderInfo> orderInfos) {
		this.orderInfos = orderInfos;
	}

    public void setIsSearchNow(boolean isSearchNow) {
        this.isSearchNow = isSearchNow;
    }

    /**
     * Read by setCustomerInfoChangeColor only while isSearchNow is true, and only its first
     * occurrence in each text is tinted.
     */
    public void setChangeColorStr(String changeColorStr) {
        this.changeColorStr = changeColorStr;
    }


    @Override
	public int getCount() {
		return orderInfos == null ? 0:orderInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return orderInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the ViewHolder stored in the row's tag when convertView is recycled, so findViewById
	 * runs only on first inflation. The click listener is reattached on each call so it captures
	 * the order at the current position rather than the one the recycled row showed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderInfo orderInfoTemp = orderInfos.get(position);
		ViewHolder viewHolder;
		if(convertView == null){
			// Inflated with a null parent, so layout params declared on the item layout's root are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_notpayment_order, null);
			viewHolder = new ViewHolder();
			viewHolder.tableTextView = (TextView)convertView.findViewById(R.id.table_info_textview);
			viewHolder.customerInfoTextView = (TextView)convertView.findViewById(R.id.customer_textview);
			viewHolder.hasPayTextView = (TextView)convertView.findViewById(R.id.has_pay_textview);
			viewHolder.needPayTextView = (TextView)convertView.findViewById(R.id.need_pay_textview);
			viewHolder.orderTimeTextView = (TextView)convertView.findViewById(R.id.order_time_textview);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.phoneIconLayout = (LinearLayout) convertView.findViewById(R.id.call_lay);
            viewHolder.customerLabelTextView = (TextView) convertView.findViewById(R.id.customer_label_textview);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		setTopLayout(orderInfoTemp,viewHolder);
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Industry id "31" opens the payment screen keyed by batch id only; merchant type
                // "20" passes the whole order as a Parcelable; every other account goes through
                // the QR payee flow in the last branch.
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    Intent intent = new Intent();
                    intent.setClass(context, PaymentOrderActivity.class);
                    intent.putExtra("batchId", orderInfoTemp.getBatchId());
                    context.startActivity(intent);
                } else if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) &&
                        "20".equals(new LoginValueUtils().getMerchantType())) {
                    Intent intent = new Intent(context, PaymentOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("orderInfo", orderInfoTemp);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    // Shown before the request and dismissed on each completion path: a failed
                    // request, a null result, and after the QR response whether or not it
                    // succeeded.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    OrderHttpRequest.getOrderDetailById(orderInfoTemp.getOrderId(), new OnGetOrderDetailListener() {
                        @Override
                        public void onGet(boolean flag, GetOrderDetailResult result) {
                            if (flag) {
                                if (result != null) {
                                    final OrderInfo orderInfo = result.getOrderInfo();
                                    // The requested amount is the freshly fetched order's unpaid
                                    // amount minus CommonUtils.getIsNotWeighDishSubDishPrice,
                                    // formatted by OrderHelpUtils.formatTotal; the same expression
                                    // is evaluated again below for the QR screen.
                                    HttpRequest.getWXPayeeUrl(context, orderInfo.getOrderId(), OrderHelpUtils.formatTotal(orderInfo.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice(orderInfo)), new CommonRequestListener() {
                                        @Override
                                        public void response(Object obj) {
                                            if (obj != null) {
                                                QrUrlResult qrUrlResult = (QrUrlResult) obj;
                                                Intent intentToPay = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(context, OrderHelpUtils.formatTotal(orderInfo.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice(orderInfo)), qrUrlResult);
                                                context.startActivity(intentToPay);
                                            } else {
                                                // A null response means the URL request gave nothing
                                                // usable; the user gets a toast and stays on the
                                                // list.
                                                UITools.makeToast("获取失败", context);
                                            }

                                            if (dialog != null) {
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // A successful call with a null result, like the failed call
                                    // below, only closes the dialog and shows no message.
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            } else {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                }
			}
		});
		return convertView;
	}
	/***
	 * 设置顶部相关参数
	 */
	private void setTopLayout(OrderInfo orderInfo,ViewHolder viewHolder){
		String userName = orderInfo.getUserName();
		String tableType = orderInfo.getDeskType();
		String tableNumber = orderInfo.getDeskNo();
		String userPhone = CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
		String desk = OrderHelpUtils.getDesk(tableType, tableNumber);
		String user = OrderHelpUtils.getUserInfo(userName, userPhone);
		int ORDER_STATUS = orderInfo.getOrderStatus();
		// Status -1 uses the update time as the row time; statuses 0, 1 and 2 are handled at the
		// end, and any other status leaves the time view as it was.
		if (ORDER_STATUS ==-1) {
			viewHolder.orderTimeTextView.setText(DateUtils.getMealTime(orderInfo.getUpdateTime()));
		}
		// 订单来源为100或101时显示糯米图标
		if ("100".equals(orderInfo.getOrderSource()) ||"101".equals(orderInfo.getOrderSource())) {
            viewHolder.icon.setImageResource(R.mipmap.order_from_nuomi);
        }else {
            viewHolder.icon.setImageResource(R.mipmap.order_icon);
        }
		// 桌号 订单号
		if (TextUtils.isEmpty(desk.trim())) {
			viewHolder.tableTextView.setText("顾客");
			if (!TextUtils.isEmpty(user.trim())) {
                viewHolder.customerLabelTextView.setVisibility(View.GONE);
				viewHolder.customerInfoTextView.setText(user);
			}else {
                viewHolder.customerLabelTextView.setVisibility(View.VISIBLE);
				// The setCustomerInfoChangeColor call right after replaces this text with the bare
				// order number, tinted while searching.
				viewHolder.customerInfoTextView.setText("订单号："+orderInfo.getOrderNo());
                setCustomerInfoChangeColor(viewHolder.customerInfoTextView, orderInfo.getOrderNo());
                viewHolder.phoneIconLayout.setVisibility(View.GONE);
			}
		}else {
			viewHolder.tableTextView.setText(desk);
            // The desk text goes through the same tinting, so a search term matching the desk name
            // or number is highlighted too.
            setCustomerInfoChangeColor(viewHolder.tableTextView, desk);
			if (!TextUtils.isEmpty(user.trim())) {
                viewHolder.customerLabelTextView.setVisibility(View.GONE);
				viewHolder.customerInfoTextView.setText("顾客 "+user);
			}else{
                viewHolder.customerLabelTextView.setVisibility(View.VISIBLE);
				viewHolder.customerInfoTextView.setText("订单号："+orderInfo.getOrderNo());
                setCustomerInfoChangeColor(viewHolder.customerInfoTextView, orderInfo.getOrderNo());
                viewHolder.phoneIconLayout.setVisibility(View.GONE);
			}
		}
		
		// Both amount lines depend on the pay right; without it they are hidden whatever the order
		// state.
		if (hasPayRight) {
			viewHolder.hasPayTextView.setVisibility(View.VISIBLE);
			viewHolder.hasPayTextView.setText("顾客实付：￥"+OrderHelpUtils.formatTotal(orderInfo.getPayAmount()));

			// 支付订单显示仍需支付：金额
            if (4 == orderInfo.getOrderStatus() || 3 == orderInfo.getOrderStatus() || "01".equals(orderInfo.getPayFlag())) {
                // Statuses 3 and 4, or pay flag "01", hide the outstanding amount; any other order
                // shows its unpaid amount.
                viewHolder.needPayTextView.setVisibility(View.GONE);
            } else {
                viewHolder.needPayTextView.setVisibility(View.VISIBLE);
                viewHolder.needPayTextView.setText("仍需支付：￥ "+OrderHelpUtils.formatTotal(orderInfo.getUnPayAmount()));
            }
		}else {
			viewHolder.needPayTextView.setVisibility(View.GONE);
			viewHolder.hasPayTextView.setVisibility(View.GONE);
		}
            // The row time follows the status: 2 uses the arrival time, 1 the seated time, 0 the
            // creation time. When the matching timestamp is empty nothing is set, so a recycled
            // row keeps its previous time text and visibility.
            if (ORDER_STATUS == 2) {
                // 来店
                if (!TextUtils.isEmpty(orderInfo.getArrivedTime())) {
                    viewHolder.orderTimeTextView.setVisibility(View.VISIBLE);
                    viewHolder.orderTimeTextView.setText(DateUtils.getMealTime(orderInfo.getArrivedTime()));
                }
            } else if (ORDER_STATUS == 1 || ORDER_STATUS == 0) {
                // 入座和待处理
                if (ORDER_STATUS == 1) {
                    if (!TextUtils.isEmpty(orderInfo.getUserClickSeatedTime())) {
                        viewHolder.orderTimeTextView.setVisibility(View.VISIBLE);
                        viewHolder.orderTimeTextView.setText(DateUtils.getMealTime(orderInfo.getUserClickSeatedTime()));
                    }
                } else if (ORDER_STATUS == 0) {
                    if (!TextUtils.isEmpty(orderInfo.getCreateTime())) {
                        viewHolder.orderTimeTextView.setVisibility(View.VISIBLE);
                        viewHolder.orderTimeTextView.setText(DateUtils.getMealTime(orderInfo.getCreateTime()));
                    }
                }
            }
	}
    /***
     * 设置customer的颜色
     *
     * @param customerTextView
     * @param customerStr
     */
    private void setCustomerInfoChangeColor(TextView customerTextView, String customerStr) {
        // The highlight covers the first occurrence of changeColorStr: for "A12" and search "12"
        // the span runs from index 1 to 3. If the term is absent, indexOf gives -1 and setSpan
        // throws, and a null term throws as well; both are caught and the plain text is shown.
        if (isSearchNow) {
            try {
                SpannableString sp = new SpannableString(customerStr);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.print_color));
                sp.setSpan(foregroundColorSpan, customerStr.indexOf(changeColorStr), customerStr.indexOf(changeColorStr) + changeColorStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                customerTextView.setText(sp);
            } catch (Exception e) {
                e.printStackTrace();
                customerTextView.setText(customerStr);
            }
        } else {
            customerTextView.setText(customerStr);
        }
    }
	/**
	 * Holds the row's child views in the convertView tag so recycled rows skip the lookups.
	 */
	class ViewHolder{
		TextView tableTextView;
		TextView customerInfoTextView;
		TextView hasPayTextView;
		TextView needPayTextView;
		TextView orderTimeTextView;
        ImageView icon;
        LinearLayout phoneIconLayout;
        TextView customerLabelTextView;
	}
}
