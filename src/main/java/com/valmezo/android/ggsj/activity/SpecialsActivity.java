/*
 * Shows the server's special-price dishes grouped into lists, lets the user restore single dishes
 * or whole groups, and opens screens that add dishes or reorder the groups. onCreate binds the
 * views, builds the request and item-click listeners, then builds the adapter. onResume fetches
 * the dishes each time the screen comes back, so changes made on the add or sort screens show up
 * on return. The response fills mSpecialDishs, which the adapter, the restore callback and the
 * sort screen all read, and setIsHaveData switches between the list and the empty view.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SpecialsAdapter;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpecialsActivity extends BaseActivity implements View.OnClickListener {
	private TextView sortTextView;
	private RecyclerView specialsListView;
	private SpecialsAdapter adapter;
	private GetInfoListener<Map<String, List<SpecialDish>>> requestListener;
	/**
	 * Holds one inner list per map entry from the server; a successful fetch clears and refills it
	 * rather than replacing it.
	 */
	private List<List<SpecialDish>> mSpecialDishs = new ArrayList<List<SpecialDish>>();
	private View noData;
	private ImageView noDataLabel;

	private RelativeLayout normal_lay;
	private LinearLayout top_lay;

	private SpecialsAdapter.ItemClickListener mItemClickListener;
	private LoginValueUtils loginValueUtils;
	@BindView(R.id.tv_special)
	TextView tvSpecial;
	@BindView(R.id.btn_add_special_dishs)
	TextView btnAddSpecialDishs;
	@BindView(R.id.no_data_hint)
	TextView noDataHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specials);
		ButterKnife.bind(this);
		loginValueUtils = new LoginValueUtils();
		// The label text held by CartingToDeliveryUtils is reused for the title, the header, the
		// add button and the empty hint, the last two with fixed Chinese prefixes.
		setTitle(CartingToDeliveryUtils.getInstance(null).specialPriceDish);
		tvSpecial.setText(CartingToDeliveryUtils.getInstance(null).specialPriceDish);
		btnAddSpecialDishs.setText(String.format("添加%s", CartingToDeliveryUtils.getInstance(null).specialPriceDish));
		noDataHint.setText(String.format("暂无%s", CartingToDeliveryUtils.getInstance(null).specialPriceDish));
		// initListener must run before initData, because the adapter is built with
		// mItemClickListener, which would otherwise still be null.
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate; both request callbacks
		// dismiss the dialog shown next.
		DishHttpRequest.getSpecialDishes(requestListener);
		showBaseDialog("请求数据，请稍候...");
	}

	private void initView() {
		sortTextView = (TextView) findViewById(R.id.tv_sort);
		sortTextView.setOnClickListener(this);
		btnAddSpecialDishs = (TextView) findViewById(R.id.btn_add_special_dishs);
		btnAddSpecialDishs.setOnClickListener(this);
		noData = findViewById(R.id.no_data);
		noDataLabel = (ImageView) findViewById(R.id.label_no_data);
		normal_lay = (RelativeLayout) findViewById(R.id.rl_normal);
		top_lay = (LinearLayout) findViewById(R.id.top_lay);
		specialsListView = (RecyclerView) findViewById(R.id.up_listview);

	}

	private void initListener() {
		requestListener = new GetInfoListener<Map<String, List<SpecialDish>>>() {
			@Override
			public void onSuccess(Map<String, List<SpecialDish>> specialDishs) {
				dismissBaseDialog();
				// A null or empty map shows the empty view and leaves the previous groups in
				// mSpecialDishs.
				if (specialDishs != null && specialDishs.size() != 0) {
					mSpecialDishs.clear();
					int index = 0;
					// Each entry becomes a group, and every dish in it gets the group's position
					// as its sort value, in map iteration order: with entries A (3 dishes) and B
					// (1 dish), A's dishes get 0 and B's dish gets 1.
					for (Map.Entry<String, List<SpecialDish>> entry : specialDishs.entrySet()) {
						for (SpecialDish dish : entry.getValue()) {
							dish.setSort(index);
						}
						mSpecialDishs.add(entry.getValue());
						index++;
					}

					setIsHaveData(true);
					adapter.setSpecialDishs(mSpecialDishs);
					// Reordering needs at least two groups, so the sort link is hidden when there
					// are zero or one.
					if (mSpecialDishs.size() <= 1) {
						sortTextView.setVisibility(View.INVISIBLE);
					} else {
						sortTextView.setVisibility(View.VISIBLE);
					}
				} else {
					setIsHaveData(false);
				}
			}

			@Override
			public void onFailure(String returnCode) {
				dismissBaseDialog();
				setIsHaveData(false);
				UITools.Toast("获取数据失败");
			}
		};
		mItemClickListener = new SpecialsAdapter.ItemClickListener() {
			@Override
			public void onClick(final int type, String id, final int position, final int innerPosition) {
				DishHttpRequest.recoverySpecialDish(id, new CommonRequestListener() {
					@Override
					public void response(Object obj) {
						if (obj != null) {
							// The listener delivers a Boolean success flag; a null result counts
							// as failure.
							boolean isSuccess = (boolean) obj;
							if (isSuccess) {
								UITools.makeToast("恢复成功", SpecialsActivity.this);
								if (type == 1) {
									mSpecialDishs.remove(position);
								} else if (type == 2) {
									mSpecialDishs.get(position).remove(innerPosition);
								}
								adapter.notifyDataSetChanged();
								// Only an empty outer list shows the empty view; a group emptied
								// by a type 2 removal stays in the list.
								if (mSpecialDishs.isEmpty()) {
									setIsHaveData(false);
								}
							} else {
								UITools.makeToast("恢复失败", SpecialsActivity.this);
							}
						} else {
							UITools.makeToast("恢复失败", SpecialsActivity.this);
						}

					}
				});
			}
		};

	}

	private void initData() {
		adapter = new SpecialsAdapter(mSpecialDishs, this, mItemClickListener);
		specialsListView.setAdapter(adapter);
		specialsListView.setLayoutManager(new LinearLayoutManager(this));
		specialsListView.setItemAnimator(new DefaultItemAnimator());
	}

	/**
	 * true shows the top bar and the list layout and hides the empty view; false does the reverse
	 * and also sets the empty-view image.
	 */
	private void setIsHaveData(boolean isHaveData) {
		if (!isHaveData) {
			noData.setVisibility(View.VISIBLE);
			noDataLabel.setImageResource(R.mipmap.no_special_dish);
			top_lay.setVisibility(View.GONE);
			normal_lay.setVisibility(View.GONE);
		} else {
			top_lay.setVisibility(View.VISIBLE);
			normal_lay.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_add_special_dishs:
				Intent intent = new Intent(SpecialsActivity.this, ChooseDishesActivity.class);
				intent.putExtra("from", "addSpecialDish");
				startActivity(intent);
				break;
			case R.id.tv_sort:
				Intent sort = new Intent(SpecialsActivity.this, SpecialPriceDishSortActivity.class);
				// Passes the grouped list itself as the extra for the sort screen.
				sort.putExtra("dishList", (Serializable) mSpecialDishs);
				startActivity(sort);
				break;
		}
	}


}
