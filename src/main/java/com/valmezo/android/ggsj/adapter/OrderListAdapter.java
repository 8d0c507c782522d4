/*
 * Binds a list of OrderInfo records to ListView rows and wires each row's buttons to detail
 * screens, dialogs and order HTTP requests. getItemViewType sends orders whose orderType is "5" to
 * the rental layout, which setRentView binds. Every other order uses the main layout, where
 * getView picks a binder from the order status: 0, 1, 2, and 3 or 4 each have their own. All rows
 * share mList, the NewMsgRedDotUtils store behind the red dots, three loading dialogs built once
 * in the constructor, and the search highlight text. Callers pass data in with setData and then
 * call notifyDataSetChanged, which prunes stale red-dot entries before the rows redraw.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CountDownTimerTextView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.CancelOrderOrDishSuccessActivity;
import com.valmezo.android.ggsj.activity.ChangePriceActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.ChosenCouponsDoneActivity;
import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.PaymentOrderActivity;
import com.valmezo.android.ggsj.activity.ReMarkActivity;
import com.valmezo.android.ggsj.activity.SettlementActivity;
import com.valmezo.android.ggsj.beach.BeachOrderDetailActivity;
import com.valmezo.android.ggsj.beach.BeachRequest;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DeliveryInfo;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.OrderInfoInner;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.ReletResult;
import com.valmezo.android.ggsj.bean.RentCombo;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.dialog.DialogUtils;
import com.valmezo.android.ggsj.dialog.ReletDialog;
import com.valmezo.android.ggsj.dialog.SureDeliveryDialog;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.listener.onDeskListener;
import com.valmezo.android.ggsj.popup.PrintSelectPopupWindow;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.ui.OrderListAdapterViewGroup;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter{
    /**
     * Used to inflate rows, start activities, send broadcasts and read colours;
     * CancelOrderOnclickListener casts it to Activity, so lists whose rows offer cancel need an
     * Activity here.
     */
    private Context mContext;
    /**
     * When true, setCustomerInfoChangeColor highlights changeColorStr in desk and order numbers,
     * and notifyDataSetChanged skips pruning red-dot entries.
     */
    private boolean isSearchNow=false;
    /**
     * Read once in the constructor from the "pay" company right; setOrderData shows the payment
     * summary row only when it is true, so a later change of rights takes a new adapter.
     */
    private boolean hasPayRight=false;
    /**
     * Anchor view handed to the print selection popup when PrintOnClickListener shows it.
     */
    private View mView;
    /**
     * One popup shared by all rows; PrintOnClickListener loads it with the tapped order just
     * before showing it.
     */
    private PrintSelectPopupWindow popup;

    /**
     * Caches the findViewById lookups of item_order_list so a recycled row is rebound without
     * searching its view tree again; getView keeps it as the row's tag.
     */
    static class ViewHolder{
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
        LinearLayout right_lay;
        LinearLayout left_lay;
        TextView left_txt;

        LinearLayout seat_lay;
        TextView confirm_arrived_tv;
        TextView delivery_address_tv;
        TextView cancel_order_tv;
        TextView seat_btn;

        LinearLayout ll_money;
        TextView tv_actual_pay;
        TextView tv_still_need_pay;

        ImageView iconRedDot;
        LinearLayout remark_lay;
        TextView remark;

        TextView dish_num_2;
        TextView no_order;
        TextView btn_change_price;

        CountDownTimerTextView not_ent_member;
        LinearLayout ll_order;
        LinearLayout ll_change_price;

        ImageView iv_pay_flag;

        TextView shop_order_time;
        RelativeLayout address_msg_layout;
        TextView shop_order_num_tv;
        TextView delivery_status;
        RelativeLayout shop_order_num_layout;
        LinearLayout order_status_time_layout;
        ImageView imv_call_1;
        ImageView imv_call_2;




        /**
         * Each id must exist in item_order_list; a missing id leaves its field null and the first
         * call on that field throws NullPointerException.
         */
        public ViewHolder(View rootView){
            ll_root = (OrderListAdapterViewGroup) rootView.findViewById(R.id.ll_root);
            top_lay=(LinearLayout) rootView.findViewById(R.id.top_lay);
            icon=(ImageView) rootView.findViewById(R.id.icon);
            iconMemberDot = (ImageView) rootView.findViewById(R.id.icon_member_dot);
            status=(TextView) rootView.findViewById(R.id.status);

            user_lay_top=(LinearLayout)  rootView.findViewById(R.id.user_lay_top);
            user_info_top=(TextView)  rootView.findViewById(R.id.user_info_top);
            tv_guke_top=(TextView)  rootView.findViewById(R.id.tv_guke_top);
            call_lay=(LinearLayout)  rootView.findViewById(R.id.call_lay);

            table_info=(TextView)  rootView.findViewById(R.id.table_info);

            center_lay = (LinearLayout) rootView.findViewById(R.id.center_lay);
            user_lay_center=(LinearLayout)  rootView.findViewById(R.id.user_lay_center);
            call_lay_center=(LinearLayout)  rootView.findViewById(R.id.call_lay_center);
            user_info_center=(TextView)  rootView.findViewById(R.id.user_info_center);
            tv_guke=(TextView)  rootView.findViewById(R.id.tv_guke);

            order_time=(TextView)  rootView.findViewById(R.id.order_time);

            third_lay=(LinearLayout)  rootView.findViewById(R.id.third_lay);
            dish_num=(TextView)  rootView.findViewById(R.id.dish_num);
            bottom_lay=(LinearLayout)  rootView.findViewById(R.id.bottom_lay);
            dish_info=(TextView)  rootView.findViewById(R.id.dish_info);
            order_summary_price=(TextView)  rootView.findViewById(R.id.order_summary_price);

            out_lay=(LinearLayout)  rootView.findViewById(R.id.out_lay);
            btn_lay=(RelativeLayout) rootView.findViewById(R.id.btn_lay);
            print_sign=(TextView)  rootView.findViewById(R.id.print_sign);
            btn_add_dish=(TextView)  rootView.findViewById(R.id.btn_add_dish);
            right_lay=(LinearLayout)  rootView.findViewById(R.id.right_lay);
            left_lay=(LinearLayout)  rootView.findViewById(R.id.left_lay);
            left_txt=(TextView)  rootView.findViewById(R.id.left_txt);

            seat_lay=(LinearLayout)  rootView.findViewById(R.id.seat_lay);
            confirm_arrived_tv=(TextView)  rootView.findViewById(R.id.confirm_arrived_tv);
            delivery_address_tv=(TextView)  rootView.findViewById(R.id.delivery_address_tv);
            cancel_order_tv=(TextView)  rootView.findViewById(R.id.cancel_order_tv);
            seat_btn=(TextView)  rootView.findViewById(R.id.seat_btn);

            ll_money=(LinearLayout)  rootView.findViewById(R.id.ll_money);
            tv_actual_pay=(TextView)  rootView.findViewById(R.id.tv_actual_pay);
            tv_still_need_pay=(TextView)  rootView.findViewById(R.id.tv_still_need_pay);
            iconRedDot=(ImageView) rootView.findViewById(R.id.icon_red_dot);

            remark_lay=(LinearLayout)  rootView.findViewById(R.id.remark_lay);
            remark=(TextView)  rootView.findViewById(R.id.remark);

            dish_num_2=(TextView)  rootView.findViewById(R.id.dish_num_2);
            no_order=(TextView)  rootView.findViewById(R.id.no_order);
            btn_change_price=(TextView)  rootView.findViewById(R.id.btn_change_price);

            not_ent_member=(CountDownTimerTextView) rootView.findViewById(R.id.not_ent_member);
            ll_order=(LinearLayout)  rootView.findViewById(R.id.ll_order);
            ll_change_price=(LinearLayout)  rootView.findViewById(R.id.ll_change_price);

            iv_pay_flag = (ImageView) rootView.findViewById(R.id.iv_pay_flag);

            shop_order_time = (TextView) rootView.findViewById(R.id.shop_order_time);
            address_msg_layout = (RelativeLayout) rootView.findViewById(R.id.address_msg_layout);
            shop_order_num_tv = (TextView) rootView.findViewById(R.id.shop_order_num_tv);
            delivery_status = (TextView) rootView.findViewById(R.id.delivery_status);
            shop_order_num_layout = (RelativeLayout) rootView.findViewById(R.id.shop_order_num_layout);
            order_status_time_layout = (LinearLayout) rootView.findViewById(R.id.order_status_time_layout);
            imv_call_1 = (ImageView) rootView.findViewById(R.id.imv_call_1);
            imv_call_2 = (ImageView) rootView.findViewById(R.id.imv_call_2);
        }

    }

    /**
     * ButterKnife-bound holder for item_rent_order_list. The BEACH_ITEM branch of getView relies
     * on ListView recycling per view type, so the tag it casts is a RentViewHolder.
     */
    static class RentViewHolder{
        @BindView(R.id.top_lay)         LinearLayout topLay;
        @BindView(R.id.status)          TextView status;
        @BindView(R.id.order_time)      TextView orderTime;
        @BindView(R.id.third_lay)       LinearLayout thirdLay;
        @BindView(R.id.dish_num)        TextView dishNum;
        @BindView(R.id.order_summary_price) TextView orderSummaryPrice;
        @BindView(R.id.bottom_lay)      LinearLayout bottomLay;
        @BindView(R.id.dish_info)       TextView dishInfo;
        @BindView(R.id.deposit_lay)     LinearLayout depositLay;
        @BindView(R.id.deposit_tv)      TextView  depositTv;
        @BindView(R.id.ll_btn)          LinearLayout ll_btn;
        @BindView(R.id.deposit_btn)     TextView  depositBtn;
        @BindView(R.id.renew_tv)        TextView renewTv;
        @BindView(R.id.cancel_tv)       TextView cancel_tv;
        @BindView(R.id.confirm_btn)        TextView confirm_btn;

        @BindView(R.id.ll_root)                 OrderListAdapterViewGroup llRoot;
        @BindView(R.id.order_status_time_layout)LinearLayout orderStatusTimeLayout;
        @BindView(R.id.user_lay_top)            LinearLayout user_lay_top;
        @BindView(R.id.ll_table_info)           LinearLayout ll_table_info;
        @BindView(R.id.user_lay_center)         LinearLayout user_lay_center;
        @BindView(R.id.user_info_top)           TextView user_info_top;
        @BindView(R.id.user_info_center)        TextView user_info_center;
        @BindView(R.id.call_lay_center)         LinearLayout call_lay_center;
        @BindView(R.id.table_info)              TextView table_info;
        @BindView(R.id.call_lay)                LinearLayout call_lay;
        @BindView(R.id.tv_guke_top)             TextView tv_guke_top;
        @BindView(R.id.center_lay)              LinearLayout center_lay;
        @BindView(R.id.tv_guke)                 TextView tv_guke;
        @BindView(R.id.img_table_warn)          ImageView img_table_warn;
        @BindView(R.id.img_guke_warn)          ImageView img_guke_warn;


        RentViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Orders shown by the adapter. It is replaced by setData and read by position both while
     * binding and later inside click listeners, so a click acts on whatever order occupies that
     * position when it is pressed.
     */
    private List<OrderInfo> mList;
    /**
     * Maps a BaseInfo return code to a toast. "00" reports success; "03", "04" and "05" each
     * report their own failure. All four also broadcast update_order_list so the list reloads. Any
     * other code, or a null response, shows only a generic failure.
     */
    private CommonRequestListener myListener = new CommonRequestListener(){
        @Override
        public void response(Object obj) {
            if(obj!=null){
                BaseInfo info = (BaseInfo) obj;
                // Comparing on the string constant lets a null return code fall through to the
                // generic failure branch instead of throwing.
                if("00".equals(info.getReturnCode())){
                    UITools.Toast("操作成功");
                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                }else if("03".equals(info.getReturnCode())){
                    UITools.Toast("操作失败，订单状态异常");
                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                }else if("04".equals(info.getReturnCode())){
                    UITools.Toast("操作失败，订单已支付");
                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                }else if("05".equals(info.getReturnCode())){
                    UITools.Toast("操作失败，订单已取消");
                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                } else{
                    // No broadcast here, so an unknown code leaves the list as it was.
                    UITools.Toast("操作失败");
                }
            }else{
                UITools.Toast("操作失败");
            }
        }
    };

    /**
     * Optional hook told the phone number before dialing from either call layout; when null, the
     * call simply proceeds.
     */
    private CommonListener callPhoneListener;

    /**
     * Overwritten on each cancel click and handed to the CancelOrderDialog, so only the most
     * recent cancel flow receives its result.
     */
    private OnCancelOrderListener onCancelOrderListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private OnHttpRequestListener onRockOverListener;
    private OnPrintListener onPrintListener;
    /**
     * Passed through to OrderHttpRequest.rockOver and noDeskSeat; it stays null until
     * setDialogCallback is called.
     */
    private BaseDialogCallback dialogCallback;
    /**
     * Receives the result of a rental renewal started from the renew button in setRentView.
     */
    private CommonListener<ReletResult> mCommonListener;

    private Resources res;
    /**
     * Search text highlighted by setCustomerInfoChangeColor; a null value or text that is not
     * found falls back to plain text.
     */
    private String changeColorStr;
    /**
     * Per-order new-message flags keyed by order id. A value of "1" makes setRedDot show the dot;
     * the click handlers and notifyDataSetChanged delete entries.
     */
    private NewMsgRedDotUtils newMsgRedDotUtils;

    /**
     * Swaps the list reference without notifying. Callers follow it with notifyDataSetChanged so
     * rows redraw and stale red-dot entries are pruned. A null list gives zero rows through
     * getCount.
     */
    public void setData(List<OrderInfo> list){
        mList=list;
    }


    /**
     * Three loading dialogs built once per adapter and shown around the cancel-reason fetch, the
     * cancel request and seat confirmation. Each show is guarded by isShowing so repeated taps do
     * not stack them.
     */
    private	 Dialog dialogGetReasons;
    private	 Dialog dialogCancel;
    private	 Dialog sureOrderDialog;

    public void setIsSearchNow(boolean isSearchNow ){
        this.isSearchNow = isSearchNow;
    }
    /**
     * Only takes effect while setIsSearchNow(true) is in force.
     */
    public void setChangeColorStr(String str){
        changeColorStr=str;
    }

    public void setDialogCallback(BaseDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public void setCallPhoneListener(CommonListener listener) {
        callPhoneListener = listener;
    }


    /**
     * Stores the listeners for finishing, confirming without a desk, printing and renewing, builds
     * the shared print popup and loading dialogs, and reads the pay right once. The list starts
     * empty so getCount is zero before setData.
     */
    public OrderListAdapter(Context context, OnHttpRequestListener onRockOverListener, OnNoDeskSeatListener onNoDeskSeatListener, OnPrintListener onPrintListener, CommonListener<ReletResult> mCommonListener, View view){
        mContext=context;
        res=context.getResources();
        this.onRockOverListener=onRockOverListener;
        this.onNoDeskSeatListener=onNoDeskSeatListener;
        this.onPrintListener=onPrintListener;
        this.mCommonListener = mCommonListener;
        this.mView = view;
        popup=new PrintSelectPopupWindow(mContext,onPrintListener);
        mList=new ArrayList<>();
        // Cached here and not re-read during binding.
        hasPayRight = CompanyRightUtils.getHasFunc("pay");
        newMsgRedDotUtils = new NewMsgRedDotUtils(context);
        dialogGetReasons = UITools.createLoadingDialog(mContext, "正在获取原因，请稍候...", false);
        dialogCancel = UITools.createLoadingDialog(mContext, "正在取消订单,请稍候...", false);
        sureOrderDialog=UITools.createLoadingDialog(mContext, "正在确认订单,请稍候...", false);
    }

    /**
     * Null-safe, unlike getItem, which indexes mList directly.
     */
    @Override
    public int getCount() {
        return mList == null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Ids are positions, so they do not stay with an order when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View type values must lie between 0 and getViewTypeCount()-1: ORDER_ITEM and BEACH_ITEM are
     * 0 and 1, and TOTAL_ITEM is the count of 2.
     */
    private final int ORDER_ITEM = 0;
    private final int BEACH_ITEM = 1;
    private final int TOTAL_ITEM = 2;

    @Override
    public int getViewTypeCount() {
        return TOTAL_ITEM;
    }

    /**
     * Only orderType "5" uses the rental layout; a null orderType falls to ORDER_ITEM because the
     * comparison is made on the constant.
     */
    @Override
    public int getItemViewType(int position) {
        if("5".equals(mList.get(position).getOrderType())){
            return BEACH_ITEM;
        }
        return ORDER_ITEM;
    }

    /**
     * Reuses or inflates a row of the matching layout and then binds it. Recycled rows carry the
     * visibility, text and listeners of the previous order, so each binder sets those views again
     * on every path it takes.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 海滩租赁订单
        if(getItemViewType(position) == BEACH_ITEM){
            // Rental rows take their own holder and binder; none of the main-row logic below
            // applies to them.
            RentViewHolder rentViewHolder;
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rent_order_list,null);
                rentViewHolder = new RentViewHolder(convertView);
                convertView.setTag(rentViewHolder);
            }else{
                rentViewHolder = (RentViewHolder) convertView.getTag();
            }
            OrderInfo info = (OrderInfo) getItem(position);

            setRentView(info,rentViewHolder,position);
        }else {
            // Final so the anonymous listeners created below can reach the holder.
            final ViewHolder holder;
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list,null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            // Call icons are hidden on an intelligent POS device and shown otherwise; the visible
            // branch also restores rows recycled from the hidden state.
            if (CommonUtils.isIntelligentPos()) {
                holder.imv_call_1.setVisibility(View.GONE);
                holder.imv_call_2.setVisibility(View.GONE);
            } else {
                holder.imv_call_1.setVisibility(View.VISIBLE);
                holder.imv_call_2.setVisibility(View.VISIBLE);
            }

            // For orderType "1" with delivery info, the delivery phone is dialed; otherwise the
            // order's user phone is. callPhoneListener hears the number first. The call is placed
            // only when CALL_PHONE is granted; otherwise a toast asks for the permission.
            holder.call_lay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String userPhone;
                    if(mList.get(position).getDeliveryInfo()!=null && "1".equals(mList.get(position).getOrderType())){
                        userPhone=mList.get(position).getDeliveryInfo().getPhone();
                    }else {
                        userPhone=mList.get(position).getUserPhone();
                    }
                    if (callPhoneListener != null) {
                        callPhoneListener.response(userPhone);
                    }
                    if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                        CommonUtils.Mobil_call(userPhone,mContext);
                    }else{
                        UITools.makeToast("请授权拨打电话权限",mContext);
                    }
                }
            });

            // Same behaviour as call_lay, for the call button in the centre block that setTopInfo
            // shows when the order has a desk number.
            holder.call_lay_center.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String userPhone;
                    if(mList.get(position).getDeliveryInfo()!=null && "1".equals(mList.get(position).getOrderType())){
                        userPhone=mList.get(position).getDeliveryInfo().getPhone();
                    }else {
                        userPhone=mList.get(position).getUserPhone();
                    }

                    if (callPhoneListener != null) {
                        callPhoneListener.response(userPhone);
                    }
                    if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                        CommonUtils.Mobil_call(userPhone,mContext);
                    }else{
                        UITools.makeToast("请授权拨打电话权限",mContext);
                    }
                }
            });

            // Callback from the custom root view group. It clears the order's red-dot entry and
            // hides the dot view that setRedDot stored as top_lay's tag.
            holder.ll_root.setListener(new OrderListAdapterViewGroup.listener(){

                @Override
                public void callBack(){
                    String orderId = mList.get(position).getOrderId();
                    newMsgRedDotUtils.deletDataByOrderId(orderId);
                    // The dot is read back from the tag because setRedDot stores it there only for
                    // orders flagged "1"; a null tag skips the hide.
                    holder.iconRedDot = (ImageView) holder.top_lay.getTag();
                    if(null!= holder.iconRedDot){
                        holder.iconRedDot.setVisibility(View.GONE);
                    }
                }
            });
            OrderInfo info = (OrderInfo) getItem(position);
            // Reset on every bind because only the fully paid orderType "1" branch of setArrive
            // shows it again.
            holder.confirm_arrived_tv.setVisibility(View.GONE);
            int status = info.getOrderStatus();
            // Status 0 uses the change-price block and hides the order and button sections. Every
            // other status uses the order block, then the status-specific binder below.
            if(info.getOrderStatus() == 0){
                holder.ll_root.setVisibility(View.VISIBLE);
                holder.ll_change_price.setVisibility(View.VISIBLE);
                holder.ll_order.setVisibility(View.GONE);
                holder.out_lay.setVisibility(View.GONE);
                setEntMemberWaitChangePrice(holder, position);
                setRedDot(holder,position);
            }else{
                holder.ll_root.setVisibility(View.VISIBLE);
                // Stops any countdown on the recycled CountDownTimerTextView, whose block is
                // hidden in this state.
                holder.not_ent_member.closeCountDown();
                holder.ll_change_price.setVisibility(View.GONE);
                holder.ll_order.setVisibility(View.VISIBLE);
                holder.out_lay.setVisibility(View.VISIBLE);
                // Opens the order detail after clearing the unread flag; the dot view comes from
                // the tag set by setRedDot.
                holder.top_lay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String orderId = mList.get(position).getOrderId();
                        newMsgRedDotUtils.deletDataByOrderId(orderId);
                        holder.iconRedDot = (ImageView) v.getTag();
                        if(null!= holder.iconRedDot){
                            holder.iconRedDot.setVisibility(View.GONE);
                        }
                        mContext.startActivity(OrderDetailActivity.newIntent(orderId,""));
                    }
                });

                // Shared fields are bound first: header, pay badge, dish count and money. The
                // status binders then set status text, times, remarks and buttons. A status
                // outside 1 to 4 gets only these shared fields.
                setOrderData((OrderInfo) getItem(position), holder);
                // Red dots are refreshed here for statuses 1 and 2 only.
                if(status == 2){
                    setArrive(holder,position);
                    setRedDot(holder,position);
                }else if(status == 0){
                    setNoSeatOrNoEat(holder,position);
                }else if(status == 1){
                    setNoSeatOrNoEat(holder,position);
                    setRedDot(holder,position);
                }else if(status == 3 || status == 4){
                    setFinish(holder,position);
                }
            }
        }
        return convertView;
    }

    /**
     * Fills the parts shared by non-zero statuses: source icon, member dot, header via setTopInfo,
     * pay badge, dish count and total, the delivery address for orderType "1", and the payment
     * summary when hasPayRight is set.
     */
    private void setOrderData(OrderInfo orderInfo, ViewHolder holder) {
        // Sources "100" and "101" take precedence over orderType "1" when the icon is chosen.
        if("100".equals(orderInfo.getOrderSource()) || "101".equals(orderInfo.getOrderSource())){
            holder.icon.setImageResource(R.mipmap.order_from_nuomi);
        }else if("1".equals(orderInfo.getOrderType())){
            holder.icon.setImageResource(R.mipmap.ico_sending);
        }else{
            holder.icon.setImageResource(R.mipmap.order_icon);
        }
        holder.iconMemberDot.setVisibility(orderInfo.isMemberUser() ? View.VISIBLE : View.GONE);
        setTopInfo(holder,orderInfo);
        setPayFlag(holder.iv_pay_flag,orderInfo);
        holder.third_lay.setVisibility(View.VISIBLE);
        setDishNumAndPrice(holder.dish_num, holder.order_summary_price, orderInfo);

        // orderType "1" turns on the whole money row and the delivery address text.
        if("1".equals(orderInfo.getOrderType())){
            DeliveryInfo deliveryInfo = orderInfo.getDeliveryInfo();
            holder.ll_money.setVisibility(View.VISIBLE);
            holder.tv_still_need_pay.setVisibility(View.VISIBLE);
            holder.tv_actual_pay.setVisibility(View.VISIBLE);
            // The house number is appended with no separator, so address "Road 5" with house
            // number "Room 2" shows as 配送地址:Road 5Room 2.
            if(null!= deliveryInfo && !TextUtils.isEmpty(deliveryInfo.getAddress())){
                if(TextUtils.isEmpty(deliveryInfo.getHouseNumber())){
                    holder.delivery_address_tv.setText("配送地址:"+deliveryInfo.getAddress());
                }else{
                    holder.delivery_address_tv.setText("配送地址:"+deliveryInfo.getAddress()+ deliveryInfo.getHouseNumber());
                }
            }
        }

        // Without the pay right the money row is hidden, even for orderType "1", which turned it
        // on just above.
        if(hasPayRight){
            holder.ll_money.setVisibility(View.VISIBLE);
            holder.tv_still_need_pay.setVisibility(View.GONE);
            // Pay flag "03" shows 未支付, coloured print_color while the order is open and bg_86 once
            // its status is 3 or 4.
            if("03".equals(orderInfo.getPayFlag())){
                holder.tv_actual_pay.setText("未支付");
                if(4 != orderInfo.getOrderStatus() && 3 != orderInfo.getOrderStatus()){
                    holder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.print_color));
                }else{
                    holder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.bg_86));
                }
            }else{
                // Any other flag shows the amount paid. Only flag "02" on an open order adds the
                // still-to-pay line: a partly paid order in status 2 shows both amounts, while the
                // same order in status 3 shows only the paid one.
                holder.tv_actual_pay.setText("顾客已付：￥ "+ OrderHelpUtils.formatTotal(orderInfo.getPayAmount()));
                holder.tv_actual_pay.setTextColor(mContext.getResources().getColor(R.color.bg_86));
                if("02".equals(orderInfo.getPayFlag())){
                    if(4 != orderInfo.getOrderStatus() && 3 != orderInfo.getOrderStatus()){
                        holder.tv_still_need_pay.setVisibility(View.VISIBLE);
                        holder.tv_still_need_pay.setText("仍需支付：￥ "+ OrderHelpUtils.formatTotal(orderInfo.getUnPayAmount()));
                    }else{
                        holder.tv_still_need_pay.setVisibility(View.GONE);
                    }
                }

            }

        }else{
            holder.ll_money.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a badge only for open orders that are not type "1". An unweighed-dish icon wins over
     * the pay state; otherwise "01" and "02" get their own icons, and "03" or any other flag
     * leaves the badge hidden.
     */
    private void setPayFlag(ImageView iv_pay_flag, OrderInfo orderInfo) {
        if(4 == orderInfo.getOrderStatus() || 3 == orderInfo.getOrderStatus() || "1".equals(orderInfo.getOrderType())){
            iv_pay_flag.setVisibility(View.GONE);
        }else{
            iv_pay_flag.setVisibility(View.VISIBLE);
            if(CommonUtils.getIsNotWeighDish(orderInfo)){
                iv_pay_flag.setImageResource(R.mipmap.have_no_weigh_icon);
            }else{
                if("01".equals(orderInfo.getPayFlag())){
                    iv_pay_flag.setImageResource(R.mipmap.pay_all);
                }else if("02".equals(orderInfo.getPayFlag())){
                    iv_pay_flag.setImageResource(R.mipmap.pay_little);
                }else if("03".equals(orderInfo.getPayFlag())){
                    // The image is set, but the badge ends up hidden, so unpaid orders show no
                    // badge.
                    iv_pay_flag.setImageResource(R.mipmap.pay_no);
                    iv_pay_flag.setVisibility(View.GONE);
                }else{
                    iv_pay_flag.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds a status 0 row: change-price icon, 未下单 text, update time, dish count and total.
     * Tapping the header ignores fast clicks, clears the red dot and opens ChangePriceActivity.
     * The change-price button opens the same screen without touching the dot.
     */
    private void setEntMemberWaitChangePrice(final ViewHolder holder, final int position) {
        final OrderInfo orderInfo = (OrderInfo) getItem(position);//订单详情
        holder.icon.setImageResource(R.mipmap.change_price);
        holder.status.setText("未下单");
        setTopInfo(holder,orderInfo);
        holder.iv_pay_flag.setVisibility(View.GONE);
        // An empty update time hides the time line instead of showing a blank.
        if(!TextUtils.isEmpty(orderInfo.getUpdateTime())){
            holder.order_time.setVisibility(View.VISIBLE);
            holder.order_time.setText(DateUtils.getMealTime(orderInfo.getUpdateTime()));
        }else {
            holder.order_time.setVisibility(View.GONE);
        }
        holder.dish_num_2.setText(OrderHelpUtils.getShowDishNumStr(orderInfo));
        holder.no_order.setText("￥"+ OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));
        holder.top_lay.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if(CommonUtils.isFastClick()){
                    return;
                }
                final String orderId = mList.get(position).getOrderId();
                newMsgRedDotUtils.deletDataByOrderId(orderId);
                holder.iconRedDot = (ImageView) v.getTag();
                if(null!= holder.iconRedDot){
                    holder.iconRedDot.setVisibility(View.GONE);
                }
                mContext.startActivity(ChangePriceActivity.newIntent((OrderInfo)getItem(position)));
            }
        });

        holder.btn_change_price.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                mContext.startActivity(ChangePriceActivity.newIntent((OrderInfo)getItem(position)));
            }
        });
    }


    /**
     * Binds a status 2 row: status text, arrival time, dishes, remark, then buttons chosen by
     * operator, pay flag and source. The button steps overwrite each other's visibility, so their
     * order decides what the row finally shows.
     */
    private void setArrive(ViewHolder holder, int position) {
        OrderInfo orderInfo = (OrderInfo) getItem(position);//订单详情
        final List<OrderInfo> subList = orderInfo.getSubOrderList();
        // orderType "1" updates delivery_status. Other types set status, choosing the wording by
        // whether the industry id is "11".
        if("1".equals(orderInfo.getOrderType())){
            holder.delivery_status.setText("配送中");
        }else if ("11".equals(new LoginValueUtils().getIndustryId())){
            holder.status.setText("进行中");
        }else{
            holder.status.setText("就餐中");
        }


        if(!TextUtils.isEmpty(orderInfo.getArrivedTime())){
            holder.order_time.setVisibility(View.VISIBLE);
            holder.order_time.setText(DateUtils.getMealTime(orderInfo.getArrivedTime()));
            holder.shop_order_time.setText(DateUtils.getMealTime(orderInfo.getArrivedTime()));
        }else {
            holder.order_time.setVisibility(View.GONE);
        }
        // orderType "1" rows show the address block instead of order_time, even when an arrival
        // time was set just above.
        if("1".equals(orderInfo.getOrderType())){
            holder.order_time.setVisibility(View.GONE);
            holder.address_msg_layout.setVisibility(View.VISIBLE);
        }else{
            holder.address_msg_layout.setVisibility(View.GONE);
        }
        holder.bottom_lay.setVisibility(View.VISIBLE);
        setDishText(holder.dish_info,orderInfo);
        holder.remark_lay.setVisibility(View.VISIBLE);

        // The order rides on the view's tag, and the listener reads it from there when clicked.
        holder.remark_lay.setTag(orderInfo);
        holder.remark_lay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtils.isFastClick()){
                    return;
                }
                Intent intent = new Intent(mContext, ReMarkActivity.class);
                // ReMarkActivity receives the customer remark together with the business note and
                // serving fields, so all of them can be edited.
                OrderInfo info = (OrderInfo)v.getTag();
                intent.putExtra("orderId",info.getOrderId());
                intent.putExtra("customer_remark",info.getRemark());
                intent.putExtra("note",info.getNote());
                intent.putExtra("servingInfo",info.getServingInfo());
                intent.putExtra("servingId",info.getServingId());
                mContext.startActivity(intent);
            }
        });
        // Business part: servingInfo and note joined by a space when both exist. Example:
        // servingInfo "A" and note "B" give "A B"; a note alone gives "B".
        String businessServingInfo = TextUtils.isEmpty(orderInfo.getServingInfo()) ? "" : orderInfo.getServingInfo();
        String businessRemark = (TextUtils.isEmpty(businessServingInfo) || TextUtils.isEmpty(orderInfo.getNote())
                ? businessServingInfo : businessServingInfo+" ")
                + (TextUtils.isEmpty(orderInfo.getNote()) ? "" : orderInfo.getNote());

        String customerRemark = TextUtils.isEmpty(orderInfo.getRemark()) ? "" : orderInfo.getRemark();

        // The customer remark comes first, with a newline only when both parts exist. Example:
        // remark "C" and business part "A B" give "C\nA B"; all parts empty shows 无.
        String remark = ((TextUtils.isEmpty(businessRemark) || TextUtils.isEmpty(customerRemark))
                ? customerRemark : customerRemark+"\n") + businessRemark;

        if(TextUtils.isEmpty(remark)){
            holder.remark.setText("无");
        }else{
            holder.remark.setText(remark);
        }

        // Status 2 shows the button bar and hides seat_lay, which statuses 0 and 1 use for confirm
        // and cancel.
        holder.out_lay.setVisibility(View.VISIBLE);
        holder.btn_lay.setVisibility(View.VISIBLE);
        holder.seat_lay.setVisibility(View.GONE);
        holder.confirm_arrived_tv.setVisibility(View.GONE);
        // Operator "0": a fully paid order gets the right button, which calls rockOver, plus the
        // print-marker logic. Any other pay flag gets only the add-dish button.
        if("0".equals(orderInfo.getOperator())){
            if("01".equals(orderInfo.getPayFlag())){//全部支付
                holder.btn_add_dish.setVisibility(View.GONE);
                holder.right_lay.setVisibility(View.VISIBLE);
                holder.right_lay.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if(CommonUtils.isFastClick()){
                            return;
                        }
                        OrderHttpRequest.rockOver(orderInfo, dialogCallback, onRockOverListener);
                    }
                });
                /**
                 * 显示打印标记
                 */
                showPrint(holder, orderInfo, subList);
            }else{
                holder.print_sign.setVisibility(View.GONE);
                holder.left_lay.setVisibility(View.GONE);
                holder.right_lay.setVisibility(View.GONE);
                boolean payStartus = hasPayRight;
                holder.btn_add_dish.setVisibility(View.VISIBLE);
                // Add dish is shown here regardless of print state, because print_sign and
                // left_lay are hidden just above.
                holder.btn_add_dish.setOnClickListener(new AddDishOnClickListener(orderInfo));
            }
        }else{
            // Other operators: fully paid type "1" orders get a confirm button, other fully paid
            // orders and unpaid ones get the right button for rockOver, and partly paid orders get
            // neither. showPrint runs afterwards in all three cases.
            if("01".equals(orderInfo.getPayFlag())) {//全部支付

                holder.btn_add_dish.setVisibility(View.GONE);
                if ("1".equals(orderInfo.getOrderType())) {
                    holder.right_lay.setVisibility(View.GONE);
                    holder.btn_add_dish.setVisibility(View.GONE);
                    holder.confirm_arrived_tv.setVisibility(View.VISIBLE);
                    holder.confirm_arrived_tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //如果未勾选不再提示,则弹窗确认
                            String neverWarn = PreferenceUtils.getInstance(mContext).get("never_warn");
                            // When the never_warn preference equals "1", the SureDeliveryDialog is
                            // skipped. Otherwise the dialog reports 1 when confirmed, and only
                            // then is rockOver called.
                            if ("1".equals(neverWarn)) {
                                if (CommonUtils.isFastClick()) {
                                    return;
                                }
                                OrderHttpRequest.rockOver(orderInfo, dialogCallback, onRockOverListener);
                            } else {
                                SureDeliveryDialog sureDeliveryDialog = new SureDeliveryDialog(mContext);
                                sureDeliveryDialog.setOnClickListener(new CommonListener<Integer>() {
                                    @Override
                                    public void response(Integer integer) {
                                        if (1 == integer) {
                                            if (CommonUtils.isFastClick()) {
                                                return;
                                            }
                                            OrderHttpRequest.rockOver(orderInfo, dialogCallback, onRockOverListener);
                                        }
                                    }
                                });
                                sureDeliveryDialog.show();
                            }
                        }
                    });
                } else {
                    holder.confirm_arrived_tv.setVisibility(View.GONE);
                    holder.right_lay.setVisibility(View.VISIBLE);
                    holder.right_lay.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonUtils.isFastClick()) {
                                return;
                            }
                            OrderHttpRequest.rockOver(orderInfo, dialogCallback, onRockOverListener);
                        }
                    });
                }
            }else if("02".equals(orderInfo.getPayFlag())){//部分支付
                // Partly paid: neither finish nor add dish is shown here, though showPrint below
                // may show add dish again when nothing is left to print.
                holder.right_lay.setVisibility(View.GONE);
                holder.btn_add_dish.setVisibility(View.GONE);
                boolean payStartus = hasPayRight;
            }else{//其他类型都是未支付
                // Any pay flag other than "01" and "02" lands here, including null.
                holder.btn_add_dish.setVisibility(View.GONE);
                holder.right_lay.setVisibility(View.VISIBLE);
                holder.right_lay.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if(CommonUtils.isFastClick()){
                            return;
                        }
                        OrderHttpRequest.rockOver(orderInfo, dialogCallback, onRockOverListener);
                    }
                });
            }
            /**
             * 显示打印标记
             */
            showPrint(holder, orderInfo, subList);
        }
        // Runs last so that, for sources "100" and "101", it overrides the branches above: add
        // dish is hidden and the right button calls rockOver whatever the pay flag.
        if("100".equals(orderInfo.getOrderSource()) ||
                "101".equals(orderInfo.getOrderSource())){
            holder.btn_add_dish.setVisibility(View.GONE);
            holder.right_lay.setVisibility(View.VISIBLE);
            holder.right_lay.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(CommonUtils.isFastClick()){
                        return;
                    }
                    OrderHttpRequest.rockOver(orderInfo, dialogCallback, onRockOverListener);
                }
            });
        }
    }

    /**
     * 显示打印标记
     */
    private void showPrint(ViewHolder holder, OrderInfo orderInfo, List<OrderInfo> subList) {
        // When the print right is held, this value is dereferenced below, so orders reaching
        // showPrint need a non-null print value.
        String print= orderInfo.getPrint();
        // Without the print right, no marker or print button appears, and orders that are not type
        // "1" get the add-dish button.
        if(!CompanyRightUtils.hasPrintPermission()){
            holder.print_sign.setVisibility(View.GONE);
            holder.left_lay.setVisibility(View.GONE);
            if(!"1".equals(orderInfo.getOrderType())){
                holder.btn_add_dish.setOnClickListener(new AddDishOnClickListener(orderInfo));
                holder.btn_add_dish.setVisibility(View.VISIBLE);
            }else{
                holder.btn_add_dish.setVisibility(View.GONE);
            }
        }else{
            // An unprinted main order ("0") shows the red marker and a print button, labelled by
            // whether orderType is "1". btn_add_dish keeps whatever the caller set.
            if(print.equals("0")){//未打印,显示打印标记
                holder.print_sign.setVisibility(View.VISIBLE);
                holder.left_lay.setVisibility(View.VISIBLE);
                if("1".equals(orderInfo.getOrderType())){
                    holder.left_txt.setText("打印配货单");
                    holder.print_sign.setText("配货单未打印");
                }else{
                    holder.left_txt.setText("打印厨房单");
                    holder.print_sign.setText("厨房单未打印");
                }
                holder.print_sign.setTextColor(res.getColor(R.color.txt_red));
                holder.left_lay.setOnClickListener(new PrintOnClickListener(orderInfo));

            }else{
                // Printed main order: the first unprinted sub-order shows the marker and stops the
                // scan. Reaching the last sub-order with all of them printed hides the marker and
                // offers add dish. Example: sub-orders printed "1","0","1" stop at index 1;
                // "1","1" hide at index 1.
                if(subList!=null && subList.size()>0){//有加菜
                    for(int i=0;i<subList.size();i++){
                        // Each sub-order's print value is dereferenced, so sub-orders also need a
                        // non-null print value.
                        if(subList.get(i).getPrint().equals("0")){
                            holder.print_sign.setVisibility(View.VISIBLE);
                            holder.left_lay.setVisibility(View.VISIBLE);
                            holder.print_sign.setTextColor(res.getColor(R.color.txt_red));
                            if("1".equals(orderInfo.getOrderType())){
                                holder.left_txt.setText("打印配货单");
                                holder.print_sign.setText("配货单未打印");
                            }else{
                                holder.left_txt.setText("打印厨房单");
                                holder.print_sign.setText("厨房单未打印");
                            }
                            holder.left_lay.setOnClickListener(new PrintOnClickListener(orderInfo));
                            break;
                        }else if(i == subList.size()-1){
                            holder.print_sign.setVisibility(View.GONE);
                            holder.left_lay.setVisibility(View.GONE);
                            if(!"1".equals(orderInfo.getOrderType())){
                                holder.btn_add_dish.setVisibility(View.VISIBLE);
                                holder.btn_add_dish.setOnClickListener(new AddDishOnClickListener(orderInfo));
                            }
                        }
                    }
                }else{
                    // No sub-orders and the main order printed: no marker, and add dish is offered
                    // to orders that are not type "1".
                    holder.print_sign.setVisibility(View.GONE);
                    holder.left_lay.setVisibility(View.GONE);
                    if(!"1".equals(orderInfo.getOrderType())){
                        holder.btn_add_dish.setVisibility(View.VISIBLE);
                        holder.btn_add_dish.setOnClickListener(new AddDishOnClickListener(orderInfo));
                    }
                }
            }
        }
    }

    /**
     * Binds statuses 0 and 1: waiting text and icon, time, dishes, remark, and the confirm and
     * cancel buttons in seat_lay. Any other status clears the status text.
     */
    private void setNoSeatOrNoEat(ViewHolder holder, int position) {
        new LoginValueUtils();
        final OrderInfo orderInfo = (OrderInfo) getItem(position);
        // orderType "1" keeps the delivery icon set earlier, so only other types switch to the
        // confirm icon.
        if(orderInfo.getOrderStatus() == 1){
            holder.status.setText("等待确认");
            holder.delivery_status.setText("等待确认");
            if(!"1".equals(orderInfo.getOrderType())){
                holder.icon.setImageResource(R.mipmap.ico_sure_order);
            }
        }else if(orderInfo.getOrderStatus() == 0){
            holder.status.setText("等待确认");
            holder.delivery_status.setText("等待确认");
            if(!"1".equals(orderInfo.getOrderType())){
                holder.icon.setImageResource(R.mipmap.ico_sure_order);
            }
        }else{
            holder.status.setText("");
        }
        // orderType "1" swaps order_time for the address block that carries shop_order_time.
        if("1".equals(orderInfo.getOrderType())){
            holder.order_time.setVisibility(View.GONE);
            holder.address_msg_layout.setVisibility(View.VISIBLE);
        }else{
            holder.address_msg_layout.setVisibility(View.GONE);
            holder.order_time.setVisibility(View.VISIBLE);
        }
        // Status 1 uses the customer's seated time and status 0 the creation time. A type "1"
        // order matching neither, but with a creation time, fills only shop_order_time. Otherwise
        // order_time is hidden.
        if(orderInfo.getOrderStatus() == 1 && !TextUtils.isEmpty(orderInfo.getUserClickSeatedTime())){
            holder.order_time.setText(DateUtils.getMealTime(orderInfo.getUserClickSeatedTime()));
            holder.shop_order_time.setText(DateUtils.getMealTime(orderInfo.getUserClickSeatedTime()));
        }else if(orderInfo.getOrderStatus() == 0 && !TextUtils.isEmpty(orderInfo.getCreateTime())){
            holder.order_time.setText(DateUtils.getMealTime(orderInfo.getCreateTime()));
            holder.shop_order_time.setText(DateUtils.getMealTime(orderInfo.getCreateTime()));
        }else if("1".equals(orderInfo.getOrderType()) && !TextUtils.isEmpty(orderInfo.getCreateTime())){
            holder.shop_order_time.setText(DateUtils.getMealTime(orderInfo.getCreateTime()));
        }else {
            holder.order_time.setVisibility(View.GONE);
        }
        // The remark listener below captures the order directly, unlike setArrive's, which reads
        // it from the view tag.
        holder.bottom_lay.setVisibility(View.VISIBLE);
        setDishText(holder.dish_info,orderInfo);
        holder.remark_lay.setVisibility(View.VISIBLE);
        holder.remark_lay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReMarkActivity.class);
                intent.putExtra("orderId",orderInfo.getOrderId());
                intent.putExtra("customer_remark",orderInfo.getRemark());
                intent.putExtra("note",orderInfo.getNote());
                intent.putExtra("servingInfo",orderInfo.getServingInfo());
                intent.putExtra("servingId",orderInfo.getServingId());

                mContext.startActivity(intent);
            }
        });

        // The remark is composed the same way as in setArrive: customer remark, newline, then
        // servingInfo and note joined by a space.
        String businessServingInfo = TextUtils.isEmpty(orderInfo.getServingInfo()) ? "" : orderInfo.getServingInfo();
        String businessRemark = (TextUtils.isEmpty(businessServingInfo) || TextUtils.isEmpty(orderInfo.getNote())
                ? businessServingInfo : businessServingInfo+" ")
                + (TextUtils.isEmpty(orderInfo.getNote()) ? "" : orderInfo.getNote());

        String customerRemark = TextUtils.isEmpty(orderInfo.getRemark()) ? "" : orderInfo.getRemark();

        String remark = ((TextUtils.isEmpty(businessRemark) || TextUtils.isEmpty(customerRemark))
                ? customerRemark : customerRemark+"\n") + businessRemark;

        if(TextUtils.isEmpty(remark)){
            holder.remark.setText("无");
        }else{
            holder.remark.setText(remark);
        }

        // Shows seat_lay with confirm and cancel, and hides the finish and add-dish bar.
        holder.out_lay.setVisibility(View.VISIBLE);
        holder.seat_lay.setVisibility(View.VISIBLE);
        holder.btn_lay.setVisibility(View.GONE);
        // Confirm ignores fast clicks and clears the red-dot entry first. When the shop
        // distinguishes tables, an order with both desk id and desk number is confirmed through
        // saveSeatInfo, and one lacking either opens ChosenCouponsDoneActivity to choose a desk.
        // Otherwise noDeskSeat confirms it without a desk.
        holder.seat_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(CommonUtils.isFastClick()){
                    return;
                }
                newMsgRedDotUtils.deletDataByOrderId(orderInfo.getOrderId());
                if(new LoginValueUtils().getIsDistinguishTable()){
                    //先查订单有没有桌台信息
                    if(!TextUtils.isEmpty(orderInfo.getDeskId()) && !TextUtils.isEmpty(orderInfo.getDeskNo())){
                        // One shared loading dialog covers all rows; the isShowing guard keeps a
                        // second tap from showing it again.
                        if (sureOrderDialog != null && !sureOrderDialog.isShowing()) {
                            sureOrderDialog.show();
                        }
                        // Success prints through printWhenPayAfterEatingMode, refreshes the list
                        // and toasts. A "03" response refreshes and reports the order as invalid.
                        // Other failures only toast a retry message. The loading dialog is
                        // dismissed first in every case.
                        saveSeatInfo(orderInfo, new onDeskListener() {
                            @Override
                            public void onReturn(boolean isRequestOk, boolean isOrderStatusDisable) {
                                if (sureOrderDialog != null && sureOrderDialog.isShowing()) {
                                    sureOrderDialog.dismiss();
                                }
                                if (isRequestOk) {
                                    CommonUtils.printWhenPayAfterEatingMode(orderInfo.getOrderId());
                                    PrinterUtils.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                    UITools.Toast("确认订单成功");
                                } else {
                                    if (isOrderStatusDisable) {
                                        PrinterUtils.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                        UITools.Toast("操作失败，订单已失效");
                                    } else {
                                        UITools.Toast("确认订单失败，请重试");
                                    }
                                }
                            }
                        });
                    }else{
                        // The order travels as a Parcelable, with from set to OrderFragment for
                        // the receiving screen.
                        Intent intent = new Intent();
                        intent.setClass(mContext, ChosenCouponsDoneActivity.class);
                        Bundle mBundle=new Bundle();
                        mBundle.putParcelable("orderInfo",orderInfo);
                        mBundle.putString("from","OrderFragment");
                        intent.putExtras(mBundle);
                        mContext.startActivity(intent);
                    }
                }else {
                    OrderHttpRequest.noDeskSeat(orderInfo, dialogCallback, onNoDeskSeatListener);
                }
            }
        });

        // A new cancel listener is built on each bind, so it carries this row's order.
        holder.cancel_order_tv.setOnClickListener(new CancelOrderOnclickListener(orderInfo));
    }


    /**
     * Before redrawing, removes red-dot entries whose order id is not in mList. Example: stored
     * ids A and B with list [A, C] delete B. While isSearchNow is true, nothing is pruned.
     */
    @Override
    public void notifyDataSetChanged() {
        if(!isSearchNow){
            List<String> keyList = new ArrayList<String>();
            Map<String, String> map = newMsgRedDotUtils.getAllData();
            // Linear scan per stored key, so the cost grows with the number of flags times the
            // number of orders.
            for(String key : map.keySet()){
                boolean isContian = false;
                for(OrderInfo info : mList){
                    if(info.getOrderId().equals(key)){
                        isContian = true;
                        break;
                    }
                }
                if(!isContian)
                    keyList.add(key);
            }
            // Stale ids are deleted in one batch, and only when there are any.
            if(null != keyList && keyList.size()>0){
                newMsgRedDotUtils.deletDataByOrderIds(keyList);
            }
        }
        // The superclass call comes last so rows redraw against the pruned store.
        super.notifyDataSetChanged();
    }

    /**
     * Binds statuses 3 and 4: status text and time, with dishes, remarks and all buttons hidden.
     */
    private void setFinish(ViewHolder holder, int position) {
        OrderInfo orderInfo = (OrderInfo) getItem(position);
        int orderStatus = orderInfo.getOrderStatus();
        if(orderStatus == 3){
            holder.status.setText("已完成");
            holder.delivery_status.setText("已完成");
        }else{
            holder.status.setText("已取消");
            holder.delivery_status.setText("已取消");
        }
        // Status 3 shows getLeaveShopTime; anything else, meaning 4 as called from getView, shows
        // getUpdateTime. An empty time clears both time fields.
        if(orderStatus == 3){
            if("1".equals(orderInfo.getOrderType())){
                holder.order_time.setVisibility(View.GONE);
                holder.address_msg_layout.setVisibility(View.VISIBLE);
            }else{
                holder.order_time.setVisibility(View.VISIBLE);
                holder.address_msg_layout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(orderInfo.getLeaveShopTime())){
                holder.order_time.setText(DateUtils.getMealTime(orderInfo.getLeaveShopTime()));
                holder.shop_order_time.setText(DateUtils.getMealTime(orderInfo.getLeaveShopTime()));
            }else{
                holder.order_time.setText("");
                holder.shop_order_time.setText("");
            }
        }else{
            if("1".equals(orderInfo.getOrderType())){
                holder.order_time.setVisibility(View.GONE);
                holder.address_msg_layout.setVisibility(View.VISIBLE);
            }else{
                holder.order_time.setVisibility(View.VISIBLE);
                holder.address_msg_layout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(orderInfo.getUpdateTime())){
                holder.order_time.setText(DateUtils.getMealTime(orderInfo.getUpdateTime()));
                holder.shop_order_time.setText(DateUtils.getMealTime(orderInfo.getUpdateTime()));
            }else{
                holder.order_time.setText("");
                holder.shop_order_time.setText("");
            }
        }
        // Finished rows drop the dish line, remark and both button bars, leaving only the header
        // and totals.
        holder.bottom_lay.setVisibility(View.GONE);
        holder.remark_lay.setVisibility(View.GONE);
        holder.out_lay.setVisibility(View.GONE);

        holder.seat_lay.setVisibility(View.GONE);
        holder.btn_lay.setVisibility(View.GONE);
    }

    /**
     * Chooses the header layout. orderType "1" shows the order number and delivery status instead
     * of the status and time row. A non-empty desk string puts the desk on top and the customer in
     * the centre block; without a desk, the customer goes on top.
     */
    private void setTopInfo(ViewHolder holder, OrderInfo orderInfo) {
        if("1".equals(orderInfo.getOrderType())){
            holder.shop_order_num_tv.setText(orderInfo.getOrderNo());
            holder.shop_order_num_layout.setVisibility(View.VISIBLE);
            holder.order_status_time_layout.setVisibility(View.GONE);
            holder.delivery_status.setVisibility(View.VISIBLE);
        }else{
            holder.shop_order_num_layout.setVisibility(View.GONE);
            holder.delivery_status.setVisibility(View.GONE);
            holder.order_status_time_layout.setVisibility(View.VISIBLE);
        }
        String desk=OrderHelpUtils.getDesk(orderInfo.getDeskType(), orderInfo.getDeskNo());
        if(!TextUtils.isEmpty(desk)){ //以桌号为主显示
            holder.user_lay_top.setVisibility(View.GONE);
            holder.table_info.setVisibility(View.VISIBLE);
            setCustomerInfoChangeColor(holder.table_info,desk);

            holder.center_lay.setVisibility(View.VISIBLE);
            holder.user_lay_center.setVisibility(View.VISIBLE);
            // getUserPhone is trimmed before the emptiness test, so it must not be null; a phone
            // made of spaces counts as no phone.
            if(!TextUtils.isEmpty(orderInfo.getUserPhone().trim())){//有电话
                // A non-empty level name marks a member. The centre shows the level name, then the
                // name with the formatted phone, or the phone alone when getMemberUserInfo returns
                // empty.
                if(!TextUtils.isEmpty(orderInfo.getLevelName())){//留存用户，显示会员信息
                    holder.call_lay_center.setVisibility(View.VISIBLE);
                    holder.tv_guke.setText(orderInfo.getLevelName());

                    String userPhone=CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
                    String userName = OrderHelpUtils.getMemberUserInfo(orderInfo.getUserName(), orderInfo.getGender(), orderInfo.getUserPhone());
                    String userInfo;
                    if(TextUtils.isEmpty(userName)){
                        userInfo = userPhone;
                    }else{
                        userInfo = String.format("%s %s", userName, userPhone);
                    }
                    holder.user_info_center.setVisibility(View.VISIBLE);
                    holder.user_info_center.setText(userInfo);

                }else{//非会员显示用户信息
                    // Non-members show the customer label and getUserInfo's combination of name
                    // and formatted phone.
                    holder.call_lay_center.setVisibility(View.VISIBLE);
                    holder.tv_guke.setText(R.string.guke);
                    String userPhone=CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
                    String user_info = OrderHelpUtils.getUserInfo(orderInfo.getUserName(), userPhone);//设置用户信息
                    holder.user_info_center.setVisibility(View.VISIBLE);
                    holder.user_info_center.setText(user_info);
                }
            }else{//无电话,显示流水号
                // No phone: the centre shows the order-number label and the order number,
                // highlighted while searching, with no call button.
                holder.call_lay_center.setVisibility(View.GONE);
                holder.tv_guke.setText(R.string.order_num_2);
                holder.user_info_center.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(holder.user_info_center,orderInfo.getOrderNo());
            }

        }else{//没有桌号信息的处理

            holder.table_info.setVisibility(View.GONE);
            holder.user_lay_top.setVisibility(View.VISIBLE);
            // Without a desk: members get the phone on top and the level name in the centre.
            // Non-members, and phoneless type "1" orders, go through setDeliveryMsg. Other
            // phoneless orders show only the order number on top.
            if(!TextUtils.isEmpty(orderInfo.getUserPhone().trim())){
                if(!TextUtils.isEmpty(orderInfo.getLevelName())){//留存用户，显示会员信息
                    holder.call_lay.setVisibility(View.VISIBLE);
                    holder.user_info_top.setVisibility(View.GONE);

                    String userPhone=CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
                    holder.tv_guke_top.setText(userPhone);

                    // The centre call button is hidden because the top call button already serves
                    // members here.
                    holder.call_lay.setVisibility(View.VISIBLE);
                    holder.center_lay.setVisibility(View.VISIBLE);
                    holder.call_lay_center.setVisibility(View.GONE);
                    holder.tv_guke.setText(orderInfo.getLevelName());
                    String center_user_info = OrderHelpUtils.getMemberUserInfo(orderInfo.getUserName(), orderInfo.getGender(), orderInfo.getUserPhone());
                    if(TextUtils.isEmpty(center_user_info)){
                        holder.user_info_center.setVisibility(View.GONE);
                    }else{
                        holder.user_info_center.setVisibility(View.VISIBLE);
                        holder.user_info_center.setText(center_user_info);
                    }
                }else{//非会员
                    //不显示中间信息,显示配送信息
                    setDeliveryMsg(holder, orderInfo);

                }
            }else {//无电话
                if("1".equals(orderInfo.getOrderType())){
                    setDeliveryMsg(holder, orderInfo);
                }else{
                    holder.call_lay.setVisibility(View.GONE);
                    holder.tv_guke_top.setText(R.string.order_num_2);
                    holder.center_lay.setVisibility(View.GONE);
                    setCustomerInfoChangeColor(holder.user_info_top,orderInfo.getOrderNo());
                }
            }
        }
    }

    /**
     * Count text and price both come from OrderHelpUtils; orderType "1" rows align the price left,
     * others right.
     */
    private void setDishNumAndPrice(TextView dish_num, TextView order_summary_price, OrderInfo orderInfo) {
        double totalPrice= orderInfo.getSummaryPriceByFen();
        dish_num.setText(OrderHelpUtils.getShowDishNumStr(orderInfo));
        if("1".equals(orderInfo.getOrderType())){
            order_summary_price.setGravity(Gravity.LEFT);
        }else{
            order_summary_price.setGravity(Gravity.RIGHT);
        }
        order_summary_price.setText("￥"+OrderHelpUtils.formatTotal(totalPrice));
    }

    /**
     * Picks which dishes to list. With the print right the text is single-line and ellipsized: no
     * sub-orders lists the whole order; a printed main order lists the last sub-order; an
     * unprinted main order lists the last sub-order when any sub-order is printed, else the whole
     * order.
     */
    private void setDishText(TextView dish_info, OrderInfo orderInfo) {
        if(CompanyRightUtils.hasPrintPermission()){
            List<OrderInfo> subList = orderInfo.getSubOrderList();
            if(subList == null || subList.size() == 0){
                setDishTextWithoutNull(dish_info, OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(orderInfo)),false), true);
                dish_info.setEllipsize(TextUtils.TruncateAt.END);
            }else{
                if("1".equals(orderInfo.getPrint())){
                    OrderInfo subOrderInfo = subList.get(subList.size()-1);
                    if(subOrderInfo!=null){
                        setDishTextWithoutNull(dish_info, OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(subOrderInfo)), false), true);
                        dish_info.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }else{
                    // Example: sub-orders printed "0","1","0" stop at index 1 and list the last
                    // sub-order (index 2); "0","0" reach the end and list the whole order.
                    for(int i=0; i<subList.size(); i++){
                        if("1".equals(subList.get(i).getPrint())){
                            OrderInfo subOrderInfo = subList.get(subList.size()-1);
                            if(subOrderInfo!=null){
                                setDishTextWithoutNull(dish_info, OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(subOrderInfo)), false), true);
                                dish_info.setEllipsize(TextUtils.TruncateAt.END);
                            }
                            break;
                        } else if(i == subList.size()-1){
                            setDishTextWithoutNull(dish_info, OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(orderInfo)), false), true);
                            dish_info.setEllipsize(TextUtils.TruncateAt.END);
                        }

                    }
                }
            }

        }else{
            // Without the print right the list wraps over several lines and shows the main order,
            // or the last sub-order when there are any.
            List<OrderInfo> subList = orderInfo.getSubOrderList();
            if(subList == null || subList.size() == 0){
                setDishTextWithoutNull(dish_info, OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(orderInfo)), true), false);
            }else{
                OrderInfo subOrderInfo = subList.get(subList.size()-1);
                setDishTextWithoutNull(dish_info, OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(subOrderInfo)), true), false);
            }
        }
    }


    /**
     * Empty text hides the view instead of showing a blank line; otherwise isSingle sets
     * single-line mode.
     */
    private void setDishTextWithoutNull(TextView dish_info, String text, boolean isSingle) {
        if(!TextUtils.isEmpty(text) ){
            dish_info.setSingleLine(isSingle);
            dish_info.setVisibility(View.VISIBLE);
            dish_info.setText(text);
        }else{
            dish_info.setVisibility(View.GONE);
        }
    }


    /**
     * Print button handler. An order with sub-orders opens the shared popup in kitchen mode so the
     * user chooses what to print; otherwise it prints the main order at once, with ids from
     * getPrintIds using "all".
     */
    private class PrintOnClickListener implements OnClickListener{
        private OrderInfo orderInfo;

        public PrintOnClickListener(OrderInfo orderInfo){
            this.orderInfo=orderInfo;
        }

        @Override
        public void onClick(View v) {
            LogUtils.i("TAG", "点击打印厨房单按钮");
            if(CommonUtils.isFastClick()){
                return;
            }
            if(orderInfo.getSubOrderList() != null && orderInfo.getSubOrderList().size() >0){
                popup.setIsKitchen(true);
                popup.setData(orderInfo);
                popup.showPopupWindow(mView);
            }else{
                onPrintListener.OnPrint(orderInfo, "all", getPrintIds(orderInfo, "all"), true);
            }
        }
    }

    /**
     * Opens ChooseDishesActivity in add-dish mode, passing the order's current dish counts as a
     * serialized map, with its id and status.
     */
    private class AddDishOnClickListener implements OnClickListener{
        private OrderInfo info;

        public AddDishOnClickListener(OrderInfo info){
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            if(CommonUtils.isFastClick()){
                return;
            }
            Intent intent = new Intent(mContext, ChooseDishesActivity.class);
            Bundle bundle = new Bundle();
            Map<String,Integer> map = OrderHelpUtils.getDishCountMap(info);
            // The cast assumes getDishCountMap returns a Serializable Map implementation; any
            // other type throws ClassCastException.
            Serializable serialMap = (Serializable) map;
            bundle.putSerializable("dishCountMap", serialMap);
            intent.putExtras(bundle);
            intent.putExtra("orderId", info.getOrderId());
            intent.putExtra("orderStatus", info.getOrderStatus());
            intent.putExtra("from", "addDish");
            mContext.startActivity(intent);
        }
    }

    /**
     * Cancel flow: show a loading dialog, fetch cancel reasons, then open CancelOrderDialog with
     * them. The dialog reports back through the OnCancelOrderListener built here, which opens the
     * success screen or toasts a failure.
     */
    private class CancelOrderOnclickListener implements OnClickListener{
        private OrderInfo mOrder;

        public CancelOrderOnclickListener(OrderInfo info){
            this.mOrder = info;
        }
        @Override
        public void onClick(View v) {
            onCancelOrderListener=new OnCancelOrderListener(){

                @Override
                public void onReturn(boolean flag, boolean hasPay, boolean isOrderStatusDisable, List<DisableDiscountBean> disableDiscountBeens) {
                    // flag true with isOrderStatusDisable false is the only success path. Both
                    // outcomes of flag true refresh the list, and the cancel loading dialog is
                    // dismissed on every branch.
                    if(flag){
                        PrinterUtils.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                        if(!isOrderStatusDisable){
                            // hasPay selects the success screen mode and adds the refund amount:
                            // pay amount 5000 with 2000 already refunded sends formatTotal(3000).
                            if(hasPay){
                                Intent intent =new Intent(mContext,CancelOrderOrDishSuccessActivity.class);
                                intent.putExtra("from", "hadPay");
                                if(disableDiscountBeens != null){
                                    intent.putExtra("backCoupons", (Serializable)disableDiscountBeens);
                                }
                                intent.putExtra("secondary_from", "order_list");
                                intent.putExtra("orderInfo", mOrder);
                                intent.putExtra("money", OrderHelpUtils.formatTotal(mOrder.getPayAmount()-mOrder.getRefundAmount()));
                                mContext.startActivity(intent);
                            }else{
                                Intent intent = new Intent(mContext, CancelOrderOrDishSuccessActivity.class);
                                intent.putExtra("from", "noPay");
                                if(disableDiscountBeens != null){
                                    intent.putExtra("backCoupons", (Serializable)disableDiscountBeens);
                                }
                                intent.putExtra("secondary_from", "order_list");
                                intent.putExtra("orderInfo", mOrder);
                                mContext.startActivity(intent);
                            }
                        }else{
                            UITools.Toast("订单取消失败");
                        }
                        if(dialogCancel != null && dialogCancel.isShowing()){
                            dialogCancel.dismiss();
                        }
                    }else{
                        UITools.Toast("订单取消失败");
                        if(dialogCancel != null && dialogCancel.isShowing()){
                            dialogCancel.dismiss();
                        }
                    }
                }

            };
            if(null != dialogGetReasons && !dialogGetReasons.isShowing()){
                dialogGetReasons.show();
            }
            // The returned list must be mutable because 其他原因 is appended to it; a null response
            // toasts 取消失败 and opens no dialog.
            HttpRequest.getCancelDishReason("100", new CommonListener() {

                @Override
                public void response(Object obj) {
                    if(null != dialogGetReasons && dialogGetReasons.isShowing()){
                        dialogGetReasons.dismiss();
                    }
                    if(obj != null){
                        // This local shadows the adapter's mList field and holds only reason
                        // strings.
                        List<String> mList = (List<String>)obj;
                        mList.add("其他原因");
                        boolean hasPay = false;
                        // An order counts as paid when more was paid than refunded: 500 paid and
                        // 200 refunded gives 300 > 0, so hasPay is true; 500 and 500 gives false.
                        if(mOrder.getPayAmount()-mOrder.getRefundAmount()>0){
                            hasPay = true;
                        }
                        // mContext must be an Activity here, or the cast throws
                        // ClassCastException.
                        new CancelOrderDialog((Activity)mContext, mOrder, onCancelOrderListener,hasPay, mList, dialogCancel).show();
                    }else{
                        Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }



    /**
     * Collect-payment handler. Orders with unweighed dishes first show ReceivablesDialog and
     * continue only when it reports "1". Merchant type "20" opens PaymentOrderActivity with the
     * order. Any other type requests a payee QR URL and opens the QR screen, dismissing the
     * loading dialog whether or not a result came back.
     */
    private class GetPriceOnClickListener implements OnClickListener{

        private OrderInfo info;

        public GetPriceOnClickListener(OrderInfo info){
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            if(CommonUtils.isFastClick()){
                return;
            }
            if(CommonUtils.getIsNotWeighDish(info)){
                DialogUtils.ReceivablesDialog(mContext, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String type) {
                        if(type.equals("1")){
                            if(!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) && "20".equals(new LoginValueUtils().getMerchantType())){
                                Intent intent = new Intent(mContext, PaymentOrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("orderInfo",info);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }else{
                                final Dialog dialogShow = UITools.createLoadingDialog(mContext,"请稍候...",true);
                                dialogShow.show();
                                HttpRequest.getWXPayeeUrl(mContext, info.getOrderId(), OrderHelpUtils.formatTotal(info.getUnPayAmount() - -CommonUtils.getIsNotWeighDishSubDishPrice(info)), new CommonRequestListener() {

                                    @Override
                                    public void response(Object obj) {
                                        if(obj!=null){
                                            QrUrlResult result = (QrUrlResult) obj;
                                            Intent intentToPay = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(mContext, OrderHelpUtils.formatTotal(info.getUnPayAmount()- CommonUtils.getIsNotWeighDishSubDishPrice(info)), result);
                                            mContext.startActivity(intentToPay);
                                        }else{
                                            UITools.makeToast("获取失败", mContext);
                                        }
                                        dialogShow.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }).show();
            }else{
                if(!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) && "20".equals(new LoginValueUtils().getMerchantType())){
                    Intent intent = new Intent(mContext, PaymentOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("orderInfo",info);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else {
                    final Dialog dialogShow = UITools.createLoadingDialog(mContext, "请稍候...", true);
                    dialogShow.show();
                    HttpRequest.getWXPayeeUrl(mContext, info.getOrderId(), OrderHelpUtils.formatTotal(info.getUnPayAmount() - -CommonUtils.getIsNotWeighDishSubDishPrice(info)), new CommonRequestListener() {

                        @Override
                        public void response(Object obj) {
                            if (obj != null) {
                                QrUrlResult result = (QrUrlResult) obj;
                                Intent intentToPay = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(mContext, OrderHelpUtils.formatTotal(info.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice(info)), result);
                                mContext.startActivity(intentToPay);
                            } else {
                                UITools.makeToast("获取失败", mContext);
                            }
                            dialogShow.dismiss();
                        }
                    });
                }
            }
        }

    }


    /**
     * 确认订单时保存桌台信息
     */
    public void saveSeatInfo(OrderInfo mOrder,onDeskListener onRequestListener) {

        // Posts the order id, desk type and number, status converted by convertToOldStatu, and the
        // device id to order/saveSeatInfo.action. "00" reports (true, false), "03" reports (false,
        // true), any other code toasts the server message and reports (false, false), and a
        // network error reports (false, false). The listener may be null.
        Map<String, String> params=new HashMap<String,String>();
        params.put("orderId", mOrder.getOrderId());
        params.put("deskType", mOrder.getDeskType());
        params.put("deskNo", mOrder.getDeskNo());
        params.put("orderStatus", OrderHelpUtils.convertToOldStatu(mOrder.getOrderStatus()));
        params.put("placeDeviceId", Constant.getDeviceId());
        QNHttp.postBySessionId("order/saveSeatInfo.action", params, new CommonCallBack<BaseInfo>() {

            @Override
            public void onSuccess(BaseInfo baseInfo) {

                // Codes are matched case-insensitively on the constant.
                if("00".equalsIgnoreCase(baseInfo.getReturnCode())){
                    if(onRequestListener != null){
                        onRequestListener.onReturn(true,false);
                    }
                }else if("03".equalsIgnoreCase(baseInfo.getReturnCode())){//操作失败，订单状态异常
                    if(onRequestListener != null){
                        onRequestListener.onReturn(false,true);
                    }
                }else{
                    UITools.Toast(baseInfo.getReturnMsg());
                    if(onRequestListener != null){
                        onRequestListener.onReturn(false,false);
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                if(onRequestListener != null){
                    onRequestListener.onReturn(false,false);
                }
            }
        });
    }

    /**
     * Fills the top customer block for non-members without a desk and hides the centre block. The
     * customer label comes from CartingToDeliveryUtils for this order, and its colour and size
     * from the shared instance. Type "1" orders with a delivery phone show that phone; others show
     * the user phone.
     */
    public void setDeliveryMsg(ViewHolder holder, OrderInfo orderInfo) {
        holder.call_lay.setVisibility(View.VISIBLE);

        holder.center_lay.setVisibility(View.GONE);
        holder.user_info_center.setVisibility(View.GONE);

        holder.tv_guke_top.setText(CartingToDeliveryUtils.getInstance(orderInfo).customer);
        holder.tv_guke_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        holder.tv_guke_top.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));

        holder.user_info_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        holder.user_info_top.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));

        holder.call_lay_center.setVisibility(View.GONE);

        String userPhone;
        if("1".equals(orderInfo.getOrderType()) && (null != orderInfo.getDeliveryInfo())
                && !TextUtils.isEmpty(orderInfo.getDeliveryInfo().getPhone())){
            userPhone=CommonUtils.phoneNumFormat(orderInfo.getDeliveryInfo().getPhone());
        }else{
            userPhone=CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
        }
        // getUserInfo combines the name and the chosen formatted phone into the single top line.
        String user_info = OrderHelpUtils.getUserInfo(orderInfo.getUserName(), userPhone);
        holder.user_info_top.setVisibility(View.VISIBLE);
        holder.user_info_top.setText(user_info);
    }

    /**
     * While searching, colours the first occurrence of changeColorStr. Example: Info "T12" with
     * changeColorStr "12" spans 1 to 3. Absent text makes indexOf return -1 and setSpan throw, and
     * a null changeColorStr throws too; both land in the catch, which sets plain text.
     */
    private void setCustomerInfoChangeColor(TextView textView, String Info){
        if(isSearchNow){
            try {
                SpannableString spanString = new SpannableString(Info);
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.print_color));
                spanString.setSpan(span, Info.indexOf(changeColorStr), Info.indexOf(changeColorStr)+changeColorStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spanString);
            } catch (Exception e) {
                e.printStackTrace();
                textView.setText(Info);
            }
        }else{
            textView.setText(Info);
        }
    }

    /**
     * "all" joins the main id and every sub-order id with commas; "add" keeps only ids whose print
     * is "0"; any other type gives "". Example: main M printed with sub-orders S1 and S2 unprinted
     * gives "M,S1,S2" for "all" and "S1,S2" for "add".
     */
    private String getPrintIds(OrderInfo orderInfo, String type) {
        String ids = "";
        if(type.equals("all")){//打印全部
            String orderId = orderInfo.getOrderId();
            if(ids.equals("")){
                ids = ids +  orderId;
            }else{
                ids = ids +  "," + orderId;
            }

            if(orderInfo.getSubOrderList() != null && orderInfo.getSubOrderList().size() > 0){
                for(OrderInfo info : orderInfo.getSubOrderList()){
                    String id = info.getOrderId();
                    if(ids.equals("")){
                        ids = ids + id;
                    }else{
                        ids = ids + "," + id;
                    }
                }
            }
        }else if(type.equals("add")){//打印新增

            String orderId = orderInfo.getOrderId();
            // The "add" path dereferences getPrint on the main order and on each sub-order, so
            // each needs a non-null value.
            if(orderInfo.getPrint().equals("0")){
                if(ids.equals("")){
                    ids = ids + orderId;
                }else{
                    ids = ids + "," + orderId;
                }
            }

            if(orderInfo.getSubOrderList() != null && orderInfo.getSubOrderList().size() > 0){
                for(OrderInfo info : orderInfo.getSubOrderList()){
                    String id = info.getOrderId();
                    if(info.getPrint().equals("0")){
                        if(ids.equals("")){
                            ids = ids + id;
                        }else{
                            ids = ids + "," + id;
                        }
                    }
                }
            }
        }
        return ids;
    }


    /**
     * Shows the dot when the stored value for the order is "1", then stores the dot view as
     * top_lay's tag so click handlers can hide it. Otherwise it hides the dot and leaves the tag
     * as it was.
     */
    private void setRedDot(ViewHolder holder,int position ) {
        if("1".equals(newMsgRedDotUtils.getValueByOrderId(((OrderInfo)getItem(position)).getOrderId()))){
            if(null!=holder.iconRedDot){
                holder.iconRedDot.setVisibility(View.VISIBLE);
            }
            holder.top_lay.setTag(holder.iconRedDot);
        }else{
            if(null!=holder.iconRedDot){
                holder.iconRedDot.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Clears the stored flag for the order at position and hides its dot.
     */
    private void dismissRedDot(int position, ViewHolder holder) {
        final String orderId = mList.get(position).getOrderId();
        newMsgRedDotUtils.deletDataByOrderId(orderId);
        if(null!=holder.iconRedDot){
            holder.iconRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a rental row: header via setDeskInfo, buttons and time by status, then items, total
     * and deposit, and finally the click handlers, which are set on every bind whatever the
     * status.
     */
    private void setRentView(final OrderInfo info, RentViewHolder rentViewHolder,final int position){
        setDeskInfo(rentViewHolder,info);
        if(info.getOrderStatus() == 2){
            rentViewHolder.ll_btn.setVisibility(View.VISIBLE);
            rentViewHolder.confirm_btn.setVisibility(View.GONE);
            rentViewHolder.cancel_tv.setVisibility(View.GONE);
            rentViewHolder.depositBtn.setVisibility(View.VISIBLE);
            // Renew is offered only when onlyOneRent holds for the order.
            if (!OrderHelpUtils.onlyOneRent(mList.get(position))) {
                rentViewHolder.renewTv.setVisibility(View.GONE);
            } else {
                rentViewHolder.renewTv.setVisibility(View.VISIBLE);
            }

            rentViewHolder.status.setText("进行中");

            if(!TextUtils.isEmpty(info.getArrivedTime())){
                rentViewHolder.orderTime.setVisibility(View.VISIBLE);
                rentViewHolder.orderTime.setText(DateUtils.getMealTime(info.getArrivedTime()));
            }else {
                rentViewHolder.orderTime.setVisibility(View.GONE);
            }

        }else if(info.getOrderStatus() == 3 || info.getOrderStatus() == 4){
            // Statuses 3 and 4 hide all rental buttons through setBeachFinish.
            setBeachFinish(rentViewHolder, position);
        }else if(info.getOrderStatus() == 1 || info.getOrderStatus() == 0){
            // Statuses 0 and 1 show confirm and cancel. The time is the seated time for status 1,
            // the creation time for status 0, and blank otherwise.
            rentViewHolder.ll_btn.setVisibility(View.VISIBLE);
            rentViewHolder.confirm_btn.setVisibility(View.VISIBLE);
            rentViewHolder.cancel_tv.setVisibility(View.VISIBLE);
            rentViewHolder.renewTv.setVisibility(View.GONE);
            rentViewHolder.depositBtn.setVisibility(View.GONE);
            rentViewHolder.status.setText("待确认");
            if(info.getOrderStatus() == 1 && !TextUtils.isEmpty(info.getUserClickSeatedTime())){
                rentViewHolder.orderTime.setText(DateUtils.getMealTime(info.getUserClickSeatedTime()));
            }else if(info.getOrderStatus() == 0 && !TextUtils.isEmpty(info.getCreateTime())){
                rentViewHolder.orderTime.setText(DateUtils.getMealTime(info.getCreateTime()));
            }else {
                rentViewHolder.orderTime.setText("");
            }
        }

        // Rental rows label the count line with fixed text and list their items on one ellipsized
        // line.
        rentViewHolder.dishNum.setText("项目");
        rentViewHolder.orderSummaryPrice.setText("¥"+ OrderHelpUtils.formatTotal(info.getSummaryPriceByFen()));
        setDishTextWithoutNull(rentViewHolder.dishInfo, OrderHelpUtils.getAllDishShowInOrderList(OrderHelpUtils.sortDishByDishDetails(OrderHelpUtils.getAllDishList(info)),false), true);
        rentViewHolder.dishInfo.setEllipsize(TextUtils.TruncateAt.END);
        // The deposit shown is the amount the customer has paid, formatted by formatTotal.
        rentViewHolder.depositTv.setText("¥"+OrderHelpUtils.formatTotal(info.getCustDepositPayed()));


        // A header tap opens the rental detail screen for the order at this position at tap time.
        rentViewHolder.topLay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final String orderId = mList.get(position).getOrderId();
                mContext.startActivity(BeachOrderDetailActivity.newIntent(orderId));
            }
        });
        // Renew reads the first dish of the order, fetches its rent combos and shows ReletDialog;
        // a null or empty combo list toasts a failure instead.
        rentViewHolder.renewTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Assumes the dish list is non-empty and that its first element is an
                // OrderDetailDishList.
                OrderDetailDishList dish = (OrderDetailDishList)  mList.get(position).getDishList().get(0);
                BeachRequest.getRentComboInfo(dish.getDishId(), new CommonListener<RentCombo.RentInfosBean>() {
                    @Override
                    public void response(RentCombo.RentInfosBean rentCombosBeans) {
                        if(rentCombosBeans != null && rentCombosBeans.getRentCombos() != null && rentCombosBeans.getRentCombos().size()>0){
                            List<RentCombo.RentInfosBean.RentCombosBean> list = rentCombosBeans.getRentCombos();
                            final OrderInfo orderInfo = (OrderInfo) getItem(position);

                            OrderDetailDishList good = (OrderDetailDishList) orderInfo.getDishList().get(0);
                            // The dish handed to the dialog is the last matching dish found across
                            // the renewal orders, or the first dish of the order when none match.
                            List<OrderInfoInner> renewOrderInfos =  orderInfo.getRenewOrderList();
                            if(renewOrderInfos != null && renewOrderInfos.size() > 0){
                                for(OrderInfoInner order : renewOrderInfos){
                                    List<OrderDetailDishList> lists = order.getDishList();
                                    if(lists != null && lists.size() > 0) {
                                        for (OrderDetailDishList dishList : lists){
                                            // There is no break, so a later match replaces an
                                            // earlier one and the last renewal in list order wins.
                                            if(dishList.getDishId().equals(dish.getDishId())){
                                                good=dishList;
                                            }
                                        }
                                    }
                                }
                            }

                            final String deskNo = OrderHelpUtils.getDesk(orderInfo.getDeskType(), orderInfo.getDeskNo()).trim();


                            // good.getValue() must parse as an int, or Integer.parseInt throws
                            // NumberFormatException; the price is cast to int.
                            ReletDialog dialog = new ReletDialog(mContext, good.getDishId(), good.getNum(), good.getAttrCombo(), String.valueOf(rentCombosBeans.getRentConfig().getIsRenewUp()), list, good.timeUnit, Integer.parseInt(good.getValue()), (int) good.getDishPriceByFen(), new ReletDialog.Listener() {
                                @Override
                                public void onSure(String goodsId, String rentComboId, int num,String attrCombos,String rentComboName) {
                                    // On confirm, sends the renewal with the trimmed desk text and
                                    // the order number; the result goes to mCommonListener.
                                    BeachRequest.renNewRent(new LoginValueUtils().getEntId(), orderInfo.getOrderId(), goodsId, rentComboId, num, orderInfo.getDeskId(),orderInfo.getOrderSource(), attrCombos,rentComboName, mCommonListener, deskNo, orderInfo.getOrderNo());
                                }
                            });
                            dialog.show();
                        }else{
                            UITools.Toast("获取数据失败");
                        }

                    }
                });
            }
        });

        // Opens SettlementActivity for the order captured at this bind.
        rentViewHolder.depositBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext,SettlementActivity.class);
                intent.putExtra("orderId",info.getOrderId());
                mContext.startActivity(intent);
            }
        });
        rentViewHolder.cancel_tv.setOnClickListener(new CancelOrderOnclickListener(info));
        // Confirm uses the same noDeskSeat request that setNoSeatOrNoEat uses when tables are not
        // distinguished.
        rentViewHolder.confirm_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderHttpRequest.noDeskSeat(info, dialogCallback, onNoDeskSeatListener);
            }
        });

    }

    /**
     * Rental version of setTopInfo with no orderType "1" handling. A risk icon appears beside the
     * desk or the customer when getIsRisk() is 1, and non-members without a desk go through
     * setTableMsg.
     */
    private void setDeskInfo(RentViewHolder rentViewHolder, OrderInfo orderInfo) {
        String desk=OrderHelpUtils.getDesk(orderInfo.getDeskType(), orderInfo.getDeskNo());
        if(!TextUtils.isEmpty(desk)){ //以桌号为主显示
            rentViewHolder.user_lay_top.setVisibility(View.GONE);
            rentViewHolder.ll_table_info.setVisibility(View.VISIBLE);
            setCustomerInfoChangeColor(rentViewHolder.table_info,desk);
            if(orderInfo.getIsRisk()==1)
                rentViewHolder.img_table_warn.setVisibility(View.VISIBLE);
            else
                rentViewHolder.img_table_warn.setVisibility(View.GONE);
            rentViewHolder.center_lay.setVisibility(View.VISIBLE);
            rentViewHolder.user_lay_center.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(orderInfo.getUserPhone().trim())){//有电话
                if(!TextUtils.isEmpty(orderInfo.getLevelName())){//留存用户，显示会员信息
                    rentViewHolder.call_lay_center.setVisibility(View.VISIBLE);
                    rentViewHolder.tv_guke.setText(orderInfo.getLevelName());

                    String userPhone=CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
                    String userName = OrderHelpUtils.getMemberUserInfo(orderInfo.getUserName(), orderInfo.getGender(), orderInfo.getUserPhone());
                    String userInfo;
                    if(TextUtils.isEmpty(userName)){
                        userInfo = userPhone;
                    }else{
                        userInfo = String.format("%s %s", userName, userPhone);
                    }
                    rentViewHolder.user_info_center.setVisibility(View.VISIBLE);
                    rentViewHolder.user_info_center.setText(userInfo);

                }else{//非会员显示用户信息
                    rentViewHolder.call_lay_center.setVisibility(View.VISIBLE);
                    rentViewHolder.tv_guke.setText(R.string.guke);
                    String userPhone=CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
                    String user_info = OrderHelpUtils.getUserInfo(orderInfo.getUserName(), userPhone);//设置用户信息
                    rentViewHolder.user_info_center.setVisibility(View.VISIBLE);
                    rentViewHolder.user_info_center.setText(user_info);
                }
            }else{//无电话,显示流水号
                rentViewHolder.call_lay_center.setVisibility(View.GONE);
                rentViewHolder.tv_guke.setText(R.string.order_num_2);
                rentViewHolder.user_info_center.setVisibility(View.VISIBLE);
                setCustomerInfoChangeColor(rentViewHolder.user_info_center,orderInfo.getOrderNo());
            }

        }else{//没有桌号信息的处理

            rentViewHolder.ll_table_info.setVisibility(View.GONE);
            rentViewHolder.user_lay_top.setVisibility(View.VISIBLE);
            if(orderInfo.getIsRisk()==1)
                rentViewHolder.img_guke_warn.setVisibility(View.VISIBLE);
            else
                rentViewHolder.img_guke_warn.setVisibility(View.GONE);

            // getUserPhone is trimmed here as in setTopInfo, so it must not be null.
            if(!TextUtils.isEmpty(orderInfo.getUserPhone().trim())){
                if(!TextUtils.isEmpty(orderInfo.getLevelName())){//留存用户，显示会员信息
                    rentViewHolder.call_lay.setVisibility(View.VISIBLE);
                    rentViewHolder.user_info_top.setVisibility(View.GONE);

                    String userPhone=CommonUtils.phoneNumFormat(orderInfo.getUserPhone());
                    rentViewHolder.tv_guke_top.setText(userPhone);

                    rentViewHolder.call_lay.setVisibility(View.VISIBLE);
                    rentViewHolder.center_lay.setVisibility(View.VISIBLE);
                    rentViewHolder.call_lay_center.setVisibility(View.GONE);
                    rentViewHolder.tv_guke.setText(orderInfo.getLevelName());
                    String center_user_info = OrderHelpUtils.getMemberUserInfo(orderInfo.getUserName(), orderInfo.getGender(), orderInfo.getUserPhone());
                    if(TextUtils.isEmpty(center_user_info)){
                        rentViewHolder.user_info_center.setVisibility(View.GONE);
                    }else{
                        rentViewHolder.user_info_center.setVisibility(View.VISIBLE);
                        rentViewHolder.user_info_center.setText(center_user_info);
                    }
                }else{//非会员
                    //不显示中间信息,顶部显示用户信息
                    setTableMsg(rentViewHolder, orderInfo);

                }
            }else {//无电话
                // Phoneless rental orders without a desk show only the order number on top,
                // highlighted while searching.
                rentViewHolder.call_lay.setVisibility(View.GONE);
                rentViewHolder.tv_guke_top.setText(R.string.order_num_2);
                rentViewHolder.center_lay.setVisibility(View.GONE);
                setCustomerInfoChangeColor(rentViewHolder.user_info_top,orderInfo.getOrderNo());
            }
        }
    }

    /**
     * Same as setDeliveryMsg, but the phone always comes from getUserPhone.
     */
    private void setTableMsg(RentViewHolder holder, OrderInfo orderInfo){
        holder.call_lay.setVisibility(View.VISIBLE);

        holder.center_lay.setVisibility(View.GONE);
        holder.user_info_center.setVisibility(View.GONE);

        holder.tv_guke_top.setText(CartingToDeliveryUtils.getInstance(orderInfo).customer);
        holder.tv_guke_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        holder.tv_guke_top.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));

        holder.user_info_top.setTextColor(mContext.getResources().getColor(CartingToDeliveryUtils.getInstance(null).orderListGukecolorR));
        holder.user_info_top.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(CartingToDeliveryUtils.getInstance(null).orderListGukeSizeR));

        holder.call_lay_center.setVisibility(View.GONE);

        String userPhone=CommonUtils.phoneNumFormat(orderInfo.getUserPhone());

        String user_info = OrderHelpUtils.getUserInfo(orderInfo.getUserName(), userPhone);
        holder.user_info_top.setVisibility(View.VISIBLE);
        holder.user_info_top.setText(user_info);
    }

    /**
     * Hides the rental buttons, then shows 已完成 for status 3 and 已取消 otherwise.
     */
    private void setBeachFinish(RentViewHolder holder, int position) {
        OrderInfo orderInfo = (OrderInfo) getItem(position);
        int orderStatus = orderInfo.getOrderStatus();

        holder.ll_btn.setVisibility(View.GONE);

        if(orderStatus == 3){
            holder.status.setText("已完成");
        }else{
            holder.status.setText("已取消");
        }

        // Status 3 forces orderTime visible and shows the leave time; other statuses show the
        // update time. An empty time gives a blank.
        if(orderStatus == 3){
            holder.orderTime.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(orderInfo.getLeaveShopTime())){
                holder.orderTime.setText(DateUtils.getMealTime(orderInfo.getLeaveShopTime()));
            }else{
                holder.orderTime.setText("");
            }
        }else{
            if(!TextUtils.isEmpty(orderInfo.getUpdateTime())){
                holder.orderTime.setText(DateUtils.getMealTime(orderInfo.getUpdateTime()));
            }else{
                holder.orderTime.setText("");
            }
        }

    }
}
