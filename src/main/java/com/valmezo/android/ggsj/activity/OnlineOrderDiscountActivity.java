/*
 * Shows and edits one online-order discount: its rule list, the dish categories excluded from it,
 * and its usage limits (time type, weekend, holiday, sharing), which are held by an embedded
 * DiscountLimitFragment. initData reads the intent extras, draws the rules, builds the fragment's
 * DiscountLimit and copies the incoming info into newInfo, the working copy. Results from the rule
 * editor and the category chooser are written into newInfo in onActivityResult, while limit edits
 * stay in the fragment until save or back reads them. Saving compares newInfo with the original
 * discountPrivilegeInfo and then posts a new discount, updates one in place, or deletes the
 * original before updating when the fragment's hasSelectSimpleUseTimeType check is true. Back and
 * save both rely on the change checks, so newInfo must be set by initData before either is
 * clicked.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.View.WordWrapView;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.bean.DiscountPrivilegeInfo;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.fragment.DiscountLimitFragment;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 线上点单-优惠设置-优惠规则详情页面
 */

public class OnlineOrderDiscountActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.word_wrap_view)
    WordWrapView wordWrapView;
    @BindView(R.id.ll_discount_rule)
    LinearLayout llDiscountRule;
    @BindView(R.id.tv_no_discount_dish)
    TextView tvNoDiscountDish;
    @BindView(R.id.ll_no_discount_dish)
    LinearLayout llNoDiscountDish;
    /**
     * Discount passed in as the "info" extra; after initData it is the baseline the change checks
     * compare against, and its getAllRulesId is the id used for in-place updates and deletes.
     */
    private DiscountPrivilegeInfo discountPrivilegeInfo;
    /**
     * Request code for the category chooser; the rule editor uses the literal 100 instead.
     */
    private static final int CHOICE_CATEGORY_REQUESTCODE = 99;
    /**
     * Working copy that collects every edit; initData replaces this initial empty object with a
     * copyBean of discountPrivilegeInfo.
     */
    private DiscountPrivilegeInfo newInfo = new DiscountPrivilegeInfo();
    private DiscountLimitFragment mFragment;
    /**
     * Read with default 0, so a missing "from" extra is treated as adding a new discount.
     */
    private int from = -1;//从哪个页面跳转过来的，0--新增，其他--更新
    /**
     * Request parameters rebuilt by each save path and read by updateValue, which sends whatever
     * map was last assigned here.
     */
    private HashMap<String, String> params;
    /**
     * Every discount passed in as "allPrivilegeInfo"; used to find which time types are already
     * taken and which rule ids belong to them.
     */
    private ArrayList<DiscountPrivilegeInfo> allDiscountInfos;

    /**
     * ButterKnife.bind must run before initView, which attaches listeners to the bound views, and
     * initView before initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_order_discount);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Sends clicks on the save text, the back image, the rule row and the excluded-dish row to
     * onClick.
     */
    private void initView() {
        setTitle("优惠设置");
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        back_img.setOnClickListener(this);
        llDiscountRule.setOnClickListener(this);
        llNoDiscountDish.setOnClickListener(this);
    }

    /**
     * Order matters here: the defaults for a new discount are written into discountPrivilegeInfo
     * before it is copied into newInfo, so both start with equal limit values.
     */
    private void initData() {
        from = getIntent().getIntExtra("from", 0);
        discountPrivilegeInfo = getIntent().getParcelableExtra("info");
        allDiscountInfos = getIntent().getParcelableArrayListExtra("allPrivilegeInfo");

        // Each rule becomes a white 17sp TextView whose text comes from
        // DiscountActivity.getRuleInfoStr for the discount's privilege type.
        if (discountPrivilegeInfo != null && discountPrivilegeInfo.getRules() != null) {
            wordWrapView.removeAllViews();
            for (DiscountRuleInfo ruleInfo : discountPrivilegeInfo.getRules()) {
                TextView textView = new TextView(OnlineOrderDiscountActivity.this);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(17);
                textView.setText(DiscountActivity.getRuleInfoStr(discountPrivilegeInfo.getPrivilegeType(), ruleInfo));
                wordWrapView.addView(textView);
            }
        }
        if (discountPrivilegeInfo != null && !TextUtils.isEmpty(discountPrivilegeInfo.getGroupNames())) {
            tvNoDiscountDish.setText(discountPrivilegeInfo.getGroupNames());
        } else {
            tvNoDiscountDish.setText("无");
        }
        // Maps each existing discount's time type to its summary text with spaces and newlines
        // turned into commas, e.g. "A B\nC" becomes "A,B,C"; if two discounts share a time type,
        // the later one in the list wins.
        HashMap<Integer, String> hasSetPrivilegeInfo = new HashMap<>();
        if (allDiscountInfos != null) {
            for (DiscountPrivilegeInfo info : allDiscountInfos) {
                hasSetPrivilegeInfo.put(info.getTimeType(), info.getDiscountInfoStr().replace(" ", ",").replace("\n", ","));
            }
        }
        DiscountLimit discountLimit = null;
        // For a new discount, weekend and holiday use default to 1 in both the limit object and
        // the baseline, and the time type is the first one not already taken.
        if (from == 0) {
            discountLimit = new DiscountLimit();
            discountLimit.setIsHolidayUse(1);
            discountPrivilegeInfo.setIsHolidayUse(1);
            discountLimit.setIsWeekendUse(1);
            discountPrivilegeInfo.setIsWeekendUse(1);
            discountLimit.setUseTime(new DiscountLimit.UseTime(getNotSelectUseTimeType(hasSetPrivilegeInfo), "", "", null));
            discountPrivilegeInfo.setTimeType(getNotSelectUseTimeType(hasSetPrivilegeInfo));
        } else {
            discountLimit = new DiscountLimit(discountPrivilegeInfo);
        }
        // The taken-time-type map goes to the limit object for both new and existing discounts.
        discountLimit.getUseTime().setExitDiscount(hasSetPrivilegeInfo);
        mFragment = DiscountLimitFragment.newInstance(2, discountLimit);
        getSupportFragmentManager().beginTransaction().add(R.id.discount_limit_set_lay, mFragment).commit();
        // Copying last means newInfo starts with the same rules, groups and limits as the
        // baseline, so an untouched screen reports no change.
        newInfo = discountPrivilegeInfo.copyBean();
    }

    /**
     * 获取没有被选择过的时间类型
     *
     * @param hasSelectTimeTypes
     * @return
     */
    private int getNotSelectUseTimeType(HashMap<Integer, String> hasSelectTimeTypes) {
        if (!hasSelectTimeTypes.containsKey(0)) {
            return 0;
        }
        if (!hasSelectTimeTypes.containsKey(1)) {
            return 1;
        }
        if (!hasSelectTimeTypes.containsKey(2)) {
            return 2;
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                OnBack();
                break;
            case R.id.ll_discount_rule:
                // Opens the rule editor with the working rules and type under request code 100;
                // the edited list comes back through onActivityResult.
                Intent intent = new Intent(OnlineOrderDiscountActivity.this, EditDiscountRuleActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("currentSelect", newInfo.getPrivilegeType());
                intent.putParcelableArrayListExtra("ruleInfos", newInfo.getRules());
                intent.putParcelableArrayListExtra("allPrivilegeInfo", allDiscountInfos);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_no_discount_dish:
                //跳转至不参与优惠的菜品--分类选择页面
                Intent i = new Intent(this, ChoiceCategoryActivity.class);
                i.putExtra("from", "discount");
                // Passes the currently excluded group ids from the working copy, not the original.
                i.putExtra("groupIds", newInfo.getGroupIds());
                startActivityForResult(i, CHOICE_CATEGORY_REQUESTCODE);
                break;
            case R.id.tv_ensure:
                if (from == 0) {
                    addNewPrivilegeInfo();
                } else {
                    updatePrivilegeInfo();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        OnBack();
    }

    /**
     * When adding (from == 0) the confirmation dialog always appears, even with no edits, because
     * the change check is skipped; the activity finishes only when the dialog callback reports
     * "1".
     */
    private void OnBack() {
        if (from!=0&&!hasChangeAll()) {//数据未发生变化时，直接返回
            finish();
        } else {
            new CommonDialog(this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String text) {
                    if (text.equals("1")) {
                        finish();
                    }
                }
            }, "优惠内容未保存", "确定放弃修改？", "取消", "确定", 0xFFF25555
            ).show();
        }
    }

    /**
     * 保存新优惠详情信息
     */
    private void addNewPrivilegeInfo() {
        DiscountLimit discountLimit = mFragment.getDiscountLimit();
        params = new HashMap<>();
        params.put("privilegeClassifyType", "0");
        params.put("privilegeType", newInfo.getPrivilegeType() + "");
        params.put("rules", new Gson().toJson(newInfo.getRules()));
        params.put("dishGroupId", newInfo.getGroupIds());
        params.put("timeType", discountLimit.getUseTime().getTimeType() + "");
        params.put("isWeekendUse", discountLimit.getIsWeekendUse() + "");
        params.put("isHolidayUse", discountLimit.getIsHolidayUse() + "");
        params.put("isShare", discountLimit.getIsShare() + "");//共享//不共享
        // In this case no new record is created: the id of the listed discount holding the chosen
        // time type is sent and the request goes to the update action instead; if no listed
        // discount has that time type, privilegeId is put as null.
        if (mFragment.hasSelectSimpleUseTimeType()) {//跟旧的优惠信息时间类型一致
            HashMap<Integer, String> allIds = new HashMap<>();
            if (allDiscountInfos != null) {
                for (DiscountPrivilegeInfo info : allDiscountInfos) {
                    allIds.put(info.getTimeType(), info.getAllRulesId());
                }
            }
            params.put("privilegeId", allIds.get(discountLimit.getUseTime().getTimeType()));
            //更新优惠信息
            updateValue(OnlineOrderDiscountActivity.this);
            return;
        }
        // Only the response string "00" counts as success and closes the screen; a null or any
        // other response shows the failure toast and keeps the screen open.
        GGSJHttpRequest.savePrivilegeForGGSJ(this, params,
                new CommonRequestListener() {
                    @Override
                    public void response(Object o) {
                        if (o != null) {
                            String s = (String) o;
                            if ("00".equals(s)) {//保存成功
                                UITools.Toast("保存成功！");
                                finish();
                                return;
                            }
                        }
                        UITools.Toast("保存失败！");
                    }
                }
        );
    }

    /**
     * 更新优惠信息
     */
    private void updatePrivilegeInfo() {
        DiscountLimit discountLimit = mFragment.getDiscountLimit();
        newInfo.setTimeType(discountLimit.getUseTime().getTimeType());
        newInfo.setAvailableStartTime(discountLimit.getUseTime().getStartTime());
        newInfo.setAvailableEndTime(discountLimit.getUseTime().getEndTime());
        newInfo.setIsHolidayUse(discountLimit.getIsHolidayUse());
        newInfo.setIsWeekendUse(discountLimit.getIsWeekendUse());
        newInfo.setIsShare(discountLimit.getIsShare());
        if (!hasChangeAll()) {//数据未发生变化时，直接返回
            LogUtils.v("OnlineOrderDiscountActivity", "数据未变，不保存！");
            finish();
            return;
        }
        // Deletes the original discount's rules first and builds the update only after the delete
        // answers "00"; the privilegeId then comes from the listed discount holding the new time
        // type, not from the original.
        if (mFragment.hasSelectSimpleUseTimeType()) {
            showBaseDialog("正在保存优惠信息，请稍候...");
            //删除旧优惠信息
            GGSJHttpRequest.deleteDiscountInfo(null, discountPrivilegeInfo.getAllRulesId(), new CommonRequestListener() {
                @Override
                public void response(Object o) {
                    if (o != null) {
                        String s = (String) o;
                        if ("00".equals(s)) {//删除成功
                            params = new HashMap<String, String>();
                            params.put("rules", new Gson().toJson(newInfo.getRules()));
                            HashMap<Integer, String> allIds = new HashMap<>();
                            if (allDiscountInfos != null) {
                                for (DiscountPrivilegeInfo info : allDiscountInfos) {
                                    allIds.put(info.getTimeType(), info.getAllRulesId());
                                }
                            }
                            params.put("privilegeId", allIds.get(discountLimit.getUseTime().getTimeType()));
                            params.put("privilegeClassifyType", "0");
                            params.put("privilegeType", newInfo.getPrivilegeType() + "");
                            params.put("dishGroupId", newInfo.getGroupIds());
                            params.put("timeType", newInfo.getTimeType() + "");
                            params.put("isWeekendUse", newInfo.getIsWeekendUse() + "");
                            params.put("isHolidayUse", newInfo.getIsHolidayUse() + "");
                            params.put("isShare", newInfo.getIsShare() + "");//共享//不共享
                            //更新优惠信息
                            updateValue(null);
                        } else {
                            UITools.Toast("保存失败！");
                        }
                    } else {
                        UITools.Toast("保存失败！");
                    }
                }
            });

        } else {
            // Plain in-place edit: rules are sent only when they changed, and the id is always the
            // original discount's.
            params = new HashMap<String, String>();
            if (hasChangeRuleInfos()) {//规则变化
                params.put("rules", new Gson().toJson(newInfo.getRules()));
            }
            params.put("privilegeId", discountPrivilegeInfo.getAllRulesId());
            params.put("privilegeClassifyType", "0");
            params.put("privilegeType", newInfo.getPrivilegeType() + "");
            params.put("dishGroupId", newInfo.getGroupIds());
            params.put("timeType", newInfo.getTimeType() + "");
            params.put("isWeekendUse", newInfo.getIsWeekendUse() + "");
            params.put("isHolidayUse", newInfo.getIsHolidayUse() + "");
            params.put("isShare", newInfo.getIsShare() + "");//共享//不共享
            //更新优惠信息
            updateValue(OnlineOrderDiscountActivity.this);
        }
    }

    /**
     * 提交优惠信息更新
     *
     * @param baseDialogCallback
     */
    private void updateValue(BaseDialogCallback baseDialogCallback) {
        HttpRequestNew.SetValue(baseDialogCallback,
                "/privilege/updatePrivilegesForGGSJ.action",
                new OnRequestListener() {
                    @Override
                    public void onRequest(boolean result) {
                        if (result) {
                            UITools.Toast("保存成功！");
                            finish();
                        } else {
                            UITools.Toast("保存失败！");
                        }
                    }
                },
                params
        );
    }

    /**
     * 判断此优惠信息的所有内容是否有变化
     *
     * @return true--有变化，false--未变化
     */
    private boolean hasChangeAll() {
        boolean result = false;
        if (hasChangeRuleInfos()) {
            result = true;
        } else if (hasChangeLimitCondition()) {
            result = true;
        }
        return result;
    }

    /**
     * 判断使用限制条件有无变化
     *
     * @return true--有变化，false--未变化
     */
    private boolean hasChangeLimitCondition() {
        DiscountLimit discountLimit = mFragment.getDiscountLimit();
        newInfo.setTimeType(discountLimit.getUseTime().getTimeType());
        newInfo.setAvailableStartTime(discountLimit.getUseTime().getStartTime());
        newInfo.setAvailableEndTime(discountLimit.getUseTime().getEndTime());
        newInfo.setIsHolidayUse(discountLimit.getIsHolidayUse());
        newInfo.setIsWeekendUse(discountLimit.getIsWeekendUse());
        newInfo.setIsShare(discountLimit.getIsShare());
        if (discountPrivilegeInfo.getTimeType() != newInfo.getTimeType()) {
            return true;
        }
        if (discountPrivilegeInfo.getIsWeekendUse() != newInfo.getIsWeekendUse()) {
            return true;
        }
        if (discountPrivilegeInfo.getIsHolidayUse() != newInfo.getIsHolidayUse()) {
            return true;
        }
        if (discountPrivilegeInfo.getIsShare() != newInfo.getIsShare()) {
            return true;
        }
        if ((discountPrivilegeInfo.getGroupIds() == null && newInfo.getGroupIds() != null)
                || (discountPrivilegeInfo.getGroupIds() != null && !discountPrivilegeInfo.getGroupIds().equals(newInfo.getGroupIds()))) {
            return true;
        }
        return false;
    }

    /**
     * 判断规则信息有无变化
     *
     * @return true--有变化，false--未变化
     */
    private boolean hasChangeRuleInfos() {
        boolean result = false;
        if (discountPrivilegeInfo.getPrivilegeType() != newInfo.getPrivilegeType() ||
                discountPrivilegeInfo.getRules().size() != newInfo.getRules().size()) {
            return true;
        }
        for (int m = 0; m < discountPrivilegeInfo.getRules().size(); m++) {
            if (discountPrivilegeInfo.getRules().get(m).getDiscount() != newInfo.getRules().get(m).getDiscount() ||
                    discountPrivilegeInfo.getRules().get(m).getCondition() != newInfo.getRules().get(m).getCondition()) {
                return true;
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {//编辑优惠规则返回
            if (data != null) {
                ArrayList<DiscountRuleInfo> ruleInfos = data.getParcelableArrayListExtra("ruleInfos");
                int privilegeType = data.getIntExtra("privilegeType", 1);
                if (ruleInfos != null) {
                    newInfo.setRules(ruleInfos);
                    newInfo.setPrivilegeType(privilegeType);
                    if (newInfo != null && newInfo.getRules() != null) {
                        wordWrapView.removeAllViews();
                        for (DiscountRuleInfo ruleInfo : newInfo.getRules()) {
                            TextView textView = new TextView(OnlineOrderDiscountActivity.this);
                            textView.setTextColor(Color.WHITE);
                            textView.setTextSize(17);
                            textView.setText(DiscountActivity.getRuleInfoStr(newInfo.getPrivilegeType(), ruleInfo));
                            wordWrapView.addView(textView);
                        }
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == CHOICE_CATEGORY_REQUESTCODE && data != null) {
            // Names and ids are stored even when empty, so clearing every category removes the
            // exclusion from the working copy while the label shows "无".
            String groupNames = data.getStringExtra("names");
            if (!TextUtils.isEmpty(groupNames)) {//存在某些分类不优惠
                tvNoDiscountDish.setText(groupNames);
            } else {
                tvNoDiscountDish.setText("无");
            }
            newInfo.setGroupNames(groupNames);
            newInfo.setGroupIds(data.getStringExtra("groupIds"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
