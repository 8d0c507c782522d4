/*
 * Renders a sectioned menu of member-discount dishes, with header rows and dish rows supplied by
 * the base section adapter from the VipMenu list. Dish rows show a discounted price and the list
 * price, each followed by the same unit suffix. Header rows show the section title with its count
 * in brackets.
 */
package com.valmezo.android.ggsj.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.VipDishInfo;
import com.valmezo.android.ggsj.bean.VipMenu;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * 优菜折扣(分组标题Adapter)
 */

public class DishDiscountAdapter extends BaseSectionQuickAdapter<VipMenu, BaseViewHolder> {

    public DishDiscountAdapter(int layoutResId, int sectionHeadResId, List<VipMenu> data) {
        super(layoutResId, sectionHeadResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, VipMenu item) {
        // The dish data sits in the section item's t field. The price starts as the list price and
        // is replaced below only when a member price is set.
        VipDishInfo itemData = item.t;
        int price = itemData.getDishPrice();
        String unit;
        // A missing or empty unit falls back to "/份". For example, a unit of "碗" gives "/碗".
        if (!TextUtils.isEmpty(itemData.getDishUnit()))
            unit = "/" + itemData.getDishUnit();
        else
            unit = "/份";
        String tv_unit = "";
        // Attribute option prices or child dishes mean the shown price is only a starting price,
        // so "起" is appended. With unit "碗" the label becomes "/碗起".
        if ((itemData.getDishAttrOptionPrice() != null && itemData.getDishAttrOptionPrice().size() != 0) ||
                (itemData.getChildDishContent() != null && itemData.getChildDishContent().size() != 0)) {
            tv_unit = "起";
        }
        //用户的会员折扣底价
        if (itemData.getVipPrice() != 0)
            price = itemData.getVipPrice();
        helper.setText(R.id.tv_item_name, itemData.getDishName());
        helper.setText(R.id.tv_item_vipPrice, "\u00A5" + OrderHelpUtils.formatTotal(price));
        helper.setText(R.id.tv_unit, unit + tv_unit);
        helper.setText(R.id.tv_item_price, "\u00A5" + OrderHelpUtils.formatTotal(itemData.getDishPrice()));
        helper.setText(R.id.tv_unit_dish, unit + tv_unit);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, VipMenu item) {
        // For example, header "饮品" with a count of 3 renders as "饮品(3)".
        helper.setText(R.id.tv_vip_dish_head, item.header + "(" + item.getCount() + ")");

    }
}
