/*
 * Shows and edits the member level records held in the shared MemberSettingManage settings object,
 * in one of three modes chosen by the launching intent's "type" extra. onResume loads the data,
 * either from a template request, from the singleton, or from two chained requests for the levels
 * and then the default level setting, and then calls initView. initView builds a row of numbered
 * buttons and one detail card per level. Choosing a number sets the default level count, which
 * marks the first N levels visible and may reset the default level id and its auto apply flag.
 * Tapping a card opens MemberLevelSettingActivity for a result, and onActivityResult writes the
 * edited level back at the stored index. In mode 1, back() restores the values captured in
 * onCreate, while saving removes privileges and coupons that refer to levels no longer visible.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DefaultLevelSetting;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeSetting;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 会员等级
 */

public class MemberLevelActivity extends BaseActivity {
    /**
     * Request code for editing one level's card; onActivityResult matches it to write the returned
     * level back into the list.
     */
    private static final int CHANGE_MEMBER_LEVEL_INFO = 999;
    /**
     * Request code for the member setting screen; an OK result from it also finishes this screen.
     */
    private static final int MEMBER_SETTING = 9999;

    @BindView(R.id.ll_level_num)
    LinearLayout llLevelNum;
    @BindView(R.id.ll_level_detail)
    LinearLayout llLevelDetail;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * One number button per level, where button i selects level count i+1; built by initMemberNum
     * and never assigned in mode 2.
     */
    private TextView[] memberNum;
    /**
     * Level names in list order, handed to the level setting screen; rebuilt on every
     * initMemberDetail.
     */
    private ArrayList<String> allNames;
    private int type = 0;//0-引导页 1-等级及会员特权 2-等级设置
    /**
     * List position of the card last opened for editing; onActivityResult replaces the entry at
     * this position, so the list must not be reordered while the child screen is open.
     */
    private int currentEditInfoIndex = 0;
    private List<MemberLevelInfo> beforeMemberLevelInfos;
    /**
     * Obtained from MemberSettingManage, so changes made through this field act on the instance
     * that other screens read.
     */
    private MemberLevelsSettingInfo memberLevelsSettingInfo;

    /**
     * Cards take these backgrounds in turn, so a fifth card would reuse the first one.
     */
    private int[] bgEntMember = {
        R.mipmap.bg_member_level_1,
        R.mipmap.bg_member_level_2,
        R.mipmap.bg_member_level_3,
        R.mipmap.bg_member_level_4
    };//会员等级信息背景
    /**
     * Cleared once the template has loaded so later resumes reuse the singleton; next() sets it
     * again, so the template is fetched anew after the member setting screen.
     */
    private boolean isInitialization = true;//是否需要初始化
    /**
     * Read from the intent and only passed on unchanged to MemberSettingActivity.
     */
    private int where = 0;
    private int beforeLevelCount = 0;//编辑之前级别数
    private String beforeDefaultMemberLevelId;
    private int beforeAutoApply = 0;//编辑之前是否自动领取

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_level);
        ButterKnife.bind(this);
        // Both mode and caller marker default to 0 when the extra is absent.
        type = getIntent().getIntExtra("type",0);
        where = getIntent().getIntExtra("where",0);
        // Only mode 1 takes a snapshot, because back() restores it only in that mode; this needs
        // the singleton to already hold settings with a default level setting.
        if (type == 1) {
            beforeLevelCount = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getDefaultLevelCount();
            beforeMemberLevelInfos = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().copyMemberLevelInfo();
            beforeDefaultMemberLevelId = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getDefaultLevelSetting().getDefaultLevelId();
            beforeAutoApply = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getDefaultLevelSetting().getAutoApply();
        }
    }

    @Override
    protected void onResume() {
        // onResume runs on first display and after every child screen returns, so each branch
        // rebuilds all views from the current data through initView.
        if (type == 0) {
            setTitle("会员等级");
            if (isInitialization) {
                // A null response leaves the flag set and draws nothing, so the next resume
                // requests the template again.
                MemberHttpRequest.getMemberLevelTemplate(this, new CommonRequestListener() {
                    @Override
                    public void response(Object obj) {
                        if (obj != null) {
                            //拿到会员等级信息
                            memberLevelsSettingInfo = (MemberLevelsSettingInfo) obj;
                            MemberSettingManage.getInstance().setMemberLevelsSettingInfo(memberLevelsSettingInfo);
                            isInitialization = false;
                            initView();
                        }
                    }
                });
            } else {
                memberLevelsSettingInfo = MemberSettingManage.getInstance().getMemberLevelsSettingInfo();
                initView();
            }
        } else if (type == 1) {
            setTitle("会员等级");
            memberLevelsSettingInfo = MemberSettingManage.getInstance().getMemberLevelsSettingInfo();
            initView();
        } else if (type == 2) {
            setTitle("会员等级设置");
            // Mode 2 fetches on every resume, in a chain: the levels first, and only after they
            // arrive the default level setting. initView runs only once both are stored, and a
            // null response at either step leaves the screen as it was.
            MemberHttpRequest.getAllMemberLevel(this, new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    if (obj != null) {
                        List<MemberLevelInfo> levelInfos = (List<MemberLevelInfo>) obj;
                        MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setMemberLevel(levelInfos);
                        MemberHttpRequest.getDefaultMemberLevel(MemberLevelActivity.this, new CommonRequestListener() {
                            @Override
                            public void response(Object obj) {
                                if (obj != null) {
                                    DefaultLevelSetting defaultLevelSetting = (DefaultLevelSetting) obj;
                                    MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setDefaultLevelSetting(defaultLevelSetting);
                                    memberLevelsSettingInfo = MemberSettingManage.getInstance().getMemberLevelsSettingInfo();
                                    initView();
                                }
                            }
                        });
                    }
                }
            });
        }
        super.onResume();
    }

    private void initView() {
        // Mode 0 keeps the next button's existing label, while mode 1 relabels it as save.
        if (type == 0) {
            llTop.setVisibility(View.VISIBLE);
            llNext.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            llTop.setVisibility(View.VISIBLE);
            llNext.setVisibility(View.VISIBLE);
            tvNext.setText("保存");
        } else if (type == 2) {
            // In mode 2 the add button shows only while fewer than four levels exist; for example
            // three levels show it and four hide it.
            if (memberLevelsSettingInfo.getMemberLevel().size() < 4) {
                llNext.setVisibility(View.VISIBLE);
            } else {
                llNext.setVisibility(View.GONE);
            }
            tvNext.setText("添加会员等级");
            llTop.setVisibility(View.GONE);
        }
        // Order matters: the buttons and cards must exist before changeMemberNumStatus and
        // changeMemberDetailNum index into memberNum and the children of llLevelDetail.
        initMemberNum(memberLevelsSettingInfo.getMemberLevel().size());
        initMemberDetail();

        changeMemberNumStatus();
        changeMemberDetailNum();
    }

    //初始化会员等级序号
    public void initMemberNum(int num) {
        // Mode 2 has no number row, so the buttons are neither built nor touched.
        if (type == 2) {
            return;
        }
        llLevelNum.removeAllViews();
        // One button per level, so pressing button k means that the first k levels are in use.
        memberNum=new TextView[num];
        for (int i = 0; i < num; i++) {
            // Equal weights share the row width; every button except the last gets a right margin,
            // so gaps fall only between buttons.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ScreenUtils.dip2px(this, 38), 1f);
            final TextView newTxt = (TextView) LayoutInflater.from(this).inflate(R.layout.item_member_level_num, null);
            if (i != num - 1) {
                params.rightMargin = ScreenUtils.dip2px(this,11);
            }
            params.gravity = Gravity.CENTER;
            newTxt.setText((i + 1) + "");
            newTxt.setTextColor(0xff1f1f1f);
            newTxt.setGravity(Gravity.CENTER);
            newTxt.setBackground(ContextCompat.getDrawable(MemberLevelActivity.this, R.drawable.bg_frame_1));
            newTxt.setLayoutParams(params);
            // The tag holds the 1-based level count that this button selects.
            newTxt.setTag(i + 1);
            newTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选中的和现有的一样等级则不做操作
                    if ((Integer) v.getTag() != memberLevelsSettingInfo.getDefaultLevelCount()) {
                        // The new count is stored first, and then the highlight and the cards are
                        // redrawn (which also recomputes visible flags) before the default level
                        // is checked against them.
                        int currentNum = (Integer) v.getTag();
                        memberLevelsSettingInfo.setDefaultLevelCount(currentNum);
                        changeMemberNumStatus();
                        changeMemberDetailNum();
                        // With more than one level in use, the default id survives only if it
                        // still names a visible level; for example, if the default is level 3 and
                        // the count drops to 2, the id is cleared and auto apply is set to 0.
                        if (currentNum != 1) {
                            List<MemberLevelInfo> newMemberLevelInfos = new ArrayList<>();
                            for (MemberLevelInfo info : memberLevelsSettingInfo.getMemberLevel()) {
                                if (info.getVisible() == 1) {
                                    newMemberLevelInfos.add(info);
                                }
                            }

                            boolean isDefaultIdContains = false;
                            for (MemberLevelInfo info : newMemberLevelInfos) {
                                if (info.getLevelId().equals(memberLevelsSettingInfo.getDefaultLevelSetting().getDefaultLevelId())) {
                                    isDefaultIdContains = true;
                                    break;
                                }
                            }

                            //不包含默认等级id的时候将会员设置中的默认等级和是否自动领取都重置
                            if (!isDefaultIdContains) {
                                memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId("");
                                memberLevelsSettingInfo.getDefaultLevelSetting().setAutoApply(0);
                            }

                        } else {
                            //等于1
                            if (!memberLevelsSettingInfo.getDefaultLevelSetting().getDefaultLevelId().equals(memberLevelsSettingInfo.getMemberLevel().get(0).getLevelId())) {
                                memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId(memberLevelsSettingInfo.getMemberLevel().get(0).getLevelId());
                                memberLevelsSettingInfo.getDefaultLevelSetting().setAutoApply(0);
                            }
                        }

                    }
                }
            });
            memberNum[i]=newTxt;
            llLevelNum.addView(newTxt);
        }
    }

    /**
     * 减少等级设置导致设置失效删除
     * 1、同步特权等级
     * 	     移除会员特权等级
     * 	     无剩余等级，移除该会员特权
     * 2、同步生日送卡券等级
     *        移除生日送卡券等级
     *        无剩余等级，移除该生日送卡券
     * 3、同步发卡赠送等级
     *        移除发卡赠送等级
     *        无剩余等级，移除该发卡赠送卡券
     */
    private void changeDefaultSettingAndMemberTicket() {
        //拿到可以显示的级别
        List<MemberLevelInfo> newMemberLevelInfos = new ArrayList<>();
        // Visible levels are those within the default level count, as flagged by
        // changeVisibleFlag; every check below compares level ids against this list.
        for (MemberLevelInfo info : memberLevelsSettingInfo.getMemberLevel()) {
            if (info.getVisible() == 1) {
                newMemberLevelInfos.add(info);
            }
        }

        //1、同步特权等级
        if (memberLevelsSettingInfo.getPrivilege() != null && memberLevelsSettingInfo.getPrivilege().size() > 0) {
            // Entries are removed through the Iterator so the list can shrink while it is walked
            // without a ConcurrentModificationException.
            Iterator<EntMemberPrivilegeSetting> iterator = memberLevelsSettingInfo.getPrivilege().iterator();
            while (iterator.hasNext()) {
                EntMemberPrivilegeSetting entMemberPrivilegeSetting = iterator.next();
                //看是否含有现存的等级id，没有就删除
                boolean isPrivilegeIdContains = false;
                for (MemberLevelInfo info : newMemberLevelInfos) {
                    // Each privilege carries one level id; for example, privileges for levels A, B
                    // and C with only A and B visible keep only those for A and B.
                    if (info.getLevelId().equals(entMemberPrivilegeSetting.getLevelId())) {
                        isPrivilegeIdContains = true;
                        break;
                    }
                }
                if (!isPrivilegeIdContains) {
                    iterator.remove();
                }
            }
        }

        //2、同步生日送卡券等级
        if (memberLevelsSettingInfo.getBirthdayCoupon() != null && memberLevelsSettingInfo.getBirthdayCoupon().size() > 0) {
            Iterator<MemberTicketInfo> iterator = memberLevelsSettingInfo.getBirthdayCoupon().iterator();
            while (iterator.hasNext()) {
                MemberTicketInfo memberTicketInfo = iterator.next();
                // Coupons carry several level ids: ids that are not visible are stripped first,
                // and the coupon is dropped only when none remain; for example, [A, C] with only A
                // visible becomes [A], while [C] alone removes the coupon.
                Iterator<String> levelIdIterator = memberTicketInfo.getLevelIds().iterator();
                while (levelIdIterator.hasNext()) {
                    String levelId = levelIdIterator.next();
                    //看是否含有现存的等级id，没有就删除
                    boolean isBirthdayCouponIdContains = false;
                    for (MemberLevelInfo info : newMemberLevelInfos) {
                        if (info.getLevelId().equals(levelId)) {
                            isBirthdayCouponIdContains = true;
                            break;
                        }
                    }
                    if (!isBirthdayCouponIdContains) {
                        levelIdIterator.remove();
                    }
                }
                //生日礼包所有等级都没有则将其删除
                if (memberTicketInfo.getLevelIds().size() == 0) {
                    iterator.remove();
                }
            }
        }

        //3、同步新会员发卡赠送等级
        if (memberLevelsSettingInfo.getOpenCardCoupon() != null && memberLevelsSettingInfo.getOpenCardCoupon().size() > 0) {
            // The same two-step pruning as the birthday coupons, applied to the open-card coupon
            // list.
            Iterator<MemberTicketInfo> iterator = memberLevelsSettingInfo.getOpenCardCoupon().iterator();
            while (iterator.hasNext()) {
                MemberTicketInfo memberTicketInfo = iterator.next();
                Iterator<String> levelIdIterator = memberTicketInfo.getLevelIds().iterator();
                while (levelIdIterator.hasNext()) {
                    String levelId = levelIdIterator.next();
                    //看是否含有现存的等级id，没有就删除
                    boolean isBirthdayCouponIdContains = false;
                    for (MemberLevelInfo info : newMemberLevelInfos) {
                        if (info.getLevelId().equals(levelId)) {
                            isBirthdayCouponIdContains = true;
                            break;
                        }
                    }

                    if (!isBirthdayCouponIdContains) {
                        levelIdIterator.remove();
                    }
                }
                //发卡赠送礼包所有等级都没有则将其删除
                if (memberTicketInfo.getLevelIds().size() == 0) {
                    iterator.remove();
                }
            }
        }

    }

    //根据显示的会员信息块更改
    private void changeMemberDetailNum() {
        // Mode 2 leaves every card visible as built, so visibility is not recomputed.
        if (type == 2) {
            return;
        }
        // Flags are recomputed first because the loop below shows or hides cards from them; card i
        // sits at child index i because initMemberDetail adds the cards in list order.
        changeVisibleFlag();
        for (int i = 0; i < memberLevelsSettingInfo.getMemberLevel().size(); i++) {
            if (memberLevelsSettingInfo.getMemberLevel().get(i).getVisible() == 1) {
                llLevelDetail.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                llLevelDetail.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    //修改是否显示标志
    private void changeVisibleFlag() {
        for (int i = 0; i < memberLevelsSettingInfo.getMemberLevel().size(); i++) {
            // Level i (0-based) is visible when the count is at least i+1; for example, a count of
            // 2 with four levels gives the flags 1, 1, 0, 0.
            if (memberLevelsSettingInfo.getDefaultLevelCount() >= i + 1) {
                memberLevelsSettingInfo.getMemberLevel().get(i).setVisible(1);
            } else {
                memberLevelsSettingInfo.getMemberLevel().get(i).setVisible(0);
            }
        }
    }

    //选中的序号会突出
    private void changeMemberNumStatus() {
        if (type == 2) {
            return;
        }
        // Only the button equal to the count is highlighted, not every button up to it; for
        // example, a count of 3 highlights button 3 alone.
        for (int i = 0; i < memberNum.length; i++) {
            if (memberLevelsSettingInfo.getDefaultLevelCount() == i + 1) {
                memberNum[i].setBackgroundColor(0xff229aff);
                memberNum[i].setTextColor(0xffffffff);
            } else {
                memberNum[i].setBackground(ContextCompat.getDrawable(MemberLevelActivity.this, R.drawable.bg_frame_1));
                memberNum[i].setTextColor(0xff000000);
            }
        }
    }


    private void initMemberDetail() {
        // Names are refreshed first so that the list sent by each card's click matches the current
        // levels.
        initAllNames();
        llLevelDetail.removeAllViews();
        for (int i = 0; i < memberLevelsSettingInfo.getMemberLevel().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_member_level_detail, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 100));
            params.setMargins(ScreenUtils.dip2px(this, 9), ScreenUtils.dip2px(this, 9), ScreenUtils.dip2px(this, 9), ScreenUtils.dip2px(this, 9));
            setMemberLevelInfo(memberLevelsSettingInfo.getMemberLevel().get(i), view);
            // The loop index is copied so the listener can record which list position is being
            // edited.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The level is read from the view tag, which onActivityResult refreshes after
                    // each edit, so the latest edited data is sent.
                    MemberLevelInfo info = (MemberLevelInfo) v.getTag();
                    Intent intent = new Intent(MemberLevelActivity.this, MemberLevelSettingActivity.class);
                    currentEditInfoIndex = finalI;
                    intent.putExtra("memberLevelInfo", info);
                    //拿到可以显示的级别
                    List<MemberLevelInfo> newMemberLevelInfos = new ArrayList<>();
                    for (MemberLevelInfo levelInfo : memberLevelsSettingInfo.getMemberLevel()) {
                        if (levelInfo.getVisible() == 1) {
                            newMemberLevelInfos.add(levelInfo);
                        }
                    }
                    // When only one level is visible, that level is forced to be the default
                    // before the flags below are computed; auto apply resets only if the id
                    // changes.
                    if (newMemberLevelInfos.size() == 1) {
                        if (!memberLevelsSettingInfo.getDefaultLevelSetting().getDefaultLevelId().equals(newMemberLevelInfos.get(0).getLevelId())) {
                            memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId(newMemberLevelInfos.get(0).getLevelId());
                            memberLevelsSettingInfo.getDefaultLevelSetting().setAutoApply(0);
                        }
                    }
                    // This is computed after the fix above, so a lone visible level is always
                    // reported as the default.
                    intent.putExtra("isDefaultMemberLevel", memberLevelsSettingInfo.getDefaultLevelSetting().getDefaultLevelId().equals(info.getLevelId()));
                    intent.putExtra("onlyOneMemberLevel", newMemberLevelInfos.size() == 1 ? true : false);
                    intent.putExtra("type", 1);
                    // "from" is 1 in mode 2 and 0 in the other modes.
                    intent.putExtra("from", type == 2 ? 1 : 0);
                    intent.putStringArrayListExtra("allNames", allNames);
                    startActivityForResult(intent, CHANGE_MEMBER_LEVEL_INFO);
                }
            });
            // Outside mode 2, cards start hidden and changeMemberDetailNum then shows the visible
            // ones.
            if (type != 2) {
                view.setVisibility(View.GONE);
            }
            view.setLayoutParams(params);
            // Before the add, the child count equals i, so the backgrounds repeat every four
            // cards.
            view.setBackgroundResource(bgEntMember[llLevelDetail.getChildCount() % 4]);
            llLevelDetail.addView(view);
        }
    }

    private void initAllNames() {
        // The existing list is cleared and reused rather than replaced.
        if (allNames != null) {
            allNames.clear();
        } else {
            allNames = new ArrayList<>();
        }
        for (int i = 0; i < memberLevelsSettingInfo.getMemberLevel().size(); i++) {
            allNames.add(memberLevelsSettingInfo.getMemberLevel().get(i).getLevelName());
        }
    }


    private void setMemberLevelInfo(MemberLevelInfo info, View view) {
        TextView tv_member_level_name = (TextView) view.findViewById(R.id.tv_member_level_name);
        TextView tv_period_of_validity = (TextView) view.findViewById(R.id.tv_period_of_validity);
        TextView tv_member_notice = (TextView) view.findViewById(R.id.tv_member_notice);
        tv_member_level_name.setText(info.getLevelName());
        // Validity type 1 gets the one-year text; any other value is shown as permanent.
        if (info.getValidityTimeType()==1){
            tv_period_of_validity.setText("自领取之日起"+ CommonUtils.toChinese("1")+"年内有效");
        }else {
            tv_period_of_validity.setText("永久有效");
        }

        String notice = info.getMemberNotes();
        // Null or empty notes show the text for no notes.
        if (TextUtils.isEmpty(notice)) {
            tv_member_notice.setText("会员须知：无");
        } else {
            tv_member_notice.setText("会员须知：" + notice);
        }
        // The card's click listener reads this tag back.
        view.setTag(info);
    }

    @OnClick(R.id.ll_next)
    void next() {
        if (type == 0) {
            // 下一步 跳到会员设置

            //拿到可以显示的级别
            List<MemberLevelInfo> newMemberLevelInfos = new ArrayList<>();
            for (MemberLevelInfo info : memberLevelsSettingInfo.getMemberLevel()) {
                if (info.getVisible() == 1) {
                    newMemberLevelInfos.add(info);
                }
            }
            // With a single visible level, that level is made the default before moving on to
            // member setting.
            if (newMemberLevelInfos.size() == 1) {
                memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId(newMemberLevelInfos.get(0).getLevelId());
            }

            Intent intent = new Intent(GlobalContext.getInstance(), MemberSettingActivity.class);
            intent.putExtra("from", 0);
            intent.putExtra("where", where);
            startActivityForResult(intent, MEMBER_SETTING);
            // Setting the flag makes the next onResume fetch the template again and replace the
            // shared settings with the response.
            isInitialization = true;
        } else if (type == 1) {
            // Pruning runs only when the count did not grow (for example 3 to 2, or 3 unchanged).
            // Raising it keeps every previously visible level visible, so nothing is pruned.
            // Leaving without restoring the snapshot keeps the edits.
            if (beforeLevelCount>=memberLevelsSettingInfo.getDefaultLevelCount()) {
                changeDefaultSettingAndMemberTicket();
            }
            finish();
        } else if (type == 2) {

            //点击跳到添加会员等级界面
            Intent intent = new Intent(this, MemberLevelSettingActivity.class);
            // Type 0 opens the setting screen to add a level, where card clicks use 1 to edit one.
            // It is started without a result; the new level appears because mode 2 fetches again
            // in onResume.
            intent.putExtra("type", 0);
            intent.putExtra("from", 1);
            intent.putStringArrayListExtra("allNames", allNames);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // back() runs after the default handling, so the mode 1 restore also applies to the system
        // back key.
        back();
    }

    @OnClick(R.id.common_left_img)
    public void back() {
        if (type == 1) {
            // Restores the snapshot from onCreate, dropping any changes made since then to the
            // level list, count, default id and auto apply.
            memberLevelsSettingInfo.setMemberLevel(beforeMemberLevelInfos);
            memberLevelsSettingInfo.setDefaultLevelCount(beforeLevelCount);
            memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId(beforeDefaultMemberLevelId);
            memberLevelsSettingInfo.getDefaultLevelSetting().setAutoApply(beforeAutoApply);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHANGE_MEMBER_LEVEL_INFO) {
                MemberLevelInfo info = data.getParcelableExtra("memberLevelInfo");
                boolean isDefaultMemberLevel = data.getBooleanExtra("isDefaultMemberLevel", false);
                // The child reports whether the edited level should be the default. If it should,
                // it becomes the default and auto apply resets when the id changes. If it was the
                // default and no longer is, the id is cleared and auto apply is set to 0. Other
                // cases leave the default untouched.
                if (isDefaultMemberLevel) {
                    if (!memberLevelsSettingInfo.getDefaultLevelSetting().getDefaultLevelId().equals(info.getLevelId())) {
                        memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId(info.getLevelId());
                        memberLevelsSettingInfo.getDefaultLevelSetting().setAutoApply(0);
                    }
                } else {
                    if (memberLevelsSettingInfo.getDefaultLevelSetting().getDefaultLevelId().equals(info.getLevelId())) {
                        memberLevelsSettingInfo.getDefaultLevelSetting().setAutoApply(0);
                        memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId("");
                    }
                }
                // The card's text and tag are refreshed and the list entry is replaced at the same
                // index, keeping card i and list entry i in step.
                setMemberLevelInfo(info, llLevelDetail.getChildAt(currentEditInfoIndex));
                memberLevelsSettingInfo.getMemberLevel().set(currentEditInfoIndex, info);
            } else if (requestCode == MEMBER_SETTING) {
                // A successful member setting result closes this screen as well.
                finish();
            }
        }
    }
}
