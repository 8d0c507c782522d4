/*
 * Shows the shop's set-meal dishes in two lists, on-shelf and off-shelf, reloaded from the server
 * each time the screen resumes. initData hides the empty view and the scroll content, shows a
 * loading dialog, and on response fills each list's section only when that list has items. The
 * put-on-shelf, take-off-shelf and delete callbacks are built in initView and handed to the
 * adapters. Each of those actions shows a loading dialog, calls the server, and on success calls
 * initData again so both lists are rebuilt. One dialog field is shared by all requests and is
 * dismissed in onDestroy.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SuitOfDishesAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.QuerySetMealDishListResultInfo;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.OnResultListener;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐列表
 */
public class SuitOfDishesActivity extends BaseActivity {

    @BindView(R.id.btn_add_suit_dishs)
    TextView btnAddSuitDishs;
    @BindView(R.id.up_listview)
    NoScrollListView upListview;
    @BindView(R.id.down_listview)
    NoScrollListView downListview;
    @BindView(R.id.ll_no_normal)
    LinearLayout llNoNormal;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.no_data)
    View noData;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * The on-shelf adapter is built with mode 0 and no delete callback; the off-shelf adapter is
     * built with mode 1 and the delete callback.
     */
    private SuitOfDishesAdapter upAdapter;
    private SuitOfDishesAdapter downAdapter;

    /**
     * Loading dialog shared by the list query and every submit action; each action replaces it
     * with a new one, and every callback dismisses whichever dialog is current.
     */
    private Dialog dialog;

    private UpOrDownDishListener upOrDownDishListener;
    private DeleteDishListener deleteDishListener;
    /**
     * On-shelf list from the last query that returned on-shelf items, handed to the sort screen;
     * it stays null until such a query arrives and keeps its old value when a later query returns
     * none.
     */
    private List<SuitOfDishDetailsInfo> sortList;
    private String groupId;//上架套餐组ID

    /**
     * Callbacks passed into the adapters so item buttons can trigger server actions back in this
     * activity.
     */
    public interface UpOrDownDishListener {
        public void upDish(String dishId);

        public void downDish(String dishId);
    }

    public interface DeleteDishListener {
        public void deleteDish(String dishId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suit_of_dishes);
        ButterKnife.bind(this);
        setTitle(R.string.match_suit_of_dishes);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, lets changes made on the add or sort screens show
        // up on return.
        initData();
    }

    private void initData() {
        // Created once and reused by later reloads; the isShowing check keeps an already visible
        // dialog from being shown twice.
        if (dialog == null) {
            dialog = UITools.createLoadingDialog(this, "列表查询中，请稍候...", true);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Both views are hidden while the request runs so stale content is not shown.
        noData.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        DishHttpRequest.querySetMealDishList(new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The scroll view is shown on every response, including empty and failed ones;
                // noData is then what tells the user there is nothing.
                scrollView.setVisibility(View.VISIBLE);
                if (obj != null) {
                    QuerySetMealDishListResultInfo resultInfo = (QuerySetMealDishListResultInfo) obj;
                    // Example: an empty on-shelf list and two off-shelf items hide noData, hide
                    // llNormal and show llNoNormal with two rows.
                    if ((resultInfo.getAvailableSetMealDishList() != null && resultInfo.getAvailableSetMealDishList().size() > 0)
                            || (resultInfo.getUnavailableSetMealDishList() != null && resultInfo.getUnavailableSetMealDishList().size() > 0)) {//有套餐
                        noData.setVisibility(View.GONE);
                        //上架套餐
                        if (resultInfo.getAvailableSetMealDishList() != null && resultInfo.getAvailableSetMealDishList().size() > 0) {
                            llNormal.setVisibility(View.VISIBLE);
                            // The sort entry needs at least two on-shelf items; with exactly one
                            // it is hidden.
                            if(resultInfo.getAvailableSetMealDishList().size()>1){
                                tvSort.setVisibility(View.VISIBLE);
                            }else{
                                tvSort.setVisibility(View.GONE);
                            }
                            sortList=resultInfo.getAvailableSetMealDishList();
                            groupId=resultInfo.getGroupId();
                            // A new adapter is created on every response, so the list always shows
                            // exactly the latest query result.
                            upAdapter = new SuitOfDishesAdapter(SuitOfDishesActivity.this, 0, resultInfo.getAvailableSetMealDishList(), upOrDownDishListener, null);
                            upListview.setAdapter(upAdapter);
                        } else {
                            llNormal.setVisibility(View.GONE);
                        }

                        //下架套餐
                        if (resultInfo.getUnavailableSetMealDishList() != null && resultInfo.getUnavailableSetMealDishList().size() > 0) {
                            llNoNormal.setVisibility(View.VISIBLE);
                            downAdapter = new SuitOfDishesAdapter(SuitOfDishesActivity.this, 1, resultInfo.getUnavailableSetMealDishList(), upOrDownDishListener, deleteDishListener);
                            downListview.setAdapter(downAdapter);
                        } else {
                            llNoNormal.setVisibility(View.GONE);
                        }
                    } else {//无套餐
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {//查询套餐列表失败
                    UITools.Toast("查询套餐列表失败");
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Wires the click handlers and builds the action callbacks; onCreate calls it before onResume
     * runs initData, so the fields are set before any adapter receives them.
     */
    private void initView() {
        btnAddSuitDishs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SuitOfDishesActivity.this, AddSuitOfDishsActivity.class));
            }
        });
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuitOfDishesActivity.this, DishSortActivity.class);
                // The cast requires the list's runtime class to be Serializable; sortList is null
                // if no on-shelf list has been loaded yet.
                intent.putExtra("dishList", (Serializable) sortList);
                intent.putExtra("groupId",groupId);
                startActivity(intent);
            }
        });
        // One instance serves both adapters, so either list can put items on or take them off the
        // shelf.
        upOrDownDishListener = new UpOrDownDishListener() {
            @Override
            public void upDish(String dishId) {
                dialog = UITools.createLoadingDialog(SuitOfDishesActivity.this, "提交中，请稍候...", true);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }

                DishHttpRequest.dishOnShell(dishId, new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isRequestOk) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (isRequestOk) {
                            UITools.Toast("上架成功");
                            // On success the whole screen is re-queried, so the item moves from
                            // one list to the other.
                            initData();
                        } else {
                            UITools.Toast("上架失败");
                        }
                    }
                });
            }

            @Override
            public void downDish(String dishId) {
                dialog = UITools.createLoadingDialog(SuitOfDishesActivity.this, "提交中，请稍候...", true);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }

                DishHttpRequest.dishOffSell(dishId, new OnResultListener() {
                    @Override
                    public void result(String result) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Only a result string of "00" counts as success; any other value,
                        // including null, shows the failure toast.
                        if ("00".equals(result)) {
                            UITools.Toast("下架成功");
                            initData();
                        } else {
                            UITools.Toast("下架失败");
                        }
                    }
                });

            }
        };

        deleteDishListener = new DeleteDishListener() {
            @Override
            public void deleteDish(String dishId) {
                dialog = UITools.createLoadingDialog(SuitOfDishesActivity.this, "提交中，请稍候...", true);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }

                DishHttpRequest.deleteDish(dishId, new CommonListener<BaseInfo>() {
                    @Override
                    public void response(BaseInfo result) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Return code "03" shows the server's own message; a null result or any
                        // other code shows the generic failure toast.
                        if (result != null && "00".equals(result.getReturnCode())) {
                            UITools.Toast("删除成功");
                            initData();
                        } else if (result != null && "03".equals(result.getReturnCode())) {
                            UITools.Toast(result.getReturnMsg());
                        } else {
                            UITools.Toast("删除失败");
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here and then clearing the field means a callback that arrives later finds
        // null and skips its dismiss.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
