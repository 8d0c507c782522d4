/*
 * Shows member-price dishes from a caller-supplied list in a RecyclerView. Each row shows the
 * name, a ¥ price, a unit, the original price and an optional picture. onCreateViewHolder inflates
 * the row layout, and the ViewHolder gets its views through ButterKnife. onBindViewHolder then
 * fills those views from the dish at the row's position. The list is stored as given, so the
 * caller must notify the adapter after changing it.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class DishVipPriceAdapter extends RecyclerView.Adapter<DishVipPriceAdapter.ViewHolder>{

    /**
     * May be null; getItemCount then reports zero rows, so no bind happens.
     */
    private List<MenuDishBean> menuDishBeanList;
    private Context context;

    public DishVipPriceAdapter(Context context, List<MenuDishBean> menuDishBeanList) {
        this.context = context;
        this.menuDishBeanList = menuDishBeanList;
    }

    @Override
    public DishVipPriceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_dish_price, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DishVipPriceAdapter.ViewHolder holder, int position) {
        holder.txtDishName.setText(menuDishBeanList.get(position).getName());
        // The price arrives as a string and Double.parseDouble throws on null or non-numeric text,
        // so every dish must carry a parseable price.
        holder.txtDishPrice.setText("¥"+ OrderHelpUtils.formatTotal(Double.parseDouble(menuDishBeanList.get(position).getPrice())) );
        // Null or empty unit falls back to the default per-portion suffix; a unit of "斤" gives
        // "/斤".
        if (TextUtils.isEmpty(menuDishBeanList.get(position).getUnit()))
            holder.tvDishUnit.setText("/份");
        else
            holder.tvDishUnit.setText("/"+menuDishBeanList.get(position).getUnit());
            // Appending "" turns the original price into its string form before parsing; this line
            // runs for every row, whichever unit branch was taken.
            holder.txtOriginalPrice.setText("原价¥"+ OrderHelpUtils.formatTotal(Double.parseDouble(menuDishBeanList.get(position).getOriginalPrice()+"")));
        if (!TextUtils.isEmpty(menuDishBeanList.get(position).getDishPic())){
            holder.imgDish.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            // The regex "\\\\" matches one backslash, so a path like img\a.jpg becomes img/a.jpg
            // before it is appended to the base URL.
            buffer.append(CommonUtils.getMicrowebUrl()).append(menuDishBeanList.get(position).getDishPic().replaceAll("\\\\","/"));
            String img_url = buffer.toString();
            LogUtils.e("图片地址",img_url);
            CommonUtils.displayByImageLoader(holder.imgDish,context, img_url,null,null);
        }else{
            // Both branches set visibility because holders are recycled; without the GONE here, a
            // row with no picture would keep the previous dish's image.
            holder.imgDish.setVisibility(View.GONE);
        }
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list, otherwise its size.
        return menuDishBeanList!=null&&menuDishBeanList.size()> 0?menuDishBeanList.size():0;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and stay valid for the holder's
     * life.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_dish)
        ImageView imgDish;
        @BindView(R.id.txt_dish_name)
        TextView txtDishName;
        @BindView(R.id.txt_dish_price)
        TextView txtDishPrice;
        @BindView(R.id.tv_dish_unit)
        TextView tvDishUnit;
        @BindView(R.id.txt_original_price)
        TextView txtOriginalPrice;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.ll_dish_vip_delete)
        LinearLayout llDishVipDelete;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;

        ViewHolder( View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
