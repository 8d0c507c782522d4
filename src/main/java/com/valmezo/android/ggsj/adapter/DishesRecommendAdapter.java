/*
 * Shows recommended dishes in a drag-sortable RecyclerView. Rows show the name, price, unit, an
 * optional daily-limit badge and a Glide-loaded picture. Each row's item id is its dish's sort
 * value. DragSortAdapter turns ids back into positions with getPositionForId, and move reorders
 * the shared list during a drag. Row taps and removal taps go to the caller's OnItemClick with a
 * type code. The list is exposed through getList and setList.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;

import java.util.List;

public class DishesRecommendAdapter extends DragSortAdapter<DishesRecommendAdapter.ViewHolder> {

    private static final String TAG = "DishesRecommendAdapter";
    /**
     * Must be non-null: getItemCount and getPositionForId call size directly.
     */
    private List<MenuDishBean> list;

    private OnItemClick mOnItemClick;
    private Context mContext;

    public DishesRecommendAdapter(Context context, RecyclerView recyclerView, List<MenuDishBean> DishRecommendInfos, OnItemClick onItemClick) {
        super(recyclerView);
        mContext = context;
        list = DishRecommendInfos;
        mOnItemClick = onItemClick;
    }

    public List<MenuDishBean> getList() {
        return list;
    }

    /**
     * Replaces the whole list and rebinds every visible row.
     */
    public void setList(List<MenuDishBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getPositionForId(long id) {
        // Scans for the first dish whose sort equals the id cast to int; with sorts [5,3,8] and id
        // 3 the loop stops at index 1, and if nothing matches the index stays 0.
        int tmp = 0;
        for (int i = 0; i < list.size(); i++) {
            if ((int) id == list.get(i).getSort()) {
                tmp = i;
                break;
            }
        }
        // indexOf returns the first element equal to the found one, which is the found index when
        // no earlier element is equal.
        return list.indexOf(list.get(tmp));
    }

    @Override
    public boolean move(int fromPosition, int toPosition) {
        // toPosition indexes the list after removal: moving 0 to 2 in [A,B,C] removes A to leave
        // [B,C], then inserts at 2 giving [B,C,A].
        list.add(toPosition, list.remove(fromPosition));
        return true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_dishes, parent, false);
        ViewHolder holder = new ViewHolder(this, view);
        // The holder receives whole-row clicks and long clicks; its onLongClick returns true.
        view.setOnClickListener(holder);
        view.setOnLongClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        // Integer.parseInt accepts only whole-number text, so a price like "12.5" throws
        // NumberFormatException here.
        holder.priceNowTv.setText(OrderHelpUtils.formatTotal(Integer.parseInt(list.get(position).getPrice())));
        holder.itemDishUnit.setText( "/"+list.get(position).getUnit());
        // getDishPic() is only dereferenced here when it is non-empty; otherwise the url stays empty.
        String imageUrl = TextUtils.isEmpty(list.get(position).getDishPic()) ? "" : new StringBuffer().append(CommonUtils.getMicrowebUrl()).append(list.get(position).getDishPic().replaceAll("\\\\","/")).toString();
        LogUtils.e("onBindViewHolder", "image url:" + imageUrl);
        // Only isLimit 1 shows the badge, built from daily supplies (20 gives 限量20份); any other
        // value hides it so recycled rows don't keep a stale badge.
        if (list.get(position).getIsLimit() == 1){
            holder.tvDishNum.setVisibility(View.VISIBLE);
            holder.tvDishNum.setText("限量"+list.get(position).getDailySupplies()+"份");
        }else{
            holder.tvDishNum.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(list.get(position).getDishPic())) {
            holder.dishIv.setVisibility(View.GONE);
        } else {
            holder.dishIv.setVisibility(View.VISIBLE);
            // thumbnail(0.1f) shows a tenth-size load first, and default_dish_pic replaces the
            // image if the load fails.
            Glide.with(mContext).load(imageUrl).thumbnail(0.1f)
                    .apply(new RequestOptions().error(R.mipmap.default_dish_pic)).into(holder.dishIv);
        }

        // The listener reads the holder's current adapter position when tapped. A row tap reports
        // type 1 with that position and the dish id.
        holder.rootLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION is returned while the holder is removed or awaiting layout;
                // returning early avoids list.get with an invalid index.
                if (pos == RecyclerView.NO_POSITION) return;
                LogUtils.d(TAG, "onClick-->rootLay name:" + list.get(pos).getName());
                mOnItemClick.onClick(1, pos, list.get(pos).getDishId());
            }
        });

        //移除推荐列表
        holder.notRecommendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                LogUtils.d(TAG, "onClick-->notRecommendTv name:" + list.get(pos).getName());
                mOnItemClick.onClick(0, pos, list.get(pos).getDishId());
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // getPositionForId reverses this id by searching sort values, so two dishes sharing a sort
        // resolve to the first of them.
        return list.get(position).getSort();
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, unlike DishVipPriceAdapter, which returns zero.
        return list.size();
    }

    static class ViewHolder extends DragSortAdapter.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.item_recommend_dish_iv)
        ImageView dishIv;
        @BindView(R.id.item_recommend_name)
        TextView name;
        @BindView(R.id.price_now_tv)
        TextView priceNowTv;
        @BindView(R.id.not_recommend_tv)
        TextView notRecommendTv;
        @BindView(R.id.move_to_top)
        TextView moveToTop;
        @BindView(R.id.item_dish_unit)
        TextView itemDishUnit;
        @BindView(R.id.item_root_lay)
        RelativeLayout rootLay;
        @BindView(R.id.tv_dish_nu)
        TextView tvDishNum;
        public ViewHolder(DragSortAdapter dragSortAdapter, View itemView) {
            // DragSortAdapter.ViewHolder takes the adapter so it can start drags for this row.
            super(dragSortAdapter, itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(@NonNull View v) {

        }

        @Override
        public boolean onLongClick(@NonNull View v) {
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            // Supplies the drag shadow built from the row view and the touch point.
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }


    /**
     * tpe is 1 for a row tap and 0 for removal. pos is the row's current adapter position.
     */
    public interface OnItemClick{
        void onClick(int tpe,int pos, String mDishId);
    }
}
