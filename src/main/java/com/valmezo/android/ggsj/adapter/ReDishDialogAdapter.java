/*
 * Shows the cart's dishes as rows in a RecyclerView, where each row is either a main dish (show
 * type HEADER) or a garnish belonging to a main dish (show type CHILD). The plus and minus buttons
 * change the counts on the bound MenuDishBean objects and on the shared
 * GlobalContext.shopping_cart_list, then call RefreshCart.refresh so the host can rebuild the
 * list. Limited dishes keep their remaining quantity in step across every cart entry with the same
 * dish id. The last row also shows a remark area that opens ReMarkActivity for a result with
 * request code 1. Coupon data from setDishCountMap feeds the special-price check on plus clicks.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.valmezo.android.ggsj.activity.ReMarkActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReDishDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds, compared with MenuDishBean.getShowType() in onBindViewHolder; both kinds use the
     * same layout.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;
    private List<MenuDishBean> cartDishes;
    private Activity context;
    private DishCartActivity.EditDishCartListener listener;
    /**
     * Remark text built while binding a main-dish row; each such bind overwrites it, and every
     * row's remark view shows its value at the end of binding.
     */
    private String remark;
    /**
     * When true, rows without special pricing show the original price rather than the price, as
     * long as the original price is nonzero.
     */
    private boolean isAddSuit = false;
    /**
     * Per-dish counts passed to OrderHelpUtils.isOverMaxNumAndCanUsed; a null or empty map is
     * passed on as null.
     */
    private Map<String, Integer> dishCountMap;
    private List<OtherCoupon> otherCoupons;
    private RefreshCart refreshCart;
    /**
     * Left indent in pixels for garnish names, set in onCreateViewHolder, so it is ready before
     * any bind.
     */
    int subItemPaddingLeft;
    /**
     * When 1, the remark area on the last row stays hidden.
     */
    private int from = 0;
    private boolean isShowServingID;
    /**
     * Note and serving info from the most recently bound main-dish row; the remark click listener
     * reads them only when clicked.
     */
    private String note;
    private String serviceInfo;

    /**
     * Keeps the given list as the row source; changes to the cart go through
     * GlobalContext.shopping_cart_list and show up here after the host refreshes.
     */
    public ReDishDialogAdapter(Activity context, boolean isShowServingID, RefreshCart refreshCart, List<MenuDishBean> data, DishCartActivity.EditDishCartListener listener) {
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
     * Call this before plus clicks if coupon limits should count; without it both values stay
     * null.
     */
    public void setDishCountMap(Map<String, Integer> dishCountMap, List<OtherCoupon> otherCoupons) {
        this.dishCountMap = dishCountMap;
        this.otherCoupons = otherCoupons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 5 * 3.6 dp gives 18 dp, turned into pixels; for example density 2 gives 36 px.
        float scale = context.getResources().getDisplayMetrics().density;
        subItemPaddingLeft = (int) (5 * 3.6f * scale);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The same layout is inflated for every view type, so viewType is not used here.
        View mView = mInflater.inflate(R.layout.redish_dialog_item, parent, false);
        ListHeaderViewHolder itemController = new ListHeaderViewHolder(mView);
        return itemController;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MenuDishBean cartDish = cartDishes.get(position);
        final ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
        // Only HEADER and CHILD rows get their click listeners wired; any other show type skips
        // straight to the shared name and price setup.
        switch (cartDish.getShowType()) {
            case HEADER:
                if (cartDish.getWeighable() == 1) {
                    itemController.imgWeighIcon.setVisibility(View.VISIBLE);
                } else {
                    itemController.imgWeighIcon.setVisibility(View.GONE);
                }
                // The holder keeps the bound bean, so the click listeners act on the dish shown at
                // click time.
                itemController.refferalItem = cartDish;
                itemController.tvDishName.setPadding(0, 0, 0, 0);
                // The edit button appears only when the dish has an attribute, an extra attribute
                // or at least one garnish, since otherwise there is nothing to edit.
                if (TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo()) &&
                        (cartDish.getGarnish() == null || cartDish.getGarnish().size() <= 0)) {
                    itemController.tvDishEdit.setVisibility(View.GONE);
                } else {
                    itemController.tvDishEdit.setVisibility(View.VISIBLE);
                }
                itemController.tvDishMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Special counts are reduced only when they equal the total count, so they
                        // never exceed it; with count 3 and special 3, one minus leaves 2 and 2,
                        // but with special 1 and count 3 it leaves special 1 and count 2.
                        if (itemController.refferalItem.getSpecial_count_in_view() > 0 && itemController.refferalItem.getSpecial_count_in_view() == itemController.refferalItem.getCount_in_cart()) {
                            itemController.refferalItem.setSpecial_count_in_view(itemController.refferalItem.getSpecial_count_in_view() - 1);
                        }
                        if (itemController.refferalItem.getSpecial_count_in_cart() > 0 && itemController.refferalItem.getSpecial_count_in_cart() == itemController.refferalItem.getCount_in_cart()) {
                            itemController.refferalItem.setSpecial_count_in_cart(itemController.refferalItem.getSpecial_count_in_cart() - 1);
                        }
                        if (cartDish.getCount_in_cart() > 1) {
                            itemController.refferalItem.setCount_in_cart(itemController.refferalItem.getCount_in_cart() - 1);
                        } else {
                            itemController.refferalItem.setCount_in_cart(0);
                            itemController.refferalItem.setSpecial_count_in_view(0);
                            itemController.refferalItem.setSpecial_count_in_cart(0);
                            GlobalContext.shopping_cart_list.remove(itemController.refferalItem);
                        }
                        // A removed unit of a limited dish goes back to the remaining quantity on
                        // every cart entry with this dish id.
                        if (itemController.refferalItem.getIsLimit() == 1) {
                            setResidualQuantity(false, itemController.refferalItem.getDishId());
                        }
                        refreshCart.refresh();
                    }
                });

                itemController.tvDishPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isOverMaxNum;
                        // A limited dish with less than one unit left shows a toast and returns
                        // without changing any count.
                        if (cartDish.getIsLimit() == 1) {
                            int residualQuantity = cartDish.getResidualQuantity();
                            if (residualQuantity < 1) {
                                UITools.Toast("剩余数量不足！");
                                return;
                            }
                        }
                        //判断当前菜品是否是超额菜品
                        if (dishCountMap == null || dishCountMap.size() == 0) {
                            isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(cartDish, null, otherCoupons);
                        } else {
                            isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(cartDish, dishCountMap, otherCoupons);
                        }

                        // A main dish whose garnishes have any count is added as a new cart entry
                        // (a copy with count 1 and copied garnishes) rather than incremented, so
                        // each garnished serving stays its own line.
                        if (cartDish.getGarnish() != null && cartDish.getGarnish().size() > 0) {
                            int garnishCount = 0;
                            for (MenuDishBean garnish : cartDish.getGarnish()) {
                                garnishCount += garnish.getCount_in_cart();
                            }
                            if (garnishCount > 0) {
                                List<MenuDishBean> subList = new ArrayList<>();
                                for (MenuDishBean bean : cartDish.getGarnish()) {
                                    subList.add(bean.copyBean());
                                }
                                MenuDishBean main = cartDish.copyBean();
                                main.setGarnish(subList);
                                main.setCount_in_cart(1);
                                // The new entry counts as one special unit only when the dish is
                                // special and the coupon check says it is not over its maximum.
                                if (!isOverMaxNum) {
                                    if (OrderHelpUtils.isSpecialDish(cartDish)) {
                                        main.setSpecial_count_in_cart(1);
                                    } else {
                                        main.setSpecial_count_in_cart(0);
                                    }
                                } else {
                                    main.setSpecial_count_in_cart(0);
                                }
                                GlobalContext.shopping_cart_list.add(main);
                            } else {
                                // All garnishes at zero: the existing entry is simply incremented,
                                // like a dish with no garnishes.
                                itemController.refferalItem.setCount_in_cart(itemController.refferalItem.getCount_in_cart() + 1);
                                if (OrderHelpUtils.isSpecialDish(cartDish)) {
                                    // A special dish always gains a special unit in view, but it
                                    // gains a special unit in cart only if it is not over its
                                    // maximum, so the two counts can differ.
                                    itemController.refferalItem.setSpecial_count_in_view(itemController.refferalItem.getSpecial_count_in_view() + 1);
                                    if (!isOverMaxNum) {
                                        itemController.refferalItem.setSpecial_count_in_cart(itemController.refferalItem.getSpecial_count_in_cart() + 1);
                                    }
                                }
                            }
                        } else {
                            itemController.refferalItem.setCount_in_cart(itemController.refferalItem.getCount_in_cart() + 1);
                            if (OrderHelpUtils.isSpecialDish(cartDish)) {
                                itemController.refferalItem.setSpecial_count_in_view(itemController.refferalItem.getSpecial_count_in_view() + 1);
                                if (!isOverMaxNum) {
                                    itemController.refferalItem.setSpecial_count_in_cart(itemController.refferalItem.getSpecial_count_in_cart() + 1);
                                }
                            }
                        }
                        // Each added unit of a limited dish takes one from the remaining quantity
                        // on every cart entry with this id.
                        if (itemController.refferalItem.getIsLimit() == 1) {
                            setResidualQuantity(true, itemController.refferalItem.getDishId());
                        }
                        refreshCart.refresh();
                    }
                });
                break;
            case CHILD:
                // Garnish rows hide the header, special icon and original price, and indent the
                // name by subItemPaddingLeft.
                itemController.llHead.setVisibility(View.GONE);
                itemController.imgSpecialDish.setVisibility(View.GONE);
                itemController.tvOriginalPrice.setVisibility(View.GONE);
                itemController.refferalItem = cartDish;
                itemController.tvDishName.setPadding(subItemPaddingLeft, 0, 0, 0);
                itemController.tvDishEdit.setVisibility(View.GONE);
                itemController.tvDishMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looks up the garnish by dish id in its parent's garnish list and lowers
                        // it by one, never below 0; the garnish stays in the list, and the host
                        // refresh decides how it shows.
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
                        // Raises every garnish in the parent's list with this dish id; unlike main
                        // dishes, there is no limit check here.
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
        String attrStr;
        // Builds the attribute suffix; for example attribute "Spicy" and extra "Large" give
        // "(Spicy|Large)", which then becomes "(Spicy Large)".
        if (TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {
            attrStr = "";
        } else if (!TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {
            attrStr = "(" + cartDish.getAttrCombo() + ")";
        } else if (TextUtils.isEmpty(cartDish.getAttrCombo()) && !TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {
            attrStr = "(" + cartDish.getExtraAttrCombo() + ")";
        } else {
            attrStr = "(" + cartDish.getAttrCombo() + "|" + cartDish.getExtraAttrCombo() + ")";
        }
        // The replacement also turns any "|" inside the attribute strings into a space.
        if (attrStr.contains("|")) {
            attrStr = attrStr.replace("|", " ");
        }

        // Types 1, 2 and 4 get a bracketed tag after the name. The grey span covers only the tag,
        // and the 0.8 size span starts after the name, so it also shrinks the attributes; with a
        // name of length 4 and attributes of length 5, grey runs from 9 to the end and shrinking
        // from 4 to the end.
        if (cartDish.getType() == 1) {
            String name = cartDish.getName() + attrStr + "[主食]";
            SpannableString spannableString = new SpannableString(name);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (cartDish.getName() + attrStr).length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), cartDish.getName().length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemController.tvDishName.setText(spannableString);
        } else if (cartDish.getType() == 2) {
            String name = cartDish.getName() + attrStr + "[餐位]";
            SpannableString spannableString = new SpannableString(name);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (cartDish.getName() + attrStr).length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), cartDish.getName().length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemController.tvDishName.setText(spannableString);
        } else if (cartDish.getType() == 4) {
            String name = cartDish.getName() + attrStr + "[餐具]";
            SpannableString spannableString = new SpannableString(name);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (cartDish.getName() + attrStr).length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), cartDish.getName().length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemController.tvDishName.setText(spannableString);
        } else {
            itemController.tvDishName.setText(cartDish.getName() + attrStr);
        }

        itemController.dishNum.setText(cartDish.getCount_in_cart() + "");


        // The arrow shows only when the garnishes have a total count above 0; an empty or missing
        // garnish list hides it.
        if (cartDish.getGarnish() != null && cartDish.getGarnish().size() > 0) {
            int subCount = 0;
            for (MenuDishBean temp : cartDish.getGarnish()) {
                subCount += temp.getCount_in_cart();
            }
            if (subCount > 0) {
                itemController.arrow.setVisibility(View.VISIBLE);
            } else {
                itemController.arrow.setVisibility(View.GONE);
            }
        } else {
            itemController.arrow.setVisibility(View.GONE);
        }


        // Garnish rows get the small button images, a grey background, and no arrow or
        // remaining-quantity text.
        if (cartDish.isSubDish()) {
            itemController.plus.setBackgroundResource(R.drawable.garnish_plus);
            itemController.minus.setBackgroundResource(R.drawable.garnish_minus);
            itemController.subDishVivider.setVisibility(View.INVISIBLE);
            itemController.dishBodyLay.setBackgroundColor(Color.parseColor("#f6f6f6"));
            itemController.arrow.setVisibility(View.GONE);
            itemController.tv_num.setVisibility(View.GONE);
        } else {
            // With no serving info and no note, the remark shows a fixed placeholder; otherwise it
            // shows the serving info and a space, followed by the note.
            if (cartDish.getServingInfo() == null && cartDish.getNote() == null) {
                remark = "无";
            } else {
                remark = (cartDish.getServingInfo() == null ? "" : (cartDish.getServingInfo() + " ")) + (cartDish.getNote());
            }
            serviceInfo = cartDish.getServingInfo();
            note = cartDish.getNote();
            itemController.subDishVivider.setVisibility(View.VISIBLE);
            itemController.plus.setBackgroundResource(R.drawable.plus);
            itemController.minus.setBackgroundResource(R.drawable.minus);
            itemController.dishBodyLay.setBackgroundColor(Color.WHITE);
            // Limited dishes show the remaining quantity followed by the dish unit.
            if (itemController.refferalItem.getIsLimit() == 1) {
                itemController.tv_num.setVisibility(View.VISIBLE);
                itemController.tv_num.setText("仅剩" + itemController.refferalItem.getResidualQuantity() + itemController.refferalItem.getUnit());
            } else {
                itemController.tv_num.setVisibility(View.GONE);
            }
        }

        // Fixed-price rows: totals are unit price times count, converted to int through a string
        // and passed to OrderHelpUtils.formatTotal. The original total is always set, so the text
        // comparison below can use it.
        if (cartDish.isSubDish() || cartDish.getWeighable() != 1) {
            itemController.txtWeighPrice.setVisibility(View.GONE);
            itemController.tvOriginalPrice.setText("￥" + OrderHelpUtils.formatTotal((Integer.parseInt(cartDish.getOriginalPrice() + "") * cartDish.getCount_in_cart())));
            // Without special pricing, or with no special units in cart, the struck price and
            // special icon are hidden and the row shows one price for every unit.
            if (!OrderHelpUtils.isSpecialDish(cartDish) || cartDish.getSpecial_count_in_cart() <= 0) {
                itemController.tvOriginalPrice.setVisibility(View.INVISIBLE);
                itemController.imgSpecialDish.setVisibility(View.GONE);
                if (isAddSuit && cartDish.getOriginalPrice() != 0) {
                    itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal((Integer.parseInt(cartDish.getOriginalPrice() + "") * cartDish.getCount_in_cart())));
                } else {
                    itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal((Integer.parseInt(cartDish.getPrice() + "") * cartDish.getCount_in_cart())));
                }
            } else {
                // Special pricing mixes two rates: present price × special units + original price
                // × the other units. For example, present 800, original 1000, count 3 and special
                // 1 give 800 + 2000 = 2800, against a struck-through 3000.
                itemController.imgSpecialDish.setVisibility(View.VISIBLE);
                itemController.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal((cartDish.getPresentPrice() * cartDish.getSpecial_count_in_cart() + (cartDish.getOriginalPrice() * (cartDish.getCount_in_cart() - cartDish.getSpecial_count_in_cart())))));
                // When the mixed total formats the same as the original total, the struck price is
                // hidden to avoid showing two equal prices.
                if (itemController.tvOriginalPrice.getText().toString().equals(itemController.tvDishPrice.getText().toString())) {
                    itemController.tvOriginalPrice.setVisibility(View.INVISIBLE);
                } else {
                    itemController.tvOriginalPrice.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Weighable main dishes show the unit price per unit instead of a total, because the
            // final amount depends on weighing; the pending text on the original price view stays
            // invisible.
            itemController.txtWeighPrice.setVisibility(View.GONE);
            itemController.txtWeighPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getPrice() + "")) + "/" + cartDish.getUnit());
            itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getPrice() + "")) + "/" + cartDish.getUnit());
            itemController.tvOriginalPrice.setVisibility(View.INVISIBLE);
            itemController.tvOriginalPrice.setText("待称重");
        }


        // Passes the bean and its index in the shared cart list, which is -1 if the bean is not in
        // that list.
        itemController.tvDishEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnEdit(cartDish, GlobalContext.shopping_cart_list.indexOf(cartDish));
            }
        });
        // Only the last row shows the remark area and hides its divider, unless from is 1.
        if (position == (cartDishes.size() - 1) && from != 1) {
            itemController.remarkLay.setVisibility(View.VISIBLE);
            itemController.subDishVivider.setVisibility(View.GONE);

        } else {
            itemController.remarkLay.setVisibility(View.GONE);
            itemController.subDishVivider.setVisibility(View.VISIBLE);

        }
        // Opens the remark screen with the last note and serving info (empty when null); the host
        // activity receives the result under request code 1.
        itemController.remarkLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReMarkActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("lastEdit", note == null ? "" : note);
                intent.putExtra("lastInfo", serviceInfo == null ? "" : serviceInfo);
                intent.putExtra("isShowServingID", isShowServingID);
                context.startActivityForResult(intent, 1);

            }
        });
        itemController.remarkTv.setText(remark);
    }

    /**
     * Reports the bean's show type, so it must be HEADER or CHILD for the listeners to be wired.
     */
    @Override
    public int getItemViewType(int position) {
        return cartDishes.get(position).getShowType();
    }

    @Override
    public int getItemCount() {
        return cartDishes.size();
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Holds the row's views, found once per inflated layout, plus the bean bound most recently to
     * the row.
     */
    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtHead;
        LinearLayout llHead;
        public MenuDishBean refferalItem;
        RelativeLayout dishBodyLay;
        TextView tvDishName;
        TextView tv_num;
        TextView tvDishPrice;
        TextView tvOriginalPrice;
        LinearLayout tvDishEdit;
        public LinearLayout tvDishMinus, tvDishPlus;
        TextView dishNum;
        View subDishVivider;
        public ImageView plus, minus;
        ImageView arrow;
        LinearLayout remarkLay;
        TextView remarkTv;
        ImageView imgSpecialDish;
        TextView txtWeighPrice;
        ImageView imgWeighIcon;

        public ListHeaderViewHolder(View mView) {
            super(mView);
            txtHead = (TextView) mView.findViewById(R.id.txt_head);
            llHead = (LinearLayout) mView.findViewById(R.id.ll_head);
            dishBodyLay = (RelativeLayout) mView.findViewById(R.id.cart_dish_lay);
            tvDishName = (TextView) mView.findViewById(R.id.cart_dish_name);
            tv_num = (TextView) mView.findViewById(R.id.tv_num);
            tvDishPrice = (TextView) mView.findViewById(R.id.cart_dish_price);
            tvOriginalPrice = (TextView) mView.findViewById(R.id.original_dish_price);
            tvDishEdit = (LinearLayout) mView.findViewById(R.id.cart_dish_edit);
            tvDishMinus = (LinearLayout) mView.findViewById(R.id.cart_minus_btn);
            tvDishPlus = (LinearLayout) mView.findViewById(R.id.cart_plus_btn);
            dishNum = (TextView) mView.findViewById(R.id.cart_select_dish_num);
            subDishVivider = mView.findViewById(R.id.sub_dish_divider);
            plus = (ImageView) mView.findViewById(R.id.cart_plus_img);
            minus = (ImageView) mView.findViewById(R.id.cart_minus_img);
            arrow = (ImageView) mView.findViewById(R.id.main_dish_arrow);
            remarkLay = (LinearLayout) mView.findViewById(R.id.remark_lay);
            remarkTv = (TextView) mView.findViewById(R.id.remark_detail);
            imgSpecialDish = (ImageView) mView.findViewById(R.id.img_special_dish);
            txtWeighPrice = (TextView) mView.findViewById(R.id.txt_weigh_price);
            imgWeighIcon = (ImageView) mView.findViewById(R.id.img_weigh_icon);
        }
    }

    /**
     * 当修改剩余限量菜品时，处理剩余数
     */
    private void setResidualQuantity(boolean isAdd, String id) {
        // Every cart entry with the same dish id is adjusted, because one dish can appear as
        // several entries (garnished copies); two entries with 5 left each both go to 4 after a
        // plus.
        for (MenuDishBean cartDish : GlobalContext.shopping_cart_list
                ) {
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
     * Removes every cart entry whose dish id is in removeIds; a null or empty list returns without
     * a refresh.
     */
    public void removeItems(List<String> removeIds) {
        if (removeIds == null || removeIds.size() == 0) {
            return;
        }
        // iterate over a copy so removing from the cart does not break the loop
        for (MenuDishBean s : new ArrayList<>(GlobalContext.shopping_cart_list)
                ) {
            if (removeIds.contains(s.getDishId())) {
                GlobalContext.shopping_cart_list.remove(s);
            }
        }
        // Refreshes once after all removals rather than once per entry.
        refreshCart.refresh();
    }

    /**
     * Implemented by the host to rebuild the list and totals; every click that changes a count
     * ends with a call to it.
     */
    public interface RefreshCart {
        void refresh();
    }
}
