/*
 * Fills a list of company entries for the user to pick from, marking the one whose id matches the
 * id stored from the last login. The constructor flags each entry once, and getView reads that
 * flag to show or hide a marker icon. A tap on a row's background frame is passed to the caller's
 * MyOnItemClickListener as the row position.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;

public class ChooseEntAdapter extends BaseAdapter {
	private List<BossCompanyInfo> userList;
	private Context context;
	private MyOnItemClickListener onItemClickListener;
	private LoginValueUtils loginValueUtils;
	
	/**
	 * Writes isBefore on each entry of the caller's list, so the same objects carry the flag
	 * outside this adapter. With ids A, B, C and a stored id B, only B gets true.
	 */
	public ChooseEntAdapter(Context context, List<BossCompanyInfo> userList,
			MyOnItemClickListener onItemClickListener) {
		this.context = context;
		this.userList = userList;
		this.onItemClickListener = onItemClickListener;
		loginValueUtils = new LoginValueUtils();
		
		//判断公司是否为上次登录的公司
		if (userList != null && userList.size() > 0) {
			for (int i = 0; i < userList.size(); i++) {
				if (userList.get(i).getEntId().equals(loginValueUtils.getEntId())) {
					userList.get(i).setIsBefore(true);
				} else {
					userList.get(i).setIsBefore(false);
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return userList == null ? 0 : userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when there is no recycled view. The holder is kept in the
		// view's tag so later binds skip the findViewById lookups.
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.ent_info_item, null);
			viewHolder = new ViewHolder();
			viewHolder.background = (FrameLayout) contentView
					.findViewById(R.id.list_item);

			viewHolder.userName = (TextView) contentView
					.findViewById(R.id.ent_name);
			viewHolder.beforeChosenEnt = (ImageView) contentView.findViewById(R.id.before_ent);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		// Both branches set visibility, because a recycled row may still show the marker from the
		// entry it last displayed.
		if (userList.get(position).isBefore()) {
			viewHolder.beforeChosenEnt.setVisibility(View.VISIBLE);
		} else {
			viewHolder.beforeChosenEnt.setVisibility(View.GONE);
		}
			
		viewHolder.userName.setText(userList.get(position).getShortName());

		// The listener is replaced on every bind so that a recycled row reports its current
		// position, not the one it was first built for.
		viewHolder.background.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onItemClick(position);
				}
		});
		return contentView;
	}
	
	static class ViewHolder {
		FrameLayout background;
		TextView userName;
		ImageView beforeChosenEnt;
	}
	
	/**
	 * Called with the tapped row's index into the list given to the constructor.
	 */
	public interface MyOnItemClickListener {
		void onItemClick(int positon);
	}
}
