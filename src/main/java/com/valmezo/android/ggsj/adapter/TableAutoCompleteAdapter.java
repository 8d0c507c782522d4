/*
 * Supplies the rows of an auto-complete dropdown of table names from a string array that setData
 * can replace. Each row shows a name and a delete icon. A row is hidden when its name is empty or
 * does not contain the flag string set through setFlag. setFlag needs a non-null value before rows
 * are drawn, because every row is checked with contains.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.LogUtils;

public class TableAutoCompleteAdapter extends ArrayAdapter<String> {
    
	private Context mContext;
	private String mFlag;
	/**
	 * Array the rows are read from; getCount and getView use it rather than the superclass copy,
	 * so setData changes what is shown.
	 */
	private String[] tables;
	
	public TableAutoCompleteAdapter(Context context, int textViewResourceId,
			String[] tables) {
		super(context, textViewResourceId, tables);
		mContext = context;
		this.tables = tables;
	}

	public void setData(String[] tables_){
		tables = tables_;
	}
	public void setFlag(String flag){
		mFlag = flag;
	}
	
	@Override
	public int getCount() {
		// A null array gives an empty list instead of a failure.
		if (tables != null) {
			LogUtils.e("TableAutoCompleteAdapter", "count====:" +tables.length);
			return tables.length;
		} else {
			return 0;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final String table = tables[position];
		// A recycled row already carries its ViewHolder as a tag, so the child lookups run only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_table_auto, null);
			viewHolder = new ViewHolder();
			viewHolder.table_lay = (LinearLayout) convertView.findViewById(R.id.table_lay);
			viewHolder.table_name = (TextView) convertView.findViewById(R.id.table_name);
			viewHolder.delete_table = (ImageView) convertView.findViewById(R.id.delete_table);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (TextUtils.isEmpty(table)) {
			viewHolder.table_lay.setVisibility(View.GONE);
		} else {
			viewHolder.table_lay.setVisibility(View.VISIBLE);
			viewHolder.table_name.setText(table);
		}
		// Only show tables matching the current filter flag
		if (!table.contains(mFlag)) {
			// This check runs after the empty-name check and sets visibility again, so it decides
			// the final state: with flag "A", the name "A12" stays visible while "B3" is hidden.
			viewHolder.table_lay.setVisibility(View.GONE);
		} else {
			viewHolder.table_lay.setVisibility(View.VISIBLE);
		}
		// A new listener is set on each bind, so a recycled row does not keep the one from its
		// earlier position; a tap only shows a toast.
		viewHolder.delete_table.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UITools.Toast("删了它");
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		LinearLayout table_lay;
		TextView table_name;
		ImageView delete_table;
	}

}
