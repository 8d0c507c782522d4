/*
 * Shows the result of an order price change and, for a customer who is not yet a member but has a
 * phone number, offers to add them as a member. onCreate reads the extras built by newIntent and
 * asks the server for member levels; the add-member button becomes visible only when that list
 * comes back non-empty. A click then picks a level and calls addEntMember, which sends an
 * add-contact request. A "10" reply opens a confirmation dialog and resends the same request with
 * isSureChange set to "1". A "00" reply and the back buttons both post the change-price event and
 * finish.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.GetAddContactResponse;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.popup.CommonPW;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChangePriceSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.btn_add_member)
    TextView btnAddMember;
    @BindView(R.id.back_order)
    TextView backOrder;
    private String mNewPrice;
    private boolean isMember;
    private String mUserPhone;
    private List<MemberLevelInfo> mAllLevelInfo;

    public static final String EXTRA_NEW_PRICE = "extra_newPrice";

    public static final String EXTRA_IS_MEMBER = "extra_isMember";

    public static final String EXTRA_PHONE = "extra_phone";


    /**
     * The extra keys here match the ones read in onCreate. The intent is built from the
     * GlobalContext instance rather than a caller's context, so callers only need the three
     * values.
     */
    public static Intent newIntent(String newPrice, String phone, boolean isMember) {
        Intent intent = new Intent(GlobalContext.getInstance(), ChangePriceSuccessActivity.class);
        intent.putExtra(EXTRA_NEW_PRICE, newPrice);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_IS_MEMBER, isMember);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_price_success);
        ButterKnife.bind(this);
        setTitle("订单价格已修改");
        back_img.setOnClickListener(this);
        btnAddMember.setOnClickListener(this);
        backOrder.setOnClickListener(this);
        mNewPrice = getIntent().getStringExtra(EXTRA_NEW_PRICE);
        // A missing member flag defaults to false, so the level lookup below runs unless the
        // caller explicitly passes true.
        isMember = getIntent().getBooleanExtra(EXTRA_IS_MEMBER, false);
        mUserPhone = getIntent().getStringExtra(EXTRA_PHONE);
        tvInfo.setText("已为顾客修改订单价格为￥" + mNewPrice);
        // The level request is skipped when nothing could be added, so in that case the button is
        // never made visible here.
        if (!isMember && !TextUtils.isEmpty(mUserPhone)) {
            MemberHttpRequest.getAllMemberLevel(this, new CommonRequestListener<List<MemberLevelInfo>>() {
                @Override
                public void response(List<MemberLevelInfo> infos) {
                    // mAllLevelInfo stays null on a null or empty reply, which is exactly what the
                    // first check in onClick tests.
                    if (infos != null && !infos.isEmpty()) {
                        mAllLevelInfo = infos;
                        btnAddMember.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
            case R.id.back_order:
                // The same event is posted after a successful add, so subscribers hear of it
                // whichever way the screen is left.
                EventBus.getDefault().post(new CommonEvent("event_change_price_suc"));
                finish();
                break;
            case R.id.btn_add_member:
                if (mAllLevelInfo == null) {
                    Toast.makeText(this, "未设置会员等级", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isMember) {
                    Toast.makeText(this, "用户已是会员", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mUserPhone)) {
                    Toast.makeText(this, "用户无手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Level choice runs in three steps: a level flagged "1" wins, else a single level
                // is used directly, else the user picks from a popup. Example: levels [A flagged
                // "0", B flagged "1"] adds with B's id and shows no popup. If several levels are
                // flagged, the loop keeps the last one.
                if (mAllLevelInfo != null && !mAllLevelInfo.isEmpty()) {
                    String defaultLevelId = null;
                    // The phone is copied into a final local so the popup callback can use it.
                    final String phone = mUserPhone;
                    // The names array is filled in the same order as mAllLevelInfo, so the popup's
                    // index maps straight back to a level.
                    String[] levels = new String[mAllLevelInfo.size()];
                    for (int i = 0; i < mAllLevelInfo.size(); i++) {
                        levels[i] = mAllLevelInfo.get(i).getLevelName();
                        if ("1".equals(mAllLevelInfo.get(i).getIsDefaultLevel())) {
                            defaultLevelId = mAllLevelInfo.get(i).getLevelId();
                        }
                    }
                    if (!TextUtils.isEmpty(defaultLevelId)) {
                        addEntMember(phone, defaultLevelId);
                    } else {
                        if (mAllLevelInfo.size() == 1) {
                            addEntMember(phone, mAllLevelInfo.get(0).getLevelId());
                        } else {
                            CommonPW commonPW = new CommonPW(this, "请选择会员类型", levels, new CommonPW.CommonPWCallBack() {
                                @Override
                                public void select(int index, String content) {
                                    String levelId = mAllLevelInfo.get(index).getLevelId();
                                    addEntMember(phone, levelId);
                                }
                            });
                            commonPW.showPopupWindow(btnAddMember);
                        }
                    }
                }
                break;
        }
    }

    private void addEntMember(final String phone, String levelId) {
        // The map is final and reused by the confirmation retry below. Only isSureChange changes
        // between the two requests.
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("memberLevelId", levelId);
        params.put("gender", "2");
        // The first attempt always sends "0". The value "1" is sent only after the user confirms
        // in the dialog.
        params.put("isSureChange", "0");
        MemberHttpRequest.addContact(params, ChangePriceSuccessActivity.this, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                // A null reply, or any code other than "00" or "10", leaves the screen open and
                // shows nothing.
                if (obj != null) {
                    // The cast assumes addContact hands back a GetAddContactResponse.
                    GetAddContactResponse getAddContactResponse = (GetAddContactResponse) obj;
                    if ("00".equalsIgnoreCase(getAddContactResponse.getReturnCode())) {
                        UITools.Toast("添加成功");
                        EventBus.getDefault().post(new CommonEvent("event_change_price_suc"));
                        finish();
                    } else if ("10".equalsIgnoreCase(getAddContactResponse.getReturnCode())) {
                        CommonDialog commonDialog = new CommonDialog(ChangePriceSuccessActivity.this, new CommonDialog.clickListener() {
                            @Override
                            public void clickSure(String text) {
                                // Only a "1" from the dialog triggers the retry; any other text
                                // drops the request.
                                if ("1".equals(text)) {
                                    params.put("isSureChange", "1");
                                    MemberHttpRequest.addContact(params, ChangePriceSuccessActivity.this, new CommonRequestListener() {
                                        @Override
                                        public void response(Object obj) {
                                            // The retry handles success only. A failed retry stays
                                            // silent and does not finish the activity.
                                            if (obj != null && "00".equalsIgnoreCase(((GetAddContactResponse) obj).getReturnCode())) {
                                                UITools.Toast("添加成功");
                                                EventBus.getDefault().post(new CommonEvent("event_change_price_suc"));
                                                finish();
                                            }
                                        }
                                    });
                                }
                            }
                        }, "添加会员","确定添加会员","取消","确定");
                        commonDialog.show();
                    }
                }
            }
        });


    }
}
