/*
 * Binds each dish line of a beach order detail to a list row, filling in the name, spec text,
 * total price, deposit and remaining rental time, and choosing the colors and which sections show.
 * Two adapter-wide flags set through the setters, the multiple-spec flag and the checked-out flag,
 * combine with each item's own state. The setters only store the value, so existing rows change
 * only when they are bound again. Taps on the renewal, go-to, return, minus and plus views are
 * registered as child clicks, which the base adapter delivers to its listener.
 */
package com.valmezo.android.ggsj.beach.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.BaseQNQuickAdapter;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * 海滩订单详情中的商品列表
 */
public class BeachOrderDetailAdapter extends BaseQNQuickAdapter<OrderDetailDishList>{

    private boolean isMultipleDish;//是否多规格商品

    private boolean isComplete;//是否已结账

    public BeachOrderDetailAdapter(@Nullable List<OrderDetailDishList> data) {
        super(R.layout.item_order_detail_dsih_beach, data);
    }

    public void setMultipleDish(boolean isMultipleDish) {
        this.isMultipleDish = isMultipleDish;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailDishList item) {
        // The remaining-time text is red once the item reports a timeout and blue otherwise.
        int timeColor = 0;
        if(item.isTimeOut()){
            //超时显示红色
            timeColor = Color.parseColor("#e50607");
        }else{
            //未超时显示蓝色
            timeColor = Color.parseColor("#0189ff");
        }
        int backGround = 0;
        int btnColor = 0;
        // The renewal button inverts its look with the item's open state: open gives the
        // unselected background with red text, and collapsed gives the selected background with
        // white text.
        if(item.isOpen()){
            //续租区域展开时的按钮样式
            backGround = R.drawable.beach_relet_unselected;
            btnColor = Color.parseColor("#e50607");
        }else{
            //续租区域收起时的按钮样式
            backGround = R.drawable.beach_relet_selected;
            btnColor = Color.parseColor("#ffffff");
        }
        boolean showIcon = item.isReletDish();
        String totalPrice = "￥" + OrderHelpUtils.formatTotal(item.getMainAndCurrentSubPrice());
        // The deposit is the per-unit deposit times the quantity before formatting, so a deposit
        // of 20 with num 3 passes 60 to formatTotal.
        String price = "押金￥" + OrderHelpUtils.formatTotal(item.getDeposit() * item.getNum());
        String specContent = "";
        // A null or empty attrCombo falls back to an empty string, so a recycled row never keeps
        // the previous item's spec text.
        if(!TextUtils.isEmpty(item.getAttrCombo())){
            specContent = item.getAttrCombo();
        }
        boolean isShow = false;
        // The bottom bar needs all three conditions: the item asks for renewal, the order is not
        // checked out, and chargeType is not 0. If any one fails, the bar stays hidden.
        if(item.isShowRelet() && !isComplete && item.chargeType != 0){
            isShow = true;
        }
        // The second argument of setGone is visibility, where true shows the view. ll_bottom and
        // tv_bottom get opposite values, so exactly one of them shows. rl_relet shows only while
        // the item is open, tv_num and rl_top hide for renewal items, and btn_return shows only
        // when the multiple-spec flag is set.
        helper.setText(R.id.tv_name, item.getDishName())
                .setText(R.id.tv_attrCombo, specContent)
                .setText(R.id.tv_price2, totalPrice)
                .setText(R.id.tv_num, "×" + item.getNum())
                .setText(R.id.tv_price, price)
                .setText(R.id.tv_time, item.getRemainTime())
                .setText(R.id.tv_reletNum, String.valueOf(item.getReletNum()))
                .setBackgroundRes(R.id.btn_relet, backGround)
                .setTextColor(R.id.btn_relet, btnColor)
                .setTextColor(R.id.tv_time, timeColor)
                .addOnClickListener(R.id.btn_relet)
                .addOnClickListener(R.id.tv_goTo)
                .addOnClickListener(R.id.btn_return)
                .setGone(R.id.ll_bottom, isShow)
                .addOnClickListener(R.id.img_sub)
                .addOnClickListener(R.id.img_add)
                .setGone(R.id.rl_relet, item.isOpen())
                .setGone(R.id.tv_num, !item.isReletDish())
                .setGone(R.id.rl_top, !item.isReletDish())
                .setGone(R.id.btn_return, isMultipleDish)
                .setGone(R.id.tv_bottom, isShow ? false : true);
    }
}
