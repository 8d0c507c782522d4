/*
 * Feeds a category list of menu groups, with a fixed first row placed before the groups so that
 * rows 1..n map to list index position-1. The row whose position was last passed to
 * setPositionClick is drawn as selected; the selection starts at 0, the fixed row. Each row also
 * shows a badge with how many items in the shared GlobalContext shopping cart belong to it. The
 * badge is recomputed on every getView, so callers refresh the list after the cart changes.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreeListAdapter extends BaseAdapter {
    
	private Context mContext;
	private List<MenuGroupBean> mList;
	/**
	 * Position of the selected row, compared with each row position in getView; 0 means the fixed
	 * first row.
	 */
	private int mPositon;
	/**
	 * Scratch total for the badge, shared by all rows, so getView resets it before summing.
	 */
	private int mNum=0;
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	
	public TreeListAdapter(Context context) {
		super();
		mContext = context;
		mList = new ArrayList<MenuGroupBean>();
	}
	
	public void setPositionClick(int position) {
		LogUtils.e("TAG", "----------setClick----------");
		mPositon = position;
		notifyDataSetChanged();
	}
	/**
	 * Replaces the groups without notifying, so a later notify call or setPositionClick is what
	 * redraws them.
	 */
	public void setData(List<MenuGroupBean> list) {
		mList = list;
	}
	/**
	 * 初始化购物车角标数量
	 * @param map
	 */
	public void initBedge(Map<Integer, Integer> map) {
    	this.map = map;
		notifyDataSetInvalidated();
    }
	
	@Override
	public int getCount() {
		// One extra row for the fixed first entry: a list of 3 groups gives a count of 4, and a
		// null list gives 0.
		return mList == null ? 0 : mList.size()+1;
	}
	
	@Override
	public Object getItem(int position) {
		// Position 0 is the fixed entry, so any other position is shifted down by one to index
		// mList.
		if (position == 0) {
    		return "全部";
    	} else {
    		return mList.get(position-1).getName();
    	}
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtils.i("TAG", "getView");
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
        }else {
        	// Each newly inflated row gets its own BadgeView attached to the tree_color layout; it
        	// is built once and reused through the tag with the rest of the holder.
        	holder = new ViewHolder();
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tree_list, null);
        	holder.tree_line = convertView.findViewById(R.id.tree_line);
            holder.tree_txt = (TextView) convertView.findViewById(R.id.tree_txt);
            holder.tree_color = (RelativeLayout) convertView.findViewById(R.id.tree_color);
            holder.tree_img = (ImageView) convertView.findViewById(R.id.tree_img);
            holder.mBadgeView = new BadgeView(mContext);
            holder.mBadgeView.setTargetView(holder.tree_color);
            holder.mBadgeView.setGravity(Gravity.TOP | Gravity.RIGHT);
            holder.mBadgeView.setBackground(10, mContext.getResources().getColor(R.color.new_blue));
            holder.mBadgeView.setTextColor(mContext.getResources().getColor(R.color.white));
            convertView.setTag(holder);
        }
    	if (position == 0) {
    		holder.tree_txt.setText("全部");
    	}else {
    		holder.tree_txt.setText(mList.get(position-1).getName());
    	}
    	
    	// Every other row gets the default style set explicitly, so a recycled row does not keep
    	// the selected look.
    	if(mPositon == position){
            holder.tree_txt.setTextColor(mContext.getResources().getColor(R.color.color_blue));
            holder.tree_color.setBackgroundResource(R.color.white);
            holder.tree_line.setVisibility(View.GONE);
        }else{
            holder.tree_txt.setTextColor(mContext.getResources().getColor(R.color.txt_black));
            holder.tree_color.setBackgroundResource(R.color.more_white);
            holder.tree_line.setVisibility(View.VISIBLE);
        }
        	
        	// The reset is needed because mNum is a field and still holds the previous row's
        	// total.
        	mNum=0;
        	// Example: a cart holding dish A with count 2 and dish B with count 3 gives 5 on row
        	// 0, and 2 on a group whose dish list contains only A.
        	if (position == 0) {
        		for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
            		mNum = mNum+GlobalContext.shopping_cart_list.get(i).getCount_in_cart();
            	}
        	} else {
        		for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
            		for(int j=0;j<mList.get(position-1).getDishList().size();j++) {
            			// Dish list items are cast to MenuDishBean and matched to cart entries by
            			// dishId equality, so a cart entry counts toward every group that lists
            			// its id.
            			if(GlobalContext.shopping_cart_list.get(i).getDishId().equals(((MenuDishBean) mList.get(position-1).getDishList().get(j)).getDishId())) {
            				mNum=mNum+GlobalContext.shopping_cart_list.get(i).getCount_in_cart();
            			}
            		}
            	}
        	}
        	
        // A zero total hides the badge; otherwise the number is shown as its text.
        if(mNum==0) {
        	holder.mBadgeView.setVisibility(View.GONE);
        }else {
        	holder.mBadgeView.setVisibility(View.VISIBLE);
        	holder.mBadgeView.setText(""+mNum);
        }
        return convertView;
	}
	
	class ViewHolder {
        View tree_line;
        TextView tree_txt;
        RelativeLayout tree_color;
        ImageView tree_img;
        BadgeView mBadgeView;
    }

}
