/*
 * Shows an order's dishes as a flat RecyclerView list and lets the user return dishes one unit at
 * a time. The list passed in is kept and edited in place, while backUpDishList holds a shallow
 * copy of the starting entries. Each bind reclassifies a row as HEADER when it has no
 * orderDishListId and as CHILD otherwise; the two kinds differ in indent, dividers and delete
 * handling. Delete taps lower the row's num, record the entry in orderInfo's reduce list and may
 * remove the row with the CHILD rows right after it, then redraw the whole list.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds stored on each entry through setType and returned by getItemViewType; both kinds
     * inflate the same layout.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;
    private Context context;
    /**
     * Pixel indent for CHILD dish names, set from the screen density each time a holder is
     * created.
     */
    int subItemPaddingLeft;
    int mainItemPaddingLeft;
    private OrderInfo orderInfo;

    private List<OrderDetailDishList> orderDetailAllDishLists;
    /**
     * Filled once in the constructor with the same entries as data; later removals from the shown
     * list leave it unchanged.
     */
    private List<OrderDetailDishList> backUpDishList=new ArrayList<>();


    public ExpandableListAdapter(Context context,OrderInfo orderInfo,List<OrderDetailDishList> data) {
        this.context = context;
        this.orderInfo = orderInfo;
        orderDetailAllDishLists = data;
        backUpDishList.addAll(data);
    }


    /**
     * One holder class serves both row kinds. refferalItem is the entry last bound to it, which
     * the CHILD delete handler uses to find its current index.
     */
    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout dishBodyLay;
        TextView tvDishName;
        TextView tvDishCount;
        TextView tvDishType;
        public ImageView tvDishDelete;
        View subDishVivider;
        View mainDishVivider;
        ImageView arrow;
        ImageView special_dish_tag;
        public OrderDetailDishList refferalItem;


        public ListHeaderViewHolder(View itemView) {
            super(itemView);
            dishBodyLay = (LinearLayout) itemView.findViewById(R.id.dish_lay);
            tvDishName = (TextView) itemView.findViewById(R.id.tv_dish_name);
            tvDishCount = (TextView) itemView.findViewById(R.id.tv_dish_count);
            tvDishType = (TextView) itemView.findViewById(R.id.tv_dish_type);
            tvDishDelete = (ImageView) itemView.findViewById(R.id.tv_dish_delete);
            subDishVivider = itemView.findViewById(R.id.sub_dish_divider);
            mainDishVivider = itemView.findViewById(R.id.main_dish_divider);
            arrow = (ImageView) itemView.findViewById(R.id.main_dish_arrow);
            special_dish_tag = (ImageView) itemView.findViewById(R.id.special_dish_tag);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        /*
        计算子Item 的左边距
         */
        float density=context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels: with density 2.0, 20 becomes 40 pixels.
        subItemPaddingLeft=(int) (20*density);
        mainItemPaddingLeft=(int)(10*density);

        // Every view type gets the same row layout; the row kind shows only through padding and
        // divider visibility set in onBindViewHolder.
        LayoutInflater mInflater = (LayoutInflater) context.
                getSystemService("layout_inflater");
        View view = mInflater.inflate(R.layout.item_dish_list, parent, false);
        ListHeaderViewHolder rcv = new ListHeaderViewHolder(view);
        return rcv;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder headerHolder, final int position) {
        final OrderDetailDishList orderDetailDishList = orderDetailAllDishLists.get(position);
        final ListHeaderViewHolder itemController = (ListHeaderViewHolder) headerHolder;
        // The type is rewritten on each bind, so getItemViewType for a position not yet bound
        // returns whatever type the entry held before.
        if (TextUtils.isEmpty(orderDetailDishList.getOrderDishListId())){
            orderDetailDishList.setType(HEADER);
        }else {
            orderDetailDishList.setType(CHILD);
        }
        switch (orderDetailDishList.getType()) {
            case HEADER: {
                itemController.refferalItem = orderDetailDishList;
                // HEADER rows start at the left edge.
                itemController.tvDishName.setPadding(0, 0, 0, 0);//主Item不设左边距
                itemController.subDishVivider.setVisibility(View.GONE);
                itemController.mainDishVivider.setVisibility(View.VISIBLE);
                //菜品删除点击事件
                itemController.tvDishDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For weighable dishes every click takes off one unit; the row is added to
                        // the reduce list on its first click only, so it appears there once.
                        // cancellNum is set to the remaining count, not to the amount removed: num
                        // 3 becomes num 2 with cancellNum 2.
                        if (orderDetailDishList.getWeighable()==1){
                            //当菜品是可称重是不断进行单个菜品的退菜
                            orderDetailDishList.setNum(orderDetailDishList.getNum()-1);
                            orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                            if (orderDetailDishList.getNum()==orderDetailDishList.getTotalNum()-1){
                                orderInfo.getReduceDishList().add(orderDetailDishList);
                            }
                            // Once a weighable dish reaches zero, its row and the CHILD rows right
                            // after it are removed. The loop keeps removing at position+1, so it
                            // stops at the next HEADER or at the end of the list.
                            if (orderDetailDishList.getNum()==0){
                                //当单个菜品全退时，将其子菜品也删除
                                while (orderDetailAllDishLists.size()>position+1 && orderDetailAllDishLists.get(position+1).getType()==CHILD){
                                    orderDetailAllDishLists.remove(position+1);
                                }
                                orderDetailAllDishLists.remove(position);
                            }
                            // Redraws the whole list, which also rebinds the listeners with fresh
                            // positions, since position is captured at bind time.
                            notifyDataSetChanged();
                        }else {
                            //其他一个订单两个份量及以上就进行退菜量的累加，不做退菜操作
                            if (orderDetailDishList.getNum()>1) {
                                // For a dish with more than one unit, each tap lowers num by one
                                // and keeps the row. The entry goes into the reduce list if it is
                                // not there yet, or again when hasSameDish finds no match in that
                                // list.
                                if (!orderInfo.getReduceDishList().contains(orderDetailDishList)){
                                    orderDetailDishList.setNum(orderDetailDishList.getNum()-1);
                                    orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                    orderInfo.getReduceDishList().add(orderDetailDishList);
                                }else{
                                    OrderDetailDishList temp=OrderHelpUtils.hasSameDish(orderInfo.getReduceDishList(),orderDetailDishList);
                                    if (temp==null){
                                        orderDetailDishList.setNum(orderDetailDishList.getNum()-1);
                                        orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                        orderInfo.getReduceDishList().add(orderDetailDishList);
                                    }else {
                                        orderDetailDishList.setNum(orderDetailDishList.getNum()-1);
                                        orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                    }
                                }
                                notifyDataSetChanged();
                            } else {
                                //单份量单退菜，退菜量进行累加
                                if (orderDetailDishList.getSubDishList()!=null && orderDetailDishList.getSubDishList().size()>0){
                                    // A single-unit dish with sub-dishes is lowered and recorded
                                    // at most once. A dish without sub-dishes is recorded by the
                                    // same rules as the branch above. In both cases the row is
                                    // removed afterwards.
                                    orderDetailDishList.setNum(orderDetailDishList.getNum()-1);
                                    orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                    if (!orderInfo.getReduceDishList().contains(orderDetailDishList)){
                                        orderInfo.getReduceDishList().add(orderDetailDishList);
                                    }
                                }else if (!orderInfo.getReduceDishList().contains(orderDetailDishList)){
                                    orderDetailDishList.setNum(orderDetailDishList.getNum()-1);
                                    orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                    orderInfo.getReduceDishList().add(orderDetailDishList);
                                }else {
                                    OrderDetailDishList temp=OrderHelpUtils.hasSameDish(orderInfo.getReduceDishList(),orderDetailDishList);
                                    if (temp==null){
                                        orderDetailDishList.setNum(orderDetailDishList.getNum()-1);
                                        orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                        orderInfo.getReduceDishList().add(orderDetailDishList);
                                    }else {
                                        orderDetailDishList.setNum(orderDetailDishList.getNum()-1);
                                        orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                                    }
                                }
                                //然后进行子父级一起删除
                                while (orderDetailAllDishLists.size()>position+1 && orderDetailAllDishLists.get(position+1).getType()==CHILD){
                                    orderDetailAllDishLists.remove(position+1);
                                }
                                // The HEADER is removed after its CHILD rows, so position still
                                // points at it. For example, rows H, C, C, H2 at positions 0 to 3
                                // leave only H2 when position is 0.
                                orderDetailAllDishLists.remove(position);
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
                break;
            }
            case CHILD: {
                // CHILD rows are indented by subItemPaddingLeft and show the sub-dish divider
                // instead of the main one.
                itemController.refferalItem = orderDetailDishList;
                itemController.tvDishName.setPadding(subItemPaddingLeft, 0, 0, 0);
                itemController.subDishVivider.setVisibility(View.VISIBLE);
                itemController.mainDishVivider.setVisibility(View.GONE);
                //子菜品删除
                itemController.tvDishDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the entry's current index rather than the position captured at
                        // bind, since earlier removals may have shifted it.
                        int pos = orderDetailAllDishLists.indexOf(itemController.refferalItem);
                        // With num above 1 the entry is lowered and recorded once and the row
                        // stays. Otherwise num drops to zero, the entry is recorded, and the row
                        // at pos is removed.
                        if (orderDetailDishList.getNum()>1){
                            //若该子菜品份量大于1，则将其份量减一
                            orderDetailDishList.setNum(orderDetailDishList.getNum()-1);
                            orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                            if (!orderInfo.getReduceDishList().contains(orderDetailDishList)){
                                orderInfo.getReduceDishList().add(orderDetailDishList);
                            }
                        }else {
                            //若该子菜品份量为1直接进行删除
                            orderDetailDishList.setNum(orderDetailDishList.getNum()-1);
                            orderDetailDishList.setCancellNum(orderDetailDishList.getNum());
                            if (!orderInfo.getReduceDishList().contains(orderDetailDishList)){
                                orderInfo.getReduceDishList().add(orderDetailDishList);
                            }
                            orderDetailAllDishLists.remove(pos);

                        }
                        notifyDataSetChanged();
                    }
                });
                break;
            }
        }


        //判断是否是招牌菜，设置标识的显示
        if(orderDetailDishList.getIsSpecial() == 1){
            itemController.special_dish_tag.setVisibility(View.VISIBLE);
        }else{
            itemController.special_dish_tag.setVisibility(View.GONE);
        }

        // The attribute combo is appended in parentheses when present: "Soup" with combo "large"
        // shows "Soup(large)".
        itemController.tvDishName.setText(orderDetailDishList.getDishName() + (TextUtils.isEmpty(orderDetailDishList.getAttrCombo()) ? "" : "(" + orderDetailDishList.getAttrCombo() + ")"));
        // Group types 1, 2 and 4 get fixed bracketed labels. Any other type clears the label so a
        // recycled view does not keep an old one.
        if (orderDetailDishList.getGroupType() == 1) {
            itemController.tvDishType.setText("[主食]");
        } else if (orderDetailDishList.getGroupType() == 2) {
            itemController.tvDishType.setText("[餐位]");
        } else if (orderDetailDishList.getGroupType() == 4) {
            itemController.tvDishType.setText("[餐具]");
        }else {
            itemController.tvDishType.setText("");
        }
        // The count shows only above one: num 3 shows "×3", while 1 or 0 shows nothing.
        if (orderDetailDishList.getNum() > 1) {
            itemController.tvDishCount.setText("×" + orderDetailDishList.getNum());
        } else {
            itemController.tvDishCount.setText("");
        }
        // The delete icon shows only on HEADER rows; INVISIBLE keeps its space, so CHILD rows stay
        // aligned.
        if (orderDetailDishList.getType() == CHILD){
            itemController.tvDishDelete.setVisibility(View.INVISIBLE);
        }else {
            itemController.tvDishDelete.setVisibility(View.VISIBLE);
        }
        // The arrow marks entries that carry sub-dishes.
        if (orderDetailDishList.getSubDishList() != null && orderDetailDishList.getSubDishList().size() > 0) {
            itemController.arrow.setVisibility(View.VISIBLE);
        } else {
            itemController.arrow.setVisibility(View.GONE);
        }
        //追加菜品针对展示，做特殊颜色处理
        if (!TextUtils.isEmpty(orderDetailDishList.getOrderDishListId())){
            itemController.dishBodyLay.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }else {
            itemController.dishBodyLay.setBackgroundColor(Color.TRANSPARENT);
        }




    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type last stored on the entry by onBindViewHolder or by earlier code.
        return orderDetailAllDishLists.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Shrinks as delete taps remove rows from the shared list.
        return orderDetailAllDishLists.size();
    }
}
