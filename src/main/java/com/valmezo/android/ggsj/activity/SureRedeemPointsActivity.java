/*
 * Lets staff pick point-exchange gifts for a member found by phone number and exchange them.
 * onResume sends two requests at once, one for the member and one for the gift list. Each callback
 * decrements temp, and a callback that reaches its end with temp at 0 calls setResumeView and
 * resets temp to 2, so the shortage check runs with both the point balance and the filtered gifts
 * known. Selection changes come back from the adapter through chooseGiftListener, which recomputes
 * costPoint. The confirm button builds a JSON gift array from the same selection flags, and a
 * successful exchange opens the success screen with the names and point totals.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.RedeemGiftsAdapter;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.bean.MemberInfo;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ：确认兑换界面
 */
public class SureRedeemPointsActivity extends BaseActivity {

    private RedeemGiftsAdapter giftsAdapter;
    private List<IntegralPointGifts.GiftsBean> giftsList;
    private CommonListener<IntegralPointGifts> getGiftsListener;
    private CommonListener<MemberInfo> getMemberListener;
    /**
     * Receives one flag per gift in giftsList order, so flag i refers to giftsList.get(i).
     */
    private CommonListener<List<Boolean>> chooseGiftListener;
    private CommonListener<Boolean> exchangeGiftListener;

    /**
     * Stays 0 until the member response arrives, so the adapter starts with a balance of 0.
     */
    private int point;//用户当前总积分
    private List<Boolean> isChooseGifts;
    private int costPoint;//兑换所需积分
    /**
     * Set to true by the confirm click when any flag is set; set back to false on a JSON error or
     * after a successful exchange.
     */
    private boolean isChooseGift = false;

    @BindView(R.id.gifts_rv)
    RecyclerView gifts_rv;
    @BindView(R.id.member_name_tv)
    TextView member_name_tv;
    @BindView(R.id.member_level_tv)
    TextView member_level_tv;
    @BindView(R.id.member_phone_tv)
    TextView member_phone_tv;
    @BindView(R.id.member_point_tv)
    TextView member_point_tv;
    @BindView(R.id.member_redeem_record_tv)
    TextView member_redeem_record_tv;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.need_cost_points_tv)
    TextView need_cost_points_tv;
    @BindView(R.id.lack_points_tv)
    TextView lack_points_tv;
    @BindView(R.id.warn_label_tv)
    TextView warn_label_tv;
    @BindView(R.id.sure_redeem_btn)
    Button sure_redeem_btn;
    @BindView(R.id.no_click_view)
    View no_click_view;
    @BindView(R.id.ll_no_data)
    LinearLayout no_data_layout;
    @BindView(R.id.msg_layout)
    RelativeLayout msg_layout;

    private String phoneNum;
    private MemberInfo.ContactDetailBean member;
    private String totalGiftName;
    /**
     * Set to true on each resume; setResumeView clears it as soon as one gift is affordable.
     */
    private boolean isLackPoint;
    private String chooseGiftString;
    /**
     * Suffix added after the member's name; it stays empty for gender codes other than 0 and 1.
     */
    private String gender ="";
    /**
     * Countdown of the two responses requested in onResume; setResumeView runs when it reaches 0.
     */
    private int temp = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_redeem_point);
        ButterKnife.bind(this);
        // Must come before initView, which hands chooseGiftListener to the adapter; in the other
        // order the adapter would get null.
        initListener();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset so that setResumeView starts by assuming no gift is affordable for the freshly
        // loaded balance.
        isLackPoint = true;
        showBaseDialog("正在加载...");
        IntegralHttpRequest.getMemberShipByPhoneNum(phoneNum, getMemberListener);
        IntegralHttpRequest.getPointGifts(getGiftsListener);
    }

    public void initView() {
        setTitle("积分兑换");
        phoneNum = getIntent().getStringExtra("phoneNum");

        member_redeem_record_tv.setText(Html.fromHtml("<u>查看兑换记录</u>"));

        giftsList = new ArrayList<>();
        // point is still 0 here; the real balance reaches the adapter later through setUserPoint.
        giftsAdapter = new RedeemGiftsAdapter(giftsList, point);
        giftsAdapter.setChooseGiftListener(chooseGiftListener);

        gifts_rv.setAdapter(giftsAdapter);
        gifts_rv.setLayoutManager(new LinearLayoutManager(this));

    }

    public void initListener() {
        getMemberListener = new CommonListener<MemberInfo>() {
            @Override
            public void response(MemberInfo memberInfo) {
                dismissBaseDialog();
                temp--;
                // A null response or an empty contact list shows the no-data layout; otherwise
                // only the first contact is used.
                if (memberInfo == null || (memberInfo.getContactDetail() == null || memberInfo.getContactDetail().size() < 1)) {
                    no_data_layout.setVisibility(View.VISIBLE);
                    msg_layout.setVisibility(View.GONE);
                    return;
                }else {
                   member = memberInfo.getContactDetail().get(0);
                    if(member ==null){
                        no_data_layout.setVisibility(View.VISIBLE);
                        msg_layout.setVisibility(View.GONE);
                        return;
                    }
                    no_data_layout.setVisibility(View.GONE);
                    msg_layout.setVisibility(View.VISIBLE);
                    if(member.getGender() ==0){
                        gender ="女士";

                    }
                    else if(member.getGender()== 1){
                        gender ="先生";
                    }
                    // With a name and gender 1 the text is the name plus the suffix; an empty name
                    // gives empty text with no suffix.
                    member_name_tv.setText(TextUtils.isEmpty(member.getName())?"":member.getName()+gender);
                    member_level_tv.setText(TextUtils.isEmpty(member.getLevelName())?"":member.getLevelName());
                    // An 11-digit mobile is split 3-4-4, e.g. "12345678901" becomes
                    // "123-4567-8901"; any other length is shown unchanged.
                    if(!TextUtils.isEmpty(member.getMobile()) && member.getMobile().length() ==11){
                        String tempTel = member.getMobile().substring(0,3) + "-"+member.getMobile().substring(3,7)+"-"
                                +member.getMobile().substring(7,11);
                        member_phone_tv.setText(""+tempTel);
                    }else{
                        member_phone_tv.setText(""+member.getMobile());
                    }
                    member_point_tv.setText("" + member.getPoint());
                    point = member.getPoint();
                    if(temp == 0){
                        setResumeView();
                        temp = 2;
                    }
                }


            }
        };
        getGiftsListener = new CommonListener<IntegralPointGifts>() {
            @Override
            public void response(IntegralPointGifts integralPointGifts) {
                dismissBaseDialog();
                temp--;
                if (integralPointGifts == null) {
                    return;
                }
                giftsList.clear();
                // 跳过已兑换完的限量礼物
                for (IntegralPointGifts.GiftsBean gift : integralPointGifts.getGifts()) {
                    // Example: giftNum 10 with exchangeNum 10 leaves 0 and is dropped; giftNum 0
                    // is kept whatever its exchange count.
                    if ((gift.getGiftNum() - gift.getExchangeNum()) != 0 || gift.getGiftNum() == 0) {
                        giftsList.add(gift);
                    }
                }

                giftsAdapter.setGifts(giftsList);
                if(temp ==0){
                    setResumeView();
                    temp= 2;
                }

            }
        };
        chooseGiftListener = new CommonListener<List<Boolean>>() {
            @Override
            public void response(List<Boolean> booleans) {
                // Recomputed from scratch on each change: flags [true, false, true] with costs
                // 100, 50, 30 give costPoint 130, and the adapter gets point minus 130.
                costPoint = 0;
                isChooseGifts = new ArrayList<>();
                isChooseGifts = booleans;
                for (int i = 0; i < isChooseGifts.size(); i++) {
                    if (isChooseGifts.get(i)) {
                        costPoint += giftsList.get(i).getConsumePoint();
                    }
                }
                giftsAdapter.setUserPoint(point - costPoint);
                need_cost_points_tv.setVisibility(View.VISIBLE);
                need_cost_points_tv.setText("兑换积分" + costPoint + "，剩余" + (point - costPoint) + "分");

            }
        };
        exchangeGiftListener = new CommonListener<Boolean>() {
            @Override
            public void response(Boolean aBoolean) {
                dismissBaseDialog();
                if (aBoolean) {
                    exchangeGiftSuccess();
                    isChooseGift = false;
                } else {
                    UITools.makeToast("兑换失败", SureRedeemPointsActivity.this);
                }
            }
        };
    }

    @OnClick({R.id.member_redeem_record_tv, R.id.sure_redeem_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.member_redeem_record_tv:
                Intent intent = new Intent(SureRedeemPointsActivity.this, PersonRedeemRecordActivity.class);
                // The record screen is given the loaded member's level, name, points and mobile.
                intent.putExtra("levelName",member.getLevelName());
                intent.putExtra("memberName",member.getName());
                intent.putExtra("point",member.getPoint());
                intent.putExtra("tel",member.getMobile());
                startActivity(intent);
                break;
            case R.id.sure_redeem_btn:
                totalGiftName = "";
                JSONArray array = new JSONArray();
                // When nothing has been selected yet isChooseGifts is null, the loop is skipped,
                // and the select-gift prompt is shown.
                for (int z = 0; isChooseGifts != null && z < isChooseGifts.size(); z++) {
                    if (isChooseGifts.get(z)) {
                        isChooseGift = true;
                        IntegralPointGifts.GiftsBean gift = giftsList.get(z);
                        // Gift type "1" is listed by name; every other type is listed as its
                        // coupon amount divided by 100 with a voucher suffix.
                        if ("1".equals(giftsList.get(z).getGiftType())) {
                            totalGiftName += giftsList.get(z).getGiftName() + "、";
                        } else {
                            totalGiftName += giftsList.get(z).getCounponDetail() / 100 + "元代金券、";
                        }
                        // Each selected gift is sent as one unit, as an object with giftId and
                        // giftNum 1.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("giftId", gift.getGiftId());
                            object.put("giftNum", 1);
                            array.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isChooseGift = false;
                        }

                    }
                }
                // 去掉末尾多余的分隔符
                if (totalGiftName.length() > 0) {
                    totalGiftName = totalGiftName.substring(0, totalGiftName.length() - 1);
                }
                chooseGiftString = array.toString();
                if (!isChooseGift) {
                    UITools.makeToast("请选择礼物", SureRedeemPointsActivity.this);
                    return;
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("gifts", chooseGiftString);
                // The exchange is charged to the contact id of the member loaded in
                // getMemberListener.
                params.put("memberId", member.getContactId());
                showBaseDialog("正在兑换礼物...");
                IntegralHttpRequest.exchangePointGift(params, exchangeGiftListener);
                break;
        }
    }

    /**
     * 兑换礼物成功
     */
    public void exchangeGiftSuccess() {
        Intent intent = new Intent(SureRedeemPointsActivity.this, RedeemSuccessActivity.class);
        intent.putExtra("giftName", totalGiftName);
        intent.putExtra("costPoint", costPoint);
        // Remaining points use the balance and cost known when confirm was tapped, e.g. 500 minus
        // 130 gives 370.
        intent.putExtra("leftPoint", point - costPoint);
        intent.putExtra("levelName",member.getLevelName());
        intent.putExtra("telNo", member.getMobile());
        startActivity(intent);

    }

    public void setResumeView() {
        // One affordable gift is enough to clear the shortage flag; an empty gift list leaves it
        // true.
        for (IntegralPointGifts.GiftsBean gift : giftsList) {
            if (point >= gift.getConsumePoint()) {
                isLackPoint = false;
                break;
            }
        }
        // The adapter is reset to the full balance, not the balance left after any selection.
        giftsAdapter.setUserPoint(point);
        // When no gift is affordable, the confirm button and bottom bar are hidden and the
        // shortage message is shown; otherwise the button, bar and warning label are shown.
        if (isLackPoint) {
            lack_points_tv.setVisibility(View.VISIBLE);
            sure_redeem_btn.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
            need_cost_points_tv.setVisibility(View.GONE);
            no_click_view.setVisibility(View.GONE);
            warn_label_tv.setVisibility(View.GONE);
        } else {
            lack_points_tv.setVisibility(View.GONE);
            sure_redeem_btn.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.VISIBLE);
            need_cost_points_tv.setVisibility(View.GONE);
            no_click_view.setVisibility(View.GONE);
            warn_label_tv.setVisibility(View.VISIBLE);
        }

    }
}
