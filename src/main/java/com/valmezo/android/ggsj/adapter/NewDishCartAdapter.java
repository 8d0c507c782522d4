/*
 * Binds the shopping cart to a RecyclerView. Each MenuDishBean in the held list becomes one of two
 * row kinds: a main dish row with plus, minus and edit controls, or an indented garnish row tied
 * to its parent dish. An optional footer view is added as one extra last item. The plus and minus
 * handlers change counts directly on the beans and on the shared GlobalContext.shopping_cart_list,
 * keep residual stock in step for every cart entry with the same dish id, and then call
 * RefreshCart.refresh. removeItems applies new per-dish totals keyed by dish id, splitting,
 * sorting and re-adding entries through deal, has and addDishInCartList. Binding also saves the
 * serving info and remark of the last bound main dish in fields that callers read back.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.DishCartActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewDishCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int HEADER = 0;
    public static final int CHILD = 1;
    /**
     * Called after every count change made by a row or by removeItems. Apart from setFooterView,
     * the adapter sends no change notifications itself, so redrawing is left to this callback.
     */
    private RefreshCart refreshCart;
    private DishCartActivity.EditDishCartListener listener;
    private Activity context;
    /**
     * The rows shown, held by reference as passed to the constructor. Index i is adapter position
     * i, and the footer, when set, sits at position cartDishes.size().
     */
    private List<MenuDishBean> cartDishes;
    /**
     * serviceInfo, remark and note are overwritten each time a main (non-garnish) row is bound.
     * After a pass they hold the values of the last such row bound, not of any particular dish.
     */
    private String serviceInfo;
    private String remark;
    private String note;
    private boolean isShowServingID = false;
    /**
     * Left indent in pixels for garnish rows: 18dp times the screen density, e.g. 36 px at density
     * 2.0. It is set in onCreateViewHolder, so it stays zero until a dish holder has been created.
     */
    int subItemPaddingLeft;
    /**
     * When this is 1, the last dish row keeps its divider; any other value hides it.
     */
    private int from = 0;
    /**
     * When true, the low-stock note is hidden. Rows without special units then show originalPrice
     * times count, provided originalPrice is non-zero, instead of price times count.
     */
    private boolean isAddSuit = false;
    /**
     * Optional inputs handed to OrderHelpUtils.isOverMaxNumAndCanUsed on each plus click of a main
     * row; an empty map is passed on as null.
     */
    private Map<String, Integer> dishCountMap;
    private List<OtherCoupon> otherCoupons;

    public static final int TYPE_NORMAL=2;//正常选项

    /**
     * Footer view type. getItemViewType returns it only for the last position, and only while a
     * footer view is set.
     */
    public static final int TYPE_FOOTER=1; //尾布局
    private View mFooterView;

    /**
     * Stores the footer and reports one insertion at the new last position. Because getItemCount
     * already counts the footer at this point, that position equals cartDishes.size().
     */
    public void setFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
        notifyItemInserted(getItemCount()-1);
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Returns null when the list is null or the position is outside it, which includes the footer
     * position.
     */
    public MenuDishBean getItem(int position) {
        MenuDishBean dishBean = null;
        if (position >= 0 && cartDishes != null && position < cartDishes.size()) {
            dishBean = cartDishes.get(position);
        }
        return dishBean;
    }

    /**
     * Like getServiceInfo, this returns the value saved by the most recent bind of a main dish
     * row.
     */
    public String getRemark() {
        return remark;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }

    /**
     * The list is stored by reference, not copied, so changes the caller later makes to it show on
     * the next bind.
     */
    public NewDishCartAdapter(Activity context, boolean isShowServingID, RefreshCart refreshCart, List<MenuDishBean> data, DishCartActivity.EditDishCartListener listener) {
        this.context = context;
        this.cartDishes = data;
        this.listener = listener;
        this.refreshCart = refreshCart;
        this.isShowServingID = isShowServingID;
    }

    public void setIsAddSuit(boolean isAddSuit) {
        this.isAddSuit = isAddSuit;
    }

    /**
     * Both values replace any earlier ones and are read only by the plus handler of main rows.
     */
    public void setDishCountMap(Map<String, Integer> dishCountMap, List<OtherCoupon> otherCoupons) {
        this.dishCountMap = dishCountMap;
        this.otherCoupons = otherCoupons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The footer holder wraps mFooterView itself. Its constructor skips the child lookups, so
        // none of the dish row fields are set on it.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ListHeaderViewHolder(mFooterView);
        }
        // 此处自己定义view的样式布局
        float density = context.getResources().getDisplayMetrics().density;
        subItemPaddingLeft = (int) (18 * density);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Use that LayoutInflater to inflate your dish_cart_item row
        ListHeaderViewHolder viewHolder = new ListHeaderViewHolder(layoutInflater.inflate(R.layout.dish_cart_item, parent, false));

        //返回自己定义样式的viewHolder实例
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The footer has no data to bind. Returning here also keeps cartDishes.get from being
        // called with cartDishes.size().
        if(getItemViewType(position) == TYPE_FOOTER){
            return;
        }
        final ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
        final MenuDishBean cartDish = cartDishes.get(position);
        // showType 0 is a main dish with its own cart entry; showType 1 is a garnish row whose
        // counts live in the parent's garnish list.
        switch (cartDish.getShowType()) {
            case 0:

                if (cartDish.getWeighable() == 1) {
                    itemController.imgWeighIcon.setVisibility(View.VISIBLE);
                } else {
                    itemController.imgWeighIcon.setVisibility(View.GONE);
                }
                // The holder keeps the bound bean so the click handlers below act on the same
                // object the row shows.
                itemController.refferalItem = cartDish;
                itemController.tvDishName.setPadding(0, 0, 0, 0);
                itemController.llHead.setVisibility(View.VISIBLE);
                // The edit button appears only when the dish has an attribute combo, an extra
                // combo or at least one garnish item.
                if (TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo()) && (cartDish.getGarnish() == null || cartDish.getGarnish().size() <= 0) ) {
                    itemController.tvDishEdit.setVisibility(View.GONE);
                } else {
                    itemController.tvDishEdit.setVisibility(View.VISIBLE);
                }

                itemController.tvDishMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Special counts drop first, and only when every unit in the cart is
                        // special. With count 3 and special 3, both special counts fall to 2
                        // before count falls to 2. With count 3 and special 1, only count changes,
                        // so special stays at or below count.
                        if (itemController.refferalItem.getSpecial_count_in_view() > 0 && itemController.refferalItem.getSpecial_count_in_view() == itemController.refferalItem.getCount_in_cart()) {
                            itemController.refferalItem.setSpecial_count_in_view(itemController.refferalItem.getSpecial_count_in_view() - 1);
                        }

                        if (itemController.refferalItem.getSpecial_count_in_cart() > 0 && itemController.refferalItem.getSpecial_count_in_cart() == itemController.refferalItem.getCount_in_cart()) {
                            itemController.refferalItem.setSpecial_count_in_cart(itemController.refferalItem.getSpecial_count_in_cart() - 1);
                        }

                        // At one unit or fewer, the entry is zeroed in count and both special
                        // counts, then removed from the global cart rather than left at 0.
                        if (cartDish.getCount_in_cart() > 1) {
                            itemController.refferalItem.setCount_in_cart(itemController.refferalItem.getCount_in_cart() - 1);
                        } else {
                            itemController.refferalItem.setCount_in_cart(0);
                            itemController.refferalItem.setSpecial_count_in_view(0);
                            itemController.refferalItem.setSpecial_count_in_cart(0);
                            GlobalContext.shopping_cart_list.remove(itemController.refferalItem);
                        }

                        // For a stock-limited dish, each removed unit gives one back to the
                        // residual quantity of every cart entry with this dish id.
                        if (itemController.refferalItem.getIsLimit() == 1) {
                            setResidualQuantity(false, itemController.refferalItem.getDishId());
                        }
                        refreshCart.refresh();
                    }
                });

                itemController.tvDishPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A limited dish with no residual stock left shows a toast and changes
                        // nothing, including stock.
                        if (cartDish.getIsLimit() == 1) {
                            int num = cartDish.getResidualQuantity();
                            if (num < 1) {
                                UITools.Toast("剩余数量不足！");
                                return;
                            }
                        }

                        boolean isOverMaxNumAndCanUsed = false;

                        // The result decides whether the added unit may count at the special
                        // price; an empty map is treated the same as no map.
                        if (dishCountMap != null && dishCountMap.size() != 0) {
                            isOverMaxNumAndCanUsed = (isOverMaxNumAndCanUsed || OrderHelpUtils.isOverMaxNumAndCanUsed(cartDish, dishCountMap, otherCoupons));
                        } else {
                            isOverMaxNumAndCanUsed = (isOverMaxNumAndCanUsed || OrderHelpUtils.isOverMaxNumAndCanUsed(cartDish, null, otherCoupons));
                        }

                        // If the dish already carries garnish with a total count above zero, the
                        // click adds a separate cart entry instead of raising the count. That
                        // entry is a copyBean copy of the dish and of each garnish item, with
                        // count 1, so each garnished unit stays its own line.
                        if (cartDish.getGarnish() != null && cartDish.getGarnish().size() > 0) {
                            int sub_count = 0;
                            for (MenuDishBean dishBean : cartDish.getGarnish()) {
                                sub_count += dishBean.getCount_in_cart();
                            }
                            if (sub_count > 0) {
                                List<MenuDishBean> subList = new ArrayList<>();
                                for (MenuDishBean bean : cartDish.getGarnish()) {
                                    subList.add(bean.copyBean());
                                }
                                MenuDishBean main = cartDish.copyBean();
                                main.setGarnish(subList);
                                main.setCount_in_cart(1);

                                // The new entry gets special count 1 only for a special dish that
                                // is not over the limit; otherwise the unit is counted at the
                                // normal price.
                                if (isOverMaxNumAndCanUsed || !OrderHelpUtils.isSpecialDish(cartDish)) {
                                    main.setSpecial_count_in_cart(0);
                                } else {
                                    main.setSpecial_count_in_cart(1);
                                }


                                // Only the global cart gains the new line; the bound entry's own
                                // count is left unchanged.
                                GlobalContext.shopping_cart_list.add(main);

                            } else {
                                // Garnish is present but every item is at zero, so the dish is
                                // treated like a plain one and the existing entry's count goes up.
                                itemController.refferalItem.setCount_in_cart(itemController.refferalItem.getCount_in_cart() + 1);
                                if (OrderHelpUtils.isSpecialDish(cartDish)) {
                                    itemController.refferalItem.setSpecial_count_in_view(itemController.refferalItem.getSpecial_count_in_view() + 1);
                                    if (!isOverMaxNumAndCanUsed) {
                                        itemController.refferalItem.setSpecial_count_in_cart(itemController.refferalItem.getSpecial_count_in_cart() + 1);
                                    }
                                }
                            }
                        } else {
                            // A special dish always gains one in the view count, but gains one in
                            // the cart special count only while not over the limit. For example,
                            // count 2, view 2 and cart 2 become 3, 3 and 3, or 3, 3 and 2 when
                            // over the limit.
                            itemController.refferalItem.setCount_in_cart(itemController.refferalItem.getCount_in_cart() + 1);
                            if (OrderHelpUtils.isSpecialDish(cartDish)) {
                                itemController.refferalItem.setSpecial_count_in_view(itemController.refferalItem.getSpecial_count_in_view() + 1);
                                if (!isOverMaxNumAndCanUsed) {
                                    itemController.refferalItem.setSpecial_count_in_cart(itemController.refferalItem.getSpecial_count_in_cart() + 1);
                                }
                            }
                        }

                        // Mirrors the minus handler: each added unit takes one from the residual
                        // quantity of every entry with this dish id.
                        if (itemController.refferalItem.getIsLimit() == 1) {
                            setResidualQuantity(true, itemController.refferalItem.getDishId());
                        }
                        refreshCart.refresh();
                    }

                });
                break;
            case 1:
                // Garnish rows hide the header, special badge and original price, indent the name,
                // and offer no edit button.
                itemController.llHead.setVisibility(View.GONE);
                itemController.imgSpecialDish.setVisibility(View.GONE);
                itemController.tvOriginalPrice.setVisibility(View.GONE);
                itemController.refferalItem = cartDish;
                itemController.tvDishName.setPadding(subItemPaddingLeft, 0, 0, 0);
                itemController.tvDishEdit.setVisibility(View.GONE);

                itemController.tvDishMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The change is made on each item in the parent's garnish list whose dish
                        // id matches. Decrementing stops at zero and the item stays in the list.
                        // Residual stock is not touched.
                        List<MenuDishBean> garnishList = itemController.refferalItem.getParent().getGarnish();
                        for (MenuDishBean sub : garnishList) {
                            if (sub.getDishId().equals(cartDish.getDishId())) {
                                if (sub.getCount_in_cart() > 1) {
                                    sub.setCount_in_cart(sub.getCount_in_cart() - 1);
                                } else {
                                    sub.setCount_in_cart(0);
                                }
                            }
                        }
                        refreshCart.refresh();
                    }
                });

                itemController.tvDishPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adds one to each matching garnish item of the parent; garnish units have
                        // no stock limit check here.
                        List<MenuDishBean> garnishList = itemController.refferalItem.getParent().getGarnish();
                        for (MenuDishBean sub : garnishList) {
                            if (sub.getDishId().equals(cartDish.getDishId())) {
                                sub.setCount_in_cart(sub.getCount_in_cart() + 1);
                            }
                        }
                        refreshCart.refresh();
                    }
                });
                break;
        }

        // Builds the attribute suffix. Both combos give "(attr|extra)", which becomes "(attr
        // extra)" once every pipe is replaced, so a pipe inside a combo also turns into a space.
        // One combo gives "(combo)", and none gives an empty suffix.
        String fuFinal = "";
        if (TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {
            fuFinal = "";
        } else if (!TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {
            fuFinal = "(" + cartDish.getAttrCombo() + ")";
        } else if (TextUtils.isEmpty(cartDish.getAttrCombo()) && !TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {
            fuFinal = "(" + cartDish.getExtraAttrCombo() + ")";
        } else {
            fuFinal = "(" + cartDish.getAttrCombo() + "|" + cartDish.getExtraAttrCombo() + ")";
        }

        if (fuFinal.contains("|"))
            fuFinal = fuFinal.replace("|", " ");
        // Types 1, 2 and 4 get a bracketed tag. The gray span covers only the tag, while the 0.8
        // size span starts right after the name, so suffix and tag both shrink. For name "Rice" (4
        // chars), suffix "(Large)" (7) and a 4-char tag, gray covers 11 to 15 and size covers 4 to
        // 15.
        if (cartDish.getType() == 1) {
            String text = cartDish.getName() + fuFinal + "[主食]";
            SpannableString styledText = new SpannableString(text);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (cartDish.getName() + fuFinal).length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new RelativeSizeSpan(0.8f), cartDish.getName().length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemController.tvDishName.setText(styledText);
        } else if (cartDish.getType() == 2) {
            String text = cartDish.getName() + fuFinal + "[餐位]";
            SpannableString styledText = new SpannableString(text);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (cartDish.getName() + fuFinal).length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new RelativeSizeSpan(0.8f), cartDish.getName().length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemController.tvDishName.setText(styledText);
        } else if (cartDish.getType() == 4) {
            String text = cartDish.getName() + fuFinal + "[餐具]";
            SpannableString styledText = new SpannableString(text);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (cartDish.getName() + fuFinal).length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new RelativeSizeSpan(0.8f), cartDish.getName().length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemController.tvDishName.setText(styledText);
        } else {
            itemController.tvDishName.setText(cartDish.getName() + fuFinal);
        }

        // Shows the raw count_in_cart of this entry; for a garnish row that is the garnish item's
        // own count.
        itemController.dishNum.setText(cartDish.getCount_in_cart() + "");
        // The arrow marks a dish that has at least one garnish item with a positive count; garnish
        // rows hide it again below.
        if (cartDish.getGarnish() != null && cartDish.getGarnish().size() > 0) {
            int sub_count = 0;
            for (MenuDishBean temp : cartDish.getGarnish()) {
                sub_count += temp.getCount_in_cart();
            }
            if (sub_count > 0) {
                itemController.arrow.setVisibility(View.VISIBLE);
            } else {
                itemController.arrow.setVisibility(View.GONE);
            }
        } else {
            itemController.arrow.setVisibility(View.GONE);
        }

        // Garnish rows get their own plus and minus images, a gray body and no stock note. Main
        // rows restore the defaults, since a recycled holder may keep styling from either kind.
        if (cartDish.isSubDish()) {
            itemController.plus.setBackgroundResource(R.drawable.garnish_plus);
            itemController.minus.setBackgroundResource(R.drawable.garnish_minus);
            itemController.subDishVivider.setVisibility(View.INVISIBLE);
            itemController.dishBodyLay.setBackgroundColor(Color.parseColor("#f6f6f6"));
            itemController.arrow.setVisibility(View.GONE);
            itemController.tv_num.setVisibility(View.GONE);
        } else {
            serviceInfo = cartDish.getServingInfo();
            note = cartDish.getNote();
            // remark is "无" when both values are null. Otherwise it is the serving info plus a
            // space, if present, followed by the note: serving "Hot" and note "No salt" give "Hot
            // No salt".
            remark = cartDish.getServingInfo() == null && cartDish.getNote() == null ? "无" : (cartDish.getServingInfo() == null ? "" : cartDish.getServingInfo() + " ") + cartDish.getNote();
            itemController.subDishVivider.setVisibility(View.VISIBLE);
            itemController.plus.setBackgroundResource(R.drawable.plus);
            itemController.minus.setBackgroundResource(R.drawable.minus);
            itemController.dishBodyLay.setBackgroundColor(Color.WHITE);

            // The low-stock note shows only for limited dishes with 10 or fewer left, outside
            // add-suit mode. A residual of 3 shows 仅剩, then 3, then the unit.
            if (itemController.refferalItem.getIsLimit() == 1 && !isAddSuit) {//不是加配套
                if (itemController.refferalItem.getResidualQuantity() <= 10) {
                    itemController.tv_num.setVisibility(View.VISIBLE);
                    itemController.tv_num.setText("仅剩" + itemController.refferalItem.getResidualQuantity() + itemController.refferalItem.getUnit());
                } else {
                    itemController.tv_num.setVisibility(View.GONE);
                }
            } else {
                itemController.tv_num.setVisibility(View.GONE);
            }
        }

        // Weighable main dishes show the price per unit instead of a total, since the amount is
        // not yet known, and the original price view is hidden.
        if (!cartDish.isSubDish() && cartDish.getWeighable() == 1) {
            // getPrice is turned into text and parsed, so Integer.parseInt throws
            // NumberFormatException unless it holds integer text. formatTotal turns that integer
            // into the display amount.
            itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getPrice() + "")) + "/" +cartDish.getUnit() );
            itemController.txtWeighPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getPrice() + "")) + "/" +cartDish.getUnit() );
            itemController.txtWeighPrice.setVisibility(View.GONE);
            itemController.tvOriginalPrice.setVisibility(View.INVISIBLE);
            itemController.tvOriginalPrice.setText("待称重");
        } else {
            itemController.txtWeighPrice.setVisibility(View.GONE);
            // The original total is originalPrice times count, and it is shown only when it
            // differs from the charged price.
            itemController.tvOriginalPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getOriginalPrice() + "") * cartDish.getCount_in_cart()));
            if (OrderHelpUtils.isSpecialDish(cartDish) && cartDish.getSpecial_count_in_cart() > 0) {
                itemController.imgSpecialDish.setVisibility(View.VISIBLE);
                itemController.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // With special units, the shown price mixes both rates. originalPrice 20,
                // presentPrice 15, count 3 and special 1 give 15 + 2*20 = 55, against a
                // struck-through original of 60. When the two texts match, the original is hidden.
                itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(cartDish.getPresentPrice() * cartDish.getSpecial_count_in_cart() + cartDish.getOriginalPrice() * (cartDish.getCount_in_cart() - cartDish.getSpecial_count_in_cart())));
                if (itemController.tvOriginalPrice.getText().toString().equals(itemController.tvDishPrice.getText().toString())) {
                    itemController.tvOriginalPrice.setVisibility(View.INVISIBLE);
                } else {
                    itemController.tvOriginalPrice.setVisibility(View.VISIBLE);
                }
            } else {
                itemController.tvOriginalPrice.setVisibility(View.INVISIBLE);
                itemController.imgSpecialDish.setVisibility(View.GONE);
                // Without special units, the row total uses one rate: originalPrice in add-suit
                // mode when it is non-zero, otherwise price.
                if (isAddSuit && cartDish.getOriginalPrice() != 0) {
                    itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getOriginalPrice() + "") * cartDish.getCount_in_cart()));
                } else {
                    itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getPrice() + "") * cartDish.getCount_in_cart()));
                }
            }
        }

        itemController.tvDishEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the dish with its index in the global cart list, found by indexOf, which
                // is -1 if the bean is not in that list.
                listener.OnEdit(cartDish, GlobalContext.shopping_cart_list.indexOf(cartDish));
            }
        });
        // Hides the divider under the last dish row unless from is 1; the footer position returns
        // earlier and never reaches here.
        if (position == cartDishes.size() - 1 && from != 1){
            itemController.subDishVivider.setVisibility(View.GONE);
        } else {
            itemController.subDishVivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a footer set, the last position is the footer and all others are dish rows; without
     * one, every position is a dish row.
     */
    @Override
    public int getItemViewType(int position) {
        //最后一项返回为尾部，其余返回为正常状态
        if (mFooterView == null){
            return TYPE_NORMAL;
        }if (position == getItemCount()-1){
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Counts one extra item for the footer when it is present; cartDishes must be non-null here.
     */
    @Override
    public int getItemCount() {
        if (mFooterView == null){
            return cartDishes.size();
        }
        return cartDishes.size() + 1;
    }

    /**
     * Implemented by the host so the cart can be rebuilt and redrawn after the adapter changes
     * counts.
     */
    public interface RefreshCart {
        void refresh();

    }

    /**
     * One holder class serves both dish rows and the footer. refferalItem is the bean last bound
     * to it and is what the row's click handlers change.
     */
    private class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        public MenuDishBean refferalItem;
        LinearLayout llHead;
        RelativeLayout dishBodyLay;
        TextView tvDishName;
        TextView tvDishPrice;
        TextView txtHead;
        TextView tvOriginalPrice;
        LinearLayout tvDishEdit;
        public LinearLayout tvDishMinus;
        public LinearLayout tvDishPlus;
        TextView dishNum;
        View subDishVivider;
        public ImageView plus;
        public ImageView minus;
        ImageView arrow;
        ImageView imgSpecialDish;
        TextView txtWeighPrice;
        ImageView imgWeighIcon;
        TextView tv_num;

        /**
         * Looks up the dish_cart_item child views. For the footer view it returns early, leaving
         * them all null.
         */
        public ListHeaderViewHolder(View itemView) {        //需要进行findViewById
            super(itemView);
            if (itemView == mFooterView) {
                return ;
            }
            txtHead = (TextView) itemView.findViewById(R.id.txt_head);
            llHead = (LinearLayout) itemView.findViewById(R.id.ll_head);
            dishBodyLay = (RelativeLayout) itemView.findViewById(R.id.cart_dish_lay);
            tvDishName = (TextView) itemView.findViewById(R.id.cart_dish_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tvDishPrice = (TextView) itemView.findViewById(R.id.cart_dish_price);
            tvOriginalPrice = (TextView) itemView.findViewById(R.id.original_dish_price);
            tvDishEdit = (LinearLayout) itemView.findViewById(R.id.cart_dish_edit);
            tvDishMinus = (LinearLayout) itemView.findViewById(R.id.cart_minus_btn);
            tvDishPlus = (LinearLayout) itemView.findViewById(R.id.cart_plus_btn);
            dishNum = (TextView) itemView.findViewById(R.id.cart_select_dish_num);
            subDishVivider = itemView.findViewById(R.id.sub_dish_divider);
            plus = (ImageView) itemView.findViewById(R.id.cart_plus_img);
            minus = (ImageView) itemView.findViewById(R.id.cart_minus_img);
            arrow = (ImageView) itemView.findViewById(R.id.main_dish_arrow);
            imgSpecialDish = (ImageView) itemView.findViewById(R.id.img_special_dish);
            txtWeighPrice = (TextView) itemView.findViewById(R.id.txt_weigh_price);
            imgWeighIcon = (ImageView) itemView.findViewById(R.id.img_weigh_icon);
        }
    }

    /**
     * Walks the whole global cart so that every entry sharing the dish id, such as separate
     * garnished copies, gets the same change. isAdd true takes one from the residual quantity;
     * false gives one back.
     */
    private void setResidualQuantity(boolean isAdd, String id) {
        for (MenuDishBean cartDish : GlobalContext.shopping_cart_list) {
            if (cartDish.getDishId().equals(id)) {
                if (isAdd) {
                    cartDish.setResidualQuantity(cartDish.getResidualQuantity() - 1);
                } else {
                    cartDish.setResidualQuantity(cartDish.getResidualQuantity() + 1);
                }

            }
        }
    }

    /**
     * 菜品数量减少后处理
     */
    public void removeItems(Map<String, String> tags) {
        // tags maps a dish id to its new total count as integer text. "0" drops every entry of
        // that dish. Other values rebuild its entries so the kept units total that number, filling
        // special-price units first. refresh runs once after all tags, and not at all for a null
        // or empty map.
        if (tags != null && tags.size() != 0) {
            for (Map.Entry<String, String> tag : tags.entrySet()) {
                if ("0".equals(tag.getValue())) {
                    // Loops backward so each removal does not shift entries not yet checked.
                    for (int i = GlobalContext.shopping_cart_list.size() - 1; i >= 0; i--) {
                        if (GlobalContext.shopping_cart_list.get(i).getDishId().equals(tag.getKey())) {
                            GlobalContext.shopping_cart_list.remove(GlobalContext.shopping_cart_list.get(i));
                        }
                    }
                } else {
                    // Collects this dish's entries. Since each one matches tag.getKey(), the map
                    // ends up with at most one key.
                    Map<String, List<MenuDishBean>> stringListMap = new HashMap<>();
                    for (MenuDishBean s : GlobalContext.shopping_cart_list) {
                        if (s.getDishId().equals(tag.getKey())) {
                            if (stringListMap.containsKey(s.getDishId())) {
                                stringListMap.get(s.getDishId()).add(s);
                            } else {
                                List<MenuDishBean> list = new ArrayList<>();
                                list.add(s);
                                stringListMap.put(s.getDishId(), list);
                            }
                        }
                    }

                    for (Map.Entry<String, List<MenuDishBean>> entry : stringListMap.entrySet()) {
                        List<MenuDishBean> dishes = entry.getValue();
                        if (dishes != null) {
                            // With a single entry, its count becomes the new number and its
                            // residual quantity is zeroed. The special count is lowered only when
                            // it is above zero and the new number does not exceed it. Count 5,
                            // special 3 and new 2 give count 2, special 2, while new 4 leaves
                            // special at 3.
                            if (dishes.size() == 1) {
                                int num = Integer.parseInt(tag.getValue());
                                MenuDishBean menuDishBean = dishes.get(0);
                                menuDishBean.setResidualQuantity(0);
                                menuDishBean.setCount_in_cart(num);
                                if (OrderHelpUtils.isSpecialDish(menuDishBean) && menuDishBean.getSpecial_count_in_cart() > 0 && num <= menuDishBean.getSpecial_count_in_cart()) {
                                    menuDishBean.setSpecial_count_in_cart(num);
                                }
                            } else {
                                // With several entries, all are removed from the cart first, then
                                // rebuilt from the beans still held in dishes.
                                for (int i = GlobalContext.shopping_cart_list.size() - 1; i >= 0; i--) {
                                    if (GlobalContext.shopping_cart_list.get(i).getDishId().equals(tag.getKey())) {
                                        GlobalContext.shopping_cart_list.remove(GlobalContext.shopping_cart_list.get(i));
                                    }
                                }

                                List<MenuDishBean> temp_list1 = new ArrayList<>();
                                List<MenuDishBean> temp_list2 = new ArrayList<>();
                                // Splits units by rate. An entry with special units goes to the
                                // first list, trimmed to its special count, and its normal units
                                // move to a copy with special count 0 in the second list, so count
                                // 5 with special 2 becomes 2 plus 3. Non-special entries and those
                                // without special units go to the second list.
                                for (MenuDishBean m : dishes) {
                                    m.setResidualQuantity(0);
                                    if (OrderHelpUtils.isSpecialDish(m)) {
                                        if (m.getSpecial_count_in_cart() > 0) {
                                            temp_list1.add(m);
                                            if (m.getCount_in_cart() > m.getSpecial_count_in_cart()) {
                                                MenuDishBean temp = m.copyBean();
                                                m.setCount_in_cart(m.getSpecial_count_in_cart());

                                                temp.setCount_in_cart(temp.getCount_in_cart() - temp.getSpecial_count_in_cart());
                                                temp.setSpecial_count_in_cart(0);
                                                temp_list2.add(temp);
                                            }
                                        } else {
                                            temp_list2.add(m);
                                        }
                                    } else {
                                        temp_list2.add(m);
                                    }
                                }
                                // Integer.parseInt throws NumberFormatException when the tag value
                                // is not integer text.
                                int num = Integer.parseInt(tag.getValue());
                                // Both lists are ordered from most to least expensive, adding each
                                // garnish item's price times its count. Since the comparators
                                // return sum2 - sum1, a sum of 30 sorts before 20. Special entries
                                // are ranked by presentPrice, normal ones by originalPrice.
                                if (temp_list1.size() > 1) {
                                    Collections.sort(temp_list1, new Comparator<MenuDishBean>() {
                                        @Override
                                        public int compare(MenuDishBean o1, MenuDishBean o2) {
                                            int sum1 = o1.getPresentPrice();
                                            if (o1.getGarnish() != null && o1.getGarnish().size() > 0) {
                                                for (MenuDishBean sub_dish : o1.getGarnish()) {
                                                    sum1 += Integer.parseInt(sub_dish.getPrice()) * sub_dish.getCount_in_cart();
                                                }
                                            }

                                            int sum2 = o2.getPresentPrice();
                                            if (o2.getGarnish() != null && o2.getGarnish().size() > 0) {
                                                for (MenuDishBean sub_dish : o2.getGarnish()) {
                                                    sum2 += Integer.parseInt(sub_dish.getPrice()) * sub_dish.getCount_in_cart();
                                                }
                                            }
                                            return sum2 - sum1;
                                        }
                                    });
                                }
                                if (temp_list2.size() > 1) {
                                    Collections.sort(temp_list2, new Comparator<MenuDishBean>() {
                                        @Override
                                        public int compare(MenuDishBean o1, MenuDishBean o2) {
                                            int sum1 = o1.getOriginalPrice();
                                            if (o1.getGarnish() != null && o1.getGarnish().size() > 0) {
                                                for (MenuDishBean sub_dish : o1.getGarnish()) {
                                                    sum1 += Integer.parseInt(sub_dish.getPrice()) * sub_dish.getCount_in_cart();
                                                }
                                            }

                                            int sum2 = o2.getOriginalPrice();
                                            if (o2.getGarnish() != null && o2.getGarnish().size() > 0) {
                                                for (MenuDishBean sub_dish : o2.getGarnish()) {
                                                    sum2 += Integer.parseInt(sub_dish.getPrice()) * sub_dish.getCount_in_cart();
                                                }
                                            }
                                            return sum2 - sum1;
                                        }
                                    });
                                }

                                // Special units are kept first, and only what is left of the new
                                // number goes to normal units. With special counts 2 and 1 and a
                                // new number of 4, both special entries are kept and 1 unit is
                                // taken from the normal list.
                                num = deal(temp_list1, num, true);
                                if (num != 0) {
                                    deal(temp_list2, num, false);
                                }
                            }
                        }
                    }
                }
            }
            refreshCart.refresh();
        }
    }

    /**
     * Re-adds entries from the list in order until sour_num units are placed, and returns the
     * units still unplaced. An entry is kept whole when the remainder covers its unit count.
     * Otherwise it is cut down to the remainder and num becomes 0, so the next pass returns and
     * later entries are not re-added.
     */
    private int deal(List<MenuDishBean> list, int sour_num, boolean isSpecialList) {
        boolean isSpecialDish = isSpecialList;
        int num = sour_num;


        // A null or empty list places nothing and returns sour_num unchanged.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (num == 0) {
                    return num;
                }
                MenuDishBean menuDishBean = list.get(i);
                int dishNum = 0;
                // In the special list, an entry's size is its special count. In the normal list, a
                // special entry with special units counts only its normal units.
                if (isSpecialList) {
                    dishNum = menuDishBean.getSpecial_count_in_cart();
                } else {
                    if (OrderHelpUtils.isSpecialDish(menuDishBean) && menuDishBean.getSpecial_count_in_cart() > 0) {
                        // Once set, isSpecialDish stays true for the rest of this call, so later
                        // entries in the list also go through addDishInCartList.
                        isSpecialDish = true;
                        dishNum = menuDishBean.getCount_in_cart() - menuDishBean.getSpecial_count_in_cart();
                    } else {
                        dishNum = menuDishBean.getCount_in_cart();
                    }
                }

                if (num >= dishNum) {
                    num -= dishNum;
                    // Normal units of a special dish are added onto cart entries with the same
                    // specialId. Other entries are merged into a matching line by has, or appended
                    // when none matches.
                    if (!isSpecialList && isSpecialDish) {
                        addDishInCartList(menuDishBean, menuDishBean.getCount_in_cart());
                    } else {
                        boolean has = has(menuDishBean);
                        if (!has) {
                            GlobalContext.shopping_cart_list.add(menuDishBean);
                        }
                    }
                } else {
                    if (isSpecialList) {
                        // A partly kept special entry is added as its own line with count and
                        // special count both set to the remainder. A remainder of 1 from a special
                        // count of 2 gives count 1, special 1.
                        menuDishBean.setSpecial_count_in_cart(num);
                        menuDishBean.setCount_in_cart(num);
                        GlobalContext.shopping_cart_list.add(menuDishBean);
                    } else {
                        if (!isSpecialList && isSpecialDish) {
                            addDishInCartList(menuDishBean, num);
                        } else {
                            menuDishBean.setCount_in_cart(num);
                            boolean has = has(menuDishBean);
                            if (!has) {
                                GlobalContext.shopping_cart_list.add(menuDishBean);
                            }
                        }
                    }
                    num = 0;
                }
            }
        }
        return num;
    }

    /**
     * Adds addNum to every cart entry whose specialId is non-null and equal to the bean's. The
     * bean itself is not added, so with no match the cart is unchanged.
     */
    private void addDishInCartList(MenuDishBean menuDishBean, int addNum) {
        for (MenuDishBean m : GlobalContext.shopping_cart_list) {
            if (m.getSpecialId() != null && m.getSpecialId().equals(menuDishBean.getSpecialId())) {
                m.setCount_in_cart(m.getCount_in_cart() + addNum);
            }
        }
    }

    /**
     * Returns true after merging the bean's count into the first cart entry with the same dish id
     * and a matching attribute combo, meaning both empty or equal. An entry with an empty combo is
     * skipped for a bean that has one. A bean with garnish is never merged and so is appended as
     * its own line. Only count_in_cart is merged, so entries of 2 and 3 become one of 5.
     */
    private boolean has(MenuDishBean menuDishBean) {
        boolean has = false;
        for (MenuDishBean m : GlobalContext.shopping_cart_list) {
            if (m.getDishId().equals(menuDishBean.getDishId())) {
                if(menuDishBean.getGarnish()!=null && menuDishBean.getGarnish().size()>0){
                    has = false;
                    break;
                }else {
                    if(TextUtils.isEmpty(m.getAttrCombo())){
                        if(!TextUtils.isEmpty(menuDishBean.getAttrCombo())){
                            continue;
                        }else {
                            m.setCount_in_cart(m.getCount_in_cart() + menuDishBean.getCount_in_cart());
                            has = true;
                            break;
                        }
                    }else {
                        if(m.getAttrCombo().equals(menuDishBean.getAttrCombo())){
                            m.setCount_in_cart(m.getCount_in_cart() + menuDishBean.getCount_in_cart());
                            has = true;
                            break;
                        }
                    }
                }
            }
        }
        return has;
    }

}
