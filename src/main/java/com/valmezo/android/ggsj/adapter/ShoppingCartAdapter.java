/*
 * Flattens the global shopping cart into one list for a ListView: type 2 items first, then type 1
 * items, then a synthetic header row followed by the remaining items. setData runs once, in the
 * constructor, so later cart changes appear only when a new adapter is built. getView picks a
 * layout through getItemViewType, which treats an empty name as a header. A header's title comes
 * from listType, indexed by how many headers come before that row.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.listener.NotifyShoppingCartNumAndPriceListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

/**购物车Adapter
 */
public class ShoppingCartAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater inflater;
	private ViewHolder holder ;
	private ViewHolderGroup holderGroup;
	private int groupType ;
	private List<MenuDishBean> mList = GlobalContext.shopping_cart_list ;
	/**
	 * Display order built by setData; it holds the synthetic header bean as well as the real cart
	 * items.
	 */
	private List<MenuDishBean> list = new ArrayList<MenuDishBean>();
	/**
	 * Header titles, one for each header bean in list, in the same order.
	 */
	private List<String> listType = new ArrayList<String>();
	private NotifyShoppingCartNumAndPriceListener mNotifyShoppingCartNumAndPriceListener ;
	
	public ShoppingCartAdapter(Context mContext,NotifyShoppingCartNumAndPriceListener notifyShoppingCartNumAndPriceListener) {
		super();
		this.mContext = mContext;
		 // setData must fill list here, before the adapter is attached, because getCount and
		 // getItem read it.
		 setData();
		 groupType = 0;
		this.mNotifyShoppingCartNumAndPriceListener = notifyShoppingCartNumAndPriceListener;
		inflater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MenuDishBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		if(getItem(position).getName().equals("")){
			return 0;
		}
		return 1;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	class ViewHolderGroup{
		private TextView groupName;
	}

	class ViewHolder{
		private TextView dish_name;
		private TextView dish_num_shop;
		private TextView single_price;

	}
	
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type decides both the layout that is inflated and the holder class stored as the
		// view's tag. A recycled view comes back only for the same type because getViewTypeCount
		// returns 2.
		int type = getItemViewType(position);
		if(convertView == null){
			if(type == 1){
				//菜品布局
				convertView = inflater.inflate(R.layout.item_shopping_cart, null);
				holder = new ViewHolder();
				holder.dish_num_shop = (TextView) convertView.findViewById(R.id.dish_num_shop);
				holder.dish_name = (TextView) convertView.findViewById(R.id.dish_name_txt);
				holder.single_price = (TextView) convertView.findViewById(R.id.single_price);
				convertView.setTag(holder);
			}else if(type ==  0){
				//组布局
				convertView = inflater.inflate(R.layout.item_shopping_cart_group, null);
				holderGroup = new ViewHolderGroup();
				holderGroup.groupName = (TextView) convertView.findViewById(R.id.group_name);
				convertView.setTag(holderGroup);
			}
		}else{
			if(type ==1){
				holder = (ViewHolder) convertView.getTag();
			}else if(type ==  0){
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}
			
		}
		if(type == 1){
			// Type 1 items get a staple-food suffix and type 2 items a seat suffix; other types
			// show the bare name.
			if(list.get(position).getType() == 1){
				holder.dish_name.setText(list.get(position).getName()+"（主食）");
			}else if(list.get(position).getType() == 2){
				holder.dish_name.setText(list.get(position).getName()+"（餐位）");
			}else{
				holder.dish_name.setText(list.get(position).getName());
			}
			int totalNum = list.get(position).getCount_in_cart();
			holder.dish_num_shop.setText("×"+totalNum);
			
			String dish_piece = list.get(position).getPrice();
			// The price is held as a string and parsed here, so a non-numeric price throws
			// NumberFormatException.
			String price = OrderHelpUtils.formatTotal(Double.parseDouble(dish_piece));
			holder.single_price.setText(Html.fromHtml("<font color='#155eb5'>￥<big>"+price+"</big></font>/份"));
		}else if(type ==  0){
			// Counts the headers before this row to pick its title. For example, in [seat, staple,
			// header, dish] the header at position 2 has no earlier header and shows
			// listType.get(0), "菜品".
			groupType = 0;
			for(int i = 0; i < position; i++){
				if(getItemViewType(i) == 0){
					groupType++;
				}
			}
			holderGroup.groupName.setText(listType.get(groupType));
		}
		return convertView;
	}
	
	private void setData() {
		MenuDishBean info = new MenuDishBean();
		int s =0,tb = 0,normal =0;
		// These three loops only test whether each type is present, stopping at the first match.
		for (MenuDishBean cSInfo : GlobalContext.shopping_cart_list) {
			if(cSInfo.getType() == 2){
				tb ++;
				break;
			}
		}
		for (MenuDishBean cSInfo : GlobalContext.shopping_cart_list) {
			if(cSInfo.getType() == 1){
				s ++;
				break;
			}
		}
		for (MenuDishBean cSInfo : GlobalContext.shopping_cart_list) {
			if(cSInfo.getType() == 0){
				normal ++;
				break;
			}
		}
		if(tb != 0){
			for (MenuDishBean cSInfo : GlobalContext.shopping_cart_list) {
				if(cSInfo.getType() == 2){
					list.add(cSInfo);
				}
			}
		}
		
		if(s != 0){
			for (MenuDishBean cSInfo : GlobalContext.shopping_cart_list) {
				if(cSInfo.getType() == 1){
					list.add(cSInfo);	
				}
			}
		}
		
		// The header and its listType title are added only when some item has type 0. The loop
		// then takes every item that is neither 1 nor 2, so other type values join this group too.
		if(normal != 0){
			info.setType(0);
			info.setName("");
			list.add(info);
			listType.add("菜品");
			for (MenuDishBean cSInfo : GlobalContext.shopping_cart_list) {
				if(cSInfo.getType() != 2 && cSInfo.getType() != 1){
					list.add(cSInfo);
				}
			}
		}
		
	}

}
