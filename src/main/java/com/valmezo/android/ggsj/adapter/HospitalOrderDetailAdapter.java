/*
 * Renders a sectioned list of ordered dishes. Header rows show a comma-separated title and count.
 * Item rows show one dish with its name, specification and group tag, its quantity, a
 * struck-through pre-discount price for privileged dishes, a side-dish or set-meal line, and a
 * subtotal on the section's last item. convert drives each row and calls setSideDish or
 * setSuitOfDish for the second line. setSideDish leaves the side-dish sum in the shared mPrice
 * field, which convert then subtracts from the shown price, so convert resets mPrice before
 * handling each dish.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.HospitalOrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class HospitalOrderDetailAdapter extends BaseSectionQuickAdapter<HospitalOrderDetailDishList, BaseViewHolder> {

    private Context mContext;

    public HospitalOrderDetailAdapter(Context context, int layoutResId, int sectionHeadResId, List<HospitalOrderDetailDishList> data) {
        super(layoutResId, sectionHeadResId, data);
        mContext = context;
    }


    @Override
    protected void convertHead(BaseViewHolder helper, HospitalOrderDetailDishList item) {
        // The header is split on commas. For "Ward A,3", "Ward A" goes to dish_head and "3" goes
        // to dish_count; with no comma only the head is set.
        String[] head = item.header.split(",");
        helper.setText(R.id.dish_head, head[0]);
        if (head.length > 1)
            helper.setText(R.id.dish_count, head[1]);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalOrderDetailDishList item) {
        ImageView special_img = (ImageView) helper.getView(R.id.special_dish_tag);
        TextView name_txt = (TextView) helper.getView(R.id.name_txt);

        TextView dish_num = (TextView) helper.getView(R.id.dish_num);
        TextView total_price_txt = (TextView) helper.getView(R.id.total_price_txt);

        LinearLayout ll_subtotal_price = helper.getView(R.id.ll_subtotal_price);
        TextView tv_subtotal_price = helper.getView(R.id.tv_subtotal_price);

        //折前原价
        TextView orignalPrice_txt = (TextView) helper.getView(R.id.original_price);


        //配菜部分
        LinearLayout linear_side_dish = (LinearLayout) helper.getView(R.id.linear_side_dish);
        TextView side_dish = (TextView) helper.getView(R.id.side_dish);
        TextView side_dish_price = (TextView) helper.getView(R.id.side_dish_price);

        OrderDetailDishList dish = item.t;
        int showNum = dish.getNum();
        // This price includes the dish's current sides, and the displayed price later subtracts
        // the side-dish sum from it.
        int totalPrice = dish.getMainAndCurrentSubPrice();


        dish_num.setText("×" + showNum);
        // 1：特价；2：会员；3：特价且会员
        if (dish.getPrivilageType() == 1 || dish.getPrivilageType() == 3) {
            // Privilege type 1 with isSpecial 1 gets the special-price icon, while type 3, or type
            // 1 without that flag, gets the vip icon.
            if (dish.getPrivilageType() == 1 && dish.getIsSpecial() == 1)
                special_img.setImageResource(R.mipmap.special_price_dish_icon);
            else
                special_img.setImageResource(R.mipmap.vip);
            special_img.setVisibility(View.VISIBLE);

            //显示折前原价
            orignalPrice_txt.setVisibility(View.VISIBLE);
            String discount = dish.getDiscount();
            if (!TextUtils.isEmpty(discount)) {
                //discount不为空时计算原价并显示
                //实付的价格 可能有配菜价格需要减去
                int subDishVipPrice = 0;
                if (dish.getSubDishList() != null) {
                    for (OrderDetailDishList dishList : dish.getSubDishList()) {
                        subDishVipPrice += dishList.getMainAndCurrentSubPrice();
                    }
                }
                // The pre-discount price is rebuilt as total plus discount minus the sides'
                // prices: with total 3000, discount 500 and sides summing 800, the struck price
                // shows formatTotal(2700). Integer.valueOf throws on a discount that is not a
                // plain integer.
                int discountFen = Integer.valueOf(discount);
                orignalPrice_txt.setText("￥" + OrderHelpUtils.formatTotal(totalPrice + discountFen - subDishVipPrice));
            }

            orignalPrice_txt.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            // setFlags replaces every paint flag, so anti-aliasing is set again next to the
            // strike-through.
            orignalPrice_txt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            special_img.setVisibility(View.GONE);
            orignalPrice_txt.setVisibility(View.INVISIBLE);
        }

//--------------两种情况 1.主菜主食+规格+套餐 2.主食各种
        //规格部分
        String name = "";
        String attrCombo = "";
        String txt_suffix = "";
        // The dish name is used only when the order-dish-list id is empty; otherwise the name part
        // is empty and the first span has zero length.
        if (TextUtils.isEmpty(dish.getOrderDishListId())) {
            name = dish.getDishName();
        }
        if (!TextUtils.isEmpty(dish.getAttrCombo())) {
            attrCombo = "（" + dish.getAttrCombo() + "）";
        }
        if (1 == dish.getGroupType()) {
            txt_suffix = "[主食]";
        } else if (2 == dish.getGroupType()) {
            txt_suffix = "[餐位]";
        } else if (4 == dish.getGroupType()) {
            txt_suffix = "[餐具]";
        }

        Spannable WordtoSpan = new SpannableString(name + attrCombo + txt_suffix);
        // The three spans cover consecutive ranges: a four-character name, a seven-character
        // bracketed spec and a four-character tag give 0–4, 4–11 and 11–15.
        WordtoSpan.setSpan(new TextAppearanceSpan(mContext, R.style.dish_hospital_name_style), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new TextAppearanceSpan(mContext, R.style.order_four_txt), name.length(), name.length() + attrCombo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new TextAppearanceSpan(mContext, R.style.dish_name_type_style), name.length() + attrCombo.length(), name.length() + attrCombo.length() + txt_suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        name_txt.setText(WordtoSpan, TextView.BufferType.SPANNABLE);

        //配菜部分 和套餐部分
        mPrice = 0.00;//重置price
        // Dish type 0 shows its sides when it has any; type 1 shows the set-meal line, and mPrice
        // stays 0 for it.
        if (dish.getDishType() == 0) {
            if (dish.getSubDishList() != null && dish.getSubDishList().size() > 0) {
                linear_side_dish.setVisibility(View.VISIBLE);
                setSideDish(side_dish
                        , side_dish_price
                        , dish.getSubDishList());
            } else {
                mPrice = 0.00;//重置price
                linear_side_dish.setVisibility(View.GONE);
            }
        } else if (dish.getDishType() == 1) {
            linear_side_dish.setVisibility(View.VISIBLE);
            setSuitOfDish(side_dish, dish.getSetMealDishList());
        }

        // Only the last item of a section shows the subtotal, taken from that dish's subtotal
        // field.
        if (item.isLast()) {
            ll_subtotal_price.setVisibility(View.VISIBLE);
            tv_subtotal_price.setText("小计：" + "¥" + OrderHelpUtils.formatTotal(dish.getSubtotal_price()));
        } else {
            ll_subtotal_price.setVisibility(View.GONE);
        }

        // The shown price is the dish price minus the side-dish sum from setSideDish, so 2500 with
        // sides of 500 shows formatTotal(2000).
        total_price_txt.setText("¥ " + OrderHelpUtils.formatTotal(totalPrice - mPrice));

    }


    //配菜的总价
    private double mPrice;

    /**
     * Fills the side-dish line with each side's text from OrderHelpUtils.appendDish, and fills the
     * price with the sum of their prices, storing that sum in mPrice for convert. The delete cuts
     * the text from its last space to the end.
     */
    private void setSideDish(TextView side_dish, TextView sideDishPrice, List<OrderDetailDishList> subDishList) {

        StringBuffer sb = new StringBuffer();
        double price = 0.0;
        for (OrderDetailDishList dls : subDishList) {
            sb.append(OrderHelpUtils.appendDish(dls));
            price += dls.getMainAndCurrentSubPrice();
        }
        mPrice = price;
        sb.delete(sb.lastIndexOf(" "), sb.length());
        side_dish.setText(sb.toString());
        sideDishPrice.setText("￥" + OrderHelpUtils.formatTotal(mPrice));
    }

    //套餐中菜品
    private void setSuitOfDish(TextView suit_dish, List<OrderDetailDishList> setMealDishList) {

        // A set-meal dish with sides becomes "name（spec 配菜：sides）". It is followed by "x2 " when
        // its count is above 1, or by a single space otherwise. A dish without sides goes through
        // appendDish. A null or empty list leaves the text empty.
        StringBuffer sb = new StringBuffer();
        if (setMealDishList != null && setMealDishList.size() > 0) {
            for (OrderDetailDishList ddd :
                    setMealDishList) {
                if (ddd.getSubDishList() != null && ddd.getSubDishList().size() > 0) {
                    //点了具有配菜的 情况
                    sb.append(ddd.getDishName() + "（");
                    if (!TextUtils.isEmpty(ddd.getAttrCombo())) {
                        sb.append(ddd.getAttrCombo() + " 配菜：");
                    } else {
                        sb.append("配菜：");
                    }
                    for (OrderDetailDishList lll :
                            ddd.getSubDishList()) {
                        sb.append(OrderHelpUtils.appendDish(lll));
                    }
                    // Cuts from the last space so no separator is left after the final side before
                    // the closing bracket.
                    sb.delete(sb.lastIndexOf(" "), sb.length());
                    sb.append("）");
                    if (ddd.getNum() > 1) {
                        sb.append("x" + ddd.getNum() + " ");
                    } else {
                        sb.append(" ");
                    }
                } else {
                    sb.append(OrderHelpUtils.appendDish(ddd));
                }
            }
            // The same trim applies to the whole list and removes the space after the last dish.
            sb.delete(sb.lastIndexOf(" "), sb.length());
        }
        suit_dish.setText(sb.toString());
    }

}
