/*
 * Renders one settlement line per ordered dish. The layout item_settlement is passed to the base
 * adapter, which calls convert for each item. convert shows the name, attribute text, quantity and
 * price, and turns the deposit, overtime and name blocks on or off from the item's values.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.SettlementInfo;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class SettlementAdapter extends BaseQNQuickAdapter<SettlementInfo.DishList.DishListBean>{


    public SettlementAdapter(@Nullable List<SettlementInfo.DishList.DishListBean> data) {
        super(R.layout.item_settlement,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementInfo.DishList.DishListBean item) {
        // setGone(id, true) shows the view and false hides it. The deposit shown is the per-unit
        // deposit times the quantity: a deposit of 5 for 3 units gives 15 before formatting.
        if (item.getDeposit() > 0) {//采用押金
            helper.setGone(R.id.ll_deposit, true);
            helper.setText(R.id.tv_deposit, "¥" + OrderHelpUtils.formatTotal(item.getDeposit() * item.getNum()));
        }else {
            helper.setGone(R.id.ll_deposit, false);
        }


        String attrCombo = "";
        // A null or empty attribute combination is shown as empty text.
        if (TextUtils.isEmpty(item.getAttrCombo())) {
            attrCombo = "";
        } else {
            attrCombo = item.getAttrCombo();
        }

        helper.setText(R.id.tv_name, item.getDishName());
        helper.setText(R.id.tv_attrCombo, attrCombo);
        helper.setText(R.id.tv_num, "x" + item.getNum());

        helper.setText(R.id.tv_price, "¥" + OrderHelpUtils.formatTotal(item.getMainAndCurrentSubPrice()));




        // Overtime rows appear only for a positive timeout with charge type 1.
        // DateUtils.secondToHour turns the seconds into hour text.
        if (item.getTimeoutSecound() > 0 && item.getChargeType() == 1) {
            helper.setGone(R.id.rl_overTime, true);
            helper.setGone(R.id.rl_over_time_money, true);
            helper.setText(R.id.tv_overTime, DateUtils.secondToHour(item.getTimeoutSecound()));
            helper.setText(R.id.tv_over_time_money, OrderHelpUtils.formatTotal(item.getTimeoutAmount()));
        } else {
            helper.setGone(R.id.rl_overTime, false);
            helper.setGone(R.id.rl_over_time_money, false);
        }


        // Relet dishes hide the name block, and all others show it.
        if (item.isReletDish()) {
            helper.setGone(R.id.ll_name, false);
        } else {
            helper.setGone(R.id.ll_name, true);
        }

    }
}
