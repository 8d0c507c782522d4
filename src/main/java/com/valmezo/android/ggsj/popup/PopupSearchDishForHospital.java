/*
 * Searches dishes by name on the server as the user types, and shows the matches in a full-width
 * popup list whose counts mirror the current shopping cart. Each text change builds a request from
 * the trimmed text, the meal day, the order period and the order mode. A reply is kept only if the
 * field still holds the text it was sent for. Accepted dishes are stamped with day, period and
 * booking date, then notifyData copies cart quantities from the global cart list at the global
 * menu position and hands them to the adapter. Every dismissal goes through the overridden
 * dismiss, which notifies the cart background listener.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.adapter.ListViewSearchForHospitalAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MealTimeInfo;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.ChineseToPinYin;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 类功能描述:搜索菜品的popup
 */
public class PopupSearchDishForHospital extends PopupWindow implements View.OnTouchListener, View.OnKeyListener, View.OnClickListener {
    private Activity mContext;
    private EditText ed_dish_name;
    private View view, viewBottom;
    private ImageView input_delete;
    private ImageView imgSearch;
    private ImageView img_back;
    /**
     * Latest accepted server reply; null until the first non-null reply that matches the current
     * text.
     */
    private List<MenuDishBean> results;
    /**
     * The empty list is replaced by the constructor argument, so the adapter and search both see
     * the caller's list, which may be null.
     */
    private List<MenuDishBean> menuDishBeans = new ArrayList<MenuDishBean>();
    //关掉popup回调接口
    private CommonListener<Boolean> mChoiceOkListener;

    private ListViewSearchForHospitalAdapter adapter;
    //搜索的菜品列表

    private ListView lv_dish;
    /**
     * Used only as the y offset when the popup is shown.
     */
    private int mHeight;
    private LoginValueUtils loginValueUtils;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private DismissShoppingCartBg dismissShoppingCartBg;
    private View parentView;
    private boolean isSellOut;
    private int entType;
    private MenuDishBean menuDishBean;
    /**
     * Trimmed field text from the latest change; replies for any other text are dropped by
     * comparing against it.
     */
    private  String mSearchStr;

    private String orderMode;
    private MealTimeInfo mealTimeInfo;

    public PopupSearchDishForHospital(Activity mContext, List<MenuDishBean> menuDishBeans, String orderMode, MealTimeInfo
            mealTimeInfo, int mHeight, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart, DismissShoppingCartBg dismissShoppingCartBg, View parentView, boolean isSellOut, CommonListener mChoiceOkListener) {
        this.mContext = mContext;

        this.menuDishBeans = menuDishBeans;
        this.mHeight = mHeight;
        this.iupdateShoppingCart = iupdateShoppingCart;
        this.dismissShoppingCartBg = dismissShoppingCartBg;
        this.parentView = parentView;
        this.isSellOut = isSellOut;
        this.entType = entType;
        this.orderMode = orderMode;
        this.mealTimeInfo = mealTimeInfo;

        this.mChoiceOkListener = mChoiceOkListener;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.popupwindow_search_dish, null);
        setContentView(view);
        // Wraps its height to the content and spans the full window width.
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        /** 设置PopupWindow的外部可点击 **/
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 点击外外部消失
        this.setBackgroundDrawable(dw);
        // Resizes the popup when the soft keyboard opens, so the list is not hidden behind it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置view控件的监听效果
        view.setOnTouchListener(this);
        // With the two focus flags below, the content view can receive key events in touch mode,
        // which onKey needs for the back key.
        view.setOnKeyListener(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        img_back = (ImageView) view.findViewById(R.id.back_img);
        ed_dish_name = (EditText) view.findViewById(R.id.ed_dish_name);
        ed_dish_name.addTextChangedListener(myWatcher);

        ed_dish_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘的动作键不带KeyEvent
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Consuming a hardware Enter press stops it from adding a line or firing an
                    // action; soft-keyboard actions return false and get default handling.
                    return true;
                }

                return false;
            }
        });

        input_delete = (ImageView) view.findViewById(R.id.input_delete);
        lv_dish = (ListView) view.findViewById(R.id.lv_dish_name);
        imgSearch = (ImageView) view.findViewById(R.id.img_search);
        viewBottom = view.findViewById(R.id.view_bottom);
        viewBottom.setOnClickListener(this);


        img_back.setOnClickListener(this);
        input_delete.setOnClickListener(this);

        adapter = new ListViewSearchForHospitalAdapter(mContext, menuDishBeans, dismissShoppingCartBg, iupdateShoppingCart, parentView, lv_dish, this, true);
        // dishCountMap and otherCoupons are still null here; setDishCountMap must be called after
        // construction to give the adapter real values.
        adapter.setDishCountMap(dishCountMap,otherCoupons);
        lv_dish.setAdapter(adapter);
        loginValueUtils = new LoginValueUtils();
        // The hint takes the dish word from the CartingToDeliveryUtils singleton and fills it into
        // the format.
        ed_dish_name.setHint(String.format("输入%s名", CartingToDeliveryUtils.getInstance(null).dish));
    }

    /**
     * Does nothing while results is null. For each result it zeroes three counters, then adds the
     * counts of every cart entry with the same dish id. For example, cart entries of 2 and 1 for
     * one dish show 3. The cart list at globalMenuPosition must not be null. It can be called
     * again after the cart changes to refresh the list.
     */
    public void notifyData() {
        if (results != null) {
            //同步购物车中的数量
            for (MenuDishBean tempDish : results) {
                tempDish.setCount_in_cart(0);
                tempDish.setSpecial_count_in_view(0);
                tempDish.setSpecial_count_in_cart(0);
                for (MenuDishBean shoppingCartDish : GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition)) {
                    if (shoppingCartDish.getDishId().equals(tempDish.getDishId())) {
                        tempDish.setCount_in_cart(tempDish.getCount_in_cart() + shoppingCartDish.getCount_in_cart());
                        tempDish.setSpecial_count_in_cart(tempDish.getSpecial_count_in_cart() + shoppingCartDish.getSpecial_count_in_cart());
                        tempDish.setSpecial_count_in_view(tempDish.getSpecial_count_in_view() + shoppingCartDish.getSpecial_count_in_view());
                    }
                }
            }

            adapter.setData(this.results, mSearchStr);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * @param is         true : 套餐添加
     */
    public void setIsAddSuit(boolean is) {
        isAddSuit = is;
    }

    private boolean isAddSuit = false;


    /**
     * 设置点餐映射
     * @param map
     */
    public void setDishCountMap(Map<String, Integer> map,List<OtherCoupon> otherCoupons) {
        // Stores both values and forwards them to the adapter, which the constructor has already
        // created.
        dishCountMap = map;

        this.otherCoupons= otherCoupons;
        adapter.setDishCountMap(dishCountMap, otherCoupons);
    }

    private Map<String, Integer> dishCountMap;
    private List<OtherCoupon> otherCoupons;


    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            // Works as a toggle: shows the popup when hidden and dismisses it when shown. mHeight
            // is passed as the y offset from the window's top-left.
            this.showAtLocation(v, Gravity.NO_GRAVITY, 0, mHeight);

        } else {
            this.dismiss();
        }
    }

    /**
     * 事件
     */
    @Override
    public void onClick(View v) {
        // Clearing the text fires afterTextChanged. That sends a request with an empty dishName,
        // and its reply hides the list because mSearchStr is then empty.
        switch (v.getId()) {
            case R.id.back_img:
                dismiss();
                ed_dish_name.setText("");
                break;

            case R.id.input_delete:
                ed_dish_name.setText("");
                break;

            case R.id.view_bottom:
                // Does not dismiss by itself; closing is left to the listener's response.
                mChoiceOkListener.response(true);

                break;
        }
    }

    // 设置TextWatcher对象

    TextWatcher myWatcher = new TextWatcher() {

        @Override

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override

        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override

        public void afterTextChanged(Editable s) {

            // The check uses untrimmed text, so a field holding only spaces hides the icon while
            // mSearchStr becomes empty.
            if (!ed_dish_name.getText().toString().equals("")) {
                imgSearch.setVisibility(View.GONE);
            } else {
                imgSearch.setVisibility(View.VISIBLE);

            }

            mSearchStr = ed_dish_name.getText().toString().trim();

            Map<String, String> params = new HashMap<String, String>();
            params.put("dishName", mSearchStr);
            // Day and period are numbers turned into strings by concatenating them with an empty
            // string.
            params.put("day", mealTimeInfo.getDay() + "");
            params.put("period", mealTimeInfo.getOrderPeriod() + "");
            params.put("periodType",orderMode);

            // Snapshot of the text for this request. If the user types "ab" then "abc", a late
            // reply for "ab" fails the equality check and is dropped.
            final String searchStr = mSearchStr;
            DishHttpRequest.searchDishForHospital(params, new CommonListener<List<MenuDishBean>>(){
                @Override
                public void response(List<MenuDishBean> data) {
                    // A null response, or one to a text the field no longer holds, leaves results
                    // and the list unchanged.
                    if (data != null && searchStr.equals(mSearchStr)) {
                        results=data;
                        // An empty field hides the list. results is replaced even when the list
                        // is hidden.
                        if (results == null || results.size() == 0 || mSearchStr.equals("")) {
                            lv_dish.setVisibility(View.GONE);

                        } else {

                            for (MenuDishBean dish : results) {
                                dish.setMealDay(mealTimeInfo.getDay());
                                dish.setMenuKey(mealTimeInfo.getOrderPeriod());
                                // Booking date is today unless the meal day is 1, in which case it
                                // is tomorrow.
                                String bookDate = DateUtils.getCurrentDate();
                                if (mealTimeInfo.getDay() == 1) {
                                    bookDate = DateUtils.getTomorrow();
                                }
                                dish.setBookDate(bookDate);

                            }

                            lv_dish.setVisibility(View.VISIBLE);
                            // Runs only after every result is stamped, so the adapter gets
                            // complete dishes with synced cart counts.
                            notifyData();
                        }
                    }
                }
            });


        }

    };


    /**
     * 返回键关闭popup
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back consumes the event only while the popup is showing; any other key, or back while
        // hidden, returns false so normal handling continues.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isShowing()) {
                    dismiss();
                    return true;
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets touches pass on to the child views.
        return false;

    }


    // 搜索添加当前的ListView列表菜品
    private List<MenuDishBean> search(String str) {
        // Filters menuDishBeans locally. Digits-only text matches names that contain it.
        // Letters-only text matches names whose full pinyin or pinyin initials start with it,
        // ignoring case. Any other text matches names that contain it. The returned list is new
        // and holds no duplicates.
        List<MenuDishBean> results = new ArrayList<MenuDishBean>();
        // 搜索（通过数字、名称、拼音、首字母）
        if (menuDishBeans != null && menuDishBeans.size() > 0) {
            for (MenuDishBean info : menuDishBeans) {

                //纯数字搜索
                if (str.matches("[0-9]+")) {
                    if (info.getName().contains(str)) {
                        results.add(info);
                    }
                }
                //纯字母搜索
                else if (str.matches("[a-zA-Z]+")) {

                    if (!TextUtils.isEmpty(info.getName())) {
                        ChineseToPinYin.getPingYin(str);
                        ChineseToPinYin.getPinYinHeadChar(str);

                        //全拼查找
                        for (int j = 0; j < str.length(); j++) {
                            //超出名称拼音长度
                            if (j == ChineseToPinYin.getPingYin(info.getName()).length()) {
                                break;
                            }
                            //从第一个开始查找所有中文名，将所有的都转化为拼音。如果在循环结束之前，可以全部匹配到,则满足条件
                            if (ChineseToPinYin.getPingYin(info.getName()).toLowerCase(Locale.CHINESE).substring(j, j + 1).equals
                                    (String.valueOf(str.charAt(j)).toLowerCase(Locale.CHINESE))) {
                                if (j == str.length() - 1) {
                                    if (!results.contains(info)) {

                                        results.add(info);
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        //首字母查找
                        for (int i = 0; i < str.length(); i++) {
                            //超出首字母长度
                            if (i == ChineseToPinYin.getPinYinHeadChar(info.getName()).length()) {
                                break;
                            }
                            if (ChineseToPinYin.getPinYinHeadChar(info.getName()).toLowerCase(Locale.CHINESE).substring(i, i + 1).equals
                                    (String.valueOf(str.charAt(i)).toLowerCase(Locale.CHINESE))) {
                                if (i == str.length() - 1) {
                                    if (!results.contains(info)) {

                                        results.add(info);
                                    }
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
                //汉字搜索
                else {

                    if (!TextUtils.isEmpty(info.getName())) {
                        if (info.getName().contains(str)) {
                            if (!results.contains(info)) {

                                results.add(info);
                            }
                        }
                    } else {
                        // A dish with an empty name, in the non-letter, non-digit branch, makes
                        // the list visible without adding anything.
                        lv_dish.setVisibility(View.VISIBLE);
                    }
                }

            }


        }
        // Empty text would reach the contains branch and match every named dish, so it is mapped
        // to null here. No match also gives null, not an empty list.
        if (str.equals("")) {
            return null;
        } else if (results.size() != 0) {
            return results;
        } else {
            return null;
        }

    }


    @Override
    public void dismiss() {
        // The popup is hidden first, then the cart background callback always runs with null.
        super.dismiss();

        dismissShoppingCartBg.onOk(null);
    }
}
