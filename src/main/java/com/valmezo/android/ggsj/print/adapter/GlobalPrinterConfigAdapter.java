/*
 * Lists dish types in a BaseAdapter, one row per DishTypePrintConfig, showing the type name and
 * the printers that can print it. setData replaces the list and triggers a redraw. getView reuses
 * rows through the holder kept in each view's tag. A null list gives zero rows, and only the last
 * row shows the long divider instead of the short one.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfig;

import java.util.List;

public class GlobalPrinterConfigAdapter extends BaseAdapter {

    private Context mContext;
    private List<DishTypePrintConfig> mDishTypePrintConfigs;

    public GlobalPrinterConfigAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later edits to that list
     * appear only after another notifyDataSetChanged.
     */
    public void setData(List<DishTypePrintConfig> dishTypePrintConfigs){
        mDishTypePrintConfigs = dishTypePrintConfigs;
        notifyDataSetChanged();
    }

    @Override
    public DishTypePrintConfig getItem(int position) {
        return mDishTypePrintConfigs.get(position);
    }

    @Override
    public int getCount() {
        return mDishTypePrintConfigs == null ? 0 : mDishTypePrintConfigs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_global_printer_config,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        DishTypePrintConfig printConfig = getItem(position);
        String dishType = printConfig.getDishTypeName();
        String dishConfig = printConfig.getPrintConfigNames();

        holder.dishTypeTv.setText(dishType);
        // An empty or null printer-name string is replaced by a fixed placeholder text; otherwise
        // the names get a fixed prefix.
        if(TextUtils.isEmpty(dishConfig)){
            dishConfig = "暂无可打印设备";
        }else{
            dishConfig = "可打印的设备：" + dishConfig;
        }
        holder.typeConfigTv.setText(dishConfig);

        // With three rows, only position 2 (getCount() - 1) gets the long divider. Both branches
        // set both views because a recycled row would otherwise keep the visibility of the row it
        // showed before.
        if(position == getCount() - 1){
            holder.shortDiverLine.setVisibility(View.GONE);
            holder.longDiverLine.setVisibility(View.VISIBLE);
        }else{
            holder.shortDiverLine.setVisibility(View.VISIBLE);
            holder.longDiverLine.setVisibility(View.GONE);
        }


        return convertView;
    }

    class ViewHolder{
        @BindView(R.id.tv_dish_type)
        TextView dishTypeTv;
        @BindView(R.id.tv_type_config)
        TextView typeConfigTv;
        @BindView(R.id.short_diver_line)
        View shortDiverLine;
        @BindView(R.id.long_diver_line)
        View longDiverLine;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }

    }
}
