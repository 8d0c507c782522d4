/*
 * Lets the user set the special (discounted) price and usage limits for a dish, either when
 * turning a menu dish into a new special (from == 3, the default) or when editing existing
 * specials (from == 2). onCreate reads the intent extras into dishBean, specialDish and
 * specialDishs, then initView picks the create or edit layout path and builds a price input for
 * each special dish. Each input is collected in edList and tagged with its SpecialDish, and a
 * DiscountLimitFragment holds the limit settings. save validates every input, writes the present
 * prices back onto the tagged objects and sends one request. onBack compares the inputs and the
 * fragment against the values captured at entry to decide whether to ask before discarding
 * changes.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DiscountAttrValuePair;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.bean.MenuAttrPriceBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.bean.SpecialAttrCombo;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.fragment.DiscountLimitFragment;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditSpecialDishActivity extends BaseActivity {
    /**
     * Passed as the first argument to DiscountLimitFragment.newInstance on both the create and the
     * edit path.
     */
    private static final int DAILY_DISH_NUM = 1;
    @BindView(R.id.dish_name_txt)
    TextView dishNameTxt;
    @BindView(R.id.original_price_txt)
    TextView originalPriceTxtTop;
    @BindView(R.id.vip_price_txt)
    TextView vipPriceTxt;
    @BindView(R.id.present_price_edit)
    MoneyEditText presentPriceEditTop;
    @BindView(R.id.discount_limit_set_lay)
    FrameLayout discountLimitSetLay;
    @BindView(R.id.dish_pic_img)
    ImageView dishPicImg;
    @BindView(R.id.rl_selected_combo)
    RelativeLayout rlSelectedCombo;
    @BindView(R.id.tv_dish_unit)
    TextView tvDishUnit;
    @BindView(R.id.dish_unit_txt)
    TextView dishUnitTxtTop;
    @BindView(R.id.ll_new_combo)
    LinearLayout llNewCombo;
    @BindView(R.id.ll_selected_combo)
    LinearLayout llSelectedCombo;
    @BindView(R.id.img_expand_text)
    ImageView imgExpandText;
    @BindView(R.id.ll_selected)
    LinearLayout llSelected;
    @BindView(R.id.top_divider)
    View topDivider;
    @BindView(R.id.ll_dish_vip_price)
    LinearLayout llDishVipPrice;
    @BindView(R.id.ll_add_price)
    LinearLayout llAddPrice;

    /**
     * Dish being priced; on the create path it is converted from dishBean, and on the edit path it
     * is the first entry of specialDishs.
     */
    private SpecialDish specialDish;
    /**
     * Only set when from == 3; the edit path never reads it.
     */
    private MenuDishBean dishBean;
    private LayoutInflater inflater;
    /**
     * Entry mode taken from the intent: 3 creates a new special from a menu dish, 2 edits existing
     * specials, and any missing value falls back to 3.
     */
    private int from;
    /**
     * Every dish that gets a price row in initView; on the create path it is a one-element list
     * holding specialDish.
     */
    private List<SpecialDish> specialDishs;
    private List<SpecialDish> specialDishList;
    private DiscountLimitFragment mFragment;
    private CommonRequestListener mRequestListener;

    /**
     * Snapshot of the limits at entry, taken only on the edit path; isNeedSave compares it with
     * the fragment's current limit, and it stays null when creating.
     */
    private DiscountLimit mOriglLimit;
    private Map<String, MenuAttrPriceBean> sAttrPriceMap;
    private LoginValueUtils mLoginValueUtils;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Collapsed height of the combo summary list; the starting value is replaced by a combo text
     * line height as soon as at least one combo row is inflated.
     */
    private int llHeight = 16;
    private boolean isExpand = false;  //默认收起

    /**
     * Every present-price input that save and isNeedSave read, each tagged with the SpecialDish
     * whose price it edits.
     */
    private List<EditText> edList = new ArrayList<EditText>();
    /**
     * Combo price strings keyed like sAttrPriceMap, filled once in onCreate on the create path.
     */
    private Map<String, String> mOriglSAttrPrices = new HashMap<String, String>();

    /*将MenuDishBean的属性选项转为json，用于新增保存*/
    private static String buildDiscountDishAttrComboFromMenuDish(MenuDishBean dish) {

        // 选择attr不为空
        if (dish.getAttributes() != null && dish.getMainOption() != null) {
            // Options are sorted first only when both attributes and a main option exist, so the
            // pair order, and with it the JSON, follows the sorted maps.
            OrderHelpUtils.sortOptionMap(dish);
        }
        List<DiscountAttrValuePair> pairs = new ArrayList<DiscountAttrValuePair>();
        Map<String, String> optionStr = new LinkedHashMap<String, String>();
        Map<String, String> mainOption = dish.getMainOption();
        if (mainOption != null) {
            for (String key : mainOption.keySet()) {
                // Main-option pairs always get 0 and 1 as their last two arguments, while
                // extra-option pairs below take the attribute's multiSelect value and 0.
                DiscountAttrValuePair pair = new DiscountAttrValuePair(key, mainOption.get(key), 0, 1);
                pairs.add(pair);
            }
        }
        Map<String, String> extraOption = dish.getExtraOptions();
        if (extraOption != null) {
            for (String key : extraOption.keySet()) {
                // Looks up the attribute by the same key as the extra option and casts it to
                // PropsBean, so every extra-option key is expected to exist in getAttributes().
                DiscountAttrValuePair pair = new DiscountAttrValuePair(key, extraOption.get(key), ((PropsBean) dish.getAttributes().get(key)).getMultiSelect(), 0);
                pairs.add(pair);
            }
        }
        // An empty string stands for "no options"; save then leaves attrCombo out of the request
        // entirely.
        String jsonStr = "";
        if (!pairs.isEmpty()) {
            jsonStr = new Gson().toJson(pairs);
        }
        return jsonStr;
    }

    /**
     * 返回判断是否是正确的现价。是:返回以分为单位的整形数，否:返回-1
     */
    public static int isLegalPrice(String tempPrice) {
        // Converts the text to cents, for example "12.5" gives 1250 and "12" gives 1200, and any
        // parse failure or non-positive result ends in -1.
        int result = 0;
        if (TextUtils.isEmpty(tempPrice)) {
            return -1;
        }
        try {
            // Text with a dot goes through Double, so extra decimals are truncated by the int
            // cast; for example "3.999" becomes 399.
            if (tempPrice.contains(".")) {
                result = (int) (Double.valueOf(tempPrice) * 100.0);
            } else {
                // For example "5" gives 500; a product large enough to wrap to a non-positive int
                // is also reported as -1 by the check below.
                int realResult = Integer.parseInt(tempPrice) * 100;
                result = realResult;
            }
            if (result > 0) {
                return result;
            } else {
                // Zero or negative amounts such as "0" are routed into the same catch as
                // unparsable text so that both return -1.
                throw new NumberFormatException("maxSale must large than 0");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_specials);
        ButterKnife.bind(this);

        mLoginValueUtils = new LoginValueUtils();
        // Any caller that does not pass "from" gets the create path.
        from = getIntent().getIntExtra("from", 3);
        if (from == 3) {
            dishBean = (MenuDishBean) getIntent().getSerializableExtra("main");
            specialDish = OrderHelpUtils.menuDishBeanToSpecialDish(dishBean);
            //入口的时候对sAttrPriceMap进行初始化
            sAttrPriceMap = dishBean.getsAttrPriceMap();
            if (sAttrPriceMap != null) {
                for (String key : sAttrPriceMap.keySet()) {
                    String price = sAttrPriceMap.get(key).getPrice();
                    mOriglSAttrPrices.put(key, price);
                }
            }
        } else if (from == 2) {
            specialDishs = getIntent().getParcelableArrayListExtra("main");
            // On the edit path the first special in the list supplies the picture, name and limits
            // that are shown for the whole group.
            specialDish = specialDishs.get(0);
        }

        inflater = LayoutInflater.from(this);
        // initView must run after the fields above are filled, because it branches on from and
        // reads dishBean, specialDish and specialDishs.
        initView();
        // Only creates the request listener; it has to exist before save runs, since save passes
        // mRequestListener to the request.
        initListener();
    }

    private void initViewWhenEdit() {
        // Without a picture path the image view is hidden; otherwise backslashes in the path are
        // turned into slashes and the path is appended to the microweb base URL.
        if (TextUtils.isEmpty(specialDish.getDishPic())) {
            dishPicImg.setVisibility(View.GONE);
        } else {
            String imageUrl = new StringBuffer().append(CommonUtils.getMicrowebUrl()).append(specialDish.getDishPic().replaceAll("\\\\", "/")).toString();

            Glide.with(this)
                    .load(imageUrl)
                    .thumbnail(0.1f)
                    .apply(new RequestOptions().error(R.mipmap.default_dish_pic))  //错误的占位图
                    .into(dishPicImg);
        }

        dishNameTxt.setText(specialDish.getDishName());

        // The combo summary block is only used when creating, so it is hidden while editing.
        llSelected.setVisibility(View.GONE);
        topDivider.setVisibility(View.GONE);
        // Builds the limits from the specials' stored values; the time type is the only part of
        // UseTime that is filled here, and the other three arguments are null.
        DiscountLimit limit = new DiscountLimit();
        limit.setIsWeekendUse(specialDish.getIsWeekendUse());
        limit.setIsHolidayUse(specialDish.getIsHolidayUse());
        limit.setMaxSalesNum(specialDish.getMaxSalesNum());
        limit.setIsShare(specialDish.getIsShare());
        limit.setUseTime(new DiscountLimit.UseTime(specialDish.getTimeType(), null, null, null));
        // The result of copy() becomes the baseline for isNeedSave, while limit itself goes to the
        // fragment for editing.
        mOriglLimit = limit.copy();
        mFragment = DiscountLimitFragment.newInstance(DAILY_DISH_NUM, limit);
    }

    private void initViewWhenCreat() {
        // Wraps the single converted dish in a list so that initView can build its price rows the
        // same way on both paths.
        specialDishs = new ArrayList<>();
        specialDishs.add(specialDish);
        if (TextUtils.isEmpty(dishBean.getDishPic())) {
            dishPicImg.setVisibility(View.GONE);
        } else {
            String imageUrl = new StringBuffer().append(CommonUtils.getMicrowebUrl()).append(dishBean.getDishPic().replaceAll("\\\\", "/")).toString();
            Glide.with(this)
                    .load(imageUrl)
                    .thumbnail(0.1f)
                    .apply(new RequestOptions().error(R.mipmap.default_dish_pic))  //错误的占位图
                    .into(dishPicImg);
        }

        dishNameTxt.setText(dishBean.getName());


        //添加特价套餐选项显示
        if (sAttrPriceMap != null && sAttrPriceMap.size() != 0) {
            llSelected.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            for (String s : sAttrPriceMap.keySet()) {
                View itemProp = inflater.inflate(R.layout.item_selected_combo, null);
                TextView tvCombo = (TextView) itemProp.findViewById(R.id.tv_selected_combo);

                String originalPrice = OrderHelpUtils.formatTotal(Double.parseDouble(sAttrPriceMap.get(s).getOriginalPrice()));
                String price = OrderHelpUtils.formatTotal(Double.parseDouble(sAttrPriceMap.get(s).getPrice()));
                tvCombo.setText(sAttrPriceMap.get(s).getSpecialOptions() + "    原价￥" + originalPrice + "/份  " + "现价￥" + price + "/份");
                // Overwritten on every row, so the collapsed height ends up as the line height of
                // the last inflated combo text.
                llHeight = tvCombo.getLineHeight();
                llSelectedCombo.addView(itemProp);
            }
            // The list starts collapsed to that single line height; the click handler below
            // switches it between WRAP_CONTENT and llHeight.
            layoutParams = (RelativeLayout.LayoutParams) llSelectedCombo.getLayoutParams();
            layoutParams.height = llHeight;
            llSelectedCombo.setLayoutParams(layoutParams);
            rlSelectedCombo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips isExpand, rotates the arrow 0 to 180 degrees when expanding
                    // and back when collapsing, and resizes the list to match.
                    isExpand = !isExpand;
                    int ROTATE_DURATION = 250;
                    if (isExpand) {
                        RotateAnimation rotateAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, (float) 0.5,
                                Animation.RELATIVE_TO_SELF, (float) 0.5);
                        rotateAnim.setDuration(ROTATE_DURATION);
                        rotateAnim.setFillAfter(true); //动画结束后保持状态;
                        imgExpandText.setAnimation(rotateAnim);
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        llSelectedCombo.setLayoutParams(layoutParams);
                    } else {
                        RotateAnimation rotateAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, (float) 0.5,
                                Animation.RELATIVE_TO_SELF, (float) 0.5);
                        rotateAnim.setDuration(ROTATE_DURATION);
                        rotateAnim.setFillAfter(true); //动画结束后保持状态;

                        imgExpandText.setAnimation(rotateAnim);
                        layoutParams.height = llHeight;
                        llSelectedCombo.setLayoutParams(layoutParams);
                    }
                }
            });
        } else {
            llSelected.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
        }


        DiscountLimit limit = new DiscountLimit();
        // A dish without combo prices gives the fragment a null limit, so the fragment starts from
        // its own defaults instead of the dish's values.
        if (dishBean.getsAttrPriceMap() == null || dishBean.getsAttrPriceMap().isEmpty()) {
            limit = null;
        } else {
            limit.setIsWeekendUse(specialDish.getIsWeekendUse());
            limit.setIsHolidayUse(specialDish.getIsHolidayUse());
            limit.setMaxSalesNum(specialDish.getMaxSalesNum());
            limit.setIsShare(specialDish.getIsShare());
            limit.setUseTime(new DiscountLimit.UseTime(specialDish.getTimeType(), null, null, null));
        }

        mFragment = DiscountLimitFragment.newInstance(DAILY_DISH_NUM, limit);
    }

    private void initView() {
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs the fragment to exist and to report its input as savable; otherwise
                // the tap does nothing.
                if (mFragment != null && mFragment.canSave()) {
                    save();
                }
            }
        });
        setTitle("编辑" + CartingToDeliveryUtils.getInstance(null).specialPriceDish);

        // Any from value other than 2 or 3 skips both initializers.
        if (from == 3) {
            initViewWhenCreat();
        } else if (from == 2) {
            initViewWhenEdit();
        }


        if (specialDishs.size() > 0) {
            for (SpecialDish specialDish : specialDishs) {
                View itemPriceBean = inflater.inflate(R.layout.item_edit_combo, null);
                LinearLayout llProps = (LinearLayout) itemPriceBean.findViewById(R.id.ll_props);
                LinearLayout llBottom = (LinearLayout) itemPriceBean.findViewById(R.id.ll_bottom);
                LinearLayout llVipPrice = (LinearLayout) itemPriceBean.findViewById(R.id.ll_vipPrice);
                TextView tvOriginalPrice = (TextView) itemPriceBean.findViewById(R.id.original_price_txt);
                TextView vip_price_txt = (TextView) itemPriceBean.findViewById(R.id.vip_price_txt);
                TextView tv_dish_unit = (TextView) itemPriceBean.findViewById(R.id.tv_dish_unit);
                MoneyEditText etPresentPrice = (MoneyEditText) itemPriceBean.findViewById(R.id.present_price_edit);
                TextView dishUnitTxt = (TextView) itemPriceBean.findViewById(R.id.dish_unit_txt);
                // Dishes with attribute combos get their own inflated row with a separate price
                // input inside llNewCombo; dishes without combos reuse the single price input at
                // the top.
                if (specialDish.getAttrCombo() != null && specialDish.getAttrCombo().size() > 0) {
                    llProps.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    llNewCombo.setVisibility(View.VISIBLE);
                    llAddPrice.setVisibility(View.GONE);
                    //有动态展示属性
                    for (SpecialAttrCombo specialAttrCombo : specialDish.getAttrCombo()) {
                        // Only attributes whose multiSelect is not "1" are listed, and option
                        // names joined with "|" are shown separated by commas.
                        if (!"1".equals(specialAttrCombo.getMultiSelect())) {
                            View itemProp = inflater.inflate(R.layout.item_props_edit_special, null);
                            TextView tvAttrName = (TextView) itemProp.findViewById(R.id.tv_attrName);
                            TextView tvOptions = (TextView) itemProp.findViewById(R.id.tv_options);
                            tvAttrName.setText(specialAttrCombo.getAttrName() + "：");
                            tvOptions.setText(specialAttrCombo.getOptionName().replace("|", ","));
                            llProps.addView(itemProp);
                        }
                    }
                } else {
                    //无动态属性
                    llProps.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    llNewCombo.setVisibility(View.GONE);
                    llAddPrice.setVisibility(View.VISIBLE);
                }
                tvOriginalPrice.setText(OrderHelpUtils.formatTotal(specialDish.getOriginalPrice()));

                // A VIP price of 0 or -1 means there is none; save uses the same two values to
                // skip the member-price check.
                if (specialDish.getVipPrice() == 0 || specialDish.getVipPrice() == -1) {
                    llVipPrice.setVisibility(View.GONE);
                    llDishVipPrice.setVisibility(View.GONE);

                } else {
                    llVipPrice.setVisibility(View.VISIBLE);
                    llDishVipPrice.setVisibility(View.VISIBLE);
                }

                vip_price_txt.setText(OrderHelpUtils.formatTotal(specialDish.getVipPrice()));
                dishUnitTxt.setText("/" + specialDish.getDishUnit());
                tv_dish_unit.setText("/" + specialDish.getDishUnit());
                // These top-level views are rewritten on every pass, so with several dishes they
                // show the values of the last one.
                originalPriceTxtTop.setText(OrderHelpUtils.formatTotal(specialDish.getOriginalPrice()));
                vipPriceTxt.setText(OrderHelpUtils.formatTotal(specialDish.getVipPrice()));
                dishUnitTxtTop.setText("/" + specialDish.getDishUnit());
                tvDishUnit.setText("/" + specialDish.getDishUnit());

                // A present price of 0 leaves the input empty, and save will then refuse to
                // continue until a price is typed in.
                if (specialDish.getPresentPrice() == 0) {
                    etPresentPrice.setText("");
                    presentPriceEditTop.setText("");
                } else {
                    String price = specialDish.getPresentPrice() + "";
                    etPresentPrice.setText(OrderHelpUtils.formatTotal(Double.parseDouble(price)));
                    presentPriceEditTop.setText(OrderHelpUtils.formatTotal(Double.parseDouble(price)));
                }
                // The tag ties each input to its dish, and edList is the only way save and
                // isNeedSave find the inputs; only combo rows are added to llNewCombo.
                if (specialDish.getAttrCombo() != null && specialDish.getAttrCombo().size() > 0) {
                    etPresentPrice.setTag(specialDish);
                    edList.add(etPresentPrice);
                    llNewCombo.addView(itemPriceBean);
                } else {
                    presentPriceEditTop.setTag(specialDish);
                    edList.add(presentPriceEditTop);
                }
            }
        }
        // Attaches whichever fragment the chosen init path created into the limit container.
        getSupportFragmentManager().beginTransaction().add(R.id.discount_limit_set_lay, mFragment).commit();
    }

    private void initListener() {
        mRequestListener = new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                // The listener expects a Boolean result from the request.
                boolean isOK = (boolean) obj;
                dismissBaseDialog();
                if (isOK) {
                    UITools.makeToast("保存成功", EditSpecialDishActivity.this);
                    // On success an event is posted on the default EventBus before the screen
                    // closes; on failure the screen stays open so the user can retry.
                    EventBus.getDefault().post(new CommonEvent("take_order_success"));
                    finish();
                } else {
                    UITools.makeToast("保存失败", EditSpecialDishActivity.this);
                }
            }
        };
    }

    /**
     * 现价或使用限制改过时返回true
     */
    private boolean isNeedSave() {
        // Inputs that have no tag or hold no valid price are skipped, so on their own they never
        // count as a change.
        for (EditText et : edList) {
            SpecialDish specialDish = (SpecialDish) et.getTag();
            String tempPrice = et.getText().toString().trim();

            if (specialDish == null || -1 == isLegalPrice(tempPrice)) {
                continue;
            }
            int price;
            if (tempPrice.contains(".")) {
                // Uses the same dot versus no-dot conversion as save, so both of them compare
                // equal values.
                price = CommonUtils.priceMult100(tempPrice);
            } else {
                price = Integer.parseInt(tempPrice) * 100;
            }
            if (specialDish.getPresentPrice() != price) {
                return true;
            }
        }

        // Only the edit path has a baseline limit; when creating, only the prices are checked.
        if (mOriglLimit != null) {
            DiscountLimit discountLimit = mFragment.getDiscountLimit();
            if (!mOriglLimit.equals(discountLimit)) {
                return true;
            }
        }

        return false;
    }

    private void save() {
        List<SpecialDish> saveSpecialDishs = new ArrayList<SpecialDish>();
        //保存现价
        for (EditText et : edList) {
            // The new instance is replaced at once by the tagged dish, so later changes apply to
            // the object that was shown on screen.
            SpecialDish specialDish = new SpecialDish();
            specialDish = (SpecialDish) et.getTag();
            String tempPrice = et.getText().toString().trim();
            // Checks stop at the first failing input and return without sending anything; the
            // order is empty text, invalid price, price not below the original, and price not
            // below a set VIP price.
            if (TextUtils.isEmpty(tempPrice)) {
                UITools.makeToast("请输入现价", this);
                et.setFocusable(true);
                return;
            }

            if (-1 == isLegalPrice(tempPrice)) {
                UITools.makeToast("请输入有效的现价", this);
                et.setFocusable(true);
                return;
            }

            int price;
            if (tempPrice.contains(".")) {
                price = CommonUtils.priceMult100(tempPrice);
            } else {
                price = Integer.parseInt(tempPrice) * 100;
            }

            // For example, with an original price of 2000 and a VIP price of 1800, an input of
            // "19" gives 1900, which passes the first check but fails the VIP check.
            if (price >= specialDish.getOriginalPrice()) {
                UITools.makeToast("现价需低于原价", this);
                return;
            } else if (price >= specialDish.getVipPrice() && specialDish.getVipPrice() != 0 && specialDish.getVipPrice() != -1) {
                UITools.makeToast("特价需低于会员价", this);
                return;
            }

            // Stores the new price on the shared SpecialDish object.
            specialDish.setPresentPrice(price);
            saveSpecialDishs.add(specialDish);
        }


        Map<String, String> params = new HashMap<>();

        // Creating sends flat fields built from dishBean, including the option combo JSON, using
        // the first price entered.
        if (from == 3) {
            String attrJson = buildDiscountDishAttrComboFromMenuDish(dishBean);
            params.put("presentPrice", saveSpecialDishs.get(0).getPresentPrice() + "");
            params.put("dishId", dishBean.getDishId());
            params.put("dishName", dishBean.getName());
            params.put("isLimit", dishBean.getIsLimit() + "");
            params.put("dailySupplies", dishBean.getDailySupplies() + "");
            if (!TextUtils.isEmpty(attrJson)) {
                params.put("attrCombo", attrJson);
            }
            if (mFragment != null) {
                // Every request takes the limit values from the fragment as they stand at save
                // time.
                DiscountLimit discountLimit = mFragment.getDiscountLimit();
                params.put("maxSalesNum", discountLimit.getMaxSalesNum() + "");
                params.put("isShare", discountLimit.getIsShare() + "");
                params.put("useTime", new Gson().toJson(discountLimit.getUseTime()));
                params.put("isWeekendUse", discountLimit.getIsWeekendUse() + "");
                params.put("isHolidayUse", discountLimit.getIsHolidayUse() + "");
            }
        } else if (from == 2) {
            // Editing sends one map per special, serialized as a JSON array, and each map carries
            // the same fragment limit values.
            List<Map<String, String>> paramList = new ArrayList<Map<String, String>>();
            for (SpecialDish specialDish : saveSpecialDishs) {
                Map<String, String> tmpMap = new HashMap<>();
                tmpMap.put("specialId", specialDish.getId());
                tmpMap.put("dishName", specialDish.getDishName());
                tmpMap.put("presentPrice", specialDish.getPresentPrice() + "");
                tmpMap.put("isLimit", specialDish.getIsLimit() + "");
                tmpMap.put("dailySupplies", specialDish.getDailySupplies() + "");
                tmpMap.put("dishId", specialDish.getDishId());
                if (mFragment != null) {
                    DiscountLimit discountLimit = mFragment.getDiscountLimit();
                    tmpMap.put("maxSalesNum", discountLimit.getMaxSalesNum() + "");
                    tmpMap.put("isShare", discountLimit.getIsShare() + "");
                    tmpMap.put("useTime", new Gson().toJson(discountLimit.getUseTime()));
                    tmpMap.put("isWeekendUse", discountLimit.getIsWeekendUse() + "");
                    tmpMap.put("isHolidayUse", discountLimit.getIsHolidayUse() + "");
                }
                paramList.add(tmpMap);
            }
            params.put("specialOfferDishArray", new Gson().toJson(paramList));
        }
        // The progress dialog stays up until the listener's response calls dismissBaseDialog.
        showBaseDialog("请稍候");
        //true为编辑，false 为新增
        DishHttpRequest.addAndSaveSpecialDish(from == 3 ? false : true, params, mRequestListener);
    }

    private void onBack() {
        // Only the edit path asks for confirmation; the dialog closes the screen only when the
        // button with index "1" is chosen.
        if (from == 2 && isNeedSave()) {
            CommonDialog dialog = new CommonDialog(this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String index) {
                    if ("1".equals(index)) {
                        finish();
                    }
                }
            }, "优惠内容未保存", "确定放弃修改？", "取消", "确定", getResources().getColor(R.color.color_red_button_up));
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same unsaved-change check as the title bar back button.
        onBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results on to the limit fragment first, since it was added to this activity by
        // hand in initView.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
