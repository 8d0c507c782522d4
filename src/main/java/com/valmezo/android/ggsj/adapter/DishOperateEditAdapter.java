/*
 * Shows a list of MenuDishBean items in a RecyclerView, each row with name, price, unit and an
 * optional photo, plus two actions: taking the dish off sale and editing it. onBindViewHolder
 * fills the row and attaches click listeners that capture the bound position. The off-sale
 * listener shows a confirmation dialog and calls DishHttpRequest.dishOffSellReturnDishes. On
 * success it asks the IupdateShoppingCart callback to refresh; one specific failure opens a second
 * dialog leading to SuitOfDishesActivity. The edit listener starts a different activity depending
 * on the dish type, and setList swaps the held list and redraws every row.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.AddOrModifyNewDishActivity;
import com.valmezo.android.ggsj.activity.AddSuitOfDishsActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.SuitOfDishesActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DishClearAndOffReturnInfo;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetDishNameAndIdsListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.io.Serializable;
import java.util.List;

public class DishOperateEditAdapter extends RecyclerView.Adapter<DishOperateEditAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; listeners read it at click time, so its contents may differ
     * from what was there when the row was bound.
     */
    private List<MenuDishBean> list;
    private Context context;
    /**
     * Called after a successful off-sale request so the owner can reload its data.
     */
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;

    public DishOperateEditAdapter(List<MenuDishBean> list, Context context, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart) {
        this.list = list;
        this.context = context;
        this.iupdateShoppingCart = iupdateShoppingCart;
    }

    /**
     * Replaces the whole data set and redraws all rows; a null list makes getItemCount report
     * zero.
     */
    public void setList(List<MenuDishBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dish_operate_edit, parent, false);
        DishOperateEditAdapter.ViewHolder viewHolder = new DishOperateEditAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtDishName.setText(list.get(position).getName());
        // The price is stored as a string and parsed here, so a non-numeric value throws
        // NumberFormatException during binding and a null one throws NullPointerException.
        holder.txtDishPrice.setText("¥" + OrderHelpUtils.formatTotal(Double.parseDouble(list.get(position).getPrice())));
        // An empty or null unit falls back to a fixed default suffix; otherwise the unit is shown
        // after a slash, e.g. unit "box" is shown as "/box".
        if (TextUtils.isEmpty(list.get(position).getUnit())) {
            holder.unit.setText("/份");
        } else {
            holder.unit.setText("/" + list.get(position).getUnit());
        }
        // Only rows with a picture path show the image view; GONE removes it from the layout so
        // the text takes its place.
        if (!TextUtils.isEmpty(list.get(position).getDishPic())) {
            holder.imgDish.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(CommonUtils.getMicrowebUrl());
            // Replaces each backslash in the stored path with a forward slash before the path is
            // appended to the base URL, e.g. "dish\a.png" becomes "dish/a.png".
            sb.append(list.get(position).getDishPic().replaceAll("\\\\", "/"));
            String url = sb.toString();
            LogUtils.e("图片地址", url);
            // The image is loaded with the application instance from GlobalContext rather than the
            // adapter's context.
            CommonUtils.displayByImageLoader(holder.imgDish, GlobalContext.getInstance(), url, null, null);
        } else {
            holder.imgDish.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, replacing the one left from whatever item this
        // recycled row showed before; it captures the position, not the item.
        holder.soldOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Dialog soldOutDialog = new Dialog(context);
                LoginValueUtils loginValueUtils = new LoginValueUtils();
                // Label strings read from CartingToDeliveryUtils are spliced into the dialog title
                // and message below.
                String str_dish = CartingToDeliveryUtils.getInstance(null).dish;
                String str_dish_list = CartingToDeliveryUtils.getInstance(null).menu;
                final Dialog finalSoldOutDialog = soldOutDialog;
                soldOutDialog = new CommonDialog(context, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String value) {
                        // CommonDialog reports the pressed button as a string: "0" for the cancel
                        // button and "1" for the confirm button; any other value does nothing.
                        if ("0".equals(value)) {
                            //取消回调
                            finalSoldOutDialog.dismiss();
                        } else if ("1".equals(value)) {//确定的回调
                            // The position was fixed when the row was bound, and the list may have
                            // shrunk since, so it is checked again before indexing to avoid
                            // IndexOutOfBoundsException.
                            if (position >= list.size() || list.get(position) == null) {
                                UITools.Toast("参数出错,请重试");
                                finalSoldOutDialog.dismiss();
                                return;
                            }
                            // The dish id is read at confirmation time, and the request's result
                            // arrives through the listener below.
                            DishHttpRequest.dishOffSellReturnDishes(list.get(position).getDishId(), new GetDishNameAndIdsListener() {
                                @Override
                                public void onSuccess() {
                                    UITools.Toast(CartingToDeliveryUtils.getInstance(null).dish + "下架成功");
                                    finalSoldOutDialog.dismiss();
                                    // Refreshing is left to the callback from the constructor;
                                    // this adapter does not remove the item from its own list.
                                    iupdateShoppingCart.update();

                                }

                                @Override
                                public void onFailure(String failureID, List list) {
                                    finalSoldOutDialog.dismiss();
                                    // Only failure id "10" with a non-empty list gets the second
                                    // dialog, which shows the names from that list; every other
                                    // failure only shows a toast.
                                    if ("10".equals(failureID) && list != null && list.size() > 0) {
                                        StringBuffer sb = new StringBuffer();
                                        // The raw List is assigned to a typed one without a check,
                                        // so elements of another type would fail with
                                        // ClassCastException inside the loop.
                                        List<DishClearAndOffReturnInfo.DishesBean> list1 = list;
                                        for (DishClearAndOffReturnInfo.DishesBean dishesBean : list1) {
                                            sb.append(dishesBean.getDishName());
                                            sb.append("，");
                                        }
                                        // Drops the separator appended after the last name, e.g.
                                        // names A and B give "A，B，" and then "A，B"; the list is
                                        // non-empty here, so there is always a separator to drop.
                                        String describe = sb.toString().substring(0, sb.toString().length() - 1);
                                        String str_dish = CartingToDeliveryUtils.getInstance(null).dish;
                                        Dialog editSuitDishDialog = new Dialog(context);
                                        final Dialog finalEditSuitDishDialog = editSuitDishDialog;
                                        editSuitDishDialog = new CommonDialog(context, new CommonDialog.clickListener() {
                                            @Override
                                            public void clickSure(String value) {
                                                if ("0".equals(value)) {
                                                    //取消回调
                                                    finalEditSuitDishDialog.dismiss();
                                                } else if ("1".equals(value)) {//确定的回调
                                                    // The confirm button opens SuitOfDishesActivity with
                                                    // no extras, so that screen does not know which dish
                                                    // triggered it.
                                                    context.startActivity(new Intent(context, SuitOfDishesActivity.class));
                                                    finalEditSuitDishDialog.dismiss();
                                                }
                                            }
                                        }, str_dish + "在套餐中，无法下架", describe + "中包含本" + str_dish + "，请先从套餐中移除该" + str_dish + "后再下架。", "取消", "编辑套餐");
                                        editSuitDishDialog.show();

                                    } else {
                                        UITools.Toast("下架失败");
                                    }
                                }
                            });
                        }
                    }
                }, str_dish + "下架", "下架后，该" + str_dish + "将不在" + str_dish_list + "中显示，您可以到“" + str_dish + "下架”中找到该" + str_dish, "取消", "确定下架");
                soldOutDialog.show();
            }
        });
        // Like the off-sale listener, this one is attached again on each bind and reads the item
        // at the captured position when clicked.
        holder.txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Only dish types 0 and 1 set a target class. Type 0 passes the whole bean, which
                // requires MenuDishBean to be Serializable for the cast, along with "from" set to
                // 2. Type 1 passes only the dish id.
                if (list.get(position).getDishType() == 0) {
                    //单点菜
                    bundle.putSerializable("dish", (Serializable) list.get(position));
                    intent.putExtras(bundle);
                    intent.putExtra("from", 2);
                    intent.setClass(context, AddOrModifyNewDishActivity.class);
                } else if (list.get(position).getDishType() == 1) {
                    //套餐
                    intent.putExtra("dishId",list.get(position).getDishId());
                    intent.setClass(context, AddSuitOfDishsActivity.class);
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (list != null) ? list.size() : 0;
    }

    /**
     * Holds the six row views, filled by ButterKnife.bind from the annotated ids; its onClick does
     * nothing because the row actions are wired in onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_dish)
        ImageView imgDish;
        @BindView(R.id.txt_dish_name)
        TextView txtDishName;
        @BindView(R.id.txt_dish_price)
        TextView txtDishPrice;
        @BindView(R.id.txt_edit)
        TextView txtEdit;
        @BindView(R.id.tv_sold_out)
        TextView soldOut;
        @BindView(R.id.tv_dish_unit)
        TextView unit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
        }

    }
}
