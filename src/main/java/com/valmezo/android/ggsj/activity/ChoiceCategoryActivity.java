/*
 * Lets the user tick one or more dish groups and, on leaving, sends the choice to wherever the
 * caller expects it, based on the "from" extra. initData loads every group for the logged-in
 * entId, preselects the ids passed in, and hands the list to ChoiceCategoryAdapter, whose isChoice
 * flags then hold the selection. Both the back arrow and the back key run onBack, which picks one
 * of three exits. Discount screens get joined names and ids back, member-discount callers store or
 * upload the ids, and addNewDish or changeCategory callers get the groups back or have dishes
 * moved between groups on the server.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ChoiceCategoryAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DishGroupInfo;
import com.valmezo.android.ggsj.bean.DishGroupsOfCanNotUsePrivilege;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置菜品分组的界面(还可以变更类别)
 */
public class ChoiceCategoryActivity extends BaseActivity {
    @BindView(R.id.list_category)
    RecyclerView listCategory;
    private ChoiceCategoryAdapter adapter;
    //获取到的全部菜品分组
    List<MenuGroupBean> menuGroupBeans;
    /**
     * Caller tag read in onCreate; it decides both which groups initData preselects and which exit
     * onBack takes. Known values are addNewDish, changeCategory, discount and
     * MemberDiscountActivity; null or any other value falls through to onBackOtherFrom.
     */
    private String from;
    /**
     * Group being edited; set to empty when the groupId extra is missing, then re-read from the
     * intent once groups load for changeCategory, which can make it null again.
     */
    private String groupId;
    /**
     * Comma-joined ids of the ticked groups, built in onBackOtherFrom just before the change
     * request.
     */
    private String newGroupId;
    /**
     * Dish ids to move, read from the bundle extra b only inside the load callback, so this is
     * null until the group list has arrived and stays null without that extra.
     */
    List<String> dishIds;
    /**
     * One record per dish, each pairing the old groupId with the same newGroupId, serialised to
     * JSON for changeDishGroup.
     */
    private List<DishGroupInfo> dishGroupInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_category);
        ButterKnife.bind(this);
        title_txt.setText("选择类别");
        from = getIntent().getStringExtra("from");
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        initData();
    }

    /**
     * Collects the selection from the adapter's isChoice flags and routes it by from; finishing
     * happens inside each branch, not here.
     */
    private void onBack() {
        if (from != null && (from.equals("discount") || from.equals("MemberDiscountActivity"))) {
            List<MenuGroupBean> temp = new ArrayList<>();
            for (MenuGroupBean menuGroupBean : adapter.getGroupNames()) {
                if (menuGroupBean.isChoice()) {
                    temp.add(menuGroupBean);
                }
            }
            if (from.equals("discount")) {
                String names = "";
                String groupIds = "";
                if (temp.size() > 0) {
                    for (MenuGroupBean menuGroupBean : temp) {
                        names += menuGroupBean.getName() + "、";
                        groupIds += menuGroupBean.getId() + ",";
                    }
                    // The trailing separator is only cut when something was chosen, e.g. groups A
                    // (id 1) and B (id 2) give names "A、B" and groupIds "1,2", while an empty
                    // selection returns two empty strings with RESULT_OK.
                    names = names.substring(0, names.length() - 1);
                    groupIds = groupIds.substring(0, groupIds.length() - 1);
                }
                Intent intent = new Intent();
                intent.putExtra("names", names);
                intent.putExtra("groupIds", groupIds);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                onBackMemberDiscount(temp);
            }
        } else {
            onBackOtherFrom();
        }
    }

    /**
     * 会员管理跳转回来
     */
    private void onBackMemberDiscount(List<MenuGroupBean> temp) {
        // whereFrom 0, also the default when the extra is absent, keeps the choice locally; any
        // other value sends it to the server.
        int where = getIntent().getIntExtra("whereFrom", 0);
        if (where == 0) {
            List<DishGroupsOfCanNotUsePrivilege> privileges = new ArrayList<>();
            for (MenuGroupBean bean : temp) {
                DishGroupsOfCanNotUsePrivilege privilege = new DishGroupsOfCanNotUsePrivilege();
                privilege.setDishGroupId(bean.getId());
                privilege.setDishGroupName(bean.getName());
                privileges.add(privilege);
            }
            // Stored on the shared MemberSettingManage settings object instead of a result intent,
            // so the caller has to read it from there.
            MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setDishGroups(privileges);
            finish();
        } else {
            String groupIds = "";
            if (temp.size() > 0) {
                for (MenuGroupBean menuGroupBean : temp) {
                    groupIds += menuGroupBean.getId() + ",";
                }
                groupIds = groupIds.substring(0, groupIds.length() - 1);
            }
            // The screen closes only when the update succeeds; on failure it shows a toast and
            // stays open so the user can try again.
            MemberHttpRequest.updateCannotUseDishGroupInMemberPrivilege(groupIds, ChoiceCategoryActivity.this, new OnRequestListener() {
                @Override
                public void onRequest(boolean isRequestOk) {
                    if (isRequestOk) {
                        ChoiceCategoryActivity.this.finish();
                    } else {
                        UITools.Toast("设置失败！");
                    }
                }
            });
        }
    }

    /**
     * Handles the addNewDish and changeCategory exits; for any other from value it only runs the
     * checks below and leaves the screen open.
     */
    private void onBackOtherFrom() {
        List<MenuGroupBean> temp = new ArrayList<>();
        int count = 0;
        for (MenuGroupBean menuGroupBean : adapter.getGroupNames()) {
            if (menuGroupBean.isChoice()) {
                temp.add(menuGroupBean);
                count++;
            }
        }
        String names = "";
        for (MenuGroupBean menuGroupBean : temp) {
            names += menuGroupBean.getName();
        }
        // Names are joined with no separator, so this matches when the featured-dish group is the
        // only one ticked; the user must add another category before leaving.
        if (names.equals("特色菜推荐")) {
            UITools.Toast("菜品不能只属于特色菜，请再至少选一种类别");
            return;
        }
        // Same single-selection check for the featured-goods group.
        if (names.equals("特色商品推荐")) {
            UITools.Toast("商品不能只属于特色商品推荐，请再至少选一种类别");
            return;
        }
        if (from != null && from.equals("addNewDish")) {
            // No selection cancels so the caller keeps its previous groups; otherwise the chosen
            // beans go back as a serialisable list under the groups key.
            if (count == 0) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("groups", (Serializable) temp);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (from != null && from.equals("changeCategory")) {
            // Nothing ticked closes the screen without sending any request.
            if (count == 0) {
                finish();
            } else {
                StringBuffer sb = new StringBuffer();
                for (MenuGroupBean menuGroupBean : adapter.getGroupNames()) {
                    if (menuGroupBean.isChoice()) {
                        sb.append(menuGroupBean.getId());
                        sb.append(",");
                    }
                }
                // Drops the trailing comma, e.g. ticked ids 3 and 8 give "3,8"; count is above
                // zero here, so the buffer is never empty.
                newGroupId = sb.toString().substring(0, sb.toString().length() - 1);
                //变更相应菜品分组
                if (getIntent().hasExtra("b")) {
                    // With a dish list, each dish gets its own move record from groupId to
                    // newGroupId, and all of them go as one JSON array in the dishGroupInfo
                    // parameter.
                    dishGroupInfos = new ArrayList<>();
                    for (String dishId : dishIds) {
                        DishGroupInfo info = new DishGroupInfo();
                        info.setDishId(dishId);
                        info.setGroupId(groupId);
                        info.setNewGroupId(newGroupId);
                        dishGroupInfos.add(info);
                    }
                    Map<String, String> params = new HashMap<>();
                    Gson gson = new Gson();
                    String dishGroupInfo = gson.toJson(dishGroupInfos);
                    params.put("dishGroupInfo", dishGroupInfo);
                    DishHttpRequest.changeDishGroup(params, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean isRequestOk, String result) {
                            if (isRequestOk) {
                                UITools.makeToast(result, ChoiceCategoryActivity.this);
                                finish();
                                // Posts a changeCategory CommonEvent on the default bus for any
                                // subscriber once the move has succeeded.
                                EventBus.getDefault().post(new CommonEvent("changeCategory"));
                            } else {
                                UITools.makeToast("变更失败", ChoiceCategoryActivity.this);
                            }
                        }
                    }, this);
                } else {
                    // Without a dish list, the old group as a whole is transferred to the new ids
                    // in a single call.
                    Map<String, String> requestParams = new HashMap<String, String>();
                    requestParams.put("oldGroupId", groupId);//旧的组id
                    requestParams.put("newGroupIds", newGroupId);
                    DishHttpRequest.transferDishGroup(requestParams, this, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean isRequestOk, String result) {
                            if (isRequestOk) {
                                UITools.Toast("变更成功");
                                finish();
                            } else {
                                UITools.Toast("变更失败");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets up the list with an empty adapter, then requests all groups; preselection and filling
     * the adapter happen in the callback.
     */
    private void initData() {
        listCategory.setLayoutManager(new LinearLayoutManager(this));
        menuGroupBeans = new ArrayList<>();
        if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
        } else {
            groupId = "";
        }
        // The adapter starts with no groups and gets the dishIds field, which is still null here
        // because it is only read from the intent in the callback.
        adapter = new ChoiceCategoryAdapter(this, null, dishIds, groupId);
        listCategory.setAdapter(adapter);
        //设置item动画
        listCategory.setItemAnimator(new DefaultItemAnimator());
        OnGetDish onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean flag, MenuBean result) {
                // A failed load leaves the list empty and shows no message.
                if (flag) {
                    LogUtils.e("TAG", "获取分组成功");
                    // menuGroupBeans holds the same bean objects as result.getGroupList(), so the
                    // isChoice flags set below are also seen in the list given to the adapter.
                    menuGroupBeans.addAll(result.getGroupList());
                    //将已选择的菜品分组信息显示出来
                    if (from != null && from.equals("addNewDish")) {
                        if (getIntent().hasExtra("groupIds")) {
                            String groupIds = getIntent().getStringExtra("groupIds");
                            // addNewDish passes ids separated by &&&, e.g. "4&&&9" ticks groups 4
                            // and 9; without the separator the whole string is matched as one id.
                            if (groupIds.contains("&&&")) {
                                String groups[] = groupIds.split("&&&");
                                for (MenuGroupBean bean : menuGroupBeans) {
                                    for (String id : groups) {
                                        if (bean.getId().equals(id)) {
                                            bean.setIsChoice(true);
                                        }
                                    }
                                }
                            } else {
                                for (MenuGroupBean bean : menuGroupBeans) {
                                    if (bean.getId().equals(groupIds)) {
                                        bean.setIsChoice(true);
                                    }
                                }
                            }
                        }
                    } else if (from != null && from.equals("changeCategory")) {
                        // changeCategory only loads the dishes and the old group here; nothing is
                        // preselected.
                        if (getIntent().hasExtra("b")) {
                            Bundle bundle = getIntent().getBundleExtra("b");
                            dishIds = (List<String>) bundle.getSerializable("dishes");
                        }
                        groupId = getIntent().getStringExtra("groupId");
                    } else if (from != null && (from.equals("discount") || from.equals("MemberDiscountActivity"))) {
                        if (getIntent().hasExtra("groupIds")) {
                            String groupIds = getIntent().getStringExtra("groupIds");
                            // Discount callers separate ids with commas, e.g. "4,9"; an empty or
                            // single value is compared whole.
                            if (!TextUtils.isEmpty(groupIds) && groupIds.contains(",")) {
                                String groups[] = groupIds.split(",");
                                for (MenuGroupBean bean : menuGroupBeans) {
                                    for (String id : groups) {
                                        if (bean.getId().equals(id)) {
                                            bean.setIsChoice(true);
                                        }
                                    }
                                }
                            } else {
                                for (MenuGroupBean bean : menuGroupBeans) {
                                    if (bean.getId().equals(groupIds)) {
                                        bean.setIsChoice(true);
                                    }
                                }
                            }
                        }
                        // Discount callers take the setGroupNamesByDerect path and return early,
                        // so setGroupNames below serves every other from value.
                        adapter.setGroupNamesByDerect(result.getGroupList());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    adapter.setGroupNames(result.getGroupList());
                    adapter.notifyDataSetChanged();
                }
            }
        };
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        // Groups are requested for the entId from LoginValueUtils, and the result arrives through
        // onGetDish.
        String entId = loginValueUtils.getEntId();
        DishHttpRequest.getAllDishCategoryByEntId(entId, this, onGetDish);
    }

    /**
     * super is not called, so the back key never closes the screen directly; it closes only where
     * a branch of onBack calls finish.
     */
    @Override
    public void onBackPressed() {
        //退出时 传递回去数据
        onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
