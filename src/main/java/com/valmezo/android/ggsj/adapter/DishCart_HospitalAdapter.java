/*
 * Binds shopping-cart rows for a sectioned list. Section heads show only their header text, and
 * each dish row is filled from the MenuDishBean held in its DishSection. convert first lays the
 * row out by show type, then builds the name from any attribute text and a bracketed tag. After
 * that it sets the count, the garnish arrow, sub-dish styling, a low-stock hint read from the
 * shared GlobalContext.stockMap, and the price. Rows are recycled, so most views get their
 * visibility set on every path. The plus, minus and edit controls are only registered here as
 * child click targets for the adapter's listener.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DishSection;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class DishCart_HospitalAdapter extends BaseQNSectionQuickAdapter<DishSection> {
    /**
     * Compared against getShowType(): 0 lays the row out as a main dish with its head block, and 1
     * as an indented child row.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;
    private int subItemPaddingLeft; // 二级产品的paddingleft

    public DishCart_HospitalAdapter(int layoutResId, int sectionHeadResId, List<DishSection> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        float density = context.getResources().getDisplayMetrics().density;
        // 18dp is converted to pixels by the screen density and truncated, e.g. density 2.75 gives
        // 49.5, stored as 49.
        subItemPaddingLeft = (int) (18.0f * density);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DishSection item) {
        // A section head shows only the header string of its DishSection.
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DishSection dishSection) {
        ImageView plus = helper.getView(R.id.cart_plus_img);
        ImageView minus = helper.getView(R.id.cart_minus_img);
        RelativeLayout dishBodyLay = helper.getView(R.id.cart_dish_lay);
        LinearLayout llHead = helper.getView(R.id.ll_head);
        TextView tvDishName = helper.getView(R.id.cart_dish_name);
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tvDishPrice = helper.getView(R.id.cart_dish_price);
        TextView tvOriginalPrice = helper.getView(R.id.original_dish_price);
        LinearLayout tvDishEdit = helper.getView(R.id.cart_dish_edit);
        TextView dishNum = helper.getView(R.id.cart_select_dish_num);
        View subDishVivider = helper.getView(R.id.sub_dish_divider);
        ImageView arrow = helper.getView(R.id.main_dish_arrow);
        ImageView imgSpecialDish = helper.getView(R.id.img_special_dish);
        TextView txtWeighPrice = helper.getView(R.id.txt_weigh_price);
        ImageView imgWeighIcon = helper.getView(R.id.img_weigh_icon);

        // Every view below is set from this bean; because views are recycled, most visibilities
        // are set on both branches so an earlier row's state does not carry over.
        final MenuDishBean cartDish = dishSection.t;
        // A show type other than 0 or 1 matches neither case and leaves the head block, padding
        // and edit control as the recycled view last had them.
        switch (cartDish.getShowType()) {
            case HEADER:
                if (cartDish.getWeighable() == 1) {
                    imgWeighIcon.setVisibility(View.VISIBLE);
                } else {
                    imgWeighIcon.setVisibility(View.GONE);
                }
                tvDishName.setPadding(0, 0, 0, 0);
                llHead.setVisibility(View.VISIBLE);
                // The edit control appears when the dish has attribute text, extra attribute text
                // or at least one garnish; a null garnish list counts as none.
                if (TextUtils.isEmpty(cartDish.getAttrCombo()) &&
                        TextUtils.isEmpty(cartDish.getExtraAttrCombo()) &&
                        (cartDish.getGarnish() == null || cartDish.getGarnish().size() <= 0)) {
                    tvDishEdit.setVisibility(View.GONE);
                } else {
                    tvDishEdit.setVisibility(View.VISIBLE);
                }
                break;
            case CHILD:
                llHead.setVisibility(View.GONE);
                imgSpecialDish.setVisibility(View.GONE);
                tvOriginalPrice.setVisibility(View.GONE);
                // Child rows are indented by subItemPaddingLeft and never show the head block,
                // special badge, original price or edit control.
                tvDishName.setPadding(subItemPaddingLeft, 0, 0, 0);
                tvDishEdit.setVisibility(View.GONE);
                break;
        }
        String attrCombo = "";

        // Four cases choose the bracket text: both empty gives an empty string, one set gives
        // (attr) or (extra), both set gives (attr|extra).
        if (TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {
            attrCombo = "";
        } else if (!TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {
            attrCombo = "(" + cartDish.getAttrCombo() + ")";
        } else if (TextUtils.isEmpty(cartDish.getAttrCombo()) && !TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {
            attrCombo = "(" + cartDish.getExtraAttrCombo() + ")";
        } else if (!TextUtils.isEmpty(cartDish.getAttrCombo()) && !TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {
            attrCombo = "(" + cartDish.getAttrCombo() + "|" + cartDish.getExtraAttrCombo() + ")";
        }

        // The separator becomes a space, e.g. Spicy and Large give (Spicy Large); any | inside the
        // values is replaced as well.
        if (attrCombo.contains("|")) {
            attrCombo = attrCombo.replace("|", " ");
        }

        // Types 1, 2 and 4 append a bracketed tag. The colour span starts after the name and
        // attribute text, and the 0.8 size span starts right after the name, so attribute text is
        // shrunk but not recoloured. E.g. name Rice, no attributes, type 1 gives Rice[主食], with
        // both spans covering 4 to 8.
        if (cartDish.getType() == 1) {
            String dishName = cartDish.getName() + attrCombo + "[主食]";
            SpannableString spannableString = new SpannableString(dishName);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            int startIndex = (cartDish.getName() + attrCombo).length();
            int endIndex = dishName.length();
            spannableString.setSpan(blackSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f),
                    cartDish.getName().length(), dishName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDishName.setText(spannableString);
        } else if (cartDish.getType() == 2) {
            String dishName = cartDish.getName() + attrCombo + "[餐位]";
            SpannableString spannableString = new SpannableString(dishName);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            int startIndex = (cartDish.getName() + attrCombo).length();
            int endIndex = dishName.length();
            spannableString.setSpan(blackSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f),
                    cartDish.getName().length(), dishName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDishName.setText(spannableString);
        } else if (cartDish.getType() == 4) {
            String dishName = cartDish.getName() + attrCombo + "[餐具]";
            SpannableString spannableString = new SpannableString(dishName);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            int startIndex = (cartDish.getName() + attrCombo).length();
            int endIndex = dishName.length();
            spannableString.setSpan(blackSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f),
                    cartDish.getName().length(), dishName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDishName.setText(spannableString);
        } else {
            // Any other type shows only the name plus attribute text, with no spans.
            tvDishName.setText(cartDish.getName() + attrCombo);
        }
        // Quantity in the cart, turned into text by string concatenation.
        dishNum.setText("" + cartDish.getCount_in_cart());
        // 如果点了配菜，则显示箭头
        if (cartDish.getGarnish() != null && cartDish.getGarnish().size() > 0) {
            // The arrow shows only when the garnish counts add up to more than zero, so a garnish
            // list whose items all have count 0 hides it.
            int garnishCount = 0;
            for (MenuDishBean temp : cartDish.getGarnish()) {
                garnishCount += temp.getCount_in_cart();

            }
            if (garnishCount > 0) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }
        } else {
            arrow.setVisibility(View.GONE);
        }

        // 配菜的样式
        if (cartDish.isSubDish()) {
            plus.setBackgroundResource(R.drawable.garnish_plus);
            minus.setBackgroundResource(R.drawable.garnish_minus);
            subDishVivider.setVisibility(View.INVISIBLE);
            dishBodyLay.setBackgroundColor(Color.parseColor("#f6f6f6"));
            arrow.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
        } else {// 普通菜的样式
            subDishVivider.setVisibility(View.VISIBLE);
            plus.setBackgroundResource(R.drawable.plus);
            minus.setBackgroundResource(R.drawable.minus);
            dishBodyLay.setBackgroundColor(Color.WHITE);
            // Hidden first so a recycled row keeps no old hint; it is shown again below only for
            // stock-limited dishes.
            tv_num.setVisibility(View.GONE);
            // 库存开关打开的时候
            if (cartDish.getIsLimit() == 1
                    && GlobalContext.stockMap != null
                    && GlobalContext.stockMap.containsKey(cartDish.getDishId())) {
                // Shows a remaining-stock hint of count plus unit when the shared map holds 10 or
                // fewer for this dish id, e.g. 3 gives 仅剩3 followed by the unit; above 10 nothing
                // is shown.
                if (GlobalContext.stockMap.get(cartDish.getDishId()) <= 10) {
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("仅剩" + GlobalContext.stockMap.get(cartDish.getDishId()) + cartDish.getUnit());
                }

            }
        }
        // 称重的价格显示
        if (!cartDish.isSubDish() && cartDish.getWeighable() == 1) {
            // A weighable main dish shows its unit price per unit, not multiplied by count. Its
            // original-price view gets a pending label but stays invisible. The price goes through
            // a string, so parseInt throws NumberFormatException if that text is not a plain
            // integer.
            tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt("" + cartDish.getPrice())) + "/" + cartDish.getUnit());
            txtWeighPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt("" + cartDish.getPrice())) + "/" + cartDish.getUnit());
            txtWeighPrice.setVisibility(View.GONE);
            tvOriginalPrice.setVisibility(View.INVISIBLE);
            tvOriginalPrice.setText("待称重");
        } else {
            txtWeighPrice.setVisibility(View.GONE);
            // Original total is original price times count; it serves as the struck-through
            // reference when a special price applies.
            tvOriginalPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt("" + cartDish.getOriginalPrice()) * cartDish.getCount_in_cart()));
            // 是否为特价菜
            if (OrderHelpUtils.isSpecialDish(cartDish) && cartDish.getSpecial_count_in_cart() > 0) {//购物车里有特价项
                imgSpecialDish.setVisibility(View.VISIBLE);
                // setFlags replaces every paint flag with anti-alias plus strike-through.
                tvOriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                // Mixed total: special units at the present price, the rest at the original price.
                // E.g. count 3, special 1, present 800, original 1000 gives 800 + 2000 = 2800
                // before formatting.
                tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(cartDish.getPresentPrice() * cartDish.getSpecial_count_in_cart() + cartDish.getOriginalPrice() * (cartDish.getCount_in_cart() - cartDish.getSpecial_count_in_cart())));
                // Comparing the formatted strings hides the struck-through price when both totals
                // read the same.
                if (tvOriginalPrice.getText().toString().equals(tvDishPrice.getText().toString())) {
                    tvOriginalPrice.setVisibility(View.INVISIBLE);
                } else {
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                }
            } else {
                tvOriginalPrice.setVisibility(View.INVISIBLE);
                imgSpecialDish.setVisibility(View.GONE);
                // Without a special, the line total is current price times count, and the
                // original-price view stays invisible.
                tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt("" + cartDish.getPrice()) * cartDish.getCount_in_cart()));
            }
        }


        // Registers plus, minus and edit as child click targets so taps reach the adapter's
        // child-click listener; binding itself changes no cart data.
        helper.addOnClickListener(R.id.cart_plus_btn)
                .addOnClickListener(R.id.cart_minus_btn)
                .addOnClickListener(R.id.cart_dish_edit);
    }

}
