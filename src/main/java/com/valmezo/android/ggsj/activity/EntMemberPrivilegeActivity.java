/*
 * Shows an order's member discount choices and sends the staff's decision to the server. The order
 * data either comes from a request keyed by the "order_num" extra or arrives ready-made as the
 * "info" parcelable extra. Both paths lead to initData, which fills the views, builds the discount
 * list and starts a countdown on the cancel button. The confirm and cancel taps call
 * OrderHttpRequest.updateGrantStatus with status "2" or "3", and myListener handles both replies.
 * Every closing path through requestSuccess broadcasts an order-list refresh before finishing.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CountDownTimerTextView;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.EntMemberPrivilegeAdapter;
import com.valmezo.android.ggsj.adapter.OrderDetailAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeInfo;
import com.valmezo.android.ggsj.bean.PrivilegeDetail;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

/**
 * 会员优惠
 */

public class EntMemberPrivilegeActivity extends BaseActivity {
    /**
     * Injected by ButterKnife.bind in onCreate, so they are null before that call and after
     * unbinding.
     */
    @BindView(R.id.tv_guke)
    TextView tvGuke;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_before_privilege)
    TextView tvBeforePrivilege;
    @BindView(R.id.tv_block)
    TextView tvBlock;
    @BindView(R.id.order_lay)
    LinearLayout orderLay;
    @BindView(R.id.list_privilege)
    NoScrollListView listPrivilege;
    @BindView(R.id.order_details_dish_list)
    NoScrollListView order_details_dish_list;
    @BindView(R.id.ll_privilege)
    LinearLayout llPrivilege;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_cancel)
    CountDownTimerTextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.btn_lay)
    LinearLayout btnLay;

    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Set to 1 for the order-number path and 2 for the parcelable path; stays -1 when the intent
     * carries neither extra.
     */
    private int from = -1;
    /**
     * Filled by getData; initData and both button handlers dereference it and its order info.
     */
    private EntMemberPrivilegeInfo info;
    /**
     * Loading dialog shown while an updateGrantStatus call runs; myListener dismisses it.
     */
    private Dialog dialog;
    private EntMemberPrivilegeAdapter entMemberPrivilegeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_member_privilege);
        ButterKnife.bind(this);
        setTitle("会员改价");
        dialog = UITools
                .createLoadingDialog(this, "请稍候...", true);
        // Called after binding because initData writes into the bound views.
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent.hasExtra("order_num")) {
            from = 1;
            String orderId = intent.getStringExtra("order_num");
            // Asynchronous load; the screen stays empty until the reply reaches initData.
            OrderHttpRequest.getEntMemberPrivilege(this, orderId, new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    info = (EntMemberPrivilegeInfo) obj;
                    if (info != null) {
                        // Only "00" fills the screen; "-2" means the order was already handled, so
                        // the list is refreshed and the screen closed. Any other code leaves the
                        // screen open without data.
                        if ("00".equals(info.getReturnCode())) {
                            initData();
                        } else if ("-2".equals(info.getReturnCode())) {
                            UITools.Toast("订单已被处理");
                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            finish();
                        }
                    } else {
                        UITools.Toast("获取详情失败");
                        finish();
                    }
                }
            });
        } else if (intent.hasExtra("info")) {
            from = 2;
            // No request here; a null extra skips initData and leaves the screen empty.
            info = intent.getParcelableExtra("info");
            if (info != null) {
                initData();
            }
        }

    }

    private void initData() {
        // Raised while this screen shows data and cleared again in onDestroy.
        GlobalContext.isShow = true;

        // Closes if the countdown window has already passed. Example: membersCountDown 60 gives 60
        // * 1000L = 60000 ms, so a bean created 61000 ms ago fails the check. The long literal
        // makes the product a long.
        if (System.currentTimeMillis() - info.getOrderInfo().getCreateBeanTime() > info.getOrderInfo().getMembersCountDown() * 1000L) {
            finish();
            UITools.Toast("操作失败，请求已被处理！");
            return;
        }

        String desk = OrderHelpUtils.getDesk(info.getOrderInfo().getDeskType(), info.getOrderInfo().getDeskNo());
        // Orders without a table number show the user's phone instead.
        if (TextUtils.isEmpty(desk)) {
            /*没有台号的订单，显示用户的手机号*/
            desk = info.getOrderInfo().getUserPhone();
        }
        tvGuke.setText(desk);
        tvBeforePrivilege.setText("优惠前，合计￥" + OrderHelpUtils.formatTotal(info.getOrderInfo().getSummaryPriceByFen()));
        tvBlock.setText("已点" + OrderHelpUtils.getShowDishNumStr(info.getOrderInfo()));

        // The dish adapter is only created when there is at least one dish.
        if (info.getOrderInfo().getDishList() != null && info.getOrderInfo().getDishList().size() > 0) {
            orderDetailAdapter = new OrderDetailAdapter(this);
            orderDetailAdapter.setData(info.getOrderInfo().getDishList());
            order_details_dish_list.setFocusable(false);
            order_details_dish_list.setAdapter(orderDetailAdapter);
        }

        entMemberPrivilegeAdapter = new EntMemberPrivilegeAdapter(this);
        entMemberPrivilegeAdapter.setDetails(info.getPrivilegeDetail());
        // Tells the adapter whether the order carries a user phone number.
        entMemberPrivilegeAdapter.setIsHasUserPhone(!TextUtils.isEmpty(info.getOrderInfo().getUserPhone()));
        listPrivilege.setAdapter(entMemberPrivilegeAdapter);

        // When the countdown ends, the screen refreshes the list and closes without sending any
        // decision.
        tvCancel.setCountDownListener(new CommonListener<String>() {
            @Override
            public void response(String s) {
                requestSuccess();
            }
        });
        tvCancel.startCountDown(info.getOrderInfo());

        // The buttons become visible only once data has been loaded.
        btnLay.setVisibility(View.VISIBLE);

        tvBeforePrivilege.setFocusable(true);
        tvBeforePrivilege.setFocusableInTouchMode(true);
        tvBeforePrivilege.requestFocus();
    }

    @OnClick(R.id.tv_sure)
    public void sureChangePrice() {
        // The adapter exists only after initData, so taps before loading are ignored.
        if (entMemberPrivilegeAdapter == null) return;
        // -1 means no row is checked.
        if (entMemberPrivilegeAdapter.getCurrentCheckedPisition() != -1) {
            // The last privilege detail row is treated as the custom-price entry.
            if (entMemberPrivilegeAdapter.getCurrentCheckedPisition() == info.getPrivilegeDetail().size() - 1) {//自定义价格
                // -1 from getInputPrice means no price has been typed.
                if (entMemberPrivilegeAdapter.getInputPrice() == -1) {
                    UITools.Toast("请输入自定义价格");
                } else {
                    // Yuan to fen, rounded to the nearest fen.
                    int grantPrice = (int) Math.round(entMemberPrivilegeAdapter.getInputPrice() * 100);
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                    // Status "2" accepts the discount and sends the price in fen with no privilege
                    // id. Example: an input of 12.5 becomes 1250 and is sent as "1250".
                    OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(), "2", grantPrice + "", null, info.getOrderInfo().getSummaryPriceByFen(), info.getOrderInfo().getUserPhone(),
                            entMemberPrivilegeAdapter.isDoNotConfirm() + "", myListener);
                }
            } else {//选中后台优惠价格
                // A server-offered row supplies both the new total price and its id.
                PrivilegeDetail select = info.getPrivilegeDetail().get(entMemberPrivilegeAdapter.getCurrentCheckedPisition());
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(), "2", select.getNew_total_price(), select.getId(), info.getOrderInfo().getSummaryPriceByFen(), info.getOrderInfo().getUserPhone(),
                        entMemberPrivilegeAdapter.isDoNotConfirm() + "", myListener);
            }
        } else {
            UITools.Toast("请选择一项优惠金额或自定义金额");
        }
    }

    @OnClick(R.id.tv_cancel)
    public void notChangePrice() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        if (info != null) {
            if (info.getOrderInfo() != null) {
                // Status "3" declines the discount, so no price, id, phone or confirm flag is
                // sent.
                OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(), "3", null, null, info.getOrderInfo().getSummaryPriceByFen(), null, null, myListener);
            }
        }
    }

    /**
     * Shared by the confirm and decline requests.
     */
    private CommonRequestListener myListener = new CommonRequestListener() {
        @Override
        public void response(Object obj) {
            if (obj != null) {
                BaseInfo info = (BaseInfo) obj;
                // Codes "00", "03", "04" and "05" all end in requestSuccess, since the order needs
                // no further action. Other codes keep the screen open so the user can try again.
                if ("00".equals(info.getReturnCode())) {
                    UITools.Toast("操作成功");
                    requestSuccess();
                } else if ("03".equals(info.getReturnCode())) {
                    UITools.Toast("操作失败，订单状态异常");
                    requestSuccess();
                } else if ("04".equals(info.getReturnCode())) {
                    UITools.Toast("操作失败，订单已支付");
                    requestSuccess();
                } else if ("05".equals(info.getReturnCode())) {
                    UITools.Toast("操作失败，订单已取消");
                    requestSuccess();
                } else {
                    UITools.Toast("操作失败");
                }
            } else {
                UITools.Toast("操作失败");
            }
            // Runs on every reply, including those that have already called finish.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Broadcasts so the order list reloads, then closes this screen.
     */
    private void requestSuccess() {
        sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
        finish();
    }


    @Override
    protected void onDestroy() {
        GlobalContext.isShow = false;
        if (tvCancel != null) {
            // Stops the countdown started in initData.
            tvCancel.closeCountDown();
        }
        super.onDestroy();
    }
}
