/*
 * Announces an incoming order, add-on or delivery and lets staff confirm it or open its details.
 * The constructor stores the order fields, binds views with ButterKnife and fills them through
 * initView. It then sets the title from businessType and the weighable notice from weighableFlag,
 * and applies the shop-mode overrides last. refreshUI repeats the same steps for a dialog already
 * on screen, using only its arguments. The cancel button calls ConfirmOrderListener.seeDetail and
 * the confirm button calls confirmOrder, and each then dismisses the dialog.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

public class SureOrderDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.order_mon)
    TextView dish_order_money;
    @BindView(R.id.order_num_tv)
    TextView order_num_tv;
    @BindView(R.id.dish_message_tv)
    TextView dish_message_tv;
    @BindView(R.id.desk_num_tv)
    TextView desk_num_tv;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.dish_message_lay)
    LinearLayout dishMessageLay;

    /**
     * businessType is compared against these two codes. Any other value, including null, gets the
     * generic new-order title.
     */
    public final String ADD_ORDER_MESSAGE = "1107";
    public final String DELIVERY_ORDER = "1120";

    /**
     * Filled once by the constructor and read by initView; refreshUI does not update them.
     */
    private String deskNum, orderNum, dishMessage, orderMoney;
    private ConfirmOrderListener listener;
    private LoginValueUtils mLoginValueUtils;

    public SureOrderDialog(@NonNull Context context, ConfirmOrderListener listener, String deskNum,
                           String orderNum, String dishMessage, String orderMoney, String weighableFlag, String businessType, String orderPrice) {
        super(context);
        this.listener = listener;
        this.deskNum = deskNum;
        this.orderNum = orderNum;
        this.dishMessage = dishMessage;
        this.orderMoney = orderMoney;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sure_order);
        ButterKnife.bind(this);
        mLoginValueUtils = new LoginValueUtils();
        setCanceledOnTouchOutside(false);
        initView();
        if (this.ADD_ORDER_MESSAGE.equals(businessType)) {
            tvTitle.setText("顾客加菜");
        } else if (DELIVERY_ORDER.equals(businessType)) {
            tvTitle.setText("有外送订单，请确认");
        } else {
            tvTitle.setText("有顾客下单，请确认");
        }

        // For weighable orders the confirm button is relabelled to show details and cancel is
        // hidden. That leaves confirmOrder as the only callback the buttons can reach.
        if ("1".equals(weighableFlag)) {
            tvNotice.setVisibility(View.VISIBLE);
            tvSure.setText("查看详情");
            tvCancel.setVisibility(View.GONE);
        } else {
            tvNotice.setVisibility(View.GONE);
        }
        // In shop mode the desk number view is reused to show the dish message together with the
        // order price. The order number and dish message rows are hidden, overriding what initView
        // set.
        if (mLoginValueUtils.isShop()) {
            // With an empty price the text is still written, but the view is hidden, so nothing
            // shows.
            if (TextUtils.isEmpty(orderPrice)) {
                desk_num_tv.setVisibility(View.GONE);
                desk_num_tv.setText(dishMessage + "  ¥" + orderPrice);
            } else {
                desk_num_tv.setVisibility(View.VISIBLE);
                desk_num_tv.setText(dishMessage + "  ¥" + orderPrice);
            }
            order_num_tv.setVisibility(View.GONE);
            dishMessageLay.setVisibility(View.GONE);
        }

    }

    /**
     * Each row shows its label and value only when its field is non-empty and is set to GONE
     * otherwise. The method returns this for chaining.
     */
    public SureOrderDialog initView() {
        if (!TextUtils.isEmpty(deskNum)) {
            desk_num_tv.setText("桌号 :" + deskNum);
            desk_num_tv.setVisibility(View.VISIBLE);
        } else {
            desk_num_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderNum)) {
            order_num_tv.setText("订单号 :" + orderNum);
            order_num_tv.setVisibility(View.VISIBLE);
        } else {
            order_num_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dishMessage)) {
            dish_message_tv.setText(dishMessage);
            dish_message_tv.setVisibility(View.VISIBLE);
        } else {
            dish_message_tv.setVisibility(View.GONE);
        }
        // orderMoney must be numeric when it is non-empty, or Double.parseDouble throws
        // NumberFormatException. For example, "12.5" parses and "12,5" does not.
        if (!TextUtils.isEmpty(orderMoney)) {
            dish_order_money.setText("￥" + OrderHelpUtils.formatTotal(Double.parseDouble(orderMoney)));
            dish_order_money.setVisibility(View.VISIBLE);
        } else {
            dish_order_money.setVisibility(View.GONE);
        }
        return this;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // With no listener the tap returns early and the dialog stays open.
                if (listener == null) return;
                listener.seeDetail();
                dismiss();
                break;
            case R.id.tv_sure:
                if (listener == null) return;
                listener.confirmOrder();
                dismiss();
                break;
        }
    }

    /**
     * Refreshes every row from the given values in the same order as construction, so the
     * shop-mode overrides still come last and take effect.
     */
    public void refreshUI(String deskNum, String orderNum, String dishMessage, String orderMoney, String weighableFlag, String businessType, String orderPrice) {
        if (!TextUtils.isEmpty(deskNum)) {
            desk_num_tv.setText("桌号 :" + deskNum);
            desk_num_tv.setVisibility(View.VISIBLE);
        } else {
            desk_num_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderNum)) {
            order_num_tv.setText("订单号 :" + orderNum);
            order_num_tv.setVisibility(View.VISIBLE);
        } else {
            order_num_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dishMessage)) {
            dish_message_tv.setText(dishMessage);
            dish_message_tv.setVisibility(View.VISIBLE);
        } else {
            dish_message_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderMoney)) {
            dish_order_money.setVisibility(View.VISIBLE);
            dish_order_money.setText("￥" + OrderHelpUtils.formatTotal(Double.parseDouble(orderMoney)));
        } else {
            dish_order_money.setVisibility(View.GONE);
        }

        // The non-weighable branch only hides the notice. A confirm label and hidden cancel button
        // set by an earlier weighable call stay as they were.
        if ("1".equals(weighableFlag)) {
            tvNotice.setVisibility(View.VISIBLE);
            tvSure.setText("查看详情");
            tvCancel.setVisibility(View.GONE);
        } else {
            tvNotice.setVisibility(View.GONE);
        }

        if (ADD_ORDER_MESSAGE.equals(businessType)) {
            tvTitle.setText("顾客加菜");
        } else if (DELIVERY_ORDER.equals(businessType)) {
            tvTitle.setText("有外送订单，请确认");
        } else {
            tvTitle.setText("有顾客下单，请确认");
        }

        if (mLoginValueUtils.isShop()) {
            // Unlike the constructor, an empty price here leaves the earlier text in place and
            // only hides the view.
            if (TextUtils.isEmpty(orderPrice)) {
                desk_num_tv.setVisibility(View.GONE);
            } else {
                desk_num_tv.setVisibility(View.VISIBLE);
                desk_num_tv.setText(dishMessage + "  ¥" + orderPrice);
            }
            order_num_tv.setVisibility(View.GONE);
            dishMessageLay.setVisibility(View.GONE);
        }
    }

    public interface ConfirmOrderListener {
        void confirmOrder();

        void seeDetail();
    }
}
