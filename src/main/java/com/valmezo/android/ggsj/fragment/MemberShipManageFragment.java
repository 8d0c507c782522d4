/*
 * Shows one coloured card per member level, each with its member counts and a summary of that
 * level's benefits, and opens related screens from the cards and two buttons. When the fragment
 * loads, initData fetches all level settings once through MemberHttpRequest.getAllLevelSetting.
 * The callback then builds each card and sends one more count request per level. Discount, point
 * and coupon rules are matched to each level by its id and joined into lines of text. The fields
 * privileges, pointString and benifits hold text for the level being built, so they are reset for
 * each one.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.AddOrEditMembershipActivity;
import com.valmezo.android.ggsj.activity.MembershipListActivity;
import com.valmezo.android.ggsj.activity.RedeemPointsActivity;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeSetting;
import com.valmezo.android.ggsj.bean.GetMemberCountResponse;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;
import com.valmezo.android.ggsj.bean.MembershipTypeInfo;
import com.valmezo.android.ggsj.bean.PointRule;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading depends on the login flags from LoginValueUtils: onCreateView can load through lazyLoad,
 * and onResume reloads under its own condition.
 */
public class MemberShipManageFragment extends LazyFragment {
    private LoginValueUtils mLoginValueUtils;
    private View rootView;
    @BindView(R.id.add_membership_btn)
    TextView addMembershipBtn;
    @BindView(R.id.ll_card_field)
    LinearLayout llCardField;
    @BindView(R.id.exchange_btn)
    TextView exchangeBtn;
    /**
     * Card background colours, used in turn by level index.
     */
    private String[] bgCards = {"#229aff", "#4982e2","#687aba","#2591b0"};
    /**
     * Set only in onCreateView and cleared in onDestroyView, so lazyLoad does nothing before the
     * views are bound or after they are gone.
     */
    private boolean isPrepared = false;
    private Dialog dialog;
    private LayoutInflater mInflater;
    private List<MembershipTypeInfo> membershipTypeInfos = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading dialog is created once per view and shown again on each initData call.
        dialog = UITools.createLoadingDialog(getActivity(), "正在加载...", true);
        rootView = inflater.inflate(R.layout.fragment_member_ship_manage, container, false);
        mLoginValueUtils = new LoginValueUtils();
        ButterKnife.bind(this, rootView);
        mInflater = LayoutInflater.from(getActivity());
        // Only when getBossLogin() returns "0" is the fragment marked prepared here, so only that
        // case can load through lazyLoad.
        if (mLoginValueUtils.getBossLogin().equals("0")) {
            isPrepared = true;
            lazyLoad();
        }
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume when getBossLogin() is "1", or when isBossLogin() is false and
        // CompanyRightUtils.openFuc() is true. Because initData first clears the card container, a
        // repeat call rebuilds the cards and does not add duplicates.
        if(mLoginValueUtils.getBossLogin().equals("1")
                || (!mLoginValueUtils.isBossLogin() && CompanyRightUtils.openFuc())){
            initData();
        }
    }
    /**
     * Benefit lines for the card being built; it is replaced by a new list for each level.
     */
    private List<String> benifits;
    /**
     * Needs the view to be bound, since the callback adds cards to llCardField and inflates them
     * with mInflater.
     */
    private void initData(){
        if(dialog!=null && !dialog.isShowing() && !getActivity().isFinishing()){
            dialog.show();
        }
        if(llCardField!=null){
            llCardField.removeAllViews();
        }
        privileges = new StringBuffer();
        pointString = "";
        // The response arrives in a callback, so the dialog is dismissed there and getActivity()
        // is checked again, because the fragment may have been detached by then.
        MemberHttpRequest.getAllLevelSetting(null, new CommonRequestListener() {
            @Override
            public void response(Object response) {
                if(dialog!=null && dialog.isShowing()  && getActivity()!=null && !getActivity().isFinishing()){
                    dialog.dismiss();
                }
                if(response!=null && getActivity()!=null){
                    memberLevelsSettingInfo = (MemberLevelsSettingInfo) response;
                    // The card order follows the order of getMemberLevel(). The index also picks
                    // the colour, for example i = 5 gives bgCards[1], "#4982e2".
                    for(int i=0;i<memberLevelsSettingInfo.getMemberLevel().size();i++){
                        final MemberLevelInfo memberLevelInfo = memberLevelsSettingInfo.getMemberLevel().get(i);
                        LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.item_membership_card, null);
                        linearLayout.setBackgroundColor(Color.parseColor(bgCards[i%4]));
                        TextView cardName = (TextView) linearLayout.findViewById(R.id.card_name);

                        // The tag carries the level to the click listener below, so the listener
                        // does not depend on the loop variable.
                        linearLayout.setTag(memberLevelInfo);
                        cardName.setText(memberLevelInfo.getLevelName());
                        cardName.setWidth(ScreenUtils.dip2px(getActivity(),192));
                        cardName.setMaxLines(1);
                        cardName.setTypeface(Typeface.DEFAULT_BOLD);
                        cardName.setEllipsize(TextUtils.TruncateAt.END);
                        TextView memberRight = (TextView) linearLayout.findViewById(R.id.member_right);
                        final TextView numMembership = (TextView) linearLayout.findViewById(R.id.num_membership);
                        // This is a separate request for each level, so the counts fill in later
                        // and in any order. numMembership is final so the callback can write to
                        // this card's own view.
                        MemberHttpRequest.getCountById(memberLevelInfo.getLevelId(), new CommonRequestListener() {
                            @Override
                            public void response(Object o) {
                                if(o!=null){
                                    GetMemberCountResponse getMemberCountResponse = (GetMemberCountResponse) o;
                                    numMembership.setText(Html.fromHtml("共<font color='#ffffff'><big>"+getMemberCountResponse.getCount()
                                            +"</big></font>位会员 新增<font color='#ffffff'><big>"+getMemberCountResponse.getCountOfThisMonth()
                                            +"</big></font>位会员"));
                                }
                            }
                        });

                        benifits = new ArrayList<>();//权益

                        String crashCoupon = "";
                        MemberTicketInfo memberTicketInfo = new MemberTicketInfo();
                        MemberTicketInfo memberTicketInfoBirthDay = new MemberTicketInfo();

                        // Picks the first open-card coupon whose level ids contain this level's
                        // id. If none matches, the new empty instance stays, and its coupon line
                        // is added further down only if its rule id is non-empty.
                        for (MemberTicketInfo memberTicketInfo1 : memberLevelsSettingInfo.getOpenCardCoupon()){
                            if(memberTicketInfo1.getLevelIds().contains(memberLevelInfo.getLevelId())){
                                memberTicketInfo = memberTicketInfo1;
                                break;
                            }
                        }
                        for (MemberTicketInfo memberTicketInfo1 : memberLevelsSettingInfo.getBirthdayCoupon()){
                            if(memberTicketInfo1.getLevelIds().contains(memberLevelInfo.getLevelId())){
                                memberTicketInfoBirthDay = memberTicketInfo1;
                                break;
                            }
                        }

                        LinearLayout linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.discount_filed_ll);
                        // Reset for each level. Rules from every privilege setting for this level
                        // are appended to this one buffer, so they end up on a single benefit
                        // line.
                        privileges = new StringBuffer();
                        for(EntMemberPrivilegeSetting entMemberPrivilegeSetting : memberLevelsSettingInfo.getPrivilege()){
                            if(memberLevelInfo.getLevelId().equals(entMemberPrivilegeSetting.getLevelId())){
                                for(int j=0;j<entMemberPrivilegeSetting.getPrivileges().size();j++){
                                    DiscountRuleInfo discountRuleInfo = entMemberPrivilegeSetting.getPrivileges().get(j);
                                    if(entMemberPrivilegeSetting.getPrivilegeType()==0){//打折
                                        // The bullet is written only before the first rule and
                                        // later rules get a space instead. For example, type 0
                                        // with formatted conditions 100 and 200 and discounts 9
                                        // and 8 gives "• 消费满100元享9折 满200元享8折". Only the first rule
                                        // (j == 0) gets the longer prefix.
                                        if(!TextUtils.isEmpty(privileges)){
                                            privileges.append(" ");
                                        }else {
                                            privileges.append("• ");
                                        }
                                        privileges.append((j==0?"消费满":"满")+OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getCondition())+"元享"+OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getDiscount())+"折");
                                    }else if(entMemberPrivilegeSetting.getPrivilegeType()==1){//减价
                                        if(!TextUtils.isEmpty(privileges)){
                                            privileges.append(" ");
                                        }else {
                                            privileges.append("• ");
                                        }
                                        privileges.append((j==0?"消费满":"满")+OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getCondition())+"元减"+OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getDiscount())+"元");
                                    }else if(entMemberPrivilegeSetting.getPrivilegeType()==2){//满多少减多少
                                        if(!TextUtils.isEmpty(privileges)){
                                            privileges.append(" ");
                                        }else {
                                            privileges.append("• ");
                                        }
                                        privileges.append((j==0?"消费每满":"满")+OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getCondition())+"元减"+OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getDiscount())+"元");
                                    }
                                }
                            }
                        }
                        // An empty buffer, meaning this level has no privileges, adds no line.
                        if(!TextUtils.isEmpty(privileges.toString())){
                            benifits.add(privileges.toString());
                        }

                        pointString = "";
                        PointRule.RulesInfo rulesInfoPoint = new PointRule.RulesInfo();
                        // Matches by substring: the first rule whose levelId string contains this
                        // level's id is used.
                        for(PointRule.RulesInfo rulesInfo : memberLevelsSettingInfo.getPointRule().getRules()){
                            if(!TextUtils.isEmpty(rulesInfo.getLevelId())&&rulesInfo.getLevelId().contains(memberLevelInfo.getLevelId())){
                                rulesInfoPoint = rulesInfo;
                                break;
                            }
                        }
                        // No line is made when no rule matched. accumulatType 1 counts by amount
                        // spent and 2 by number of visits. For example, divisor 10 and multiple 1
                        // under type 1 gives "• 消费10元积1分". Any other type leaves pointString
                        // empty.
                        if(!TextUtils.isEmpty(rulesInfoPoint.getLevelId())){
                            if(memberLevelsSettingInfo.getPointRule().getAccumulatType()==1){//按消费金额积分
                                pointString = "• 消费"+rulesInfoPoint.getPointDivisor()+"元积"+rulesInfoPoint.getPointMultiple()+"分";
                            }else if(memberLevelsSettingInfo.getPointRule().getAccumulatType() ==2){
                                pointString = "• 消费"+rulesInfoPoint.getPointDivisor()+"次积"+rulesInfoPoint.getPointMultiple()+"分";
                            }
                        }

                        if(!TextUtils.isEmpty(pointString)){
                            benifits.add(pointString);
                        }


                        // Coupon type 1 is shown as a cash voucher amount and any other type as a
                        // discount coupon. In both cases the number comes from getDiscount().
                        if(!TextUtils.isEmpty(memberTicketInfo.getCouponRuleId())){
                            String couponType;
                            String discount;
                            if(memberTicketInfo.getCouponType() == 1){
                                couponType = "元代金券";
                                discount = memberTicketInfo.getDiscount();
                            }else {
                                couponType = "折券";
                                discount = memberTicketInfo.getDiscount();
                            }
                            crashCoupon = "• "+"开卡赠"+discount+couponType;

                            benifits.add("• "+"开卡赠"+discount+couponType);
                        }

                        // Adds the birthday coupon line in the same way, after the open-card line,
                        // so the order of benefits is privileges, points, open-card coupon, then
                        // birthday coupon.
                        if(!TextUtils.isEmpty(memberTicketInfoBirthDay.getCouponRuleId())){
                            if(!TextUtils.isEmpty(crashCoupon)){
                                crashCoupon = crashCoupon + "   ";
                            }
                            String couponType;
                            String discount;
                            if(memberTicketInfoBirthDay.getCouponType() == 1){
                                couponType = "元代金券";
                                discount = memberTicketInfoBirthDay.getDiscount();
                            }else {
                                couponType = "折券";
                                discount = memberTicketInfoBirthDay.getDiscount();
                            }
                            crashCoupon = crashCoupon + "• "+"生日赠"+discount+couponType;

                            benifits.add("• "+"生日赠"+discount+couponType);
                        }

                        boolean isNullCoupon = false;

                        String space = "   ";
                        // Puts two benefits on each TextView. For example, 5 benefits give k = 0,
                        // 2, 4, which makes the pairs (0,1) and (2,3) and then entry 4 alone, so 3
                        // rows in total.
                        for(int k=0;k<benifits.size();k=k+2){
                            String benifit1 = benifits.get(k);
                            TextView privilegeTV = new TextView(getActivity());
                            privilegeTV.setTextSize(13);
                            privilegeTV.setTextColor(Color.parseColor("#dcffffff"));
                            // When the count is odd, the last row holds only one benefit and there
                            // is no separator.
                            if(k+1==benifits.size()){
                                privilegeTV.setText(benifit1);
                            }else {
                                String benifit2 = benifits.get(k+1);
                                privilegeTV.setText(benifit1+space+benifit2);
                            }

                            // The flag becomes true as soon as any row has visible text.
                            if(!TextUtils.isEmpty(privilegeTV.getText().toString().trim())){
                                isNullCoupon = true;
                            }
                            linearLayout1.addView(privilegeTV);
                        }

                        // memberRight is shown only when no non-blank benefit row was added, and
                        // is hidden otherwise.
                        if(isNullCoupon){
                            memberRight.setVisibility(View.GONE);
                        }else {
                            memberRight.setVisibility(View.VISIBLE);
                        }

                        // Opens the member list for this level, passing its id and name that were
                        // read back from the tag.
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MemberLevelInfo memberLevelInfo1 = (MemberLevelInfo) v.getTag();
                                Intent intent = new Intent(getActivity(),MembershipListActivity.class);
                                intent.putExtra("levelId",memberLevelInfo1.getLevelId());
                                intent.putExtra("levelName",memberLevelInfo1.getLevelName());
                                startActivity(intent);
                            }
                        });
                        llCardField.addView(linearLayout);
                    }
                }
            }
        });
    }

    /**
     * Both buttons open a screen and pass no extras. The cards are rebuilt on return only if the
     * condition in onResume holds.
     */
    @OnClick({R.id.add_membership_btn, R.id.exchange_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_membership_btn:
                Intent intent = new Intent(getActivity(),AddOrEditMembershipActivity.class);
                startActivity(intent);
                break;
            case R.id.exchange_btn:
                startActivity(new Intent(getActivity(), RedeemPointsActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Makes a later lazyLoad call return early until onCreateView marks the fragment prepared
        // again.
        isPrepared = false;
    }

    /**
     * Holds the most recent level settings response and is replaced on every load.
     */
    private MemberLevelsSettingInfo memberLevelsSettingInfo;
    /**
     * Reset in initData and again for each level inside the callback.
     */
    private StringBuffer privileges;
    private String pointString;

    @Override
    protected void lazyLoad() {
        // Loads only when the fragment is prepared and isVisible is true. A call that comes too
        // early returns, and the load then depends on a later lazyLoad or onResume call.
        if (!isPrepared || !isVisible) {
            return;
        }else {
            initData();
        }

    }
}
