/*
 * Drop-down action menu for one order, with five option rows whose visibility setData derives from
 * order status, source, type, account kind, login settings and invoice permission. Tapping a row
 * opens the matching screen, or for the cancel row fetches reasons over HTTP and opens a cancel
 * dialog; the menu then closes. The constructor only builds the view, so setData must run before
 * showing, as it sets every row's visibility and creates the loading dialog the cancel row uses.
 * isAllChildViewGone lets a caller check that no row is visible after setData.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.CancelOrderDishActivity;
import com.valmezo.android.ggsj.activity.ChangePriceActivity;
import com.valmezo.android.ggsj.activity.ChosenCouponsDoneActivity;
import com.valmezo.android.ggsj.activity.InvoiceDetailActivity;
import com.valmezo.android.ggsj.activity.InvoicingActivity;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//订单明细处理对话框

public class OrderDetailDealPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity mContext;
    private View contentView;
    private OrderInfo orderInfo;

    private LinearLayout lay_0, lay_1, lay_2, lay_3, lay_4;
    private Dialog dialogGetReasons;
    private OnCancelOrderListener onCancelOrderListener;
    private CancelOrderDialog cancelOrderDialog;
    private Dialog dialogCancel;
    private TextView refund_dish_tv;
    /**
     * Only reassigned for status 3 orders, so it keeps its last value through later setData calls
     * with other statuses.
     */
    private boolean isoverTime = false;
    private boolean isUnion; // 是否为集团账号
    /**
     * Two separate login helpers: utils drives the table check in setData, loginValueUtils the
     * invoice permission check.
     */
    private LoginValueUtils utils;
    private LoginValueUtils loginValueUtils;
    /**
     * When true, setData hides rows 0 to 3 and only the invoice row can appear.
     */
    private boolean isShowLay4;



    public OrderDetailDealPopupWindow( Activity context,OrderInfo orderInfo, OnCancelOrderListener onCancelOrderListener,Dialog dialogCancel,boolean isUnion) {
        this.mContext = context;
        this.isUnion = isUnion;
        this.orderInfo=orderInfo;
        this.onCancelOrderListener = onCancelOrderListener;
        utils = new LoginValueUtils();

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

        setPopupContentView();
        // Stored after setPopupContentView has run, so the null check there sees this field still
        // unassigned.
        this.dialogCancel=dialogCancel;
    }
    public static OrderDetailDealPopupWindow getInstance(Activity context,OrderInfo orderInfo, OnCancelOrderListener onCancelOrderListener,Dialog dialogCancel,boolean isUnion) {
        return new OrderDetailDealPopupWindow(context,orderInfo,onCancelOrderListener,dialogCancel,isUnion);
    }

    /**
     * 判断是否子弹框全部隐藏
     * @return true 全部隐藏 else 未全部隐藏
     */
    public boolean isAllChildViewGone() {
        // True only when all five rows are GONE, meaning the menu would show nothing.
        return lay_0.getVisibility() == View.GONE && lay_1.getVisibility() == View.GONE && lay_2.getVisibility() == View.GONE && lay_3.getVisibility() == View.GONE && lay_4.getVisibility() == View.GONE;
    }


    public void setData(OrderInfo orderInfo) {
        this.orderInfo=orderInfo;
        if (!isShowLay4){
            if (!"100".equals(orderInfo.getOrderSource()) && !"101".equals(orderInfo.getOrderSource())
                    && (orderInfo.getOrderStatus() == 2) && !isUnion) {//已接单状态和非集团账号显示取消订单按钮
                lay_3.setVisibility(View.VISIBLE);
            } else {
                lay_3.setVisibility(View.GONE);
            }

            if (orderInfo.getOrderStatus() == 3) {
                isoverTime = isOverTime(orderInfo);
            }

            // Requires the login setting for distinguishing tables to be on in addition to the
            // commented conditions.
            if (utils.getIsDistinguishTable() && orderInfo.getOrderStatus() == 2 && !"1".equals(orderInfo.getOrderType())) { // 进餐码桌台 (非线下点餐单才能选优惠券)
                lay_2.setVisibility(View.VISIBLE);
            } else {
                lay_2.setVisibility(View.GONE);
            }

            // Shown when the source is neither "100" nor "101", the helper allows dish cancelling,
            // the account is not a group account, the status is not 1, and the order is not past
            // closing time; the label differs for order type "1" or industry "11".
            if (!"100".equals(orderInfo.getOrderSource()) && !"101".equals(orderInfo.getOrderSource()) && OrderHelpUtils.isShowCancelDish(orderInfo) && !isUnion && orderInfo.getOrderStatus() != 1) {
                if (isoverTime) {
                    lay_1.setVisibility(View.GONE);
                } else {
                    lay_1.setVisibility(View.VISIBLE);
                }

                if ("1".equals(orderInfo.getOrderType())) { // 线下点餐单
                    refund_dish_tv.setText("退货");
                } else if ("11".equals(new LoginValueUtils().getIndustryId())) {
                    refund_dish_tv.setText("退货");
                } else { // 其他订单
                    refund_dish_tv.setText("退菜");
                }
            } else {
                lay_1.setVisibility(View.GONE);
            }

            if ((orderInfo.getOrderStatus() == 2 || orderInfo.getOrderStatus() == 0 || (orderInfo.getOrderStatus() == 1 && !isUnion)) && "03".equals(orderInfo.getPayFlag())) { // 已接单,待支付,支付账号其他渠道
                lay_0.setVisibility(View.GONE);

            } else {
                lay_0.setVisibility(View.GONE);
            }
        }else {
            lay_0.setVisibility(View.GONE);
            lay_1.setVisibility(View.GONE);
            lay_2.setVisibility(View.GONE);
            lay_3.setVisibility(View.GONE);

        }

        // Invoice row needs the company switch, status 3 and the user's invoice right; then it
        // shows when there is no invoice, or when the invoice has no record id or status "0" and
        // either the paid amount or summary price is nonzero. An invoice with a record id and
        // status "1" hides it.
        if (CompanyRightUtils.openInvoice() && orderInfo.getOrderStatus() == 3 &&
                loginValueUtils.getHasInvoiceRight()) {
            if (orderInfo.getInvoice()==null){
                lay_4.setVisibility(View.VISIBLE);
            }  else if (TextUtils.isEmpty(orderInfo.getInvoice().getInvoiceRecordId()) ||
                    "0".equals(orderInfo.getInvoice().getInvoiceStatus())) {
                if (orderInfo.getPayAmount() != 0 ||
                        orderInfo.getSummaryPriceByFen() != 0) {
                    lay_4.setVisibility(View.VISIBLE);
                } else {
                    lay_4.setVisibility(View.GONE);
                }
            } else {
                lay_4.setVisibility(View.GONE);
            }
        } else  {
            lay_4.setVisibility(View.GONE);
        }

        // Recreated on every setData call; onClick on the cancel row checks it for null, so that
        // row shows no loading dialog if setData never ran.
        dialogGetReasons = UITools.createLoadingDialog(mContext, "正在获取原因，请稍候...", false);
    }

    private void setPopupContentView() {
        // Runs before the constructor stores dialogCancel, so that field is still null here and
        // isShowLay4 is set exactly when no cancel listener was given.
        if (this.onCancelOrderListener==null&&this.dialogCancel==null){
            isShowLay4=true;
        }
        loginValueUtils = new LoginValueUtils();
        // Inflated without a parent, so the popup's own width and height settings govern its size.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_order_detail, null);

        refund_dish_tv = (TextView) contentView.findViewById(R.id.refund_dish_tv);
        lay_0 = (LinearLayout) contentView.findViewById(R.id.lay_0);
        lay_1 = (LinearLayout) contentView.findViewById(R.id.lay_1);
        lay_2 = (LinearLayout) contentView.findViewById(R.id.lay_2);
        lay_3 = (LinearLayout) contentView.findViewById(R.id.lay_3);
        lay_4 = (LinearLayout) contentView.findViewById(R.id.lay_4);
        lay_0.setOnClickListener(this);
        lay_1.setOnClickListener(this);
        lay_2.setOnClickListener(this);
        lay_3.setOnClickListener(this);
        lay_4.setOnClickListener(this);
        setContentView(contentView);
    }

    /**
     * Anchored below root; a second call while showing does nothing.
     */
    public void showPopupWindow(View root) {
        if (!this.isShowing()) {
            this.showAsDropDown(root);
        }
    }

    public void dismissPopup(){
        if (this.isShowing()){
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Shared by the refund and coupon rows, which both put the order into a bundle as a
        // parcelable.
        Intent intent = new Intent();
        Bundle bundle=new Bundle();
        switch (v.getId()) {
            case R.id.lay_0:{
                Intent intent1=new Intent(mContext, ChangePriceActivity.class);
                intent1.putExtra("orderInfo",orderInfo);
                mContext.startActivity(intent1);
                break;
            }
            case R.id.lay_1: { // 退菜
                intent.setClass(mContext, CancelOrderDishActivity.class);
                bundle.putParcelable("orderInfo", orderInfo);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            }
            case R.id.lay_2:{ // 优惠券
                intent.setClass(mContext, ChosenCouponsDoneActivity.class);
                bundle.putParcelable("orderInfo", orderInfo);
                intent.putExtra("from", "OrderDetailActivity");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            }

            case R.id.lay_3:{ //订单退单
                if (dialogGetReasons!=null&&!dialogGetReasons.isShowing()){
                    dialogGetReasons.show();
                }
                // The request is asynchronous; the menu closes right after it is sent, and the
                // callback shows the dialog over the activity.
                HttpRequest.getCancelDishReason("100", new CommonListener() {
                    @Override
                    public void response(Object object) {
                        if (dialogGetReasons!=null&&dialogGetReasons.isShowing()){
                            dialogGetReasons.dismiss();
                        }
                        if (object!=null) {
                            @SuppressWarnings("unchecked")
                            List<String> list = (List<String>) object;
                            // A fixed extra reason is appended to the server list; hasPay is true
                            // only if payment exceeds refunds, for example paid 1000 and refunded
                            // 1000 gives false.
                            list.add("其他原因");
                            boolean hasPay=orderInfo.getPayAmount() - orderInfo.getRefundAmount() > 0;
                            cancelOrderDialog = new CancelOrderDialog(mContext,orderInfo, onCancelOrderListener, hasPay,list,dialogCancel);
                            cancelOrderDialog.show();
                        }else{
                            Toast.makeText(mContext,"取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            }
            case R.id.lay_4: {
                // An existing invoice with a record id and status "0" opens its detail screen;
                // this branch dismisses itself and returns, skipping the shared dismiss below.
                if (orderInfo.getInvoice()!=null&&
                        !TextUtils.isEmpty(orderInfo.getInvoice().getInvoiceRecordId())&&
                        "0".equals(orderInfo.getInvoice().getInvoiceStatus())) {
                    InvoiceDetailActivity.newInstance(orderInfo.getInvoice().getInvoiceRecordId(), mContext);
                    dismissPopup();
                    return;
                }
                // Amount is sent as a string: with payment 2000 and refund 500 it is "1500"; with
                // no payment the summary price in fen is used.
                if (orderInfo.getPayAmount()>0) {
                    InvoicingActivity.newInstance(orderInfo.getPayAmount() -
                                    orderInfo.getRefundAmount() + "", orderInfo.getOrderId(),
                            orderInfo.getOrderNo(),orderInfo.getUserPhone(), mContext);
                }else {
                    InvoicingActivity.newInstance(orderInfo.getSummaryPriceByFen() + "",orderInfo.getOrderId(),
                            orderInfo.getOrderNo(),orderInfo.getUserPhone(), mContext);
                }
                break;
            }

        }
        // Reached by every row except the early return above.
        dismissPopup();
    }

    /**
     * Closing time is read as two-digit hour at positions 0-1 and minute at 3-4, then set on the
     * leave day; if leaving was after that day's closing, for example leaving at 23:30 with
     * closing 22:00, the deadline moves to 22:00 the next day. Returns true once now is past the
     * deadline, false on a date parse failure.
     */
    public boolean isOverTime(OrderInfo orderInfo){
        try {
            LoginValueUtils loginValueUtils=new LoginValueUtils();
            int closeH= Integer.valueOf(loginValueUtils.getBusinessCloseTime().substring(0,2));
            int closeM=Integer.valueOf(loginValueUtils.getBusinessCloseTime().substring(3,5));
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date leaveDataTime=sdfDate.parse(orderInfo.getLeaveShopTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(leaveDataTime);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.HOUR_OF_DAY, closeH);
            calendar.set(Calendar.MINUTE, closeM);
            long overTime = calendar.getTimeInMillis();
            long leaveLongTime = leaveDataTime.getTime();
            long nowTime = System.currentTimeMillis();
            if(leaveLongTime>overTime){
                overTime = overTime + 24 * 60 * 60 * 1000;
            }
            if(nowTime> overTime){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

}
