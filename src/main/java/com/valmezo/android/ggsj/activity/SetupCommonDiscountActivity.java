/*
 * Lets the user pick up to MAX_COMMON_DISTANCE common discounts and add custom ones, saving each
 * change to the server at once. mDiscount backs the list adapter, and mTempDiscount is the working
 * list sent to the server. Each change is applied to mTempDiscount first, then copied into
 * mDiscount on success or undone on failure. isChange records whether any save succeeded and
 * decides the result returned on leaving.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.CommonDiscountAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DiscountInfo;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.popup.CustomeDiscountPW;

import java.util.ArrayList;

public class SetupCommonDiscountActivity extends BaseActivity {
	public static final int MAX_COMMON_DISTANCE = 4;
	public static final String EXTRA_DISTANCES = "extra_discounts";

	private ArrayList<DiscountInfo> mDiscount;
	private ArrayList<DiscountInfo> mTempDiscount;
	private CommonDiscountAdapter mDistanceAdapter;
	private CustomeDiscountPW mCustomeDiscountPW;
	@BindView(R.id.distance_list)
	ListView distanceList;
	@BindView(R.id.custom_distance)
	TextView customDistance;


	private boolean isChange;

	/**
	 * Packs the list for onCreate to read. Passing null makes onCreate fetch the list from the
	 * server instead.
	 */
	public static Intent newIntent(ArrayList<DiscountInfo> discount) {
		Intent intent = new Intent(GlobalContext.getInstance(), SetupCommonDiscountActivity.class);
		intent.putParcelableArrayListExtra(EXTRA_DISTANCES, discount);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_common_distance);
		ButterKnife.bind(this);
		setTitle("设置常用折扣");

		mDiscount = getIntent().getParcelableArrayListExtra(EXTRA_DISTANCES);
		mTempDiscount = new ArrayList<>();
		if(mDiscount == null) {
			mDiscount = new ArrayList<>();
		} else {
			// addAll copies references, so both lists share the same DiscountInfo objects. A
			// toggle on an mTempDiscount item is therefore visible in mDiscount too; only list
			// membership differs between them.
			mTempDiscount.addAll(mDiscount);
		}

		mDistanceAdapter = new CommonDiscountAdapter(this, mDiscount);
		distanceList.setAdapter(mDistanceAdapter);
		distanceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				DiscountInfo discount = mDiscount.get(position);
				int count  = mDistanceAdapter.getSelectedItemCount();
				// Only selecting is limited. With four used, tapping an unused item shows the
				// toast, while tapping a used one still clears it.
				if(count >= MAX_COMMON_DISTANCE&&discount.getIsUsed()==0){
					UITools.makeToast("最多选择"+MAX_COMMON_DISTANCE+"个常用折扣",SetupCommonDiscountActivity.this);
					return;
				}
				DiscountInfo tempDiscount = mTempDiscount.get(position);
				if(tempDiscount.getIsUsed() == 1)
					tempDiscount.setIsUsed(0);
				else
					tempDiscount.setIsUsed(1);
				// The whole working list is sent, not just the tapped item.
				MemberHttpRequest.setCommonDistance(SetupCommonDiscountActivity.this, mTempDiscount,
						new CommonRequestListener() {
					@Override
					public void response(Object object) {
						if(object == null) {
							UITools.makeToast("修改失败", SetupCommonDiscountActivity.this);
							// On failure isUsed is flipped back, so the item returns to its state
							// before the tap.
							DiscountInfo tempDiscount = mTempDiscount.get(position);
							if(tempDiscount.getIsUsed() == 1)
								tempDiscount.setIsUsed(0);
							else
								tempDiscount.setIsUsed(1);
						} else {
							isChange = true;
							mDiscount.clear();
							mDiscount.addAll(mTempDiscount);
							mDistanceAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		});
		mCustomeDiscountPW=new CustomeDiscountPW(this, "自定义折扣", mDiscount, new CustomeDiscountPW.OnDistanceDefinedCallback() {
			@Override
			public void onDistanceDefined(String distance) {
				int count  = mDistanceAdapter.getSelectedItemCount();
				final DiscountInfo discount = new DiscountInfo();
				discount.setDiscount(distance);
				discount.setIsCustom(1);
				// A custom discount is added as used only while fewer than four are used;
				// otherwise it is kept but left unselected.
				if(count < MAX_COMMON_DISTANCE)
					discount.setIsUsed(1);
				else
					discount.setIsUsed(0);
				// It is inserted at the front, which is why a failed save removes index 0.
				mTempDiscount.add(0, discount);
				MemberHttpRequest.setCommonDistance(SetupCommonDiscountActivity.this, mTempDiscount,
						new CommonRequestListener() {
					@Override
					public void response(Object object) {
						if(object == null) {
							UITools.makeToast("添加失败", SetupCommonDiscountActivity.this);
							mTempDiscount.remove(0);
						} else {
							isChange = true;
							mDiscount.clear();
							mDiscount.addAll(mTempDiscount);
							mDistanceAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		});

		back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(isChange ? RESULT_OK : RESULT_CANCELED);
				finish();
			}
		});

		// The server is queried only when the intent brought no list.
		if(mDiscount.isEmpty())
			initData();
	}

	/**
	 * On success both lists receive the fetched items. A null result leaves them unchanged and
	 * shows a toast.
	 */
	private void initData() {
		MemberHttpRequest.getCommonDistance(this, new CommonRequestListener<ArrayList<DiscountInfo>>() {
			@Override
			public void response(ArrayList<DiscountInfo> distances) {
				if(distances == null) {
					UITools.makeToast("获取数据失败", SetupCommonDiscountActivity.this);
				} else {
					mDiscount.clear();
					mDiscount.addAll(distances);
					mTempDiscount.addAll(distances);
					mDistanceAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void showDefindDistancePopup() {
		int count = mDistanceAdapter.getSelectedItemCount();
		if(count < MAX_COMMON_DISTANCE) {
			mCustomeDiscountPW.showPopupWindow(customDistance);
		} else {
			UITools.makeToast("最多选择" + MAX_COMMON_DISTANCE + "个常用折扣", this);
		}
	}

	/**
	 * Only custom_distance has a case, so clicks from the other bound view do nothing.
	 */
	@OnClick({2131296738, 2131298764})
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.custom_distance:
			mCustomeDiscountPW.showPopupWindow(customDistance);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Uses the same result rule as the back button: RESULT_OK once at least one save has
		// succeeded.
		setResult(isChange ? RESULT_OK : RESULT_CANCELED);
		finish();
	}
}
