/*
 * Feeds an array of strings to a drop-down suggestion list, one text row per entry. Rows for empty
 * strings are hidden. Tapping a row's text passes that text to the PopupChoseListener given at
 * construction.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;

public class MyAutoCompleteAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Null until setDatas is called; getCount then returns zero.
	 */
	private String[] mData = null;
	private MyAutoCompleteEditText.PopupChoseListener mListener;

	public MyAutoCompleteAdapter(Context context , MyAutoCompleteEditText.PopupChoseListener listener) {
		this.mContext = context;
		mListener = listener;
	}

	/**
	 * Swaps only the array reference.
	 */
	public void setDatas(String[] datas) {
		this.mData = datas;
	}

	public int getCount() {
		return mData == null ? 0 : mData.length;
	}

	public Object getItem(int position) {
		return mData[position];
	}

	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view; otherwise the holder is read
		// back from the view's tag.
		if (convertView == null) {
			convertView =  LayoutInflater.from(mContext).inflate(R.layout.item_auto_edit ,null);
			holder = new ViewHolder(); 
			holder.auto_lay = (LinearLayout) convertView.findViewById(R.id.auto_lay);
			holder.auto_txt = (TextView) convertView.findViewById(R.id.auto_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility is reset first because a recycled row may have been hidden for an earlier
		// empty entry.
		holder.auto_lay.setVisibility(View.VISIBLE);
		holder.auto_txt.setText((String)getItem(position));
		// Empty entries are hidden rather than removed, so they still count in getCount and keep
		// their positions.
		if(getItem(position).equals("")) holder.auto_lay.setVisibility(View.GONE);
		// The listener reads the text from the tapped view, so it receives exactly what the row
		// shows.
		holder.auto_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 设置编辑框
				if(mListener != null){
					mListener.onSelect(((TextView)view).getText().toString());
				}

			}
		});
		return convertView;
	}


	class ViewHolder {
		LinearLayout auto_lay;
		TextView auto_txt;
	}

}
