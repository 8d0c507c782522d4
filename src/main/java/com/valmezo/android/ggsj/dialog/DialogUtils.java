/*
 * Static factories that build preset CommonDialog instances. Each returns the dialog for the
 * caller to show, and the caller's clickListener receives the button clicks.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 通用Dialog
 */
public class DialogUtils {

    /**
     * 确认收款弹窗
     */
    public static Dialog ReceivablesDialog(Context activity, CommonDialog.clickListener clickListener) {
        // Two-button form: after the title and message come the cancel label and the confirm
        // label.
        return new CommonDialog(activity, clickListener, "确认收款", "当前订单包含未称重菜品，收款将会使未称重菜品自动退菜，确认收款？", "取消", "收款");

    }

    /**
     * 确认离店弹窗
     */
    public static Dialog DepartureDialog(Context activity, CommonDialog.clickListener clickListener){
        return new CommonDialog(activity, clickListener,"确认离店","当前订单包含未称重菜品，离店将会使未称重菜品自动退菜，确认离店？","取消","离店");
    }

    public static Dialog ChangePayModeDialog(Context activity, CommonDialog.clickListener clickListener){
        // Uses the CommonDialog overload that takes a single button label followed by an int
        // argument, instead of two labels.
        return new CommonDialog(activity, clickListener,"切换结账模式","您的菜单中包含称重菜品，仅支持餐后结账模式，需要下架称重菜品后才能切换模式。","知道了", 0xFF0189FF);
    }

}
