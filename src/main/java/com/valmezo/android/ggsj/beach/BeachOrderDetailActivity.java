/*
 * Shows one beach rental order and lets staff act on it. Every onResume loads the order by the id
 * from the launching Intent, then fills a RecyclerView of rented goods framed by a header (desk
 * and order number, status buttons, a time, a risk icon) and a footer (amounts, timestamps,
 * remarks, pay ways). Header buttons settle, cancel or confirm the order, and row buttons return
 * goods or start a relet through a combo dialog that leads to a payment screen. Listeners are
 * created in initListener during onCreate, before the first onResume load uses them. Each
 * successful cancel, confirm or load result calls initData again, so the screen always shows the
 * server's order.
 */
package com.valmezo.android.ggsj.beach;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.activity.CancelOrderOrDishSuccessActivity;
import com.valmezo.android.ggsj.activity.SettlementActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.beach.adapter.BeachOrderDetailAdapter;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.bean.ReletResult;
import com.valmezo.android.ggsj.bean.RentCombo;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.dialog.ReletDialog;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.popup.BeachOrderDetailPopupWindow;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 海滩订单浏览
 */

public class BeachOrderDetailActivity extends BaseActivity {


    /**
     * True until the first successful load attaches the header and footer to the adapter; it then
     * stays false so later reloads don't add them twice.
     */
    private boolean isAddHead = true;
    private BeachOrderDetailAdapter mAdapter;
    private HeadView mHeadView;
    private FootView mFootView;
    /**
     * Static, so every instance of this activity shares it; it is set from the loaded order just
     * before setView, and all status-dependent view code reads it instead of mOrder.
     */
    private static int ORDER_STATUS;
    /**
     * Handles the relet request result by opening the payment screen for the new rent order;
     * created in initListener and passed to BeachRequest.renNewRent from continueRent.
     */
    private CommonListener<ReletResult> mCommonListener;

    /**
     * Adapter header. It is added to the list only after the first successful load, so its buttons
     * can rely on mOrder being set when clicked.
     */
    class HeadView {
        /**
         * Java runs the view field initializer before this constructor body, so the layout is
         * already inflated when ButterKnife binds the fields below to it.
         */
        private HeadView() {
            ButterKnife.bind(this, view);
        }

        private View view = LayoutInflater.from(BeachOrderDetailActivity.this).
                inflate(R.layout.orderdetail_beach_headview, null);

        @BindView(R.id.tv_orderNo)
        TextView tvOrderNo;
        @BindView(R.id.ll_orderNo2)
        LinearLayout llOrderNo2;
        @BindView(R.id.tv_orderNo2)
        TextView tvOrderNo2;
        @BindView(R.id.btn_2)
        Button btn2;
        @BindView(R.id.btn_3)
        Button btn3;
        @BindView(R.id.btn_4)
        Button btn4;
        @BindView(R.id.ll_top_button)
        LinearLayout llTopButton;
        @BindView(R.id.line_top)
        View lineTop;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.imv_warning)
        ImageView imvWarning;

        /**
         * Which of these buttons can be seen is decided by setTopViewByOrderStatus: settle only
         * while in progress (status 2), cancel and confirm only while waiting (status 0 or 1).
         */
        @OnClick({R.id.btn_2, R.id.btn_3, R.id.btn_4})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btn_2:
                    //结算
                    Intent intent = new Intent(BeachOrderDetailActivity.this, SettlementActivity.class);
                    // SettlementActivity gets only the order id here, which differs from the
                    // per-item return in initListener, where a goodsId is also passed.
                    intent.putExtra("orderId", mOrderId);
                    startActivity(intent);
                    break;
                case R.id.btn_3://取消
                    showBaseDialog("正在获取原因，请稍候...");
                    // The reason category sent to the server depends on order type: "300" when the
                    // type is "1", otherwise "100". The loading dialog is dismissed on both the
                    // success and the null branch.
                    HttpRequest.getCancelDishReason(
                            "1".equals(mOrder.getOrderType()) ? "300" : "100",
                            new CommonListener() {
                                @Override
                                public void response(Object result) {
                                    if (result != null) {
                                        dismissBaseDialog();
                                        List<String> list = (List<String>) result;
                                        // A free-text choice is appended after the server's
                                        // reasons, so it is always the last entry the dialog
                                        // offers.
                                        list.add("其他原因");
                                        boolean isHasPayed;
                                        // The order counts as paid only if some payment is still
                                        // unrefunded; e.g. paid 5000 with refund 5000 gives 0, so
                                        // the dialog treats it as unpaid.
                                        if (mOrder.getPayAmount() - mOrder.getRefundAmount() > 0) {
                                            isHasPayed = true;
                                        } else {
                                            isHasPayed = false;
                                        }
                                        // The dialog takes dialogCancel as its progress indicator;
                                        // onCancelOrderListener later dismisses it whatever the
                                        // outcome.
                                        new CancelOrderDialog(BeachOrderDetailActivity.this,
                                                mOrder,
                                                onCancelOrderListener,
                                                isHasPayed,
                                                list,
                                                dialogCancel).show();
                                    } else {
                                        dismissBaseDialog();
                                        Toast.makeText(BeachOrderDetailActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });


                    break;
                case R.id.btn_4://确认
                    // The outcome arrives in onNoDeskSeatListener, which reloads the order on
                    // success.
                    OrderHttpRequest.noDeskSeat(mOrder, BeachOrderDetailActivity.this, onNoDeskSeatListener);

                    break;
            }
        }


    }


    /**
     * Adapter footer with amounts, timestamps, remarks and the cancel reason. It is filled by
     * setView, setOrderTime and setRemark after each successful load.
     */
    class FootView {
        private View view = LayoutInflater.from(BeachOrderDetailActivity.this).
                inflate(R.layout.orderdetail_beach_footview, null);

        private FootView() {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tv_price1)
        TextView tvPrice1;
        @BindView(R.id.tv_price2)
        TextView tvPrice2;
        @BindView(R.id.tv_price3)
        TextView tvPrice3;
        @BindView(R.id.order_num_lay)
        LinearLayout orderNumLay;
        @BindView(R.id.order_num_txt)
        TextView order_num_txt;
        @BindView(R.id.time_1)
        TextView time_1;
        @BindView(R.id.time_2)
        TextView time_2;
        @BindView(R.id.time_3)
        TextView time_3;
        @BindView(R.id.time_4)
        TextView time_4;
        @BindView(R.id.time_5)
        TextView time_5;
        @BindView(R.id.time_6)
        TextView time_6;
        @BindView(R.id.tv_remark)
        TextView tvRemark;
        @BindView(R.id.textview_cancel_order_reason)
        TextView cancelOrderReasonTextView;


    }

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private Dialog dialogCancel;
    private OnCancelOrderListener onCancelOrderListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;


    /**
     * The call order matters: the order id must be read before anything loads, and initView must
     * create the adapter before initListener attaches item listeners to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detai_beach);
        ButterKnife.bind(this);


        processExtraData();

        initView();
        initListener();
    }

    private void initView() {
        dialogCancel = UITools.createLoadingDialog(this, "正在取消订单,请稍候...", false);
        mHeadView = new HeadView();
        mFootView = new FootView();
        // The adapter starts with no data; rows arrive in mOnGetOrderDetailListener through
        // setNewData.
        mAdapter = new BeachOrderDetailAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Replacing the stored Intent makes processExtraData read the new order id; the onResume that
     * follows loads that order.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processExtraData();
    }

    private void processExtraData() {
        Intent intent = getIntent();

        mOrderId = intent.getStringExtra("orderId");
    }

    /**
     * The Intent is built on the application context, not an Activity, so FLAG_ACTIVITY_NEW_TASK
     * is required to start it from there.
     */
    public static Intent newIntent(String orderId) {
        Intent intent = new Intent(GlobalContext.getInstance(), BeachOrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    private String mOrderId;
    private BeachOrderDetailPopupWindow mPopup;

    /**
     * Loading on every resume refreshes the order after returning from settlement, cancel or
     * payment screens. The dialog shown here is dismissed at the end of the detail callback, on
     * success and on failure.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showBaseDialog("正在获取订单详情，请稍候...");
        initData();

    }

    private void initData() {
        OrderHttpRequest.getOrderDetailById(mOrderId, mOnGetOrderDetailListener);
    }

    private OnGetOrderDetailListener mOnGetOrderDetailListener;
    private OrderInfo mOrder;
    private List<PayWayInfo> payWayInfos;

    @OnClick(R.id.more_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_img:
                moreClick();
                break;
        }
    }

    /**
     * A fresh popup is built from the current mOrder on each click, so its options follow the
     * latest loaded status.
     */
    private void moreClick() {
        initMoreBtnPopupWindow();
        if (mPopup.isShowing()) {
            mPopup.dismissPopup();
        } else {
            mPopup.showPopupWindow(more_img);
        }
    }

    /**
     * The more button is hidden when the popup would offer nothing, that is when all its child
     * views are gone. This check runs only while the button is shown, so once hidden it comes back
     * only when setTopViewByOrderStatus sets it visible again.
     */
    private void initMoreBtnPopupWindow() {
        mPopup = new BeachOrderDetailPopupWindow(this, mOrder, onCancelOrderListener, dialogCancel);
        mPopup.setData(mOrder);
        if (more_img.isShown()) {
            if (mPopup.isAllChildViewGone()) {
                more_img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires row clicks plus the four callbacks: detail load, relet result, cancel result and
     * confirm result.
     */
    private void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailDishList good = (OrderDetailDishList) mAdapter.getItem(position);
                int reletNum = good.getReletNum();

                // Adapter positions count header views, so notifyItemChanged needs the data index
                // offset by the header count; e.g. with one header, data item 0 is adapter
                // position 1.
                int pos = position + mAdapter.getHeaderLayoutCount();
                switch (view.getId()) {
                    case R.id.btn_relet://续租
                        // A row with more than one unit expands so the quantity can be chosen with
                        // the +/- buttons and tv_goTo. A single unit skips that step and goes
                        // straight to the combo dialog with its current relet count.
                        if (good.getOldNum() > 1) {//多商品续租
                            good.setOpen(!good.isOpen());
                            mAdapter.notifyItemChanged(pos);
                        } else {//单商品续租
                            // good.getValue() is parsed with Integer.parseInt, so a non-numeric
                            // value throws NumberFormatException here instead of opening the
                            // dialog.
                            continueRent(good.getDishId(), reletNum, good.getOldRentComboName(),
                                    good.timeUnit, Integer.parseInt(good.getValue()),
                                    (int) good.getDishPriceByFen());
                        }
                        break;
                    // Returning a single item uses the same settlement screen as the header settle
                    // button, with the goods id added to narrow it to this row.
                    case R.id.btn_return: //归还
                        Intent intent = new Intent(BeachOrderDetailActivity.this,
                                SettlementActivity.class);
                        intent.putExtra("orderId", mOrderId);
                        intent.putExtra("goodsId", good.getDishId());
                        startActivity(intent);
                        break;
                    case R.id.img_sub: //-
                        // The relet count stays between 1 and the row's original quantity; e.g.
                        // with oldNum 3, pressing + at 3 or - at 1 changes nothing and redraws
                        // nothing.
                        if (reletNum > 1) {
                            good.setReletNum(reletNum - 1);
                            mAdapter.notifyItemChanged(pos);
                        }
                        break;
                    case R.id.img_add:  //+
                        if (reletNum < good.getOldNum()) {
                            good.setReletNum(reletNum + 1);
                            mAdapter.notifyItemChanged(pos);
                        }
                        break;
                    // The expanded row collapses first, then the relet continues with the count
                    // chosen through the +/- buttons.
                    case R.id.tv_goTo: //去续租
                        if (good.isOpen()) {
                            good.setOpen(false);
                            mAdapter.notifyItemChanged(pos);
                        }
                        continueRent(good.getDishId(), reletNum, good.getOldRentComboName(),
                                good.timeUnit, Integer.parseInt(good.getValue()),
                                (int) good.getDishPriceByFen());

                        break;
                }
            }
        });


        // On success it replaces the list data and refreshes every header and footer view. On
        // failure it only shows a toast, so the previous data, if any, stays on screen.
        mOnGetOrderDetailListener = new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean flag, GetOrderDetailResult result) {
                if (flag && result != null && result.getOrderInfo() != null) {
                    mOrder = result.getOrderInfo();
                    List<OrderDetailDishList> lists = OrderHelpUtils.getDishList(mOrder);
                    // Tells the adapter whether the order holds more than one dish entry; null or
                    // single-entry lists count as single.
                    mAdapter.setMultipleDish(lists != null && lists.size() > 1);

                    // Completed (3) and cancelled (4) orders are marked complete in the adapter,
                    // which governs how rows are drawn.
                    mAdapter.setComplete(mOrder.getOrderStatus() == 3 || mOrder.getOrderStatus() == 4); //3已完成，4已取消
                    mAdapter.setNewData(lists);
                    // Called after setNewData so the newly set groups start expanded.
                    mAdapter.expandAll();
                    // Pay ways are kept for setOrderTime, which builds the footer's payment text
                    // from them.
                    payWayInfos = result.getOrderPayWay();

                    // The header and footer are attached once, on the first success, so their
                    // buttons never appear before mOrder exists.
                    if (isAddHead) {
                        mAdapter.addHeaderView(mHeadView.view);
                        mAdapter.addFooterView(mFootView.view);
                        isAddHead = false;
                    }

                    // Must be assigned before setView, since the title, the top buttons and the
                    // footer times all read this static value.
                    ORDER_STATUS = mOrder.getOrderStatus();
                    setView();
                    initMoreBtnPopupWindow();
                } else {
                    UITools.Toast("获取详情失败！");
                    // When no success has happened yet, the adapter is left without header or
                    // footer, so only the toast shows.
                    if (isAddHead) {
                        mAdapter.removeAllHeaderView();
                        mAdapter.removeAllFooterView();
                    }
                }
                // Closes the loading dialog opened in onResume, whether or not the load worked.
                dismissBaseDialog();
            }
        };

        mCommonListener = new CommonListener<ReletResult>() {
            @Override
            public void response(ReletResult result) {
                // A null result means the relet request failed and no payment screen opens.
                if (result != null) {
                    Intent intent = BeachPaymentOrderActivity.newIntent(BeachOrderDetailActivity.this,
                            result.getOrderId(), result.getUnPayAmount(), result.getDeskNo(), result.getOrderNo());
                    // The payment screen gets the parent order id through a static field, set
                    // before the activity starts.
                    BeachPaymentOrderActivity.MAIN_ORDERID = mOrderId;
                    startActivity(intent);
                } else {
                    UITools.Toast("获取数据失败，请重试");
                }
            }
        };


        // Handles cancel results from both CancelOrderDialog and the more popup; each outcome
        // dismisses dialogCancel if it is showing.
        onCancelOrderListener = new OnCancelOrderListener() {
            @Override
            public void onReturn(boolean result, boolean hasPay,
                                 boolean isOrderStatusDisable, List<DisableDiscountBean> disableDiscountBeens) {
                // The order list broadcast goes out whenever the server accepted the request, even
                // if the order status then blocked the cancel.
                if (result) {
                    // 通知更新订单列表
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));

                    // When the order status blocked the cancel, a toast reports failure and the
                    // order reloads to show its current state.
                    if (!isOrderStatusDisable) {

                        // The success screen has two modes: "hadPay" also gets the unrefunded
                        // amount, "noPay" does not. Returned coupons go in as a Serializable extra
                        // only when the list is non-null.
                        if (hasPay) {

                            Intent intent = new Intent(BeachOrderDetailActivity.this, CancelOrderOrDishSuccessActivity.class);
                            if (disableDiscountBeens != null) {
                                intent.putExtra("backCoupons", (Serializable) disableDiscountBeens);
                            }
                            intent.putExtra("from", "hadPay");
                            // The money shown is payAmount minus refundAmount, the same difference
                            // that chose isHasPayed in the header cancel flow.
                            intent.putExtra("money", OrderHelpUtils.formatTotal(
                                    mOrder.getPayAmount() - mOrder.getRefundAmount()));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(BeachOrderDetailActivity.this, CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from", "noPay");
                            if (disableDiscountBeens != null) {
                                intent.putExtra("backCoupons", (Serializable) disableDiscountBeens);
                            }

                            startActivity(intent);
                        }
                    } else {
                        UITools.Toast("订单取消失败");
                        initData();
                    }

                    if (dialogCancel != null && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }

                } else {
                    UITools.Toast("订单取消失败");
                    if (dialogCancel != null && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }
                }


            }
        };

        // On success the list broadcast and reload happen before the toast. The toast text depends
        // on the return code: "00" reports success, "03" reports an invalid order, and any other
        // code shows no toast.
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean flag, OnNoDeskSeatResult result) {

                if (flag) {
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                    if ("00".equals(result.getReturnCode())) {
                        UITools.Toast("确认订单成功");
                    } else if ("03".equals(result.getReturnCode())) {
                        UITools.Toast("操作失败，订单已失效");
                    }
                } else {
                    // A failed request leaves the screen unchanged and skips the reload.
                    UITools.Toast("确认订单失败");
                }
            }
        };
    }

    /**
     * Fetches the goods' rent combos, then shows ReletDialog with the current combo, unit, value
     * and price. Confirming it sends the relet, and the response reaches mCommonListener, which
     * opens payment.
     */
    private void continueRent(final String goodsId, final int num, final String oldRentComboName,
                              final int timeUnit, final int value,
                              final int dishPriceByFen) {
        BeachRequest.getRentComboInfo(goodsId, new CommonListener<RentCombo.RentInfosBean>() {
            @Override
            public void response(RentCombo.RentInfosBean rentCombosBeans) {
                // The dialog opens only when at least one combo exists; a null bean, null list or
                // empty list all end in the failure toast.
                if (rentCombosBeans != null && rentCombosBeans.getRentCombos() != null
                        && rentCombosBeans.getRentCombos().size() > 0) {
                    List<RentCombo.RentInfosBean.RentCombosBean> list = rentCombosBeans.getRentCombos();
                    new ReletDialog(BeachOrderDetailActivity.this, goodsId, num, oldRentComboName,
                            String.valueOf(rentCombosBeans.getRentConfig().getIsRenewUp()),
                            list, timeUnit, value, dishPriceByFen, new ReletDialog.Listener() {
                        @Override
                        public void onSure(String goodsId, String rentComboName, int num, String oldRentComboName,
                                           String isUpgrade) {
                            // The desk label is built the same way as in setView and trimmed
                            // before it goes into the relet request.
                            String deskNo = OrderHelpUtils.getDesk(mOrder.getDeskType(), mOrder.getDeskNo()).trim();

                            BeachRequest.renNewRent(new LoginValueUtils().getEntId(), mOrderId, goodsId, rentComboName, num,
                                    mOrder.getDeskId(),
                                    mOrder.getOrderSource(), oldRentComboName, isUpgrade, mCommonListener, deskNo, mOrder.getOrderNo());

                        }
                    }).show();
                } else {
                    UITools.Toast("获取数据失败");
                }
            }
        });

    }

    /**
     * Fills the header and footer from mOrder and ORDER_STATUS. The title and top buttons are set
     * first, then desk info, the risk icon, amounts, times and remarks.
     */
    private void setView() {
        setOrderTitle();

        setTopViewByOrderStatus();
        String tableType = mOrder.getDeskType();
        String tableNumber = mOrder.getDeskNo();
        String tableInfo = OrderHelpUtils.getDesk(tableType, tableNumber);
        // With a desk label, the desk takes the first line and the order number moves to its own
        // second row; otherwise the order number takes the first line. llOrderNo2 is never hidden
        // here, so once shown it stays visible.
        if (!TextUtils.isEmpty(tableInfo.trim())) {
            mHeadView.tvOrderNo.setText(tableInfo);

            mHeadView.llOrderNo2.setVisibility(View.VISIBLE);
            mHeadView.tvOrderNo2.setText("订单号：" + mOrder.getOrderNo());
        } else {
            mHeadView.tvOrderNo.setText("订单号：" + mOrder.getOrderNo());
        }


        // The warning icon shows only when isRisk equals 1; any other value hides it.
        if (1 == mOrder.getIsRisk()) {
            mHeadView.imvWarning.setVisibility(View.VISIBLE);
        } else {
            mHeadView.imvWarning.setVisibility(View.GONE);
        }

        // Amounts pass through OrderHelpUtils.formatTotal, the same formatter used for the cancel
        // refund amount.
        mFootView.tvPrice1.setText("租金金额￥" + OrderHelpUtils.formatTotal(mOrder.getSummaryPriceByFen()));
        mFootView.tvPrice2.setText("押金金额￥" + OrderHelpUtils.formatTotal(mOrder.getCustDepositPayed()));
        mFootView.tvPrice3.setText("实付金额￥" + OrderHelpUtils.formatTotal(mOrder.getCustTotalPayed()));

        setOrderTime();
        setRemark();
    }

    /**
     * Builds the footer remark: the customer remark first, then on a new line the business part,
     * which is serving info and note joined by a space. E.g. remark "A", serving "B", note "C"
     * gives "A\nB C", and with only note "C" it gives "C".
     */
    private void setRemark() {
        String businessRemark = "";

        String businessServingInfo = TextUtils.isEmpty(mOrder.getServingInfo()) ? "" : mOrder.getServingInfo();
        businessRemark += businessServingInfo;
        businessRemark += (!TextUtils.isEmpty(businessServingInfo) && !TextUtils.isEmpty(mOrder.getNote())) ? " " : "";
        businessRemark += TextUtils.isEmpty(mOrder.getNote()) ? "" : mOrder.getNote();

        String customerRemark = "";

        customerRemark = TextUtils.isEmpty(mOrder.getRemark()) ? "" : mOrder.getRemark();

        String remarkStr = "";


        remarkStr = customerRemark;
        // Separators are added only when both sides are non-empty, so no line starts or ends with
        // a stray newline or space.
        remarkStr += (!TextUtils.isEmpty(businessRemark) && !TextUtils.isEmpty(customerRemark)) ? "\n" : "";
        remarkStr += businessRemark;


        // An all-empty remark shows "无" rather than a blank line.
        if (!TextUtils.isEmpty(remarkStr)) {
            mFootView.tvRemark.setText(remarkStr);
        } else {
            mFootView.tvRemark.setText("无");
        }
    }


    /**
     * Sets the more button, the top buttons and the header time for the loaded status. tvTime is
     * only ever made visible here, never hidden, and statuses outside 0 to 4 change nothing.
     */
    private void setTopViewByOrderStatus() {
        if (ORDER_STATUS == 2) {//进行中
            more_img.setVisibility(View.VISIBLE);
            mHeadView.btn3.setVisibility(View.GONE);
            mHeadView.btn4.setVisibility(View.GONE);
            mHeadView.btn2.setVisibility(View.VISIBLE);
            // While in progress, the header shows the arrival time if there is one.
            if (!TextUtils.isEmpty(mOrder.getArrivedTime())) {
                mHeadView.tvTime.setVisibility(View.VISIBLE);
                mHeadView.tvTime.setText(DateUtils.getMealTime(mOrder.getArrivedTime()));
            }
        } else if (ORDER_STATUS == 1 || ORDER_STATUS == 0) {//0、1：等待确认
            more_img.setVisibility(View.VISIBLE);
            mHeadView.btn3.setVisibility(View.VISIBLE);
            mHeadView.btn4.setVisibility(View.VISIBLE);
            mHeadView.btn2.setVisibility(View.GONE);
            // Both waiting statuses show cancel and confirm. Status 1 shows the user's seated time
            // and status 0 shows the creation time.
            if (ORDER_STATUS == 1) {
                if (!TextUtils.isEmpty(mOrder.getUserClickSeatedTime())) {
                    mHeadView.tvTime.setVisibility(View.VISIBLE);
                    mHeadView.tvTime.setText(DateUtils.getMealTime(mOrder.getUserClickSeatedTime()));
                }

            } else if (ORDER_STATUS == 0) {
                if (!TextUtils.isEmpty(mOrder.getCreateTime())) {
                    mHeadView.tvTime.setVisibility(View.VISIBLE);
                    mHeadView.tvTime.setText(DateUtils.getMealTime(mOrder.getCreateTime()));
                }
            }
        } else if (ORDER_STATUS == 3 || ORDER_STATUS == 4) { //3已完成，4已取消
            // Finished orders lose the whole top button row and divider. The more button returns
            // only for completed orders whose dishes can still be cancelled.
            more_img.setVisibility(View.GONE);
            mHeadView.llTopButton.setVisibility(View.GONE);
            mHeadView.lineTop.setVisibility(View.GONE);
            if (ORDER_STATUS == 3) {
                if (OrderHelpUtils.isShowCancelDish(mOrder)) {
                    more_img.setVisibility(View.VISIBLE);
                }
            }
            // Completed orders show the leave time; cancelled orders show the last update time.
            if (ORDER_STATUS == 3) {
                if (!TextUtils.isEmpty(mOrder.getLeaveShopTime())) {
                    mHeadView.tvTime.setVisibility(View.VISIBLE);
                    mHeadView.tvTime.setText(DateUtils.getMealTime(mOrder.getLeaveShopTime()));
                }
            } else {
                if (!TextUtils.isEmpty(mOrder.getUpdateTime())) {
                    mHeadView.tvTime.setVisibility(View.VISIBLE);
                    mHeadView.tvTime.setText(DateUtils.getMealTime(mOrder.getUpdateTime()));
                }
            }

        }
    }

    /**
     * Waiting statuses 0 and 1 share one title; any other status leaves the title as it was.
     */
    private void setOrderTitle() {

        if (ORDER_STATUS == 0) {
            setTitle("等待确认");
        } else if (ORDER_STATUS == 1) {
            setTitle("等待确认");
        } else if (ORDER_STATUS == 2) {
            setTitle("进行中");
        } else if (ORDER_STATUS == 3) {
            setTitle("已完成");
        } else if (ORDER_STATUS == 4) {
            setTitle("已取消");
        }

    }

    /**
     * Every footer time line and the cancel reason start hidden, so a reload after a status change
     * doesn't keep lines from the old status; each is then shown only when its value exists.
     */
    private void setOrderTime() {
        mFootView.time_1.setVisibility(View.GONE);
        mFootView.time_2.setVisibility(View.GONE);
        mFootView.time_3.setVisibility(View.GONE);
        mFootView.time_4.setVisibility(View.GONE);
        mFootView.time_5.setVisibility(View.GONE);
        mFootView.time_6.setVisibility(View.GONE);
        mFootView.cancelOrderReasonTextView.setVisibility(View.GONE);

        mFootView.order_num_txt.setText("订单编号：" + mOrder.getOrderId());
        if (!TextUtils.isEmpty(mOrder.getCreateTime())) {
            mFootView.time_1.setVisibility(View.VISIBLE);
            mFootView.time_1.setText("下单时间：" + DateUtils.getLongDate(mOrder.getCreateTime()));
        }
        // The user's seated time counts as the confirm time only while the status is 0.
        if (!TextUtils.isEmpty(mOrder.getUserClickSeatedTime()) && ORDER_STATUS == 0) {
            mFootView.time_2.setVisibility(View.VISIBLE);
            mFootView.time_2.setText("确认时间：" + DateUtils.getLongDate(mOrder.getUserClickSeatedTime()));
        }

        // Once past waiting, the arrival time is the confirm time and time_2 is hidden. For order
        // type "1" the line's text is set but it stays hidden.
        if (!TextUtils.isEmpty(mOrder.getArrivedTime()) && (ORDER_STATUS != 0 && ORDER_STATUS != 1)) {
            if ("1".equals(mOrder.getOrderType())) {
                mFootView.time_3.setVisibility(View.GONE);
            } else {
                mFootView.time_3.setVisibility(View.VISIBLE);
            }
            mFootView.time_3.setText("确认时间：" + DateUtils.getLongDate(mOrder.getArrivedTime()));
            mFootView.time_2.setVisibility(View.GONE);
        }
        if (ORDER_STATUS == 3) {
            if (!TextUtils.isEmpty(mOrder.getLeaveShopTime())) {
                mFootView.time_4.setVisibility(View.VISIBLE);
                mFootView.time_4.setText("完成时间：" + DateUtils.getLongDate(mOrder.getLeaveShopTime()));
            }
            // For completed orders the reason text is set but kept hidden. getCancelReason() must
            // be non-null here and in the cancelled branch, because trim() is called on it.
            mFootView.cancelOrderReasonTextView.setVisibility(View.GONE);
            mFootView.cancelOrderReasonTextView.setText("取消原因：" + mOrder.getCancelReason().trim());
        } else {
            if (ORDER_STATUS == 4) {
                if (!TextUtils.isEmpty(mOrder.getUpdateTime())) {
                    mFootView.time_4.setVisibility(View.VISIBLE);
                    mFootView.time_4.setText("取消时间：" + DateUtils.getLongDate(mOrder.getUpdateTime()));
                }
                // A cancelled order shows the reason line only when the trimmed reason has text.
                boolean isCancel = TextUtils.isEmpty(mOrder.getCancelReason().trim());
                mFootView.cancelOrderReasonTextView.setVisibility(isCancel ? View.GONE : View.VISIBLE);
                mFootView.cancelOrderReasonTextView.setText("取消原因：" + mOrder.getCancelReason().trim());
            }
        }

        // Operator "0" means a waiter placed the order and "1" the customer; any other value hides
        // the line.
        if ("0".equals(mOrder.getOperator())) {
            mFootView.time_5.setVisibility(View.VISIBLE);
            mFootView.time_5.setText("下单方式：服务员下单");
        } else if ("1".equals(mOrder.getOperator())) {
            mFootView.time_5.setVisibility(View.VISIBLE);
            mFootView.time_5.setText("下单方式：顾客下单");
        } else {
            mFootView.time_5.setVisibility(View.GONE);
        }

        // The payment line comes from the pay ways saved at load time; an empty result hides it.
        String str = CommonUtils.getPayWays(payWayInfos);
        if (!TextUtils.isEmpty(str)) {
            mFootView.time_6.setVisibility(View.VISIBLE);
            mFootView.time_6.setText("付款方式：" + str);
        } else {
            mFootView.time_6.setVisibility(View.GONE);
        }
    }

    /**
     * dialogCancel is dismissed if still showing and then dropped, so no dialog outlives this
     * activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogCancel != null && dialogCancel.isShowing()) {
            dialogCancel.dismiss();
        }
        dialogCancel = null;
    }

}
