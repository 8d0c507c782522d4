/*
 * Shows one row per member label with its name, and a tap opens AddLabelActivity with type 1, the
 * tapped label and a copy of every label. setData only swaps the list reference and getItemCount
 * reads it on each layout pass, so the caller has to refresh the adapter after setData before new
 * rows appear.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddLabelActivity;
import com.valmezo.android.ggsj.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员标签管理列表，点击标签进入编辑（AddLabelActivity，type 1）
 */
public class LabelManageAdapter extends RecyclerView.Adapter<LabelManageAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so a bind before setData shows zero rows; setData may put null here, which
     * getItemCount turns into 0.
     */
    private List<LabelBean> labels = new ArrayList<>();

    public LabelManageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LabelBean> labels) {
        this.labels = labels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_label_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Held in a final local so the click listener keeps this row's label even after the holder
        // is recycled for another position.
        final LabelBean labelBean = labels.get(position);
        holder.tv_label_name.setText(labelBean.getLabelName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddLabelActivity.class);
                intent.putExtra("type", 1);
                // putParcelableArrayListExtra accepts only an ArrayList of Parcelables, so labels,
                // which may be any List, is copied into a new ArrayList for the extra.
                intent.putExtra("labelBean", labelBean);
                // 全部标签用于检查重名
                intent.putParcelableArrayListExtra("labels", new ArrayList<LabelBean>(labels));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label_name;

        ViewHolder(View view) {
            super(view);
            // The cast assumes item_label_manage has a TextView with id tv_label_name; if it is
            // missing, the null only shows up when onBindViewHolder calls setText.
            tv_label_name = (TextView) view.findViewById(R.id.tv_label_name);
        }
    }
}
