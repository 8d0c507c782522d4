/*
 * ListView adapter over DishClassInfo rows that reuses inflated rows through a Holder kept in the
 * view tag. Each row shows the classification name and an arrow whose visibility follows the
 * omnivorous flag.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DishClassInfo;

import java.util.List;

public class DishClassAdapter extends BaseAdapter {

    private static final String TAG = "DishClassAdapter";
    private List<DishClassInfo> classInfoS;
    private Context mContext;

    public DishClassAdapter(List<DishClassInfo> data, Context context) {
        mContext = context;
        classInfoS = data;
    }


    @Override
    public int getCount() {
        // The list is used as given, so a null list throws NullPointerException here.
        return classInfoS.size();
    }

    @Override
    public Object getItem(int position) {
        return classInfoS.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so layout params from the root of item_dish_class are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dish_class, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DishClassInfo classInfo = classInfoS.get(position);
        holder.name.setText(classInfo.getClassificationName());
        // Flag 0 hides the arrow; any other value shows it.
        holder.arrow.setVisibility(
                classInfo.getOmnivorousFlag() == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    class Holder {
        TextView name;
        TextView arrow;

        public Holder(View view) {
            name = (TextView) view.findViewById(R.id.dish_class_name_tv);
            arrow = (TextView) view.findViewById(R.id.dish_class_right_tv);
        }
    }
}
