/*
 * Shows a merchant's dishes as pages of two-column grids, one page per menu group, lets the user
 * mark several dishes, and passes the chosen ones on to BatchChoiceCartActivity. onCreate sets up
 * the title, the search button and the listener objects, then initData shows a loading dialog and
 * requests the full menu. The OnGetDish callback filters the groups, builds a GridView for each
 * group it keeps, and wires the pager and the tab strip. Grid adapters and the search popup report
 * selection changes through iupdateShoppingCart, which runs updateAll. choiceOk copies the chosen
 * dishes into the shared GlobalContext.shopping_cart_list, and onDestroy empties that list again.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.BatchGridViewAdapter;
import com.valmezo.android.ggsj.adapter.TabPageIndicatorAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.popup.OpenAllPopupWindow;
import com.valmezo.android.ggsj.popup.PopupWindowSearchDish;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BatchChoiceDishActivity extends BaseActivity {
    @BindView(R.id.indicator)
    PagerSlidingTabStrip indicator;
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.pager_dishes)
    ViewPager pagerDishes;
    @BindView(R.id.fl_middle)
    FrameLayout flMiddle;
    @BindView(R.id.btn_chosen_done)
    Button btnChosenDone;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_bg)
    View rlBg;
    /**
     * Filled in onCreate with the window's visible display frame; only its top edge is used
     * afterwards, as statusHeight.
     */
    private Rect rect;
    private List<MenuGroupBean> groupList;//分组list
    private List<MenuDishBean> dishList;//菜品list
    /**
     * Holds one grid per group left in groupList after filtering, in the same order, so updateAll
     * can use a single index for both lists.
     */
    private List<GridView> gridViews;//view的list
    private GridView gridView;
    private BatchGridViewAdapter gridViewAdapter;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private DismissShoppingCartBg dismissShoppingCartBg;
    private TabPageIndicatorAdapter pagerAdapter;
    private int statusHeight;
    private Dialog dialog;
    private PopupWindowSearchDish popupWindowSearchDish;
    /**
     * Intent extra "from", set in initData; the menu callback checks it for the exact value "03"
     * and the prefix "06" to decide which groups to drop.
     */
    private String from;
    private ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup;
    private BadgeView badgeView;
    private LoginValueUtils loginValueUtils;
    private OnGetDish onGetDish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_choice_dish);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        loginValueUtils = new LoginValueUtils();
        // The title is "请选择" followed by the dish word held by CartingToDeliveryUtils, and
        // choiceOk's toast uses the same word.
        title_txt.setText(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish));
        rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is kept as statusHeight, the vertical offset handed to both
        // popups.
        statusHeight = rect.top;
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.mipmap.img_search);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches build the same search popup over the full dishList. The only
                // difference is the boolean, which is true when the launching intent's "from" is
                // "03". A true response from the popup goes straight to choiceOk.
                if ("03".equals(getIntent().getStringExtra("from"))) {
                    popupWindowSearchDish = new PopupWindowSearchDish(BatchChoiceDishActivity.this, dishList, statusHeight, iupdateShoppingCart, dismissShoppingCartBg, rlBg, 1, true, 0, new CommonListener<Boolean>() {
                        @Override
                        public void response(Boolean o) {
                            if (o != null && o)
                                choiceOk();
                        }
                    });
                } else {
                    popupWindowSearchDish = new PopupWindowSearchDish(BatchChoiceDishActivity.this, dishList, statusHeight, iupdateShoppingCart, dismissShoppingCartBg, rlBg, 1, false, 0, new CommonListener<Boolean>() {
                        @Override
                        public void response(Boolean o) {
                            if (o != null && o)
                                choiceOk();
                        }
                    });
                }
                popupWindowSearchDish.showPopupWindow(rlTop);
                // The top bar and middle area stay hidden while the popup is open;
                // dismissShoppingCartBg makes them visible again.
                rlTop.setVisibility(View.GONE);
                flMiddle.setVisibility(View.GONE);
            }
        });
        gridViews = new ArrayList<>();
        initListener();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The search popup is refreshed together with the counts whenever the screen comes back to
        // the front, so both show the current selection.
        if (popupWindowSearchDish != null) {
            popupWindowSearchDish.notifyData();
        }
        updateAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalContext.shopping_cart_list.clear();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Another screen can post a CommonEvent with message "Batch" to close this one. This only
        // reaches the activity between the register call in onCreate and the unregister call in
        // onDestroy.
        if (event.getMsg().equals("Batch"))
            finish();
    }

    //刷新已选择的商品
    private void updateAll() {
        // Until the menu callback succeeds, pagerAdapter is null, so calls from onResume before
        // then do nothing.
        if (pagerAdapter == null || indicator == null || pagerDishes == null || gridViews == null)
            return;
        int sum = 0;
        // For each kept group, the chosen dishes are counted and shown as that tab's count, and
        // its grid is redrawn. gridViews.get(i) matches groupList.get(i) because the callback
        // added exactly one grid for each group it did not remove.
        for (int i = 0; i < groupList.size(); i++) {
            int count = 0;
            for (MenuDishBean bean : groupList.get(i).getDishList()) {
                if (bean.isChosse())
                    count++;
            }
            indicator.setCount(count, i);
            ((BaseAdapter) gridViews.get(i).getAdapter()).notifyDataSetChanged();
        }
        // The total comes from dishList, the menu's full dish list, rather than from adding up the
        // per-tab counts.
        for (MenuDishBean menuDishBean : dishList) {
            if (menuDishBean.isChosse())
                sum++;
        }
        // Example: three chosen dishes give "选好了（3）", while zero gives the bare "选好了", which
        // choiceOk reads as "nothing selected".
        if (sum == 0)
            btnChosenDone.setText("选好了");
        else
            btnChosenDone.setText("选好了" + "（" + sum + "）");
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean flag, MenuBean result) {
                // The loading dialog is closed on success and on failure. On failure nothing else
                // changes, so the pager stays empty and updateAll keeps returning early.
                dialog.dismiss();
                if (flag) {
                    LogUtils.e("TAG", "获取菜品成功");
                    groupList = result.getGroupList();
                    dishList = result.getDishList();

                    //不显示 特价菜组  餐具组
                    Iterator<MenuGroupBean> it = groupList.iterator();
                    while (it.hasNext()) {
                        MenuGroupBean menuGroupBean = it.next();
                        if ("特价菜".equals(menuGroupBean.getName())
                                || "特价商品".equals(menuGroupBean.getName())) {
                            it.remove();
                        } else if (from != null && from.startsWith("06")) {
                            if ("特色菜推荐".equals(menuGroupBean.getName())
                                    || "特色商品推荐".equals(menuGroupBean.getName())) {
                                it.remove();
                            } else {
                                //                add grid to view pager
                                gridView = new GridView(BatchChoiceDishActivity.this);
                                gridView.setNumColumns(2);
                                gridView.setVerticalScrollBarEnabled(false);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                // The adapter's last argument is true only when "from" is "03".
                                // Every adapter shares iupdateShoppingCart, so any selection
                                // change in a grid reaches updateAll.
                                if ("03".equals(from))
                                    gridViewAdapter = new BatchGridViewAdapter(menuGroupBean.getDishList(), BatchChoiceDishActivity.this, iupdateShoppingCart, true);
                                else
                                    gridViewAdapter = new BatchGridViewAdapter(menuGroupBean.getDishList(), BatchChoiceDishActivity.this, iupdateShoppingCart, false);
                                gridView.setLayoutParams(params);
                                gridView.setAdapter(gridViewAdapter);
                                gridViews.add(gridView);
                            }
                        } else if (from != null && from.equals("03")) {
                            if ("餐具".equals(menuGroupBean.getName())) {
                                it.remove();
                            } else {
                                //                add grid to view pager
                                gridView = new GridView(BatchChoiceDishActivity.this);
                                gridView.setNumColumns(2);
                                gridView.setVerticalScrollBarEnabled(false);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                if ("03".equals(from))
                                    gridViewAdapter = new BatchGridViewAdapter(menuGroupBean.getDishList(), BatchChoiceDishActivity.this, iupdateShoppingCart, true);
                                else
                                    gridViewAdapter = new BatchGridViewAdapter(menuGroupBean.getDishList(), BatchChoiceDishActivity.this, iupdateShoppingCart, false);
                                gridView.setLayoutParams(params);
                                gridView.setAdapter(gridViewAdapter);
                                gridViews.add(gridView);
                            }
                        } else {
                            //                add grid to view pager
                            gridView = new GridView(BatchChoiceDishActivity.this);
                            gridView.setNumColumns(2);
                            gridView.setVerticalScrollBarEnabled(false);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            if ("03".equals(from))
                                gridViewAdapter = new BatchGridViewAdapter(menuGroupBean.getDishList(), BatchChoiceDishActivity.this, iupdateShoppingCart, true);
                            else
                                gridViewAdapter = new BatchGridViewAdapter(menuGroupBean.getDishList(), BatchChoiceDishActivity.this, iupdateShoppingCart, false);
                            gridView.setLayoutParams(params);
                            gridView.setAdapter(gridViewAdapter);
                            gridViews.add(gridView);
                        }
                    }

                    // The pager adapter pairs each kept group with its grid by position, and the
                    // tab strip follows the pager's pages.
                    pagerAdapter = new TabPageIndicatorAdapter<>(BatchChoiceDishActivity.this, groupList, gridViews);
                    pagerDishes.setAdapter(pagerAdapter);
                    indicator.setViewPager(pagerDishes);
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }
        };
        // Passed to every grid adapter and to the search popup; each call to update re-runs
        // updateAll.
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                updateAll();
            }
        };
        // Passed to both popups. When called, it hides the background view rlBg and restores the
        // top bar and middle area that were hidden when a popup opened.
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean bean) {
                rlBg.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                flMiddle.setVisibility(View.VISIBLE);
            }
        };
        // The group-list popup reports the index of the chosen group here. The pager jumps to that
        // page, which works because the pages are in groupList order.
        icallBackChooseGroup = new ChooseDishesActivity.IcallBackChooseGroup() {
            @Override
            public void onResult(int currentItem) {
                pagerDishes.setCurrentItem(currentItem);
            }
        };
    }

    //    获取数据
    public void initData() {
        // The request is started before "from" is read from the intent; the callback reads "from"
        // only when the response arrives.
        dialog = UITools.createLoadingDialog(this, "正在获取数据", true);
        dialog.show();
        String ent_id = loginValueUtils.getEntId();
        DishHttpRequest.getAllDishListByMerchantId(ent_id, onGetDish);
        from = getIntent().getStringExtra("from");
    }

    @OnClick({R.id.rl_open, R.id.btn_chosen_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_open:
                // The popup receives the filtered groupList and the current page index. rlBg is
                // shown behind it until dismissShoppingCartBg hides it.
                OpenAllPopupWindow openAllPopupWindow = new OpenAllPopupWindow(groupList, GlobalContext.getInstance(),
                        dismissShoppingCartBg, icallBackChooseGroup, pagerDishes.getCurrentItem(), statusHeight);
                openAllPopupWindow.showPopupWindow(flMiddle);
                rlBg.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_chosen_done:
                choiceOk();
                break;
        }
    }

    private void choiceOk() {
        // The button's label doubles as the selection state: the bare label means updateAll
        // counted no chosen dishes.
        if (btnChosenDone.getText().toString().equals("选好了"))
            UITools.Toast("未选择任何" + CartingToDeliveryUtils.getInstance(null).dish);
        else {
            // The shared list is cleared first, so repeated taps do not add the same dishes twice.
            // Each chosen bean object itself is added to the list.
            GlobalContext.shopping_cart_list.clear();
            for (MenuDishBean bean : dishList
                    ) {
                if (bean.isChosse())
                    GlobalContext.shopping_cart_list.add(bean);
            }
            Intent intent = new Intent(this, BatchChoiceCartActivity.class);
            // groupId is forwarded unchanged from the intent that opened this screen, and "from"
            // is passed on as read in initData.
            intent.putExtra("groupId", getIntent().getStringExtra("groupId"));
            intent.putExtra("from", from);
            startActivity(intent);
        }
    }
}
