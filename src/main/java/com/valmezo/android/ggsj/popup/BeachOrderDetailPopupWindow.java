/*
 * Drop-down popup under an order view that offers one action, cancelling dishes through the lay_3
 * row. setData stores the order, decides whether lay_3 is visible and creates the loading dialog.
 * A click on lay_3 fetches cancel reasons over HTTP. When they arrive, it opens a
 * CancelOrderDialog with the order, the OnCancelOrderListener and the cancel dialog given at
 * construction.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;

import java.util.List;

public class BeachOrderDetailPopupWindow extends PopupWindow implements View.OnClickListener{

    private Activity mContext;
    private View contentView;
    private OnCancelOrderListener onCancelOrderListener;
    private Dialog dialogCancel, dialogGetReasons;
    private LinearLayout lay_3;
    private CancelOrderDialog cancelOrderDialog;

    private OrderInfo orderInfo;

    // 没有撤单回调和对话框时始终隐藏lay_3
    private boolean isShowLay4;

    public BeachOrderDetailPopupWindow(Activity context, OrderInfo orderInfo, OnCancelOrderListener onCancelOrderListener,Dialog dialogCancel){
        this.mContext = context;
        this.orderInfo = orderInfo;
        this.onCancelOrderListener = onCancelOrderListener;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);
        // A transparent background drawable, together with focus and outside touch, lets a tap
        // outside close the popup.
        setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        setPopupContentView();
        this.dialogCancel = dialogCancel;
    }


    public static BeachOrderDetailPopupWindow getInstance(Activity context, OrderInfo orderInfo, OnCancelOrderListener onCancelOrderListener,Dialog dialogCancel){
        return new BeachOrderDetailPopupWindow(context, orderInfo, onCancelOrderListener,dialogCancel);
    }

    /**
     * Returns true when lay_3 is hidden, which setData decides.
     */
    public boolean isAllChildViewGone(){
        return lay_3.getVisibility() == View.GONE;
    }

    public void setData(OrderInfo orderInfo){
        this.orderInfo = orderInfo;
        // lay_3 shows only when isShowLay4 is false and the order status is 2; every other
        // combination hides it.
        if (!isShowLay4) {
            if (orderInfo.getOrderStatus() == 2){
                lay_3.setVisibility(View.VISIBLE);
            }else {
                lay_3.setVisibility(View.GONE);
            }
        }else {
            lay_3.setVisibility(View.GONE);
        }
        // Each call makes a new loading dialog and replaces the one from any earlier call.
        dialogGetReasons = UITools.createLoadingDialog(mContext, "正在获取原因，请稍候...", false);
    }

    private void setPopupContentView() {
        if (onCancelOrderListener == null && dialogCancel == null)
            isShowLay4 = true;

        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_beach_order_detail, null);
        lay_3 = (LinearLayout) contentView.findViewById(R.id.lay_3);
        lay_3.setOnClickListener(this);
        setContentView(contentView);
    }

    public void showPopupWindow(View root) {
        if (!isShowing()) {
            showAsDropDown(root);
        }
    }

    public void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id){
            //取消菜品
            case R.id.lay_3:
                // The loading dialog stays null until setData has run, and in that case the
                // request starts with no progress shown.
                if (dialogGetReasons != null && !dialogGetReasons.isShowing())
                    dialogGetReasons.show();
                HttpRequest.getCancelDishReason("100", new CommonListener() {
                    @Override
                    public void response(Object obj) {
                        if (dialogGetReasons != null && dialogGetReasons.isShowing())
                            dialogGetReasons.dismiss();
                        // A null result shows a toast. Otherwise "其他原因" is appended as the last
                        // choice to the list the callback returned, and then the dialog opens.
                        if (obj != null){
                            List<String> reasons = (List<String>) obj;
                            reasons.add("其他原因");
                            // isHav is true while money remains after refunds: 50 paid and 20
                            // refunded gives 30 > 0. It is false once refunds reach the paid
                            // amount.
                            boolean isHav = orderInfo.getPayAmount() - orderInfo.getRefundAmount() > 0;
                            cancelOrderDialog = new CancelOrderDialog(mContext, orderInfo, onCancelOrderListener, isHav, reasons,dialogCancel);
                            cancelOrderDialog.show();
                        }else {
                            Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
        // This runs after every click, so the popup closes while the reason request is still
        // pending; the dialog opens later from the callback.
        dismissPopup();
    }
}
