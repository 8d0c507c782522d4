/*
 * ListView adapter for dish search results in batch-choice mode. setData swaps in the matches for
 * a query and stores the query. getView then draws each row's name, with the matched part in red
 * for some queries, plus a chosen/unchosen image or, when sold-out display is on, a sold-out
 * label. Tapping a row hides the soft keyboard, flips the bean's chosen flag, calls the
 * cart-update callback and redraws the list.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.popup.PopupWindowSearchDish;
import com.jauker.widget.BadgeView;

import java.util.List;

public class BatchChoiceSearchAdapter extends BaseAdapter {
    private Activity context;
    /**
     * List currently shown; setData either empties it in place or points it at a new list.
     */
    private List<MenuDishBean> dish;
    private ListView mListView;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private DismissShoppingCartBg dismissShoppingCartBg;
    private View parentView;
    /**
     * Set only by setData; getView calls matches on it with no null check, so a query must be
     * supplied before any row is drawn.
     */
    private String searchStr;
    private List<MenuDishBean> menuDishBeans;
    private PopupWindowSearchDish popupWindowSearchDish;
    /**
     * When true, rows whose bean reports "1" as sold out show the sold-out label and cannot be
     * tapped.
     */
    private boolean isSellOut;

    public BatchChoiceSearchAdapter(Activity context, List<MenuDishBean> dish, DismissShoppingCartBg dismissShoppingCartBg,
                                    ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart, View parentView, ListView listView,
                                    PopupWindowSearchDish popupWindowSearchDish, boolean isSellOut) {
        this.context = context;
        this.dish = dish;
        mListView = listView;
        this.iupdateShoppingCart = iupdateShoppingCart;
        this.dismissShoppingCartBg = dismissShoppingCartBg;
        this.parentView = parentView;
        this.popupWindowSearchDish = popupWindowSearchDish;
        this.isSellOut = isSellOut;

    }

    public void setData(List<MenuDishBean> menuDishBeans, String searchStr) {
        this.searchStr = searchStr;
        // A null or empty query clears the list object itself, so it also empties whatever list
        // the caller passed in most recently and still holds.
        if (searchStr == null || searchStr.equals("")) {
            this.dish.clear();
        } else {
            // Keeps a reference to the caller's list rather than copying it.
            this.dish = menuDishBeans;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dish == null ? 0 : dish.size();
    }

    @Override
    public Object getItem(int position) {
        return dish.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Recycled rows carry their holder in the tag; new rows are inflated and tagged once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_listview_search, null);
            holder = new ViewHolder(convertView);

            holder.imgIschoice.setVisibility(View.VISIBLE);

            convertView.setTag(holder);
        }
        // The plain name is set first and is replaced only when the last branch below finds the
        // query in the name.
        holder.dishName.setText(dish.get(position).getName());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                context.getResources().getColor(R.color.txt_red));
        // Queries are split by character set: only ASCII digits, only ASCII letters, or anything
        // else. Only the last branch changes the text shown.
        if (searchStr.matches("[0-9]+")) {

            SpannableStringBuilder builderId = new SpannableStringBuilder(dish.get(position).getDishId());
            int indexId = dish.get(position).getDishId().indexOf(searchStr);
            if (indexId != -1) {
                builderId.setSpan(foregroundColorSpan, indexId, indexId + searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } else if (searchStr.matches("[a-zA-Z]+")) {

        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(dish.get(position).getName());
            // Example: for the name "宫保鸡丁" and the query "鸡丁", indexOf gives 2, so characters 2 to
            // 4 are colored red.
            int indexName = dish.get(position).getName().indexOf(searchStr);
            if (indexName != -1) {
                builder.setSpan(foregroundColorSpan, indexName, indexName + searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.dishName.setText(builder);
            }

        }
        // Both branches set the image, so a recycled row always shows this bean's state.
        if (dish.get(position).isChosse()) {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_choice);
        } else {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_unchoice);
        }
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The keyboard is hidden before the flag is toggled and the list redrawn.
                hintInput();

                dish.get(position).setIsChosse(!dish.get(position).isChosse());
                iupdateShoppingCart.update();

                notifyDataSetChanged();


            }
        });
        // Both conditions must hold. Because "1".equals is used, a null sold-out value counts as
        // not sold out. Disabling rlRoot stops its click listener from firing.
        if (this.isSellOut && "1".equals(dish.get(position).getIsSoldOut())) {
            holder.imgIschoice.setVisibility(View.GONE);
            holder.sellOut.setVisibility(View.VISIBLE);
            holder.rlRoot.setEnabled(false);
        } else {
            // All three properties are reset here, because a recycled row may have been drawn as
            // sold out before.
            holder.imgIschoice.setVisibility(View.VISIBLE);
            holder.sellOut.setVisibility(View.GONE);
            holder.rlRoot.setEnabled(true);
        }
        return convertView;
    }

    private void hintInput() {
        // Hides the keyboard attached to the list's window.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mListView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    static class ViewHolder {
        @BindView(R.id.dish_name)
        TextView dishName;
        @BindView(R.id.point)
        View point;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.img_ischoice)
        ImageView imgIschoice;
        @BindView(R.id.sell_out1)
        TextView sellOut;

        /**
         * Has no binding annotation, so ButterKnife leaves it null.
         */
        BadgeView badgeView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
