/*
 * Lets the user pick one of four delivery discount modes (full cut, every full cut, discount, or
 * none), edit its rules in a fragment, and post the result. onCreate binds the views, initView
 * reads the intent and turns the stored privilege type into a selection index, and initFragment
 * builds the four-entry fragment list and shows the selected one. Clicks swap fragments through
 * changeFragment, which keeps currentSelect and the check icons in step. save serializes the
 * current fragment's rules with Gson and sends them to the server; the intent's "from" value picks
 * which payload is built.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DeliveryPrivileges;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.fragment.EditDiscountRuleFragment;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment list, currentSelect and the four check icons must always agree, so every selection
 * change goes through changeFragment or initFragment.
 */
public class EditDeliveryDiscountRuleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_no_discount)
    LinearLayout llNoDiscount;
    @BindView(R.id.ll_full_cut)
    LinearLayout llFullCut;
    @BindView(R.id.ll_every_full_cut)
    LinearLayout llEveryFullCut;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.iv_0)
    ImageView iv0;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.ll_discount_type)
    LinearLayout llDiscountType;
    @BindView(R.id.fl_rule)
    FrameLayout flRule;

    private ArrayList<Fragment> fragmentList;
    /**
     * Stays -1 only until initView runs, which always sets it to 0–3 before initFragment uses it
     * as a list index.
     */
    private int currentSelect = -1;  //记录当前选择项，0：满减，1：每满减，2：折扣，3：不优惠
    private EditDiscountRuleFragment fragment0, fragment1, fragment2;
    private DeliveryPrivileges deliveryPrivileges;
    /**
     * Null when the intent carries no privileges; the same list is handed to all three rule
     * fragments.
     */
    public ArrayList<DiscountRuleInfo> ruleInfos;
    /**
     * Defaults to 0 when the extra is missing; 0 sends the fragment's rules directly, anything
     * else diffs against the stored privileges.
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member_discount_rule);
        ButterKnife.bind(this);
        initView();
        initFragment();
    }

    @BindView(R.id.ll_discount_detail)
    LinearLayout llDiscountDetail;

    private void initView() {
        setTitle("编辑优惠");
        from = getIntent().getIntExtra("from", 0);
        deliveryPrivileges = getIntent().getParcelableExtra("info");
        if (deliveryPrivileges != null && deliveryPrivileges.getPrivileges() != null) {
            ruleInfos = deliveryPrivileges.getPrivileges();
        }
        if (ruleInfos != null) {
            // Type 3 (no discount) is kept as is; other types are shifted, so stored 1, 2, 0
            // become indexes 0, 1, 2.
            currentSelect = deliveryPrivileges.getPrivilegeType();
            if (currentSelect != 3) {
                currentSelect = changePrivilegeTypeToUse(currentSelect);
            }
        } else {
            // With nothing stored, the editor opens on full cut (index 0).
            currentSelect = 0;
        }
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        llNoDiscount.setOnClickListener(this);
        llDiscount.setOnClickListener(this);
        llEveryFullCut.setOnClickListener(this);
        llFullCut.setOnClickListener(this);
    }

    private void initFragment() {
        // Icons are set first from the index that initView chose.
        setCheck();
        fragmentList = new ArrayList<>();
        fragment0 = EditDiscountRuleFragment.newInstance(0, currentSelect, ruleInfos);
        fragment1 = EditDiscountRuleFragment.newInstance(1, currentSelect, ruleInfos);
        fragment2 = EditDiscountRuleFragment.newInstance(2, currentSelect, ruleInfos);
        fragmentList.add(fragment0);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        // Index 3 (no discount) holds an empty plain Fragment, so the list can be indexed directly
        // by currentSelect.
        fragmentList.add(new Fragment());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments left in fl_rule after the activity is recreated are removed, so the new one is
        // not stacked on top of them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() == R.id.fl_rule) {
                transaction.remove(fragment);
            }
        }
        if (currentSelect != 3) {
            llDiscountDetail.setVisibility(View.VISIBLE);
        }
        // An index outside 0–3 here would throw from get(), so initView's mapping must stay within
        // that range.
        transaction.add(R.id.fl_rule, fragmentList.get(currentSelect)).commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_discount:
                llDiscountDetail.setVisibility(View.VISIBLE);
                if (currentSelect != 2) {
                    changeFragment(2);
                }
                break;
            case R.id.ll_every_full_cut:
                llDiscountDetail.setVisibility(View.VISIBLE);
                if (currentSelect != 1) {
                    changeFragment(1);
                }

                break;
            case R.id.ll_full_cut:
                llDiscountDetail.setVisibility(View.VISIBLE);
                if (currentSelect != 0) {
                    changeFragment(0);
                }
                break;
            case R.id.ll_no_discount:
                llDiscountDetail.setVisibility(View.GONE);
                if (currentSelect != 3) {
                    changeFragment(3);
                }
                break;
            case R.id.tv_ensure:
                // Only the three rule fragments can be saved. With index 3 selected, the list
                // holds a plain Fragment, so tapping save does nothing.
                if (fragmentList.get(currentSelect) instanceof EditDiscountRuleFragment
                        && ((EditDiscountRuleFragment) fragmentList.get(currentSelect)).isCouldSave()) {
                    save();
                }
                break;
        }

    }

    private void save() {
        // This branch posts the fragment's rules as they are, without comparing them to the stored
        // privileges.
        if (from == 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("privilegeType", "" + changeUseTypeToPrivilegeType(currentSelect));
            params.put("rules", new Gson().toJson(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfos()));
            HttpRequestNew.SetValue(this, "privilege/updateDeliveryPrivilege.action", new OnRequestListener() {
                @Override
                public void onRequest(boolean isRequestOk) {
                    if (isRequestOk) {
                        UITools.Toast("保存优惠成功！");
                        finish();
                    } else {
                        UITools.Toast("保存优惠失败！");
                    }
                }
            }, params);
        } else {
            if (deliveryPrivileges != null) {
                // Nothing is sent when the type and every rule's condition and discount match the
                // stored ones in the same order.
                if (deliveryPrivileges.getPrivilegeType() == changeUseTypeToPrivilegeType(currentSelect) && //优惠类型未变
                        hasRuleSimple(deliveryPrivileges.getPrivileges(),((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfos())) { //优惠内容未变
                    LogUtils.v("OnlineOrderDiscountActivity", "数据未变，不保存！");
                    finish();
                    return;
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("privilegeType", ""+changeUseTypeToPrivilegeType(currentSelect));
                    ArrayList<DiscountRuleInfo> ruleInfos = new ArrayList<>();
                    // On a type change, every old rule is flagged deleted and sent together with
                    // the new rules, so the server can drop them. Note that this changes the
                    // stored objects themselves.
                    if (changeUseTypeToPrivilegeType(currentSelect) != deliveryPrivileges.getPrivilegeType()) {
                        for (DiscountRuleInfo info : deliveryPrivileges.getPrivileges()) {
                            info.setIsDeleted(1);
                        }
                        ruleInfos.addAll(deliveryPrivileges.getPrivileges());
                    }
                    // This uses a different getter from the from==0 branch, and the local
                    // ruleInfos shadows the field.
                    ruleInfos.addAll(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfosForMemberDiscount());
                    params.put("rules", new Gson().toJson(ruleInfos));
                    HttpRequestNew.SetValue(this, "privilege/updateDeliveryPrivilege.action", new OnRequestListener() {
                        @Override
                        public void onRequest(boolean isRequestOk) {
                            if (isRequestOk) {
                                UITools.Toast("保存优惠成功！");
                                finish();
                            } else {
                                UITools.Toast("保存优惠失败！");
                            }
                        }
                    }, params);
                }
            }
        }
    }

    /**
     * Icons are offset from the index: 0→iv1, 1→iv2, 2→iv3, and 3 (or any other value) →iv0.
     */
    private void setCheck() {
        iv0.setImageResource(R.mipmap.table_compartment_normal);
        iv1.setImageResource(R.mipmap.table_compartment_normal);
        iv2.setImageResource(R.mipmap.table_compartment_normal);
        iv3.setImageResource(R.mipmap.table_compartment_normal);
        if (currentSelect == 0) {
            iv1.setImageResource(R.mipmap.icon_gou);
        } else if (currentSelect == 1) {
            iv2.setImageResource(R.mipmap.icon_gou);
        } else if (currentSelect == 2) {
            iv3.setImageResource(R.mipmap.icon_gou);
        } else {
            iv0.setImageResource(R.mipmap.icon_gou);
        }
    }

    private void changeFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragmentList.get(index).isAdded()) {
            // Hiding rather than replacing keeps every fragment that has been shown alive, so
            // edits survive switching back and forth.
            transaction.hide(fragmentList.get(currentSelect)).add(R.id.fl_rule, fragmentList.get(index)).commit();
        } else {
            transaction.hide(fragmentList.get(currentSelect)).show(fragmentList.get(index)).commit();
        }
        // The old index is read inside the transaction above, so it must be updated only
        // afterwards.
        currentSelect = index;
        setCheck();
    }

    /**
     * Subtracts one and wraps 0 to 2, e.g. 1→0, 2→1, 0→2.
     */
    public int changePrivilegeTypeToUse(int type) {
        return type - 1 == -1 ? 2 : type - 1;
    }

    /**
     * Inverse of the method above for 0–2: 0→1, 1→2, 2→0.
     */
    public int changeUseTypeToPrivilegeType(int type) {
        return (type + 1) % 3;
    }

    /**
     * Lists compare equal only when they have the same size and match position by position. Two
     * lists holding the same rules in a different order count as changed.
     */
    private boolean hasRuleSimple(ArrayList<DiscountRuleInfo> rules, ArrayList<DiscountRuleInfo> discountInfos) {
        if (rules.size() != discountInfos.size()) {//规则个数不同
            return false;
        } else {//规则个数相同，
            for (int m = 0; m < rules.size(); m++) {
                if (rules.get(m).getCondition() != discountInfos.get(m).getCondition() //满减额度不同
                        || rules.get(m).getDiscount() != discountInfos.get(m).getDiscount()) { //优惠额度不同
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Joins rule ids with commas, e.g. ids 3 and 7 give "3,7". A null or empty list gives an empty
     * string.
     */
    public String getAllRulesId(List<DiscountRuleInfo> rules) {
        StringBuffer stringBuffer = new StringBuffer();
        boolean isFirst = true;
        if (rules != null) {
            for (DiscountRuleInfo info : rules) {
                if (!isFirst) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(info.getId());
                isFirst = false;
            }
        }
        return stringBuffer.toString();
    }
}
