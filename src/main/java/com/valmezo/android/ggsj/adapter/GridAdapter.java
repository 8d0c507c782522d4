/*
 * Fills a grid with desk names and, when a name is tapped, passes that desk's name and type string
 * to OnDeskNameItemClickedListener. Each cell is inflated once with its TextView cached in a
 * ViewHolder tag. On every bind the cell gets the name and a new click listener for the desk at
 * that position.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DeskInfo;

import java.util.List;

/**
 * 常用/其他桌台名网格，点击时回调桌台名和桌台类型（2 大厅，1 包间）
 */
public class GridAdapter extends BaseAdapter {

    private Context context;
    private List<DeskInfo> deskInfos;
    private OnDeskNameItemClickedListener listener;

    public GridAdapter(Context context, List<DeskInfo> deskInfos, OnDeskNameItemClickedListener listener) {
        this.context = context;
        this.deskInfos = deskInfos;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return deskInfos == null ? 0 : deskInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return deskInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_desk, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DeskInfo deskInfo = deskInfos.get(position);
        holder.tv_desk_name.setText(deskInfo.getName());
        // The listener is attached to the text view, not the cell. It is replaced on each bind so
        // that a recycled cell reports the desk it now shows rather than an earlier one.
        holder.tv_desk_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps are ignored.
                if (listener != null) {
                    listener.onDeskNameClick(deskInfo.getName(), deskInfo.getType());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_desk_name;

        ViewHolder(View view) {
            tv_desk_name = (TextView) view.findViewById(R.id.tv_desk_name);
        }
    }

    /**
     * type is passed as the raw string from DeskInfo, with no mapping or check.
     */
    public interface OnDeskNameItemClickedListener {
        void onDeskNameClick(String name, String type);
    }
}
