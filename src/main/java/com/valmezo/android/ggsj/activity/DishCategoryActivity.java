/*
 * Shows the enterprise's dish categories and switches one RecyclerView among three adapters that
 * share mGroupList: a plain list, an edit list and a drag-to-sort list. onResume clears the global
 * shopping cart and reloads the categories through DishHttpRequest. The onGetDish callback then
 * refills mGroupList, numbers each group's sort, publishes the list to GlobalContext and pushes it
 * into all three adapters. The edit and sort buttons hide the normal header and footer and set
 * isHome to false; back, cancel or a finished confirm return to the plain view through
 * setPremieView. Confirming in sort mode sends the new order as JSON, and failure or cancel
 * re-sorts the list with ComparatorSortGroup.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.CategorySortAdapter;
import com.valmezo.android.ggsj.adapter.DishCategoryAdapter;
import com.valmezo.android.ggsj.adapter.DishCategoryEditAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.SortDishGroup;
import com.valmezo.android.ggsj.helper.OnItemCallbackHelper;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.ComparatorSortGroup;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DishCategoryActivity extends BaseActivity {

    @BindView(R.id.add_new_category)
    TextView addNewCategory;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.line_bottom)
    View lineBottom;
    @BindView(R.id.txt_Ok)
    TextView txtOk;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.rl_top1)
    RelativeLayout rlTop1;
    @BindView(R.id.view_info)
    TextView viewInfo;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.edit_btn)
    TextView editBtn;
    @BindView(R.id.sort_btn)
    TextView sortBtn;

    /**
     * The three adapters are built over the same mGroupList, so clearing or refilling that list in
     * place changes what each one shows.
     */
    private DishCategoryAdapter adapter;
    private DishCategoryEditAdapter dishCategoryEditAdapter;
    private CategorySortAdapter dishCategorySortAdapter;
    private List<MenuGroupBean> mGroupList = new ArrayList<>();
    private DismissShoppingCartBg dismissShoppingCartBg;
    private LoginValueUtils loginValueUtils;
    /**
     * Created in initListener and handed to the edit adapter, which calls update to trigger a
     * reload.
     */
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private OnGetDish onGetDish;
    private ItemTouchHelper helper;
    /**
     * Mode flag read by the confirm button: 0 means sort mode and 1 means edit mode. It starts at
     * 0.
     */
    private int type = 0;
    /**
     * True while the plain list is shown; only then does back finish the activity.
     */
    private boolean isHome = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_category);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        title_txt.setText(CartingToDeliveryUtils.getInstance(null).category);
        // Must run before the edit adapter is built on the next lines, or that adapter would
        // receive a null iupdateShoppingCart.
        initListener();
        // The list is still empty here; the first data arrives from the initData call in onResume.
        adapter = new DishCategoryAdapter(this, mGroupList);
        recycleList.setAdapter(adapter);
        recycleList.setLayoutManager(new LinearLayoutManager(this));
        dishCategoryEditAdapter = new DishCategoryEditAdapter(this, mGroupList, iupdateShoppingCart);
        dishCategorySortAdapter = new CategorySortAdapter(recycleList, mGroupList,this);
    }

    private void initListener() {
        onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean b, MenuBean result) {
                // b reports whether the request succeeded; result is used only on success.
                if (b) {
                    LogUtils.e("TAG", "获取菜品成功");

                    // Cleared before the refill so that repeated loads, one per onResume, do not
                    // stack up duplicates.
                    mGroupList.clear();
                    List<MenuGroupBean> groupList = result.getGroupList();
                    if (groupList != null && !groupList.isEmpty()) {
                        // Overwrites each group's sort with its position in the server's order, so
                        // three groups get 0, 1 and 2.
                        sortList(groupList);
                        mGroupList.addAll(groupList);
                    } else {
                        UITools.Toast("尚未添加类别");
                    }

                    // Exactly six groups hides the sort button. Any other count shows it,
                    // including a null list, where the left operand is false.
                    if (groupList != null &&groupList.size() == 6) {
                        sortBtn.setVisibility(View.GONE);
                    } else {
                        sortBtn.setVisibility(View.VISIBLE);
                    }
                    // GlobalContext receives the same list object, not a copy made here.
                    GlobalContext.setGroupBeens(mGroupList);
                    adapter.setMenuGroupBeans(mGroupList);
                    dishCategoryEditAdapter.setList(mGroupList);
                    dishCategorySortAdapter.setList(mGroupList);
                } else {
                    // On failure the list is emptied and each adapter is told to redraw, so no
                    // stale categories stay on screen.
                    UITools.Toast("获取数据失败");
                    mGroupList.clear();
                    adapter.notifyDataSetChanged();
                    dishCategoryEditAdapter.notifyDataSetChanged();
                    dishCategorySortAdapter.notifyDataSetChanged();
                }
            }
        };
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean s) {
                rlBottom.setVisibility(View.VISIBLE);
                rlTop.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                recycleList.setAdapter(adapter);
                recycleList.setLayoutManager(new LinearLayoutManager(DishCategoryActivity.this));
                initData();
            }
        };
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                // Any change reported by the edit adapter triggers a full reload instead of a
                // local update.
                initData();
            }
        };
    }


    private void initData() {
        String entId = loginValueUtils.getEntId();
        DishHttpRequest.getAllDishCategoryByEntId(entId, this, onGetDish);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared cart is emptied on every resume, including a return from
        // AddNewOrRenameCategotyActivity, before the categories are reloaded.
        GlobalContext.shopping_cart_list.clear();
        initData();
    }

    @Override
    public void onBackPressed() {
        if (isHome) {
            finish();
        } else {
            // Leaving edit or sort mode by back restores the plain view and re-sorts the list with
            // ComparatorSortGroup, undoing unsaved drags.
            setPremieView();
            if(mGroupList != null)
                recoverList(mGroupList);
            isHome = true;
        }
    }


    @OnClick({R.id.add_new_category, R.id.edit_btn, R.id.sort_btn, R.id.txt_Ok, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_new_category:
                startActivity(new Intent(this, AddNewOrRenameCategotyActivity.class));
                break;
            case R.id.edit_btn:
                // Edit mode sets type 1 and hides cancel, so only confirm or back leave this mode.
                isHome = false;
                type = 1;
                rlBottom.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                rlTop1.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.GONE);
                viewInfo.setText("编辑类别");
                cancel.setVisibility(View.GONE);
                recycleList.setAdapter(dishCategoryEditAdapter);
                recycleList.setLayoutManager(new LinearLayoutManager(this));
                recycleList.setItemAnimator(new DefaultItemAnimator());

                break;
            case R.id.sort_btn:
                // Sort mode sets type 0 and attaches a drag helper wired to the sort adapter;
                // setPremieView detaches it again.
                isHome = false;
                type = 0;
                rlBottom.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                lineBottom.setVisibility(View.GONE);
                rlTop1.setVisibility(View.VISIBLE);
                viewInfo.setText("按住类别后上下拖动可调整排序");
                cancel.setVisibility(View.VISIBLE);
                recycleList.setAdapter(dishCategorySortAdapter);
                recycleList.setLayoutManager(new LinearLayoutManager(this));
                recycleList.setItemAnimator(new DefaultItemAnimator());
                dishCategorySortAdapter.enableListener();
                ItemTouchHelper.Callback callback = new OnItemCallbackHelper(dishCategorySortAdapter);
                helper = new ItemTouchHelper(callback);
                helper.attachToRecyclerView(recycleList);
                break;
            case R.id.txt_Ok:
                // In sort mode with an empty list the tap does nothing, and the screen stays in
                // sort mode.
                if (type == 0 && mGroupList != null && mGroupList.size() > 0) {
                    List<SortDishGroup> info = new ArrayList<>();
                    for (int i = 0; i < mGroupList.size(); i++) {
                        // Special-offer groups are left out of the request but still counted by i,
                        // so their positions leave gaps.
                        if ("特价菜".equals(mGroupList.get(i).getName()) || "特价商品".equals(mGroupList.get(i).getName())) {
                            continue;
                        }
                        SortDishGroup sortDishGroup = new SortDishGroup();
                        sortDishGroup.setId(mGroupList.get(i).getId());
                        // Positions are sent as strings taken from the full list index. For
                        // example, [A, special, B] sends A as "0" and B as "2".
                        sortDishGroup.setSort(i + "");
                        info.add(sortDishGroup);
                    }
                    Map<String, String> p = new HashMap<>();
                    Gson g = new Gson();
                    String sortDishGroup = g.toJson(info);
                    p.put("sortDishGroup", sortDishGroup);
                    p.put("entId", loginValueUtils.getEntId());
                    DishHttpRequest.dishCategorySort(p, this, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean flag, String info) {
                            // Dragging is disabled whatever the outcome; on success the plain view
                            // is shown with the dragged order kept.
                            dishCategorySortAdapter.disEnableListener();
                            if(flag) {
                                UITools.Toast("排序成功");
                                setPremieView();
                            }else {
                                UITools.Toast("排序失败");
                                // On failure the view stays in sort mode and the list is re-sorted
                                // with ComparatorSortGroup.
                                recoverList(mGroupList);
                            }
                        }
                    });
                } else {
                    if (type == 1) {
                        // In edit mode confirm only leaves the mode, since edits are handled
                        // through the edit adapter's own callback.
                        setPremieView();
                        isHome = true;
                    }
                }
                break;
            case R.id.cancel:
                // Cancel discards drags: it restores the plain view, stops the drag listener and
                // re-sorts the shared list.
                isHome = true;
                setPremieView();
                dishCategorySortAdapter.disEnableListener();
                if(mGroupList != null)
                    recoverList(mGroupList);
                break;
        }

    }

    /**
     * Returns to the plain list. It shows the header and footer, switches back to the plain
     * adapter and detaches the drag helper so rows can't be dragged there.
     */
    private void setPremieView() {
        rlBottom.setVisibility(View.VISIBLE);
        rlTop.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        rlTop1.setVisibility(View.GONE);
        lineBottom.setVisibility(View.GONE);
        recycleList.setAdapter(adapter);
        recycleList.setLayoutManager(new LinearLayoutManager(this));
        recycleList.setItemAnimator(new DefaultItemAnimator());
        if (helper != null)
            helper.attachToRecyclerView(null);
        isHome = true;
    }

    /**
     * Numbers the groups 0 upward in their current order. This is called before the list is shown,
     * so it records the server's order.
     */
    private void sortList(List<MenuGroupBean> groupList) {
        for (int i = 0; i < groupList.size(); i++) {
            groupList.get(i).setSort(i);
        }
    }

    /**
     * Sorts the shared list in place with ComparatorSortGroup; all three adapters see the new
     * order because they hold the same list.
     */
    private void recoverList(List<MenuGroupBean> groupList) {
        ComparatorSortGroup comparatorSortGroup = new ComparatorSortGroup();
        Collections.sort(groupList, comparatorSortGroup);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
