/*
 * Copies references to the views of the order-detail layout into fields of an OrderDetailActivity,
 * and clears them again on unbind. The constructor does every lookup at once against one root
 * view. unbind may run only once afterwards: it drops the stored target, then nulls each field the
 * constructor set, so the activity sees null in those fields from then on.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Each instance is tied to one activity, and its constructors are marked for the UI thread because
 * they read the view tree.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fields it filled; null means the bindings are already
     * cleared.
     */
    private OrderDetailActivity target;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Uses the window's decor view, the root of the whole window, as the search root, so each
        // id below is looked up across all content set by setContentView; that content has to
        // exist before this runs or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the given class; Butter
        // Knife throws, naming the field in the quoted text, if the id is missing or the view has
        // another type, so a layout change that drops or retypes one of these ids fails here, at
        // bind time.
        target.invoiceTypeTv = Utils.findRequiredViewAsType(source, R.id.invoice_type_tv, "field 'invoiceTypeTv'", TextView.class);
        target.invoiceTypeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_type_layout, "field 'invoiceTypeLayout'", LinearLayout.class);
        target.invoiceTopLayout = Utils.findRequiredViewAsType(source, R.id.invoice_top_layout, "field 'invoiceTopLayout'", LinearLayout.class);
        target.invoiceTimeTv = Utils.findRequiredViewAsType(source, R.id.invoice_time_tv, "field 'invoiceTimeTv'", TextView.class);
        target.seeDetailTv = Utils.findRequiredViewAsType(source, R.id.see_detail_tv, "field 'seeDetailTv'", TextView.class);
        target.invoiceTimeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_time_layout, "field 'invoiceTimeLayout'", LinearLayout.class);
        target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_layout, "field 'invoiceLayout'", LinearLayout.class);
        target.invoice_top_tv = Utils.findRequiredViewAsType(source, R.id.invoice_top_tv, "field 'invoice_top_tv'", TextView.class);
        target.cancel_order_tv = Utils.findRequiredViewAsType(source, R.id.cancel_order_tv, "field 'cancel_order_tv'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.linearSub = Utils.findRequiredViewAsType(source, R.id.linear_sub, "field 'linearSub'", LinearLayout.class);
        target.contact_tv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contact_tv'", TextView.class);
        target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
        target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
        target.delivery_layout = Utils.findRequiredViewAsType(source, R.id.delivery_layout, "field 'delivery_layout'", LinearLayout.class);
        target.confirm_arrived_btn = Utils.findRequiredViewAsType(source, R.id.confirm_arrived_btn, "field 'confirm_arrived_btn'", Button.class);
        target.btn1_tv = Utils.findRequiredViewAsType(source, R.id.btn1_tv, "field 'btn1_tv'", TextView.class);
        target.btn2_tv = Utils.findRequiredViewAsType(source, R.id.btn2_tv, "field 'btn2_tv'", TextView.class);
        target.btn1_iv = Utils.findRequiredViewAsType(source, R.id.btn1_iv, "field 'btn1_iv'", ImageView.class);
        target.btn3_iv = Utils.findRequiredViewAsType(source, R.id.btn3_iv, "field 'btn3_iv'", ImageView.class);
        target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.shop_guke_msg_tv = Utils.findRequiredViewAsType(source, R.id.shop_guke_msg_tv, "field 'shop_guke_msg_tv'", TextView.class);
        target.shop_phone_layout = Utils.findRequiredViewAsType(source, R.id.shop_phone_layout, "field 'shop_phone_layout'", LinearLayout.class);
        target.shop_guke_msg_layout = Utils.findRequiredViewAsType(source, R.id.shop_guke_msg_layout, "field 'shop_guke_msg_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second unbind is an error rather than a no-op, which makes double-unbinding show up at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding stops holding the activity while
        // the local copy is still used below.
        this.target = null;

        // Nulls the same fields the constructor set, so the activity no longer holds views of a
        // layout that may be torn down; a field added to the constructor needs a matching line
        // here.
        target.invoiceTypeTv = null;
        target.invoiceTypeLayout = null;
        target.invoiceTopLayout = null;
        target.invoiceTimeTv = null;
        target.seeDetailTv = null;
        target.invoiceTimeLayout = null;
        target.invoiceLayout = null;
        target.invoice_top_tv = null;
        target.cancel_order_tv = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.linearSub = null;
        target.contact_tv = null;
        target.phone_tv = null;
        target.address_tv = null;
        target.delivery_layout = null;
        target.confirm_arrived_btn = null;
        target.btn1_tv = null;
        target.btn2_tv = null;
        target.btn1_iv = null;
        target.btn3_iv = null;
        target.llContact = null;
        target.llPhone = null;
        target.llAddress = null;
        target.shop_guke_msg_tv = null;
        target.shop_phone_layout = null;
        target.shop_guke_msg_layout = null;
    }
}
