/*
 * Supplies list rows for orders, each row showing the order's status, payment state, customer
 * contact, address and merged dish summary. getView inflates a row or reuses a recycled one,
 * caches the ButterKnife-bound ListHolder in the row's tag, then calls initTopAndBottomView for
 * status, buttons and contact, and initDishView for the meal and dish text. Taps on the call,
 * confirm, delivery and cancel buttons go to listeners the owner sets through setters. Item taps
 * and receive taps start activities or a payment QR request directly. Search highlighting uses the
 * isSearchNow flag and changeColorStr, and one NewMsgRedDotUtils instance shared by all rows
 * decides whether a row shows the new-message dot.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.HospitalOrderDetailActivity;
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.PaymentOrderActivity;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.valmezo.android.ggsj.dialog.SureDeliveryDialog;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class HospitalOrderListAdapter extends BaseAdapter {
    /**
     * Compared against BatchOrder.getIsPay(); any value other than PAY_FINISH is treated as
     * unpaid.
     */
    private static final int UN_PAY = 0;//未支付
    private static final int PAY_FINISH = 1;//已支付
    /**
     * Values of BatchOrder.getSex() that append a courtesy title to the customer name; any other
     * value leaves the name bare.
     */
    private static final int MALE = 1;
    private static final int FEMALE = 2;
    /**
     * These select the contact row's bottom margin and text colour in setTextViewLayout. FIRST_ROW
     * is used when the order-number row is hidden and SECOND_ROW when it shows.
     */
    private static final int CONTACT_FIRST_ROW = 1;
    private static final int CONTACT_SECOND_ROW = 2;
    private Context mContext;
    /**
     * Backing data read directly by getCount, getItem and getView.
     */
    private List<BatchOrder> orderList;
    /**
     * When true, the order number is drawn with changeColorStr highlighted; see
     * setCustomerInfoChangeColor.
     */
    private boolean isSearchNow;
    private String changeColorStr;
    private CommonListener callPhoneListener;
    private CommonListener<BatchOrder> cancelOrderListener;
    private CommonListener<BatchOrder> rockOverListener;
    private CommonListener<BatchOrder> noDeskSeatListener;
    /**
     * Loading dialog for the latest receive QR request; that request's response callback dismisses
     * it.
     */
    private Dialog baseWaittingDialog;
    /**
     * Store of per-order new-message flags. setRedDot reads it, and a tap on a type "1" row clears
     * the entry for that order.
     */
    private NewMsgRedDotUtils newMsgRedDotUtils;

    /**
     * The list is held by reference, not copied; getCount calls size() on it, so it must not be
     * null.
     */
    public HospitalOrderListAdapter(Context context, List<BatchOrder> mOrderList) {
        this.mContext = context;
        this.orderList = mOrderList;
        newMsgRedDotUtils = new NewMsgRedDotUtils(context);
    }

    public void setCallPhoneListener(CommonListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    /**
     * Only swaps the reference; the owner must call notifyDataSetChanged for the list to redraw.
     */
    public void setOrderList(List<BatchOrder> orderList) {
        this.orderList = orderList;
    }

    public void setChangeColorStr(String changeColorStr) {
        this.changeColorStr = changeColorStr;
    }

    public void setSearchNow(boolean isNow) {
        this.isSearchNow = isNow;
    }

    public void setCancelOrderListener(CommonListener<BatchOrder> cancelOrderListener) {
        this.cancelOrderListener = cancelOrderListener;
    }

    public void setRockOverListener(CommonListener<BatchOrder> rockOverListener) {
        this.rockOverListener = rockOverListener;
    }

    public void setNoDeskSeatListener(CommonListener<BatchOrder> noDeskSeatListener) {
        this.noDeskSeatListener = noDeskSeatListener;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions rather than orders when the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListHolder holder;
        // A new row is inflated with no parent, so the root's XML layout parameters are not
        // applied. The holder is kept in the tag so that recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hospital_order_list, null);
            holder = new ListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListHolder) convertView.getTag();
        }
        // Call icon visibility depends only on the device check and is set again on every bind,
        // because rows are recycled.
        if (CommonUtils.isIntelligentPos()) {
            holder.imv_call_1.setVisibility(View.GONE);
        } else {
            holder.imv_call_1.setVisibility(View.VISIBLE);
        }
        final BatchOrder batchOrder = orderList.get(position);
        // Runs before the dish text. Together they overwrite the content the recycled row showed
        // before.
        initTopAndBottomView(holder, batchOrder);
        initDishView(holder, batchOrder);
        return convertView;
    }

    /**
     * The cast to LinearLayout.LayoutParams requires customer_msg_layout's parent to be a
     * LinearLayout. Margins are raw pixels and are set on the existing params object in place. Any
     * type other than the two constants changes nothing.
     */
    public void setTextViewLayout(ListHolder holder, int type) {
        //内容布局
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.customer_msg_layout.getLayoutParams();
        if (type == CONTACT_SECOND_ROW) {
            //第二行
            layoutParams.setMargins(0, 0, 0, 15);
            holder.customer_contact_tv.setTextColor(mContext.getResources().getColor(R.color.bg_86));
        } else if (type == CONTACT_FIRST_ROW) {
            layoutParams.setMargins(0, 0, 0, 32);
            holder.customer_contact_tv.setTextColor(mContext.getResources().getColor(R.color.bg_95));
        }
    }

    /**
     * The order of steps matters. The status switch sets a first button layout, then the
     * boss-login, union-pay and payment checks each override single buttons, and only after all of
     * them is btn_layout hidden when no button is left. Listeners are created again on every bind,
     * each capturing this call's batchOrder, so a recycled row acts on the order it now shows.
     */
    public void initTopAndBottomView(final ListHolder holder, final BatchOrder batchOrder) {
        //按订单状态设置状态图标、文字和按钮
        if (holder.iconRedDot != null) {
            holder.iconRedDot.setVisibility(View.GONE);
        }
        // Each status case sets different icons, texts and buttons for type "3" and for other
        // types. For example, status 1 with type "3" shows 已预订 with the receive button, while
        // other types show 等待确认 with the confirm button and a possible red dot.
        switch (batchOrder.getOrderStatus()) {
            case 0:
                holder.btn_layout.setVisibility(View.VISIBLE);
                holder.cancel_order_tv.setVisibility(View.GONE);
                holder.receive_tv.setVisibility(View.GONE);
                holder.confirm_btn.setVisibility(View.GONE);
                holder.confirm_delivery_tv.setVisibility(View.GONE);
                if ("3".equals(batchOrder.getOrderType())) {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                    holder.order_status_tv.setText("未下单");
                } else {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                    holder.order_status_tv.setText("等待确认");
                    setRedDot(holder, batchOrder);
                }

                break;
            case 1:
                holder.btn_layout.setVisibility(View.VISIBLE);
                holder.cancel_order_tv.setVisibility(View.VISIBLE);
                holder.confirm_delivery_tv.setVisibility(View.GONE);
                if ("3".equals(batchOrder.getOrderType())) {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                    holder.order_status_tv.setText("已预订");
                    holder.receive_tv.setVisibility(View.VISIBLE);
                    holder.confirm_btn.setVisibility(View.GONE);
                } else {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                    holder.order_status_tv.setText("等待确认");
                    holder.confirm_btn.setVisibility(View.VISIBLE);
                    holder.receive_tv.setVisibility(View.GONE);
                    setRedDot(holder, batchOrder);
                }

                break;
            case 2:
                holder.btn_layout.setVisibility(View.VISIBLE);
                holder.confirm_btn.setVisibility(View.GONE);
                if ("3".equals(batchOrder.getOrderType())) {
                    holder.cancel_order_tv.setVisibility(View.GONE);
                    holder.confirm_delivery_tv.setVisibility(View.GONE);
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                    // For status 2 and type "3", a paid order shows 备餐中, and an unpaid one shows
                    // 已预订 with a receive button.
                    if (batchOrder.getIsPay() == PAY_FINISH) {
                        holder.order_status_tv.setText("备餐中");
                        holder.receive_tv.setVisibility(View.GONE);
                    } else {
                        holder.order_status_tv.setText("已预订");
                        holder.receive_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.cancel_order_tv.setVisibility(View.VISIBLE);
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                    holder.order_status_tv.setText("配送中");

                    // For status 2 and other types, a paid order offers confirm delivery, while an
                    // unpaid one offers receive instead.
                    if (batchOrder.getIsPay() == PAY_FINISH) {
                        holder.confirm_delivery_tv.setVisibility(View.VISIBLE);
                        holder.receive_tv.setVisibility(View.GONE);
                    } else {
                        holder.confirm_delivery_tv.setVisibility(View.GONE);
                        holder.receive_tv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                holder.btn_layout.setVisibility(View.GONE);
                holder.order_status_tv.setText("已完成");
                if ("3".equals(batchOrder.getOrderType())) {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                } else {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                }

                break;
            case 4:
                holder.btn_layout.setVisibility(View.GONE);
                holder.order_status_tv.setText("已取消");
                if ("3".equals(batchOrder.getOrderType())) {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                } else {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                }

                break;
            // Status 5 hides the whole button bar in both branches; this case sets an icon only
            // for type "3".
            case 5:
                holder.order_status_tv.setText("配送中");
                if ("3".equals(batchOrder.getOrderType())) {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                    holder.btn_layout.setVisibility(View.GONE);
                } else {
                    holder.btn_layout.setVisibility(View.GONE);
                }

                break;
        }
        // The confirm button shows only for boss logins, whatever the status switch chose.
        if (!new LoginValueUtils().isBossLogin()) {
            holder.confirm_btn.setVisibility(View.GONE);
        }
        // Orders whose pay way passes checkIsUnionPay never show cancel.
        if (OrderHelpUtils.checkIsUnionPay(batchOrder.getOrderPayWay())) {
            holder.cancel_order_tv.setVisibility(View.GONE);
        }
        // Payment state overrides the receive button: paid orders never show it, and unpaid status
        // 2 orders always do, even if the switch hid it. Both pay-flag images and the money
        // breakdown follow the same flag.
        if (PAY_FINISH == batchOrder.getIsPay()) {
            holder.receive_tv.setVisibility(View.GONE);
            holder.pay_flag_top_iv.setImageResource(R.mipmap.pay_all);
            holder.pay_flag_second_iv.setImageResource(R.mipmap.pay_all);
            holder.money_calculation_layout.setVisibility(View.VISIBLE);
        } else {
            if (batchOrder.getOrderStatus() == 2) {
                holder.receive_tv.setVisibility(View.VISIBLE);
            }
            holder.pay_flag_top_iv.setImageResource(R.mipmap.pay_no);
            holder.pay_flag_second_iv.setImageResource(R.mipmap.pay_no);
            holder.money_calculation_layout.setVisibility(View.GONE);
        }

        //4个按钮都隐藏的话隐藏按钮布局
        if (holder.receive_tv.getVisibility() == View.GONE && holder.cancel_order_tv.getVisibility() == View.GONE
                && holder.confirm_delivery_tv.getVisibility() == View.GONE && holder.confirm_btn.getVisibility() == View.GONE) {
            // This is reached only when receive, cancel, confirm delivery and confirm are all
            // GONE. Checking after every override keeps an empty button bar from showing.
            holder.btn_layout.setVisibility(View.GONE);
        }
        holder.actual_pay_tv.setText("顾客已付:¥" + OrderHelpUtils.formatTotal(batchOrder.getPayPrice()));
        holder.order_time_tv.setText(DateUtils.getYearMealTime(batchOrder.getCreateTime()));
        holder.address_tv.setText(batchOrder.getAddress());
        // Without an order number, the number row and the top pay flag are hidden and the second
        // pay flag is used. With one, the top flag is used and the second is hidden. In both cases
        // showPayFlagViewByOrderStatus then hides the chosen flag for statuses 3 and 4.
        if (TextUtils.isEmpty(batchOrder.getOrderNo())) {
            holder.order_num_layout.setVisibility(View.GONE);
            holder.pay_flag_top_iv.setVisibility(View.GONE);
            showPayFlagViewByOrderStatus(batchOrder.getOrderStatus(), holder.pay_flag_second_iv);
        } else {
            holder.order_num_layout.setVisibility(View.VISIBLE);
            //显示付款标识
            showPayFlagViewByOrderStatus(batchOrder.getOrderStatus(), holder.pay_flag_top_iv);
            holder.pay_flag_second_iv.setVisibility(View.GONE);
            // A type "3" order with more than one time slot shows the fixed text 订餐单 without the
            // 订单号: label, in place of the number.
            if (null != batchOrder.getTimeDishInfo() && batchOrder.getTimeDishInfo().size() > 1 && "3".equals(batchOrder.getOrderType())) {
                holder.order_num_tv.setText("订餐单");
                holder.order_num_label.setVisibility(View.GONE);
            } else {
                holder.order_num_label.setText("订单号:");
                holder.order_num_label.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(holder.order_num_tv, batchOrder.getOrderNo());
            }
        }
        int type;
        // The row type comes from the number row's visibility set just above, so this step must
        // follow that block.
        type = holder.order_num_layout.getVisibility() == View.GONE ? CONTACT_FIRST_ROW : CONTACT_SECOND_ROW;
        setTextViewLayout(holder, type);
        // For example, the name Li with sex 2 becomes Li女士. With a phone, two spaces and the phone
        // are appended. A phone with no name gives two spaces before the number.
        String customerStr = "";
        if (!TextUtils.isEmpty(batchOrder.getUserName())) {
            customerStr = batchOrder.getUserName();
            if (MALE == batchOrder.getSex()) {
                customerStr += "先生";
            } else if (FEMALE == batchOrder.getSex()) {
                customerStr += "女士";
            }
        }
        // With no phone the call button is hidden, and the contact row is hidden too when there is
        // no name either.
        if (TextUtils.isEmpty(batchOrder.getUserPhone())) {
            if (TextUtils.isEmpty(customerStr)) {
                holder.name_and_phone_layout.setVisibility(View.GONE);
            } else {
                holder.name_and_phone_layout.setVisibility(View.VISIBLE);
                holder.customer_contact_tv.setText(customerStr);
            }

            holder.call_layout.setVisibility(View.GONE);
        } else {
            customerStr += "  " + batchOrder.getUserPhone();
            holder.name_and_phone_layout.setVisibility(View.VISIBLE);
            holder.customer_contact_tv.setText(customerStr);
            holder.call_layout.setVisibility(View.VISIBLE);
        }
        // Passes the phone straight to the owner's listener; the tap does nothing when no listener
        // is set.
        holder.call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callPhoneListener != null) {
                    callPhoneListener.response(batchOrder.getUserPhone());
                }
            }
        });
        //item的点击事件
        holder.ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a type "1" order clears its stored new-message flag. It also hides the
                // dot view held in ll_top's tag, which setRedDot stores only when the flag was
                // "1".
                if ("1".equals(batchOrder.getOrderType())) {
                    newMsgRedDotUtils.deletDataByOrderId(batchOrder.getOrderId());
                    holder.iconRedDot = (ImageView) view.getTag();
                    if (holder.iconRedDot != null) {
                        holder.iconRedDot.setVisibility(View.GONE);
                    }
                }
                Intent intent = new Intent(mContext, HospitalOrderDetailActivity.class);
                // The detail screen gets batchId when the order has more than one time slot or no
                // orderId, and orderId otherwise.
                if (null != batchOrder.getTimeDishInfo() && batchOrder.getTimeDishInfo().size() > 1) {
                    intent.putExtra("batchId", batchOrder.getBatchId());
                } else {
                    if (TextUtils.isEmpty(batchOrder.getOrderId())) {
                        intent.putExtra("batchId", batchOrder.getBatchId());
                    } else {
                        intent.putExtra("orderId", batchOrder.getOrderId());
                    }

                }
                mContext.startActivity(intent);
            }
        });
        //确认按钮的点击事件
        holder.confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // noDeskSeatListener must be set before this button can be tapped, since it is
                // called without a null check.
                noDeskSeatListener.response(batchOrder);
            }
        });
        //配送按钮的点击事件
        holder.confirm_delivery_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the preference never_warn equals "1", the confirmation dialog is skipped;
                // otherwise SureDeliveryDialog goes on only for response 1. isFastClick drops
                // rapid repeat taps on both paths. rockOverListener must be set, since it is
                // called without a null check.
                if ("1".equals(PreferenceUtils.getInstance(mContext).get("never_warn"))) {
                    if (CommonUtils.isFastClick()) return;
                    rockOverListener.response(batchOrder);
                } else {
                    new SureDeliveryDialog(mContext, false).setOnClickListener(new CommonListener<Integer>() {
                        @Override
                        public void response(Integer response) {
                            if (1 == response) {
                                if (CommonUtils.isFastClick()) return;
                                rockOverListener.response(batchOrder);
                            }
                        }
                    }).show();
                }

            }
        });
        //收款按钮的点击事件
        holder.receive_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Merchant type "20" or industry "31" opens PaymentOrderActivity for the batch.
                // Every other account requests a payee QR url for the unpaid amount.
                if ((!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) && "20".equals(new LoginValueUtils().getMerchantType())) || "31".equals(new LoginValueUtils().getIndustryId())) {
                    Intent intent_pay = new Intent(mContext, PaymentOrderActivity.class);
                    intent_pay.putExtra("batchId", batchOrder.getBatchId());
                    mContext.startActivity(intent_pay);
                } else {//收款二维码
                    baseWaittingDialog = UITools.createLoadingDialog(mContext, "请稍候...", true);
                    baseWaittingDialog.show();
                    // The amount is totalPrice minus payPrice, formatted by
                    // OrderHelpUtils.formatTotal; for example, 50 minus 20 gives 30. The same
                    // value is passed on to the QR screen.
                    HttpRequest.getWXPayeeUrlForHosPital(batchOrder.getBatchId(), OrderHelpUtils.formatTotal(batchOrder.getTotalPrice() - batchOrder.getPayPrice()), new CommonRequestListener() {
                        @Override
                        public void response(Object response) {
                            // A null response means the request failed and shows 获取失败. The loading
                            // dialog is dismissed in both cases.
                            if (response != null) {
                                QrUrlResult qrUrlResult = (QrUrlResult) response;
                                Intent intent = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(mContext, OrderHelpUtils.formatTotal(batchOrder.getTotalPrice() - batchOrder.getPayPrice()), qrUrlResult);
                                // FLAG_ACTIVITY_CLEAR_TOP makes an existing QR screen in the task
                                // come forward, closing the activities above it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mContext.startActivity(intent);
                            } else {
                                UITools.Toast("获取失败");
                            }
                            if (baseWaittingDialog != null) {
                                baseWaittingDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
        //取消按钮的点击事件
        holder.cancel_order_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancelOrderListener must be set before this button can be tapped, since it is
                // called without a null check.
                cancelOrderListener.response(batchOrder);
            }
        });
    }

    /**
     * Reads the order's flag from newMsgRedDotUtils, and only "1" shows the dot. The dot view is
     * then stored in ll_top's tag so that the item click handler can hide it later.
     */
    private void setRedDot(ListHolder holder, BatchOrder batchOrder) {
        if ("1".equals(newMsgRedDotUtils.getValueByOrderId(batchOrder.getOrderId()))) {
            if (holder.iconRedDot != null) {
                holder.iconRedDot.setVisibility(View.VISIBLE);
            }
            holder.ll_top.setTag(holder.iconRedDot);
        } else {
            if (holder.iconRedDot != null) {
                holder.iconRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Field names and ids must match the assignments in
     * HospitalOrderListAdapter$ListHolder_ViewBinding. The fields are package-visible so that
     * class can write them.
     */
    class ListHolder {

        @BindView(R.id.icon_red_dot)
        ImageView iconRedDot;
        @BindView(R.id.order_status_iv)
        ImageView order_status_iv;
        @BindView(R.id.order_time_tv)
        TextView order_time_tv;
        @BindView(R.id.order_status_tv)
        TextView order_status_tv;
        @BindView(R.id.order_num_tv)
        TextView order_num_tv;
        @BindView(R.id.order_num_layout)
        LinearLayout order_num_layout;
        @BindView(R.id.customer_contact_tv)
        TextView customer_contact_tv;
        @BindView(R.id.call_layout)
        LinearLayout call_layout;
        @BindView(R.id.name_and_phone_layout)
        LinearLayout name_and_phone_layout;
        @BindView(R.id.address_tv)
        TextView address_tv;
        @BindView(R.id.customer_msg_detail_layout)
        LinearLayout customer_msg_detail_layout;
        @BindView(R.id.customer_msg_layout)
        RelativeLayout customer_msg_layout;
        @BindView(R.id.meal_tv)
        TextView meal_tv;
        @BindView(R.id.dish_count_tv)
        TextView dish_count_tv;
        @BindView(R.id.total_money_tv)
        TextView total_money_tv;
        @BindView(R.id.meal_layout)
        LinearLayout meal_layout;
        @BindView(R.id.dish_detail_tv)
        TextView dish_detail_tv;
        @BindView(R.id.dish_layout)
        LinearLayout dish_layout;
        @BindView(R.id.actual_pay_tv)
        TextView actual_pay_tv;
        @BindView(R.id.money_calculation_layout)
        LinearLayout money_calculation_layout;
        @BindView(R.id.cancel_order_tv)
        TextView cancel_order_tv;
        @BindView(R.id.confirm_btn)
        TextView confirm_btn;
        @BindView(R.id.confirm_delivery_tv)
        TextView confirm_delivery_tv;
        @BindView(R.id.btn_layout)
        LinearLayout btn_layout;
        @BindView(R.id.receive_tv)
        TextView receive_tv;
        @BindView(R.id.item_view)
        LinearLayout item_view;
        @BindView(R.id.ll_top)
        LinearLayout ll_top;
        @BindView(R.id.pay_flag_second_iv)
        ImageView pay_flag_second_iv;
        @BindView(R.id.pay_flag_top_iv)
        ImageView pay_flag_top_iv;
        @BindView(R.id.order_num_label)
        TextView order_num_label;
        @BindView(R.id.imv_call_1)
        ImageView imv_call_1;
        @BindView(R.id.remark_lay)
        LinearLayout remark_lay;
        @BindView(R.id.remark)
        TextView remark;

        public ListHolder(View itemView) {
            // Binding throws if any required view id is missing from the inflated row layout.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Merges dishes across all time slots, adding up the counts of dishes with the same name. For
     * example, slot one with A×2 and B×1 and slot two with A×1 give names [A, B], counts [3, 1]
     * and the text "A×3 B×1 ". Slot labels are joined with 、. With a null or empty slot list,
     * neither text view is updated.
     */
    public void initDishView(ListHolder holder, BatchOrder order) {
        if (null != order.getTimeDishInfo() && order.getTimeDishInfo().size() > 0) {
            List<OrderDetailTimeDishInfo> orderDishInfo = order.getTimeDishInfo();
            String mealMsg = "", disgMsh = "";
            //菜品名列表
            List<String> allDishList = new ArrayList<>();
            //菜品数量
            List<Integer> dishCountList = new ArrayList<>();
            //两个List一一对应 只不过将2维转为1维
            for (int i = 0; i < orderDishInfo.size(); i++) {
                String time;
                // The label is 今日 or 明日 when getDayTime returns them. Otherwise getDayTime is
                // still used if the first four characters of the booking date match those of the
                // current date, and getMealTime is used if not.
                if (TextUtils.equals("今日", DateUtils.getDayTime(orderDishInfo.get(i).getBookDate()))) {
                    time = "今日";
                } else if (TextUtils.equals("明日", DateUtils.getDayTime(orderDishInfo.get(i).getBookDate()))) {
                    time = "明日";
                } else {
                    String today = DateUtils.getCurrentDate();
                    String booDate = orderDishInfo.get(i).getBookDate();
                    // The length check keeps substring(0, 4) in range for short booking dates.
                    if (booDate.length() > 4 && TextUtils.equals(today.substring(0, 4), booDate.substring(0, 4))) {
                        time = DateUtils.getDayTime(booDate);
                    } else {
                        time = DateUtils.getMealTime(orderDishInfo.get(i).getBookDate());
                    }
                }
                mealMsg += time + orderDishInfo.get(i).getTimeName() + "、";
                //forand两重表示需要承接一维合并菜品的二维数组
                List<OrderDetailDishList> dishInfoList = orderDishInfo.get(i).getDishInfo();
                // Linear search over the names seen so far. The very first dish is added directly.
                // Each later dish either adds to the count of a matching name or is appended once
                // the last index is reached with no match.
                for (OrderDetailDishList dishInfo : dishInfoList) {
                    //第一个值
                    if (allDishList.size() == 0) {
                        allDishList.add(dishInfo.getDishName());
                        dishCountList.add(dishInfo.getNum());
                        continue;
                    }
                    for (int j = 0; j < allDishList.size(); j++) {
                        //存在相同菜品
                        if (TextUtils.equals(allDishList.get(j), dishInfo.getDishName())) {
                            Integer tempCount = dishCountList.get(j);
                            tempCount += dishInfo.getNum();
                            dishCountList.set(j, tempCount);
                            break;
                        }
                        //不存在相同的菜品
                        if (j == allDishList.size() - 1) {
                            allDishList.add(dishInfo.getDishName());
                            dishCountList.add(dishInfo.getNum());
                            break;
                        }
                    }
                }
            }
            //将一维的菜品和数量用×合并
            for (int k = 0; k < allDishList.size(); k++) {
                disgMsh += allDishList.get(k) + "×" + String.valueOf(dishCountList.get(k)) + " ";
            }
            // mealMsg always ends with 、 here, because the slot list is non-empty, so cutting the
            // last character stays in range and removes that separator.
            holder.meal_tv.setText(mealMsg.substring(0, mealMsg.length() - 1) + OrderHelpUtils.getHospitalShowDishNumStr(orderDishInfo) + "  ¥" + OrderHelpUtils.formatTotal(order.getTotalPrice()));
            holder.dish_detail_tv.setText(disgMsh);
        }
    }

    /**
     * Statuses 3 and 4 hide the given flag; every other status shows it.
     */
    private void showPayFlagViewByOrderStatus(int orderStatus, View view) {
        //已取消(4)和已完成(3)的订单不显示付款标识
        if (4 == orderStatus || 3 == orderStatus) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Outside search mode, the content is shown as it is. In search mode, the first occurrence of
     * changeColorStr is coloured; for example, content A001234 with 123 spans indexes 3 to 6. If
     * the text is not found, indexOf gives -1 and setSpan throws, and so does a null
     * changeColorStr, so the catch falls back to plain text.
     */
    private void setCustomerInfoChangeColor(TextView tv_customer_info, String content) {
        if (isSearchNow) {
            try {
                SpannableString ss = new SpannableString(content);
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.print_color));
                ss.setSpan(span, content.indexOf(changeColorStr), content.indexOf(changeColorStr) + changeColorStr.length(), 33);
                tv_customer_info.setText(ss);
            } catch (Exception e) {
                e.printStackTrace();
                tv_customer_info.setText(content);
            }
        } else {
            tv_customer_info.setText(content);
        }
    }
}
