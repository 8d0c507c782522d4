/*
 * Binds a list of dishes to editable member-price rows, one row per dish, with nested rows for
 * each spec price and each side dish. Each bind fills the dish name, normal price and unit, then
 * rebuilds the nested rows, so spec and side-dish views are inflated fresh every time. Every price
 * box has a text watcher that runs only while the box has focus. The watcher writes the typed
 * price to the item at the same position in GlobalContext.shopping_cart_list, not to the adapter's
 * own list. Deletion is handed to the MemberDishListener with the bound position.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberDishAdapter extends RecyclerView.Adapter<MemberDishAdapter.ViewHolder> {

    private List<MenuDishBean> dishList;
    private Context context;
    private boolean isShowDelete;
    private LayoutInflater inflater;
    private MemberDishListener listener;

    public MemberDishAdapter(List<MenuDishBean> dishList, Context context,boolean isShowDelete,MemberDishListener listener) {
        // A null list is replaced by an empty one so getItemCount and binding never see null.
        if (dishList != null) {
            this.dishList = dishList;
        } else {
            this.dishList = new ArrayList<MenuDishBean>();
        }

        this.context = context;
        this.isShowDelete = isShowDelete;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Replaces the list and redraws every row; the list must not be null because getItemCount
     * calls size on it.
     */
    public void setMemberDishs(List<MenuDishBean> list) {
        this.dishList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_dish, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MenuDishBean dish = dishList.get(position);
        // Name, normal price, unit and member price are set only for dishes with a non-empty name.
        if(!TextUtils.isEmpty(dish.getName())){
            holder.dishNameTextView.setText(dish.getName());

            // The price string must parse as a number, or Double.parseDouble throws
            // NumberFormatException.
            holder.normal_price.setText(OrderHelpUtils.formatTotal(Double.parseDouble(dish.getPrice())));
            holder.tv_unit.setText("/" + dish.getUnit());
            // A stored member price of 0 or -1 means none is set, so the box is left blank rather
            // than showing a zero.
            if(dish.getVipPrice() != 0 && dish.getVipPrice() != -1){
                holder.member_price.setText(OrderHelpUtils.formatTotal(dish.getVipPrice()));
            }else{
                holder.member_price.setText("");
            }
        }
        // A recycled holder still carries the watcher from its last bind, tied to the old
        // position; removing it stops typing from also writing into that other cart entry.
        if (holder.priceWatcher != null) {
            holder.member_price.removeTextChangedListener(holder.priceWatcher);
        }
        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The focus check limits writes to user typing, so the setText calls made while
                // binding do not write into the cart.
                if(holder.member_price.hasFocus()){
                    if (!TextUtils.isEmpty(holder.member_price.getMoney()) && !holder.member_price.getMoney().startsWith("-")) {
                        // Prices are stored as whole hundredths, rounded to the nearest one: "12.5"
                        // becomes 1250. An empty or negative entry stores 0.
                        GlobalContext.shopping_cart_list.get(position).setVipPrice( (int) Math.round(Double.parseDouble(holder.member_price.getMoney()) * 100));
                    }else{
                        GlobalContext.shopping_cart_list.get(position).setVipPrice(0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.member_price.addTextChangedListener(holder.priceWatcher);

        /**
         * 会员规格价格
         */
        holder.llAllMemberDish.removeAllViews();
        // When the dish has per-spec prices, the single member-price row is hidden and one row per
        // spec is added instead. Each row is seeded from the spec vip price map under the same
        // key, or 0 (shown blank) when that key has no value.
        if (dishList.get(position).getAttrPriceMap() != null && dishList.get(position).getAttrPriceMap().size() > 0) {
            holder.rl_member_price.setVisibility(View.GONE);
            for (Map.Entry<String, String> entry : dishList.get(position).getAttrPriceMap().entrySet()) {
                double price = 0;
                if (dishList.get(position).getAttrVipPriceMap() != null && !TextUtils.isEmpty(dishList.get(position).getAttrVipPriceMap().get(entry.getKey()))) {
                    String strprice = dishList.get(position).getAttrVipPriceMap().get(entry.getKey());
                    price = Double.parseDouble(strprice);
                }
                // Keys use "|" between parts and are shown with "-", e.g. key "L|hot" is labelled
                // "L-hot"; getNewItem turns the label back into "L|hot" when it stores an edit.
                View view = getNewItem(entry.getKey().replace("|", "-"), entry.getValue(), price, position, false, 0);
                view.setPadding(ScreenUtils.dip2px(context, 12), 0, 0, ScreenUtils.dip2px(context, 7));
                holder.llAllMemberDish.addView(view);
            }
        } else {
            holder.rl_member_price.setVisibility(View.VISIBLE);
        }


        /**
         * 会员菜品的配菜信息
         */
        holder.ll_all_garnish_dish.removeAllViews();
        // Side dishes get one row each, and each row carries its index i so edits reach the
        // matching side dish of the cart item.
        List<MenuDishBean> list = dishList.get(position).getGarnish();

        if (list != null && list.size() > 0) {
            holder.garnish_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                MenuDishBean menuDishBean = list.get(i);
                View d = getNewItem(menuDishBean.getName(), menuDishBean.getPrice(), menuDishBean.getVipPrice(), position, true, i);
                holder.ll_all_garnish_dish.addView(d);
            }
        } else {
            holder.garnish_layout.setVisibility(View.GONE);
        }

        if(isShowDelete){
            holder.iv_delete.setVisibility(View.VISIBLE);
        }else{
            holder.iv_delete.setVisibility(View.GONE);
        }

        // The click reports the position captured at bind time to the listener.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(position);
            }
        });
    }

    /**
     * isGarnish:是否是配菜
     */
    private View getNewItem(String name, String price, final double vipPrice, final int position, final boolean isGarnish, final int i) {
        // Builds one nested row with a name label, unit, normal price and an editable member
        // price; side-dish rows use a fixed unit, while spec rows reuse the parent dish's unit.
        View d = inflater.inflate(R.layout.item_member_dish_attro, null);
        TextView tv_attro = (TextView) d.findViewById(R.id.tv_attro);
        TextView tv_unit = (TextView) d.findViewById(R.id.tv_unit);
        final MoneyEditText et_vipPrice = (MoneyEditText) d.findViewById(R.id.et_member_price);
        TextView tv_member_normal_price = (TextView) d.findViewById(R.id.tv_member_normal_price);

        tv_attro.setText(name);
        if (isGarnish) {
            tv_unit.setText("/份");
        } else {
            tv_unit.setText("/" + dishList.get(position).getUnit());
        }
        if (!TextUtils.isEmpty(price)) {
            tv_member_normal_price.setText(OrderHelpUtils.formatTotal(Double.parseDouble(price)));
        }

        if (Double.parseDouble("" + vipPrice) != -1 && vipPrice != 0) {
            et_vipPrice.setText(OrderHelpUtils.formatTotal(Double.parseDouble("" + vipPrice)));
        }else{
            et_vipPrice.setText("");
        }

        // No earlier watcher needs removing here because the row was just inflated; the parent's
        // removeAllViews drops the old rows along with their watchers.
        et_vipPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_vipPrice.hasFocus()) {
                    if (isGarnish) {
                        // For a side dish the text is rounded to hundredths, so 3.456 becomes 346,
                        // and an empty box stores 0.
                        if(!TextUtils.isEmpty(et_vipPrice.getMoney())){
                            GlobalContext.shopping_cart_list.get(position).getGarnish().get(i).setVipPrice( (int) Math.round(Double.parseDouble(et_vipPrice.getMoney()) * 100));
                        }else{
                            GlobalContext.shopping_cart_list.get(position).getGarnish().get(i).setVipPrice(0);
                        }
                    } else {
                        // Spec edits go into the dish's spec vip map, or into a new map when it
                        // has none, under the label with "-" turned back into "|". That map is
                        // then set on the cart item at the same position.
                        Map<String,String> map = dishList.get(position).getAttrVipPriceMap();
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        if(!TextUtils.isEmpty(et_vipPrice.getMoney())){
                            map.put(name.replace("-", "|"), "" + (int) Math.round(Double.parseDouble(et_vipPrice.getMoney()) * 100));
                        }else{
                            map.put(name.replace("-", "|"), "0");
                        }
                        GlobalContext.shopping_cart_list.get(position).setAttrVipPriceMap(map);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return d;
    }

    @Override
    public int getItemCount() {
        return dishList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView dishImageView;
        private TextView dishNameTextView;
        private ImageView iv_delete;
        private TextView normal_price;
        private MoneyEditText member_price;
        private LinearLayout llAllMemberDish;//会员带规格的菜的列表
        private LinearLayout rl_member_price;
        private LinearLayout garnish_layout;
        private LinearLayout ll_all_garnish_dish;
        private TextView tv_unit;
        /**
         * The watcher currently attached to member_price, kept so the next bind can detach it.
         */
        private TextWatcher priceWatcher;


        public ViewHolder(View itemView) {
            super(itemView);
            dishImageView = (ImageView) itemView.findViewById(R.id.iv_member_dish);
            dishNameTextView = (TextView) itemView.findViewById(R.id.tv_dish_name);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            normal_price = (TextView) itemView.findViewById(R.id.tv_normal_price);
            member_price = (MoneyEditText) itemView.findViewById(R.id.et_member_price);
            llAllMemberDish = (LinearLayout) itemView.findViewById(R.id.ll_all_member_dish);
            rl_member_price = (LinearLayout) itemView.findViewById(R.id.rl_member_price);
            garnish_layout = (LinearLayout) itemView.findViewById(R.id.garnish_layout);
            ll_all_garnish_dish = (LinearLayout) itemView.findViewById(R.id.ll_all_garnish_dish);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
        }
    }

    /**
     * Callback for the delete icon; position is the adapter position captured when the row was
     * bound.
     */
    public interface MemberDishListener{
        void delete(int position);
    }
}
