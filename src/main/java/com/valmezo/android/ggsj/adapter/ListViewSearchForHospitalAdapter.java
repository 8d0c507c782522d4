/*
 * Shows dish search results in a list, highlights the matched part of each dish's name, and adds a
 * dish to the current menu's shopping cart when its row is tapped. setData must supply the search
 * term before rows are drawn, since getView reads it for every row. setDishCountMap supplies
 * counts and coupons for the over-limit check. A tap opens a property screen, opens a spec popup,
 * or raises counts directly. In that last case it updates the row bean, the matching shared cart
 * entries and GlobalContext.stockMap, then refreshes the list and calls the cart-update callback.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.ChoosePropAddSubDishActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.popup.PopupSearchDishForHospital;
import com.valmezo.android.ggsj.popup.PopupWIndowAddDishSpec;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.jauker.widget.BadgeView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @explain 用于绑定搜索的列表
 */
public class ListViewSearchForHospitalAdapter extends BaseAdapter {

    private Activity context;
    /**
     * 采集要显示的数据
     */
    private List<MenuDishBean> dish;
    /**
     * Cart list for the menu at GlobalContext.globalMenuPosition; taps add to and edit this list
     * object in place, and it is the same object held in GlobalContext.multipleShopCartList.
     */
    private List<MenuDishBean> shopCartDishes;
    /**
     * getView calls matches on this, so setData has to set it before any row is drawn.
     */
    private String searchStr;
    private ListView mListView;
    private PopupSearchDishForHospital popupSearchDishForHospital;
    /**
     * Per-dish counts passed to the over-limit check, the property screen and the spec popup; when
     * null they are left out, and when empty the check gets null instead.
     */
    private Map<String, Integer> dishCountMap;
    private List<OtherCoupon> otherCoupons;
    /**
     * When true, getView greys out sold-out dishes and disables rows of limited dishes whose
     * GlobalContext.stockMap entry is below one.
     */
    private boolean isScale;

    private DismissShoppingCartBg dismissShoppingCartBg;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    /**
     * Anchor for the spec popup, made visible when that popup opens.
     */
    private View parentView;

    private List<MenuDishBean> menuDishBeans;

    public ListViewSearchForHospitalAdapter(Activity context, List<MenuDishBean> dish, DismissShoppingCartBg dismissShoppingCartBg,
                                            ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart, View parentView, ListView listView,
                                            PopupSearchDishForHospital popupSearchDishForHospital, boolean isScale) {
        super();
        this.context = context;
        this.dish = dish;
        this.mListView = listView;
        this.iupdateShoppingCart = iupdateShoppingCart;
        this.dismissShoppingCartBg = dismissShoppingCartBg;
        this.parentView = parentView;
        this.popupSearchDishForHospital = popupSearchDishForHospital;
        this.isScale = isScale;
        // Looked up once here, so a later change of globalMenuPosition does not redirect this
        // adapter to another cart.
        shopCartDishes = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
    }

    /**
     * Only stored; the values take effect on later taps.
     */
    public void setDishCountMap(Map<String, Integer> dishCountMap, List<OtherCoupon> otherCoupons) {
        this.dishCountMap = dishCountMap;
        this.otherCoupons = otherCoupons;
    }


    /**
     * A non-empty term swaps in the given results. A null or empty term instead clears the current
     * list in place, so the list object held before is emptied and getCount becomes 0.
     */
    public void setData(List<MenuDishBean> menuInfoDatas, String searchStr) {
        this.searchStr = searchStr;
        if (searchStr != null && !searchStr.equals("")) {
            this.dish = menuInfoDatas;
        } else {
            this.dish.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return dish == null ? 0 : dish.size();
    }

    @Override
    public Object getItem(int position) {
        return dish.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever setData swaps the list.
        return position;
    }

    /**
     * Holds one row's views; the annotated fields are filled by the generated binding, while
     * badgeView is built in getView.
     */
    static class ViewHolder {
        @BindView(R.id.dish_name)
        TextView dishName;
        @BindView(R.id.img_ischoice)
        ImageView imgIschoice;
        @BindView(R.id.point)
        View point;
        /**
         * Not bound by id; getView attaches it to the point view to show the dish's count in the
         * cart.
         */
        BadgeView badgeView;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.sell_out)
        TextView sellOut;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Recycled rows carry their holder in the tag, so the badge is built once per inflated
        // row.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with no parent, so the XML root's layout params are not resolved against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_search, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.badgeView = new BadgeView(context);
            viewHolder.badgeView.setTargetView(viewHolder.point);
            viewHolder.badgeView.setTextSize(10);
            viewHolder.badgeView.setSingleLine(true);
            viewHolder.badgeView.setGravity(Gravity.RIGHT | Gravity.TOP);
            viewHolder.badgeView.setBackground(10, context.getResources().getColor(R.color.new_blue));
            viewHolder.badgeView.setTextColor(context.getResources().getColor(R.color.white));
            // Starts hidden; the count check further down decides visibility for each row.
            viewHolder.badgeView.setVisibility(View.GONE);

            convertView.setTag(viewHolder);
        }
        // The plain name goes in first; the highlight branch below may replace it with a styled
        // copy.
        viewHolder.dishName.setText(dish.get(position).getName());
        ForegroundColorSpan color = new ForegroundColorSpan(context.getResources().getColor(R.color.txt_red));
        SpannableStringBuilder mBuilder;
        int index;
        // The term picks the branch. An all-digit term is looked up in the dish id. An all-letter
        // term gets no highlight. Any other term, e.g. Chinese characters, is looked up in the
        // name: name "红烧肉" with term "烧" gives index 1 and a red span over [1, 2).
        if (searchStr.matches("[0-9]+")) {
            //如果是数字，则搜索菜品编号
            mBuilder = new SpannableStringBuilder(dish.get(position).getDishId());
            index = dish.get(position).getDishId().indexOf(searchStr);
            if (index != -1) {
                mBuilder.setSpan(color, index, index + searchStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (searchStr.matches("[a-zA-Z]+")) {
            //字母搜索不做高亮
        } else {
            mBuilder = new SpannableStringBuilder(dish.get(position).getName());
            // indexOf finds only the first occurrence; with no match the plain name set above
            // stays.
            index = dish.get(position).getName().indexOf(searchStr);
            if (index != -1) {
                mBuilder.setSpan(color, index, index + searchStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.dishName.setText(mBuilder);
            }
        }


        // Setting visibility in both branches matters for recycled rows: a zero count hides a
        // badge left over from an earlier dish.
        if (dish.get(position).getCount_in_cart() == 0) {
            viewHolder.badgeView.setVisibility(View.GONE);
        } else {
            viewHolder.badgeView.setVisibility(View.VISIBLE);
            viewHolder.badgeView.setText("" + dish.get(position).getCount_in_cart());

        }
        // Sold-out and stock states are applied only when isScale is set.
        if (isScale) {
            Integer residualQuantity = GlobalContext.stockMap.get(dish.get(position).getDishId());
            // The flag value "1" disables the row and shows the sold-out label; any other value
            // re-enables the row and restores the colours, which recycled rows need.
            if ("1".equals(dish.get(position).getIsSoldOut())) {
                viewHolder.rlRoot.setEnabled(false);
                viewHolder.dishName.setTextColor(context.getResources().getColor(R.color.color_more_dark));
                viewHolder.sellOut.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rlRoot.setEnabled(true);
                viewHolder.dishName.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.sellOut.setVisibility(View.GONE);
                // For limited dishes, a missing stock entry or one above 10 leaves the row
                // enabled, and so does a value from 1 to 10; only stock below 1 disables it, e.g.
                // 0 disables and 5 does not.
                if (dish.get(position).getIsLimit() == 1) {
                    if (residualQuantity == null || residualQuantity > 10) {
                    } else {
                        if (residualQuantity < 1) {
                            viewHolder.rlRoot.setEnabled(false);
                        }
                    }
                }
            }
        }

        // A new listener is set on each bind, so it captures this row's position and holder.
        viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before any of the three actions below.
                hintInput();
                int num = dish.get(position).getCount_in_cart();
                List<MenuDishBean> manyProps = dish.get(position).getGarnish();
                // Dishes with a garnish list open the property screen with the bean and, if
                // present, the count map, using request code 1; the search popup is dismissed
                // after the start.
                if (manyProps != null && dish.size() > 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("main", (Serializable) dish.get(position));
                    if (dishCountMap != null)
                        bundle.putSerializable("dishCountMap", (Serializable) dishCountMap);
                    intent.putExtras(bundle);
                    intent.putExtra("from", 0);
                    intent.putExtra("entType", 1);
                    intent.setClass(context, ChoosePropAddSubDishActivity.class);
                    context.startActivityForResult(intent, 1);
                    popupSearchDishForHospital.dismiss();
                } else if (dish.get(position).getAttributes() != null &&
                        dish.get(position).getAttributes().size() != 0 &&
                        !OrderHelpUtils.isAllPropNotValue(dish.get(position).getAttributes())) {
                    // Reached when the dish has attributes and OrderHelpUtils.isAllPropNotValue
                    // returns false for them; the search popup closes and the spec popup opens
                    // over parentView.
                    popupSearchDishForHospital.dismiss();
                    PopupWIndowAddDishSpec popupWindow = new PopupWIndowAddDishSpec(context, 0, dismissShoppingCartBg,
                            iupdateShoppingCart, dish.get(position), false, 1);
                    if (dishCountMap != null)
                        popupWindow.setDishCountMap(dishCountMap, otherCoupons);
                    popupWindow.showPopupWindow(parentView);
                    parentView.setVisibility(View.VISIBLE);
                } else {
                    // Plain dishes: a dish already in the cart has its counts raised; otherwise a
                    // new cart entry is built from a copy.
                    if (num != 0) {
                        // The badge shows the new count at once, ahead of the list refresh below.
                        viewHolder.badgeView.setText("" + (num + 1));
                        //判断该菜超过了最大选择数量,isOver超过了
                        boolean isOverMaxNum;
                        // An empty count map is passed as null, the same as a missing one.
                        if (dishCountMap != null && dishCountMap.size() != 0) {
                            isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(dish.get(position), dishCountMap, otherCoupons);
                        } else {
                            isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(dish.get(position), null, otherCoupons);

                        }
                        //GlobalContext.multipleShopCartList需要对应位置更改
                        for (MenuDishBean menuInfoData : shopCartDishes) {
                            // Every cart entry with this dish id gets the row's count plus one,
                            // e.g. num 2 sets each to 3. Entries with a special id also get the
                            // row's view count plus one, and the row's cart count plus one when
                            // over the limit.
                            if (dish.get(position).getDishId().equals(menuInfoData.getDishId())) {
                                menuInfoData.setCount_in_cart(num + 1);
                                if (!TextUtils.isEmpty(menuInfoData.getSpecialId())) {
                                    menuInfoData.setSpecial_count_in_view(dish.get(position).getSpecial_count_in_view() + 1);
                                    if (isOverMaxNum) {
                                        menuInfoData.setSpecial_count_in_cart(dish.get(position).getSpecial_count_in_cart() + 1);
                                    }
                                }
                            }
                        }
                        // Keeps the row bean in step with the cart entries it was just copied
                        // into.
                        dish.get(position).setCount_in_cart(num + 1);
                        if (!TextUtils.isEmpty(dish.get(position).getSpecialId())) {
                            dish.get(position).setSpecial_count_in_view(dish.get(position).getSpecial_count_in_view() + 1);
                            if (isOverMaxNum) {
                                dish.get(position).setSpecial_count_in_cart(dish.get(position).getSpecial_count_in_cart() + 1);
                            }
                        }
                        // Stock is handled once per tap: at the first cart entry with this id, a
                        // limited dish has its row residual lowered by one, e.g. 5 to 4. When the
                        // row bean is a different object from that entry, the new value is copied
                        // to every matching entry, and the stockMap entry is lowered by one. The
                        // break stops after that first match.
                        for (MenuDishBean menuinfoData : shopCartDishes) {
                            if (dish.get(position).getDishId().equals(menuinfoData.getDishId())) {
                                if (dish.get(position).getIsLimit() == 1) {
                                    dish.get(position).setResidualQuantity(dish.get(position).getResidualQuantity() - 1);
                                    if (!dish.get(position).equals(menuinfoData)) {
                                        for (MenuDishBean dishInfo : shopCartDishes) {
                                            if (dish.get(position).getDishId().equals(dishInfo.getDishId())) {
                                                dishInfo.setResidualQuantity(dish.get(position).getResidualQuantity());
                                            }
                                        }
                                    }
                                    if (GlobalContext.stockMap != null) {
                                        if (GlobalContext.stockMap.get(menuinfoData.getDishId()) != null) {
                                            GlobalContext.stockMap.put(menuinfoData.getDishId(), (GlobalContext.stockMap.get(menuinfoData.getDishId()) - 1));
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    } else {
                        // First add of this dish: the badge shows 1.
                        viewHolder.badgeView.setText("1");

                        // The cart receives the object returned by copyBean, with its count set to
                        // 1, rather than the row bean itself.
                        MenuDishBean TempInfoData = dish.get(position).copyBean();
                        TempInfoData.setCount_in_cart(1);
                        boolean isOverMaxNum;
                        if (dishCountMap != null && dishCountMap.size() != 0) {
                            isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(TempInfoData, dishCountMap, otherCoupons);
                        } else {
                            isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(TempInfoData, null, otherCoupons);
                        }
                        //isOverMaxNum 为真且是特价菜时，价格取原价
                        if (isOverMaxNum) {
                            if (OrderHelpUtils.isSpecialDish(TempInfoData)) {
                                TempInfoData.setPrice("" + dish.get(position).getOriginalPrice());
                            }
                        }
                        if (!TextUtils.isEmpty(TempInfoData.getSpecialId())) {

                            TempInfoData.setSpecial_count_in_view(1);
                            if (isOverMaxNum) {
                                TempInfoData.setSpecial_count_in_cart(1);
                            }
                        }
                        // The row bean takes its counts from the new entry so the badge and later
                        // taps see them.
                        dish.get(position).setCount_in_cart(TempInfoData.getCount_in_cart());
                        dish.get(position).setSpecial_count_in_view(TempInfoData.getSpecial_count_in_view());
                        dish.get(position).setSpecial_count_in_cart(TempInfoData.getSpecial_count_in_cart());
                        // The new entry is appended, so it is the last element of the shared cart.
                        shopCartDishes.add(TempInfoData);
                        //编辑库存
                        if (TempInfoData.getIsLimit() == 1) {
                            // Both the row bean and the new entry lose one unit, e.g. 3 becomes 2.
                            // The loop stops before the last index, which is the entry just added,
                            // and sets the row's value on older entries with the same id.
                            dish.get(position).setResidualQuantity(dish.get(position).getResidualQuantity() - 1);
                            TempInfoData.setResidualQuantity(TempInfoData.getResidualQuantity() - 1);
                            for (int j = 0; j < shopCartDishes.size() - 1; j++) {
                                if (dish.get(position).getDishId().equals(shopCartDishes.get(j).getDishId())) {
                                    //更新
                                    shopCartDishes.get(j).setResidualQuantity(dish.get(position).getResidualQuantity());
                                }
                            }
                            // The global stock is lowered only if this dish already has an entry
                            // there.
                            if (GlobalContext.stockMap != null && GlobalContext.stockMap.get(dish.get(position).getDishId()) != null) {
                                GlobalContext.stockMap.put(dish.get(position).getDishId(), (GlobalContext.stockMap.get(dish.get(position).getDishId()) - 1));
                            }
                        }
                    }

                    // Redraws the rows with the new counts, then tells the cart owner to refresh.
                    notifyDataSetChanged();
                    iupdateShoppingCart.update();
                }
            }
        });

        return convertView;
    }

    /**
     * Uses the list's window token to hide the soft keyboard; HIDE_NOT_ALWAYS leaves a keyboard
     * the user opened explicitly.
     */
    private void hintInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mListView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
