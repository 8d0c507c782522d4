/*
 * Shows and switches the member privilege mode for the store: no discount (0), whole-order
 * discount (1) or member price (2), with the details for the chosen mode. Each onResume fetches
 * the full privilege data, and on that load the server's mode replaces currentSelect. initDetail
 * then picks which panel is visible and fills it. Tapping a mode tab changes currentSelect at once
 * and asks the server to switch; on success the data is fetched again without overwriting the
 * mode. Whole-order mode builds one clickable card per member level, which opens the rule editor,
 * and member-price mode fills a RecyclerView from the parsed VIP menu.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.View.WordWrapView;
import com.valmezo.android.ggsj.adapter.DishDiscountAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AllMemberPrivilegeResponse;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.bean.DishGroupsOfCanNotUsePrivilege;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeSetting;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.VipMenu;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;

/**
 * 会员优惠界面
 */
public class NewMemberDiscountActivity extends BaseActivity {
    @BindView(R.id.iv_no_discount)
    ImageView ivNoDiscount;
    @BindView(R.id.no_discount_line)
    View noDiscountLine;
    @BindView(R.id.no_discount_layout)
    LinearLayout noDiscountLayout;
    @BindView(R.id.iv_whole_discount)
    ImageView ivWholeDiscount;
    @BindView(R.id.whole_discount_line)
    View wholeDiscountLine;
    @BindView(R.id.whole_discount_layout)
    LinearLayout wholeDiscountLayout;
    @BindView(R.id.iv_member_price)
    ImageView ivMemberPrice;
    @BindView(R.id.member_price_line)
    View memberPriceLine;
    @BindView(R.id.member_price_layout)
    LinearLayout memberPriceLayout;
    @BindView(R.id.ll_discount_detail)
    LinearLayout llDiscountDetail;
    @BindView(R.id.tv_no_discount_dish)
    TextView tvNoDiscountDish;
    @BindView(R.id.ll_no_discount_dish)
    LinearLayout llNoDiscountDish;
    @BindView(R.id.ll_whole_order_discount)
    ScrollView llWholeOrderDiscount;
    @BindView(R.id.vip_price_setting)
    TextView vipPriceSetting;
    @BindView(R.id.list_vip_dish)
    RecyclerView listVipDish;
    @BindView(R.id.rl_dishes_discount)
    RelativeLayout rlDishesDiscount;
    @BindView(R.id.ll_member_discount_detail)
    LinearLayout llMemberDetail;
    @BindView(R.id.ll_no_discount)
    RelativeLayout llNoDiscount;
    private int currentSelect = 0;//0（没有折扣） 1（整单折扣）2（会员价折扣）
    /**
     * Read from the "from" intent extra with default 0. A value of 0 makes whole-order mode take
     * groups and privileges from MemberSettingManage and hides levels whose visible flag is 0; it
     * is also passed on to the child screens.
     */
    private int from;
    /**
     * Loaded once in onCreate; if the manager has no level settings it stays null and no level
     * cards are built.
     */
    private List<MemberLevelInfo> memberLevelInfos;
    /**
     * Joined with "、" into the label by init, and joined by commas into the ids sent to the group
     * chooser.
     */
    private List<DishGroupsOfCanNotUsePrivilege> dishGroupsOfCanNotUsePrivilege;
    /**
     * Per-level privilege settings, matched to levels by levelId in initMemberDetail.
     */
    private List<EntMemberPrivilegeSetting> privilege;
    /**
     * Rebuilt from the response's VIP dish data on every initDetail; its size decides between
     * header and empty view, and which screen the price-setting button opens.
     */
    private List<VipMenu> menuList;
    private DishDiscountAdapter adapter;

    /**
     * Card backgrounds cycled by child count modulo 4, so the fifth card (count 4) reuses the
     * first background.
     */
    private int[] bgEntMember = new int[]{R.mipmap.bg_ent_meber_discount_1, R.mipmap.bg_ent_meber_discount_2,
            R.mipmap.bg_ent_meber_discount_3, R.mipmap.bg_ent_meber_discount_4};

    /**
     * Latest server response; initDetail reads it, and a null value sends the screen to the
     * no-discount panel.
     */
    private AllMemberPrivilegeResponse memberPrivilege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_member_discount);
        ButterKnife.bind(this);
        from = getIntent().getIntExtra("from", 0);

        // Guarded because the manager may hold no level settings yet.
        if (MemberSettingManage.getInstance().getMemberLevelsSettingInfo() != null) {
            memberLevelInfos = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getMemberLevel();
        }

        // Only the title is set here; data loading is left to onResume so the screen refreshes
        // whenever it returns from the editing screens.
        initView();
    }

    /**
     * hasDialog doubles as the "take mode from server" flag: onResume passes true, while the
     * reload after a successful switch passes false so the mode the user just picked is kept.
     */
    private void initData(final boolean hasDialog) {
        if (hasDialog) showBaseDialog("正在获取信息，请稍候...");
        MemberHttpRequest.getAllMemberPrivilege(this, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                // A non-null result is cast to AllMemberPrivilegeResponse and null means failure.
                // Both branches dismiss the dialog, which also closes the one left open by
                // switchPrivilege.
                if (obj != null) {
                    dismissBaseDialog();
                    AllMemberPrivilegeResponse response = (AllMemberPrivilegeResponse) obj;
                    if (hasDialog) {
                        //第一次进入会员优惠页面获取信息需要将服务器返回的优惠类型赋值给当前页面的优惠类型，
                        // 当修改优惠类型成功后就不能再次赋值避免修改错误的优惠页面显示
                        currentSelect = response.getPrivilegeType();
                    }
                    // Stored before initDetail because initDetail reads it instead of taking a
                    // parameter.
                    memberPrivilege = response;
                    initDetail();
                } else {
                    dismissBaseDialog();
                    UITools.Toast("获取信息失败！");
                }
            }
        });
    }

    /**
     * 初始化界面头部
     */
    private void initView() {
        setTitle("会员优惠");
    }

    /**
     * 设置选中 图片和选中线条
     */
    private void setCheck() {
        ivNoDiscount.setImageResource(R.mipmap.no_discount_normal);
        ivWholeDiscount.setImageResource(R.mipmap.whole_discount_normal);
        ivMemberPrice.setImageResource(R.mipmap.member_price_normal);
        if (currentSelect == 0) {
            ivNoDiscount.setImageResource(R.mipmap.no_discount_selector);
            noDiscountLine.setVisibility(View.VISIBLE);
            wholeDiscountLine.setVisibility(View.INVISIBLE);
            memberPriceLine.setVisibility(View.INVISIBLE);
        } else if (currentSelect == 1) {
            ivWholeDiscount.setImageResource(R.mipmap.whole_discount_selector);
            noDiscountLine.setVisibility(View.INVISIBLE);
            wholeDiscountLine.setVisibility(View.VISIBLE);
            memberPriceLine.setVisibility(View.INVISIBLE);
        } else if (currentSelect == 2) {
            ivMemberPrice.setImageResource(R.mipmap.member_price_selector);
            noDiscountLine.setVisibility(View.INVISIBLE);
            wholeDiscountLine.setVisibility(View.INVISIBLE);
            memberPriceLine.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume with true, so every return to this screen reloads and takes the mode
        // from the server again.
        initData(true);
    }

    /**
     * 初始化详细设置界面
     */
    private void initDetail() {
        // The previous list is cleared before the reference is replaced with a newly parsed one.
        if (memberPrivilege != null) {
            if (menuList != null)
                menuList.clear();
            menuList = OrderHelpUtils.parseVipMenu(memberPrivilege.getVipDishData());
        }

        setCheck();
        // Mode 0, or no response yet, falls through to the no-discount panel.
        if (currentSelect != 0 && memberPrivilege != null) {
            if (currentSelect == 1) {//会员折扣
                llNoDiscount.setVisibility(View.GONE);
                llMemberDetail.setVisibility(View.VISIBLE);
                llWholeOrderDiscount.setVisibility(View.VISIBLE);
                rlDishesDiscount.setVisibility(View.GONE);
                vipPriceSetting.setVisibility(View.GONE);
                // When from is 0 and the manager has settings, the locally held groups and
                // privileges are used; otherwise both come from the server response.
                if (from == 0 && MemberSettingManage.getInstance().getMemberLevelsSettingInfo() != null) {
                    dishGroupsOfCanNotUsePrivilege = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getDishGroups();
                    privilege = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getPrivilege();
                    init();
                } else {
                    dishGroupsOfCanNotUsePrivilege = memberPrivilege.getDishGroupsOfCanNotUsePrivilege();
                    privilege = memberPrivilege.getMemberPrivileges();
                    init();
                }
            } else if (currentSelect == 2) {//会员价折扣
                llNoDiscount.setVisibility(View.GONE);
                llMemberDetail.setVisibility(View.VISIBLE);
                llWholeOrderDiscount.setVisibility(View.GONE);
                rlDishesDiscount.setVisibility(View.VISIBLE);
                vipPriceSetting.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are created on every call, so repeated reloads
                // replace rather than update the list.
                listVipDish.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                adapter = new DishDiscountAdapter(R.layout.vip_group_dish_item, R.layout.vip_group_dish_head, menuList);
                View head = LayoutInflater.from(this).inflate(R.layout.member_discount_head, null);
                // A non-empty menu gets the header view; an empty one has any header removed and
                // shows the no-dish empty view instead.
                if (menuList.size() > 0) {
                    adapter.addHeaderView(head);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.removeAllHeaderView();
                    View emptyView = getLayoutInflater().inflate(R.layout.no_member_price_dish, null);
                    adapter.setEmptyView(emptyView);
                    adapter.notifyDataSetChanged();
                }
                listVipDish.setAdapter(adapter);

            }
        } else {
            llMemberDetail.setVisibility(View.GONE);
            llNoDiscount.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 不适用会员优惠详情和菜品组
     */
    private void init() {
        // Joins group names with "、" and deletes the trailing separator, e.g. groups A and B give
        // "A、B、" and then "A、B". A null or empty list shows "无".
        if (dishGroupsOfCanNotUsePrivilege != null && dishGroupsOfCanNotUsePrivilege.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (DishGroupsOfCanNotUsePrivilege info : dishGroupsOfCanNotUsePrivilege) {
                stringBuffer.append(info.getDishGroupName() + "、");
            }
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
            tvNoDiscountDish.setText(stringBuffer.toString());
        } else {
            tvNoDiscountDish.setText("无");
        }

        // The level cards are rebuilt after the label, using the privilege list set just before
        // this call.
        initMemberDetail();
    }

    /**
     * 初始化会员优惠详情
     */
    private void initMemberDetail() {
        // Cleared first so each reload replaces the cards instead of adding a second set.
        llDiscountDetail.removeAllViews();
        if (memberLevelInfos != null && memberLevelInfos.size() > 0) {
            for (int j = 0; j < memberLevelInfos.size(); j++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_member_discount, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6),
                        ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6));
                TextView tv_title_info = (TextView) view.findViewById(R.id.tv_title_info);
                WordWrapView word_wrap_view = (WordWrapView) view.findViewById(R.id.word_wrap_view);
                final String levelId = memberLevelInfos.get(j).getLevelId();
                final String levelName = memberLevelInfos.get(j).getLevelName();
                tv_title_info.setText(levelName);
                boolean hasPrivilege = false;
                final int finalJ = j;
                EntMemberPrivilegeSetting editInfo = null;
                // Takes the first privilege whose levelId equals this level's id and adds one
                // white text item per rule; the break stops at that first match.
                if (privilege != null && privilege.size() > 0) {
                    for (final EntMemberPrivilegeSetting info : privilege) {
                        if (info.getLevelId() != null && info.getLevelId().equals(memberLevelInfos.get(finalJ).getLevelId())) {
                            hasPrivilege = true;
                            editInfo = info;
                            for (DiscountRuleInfo ruleInfo : info.getPrivileges()) {
                                TextView textView = new TextView(this);
                                textView.setTextColor(Color.WHITE);
                                textView.setTextSize(17);
                                textView.setText(getRuleInfoStr(info.getPrivilegeType(), ruleInfo));
                                word_wrap_view.addView(textView);
                            }
                            break;
                        }
                    }
                }
                // A level with no matching privilege gets a single placeholder in semi-transparent
                // white (alpha 0x88).
                if (!hasPrivilege) {
                    TextView textView = new TextView(this);
                    textView.setTextColor(0x88FFFFFF);
                    textView.setTextSize(17);
                    textView.setText("请设置优惠");
                    word_wrap_view.addView(textView);
                }
                final boolean finalHasPrivilege1 = hasPrivilege;
                // Hidden cards are still added below, so they take part in the background cycling.
                if (from == 0 && memberLevelInfos.get(j).getVisible() == 0) {
                    view.setVisibility(View.GONE);
                }
                // The child count is read before addView, so it equals j and the background index
                // is j modulo 4, e.g. the sixth level (j = 5) gets index 1.
                view.setBackgroundResource(bgEntMember[llDiscountDetail.getChildCount()%4]);
                final EntMemberPrivilegeSetting finalEditInfo = editInfo;
                // Opens the rule editor for this level: type 1 with the existing privilege type
                // and rules when a setting exists, otherwise type 0 with currentSelect 3.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GlobalContext.getInstance(), EditMemberDiscountRuleActivity.class);
                        intent.putExtra("levelId", levelId);
                        intent.putExtra("levelName", levelName);
                        intent.putExtra("from", from);
                        if (finalHasPrivilege1) {//编辑
                            intent.putExtra("type", 1);
                            intent.putExtra("currentSelect", finalEditInfo.getPrivilegeType());
                            intent.putParcelableArrayListExtra("ruleInfos", finalEditInfo.getPrivileges());
                        } else {//新建
                            intent.putExtra("type", 0);
                            intent.putExtra("currentSelect", 3);
                        }
                        startActivity(intent);
                    }
                });
                view.setLayoutParams(params);
                llDiscountDetail.addView(view);
            }
        }
    }


    /**
     * 会员优惠详细规则列表
     *
     * @param privilegeType 0 (折扣) 1(减现金)  2(减额度）
     */
    public static String getRuleInfoStr(int privilegeType, DiscountRuleInfo info) {
        StringBuffer stringBuffer = new StringBuffer();
        if (privilegeType == 0 || privilegeType == 1) {
            //满多少减多少或者任意消费 满0
            if (privilegeType == 0 && info.getCondition() == 0) {
                stringBuffer.append("任意消费");
            } else {
                stringBuffer.append("满" + OrderHelpUtils.formatTotalNoLastZero(info.getCondition()) + "元");
            }
        } else if (privilegeType == 2) {
            stringBuffer.append("每满" + OrderHelpUtils.formatTotalNoLastZero(info.getCondition()) + "元");
        }

        if (privilegeType == 0) {
            stringBuffer.append("享" + OrderHelpUtils.formatTotalNoLastZero(info.getDiscount()) + "折");
        } else if (privilegeType == 1 || privilegeType == 2) {

            stringBuffer.append("减" + OrderHelpUtils.formatTotalNoLastZero(info.getDiscount()) + "元");
        }

        return stringBuffer.toString();
    }


    /**
     * 选择优惠类型
     *
     * @param privilegeType 0（没有折扣） 1（整单折扣）2（会员价折扣）
     */
    private void switchPrivilege(final int privilegeType) {
        showBaseDialog("切换优惠类型...");
        MemberHttpRequest.switchMemberPrivilege(privilegeType, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    // A non-null result is cast to boolean, where true means the server accepted
                    // the switch.
                    boolean isSwitch = (boolean) obj;
                    if (isSwitch) {
                        //切换成功之后去请求显示页面的数据
                        initData(false);
                    } else {
                        dismissBaseDialog();
                        UITools.Toast("切换优惠类型失败");
                    }
                } else {
                    dismissBaseDialog();
                    UITools.Toast("切换优惠类型失败");
                }
            }
        });
    }

    @OnClick({R.id.no_discount_layout, R.id.whole_discount_layout, R.id.member_price_layout, R.id.ll_no_discount_dish, R.id.vip_price_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no_discount_layout:
                if (currentSelect != 0) {
                    currentSelect = 0;
                    llMemberDetail.setVisibility(View.GONE);
                    switchPrivilege(currentSelect);
                }
                break;
            case R.id.whole_discount_layout:
                if (currentSelect != 1) {
                    currentSelect = 1;
                    llMemberDetail.setVisibility(View.VISIBLE);
                    switchPrivilege(currentSelect);
                }
                break;
            case R.id.member_price_layout:
                if (currentSelect != 2) {
                    currentSelect = 2;
                    llMemberDetail.setVisibility(View.VISIBLE);
                    switchPrivilege(currentSelect);
                }
                break;
            case R.id.ll_no_discount_dish:
                // Passes the current non-discount group ids, joined by commas, so the chooser can
                // start with them selected.
                Intent i = new Intent(this, ChoiceCategoryActivity.class);
                i.putExtra("from", "MemberDiscountActivity");
                i.putExtra("whereFrom", from);
                i.putExtra("groupIds", getNoDiscountDishGroupIds());
                startActivity(i);
                break;
            case R.id.vip_price_setting:
                // With VIP dishes already set this opens the price list; with none it opens the
                // batch dish picker.
                if (menuList.size() > 0)
                    startActivity(new Intent(this, DishVipPriceListActivity.class));
                else
                    startActivity(new Intent(this, BatchChoiceVipDishActivity.class));
                break;
        }
    }

    /**
     * 获取不适用会员优惠 菜品组 id 组合
     *
     * @return 以逗号分隔的 dishGroupId
     */
    private String getNoDiscountDishGroupIds() {
        StringBuffer stringBuffer = new StringBuffer();
        if (dishGroupsOfCanNotUsePrivilege != null && dishGroupsOfCanNotUsePrivilege.size() > 0) {
            for (DishGroupsOfCanNotUsePrivilege info : dishGroupsOfCanNotUsePrivilege) {
                stringBuffer.append(info.getDishGroupId() + ",");
            }
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        }
        return stringBuffer.toString();
    }
}
