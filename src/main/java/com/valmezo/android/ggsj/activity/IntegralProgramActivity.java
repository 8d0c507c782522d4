/*
 * Shows the member points plan: the point rule for each member level, how points are earned (by
 * spend amount or by visit count), an auto-accumulate switch and the gifts on offer. onResume
 * starts two server requests through IntegralHttpRequest, and their replies arrive in listeners
 * built by initListener. Those replies fill the fields integralType, isAutoIntegral and
 * provideGifts and refresh the views. A new earning mode is held in tempIntegralType and takes
 * effect only after the server confirms it. initListener must run before initView because the
 * adapter receives rvItemListener there.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.IntegralMethodsAdapter;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.bean.MemberIntegralRules;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分计划
 *
 */
public class IntegralProgramActivity extends BaseActivity {
    @BindView(R.id.integral_type_rv)
    RecyclerView integral_type_rv;
    @BindView(R.id.auto_integral_checkbox)
    CheckBox auto_integral_checkbox;
    private IntegralMethodsAdapter rulesAdapter;
    /**
     * Starts as an empty list for the adapter and is replaced by the list from each successful
     * rules reply.
     */
    private List<MemberIntegralRules.RulesBean> memberRules;
    private CommonListener<MemberIntegralRules> getRulesListener;
    private CommonListener<MemberIntegralRules.RulesBean> rvItemListener;
    private CommonListener<Boolean> isAutoIntegralListener;
    private CommonListener<IntegralPointGifts> getGiftsListener;
    /**
     * Confirms a mode change picked in ChooseIntegralMethodActivity and sent from
     * onActivityResult.
     */
    private CommonListener<Boolean> setIntegralTypeListener;

    //积分方式 1：按消费金额积分 2：按消费次数积分
    private int integralType =1;
    //临时积分方式
    private int tempIntegralType;
    //是否自动积分 0：否 1：是
    private int isAutoIntegral;
    //积分规则列表
    @BindView(R.id.members_layout)
    LinearLayout members_layout;
    //显示积分方式标签
    @BindView(R.id.show_integral_way_tv)
    TextView show_integral_way_tv;
    //显示提供礼品
    @BindView(R.id.show_gift_tv)
    TextView show_gift_tv;
    //提供礼品展示
    private StringBuffer provideGifts = new StringBuffer();

    /**
     * Request code for ChooseIntegralMethodActivity, checked again in onActivityResult.
     */
    private static final int REQUEST = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_program);
        // Views must be bound before initView and the listeners touch them.
        ButterKnife.bind(this);
        setTitle("积分计划");
        initListener();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        showBaseDialog("正在加载...");
        // Both fetches run every time the screen comes back to the front, so changes made in the
        // rule or gift screens it opens are shown on return. Both reply listeners dismiss the
        // loading dialog.
        IntegralHttpRequest.getMemberAccumnlatPointRules(getRulesListener);
        IntegralHttpRequest.getPointGifts(getGiftsListener);
    }

    public void initView(){


        memberRules = new ArrayList<>();
        rulesAdapter = new IntegralMethodsAdapter(memberRules,this);
        rulesAdapter.setOnItemListener(rvItemListener);
        rulesAdapter.setIntegralType(integralType);
        integral_type_rv.setAdapter(rulesAdapter);
        // Vertical scrolling is turned off for this list.
        integral_type_rv.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //集体动画
        integral_type_rv.setItemAnimator(new DefaultItemAnimator());
        integral_type_rv.addItemDecoration(new MyItemDecoration());
        showBaseDialog("正在加载...");
    }

    public void initListener(){
        getRulesListener = new CommonListener<MemberIntegralRules>() {
            @Override
            public void response(MemberIntegralRules memberIntegralRules) {
                dismissBaseDialog();
                // A null reply means the fetch failed, so the whole rules block is hidden.
                if(memberIntegralRules == null){
                    UITools.makeToast("获取失败",IntegralProgramActivity.this);
                    members_layout.setVisibility(View.GONE);
                    return;
                }
                members_layout.setVisibility(View.VISIBLE);

                if(memberIntegralRules.getRules() != null){
                    memberRules = memberIntegralRules.getRules();
                    rulesAdapter.setDatas(memberRules);
                }else{
                    members_layout.setVisibility(View.GONE);
                }


                // The mode and the auto flag are read even when the reply has no rule list.
                integralType = memberIntegralRules.getAccumulatType();
                isAutoIntegral = memberIntegralRules.getAutoAccumnlat();
                setIntegralWayView();
                // setChecked notifies onOnClickAutoInteral when the box's state actually changes,
                // so this refresh can send an auto-accumulate request.
                setAutoIntegralView();
                rulesAdapter.setIntegralType(integralType);
            }
        };
        isAutoIntegralListener = new CommonListener<Boolean>() {
            @Override
            public void response(Boolean aBoolean) {
                dismissBaseDialog();
                // On failure the box is set back to the last confirmed isAutoIntegral. On success
                // the box's current state becomes the confirmed value.
                if(!aBoolean){
                    UITools.makeToast("设置失败",IntegralProgramActivity.this);
                    setAutoIntegralView();
                }else{
                    if(auto_integral_checkbox.isChecked()){
                        isAutoIntegral = 1;
                    }else{
                        isAutoIntegral = 0;
                    }
                    setAutoIntegralView();
                }
            }
        };
         setIntegralTypeListener = new CommonListener<Boolean>() {
            @Override
            public void response(Boolean aBoolean) {
                if(!aBoolean){
                    UITools.makeToast("设置失败",IntegralProgramActivity.this);
                }else{
                    // The pending mode is committed only now, and the adapter and label follow it.
                    integralType = tempIntegralType;
                    rulesAdapter.setIntegralType(integralType);
                    setIntegralWayView();
                }
            }
        };
        rvItemListener = new CommonListener<MemberIntegralRules.RulesBean>() {
            @Override
            public void response(MemberIntegralRules.RulesBean rulesBean) {
                Intent intent = new Intent(IntegralProgramActivity.this,RuleOfIntegralActivity.class);
                intent.putExtra("levelId",rulesBean.getLevelId());
                intent.putExtra("pointDivisor",rulesBean.getPointDivisor());
                intent.putExtra("pointMultiple",rulesBean.getPointMultiple());
                intent.putExtra("memberType",rulesBean.getLevelName());
                // The mode is sent as a string, for example "1" for earning by spend amount.
                intent.putExtra("integralType",""+integralType);
                startActivity(intent);
            }
        };
        //提供礼品
         getGiftsListener = new CommonListener<IntegralPointGifts>() {
            @Override
            public void response(IntegralPointGifts integralPointGifts) {
                dismissBaseDialog();
                // A missing or empty gift list shows "无" and clears the text that onClick checks.
                if(integralPointGifts == null || integralPointGifts.getGifts() == null || integralPointGifts.getGifts().size()==0){
                    provideGifts = new StringBuffer();
                    show_gift_tv.setText("无");
                    return;
                }

                List<IntegralPointGifts.GiftsBean> giftsBeans = integralPointGifts.getGifts();
                provideGifts = new StringBuffer();
                for(IntegralPointGifts.GiftsBean gift:giftsBeans){
                    // Gift type "1" is listed by name. Any other type is shown as a voucher whose
                    // value is getCounponDetail divided by 100, so 5000 shows as "50元代金券". Every
                    // entry is followed by "、".
                    if("1".equals(gift.getGiftType())){
                        provideGifts.append(gift.getGiftName());
                        provideGifts.append("、");
                    }else{
                        provideGifts.append(gift.getCounponDetail()/100+"元代金券");
                        provideGifts.append("、");
                    }
                }
                if(provideGifts.length()==0){
                    show_gift_tv.setText("无");
                }else{
                    // The last character is dropped to remove the trailing separator, so "A、B、" is
                    // shown as "A、B".
                    show_gift_tv.setText(provideGifts.substring(0,provideGifts.length()-1));
                }


            }
        };

    }

    @OnClick({R.id.show_integral_way_tv,R.id.integral_way_layout,R.id.integral_gifts_layout,R.id.show_gift_tv,R.id.show_gift_label})
    void onClick(View view){
        switch (view.getId()){
            case R.id.show_gift_tv:
            case R.id.integral_gifts_layout:
            case R.id.show_gift_label:
                // More than one character in the gift text means at least one gift entry was
                // built, and SettingGiftsActivity opens. Otherwise the user goes to choose a gift
                // type first.
                if(provideGifts.length() > 1){
                Intent intent = new Intent(this,SettingGiftsActivity.class);
                startActivity(intent);
                }else{
                    startActivity(new Intent(this,ChooseGiftTypeActivity.class));
                }
                break;
            case R.id.integral_way_layout:
            case R.id.show_integral_way_tv:
                // The chosen mode comes back through onActivityResult.
                startActivityForResult(new Intent(this,ChooseIntegralMethodActivity.class),REQUEST);
                break;
        }
    }

    @OnCheckedChanged(R.id.auto_integral_checkbox)
    void onOnClickAutoInteral(boolean isCheck){
        // Runs on every change of the checked state, whether the user or setAutoIntegralView
        // caused it, and sends the new value to the server.
        IntegralHttpRequest.setIsAutoAccumulatPoint(isCheck,isAutoIntegralListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == REQUEST){
            // The mode defaults to 1 (by spend amount) when the result carries no "integralWay"
            // extra. It stays pending until setIntegralTypeListener hears back.
            tempIntegralType = data.getIntExtra("integralWay",1);
            IntegralHttpRequest.setPointAccumulatType(tempIntegralType+"",setIntegralTypeListener);
        }
    }

    /**
     * Only modes 1 and 2 change the label. Any other value leaves the previous text.
     */
    public void setIntegralWayView(){
        if(1 == integralType){
            show_integral_way_tv.setText("按消费金额积分");
        }else if(2 == integralType){
            show_integral_way_tv.setText("按消费次数积分");
        }
    }
    /**
     * Only values 0 and 1 change the box. Any other value leaves it as it is.
     */
    public void setAutoIntegralView(){
        if(isAutoIntegral == 0){
            auto_integral_checkbox.setChecked(false);
        }else if(isAutoIntegral == 1){
            auto_integral_checkbox.setChecked(true);
        }
    }

    /**
     * Appends one fixed sample rule with divisor 2 and multiple 8 to memberRules.
     */
    public void initTest(){
        MemberIntegralRules.RulesBean bean = new MemberIntegralRules.RulesBean();
        bean.setLevelId("9iripqwe");
        bean.setPointDivisor(2);
        bean.setPointMultiple(8);
        memberRules.add(bean);

    }

    /**
     * Adds a 13dp gap below every row of the rules list.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration{

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //决定view在屏幕的左，右，上，下四个边的各自的偏移量
            outRect.set(0,0,0, ScreenUtils.dip2px(IntegralProgramActivity.this,13));
        }
    }


}
