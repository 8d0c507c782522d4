/*
 * Shows a bottom popup where the user picks attribute values for one dish, then adds the chosen
 * variant to a cart list or opens the special-dish editor. The constructor sorts the dish's
 * checked attributes into price-affecting (main) and other (extra) groups, and into single-select
 * and multi-select groups. It builds one TagGroup row per group and, for special-price groups,
 * turns the special price map into value rules. Tag clicks write into mainOptions or extraOptions,
 * can grey out values no rule allows, and submit on their own once every group has a value and
 * none is multi-select; otherwise the confirm button submits. submit prices a new MenuDishBean,
 * then merges or appends it into the shared cart list, or starts the editor, and then notifies and
 * dismisses.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.EditSpecialDishActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuAttrPriceBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.bean.SpecialAttrCombo;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.ui.TagGroup;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PopupWIndowAddDishSpec extends PopupWindow implements
        View.OnTouchListener, View.OnKeyListener, View.OnClickListener {

    /**
     * Called from dismiss on every close; it receives info only when from is 1, and null
     * otherwise.
     */
    private DismissShoppingCartBg mdismissShoppingCartBg;

    /**
     * @Fields iupdateShoppingCart : 更新购物车图标（包括菜品数量）
     */
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;

    /**
     * Root view inflated from popup_add_dish_spec and used as this popup's content.
     */
    private View view;
    private MenuDishBean dish; // 主菜
    private MenuDishBean info; // 最终加选过的菜品信息
    private MenuDishBean specialDish; // 出单加选过的菜品信息


    /**
     * Used to inflate rows, show toasts and start the editor activity.
     */
    private Context mContext;
    /**
     * Holds the global list object itself rather than a new list, so adding or updating entries in
     * submit changes the app-wide cart.
     */
    private List<MenuDishBean> shopCartDishes; // 所有新选的菜品列表
    /**
     * Reused for each row built in initPropTagGroup, so after construction it refers to the last
     * row's header.
     */
    private TextView propName; // 属性名称

    private int from = 0; // 区分多规格(0)或特价菜(3)
    private boolean isSpecialGroup = false; // 是否是特价菜多规格

    /**
     * Single-select TagGroups keyed by attribute name. Multi-select rows are never stored here, so
     * the enable and disable logic only acts on single-select rows.
     */
    private Map<String, TagGroup> mAttachViews = new HashMap<String, TagGroup>();
    /**
     * Snapshot rebuilt by buildSelectPropValueMap. It holds every non-empty main value plus the
     * non-empty extra values of single-select attributes, and is the input for the rule matching.
     */
    private Map<String, String> mSelectPropValue = new HashMap<String, String>();
    private Map<String, Set<String>> mNeedDisableMap = new HashMap<String, Set<String>>(); // 每个tag对应的不可选择tags
    /**
     * Both maps are cleared on each recompute. Allowed values are the union over all matching
     * rules, and disabled values are the checked values left outside that union.
     */
    private Map<String, Set<String>> mNeedAbleMap = new HashMap<String, Set<String>>(); // 每个tag对应的可选择tags;

    // 该菜品存在的所有特价组合规则，剔除了规则中多选属性,那里面只包含单选属性和属性值
    private List<Map<String, Set<String>>> mExistDiscountDishs = new ArrayList<Map<String, Set<String>>>();

    /**
     * Attribute name to chosen value for price-affecting groups. Filled by tag clicks and default
     * choices, read to build mainSb and checked for missing single-select choices.
     */
    Map<String, String> mainOptions = new HashMap<String, String>();
    /**
     * Extra groups and every multi-select group write here. Each key holds one string, so a new
     * click replaces the earlier value for that attribute.
     */
    Map<String, String> extraOptions = new HashMap<String, String>();
    /**
     * Collect the fixed special-group values for the title. The constructor appends extraName onto
     * mainName and trims the outer pipes.
     */
    private StringBuffer mainName = new StringBuffer();
    private StringBuffer extraName = new StringBuffer();

    /**
     * Every attribute that gets a row; its size is compared with the number of chosen values to
     * decide an automatic submit.
     */
    private List<String> groups;
    /**
     * Keys whose influencePrice is 1; only these form the combo used to look up a price in the
     * attribute price map.
     */
    private List<String> mainGroups;
    /**
     * Keys whose influencePrice is exactly 0; values other than 1 or 0 leave a key out of both
     * main and extra lists.
     */
    private List<String> extraGroups;
    private List<String> multiSelectGroups;
    private List<String> singleSelectGroups;

    /**
     * Checked values of the row currently being built; overwritten for each row.
     */
    private List<String> children;
    /**
     * Pipe-separated combos of chosen values, rebuilt by buildPropComboStr before every commit.
     */
    private StringBuffer mainSb;
    private StringBuffer extraSb;
    /**
     * Fixed special-group prefixes captured once in the constructor; both stay empty for ordinary
     * dishes because nothing is appended to them.
     */
    private String fixedMainStr = "";
    private String fixedExtraStr = "";

    /**
     * A value of 1 also makes submit decrement GlobalContext.stockMap for a limited dish.
     */
    private int entType; // 0 使用 shopping_cart_list，其他使用多菜单购物车
    /**
     * Normal attributes, used by buildSelectPropValueMap to skip multi-select extras.
     */
    private Map<String, PropsBean> mAttributes;
    /**
     * Special attributes, whose checked values are the full set from which disabled values are
     * taken.
     */
    private Map<String, PropsBean> mSAttributes;
    /**
     * Only assigned for special-price groups, as the source of mExistDiscountDishs.
     */
    private Map<String, MenuAttrPriceBean> mSAttrPriceMap;
    List<OtherCoupon> otherCoupons;
    /**
     * When true, submit skips the limit check, so isOverMaxNum stays false and a special dish
     * keeps its price.
     */
    private boolean isAddSuit = false;

    public void setIsAddSuit(boolean isSuit) {
        this.isAddSuit = isSuit;
    }

    /**
     * These view fields are assigned again through findViewById in itemViewInit.
     */
    @BindView(R.id.dish_name)
    TextView dishName;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_props)
    LinearLayout llProps;
    @BindView(R.id.tag_children)
    TagGroup tagChildren;
    /**
     * Hint shown only on multi-select rows; reused per row like propName.
     */
    private TextView tagHintTv;

    /**
     * Stays null until setDishCountMap is called; submit treats null and empty maps the same.
     */
    private Map<String, Integer> dishCountMap;

    /**
     * itemViewInit must run before the attribute loop because it allocates the group lists and
     * finds the views this method fills. The rule list is built last and only for special-price
     * groups.
     */
    public PopupWIndowAddDishSpec(Context context, int from, DismissShoppingCartBg mdismissShoppingCartBg, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart, MenuDishBean dish, boolean isSpecialGroup, int entType) {
        this.mContext = context;
        this.mdismissShoppingCartBg = mdismissShoppingCartBg;
        this.iupdateShoppingCart = iupdateShoppingCart;
        this.dish = dish;
        this.from = from;
        this.isSpecialGroup = isSpecialGroup;
        this.entType = entType;
        // entType 0 uses the single global cart; any other value uses the cart for the menu at
        // globalMenuPosition.
        if (entType == 0) {
            this.shopCartDishes = GlobalContext.shopping_cart_list;
        } else {
            shopCartDishes = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
        }
        // 导入布局
        LayoutInflater inflater = LayoutInflater.from(mContext);
        itemViewInit(inflater);
        Map<String, PropsBean> tempAttr;
        LinkedHashMap<String, List<String>> mGroups = new LinkedHashMap<String, List<String>>();
        // Special-price groups read the special attribute set; ordinary dishes read the normal
        // one.
        if (isSpecialGroup) {
            tempAttr = dish.getsAttributes();
        } else {
            tempAttr = dish.getAttributes();
        }
        // With no attributes no rows are built, mainSb and extraSb stay null until
        // buildPropComboStr creates them, and the title is the plain dish name.
        if (tempAttr != null && tempAttr.size() > 0) { // 有属性时才生成属性选择

            Iterator<String> itr = tempAttr.keySet().iterator();
            mainSb = new StringBuffer();
            extraSb = new StringBuffer();

            while (itr.hasNext()) {
                String key = itr.next();
                PropsBean prop = tempAttr.get(key);

                // Attributes with a null or empty checked list are skipped entirely: no row, no
                // prefix, not counted in groups.
                boolean hasCheckedValues =
                        tempAttr.get(key).getCheckedProps() != null && tempAttr.get(key).getCheckedProps().size() > 0 ? true
                                : false;
                if (!hasCheckedValues) {
                    continue;
                }

                // For a special-price group, a single-select attribute with exactly one checked
                // value gets no tag row. Its value goes straight into mainSb or extraSb and into
                // the title. buildPropComboStr restores this prefix for special groups, so
                // this value stays at the front of the combo string.
                if ((tempAttr.get(key).getCheckedProps().size() == 1)
                        && tempAttr.get(key).getMultiSelect() == 0 && isSpecialGroup) {
                    // Here any influencePrice other than 1 counts as extra, unlike the row branch
                    // below, where only 0 does.
                    if (1 == prop.getInfluencePrice()) {
                        mainSb.append(tempAttr.get(key).getCheckedProps().get(0));
                        mainSb.append("|");
                        mainName.append(tempAttr.get(key).getCheckedProps().get(0));
                        mainName.append("|");
                    } else {
                        extraSb.append(tempAttr.get(key).getCheckedProps().get(0));
                        extraSb.append("|");
                        extraName.append(tempAttr.get(key).getCheckedProps().get(0));
                        extraName.append("|");
                    }
                } else {
                    if (prop != null) {
                        groups.add(key);

                        if (1 == prop.getInfluencePrice()) {
                            mainGroups.add(key);
                        } else if (prop.getInfluencePrice() == 0) {
                            extraGroups.add(key);
                        }

                        if (1 == prop.getMultiSelect()) {
                            multiSelectGroups.add(key);
                        } else if (prop.getMultiSelect() == 0) {
                            singleSelectGroups.add(key);
                        }
                    }
                }
            }

            // Taken after the loop, so the prefixes contain only the fixed values and no tag
            // choices.
            fixedMainStr = mainSb.toString();
            fixedExtraStr = extraSb.toString();

            // Example: mainName "L|" and extraName "hot|" join to "L|hot|", lose the trailing pipe
            // to give "L|hot", and the title becomes "Name(L hot)".
            mainName = mainName.append(extraName);
            if (mainName.toString().startsWith("|")) {
                mainName.delete(0, 1);
            }
            if (mainName.toString().endsWith("|")) {
                mainName.delete(mainName.length() - 1, mainName.length());
            }
            // Builds the rows only after all group lists are complete, because the row order and
            // bottom-bar visibility depend on them.
            initPropView();
        }
        if (!TextUtils.isEmpty(mainName.toString())) {
            dishName.setText(dish.getName() + "(" + mainName.toString().replace("|", " ") + ")");
        } else {
            dishName.setText(dish.getName());
        }

        // zdebug 属性初始化
        this.mAttributes = dish.getAttributes();
        this.mSAttributes = dish.getsAttributes();

        // 计算特价的组合规则
        if (isSpecialGroup) {
            this.mSAttrPriceMap = dish.getsAttrPriceMap();
            if (mSAttrPriceMap != null && !mSAttrPriceMap.isEmpty()) {
                for (String key : mSAttrPriceMap.keySet()) {
                    MenuAttrPriceBean bean = mSAttrPriceMap.get(key);
                    Map<String, String> nameValuePair = bean.getsAttributeMap();
                    Map<String, Set<String>> ruleValuePair = new HashMap<String, Set<String>>();
                    for (String j : nameValuePair.keySet()) {

                        // Multi-select status is read from the normal attribute set, not the
                        // special one.
                        if (dish.getAttributes().get(j).getMultiSelect() == 1) {
                            continue;
                        }

                        Set<String> set = new HashSet<String>();
                        String[] values = nameValuePair.get(j).split("\\|");
                        for (int i = 0; i < values.length; i++) {
                            set.add(values[i]);
                        }

                        ruleValuePair.put(j, set);
                    }
                    mExistDiscountDishs.add(ruleValuePair);
                }
            }
        }
    }

    /**
     * Must be called before the user submits for the counts and coupons to reach the limit check.
     */
    public void setDishCountMap(Map<String, Integer> dishCountMap, List<OtherCoupon> otherCoupons) {
        this.dishCountMap = dishCountMap;
        this.otherCoupons = otherCoupons;
    }

    /**
     * Sets up a full-width popup with wrapped height, focus and outside touch. It registers the
     * touch, key and click listeners and creates the empty group lists that the constructor then
     * fills.
     */
    private void itemViewInit(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.popup_add_dish_spec, null);

        this.setContentView(view);

        // 绑定控件id
        ButterKnife.bind(view);

        // 设置popupwindow宽高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置属性
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.anim_popup);
        this.update();
        // 实例化一个透明的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 设置焦点处理事件
        view.setOnTouchListener(this);
        // The back key reaches onKey only while the content view can take focus, which is why it
        // is made focusable in touch mode as well.
        view.setOnKeyListener(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        dishName = (TextView) view.findViewById(R.id.dish_name);
        imgClose = (ImageView) view.findViewById(R.id.img_close);
        btnSure = (Button) view.findViewById(R.id.btn_sure);
        rlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        llProps = (LinearLayout) view.findViewById(R.id.ll_props);
        /* 绑定监听 */
        imgClose.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // Created here, not at declaration, so the constructor's call order matters.
        groups = new ArrayList<String>();
        mainGroups = new ArrayList<String>();
        extraGroups = new ArrayList<String>();
        multiSelectGroups = new ArrayList<String>();
        singleSelectGroups = new ArrayList<String>();
        children = new ArrayList<String>();
    }

    /**
     * The confirm bar appears only when a multi-select group exists; without one, a complete set
     * of tag clicks submits on its own. Rows are added in order: main groups, then extra
     * single-select groups, then multi-select groups last.
     */
    private void initPropView() {
        if (multiSelectGroups.isEmpty()) {
            rlBottom.setVisibility(View.GONE);
        } else {
            rlBottom.setVisibility(View.VISIBLE);
        }

        initPropTagGroup(mainGroups, mainOptions);

        if (!multiSelectGroups.isEmpty()) {
            // Example: extra groups [sauce, spice] with sauce multi-select give a spice row first
            // and a sauce row after it.
            List<String> tempGroup = new ArrayList<String>();
            tempGroup.addAll(extraGroups);
            tempGroup.removeAll(multiSelectGroups);
            initPropTagGroup(tempGroup, extraOptions);
            initPropTagGroup(multiSelectGroups, extraOptions);

        } else {
            initPropTagGroup(extraGroups, extraOptions);
        }
    }

    /**
     * For ordinary dishes both buffers are rebuilt on each call. For special-price groups the
     * fixed prefix from the constructor is restored and appended to. Empty values are skipped,
     * which can leave one trailing "|". For example, extra groups x, y, z with only y = "v" give
     * "v|", and submit trims that to "v".
     */
    private void buildPropComboStr() {
        if (!isSpecialGroup) {
            mainSb = new StringBuffer();
            extraSb = new StringBuffer();
        } else {
            mainSb = new StringBuffer(fixedMainStr);
            extraSb = new StringBuffer(fixedExtraStr);
        }

        // A pipe follows a value only when its group is not the last one. For main groups [size,
        // temp], size empty and temp "hot" gives "hot", while size "L" and temp empty gives "L|".
        for (int t = 0; t < mainGroups.size(); t++) {
            String mainValue = mainOptions.get(mainGroups.get(t));
            if (!TextUtils.isEmpty(mainValue)) {
                mainSb.append(mainValue);

                if (t < mainGroups.size() - 1) {
                    mainSb.append("|");
                }
            }
        }

        for (int t = 0; t < extraGroups.size(); t++) {
            String value = extraOptions.get(extraGroups.get(t));
            if (!TextUtils.isEmpty(value)) {
                extraSb.append(value);

                if (t < extraGroups.size() - 1) {
                    extraSb.append("|");
                }
            }
        }
    }

    /**
     * Confirm-button path. Each single-select group needs a value in either map; the first missing
     * one is named in a toast and nothing is submitted.
     */
    private void commitDishByBtn() {
        // 检查单选是否有遗漏
        for (String key : singleSelectGroups) {

            if (!mainOptions.containsKey(key) && !extraOptions.containsKey(key)) {
                UITools.makeToast(key + "未选择", mContext);
                return;
            }
        }
        buildPropComboStr();

        String tempCombo;
        // When editing special dishes, the trimmed main and extra combos are joined as main|extra,
        // for example "L|" and "hot" into "L|hot". If that key already exists in the special price
        // map, a toast is shown and nothing is submitted.
        if (from == 3) {
            String mainStr = mainSb.toString();
            String extraStr = extraSb.toString();
            if (mainStr.endsWith("|")) {
                mainStr = mainStr.substring(0, mainStr.length() - 1);
            }
            if (extraStr.endsWith("|")) {
                extraStr = extraStr.substring(0, extraStr.length() - 1);
            }

            if (TextUtils.isEmpty(mainStr)) {
                tempCombo = extraStr;
            } else if (TextUtils.isEmpty(extraStr)) {
                tempCombo = mainStr;
            } else {
                tempCombo = mainStr + "|" + extraStr;
            }

            if (dish.getsAttrPriceMap() != null && dish.getsAttrPriceMap().containsKey(tempCombo)) {
                UITools.Toast("此特价菜已存在");
                return;
            }
        }

        submit();

    }

    /**
     * 提交选好的菜品
     */
    private void submit() {
        // A fresh bean for one portion; the main dish bean is only changed further down when from
        // is 0.
        info = new MenuDishBean();
        info.setCount_in_cart(1);
        info.setDishId(dish.getDishId());
        String main = mainSb.toString();
        String extra = extraSb.toString();
        // Drops the single trailing pipe that buildPropComboStr can leave.
        if (mainSb.toString().endsWith("|")) {
            main = mainSb.substring(0, mainSb.length() - 1);
        }
        if (extraSb.toString().endsWith("|")) {
            extra = extraSb.substring(0, extraSb.length() - 1);
        }

        // Both combos are passed through OrderHelpUtils.sortAttrComboToString, so the price lookup
        // and cart matching below use its result rather than click order.
        if (dish.getAttributes() != null && dish.getMainOption() != null) {
            main = OrderHelpUtils.sortAttrComboToString(dish, main);
            extra = OrderHelpUtils.sortAttrComboToString(dish, extra);
        }

        // The main combo is the price key. The stored value must be an integer string, since
        // Integer.parseInt throws on anything else. Without a matching key, the base price is
        // used.
        if (dish.getAttrPriceMap() != null && dish.getAttrPriceMap().size() != 0
                && dish.getAttrPriceMap().containsKey(main)) {
            info.setPrice(dish.getAttrPriceMap().get(main));
            info.setOriginalPrice(Integer.parseInt(dish.getAttrPriceMap().get(main)));
        } else {
            info.setPrice(dish.getPrice());
            info.setOriginalPrice(dish.getOriginalPrice());
        }

        // 属性
        info.setIsLimit((dish.getIsLimit()));
        info.setResidualQuantity((dish.getResidualQuantity()));
        info.setName(dish.getName());
        info.setAttrCombo(main);
        info.setExtraAttrCombo(extra);
        info.setGarnish(dish.getGarnish());
        info.setType(dish.getType());
        info.setUnit(dish.getUnit());
        info.setAttributes(dish.getAttributes()); //菜品属性
        info.setAttrPriceMap(dish.getAttrPriceMap());//多规格key-属性名 value的价格
        info.setMainOption(mainOptions);//主属性键值对
        info.setExtraOptions(extraOptions);//加项键值对
        info.setSpecialDishes(dish.getSpecialDishes());
        info.setWeighable((dish.getWeighable()));//是否需要称重
        info.setPresentPrice((dish.getPresentPrice()));
        info.setIsShare((dish.getIsShare()));
        info.setSpecialAttrCombos((dish.getSpecialAttrCombos()));//特价组合
        info.setTimeType((dish.getTimeType()));//时间段
        info.setStartTime((dish.getStartTime()));
        info.setEndTime((dish.getEndTime()));
        info.setIsHolidayUse((dish.getIsHolidayUse()));
        info.setIsWeekendUse((dish.getIsWeekendUse()));
        info.setMaxSalesNum((dish.getMaxSalesNum()));
        info.setIsCurrentUsable((dish.getIsCurrentUsable()));
        info.setIsSpecialPriceDish(dish.isSpecialPriceDish());
        info.setSpecialId(dish.getSpecialId());
        info.setsAttributes(dish.getsAttributes());
        info.setsAttrPriceMap(dish.getsAttrPriceMap());
        info.setUnavailableType((dish.getUnavailableType()));
        info.setMenuKey(dish.getMenuKey());
        // 如果主界面传入的是预约点单菜品，那么子菜单也承袭这部分属性
        info.setAdvanceDay(dish.getAdvanceDay());
        info.setBookDate(dish.getBookDate());
        info.setMealDay(dish.getMealDay());
        boolean isOverMaxNum = false;//是否超过了最大的菜品限制
        if (!isAddSuit) {

            // An empty count map is passed on as null.
            if (dishCountMap != null && dishCountMap.size() != 0) {
                isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(info, dishCountMap, otherCoupons);
            } else {
                isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(info, null, otherCoupons);
            }
        }
        // A special dish over its limit falls back to the original price. It always counts once in
        // view, but counts in the special cart count only while under the limit.
        if (OrderHelpUtils.isSpecialDish(info)) {
            if (isOverMaxNum) { // 超过限量则按原价
                info.setPrice(info.getOriginalPrice() + "");
            }

            info.setSpecial_count_in_view(1);

            if (!isOverMaxNum) { //小于最大
                info.setSpecial_count_in_cart(1);
            }
        }

        // Main-menu order. The main dish bean also takes the latest combos and combo price and one
        // more in its count, so it reflects the last variant chosen.
        if (from == 0) {
            // 主菜单生成的点单：如果有不同属性则当作新的一样添加，否则数量累计

            dish.setAttrCombo(main);
            dish.setExtraAttrCombo(extra);

            // zdebug 统一设置主菜价格
            if (dish.getAttrPriceMap() != null && dish.getAttrPriceMap().size() != 0
                    && dish.getAttrPriceMap().containsKey(main)) {
                dish.setPrice(dish.getAttrPriceMap().get(main));
                dish.setOriginalPrice(Integer.parseInt(dish.getAttrPriceMap().get(main)));
            }

            if (dish.getCount_in_cart() == 0) {
                dish.setCount_in_cart(1);
            } else {
                dish.setCount_in_cart(dish.getCount_in_cart() + 1);
            }

            if (OrderHelpUtils.isSpecialDish(info)) {
                if (dish.getSpecial_count_in_view() == 0) {
                    dish.setSpecial_count_in_view(1);
                } else {
                    dish.setSpecial_count_in_view(dish.getSpecial_count_in_view() + 1);
                }
            }

            // A cart entry with the same dishId and equal main and extra combos gets one more
            // portion; otherwise info is appended. For example, adding "L"/"hot" twice leaves one
            // entry with count 2, while "L"/"cold" adds a second entry.
            boolean isAddNewDish = true;

            for (int i = 0; i < shopCartDishes.size(); i++) {
                MenuDishBean temp = shopCartDishes.get(i);
                if (temp != null && temp.getDishId() != null
                        && temp.getDishId().equals(info.getDishId())
                        && compareAttrCombo(temp.getAttrCombo(), info.getAttrCombo())) {
                    // 属性相同，则数量相加，
                    if (compareAttrCombo(temp.getExtraAttrCombo(), info.getExtraAttrCombo())) {
                        shopCartDishes.get(i).setCount_in_cart(temp.getCount_in_cart() + 1);
                        if (OrderHelpUtils.isSpecialDish(info)) {
                            shopCartDishes.get(i).setSpecial_count_in_view(shopCartDishes.get(i).getSpecial_count_in_view() + 1);
                            if (!isOverMaxNum) {
                                shopCartDishes.get(i).setSpecial_count_in_cart((shopCartDishes.get(i).getSpecial_count_in_cart() + 1));
                            }
                        }
                        isAddNewDish = false;
                        break;
                    }
                }
            }

            if (isAddNewDish) {
                shopCartDishes.add(info);
            }

            // For a limited dish, info copied the residual before this decrement. With residual 5,
            // the dish drops to 4, and every cart entry with the same id also drops by one,
            // including a newly appended info, which ends at 4.
            if (dish.getIsLimit() == 1) {
                dish.setResidualQuantity((dish.getResidualQuantity() - 1));
                //判断剩余量（将点的菜品的剩余量减一）
                if (shopCartDishes != null && shopCartDishes.size() > 0) {
                    for (MenuDishBean temp : shopCartDishes) {
                        if (temp.getDishId().equals(dish.getDishId())) {
                            temp.setResidualQuantity((temp.getResidualQuantity() - 1));
                        }
                    }
                }
                // The stock map is only decremented for the multi-menu cart and only when the dish
                // already has an entry.
                if (GlobalContext.stockMap != null && GlobalContext.stockMap.get(info.getDishId()) != null && entType == 1) {
                    GlobalContext.stockMap.put(info.getDishId(), GlobalContext.stockMap.get(info.getDishId()) - 1);
                }
            }

        } else if (from == 3) {
            // zdebug 特价菜内部编辑
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("main", info);
            intent.putExtras(bundle);
            intent.putExtra("from", 3);
            intent.setClass(mContext, EditSpecialDishActivity.class);
            mContext.startActivity(intent);
        }

        // Runs for every from value; for values other than 0 and 3 nothing else happens before the
        // refresh and close.
        iupdateShoppingCart.update();
        dismiss();
    }

    /**
     * null and "" count as equal; otherwise equal text is required, so null against a non-empty
     * combo is false.
     */
    private boolean compareAttrCombo(String arg1, String arg2) {
        if (TextUtils.isEmpty(arg1) && TextUtils.isEmpty(arg2)) {
            return true;
        }

        if (arg1 != null && arg1.equals(arg2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tag-click path. It repeats the special duplicate check, then submits only when there are no
     * multi-select groups and the number of chosen values exactly equals the number of groups.
     */
    private void commitDishByTag() {
        buildPropComboStr();

        String tempCombo;
        if (from == 3) {
            // Trims one trailing pipe from each combo before joining, as commitDishByBtn does.
            String mainStr = mainSb.toString().endsWith("|") ? mainSb.substring(0, mainSb.length() - 1) : mainSb.toString();
            String extraStr = extraSb.toString().endsWith("|") ? extraSb.substring(0, extraSb.length() - 1) : extraSb.toString();

            if (TextUtils.isEmpty(mainStr)) {
                tempCombo = extraStr;
            } else if (TextUtils.isEmpty(extraStr)) {
                tempCombo = mainStr;
            } else {
                tempCombo = mainStr + "|" + extraStr;
            }

            if (dish.getsAttrPriceMap() != null && dish.getsAttrPriceMap().containsKey(tempCombo)) {
                UITools.Toast("此特价菜已存在");
                return;
            }
        }

        // Only logs the price for the untrimmed main combo; the real price lookup happens in
        // submit.
        if (dish.getAttrPriceMap() != null && dish.getAttrPriceMap().size() != 0
                && dish.getAttrPriceMap().containsKey(mainSb.toString())) {
            LogUtils.e("zdebug", "commitDishByTag-->dish price(from map):" + dish.getAttrPriceMap().get(mainSb.toString()));
        }

        if (multiSelectGroups.isEmpty() && (groups.size() == (mainOptions.size() + extraOptions.size()))) {
            submit();
        }

    }

    /**
     * Builds one props_layout row per attribute and appends it to llProps. The shown values follow
     * the order of the normal attribute's checked list, filtered to those present in the current
     * set. For example, normal [S, M, L] with special [L, S] shows [S, L].
     */
    private void initPropTagGroup(List<String> tagGroups, final Map<String, String> options) {
        LinkedHashMap<String, List<String>> mGroups = new LinkedHashMap<String, List<String>>();
        Map<String, PropsBean> tempAttr;
        if (isSpecialGroup) {
            tempAttr = dish.getsAttributes();
        } else {
            tempAttr = dish.getAttributes();
        }

        for (final String key : tagGroups) {

            children = tempAttr.get(key).getCheckedProps();

            View propsView = LayoutInflater.from(mContext).inflate(R.layout.props_layout, null);
            propName = (TextView) propsView.findViewById(R.id.tag_parent);
            propName.setText(key);

            tagHintTv = (TextView) propsView.findViewById(R.id.tag_hint_tv);

            // tagGroup存放子属性/加项
            final TagGroup tagGroup = (TagGroup) propsView.findViewById(R.id.tag_children);

            List<String> sortPropValue = new ArrayList<>();
            for (String propValue : dish.getAttributes().get(key).getCheckedProps()) {
                if (children.contains(propValue)) {
                    sortPropValue.add(propValue);
                }
            }

            tagGroup.setTags(sortPropValue);
            // The attribute name is stored on the TagGroup so the click listener can read it back
            // through getTag.
            tagGroup.setTag(key);

            final boolean isMultiselectProp = 1 == tempAttr.get(key).getMultiSelect() ? true : false;
            // Multi-select rows show the hint, can be deselected and start with nothing chosen.
            if (isMultiselectProp) {
                tagHintTv.setVisibility(View.VISIBLE);
                tagGroup.setIsCancelable(true);

                // 多选默认全部不选
            } else {
                tagHintTv.setVisibility(View.GONE);

                // 默认选择的是单属性第一个
                if ((from == 0 || from == 3)
                        && !multiSelectGroups.isEmpty()) {

                    if (!isSpecialGroup) {
                        tagGroup.setCheckTag(0);
                        options.put(key, children.get(0));
                    }
                }

                // isCancelable表示单选，可以遗漏选择
                if (isSpecialGroup) {
                    tagGroup.setIsCancelable(true);
                }
            }

            tagGroup.setMultiselect(isMultiselectProp);

            /**
             * onClick事件只有 用户点击后才会调用，所以他不适合设置显示
             */
            tagGroup.setCheckTag(-1);

            // An empty tag removes the attribute's value when the row can be cleared; otherwise
            // the tag is stored. Special groups then refresh disabled values when a single-select
            // row was clicked and more than one single-select group exists.
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {

                @Override
                public void onTagClick(TagGroup view, String tag) {
                    // propName
                    String propName = (String) view.getTag();

                    if (!isMultiselectProp) {
                        if (view.isCancelable()) {
                            if (TextUtils.isEmpty(tag)) {
                                options.remove(propName);
                            } else {
                                options.put(propName, tag);
                            }
                        } else {
                            options.put(propName, tag);
                        }
                    } else {
                        if (TextUtils.isEmpty(tag)) {
                            options.remove(propName);
                        } else {
                            options.put(propName, tag);
                        }
                    }

                    // 如果是特价菜 暂时只针对单选属性修改点击事件
                    if (isSpecialGroup
                            && !view.isMultiselect()
                            && singleSelectGroups.size() > 1) {
                        findNeedDisableTags(propName);
                    }

                    // 如果没有多选属性
                    if ((multiSelectGroups.isEmpty())
                            && ((mainOptions.size() + extraOptions.size()) >= groups.size())) {
                        commitDishByTag();
                    }
                }
            });

            if (!isMultiselectProp) {
                mAttachViews.put(key, tagGroup);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Each row gets a 25dp top margin.
            params.topMargin = ScreenUtils.dip2px(mContext, 25);
            llProps.addView(propsView, params);
        }
    }

    /**
     * Main values enter regardless of selection type, while extra values enter only for
     * single-select attributes. Empty values are skipped in both.
     */
    private void buildSelectPropValueMap() {
        mSelectPropValue.clear();
        for (int i = 0; i < mainGroups.size(); i++) {
            String value = mainOptions.get(mainGroups.get(i));
            if (!TextUtils.isEmpty(value)) {
                mSelectPropValue.put(mainGroups.get(i), value);
            }
        }

        // 此处是为了计算附加属性间的排除关系
        Iterator<String> itrSelect = extraOptions.keySet().iterator();
        while (itrSelect.hasNext()) {
            String key = itrSelect.next();
            if (mAttributes.get(key).getMultiSelect() == 1) {
                continue;
            }

            String value = extraOptions.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }

            mSelectPropValue.put(key, value);
        }
    }

    /**
     * 指定允许的选择和不允许的选择
     */
    private void findNeedDisableTags(String propName) {

        buildSelectPropValueMap();

        if (mSelectPropValue.isEmpty()) {
            Iterator<String> itrProp = mAttachViews.keySet().iterator();
            while (itrProp.hasNext()) {
                String key = itrProp.next();
                TagGroup tag = mAttachViews.get(key);
                tag.disableTags(null);
            }
        } else {
            mNeedAbleMap.clear();
            mNeedDisableMap.clear();
            findAbleRestTags(propName);
            // Selected attributes are rechecked only when at least two exist, so each is limited
            // by the others but not by itself.
            if (mSelectPropValue.size() > 1) {
                for (String prop : mSelectPropValue.keySet()) {
                    findAbleSelectedTags(prop);
                }
            }

            // 查询所有的禁选属性值
            Iterator<String> itrtemp = mNeedAbleMap.keySet().iterator();
            while (itrtemp.hasNext()) {
                String key = itrtemp.next();

                Set<String> values = mNeedAbleMap.get(key);
                Set<String> disableValues = new HashSet<String>();
                PropsBean bean = mSAttributes.get(key);

                for (String itr : bean.getCheckedProps()) {
                    if (values.contains(itr)) {
                        continue;
                    }
                    disableValues.add(itr);
                }
                mNeedDisableMap.put(key, disableValues);
            }

            Iterator<String> itr = mNeedDisableMap.keySet().iterator();
            while (itr.hasNext()) {
                String i = itr.next();
                TagGroup tagGroup = mAttachViews.get(i);
                Set<String> disAbles = mNeedDisableMap.get(i);

                if (tagGroup != null) {
                    tagGroup.disableTags(disAbles);
                }
            }

            // 当只选择了一个属性时，该属性的值全部可选
            if (mSelectPropValue.size() == 1) {
                for (String temp : mSelectPropValue.keySet()) {
                    TagGroup tagGroup = mAttachViews.get(temp);
                    tagGroup.disableTags(null);
                }
            }
        }
    }

    /**
     * 根据其他已选属性，计算当前已选属性的可选值
     */
    private void findAbleSelectedTags(String currentProp) {
        Map<String, String> tempSelectPropValue = new HashMap<String, String>();
        tempSelectPropValue.putAll(mSelectPropValue);
        tempSelectPropValue.remove(currentProp);

        for (Map<String, Set<String>> rule : mExistDiscountDishs) {

            int i = 0;

            for (String name : tempSelectPropValue.keySet()) {

                String nowValue = tempSelectPropValue.get(name);
                // 属性值组合
                Set<String> valuesInRule = rule.get(name);

                if (valuesInRule.contains(nowValue)) {
                    i++;
                } else {
                    break;
                }

                // Checked inside the loop, so it fires once, right after the last selection
                // matches.
                if (i == tempSelectPropValue.size()) {
                    Set<String> values = mNeedAbleMap.get(currentProp);
                    values = values == null ? new HashSet<String>() : values;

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
     * 根据全部已选属性，计算未选单选属性的可选值
     */
    private void findAbleRestTags(String propName) {
        for (Map<String, Set<String>> rule : mExistDiscountDishs) {
            int i = 0;
            for (String name : mSelectPropValue.keySet()) {
                String nowValue = mSelectPropValue.get(name);
                // 属性值组合
                Set<String> valuesInRule = rule.get(name);

                if (valuesInRule.contains(nowValue)) {
                    i++;
                } else {
                    break;
                }

                if (i == mSelectPropValue.size()) {
                    for (String key : singleSelectGroups) {
                        if (mSelectPropValue.containsKey(key)) {
                            continue;
                        }

                        Set<String> values = mNeedAbleMap.get(key);
                        values = values == null ? new HashSet<String>() : values;

                        Set<String> existValue = rule.get(key);
                        if (existValue != null) {
                            values.addAll(existValue);
                            mNeedAbleMap.put(key, values);
                        }

                    }
                }
            }
        }
    }

    /**
     * Shows only when not already open, anchored to the bottom of the parent's window.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                this.dismiss();
                break;
            case R.id.btn_sure:
                commitDishByBtn();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isShowing()) {
            this.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 这里如果返回true的话，touch事件将被拦截
        // 拦截后 弹出框所在界面的其他view将不会响应touch事件
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (from == 1) {
            mdismissShoppingCartBg.onOk(info);
        } else {
            mdismissShoppingCartBg.onOk(null);
        }
    }

    /**
     * Joins every checked special value with no separator, then requires each pipe-separated piece
     * of both combos to occur in that text. For example, values L and hot give "Lhot", so combo
     * "L|hot" passes. Matching is by substring, so a piece found anywhere in the joined text
     * counts.
     */
    public boolean isSpecialDish(MenuDishBean dish) {
        String[] options = dish.getAttrCombo().split("\\|");
        String[] extraOptions = dish.getExtraAttrCombo().split("\\|");

        StringBuffer allOption = new StringBuffer();

        for (String key : dish.getsAttributes().keySet()) {
            PropsBean temp = dish.getsAttributes().get(key);
            for (String s : temp.getCheckedProps()) {
                allOption.append(s);
            }
        }

        for (String a : options) {
            if (!allOption.toString().contains(a)) {
                return false;
            }
        }

        for (String a : extraOptions) {
            if (!allOption.toString().contains(a)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断主属性是否是特价属性
     * @param specialDishs 特价菜列表
     * @param mainOptions 已选主属性
     * @return 每个主属性对应一项，true表示主属性对应的是特价属性
     */
    private boolean[] isSpecialDishOpt(List<SpecialDish> specialDishs, Map<String, String> mainOptions) {
        boolean[] mainOpt = new boolean[mainOptions.size()];

        int mainOptNum = 0;
        for (Iterator it = mainOptions.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            String value = mainOptions.get(key);

            for (SpecialDish specialDish:specialDishs ) {
                List<SpecialAttrCombo> attrComboes =  specialDish.getAttrCombo();
                if (attrComboes == null || attrComboes.size() == 0) {
                    return mainOpt;
                }

                for (int i = 0; i < attrComboes.size(); i++) {
                    SpecialAttrCombo attrCombo =  attrComboes.get(i);
                    String name = attrCombo.getAttrName();
                    String optName = attrCombo.getOptionName();
                    attrCombo.getMultiSelect();

                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(optName)) {
                        continue;
                    }

                    if(name.equals(key) && optName.contains(value)){
                        mainOpt[mainOptNum] = true;
                    }
                }
            }

            mainOptNum ++;
        }

        return mainOpt;
    }
}
