/*
 * Lists the options of one property as checkable rows, backed by a caller-supplied LinkedHashMap
 * from option text to checked state. A map cannot be read by position, so a parallel keys list
 * holds the option texts in the map's order. Every path that changes the map (the constructor,
 * clearKey and the delete button) rebuilds or edits keys so the two stay aligned. Tapping the
 * check icon flips an option's value, the delete icon removes it, and the add row on the last
 * position starts AddPropsItemActivity for a result under request code 101.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddPropsItemActivity;
import com.valmezo.android.ggsj.dialog.PrinterDeviceRenameDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PropsDetailAdapter extends BaseAdapter {
    private Activity context;

    /**
     * Shared with the caller, so toggles and deletions made here show through the caller's map.
     */
    private LinkedHashMap<String, Boolean> propsBean;

    /**
     * Row i shows keys.get(i); keys must hold exactly the map's keys, in the same order.
     */
    private List<String> keys = new ArrayList<>();

    private String name;

    private PrinterDeviceRenameDialog categoryDialog;

    public PropsDetailAdapter(Activity context, LinkedHashMap<String, Boolean> propsBean, String name) {
        this.context = context;
        this.propsBean = propsBean;
        this.name = name;
        // LinkedHashMap iterates in insertion order, so keys follows the order in which the caller
        // built the map.
        for (String key : propsBean.keySet()) {
            keys.add(key);
        }
    }

    /**
     * Marks the item as checked. A new item is added at the end, while an existing one keeps its
     * place because re-putting a key does not reorder a LinkedHashMap; keys is then rebuilt from
     * the map.
     */
    public void clearKey(String item) {
        keys.clear();
        propsBean.put(item, true);
        for (String key : propsBean.keySet()) {
            keys.add(key);
        }
    }

    @Override
    public int getCount() {
        // The row count comes from the map, which equals keys.size() as long as the two stay
        // aligned.
        return propsBean.size();
    }

    @Override
    public Object getItem(int position) {
        return propsBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.props_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvPropName.setText(keys.get(position));
        if (propsBean.get(keys.get(position))) {
            viewHolder.propCheckbox.setImageResource(R.mipmap.multiple_choice);
        } else {
            viewHolder.propCheckbox.setImageResource(R.mipmap.multiple_unchoice);
        }

        viewHolder.propCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is captured when the row is bound. The tap flips that option (true
                // becomes false), and the redraw refreshes the icons.
                propsBean.put(keys.get(position), !propsBean.get(keys.get(position)));
                notifyDataSetChanged();
            }
        });

        // Built-in options of the default props cannot be deleted
        if (name.equals("规格")) {
            if (keys.get(position).equals("大") || keys.get(position).equals("小")) {
                // INVISIBLE rather than GONE keeps the icon's space, so protected rows stay
                // aligned with the others.
                viewHolder.tvPropDelete.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvPropDelete.setVisibility(View.VISIBLE);
            }
        } else if (name.equals("口味")) {
            if (keys.get(position).equals("麻辣") || keys.get(position).equals("香辣") || keys.get(position).equals("豆豉") || keys.get(position).equals("糖醋") || keys.get(position).equals("鱼香")) {
                viewHolder.tvPropDelete.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvPropDelete.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tvPropDelete.setVisibility(View.VISIBLE);
        }
        viewHolder.tvPropDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both removals use the same position, which keeps keys and the map aligned. The
                // redraw rebinds every row, so later rows get handlers with their new positions.
                propsBean.remove(keys.get(position));
                keys.remove(position);
                notifyDataSetChanged();
            }
        });

        // The add row's label is a fixed prefix followed by this property's name.
        viewHolder.addPropTv.setText("添加其他" + name);

        // Only the last row shows the add row.
        if (position == propsBean.size() - 1) {
            viewHolder.addNewProp.setVisibility(View.VISIBLE);
        } else {
            viewHolder.addNewProp.setVisibility(View.GONE);
        }
        viewHolder.addNewProp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the property name as the name extra; the hosting Activity receives the
                // result under request code 101.
                Intent intent = new Intent(context, AddPropsItemActivity.class);
                intent.putExtra("name", name);
                context.startActivityForResult(intent, 101);
            }
        });
        return convertView;
    }

    /**
     * Filled through the generated PropsDetailAdapter$ViewHolder_ViewBinding, which ButterKnife
     * finds from this class's name.
     */
    static class ViewHolder {
        @BindView(R.id.tv_prop_name)
        TextView tvPropName;
        @BindView(R.id.tv_prop_delete)
        ImageView tvPropDelete;
        @BindView(R.id.prop_checkbox)
        ImageView propCheckbox;
        @BindView(R.id.add_prop_tv)
        TextView addPropTv;
        @BindView(R.id.add_new_prop)
        LinearLayout addNewProp;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
