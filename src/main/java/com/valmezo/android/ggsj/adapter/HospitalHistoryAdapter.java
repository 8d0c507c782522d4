/*
 * Feeds a ListView with BatchOrder rows, drawing each one in one of two layouts chosen by its
 * order category. Ordinary orders get a full card with status, pay flags, customer contact, dish
 * summary and action buttons. Direct-payment records get a short card with amount, time, table
 * text and customer. getView picks the layout and reuses recycled rows through a holder kept in
 * the view tag; for order rows it hands off to initTopAndBottomView and then initDishView. Taps
 * open detail, payment or QR screens, or are passed to the phone and cancel listeners set by the
 * owner. The search flag and highlight text only change how the order number is drawn.
 */
package com.valmezo.android.ggsj.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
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
import com.valmezo.android.ggsj.activity.ReceiveMealsActivity;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

public class HospitalHistoryAdapter extends BaseAdapter {

    private Context                 mContext;
    private List<BatchOrder>        orderList;
    /**
     * View type ids returned by getItemViewType. TOTAL_ITEM is the number of types, not a type
     * itself.
     */
    private final int               ORDER_ITEM = 0;
    private final int               PAY_ITEM = 1;
    private final int               TOTAL_ITEM = 2;

    /**
     * Text highlighted inside the order number while isSearchNow is true; only
     * setCustomerInfoChangeColor reads it.
     */
    private String changeColorStr;

    private boolean isSearchNow;

    /**
     * Called with the row's order when its cancel text is tapped. It must be set before any such
     * tap, as the handler calls it directly.
     */
    private CommonListener<BatchOrder> cancelOrderListener;         //取消订单

    /**
     * Receives the customer phone number when an order row's call area is tapped; while it is null
     * those taps do nothing.
     */
    private CommonListener callPhoneListener;

    private static final int        UN_PAY = 0;    //未支付
    private static final int        PAY_FINISH = 1;//已支付

    /**
     * Modes for setTextViewLayout: the first row applies when the order number row is hidden, the
     * second row when it is shown.
     */
    private static final int        CONTACT_FIRST_ROW = 1; //联系方式第一行
    private static final int        CONTACT_SECOND_ROW = 2; //联系方式第二行

    /**
     * Loading dialog shown while the payee QR request is in flight. It is kept in a field so the
     * response callback can dismiss it.
     */
    private Dialog baseWaittingDialog;
    /**
     * Values of getSex that add a title after the customer name; any other value leaves the name
     * bare.
     */
    private static final int MALE = 1;//男性
    private static final int FEMALE = 2;//女性
    /**
     * Keeps the given list reference as is. orderList must be non-null before the ListView asks
     * for a count.
     */
    public HospitalHistoryAdapter(Context mContext, List<BatchOrder> orderList) {
        this.mContext = mContext;
        this.orderList = orderList;
    }

    public void setCallPhoneListener(CommonListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    /**
     * Swaps the list reference only. The caller must call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void setOrderList(List<BatchOrder> orderList) {
        this.orderList = orderList;
    }

    /**
     * Works together with setSearchNow: the text is highlighted only while the search flag is
     * true.
     */
    public void setChangeColorStr(String changeColorStr) {
        this.changeColorStr = changeColorStr;
    }

    public void setSearchNow(boolean searchNow) {
        isSearchNow = searchNow;
    }

    public void setCancelOrderListener(CommonListener<BatchOrder> cancelOrderListener) {
        this.cancelOrderListener = cancelOrderListener;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    /**
     * Must cover every id that getItemViewType returns. Those ids are 0 and 1, so the count is 2.
     */
    @Override
    public int getViewTypeCount(){return TOTAL_ITEM; }

    @Override
    public Object getItem(int i) {
        return orderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Maps the order category to a layout: 0 gives ORDER_ITEM, 1 gives PAY_ITEM, and any other
     * value falls back to ORDER_ITEM. So an unknown category is drawn as a full order card.
     */
    @Override
    public int getItemViewType(int position){
        BatchOrder tempCurrentOrder = (BatchOrder) getItem(position);
        int tempType = tempCurrentOrder.getOrderCategory();
        if(tempType == 0){
            return ORDER_ITEM;
        }else if(tempType == 1){
            return PAY_ITEM;
        }
        return ORDER_ITEM;
    }

    /**
     * A row is inflated only when the ListView has none to recycle. A recycled convertView comes
     * from the same view type, so the tag cast matches. Exactly one of holder and payViewHolder
     * ends up non-null.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final int type = getItemViewType(position);
        ViewHolder holder = null;
        PayViewHolder      payViewHolder = null;
        if(convertView == null){
            switch (type){
                case ORDER_ITEM:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hospital_order_list,null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
                case PAY_ITEM:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_order_list,null);
                    payViewHolder = new PayViewHolder(convertView);
                    convertView.setTag(payViewHolder);
                    break;
            }
        }else {
            switch (type){
                case ORDER_ITEM:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case PAY_ITEM:
                    payViewHolder = (PayViewHolder) convertView.getTag();
                    break;
            }
        }
        final BatchOrder batchOrder = orderList.get(position);
        if (type == ORDER_ITEM) {
            // Both branches set the icon's visibility because the row may be recycled from an
            // earlier order.
            if (CommonUtils.isIntelligentPos()){
                holder.imv_call_1.setVisibility(View.GONE);
            }else {
                holder.imv_call_1.setVisibility(View.VISIBLE);

            }
            // Status and buttons are filled first, then the dish summary.
            initTopAndBottomView(holder, batchOrder);
            initDishView(holder, batchOrder);
            holder.item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HospitalOrderDetailActivity.class);
                    // An order with more than one time/dish entry opens the detail screen by batch
                    // id. A single entry opens it by order id, falling back to batch id when the
                    // order id is empty.
                    if (batchOrder.getTimeDishInfo() != null && batchOrder.getTimeDishInfo().size() > 1) {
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
        } else if(type == PAY_ITEM){


            /**
             *  ********************************************************************************************
             *  **********************************    以下是处理直接支付   **********************************
             *  ********************************************************************************************
             *
             */
            if (CommonUtils.isIntelligentPos()){
                payViewHolder.imv_call_1.setVisibility(View.GONE);
            }else {
                payViewHolder.imv_call_1.setVisibility(View.VISIBLE);
            }
            // Direct-payment label, a colon and the paid amount as formatted by formatTotal.
            payViewHolder.receive_meals.setText(mContext.getResources().getString(R.string.direct_payment)+"："+"￥"+ OrderHelpUtils.formatTotal(batchOrder.getPayPrice()));
            // An empty create time clears the field, so a recycled row does not keep an old time.
            if(!TextUtils.isEmpty(batchOrder.getCreateTime()))
            payViewHolder.order_time.setText(DateUtils.getMealTime(batchOrder.getCreateTime()));
            else payViewHolder.order_time.setText("");
            // The address is shown in table_info and hidden when empty.
            String desk = batchOrder.getAddress();
            if (!TextUtils.isEmpty(desk)) {
                payViewHolder.table_info.setVisibility(View.VISIBLE);
                payViewHolder.table_info.setText(desk);
            } else
                payViewHolder.table_info.setVisibility(View.GONE);
            // The phone is checked both raw and trimmed, so a string of spaces hides the customer
            // row.
            if (!TextUtils.isEmpty(batchOrder.getUserPhone()) && !TextUtils.isEmpty(batchOrder.getUserPhone().trim())) {
                payViewHolder.user_lay.setVisibility(View.VISIBLE);
                payViewHolder.call_lay.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Reads the order at click time through getItem, so it uses whatever list
                        // the adapter holds when the row is tapped.
                        String userPhone = ((BatchOrder) getItem(position)).getUserPhone();
                        // Dials directly only when CALL_PHONE is granted. Otherwise it shows a
                        // toast asking for the permission and does not request it here.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                                == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                            CommonUtils.Mobil_call(userPhone, mContext);
                        }else {
                            UITools.makeToast("请授权拨打电话权限",mContext);
                        }
                    }
                });
                String userPhone = CommonUtils.phoneNumFormat(batchOrder.getUserPhone());
                String user_info = OrderHelpUtils.getUserInfo(batchOrder.getUserName(), userPhone);
                payViewHolder.user_info.setText(user_info);
                // Same name-and-title rule as the order row: sex 1 appends the male title, sex 2
                // the female title, any other value leaves the name alone. An empty name leaves
                // this blank.
                String sex = "";
                if (!TextUtils.isEmpty(batchOrder.getUserName())) {
                    sex = batchOrder.getUserName();
                    if (MALE == (batchOrder.getSex())) {
                        sex = sex + "先生";
                    } else if (FEMALE == (batchOrder.getSex())) {
                        sex = sex + "女士";
                    }
                }
                payViewHolder.tv_guke.setText(sex);
            }else {
                payViewHolder.user_lay.setVisibility(View.GONE);
            }

            // The total is shown whether or not the customer row is visible.
            payViewHolder.total_consumption.setText("消费总额：￥"+OrderHelpUtils.formatTotal(batchOrder.getTotalPrice()));
            payViewHolder.ll_root.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Opens the receive screen for this order's id, read at click time.
                    String orderId = ((BatchOrder) getItem(position)).getOrderId();
                    mContext.startActivity(ReceiveMealsActivity.newIntent(orderId));
                }
            });
        }
        return convertView;
    }

    /**
     * Sets the bottom margin of the customer block and the contact text colour. The second row
     * gets 15 with bg_86, the first row gets 32 with bg_95, and any other mode changes nothing.
     */
    public void setTextViewLayout(ViewHolder holder, int mode) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.customer_msg_layout.getLayoutParams();
        if (mode == CONTACT_SECOND_ROW) {
            params.setMargins(0,0, 0, 15);
            holder.customer_contact_tv.setTextColor(mContext.getResources().getColor(R.color.bg_86));
        } else if (mode == CONTACT_FIRST_ROW) {
            params.setMargins(0, 0, 0, 32);
            holder.customer_contact_tv.setTextColor(mContext.getResources().getColor(R.color.bg_95));
        }
    }



    /**
     * 初始化上面的展示
     * @param holder
     * @param batchOrder
     */
    public void initTopAndBottomView(ViewHolder holder, final BatchOrder batchOrder) {
        // 根据订单状态 设置布局
        holder.btn_layout.setVisibility(View.VISIBLE);
        // Print and confirm-delivery start hidden on every bind because the holder is recycled.
        // Only status 3 with an order type other than "3" shows them again.
        holder.print_tv.setVisibility(View.GONE);
        holder.confirm_delivery_tv.setVisibility(View.GONE);
        // Statuses 2, 3 and 4 each set the status text and icon; any other status leaves both
        // untouched.
        switch (batchOrder.getOrderStatus()) {
            case 2:
                //未交易
                holder.order_status_tv.setText("未交易");
                // Order type "3" takes the ico_sure_order icon; every other type takes
                // ico_sending.
                if ("3".equals(batchOrder.getOrderType())) {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                } else {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                }
                break;
            case 3:
                //已完成
                holder.btn_layout.setVisibility(View.GONE);
                holder.order_status_tv.setText("已完成");
                if ("3".equals(batchOrder.getOrderType())) {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                } else {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                    holder.print_tv.setVisibility(View.VISIBLE);
                    holder.confirm_delivery_tv.setVisibility(View.VISIBLE);
                }
                break;
            case 4:

                //已取消
                holder.btn_layout.setVisibility(View.GONE);
                holder.order_status_tv.setText("已取消");;
                if ("3".equals(batchOrder.getOrderType())) {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sure_order);
                } else {
                    holder.order_status_iv.setImageResource(R.mipmap.ico_sending);
                }
                break;
        }
        // 银联支付隐藏取消订单
        if(OrderHelpUtils.checkIsUnionPay(batchOrder.getOrderPayWay()))
            holder.cancel_order_tv.setVisibility(View.GONE);
        else
            holder.cancel_order_tv.setVisibility(View.VISIBLE);

        // Paid orders show pay_all flags and the money breakdown, and hide the pay button. Unpaid
        // orders show pay_no flags and hide the breakdown, and offer the pay button only while the
        // status is 2.
        if(PAY_FINISH == batchOrder.getIsPay()){
            holder.receive_tv.setVisibility(View.GONE);
            holder.pay_flag_top_iv.setImageResource(R.mipmap.pay_all);
            holder.pay_flag_second_iv.setImageResource(R.mipmap.pay_all);

            holder.money_calculation_layout.setVisibility(View.VISIBLE);
        } else {
            //立即付款
            holder.receive_tv.setVisibility(batchOrder.getOrderStatus() == 2 ? View.VISIBLE : View.GONE);
            holder.pay_flag_top_iv.setImageResource(R.mipmap.pay_no);
            holder.pay_flag_second_iv.setImageResource(R.mipmap.pay_no);
            holder.money_calculation_layout.setVisibility(View.GONE);
        }

        // 按钮布局隐藏判断
        if(holder.receive_tv.getVisibility() == View.GONE
                && holder.cancel_order_tv.getVisibility() == View.GONE
                && holder.confirm_delivery_tv.getVisibility() == View.GONE
                && holder.print_tv.getVisibility() == View.GONE
                && holder.confirm_btn.getVisibility() == View.GONE){
            // Collapses the whole bar when none of its five buttons is visible, so no empty strip
            // is left. confirm_btn keeps whatever visibility the layout gives it, since nothing
            // here changes it.
            holder.btn_layout.setVisibility(View.GONE);
        }
        // Shows the amount already paid. The unpaid remainder is computed only when the pay button
        // is tapped.
        holder.actual_pay_tv.setText("顾客已付:¥"+OrderHelpUtils.formatTotal(batchOrder.getPayPrice()));
        holder.order_time_tv.setText(DateUtils.getYearMealTime(batchOrder.getCreateTime()));
        holder.address_tv.setText(batchOrder.getAddress());
        // Only one pay flag is used. With no order number the top flag is hidden and the second
        // one follows the status. With a number the top flag follows the status and the second one
        // is hidden.
        if (TextUtils.isEmpty(batchOrder.getOrderNo())) {
            holder.order_num_layout.setVisibility(View.GONE);
            holder.pay_flag_top_iv.setVisibility(View.GONE);
            showPayFlagViewByOrderStatus(batchOrder.getOrderStatus(), holder.pay_flag_second_iv);
        } else {
            holder.order_num_layout.setVisibility(View.VISIBLE);
            showPayFlagViewByOrderStatus(batchOrder.getOrderStatus(), holder.pay_flag_top_iv);
            holder.pay_flag_second_iv.setVisibility(View.GONE);
            // Orders of type "3" with several time/dish entries show a fixed label instead of the
            // number and hide the prefix. All others show the prefix and the number, highlighted
            // while searching.
            if (batchOrder.getTimeDishInfo() != null && batchOrder.getTimeDishInfo().size() > 1 && "3".equals(batchOrder.getOrderType())) {
                holder.order_num_tv.setText("订餐单");
                holder.order_num_label.setVisibility(View.GONE);
            } else {
                holder.order_num_label.setText("订单号:");
                holder.order_num_label.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(holder.order_num_tv, batchOrder.getOrderNo());

            }
        }
        // Must run after the order-number visibility is set above, because it picks the layout
        // mode from that visibility.
        setTextViewLayout(holder,(holder.order_num_layout.getVisibility() == View.GONE ? CONTACT_FIRST_ROW : CONTACT_SECOND_ROW));

        // Built from name and title. For example, a name with sex 2 gives the name followed by the
        // female title.
        String sex = "";
        if (!TextUtils.isEmpty(batchOrder.getUserName())) {
            sex = batchOrder.getUserName();
            if (MALE == (batchOrder.getSex())) {
                sex = sex + "先生";
            } else if (FEMALE == (batchOrder.getSex())) {
                sex = sex + "女士";
            }
        }
        // Without a phone, the call button is hidden and the row shows only the name, or is hidden
        // entirely if the name is empty too. With a phone, the text becomes the name, two spaces
        // and the number, and the call button shows even when the name is empty.
        if (TextUtils.isEmpty(batchOrder.getUserPhone())) {
            if (TextUtils.isEmpty(sex)) {
                holder.name_and_phone_layout.setVisibility(View.GONE);
            } else {
                holder.name_and_phone_layout.setVisibility(View.VISIBLE);
                holder.customer_contact_tv.setText(sex);
            }
            holder.call_layout.setVisibility(View.GONE);
        } else {
            sex = sex + "  " + batchOrder.getUserPhone();
            holder.name_and_phone_layout.setVisibility(View.VISIBLE);
            holder.customer_contact_tv.setText(sex);
            holder.call_layout.setVisibility(View.VISIBLE);
        }

        holder.call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates dialing to the owner; with no listener set the tap is ignored.
                if (callPhoneListener != null) {
                    callPhoneListener.response(batchOrder.getUserPhone());
                }
            }
        });
        holder.receive_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Merchant type 20 or industry 31 opens the in-app payment screen by batch id.
                // Every other merchant requests a payee QR link for the unpaid remainder.
                if((!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()))
                        && "20".equals(new LoginValueUtils().getMerchantType())
                        || "31".equals(new LoginValueUtils().getIndustryId())){
                    Intent intent_pay = new Intent(mContext, PaymentOrderActivity.class);
                    intent_pay.putExtra("batchId", batchOrder.getBatchId());
                    mContext.startActivity(intent_pay);
                } else {
                    // The dialog is stored in the field before the request so the callback can
                    // close it. It is dismissed whether the result is null or not.
                    baseWaittingDialog= UITools.createLoadingDialog(mContext, "请稍候...", true);
                    baseWaittingDialog.show();
                    // The amount sent is the unpaid remainder formatted by formatTotal. The same
                    // value is passed on to the QR screen below.
                    HttpRequest.getWXPayeeUrlForHosPital(batchOrder.getBatchId(),
                            OrderHelpUtils.formatTotal(batchOrder.getTotalPrice() - batchOrder.getPayPrice()), new CommonRequestListener() {
                                @Override
                                public void response(Object obj) {
                                    // A null result counts as failure: a toast is shown and no
                                    // screen opens.
                                    if (obj != null) {
                                        QrUrlResult result = (QrUrlResult) obj;
                                        // The QR screen gets the outstanding amount, total minus
                                        // already paid: a total of 100 with 30 paid gives 70, as
                                        // the request above does.
                                        Intent intentToPay = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(mContext, OrderHelpUtils.formatTotal(batchOrder.getTotalPrice() - batchOrder.getPayPrice()), result);
                                        // CLEAR_TOP makes Android close any activities above an
                                        // existing instance of the QR screen in the task, instead
                                        // of stacking a second one.
                                        intentToPay.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mContext.startActivity(intentToPay);
                                    } else {
                                        UITools.Toast("获取失败");
                                    }
                                    if(baseWaittingDialog!=null){
                                        baseWaittingDialog.dismiss();
                                    }
                                }
                            });
                }
            }
        });
        holder.cancel_order_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the whole order to the owner, which carries out the cancel.
                cancelOrderListener.response(batchOrder);
            }
        });
    }

    /**
     * 菜品明细
     * @param holder
     * @param order
     */
    public void initDishView(ViewHolder holder, BatchOrder order) {
        if (order.getTimeDishInfo() != null && order.getTimeDishInfo().size() > 0) {
            List<OrderDetailTimeDishInfo> orderDishInfo = order.getTimeDishInfo();

            String mealMsg = "";
            String disgMsh = "";
            List<String> allDishList = new ArrayList<>();
            List<Integer> dishCountList = new ArrayList<>();
            //算出所有餐次
            for (int i = 0; i < orderDishInfo.size(); i++) {
                String time = "";
                // The day label is today or tomorrow when getDayTime returns one of those.
                // Otherwise it is getDayTime's result when the book date shares its first four
                // characters with today's date string, and getMealTime's otherwise. A book date of
                // four characters or fewer goes to getMealTime.
                if (TextUtils.equals("今日", DateUtils.getDayTime(orderDishInfo.get(i).getBookDate()))) {
                    time = "今日";
                }
                else if (TextUtils.equals("明日", DateUtils.getDayTime(orderDishInfo.get(i).getBookDate()))) {
                    time = "明日";
                }
                else {
                    String today = DateUtils.getCurrentDate();
                    String booDate = orderDishInfo.get(i).getBookDate();
                    if ((booDate.length() > 4) && (TextUtils.equals(today.substring(0, 4), booDate.substring(0, 4)))) {
                        time = DateUtils.getDayTime(booDate);
                    }
                    else{
                        time = DateUtils.getMealTime(orderDishInfo.get(i).getBookDate());
                    }
                }

                mealMsg = mealMsg + time + orderDishInfo.get(i).getTimeName() + "、";
                List<OrderDetailDishList> dishInfoList = orderDishInfo.get(i).getDishInfo();
                // Merges dishes by name across all entries, summing counts in first-seen order.
                // For example, lunch rice×1 and soup×2, then dinner rice×2: rice is added first,
                // soup misses at j=0 (the last index) and is appended, then dinner rice matches at
                // j=0. The result is rice×3 and soup×2.
                for (OrderDetailDishList dishInfo : dishInfoList) {
                    if (allDishList.size() == 0){
                         allDishList.add(dishInfo.getDishName());
                         dishCountList.add(dishInfo.getNum());
                         continue;
                    }
                    // The new dish is appended only when the last index is reached without a
                    // match. The break then stops the scan, since the list has just grown.
                    for (int j = 0; j < allDishList.size(); j++) {
                        if (TextUtils.equals(allDishList.get(j), dishInfo.getDishName())) {
                            Integer tempCount = dishCountList.get(j);
                            tempCount += dishInfo.getNum();
                            dishCountList.set(j, tempCount);
                            break;
                        } else{
                            if(j == allDishList.size() -1){
                                allDishList.add(dishInfo.getDishName());
                                dishCountList.add(dishInfo.getNum());
                                break;
                            }
                        }
                    }
                }
            }
            // Each dish becomes its name, ×, its count and a space.
            for (int k = 0; k < allDishList.size(); k++) {
                disgMsh = disgMsh + allDishList.get(k) + "×" + String.valueOf(dishCountList.get(k)) + " ";
            }

            // The substring drops the trailing separator. mealMsg is non-empty here because the
            // list has at least one entry.
            holder.meal_tv.setText(mealMsg.substring(0, mealMsg.length() - 1) + OrderHelpUtils.getHospitalShowDishNumStr(orderDishInfo) +
                    "  ¥"+ OrderHelpUtils.formatTotal(order.getTotalPrice()));
            holder.dish_detail_tv.setText(disgMsh);
        }
    }

    /**
     * Completed (3) and cancelled (4) orders hide the given pay flag; any other status shows it.
     */
    private void showPayFlagViewByOrderStatus(int orderStatus, View view){
        if(orderStatus == 4 || orderStatus == 3){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While searching, colours the first occurrence of changeColorStr with print_color. If the
     * text does not contain it, indexOf gives -1 and setSpan throws; the catch then shows the
     * plain text. The catch also covers a null search string.
     */
    private void setCustomerInfoChangeColor(TextView textView, String text){
        if(isSearchNow){
            try {
                SpannableString spanString = new SpannableString(text);
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.print_color));
                spanString.setSpan(span, text.indexOf(changeColorStr), text.indexOf(changeColorStr)+changeColorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spanString);
            } catch (Exception e) {
                e.printStackTrace();
                textView.setText(text);
            }
        }else{
            textView.setText(text);
        }

    }


    /**
     * Holder for direct-payment rows. It looks up its views by id itself, so a missing id leaves
     * that field null rather than failing.
     */
    class PayViewHolder {
        ImageView imv_call_1;
        private LinearLayout    ll_root;
        private TextView        receive_meals;
        private TextView        order_time;
        private TextView        table_info;
        private LinearLayout    user_lay;
        private LinearLayout    call_lay;
        private TextView        user_info;
        private TextView        total_consumption;
        private TextView        tv_guke ;

        public PayViewHolder(View rootView){
            ll_root = (LinearLayout) rootView.findViewById(R.id.ll_root);
            receive_meals = (TextView) rootView.findViewById(R.id.receive_meals);
            order_time = (TextView) rootView.findViewById(R.id.order_time);
            table_info = (TextView) rootView.findViewById(R.id.table_info);
            user_lay = (LinearLayout) rootView.findViewById(R.id.user_lay);
            call_lay = (LinearLayout) rootView.findViewById(R.id.call_lay);
            user_info = (TextView) rootView.findViewById(R.id.user_info);
            total_consumption = (TextView) rootView.findViewById(R.id.total_consumption);
            tv_guke = (TextView) rootView.findViewById(R.id.tv_guke);
            imv_call_1 = (ImageView) rootView.findViewById(R.id.imv_call_1);
        }
    }

    class ViewHolder {
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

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
        @BindView(R.id.print_tv)
        TextView print_tv;
        @BindView(R.id.confirm_delivery_tv)
        TextView confirm_delivery_tv;
        @BindView(R.id.btn_layout)
        LinearLayout btn_layout;
        @BindView(R.id.receive_tv)
        TextView receive_tv;
        @BindView(R.id.item_view)
        LinearLayout item_view;
        @BindView(R.id.pay_flag_second_iv)
        ImageView pay_flag_second_iv;
        @BindView(R.id.pay_flag_top_iv)
        ImageView pay_flag_top_iv;
        @BindView(R.id.order_num_label)
        TextView order_num_label;
        @BindView(R.id.imv_call_1)
        ImageView imv_call_1;
    }
}
