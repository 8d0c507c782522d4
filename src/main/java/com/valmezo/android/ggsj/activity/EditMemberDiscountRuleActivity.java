/*
 * Lets the user choose how one member level is rewarded (full-amount coupon, every-full-amount
 * coupon, discount or none) and saves that choice. Each option row switches fl_rule to one of four
 * fragments indexed by the use type in currentSelect, with index 3 an empty placeholder, and
 * setCheck marks the matching row. Depending on the from and type extras, save either edits the
 * in-memory privilege list held by MemberSettingManage or sends an add or update request that
 * closes the screen only on success. The screen uses its own 0–3 order, and two converters map it
 * to and from the backend privilege type.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeSetting;
import com.valmezo.android.ggsj.fragment.EditDiscountRuleFragment;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 编辑每个会员级别的折扣规则
 */

public class EditMemberDiscountRuleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_0)
    ImageView iv0;
    @BindView(R.id.ll_no_discount)
    LinearLayout llNoDiscount;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.ll_full_cut)
    LinearLayout llFullCut;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.ll_every_full_cut)
    LinearLayout llEveryFullCut;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.ll_discount_type)
    LinearLayout llDiscountType;
    @BindView(R.id.fl_rule)
    FrameLayout flRule;
    @BindView(R.id.ll_discount_detail)
    LinearLayout llDiscountDetail;

    /**
     * The three rule editors, each created with its own use type (0, 1, 2) plus the initial
     * selection and ruleInfos.
     */
    private EditDiscountRuleFragment fullCutFragment;
    private EditDiscountRuleFragment everyFullCutFragment;
    private EditDiscountRuleFragment discountFragment;
    /**
     * Indexed by use type, so get(currentSelect) gives the checked row's fragment, with the
     * placeholder at 3.
     */
    private ArrayList<Fragment> fragmentList;
    //  0  满赠券 1  每满赠券 2  折扣   3  无折扣
    private int currentSelect = -1;
    /**
     * levelId picks the entry to add, edit or clear in save; levelName is stored with new entries
     * and shown in the title.
     */
    private String levelId;
    private String levelName;
    /**
     * 0 makes save edit the in-memory settings; any other value makes it call the server.
     */
    private int from;
    /**
     * 0 makes save add a new entry; any other value updates or clears the existing one.
     */
    private int type;
    /**
     * Rules passed in by the caller and handed to each of the three fragments.
     */
    public ArrayList<DiscountRuleInfo> ruleInfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member_discount_rule);
        ButterKnife.bind(this);
        levelId = getIntent().getStringExtra("levelId");
        levelName = getIntent().getStringExtra("levelName");
        if (!TextUtils.isEmpty(levelName)){
            setTitle(levelName+"优惠");
        }
        from = getIntent().getIntExtra("from",0);
        type = getIntent().getIntExtra("type", 0);
        if (getIntent().hasExtra("currentSelect")){
            // The extra is read as a backend privilege type and converted, except 3, which is
            // already the use type for none: backend 0 (discount) becomes 2, and 1 becomes 0.
            // Without the extra the screen starts on none.
            currentSelect = getIntent().getIntExtra("currentSelect",1);
            if (currentSelect != 3){
                currentSelect = changePrivilegeTypeToUse(currentSelect);
            }
        }else {
            currentSelect = 3;
        }
        ruleInfos = getIntent().getParcelableArrayListExtra("ruleInfos");
        initView();
        initFragment();
    }

    private void initView() {
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        llNoDiscount.setOnClickListener(this);
        llDiscount.setOnClickListener(this);
        llEveryFullCut.setOnClickListener(this);
        llFullCut.setOnClickListener(this);
    }

    private void initFragment() {
        // currentSelect must be settled before this runs: setCheck marks its row and the add below
        // picks its fragment.
        setCheck();
        fragmentList = new ArrayList<>();
        fullCutFragment = EditDiscountRuleFragment.newInstance(0,currentSelect,ruleInfos);
        everyFullCutFragment = EditDiscountRuleFragment.newInstance(1,currentSelect,ruleInfos);
        discountFragment = EditDiscountRuleFragment.newInstance(2,currentSelect,ruleInfos);
        fragmentList.add(fullCutFragment);
        fragmentList.add(everyFullCutFragment);
        fragmentList.add(discountFragment);
        //无折扣的占位
        fragmentList.add(new Fragment());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments the manager already holds in fl_rule, such as ones restored when the activity
        // is recreated, are removed so only the fragment added here occupies the container.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() == R.id.fl_rule) {
                transaction.remove(fragment);
            }
        }
        // The detail area is only shown here, not hidden, so starting on none leaves it as the
        // layout defines it.
        if (currentSelect!=3)llDiscountDetail.setVisibility(View.VISIBLE);
        transaction.add(R.id.fl_rule,fragmentList.get(currentSelect)).commit();
    }

    /**
     * Each option row shows or hides the detail area and switches fragments only when the choice
     * changes; tapping the current row just reapplies visibility.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
                save();
                break;
        }
    }

    /**
     * 保存当前的优惠方式设定
     */
    private void save() {
        // Four paths follow from the from and type extras. With an editor selected, nothing
        // happens unless its isCouldSave returns true, and the screen stays open. The in-memory
        // paths finish at once; the server paths finish only when the request reports success, and
        // otherwise show a toast and stay.
        if ( from == 0) {
            //会员设置页
            if ( type == 0) {
                //新建优惠信息 从会员设置页点击编辑进来的，选择了某项优惠
                if (currentSelect == 3){
                    // Adding with none chosen creates nothing; the screen just closes.
                    finish();
                }else if (((EditDiscountRuleFragment) fragmentList.get(currentSelect)).isCouldSave()) {
                    EntMemberPrivilegeSetting entMemberPrivilegeSetting = new EntMemberPrivilegeSetting();
                    entMemberPrivilegeSetting.setLevelId(levelId);
                    entMemberPrivilegeSetting.setLevelName(levelName);
                    entMemberPrivilegeSetting.setPrivilegeType(changeUseTypeToPrivilegeType(currentSelect));
                    entMemberPrivilegeSetting.setPrivileges(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfosForMemberDiscount());
                    // The privilege list may not exist yet. In that case it is created holding the
                    // new entry; otherwise the entry is appended, so an earlier entry with the
                    // same levelId stays in the list.
                    if (MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getPrivilege() == null) {//原先没有discountInfo 列表
                        ArrayList<EntMemberPrivilegeSetting> discountList = new ArrayList<>();
                        discountList.add(entMemberPrivilegeSetting);
                        MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setPrivilege(discountList);
                    } else {
                        //原先有discountInfo 列表
                        MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getPrivilege().add(entMemberPrivilegeSetting);
                    }
                    finish();
                }
            } else {
                //修改优惠信息
                if (currentSelect == 3 ){
                    //选择无优惠的时候，把优惠信息删除
                   Iterator<EntMemberPrivilegeSetting> i = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getPrivilege().iterator();
                    // Iterator.remove avoids the ConcurrentModificationException that removing
                    // through the list inside the loop would raise; the break limits removal to
                    // the first entry with this levelId.
                    while (i.hasNext()) {
                        EntMemberPrivilegeSetting entMemberPrivilegeSetting = i.next();
                         if (entMemberPrivilegeSetting.getLevelId().equals(levelId)){
                              i.remove();
                             break;
                         }
                    }
                    finish();
                }else if (((EditDiscountRuleFragment) fragmentList.get(currentSelect)).isCouldSave()) {
                    // Replaces only the type and privileges of the first entry with this levelId.
                    for (EntMemberPrivilegeSetting entMemberPrivilegeSetting : MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getPrivilege()) {
                        if (entMemberPrivilegeSetting.getLevelId().equals(levelId)) {
                            entMemberPrivilegeSetting.setPrivilegeType(changeUseTypeToPrivilegeType(currentSelect));
                            entMemberPrivilegeSetting.setPrivileges(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfosForMemberDiscount());
                                break;
                        }
                    }
                  finish();
                }
            }
        } else {
            //会员折扣页
            if ( type == 0) {
                 //新增
                if (currentSelect == 3 ){
                    finish();
                }else if (((EditDiscountRuleFragment) fragmentList.get(currentSelect)).isCouldSave()){
                    EntMemberPrivilegeSetting entMemberPrivilegeSetting = new EntMemberPrivilegeSetting();
                    entMemberPrivilegeSetting.setLevelId(levelId);
                    entMemberPrivilegeSetting.setLevelName(levelName);
                    entMemberPrivilegeSetting.setPrivilegeType(changeUseTypeToPrivilegeType(currentSelect));
                    entMemberPrivilegeSetting.setPrivileges(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfosForMemberDiscount());
                    // The screen finishes only from the callback, when isRequestOk is true.
                    MemberHttpRequest.addMemberPrivilege(entMemberPrivilegeSetting, this, new OnRequestListener() {
                        @Override
                        public void onRequest(boolean isRequestOk) {
                            if (isRequestOk){
                                finish();
                            }else {
                                UITools.Toast("保存失败！");
                            }
                        }
                    });
                }
               } else {
                 //修改 update
                EntMemberPrivilegeSetting entMemberPrivilegeSetting = new EntMemberPrivilegeSetting();
                if (currentSelect == 3 ){
                    //选择无优惠的时候，把优惠信息删除
                    entMemberPrivilegeSetting.setLevelId(levelId);
                    // 100 is the backend value for no privilege, sent with only the levelId so the
                    // server clears this level's privilege.
                    entMemberPrivilegeSetting.setPrivilegeType(100);
                    //调用更新接口
                   MemberHttpRequest.updateMemberPrivilege(entMemberPrivilegeSetting, this, new OnRequestListener() {
                       @Override
                       public void onRequest(boolean isRequestOk) {
                           if (isRequestOk){
                               finish();
                           }else {
                               UITools.Toast("保存失败！");
                           }
                       }
                   });
                }else if (((EditDiscountRuleFragment) fragmentList.get(currentSelect)).isCouldSave()){
                    entMemberPrivilegeSetting.setLevelId(levelId);
                    entMemberPrivilegeSetting.setLevelName(levelName);
                    entMemberPrivilegeSetting.setPrivilegeType(changeUseTypeToPrivilegeType(currentSelect));
                    entMemberPrivilegeSetting.setPrivileges(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfosForMemberDiscount());
                    //调用更新接口
                      MemberHttpRequest.updateMemberPrivilege(entMemberPrivilegeSetting, this, new OnRequestListener() {
                          @Override
                          public void onRequest(boolean isRequestOk) {
                              if (isRequestOk){
                                  finish();
                              }else {
                                  UITools.Toast("保存失败！");
                              }
                          }
                      });
                }
               }
        }
    }

    private void setCheck() {
        // All four marks are reset first so only one row stays checked.
        iv0.setImageResource(R.mipmap.table_compartment_normal);
        iv1.setImageResource(R.mipmap.table_compartment_normal);
        iv2.setImageResource(R.mipmap.table_compartment_normal);
        iv3.setImageResource(R.mipmap.table_compartment_normal);

        // The marks are offset from the use type: use 0 checks iv1, 1 checks iv2, 2 checks iv3,
        // and none (3 or any other value) checks iv0.
        if ( currentSelect == 0) {
            iv1.setImageResource(R.mipmap.icon_gou);
        } else if (currentSelect == 1) {
            iv2.setImageResource(R.mipmap.icon_gou);
        } else if (currentSelect == 2) {
            iv3.setImageResource(R.mipmap.icon_gou);
        }else {
            iv0.setImageResource(R.mipmap.icon_gou);
        }
    }


    /**
     * Fragments are hidden rather than removed, so each editor keeps its input when the user
     * switches away and back. A fragment is added on its first visit and shown after that.
     */
    private void changeFragment(int to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragmentList.get(to).isAdded()) {
            transaction.hide(fragmentList.get(currentSelect)).add(R.id.fl_rule, fragmentList.get(to)).commit();
        } else {
            transaction.hide(fragmentList.get(currentSelect)).show(fragmentList.get(to)).commit();
        }
        // Updated only after the transaction is built, because hide needs the previous index.
        currentSelect = to;
        setCheck();
    }

    //把优惠方式从后台类型转变为使用类型
    //后台类型 0-折扣 1-满赠券 2-每满赠券 100-不赠送
    //使用类型 0 满赠券 1 每满赠券 2 折扣 3不赠
    public int changePrivilegeTypeToUse(int type){
        // Backend 0 maps to 2, and other values shift down by one: 1 becomes 0, and 2 becomes 1.
        // onCreate does not pass 3 here.
        if ((type-1)==-1){
            return 2;
        }else {
            return (type-1);
        }
    }

    //把优惠方式的使用类型转换为后台类型
    //后台类型 0-折扣 1-满赠券 2-每满赠券 100-不赠送
    //使用类型 0 满赠券 1 每满赠券 2 折扣 3不赠
    public int changeUseTypeToPrivilegeType(int type){
        // (type+1)%3 maps use 0 to 1, 1 to 2 and 2 to 0. Every caller in save checks currentSelect
        // against 3 first; 3 would give 1.
        return  ((type+1)%3);
    }
}
