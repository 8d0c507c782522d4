/*
 * Shows dish types in a RecyclerView with a check box on each row, and records each pick on the
 * DishTypePrintConfig itself. setData swaps the list and redraws. onBindViewHolder fills the name,
 * the printer text and the check state from the item, and a row click flips both the box and the
 * item's selected flag. Callers read the choice back from the list they passed in, because the
 * adapter keeps that same list.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfig;

import java.util.List;

public class KitchenPrintDishTypeAdapter extends RecyclerView.Adapter<KitchenPrintDishTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<DishTypePrintConfig> mDishTypePrintConfigs;

    public KitchenPrintDishTypeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DishTypePrintConfig> dishTypePrintConfigs){
        mDishTypePrintConfigs = dishTypePrintConfigs;
        notifyDataSetChanged();
    }

    /**
     * Throws if called before setData. It is only reached for positions below getItemCount, which
     * is zero while the list is null.
     */
    private DishTypePrintConfig getItem(int position) {
        return mDishTypePrintConfigs.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_kitchen_print_dish_type,null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DishTypePrintConfig printConfig = getItem(position);
        String dishType = printConfig.getDishTypeName();
        String dishConfig = printConfig.getPrintConfigNames();
        boolean isSelected = printConfig.isSelected();

        holder.dishTypeTv.setText(dishType);
        if(TextUtils.isEmpty(dishConfig)){
            dishConfig = "暂无可打印设备";
        }else{
            dishConfig = "可打印的设备：" + dishConfig;
        }
        holder.typeConfigTv.setText(dishConfig);
        //设置不可点击，根据item点击时改变状态和printConfig设置的selected
        holder.selectCb.setClickable(false);
        // The state is set both ways because a recycled holder keeps the check state of the row it
        // showed before.
        if(isSelected){
            holder.selectCb.setChecked(true);
        }else{
            holder.selectCb.setChecked(false);
        }

        // A new listener is set on every bind and replaces the one from the holder's previous row,
        // so a click always updates the item now shown. The box flips first and its new state is
        // then copied to printConfig, which keeps the view and the data in step.
        holder.itemLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.selectCb.setChecked(!holder.selectCb.isChecked());
                printConfig.setSelected(holder.selectCb.isChecked());
            }
        });
        if(position == getItemCount() - 1){
            holder.shortDiverLine.setVisibility(View.GONE);
            holder.longDiverLine.setVisibility(View.VISIBLE);
        }else{
            holder.shortDiverLine.setVisibility(View.VISIBLE);
            holder.longDiverLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDishTypePrintConfigs == null ? 0 : mDishTypePrintConfigs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ll_item)
        LinearLayout itemLay;
        @BindView(R.id.tv_dish_type)
        TextView dishTypeTv;
        @BindView(R.id.tv_type_config)
        TextView typeConfigTv;
        @BindView(R.id.cb_select)
        CheckBox selectCb;
        @BindView(R.id.short_diver_line)
        View shortDiverLine;
        @BindView(R.id.long_diver_line)
        View longDiverLine;

        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

    }
}
