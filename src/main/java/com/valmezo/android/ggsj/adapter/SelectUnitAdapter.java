/*
 * Lists dish units in a ListView, each with a select button and a delete button, and works only
 * inside a DishUnitActivity. The selected unit is held in the static
 * DishUnitActivity.dishUnitName, which getView compares by name to mark the selected row.
 * Selecting a unit writes that field, refreshes the list and passes the name to the activity's
 * callBack. Deleting hands the unit id to the activity's deleteUnitHttpRequest.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.DishUnitActivity;
import com.valmezo.android.ggsj.bean.DishUnitInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectUnitAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so getCount works before any data arrives.
     */
    private List<DishUnitInfo> dishUnits;


    public SelectUnitAdapter(Context context){
        dishUnits = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list without refreshing, so the caller must call notifyDataSetChanged; passing
     * null makes getCount throw.
     */
    public void setData(List<DishUnitInfo> dishUnits ){
        this.dishUnits = dishUnits;
    }

    @Override
    public int getCount() {
        return dishUnits.size();
    }

    @Override
    public Object getItem(int position) {
        return dishUnits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.select_unit_item,parent, false);
            holder.optional_classes = (TextView)convertView.findViewById(R.id.optional_classes);
            holder.category_select = (ImageButton)convertView.findViewById(R.id.category_select);
            holder.category_delete = (ImageButton)convertView.findViewById(R.id.category_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //当前选中的按钮
        if(dishUnits.get(position).getDishUnitName().equals(DishUnitActivity.dishUnitName)){
            holder.category_select.setSelected(true);
        }else{
            holder.category_select.setSelected(false);
        }
        //默认份和斤不能删除
        if (dishUnits.get(position).getDishUnitName().equals("份")) {
            holder.category_delete.setVisibility(View.GONE);
        }else if (dishUnits.get(position).getDishUnitName().equals("斤")){
            holder.category_delete.setVisibility(View.GONE);
        }else{
            holder.category_delete.setVisibility(View.VISIBLE);
        }

        holder.optional_classes.setText(dishUnits.get(position).getDishUnitName());
        holder.category_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field is updated before notifyDataSetChanged, so the redraw moves the
                // selection mark to this row.
                DishUnitActivity.dishUnitName = dishUnits.get(position).getDishUnitName();
                notifyDataSetChanged();
                ((DishUnitActivity)context).callBack(dishUnits.get(position).getDishUnitName());
            }
        });
        // The context must be a DishUnitActivity, or these clicks throw ClassCastException; the
        // unit id goes to the activity, which handles the removal.
        holder.category_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DishUnitActivity)context).deleteUnitHttpRequest(dishUnits.get(position).getId());
            }
        });
        return convertView;

    }

    class ViewHolder{
        TextView optional_classes;
        ImageButton category_select,category_delete;
    }



}
