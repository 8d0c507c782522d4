/*
 * Connects a ChooseDeliveryModeActivity to its layout views. The constructor looks up each view by
 * resource id, stores it in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's onViewClicked. The five clickable views are also kept in this object's
 * own fields so that unbind can detach their listeners later. Binding has to happen on the UI
 * thread after the activity's layout exists. unbind reverses the binding and throws if it is
 * called a second time.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChooseDeliveryModeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private ChooseDeliveryModeActivity target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners; the activity's own
     * fields are cleared separately.
     */
    private View deliveryTimeLayoutView;
    private View deliveryPriceLayoutView;
    private View deliveryChargeLayoutView;
    private View deliveryRangeLayoutView;
    private View cbDeliveryModeView;

    @UiThread
    public ChooseDeliveryModeActivity_ViewBinding(ChooseDeliveryModeActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's whole window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseDeliveryModeActivity_ViewBinding(final ChooseDeliveryModeActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws when the id is absent or the view has the wrong type,
        // and puts the quoted description in the message, so a layout mismatch fails here during
        // binding rather than later as a null field.
        target.deliveryRangeIv = Utils.findRequiredViewAsType(source, R.id.delivery_range_iv, "field 'deliveryRangeIv'", ImageView.class);
        target.deliveryTimeIv = Utils.findRequiredViewAsType(source, R.id.delivery_time_iv, "field 'deliveryTimeIv'", ImageView.class);
        target.deliveryPriceIv = Utils.findRequiredViewAsType(source, R.id.delivery_price_iv, "field 'deliveryPriceIv'", ImageView.class);
        // Looks the view up as a plain View first, so the same reference can be cast into the
        // activity field and also receive the listener.
        view = Utils.findRequiredView(source, R.id.delivery_time_layout, "field 'deliveryTimeLayout' and method 'onViewClicked'");
        target.deliveryTimeLayout = Utils.castView(view, R.id.delivery_time_layout, "field 'deliveryTimeLayout'", RelativeLayout.class);
        deliveryTimeLayoutView = view;
        // The debouncing listener drops rapid repeat clicks before reaching doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views call this same handler, so onViewClicked must tell them
                // apart by the view it receives, for example by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delivery_price_layout, "field 'deliveryPriceLayout' and method 'onViewClicked'");
        target.deliveryPriceLayout = Utils.castView(view, R.id.delivery_price_layout, "field 'deliveryPriceLayout'", RelativeLayout.class);
        deliveryPriceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delivery_charge_layout, "field 'deliveryChargeLayout' and method 'onViewClicked'");
        target.deliveryChargeLayout = Utils.castView(view, R.id.delivery_charge_layout, "field 'deliveryChargeLayout'", RelativeLayout.class);
        deliveryChargeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.deliveryPriceTv = Utils.findRequiredViewAsType(source, R.id.delivery_price_tv, "field 'deliveryPriceTv'", TextView.class);
        target.deliveryChargeTv = Utils.findRequiredViewAsType(source, R.id.delivery_charge_tv, "field 'deliveryChargeTv'", TextView.class);
        target.deliveryTimeTv = Utils.findRequiredViewAsType(source, R.id.delivery_time_tv, "field 'deliveryTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.delivery_range_layout, "field 'deliveryRangeLayout' and method 'onViewClicked'");
        target.deliveryRangeLayout = Utils.castView(view, R.id.delivery_range_layout, "field 'deliveryRangeLayout'", RelativeLayout.class);
        deliveryRangeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_delivery_mode, "field 'cbDeliveryMode' and method 'onViewClicked'");
        // The checkbox's click goes through the same onViewClicked path as the four layouts rather
        // than a checked-change listener.
        target.cbDeliveryMode = Utils.castView(view, R.id.cb_delivery_mode, "field 'cbDeliveryMode'", CheckBox.class);
        cbDeliveryModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local and nulling the field first makes any later call hit the
        // exception above, while the rest of this call still uses the local copy.
        ChooseDeliveryModeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deliveryRangeIv = null;
        target.deliveryTimeIv = null;
        target.deliveryPriceIv = null;
        target.deliveryTimeLayout = null;
        target.deliveryPriceLayout = null;
        target.deliveryChargeLayout = null;
        target.deliveryPriceTv = null;
        target.deliveryChargeTv = null;
        target.deliveryTimeTv = null;
        target.deliveryRangeLayout = null;
        target.cbDeliveryMode = null;
        target.tvRange = null;

        // Removing the listeners drops the views' references to the anonymous listeners, each of
        // which captures the activity.
        deliveryTimeLayoutView.setOnClickListener(null);
        deliveryTimeLayoutView = null;
        deliveryPriceLayoutView.setOnClickListener(null);
        deliveryPriceLayoutView = null;
        deliveryChargeLayoutView.setOnClickListener(null);
        deliveryChargeLayoutView = null;
        deliveryRangeLayoutView.setOnClickListener(null);
        deliveryRangeLayoutView = null;
        cbDeliveryModeView.setOnClickListener(null);
        cbDeliveryModeView = null;
    }
}
