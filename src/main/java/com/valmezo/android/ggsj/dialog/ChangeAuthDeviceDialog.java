/*
 * Shows a dialog for editing one authorized device: a name field plus five on/off rights (return
 * coupon, verify coupon, order, member management and invoice), each held as a boolean and shown
 * by a check icon. The constructor turns the "1"/"0" strings it receives into those booleans. It
 * then narrows them by login context: merchant type "10" or industry "31" hides the choices and
 * keeps only order, shop terminals drop member management, and other terminals ask the server
 * about member levels. Row taps flip the flags through onClick, and the ensure button sends them
 * as "1"/"0" strings through HttpRequestNew.ChangeAuth and reports the outcome to the listener.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for the five permission rows; the ensure button has its own
 * anonymous listener.
 */
public class ChangeAuthDeviceDialog extends Dialog implements View.OnClickListener {
    private TextView tvCancel;
    private TextView tvEnsure;
    private EditText et_device_name;
    private LinearLayout ll_order;
    private LinearLayout ll_title_activity_coupon_ticket;
    private LinearLayout ll_return_coupon;
    private LinearLayout member_manager_layout;
    private LinearLayout invoiced_layout;
    private LinearLayout invoice2_layout;
    private LinearLayout show_permission_lay;
    private LinearLayout bottom_layout;
    private ImageView iv_title_activity_coupon_ticket;
    private ImageView iv_return_coupon;
    private ImageView iv_order_auth;
    private ImageView ico_member_manager_iv;
    private ImageView invoice_iv;
    private ImageView invoice2_iv;
    private TextView permission_tv;
    private TextView member_label_tv;
    private TextView order_label_tv;
    private TextView no_member_label_tv;
    private TextView invoice_tv;
    private TextView invoice2_tv;

    /**
     * Receives the result of the save request. It may be null, in which case the dialog still
     * dismisses but nothing is notified.
     */
    private ChangeAuthDeviceClickListener mListener;
    /**
     * Each permission flag defaults to true, so a null argument (or, for invoiced, an empty one)
     * leaves the right on. A non-null value turns it on only when it is exactly "1", so "0",
     * "true" or "" give false for the first four flags.
     */
    private boolean return_coupon = true;
    private boolean title_activity_coupon_ticket = true;
    private boolean order = true;
    private boolean member = true;
    private boolean invoiced = true;
    /**
     * Progress dialog shown while the member-level query runs. It stays null when the constructor
     * gets a null context, and every use checks for that.
     */
    private Dialog loading;

    private LoginValueUtils mLoginValueUtils;

    public ChangeAuthDeviceDialog(Context context, String authId, String deviceName, String return_coupon,
                                  String title_activity_coupon_ticket, String order, String memberStr, String invoiced, ChangeAuthDeviceClickListener listener) {
        super(context);
        mListener = listener;
        // Has to come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_auth_device);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        mLoginValueUtils = new LoginValueUtils();
        if (return_coupon != null) {
            this.return_coupon = return_coupon.equals("1");
        }
        if (title_activity_coupon_ticket != null) {
            this.title_activity_coupon_ticket = title_activity_coupon_ticket.equals("1");
        }
        if (order != null) {
            this.order = order.equals("1");
        }
        if (memberStr != null) {
            this.member = memberStr.equals("1");
        }
        // This check uses TextUtils.isEmpty rather than a null check, so an empty string keeps the
        // default true here, while for the other four flags an empty string means false.
        if (!TextUtils.isEmpty(invoiced)) {
            this.invoiced = "1".equals(invoiced);
        }

        // Rows register this dialog as their listener. The icons and labels looked up here are
        // later recoloured or swapped by the login-based checks below.
        ll_return_coupon = (LinearLayout) findViewById(R.id.ll_return_coupon);
        ll_return_coupon.setOnClickListener(this);
        ll_title_activity_coupon_ticket = (LinearLayout) findViewById(R.id.ll_title_activity_coupon_ticket);
        ll_title_activity_coupon_ticket.setOnClickListener(this);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        ll_order.setOnClickListener(this);
        member_manager_layout = (LinearLayout) findViewById(R.id.member_manager_layout);
        member_manager_layout.setOnClickListener(this);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        ico_member_manager_iv = (ImageView) findViewById(R.id.ico_member_manager_iv);
        iv_return_coupon = (ImageView) findViewById(R.id.iv_return_coupon);
        member_label_tv = (TextView) findViewById(R.id.member_label_tv);
        no_member_label_tv = (TextView) findViewById(R.id.no_member_label_tv);
        order_label_tv = (TextView) findViewById(R.id.order_label_tv);
        invoice_iv = (ImageView) findViewById(R.id.invoice_iv);
        invoice2_iv = (ImageView) findViewById(R.id.invoice2_iv);
        invoiced_layout = (LinearLayout) findViewById(R.id.invoice_layout);
        invoiced_layout.setOnClickListener(this);
        invoice2_layout = (LinearLayout) findViewById(R.id.invoice2_layout);
        invoice2_layout.setOnClickListener(this);
        invoice_tv = (TextView) findViewById(R.id.invoice2_tv);
        invoice2_tv = (TextView) findViewById(R.id.invoice2_tv);
        if (context != null) {
            loading = UITools.createLoadingDialog(context, "正在加载数据...", false);
        }
        // Icons are set from the argument values; the login checks further down may change the
        // flags again.
        if (!this.return_coupon) {
            iv_return_coupon.setImageResource(R.mipmap.check_false);
        } else {
            iv_return_coupon.setImageResource(R.mipmap.check_true);
        }

        iv_title_activity_coupon_ticket = (ImageView) findViewById(R.id.iv_title_activity_coupon_ticket);
        if (!this.title_activity_coupon_ticket) {
            iv_title_activity_coupon_ticket.setImageResource(R.mipmap.check_false);
        } else {
            iv_title_activity_coupon_ticket.setImageResource(R.mipmap.check_true);
        }
        iv_order_auth = (ImageView) findViewById(R.id.iv_order_auth);
        if (!this.order) {
            iv_order_auth.setImageResource(R.mipmap.check_false);
        } else {
            iv_order_auth.setImageResource(R.mipmap.check_true);
        }
        if (!this.member) {
            ico_member_manager_iv.setImageResource(R.mipmap.check_false);
        } else {
            ico_member_manager_iv.setImageResource(R.mipmap.check_true);
        }

        // One invoiced flag drives both invoice icons, and onClick toggles both together, so
        // either invoice row shows the same state.
        if (!this.invoiced) {
            invoice_iv.setImageResource(R.mipmap.check_false);
            invoice2_iv.setImageResource(R.mipmap.check_false);
        } else {
            invoice_iv.setImageResource(R.mipmap.check_true);
            invoice2_iv.setImageResource(R.mipmap.check_true);
        }

        // Puts the cursor at the end of the prefilled name. setSelection is skipped for null
        // because length() would throw.
        et_device_name = (EditText) findViewById(R.id.et_device_name);
        et_device_name.setText(deviceName);
        if (deviceName != null) {
            et_device_name.setSelection(deviceName.length());
        }
        tvEnsure = (TextView) findViewById(R.id.tv_ensure);
        // Save flow: refuse if all five flags are false; otherwise send the current name and
        // flags, then act on the integer result code.
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //校验是否选择了至少一个权限
                if (!ChangeAuthDeviceDialog.this.return_coupon &&
                        !ChangeAuthDeviceDialog.this.title_activity_coupon_ticket &&
                        !ChangeAuthDeviceDialog.this.order &&
                        !ChangeAuthDeviceDialog.this.member &&
                        !ChangeAuthDeviceDialog.this.invoiced) {
                    // The dialog stays open so the user can tick a right and press ensure again.
                    UITools.Toast("请至少授权一个功能！");
                    return;
                }
                // Values are sent as "1"/"0" strings. authId is the constructor argument captured
                // by this listener and is sent unchanged, even if it is null.
                Map<String, String> map = new HashMap<>();
                map.put("authId", authId);
                // The name is sent exactly as typed, including an empty string; there is no blank
                // or length check.
                map.put("deviceName", et_device_name.getText().toString());
                map.put("returnCouponRight", ChangeAuthDeviceDialog.this.return_coupon ? "1" : "0");
                map.put("verifyCouponRight", ChangeAuthDeviceDialog.this.title_activity_coupon_ticket ? "1" : "0");
                map.put("orderRight", ChangeAuthDeviceDialog.this.order ? "1" : "0");
                map.put("memberController", ChangeAuthDeviceDialog.this.member ? "1" : "0");
                map.put("invoiceRight", ChangeAuthDeviceDialog.this.invoiced ? "1" : "0");

                HttpRequestNew.ChangeAuth(map, new CommonRequestListener() {
                    @Override
                    public void response(Object object) {
                        // Expects the listener to deliver an Integer; a null or non-Integer object
                        // would throw on this cast.
                        int result = (int) object;
                        // Result codes: 1 means success, -2 means the name is taken, and any other
                        // value counts as failure. For example, -1 or 0 both reach the last
                        // branch, which calls clickSure(-1) and closes the dialog.
                        if (result == 1) {
                            //成功
                            if (mListener != null) {
                                // success is called before clickSure(1), so a receiver can store
                                // the new name and rights before it reacts to the code. The values
                                // are read from the fields at response time.
                                mListener.success(
                                        ChangeAuthDeviceDialog.this.et_device_name.getText().toString(),
                                        ChangeAuthDeviceDialog.this.return_coupon ? "1" : "0",
                                        ChangeAuthDeviceDialog.this.title_activity_coupon_ticket ? "1" : "0",
                                        ChangeAuthDeviceDialog.this.order ? "1" : "0",
                                        ChangeAuthDeviceDialog.this.member ? "1" : "0",
                                        ChangeAuthDeviceDialog.this.invoiced ? "1" : "0");
                                mListener.clickSure(1);
                            }
                            dismiss();
                        } else if (result == -2) {
                            // Does not dismiss, so the user can rename and submit again.
                            UITools.Toast("名称已存在，请重新命名！");
                        } else {
                            if (mListener != null) {
                                mListener.clickSure(-1);

                            }
                            dismiss();
                        }
                    }
                });
            }
        });
        show_permission_lay = (LinearLayout) findViewById(R.id.show_permission_lay);
        permission_tv = (TextView) findViewById(R.id.permission_tv);
        // Because && binds tighter than ||, this reads as (merchant type non-empty and "10") or
        // industry "31"; either condition alone takes this branch.
        if (!TextUtils.isEmpty(mLoginValueUtils.getMerchantType()) && "10".equals(mLoginValueUtils.getMerchantType())
                || "31".equals(new LoginValueUtils().getIndustryId())) {//不显示权限选择，且默认订单功能开放
            show_permission_lay.setVisibility(View.GONE);
            permission_tv.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
            // With the choices hidden, only the order right is kept. The openFuc check at the end
            // of the constructor can still turn it off.
            this.order = true;
            this.member = false;
            this.return_coupon = false;
            this.title_activity_coupon_ticket = false;
            this.invoiced = false;
        } else {//加载全部权限选择
            show_permission_lay.setVisibility(View.VISIBLE);
            permission_tv.setVisibility(View.VISIBLE);
            // The loading dialog appears before either branch runs. The shop branch closes it at
            // once, and the other branch closes it in the member-level callback.
            if (loading != null && !loading.isShowing()) {
                loading.show();
            }
            // Shop path: no network call is made and member management is forced off. The invoice
            // row is enabled only if the company has invoicing open; otherwise it is hidden.
            if (mLoginValueUtils.isShop()) {//门店终端：隐藏底部权限，关闭会员管理
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                bottom_layout.setVisibility(View.GONE);
                this.member = false;
                if (CompanyRightUtils.openInvoice()) {
                    invoiced_layout.setEnabled(true);
                    invoice_tv.setTextColor(context.getResources().getColor(R.color.bg_95));
                } else {
                    invoiced_layout.setVisibility(View.GONE);
                }
            } else {//其他终端查询会员等级
                // Empty or "0" means no member levels: the member right is disabled and cleared,
                // and the plain invoice row is used. "1" enables member management and switches to
                // the second invoice row. Any other string changes neither row.
                MemberHttpRequest.isHaveLevel(null, new CommonRequestListener() {
                    @Override
                    public void response(Object data) {
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        // The cast assumes the callback passes a String or null; TextUtils.isEmpty
                        // handles null.
                        String result = (String) data;
                        if (TextUtils.isEmpty(result)) {
                            ico_member_manager_iv.setImageResource(R.mipmap.can_not_choose);
                            no_member_label_tv.setVisibility(View.VISIBLE);
                            member_label_tv.setTextColor(context.getResources().getColor(R.color.bg_56));
                            member_manager_layout.setEnabled(false);
                            member = false;
                            invoice2_layout.setVisibility(View.GONE);
                            invoiced_layout.setVisibility(View.VISIBLE);
                            invoice2_layout.setEnabled(false);
                            if (CompanyRightUtils.openInvoice()) {
                                invoiced_layout.setEnabled(true);
                                invoice_tv.setTextColor(context.getResources().getColor(R.color.bg_95));
                            } else {
                                invoiced_layout.setVisibility(View.GONE);
                            }
                        } else if ("1".equals(result)) {
                            no_member_label_tv.setVisibility(View.GONE);
                            member_label_tv.setTextColor(context.getResources().getColor(R.color.bg_95));
                            member_manager_layout.setEnabled(true);
                            invoice2_layout.setVisibility(View.VISIBLE);
                            invoiced_layout.setVisibility(View.GONE);
                            invoice2_layout.setEnabled(true);
                            if (CompanyRightUtils.openInvoice()) {
                                invoice2_tv.setTextColor(context.getResources().getColor(R.color.bg_95));
                            } else {
                                invoice2_layout.setVisibility(View.GONE);
                            }
                        } else if ("0".equals(result)) {
                            ico_member_manager_iv.setImageResource(R.mipmap.can_not_choose);
                            no_member_label_tv.setVisibility(View.VISIBLE);
                            member_label_tv.setTextColor(context.getResources().getColor(R.color.bg_56));
                            member_manager_layout.setEnabled(false);
                            member = false;
                            invoice2_layout.setVisibility(View.GONE);
                            invoiced_layout.setVisibility(View.VISIBLE);
                            invoice2_layout.setEnabled(false);
                            if (CompanyRightUtils.openInvoice()) {
                                invoiced_layout.setEnabled(true);
                                invoice_tv.setTextColor(context.getResources().getColor(R.color.bg_95));
                            } else {
                                invoiced_layout.setVisibility(View.GONE);
                            }
                        }
                        // Delayed briefly so that iv_return_coupon has been laid out, since
                        // getLeft() returns 0 before layout. The runnable indents the member icon
                        // to line up with the return-coupon icon, then shows the bottom row.
                        member_label_tv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ico_member_manager_iv.getLayoutParams();
                                layoutParams.setMargins(iv_return_coupon.getLeft(), 0, 0, 0);
                                ico_member_manager_iv.setLayoutParams(layoutParams);
                                bottom_layout.setVisibility(View.VISIBLE);
                            }

                        }, 10);

                    }
                });
            }
        }

        // Runs last, after both branches, so it overrides the order=true forced for merchant type
        // "10" or industry "31". Without this company function the order row is disabled and order
        // is sent as "0".
        if (!CompanyRightUtils.openFuc()) {
            iv_order_auth.setImageResource(R.mipmap.can_not_choose);
            order_label_tv.setTextColor(context.getResources().getColor(R.color.bg_56));
            ll_order.setEnabled(false);
            this.order = false;
        }
    }

    /**
     * Toggles the tapped row: it swaps the icon to the opposite state and then flips the flag, so
     * the icon and the flag stay in step.
     */
    @Override
    public void onClick(View view) {
        // For industry "31" every tap is ignored, which keeps the order-only rights set in the
        // constructor.
        if (!"31".equals(new LoginValueUtils().getIndustryId())) {
            switch (view.getId()) {
                case R.id.ll_return_coupon:
                    if (return_coupon) {
                        iv_return_coupon.setImageResource(R.mipmap.check_false);
                    } else {
                        iv_return_coupon.setImageResource(R.mipmap.check_true);
                    }
                    return_coupon = !return_coupon;
                    break;
                case R.id.ll_title_activity_coupon_ticket:
                    if (title_activity_coupon_ticket) {
                        iv_title_activity_coupon_ticket.setImageResource(R.mipmap.check_false);
                    } else {
                        iv_title_activity_coupon_ticket.setImageResource(R.mipmap.check_true);
                    }
                    title_activity_coupon_ticket = !title_activity_coupon_ticket;
                    break;
                case R.id.ll_order:
                    if (order) {
                        iv_order_auth.setImageResource(R.mipmap.check_false);
                    } else {
                        iv_order_auth.setImageResource(R.mipmap.check_true);
                    }
                    order = !order;
                    break;
                // Both invoice rows share the invoiced flag and update both icons, so changing
                // which row is visible never loses the choice.
                case R.id.invoice_layout:
                case R.id.invoice2_layout:
                    if (invoiced) {
                        invoice_iv.setImageResource(R.mipmap.check_false);
                        invoice2_iv.setImageResource(R.mipmap.check_false);
                    } else {
                        invoice_iv.setImageResource(R.mipmap.check_true);
                        invoice2_iv.setImageResource(R.mipmap.check_true);
                    }
                    invoiced = !invoiced;
                    break;
                case R.id.member_manager_layout:
                    if (member) {
                        ico_member_manager_iv.setImageResource(R.mipmap.check_false);
                    } else {
                        ico_member_manager_iv.setImageResource(R.mipmap.check_true);
                    }
                    member = !member;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * clickSure receives 1 after success or -1 after a failure code; a duplicate-name result (-2)
     * calls neither method.
     */
    public interface ChangeAuthDeviceClickListener {
        void clickSure(int result);

        /**
         * Every right arrives as "1" or "0", in the same order as the request fields.
         */
        void success(String deviceName, String returnCouponRight, String verifyCouponRight, String orderRight, String memberController, String invoiceRight);
    }

}
