/*
 * Binds and unbinds the views of SellOffRecordActivity. The constructors look up each field's view
 * by id and assign it, and unbind sets those fields back to null. Because it writes the activity's
 * fields directly, they must stay non-private and in this package, and every id listed here must
 * exist in the layout set before binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * @ClassName: SellOffRecordActivity_ViewBinding
 * @Description:沽清记录Activity Binder
 */

public class SellOffRecordActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; unbind sets this to null, which marks the bindings as cleared.
     */
    private SellOffRecordActivity target;

    @UiThread
    public SellOffRecordActivity_ViewBinding(SellOffRecordActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have run
        // or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SellOffRecordActivity_ViewBinding(SellOffRecordActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // quoted field name goes into that error message.
        target.rvSellOfRecord = Utils.findRequiredViewAsType(source, R.id.rv_sell_of_record, "field 'rvSellOfRecord'", ListView.class);
        target.requestFailImg = Utils.findRequiredViewAsType(source, R.id.request_fail_img, "field 'requestFailImg'", ImageView.class);
        target.requestFailReasonTxt = Utils.findRequiredViewAsType(source, R.id.request_fail_reason_txt, "field 'requestFailReasonTxt'", TextView.class);
        target.requestFailRecommendTxt = Utils.findRequiredViewAsType(source, R.id.request_fail_recommend_txt, "field 'requestFailRecommendTxt'", TextView.class);
        target.generateFailedTxt = Utils.findRequiredViewAsType(source, R.id.generate_failed_txt, "field 'generateFailedTxt'", TextView.class);
        target.wifiDisconnectLay = Utils.findRequiredViewAsType(source, R.id.wifi_disconnect_lay, "field 'wifiDisconnectLay'", LinearLayout.class);
        target.tvNoDishClear = Utils.findRequiredViewAsType(source, R.id.tv_noDishClear, "field 'tvNoDishClear'", TextView.class);
        target.dishClearNoDataLay = Utils.findRequiredViewAsType(source, R.id.dish_clear_no_data_lay, "field 'dishClearNoDataLay'", LinearLayout.class);
        target.sellOffRecordTopLay = Utils.findRequiredViewAsType(source, R.id.sell_off_record_top_lay, "field 'sellOffRecordTopLay'", LinearLayout.class);
        target.sellOffRecordDataLay = Utils.findRequiredViewAsType(source, R.id.sell_off_record_data_lay, "field 'sellOffRecordDataLay'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellOffRecordActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be collected even if the activity object
        // lives on.
        target.rvSellOfRecord = null;
        target.requestFailImg = null;
        target.requestFailReasonTxt = null;
        target.requestFailRecommendTxt = null;
        target.generateFailedTxt = null;
        target.wifiDisconnectLay = null;
        target.tvNoDishClear = null;
        target.dishClearNoDataLay = null;
        target.sellOffRecordTopLay = null;
        target.sellOffRecordDataLay = null;
    }
}
