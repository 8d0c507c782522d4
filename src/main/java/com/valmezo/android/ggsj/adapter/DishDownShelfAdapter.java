/*
 * Backs a ListView of dishes that are off the shelf. Each row shows the dish name, one of two
 * put-back buttons and a remove button. getView reuses rows through a ViewHolder kept in the view
 * tag. It chooses which put-back button to show from the checkout mode and the dish's weighable
 * flag, then forwards clicks to the listener as an action type, the row position and the dish id.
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
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;

/**
 * 下架列表的Adapter
 */

public class DishDownShelfAdapter extends BaseAdapter {

    /**
     * Tag for the click debug logs.
     */
    private static final String TAG = "DishDownShelfAdapter";
    private List<DishClearListInfo.AllDishJaBean> dishDownShelfInfos;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read on every getView call, so a change in checkout mode shows up the next time rows are
     * rebound.
     */
    LoginValueUtils loginValueUtils = new LoginValueUtils();
    /**
     * The list is held by reference, so changes the caller makes show after the list view
     * refreshes. The listener is called without a null check, so it must not be null.
     */
    public DishDownShelfAdapter(Context context,
                           List<DishClearListInfo.AllDishJaBean> dishDownShelfInfoList,
                           OnItemClickListener listener) {
        this.context = context;
        this.dishDownShelfInfos = dishDownShelfInfoList;
        this.mOnItemClickListener = listener;
    }
    @Override
    public int getCount() {
        // The list must not be null, or this throws.
        return dishDownShelfInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return dishDownShelfInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are inflated and looked up once per new row, then reused from the tag on recycled
        // rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dish_down_shelf,
                    null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.item_dish_down_name_tv);
            holder.upDishTv = (TextView) convertView.findViewById(R.id.item_dish_up_shelf_tv);
            holder.upDishTvWeigh = (TextView) convertView.findViewById(R.id.item_dish_up_shelf_tv_weigh);
            holder.rmDishIv = (TextView) convertView.findViewById(R.id.item_dish_rm_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(dishDownShelfInfos.get(position).getDishName());
        // In checkout mode "0", a weighable dish (flag 1) gets the weigh button and every other
        // dish gets the normal one. In other modes the normal button is always used.
        // String.valueOf lets the flag compare as text whatever its type: mode "0" with flag 1
        // shows the weigh button, and flag 0 shows the normal one.
        if(loginValueUtils.getCheckOutMode().equals("0")){
            if(String.valueOf(dishDownShelfInfos.get(position).getWeighable()).equals("1")){
                holder.upDishTv.setVisibility(View.GONE);
                holder.upDishTvWeigh.setVisibility(View.VISIBLE);
            }else{
                holder.upDishTv.setVisibility(View.VISIBLE);
                holder.upDishTvWeigh.setVisibility(View.GONE);
            }

        }else{
            holder.upDishTv.setVisibility(View.VISIBLE);
            holder.upDishTvWeigh.setVisibility(View.GONE);
        }

        // Listeners are reset on every bind so the captured position matches the row's current
        // data and not the data of an earlier, recycled row.
        holder.upDishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "upDishTv-->onClick Name:" +
                        dishDownShelfInfos.get(position).getDishName());
                // Dispatches only while the button's text is exactly "上架". Any other text makes
                // the click do nothing.
                if(holder.upDishTv.getText().toString().equals("上架")){
                    mOnItemClickListener.OnItemClick(0, position, dishDownShelfInfos.get(position).getDishId());
                }

            }
        });

        holder.upDishTvWeigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "upDishTvWeigh-->onClick Name:" +
                        dishDownShelfInfos.get(position).getDishName());
                // The weigh button sends the same action type 0 as the normal button, with no
                // check on its text.
                mOnItemClickListener.OnItemClick(0, position, dishDownShelfInfos.get(position).getDishId());
            }
        });

        holder.rmDishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "rmDishTv-->onClick Name:" +
                        dishDownShelfInfos.get(position).getDishName());
                // Action type 1 marks a remove request. Type 0 marks a put-back request.
                mOnItemClickListener.OnItemClick(1, position, dishDownShelfInfos.get(position).getDishId());
            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView nameTv;
        public TextView upDishTv;
        public TextView upDishTvWeigh;
        public TextView rmDishIv;
    }

    /**
     * The type is 0 for put-back from either button and 1 for remove. The position indexes the
     * adapter's list, and dishid is the dish's id.
     */
    public static interface OnItemClickListener {
        void OnItemClick(int type, int position, String dishid);
    }
}
