/*
 * Lets the user pick dishes in bulk, grouped into swipeable tabs, then passes the picked dishes to
 * EditMemberPriceActivity through the shared GlobalContext.shopping_cart_list. onCreate binds the
 * views, sets up the two header buttons, registers on EventBus, builds the listeners and starts
 * the dish request. The OnGetDish callback filters the groups and builds one two-column
 * RecyclerView per group that is left. The selection lives in each MenuDishBean's chosen flag:
 * updateAll recounts those flags into the tab badges and the done-button label, and choiceOk reads
 * that label to decide whether anything was picked.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.BatchChoiceVipDishAdapter;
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
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BatchChoiceVipDishActivity extends BaseActivity {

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
     * Index of the tab last reported by onPageScrolled; the select-all button acts on this group
     * only.
     */
    private int currentPosition = 0;
    private TabPageIndicatorAdapter pagerAdapter;
    private OnGetDish onGetDish;
    private List<MenuGroupBean> groupList;
    private BatchChoiceVipDishAdapter batchChoiceVipDishAdapter;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private DismissShoppingCartBg dismissShoppingCartBg;
    private ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup;
    private List<RecyclerView> recyclerViewList;
    private Dialog dialog;
    private LoginValueUtils loginValueUtils;
    private List<MenuDishBean> dishList;
    private Rect rect;
    private int statusHeight;
    private PopupWindowSearchDish popupWindowSearchDish;
    /**
     * One toggle shared by all tabs, not one per group. For example, pressing select-all on tab 0
     * sets it to true and marks tab 0; moving to tab 1 and pressing again sets it to false, which
     * clears tab 1 instead of selecting it.
     */
    private boolean isChoice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_choice_vip_dish);
        ButterKnife.bind(this);
        title_txt.setText("请选择菜品");
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.drawable.icon_choice_all);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the dishes have loaded, or if the current group has no dish
                // list.
                if (groupList == null || groupList.isEmpty() || groupList.get(currentPosition).getDishList() == null) {
                    return;
                }
                isChoice = !isChoice;
                for (MenuDishBean menuDishBean : groupList.get(currentPosition).getDishList()) {
                    menuDishBean.setIsChosse(isChoice);
                }
                updateAll();
            }
        });
        more_img_right.setVisibility(View.VISIBLE);
        more_img_right.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // The search popup gets the full flat dish list; if its callback reports true, the
                // screen goes straight to choiceOk as if the done button were pressed.
                popupWindowSearchDish = new PopupWindowSearchDish(BatchChoiceVipDishActivity.this, dishList, statusHeight, iupdateShoppingCart, dismissShoppingCartBg, rlBg, 1, false, 0, new CommonListener<Boolean>() {
                    @Override
                    public void response(Boolean o) {
                        if (o != null && o) {
                            choiceOk();
                        }
                    }
                });
                popupWindowSearchDish.showPopupWindow(rlTop);
                // These views are hidden while the popup is shown, and dismissShoppingCartBg.onOk
                // makes them visible again.
                rlTop.setVisibility(View.GONE);
                flMiddle.setVisibility(View.GONE);
            }
        });
        EventBus.getDefault().register(this);
        // Must run before initData, because initData passes the onGetDish field to the request and
        // would otherwise pass null.
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the popup and the counts when the user comes back to this screen; updateAll
        // returns early until the dishes have loaded.
        if (popupWindowSearchDish != null) {
            popupWindowSearchDish.notifyData();
        }
        updateAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cart list is global, so it is emptied here so this screen's picks do not carry over
        // to other screens.
        GlobalContext.shopping_cart_list.clear();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Another screen posts this message to close this one once the batch edit is finished.
        if (event.getMsg().equals("BatchVip")) {
            finish();
        }
    }

    private void initData() {
        dialog = UITools.createLoadingDialog(this, "正在获取数据", true);
        dialog.show();
        loginValueUtils = new LoginValueUtils();
        String entId = loginValueUtils.getEntId();
        DishHttpRequest.getAllDishListByMerchantId(entId, onGetDish);
    }

    private void initListener() {
        onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean flag, MenuBean result) {
                // The loading dialog is dismissed whether or not the request succeeded; on failure
                // nothing else happens and the pager stays empty.
                dialog.dismiss();
                if (flag) {

                    LogUtils.e("TAG", "获取菜品成功");
                    groupList = result.getGroupList();
                    // groupList drives the tabs, while dishList is the flat list used for the
                    // total count and for filling the cart.
                    dishList = result.getDishList();

                    recyclerViewList = new ArrayList<>();
                    // An explicit iterator is used so groups can be removed during the loop;
                    // removing them from groupList keeps tab i lined up with recyclerViewList
                    // entry i.
                    for (Iterator<MenuGroupBean> iterator = groupList.iterator(); iterator.hasNext(); ) {
                        MenuGroupBean tmpMenuGroup = iterator.next();
                        //过滤称重商品
                        tmpMenuGroup = OrderHelpUtils.filterWeightDish(tmpMenuGroup);
                        // Special-price groups, empty groups, recommendation groups and the
                        // tableware group are dropped, so they get neither a tab nor a page.
                        if ("特价菜".equals(tmpMenuGroup.getName()) || "特价商品".equals(tmpMenuGroup.getName())) {
                            iterator.remove();
                            continue;
                        }

                        if (tmpMenuGroup.getDishList() == null || tmpMenuGroup.getDishList().size() == 0) {
                            iterator.remove();
                            continue;
                        }
                        if ("特色菜推荐".equals(tmpMenuGroup.getName()) || "特色商品推荐".equals(tmpMenuGroup.getName())) {
                            iterator.remove();
                            continue;
                        } else if ("餐具".equals(tmpMenuGroup.getName())) {
                            iterator.remove();
                            continue;
                        } else {
                            batchChoiceVipDishAdapter = new BatchChoiceVipDishAdapter(BatchChoiceVipDishActivity.this, tmpMenuGroup.getDishList(), iupdateShoppingCart);
                        }
                        // Each remaining group gets its own RecyclerView with a two-column grid,
                        // held as a page of the pager.
                        RecyclerView view = new RecyclerView(BatchChoiceVipDishActivity.this);
                        view.setAdapter(batchChoiceVipDishAdapter);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(BatchChoiceVipDishActivity.this, 2);
                        gridLayoutManager.setAutoMeasureEnabled(true);
                        view.setLayoutManager(gridLayoutManager);
                        recyclerViewList.add(view);
                    }
                    // The adapter pairs groupList and recyclerViewList by index, so both lists
                    // must hold the same groups in the same order.
                    pagerAdapter = new TabPageIndicatorAdapter<>(BatchChoiceVipDishActivity.this, groupList, recyclerViewList);
                    pagerDishes.setAdapter(pagerAdapter);
                    indicator.setViewPager(pagerDishes);
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // The position passed here is the page at the left edge during a drag,
                            // so currentPosition follows the swipe as it happens.
                            currentPosition = position;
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

        // The dish adapters call this after a dish is toggled, so the tab badges and the button
        // label stay in step.
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                updateAll();
            }
        };

        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean bean) {
                rlBg.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                flMiddle.setVisibility(View.VISIBLE);
            }
        };

        // Used by the open-all popup to jump the pager to the group picked there.
        icallBackChooseGroup = new ChooseDishesActivity.IcallBackChooseGroup() {
            @Override
            public void onResult(int position) {
                pagerDishes.setCurrentItem(position);
            }
        };
    }

    private void updateAll() {
        // recyclerViewList and pagerAdapter are only set after a successful load, so this is a
        // no-op before then.
        if (pagerAdapter == null || indicator == null || pagerDishes == null || recyclerViewList == null) {
            return;
        }
        // For each group i, the chosen dishes are counted into tab badge i and page i gets a fresh
        // adapter so its items redraw. For example, a group with 3 dishes of which 2 are chosen
        // shows a badge of 2.
        for (int i = 0; i < groupList.size(); i++) {
            int count = 0;
            for (MenuDishBean bean : groupList.get(i).getDishList()) {
                if (bean.isChosse()) {
                    count++;
                }
            }
            indicator.setCount(count, i);
            batchChoiceVipDishAdapter = new BatchChoiceVipDishAdapter(this, groupList.get(i).getDishList(), iupdateShoppingCart);
            recyclerViewList.get(i).setAdapter(batchChoiceVipDishAdapter);
        }
        // The total is taken over the flat dishList. For example, 5 chosen dishes give "选好了（5）",
        // while 0 leaves the plain label, which choiceOk treats as nothing chosen.
        int countAll = 0;
        for (MenuDishBean menuDishBean : dishList) {
            if (menuDishBean.isChosse()) {
                countAll++;
            }
        }
        if (countAll == 0) {
            btnChosenDone.setText("选好了");
        } else {
            btnChosenDone.setText("选好了（" + countAll + "）");
        }
    }

    @OnClick({R.id.rl_open, R.id.btn_chosen_done, R.id.rl_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_open:
                // Opens the group list at the current page; rlBg is shown behind it as a
                // background and is hidden again by dismissShoppingCartBg.
                OpenAllPopupWindow openAllPopupWindow = new OpenAllPopupWindow(groupList, GlobalContext.getInstance(), dismissShoppingCartBg, icallBackChooseGroup, pagerDishes.getCurrentItem(), statusHeight);
                openAllPopupWindow.showPopupWindow(flMiddle);
                rlBg.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_chosen_done:
            case R.id.rl_bottom:
                choiceOk();
                break;
        }
    }

    private void choiceOk() {
        // The check relies on the exact label text written by updateAll: the plain label means the
        // count was zero, so only a toast is shown.
        if (btnChosenDone.getText().toString().equals("选好了")) {
            UITools.Toast(String.format("未选择任何%s", CartingToDeliveryUtils.getInstance(null).dish));
        } else {
            // The cart is cleared and then refilled in dishList order, so pressing the button
            // again does not add duplicates.
            GlobalContext.shopping_cart_list.clear();
            for (MenuDishBean bean : dishList) {
                if (bean.isChosse()) {
                    GlobalContext.shopping_cart_list.add(bean);
                }
            }
            Intent intent = new Intent(BatchChoiceVipDishActivity.this, EditMemberPriceActivity.class);
            startActivity(intent);
        }
    }

}
