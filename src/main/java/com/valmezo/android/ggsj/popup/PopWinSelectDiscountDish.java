/*
 * Shows a bottom popup where the user picks one value for each single-choice attribute of a dish
 * to define a special-price variant. It then opens EditSpecialDishActivity with a copy of the dish
 * that carries the chosen combination and its price. initView sorts the dish's attributes into
 * groups and loads the combinations already priced in sAttrPriceMap. initPropTagGroup builds one
 * TagGroup per group, with this popup as the click listener. Each tag click records the choice and
 * disables values that would reproduce an existing combination. It commits on its own once every
 * group is chosen and no multiselect choice is involved.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.EditSpecialDishActivity;
import com.valmezo.android.ggsj.bean.MenuAttrPriceBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.ui.TagGroup;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 特价菜选择
 */
public class PopWinSelectDiscountDish extends PopupWindow implements TagGroup.OnTagClickListener {
    private static final String TAG = "PopWinSelectDiscountDish";

    @BindView(R.id.dish_name)
    TextView dishName;
    private DismissShoppingCartBg mDismissShoppingCartBg;
    /**
     * Existing special-price combinations, as returned by the dish's getsAttrPriceMap; when this
     * is null, onTagClick skips all tag disabling.
     */
    private Map<String, MenuAttrPriceBean> mSAttrPriceMap;
    /**
     * All attributes of the dish by name; every name in mGroups, mMultiGroups and the rule maps is
     * expected to be a key here.
     */
    private Map<String, PropsBean> mAttribute;
    private Map<String, PropsBean> mSAttributes;
    private List<String> mGroups = new ArrayList<>();//所有属性的分组，包括主属性和附加属性，如cost=15;instead2=cheeRice;sizeCodeWithPrice=1|2|3|4|5|6;soup1=airMilkSweetSoup;tone=Medium;
    private List<String> mMainGroups = new ArrayList<>();//主属性的分组名
    private List<String> mExtraGroups = new ArrayList<>();//附加属性分组名
    private List<String> mMultiGroups = new ArrayList<>();//多选属性分组名
    /**
     * One rule per existing special combination, mapping an attribute name to the set of its
     * values split on |, with multi-select attributes left out.
     */
    private List<Map<String, Set<String>>> mExistDiscountDishs = new ArrayList<>();
    private Map<String, TagGroup> mPropViewPair = new HashMap<>();//属性名-selector view 配对
    /**
     * Group name to the single value picked in a TagGroup that is not multiselect.
     */
    private Map<String, String> mMainOption = new HashMap<>();
    /**
     * Group name to the value reported by a multiselect TagGroup; buildSelectPropValueMap splits
     * it on |.
     */
    private Map<String, String> mExtraOption = new HashMap<>();
    private Map<String, Set<String>> mSelectPropValue = new HashMap<>();//主属性 -- 选中值 ( 多选分组为244|245 含|分隔)
    /**
     * Group name to the tag values to disable; it is cleared and refilled by findNeddDisableTag
     * before each disableTags call.
     */
    private Map<String, Set<String>> mNeedDisableMap = new HashMap<>();
    private MenuDishBean mDish;
    private View mRootView;
    private Context mCtx;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_props)
    LinearLayout llProps;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    public PopWinSelectDiscountDish(Context context, DismissShoppingCartBg dismissShoppingCartBg,
                                    MenuDishBean dish) {
        this.mCtx = context;
        this.mDismissShoppingCartBg = dismissShoppingCartBg;
        this.mDish = dish;

        mRootView = LayoutInflater.from(mCtx).inflate(R.layout.popup_add_dish_spec, null);

        // Binds the annotated fields before initView, which reads rlBottom, dishName and llProps.
        ButterKnife.bind(this, mRootView);
        setContentView(mRootView);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_popup);
        // A transparent background drawable is set so outside touches and the back key can dismiss
        // the popup on platform versions that need one.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    /**
     * The rule list is filled first and the attributes are classified afterwards; initPropView
     * runs only when the dish has attributes, so the name and tags stay empty otherwise.
     */
    private void initView() {
        mAttribute = mDish.getAttributes();
        mSAttrPriceMap = mDish.getsAttrPriceMap();
        mSAttributes = mDish.getsAttributes();
        if (null != mSAttrPriceMap && !mSAttrPriceMap.isEmpty()) {
            Iterator<String> discountDishIte = mSAttrPriceMap.keySet().iterator();
            while (discountDishIte.hasNext()) {
                String key = discountDishIte.next();
                MenuAttrPriceBean menuAttrPriceBean = mSAttrPriceMap.get(key);
                Map<String, String> nameValuePair = menuAttrPriceBean.getsAttributeMap();
                Map<String, Set<String>> ruleValuePair = new HashMap<>();
                for (String j : nameValuePair.keySet()) {
                    // Multi-select attributes are dropped from each rule, so matching compares
                    // only the groups the user actually chooses.
                    if (mAttribute.get(j).getMultiSelect() == 1) {//过滤掉多选属性对应多项组合，直接按单选组合即可
                        continue;
                    }
                    Set<String> set = new HashSet<>();
                    // A rule value such as 1|2|3 becomes the set {1, 2, 3}.
                    String[] values = nameValuePair.get(j).split("\\|");
                    for (int i = 0; i < values.length; i++) {
                        set.add(values[i]);
                    }
                    ruleValuePair.put(j, set);
                }
                mExistDiscountDishs.add(ruleValuePair);
            }
        }

        if (null != mAttribute && mAttribute.size() > 0) {
            Iterator<String> ite = mAttribute.keySet().iterator();
            while (ite.hasNext()) {
                String key = ite.next();
                PropsBean props = mAttribute.get(key);
                boolean checked = null != mAttribute.get(key).getCheckedProps()
                        && mAttribute.get(key).getCheckedProps().size() > 0;
                // Attributes with no checked values get no group and no view.
                if (!checked || props == null) {
                    continue;
                }
                // Multi-select attributes are never shown; commit adds all of their checked values
                // instead.
                if (props.getMultiSelect() == 1) {
                    mMultiGroups.add(key);
                    continue;
                } else {
                    mGroups.add(key);
                }

                // A group whose influencePrice is neither 1 nor 0 is still shown and required, but
                // commit puts its value into neither combo string.
                if (1 == props.getInfluencePrice()) {//影响价格，主属性（可用排除法过滤掉部分特价菜组合选项）
                    mMainGroups.add(key);
                } else if (0 == props.getInfluencePrice()) {
                    mExtraGroups.add(key);//附加属性
                }
            }
            initPropView();
        }
    }

    /**
     * Logging only; it writes each group's disabled values joined by commas.
     */
    private void printNeedDisableTags() {
        for (String temp : mNeedDisableMap.keySet()) {
            String value = "";
            for (String i : mNeedDisableMap.get(temp)) {
                if (TextUtils.isEmpty(value)) {
                    value = i;
                } else {
                    value = value + "," + i;
                }

            }
            LogUtils.e("devlog", "mNeedDisable->" + temp + " - " + value);
        }
    }

    @Override
    public void onTagClick(TagGroup view, String tag) {
        // The view's multiselect flag, not the group lists, decides which option map receives the
        // click.
        boolean isMultiselectProp = view.isMultiselect();
        String propName = (String) view.getTag();
        if (!isMultiselectProp) {//单选属性
            mMainOption.put(propName, tag);
        } else {//多选属性
            mExtraOption.put(propName, tag);
        }
        // Both maps are keyed by group name, so clicking the same group again does not raise the
        // count.
        int hasSelectedPropNum = mMainOption.size() + mExtraOption.size();
        //禁用不可选择属性
        if (null != mSAttrPriceMap) {
            // For example, with mGroups [size, tone], picking size gives 1 == 2-1, so tone's
            // values that form an existing rule together with the chosen size are disabled.
            if (hasSelectedPropNum == mGroups.size() - 1) {//只剩一个属性未选择
                String emptyProp = getFisrtUnCheckedPropName();
                mNeedDisableMap.clear();
                buildSelectPropValueMap();
                findNeddDisableTag(emptyProp);
                printNeedDisableTags();
                TagGroup tagGroup = mPropViewPair.get(emptyProp);
                tagGroup.disableTags(mNeedDisableMap.get(emptyProp));
            } else if (!mExtraOption.isEmpty() && hasSelectedPropNum == mGroups.size()) {
                mNeedDisableMap.clear();
                buildSelectPropValueMap();
                for (String j : mGroups) {
                    findNeddDisableTag(j);
                    TagGroup tagGroup = mPropViewPair.get(j);
                    tagGroup.disableTags(mNeedDisableMap.get(j));
                }
                printNeedDisableTags();
            }
        }

        // Auto-commit happens only for purely single-choice selections; otherwise the user commits
        // through btn_sure.
        if (mExtraOption.isEmpty() && hasSelectedPropNum >= mGroups.size()) {
            commit();
        }
    }

    /**
     * 查找某属性应禁用的属性值
     */
    private void findNeddDisableTag(String xProp) {
        // For each rule, every other group it names must have a selected value found among the
        // rule's values; when prop.size()-1 groups match, the rule's values for xProp are added to
        // mNeedDisableMap. If xProp is not in the rule, target is null and nothing is added.
        for (Map<String, Set<String>> rule : mExistDiscountDishs) {
            Set<String> prop = rule.keySet();
            int matchPropNum = 0;
            label:
            for (String name : prop) {
                if (name.equals(xProp)) {
                    continue;
                }
                Set<String> values = rule.get(name);
                Set<String> selectedValue = mSelectPropValue.get(name);
                // When a rule names a group with no selection, the rule's values for the first
                // group are added instead and the rule ends. At startup with a single group,
                // mSelectPropValue is empty, so every value that already has a special price is
                // disabled.
                if (null == selectedValue) {
                    Set<String> target = rule.get(mGroups.get(0));
                    if (null != target) {
                        Set<String> container = mNeedDisableMap.get(mGroups.get(0));
                        if (null == container) {
                            container = new HashSet<>();
                        }
                        container.addAll(target);
                        mNeedDisableMap.put(mGroups.get(0), container);
                    }
                    break;
                }
                for (String value : selectedValue) {
                    // A match moves on to the next group through continue label, and the last
                    // needed match ends the rule through break label.
                    if (values.contains(value)) {//已选中属性值在特价菜组合配置项中，继续匹配其他已选中属性值
                        matchPropNum = matchPropNum + 1;
                        // For example, with rule {size:{L}, tone:{Medium}}, xProp tone and
                        // selection size {L}, one match equals 2-1, so Medium is disabled for
                        // tone.
                        if (matchPropNum == prop.size() - 1) {//匹配成功
                            Set<String> target = rule.get(xProp);
                            if (null != target) {
                                Set<String> container = mNeedDisableMap.get(xProp);
                                if (null == container) {
                                    container = new HashSet<>();
                                }
                                container.addAll(target);
                                mNeedDisableMap.put(xProp, container);
                            }
                            break label;
                        } else {
                            continue label;
                        }
                    }
                }
                //已选中属性值不包含在特价菜组合配置中的情况
                break;
            }
        }
    }

    /**
     * 构造已选择属性的“name-value”Map
     */
    private void buildSelectPropValueMap() {
        // Rebuilt from scratch on each call, so earlier choices leave no stale values.
        mSelectPropValue.clear();
        for(int i = 0; i < mMainGroups.size();i++){
            String value = mMainOption.get(mMainGroups.get(i));
            if (TextUtils.isEmpty(value)){
                continue;
            }
            Set<String> set = new HashSet<>();
            set.add(value);
            mSelectPropValue.put(mMainGroups.get(i),set);
        }
        for (String key : mExtraOption.keySet()) {
            String value = mExtraOption.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            Set<String> set = new HashSet<>();
            String split = "\\|";
            // A value such as 244|245 becomes two entries, so each one can match a rule.
            String[] values = value.split(split);
            for (int i = 0; i < values.length; i++) {
                set.add(values[i]);
            }
            mSelectPropValue.put(key, set);
        }
    }

    /**
     * 第一个未选择属性
     */
    private String getFisrtUnCheckedPropName() {
        // Walks mGroups in order and returns the first group absent from both option maps, or an
        // empty string once all are chosen; commit treats the empty string as complete.
        for (String key : mGroups) {
            if (!mMainOption.containsKey(key) && !mExtraOption.containsKey(key)) {
                return key;
            }
        }
        return "";
    }

    private void initPropView() {
        // rlBottom is visible only when extra groups exist; without them, onTagClick commits on
        // its own once all groups are chosen.
        if (mExtraGroups.isEmpty()) {
            rlBottom.setVisibility(View.GONE);
        } else {
            rlBottom.setVisibility(View.VISIBLE);
        }
        dishName.setText(mDish.getName());
        initPropTagGroup();
    }

    private void initPropTagGroup() {
        for (String key : mGroups) {
            boolean isInfluencePrice = false;
            if (mAttribute.get(key).getInfluencePrice() == 1) {
                isInfluencePrice = true;
            } else {
                isInfluencePrice = false;
            }

            List<String> children = mAttribute.get(key).getCheckedProps();
            View propsView = LayoutInflater.from(mCtx).inflate(R.layout.props_layout, null);
            TextView propName = (TextView) propsView.findViewById(R.id.tag_parent);
            propName.setText(key);
            TextView tagHintTv = (TextView) propsView.findViewById(R.id.tag_hint_tv);
            TagGroup tagGroup = (TagGroup) propsView.findViewById(R.id.tag_children);
            tagGroup.setTags(children);
            // The group name is stored as the view tag, which onTagClick reads back to know which
            // group was clicked.
            tagGroup.setTag(key);
            if (isInfluencePrice) {
                tagHintTv.setVisibility(View.GONE);
            } else {
                // Groups that do not set the price become multiselect and not cancelable, so their
                // clicks land in mExtraOption.
                tagHintTv.setVisibility(View.VISIBLE);
                tagHintTv.setText("(可多选)");
                tagGroup.setMultiselect(true);
                tagGroup.setIsCancelable(false);
            }
            tagGroup.setOnTagClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = ScreenUtils.dip2px(mCtx, 25.0F);
            llProps.addView(propsView, params);
            // Kept so onTagClick can reach each group's TagGroup to disable tags.
            mPropViewPair.put(key, tagGroup);
        }

        //单个属性初始加载时，禁用不可选择属性
        if (mGroups.size() == 1 && null != mSAttrPriceMap) {
            // The key matches no group, so no group is skipped and, with nothing selected yet,
            // each rule's values for the only group are disabled at once.
            findNeddDisableTag("singlePropKey");
            printNeedDisableTags();
            TagGroup tagGroup = mPropViewPair.get(mGroups.get(0));
            tagGroup.disableTags(mNeedDisableMap.get(mGroups.get(0)));
        }
    }

    public void showPopupWindow(View parent) {
        // Repeated calls have no effect while the popup is already showing.
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every close path, including the close button and commit, ends here and notifies the
        // listener with null.
        if (mDismissShoppingCartBg != null) {
            mDismissShoppingCartBg.onOk(null);
        }
    }

    @OnClick({R.id.img_close, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn_sure:
                commit();
                break;
        }
    }

    private void commit() {
        // Refuses to proceed while any group is unchosen, naming that group in a toast.
        String prop = getFisrtUnCheckedPropName();
        if (!TextUtils.isEmpty(prop)) {
            UITools.Toast(prop + "未选择");
            return;
        }

        // Works on a copy so mDish stays unchanged for the base-price fallback.
        MenuDishBean info = mDish.copyBean();
        StringBuffer mainSb = new StringBuffer();
        StringBuffer extraSb = new StringBuffer();
        // For example, main groups [size, tone] with L and Medium give L|Medium, which is the key
        // looked up in getAttrPriceMap.
        for (int i = 0; i < mMainGroups.size(); i++) {
            mainSb.append(mMainOption.get(mMainGroups.get(i)));
            if (i < mMainGroups.size() - 1) {
                mainSb.append("|");
            }
        }
        for (int i = 0; i < mExtraGroups.size(); i++) {
            extraSb.append(mExtraOption.get(mExtraGroups.get(i)));
            if (i < mExtraGroups.size() - 1) {
                extraSb.append("|");
            }
        }
        Map<String, String> option = new HashMap<>();
        // Multi-select attributes have no views, so all of their checked values are appended to
        // the extra combo and recorded in option, joined by |.
        for (String name : mMultiGroups) {
            List<String> values = mAttribute.get(name).getCheckedProps();
            StringBuffer valueBuff = new StringBuffer();
            if (null != values && !values.isEmpty()) {
                if (extraSb.length() != 0) {
                    extraSb.append("|");
                }
                for (int i = 0; i < values.size(); i++) {
                    extraSb.append(values.get(i));
                    valueBuff.append(values.get(i));
                    if (i < values.size() - 1) {
                        extraSb.append("|");
                        valueBuff.append("|");
                    }
                }
            }
            if (valueBuff.length() > 0) {
                option.put(name, valueBuff.toString());
            }
        }
        // Choices from the shown multiselect groups are added afterwards and replace any key with
        // the same name.
        option.putAll(mExtraOption);
        info.setExtraOptions(option);
        // The price comes from the main combo when the map holds it, and from the dish's base
        // price otherwise.
        if (null != mDish.getAttrPriceMap() && mDish.getAttrPriceMap().size() != 0) {
            if (mDish.getAttrPriceMap().containsKey(mainSb.toString())) {
                info.setPrice(mDish.getAttrPriceMap().get(mainSb.toString()));
            } else {
                info.setPrice(mDish.getPrice());
            }
        } else {
            info.setPrice(mDish.getPrice());
        }
        info.setMainOption(mMainOption);
        info.setAttrCombo(mainSb.toString());//主属性
        info.setExtraAttrCombo(extraSb.toString());
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        // EditSpecialDishActivity receives the copy under "main" together with from=3; the dismiss
        // that follows also notifies the listener.
        bundle.putSerializable("main", info);
        i.putExtras(bundle);
        i.putExtra("from", 3);
        i.setClass(mCtx, EditSpecialDishActivity.class);
        mCtx.startActivity(i);
        dismiss();
    }
}
