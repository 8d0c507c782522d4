/*
 * Shows the dishes that have a member price with one tab per dish group; each tab is a
 * RecyclerView inside pagerDishes, driven by the indicator strip. Each onResume clears edit mode
 * and reloads the menu through DishHttpRequest.getVipDishData, whose callback, listener, rebuilds
 * every page in the read-only layout. tv_ensure flips isEditing and rebuilds the pages from the
 * same groupList; in edit mode each dish has edit and delete icons. currentPosition follows the
 * visible tab, picks the group that a tapped dish belongs to, and restores that tab after any
 * rebuild. A popup listing all groups, opened from rl_open, can switch the tab through
 * icallBackChooseGroup.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.DishVipPriceAdapter;
import com.valmezo.android.ggsj.adapter.NewDishVipPriceAdapter;
import com.valmezo.android.ggsj.adapter.TabPageIndicatorAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.popup.OpenAllPopupWindow;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class DishVipPriceListActivity extends BaseActivity {


    @BindView(R.id.btn_add_vip_dish)
    Button btnAddVipDish;
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_bg)
    View rlBg;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.fl_middle)
    FrameLayout flMiddle;
    @BindView(R.id.indicator)
    PagerSlidingTabStrip indicator;
    @BindView(R.id.pager_dishes)
    ViewPager pagerDishes;
    private NewDishVipPriceAdapter newDishVipPriceAdapter;
    /**
     * Receives the menu loaded by initData. It is built in initListener, which onCreate runs
     * before the first onResume calls initData.
     */
    private CommonListener<MenuBean> listener;
    /**
     * Groups of the last loaded menu; null until the first load completes, and the edit toggle
     * checks for that before building pages.
     */
    private List<MenuGroupBean> groupList;
    private List<MenuDishBean> dishList;
    private DishVipPriceAdapter dishVipPriceAdapter;
    /**
     * One RecyclerView per group, in groupList order, so page i of the pager shows group i.
     */
    private List<RecyclerView> recyclerViewList;
    private TabPageIndicatorAdapter pagerAdapter;
    private View headerView;
    private DismissShoppingCartBg dismissShoppingCartBg;
    /**
     * Index of the tab in view, kept up to date by the page listener. It indexes groupList in the
     * edit and delete handlers and restores the tab after the pages are rebuilt.
     */
    private int currentPosition = 0;
    private ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup;
    private OnGetDish onGetDish;
    private View headerViewForEdit;
    /**
     * True while the edit layouts are shown; onResume resets it, so returning to this screen
     * always starts in read mode.
     */
    private boolean isEditing = false;
    private Rect rect;
    private int statusHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_vip_price_list);
        ButterKnife.bind(this);
        title_txt.setText("菜品会员价");
        rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the window's visible display frame is taken as the status bar height and
        // later passed to OpenAllPopupWindow.
        statusHeight = rect.top;
        tv_ensure.setVisibility(View.VISIBLE);
        // Toggles between the read-only list and the edit list of each group
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rebuilds every page from scratch: the view list is emptied, then a new
                // adapter, header and RecyclerView are made for each group in the layout of the
                // new mode.
                isEditing = !isEditing;
                if (recyclerViewList == null) {
                    recyclerViewList = new ArrayList<>();
                } else {
                    recyclerViewList.clear();
                }
                if (isEditing) {
                    tv_ensure.setText("完成");
                    // Before the first load groupList is null, so no pages are built.
                    if (groupList != null) {
                        for (MenuGroupBean vipGroupBean : groupList) {
                            newDishVipPriceAdapter = new NewDishVipPriceAdapter(R.layout.item_new_vip_dish_for_edit, vipGroupBean.getDishList());
                            newDishVipPriceAdapter.addHeaderView(LayoutInflater.from(DishVipPriceListActivity.this).inflate(R.layout.header_dish_vip_price_for_edit, null));
                            // Only the edit layout gets child click handling; the read-only
                            // adapters built below have none.
                            newDishVipPriceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    // position indexes the dish list of the group at
                                    // currentPosition, the group of the page that was tapped.
                                    if (view.getId() == R.id.img_edit_vip_price) {
                                        Intent intent = new Intent(GlobalContext.getInstance(), EditMemberPriceActivity.class);
                                        intent.putExtra("from", "0");
                                        // The shared cart list is emptied, so it holds only the
                                        // tapped dish when EditMemberPriceActivity starts with
                                        // "from" set to "0".
                                        GlobalContext.shopping_cart_list.clear();
                                        GlobalContext.shopping_cart_list.add(groupList.get(currentPosition).getDishList().get(position));
                                        startActivity(intent);
                                    } else if (view.getId() == R.id.img_delete_vip_dish) {
                                        new CommonDialog(DishVipPriceListActivity.this, new CommonDialog.clickListener() {
                                            @Override
                                            public void clickSure(String string) {
                                                // Deletion runs only when the dialog reports "1";
                                                // any other value leaves the dish in place.
                                                if ("1".equals(string)) {
                                                    DishHttpRequest.deleteDishVipPrice(groupList.get(currentPosition).getDishList().get(position).getDishId(), DishVipPriceListActivity.this, new CommonListener<Boolean>() {
                                                        @Override
                                                        public void response(Boolean aBoolean) {
                                                            // After a successful delete the whole menu is
                                                            // reloaded, and the listener then rebuilds the pages
                                                            // and sets tv_ensure back to the read-mode label.
                                                            if (aBoolean) {
                                                                initData();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }, "删除菜品", "是否确认删除菜品会员价", "取消", "确定", 0xFF32B16C).show();
                                    }
                                }
                            });
                            RecyclerView recyclerView = new RecyclerView(DishVipPriceListActivity.this);
                            recyclerView.setAdapter(newDishVipPriceAdapter);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DishVipPriceListActivity.this);
                            // Auto-measure lets each list size itself to its content inside its
                            // pager page.
                            linearLayoutManager.setAutoMeasureEnabled(true);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerViewList.add(recyclerView);
                        }
                    }
                } else {
                    tv_ensure.setText("编辑");
                    if (groupList != null) {
                        for (MenuGroupBean vipGroupBean : groupList) {
                            newDishVipPriceAdapter = new NewDishVipPriceAdapter(R.layout.item_new_vip_dish, vipGroupBean.getDishList());
                            newDishVipPriceAdapter.addHeaderView(LayoutInflater.from(DishVipPriceListActivity.this).inflate(R.layout.header_dish_vip_price, null));
                            RecyclerView recyclerView = new RecyclerView(DishVipPriceListActivity.this);
                            recyclerView.setAdapter(newDishVipPriceAdapter);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DishVipPriceListActivity.this);
                            linearLayoutManager.setAutoMeasureEnabled(true);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerViewList.add(recyclerView);
                        }
                    }
                }
                // A new pager adapter is built over the new views, then the pager is moved back to
                // currentPosition because a new adapter opens at the first page.
                pagerAdapter = new TabPageIndicatorAdapter(DishVipPriceListActivity.this, groupList, recyclerViewList);
                pagerDishes.setAdapter(pagerAdapter);
                indicator.setViewPager(pagerDishes);
                pagerDishes.setCurrentItem(currentPosition);
                // The page listener is set again on every rebuild; both scrolling and selection
                // write the page index into currentPosition.
                indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        // During a swipe i is the leftmost page in view, so the value settles on
                        // the displayed page once scrolling stops.
                        currentPosition = i;
                    }

                    @Override
                    public void onPageSelected(int i) {
                        currentPosition = i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }
        });
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from EditMemberPriceActivity or BatchChoiceVipDishActivity lands here, so
        // edited or added prices are reloaded and the screen falls back to read mode.
        isEditing = false;
        initData();
    }

    private void initListener() {
        listener = new CommonListener<MenuBean>() {
            @Override
            public void response(MenuBean menuBean) {
                // A null menu leaves the current pages untouched.
                if (menuBean != null) {
                    tv_ensure.setText("编辑");
                    // This call acts on the old adapter; the call after setAdapter below is the
                    // one that restores the tab on the rebuilt pager.
                    pagerDishes.setCurrentItem(currentPosition);
                    recyclerViewList = new ArrayList<>();
                    dishList = menuBean.getDishList();
                    groupList = menuBean.getGroupList();
                    // Builds the read-only layout for each group, matching the label set above.
                    for (MenuGroupBean vipGroupBean : groupList) {
                        newDishVipPriceAdapter = new NewDishVipPriceAdapter(R.layout.item_new_vip_dish, vipGroupBean.getDishList());
                        newDishVipPriceAdapter.addHeaderView(LayoutInflater.from(DishVipPriceListActivity.this).inflate(R.layout.header_dish_vip_price, null));
                        RecyclerView recyclerView = new RecyclerView(DishVipPriceListActivity.this);
                        recyclerView.setAdapter(newDishVipPriceAdapter);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DishVipPriceListActivity.this);
                        linearLayoutManager.setAutoMeasureEnabled(true);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerViewList.add(recyclerView);
                    }
                    pagerAdapter = new TabPageIndicatorAdapter(DishVipPriceListActivity.this, groupList, recyclerViewList);
                    pagerDishes.setAdapter(pagerAdapter);
                    pagerDishes.setCurrentItem(currentPosition);
                    indicator.setViewPager(pagerDishes);
                    // The strip is made visible only once it has pages to show.
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                            currentPosition = i;
                        }

                        @Override
                        public void onPageSelected(int i) {
                            currentPosition = i;
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                }
            }
        };

        // Called when the group popup closes: hides the backdrop shown in onViewClicked and shows
        // the top bar and middle area again. The dish argument is not read.
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean menuBean) {
                rlBg.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                flMiddle.setVisibility(View.VISIBLE);
            }
        };

        // Lets the group popup move the pager to the chosen group; the page listener then updates
        // currentPosition.
        icallBackChooseGroup = new ChooseDishesActivity.IcallBackChooseGroup() {
            @Override
            public void onResult(int position) {
                pagerDishes.setCurrentItem(position);
            }
        };
    }

    private void initData() {
        DishHttpRequest.getVipDishData(this, listener);
    }

    @OnClick({R.id.rl_open, R.id.btn_add_vip_dish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_vip_dish:
                // Dishes added there show up after the reload in onResume.
                startActivity(new Intent(this, BatchChoiceVipDishActivity.class));
                break;
            case R.id.rl_open:
                // The popup receives the groups, the current page, the status bar height from
                // onCreate, and the callbacks that close the backdrop and switch the page.
                OpenAllPopupWindow openAllPopupWindow = new OpenAllPopupWindow(groupList, GlobalContext.getInstance(), dismissShoppingCartBg, icallBackChooseGroup, pagerDishes.getCurrentItem(), statusHeight);
                openAllPopupWindow.showPopupWindow(flMiddle);
                // Backdrop behind the popup; dismissShoppingCartBg hides it again.
                rlBg.setVisibility(View.VISIBLE);
                break;
        }
    }
}
