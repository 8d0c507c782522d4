/*
 * Shows the member-exclusive coupon list for a member level setting and lets the user add or
 * delete coupons. On every resume it reads the "from" extra, reloads the rules from the server
 * first when "change" is 1, and then initData rebuilds the adapter from the shared
 * MemberSettingManage singleton. Two MemberSettingManage checks decide both whether the add row is
 * visible and which screen addCoupon opens. Deleting a coupon needs confirmation in a dialog, and
 * when from is 1 a server request must succeed before the local lists change.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.MemberVipTicketAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;

import java.util.List;

public class MemberVipTicketActivity extends BaseActivity {
    @BindView(R.id.rv_ticket)
    RecyclerView rvTicket;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;

    /**
     * Read from the intent on every resume. A value of 1 sends deletions to the server, and the
     * value is passed to the manager checks and to every screen opened from here.
     */
    private int from = 0;
    private MemberVipTicketAdapter memberVipTicketAdapter;
    private MemberLevelsSettingInfo memberLevelsSettingInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_vip_ticket);
        // Binding must come after setContentView, because the generated binder looks the views up
        // in the inflated layout and throws if any is missing.
        ButterKnife.bind(MemberVipTicketActivity.this);
        setTitle("会员专享券");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading this here rather than in onCreate means the list and the add row are rebuilt
        // each time the screen returns, for example after coming back from a coupon editor.
        from = getIntent().getIntExtra("from",0);
        if (from == 0){
            initData();
        }else{
            Intent intent = getIntent();
            int change = intent.getIntExtra("change", 0);
            if (change == 1){
                // The shared manager is updated before initData so that initData reads the fresh
                // rules. A null result only shows a toast and leaves the old list on screen.
                MemberHttpRequest.getAllMemberRules(MemberVipTicketActivity.this, new CommonRequestListener() {
                    @Override
                    public void response(Object obj) {
                        if (obj != null) {
                            List<MemberTicketInfo> memberTicketInfos = (List<MemberTicketInfo>) obj;
                            MemberSettingManage.getInstance().formatAndUpdateMemberTicketData(memberTicketInfos);
                            initData();
                        }else {
                            UITools.Toast("获取数据失败！");
                        }
                    }
                });
            }else{
                initData();
            }
        }
    }

    @OnClick(R.id.tv_add_lable)
    public void addCoupon(){
        // The checks run in order, so the birthday check wins over the open-card check. The
        // receive-mode screen opens only when both checks return true.
        if(!MemberSettingManage.getInstance().isMemberNoGiveTicketBirthday(from)){
            Intent intent = new Intent(GlobalContext.getInstance(), GiveTicketActivity.class);
            intent.putExtra("ticketType",0);    //生日
            intent.putExtra("from",from);    //monsinfo先的类型
            intent.putExtra("type",0);    //添加
            startActivity(intent);
        }
        else if(!MemberSettingManage.getInstance().isMemberNoGiveTicketOpenCard(from)){
            Intent intent = new Intent(GlobalContext.getInstance(), GiveTicketActivity.class);
            intent.putExtra("ticketType",1);//开卡
            intent.putExtra("from",from);    //monsinfo先的类型
            intent.putExtra("type",0);    //添加
            startActivity(intent);
        }else {
            Intent intent = new Intent(GlobalContext.getInstance(), MemberTicketReceiveModeAcitivty.class);
            intent.putExtra("from",from);    //monsinfo先的类型
            startActivity(intent);
        }
    }

    private void initData() {
        memberLevelsSettingInfo = MemberSettingManage.getInstance().getMemberLevelsSettingInfo();
        // The add row is hidden only when both checks return false. Any other combination shows
        // it.
        if(!MemberSettingManage.getInstance().isMemberNoGiveTicketBirthday(from) && !MemberSettingManage.getInstance().isMemberNoGiveTicketOpenCard(from)){
            llAdd.setVisibility(View.GONE);
        }else{
            llAdd.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every call, so nothing from a previous list is kept.
        memberVipTicketAdapter = new MemberVipTicketAdapter(this,from);
        memberVipTicketAdapter.setData(memberLevelsSettingInfo);
        memberVipTicketAdapter.setDeleteListener(new MemberVipTicketAdapter.DeleteCouponListener() {
            @Override
            public void delete(final int position, String name, final int couponType, final String deleteId) {
                CommonDialog.clickListener listener = new CommonDialog.clickListener(){

                    @Override
                    public void clickSure(String string) {
                        if(string.equals("1")){
                            //确定

                            if(from == 1){
                                // The local lists change only after a non-null response, so a
                                // failed request leaves the screen as it was.
                                MemberHttpRequest.deleteMemberRule(deleteId, MemberVipTicketActivity.this, new CommonRequestListener() {
                                    @Override
                                    public void response(Object obj) {
                                        if (obj != null) {
                                            if(couponType == 0){
                                                memberLevelsSettingInfo.getOpenCardCoupon().remove(position);
                                            }else{
                                                if(memberLevelsSettingInfo.getOpenCardCoupon() == null || memberLevelsSettingInfo.getOpenCardCoupon().size() == 0){
                                                    memberLevelsSettingInfo.getBirthdayCoupon().remove(position);
                                                }else{
                                                    // The row position counts open-card coupons first,
                                                    // so the birthday index is the position minus the
                                                    // open-card count. With 2 open-card coupons, row 3
                                                    // removes birthday entry 1.
                                                    memberLevelsSettingInfo.getBirthdayCoupon().remove(position - memberLevelsSettingInfo.getOpenCardCoupon().size());

                                                }
                                            }
                                            // The add row is shown after any removal, without
                                            // re-running the manager checks.
                                            llAdd.setVisibility(View.VISIBLE);
                                            memberVipTicketAdapter.setData(memberLevelsSettingInfo);
                                            memberVipTicketAdapter.notifyDataSetChanged();
                                            UITools.Toast("删除成功！");
                                        }else {
                                            UITools.Toast("删除失败！");
                                        }
                                    }
                                });
                            }else {
                                // When from is not 1 the deletion is local only and uses the same
                                // index mapping as the server path.
                                if(couponType == 0){
                                    memberLevelsSettingInfo.getOpenCardCoupon().remove(position);
                                }else{
                                    if(memberLevelsSettingInfo.getOpenCardCoupon() == null || memberLevelsSettingInfo.getOpenCardCoupon().size() == 0){
                                        memberLevelsSettingInfo.getBirthdayCoupon().remove(position);
                                    }else{
                                        memberLevelsSettingInfo.getBirthdayCoupon().remove(position - memberLevelsSettingInfo.getOpenCardCoupon().size());

                                    }
                                }
                                llAdd.setVisibility(View.VISIBLE);
                                memberVipTicketAdapter.setData(memberLevelsSettingInfo);
                                memberVipTicketAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                };
                // The dialog reports "1" to clickSure when the user confirms. Any other string is
                // ignored, so nothing is deleted.
                CommonDialog dialog = new CommonDialog(MemberVipTicketActivity.this, listener, "删除专享券", name, "取消", "删除", getResources().getColor(R.color.color_red_button_up));
                dialog.show();
            }
        });
        rvTicket.setLayoutManager(new LinearLayoutManager(this));
        rvTicket.setAdapter(memberVipTicketAdapter);
    }


}
