/*
 * Lets the user pick one of three discount rule tabs (full cut, every-full-cut, discount), edit
 * that tab's rules in a fragment, and save them. onCreate reads the starting tab, the existing
 * rules and the privilege list from the Intent. initFragment then builds the three fragments and
 * shows only the selected one. Tab clicks go through changeFragment, which keeps currentSelect and
 * the tick icons in step. Saving reads the selected fragment's rules and, depending on the "from"
 * and "type" extras, opens the next discount screen, returns the rules as a result, or sends them
 * to the server; tab index and privilege type are converted by the two mapping methods.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountPrivilegeInfo;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.fragment.EditDiscountRuleFragment;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditDiscountRuleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.fl_rule)
    FrameLayout flRule;
    @BindView(R.id.ll_full_cut)
    LinearLayout llFullCut;
    @BindView(R.id.ll_every_full_cut)
    LinearLayout llEveryFullCut;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.ll_discount_type)
    LinearLayout llDiscountType;
    /**
     * One fragment per tab; fragmentList holds them in tab order, so indexes 0, 1 and 2 match
     * currentSelect.
     */
    private EditDiscountRuleFragment fullCutRuleFragment;
    private EditDiscountRuleFragment everyFullCutRuleFragment;
    private EditDiscountRuleFragment discountRuleFragment;

    private ArrayList<Fragment> fragmentList;
    /**
     * Selected tab index, 0 to 2 once onCreate has run and -1 only before that; every save and
     * switch path indexes fragmentList with it.
     */
    private int currentSelect = -1;
    /**
     * Rules passed in by the caller; each fragment is created with them, and their ids form the
     * privilegeId when an existing in-store rule set is updated.
     */
    public ArrayList<DiscountRuleInfo> ruleInfos;
    /**
     * Privilege list from the caller; it is forwarded to the next screen when creating, and its
     * first entry is the baseline for the unchanged check when editing type 1.
     */
    private ArrayList<DiscountPrivilegeInfo> allDiscountInfos;


    /**
     * With 0, save opens the next screen with a new DiscountPrivilegeInfo; with 1, save returns or
     * updates the edited rules; with any other value, save does nothing.
     */
    private int from = 0;

    public static final int REQUEST_CODE_ORDER_DISCOUNT = 100;
    public static final int REQUEST_CODE_PAY_DIRECT = 101;
    public static final int REQUEST_CODE_ENT_MEMBER = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_discount_rule);
        ButterKnife.bind(this);
        setTitle("编辑优惠规则");
        from = getIntent().getIntExtra("from", 0);
        // The caller passes a privilege type, not a tab index, so it is mapped: 1 gives tab 0, 2
        // gives tab 1 and 0 gives tab 2. Without the extra the first tab is used.
        if (getIntent().hasExtra("currentSelect")) {
            currentSelect = changePrivilegeTypeToUse(getIntent().getIntExtra("currentSelect", 1));
        } else {
            currentSelect = 0;
        }
        // A saved state wins over the Intent, so recreation keeps the tab the user last switched
        // to.
        if (savedInstanceState != null) {
            currentSelect = savedInstanceState.getInt("currentSelect", currentSelect);
        }
        ruleInfos = getIntent().getParcelableArrayListExtra("ruleInfos");
        allDiscountInfos = getIntent().getParcelableArrayListExtra("allPrivilegeInfo");
        // initView and initFragment run only after currentSelect and ruleInfos are set, because
        // the tick icons and new fragments are built from them.
        initView();
        initFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentSelect", currentSelect);
    }

    /**
     * Reuses a fragment that the FragmentManager already holds under the tag "rule"+type, as after
     * recreation, so the tab is not added twice. Otherwise it creates one with the current tab and
     * the caller's rules. The tag scheme must match the one used in initFragment and
     * changeFragment.
     */
    private EditDiscountRuleFragment findOrCreateFragment(FragmentManager manager, int type) {
        Fragment fragment = manager.findFragmentByTag("rule" + type);
        return fragment != null ? (EditDiscountRuleFragment) fragment : EditDiscountRuleFragment.newInstance(type, currentSelect, ruleInfos);
    }

    private void initView() {
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        llDiscount.setOnClickListener(this);
        llEveryFullCut.setOnClickListener(this);
        llFullCut.setOnClickListener(this);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Ticks the selected tab's icon before the fragments exist; it only reads currentSelect.
        setCheck();
        fragmentList = new ArrayList<>();
        FragmentManager manager = getSupportFragmentManager();
        fullCutRuleFragment = findOrCreateFragment(manager, 0);
        everyFullCutRuleFragment = findOrCreateFragment(manager, 1);
        discountRuleFragment = findOrCreateFragment(manager, 2);
        fragmentList.add(fullCutRuleFragment);
        fragmentList.add(everyFullCutRuleFragment);
        fragmentList.add(discountRuleFragment);
        FragmentTransaction transaction = manager.beginTransaction();
        // Only the selected tab is added here, unless it was restored. The other two are added
        // the first time changeFragment selects them.
        if (!fragmentList.get(currentSelect).isAdded()) {
            transaction.add(R.id.fl_rule, fragmentList.get(currentSelect), "rule" + currentSelect).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_full_cut:
                if (currentSelect != 0) {
                    changeFragment(0);
                }
                break;
            case R.id.ll_every_full_cut:
                if (currentSelect != 1) {
                    changeFragment(1);
                }
                break;
            case R.id.ll_discount:
                if (currentSelect != 2) {
                    changeFragment(2);
                }
                break;
            case R.id.tv_ensure:
                // Save is attempted only when the visible fragment reports its rules as savable;
                // otherwise the click is ignored.
                if (((EditDiscountRuleFragment) fragmentList.get(currentSelect)).isCouldSave()) {
                    save();
                }
                break;
        }
    }

    /**
     * 保存数据
     */
    private void save() {
        // type picks the target: 0 is the online order discount, 1 is the in-store pay discount
        // sent to the server here, and 2 is the ent member discount; other values do nothing.
        int type = getIntent().getIntExtra("type", 0);
        if (from == 0) {
            // When creating, this hands a newly built DiscountPrivilegeInfo and the full privilege
            // list to the next screen, then closes this one so that Back does not return here.
            if (type == 0) {
                Intent intent = new Intent(EditDiscountRuleActivity.this, OnlineOrderDiscountActivity.class);
                Bundle m = new Bundle();
                m.putParcelable("info", createNewDiscountInfo());
                intent.putExtras(m);
                intent.putExtra("from", from);
                intent.putParcelableArrayListExtra("allPrivilegeInfo", allDiscountInfos);
                startActivity(intent);
                finish();
            } else if (type == 1) {
                // When creating an in-store pay discount, this posts classify type 1, the mapped
                // privilege type and the rules as JSON. The screen closes only when the response
                // string is "00"; any other or null response shows a failure toast and keeps the
                // edits.
                HashMap<String, String> params = new HashMap<>();
                params.put("privilegeClassifyType", "1");
                params.put("privilegeType", changeUseTypeToPrivilegeType(currentSelect) + "");
                params.put("rules", new Gson().toJson(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfos()));
                GGSJHttpRequest.savePrivilegeForGGSJ(EditDiscountRuleActivity.this, params, new CommonRequestListener() {

                    @Override
                    public void response(Object obj) {
                        if (obj != null) {
                            if (("00").equals((String) obj)) {
                                UITools.Toast("新建店内付优惠成功！");
                                EditDiscountRuleActivity.this.finish();
                            } else {
                                UITools.Toast("新建店内付优惠失败！");
                            }
                        } else {
                            UITools.Toast("新建店内付优惠失败！");
                        }
                    }
                });
            } else if (type == 2) {
                Intent intent = new Intent(EditDiscountRuleActivity.this, EntMemberDiscountActivity.class);
                Bundle m = new Bundle();
                m.putParcelable("info", createNewDiscountInfo());
                intent.putExtras(m);
                intent.putExtra("from", from);
                intent.putParcelableArrayListExtra("allPrivilegeInfo", allDiscountInfos);
                startActivity(intent);
                finish();
            }
        } else if (from == 1) {
            // When editing online order or ent member rules, nothing is sent; the mapped privilege
            // type and the edited rules go back to the caller through setResult.
            if (type == 0) {
                Intent intent = new Intent(EditDiscountRuleActivity.this, OnlineOrderDiscountActivity.class);
                intent.putExtra("privilegeType", changeUseTypeToPrivilegeType(currentSelect));
                intent.putParcelableArrayListExtra("ruleInfos", ((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfos());
                setResult(RESULT_OK, intent);
                finish();
            } else if (type == 1) {
                // When the first privilege entry is null, nothing is sent and the screen stays
                // open.
                if (allDiscountInfos.get(0) != null) {
                    // The request is skipped when both the privilege type and every rule match the
                    // first entry; for example, saving type 1 with rules [100/10] again,
                    // unchanged, just closes the screen.
                    if (allDiscountInfos.get(0).getPrivilegeType() == changeUseTypeToPrivilegeType(currentSelect)
                            && hasRuleSimple(allDiscountInfos.get(0).getRules(), ((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfos())) {
                        LogUtils.v("OnlineOrderDiscountActivity", "数据未变，不保存！");
                        finish();
                    } else {
                        HashMap<String, String> params = new HashMap<>();
                        // privilegeId is built from the rules this screen was opened with, so the
                        // server updates those ids with the new type and rules.
                        params.put("privilegeId", getAllRulesId(ruleInfos));
                        params.put("privilegeClassifyType", "1");
                        params.put("privilegeType", changeUseTypeToPrivilegeType(currentSelect) + "");
                        params.put("rules", new Gson().toJson(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfos()));
                        HttpRequestNew.SetValue(EditDiscountRuleActivity.this, "/privilege/updatePrivilegesForGGSJ.action", new OnRequestListener() {
                            @Override
                            public void onRequest(boolean isRequestOk) {
                                if (isRequestOk) {
                                    UITools.Toast("保存店内付优惠成功！");
                                    EditDiscountRuleActivity.this.finish();
                                } else {
                                    UITools.Toast("保存店内付优惠失败！");
                                }
                            }
                        }, params);
                    }
                }
            } else if (type == 2) {
                Intent intent = new Intent(EditDiscountRuleActivity.this, EntMemberDiscountActivity.class);
                intent.putExtra("privilegeType", changeUseTypeToPrivilegeType(currentSelect));
                intent.putParcelableArrayListExtra("ruleInfos", ((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfos());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 简单判断两组规则的条件与优惠是否逐条一致
     */
    private boolean hasRuleSimple(ArrayList<DiscountRuleInfo> rules, ArrayList<DiscountRuleInfo> discountInfos) {
        // Different counts mean the rules changed.
        if (rules.size() != discountInfos.size()) {
            return false;
        }

        // Compares position by position, so the same rules in another order count as changed:
        // [100/10, 200/30] against [200/30, 100/10] fails at index 0.
        for (int m = 0; m < rules.size(); m++) {
            if (rules.get(m).getCondition() != discountInfos.get(m).getCondition()
                    || rules.get(m).getDiscount() != discountInfos.get(m).getDiscount()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取优惠规则中所有ID
     */
    public String getAllRulesId(List<DiscountRuleInfo> rules) {
        StringBuffer stringBuffer = new StringBuffer();
        boolean isFirst = true;
        // A null or empty list gives an empty string.
        if (rules != null) {
            for (DiscountRuleInfo info : rules) {
                // The comma is written before every id except the first, so ids 3 and 7 give "3,7"
                // with no trailing separator.
                if (!isFirst) stringBuffer.append(",");
                stringBuffer.append(info.getId());
                isFirst = false;
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 根据当前选中的规则生成新的优惠信息
     */
    private DiscountPrivilegeInfo createNewDiscountInfo() {
        DiscountPrivilegeInfo info = new DiscountPrivilegeInfo();
        // The privilege type is derived from the tab, so tab 2 stores type 0.
        info.setPrivilegeType(changeUseTypeToPrivilegeType(currentSelect));
        info.setRules(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfos());
        // Group names and ids come straight from the Intent and are null when the caller did not
        // supply them.
        info.setGroupNames(getIntent().getStringExtra("defaultGroupNames"));
        info.setGroupIds(getIntent().getStringExtra("defaultGroupIds"));
        return info;
    }

    /**
     * 选中后打勾
     */
    private void setCheck() {
        // All three icons are reset first, so exactly one tick remains after a switch; an index
        // outside 0 to 2 leaves none ticked.
        iv1.setImageResource(R.mipmap.table_compartment_normal);
        iv2.setImageResource(R.mipmap.table_compartment_normal);
        iv3.setImageResource(R.mipmap.table_compartment_normal);
        if (currentSelect == 0) {
            iv1.setImageResource(R.mipmap.icon_gou);
        } else if (currentSelect == 1) {
            iv2.setImageResource(R.mipmap.icon_gou);
        } else if (currentSelect == 2) {
            iv3.setImageResource(R.mipmap.icon_gou);
        }
    }

    /**
     * 切换fragment
     */
    private void changeFragment(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The first visit to a tab adds its fragment under the tag "rule"+index, so
        // findOrCreateFragment can find it after recreation; later visits just show it. Either way
        // the old tab is hidden rather than removed, so its fragment instance is kept.
        if (!fragmentList.get(index).isAdded()) {
            transaction.hide(fragmentList.get(currentSelect)).add(R.id.fl_rule, fragmentList.get(index), "rule" + index).commit();
        } else {
            transaction.hide(fragmentList.get(currentSelect)).show(fragmentList.get(index)).commit();
        }
        // Updated only after the transaction is built, because hide() above needs the old index.
        currentSelect = index;
        setCheck();
    }

    /**
     * 优惠类型转为选项下标
     */
    public int changePrivilegeTypeToUse(int privilegeType) {
        // Shifts the value down by one and wraps -1 to 2: type 1 gives 0, 2 gives 1, and 0 gives
        // 2. For 0 to 2 this is the inverse of changeUseTypeToPrivilegeType.
        int useType = privilegeType - 1;
        return useType == -1 ? 2 : useType;
    }

    /**
     * 选项下标转为优惠类型
     */
    public int changeUseTypeToPrivilegeType(int privilegeType) {
        // Takes a tab index: 0 gives 1, 1 gives 2, and 2 gives 3 % 3 = 0.
        return (privilegeType + 1) % 3;
    }
}
