/*
 * Shows a search box over a caller-supplied dish list and lists the dishes that match the current
 * query. Each text change runs search(): digits and mixed or Chinese input match by substring, and
 * pure letters match as a prefix of a dish's full pinyin or of its pinyin initials. The matches
 * and the query go to one of two adapters, chosen once in the constructor from `from`. Every
 * dismissal also calls dismissShoppingCartBg.onOk(null), and the bottom view reports true to the
 * choice listener. Callers call notifyData() when the underlying dish data changes.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.adapter.BatchChoiceSearchAdapter;
import com.valmezo.android.ggsj.adapter.ListViewSearchAdapter;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.ChineseToPinYin;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PopupWindowSearchDish extends PopupWindow implements View.OnTouchListener,View.OnKeyListener,View.OnClickListener{

	private Activity mContext;
	private List<MenuDishBean> menuDishBeans;
	private int mHeight;
	private View view;
	private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
	private DismissShoppingCartBg dismissShoppingCartBg;
	private View parentView;
	/**
	 * Chooses the adapter: 1 uses BatchChoiceSearchAdapter (adapter1), and 0, 2 and 3 use
	 * ListViewSearchAdapter (adapter). Only 0 also receives dish counts and coupons.
	 */
	private int from;
	private ListView lv_dish;
	private ImageView img_back;
	private ImageView input_delete;
	private EditText ed_dish_name;
	private List<MenuDishBean> results;
	private ListViewSearchAdapter adapter;
	private ImageView imgSearch;
	private BatchChoiceSearchAdapter adapter1;
	private View viewBottom;
	private boolean isSellOut;  //是否允许售罄
	private int entType;
	private CommonListener<Boolean>mChoiceOkListener;
	TextWatcher myWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The icon checks the untrimmed text, so a query of only spaces hides the icon. The
			// search then runs on the empty trimmed string, gets null back, and hides the list.
			if(!ed_dish_name.getText().toString().equals("")){
				imgSearch.setVisibility(View.GONE);
			}else {
				imgSearch.setVisibility(View.VISIBLE);
			}
			String searchStr = ed_dish_name.getText().toString().trim();
			results = search(searchStr);
			if (results != null && results.size() != 0) {
				if (!searchStr.equals("")) {
					lv_dish.setVisibility(View.VISIBLE);
					// This test must agree with the constructor's choice of adapter: mode 1 falls
					// through to adapter1, and the other modes use adapter.
					if (from == 0||from==2||from==3) {
						adapter.setData(results, searchStr);
						adapter.notifyDataSetChanged();
					} else {
						adapter1.setData(results, searchStr);
						adapter1.notifyDataSetChanged();
					}
				} else {
					lv_dish.setVisibility(View.GONE);
				}
			} else {
				lv_dish.setVisibility(View.GONE);
			}
		}
	};
	private LoginValueUtils loginValueUtils;
	/**
	 * Null until setDishCountMap is called, because the constructor never assigns these two
	 * fields.
	 */
	private Map<String, Integer> dishCountMap;
	private List<OtherCoupon> otherCoupons;
	public void notifyData(){
		//数据有变更时，需要调用该方法
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (adapter1 != null) {
			adapter1.notifyDataSetChanged();
		}
	}

	public PopupWindowSearchDish(Activity context, List<MenuDishBean> menuDishBeans, int height, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart, DismissShoppingCartBg dismissShoppingCartBg, View view, int from, boolean isSellOut, int entType, CommonListener mChoiceOkListener) {
		this.mContext = context;
		this.menuDishBeans = menuDishBeans;
		this.mHeight = height;
		this.iupdateShoppingCart = iupdateShoppingCart;
		this.dismissShoppingCartBg = dismissShoppingCartBg;
		this.parentView = view;
		this.from = from;
		this.isSellOut = isSellOut;
		this.entType = entType;
		this.mChoiceOkListener = mChoiceOkListener;
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.popupwindow_search_dish, null);
		this.setContentView(contentView);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		this.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		contentView.setOnTouchListener(this);
		contentView.setOnKeyListener(this);
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		img_back = (ImageView) contentView.findViewById(R.id.back_img);
		ed_dish_name = (EditText) contentView.findViewById(R.id.ed_dish_name);
		ed_dish_name.addTextChangedListener(myWatcher);
		ed_dish_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter key event is consumed, so Enter does not run the field's
				// default editor action. IME actions that arrive without a key event return false
				// and keep their default handling.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;

			}
		});
		input_delete = (ImageView) contentView.findViewById(R.id.input_delete);
		lv_dish = (ListView) contentView.findViewById(R.id.lv_dish_name);
		imgSearch= (ImageView) contentView.findViewById(R.id.img_search);
		viewBottom = contentView.findViewById(R.id.view_bottom);
		viewBottom.setOnClickListener(this);
		img_back.setOnClickListener(this);
		input_delete.setOnClickListener(this);
		if (from == 2) {
			// Modes 2, 0 and 3 build the same adapter type. Mode 2 passes false for the boolean
			// argument, and modes 0 and 3 pass true.
			adapter = new ListViewSearchAdapter(mContext, from, menuDishBeans, dismissShoppingCartBg, iupdateShoppingCart, parentView, lv_dish, PopupWindowSearchDish.this, false, entType);
			lv_dish.setAdapter(adapter);
		} else if (from == 1) {
			adapter1 = new BatchChoiceSearchAdapter(mContext, menuDishBeans, dismissShoppingCartBg, iupdateShoppingCart, parentView, lv_dish, PopupWindowSearchDish.this, isSellOut);
			lv_dish.setAdapter(adapter1);
		} else if (from == 0) {
			adapter = new ListViewSearchAdapter(mContext, from, menuDishBeans, dismissShoppingCartBg, iupdateShoppingCart, parentView, lv_dish, PopupWindowSearchDish.this, true, entType);
			// Both values are still null at this point. The adapter gets real ones only when
			// setDishCountMap is called after construction.
			adapter.setDishCountMap(dishCountMap, otherCoupons);
			lv_dish.setAdapter(adapter);
		} else if (from == 3) {
			adapter = new ListViewSearchAdapter(mContext, from, menuDishBeans, dismissShoppingCartBg, iupdateShoppingCart, parentView, lv_dish, PopupWindowSearchDish.this, true, entType);
			lv_dish.setAdapter(adapter);
		}
		loginValueUtils = new LoginValueUtils();
		// The hint is built from the dish word held by CartingToDeliveryUtils.
		ed_dish_name.setHint(String.format("输入%s名", CartingToDeliveryUtils.getInstance(null).dish));
	}
	private boolean isAddSuit = false;

	public void setIsAddSuit(boolean isAddSuit) {
		this.isAddSuit = isAddSuit;
	}

	public void setDishCountMap(Map<String, Integer> dishCountMap,List<OtherCoupon> otherCoupons) {
		this.dishCountMap = dishCountMap;
		this.otherCoupons = otherCoupons;
		// Only mode 0 forwards the values to its adapter. In other modes they are only stored.
		if (from == 0 && adapter != null) {
			adapter.setDishCountMap(dishCountMap, otherCoupons);
		}
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// mHeight is used as the y offset and x is 0. Calling this while showing closes the
			// window instead.
			this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, mHeight);
		} else {
			this.dismiss();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so touches keep flowing to the child views.
		return false;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        //如果用户按返回键则关闭弹窗
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			// Clearing the text after dismissing fires the watcher, which hides the list. The next
			// showing then starts empty.
			this.dismiss();
			ed_dish_name.setText("");
			break;
		case R.id.input_delete:
			ed_dish_name.setText("");
			break;
		case R.id.view_bottom:
			// Assumes a listener was passed to the constructor. Tapping the bottom view does not
			// close the window.
			mChoiceOkListener.response(true);
			break;
		default:
			break;
		}
	}


	@Override
	public void dismiss() {
		super.dismiss();
		// Runs on every close path, including the back key, the back image and the second call of
		// showPopupWindow.
		dismissShoppingCartBg.onOk(null);
	}
	/**
	 * Returns the matching dishes, or null when the query is empty or nothing matches. For
	 * example, "12" keeps any dish whose name contains "12". "gbj" keeps a dish whose pinyin
	 * initials are "gbjd" even though its full pinyin "gongbaojiding" does not start with it.
	 */
	private List<MenuDishBean> search(String constraint) {
		List<MenuDishBean> results = new ArrayList<MenuDishBean>();
		if (menuDishBeans != null && menuDishBeans.size() > 0) {
			for (MenuDishBean info : menuDishBeans) {
				if (constraint.matches("[0-9]+")) {
					if (info.getName().contains(constraint)){
							results.add(info);
					}
				} else if (constraint.matches("[a-zA-Z]+")) {
					if (!TextUtils.isEmpty(info.getName())) {
						int i = 0;
						//拼音
						ChineseToPinYin.getPingYin(constraint);
						//拼音头字母
						ChineseToPinYin.getPinYinHeadChar(constraint);
						for (; i < constraint.length(); i++) {
							//菜名拼音已比较完时停止
							if (i == ChineseToPinYin.getPingYin(info.getName()).length()) {
								break;
							}
							String letterStr = ChineseToPinYin.getPingYin(info.getName()).toLowerCase(Locale.CHINESE).substring(i, i + 1);
							//输入的字母转小写字母（解决输入大小写问题）
							String s = String.valueOf(constraint.charAt(i)).toLowerCase(Locale.CHINESE);
							if (letterStr.equals(s)) {
								// A dish is added only when every query character matched, which
								// means the query is a prefix of the full pinyin. The contains
								// check stops duplicates.
								if(i==constraint.length()-1&&!results.contains(info)){
									results.add(info);
								}
							} else {
								break;
							}
						}
						// Second pass over the pinyin initials with the same prefix rule. A dish
						// that matches both passes is still listed once.
						for (i=0; i < constraint.length(); i++) {
							//拼音头字母已比较完时停止
							if (i == ChineseToPinYin.getPinYinHeadChar(info.getName()).length()) {
								break;
							}
							String letterStr = ChineseToPinYin.getPinYinHeadChar(info.getName()).toLowerCase(Locale.CHINESE).substring(i, i + 1);
							//输入的字母转小写字母（解决输入大小写问题）
							String s = String.valueOf(constraint.charAt(i)).toLowerCase(Locale.CHINESE);
							if (letterStr.equals(s)) {
								if(i==constraint.length()-1){
								if(!results.contains(info)){
									results.add(info);
								}
								break;
								}
							} else {
								break;
							}
						}
					}
				} else {
					if (!TextUtils.isEmpty(info.getName())) {
						if (info.getName().contains(constraint)){
							if(!results.contains(info)){
								results.add(info);
							}
						}
					}else{
						lv_dish.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// An empty query matches neither regex and falls to the substring branch, where every
		// named dish contains "". It still returns null, so the list stays hidden.
		if (constraint.equals("")) {
			return null;
		}else{
			// Returns null rather than an empty list, and afterTextChanged treats null as "hide
			// the list".
			return results.size() == 0 ? null : results;
		}
	}
}
