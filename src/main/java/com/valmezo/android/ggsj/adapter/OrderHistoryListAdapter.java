/*
 * Feeds a list of finished or cancelled orders, drawing each OrderInfo with one of three row
 * layouts. getItemViewType picks the layout from the order type and category, and getView inflates
 * or reuses a row and its holder for that type. Ordinary orders are then filled through
 * setOrderData, setTopInfo and setFinish, direct-pay entries inline, and beach orders through
 * setRentView and its helpers. Callers supply the list with setData and may register
 * callPhoneListener to receive the phone number when a call area on an ordinary row is tapped.
 * Click handlers look the order up again by position when tapped, so they follow whatever list is
 * current at that moment.
 */
package com.valmezo.android.ggsj.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.activity.ReceiveMealsActivity;
import com.valmezo.android.ggsj.beach.BeachOrderDetailActivity;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.ui.OrderListAdapterViewGroup;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryListAdapter extends BaseAdapter {

    /**
     * Row type ids returned by getItemViewType. They must stay in the range 0 to TOTAL_ITEM - 1,
     * because the list uses them as indexes into its pools of recycled rows.
     */
    private final int ORDER_ITEM = 0;
    private final int PAY_ITEM = 1;
    private final int BEACH_ITEM = 2;
    /**
     * Number of row types reported by getViewTypeCount; it has to grow if a new row type is added.
     */
    private final int TOTAL_ITEM = 3;
    private Context mContext;
    /**
     * Starts as an empty list and is replaced, not copied, by setData. It becomes null if setData
     * receives null, which getCount treats as zero rows.
     */
    private List<OrderInfo> mList;

    /**
     * Read once when the adapter is built, so a later change of the "pay" function right is only
     * seen by a new adapter.
     */
    private boolean hasPayRight = false;
    /**
     * Optional receiver of phone numbers from the call areas of ordinary rows; while it is unset,
     * taps there do nothing.
     */
    private CommonListener callPhoneListener;
    private String TAG = OrderHistoryListAdapter.class.getSimpleName();

    public OrderHistoryListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        hasPayRight = CompanyRightUtils.getHasFunc("pay");
    }

    public void setCallPhoneListener(CommonListener listener) {
        this.callPhoneListener = listener;
    }

    /**
     * Stores the caller's list by reference and does not refresh the view, so callers need
     * notifyDataSetChanged afterwards. Later changes to the same list object appear on the next
     * getView.
     */
    public void setData(List<OrderInfo> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // Null-safe count. The list only asks getItem and getView for positions below this value,
        // so they do not repeat the check.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an order's id changes whenever the list is reordered or
        // replaced.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Makes the list keep a separate pool of recycled rows per type, which lets getView cast a
        // reused row's tag to the holder class of its own type.
        return TOTAL_ITEM;
    }

    /**
     * orderType 为 "5" 的是沙滩订单，其余按订单类别区分
     *
     * @param position 列表位置
     * @return 条目类型
     */
    @Override
    public int getItemViewType(int position) {

        // The order type check comes first, so a type "5" order becomes a beach row whatever its
        // category.
        if ("5".equals(((OrderInfo) getItem(position)).getOrderType())) {
            return BEACH_ITEM;
        }

        switch (((OrderInfo) getItem(position)).getOrderCategory()) {
            case 0: {
                return ORDER_ITEM;
            }
            case 1: {
                return PAY_ITEM;
            }
        }

        // Fallback for categories other than 0 and 1; for example, category 2 is drawn with the
        // ordinary order layout.
        return ORDER_ITEM;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder viewHolder = null;
        PayViewHodler payViewHodler = null;
        RentViewHolder rentViewHolder = null;
        if (convertView == null) {
            switch (type) {
                case ORDER_ITEM:
                    // With a null root the layout's own root layout parameters are not applied, so
                    // the list sizes the row with its defaults.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, null);
                    viewHolder = new ViewHolder(convertView);
                    // The holder travels on the row as its tag, so a recycled row skips the view
                    // lookups.
                    convertView.setTag(viewHolder);
                    break;
                case PAY_ITEM:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_order_list, null);
                    payViewHodler = new PayViewHodler(convertView);
                    convertView.setTag(payViewHodler);
                    break;
                case BEACH_ITEM:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rent_order_list, null);
                    rentViewHolder = new RentViewHolder(convertView);
                    convertView.setTag(rentViewHolder);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case ORDER_ITEM:
                    // The cast holds only because getViewTypeCount keeps separate pools; a row
                    // inflated for another type would throw ClassCastException here.
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                case PAY_ITEM:
                    payViewHodler = (PayViewHodler) convertView.getTag();
                    break;
                case BEACH_ITEM:
                    rentViewHolder = (RentViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        final OrderInfo info = (OrderInfo) getItem(position);
        if (type == ORDER_ITEM) {
            // On an intelligent POS device only the call icons are hidden; the call areas still
            // get their click listeners below.
            if (CommonUtils.isIntelligentPos()) {
                viewHolder.imv_call_1.setVisibility(View.GONE);
                viewHolder.imv_call_2.setVisibility(View.GONE);
            } else {
                viewHolder.imv_call_1.setVisibility(View.VISIBLE);
                viewHolder.imv_call_2.setVisibility(View.VISIBLE);
            }
            //设置菜品数，总价订单数据等信息
            int orderStatus = info.getOrderStatus();
            // Rows are filled only for status 3 or 4, the two states setFinish labels. For any
            // other status the inflated or reused view is returned as it is.
            if (orderStatus == 3
                    || orderStatus == 4) {
                // setOrderData runs before setFinish. setFinish then writes the status texts and
                // order_time and hides the lower sections.
                setOrderData((OrderInfo) getItem(position), viewHolder);
                setFinish(viewHolder, position);
                // Listeners are replaced on every bind, and each one reads the order by position
                // when tapped, so a reused row opens the order it currently shows.
                viewHolder.top_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String orderId = ((OrderInfo) getItem(position)).getOrderId();
                        mContext.startActivity(OrderDetailActivity.newIntent(orderId, ""));
                    }
                });
                //电话点击
                viewHolder.call_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type "1" orders that have delivery info pass that info's phone. All
                        // other orders, including type "1" orders without delivery info, pass the
                        // user phone.
                        String orderTelStr = "";
                        if (((OrderInfo) getItem(position)).getDeliveryInfo() != null && "1"
                                .equals(((OrderInfo) getItem(position)).getOrderType())) {
                            orderTelStr = ((OrderInfo) getItem(position)).getDeliveryInfo().getPhone();
                        } else {
                            orderTelStr = ((OrderInfo) getItem(position)).getUserPhone();
                        }
                        if (callPhoneListener != null) {
                            callPhoneListener.response(orderTelStr);
                        }
                    }
                });
                //电话点击
                viewHolder.call_lay_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The center call area always passes the user phone, never the delivery
                        // phone.
                        String orderTelStr = ((OrderInfo) getItem(position)).getUserPhone();
                        if (callPhoneListener != null) {
                            callPhoneListener.response(orderTelStr);
                        }
                    }
                });
            }
        } else if (type == PAY_ITEM) {

            if (CommonUtils.isIntelligentPos()) {
                payViewHodler.imv_call_1.setVisibility(View.GONE);
            } else {
                payViewHodler.imv_call_1.setVisibility(View.VISIBLE);
            }

            // Shows the direct_payment label followed by the pay amount formatted by
            // OrderHelpUtils.formatTotal.
            payViewHodler.receive_meals.setText(mContext.getResources().getString(R.string.direct_payment) + "：￥" + OrderHelpUtils.formatTotal(info.getPayAmount()));
            payViewHodler.icon_member_dot.setVisibility(info.isMemberUser() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(info.getPayTime())) {
                // order_time is cleared rather than hidden when there is no pay time, so a reused
                // row does not keep an old time.
                payViewHodler.order_time.setText(DateUtils.getMealTime(info.getPayTime()));
            } else {
                payViewHodler.order_time.setText("");
            }
            String desk = OrderHelpUtils.getDesk(info.getDeskType(), info.getDeskNo());
            if (!TextUtils.isEmpty(desk)) {
                payViewHodler.table_info.setVisibility(View.VISIBLE);
                payViewHodler.table_info.setText(desk);
            } else {
                payViewHodler.table_info.setVisibility(View.GONE);
            }
            // Expects getUserPhone to be non-null, since it is trimmed directly. A phone made only
            // of spaces counts as no customer and hides user_lay.
            if (!TextUtils.isEmpty(info.getUserPhone().trim())) {
                //有人员信息

                payViewHodler.user_lay.setVisibility(View.VISIBLE);
                //电话点击
                payViewHodler.call_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String orderTelStr = ((OrderInfo) getItem(position)).getUserPhone();
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            CommonUtils.Mobil_call(orderTelStr, mContext);
                        } else {
                            UITools.makeToast("请授权拨打电话权限", mContext);
                        }
                    }
                });
                // Members get their level name as the label and a line built from
                // getMemberUserInfo plus the formatted phone. For example, info "A" and phone "B"
                // give "A B", and empty info gives just "B".
                if (info.isMemberUser()) {
                    payViewHodler.tv_guke.setText(info.getLevelName());
                    String customerMsg = OrderHelpUtils.getMemberUserInfo(info.getUserName(), info.getGender(), info.getUserPhone());
                    String phone = CommonUtils.phoneNumFormat(info.getUserPhone());
                    String userInfoStr = "";
                    if (TextUtils.isEmpty(customerMsg)) {
                        userInfoStr = phone;
                    } else {
                        userInfoStr = String.format("%s %s", customerMsg, phone);
                    }
                    payViewHodler.user_info.setText(userInfoStr);

                } else {
                    //拼顾客人员信息
                    String phone = CommonUtils.phoneNumFormat(info.getUserPhone());
                    String user_info = OrderHelpUtils.getUserInfo(info.getUserName(), phone);
                    payViewHodler.user_info.setText(user_info);
                    payViewHodler.tv_guke.setText(CartingToDeliveryUtils.getInstance(info).customer);
                }


            } else {
                payViewHodler.user_lay.setVisibility(View.GONE);
            }

            // Totals come from getSummaryPriceByFen, getPayAmount and getPayDiscount through
            // formatTotal. The discount line is hidden only when the discount is exactly 0, but
            // its text is set either way.
            payViewHodler.total_consumption.setText("消费总额：￥" + OrderHelpUtils.formatTotal(info.getSummaryPriceByFen()));
            payViewHodler.total_discount.setVisibility(info.getPayDiscount() != 0 ? View.VISIBLE : View.GONE);
            payViewHodler.total_discount.setText("优惠金额：￥-" + OrderHelpUtils.formatTotal(info.getPayDiscount()));
            payViewHodler.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String orderId = ((OrderInfo) getItem(position)).getOrderId();
                    // Tapping anywhere on a direct-pay row opens ReceiveMealsActivity for that
                    // order id.
                    mContext.startActivity(ReceiveMealsActivity.newIntent(orderId));
                }
            });
        } else if (type == BEACH_ITEM) {
            OrderInfo orderDetail = (OrderInfo) getItem(position);
            setRentView(orderDetail, rentViewHolder, position);
        }

        return convertView;
    }

    /**
     * 设置沙滩的各种数据和显示状态
     *
     * @param rentViewHolder
     * @param position
     */
    private void setRentView(OrderInfo orderDetail, final RentViewHolder rentViewHolder, final int position) {
        // Fills a beach row in a fixed order: desk and customer lines, then the arrived time, then
        // setBeachFinish, whose time text replaces the arrived time. For status 3 orderTime is
        // forced visible. For other statuses it stays visible only if there was an arrived time;
        // for example, a cancelled order without an arrived time keeps orderTime hidden even when
        // it has an update time.
        setDeskInfo(rentViewHolder, orderDetail);
        String orderTimeStr = orderDetail.getArrivedTime();
        if (!TextUtils.isEmpty(orderTimeStr)) {
            rentViewHolder.orderTime.setVisibility(View.VISIBLE);
            rentViewHolder.orderTime.setText(DateUtils.getMealTime(orderTimeStr));
        } else {
            rentViewHolder.orderTime.setVisibility(View.GONE);
        }

        setBeachFinish(rentViewHolder, position);

        // Beach rows show a fixed label here instead of a dish count.
        rentViewHolder.dishNum.setText("项目");
        rentViewHolder.orderSummaryPrice.setText("¥" + OrderHelpUtils.formatTotal(orderDetail.getSummaryPriceByFen()));

        // All dishes of the order are collected, sorted by sortDishByDishDetails and joined into
        // one string. setDishTextWithoutNull hides dishInfo when that string is empty and
        // otherwise forces a single line.
        String showDishInfoStr = OrderHelpUtils.getAllDishShowInOrderList(
                OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(orderDetail)), false);

        setDishTextWithoutNull(rentViewHolder.dishInfo, showDishInfoStr, true);
        // Shows the deposit already paid, formatted like the other amounts.
        rentViewHolder.depositTv.setText("¥" + OrderHelpUtils.formatTotal(orderDetail.getCustDepositPayed()));

        rentViewHolder.topLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String orderId = ((OrderInfo) getItem(position)).getOrderId();
                // Beach rows open BeachOrderDetailActivity rather than OrderDetailActivity.
                mContext.startActivity(BeachOrderDetailActivity.newIntent(orderId));
            }
        });

    }

    /**
     * 设置客单信息
     *
     * @param info 对应item订单的信息数据
     */
    private void setOrderData(OrderInfo info, ViewHolder viewHolder) {
        // Sources "100" and "101" share one icon whatever the order type. Other sources get
        // ico_sending for type "1" and order_icon for every other type.
        String orderSource = info.getOrderSource();
        if (!"100".equals(orderSource) && !"101".equals(orderSource)) {
            if ("1".equals(info.getOrderType())) {
                viewHolder.icon.setImageResource(R.mipmap.ico_sending);
            } else {
                viewHolder.icon.setImageResource(R.mipmap.order_icon);
            }
        } else {
            viewHolder.icon.setImageResource(R.mipmap.order_from_nuomi);
        }
        viewHolder.iconMemberDot.setVisibility(info.isMemberUser() ? View.VISIBLE : View.GONE);
        // setTopInfo arranges the header lines before the pay flag and the price lines are filled.
        setTopInfo(viewHolder, info);

        //设置支付标识
        setPayFlag(viewHolder.iv_pay_flag, info);
        viewHolder.third_lay.setVisibility(View.VISIBLE);
        setDishNumAndPrice(viewHolder.dish_num, viewHolder.order_summary_price, info);
        // The money block is shown only with the pay right. Pay flag "03" shows an unpaid text, in
        // bg_86 for status 3 or 4 and in print_color otherwise. Any other flag shows the paid
        // amount, and flag "02" adds the still-to-pay line for statuses other than 3 and 4.
        if (hasPayRight) {
            viewHolder.ll_money.setVisibility(View.VISIBLE);
            // Reset to hidden first, so on a reused row only the "02" branch can make it visible.
            viewHolder.tv_still_need_pay.setVisibility(View.GONE);
            if ("03".equals(info.getPayFlag())) {
                viewHolder.tv_actual_pay.setText("顾客未支付");
                if (3 == info.getOrderStatus()
                        || 4 == info.getOrderStatus()) {
                    viewHolder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.bg_86));
                } else {
                    viewHolder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.print_color));
                }
            } else {
                viewHolder.tv_actual_pay.setText("顾客实付：￥ " + OrderHelpUtils.formatTotal(info.getPayAmount()));
                viewHolder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.bg_86));
                if ("02".equals(info.getPayFlag())) {
                    if (3 == info.getOrderStatus()
                            || 4 == info.getOrderStatus()) {
                        viewHolder.tv_still_need_pay.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv_still_need_pay.setVisibility(View.VISIBLE);
                        viewHolder.tv_still_need_pay.setText("仍需支付：￥ " + OrderHelpUtils.formatTotal(info.getUnPayAmount()));
                    }
                }
            }

        } else {
            viewHolder.ll_money.setVisibility(View.GONE);
        }

    }

    /**
     * Hidden for status 3 and 4. Otherwise flags "01", "02" and "03" pick pay_all, pay_little and
     * pay_no, and any other flag, null included, hides the icon.
     */
    private void setPayFlag(ImageView iv_pay_flag, OrderInfo info) {
        if (3 == info.getOrderStatus()
                || 4 == info.getOrderStatus()) {
            iv_pay_flag.setVisibility(View.GONE);
            return;
        }

        iv_pay_flag.setVisibility(View.VISIBLE);

        if ("01".equals(info.getPayFlag())) {
            iv_pay_flag.setImageResource(R.mipmap.pay_all);
        } else if ("02".equals(info.getPayFlag())) {
            iv_pay_flag.setImageResource(R.mipmap.pay_little);
        } else if ("03".equals(info.getPayFlag())) {
            iv_pay_flag.setImageResource(R.mipmap.pay_no);
        } else {
            iv_pay_flag.setVisibility(View.GONE);
        }
    }

    /**
     * 设置已完成或已取消订单的状态和时间
     */
    private void setFinish(ViewHolder viewHolder, int position) {
        OrderInfo info = (OrderInfo) getItem(position);
        int orderStatus = info.getOrderStatus();
        // Every status other than 3 gets the cancelled text, not only status 4.
        if (orderStatus == 3) {
            viewHolder.status.setText("已完成");
            viewHolder.delivery_status.setText("已完成");
        } else {
            viewHolder.status.setText("已取消");
            viewHolder.delivery_status.setText("已取消");
        }
        // Completed orders show the leave-shop time and others the update time. When that time is
        // empty only order_time is cleared; shop_order_time keeps what it showed before.
        if (orderStatus == 3) {
            //设置下行,,离店时间
            viewHolder.order_time.setVisibility(View.VISIBLE);
            String updateTimeStr = info.getLeaveShopTime();
            if (!TextUtils.isEmpty(updateTimeStr)) {
                viewHolder.order_time.setText(DateUtils.getMealTime(info.getLeaveShopTime()));
                viewHolder.shop_order_time.setText(DateUtils.getMealTime(info.getLeaveShopTime()));
            } else {
                viewHolder.order_time.setText("");
            }


        } else {
            viewHolder.order_time.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(info.getUpdateTime())) {
                viewHolder.order_time.setText(DateUtils.getMealTime(info.getUpdateTime()));
                viewHolder.shop_order_time.setText(DateUtils.getMealTime(info.getUpdateTime()));
            } else {
                viewHolder.order_time.setText("");
            }

        }
        // Finished rows hide the bottom, remark, out, seat and button areas, so only the header
        // and totals remain.
        viewHolder.bottom_lay.setVisibility(View.GONE);
        viewHolder.remark_lay.setVisibility(View.GONE);
        viewHolder.out_lay.setVisibility(View.GONE);
        viewHolder.seat_lay.setVisibility(View.GONE);
        viewHolder.btn_lay.setVisibility(View.GONE);
    }

    /**
     * 设置顶部数据
     *
     * @param viewHolder
     * @param info       对应item订单的信息数据
     */
    private void setTopInfo(ViewHolder viewHolder, OrderInfo info) {

        //当前顾客为外卖顾客
        if ("1".equals(info.getOrderType())) {
            //恢复用订单状态时间ll,外卖隐藏
            viewHolder.order_status_time_layout.setVisibility(View.GONE);

            // Type "1" orders swap the status-time bar for the order number bar and the delivery
            // status. Appending "" turns the order number into text before it is set.
            viewHolder.shop_order_num_layout.setVisibility(View.VISIBLE);
            viewHolder.delivery_status.setVisibility(View.VISIBLE);
            //填充该文本view
            viewHolder.shop_order_num_tv.setText(info.getOrderNo() + "");

        } else {
            viewHolder.delivery_status.setVisibility(View.GONE);
            viewHolder.shop_order_num_layout.setVisibility(View.GONE);
            viewHolder.order_status_time_layout.setVisibility(View.VISIBLE);
        }

        //桌台名
        String desk = OrderHelpUtils.getDesk(info.getDeskType(), info.getDeskNo());
        // With a desk name the desk goes on top and customer info moves to the center line. A
        // phone with a level name gives level name plus member info and phone. A phone without one
        // gives the guke label and the getUserInfo text. No phone gives the order_num_2 label with
        // the order number and hides the center call area.
        if (!TextUtils.isEmpty(desk)) {
            //桌台名新规则，如果有桌台名，则优先把桌台名显示，人员信息另起一行
            viewHolder.user_lay_top.setVisibility(View.GONE);

            //桌台名
            viewHolder.table_info.setVisibility(View.VISIBLE);
            viewHolder.table_info.setText(desk);

            //其他人员信息另起一行
            viewHolder.center_lay.setVisibility(View.VISIBLE);
            viewHolder.user_lay_center.setVisibility(View.VISIBLE);
            // Same rule as on pay rows: a blank phone means no customer.
            if (!TextUtils.isEmpty(info.getUserPhone().trim())) {
                //有人员信息
                if (!TextUtils.isEmpty(info.getLevelName())) {
                    viewHolder.call_lay_center.setVisibility(View.VISIBLE);
                    viewHolder.tv_guke.setText(info.getLevelName());
                    String phone = CommonUtils.phoneNumFormat(info.getUserPhone());
                    String customerMsg = OrderHelpUtils.getMemberUserInfo(info.getUserName(), info.getGender(), info.getUserPhone());
                    String userInfoStr = "";
                    if (TextUtils.isEmpty(customerMsg))
                        userInfoStr = phone;
                    else
                        userInfoStr = String.format("%s %s", customerMsg, phone);

                    viewHolder.user_info_center.setVisibility(View.VISIBLE);
                    viewHolder.user_info_center.setText(userInfoStr);

                } else {
                    viewHolder.call_lay_center.setVisibility(View.VISIBLE);
                    viewHolder.tv_guke.setText(R.string.guke);
                    String phone = CommonUtils.phoneNumFormat(info.getUserPhone());
                    String user_info = OrderHelpUtils.getUserInfo(info.getUserName(), phone);

                    viewHolder.user_info_center.setVisibility(View.VISIBLE);
                    viewHolder.user_info_center.setText(user_info);
                }
            } else {
                //无人员信息
                viewHolder.call_lay_center.setVisibility(View.GONE);
                viewHolder.tv_guke.setText(R.string.order_num_2);   //订单编号

                viewHolder.user_info_center.setVisibility(View.VISIBLE);
                viewHolder.user_info_center.setText(info.getOrderNo());
            }
        } else {
            //没桌台名
            viewHolder.table_info.setVisibility(View.GONE);

            //人员信息在上面
            viewHolder.user_lay_top.setVisibility(View.VISIBLE);

            // Without a desk, customer info goes on top. A phone with a level name uses three
            // lines: the formatted phone in tv_guke_top, then the level name and member info in
            // the center, with the center text hidden when member info is empty.
            if (!TextUtils.isEmpty(info.getUserPhone().trim())) {
                //有人员信息
                if (!TextUtils.isEmpty(info.getLevelName())) {
                    //三行

                    //有会员信息
                    //电话
                    viewHolder.call_lay.setVisibility(View.VISIBLE);
                    viewHolder.user_info_top.setVisibility(View.GONE);
                    String phone = CommonUtils.phoneNumFormat(info.getUserPhone());
                    viewHolder.tv_guke_top.setText(phone);
                    //人员信息显示到center_lay
                    viewHolder.call_lay.setVisibility(View.VISIBLE);
                    viewHolder.center_lay.setVisibility(View.VISIBLE);
                    viewHolder.call_lay_center.setVisibility(View.GONE);
                    viewHolder.tv_guke.setText(info.getLevelName());
                    String customerMsg = OrderHelpUtils.getMemberUserInfo(info.getUserName(), info.getGender(), info.getUserPhone());
                    if (TextUtils.isEmpty(customerMsg)) {
                        viewHolder.user_info_center.setVisibility(View.GONE);
                    } else {
                        viewHolder.user_info_center.setVisibility(View.VISIBLE);
                        viewHolder.user_info_center.setText(customerMsg);
                    }

                } else {
                    //显示2各条目
                    setDeliveryMsg(viewHolder, info);
                }
            } else {
                // With no phone, type "1" orders still go through setDeliveryMsg, which may show
                // the delivery phone. Other types show the order number on top and hide the center
                // line.
                if ("1".equals(info.getOrderType())) {
                    setDeliveryMsg(viewHolder, info);
                } else {
                    //没有人员信息
                    viewHolder.call_lay.setVisibility(View.GONE);
                    viewHolder.tv_guke_top.setText(R.string.order_num_2);   //订单编号
                    viewHolder.center_lay.setVisibility(View.GONE);
                    viewHolder.user_info_top.setVisibility(View.VISIBLE);
                    viewHolder.user_info_top.setText(info.getOrderNo());
                }
            }
        }
    }

    /**
     * 设置菜品总数，价格
     *
     * @param dishNum            菜品总数
     * @param order_summary_price 价格view
     * @param orderDetail        订单信息
     */
    private void setDishNumAndPrice(TextView dishNum, TextView order_summary_price, OrderInfo orderDetail) {
        // The count text comes from getShowDishNumStr and the total from getSummaryPriceByFen,
        // shown after the ￥ sign.
        double totalPrice = orderDetail.getSummaryPriceByFen();
        dishNum.setText(OrderHelpUtils.getShowDishNumStr(orderDetail));
        order_summary_price.setText("￥" + OrderHelpUtils.formatTotal(totalPrice));
    }

    /**
     * 设置外卖人员占的两个条目
     *
     * @param viewHolder
     */
    public void setDeliveryMsg(ViewHolder viewHolder, OrderInfo info) {
        // Puts customer info on the top line only and hides the center line. getDimension already
        // returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled a second time.
        viewHolder.call_lay.setVisibility(View.VISIBLE);
        viewHolder.center_lay.setVisibility(View.GONE);
        viewHolder.user_info_center.setVisibility(View.GONE);
        viewHolder.tv_guke_top.setText(R.string.guke);
        viewHolder.call_lay_center.setVisibility(View.GONE);

        viewHolder.tv_guke_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        viewHolder.tv_guke_top.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));
        viewHolder.user_info_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        viewHolder.user_info_top.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));

        String phone = CommonUtils.phoneNumFormat(info.getUserPhone());
        String user_info = OrderHelpUtils.getUserInfo(info.getUserName(), phone);

        viewHolder.user_info_top.setVisibility(View.VISIBLE);
        // First shows the getUserInfo line. It is then replaced by the formatted delivery phone
        // for type "1" orders whose delivery info has a non-empty phone.
        viewHolder.user_info_top.setText(user_info);
        if ("1".equals(info.getOrderType())
                && info.getDeliveryInfo() != null
                && !TextUtils.isEmpty(info.getDeliveryInfo().getPhone())) {
            viewHolder.user_info_top.setText(CommonUtils.phoneNumFormat(info.getDeliveryInfo().getPhone()));
        } else {
            viewHolder.user_info_top.setText(user_info);
        }
        // Set last, so this label replaces the guke string set above.
        viewHolder.tv_guke_top.setText(CartingToDeliveryUtils.getInstance(info).customer);
    }

    /**
     * 设置沙滩已取消和完成
     *
     * @param rentViewHolder
     * @param position
     */
    private void setBeachFinish(RentViewHolder rentViewHolder, int position) {
        // Hides the button row on every beach row. It then labels status 3 as completed and any
        // other status as cancelled, showing the leave-shop or update time; an empty time clears
        // the text.
        OrderInfo info = (OrderInfo) getItem(position);
        int orderStatus = info.getOrderStatus();
        rentViewHolder.ll_btn.setVisibility(View.GONE);
        if (orderStatus == 3) {
            rentViewHolder.status.setText("已完成");
        } else {
            rentViewHolder.status.setText("已取消");
        }
        if (orderStatus == 3) {
            //设置下行,,离店时间
            rentViewHolder.orderTime.setVisibility(View.VISIBLE);
            String updateTimeStr = info.getLeaveShopTime();
            if (!TextUtils.isEmpty(updateTimeStr)) {
                rentViewHolder.orderTime.setText(DateUtils.getMealTime(info.getLeaveShopTime()));
            } else {
                rentViewHolder.orderTime.setText("");
            }
        } else {
            //设置下行,,最后更新时间
            String updateTimeStr = info.getUpdateTime();
            if (!TextUtils.isEmpty(updateTimeStr)) {
                rentViewHolder.orderTime.setText(DateUtils.getMealTime(info.getUpdateTime()));
            } else {
                rentViewHolder.orderTime.setText("");
            }
        }
    }

    /**
     * 设置首行桌台名
     *
     * @param rentViewHolder
     * @param orderDetail
     */
    private void setDeskInfo(RentViewHolder rentViewHolder, OrderInfo orderDetail) {

        //恢复用订单状态时间ll,
        rentViewHolder.order_status_time_layout.setVisibility(View.VISIBLE);

        //桌台名
        String desk = OrderHelpUtils.getDesk(orderDetail.getDeskType(), orderDetail.getDeskNo());
        // Follows the same layout rules as setTopInfo, plus a risk icon. isRisk 1 shows
        // img_table_warn beside the desk, or img_guke_warn beside the top customer line when there
        // is no desk; any other value hides that icon. The status-time bar above is always shown
        // for beach rows.
        if (!TextUtils.isEmpty(desk)) {
            //桌台名新规则，如果有桌台名，则优先把桌台名显示，人员信息另起一行
            rentViewHolder.user_lay_top.setVisibility(View.GONE);

            //桌台名
            rentViewHolder.table_info.setVisibility(View.VISIBLE);
            rentViewHolder.table_info.setText(desk);

            //设置是否有风险
            if (orderDetail.getIsRisk() == 1) {
                rentViewHolder.img_table_warn.setVisibility(View.VISIBLE);
            } else {
                rentViewHolder.img_table_warn.setVisibility(View.GONE);
            }
            //其他人员信息另起一行
            rentViewHolder.center_lay.setVisibility(View.VISIBLE);
            rentViewHolder.user_lay_center.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderDetail.getUserPhone().trim())) {
                //有人员信息
                if (!TextUtils.isEmpty(orderDetail.getLevelName())) {
                    //设置电话是否可见
                    rentViewHolder.call_lay_center.setVisibility(View.VISIBLE);
                    rentViewHolder.tv_guke.setText(orderDetail.getLevelName());
                    String phone = CommonUtils.phoneNumFormat(orderDetail.getUserPhone());
                    String customerMsg = OrderHelpUtils.getMemberUserInfo(orderDetail.getUserName(), orderDetail.getGender(), orderDetail.getUserPhone());
                    String userInfoStr = "";
                    if (TextUtils.isEmpty(customerMsg))
                        userInfoStr = phone;
                    else
                        userInfoStr = String.format("%s %s", customerMsg, phone);

                    rentViewHolder.user_info_center.setVisibility(View.VISIBLE);
                    rentViewHolder.user_info_center.setText(userInfoStr);

                } else {
                    //设置电话是否可见
                    rentViewHolder.call_lay_center.setVisibility(View.VISIBLE);
                    rentViewHolder.tv_guke.setText(R.string.guke);
                    String phone = CommonUtils.phoneNumFormat(orderDetail.getUserPhone());
                    String user_info = OrderHelpUtils.getUserInfo(orderDetail.getUserName(), phone);

                    rentViewHolder.user_info_center.setVisibility(View.VISIBLE);
                    rentViewHolder.user_info_center.setText(user_info);
                }
            } else {
                //无人员信息
                rentViewHolder.call_lay_center.setVisibility(View.GONE);
                rentViewHolder.tv_guke.setText(R.string.order_num_2);   //订单编号

                rentViewHolder.user_info_center.setVisibility(View.VISIBLE);
                rentViewHolder.user_info_center.setText(orderDetail.getOrderNo());
            }
        } else {
            //没桌台名
            rentViewHolder.table_info.setVisibility(View.GONE);

            //人员信息在上面
            rentViewHolder.user_lay_top.setVisibility(View.VISIBLE);
            if (orderDetail.getIsRisk() == 1) {
                rentViewHolder.img_guke_warn.setVisibility(View.VISIBLE);
            } else {
                rentViewHolder.img_guke_warn.setVisibility(View.GONE);
            }
            // A blank phone means no customer, as on ordinary rows.
            if (!TextUtils.isEmpty(orderDetail.getUserPhone().trim())) {
                //有人员信息
                if (!TextUtils.isEmpty(orderDetail.getLevelName())) {
                    //三行
                    //有人员信息
                    //电话
                    rentViewHolder.call_lay.setVisibility(View.VISIBLE);
                    rentViewHolder.user_info_top.setVisibility(View.GONE);
                    String phone = CommonUtils.phoneNumFormat(orderDetail.getUserPhone());
                    rentViewHolder.tv_guke_top.setText(phone);
                    //人员信息显示到center_lay
                    rentViewHolder.call_lay.setVisibility(View.VISIBLE);
                    rentViewHolder.center_lay.setVisibility(View.VISIBLE);
                    rentViewHolder.call_lay_center.setVisibility(View.GONE);
                    rentViewHolder.tv_guke.setText(orderDetail.getLevelName());
                    String customerMsg = OrderHelpUtils.getMemberUserInfo(orderDetail.getUserName(), orderDetail.getGender(), orderDetail.getUserPhone());
                    if (TextUtils.isEmpty(customerMsg)) {
                        rentViewHolder.user_info_center.setVisibility(View.GONE);
                    } else {
                        rentViewHolder.user_info_center.setVisibility(View.VISIBLE);
                        rentViewHolder.user_info_center.setText(customerMsg);
                    }

                } else {
                    //显示2各条目
                    setMsg(rentViewHolder, orderDetail);
                }
            } else {
                //没有人员信息
                rentViewHolder.call_lay.setVisibility(View.GONE);
                // Without a phone the order number is shown for every order type; there is no type
                // "1" branch as in setTopInfo.
                rentViewHolder.tv_guke_top.setText(R.string.order_num_2);   //订单编号

                rentViewHolder.center_lay.setVisibility(View.GONE);
                rentViewHolder.user_info_top.setVisibility(View.VISIBLE);
                rentViewHolder.user_info_top.setText(orderDetail.getOrderNo());
            }
        }

    }

    /**
     * 在首行显示顾客信息（两个条目）
     */
    private void setMsg(RentViewHolder rentViewHolder, OrderInfo deliveryInfo) {
        // Top-line-only customer info for beach rows. It is styled like setDeliveryMsg but always
        // shows the getUserInfo line, never a delivery phone.
        rentViewHolder.call_lay.setVisibility(View.VISIBLE);
        rentViewHolder.center_lay.setVisibility(View.GONE);
        rentViewHolder.user_info_center.setVisibility(View.GONE);

        rentViewHolder.tv_guke_top.setText(CartingToDeliveryUtils.getInstance(deliveryInfo).customer);
        rentViewHolder.tv_guke_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        rentViewHolder.tv_guke_top.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));
        rentViewHolder.user_info_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        rentViewHolder.user_info_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));

        rentViewHolder.call_lay_center.setVisibility(View.GONE);
        String phone = CommonUtils.phoneNumFormat(deliveryInfo.getUserPhone());
        String user_info = OrderHelpUtils.getUserInfo(deliveryInfo.getUserName(), phone);
        rentViewHolder.user_info_top.setVisibility(View.VISIBLE);
        rentViewHolder.user_info_top.setText(user_info);

    }

    /**
     * Holds the views of the ordinary order layout, looked up once by findViewById when the row is
     * inflated. findViewById returns null for an id the layout lacks, so a missing id only fails
     * when that field is used.
     */
    class ViewHolder {
        public ViewHolder(View rootView) {
            ll_root = (OrderListAdapterViewGroup) rootView.findViewById(R.id.ll_root);
            top_lay = (LinearLayout) rootView.findViewById(R.id.top_lay);
            icon = (ImageView) rootView.findViewById(R.id.icon);
            iconMemberDot = (ImageView) rootView.findViewById(R.id.icon_member_dot);
            status = (TextView) rootView.findViewById(R.id.status);
            user_lay_top = (LinearLayout) rootView.findViewById(R.id.user_lay_top);
            user_info_top = (TextView) rootView.findViewById(R.id.user_info_top);
            tv_guke_top = (TextView) rootView.findViewById(R.id.tv_guke_top);
            call_lay = (LinearLayout) rootView.findViewById(R.id.call_lay);
            table_info = (TextView) rootView.findViewById(R.id.table_info);
            center_lay = (LinearLayout) rootView.findViewById(R.id.center_lay);
            user_lay_center = (LinearLayout) rootView.findViewById(R.id.user_lay_center);
            call_lay_center = (LinearLayout) rootView.findViewById(R.id.call_lay_center);
            user_info_center = (TextView) rootView.findViewById(R.id.user_info_center);
            tv_guke = (TextView) rootView.findViewById(R.id.tv_guke);
            order_time = (TextView) rootView.findViewById(R.id.order_time);
            third_lay = (LinearLayout) rootView.findViewById(R.id.third_lay);

            dish_num = (TextView) rootView.findViewById(R.id.dish_num);

            bottom_lay = (LinearLayout) rootView.findViewById(R.id.bottom_lay);
            dish_info = (TextView) rootView.findViewById(R.id.dish_info);
            order_summary_price = (TextView) rootView.findViewById(R.id.order_summary_price);
            out_lay = (LinearLayout) rootView.findViewById(R.id.out_lay);
            btn_lay = (RelativeLayout) rootView.findViewById(R.id.btn_lay);
            print_sign = (TextView) rootView.findViewById(R.id.print_sign);
            btn_add_dish = (TextView) rootView.findViewById(R.id.btn_add_dish);
            btn_get_price = (TextView) rootView.findViewById(R.id.btn_get_price);
            right_lay = (LinearLayout) rootView.findViewById(R.id.right_lay);
            left_lay = (LinearLayout) rootView.findViewById(R.id.left_lay);
            seat_lay = (LinearLayout) rootView.findViewById(R.id.seat_lay);
            ll_money = (LinearLayout) rootView.findViewById(R.id.ll_money);
            tv_actual_pay = (TextView) rootView.findViewById(R.id.tv_actual_pay);
            tv_still_need_pay = (TextView) rootView.findViewById(R.id.tv_still_need_pay);
            iconRedDot = (ImageView) rootView.findViewById(R.id.icon_red_dot);

            remark_lay = (LinearLayout) rootView.findViewById(R.id.remark_lay);
            remark = (TextView) rootView.findViewById(R.id.remark);
            dish_num_2 = (TextView) rootView.findViewById(R.id.dish_num_2);

            no_order = (TextView) rootView.findViewById(R.id.no_order);
            btn_change_price = (TextView) rootView.findViewById(R.id.btn_change_price);
            not_ent_member = (TextView) rootView.findViewById(R.id.not_ent_member);

            ll_order = (LinearLayout) rootView.findViewById(R.id.ll_order);
            ll_change_price = (LinearLayout) rootView.findViewById(R.id.ll_change_price);

            iv_pay_flag = (ImageView) rootView.findViewById(R.id.iv_pay_flag);
            //恢复用订单状态时间ll,
            order_status_time_layout = (LinearLayout) rootView.findViewById(R.id.order_status_time_layout);
            shop_order_time = (TextView) rootView.findViewById(R.id.shop_order_time);
            shop_order_num_tv = (TextView) rootView.findViewById(R.id.shop_order_num_tv);
            delivery_status = (TextView) rootView.findViewById(R.id.delivery_status);
            shop_order_num_layout = (RelativeLayout) rootView.findViewById(R.id.shop_order_num_layout);

            imv_call_1 = (ImageView) rootView.findViewById(R.id.imv_call_1);
            imv_call_2 = (ImageView) rootView.findViewById(R.id.imv_call_2);

        }

        OrderListAdapterViewGroup ll_root;
        LinearLayout top_lay;
        ImageView icon;
        ImageView iconMemberDot;
        TextView status;
        LinearLayout user_lay_top;
        TextView user_info_top;
        TextView tv_guke_top;
        LinearLayout call_lay;
        TextView table_info;
        LinearLayout center_lay;
        LinearLayout user_lay_center;
        LinearLayout call_lay_center;
        TextView user_info_center;
        TextView tv_guke;
        TextView order_time;
        LinearLayout third_lay;
        TextView dish_num;
        LinearLayout bottom_lay;
        TextView dish_info;
        TextView order_summary_price;
        LinearLayout out_lay;
        RelativeLayout btn_lay;
        TextView print_sign;
        TextView btn_add_dish;
        TextView btn_get_price;
        LinearLayout right_lay;
        LinearLayout left_lay;
        LinearLayout seat_lay;
        LinearLayout ll_money;
        TextView tv_actual_pay;
        TextView tv_still_need_pay;
        ImageView iconRedDot;

        LinearLayout remark_lay;
        TextView remark;
        TextView dish_num_2;

        TextView no_order;
        TextView btn_change_price;
        TextView not_ent_member;

        LinearLayout ll_order;
        LinearLayout ll_change_price;

        ImageView iv_pay_flag;
        /**
         * 恢复显示订单状态的时间栏标
         */
        LinearLayout order_status_time_layout;
        TextView shop_order_time;
        TextView shop_order_num_tv;
        TextView delivery_status;
        RelativeLayout shop_order_num_layout;

        ImageView imv_call_1, imv_call_2;
    }


    /**
     * Views of the direct-pay layout. Its ll_root is a plain LinearLayout, while the other two
     * holders expect OrderListAdapterViewGroup.
     */
    class PayViewHodler {

        public PayViewHodler(View rootView) {
            ll_root = (LinearLayout) rootView.findViewById(R.id.ll_root);

            receive_meals = (TextView) rootView.findViewById(R.id.receive_meals);

            order_time = (TextView) rootView.findViewById(R.id.order_time);
            table_info = (TextView) rootView.findViewById(R.id.table_info);
            user_lay = (LinearLayout) rootView.findViewById(R.id.user_lay);
            call_lay = (LinearLayout) rootView.findViewById(R.id.call_lay);

            user_info = (TextView) rootView.findViewById(R.id.user_info);
            total_consumption = (TextView) rootView.findViewById(R.id.total_consumption);

            total_discount = (TextView) rootView.findViewById(R.id.total_discount);
            icon_member_dot = (ImageView) rootView.findViewById(R.id.icon_member_dot);
            tv_guke = (TextView) rootView.findViewById(R.id.tv_guke);
            imv_call_1 = (ImageView) rootView.findViewById(R.id.imv_call_1);
        }

        private LinearLayout ll_root;
        private TextView receive_meals;
        private TextView order_time;
        private TextView table_info;
        private LinearLayout user_lay;
        private LinearLayout call_lay;
        private TextView user_info;
        private TextView total_consumption;

        private TextView total_discount;
        private ImageView icon_member_dot;
        private TextView tv_guke;
        ImageView imv_call_1;

    }

    /**
     * ButterKnife fills these fields through the matching _ViewBinding class, so they must stay
     * non-private and every annotated id must exist in the rent layout.
     */
    class RentViewHolder {
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.dish_num)
        TextView dishNum;
        @BindView(R.id.order_time)
        TextView orderTime;
        @BindView(R.id.order_summary_price)
        TextView orderSummaryPrice;

        @BindView(R.id.ll_root)
        OrderListAdapterViewGroup llRoot;

        @BindView(R.id.top_lay)
        LinearLayout topLay;
        @BindView(R.id.third_lay)
        LinearLayout thirdLay;
        @BindView(R.id.ll_btn)
        LinearLayout ll_btn;
        @BindView(R.id.dish_info)
        TextView dishInfo;

        @BindView(R.id.bottom_lay)
        LinearLayout bottomLay;

        @BindView(R.id.deposit_tv)
        TextView depositTv;
        @BindView(R.id.deposit_lay)
        LinearLayout depositLay;
        @BindView(R.id.renew_tv)
        TextView renewTv;
        @BindView(R.id.deposit_btn)
        TextView depositBtn;

        @BindView(R.id.cancel_tv)
        TextView cancel_tv;
        @BindView(R.id.confirm_btn)
        TextView confirm_btn;

        @BindView(R.id.order_status_time_layout)
        LinearLayout order_status_time_layout;

        @BindView(R.id.user_lay_top)
        LinearLayout user_lay_top;
        @BindView(R.id.table_info)
        TextView table_info;
        @BindView(R.id.center_lay)
        LinearLayout center_lay;
        @BindView(R.id.user_lay_center)
        LinearLayout user_lay_center;
        @BindView(R.id.call_lay_center)
        LinearLayout call_lay_center;
        @BindView(R.id.tv_guke)
        TextView tv_guke;
        @BindView(R.id.user_info_center)
        TextView user_info_center;
        @BindView(R.id.call_lay)
        LinearLayout call_lay;
        @BindView(R.id.user_info_top)
        TextView user_info_top;
        @BindView(R.id.tv_guke_top)
        TextView tv_guke_top;

        @BindView(R.id.img_table_warn)
        ImageView img_table_warn;
        @BindView(R.id.img_guke_warn)
        ImageView img_guke_warn;

        /**
         * ButterKnife.bind finds the binding for this class and runs it. The returned Unbinder is
         * not kept, so the views stay bound for as long as the holder lives.
         */
        RentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 设置一个TextView的文字
     * 如果是空，隐藏
     * 不为空，设置可见，并赋值
     *
     * @param textView calssName: TextView
     * @param text     文字内容：String
     * @param flag     是否单行
     */
    private void setDishTextWithoutNull(TextView textView, String text, boolean flag) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the view. The single-line flag
        // is applied only when text is shown.
        if (!TextUtils.isEmpty(text)) {
            textView.setSingleLine(flag);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
