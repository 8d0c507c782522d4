/*
 * Feeds a list view with one row per dish record, using the list the caller passed in. getView
 * reuses a recycled row when one is given and takes its cached TextViews from the view tag.
 * Otherwise it inflates a new row and caches the views there. It then writes the dish name and
 * shows or hides two tag labels from the record's flags.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DishClearListInfo;

import java.util.List;

public class SellOffRecordAdapter extends BaseAdapter {
    private static final String TAG = "DishClearAdapter";

    /**
     * Held by reference, so changes the caller makes appear after a refresh. It must be non-null,
     * since getCount calls size() on it.
     */
    private List<DishClearListInfo.AllDishJaBean> dishClearInfos;
    private Context context;

    public SellOffRecordAdapter(Context context, List<DishClearListInfo.AllDishJaBean> dishClearInfoList) {
        this.context = context;
        this.dishClearInfos = dishClearInfoList;

    }

    @Override
    public int getCount() {
        return dishClearInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return dishClearInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids follow position rather than content.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DishClearListInfo.AllDishJaBean dataBean = dishClearInfos.get(position);
        ViewHolder holder;
        // A null convertView means no recycled row is available. The holder is stored as the view
        // tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sell_off_record, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.item_dish_clear_name_record);
            holder.sellOffDes = (TextView) convertView.findViewById(R.id.item_dish_clear_recovery_tv_record);
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time_record);
            holder.dishTypeSpecial = (TextView) convertView.findViewById(R.id.item_dish_clear_special_record);
            holder.dishTypeSuit = (TextView) convertView.findViewById(R.id.item_dish_clear_suit_record);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTv.setText(dataBean.getDishName());

        // Only a flag value of exactly 1 shows the label, and any other value hides it. Both
        // branches set visibility because a recycled row may still carry the previous record's
        // state.
        if(dataBean.getIsSpecialty() == 1){
            holder.dishTypeSpecial.setVisibility(View.VISIBLE);
        }else {
            holder.dishTypeSpecial.setVisibility(View.GONE);
        }

        if(dataBean.getIsBelongCombo() == 1){
            holder.dishTypeSuit.setVisibility(View.VISIBLE);
        }else {
            holder.dishTypeSuit.setVisibility(View.GONE);
        }

        holder.timeTv.setVisibility(View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        public TextView nameTv;
        public TextView sellOffDes;
        public TextView timeTv;
        public TextView dishTypeSpecial;
        public TextView dishTypeSuit;
    }

}
