/*
 * ListView adapter for sold-out dishes. Each row shows the dish name, badges for specialty and
 * suit dishes, a fixed sold-out label and an action button. The button's label and its action both
 * follow getSoldOutWay. Way 0 asks the add-supply dialog listener to open for the dish id, and any
 * other value sends the position and dish id to the item click listener. Both listeners come from
 * the constructor and are checked for null before use.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DishClearListInfo;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.List;

public class DishClearAdapter extends BaseAdapter {

    private static final String TAG = "DishClearAdapter";
    private Context context;
    private List<DishClearListInfo.AllDishJaBean> dishClearInfos;
    private OnItemClickListener mOnItemClickListener;
    private ShowAddSupplyDialogListener addSupplyDialogListener;

    public DishClearAdapter(Context context, List<DishClearListInfo.AllDishJaBean> dishClearInfoList,
                            OnItemClickListener onItemClickListener, ShowAddSupplyDialogListener addSupplyDialogListener) {
        this.context = context;
        this.dishClearInfos = dishClearInfoList;
        this.mOnItemClickListener=onItemClickListener;
        this.addSupplyDialogListener=addSupplyDialogListener;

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Read before view reuse so the click listener below captures this row's bean.
        final DishClearListInfo.AllDishJaBean dataBean = dishClearInfos.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dish_clear, null);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.item_dish_clear_name);
            viewHolder.recoveryTv = (TextView) convertView.findViewById(R.id.item_dish_clear_recovery_tv);
            viewHolder.soldOutTv = (TextView)convertView.findViewById(R.id.tv_sold_out);

            viewHolder.dishTypeSpecial = (ImageView) convertView.findViewById(R.id.item_dish_clear_special);
            viewHolder.dishTypeSuit = (ImageView) convertView.findViewById(R.id.item_dish_clear_suit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameTv.setText(dataBean.getDishName());
        // Specialty flag 1 shows the special badge; any other value hides it.
        if (dataBean.getIsSpecialty() == 1) {
            viewHolder.dishTypeSpecial.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dishTypeSpecial.setVisibility(View.GONE);
        }
        // Dish type 1 shows the suit badge; any other value hides it.
        if (dataBean.getDishType() == 1) {
            viewHolder.dishTypeSuit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dishTypeSuit.setVisibility(View.GONE);
        }
        // Way 0 labels the button 追加 for adding supply; any other value labels it 恢复 for
        // restoring.
        if (dataBean.getSoldOutWay()==0){
            viewHolder.recoveryTv.setText("追加");
        }else {
            viewHolder.recoveryTv.setText("恢复");
        }
        viewHolder.soldOutTv.setText("已售完");
        // A new listener is set on each bind, replacing the one from the row's previous position,
        // so a tap acts on the bean and position bound last.
        viewHolder.recoveryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Uses the same test as the label, so the label and the action always agree.
                    if (dataBean.getSoldOutWay()==0){
                        if (addSupplyDialogListener!=null){
                            addSupplyDialogListener.showAddSupplydialog(dataBean.getDishId());
                        }

                    }else {
                        LogUtils.d(TAG, "recoveryTv-->onClick Name:" + dataBean.getDishName());
                        if (mOnItemClickListener !=null){
                            mOnItemClickListener.OnItemClick(position,dataBean.getDishId());

                        }
                    }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        public TextView nameTv;
        public TextView recoveryTv;
        public ImageView dishTypeSpecial, dishTypeSuit;
        public TextView soldOutTv;
    }

    public interface OnItemClickListener {
        /**
         * Receives the row position and dish id when the restore action is tapped.
         */
        void OnItemClick(int position, String dishId);
    }

    /**
     * 设置dialog显示的监听
     */
    public interface ShowAddSupplyDialogListener{
        /**
         * Called with the dish id when the button is tapped on a row whose sold-out way is 0.
         */
        void showAddSupplydialog(String dishId);
    }

}
