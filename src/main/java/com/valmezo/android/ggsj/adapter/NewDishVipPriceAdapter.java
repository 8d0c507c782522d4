/*
 * Shows a list of dishes, each with its member price beside its regular price. A row shows the
 * name with any attribute combo, the member price in blue and the regular price in grey, both
 * followed by a unit suffix. Clicks on the edit and delete icons are registered so that
 * BaseQuickAdapter passes them to its item child click listener.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class NewDishVipPriceAdapter extends BaseQuickAdapter<MenuDishBean, BaseViewHolder> {

    public NewDishVipPriceAdapter(@LayoutRes int layoutResId, @Nullable List<MenuDishBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MenuDishBean item) {
        // Defaults to "/份" when the dish has no unit.
        String unit = "/份";
        if (!TextUtils.isEmpty(item.getUnit())) {
            unit = "/" + item.getUnit();
        }
        // The price must parse as an int. A member price of 0 means unset, so the regular price is
        // shown as the member price: price "3000" with vipPrice 0 shows the same amount twice.
        int showVipPrice = Integer.parseInt(item.getPrice());
        if (item.getVipPrice() != 0) {
            showVipPrice = item.getVipPrice();
        }
        // Attribute prices or garnishes mean the shown amount is a starting price, so "起" is
        // appended: unit "碗" becomes "/碗起".
        if ((item.getAttrVipPriceMap() != null && item.getAttrVipPriceMap().size() != 0) || (item.getGarnish() != null && item.getGarnish().size() > 0)) {
            unit = unit + "起";
        }

        String name = item.getName();
        // Name "X" with combo "Y" is shown as "X(Y)".
        if (!TextUtils.isEmpty(item.getAttrCombo())) {
            name = name + "(" + item.getAttrCombo() + ")";
        }
        // The regular price is parsed as a double here, while the member price above uses the int
        // form.
        helper
                .setText(R.id.dish_name, name)
                .setText(R.id.vip_price, Html.fromHtml("<font color = '#155eb5'>¥" + OrderHelpUtils.formatTotal(showVipPrice) + "</font><font color = '#969696'><small>" + unit + "</small></font>"))
                .setText(R.id.dish_price, Html.fromHtml("<font color = '#969696'>¥" + OrderHelpUtils.formatTotal(Double.parseDouble(item.getPrice())) + "</font><font color = '#969696'><small>" + unit + "</small></font>"))
                .addOnClickListener(R.id.img_edit_vip_price)
                .addOnClickListener(R.id.img_delete_vip_dish);
    }
}
