/*
 * Shows delivery range addresses in a ListView and reports taps on a row's delete view to the
 * owner through CallBack, together with that row's position. The adapter itself never removes
 * anything from ranges, so the list changes only if the owner changes it and asks for a redraw.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

import java.util.List;

/**
 * 配送范围（地址）列表，点击删除时回调所在行
 */
public class DeliveryRangeAdapter extends BaseAdapter {

    private Context context;
    private List<String> ranges;
    private CallBack callBack;

    public DeliveryRangeAdapter(Context context, List<String> ranges, CallBack callBack) {
        this.context = context;
        this.ranges = ranges;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return ranges == null ? 0 : ranges.size();
    }

    @Override
    public Object getItem(int position) {
        return ranges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_delivery_range, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_address.setText(ranges.get(position));
        // A fresh listener is set on every bind because the row may be recycled from another
        // position; the final position captured here is the one the callback receives.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callBack is allowed, and the delete tap then does nothing.
                if (callBack != null) {
                    callBack.click(v, position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_address;
        TextView tv_delete;

        ViewHolder(View view) {
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Implemented by the owner to react to a delete tap at the given position.
     */
    public interface CallBack {
        void click(View view, int position);
    }
}
