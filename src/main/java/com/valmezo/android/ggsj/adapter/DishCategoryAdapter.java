/*
 * Binds dish categories to a RecyclerView in browse mode. onCreateViewHolder inflates a row and
 * caches its two text views, and onBindViewHolder shows the category name and shows or hides the
 * intro. setMenuGroupBeans swaps in a new list and calls notifyDataSetChanged, which rebinds every
 * visible row.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuGroupBean;

import java.util.List;

/**
 * 菜品类别列表（浏览模式）：类别名和介绍
 */
public class DishCategoryAdapter extends RecyclerView.Adapter<DishCategoryAdapter.ViewHolder> {

    private Context context;
    private List<MenuGroupBean> menuGroupBeans;

    public DishCategoryAdapter(Context context, List<MenuGroupBean> menuGroupBeans) {
        this.context = context;
        this.menuGroupBeans = menuGroupBeans;
    }

    /**
     * Stores the passed reference, not a copy, so later edits to that list show after the next
     * notify.
     */
    public void setMenuGroupBeans(List<MenuGroupBean> menuGroupBeans) {
        this.menuGroupBeans = menuGroupBeans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dish_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuGroupBean bean = menuGroupBeans.get(position);
        holder.tv_category_name.setText(bean.getName());
        // An empty or null intro hides the view. The visible branch sets VISIBLE again because
        // holders are reused and may arrive hidden from an earlier category.
        if (TextUtils.isEmpty(bean.getIntro())) {
            holder.tv_category_intro.setVisibility(View.GONE);
        } else {
            holder.tv_category_intro.setVisibility(View.VISIBLE);
            holder.tv_category_intro.setText(bean.getIntro());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so onBindViewHolder is not called before a list is set.
        return menuGroupBeans == null ? 0 : menuGroupBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_category_name;
        TextView tv_category_intro;

        ViewHolder(View view) {
            super(view);
            tv_category_name = (TextView) view.findViewById(R.id.tv_category_name);
            tv_category_intro = (TextView) view.findViewById(R.id.tv_category_intro);
        }
    }
}
