/*
 * Renders each cancelled dish of an order as a row showing its name with attributes, an optional
 * parent-dish header, its side dishes, a type tag, the cancelled quantity or weight, and the
 * refunded amount after "￥-". The refund is worked out per row. A dish with side dishes uses its
 * combined main-and-side price times the cancelled count. A plain dish splits the cancelled count
 * into normal-priced and special-priced units and spreads the discount over them. The
 * special-price tag appears when special-priced units are refunded, or, for a dish with side
 * dishes, when the dish itself is flagged special.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class CancelledDishAdapter extends BaseAdapter {

    /**
     * 列表数据
     */
    private List<OrderDetailDishList> list;
    /**
     * 上下文
     */
    private Context mContext;


    /**
     * 构造函数
     *
     * @param mContext 上下文
     * @param orderList
     */
    public CancelledDishAdapter(Context mContext, List<OrderDetailDishList> orderList) {
        this.list = orderList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ListHeaderViewHolder {
        public OrderDetailDishList item;
        TextView tvPopWinMainDish;
        TextView tvPopWinDishName;
        TextView tvPopWinDishCount;
        TextView tvDishType;
        TextView tvPopWinDishMoney;
        TextView tvPopWinSubDish;
        RelativeLayout popWinSubTitleLay;
        FrameLayout dishBodyLay;
        ImageView special_dish_tag;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final OrderDetailDishList orderDetailDishList = list.get(position);
        // Accumulates the refund in fen for plain dishes only; rows with side dishes are priced
        // from getMainAndCurrentSubPrice instead.
        int totalMoney = 0;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.item_pop_win_dish_list, null);
        }
        // The holder is built, and every view looked up again, on each call whether or not the row
        // was recycled, and it is never stored on the row.
        ListHeaderViewHolder holder = new ListHeaderViewHolder();
        holder.tvPopWinSubDish = (TextView) rowView.findViewById(R.id.sub_dish_tv);
        holder.special_dish_tag = (ImageView) rowView.findViewById(R.id.special_dish_tag);
        holder.tvPopWinMainDish = (TextView) rowView.findViewById(R.id.main_course_name_tv);
        holder.tvPopWinDishName = (TextView) rowView.findViewById(R.id.tv_pop_win_dish_name);
        holder.tvPopWinDishCount = (TextView) rowView.findViewById(R.id.tv_pop_win_dish_count);
        holder.tvDishType = (TextView) rowView.findViewById(R.id.tv_pop_win_dish_type);
        holder.tvPopWinDishMoney = (TextView) rowView.findViewById(R.id.tv_pop_win_dish_money);
        holder.popWinSubTitleLay = (RelativeLayout) rowView.findViewById(R.id.sub_dish_title_lay);
        holder.dishBodyLay = (FrameLayout) rowView.findViewById(R.id.dish_body_lay);

        // 菜的名称
        holder.tvPopWinDishName.setText(orderDetailDishList.getDishName() + (TextUtils.isEmpty(orderDetailDishList.getAttrCombo()) ? "" : "(" + orderDetailDishList.getAttrCombo() + ")"));
        // 配菜的标题
        if (orderDetailDishList.isShowTitle()) {
            holder.popWinSubTitleLay.setVisibility(View.VISIBLE);
            holder.tvPopWinMainDish.setText(orderDetailDishList.getParentDish().getDishName() + (TextUtils.isEmpty(orderDetailDishList.getParentDish().getAttrCombo()) ? "" : "(" + orderDetailDishList.getParentDish().getAttrCombo() + ")"));
        } else {
            holder.popWinSubTitleLay.setVisibility(View.GONE);
        }
        //垫菜订单的背景隔离
        if (!TextUtils.isEmpty(orderDetailDishList.getOrderDishListId())) {
            // Rows that carry an order-dish-list id get a light grey body; all others are set
            // transparent, which also resets a recycled row.
            holder.dishBodyLay.setBackgroundColor(Color.parseColor("#f6f6f6"));
        } else {
            holder.dishBodyLay.setBackgroundColor(Color.TRANSPARENT);
        }

        // 配菜
        if (orderDetailDishList.getSubDishList() != null && orderDetailDishList.getSubDishList().size() > 0) {
            holder.tvPopWinSubDish.setVisibility(View.VISIBLE);
            StringBuffer allSubDish = new StringBuffer();
            // Builds a space-separated list such as "Rice Eggx2 ", where the x suffix is added
            // only when num exceeds 1 and shows totalNum.
            for (OrderDetailDishList sub : orderDetailDishList.getSubDishList()) {
                allSubDish.append(sub.getDishName());
                if (sub.getNum() > 1) {
                    allSubDish.append("x" + sub.getTotalNum());
                }
                allSubDish.append(" ");
            }
            holder.tvPopWinSubDish.setText("配菜:" + allSubDish.toString());
        } else {
            holder.tvPopWinSubDish.setVisibility(View.GONE);
        }

        // 主/餐 菜显示
        if (orderDetailDishList.getGroupType() == 1) {
            // Group type 1 tags the row as a staple and 2 as a seat charge; any other value clears
            // the tag so a recycled row keeps no old text.
            holder.tvDishType.setText("[主食]");
        } else if (orderDetailDishList.getGroupType() == 2) {
            holder.tvDishType.setText("[餐位]");
        } else {
            holder.tvDishType.setText("");
        }

        //不可称量
        if (orderDetailDishList.getWeighable() == 0) {
            //数量
            holder.tvPopWinDishCount.setText("×" + orderDetailDishList.getCancellNum());
        } else if (orderDetailDishList.getWeight() == 0) {
            // Weighable dishes show the weight plus its unit, or a not-weighed label while the
            // weight is 0; non-weighable dishes show × and the cancelled count.
            holder.tvPopWinDishCount.setText("未称重");
        } else {
            holder.tvPopWinDishCount.setText(orderDetailDishList.getWeight() + orderDetailDishList.getDishUnit());

        }

        // 价格
        if (orderDetailDishList.getSubDishList() != null && orderDetailDishList.getSubDishList().size() > 0) {
            // 搭配菜
            holder.tvPopWinDishMoney.setText("￥-" + OrderHelpUtils.formatTotal(orderDetailDishList.getMainAndCurrentSubPrice() * orderDetailDishList.getCancellNum()));
            // For dishes with side dishes, the special tag follows only the dish's own special
            // flag.
            if (orderDetailDishList.getIsSpecial() == 1) {
                holder.special_dish_tag.setVisibility(View.VISIBLE);
            } else {
                holder.special_dish_tag.setVisibility(View.GONE);
            }
        } else {
            // 普通/特价不足 菜
            boolean isContainSpecialDish = false;// true退款的时候出现特价图标
            // 普通/特价不足 菜  退款
            // 1.1普通部分
            if (orderDetailDishList.getIsSpecial() == 1 && orderDetailDishList.getSpecialNum() > 0) {
                // Normal-priced units are refunded first: normalCancelNum is the smaller of the
                // cancelled count and the units above specialNum, and it is 0 when totalNum does
                // not exceed specialNum.
                int normalCancelNum = 0;// 1.不足的算作普通  2.退款部分求取特快的部分
                if (orderDetailDishList.getTotalNum() <= orderDetailDishList.getSpecialNum()) {
                    // 特价不足
                    normalCancelNum = 0;
                } else {
                    // 特价足够
                    int allNormal = orderDetailDishList.getTotalNum() - orderDetailDishList.getSpecialNum();
                    // 计算普通的个数不能大于普通/特价不足货品中买的个数 例：一共购买了3个 2个特价不足的 ，退了普通的2个和特价不足的2个  求的时候不能出现特价不足的计算普通
                    if (allNormal >= orderDetailDishList.getCancellNum()) {
                        // 退款的都是特价不足
                        normalCancelNum = orderDetailDishList.getCancellNum();
                    } else {
                        normalCancelNum = allNormal;
                    }
                }
                if (normalCancelNum > 0) {
                    totalMoney += orderDetailDishList.getDishPriceByFen() * normalCancelNum;
                }
                // 1.2特价部分退款
                int specialCancelNum = orderDetailDishList.getCancellNum() - normalCancelNum;
                // The rest of the cancellation counts as special-priced units, and any such unit
                // turns on the special tag.
                if (specialCancelNum > 0) {
                    isContainSpecialDish = true;
                }
                int specialPerPrice = 0;// 每份特价货品单独的优惠
                String discount = orderDetailDishList.getDiscount();
                // The special unit price is the fen price less the discount divided by specialNum
                // with integer division. For example, price 1000, totalNum 3, specialNum 2,
                // cancelled 2 and discount "600" give 1 normal unit at 1000 and 1 special unit at
                // 1000 - 300 = 700, a refund of 1700. With no discount, special units add nothing.
                if (!TextUtils.isEmpty(discount)) {
                    // 总价 总份数计算出优惠
                    specialPerPrice = (int) (orderDetailDishList.getDishPriceByFen() - Integer.valueOf(discount) / orderDetailDishList.getSpecialNum());
                }
                totalMoney += specialPerPrice * specialCancelNum;
            } else {
                // 非特价货品
                String discount = orderDetailDishList.getDiscount();
                // A non-special dish refunds its price less discount/totalNum per unit, e.g. price
                // 1000, discount "300", totalNum 3 and cancelled 2 give (1000 - 100) × 2 = 1800.
                // Without a discount it is the plain price times the cancelled count. A discount
                // that is not an integer makes Integer.valueOf throw, here and in the special
                // branch.
                if (!TextUtils.isEmpty(discount)) {
                    totalMoney += (orderDetailDishList.getDishPriceByFen() - Integer.valueOf(discount) / orderDetailDishList.getTotalNum()) * orderDetailDishList.getCancellNum();
                } else {
                    totalMoney += orderDetailDishList.getDishPriceByFen() * orderDetailDishList.getCancellNum();
                }
            }
            holder.tvPopWinDishMoney.setText("￥-" + OrderHelpUtils.formatTotal(totalMoney));
            if (isContainSpecialDish) {
                holder.special_dish_tag.setVisibility(View.VISIBLE);
            } else {
                holder.special_dish_tag.setVisibility(View.GONE);
            }
        }


        return rowView;
    }
}
