/*
 * Shows and manages one category of merchant discount, chosen by the integer "type" extra: 0
 * online ordering, 1 in-store payment, 2 member-exclusive, 3 delivery (per the titles set in
 * initInfo). onCreate binds views and wires listeners. onResume fetches the current discounts from
 * the server on every resume. The response callback clears llDiscount and rebuilds it with cards:
 * this activity's response for types 0–2, deliveryPrivilegesInfoCommonListener for type 3. Cards
 * open editor activities, a delete icon removes a discount through the server, and the checkbox
 * switches the whole category on or off server-side.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.View.WordWrapView;
import com.valmezo.android.ggsj.bean.DeliveryPrivileges;
import com.valmezo.android.ggsj.bean.DeliveryPrivilegesInfo;
import com.valmezo.android.ggsj.bean.DiscountPrivilegeInfo;
import com.valmezo.android.ggsj.bean.DiscountPrivilegeResponse;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 优惠管理和会员专享优惠
 */

public class DiscountActivity extends BaseActivity implements CommonRequestListener{

    @BindView(R.id.tv_order_discount)
    TextView tvOrderDiscount;
    @BindView(R.id.tv_title_hint)
    TextView tvTitleHint;
    @BindView(R.id.cb_discount)
    CheckBox cbDiscount;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_no_discount)
    TextView tvNoDiscount;
    @BindView(R.id.ll_add_discount)
    LinearLayout llAddDiscount;

    /**
     * Handles the delivery (type 3) fetch; it is built in initListener, which onCreate runs before
     * any onResume request can use it.
     */
    private CommonListener<DeliveryPrivilegesInfo> deliveryPrivilegesInfoCommonListener;

    // 外送优惠信息
    private DeliveryPrivileges deliveryPrivileges;

    // 返给各自的界面
    private DiscountPrivilegeResponse discountPrivilegeResponse;

    /**
     * Category from the launching intent; -1 when the extra is absent, which matches no case in
     * initInfo or addNewDiscount, though onResume still sends "-1" to getPrivilegeForGGSJ.
     */
    private int type = -1;

    /**
     * Taken from the last types 0–2 server response and handed to the add screens as the default
     * product groups for a new discount; null until that response arrives.
     */
    private String defaultGroupIds;
    private String defaultGroupNames;

    /**
     * Card backgrounds for member-exclusive (type 2) discounts, cycled by card position: the sixth
     * card sees child count 5, and 5 % 5 = 0 picks the first image again.
     */
    private int[] bgEntMember = {
            R.mipmap.bg_ent_meber_discount_1,
            R.mipmap.bg_ent_meber_discount_2,
            R.mipmap.bg_ent_meber_discount_3,
            R.mipmap.bg_ent_meber_discount_4,
            R.mipmap.bg_ent_meber_discount_5
    };

    //    满$1享$2    满$5减$6元
    public static String getRuleInfoStr(int privilegeType, DiscountRuleInfo ruleBean) {
        // Builds the condition part, then the benefit part. Privilege type 0 with condition 0
        // gives 任意消费享<d>折, type 0 otherwise 满<c>元享<d>折, type 1 满<c>元减<d>元, and type 2 每满<c>元减<d>元.
        // Here <c> and <d> are the condition and discount formatted by
        // OrderHelpUtils.formatTotalNoLastZero. Any other type yields an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if (privilegeType == 0 || privilegeType == 1) {
            // Only percentage discounts (type 0) treat a zero threshold as any spend; type 1 with
            // condition 0 still prints 满0元.
            if (privilegeType == 0 && ruleBean.getCondition() == 0) {
                stringBuffer.append("任意消费");
            } else {
                stringBuffer.append("满" + OrderHelpUtils.formatTotalNoLastZero(ruleBean.getCondition()) + "元");
            }
        } else if (privilegeType == 2) {
            stringBuffer.append("每满" + OrderHelpUtils.formatTotalNoLastZero(ruleBean.getCondition()) + "元");
        }

        if (privilegeType == 0) {
            stringBuffer.append("享" + OrderHelpUtils.formatTotalNoLastZero(ruleBean.getDiscount()) + "折");
        } else if (privilegeType == 1 || privilegeType == 2) {
            stringBuffer.append("减" + OrderHelpUtils.formatTotalNoLastZero(ruleBean.getDiscount()) + "元");
        }
        return stringBuffer.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
        // Read before initListener, initView and initInfo, since all three branch on type or hand
        // off to code that does.
        type = getIntent().getIntExtra("type", -1);
        initListener();
        initView();
        initInfo();
    }

    public void initListener() {
        deliveryPrivilegesInfoCommonListener = new CommonListener<DeliveryPrivilegesInfo>() {
            @Override
            public void response(DeliveryPrivilegesInfo response) {
                // A null response closes the screen instead of showing an empty list.
                if (response != null) {
                    deliveryPrivileges = response.getDeliveryPrivileges();
                    cbDiscount.setChecked(response.getPrivilegeStatus() == 1);
                    // Cleared first so that repeated onResume reloads do not stack duplicate
                    // cards.
                    llDiscount.removeAllViews();
                    if (deliveryPrivileges != null && deliveryPrivileges.getPrivileges() != null && deliveryPrivileges.getPrivileges().size() > 0) {
                        // All delivery rules go into one card, so at most one child exists after
                        // this call.
                        addDiscountItem(deliveryPrivileges);

                        // A lone card hides its delete icon, so the only discount cannot be
                        // removed from this screen.
                        if (llDiscount.getChildCount() == 1) {
                            llDiscount.getChildAt(0).findViewById(R.id.iv_delete).setVisibility(View.GONE);
                        }

                        if (llDiscount.getChildCount() != 0) tvNoDiscount.setVisibility(View.GONE);
                    } else {
                        // With nothing configured, the placeholder text itself becomes the entry
                        // point for creating a delivery discount.
                        tvNoDiscount.setVisibility(View.VISIBLE);
                        tvNoDiscount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addNewDiscount();
                            }
                        });
                        llDiscount.setVisibility(View.GONE);
                    }
                } else {
                    finish();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from an editor screen, so edits and additions
        // appear without any result handling.
        if (type == 3) {
            GGSJHttpRequest.getPrivilegeForShopModeMerchant(this, deliveryPrivilegesInfoCommonListener);
        } else {
            // type is sent as a string, e.g. 2 becomes "2"; the result arrives in this activity's
            // response method.
            GGSJHttpRequest.getPrivilegeForGGSJ(this, type + "", this);
        }

    }

    private void initView() {
        cbDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no discount yet, tapping the switch opens the add flow instead of asking
                // the server to change the status.
                if (llDiscount.getChildCount() == 0) {
                    addNewDiscount();
                } else {
                    setCheckBox(cbDiscount.isChecked());
                }
            }
        });

        llAddDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewDiscount();
            }
        });
    }

    /**
     * 添加优惠
     */
    private void addNewDiscount() {
        // Types 0 and 1 share one rule editor, opened with from = 0 for a new discount; the full
        // current privilege list is passed along once loaded. Type 3 receives neither defaults nor
        // the list.
        if (type == 0 || type == 1) {
            Intent intent = new Intent(this, EditDiscountRuleActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("from", 0);
            intent.putExtra("defaultGroupIds", defaultGroupIds);
            intent.putExtra("defaultGroupNames", defaultGroupNames);
            if (discountPrivilegeResponse != null && discountPrivilegeResponse.getPrivilegeInfo() != null) {
                intent.putParcelableArrayListExtra("allPrivilegeInfo", (ArrayList<? extends Parcelable>) discountPrivilegeResponse.getPrivilegeInfo());
            }
            startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(this, EntMemberDiscountActivity.class);
            intent.putExtra("from", 0);

            // The member editor receives the default groups inside a fresh DiscountPrivilegeInfo
            // under "info" rather than as separate extras.
            DiscountPrivilegeInfo info = new DiscountPrivilegeInfo();
            info.setGroupNames(defaultGroupNames);
            info.setGroupIds(defaultGroupIds);

            Bundle m = new Bundle();
            m.putParcelable("info", info);
            intent.putExtras(m);

            if (discountPrivilegeResponse != null && discountPrivilegeResponse.getPrivilegeInfo() != null) {
                intent.putParcelableArrayListExtra("allPrivilegeInfo", (ArrayList<? extends Parcelable>) discountPrivilegeResponse.getPrivilegeInfo());
            }
            startActivity(intent);
        } else if (type == 3) {
            Intent intent = new Intent(this, EditDeliveryDiscountRuleActivity.class);
            intent.putExtra("from", 0);
            startActivity(intent);
        }
    }

    /**
     * 设置开关优惠的状态
     *
     * @param checkedNow 当前开关所处的状态
     */
    private void setCheckBox(final boolean checkedNow) {
        // Sends the requested state ("1" for on, "0" for off) for this type. The click has already
        // flipped the box, so on failure it is set to the opposite of the requested value.
        GGSJHttpRequest.updatePrivilegeStatus(this, type + "", checkedNow ? "1" : "0", new CommonRequestListener() {
            @Override
            public void response(Object responseInfo) {
                // The listener is expected to deliver a Boolean success flag here; the cast
                // unboxes it.
                boolean isSuccess = (boolean) responseInfo;
                if (isSuccess) {
                    cbDiscount.setChecked(checkedNow);
                } else {
                    cbDiscount.setChecked(!checkedNow);
                }
            }
        });
    }

    /**
     * 编辑优惠已有的信息
     */
    private void EditDiscountInfo(DiscountPrivilegeInfo info) {
        Intent intent = new Intent();
        // Type 1 passes the raw rule list and privilege type to the rule editor and returns early,
        // skipping the shared bundle path below that types 0 and 2 use.
        if (type == 1) {
            intent.setClass(this, EditDiscountRuleActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("type", type);
            intent.putExtra("currentSelect", info.getPrivilegeType());
            intent.putParcelableArrayListExtra("ruleInfos", info.getRules());
            if (discountPrivilegeResponse != null && discountPrivilegeResponse.getPrivilegeInfo() != null) {
                intent.putParcelableArrayListExtra("allPrivilegeInfo", (ArrayList<? extends Parcelable>) discountPrivilegeResponse.getPrivilegeInfo());
            }
            startActivityForResult(intent, 101);
            return;
        } else if (type == 0) {
            intent.setClass(this, OnlineOrderDiscountActivity.class);
        } else if (type == 2) {
            intent.setClass(this, EntMemberDiscountActivity.class);
        }

        // from = 1 marks editing an existing discount, as opposed to 0 for a new one.
        intent.putExtra("from", 1);
        if (info != null) {
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("info", info);
            if (discountPrivilegeResponse != null && discountPrivilegeResponse.getPrivilegeInfo() != null) {
                mBundle.putParcelableArrayList("allPrivilegeInfo", (ArrayList<? extends Parcelable>) discountPrivilegeResponse.getPrivilegeInfo());
            }
            intent.putExtras(mBundle);
        }
        startActivity(intent);
    }

    private void initInfo() {
        // Sets the title, heading and hint per type; type 2 hides the hint, and an unknown type
        // leaves the layout's own texts.
        switch (type) {
            case 0: // 在线点菜优惠
                setTitle("在线点菜优惠");
                tvOrderDiscount.setText(R.string.order_discount_txt);
                tvTitleHint.setText(R.string.hint_order_discount);
                break;
            case 1: // 店内付优惠
                setTitle("店内付优惠");
                tvOrderDiscount.setText(R.string.pay_direct_discount);
                tvTitleHint.setText(R.string.hint_pay_direct_discount);
                break;
            case 2: // 会员专享优惠
                setTitle("会员专享优惠");
                tvOrderDiscount.setText(R.string.member_discount_txt);
                tvTitleHint.setVisibility(View.GONE);
                break;
            case 3:
                setTitle("外送优惠");
                tvOrderDiscount.setText("外送优惠");
                tvTitleHint.setText(R.string.hint_order_discount);
                break;
        }
    }

    /**
     * Inflates one card for a single discount and appends it to llDiscount. The background index
     * and the add-button cap both read the child count at call time, so cards must be added in
     * list order.
     */
    private void addDiscountItem(final DiscountPrivilegeInfo info) {
        llDiscount.setVisibility(View.VISIBLE);
        final View item = LayoutInflater.from(this).inflate(R.layout.item_discount, null);
        RelativeLayout rl = item.findViewById(R.id.rl_all);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each card gets a 12dp top margin, converted to pixels for the screen's density.
        params.topMargin = ScreenUtils.dip2px(this, 12);
        rl.setLayoutParams(params);

        TextView tv_title_info = item.findViewById(R.id.tv_title_info);
        LinearLayout llContent = item.findViewById(R.id.ll_content);
        if (type == 2) {
            llContent.setPadding(ScreenUtils.dip2px(this, 10), ScreenUtils.dip2px(this, 28),
                    ScreenUtils.dip2px(this, 10), ScreenUtils.dip2px(this, 28));
        }
        WordWrapView wordWrapView = item.findViewById(R.id.word_wrap_view);
        ImageView iv_delete = item.findViewById(R.id.iv_delete);
        TextView tv_discount_lmit = item.findViewById(R.id.tv_discount_lmit);
        if (type == 2) {
            // Reads the child count before this card is added, so the first five cards get
            // backgrounds 1 to 5 in order.
            rl.setBackgroundResource(bgEntMember[llDiscount.getChildCount() % 5]);
            tv_title_info.setVisibility(View.VISIBLE);
            tv_title_info.setText(info.getPrivilegeName());
        }

        // Each rule becomes a white 17sp label in the wrapping container; a null rule list leaves
        // the card body empty.
        if (info.getRules() != null) {
            for (DiscountRuleInfo ruleInfo : info.getRules()) {
                TextView textView = new TextView(this);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(17f);
                textView.setText(getRuleInfoStr(info.getPrivilegeType(), ruleInfo));
                wordWrapView.addView(textView);
            }
        }

        // Only online ordering (0) and member-exclusive (2) show a limit line: type 0 uses the
        // bean's own text, type 2 text built by getLimitForEntMember.
        if (type == 0) {
            tv_discount_lmit.setVisibility(View.VISIBLE);
            tv_discount_lmit.setText(info.getLimitStr());
        } else if (type == 2) {
            tv_discount_lmit.setVisibility(View.VISIBLE);
            tv_discount_lmit.setText(getLimitForEntMember(info));
        } else {
            tv_discount_lmit.setVisibility(View.GONE);
        }

        iv_delete.setTag(info);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every rule of this discount in one request using getAllRulesId; the
                // reply is a string return code or null.
                GGSJHttpRequest.deleteDiscountInfo(DiscountActivity.this, info.getAllRulesId(), new CommonRequestListener() {
                    @Override
                    public void response(Object responseInfo) {
                        if (responseInfo != null) {
                            String returnCode = (String) responseInfo;
                            // On "00" the card is removed and the remaining card's delete icon is
                            // hidden if only one is left. The add button returns when the count is
                            // below the cap, and the discount is dropped from the cached list
                            // passed to editors.
                            if ("00".equals(returnCode)) {
                                llDiscount.removeView(item);
                                if (llDiscount.getChildCount() == 1) {
                                    llDiscount.getChildAt(0).findViewById(R.id.iv_delete).setVisibility(View.GONE);
                                }

                                // These caps mirror those in addDiscountItem: online ordering
                                // allows up to 3 cards, in-store payment 1.
                                if ((type == 0 && llDiscount.getChildCount() < 3) || (type == 1 && llDiscount.getChildCount() == 0)) {
                                    llAddDiscount.setVisibility(View.VISIBLE);
                                }

                                if (discountPrivilegeResponse != null && discountPrivilegeResponse.getPrivilegeInfo() != null) {
                                    discountPrivilegeResponse.getPrivilegeInfo().remove(info);
                                }

                                if (llDiscount.getChildCount() == 0) {
                                    llDiscount.setVisibility(View.GONE);
                                    tvNoDiscount.setVisibility(View.VISIBLE);
                                    // Once the last discount is gone, the category is also
                                    // switched off on the server if it was on.
                                    if (cbDiscount.isChecked()) setCheckBox(false);
                                }

                            } else if ("01".equals(returnCode)) {
                                // Code "01" is the server refusing to delete all the discounts.
                                UITools.Toast("不能删除所有的优惠！");
                            } else {
                                UITools.Toast("删除优惠信息失败！");
                            }
                        } else {
                            UITools.Toast("删除优惠信息失败！");
                        }
                    }
                });
            }
        });

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditDiscountInfo(info);
            }
        });
        llDiscount.addView(item);
        // Hides the add entry once the cap is reached, e.g. at the third online-ordering card or
        // the first in-store-payment card; member-exclusive keeps it visible.
        if ((type == 0 && llDiscount.getChildCount() == 3) || (type == 1 && llDiscount.getChildCount() == 1)) {
            llAddDiscount.setVisibility(View.GONE);
        } else {
            llAddDiscount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Describes which products are excluded. With no group names, all products take part
     * (所有商品参与优惠). Names over 8 characters are cut: 10 characters become the first 8 plus "..."
     * before 不参与优惠.
     */
    private String getLimitForEntMember(DiscountPrivilegeInfo info) {
        StringBuffer stringBuffer = new StringBuffer();
        if (TextUtils.isEmpty(info.getGroupNames())) {
            stringBuffer.append("所有商品参与优惠");
        } else {
            if (info.getGroupNames().length() > 8) {
                stringBuffer.append(info.getGroupNames().substring(0, 8) + "...不参与优惠");
            } else {
                stringBuffer.append(info.getGroupNames() + "不参与优惠");
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void response(Object responseInfo) {
        // Handles the types 0–2 fetch. It caches the response for later editor launches and
        // deletions, stores the default groups, syncs the switch and rebuilds the cards. A null
        // response closes the screen.
        if (responseInfo != null) {
            discountPrivilegeResponse = (DiscountPrivilegeResponse) responseInfo;
            defaultGroupIds = discountPrivilegeResponse.getDefaultGroupIds();
            defaultGroupNames = discountPrivilegeResponse.getDefaultGroupNames();
            cbDiscount.setChecked(discountPrivilegeResponse.getPrivilegeStatus() == 1);
            llDiscount.removeAllViews();
            if (discountPrivilegeResponse.getPrivilegeInfo() != null && discountPrivilegeResponse.getPrivilegeInfo().size() > 0) {
                for (DiscountPrivilegeInfo info : discountPrivilegeResponse.getPrivilegeInfo()) {
                    addDiscountItem(info);
                }

                // Same single-card rule as the delivery path: the only discount cannot be deleted.
                if (llDiscount.getChildCount() == 1) {
                    llDiscount.getChildAt(0).findViewById(R.id.iv_delete).setVisibility(View.GONE);
                }

                if (llDiscount.getChildCount() != 0) tvNoDiscount.setVisibility(View.GONE);
            } else {
                // Unlike the delivery path, the placeholder is not made clickable here.
                tvNoDiscount.setVisibility(View.VISIBLE);
                llDiscount.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    /**
     * Builds the single delivery card holding every delivery rule. Labels use the privilege type
     * from the deliveryPrivileges field, which the listener sets to this same object just before
     * the call. No delete handler is attached in this path.
     */
    private void addDiscountItem(final DeliveryPrivileges info) {
        llDiscount.setVisibility(View.VISIBLE);
        final View item = LayoutInflater.from(this).inflate(R.layout.item_discount, null);
        RelativeLayout rl = item.findViewById(R.id.rl_all);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dip2px(this, 12);
        rl.setLayoutParams(params);

        TextView tvTitleInfo = item.findViewById(R.id.tv_title_info);
        LinearLayout llContent = item.findViewById(R.id.ll_content);

        WordWrapView wordWrapView = item.findViewById(R.id.word_wrap_view);
        ImageView ivDelete = item.findViewById(R.id.iv_delete);
        TextView tv_discount_lmit = item.findViewById(R.id.tv_discount_lmit);

        if (info != null && info.getPrivileges() != null && info.getPrivileges().size() > 0) {
            for (DiscountRuleInfo ruleInfo : info.getPrivileges()) {
                TextView textView = new TextView(this);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(17f);
                textView.setText(getRuleInfoStr(deliveryPrivileges.getPrivilegeType(), ruleInfo));
                wordWrapView.addView(textView);
            }
        }

        if (type == 3) {
            tv_discount_lmit.setVisibility(View.GONE);
        }

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditDiscountInfo(info);
            }
        });
        llDiscount.addView(item);
        // With one delivery card present the add entry is hidden.
        if (type == 3 && llDiscount.getChildCount() == 1) {
            llAddDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the delivery editor in edit mode (from = 1), passing the privileges as the Parcelable
     * "info" when present.
     */
    private void EditDiscountInfo(DeliveryPrivileges info) {
        Intent intent = new Intent();
        intent.putExtra("from", 1);
        intent.setClass(this, EditDeliveryDiscountRuleActivity.class);
        if (info != null) {
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("info", info);
            intent.putExtras(mBundle);
        }
        startActivity(intent);
    }
}
