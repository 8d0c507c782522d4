/*
 * Grid adapter for dishes in batch-choice mode. Each cell shows the dish name, a chosen/unchosen
 * image and, when sold-out display is on, a sold-out label instead of the image. Views are looked
 * up by id once per inflated cell and cached in a tagged ViewHolder. Tapping a cell flips the
 * bean's chosen flag, redraws the grid and then calls the cart-update callback.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.bean.MenuDishBean;

import java.util.List;

public class BatchGridViewAdapter extends BaseAdapter {

    private List<MenuDishBean> mDishBeans;
    private Activity mContext;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private boolean isSellOut;

    public BatchGridViewAdapter(List<MenuDishBean> dishBeans, Activity context, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart,
                                boolean isSellOut) {
        this.mDishBeans = dishBeans;
        mContext = context;
        this.iupdateShoppingCart = iupdateShoppingCart;
        this.isSellOut = isSellOut;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mDishBeans == null ? 0 : mDishBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mDishBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only new cells pay for inflation and findViewById; recycled cells reuse the holder kept
        // in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dish_gridview, null);
            viewHolder.txtDishName = (TextView) convertView.findViewById(R.id.dish_name);
            viewHolder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            viewHolder.point = convertView.findViewById(R.id.point);
            viewHolder.isChoiceImg = (ImageView) convertView.findViewById(R.id.img_ischoice);
            viewHolder.sellOut = (TextView) convertView.findViewById(R.id.sell_out1);
            viewHolder.isChoiceImg.setVisibility(View.VISIBLE);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null or empty name skips setText, so a recycled cell keeps the name text of the cell
        // it showed before.
        if (!TextUtils.isEmpty(mDishBeans.get(position).getName())) {
            viewHolder.txtDishName.setText(mDishBeans.get(position).getName());
        }
        // Both branches set the image, so recycled cells never keep a stale state.
        if (mDishBeans.get(position).isChosse()) {
            viewHolder.isChoiceImg.setImageResource(R.mipmap.multiple_choice);
        } else {
            viewHolder.isChoiceImg.setImageResource(R.mipmap.multiple_unchoice);
        }

        viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is captured when the cell is bound; notifyDataSetChanged rebinds
                // every cell, so each listener is replaced with one holding the current position.
                mDishBeans.get(position).setIsChosse(!mDishBeans.get(position).isChosse());
                notifyDataSetChanged();
                iupdateShoppingCart.update();

            }
        });

        // Requires sold-out display to be on and the bean to report exactly "1"; disabling rlItem
        // blocks its click listener.
        if (this.isSellOut && "1".equals(mDishBeans.get(position).getIsSoldOut())) {
            viewHolder.sellOut.setVisibility(View.VISIBLE);
            viewHolder.isChoiceImg.setVisibility(View.GONE);
            viewHolder.rlItem.setEnabled(false);
        } else {
            // All three properties are restored, since a recycled cell may have been drawn as sold
            // out.
            viewHolder.sellOut.setVisibility(View.GONE);
            viewHolder.isChoiceImg.setVisibility(View.VISIBLE);
            viewHolder.rlItem.setEnabled(true);
        }
        return convertView;
    }

    /**
     * Plain holder filled field by field in getView; no binding library is involved.
     */
    class ViewHolder {
        TextView txtDishName;
        RelativeLayout rlItem;
        View point;
        TextView sellOut;
        ImageView isChoiceImg;
    }
}
