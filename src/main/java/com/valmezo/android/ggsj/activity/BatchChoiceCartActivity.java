/*
 * Batch-action screen over the entries in GlobalContext.shopping_cart_list. The list is shown
 * through BatchChoiceAdapter, which shares each entry's isChosse() flag and calls back into
 * IupdateShoppingCart so the confirm button can show the chosen count. On confirm, the "from"
 * extra picks the action: "00" moves the chosen entries to groupId, "02" takes them off shelf,
 * "03" clears them, "06-<id>" moves them to that special group, and "01" does nothing. Off-shelf
 * and clear can fail for dishes inside set meals and then ask whether to repeat with a different
 * request. Each successful action finishes the screen and posts CommonEvent("Batch").
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.BatchChoiceAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DishClearAndOffReturnInfo;
import com.valmezo.android.ggsj.bean.DishGroupInfo;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetDishNameAndIdsListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BatchChoiceCartActivity extends BaseActivity {
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.btn_chosen_done)
    Button btn_sure;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private String from;
    private String groupId;
    private LoginValueUtils loginValueUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_choice_cart);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        // The title reads "已选" followed by the dish label from CartingToDeliveryUtils.
        title_txt.setText(String.format("已选%s", CartingToDeliveryUtils.getInstance(null).dish));
        // initListener must run before the adapter is built, because the adapter receives
        // iupdateShoppingCart and would otherwise get null.
        initListener();
        initData();
        recycleList.setAdapter(new BatchChoiceAdapter(this, GlobalContext.shopping_cart_list, iupdateShoppingCart));
        recycleList.setLayoutManager(new LinearLayoutManager(this));
        recycleList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initData() {
        // The first label counts every entry in the list, chosen or not; for example, 5 entries
        // give "确定（5）" until update() recounts.
        btn_sure.setText("确定（" + GlobalContext.shopping_cart_list.size() + "）");
        from = getIntent().getStringExtra("from");
        // groupId stays null when the extra is absent; only the "00" action reads it.
        if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
        }
    }

    private void initListener() {
        // Each call recounts the chosen entries over the whole list; 2 chosen gives "确定（2)", and
        // none gives a plain "确定".
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                int count = 0;
                for (MenuDishBean bean : GlobalContext.shopping_cart_list) {
                    if (bean.isChosse()) {
                        count++;
                    }
                }
                if (count > 0) {
                    btn_sure.setText("确定（" + count + ")");
                } else {
                    btn_sure.setText("确定");
                }
            }
        };
    }

    /**
     * Joins the ids of the cart entries with isChosse() set. For example, ids "a" and "b" give "a,b".
     * No chosen entry gives null, which callers treat as nothing selected.
     */
    private String dishListToString() {
        String dishIds = null;
        for (MenuDishBean temp : GlobalContext.shopping_cart_list) {
            if (!temp.isChosse()) continue;
            if (dishIds == null) {
                dishIds = temp.getDishId();
            } else {
                dishIds += "," + temp.getDishId();
            }
        }
        return dishIds;
    }

    /**
     * Joins every name in the failure list, chosen or not; for example, "A" and "B" give "A,B". A
     * null or empty list gives null.
     */
    private String dishListToString(List<DishClearAndOffReturnInfo.DishesBean> list) {
        String dishes = null;
        if (list == null) return null;
        for (DishClearAndOffReturnInfo.DishesBean temp : list) {
            if (dishes == null) {
                dishes = temp.getDishName();
            } else {
                dishes += "," + temp.getDishName();
            }
        }
        return dishes;
    }

    private void showDishDownShelfDialog() {
        String dishIds = dishListToString();
        // Null here means nothing is chosen, so no dialog or request is made.
        if (dishIds == null) {
            Toast.makeText(this, String.format("未选择%s", CartingToDeliveryUtils.getInstance(null).dish), Toast.LENGTH_LONG).show();
            return;
        }
        String title = String.format("%s下架", CartingToDeliveryUtils.getInstance(null).dish);
        String content = String.format("下架后，该%s将不再%s中显示，您可以到“%s下架”中找到该%s",
                CartingToDeliveryUtils.getInstance(null).dish, CartingToDeliveryUtils.getInstance(null).menu, CartingToDeliveryUtils.getInstance(null).dish, CartingToDeliveryUtils.getInstance(null).dish);
        // Only result "1" starts the off-shelf request; any other result closes the dialog without
        // a request.
        CommonDialog dialog = new CommonDialog(this, new CommonDialog.clickListener() {
            @Override
            public void clickSure(String result) {
                if ("1".equals(result)) {
                    doDishDownShelf();
                }
            }
        }, title, content, "取消", "确定下架", -13454996);
        dialog.show();
    }


    /**
     * type 0 sends the ids to dishOffSellEnforced, and any other value sends them to
     * dishAndSuitOffSellEnforced; both share one listener.
     */
    private void forceDishDishDownShelf(final String dishIds, int type) {
        final Dialog loadingDialog = UITools.createLoadingDialog(this, getString(R.string.loading), true);
        loadingDialog.show();
        GetDishNameAndIdsListener<DishClearAndOffReturnInfo.DishesBean> forceDishDishDownShelfListener =
                new GetDishNameAndIdsListener<DishClearAndOffReturnInfo.DishesBean>() {
                    @Override
                    public void onSuccess() {
                        loadingDialog.dismiss();
                        Toast.makeText(BatchChoiceCartActivity.this, String.format("下架%s成功", CartingToDeliveryUtils.getInstance(null).dish), Toast.LENGTH_SHORT).show();
                        BatchChoiceCartActivity.this.finish();
                        // The event is posted after finish() so that subscribers learn the batch
                        // action completed.
                        EventBus.getDefault().post(new CommonEvent("Batch"));
                    }

                    @Override
                    public void onFailure(String returnCode, List<DishClearAndOffReturnInfo.DishesBean> list) {
                        loadingDialog.dismiss();
                        UITools.makeToast(String.format("%s下架失败", CartingToDeliveryUtils.getInstance(null).dish), BatchChoiceCartActivity.this);
                    }
                };
        if (type == 0) {
            DishHttpRequest.dishOffSellEnforced(dishIds, forceDishDishDownShelfListener);
        } else {
            DishHttpRequest.dishAndSuitOffSellEnforced(dishIds, forceDishDishDownShelfListener);
        }
    }


    /**
     * First off-shelf attempt; it recomputes the ids here because the dialog callback runs later,
     * and the ids are final so the follow-up dialog can reuse them.
     */
    private void doDishDownShelf() {
        final Dialog loadingDialog = UITools.createLoadingDialog(this, getString(R.string.loading), true);
        loadingDialog.show();
        final String dishIds = dishListToString();
        LogUtils.d("DishDownShelfAdapter", "onclick-->下架dishIds:" + dishIds);
        DishHttpRequest.dishOffSellReturnDishes(dishIds, new GetDishNameAndIdsListener<DishClearAndOffReturnInfo.DishesBean>() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                Toast.makeText(BatchChoiceCartActivity.this, String.format("下架%s成功", CartingToDeliveryUtils.getInstance(null).dish), Toast.LENGTH_SHORT).show();
                BatchChoiceCartActivity.this.finish();
                EventBus.getDefault().post(new CommonEvent("Batch"));
            }

            @Override
            public void onFailure(String returnCode, List<DishClearAndOffReturnInfo.DishesBean> list) {
                loadingDialog.dismiss();
                // Return code "10" means the dishes belong to set meals; it opens a second dialog
                // naming the meals, and any other code only shows a failure toast.
                if ("10".equals(returnCode)) {
                    //使用对话框提醒
                    String title = String.format("%s在套餐中，下架套餐", CartingToDeliveryUtils.getInstance(null).dish);
                    // The meal names from the failure list are placed in front of the dialog text.
                    final String dishName = dishListToString(list);
                    String content = String.format("中包含要下架的%s，%s下架后套餐也要一起下架吗？", CartingToDeliveryUtils.getInstance(null).dish, CartingToDeliveryUtils.getInstance(null).dish);
                    String str_both = String.format("下架%s和套餐", CartingToDeliveryUtils.getInstance(null).dish);
                    String str_only_dish = String.format("只下架%s", CartingToDeliveryUtils.getInstance(null).dish);

                    CommonDialog dialog = new CommonDialog(BatchChoiceCartActivity.this, new CommonDialog.clickListener() {
                        @Override
                        public void clickSure(String result) {
                            // Result "1" repeats the request with type 0, and any other result
                            // uses type 1; both resend the same dishIds.
                            if ("1".equals(result)) {
                                forceDishDishDownShelf(dishIds, 0);
                            } else {
                                forceDishDishDownShelf(dishIds, 1);
                            }

                        }
                    }, title, dishName + content, str_both, str_only_dish, -13454996);
                    dialog.show();
                } else {
                    UITools.makeToast(String.format("%s下架失败", CartingToDeliveryUtils.getInstance(null).dish), BatchChoiceCartActivity.this);
                }
            }
        });
    }

    /**
     * Dispatches on the "from" extra read in initData.
     */
    @OnClick(R.id.btn_chosen_done)
    public void onClick() {
        //修改分组
        if ("00".equals(from)) {
            // One DishGroupInfo is built for each chosen entry, with an empty old group id and
            // groupId as the new group. Gson sends the list as the "dishGroupInfo" parameter, so
            // with nothing chosen the value is "[]".
            List<DishGroupInfo> dishGroupInfos = new ArrayList<>();
            for (MenuDishBean menuDishBean : GlobalContext.shopping_cart_list) {
                if (menuDishBean.isChosse()) {
                    //这里组装json
                    DishGroupInfo info = new DishGroupInfo();
                    info.setGroupId("");
                    info.setDishId(menuDishBean.getDishId());
                    info.setNewGroupId(groupId);
                    dishGroupInfos.add(info);
                }
            }
            Map<String, String> p = new HashMap<>();
            Gson gson = new Gson();
            String dishGroupInfo = gson.toJson(dishGroupInfos);
            p.put("dishGroupInfo", dishGroupInfo);
            DishHttpRequest.changeDishGroup(p, new OnGetRefundListener() {
                @Override
                public void onRequest(boolean isRequestOk, String result) {
                    if (isRequestOk) {
                        // On success the toast shows the text the server returned, not a fixed
                        // message.
                        UITools.makeToast(result, BatchChoiceCartActivity.this);
                        BatchChoiceCartActivity.this.finish();
                        EventBus.getDefault().post(new CommonEvent("Batch"));
                    } else {
                        UITools.makeToast("变更失败", BatchChoiceCartActivity.this);
                    }
                }
            }, this);
        } else if ("01".equals(from)) {
            // 01 不处理

        } else if ("02".equals(from)) {
            //下架
            LogUtils.d("DishDownShelfAdapter", "onclick-->下架");
            showDishDownShelfDialog();
        } else if ("03".equals(from)) {
            //沽清
            LogUtils.d("DishClearActivity", "onclick-->沽清");
            final String dishIds = dishListToString();
            // Same empty-selection guard as the off-shelf path: no dish chosen means no request.
            if (dishIds == null) {
                Toast.makeText(this, String.format("未选择%s", CartingToDeliveryUtils.getInstance(null).dish), Toast.LENGTH_LONG).show();
                return;
            }
            final Dialog loadingDialog = UITools.createLoadingDialog(this, getString(R.string.loading), true);
            loadingDialog.show();
                LogUtils.d("DishClearActivity", "onclick-->沽清dishIds:" + dishIds);
                // First clear request, with null as its third argument.
                DishHttpRequest.doDishClear("1", dishIds, null, new OnGetRefundListener() {
                    @Override
                    public void onRequest(boolean isRequestOk, String result) {
                        loadingDialog.dismiss();
                        if (isRequestOk) {
                            LogUtils.d("DishClearActivity", "isRequest -> Ok ");
                            Toast.makeText(BatchChoiceCartActivity.this, String.format("沽清%s成功", CartingToDeliveryUtils.getInstance(null).dish), Toast.LENGTH_SHORT).show();
                            BatchChoiceCartActivity.this.finish();
                            EventBus.getDefault().post(new CommonEvent("Batch"));
                        } else {
                            // A failure whose text starts with "10" carries the set-meal name
                            // after a dash: "10-X" gives "X", and a bare "10" keeps "未知套餐". Any
                            // other failure only shows a toast.
                            if (result.startsWith("10")) {
                                String dishesName = "未知套餐";
                                String[] temp = result.split("-");
                                if (1 < temp.length) {
                                    dishesName = temp[1];
                                }
                                final String str = CartingToDeliveryUtils.getInstance(null).dish;
                                //dishesName 包含 已沽清的 str
                                CommonDialog dialog = new CommonDialog(BatchChoiceCartActivity.this, new CommonDialog.clickListener() {
                                    @Override
                                    public void clickSure(String result) {
                                        // Result "0" resends the same ids with "1" as the third
                                        // argument. Any other result finishes and posts the event
                                        // without a second request.
                                        if (result.equals("0")) {
                                            final Dialog loadingDialog = UITools.createLoadingDialog(BatchChoiceCartActivity.this, getString(R.string.loading), true);
                                            DishHttpRequest.doDishClear("1", dishIds, "1", new OnGetRefundListener() {
                                                @Override
                                                public void onRequest(boolean isRequestOk, String result) {
                                                    loadingDialog.dismiss();
                                                    if (isRequestOk) {
                                                        Toast.makeText(BatchChoiceCartActivity.this, String.format("沽清%s成功", CartingToDeliveryUtils.getInstance(null).dish), Toast.LENGTH_SHORT).show();
                                                        BatchChoiceCartActivity.this.finish();
                                                        EventBus.getDefault().post(new CommonEvent("Batch"));
                                                    } else
                                                        Toast.makeText(BatchChoiceCartActivity.this, String.format("沽清%s失败", CartingToDeliveryUtils.getInstance(null).dish), Toast.LENGTH_SHORT).show();

                                                }
                                            });

                                        } else {
                                            BatchChoiceCartActivity.this.finish();
                                            EventBus.getDefault().post(new CommonEvent("Batch"));
                                        }
                                    }
                                }, "套餐沽清", dishesName + "中包含已沽清的" + str + "，您要将套餐也沽清吗？"
                                        , "沽清套餐", "不沽清套餐", -13454996);
                                    dialog.show();
                            } else {
                                LogUtils.d("DishClearActivity", "isRequest -> false ");
                                Toast.makeText(BatchChoiceCartActivity.this, String.format("沽清%s失败", CartingToDeliveryUtils.getInstance(null).dish), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        } else if (from.startsWith("06")) {
            // 06-特设分组
            String specailGroupId = from.split("-")[1];
            if (!"01".equals(specailGroupId) && specailGroupId != null) {
                List<DishGroupInfo> dishGroupInfos = new ArrayList<>();
                // Same payload as the "00" path, except the new group id comes from the "from"
                // extra instead of the groupId extra.
                for (MenuDishBean menuDishBean : GlobalContext.shopping_cart_list) {
                    if (menuDishBean.isChosse()) {
                        //这里组装json
                        DishGroupInfo info = new DishGroupInfo();
                        info.setGroupId("");
                        info.setDishId(menuDishBean.getDishId());
                        info.setNewGroupId(specailGroupId);
                        dishGroupInfos.add(info);
                    }
                }
                Map<String, String> p = new HashMap<>();
                Gson gson = new Gson();
                String dishGroupInfo = gson.toJson(dishGroupInfos);
                p.put("dishGroupInfo", dishGroupInfo);
                final Dialog loadingDialog = UITools.createLoadingDialog(this, getString(R.string.loading), true);
                DishHttpRequest.changeDishGroup(p, new OnGetRefundListener() {
                    @Override
                    public void onRequest(boolean isRequestOk, String result) {
                        loadingDialog.dismiss();
                        if (isRequestOk) {
                            // Success and failure messages use the specialDish label instead of
                            // the dish label.
                            UITools.makeToast(String.format("推荐%s成功", CartingToDeliveryUtils.getInstance(null).specialDish), BatchChoiceCartActivity.this);
                            BatchChoiceCartActivity.this.finish();
                            EventBus.getDefault().post(new CommonEvent("Batch"));
                        } else {
                            UITools.makeToast(String.format("推荐%s失败", CartingToDeliveryUtils.getInstance(null).specialDish), BatchChoiceCartActivity.this);
                        }
                    }
                }, this);
            } else {
                UITools.makeToast("specailGroupId错误", this);
            }
        }
    }

}
