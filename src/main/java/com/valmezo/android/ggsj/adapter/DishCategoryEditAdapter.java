/*
 * Binds dish categories to a RecyclerView in edit mode. Every row opens the add-or-rename screen
 * for its category, and rows that are not fixed also offer delete. Delete goes through a confirm
 * dialog to deleteGroup, which sends the enterprise and group ids through
 * DishHttpRequest.deleteDishGroup and, on success, shows a toast and calls
 * iupdateShoppingCart.update. On a "01" result it offers to open the category chooser with the
 * group id. Whether a row is fixed depends only on its position in the current list, so replacing
 * the list through setList can change which categories are deletable.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.AddNewOrRenameCategotyActivity;
import com.valmezo.android.ggsj.activity.ChoiceCategoryActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜品类别列表（编辑模式）：每行可编辑、删除。
 * 与排序页一致，前三个和后三个为系统类别：只能编辑介绍，不能删除。
 * 删除成功后通过 iupdateShoppingCart 让页面重新加载；类别下还有菜品（返回码 "01"）时提示先转移菜品。
 */
public class DishCategoryEditAdapter extends RecyclerView.Adapter<DishCategoryEditAdapter.ViewHolder> {

    /**
     * Number of rows at each end of the list that isFixed treats as fixed.
     */
    private static final int FIXED_COUNT = 3;
    private Context context;
    private List<MenuGroupBean> list;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;

    public DishCategoryEditAdapter(Context context, List<MenuGroupBean> list, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart) {
        this.context = context;
        this.list = list;
        this.iupdateShoppingCart = iupdateShoppingCart;
    }

    public void setList(List<MenuGroupBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private boolean isFixed(int position) {
        // With 10 categories, positions 0–2 and 7–9 are fixed and 3–6 are deletable. With 6 or
        // fewer every row is fixed because the two ranges cover everything; for example, size 6
        // gives 0–2 and 3–5.
        return position < FIXED_COUNT || position >= list.size() - FIXED_COUNT;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dish_category_edit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MenuGroupBean bean = list.get(position);
        final boolean fixed = isFixed(position);
        holder.tv_category_name.setText(bean.getName());
        // Visibility is set both ways because a recycled holder may have last shown a row of the
        // other kind.
        holder.tv_delete.setVisibility(fixed ? View.GONE : View.VISIBLE);
        // Listeners are recreated on each bind so they capture this row's bean and fixed flag
        // rather than those of the holder's earlier position.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddNewOrRenameCategotyActivity.class);
                intent.putExtra("categoryName", bean.getName());
                intent.putExtra("groupId", bean.getId());
                intent.putExtra("intro", bean.getIntro());
                // "0"：系统类别，名称不可改
                intent.putExtra("type", fixed ? "0" : "1");
                context.startActivity(intent);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialog(context, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String sureOrCancel) {
                        // Only a "1" result from the dialog goes on to delete; any other value
                        // leaves the category in place.
                        if ("1".equals(sureOrCancel)) {
                            deleteGroup(bean);
                        }
                    }
                }, "删除类别", "确定删除类别“" + bean.getName() + "”吗？", "取消", "删除").show();
            }
        });
    }

    private void deleteGroup(final MenuGroupBean bean) {
        Map<String, String> params = new HashMap<>();
        // A new LoginValueUtils is created on each call to read the enterprise id at the moment of
        // deletion.
        params.put("entId", new LoginValueUtils().getEntId());
        params.put("groupId", bean.getId());
        DishHttpRequest.deleteDishGroup(params, new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isRequestOk, String result) {
                // The adapter's own list is not changed here, so the deleted row stays on screen
                // until the owner supplies new data, for example through setList after update.
                if (isRequestOk) {
                    UITools.Toast("删除成功");
                    if (iupdateShoppingCart != null) {
                        iupdateShoppingCart.update();
                    }
                } else if ("01".equals(result)) {
                    // 类别下还有菜品，先转移到其他类别
                    new CommonDialog(context, new CommonDialog.clickListener() {
                        @Override
                        public void clickSure(String sureOrCancel) {
                            if ("1".equals(sureOrCancel)) {
                                Intent intent = new Intent(context, ChoiceCategoryActivity.class);
                                intent.putExtra("from", "changeCategory");
                                intent.putExtra("groupId", bean.getId());
                                context.startActivity(intent);
                            }
                        }
                    }, "删除类别", "该类别下还有菜品，请先将菜品转移到其他类别", "取消", "转移").show();
                } else {
                    // Any other failure result, including null, only shows a generic failure
                    // toast.
                    UITools.Toast("删除失败");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_category_name;
        TextView tv_edit;
        TextView tv_delete;

        ViewHolder(View view) {
            super(view);
            tv_category_name = (TextView) view.findViewById(R.id.tv_category_name);
            tv_edit = (TextView) view.findViewById(R.id.tv_edit);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }
}
