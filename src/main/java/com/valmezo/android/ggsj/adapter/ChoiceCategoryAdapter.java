/*
 * Lists menu groups as checkable rows so several categories can be picked. Groups enter only
 * through the constructor and the two setters, which filter by id or name and append the results
 * of copyBean to groupNames; nothing is ever removed. Tapping a row's choice area flips that
 * group's isChoice flag and redraws the list, and getGroupNames hands back the same list for
 * reading the choices.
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
import com.valmezo.android.ggsj.bean.MenuGroupBean;

import java.util.ArrayList;
import java.util.List;

// 菜单排序 手动挑选分类 适配器
public class ChoiceCategoryAdapter extends RecyclerView.Adapter<ChoiceCategoryAdapter.ViewHolder> {
    private Context mContext;

    /**
     * Starts empty and is never reassigned, so the setters can append to it.
     */
    private List<MenuGroupBean> groupNames = new ArrayList<>();
    private List<String> dishIds;
    private String groupId;

    /**
     * A null list leaves the adapter empty; each group's getId() must be non-null, since equals is
     * called on it.
     */
    public ChoiceCategoryAdapter(Context context, List<MenuGroupBean> list, List<String> dishIds, String id) {
        mContext = context;

        //过滤 自己属于的那组数据和折扣组
        if (list != null) {
            for (MenuGroupBean groupBean : list) {
                if (!groupBean.getId().equals(id) && !groupBean.getName().equals("精选套餐")
                        && !groupBean.getName().equals("套餐组合")
                        && !groupBean.getName().equals("特价菜")
                        && !groupBean.getName().equals("特价商品")) {
                    this.groupNames.add(groupBean.copyBean());
                }
            }
        }
        this.dishIds = dishIds;
        this.groupId = id;
    }

    /**
     * 设置选择菜品范围组列表
     */
    public void setGroupNamesByDerect(List<MenuGroupBean> groupNames) {
        for (MenuGroupBean groupBean : groupNames) {
            if (!groupBean.getName().equals("特价菜") && !groupBean.getName().equals("特价商品")) {
                this.groupNames.add(groupBean.copyBean());
            }
        }
    }


    public List<MenuGroupBean> getGroupNames() {
        return groupNames;
    }

    /**
     * 设置选择菜品范围组列表
     */
    public void setGroupNames(List<MenuGroupBean> groupNames) {
        for (MenuGroupBean groupBean : groupNames) {
            if (!groupBean.getId().equals(groupId) && !groupBean.getName().equals("精选套餐")
                    && !groupBean.getName().equals("套餐组合")
                    && !groupBean.getName().equals("特价菜")
                    && !groupBean.getName().equals("特价商品")) {
                this.groupNames.add(groupBean.copyBean());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the sort-list row layout; binding hides imgStick and shows the choice area.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dish_category_sort, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.groupName.setText(groupNames.get(position).getName());
        holder.imgStick.setVisibility(View.GONE);
        holder.rlIsChoice.setVisibility(View.VISIBLE);

        if (groupNames.get(position).isChoice()) {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_choice);
        } else {
            holder.imgIschoice.setImageResource(R.mipmap.multiple_unchoice);
        }
        // The listener keeps the position from bind time; notifyDataSetChanged rebinds every row,
        // so each listener's position is refreshed after any toggle.
        holder.rlIsChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupNames.get(position).setIsChoice(!groupNames.get(position).isChoice());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupNames == null ? 0 : groupNames.size();
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.group_name)
        TextView groupName;
        @BindView(R.id.img_stick)
        TextView imgStick;
        @BindView(R.id.img_ischoice)
        ImageView imgIschoice;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.rl_ischoice)
        RelativeLayout rlIsChoice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
