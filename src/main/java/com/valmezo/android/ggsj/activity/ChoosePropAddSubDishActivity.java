/*
 * Lets the user pick attribute values and garnish side dishes for one dish, shows a running price
 * on the confirm button, and returns the configured dish to the caller, adding it to the shopping
 * cart first when opened from the menu. onCreate loads the dish from intent extras or from a cart
 * list in GlobalContext. It sorts the dish's attributes into price-affecting (main) and non-price
 * (extra) groups and builds one TagGroup row per group, with main rows above extra rows. Tag
 * clicks update mainOptions or extraOptions and then call calculatePrice, which rebuilds the
 * '|'-joined attrCombo strings and the base price; main clicks wait until every main group has a
 * value. In a special group, single-select clicks also run findNeedDisableTags, which disables
 * values that no rule built from sAttrPriceMap allows together with the current picks.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.valmezo.android.ggsj.View.NoScrollGridView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.GridViewAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuAttrPriceBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.ui.TagGroup;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state lives in fields shared by onCreate, the tag listeners, calculatePrice and the confirm
 * handler, and menuDishBean is changed in place by each of them, so the order onCreate sets things
 * up in matters: groups and options must exist before the rows and the first price calculation.
 */
public class ChoosePropAddSubDishActivity extends BaseActivity {
    @BindView(R.id.the_lowest_price)
    TextView the_lowest_price;
    @BindView(R.id.the_origin_lowest_price)
    TextView theOriginLowestPrice;
    @BindView(R.id.main_dish_unit)
    TextView main_dish_unit;
    @BindView(R.id.main_dish_name)
    TextView main_dish_name;
    /**
     * Attribute definitions that drive the tag rows: sAttributes in a special group, otherwise
     * attributes. Multi-select flags in addExtraTagView and buildSelectPropValueMap are still read
     * from menuDishBean.getAttributes().
     */
    private Map<String, PropsBean> attributes;
    String attrCombo, extraAttrCombo;
    /**
     * Reused by calculatePrice to build the main combo string and cleared at the start of each
     * call; onCreate declares a local sb that hides this field.
     */
    StringBuffer sb = new StringBuffer();
    /**
     * Extra-group counterpart of sb, also rebuilt from scratch on every calculatePrice call.
     */
    StringBuffer extraSb = new StringBuffer();
    /**
     * Fixed values of special-group attributes that are single-select, affect price and have
     * exactly one value; onCreate appends each with a trailing '|' and then trims the ends, and
     * calculatePrice puts this text in front of every main combo.
     */
    StringBuffer main = new StringBuffer();
    /**
     * Non-price counterpart of main: fixed single values that are placed in front of every extra
     * combo.
     */
    StringBuffer extra = new StringBuffer();
    /**
     * Sum of price times count over the garnish list, recomputed by calculatePrice; confirm only
     * tries to merge with an existing cart line while this is 0.
     */
    int totalPrice = 0;
    private MenuDishBean menuDishBean;
    @BindView(R.id.props_layout)
    LinearLayout props_layout;
    @BindView(R.id.confirm_verify_btn)
    TextView confirm_verify_btn;
    @BindView(R.id.sub_dish_grid_view)
    NoScrollGridView sub_dish_grid_view;
    @BindView(R.id.sub_dishes_lay)
    LinearLayout sub_dishes_lay;

    /**
     * Scratch list holding the checked props of the group whose row is being built; it is
     * overwritten for each group.
     */
    private List<String> children;
    private List<MenuDishBean> garnish;
    private GridViewAdapter gridViewAdapter;
    /**
     * Price per main combo, looked up with the combo exactly as calculatePrice joins it, before
     * any sorting.
     */
    private Map<String, String> attrPriceMap;
    /**
     * Keys of groups with influencePrice 1 (main) and 0 (extra); a group with any other
     * influencePrice value lands in neither list and gets no row.
     */
    private List<String> mainGroups;
    private List<String> extraGroups;
    /**
     * Keys of single-select groups; confirm requires a value for each, and the disabling logic
     * walks them to find groups that have nothing selected yet.
     */
    private List<String> singleSelectGroups;
    private List<String> multiSelectGroups;
    /**
     * Passed to the garnish adapter so that a change in garnish counts reprices the button.
     */
    ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private Context mContext;
    private TextView propName;
    /**
     * True when the dish is shown inside a set-meal special group; switches the rows to
     * sAttributes and turns on rule-based disabling.
     */
    private boolean isSpecialGroup;
    /**
     * Cart list the dish is matched against or added to; it is the same list object held in
     * GlobalContext, so adding to it changes the global cart directly.
     */
    private List<MenuDishBean> shopCartDishes;
    /**
     * Special-group price entries; each entry's sAttributeMap becomes one rule in
     * mExistDiscountDishs.
     */
    private Map<String, MenuAttrPriceBean> mSAttrPriceMap;

    //打开界面时菜品是否为特价菜
    private boolean isSpecialDish;
    //判断是否超过限量时使用的菜品数量
    private Map<String, Integer> dishCountMap;

    /**
     * Reads the dish and flags from the intent, shows the header price, builds the rows and fixes
     * the initial name and price; if no dish is found it shows a toast and finishes before
     * touching any view data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_choose_prop_add_sub_dish);
        ButterKnife.bind(this);

        title_txt.setText("请选择");
        // entType 0 uses the single global cart; any other value uses the cart of the menu at
        // GlobalContext.globalMenuPosition.
        entType = getIntent().getIntExtra("entType", 0);
        if (entType == 0) {
            shopCartDishes = GlobalContext.shopping_cart_list;
        } else {
            shopCartDishes = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
        }
        // Later sources win: a cart position replaces the 'main' extra, and a
        // positionMenu/positionDish pair replaces both; only the two cart sources set
        // isSpecialDish, so it stays false for a dish passed by value.
        if (getIntent().hasExtra("main")) {
            menuDishBean = (MenuDishBean) getIntent().getSerializableExtra("main");
        }
        if (getIntent().hasExtra("position")) {
            position = getIntent().getIntExtra("position", 0);
            // The bean taken here is the cart entry itself, so every setter called later edits the
            // cart line in place.
            menuDishBean = shopCartDishes.get(position);
            isSpecialDish = OrderHelpUtils.isSpecialDish(menuDishBean);
        }
        if (getIntent().hasExtra("positionMenu") && getIntent().hasExtra("positionDish")) {
            positionMenu = getIntent().getIntExtra("positionMenu", 0);
            positionDish = getIntent().getIntExtra("positionDish", 0);
            menuDishBean = GlobalContext.multipleShopCartList.get(positionMenu).get(positionDish);
            isSpecialDish = OrderHelpUtils.isSpecialDish(menuDishBean);
        }
        if (getIntent().hasExtra("dishCountMap")) {
            dishCountMap = (Map<String, Integer>) getIntent().getSerializableExtra("dishCountMap");
        }
        if (getIntent().hasExtra("otherCoupons")) {
            otherCoupons = (List<OtherCoupon>) getIntent().getSerializableExtra("otherCoupons");
        }
        if (getIntent().hasExtra("isSpecialGroup")) {
            isSpecialGroup = getIntent().getBooleanExtra("isSpecialGroup", false);
        }
        if (getIntent().hasExtra("isAddSuit")) {
            isAddSuit = getIntent().getBooleanExtra("isAddSuit", false);
        }
        if (menuDishBean == null) {
            UITools.Toast("参数出错,请重试");
            finish();
            return;
        }
        // from 0 means the screen was opened from the ordering menu (new item, cart merge); any
        // other value means an existing item is being edited.
        from = getIntent().getIntExtra("from", 0);

        if (isSpecialGroup) {
            //套餐优惠特殊组
            attributes = menuDishBean.getsAttributes();
        } else {
            attributes = menuDishBean.getAttributes();
        }
        attrPriceMap = menuDishBean.getAttrPriceMap();
        garnish = menuDishBean.getGarnish();
        mainGroups = new ArrayList<>();
        extraGroups = new ArrayList<>();
        singleSelectGroups = new ArrayList<>();
        multiSelectGroups = new ArrayList<>();
        children = new ArrayList<>();

        //取得特价最低价格
        Map<String, MenuAttrPriceBean> map = menuDishBean.getsAttrPriceMap();
        // Keeps the smallest special price, with 0 meaning none found yet; for prices "18", "12"
        // and "15" the result is 12.
        if (map != null && map.size() > 0) {
            for (String s : map.keySet()) {
                if (lowestSpecialPrice == 0 || lowestSpecialPrice > Integer.parseInt(map.get(s).getPrice())) {
                    lowestSpecialPrice = Integer.parseInt(map.get(s).getPrice());
                }
            }
        }

        // For a special dish the header shows the special price (the present price when no special
        // price was found) and the struck-through normal lowest price; otherwise only the normal
        // lowest price.
        if (OrderHelpUtils.isSpecialDish(menuDishBean)) {
            if (lowestSpecialPrice == 0) {
                the_lowest_price.setText("￥" + OrderHelpUtils.formatTotal(Double.valueOf(menuDishBean.getPresentPrice())));
            } else {
                the_lowest_price.setText("￥" + OrderHelpUtils.formatTotal(Double.valueOf(lowestSpecialPrice)));
            }
            theOriginLowestPrice.setText("￥" + OrderHelpUtils.formatTotal(Double.parseDouble(menuDishBean.getLowestPrice())));
            theOriginLowestPrice.setVisibility(View.VISIBLE);
            theOriginLowestPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            the_lowest_price.setText("￥" + OrderHelpUtils.formatTotal(Double.parseDouble(menuDishBean.getLowestPrice())));
            theOriginLowestPrice.setVisibility(View.GONE);
        }

        if (menuDishBean.getWeighable() == 0) {
            main_dish_unit.setText("/" + menuDishBean.getUnit() + "起");
        } else {
            //称重菜的单位后不带"起"
            main_dish_unit.setText("/" + menuDishBean.getUnit());
        }

        attrCombo = menuDishBean.getAttrCombo();
        extraAttrCombo = menuDishBean.getExtraAttrCombo();
        String attrComboMapStr = menuDishBean.getAttrComboMap();
        String extraAttrComboMapStr = menuDishBean.getExtraAttrComboMap();
        // A saved selection map marks this as an edit and restores the earlier choices; isEdit
        // then keeps extra-group clicks from running the disabling logic.
        if (!TextUtils.isEmpty(attrComboMapStr)) {
            isEdit = true;
            mainOptions = new Gson().fromJson(attrComboMapStr, mainOptions.getClass());
        }
        if (!TextUtils.isEmpty(extraAttrComboMapStr)) {
            isEdit = true;
            extraOptions = new Gson().fromJson(extraAttrComboMapStr, extraOptions.getClass());
        }

        mAttributes = menuDishBean.getAttributes();
        mSAttributes = menuDishBean.getsAttributes();

        // Turns every special price entry into a rule mapping property name to allowed values,
        // e.g. sAttributeMap {"spice":"mild|medium","size":"large"} becomes {spice:{mild,medium},
        // size:{large}}.
        if (isSpecialGroup) {//组装特殊组需要的结构
            mSAttrPriceMap = menuDishBean.getsAttrPriceMap();
            if (mSAttrPriceMap != null && !mSAttrPriceMap.isEmpty()) {
                Set<String> keySet = mSAttrPriceMap.keySet();
                for (String key : keySet) {
                    MenuAttrPriceBean value = mSAttrPriceMap.get(key);
                    Map<String, String> nameValuePair = value.getsAttributeMap();
                    Map<String, Set<String>> ruleValuePair = new HashMap<>();
                    Set<String> existPropNames = nameValuePair.keySet();
                    for (String existPropName : existPropNames) {
                        PropsBean propsBean = menuDishBean.getAttributes().get(existPropName);
                        // Multi-select properties are left out of the rules, just as
                        // buildSelectPropValueMap never records them as selections.
                        if (propsBean.getMultiSelect() == 1) {
                            continue;
                        }
                        Set<String> valueSet = new HashSet<>();
                        String temp = nameValuePair.get(existPropName);
                        String[] tempArray = temp.split("\\|");
                        for (int i = 0; i < tempArray.length; i++) {
                            valueSet.add(tempArray[i]);
                        }
                        ruleValuePair.put(existPropName, valueSet);
                    }
                    mExistDiscountDishs.add(ruleValuePair);
                }
            }
        }
        // Splits the attributes into fixed values (special group, single-select, exactly one
        // value) and groups that get a row, sorted by both price influence and selection mode.
        if (null != attributes && attributes.size() > 0) {
            for (Iterator<String> iterator = attributes.keySet().iterator();
                 iterator.hasNext(); ) {
                String key = iterator.next();
                PropsBean propsBean = attributes.get(key);
                if (null != propsBean) {
                    // Groups with no selectable values get neither a row nor a fixed value.
                    if (propsBean.getCheckedProps() == null || propsBean.getCheckedProps().size() == 0) {
                        continue;
                    }
                    //特殊组中只有一个可选值的单选属性,直接拼到菜名中
                    if (propsBean.getCheckedProps().size() == 1 && propsBean.getMultiSelect() == 0 && isSpecialGroup) {
                        if (1 == propsBean.getInfluencePrice()) {
                            main.append(propsBean.getCheckedProps().get(0));
                            main.append("|");
                        } else {
                            extra.append(propsBean.getCheckedProps().get(0));
                            extra.append("|");
                        }
                    } else {
                        if (1 == propsBean.getInfluencePrice()) {
                            mainGroups.add(key);
                        } else if (0 == propsBean.getInfluencePrice()) {
                            extraGroups.add(key);
                        }
                        if (1 == propsBean.getMultiSelect()) {
                            multiSelectGroups.add(key);
                        } else if (0 == propsBean.getMultiSelect()) {
                            singleSelectGroups.add(key);
                        }
                    }
                }
            }
            // Main rows are added first so they appear above extra rows in props_layout.
            addMainTagView();
            addExtraTagView();
        }
        sub_dish_grid_view.setFocusable(false);

        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                //点完附属菜品后,刷新界面上的价格
                calculatePrice();
            }
        };

        // The adapter works on the same garnish list that calculatePrice sums, so counts changed
        // through the grid appear in the next price.
        gridViewAdapter = new GridViewAdapter(garnish, this, iupdateShoppingCart,
                null, 1, null, null, getIntent().getIntExtra("entType", 0));
        sub_dish_grid_view.setAdapter(gridViewAdapter);
        title_txt.requestFocus();

        // The locals are aliases of the field buffers, so the trimming below also removes the
        // outer '|' that calculatePrice would otherwise see in main and extra.
        StringBuffer sb = new StringBuffer();
        StringBuffer main = this.main;
        StringBuffer extra = this.extra;
        if (main.toString().startsWith("|")) {
            main.delete(0, 1);
        }
        if (main.toString().endsWith("|")) {
            main.delete(main.length() - 1, main.length());
        }
        if (extra.toString().endsWith("|")) {
            extra.delete(extra.length() - 1, extra.length());
        }
        sb.append(main.toString());
        sb.append("|");
        sb.append(extra.toString());
        String string = sb.toString();
        // With fixed main "large" and fixed extra "mild" the title becomes "name(large mild)";
        // when there is no fixed main value only the plain name is shown, even if there are fixed
        // extras.
        if (!TextUtils.isEmpty(main.toString())) {
            main_dish_name.setText(menuDishBean.getName() + "(" + string.replace("|", " ") + ")");
        } else {
            main_dish_name.setText(menuDishBean.getName());
        }
        // Sets the initial combo strings, base price and button text from the defaults and
        // restored choices.
        calculatePrice();
    }

    /**
     * Builds one row per non-price group; single-select rows are registered in mAttachViews so the
     * disabling logic can reach them, multi-select rows are not.
     */
    private void addExtraTagView() {
        for (final String key : extraGroups) {
            children = attributes.get(key).getCheckedProps();
            int selectedPosition = -1;
            final boolean isMultiSelect;
            View propsView = LayoutInflater.from(this).inflate(R.layout.props_layout, null);
            propName = (TextView) propsView.findViewById(R.id.tag_parent);
            propHintTv = (TextView) propsView.findViewById(R.id.tag_hint_tv);
            propName.setText(key);
            TagGroup tagGroup = (TagGroup) propsView.findViewById(R.id.tag_children);
            tagGroup.setTags(children);
            tagGroup.setTag(key);
            // The selection mode comes from the normal attributes even when the row's values come
            // from sAttributes.
            int multiSelect = menuDishBean.getAttributes().get(key).getMultiSelect();
            if (1 == multiSelect) {
                isMultiSelect = true;
            } else {
                isMultiSelect = false;
            }
            // Multi-select rows show the hint text; both kinds let the user clear a selection.
            if (isMultiSelect) {
                propHintTv.setVisibility(View.VISIBLE);
                tagGroup.setMultiselect(true);
                tagGroup.setIsCancelable(true);
            } else {
                propHintTv.setVisibility(View.GONE);
                tagGroup.setMultiselect(false);
                tagGroup.setIsCancelable(true);
                mAttachViews.put(key, tagGroup);
            }
            // With restored options, multi-select rows get their stored value back directly, while
            // single-select rows look up the stored value's index among the children.
            if (extraOptions != null && extraOptions.size() != 0 && isMultiSelect) {
                tagGroup.setMultiSelectCheckTag(extraOptions.get(key));
            } else if (extraOptions != null && extraOptions.size() != 0 && !isMultiSelect) {
                String s = extraOptions.get(key);
                // Keeps the last matching index; if the stored value is absent, -1 is passed to
                // setCheckTag.
                for (int j = 0; j < children.size(); j++) {
                    if (children.get(j).equals(s)) {
                        selectedPosition = j;
                    }
                }
                tagGroup.setCheckTag(selectedPosition);
            } else if (from == 0 && extraOptions.size() == 0 && !isMultiSelect && !isSpecialGroup) {//当点菜界面打开时,若非多选,默认选择第一个
                tagGroup.setCheckTag(0);
                extraOptions.put(key, children.get(0));
            }

            tagGroup.getCheckedTagsStr();
            final boolean z = isMultiSelect;
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(TagGroup tagGroup, String tag) {
                    //getTag当前所在的单选tagGroup,取得它的tag
                    String tagStr = (String) tagGroup.getTag();
                    // Multi-select: an empty tag clears the group's entry, any other tag replaces
                    // it with what the TagGroup reports.
                    if (z) {
                        if (TextUtils.isEmpty(tag) && extraOptions.containsKey(key)) {
                            extraOptions.remove(key);
                        } else {
                            extraOptions.put(tagStr, tag);
                        }
                    } else {
                        // Single-select: an empty tag on a cancelable group means the value was
                        // cleared; otherwise the clicked value is stored.
                        if (tagGroup.isCancelable()) {
                            if (TextUtils.isEmpty(tag)) {
                                extraOptions.remove(tagStr);
                            } else {
                                extraOptions.put(tagStr, tag);
                            }
                        } else {
                            extraOptions.put(tagStr, tag);
                        }
                    }
                    //特殊组单选时,根据已选项禁用无法组合的选项
                    if (isSpecialGroup) {
                        // Disabling runs only for single-select rows, when at least two
                        // single-select groups exist (rules cannot constrain a lone group) and the
                        // dish is not being re-edited.
                        if (!tagGroup.isMultiselect() && singleSelectGroups.size() > 1 && !isEdit) {
                            findNeedDisableTags();
                        }
                    }
                    calculatePrice();
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Extra rows use a 30dp top margin, main rows 25dp.
            layoutParams.topMargin = ScreenUtils.dip2px(mContext, 30);
            props_layout.addView(propsView, layoutParams);
        }
    }

    /**
     * Builds one single-select row per price group; every main row goes into mAttachViews for the
     * disabling logic.
     */
    private void addMainTagView() {
        for (final String key : mainGroups) {
            children = attributes.get(key).getCheckedProps();
            // Looks up the restored value for this group; selectedPosition stays -1 when nothing
            // was saved or the saved value is no longer offered.
            String s = mainOptions.get(key);
            int selectedPosition = -1;
            for (int j = 0; j < children.size(); j++) {
                if (children.get(j).equals(s)) {
                    selectedPosition = j;
                }
            }
            View propsView = LayoutInflater.from(this).inflate(R.layout.props_layout, null);
            propName = (TextView) propsView.findViewById(R.id.tag_parent);
            propHintTv = (TextView) propsView.findViewById(R.id.tag_hint_tv);
            propHintTv.setVisibility(View.GONE);
            propName.setText(key);
            TagGroup tagGroup = (TagGroup) propsView.findViewById(R.id.tag_children);
            mAttachViews.put(key, tagGroup);
            tagGroup.setMultiselect(false);
            tagGroup.setIsCancelable(true);
            tagGroup.setTags(children);
            tagGroup.setTag(key);
            // Normal dishes default to the first value so a price can be found at once; special
            // groups start with nothing checked when nothing was restored.
            if (selectedPosition < 0 && !isSpecialGroup) {//当点菜界面打开时,若非多选,默认选择第一个
                tagGroup.setCheckTag(0);
                mainOptions.put(key, children.get(0));
            } else {
                tagGroup.setCheckTag(selectedPosition);
            }
            // Re-stores the restored value under the group key so mainOptions holds exactly what
            // the row shows.
            if (selectedPosition >= 0) {
                mainOptions.put((String) tagGroup.getTag(), children.get(selectedPosition));
            }
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(TagGroup tagGroup, String tag) {
                    //getTag当前所在的单选tagGroup,取得它的tag
                    String tagStr = (String) tagGroup.getTag();
                    // Clearing a value removes the group from mainOptions, which makes the size
                    // check below skip repricing.
                    if (tagGroup.isCancelable() && TextUtils.isEmpty(tag)) {
                        mainOptions.remove(tagStr);
                    } else {
                        mainOptions.put(tagStr, tag);
                    }
                    //特殊组单选时,根据已选项禁用无法组合的选项
                    if (isSpecialGroup) {
                        // Unlike extra rows, main rows run the disabling logic even while editing.
                        if (!tagGroup.isMultiselect() && singleSelectGroups.size() > 1) {
                            findNeedDisableTags();
                        }
                    }
                    // Reprices only when every main group has a value, e.g. two main groups with
                    // one chosen leaves the button showing the previous price.
                    if (mainOptions.size() < mainGroups.size()) {
                        return;
                    }
                    calculatePrice();
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = ScreenUtils.dip2px(mContext, 25);
            props_layout.addView(propsView, layoutParams);
        }
    }

    /**
     * Saves the choices onto menuDishBean, updates the cart (new item) or the special-price
     * counters (edit), and returns the dish with result code 2.
     */
    @OnClick(R.id.confirm_verify_btn)
    void confirm_verify_btn() {
        Intent intent = new Intent();
        if (from == 0) {
            // Every single-select group needs a value in either map; the first missing one is
            // named in a toast and nothing is saved.
            for (String key : singleSelectGroups) {
                if (!mainOptions.containsKey(key) && !extraOptions.containsKey(key)) {
                    UITools.Toast(key + "还未选择");
                    return;
                }
            }
            // Recomputed before saving so attrCombo, extraAttrCombo and basePrice match the final
            // choices.
            calculatePrice();
            if (mainOptions != null && mainOptions.size() != 0) {
                menuDishBean.setAttrComboMap(new Gson().toJson(mainOptions));
            } else {
                menuDishBean.setAttrComboMap(null);
            }
            if (extraOptions != null && extraOptions.size() != 0) {
                menuDishBean.setExtraAttrComboMap(new Gson().toJson(extraOptions));
            } else {
                menuDishBean.setExtraAttrComboMap(null);
            }

            // Set-meal additions skip the limit check; otherwise the quantity limit is checked
            // with the caller's count map when one was given, else with null.
            boolean isOverMaxNum = false;
            if (isAddSuit) {
                isOverMaxNum = false;
            } else {
                if (dishCountMap == null || dishCountMap.size() == 0) {
                    isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(menuDishBean, null, otherCoupons);
                } else {
                    isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(menuDishBean, dishCountMap, otherCoupons);
                }

            }
            // Special-group dishes with a nonzero original price keep that price; others take the
            // base price from calculatePrice, and a special dish over its limit falls back to the
            // original price below.
            if (isSpecialGroup && menuDishBean.getOriginalPrice() != 0) {
                //套餐特殊组改了原价之后这里应该还是原价
                menuDishBean.setPrice("" + menuDishBean.getOriginalPrice());
            } else {
                menuDishBean.setPrice(String.valueOf(basePrice));
            }
            if (isOverMaxNum && OrderHelpUtils.isSpecialDish(menuDishBean)) {
                menuDishBean.setPrice("" + menuDishBean.getOriginalPrice());
            }
            //先查看购物车 中是否有同样的菜品 直接把数量加1 或者 新增
            boolean isHaveSame = false;
            // Merging is tried only without selected garnishes, and a cart line qualifies only if
            // it has none either, because garnished lines are kept apart.
            if (totalPrice == 0) {
                for (MenuDishBean info : shopCartDishes) {
                    int garnishNum = 0;
                    if (info.getGarnish() != null && info.getGarnish().size() > 0) {
                        for (MenuDishBean garnish : info.getGarnish()) {
                            garnishNum = garnishNum + garnish.getCount_in_cart();
                        }
                    }

                    // The four branches match the same dish id with equal attrCombo and
                    // extraAttrCombo, treating null and "" alike; the first match gets its count
                    // raised by one, and its special counts too when under the limit.
                    if (menuDishBean.getDishId().equals(info.getDishId())
                            && !TextUtils.isEmpty(menuDishBean.getAttrCombo())
                            && !TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())
                            && menuDishBean.getAttrCombo().equals(info.getAttrCombo())
                            && menuDishBean.getExtraAttrCombo().equals(info.getExtraAttrCombo())
                            && garnishNum == 0) {
                        info.setCount_in_cart(info.getCount_in_cart() + 1);
                        if (OrderHelpUtils.isSpecialDish(info)) {
                            info.setSpecial_count_in_view(info.getSpecial_count_in_view() + 1);
                            if (!isOverMaxNum) {
                                info.setSpecial_count_in_cart(info.getSpecial_count_in_cart() + 1);
                            }
                        }
                        isHaveSame = true;
                        break;
                    } else if (menuDishBean.getDishId().equals(info.getDishId())
                            && TextUtils.isEmpty(menuDishBean.getAttrCombo())
                            && !TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())
                            && TextUtils.isEmpty(info.getAttrCombo())
                            && menuDishBean.getExtraAttrCombo().equals(info.getExtraAttrCombo())
                            && garnishNum == 0) {
                        info.setCount_in_cart(info.getCount_in_cart() + 1);
                        if (OrderHelpUtils.isSpecialDish(info)) {
                            info.setSpecial_count_in_view(info.getSpecial_count_in_view() + 1);
                            if (!isOverMaxNum) {
                                info.setSpecial_count_in_cart(info.getSpecial_count_in_cart() + 1);
                            }
                        }
                        isHaveSame = true;
                        break;
                    } else if (menuDishBean.getDishId().equals(info.getDishId())
                            && !TextUtils.isEmpty(menuDishBean.getAttrCombo())
                            && TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())
                            && menuDishBean.getAttrCombo().equals(info.getAttrCombo())
                            && TextUtils.isEmpty(info.getExtraAttrCombo())
                            && garnishNum == 0) {
                        info.setCount_in_cart(info.getCount_in_cart() + 1);
                        if (OrderHelpUtils.isSpecialDish(info)) {
                            info.setSpecial_count_in_view(info.getSpecial_count_in_view() + 1);
                            if (!isOverMaxNum) {
                                info.setSpecial_count_in_cart(info.getSpecial_count_in_cart() + 1);
                            }
                        }
                        isHaveSame = true;
                        break;
                    } else if (menuDishBean.getDishId().equals(info.getDishId())
                            && TextUtils.isEmpty(menuDishBean.getAttrCombo())
                            && TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())
                            && TextUtils.isEmpty(info.getAttrCombo())
                            && TextUtils.isEmpty(info.getExtraAttrCombo())
                            && garnishNum == 0) {
                        info.setCount_in_cart(info.getCount_in_cart() + 1);
                        if (OrderHelpUtils.isSpecialDish(info)) {
                            info.setSpecial_count_in_view(info.getSpecial_count_in_view() + 1);
                            if (!isOverMaxNum) {
                                info.setSpecial_count_in_cart(info.getSpecial_count_in_cart() + 1);
                            }
                        }
                        isHaveSame = true;
                        break;
                    }
                }
            }
            // No matching line: the dish becomes a new line with count 1, and special counts start
            // at 1 in view and at 1 or 0 in cart depending on the limit.
            if (!isHaveSame) {
                menuDishBean.setCount_in_cart(1);
                if (OrderHelpUtils.isSpecialDish(menuDishBean)) {
                    menuDishBean.setSpecial_count_in_view(1);
                    if (!isOverMaxNum) {
                        menuDishBean.setSpecial_count_in_cart(1);
                    } else {
                        menuDishBean.setSpecial_count_in_cart(0);
                    }
                } else {
                    menuDishBean.setSpecial_count_in_view(0);
                    menuDishBean.setSpecial_count_in_cart(0);
                }

                // Adds the bean itself, so the cart line and the returned extra start from the
                // same object.
                shopCartDishes.add(menuDishBean);
            }
        } else {
            // Edit path: the cart line's count stays as it is; only price, combos and special
            // counters change.
            calculatePrice();
            if (mainOptions != null && mainOptions.size() != 0) {
                menuDishBean.setAttrComboMap(new Gson().toJson(mainOptions));
            } else {
                menuDishBean.setAttrComboMap(null);
            }
            if (extraOptions != null && extraOptions.size() != 0) {
                menuDishBean.setExtraAttrComboMap(new Gson().toJson(extraOptions));
            } else {
                menuDishBean.setExtraAttrComboMap(null);
            }

            // The new combo may make the dish special or not, so the special counters are rebuilt
            // instead of kept.
            if (OrderHelpUtils.isSpecialDish(menuDishBean) && !isAddSuit) {
                /***
                 * 如果改完菜之后价位变了,特价菜可能会不属于特价菜
                 */
                if (menuDishBean.getOriginalPrice() != 0) {
                    //有原价时使用原价
                    menuDishBean.setPrice("" + menuDishBean.getOriginalPrice());
                } else {
                    menuDishBean.setPrice(String.valueOf(basePrice));
                }
                // A dish that became special during this edit gets special counters equal to its
                // cart count, and the cart counter is capped at maxSalesNum if the limit check
                // fails.
                if (!isSpecialDish) {
                    //本来不是特价菜,现在变成特价菜,需要重新计算限量
                    menuDishBean.setSpecial_count_in_view(menuDishBean.getCount_in_cart());
                    menuDishBean.setSpecial_count_in_cart(menuDishBean.getCount_in_cart());

                    boolean isOverMaxNum;
                    if (dishCountMap == null || dishCountMap.size() == 0) {
                        isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(menuDishBean, null, otherCoupons);
                    } else {
                        isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(menuDishBean, dishCountMap, otherCoupons);
                    }

                    if (isOverMaxNum) {
                        //如果已经超过限制数量
                        menuDishBean.setSpecial_count_in_cart(menuDishBean.getMaxSalesNum());
                    } else {
                        menuDishBean.setSpecial_count_in_cart(menuDishBean.getCount_in_cart());
                    }
                }
            } else {
                menuDishBean.setSpecial_count_in_cart(0);
                menuDishBean.setSpecial_count_in_view(0);
            }
        }
        // Stored in every path so the returned bean carries the option maps as well as their JSON
        // forms.
        menuDishBean.setExtraOptions(extraOptions);
        menuDishBean.setMainOption(mainOptions);
        Bundle bundle = new Bundle();
        bundle.putSerializable("main", menuDishBean);
        intent.putExtras(bundle);
        // The caller reads the dish from the "main" extra; result code 2 identifies this screen's
        // result.
        setResult(2, intent);
        finish();
    }

    /**
     * Rows of single-select groups keyed by property name; findNeedDisableTags updates only these.
     */
    private Map<String, TagGroup> mAttachViews = new HashMap<>();

    /**
     * 计算总价方法
     */
    private void calculatePrice() {
        // Garnish total: a garnish priced "5" with count 2 adds 10; items with count 0 are
        // skipped.
        totalPrice = 0;
        for (MenuDishBean info : garnish) {
            if (info.getCount_in_cart() > 0) {
                totalPrice += Integer.parseInt(info.getPrice()) * info.getCount_in_cart();
            }
        }
        // Main combo = fixed main values, then each main group's selection in mainGroups order,
        // joined by '|', e.g. fixed "" with "large" and "sweet" gives "large|sweet".
        sb.delete(0, sb.length());
        if (!TextUtils.isEmpty(main.toString()))
            sb.append(main.toString()).append("|");
        for (int j = 0; j < mainGroups.size(); j++) {
            String s = mainOptions.get(mainGroups.get(j));
            if (!TextUtils.isEmpty(s)) {
                sb.append(s);
                if (j < mainGroups.size() - 1) {
                    sb.append("|");
                }
            }
        }
        extraSb.delete(0, extraSb.length());
        if (!TextUtils.isEmpty(extra.toString()))
            extraSb.append(extra.toString()).append("|");
        for (int j = 0; j < extraGroups.size(); j++) {
            String s = extraOptions.get(extraGroups.get(j));
            if (!TextUtils.isEmpty(s)) {
                extraSb.append(s);
                if (j < extraGroups.size() - 1) {
                    extraSb.append("|");
                }
            }
        }

        // A trailing '|' is left when the fixed part has no group values after it or the last
        // group is empty, so it is trimmed here.
        if (sb.toString().endsWith("|")) {
            sb.delete(sb.length() - 1, sb.length());
        }
        if (extraSb.toString().endsWith("|")) {
            extraSb.delete(extraSb.length() - 1, extraSb.length());
        }

        // The sorted forms are what get stored on the dish and compared when merging cart lines,
        // while the price lookup below still uses the unsorted sb.
        String mainOptionString = OrderHelpUtils.sortAttrComboToString(menuDishBean, sb.toString());
        String extraOptionString = OrderHelpUtils.sortAttrComboToString(menuDishBean, extraSb.toString());
        menuDishBean.setAttrCombo(mainOptionString);
        menuDishBean.setExtraAttrCombo(extraOptionString);
        if (menuDishBean.getAttributes() != null && menuDishBean.getMainOption() != null) {
            OrderHelpUtils.sortAttrCombo(menuDishBean);
        }
        // Price source order: present price for a special dish (unless added to a set meal), then
        // the combo's entry in attrPriceMap, then the dish's lowest price.
        if (OrderHelpUtils.isSpecialDish(menuDishBean) && !isAddSuit) {
            basePrice = menuDishBean.getPresentPrice();
            if (menuDishBean.getWeighable() == 0) {
                //非称重菜要显示起售价
                confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(basePrice + totalPrice) + "）");
            } else {
                confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(totalPrice) + "）");
            }
        } else if (attrPriceMap != null && attrPriceMap.containsKey(sb.toString())) {
            basePrice = Integer.parseInt(attrPriceMap.get(sb.toString()));
            menuDishBean.setPrice("" + basePrice);
            // For a set-meal addition that already has an original price, the combo price becomes
            // the new original price.
            if (isAddSuit && menuDishBean.getOriginalPrice() != 0) {
                menuDishBean.setOriginalPrice(basePrice);
            }
            // Weighable dishes show only the garnish total on the button; others show base plus
            // garnish, e.g. 28 + 10 gives formatTotal(38).
            if (menuDishBean.getWeighable() == 0) {
                //非称重菜要显示起售价
                confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(basePrice + totalPrice) + "）");
            } else {
                confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(totalPrice) + "）");
            }
        } else {
            basePrice = Integer.parseInt(menuDishBean.getLowestPrice());
            if (menuDishBean.getWeighable() == 0) {
                //非称重菜要显示起售价
                confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(basePrice + totalPrice) + "）");
            } else {
                confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(totalPrice) + "）");
            }
        }
    }

    /**
     * 收集当前已选的单选属性及其值
     */
    private void buildSelectPropValueMap() {
        // Collects the selected value of each main group and of each single-select extra group,
        // skipping empty values; the result is what rules are matched against.
        mSelectPropValue.clear();
        for (int j = 0; j < mainGroups.size(); j++) {
            String s = mainOptions.get(mainGroups.get(j));
            if (!TextUtils.isEmpty(s)) {
                mSelectPropValue.put(mainGroups.get(j), s);
            }
        }
        Set<String> keySet = extraOptions.keySet();
        for (String key : keySet) {
            PropsBean propsBean = menuDishBean.getAttributes().get(key);
            if (propsBean.getMultiSelect() == 1) {//不针对多选属性做处理
                continue;
            }
            String s = extraOptions.get(key);
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            mSelectPropValue.put(key, s);
        }
    }

    /**
     * 根据特殊组规则和当前已选项,禁用无法组合的选项
     */
    private void findNeedDisableTags() {
        // Enables, per single-select group, only the values that some rule allows together with
        // the current picks; groups that end up with no allowed-value entry keep their previous
        // disabled state.
        buildSelectPropValueMap();
        // With nothing selected every registered row gets disableTags(null), the same call used
        // below for a lone selected group.
        if (mSelectPropValue.isEmpty()) {//没有选中过任何项,所有的都要可用
            Set<String> group = mAttachViews.keySet();
            for (String tempKey : group) {
                TagGroup tag = mAttachViews.get(tempKey);
                tag.disableTags(null);
            }
            return;
        }

        /*先找到所有可以选的项,再取反得到需要禁用的项*/
        mNeedAbleMap.clear();
        mNeedDisableMap.clear();

        // First collects allowed values for groups that have no selection yet, from rules matching
        // every current pick.
        findAbleRestTags();

        // With two or more picks each selected group is also limited by the others, e.g. rules
        // {spice:{mild}, size:{large}} and {spice:{medium}, size:{large,small}} with size=small
        // and spice=medium allow spice {medium} and size {large,small}.
        if (mSelectPropValue.size() > 1) {//已经选了两项及以上的单选属性
            Set<String> keySet = mSelectPropValue.keySet();
            for (String prop : keySet) {
                findAbleSelectedTags(prop);
            }
        }

        //检查需要disable的项
        Set<String> group = mNeedAbleMap.keySet();
        // Disabled values = the group's checked props in mSAttributes minus the allowed set; in
        // the example above spice loses "mild".
        for (String name : group) {
            Set<String> values = mNeedAbleMap.get(name);
            Set<String> disableValues = new HashSet<>();
            PropsBean v = mSAttributes.get(name);
            List<String> checkedProps = v.getCheckedProps();
            for (String value : checkedProps) {
                if (!values.contains(value)) {
                    disableValues.add(value);
                }
            }
            mNeedDisableMap.put(name, disableValues);
        }

        group = mNeedDisableMap.keySet();
        for (String i : group) {
            TagGroup tagGroup = mAttachViews.get(i);
            Set<String> disAbles = mNeedDisableMap.get(i);
            if (tagGroup != null) {
                tagGroup.disableTags(disAbles);
            }
        }
        // A lone pick is not limited by any other pick, so its own group has no allowed-value
        // entry and is reset here to fully usable.
        if (mSelectPropValue.size() == 1) {//只选了一项时,该项所在组全部可用
            Set<String> keySet = mSelectPropValue.keySet();
            for (String temp : keySet) {
                TagGroup tagGroup = mAttachViews.get(temp);
                tagGroup.disableTags(null);
            }
        }
    }

    /**
     * 除去当前属性后,其余已选项都匹配的规则中,当前属性的值都设为可用
     *
     * @param currentProp 当前属性名
     */
    private void findAbleSelectedTags(String currentProp) {
        // Copies the picks without the current property so a rule is judged only on the other
        // selections.
        Map<String, String> tempSelectPropValue = new HashMap<>();
        tempSelectPropValue.putAll(mSelectPropValue);
        tempSelectPropValue.remove(currentProp);
        // A rule counts when each other pick is among its values; the check sits inside the key
        // loop, so with no other picks no rule contributes, which is why it is only called with
        // two or more picks.
        for (Map<String, Set<String>> rule : mExistDiscountDishs) {
            int matchSize = 0;
            for (String key : tempSelectPropValue.keySet()) {
                String nowValue = tempSelectPropValue.get(key);
                Set<String> valuesInRule = rule.get(key);
                if (valuesInRule.contains(nowValue)) {
                    matchSize++;
                } else {
                    break;
                }
                // Once all other picks match, the rule's values for the current property are added
                // to its allowed set.
                if (matchSize == tempSelectPropValue.size()) {
                    Set<String> values = mNeedAbleMap.get(currentProp);
                    if (values == null) {
                        values = new HashSet<>();
                    }
                    Set<String> existValue = rule.get(currentProp);
                    if (existValue != null) {
                        values.addAll(existValue);
                        mNeedAbleMap.put(currentProp, values);
                    }
                }
            }
        }
    }

    /**
     * 所有已选项都匹配的规则中,未选的单选属性的值都设为可用
     */
    private void findAbleRestTags() {
        // For each rule matching every current pick, the rule's values of each unselected
        // single-select group join that group's allowed set.
        for (Map<String, Set<String>> rule : mExistDiscountDishs) {
            int matchSize = 0;
            for (String key : mSelectPropValue.keySet()) {
                String nowValue = mSelectPropValue.get(key);
                Set<String> valuesInRule = rule.get(key);
                if (valuesInRule.contains(nowValue)) {
                    matchSize++;
                } else {
                    break;
                }
                //需要把当前存在于规则中的其他可点项设置可用
                if (matchSize == mSelectPropValue.size()) {
                    // Groups that already have a pick are skipped here and handled by
                    // findAbleSelectedTags.
                    for (String tempKey : singleSelectGroups) {
                        if (mSelectPropValue.containsKey(tempKey)) {//本次选择的项不用反选
                            continue;
                        }
                        Set<String> values = mNeedAbleMap.get(tempKey);
                        if (values == null) {
                            values = new HashSet<>();
                        }
                        Set<String> existValue = rule.get(tempKey);
                        if (existValue != null) {
                            values.addAll(existValue);
                            mNeedAbleMap.put(tempKey, values);
                        }
                    }
                }
            }
        }
    }

    private Map<String, PropsBean> mAttributes;

    /**
     * Current single-select picks, rebuilt by buildSelectPropValueMap on each disabling pass.
     */
    private Map<String, String> mSelectPropValue = new HashMap<>();

    /**
     * 特殊组的属性
     */
    private Map<String, PropsBean> mSAttributes;

    /**
     * 每个元素是一条规则: 属性名 -> 允许的属性值集合
     */
    private List<Map<String, Set<String>>> mExistDiscountDishs = new ArrayList<>();

    /**
     * Per property, the values to disable in its row; cleared and refilled on each pass.
     */
    private Map<String, Set<String>> mNeedDisableMap = new HashMap<>();

    /**
     * Per property, the values that at least one matching rule allows; the complement becomes
     * mNeedDisableMap.
     */
    private Map<String, Set<String>> mNeedAbleMap = new HashMap<>();

    private TextView propHintTv;
    private int entType;
    private int positionMenu;
    private int positionDish;
    /**
     * Coupons handed on to the quantity-limit check; empty when the intent has none.
     */
    private List<OtherCoupon> otherCoupons = new ArrayList<>();
    /**
     * True when the dish is being added into a set meal; this skips the limit check and the
     * special-price logic.
     */
    private boolean isAddSuit = false;
    /**
     * Group name to chosen value for main and extra groups; serialized to JSON on confirm and
     * restored from it in onCreate.
     */
    private Map<String, String> mainOptions = new HashMap<>();
    private Map<String, String> extraOptions = new HashMap<>();
    private int from = 0;
    /**
     * Base price chosen by calculatePrice, without garnishes; confirm writes it to the dish when
     * no original price applies.
     */
    private int basePrice = 0;
    private int position;
    /**
     * Set when saved selections were restored; blocks disabling on extra-group clicks.
     */
    private boolean isEdit = false;

    private int lowestSpecialPrice = 0;//特价最低价格
}
