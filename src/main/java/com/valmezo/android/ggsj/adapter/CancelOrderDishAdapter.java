/*
 * Adapter for returning dishes from an order. It sorts the order's dish lines by group type,
 * highest first, labels each line with its type, and lets the user step each line's count down
 * with a delete icon. Each tap lowers the count, records the line in the order's reduce list, and
 * removes the line from the shown list once its count was one or less. The dish list and the
 * reduce list are both changed in place, so the caller sees every change.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退菜adapter
 */

public class CancelOrderDishAdapter extends BaseAdapter {
    private OrderInfo orderInfo;
    private List<OrderDetailDishList> orderDetailAllDishLists;
    /**
     * Maps each group type to the index of its first line in the sorted list.
     */
    Map<Integer,Integer> groups = new HashMap<>();
    private Context context;

    public CancelOrderDishAdapter(Context context, OrderInfo orderInfo, List<OrderDetailDishList> orderDetailAllDishLists) {
        this.context = context;
        this.orderInfo = orderInfo;
        this.orderDetailAllDishLists = orderDetailAllDishLists;
        // Sorts the caller's list in place by group type, highest first; for example, types 1, 3,
        // 2 become 3, 2, 1. Collections.sort is stable, so lines of equal type keep their order.
        Collections.sort(orderDetailAllDishLists, new Comparator<OrderDetailDishList>() {
            @Override
            public int compare(OrderDetailDishList b1, OrderDetailDishList b2) {
                Integer amount1 = b1.getGroupType();
                Integer amount2 = b2.getGroupType();
                return amount2.compareTo(amount1);
            }
        });//降序

        // Since the list is sorted, the first index of a type is where its block starts; for
        // example, sorted types [3, 3, 2, 1] give {3: 0, 2: 2, 1: 3}.
        for(int i=0;i<orderDetailAllDishLists.size();i++){
            if(!groups.containsKey(orderDetailAllDishLists.get(i).getGroupType())){
                groups.put(orderDetailAllDishLists.get(i).getGroupType(),i);
            }
        }
    }

    @Override
    public int getCount() {
        return orderDetailAllDishLists.size();
    }

    @Override
    public OrderDetailDishList getItem(int position) {
        return orderDetailAllDishLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        try {
            // A new row is inflated on every call and convertView is ignored, so rows are never
            // reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dish_list, null);
            TextView tvDishName = (TextView) convertView.findViewById(R.id.tv_dish_name);
            TextView tvDishCount = (TextView) convertView.findViewById(R.id.tv_dish_count);
            ImageView tvDishDelete = (ImageView) convertView.findViewById(R.id.tv_dish_delete);
            final OrderDetailDishList orderDetailDishList = getItem(position);
            // Type 1 is labelled staple food, type 2 seating, and any other type dish.
            if (orderDetailDishList.getGroupType() == 1) {
                tvDishName.setText(orderDetailDishList.getDishName() + "(主食)");
            } else if (orderDetailDishList.getGroupType() == 2) {
                tvDishName.setText(orderDetailDishList.getDishName() + "(餐位)");
            } else {
                tvDishName.setText(orderDetailDishList.getDishName() + "(菜品)");
            }
            // The count is shown only when it is above one; otherwise the text is cleared.
            if (orderDetailDishList.getNum() > 1) {
                tvDishCount.setText("×" + orderDetailDishList.getNum());
            } else {
                tvDishCount.setText("");
            }
            // The delete icon is hidden when isCanDelete() returns true and shown when it returns
            // false.
            if (orderDetailDishList.isCanDelete()) {
                tvDishDelete.setVisibility(View.GONE);
            } else {
                tvDishDelete.setVisibility(View.VISIBLE);
            }
            tvDishDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a line with num 3 becomes num 2 with cancellNum 2 and is added to
                    // the reduce list once. A later tap brings it to 1. The tap after that brings
                    // it to 0 and takes it off the shown list.
                    if (orderDetailDishList.getNum() > 1) {
                        orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                        orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                        // The contains check keeps a line from being added to the reduce list more
                        // than once.
                        if (!orderInfo.getReduceDishList().contains(orderDetailDishList)) {
                            orderInfo.getReduceDishList().add(orderDetailDishList);
                        }

                    } else {
                        if (!orderInfo.getReduceDishList().contains(orderDetailDishList)) {
                            orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                            orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                            orderInfo.getReduceDishList().add(orderDetailDishList);
                        } else {
                            orderDetailDishList.setNum(orderDetailDishList.getNum() - 1);
                            orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                        }
                        // Removal is by object, and it takes the line off the caller's list as
                        // well.
                        orderDetailAllDishLists.remove(orderDetailDishList);
                    }
                    notifyDataSetChanged();
                }
            });
        }catch (Exception e){e.printStackTrace();}
        return convertView;
    }
}
