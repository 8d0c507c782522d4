/*
 * RecyclerView adapter that shows one row per MenuDishBean with its name and a chosen/unchosen
 * image, for picking several dishes at once. Tapping a row's choice area flips that bean's chosen
 * flag, calls the cart-update callback so the caller can recompute, then redraws every row. The
 * list is held by reference, so each flip changes the beans in the caller's own list.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.bean.MenuDishBean;

import java.util.List;

/**
 * 分组菜品列表item的adapter
 */
public class BatchChoiceAdapter extends RecyclerView.Adapter<BatchChoiceAdapter.ViewHolder> {
    private Context context;
    private List<MenuDishBean> dishBeans;
    /**
     * Called after every toggle so the shopping cart can be rebuilt from the beans' chosen flags.
     */
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    public BatchChoiceAdapter(Context context, List<MenuDishBean> dishBeans, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart) {
        this.context = context;
        this.dishBeans = dishBeans;
        this.iupdateShoppingCart = iupdateShoppingCart;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_choice, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.dishName.setText(dishBeans.get(position).getName());

        //多个菜品点单模式
        holder.rlIsChoice.setVisibility(View.VISIBLE);
        // Both branches set the image, so a recycled holder never keeps the image of the row it
        // showed before.
        if (dishBeans.get(position).isChosse()) {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_choice);
        } else {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_unchoice);
        }
        holder.rlIsChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dishBeans == null)
                    return;
                if (dishBeans.size() == 0)
                    return;
                // The position is captured when the row is bound; because notifyDataSetChanged
                // below rebinds every row, each listener is replaced with one holding the current
                // position.
                dishBeans.get(position).setIsChosse(!dishBeans.get(position).isChosse());
                iupdateShoppingCart.update();
                // Redraws the whole list rather than the single row, which also refreshes the
                // captured positions.
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return dishBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dish_name)
        TextView dishName;
        @BindView(R.id.rl_ischoice)
        RelativeLayout rlIsChoice;
        @BindView(R.id.img_ischoice)
        ImageView imgIschoice;

        public ViewHolder(View view) {
            super(view);
            // Fills the three annotated fields through the generated binding class.
            ButterKnife.bind(this, view);
        }
    }
}
