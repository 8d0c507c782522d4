/*
 * Lets a merchant create a new dish or edit an existing one, then validates the form, optionally
 * compresses and uploads a chosen picture, and sends the dish to the server. onCreate fills the
 * form either from fresh defaults (from=1) or from a serialized MenuDishBean (from=2), and merges
 * two built-in option groups with any saved attributes into propsBean, which PropsAdapter
 * displays. Child screens return garnishes, groups, units, supply counts, options and
 * per-combination prices through onActivityResult, and the dish class arrives either from a
 * delayed name-based server lookup or from an EventBus event. On save, uploadTask runs before
 * saveDishInfo, and buildParams turns the shared fields into the request map.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.PropsAdapter;
import com.valmezo.android.ggsj.bean.ClassAndOmnivorousInfo;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.Descartes;
import com.valmezo.android.ggsj.utils.FileUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Screen state lives in fields that are shared across lifecycle callbacks, the click handlers,
 * child-screen results and the background upload task, so the order in which they are set matters
 * more than any single method.
 */
@RuntimePermissions
public class AddOrModifyNewDishActivity extends BaseActivity {

    private static final String TAG = "AddOrModifyNewDishActivity";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult;
     * REQUEST_CODE is the one used by the photo picker in requestPermission.
     */
    public static final int REQUEST_CODE = 1;
    public static final int ADD_OR_MODIFY_GARNISH = 2;
    public static final int ADD_PROPS = 3;
    public static final int CHOOSE_CATEGORY = 4;
    public static final int SET_PROP_PRICE = 5;
    public static final int SET_DISH_UNIT = 6;
    public static final int DAILY_SUPPLY_NUM = 7;

    @BindView(R.id.et_dish_name)
    EditText etDishName;
    @BindView(R.id.et_dish_price)
    MoneyEditText etDishPrice;
    @BindView(R.id.et_dish_category)
    TextView etDishCategory;
    @BindView(R.id.et_dish_garnish)
    TextView etDishGarnish;
    @BindView(R.id.garnish_layout)
    LinearLayout garnishLayout;
    @BindView(R.id.add_garnish_lay)
    LinearLayout addGarnishLay;
    @BindView(R.id.et_dish_info)
    EditText etDishInfo;
    @BindView(R.id.tv_info_limit)
    TextView tvInfoLimit;
    @BindView(R.id.category_lay)
    LinearLayout categoryLay;
    @BindView(R.id.iv_dish_image)
    ImageView ivDishImage;
    @BindView(R.id.dish_name_tv)
    TextView dishNameTv;
    @BindView(R.id.add_img_tip)
    TextView addImgTip;
    @BindView(R.id.tv_name_limit)
    TextView tvNameLimit;
    @BindView(R.id.et_dish_no)
    EditText etDishNo;
    @BindView(R.id.tv_side)
    TextView tvSide;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.props_listView)
    NoScrollListView propsListView;
    @BindView(R.id.et_dish_daily_support_num)
    TextView et_dish_daily_support_num;
    @BindView(R.id.daily_support_num_lay)
    LinearLayout dailySupportNumLay;
    @BindView(R.id.et_dish_unit)
    TextView etDishUnit;
    @BindView(R.id.unit_lay)
    LinearLayout unitLay;
    @BindView(R.id.et_set_attr_price)
    TextView etSetAttrPrice;
    @BindView(R.id.set_prop_price_lay)
    LinearLayout setPropPriceLay;
    @BindView(R.id.iv_support_weight)
    ImageButton iv_suppore_weight;
    @BindView(R.id.tv_support_weight)
    TextView tv_suppore_weight;
    @BindView(R.id.ll_support_weight)
    LinearLayout ll_suppore_weight;
    @BindView(R.id.et_dish_class)
    TextView etDishClass;
    @BindView(R.id.tv_dish_class_notice)
    TextView tvDishClassNotice;
    @BindView(R.id.bottom_divider)
    View bottomDivider;
    @BindView(R.id.set_dish_class_lay)
    LinearLayout setDishClassLay;

    /**
     * Paths returned by the photo picker; only the first entry is ever read.
     */
    private List<String> photos;
    /**
     * Either empty, a local file path picked by the user, or after a successful upload the
     * microweb base URL plus the returned path, which buildParams strips back to the relative
     * path.
     */
    private String imageUrl;
    /**
     * The dish being built or edited; a blank bean for new dishes, and the holder that garnish and
     * group results are written into.
     */
    private MenuDishBean dish;
    private String groupId;
    /**
     * Option groups shown in propsListView; the same list instance is handed to PropsAdapter, so
     * changes here need notifyDataSetChanged to show.
     */
    private List<PropsBean> propsBean;
    private PropsAdapter propsAdapter;
    /**
     * Per-combination prices keyed in display form such as "大 - 麻辣", with prices as yuan strings;
     * it is non-empty only when some price-affecting option is checked.
     */
    private Map<String, String> attrPrice;
    private LoginValueUtils loginValueUtils;
    private boolean isShop;
    /**
     * Mode taken from the "from" extra and also passed to DishHttpRequest.addOrUpdateDish; it
     * stays 0 when "from" is neither 1 nor 2.
     */
    int type = 0; //1新上架 2编辑
    boolean isSelectWeight = false;
    private Dialog dialog;
    /**
     * Folder that uploadTask writes compressed copies of the picture into; onDestroy deletes it.
     */
    private String temp_path = "/mnt/sdcard/ggsj/temporary/";
    /**
     * Kept as "0", "1" or empty; buildParams only sends it when it is "0" or "1".
     */
    private String mOmnivorous;
    private String mClassificationId;
    private String mClassificationName;
    /**
     * Set once the user picks a class through the EventBus event; from then on the name watcher
     * and the lookup callback stop overwriting the class.
     */
    private boolean mUserSetClass = false;
    private GetInfoListener<ClassAndOmnivorousInfo> fetchDefaultClassaInfoListener;

    /**
     * Builds the whole form in a fixed order: bind views, create the default option groups, fill
     * fields by mode, install listeners, wire the adapter and weight state, then snapshot
     * initParams for edits. The snapshot has to come last, because it must see every field already
     * filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_new_dish);
        ButterKnife.bind(this);
        // Starts empty rather than null, so the startsWith and isEmpty checks in buildParams and
        // uploadTask can run before any picture is picked.
        imageUrl = "";
        loginValueUtils = new LoginValueUtils();
        isShop = loginValueUtils.isShop();
        propsBean = new ArrayList<>();
        attrPrice = new HashMap<>();

        tvDishClassNotice.setText(String.format("%s类型将用作打印分类和%s分析，顾客看不见", CartingToDeliveryUtils.getInstance(null).dish, CartingToDeliveryUtils.getInstance(null).dish));

        dialog = UITools.createLoadingDialog(this, String.format("正在上传%s，请稍候", CartingToDeliveryUtils.getInstance(null).dish), false);
        // Leaving through the title-bar back button reports RESULT_CANCELED, so the caller can
        // tell it apart from a successful save.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Group pre-selected by the caller; buildParams and the category chooser fall back to it
        // when the dish has no group list of its own.
        if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
            etDishCategory.setText(getIntent().getStringExtra("groupName"));
        }

        // Two built-in option groups whose choices all start unchecked; in edit mode they are
        // merged with the dish's saved attributes instead of being added blindly.
        PropsBean bean2 = new PropsBean();
        bean2.setName("规格");
        LinkedHashMap<String, Boolean> items2 = new LinkedHashMap<>();
        items2.put("大", false);
        items2.put("小", false);
        bean2.setItems(items2);
        bean2.setResourceId(R.mipmap.add_dish_size);

        PropsBean bean3 = new PropsBean();
        bean3.setName("口味");
        LinkedHashMap<String, Boolean> items3 = new LinkedHashMap<>();
        items3.put("麻辣", false);
        items3.put("香辣", false);
        items3.put("糖醋", false);
        items3.put("鱼香", false);
        items3.put("豆豉", false);
        bean3.setItems(items3);
        bean3.setResourceId(R.mipmap.add_dish_taste);
        dishNameTv.setText(CartingToDeliveryUtils.getInstance(null).name);
        etDishName.setHint(String.format("请输入%s名称", CartingToDeliveryUtils.getInstance(null).dish));
        etDishNo.setHint(String.format("请输入%s编号", CartingToDeliveryUtils.getInstance(null).dish));
        etDishPrice.setHint(String.format("请输入%s价格", CartingToDeliveryUtils.getInstance(null).dish));
        etDishInfo.setHint(String.format("给您的顾客介绍一下%s", CartingToDeliveryUtils.getInstance(null).dish));
        tvSide.setText(CartingToDeliveryUtils.getInstance(null).subDish);
        etDishClass.setText("请选择");
        // New dish: a blank bean, supply shown as unlimited, and both default option groups added
        // as they are.
        if (getIntent().getIntExtra("from", 0) == 1) {
            type = 1;
            dish = new MenuDishBean();
            et_dish_daily_support_num.setText("不限量");
            setTitle(String.format("%s上架", CartingToDeliveryUtils.getInstance(null).newDish));
            if (isShop) {
                propsBean.add(bean2);
                propsBean.add(bean3);
            } else {
                propsBean.add(bean2);
                propsBean.add(bean3);
            }
            addImgTip.setText(String.format("添加%s图片", CartingToDeliveryUtils.getInstance(null).dish1));
        } else if (getIntent().getIntExtra("from", 0) == 2) {
            type = 2;
            dish = (MenuDishBean) getIntent().getSerializableExtra("dish");
            setTitle(String.format("编辑%s", CartingToDeliveryUtils.getInstance(null).dish));
            addImgTip.setText(String.format("添加%s图片", CartingToDeliveryUtils.getInstance(null).dish));
            mOmnivorous = dish.getOmnivorous();
            mClassificationId = dish.getClassificationId();
            mClassificationName = dish.getClassificationName();
            //分类id和素荤
            etDishClass.setText(TextUtils.isEmpty(formatClassAndOvmnirous()) ? "请选择" : formatClassAndOvmnirous());
            if (!TextUtils.isEmpty(dish.getIntro())) {
                etDishInfo.setText(dish.getIntro());
            }
            if (!TextUtils.isEmpty(dish.getDishPic())) {
                // The stored picture path is relative, so the microweb base URL is put in front of
                // it before loading.
                String imgUrl = CommonUtils.getMicrowebUrl() + dish.getDishPic();
                Glide.with(this)
                        .load(imgUrl)
                        .thumbnail(0.1f)
                        .apply(new RequestOptions()
                                .error(R.mipmap.default_dish_pic))
                        .into(ivDishImage);
                addImgTip.setText(String.format("修改%s图片", CartingToDeliveryUtils.getInstance(null).dish1));
            }
            etDishName.setText(dish.getName());
            etDishNo.setText(TextUtils.isEmpty(dish.getDishNo()) ? "" : dish.getDishNo());
            etDishName.setSelection(dish.getName().length());
            // The saved price is an integer in hundredths, the same scale buildParams produces by
            // multiplying by 100 when sending.
            etDishPrice.setText(OrderHelpUtils.formatTotal(Integer.parseInt(dish.getPrice())));
            etDishUnit.setText(dish.getUnit());
            List<MenuGroupBean> groupBeans = dish.getGroupList();
            StringBuffer sb = new StringBuffer();
            int count = 0;
            // Joins the group names with single spaces and derives the special class id. Group
            // type 2 sets "-102", and type 4 sets "-101" only when "-102" is not already set, so
            // "-102" wins in any order; for example, types [4, 2] give "-101" and then "-102".
            for (MenuGroupBean group : groupBeans) {
                sb.append(group.getName());
                if (groupBeans.size() > 1 && count < groupBeans.size() - 1) {
                    sb.append(" ");
                }
                count++;
                if (group.getGroupType() == 2) {
                    mClassificationId = "-102";
                } else if (group.getGroupType() == 4) {
                    if (!("-102").equals(mClassificationId)) {
                        mClassificationId = "-101";
                    }
                }
            }

            // Labels are cut to 10 characters, with "..." added when longer; for example, a
            // 14-character joined name shows its first 10 characters followed by "...".
            String finalName = sb.toString().substring(0, sb.toString().length() > 10 ? 10 : sb.toString().length());
            if (sb.toString().length() > 10) {
                finalName += "...";
            }
            etDishCategory.setText(finalName);
            // Hides or shows the class row for the special ids and refreshes its label.
            setupDishClassLay();

            // Garnish names are joined and truncated the same way as group names; an empty list
            // shows the hint instead.
            if (dish.getGarnish() != null && dish.getGarnish().size() > 0) {
                int count0 = 0;
                StringBuffer sb0 = new StringBuffer();
                for (MenuDishBean m : dish.getGarnish()) {
                    sb0.append(m.getName());
                    if (dish.getGarnish().size() > 1 && count0 < dish.getGarnish().size() - 1) {
                        sb0.append(" ");
                    }
                    count0++;
                }
                String finalName1 = sb0.toString().substring(0, sb0.toString().length() > 10 ? 10 : sb0.toString().length());
                if (sb0.toString().length() > 10) {
                    finalName1 += "...";
                }
                etDishGarnish.setText(finalName1);
            }else{
                etDishGarnish.setText("");
                etDishGarnish.setHint("无");
            }

            if (dish.getAttributes() == null) {
                if (isShop) {
                    propsBean.add(bean2);
                    propsBean.add(bean3);
                } else {
                    propsBean.add(bean2);
                    propsBean.add(bean3);
                }
            } else {
                // Merges each default group into a saved attribute with the same name: the default
                // choices not already among that attribute's checked or unchecked lists are
                // appended to its unchecked list, and the default bean itself is dropped. For
                // example, a saved 规格 with checked [大] gains unchecked [小]. A default with no
                // saved match is added as it is.
                List<PropsBean> temps = new ArrayList<>();
                if (isShop) {
                    temps.add(bean2);
                    temps.add(bean3);
                } else {
                    temps.add(bean2);
                    temps.add(bean3);
                }
                for (PropsBean bean : temps) {
                    boolean isAdd = true;
                    for (String s : dish.getAttributes().keySet()) {
                        PropsBean temp = dish.getAttributes().get(s);
                        if (bean.getName().equals(temp.getName())) {
                            isAdd = false;
                            List<String> list = new ArrayList<>();
                            if (temp.getCheckedProps() != null) {
                                list.addAll(temp.getCheckedProps());
                            }
                            if (temp.getUncheckedProps() != null) {
                                list.addAll(temp.getUncheckedProps());
                            }
                            LinkedHashMap<String, Boolean> itemsBean = bean.getItems();
                            List<String> needAddPros = new ArrayList<>();
                            for (String key : itemsBean.keySet()) {
                                needAddPros.add(key);
                            }
                            Iterator<String> iterator = needAddPros.iterator();
                            while (iterator.hasNext()) {
                                String pro1 = iterator.next();
                                for (String pro2 : list) {
                                    if (pro1.equals(pro2)) {
                                        iterator.remove();//包装属性中一样的属性就只保留老的
                                        break;
                                    }
                                }
                            }
                            //老商品的包装属性列表需要新增属性列表中的属性
                            temp.getUncheckedProps().addAll(needAddPros);
                            break;
                        }
                    }
                    if (isAdd) {
                        propsBean.add(bean);//如果是新的属性直接加上
                    }
                }

                // Turns each saved attribute into an items map with checked choices first (true)
                // and unchecked ones after (false), and sets its summary from the checked ones.
                // Defaults added above come before these in propsBean.
                if (dish.getAttributes() != null) {
                    for (String s : dish.getAttributes().keySet()) {
                        PropsBean bean = dish.getAttributes().get(s);
                        LinkedHashMap<String, Boolean> items = new LinkedHashMap<>();
                        StringBuffer stringBuffer = new StringBuffer();
                        int count0 = 0;
                        if (bean != null) {
                            if (bean.getCheckedProps() != null) {
                                for (String checkProps : bean.getCheckedProps()) {
                                    items.put(checkProps, true);
                                    stringBuffer.append(checkProps);
                                    if (bean.getCheckedProps().size() > 1 && count0 < bean.getCheckedProps().size() - 1) {
                                        stringBuffer.append(" ");
                                    }
                                    count0++;
                                }
                                bean.setItems(items);
                                String finalName1 = stringBuffer.toString().substring(0, stringBuffer.toString().length() > 10 ? 10 : stringBuffer.toString().length());
                                if (stringBuffer.toString().length() > 10) {
                                    finalName1 += "...";
                                }
                                bean.setContent(finalName1);
                            }

                            if (bean.getUncheckedProps() != null) {
                                for (String uncheckProps : bean.getUncheckedProps()) {
                                    items.put(uncheckProps, false);
                                }
                                bean.setItems(items);
                            }
                            propsBean.add(bean);
                        }
                    }
                }
            }
            //是否单独设置了价格
            if (dish.getAttrPriceMap() != null && dish.getAttrPriceMap().size() > 0) {
                etSetAttrPrice.setText("已设置");
                for (String key : dish.getAttrPriceMap().keySet()) {
                    attrPrice.put(key.replace("|", " - "), OrderHelpUtils.formatTotal(Integer.parseInt(dish.getAttrPriceMap().get(key))));
                }
                etDishPrice.setText(getPriceRangeStr(attrPrice));
            }

            if (dish.getIsLimit() == 1) {
                et_dish_daily_support_num.setText(String.valueOf(dish.getDailySupplies()));
            } else {
                et_dish_daily_support_num.setText("不限量");
            }
        }

        // Debounces the class lookup: every change cancels the pending message and posts a new one
        // DELAY ms later, so the lookup runs only after typing pauses for three seconds.
        etDishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.e(TAG, "etDishName-afterTextChanged->s:" + s.toString());
                //获取分类
                if (mUserSetClass) {
                    return;
                }

                handler.removeMessages(FETCH_DEFAULT_CLASS_MSG);
                handler.sendEmptyMessageDelayed(FETCH_DEFAULT_CLASS_MSG, DELAY);
            }
        });

        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        // Checks name, price, price format, category, the two recommendation-only categories,
        // class label and class id in that order, stopping at the first failure with a toast. It
        // then builds params and only uploads when they differ from the edit-time snapshot.
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dish = CartingToDeliveryUtils.getInstance(null).dish;
                if (TextUtils.isEmpty(etDishName.getText().toString().trim())) {
                    UITools.Toast("请输入" + dish + "名");
                    return;
                }
                if (TextUtils.isEmpty(etDishPrice.getText().toString().trim())) {
                    UITools.Toast("请输入" + dish + "价格");
                    return;
                }

                if (!isValidPrice(etDishPrice.getText().toString().trim())) {
                    UITools.Toast("请输入有效的" + dish + "价格");
                    return;
                }

                if (TextUtils.isEmpty(etDishCategory.getText().toString().trim())) {
                    UITools.Toast("请选择" + dish + "类别");
                    return;
                }

                if (etDishCategory.getText().toString().trim().equals("特色商品推荐")) {
                    UITools.Toast("商品不能只属于特色商品推荐，请再多选择一个分类");
                    return;
                }

                if (etDishCategory.getText().toString().trim().equals("特色菜推荐")) {
                    UITools.Toast("菜品不能只属于特色菜分类，请再多选择一个分类");
                    return;
                }

                if ("请选择".equals(etDishClass.getText().toString().trim())) {
                    UITools.Toast("请选择商品类型");
                    return;
                }

                int count = 0;
                for (PropsBean bean : propsBean) {
                    if (bean.getItems() != null) {
                        if (bean.getItems().size() > 0) {
                            for (String key : bean.getItems().keySet()) {
                                if (bean.getItems().get(key)) {
                                    count++;
                                }
                            }
                        }
                    }
                }
                // An empty or "0" class id blocks saving; this is also reached after a group
                // change cleared one of the special ids.
                if (TextUtils.isEmpty(mClassificationId) || "0".equals(mClassificationId)) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    UITools.Toast(String.format("请选择%s类型", CartingToDeliveryUtils.getInstance(null).dish));
                    return;
                }

                Map<String, String> params = buildParams();
                // Null means buildParams found a combination with an empty or zero price and has
                // already shown a toast.
                if (params == null) {
                    return;
                }
                // For a new dish initParams is an empty map, so the concatenated strings differ
                // and the upload always runs.
                if (compareParams(initParams, params)) {//参数没有改动就不用重新上传了
                    finish();
                    return;
                }

                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                // The dialog stays up through the upload and the save request; uploadTask or
                // toaddOrUpdataDish dismisses it.
                new uploadTask().execute("");
            }
        });
        // The adapter is given the same propsBean list that onActivityResult edits, and its weight
        // flag is kept in step with isSelectWeight below.
        propsAdapter = new PropsAdapter(this, propsBean, false);
        if (dish.getWeighable() == 0) {
            iv_suppore_weight.setSelected(false);
            isSelectWeight = false;
            propsAdapter.setIsWeightSelect(false);
        }
        if (dish.getWeighable() == 1) {
            isSelectWeight = true;
            iv_suppore_weight.setSelected(true);
            propsAdapter.setIsWeightSelect(true);
        }
        //属于套餐、属于特色商品推荐、或者编辑时设有会员价的商品不能按重量卖
        if (dish.getIsBelongCombo() == 1 || dish.getIsSpecialty() == 1 || (getIntent().getIntExtra("from", 0) == 2 && dish.getVipPrice() != -1)) {
            // Both the row and the button are made non-clickable, so the weight toggle in onClick
            // cannot be reached for these dishes.
            ll_suppore_weight.setClickable(false);
            iv_suppore_weight.setClickable(false);
            tv_suppore_weight.setTextColor(getResources().getColor(R.color.gray_text_weight));
        }

        propsListView.setAdapter(propsAdapter);
        //设置菜品详情字数限制
        etDishInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher only updates the character counter; it does not cut the text.
                tvInfoLimit.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // When per-combination prices exist, touching the price field opens the price screen
        // instead of editing directly; returning false still lets the EditText handle the touch.
        etDishPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (attrPrice.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("props", (Serializable) propsBean);
                        bundle.putSerializable("attrPrice", (Serializable) attrPrice);
                        Intent i = new Intent(AddOrModifyNewDishActivity.this, SetDifferentPriceActivity.class);
                        i.putExtras(bundle);
                        startActivityForResult(i, SET_PROP_PRICE);
                    }
                }
                return false;
            }
        });
        // Moves focus to the price row on touch, pulling it away from the text fields before the
        // click handler runs.
        setPropPriceLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setPropPriceLay.setFocusable(true);
                setPropPriceLay.setFocusableInTouchMode(true);
                setPropPriceLay.requestFocus();
                return false;
            }
        });
        etSetAttrPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setPropPriceLay.setFocusable(true);
                setPropPriceLay.setFocusableInTouchMode(true);
                setPropPriceLay.requestFocus();
                return false;
            }
        });
        //请求参数 用于编辑商品时如果没有改动可以不进行网络请求
        if (getIntent().getIntExtra("from", 0) == 2)
            initParams = buildParams();
        // register EventBus subscriber(订阅者).
        EventBus.getDefault().register(this);
        initListener();
    }

    /**
     * Shows the weight row only in checkout mode "1"; it runs from onResume, so the row follows
     * the current mode each time the screen returns.
     */
    private void initView() {
        if (loginValueUtils.getCheckOutMode().equals("1")) {//称重模式
            ll_suppore_weight.setVisibility(View.VISIBLE);
        } else {
            ll_suppore_weight.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the callback used by the delayed name lookup. Because it is only used by a message
     * posted at least DELAY ms after a name change, creating it at the end of onCreate is early
     * enough.
     */
    private void initListener() {
        fetchDefaultClassaInfoListener = new GetInfoListener<ClassAndOmnivorousInfo>() {
            @Override
            public void onSuccess(ClassAndOmnivorousInfo classAndOmnivorousInfo) {
                // A class picked by the user while the request was in flight takes priority over
                // the server's suggestion.
                if (mUserSetClass) {
                    return;
                }

                //分类id和素荤
                if ("-1".equals(classAndOmnivorousInfo.getClassId()) || TextUtils.isEmpty(classAndOmnivorousInfo.getClassName())) {
                    if (1 == type) {
                        mClassificationName = "";
                    }
                } else {
                    LogUtils.e(TAG, "fetchDefaultClassaInfoListener->onSuccess name:" + classAndOmnivorousInfo.getClassName());
                    mClassificationName = classAndOmnivorousInfo.getClassName();
                    mClassificationId = classAndOmnivorousInfo.getClassId();
                }
                if ("-1".equals(classAndOmnivorousInfo.getOmnivorous()) || TextUtils.isEmpty(classAndOmnivorousInfo.getOmnivorous())) {
                    mOmnivorous = "";
                } else {
                    mOmnivorous = classAndOmnivorousInfo.getOmnivorous();
                }

                //分类id和素荤
                etDishClass.setText(TextUtils.isEmpty(formatClassAndOvmnirous()) ? "请选择" : formatClassAndOvmnirous());
            }

            @Override
            public void onFailure(String errMsg) {
            }
        };
    }

    /**
     * Single handler for every clickable row. Each branch that opens a child screen pairs one of
     * the request codes with onActivityResult, except the class row, whose answer comes back
     * through EventBus.
     */
    @OnClick({R.id.add_garnish_lay, R.id.et_dish_category, R.id.et_dish_garnish, R.id.daily_support_num_lay, R.id.category_lay, R.id.et_dish_unit, R.id.unit_lay, R.id.et_set_attr_price, R.id.set_prop_price_lay, R.id.iv_dish_image, R.id.iv_support_weight, R.id.ll_support_weight, R.id.set_dish_class_lay})
    public void onClick(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.add_garnish_lay:
            case R.id.et_dish_garnish:
                if (dish != null && dish.getGarnish() != null && dish.getGarnish().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("garnish", (Serializable) dish.getGarnish());
                    i.putExtras(bundle);
                }
                i.setClass(this, AddOrModifyGarnishActivity.class);
                startActivityForResult(i, ADD_OR_MODIFY_GARNISH);
                break;

            case R.id.category_lay:
            case R.id.et_dish_category:
                // The chooser gets the current group ids joined with "&&&"; with no group list it
                // falls back to the caller's groupId, and with neither it gets no ids.
                if (dish != null && dish.getGroupList() != null && dish.getGroupList().size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    int count = 0;
                    for (MenuGroupBean m : dish.getGroupList()) {
                        sb.append(m.getId());
                        if (dish.getGroupList().size() > 1 && count < dish.getGroupList().size() - 1) {
                            sb.append("&&&");
                        }
                        count++;
                    }
                    i.putExtra("groupIds", sb.toString());
                } else {
                    if (!TextUtils.isEmpty(groupId)) {
                        i.putExtra("groupIds", groupId);
                    }
                }
                i.putExtra("from", "addNewDish");
                i.setClass(this, ChoiceCategoryActivity.class);
                startActivityForResult(i, CHOOSE_CATEGORY);
                break;

            case R.id.et_dish_unit:
            case R.id.unit_lay:
                i.setClass(this, DishUnitActivity.class);
                i.putExtra("unit", etDishUnit.getText().toString());
                startActivityForResult(i, SET_DISH_UNIT);
                break;

            case R.id.daily_support_num_lay:
                // The unlimited label is passed as an empty string so the supply screen starts
                // blank instead of with the label text.
                if (et_dish_daily_support_num.getText().toString().equals("不限量"))
                    startActivityForResult(DailySupplyQuantityActivity.getIntent(""), DAILY_SUPPLY_NUM);
                else
                    startActivityForResult(DailySupplyQuantityActivity.getIntent(et_dish_daily_support_num.getText().toString()), DAILY_SUPPLY_NUM);
                break;
            case R.id.et_set_attr_price:
            case R.id.set_prop_price_lay:
                // The price screen is only useful when attrPrice has combinations; otherwise the
                // toast tells the user that no option affects the price.
                if (attrPrice.size() > 0) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("props", (Serializable) propsBean);
                    bundle2.putSerializable("attrPrice", (Serializable) attrPrice);
                    i.putExtras(bundle2);
                    i.setClass(this, SetDifferentPriceActivity.class);
                    startActivityForResult(i, SET_PROP_PRICE);
                } else {
                    UITools.Toast("没有影响价格的属性无需单独定价");
                }
                break;
            case R.id.iv_dish_image:
                // The PermissionsDispatcher helper calls requestPermission once read access is
                // granted, or one of the rationale, denied or never-ask handlers below.
                AddOrModifyNewDishActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
                break;
            case R.id.iv_support_weight:
            case R.id.ll_support_weight:
                //是否称重
                if (isSelectWeight) {
                    iv_suppore_weight.setSelected(false);
                    isSelectWeight = false;
                    propsAdapter.setIsWeightSelect(false);
                } else {
                    isSelectWeight = true;
                    iv_suppore_weight.setSelected(true);
                    propsAdapter.setIsWeightSelect(true);

                    if (dish.getAttributes() != null) {
                        for (PropsBean props : dish.getAttributes().values()) {
                            if (props.getInfluencePrice() == 1) {
                                props.setInfluencePrice(0);
                            }
                        }
                    }
                    dish.setAttrPriceMap(null);
                    attrPrice.clear();
                    etDishPrice.setText("");
                    etSetAttrPrice.setText("未设置");
                }
                break;
            case R.id.set_dish_class_lay:
                // Started without a request code; the chosen class comes back as a
                // "set_dish_class_event" handled in onEventMainThread.
                Intent classIntent = new Intent(this, ChoiceDishClassActivity.class);
                startActivity(classIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                // Only the path is stored and previewed here; compression and upload wait until
                // save, in uploadTask.
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Uri uri = Uri.fromFile(new File(photos.get(0)));
                imageUrl = photos.get(0);
                Glide.with(this)
                        .load(uri)
                        .thumbnail(0.1f)
                        .apply(new RequestOptions()
                                .error(R.mipmap.default_dish_pic))
                        .into(ivDishImage);
                addImgTip.setText(String.format("修改%s图片", CartingToDeliveryUtils.getInstance(null).dish1));
            }
        }
        if (resultCode == RESULT_OK && requestCode == SET_DISH_UNIT) {
            if (data != null) {
                etDishUnit.setText(data.getStringExtra("unitName"));
            }
        }
        if (resultCode == RESULT_OK && requestCode == DAILY_SUPPLY_NUM) {
            if (data != null) {
                et_dish_daily_support_num.setText(data.getStringExtra("dishnum"));
            }
        }
        if (resultCode == RESULT_OK && requestCode == ADD_OR_MODIFY_GARNISH) {
            List<MenuDishBean> garnishes = (List<MenuDishBean>) data.getSerializableExtra("garnish");
            dish.setGarnish(garnishes);
            if (dish.getGarnish() != null && dish.getGarnish().size() > 0) {
                int count0 = 0;
                StringBuffer sb0 = new StringBuffer();
                for (MenuDishBean m : dish.getGarnish()) {
                    sb0.append(m.getName());
                    if (dish.getGarnish().size() > 1 && count0 < dish.getGarnish().size() - 1) {
                        sb0.append(" ");
                    }
                    count0++;
                }
                String finalName1 = sb0.toString().substring(0, sb0.toString().length() > 10 ? 10 : sb0.toString().length());
                if (sb0.toString().length() > 10) {
                    finalName1 += "...";
                }
                etDishGarnish.setText(finalName1);
            }else{
                etDishGarnish.setText("");
                etDishGarnish.setHint("无");
            }
        }
        // Rebuilds the category label and the class id from the chosen groups. Type 2 gives
        // "-102", and type 4 alone gives "-101". If neither type is present but a special id was
        // set earlier, class and omnivorous are cleared, so the save check at the class id forces
        // the user to pick a class.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_CATEGORY) {
            List<MenuGroupBean> groups = (List<MenuGroupBean>) data.getSerializableExtra("groups");
            dish.setGroupList(groups);
            if (groups != null && groups.size() > 0) {
                StringBuffer sb = new StringBuffer();
                int count = 0;
                boolean containDishDesk = false;
                boolean containDishTool = false;
                for (MenuGroupBean group : groups) {
                    sb.append(group.getName());
                    if (groups.size() > 1 && count < groups.size() - 1) {
                        sb.append(" ");
                    }
                    count++;
                    if (group.getGroupType() == 2) {
                        containDishDesk = true;
                    } else if (group.getGroupType() == 4) {
                        containDishTool = true;
                    }
                }
                if (containDishDesk && containDishTool) {
                    mClassificationId = "-102";
                    mOmnivorous = "";
                } else if (containDishDesk) {
                    mClassificationId = "-102";
                    mOmnivorous = "";
                } else if (containDishTool) {
                    mClassificationId = "-101";
                    mOmnivorous = "";
                } else if ("-102".equals(mClassificationId) || "-101".equals(mClassificationId)) {
                    mClassificationId = "";
                    mClassificationName = "";
                    mOmnivorous = "";
                }

                String finalName = sb.toString().substring(0, sb.toString().length() > 10 ? 10 : sb.toString().length());
                if (sb.toString().length() > 10) {
                    finalName += "...";
                }
                etDishCategory.setText(finalName);
                setupDishClassLay();
            } else {
                etDishCategory.setText("");
                etDishCategory.setHint("无");
            }
        }

        if (resultCode == RESULT_OK && requestCode == ADD_PROPS) {
            // A "prop" result replaces the named group's items from the JSON map and sets its
            // price-influence and multi-select flags; a "delete" result removes every group with
            // that name.
            if (data.hasExtra("prop")) {
                boolean isPropInfluence = data.getBooleanExtra("isPropInfluence", true);
                boolean isPropMultiple = data.getBooleanExtra("isPropMultiple", false);
                String items = data.getStringExtra("items");
                Gson gson = new Gson();
                Type entityType = new TypeToken<LinkedHashMap<String, Boolean>>() {
                }.getType();
                LinkedHashMap<String, Boolean> temp = gson.fromJson(items, entityType);


                String prop = data.getStringExtra("prop");
                StringBuffer sb = new StringBuffer();
                for (PropsBean bean : propsBean) {
                    if (bean.getName().equals(prop)) {
                        bean.setItems(temp);
                        bean.setInfluencePrice(isPropInfluence ? 1 : 0);
                        bean.setMultiSelect(isPropMultiple ? 1 : 0);
                        int count = 0;
                        for (String key : bean.getItems().keySet()) {
                            if (bean.getItems().get(key)) {
                                sb.append(key);
                                if (bean.getItems().size() > 1 && count < bean.getItems().size() - 1) {
                                    sb.append(" ");
                                }
                            }
                            count++;
                        }

                        String finalName = sb.toString().substring(0, sb.toString().length() > 10 ? 10 : sb.toString().length());
                        if (sb.toString().length() > 10) {
                            finalName += "...";
                        }
                        bean.setContent(finalName);
                    }
                }
            } else if (data.hasExtra("delete")) {
                Iterator<PropsBean> iterator = propsBean.iterator();
                while (iterator.hasNext()) {
                    PropsBean bean = iterator.next();
                    if (bean.getName().equals(data.getStringExtra("delete"))) {
                        iterator.remove();
                    }
                }
            }
            // Collects the checked choices of every price-affecting group and joins each list
            // returned by Descartes.recursive with " - "; for example, [大, 麻辣] becomes the key "大
            // - 麻辣" with an empty price.
            Map<String, String> attrPriceNew = new HashMap<>();
            List<List<String>> dimValue = new ArrayList<>();

            for (PropsBean bean : propsBean) {
                if (bean.getItems() != null) {
                    if (bean.getItems().size() > 0) {
                        List<String> temp = new ArrayList<>();
                        if (bean.getInfluencePrice() == 1) {
                            for (String key : bean.getItems().keySet()) {
                                if (bean.getItems().get(key)) {
                                    temp.add(key);
                                }
                            }
                            if (temp.size() > 0) {
                                dimValue.add(temp);
                            }
                        }
                    }
                }
            }
            if (dimValue.size() > 0) {
                List<List<String>> recursiveResult = new ArrayList<>();
                Descartes.recursive(dimValue, recursiveResult, 0, new ArrayList<String>());
                for (List<String> list : recursiveResult) {
                    int k = 0;
                    StringBuffer sb = new StringBuffer();
                    for (String string : list) {
                        if (list.size() > 0 && k < list.size() - 1) {
                            sb.append(string + " - ");
                        } else {
                            sb.append(string);
                        }
                        k++;
                    }
                    attrPriceNew.put(sb.toString(), "");
                }
            }
            //添加有影响价格但是没有进行批量议价属性
            boolean needReset = false;
            if (attrPrice != null && attrPrice.size() > 0) {
                for (String key : attrPriceNew.keySet()) {
                    String price = attrPrice.get(key);
                    if (!TextUtils.isEmpty(price)) {
                        attrPriceNew.put(key, price);
                    } else {
                        needReset = true;
                    }
                }
            }

            // No combinations clears both labels; new combinations without earlier prices clear
            // the price field; any missing price marks the prices as unset; otherwise the field
            // shows the carried-over range.
            if (attrPriceNew.size() == 0) {
                etSetAttrPrice.setText("未设置");
                etDishPrice.setText("");
            } else {
                if (attrPrice.size() == 0) {
                    etDishPrice.setText("");
                } else {
                    if (needReset) {
                        etSetAttrPrice.setText("未设置");
                        etDishPrice.setText("");
                    } else {
                        etDishPrice.setText(getPriceRangeStr(attrPriceNew));
                    }
                }
            }

            attrPrice = attrPriceNew;
            propsAdapter.notifyDataSetChanged();
        }
        if (resultCode == RESULT_OK && requestCode == SET_PROP_PRICE) {
            // Replaces attrPrice wholesale with the map from the price screen, in the same " - "
            // key form, and shows its range.
            attrPrice = (Map<String, String>) data.getSerializableExtra("attrPrice");
            etSetAttrPrice.setText("已设置");
            etDishPrice.setText(getPriceRangeStr(attrPrice));
        }
    }

    /**
     * The class row is hidden for the special ids "-102" and "-101", which are set from group
     * types rather than picked by the user; other ids show the row so a class can be chosen.
     */
    public void setupDishClassLay() {
        if ("-102".equals(mClassificationId) || "-101".equals(mClassificationId)) {
            setDishClassLay.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        } else {
            setDishClassLay.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
        }
        etDishClass.setText(TextUtils.isEmpty(formatClassAndOvmnirous()) ? "请选择" : formatClassAndOvmnirous());
    }

    /**
     * Returns the request map, or null after a toast when any combination price is empty or zero.
     * It also writes each group's comma-joined option names through setOption, so it changes
     * propsBean as a side effect; onCreate calls it for the edit snapshot, the save button calls
     * it, and saveDishInfo calls it after the upload.
     */
    private Map<String, String> buildParams() {
        //子菜
        String childDishContent = "";
        // Garnishes become a single-quoted map string; for example, one garnish named A priced
        // "300" gives "{'A':'<formatTotal(300)>'}". The trailing comma is cut, and no garnishes
        // gives "{}".
        if (dish.getGarnish() != null && dish.getGarnish().size() > 0) {
            for (MenuDishBean m : dish.getGarnish()) {
                childDishContent += "'" + m.getName() + "':'";
                childDishContent += OrderHelpUtils.formatTotal(Integer.parseInt(m.getPrice())) + "',";
            }
            childDishContent = childDishContent.substring(0, childDishContent.length() - 1);
        }
        childDishContent = "{" + childDishContent + "}";
        LogUtils.e("childDishContent", childDishContent);
        //option_available
        for (PropsBean bean : propsBean) {
            int count = 0;
            StringBuffer sort = new StringBuffer();
            if (bean.getItems() == null) {
                bean.setItems(new LinkedHashMap<String, Boolean>());
            }
            if (bean.getItems().size() > 0) {
                for (String key : bean.getItems().keySet()) {
                    sort.append(key);
                    if (bean.getItems().size() > 1 && count < bean.getItems().size() - 1) {
                        sort.append(",");
                    }
                    count++;
                }
                bean.setOption(sort.toString());
            }
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // Only @Expose fields are written; in the resulting text checked choices become "0",
        // unchecked ones "1", and the items key becomes option_available.
        String props = gson.toJson(propsBean).replace("true", "0").replace("false", "1").replace("items", "option_available");
        LogUtils.e("props", props);

        Map<String, String> temp = new HashMap<>();
        if (attrPrice.size() > 0) {
            temp.putAll(attrPrice);
            for (String s : attrPrice.keySet()) {
                String price = attrPrice.get(s);
                if (TextUtils.isEmpty(price) || (Double.valueOf(price) == 0.0)) {
                    // An empty price or one that parses to 0.0 aborts the whole build, so the save
                    // button stops before any upload.
                    UITools.Toast("请设置单独定价");
                    return null;
                }
                // While editing, keys stay in display form such as "大 - 麻辣". Here they become the
                // "大|麻辣" form that is sent, which reverses what onCreate does with attrPriceMap.
                // The converted keys go into the copy in temp, so attrPrice keeps the display
                // form for later rebuilds and repeated calls.
                if (s.contains(" - ")) {
                    temp.remove(s);
                    temp.put(s.replace(" - ", "|"), price);
                }
            }
        }

        StringBuffer sb = new StringBuffer();
        // Group ids are joined with commas here, unlike the "&&&" form sent to the category
        // chooser.
        if (dish.getGroupList() != null && dish.getGroupList().size() > 0) {
            int count = 0;
            for (MenuGroupBean m : dish.getGroupList()) {
                sb.append(m.getId());
                if (dish.getGroupList().size() > 1 && count < dish.getGroupList().size() - 1) {
                    sb.append(",");
                }
                count++;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("weighable", isSelectWeight ? "1" : "0");
        params.put("dishName", etDishName.getText().toString());
        params.put("dishNo", etDishNo.getText().toString());
        params.put("entId", loginValueUtils.getEntId());
        params.put("dishInfo", TextUtils.isEmpty(etDishInfo.getText().toString()) ? "" : etDishInfo.getText().toString());
        // After an upload imageUrl holds the full URL, and the base is stripped to the relative
        // path; an edit without a new picture leaves imageUrl empty, so dishPic is sent empty.
        params.put("dishPic", imageUrl.startsWith("http") ? imageUrl.replace(CommonUtils.getMicrowebUrl(), "") : imageUrl);
        String price = etDishPrice.getText().toString().trim();
        // A range such as "12.00-15.00" sends only its lower bound. Decimals go through
        // priceMult100, and whole numbers are multiplied by 100, so "12" becomes "1200".
        if (price.contains("-")) {
            price = price.split("-")[0];
        }
        String price1 = "";
        if (price.contains(".")) {
            price1 += CommonUtils.priceMult100(price);
        } else {
            price1 += Integer.parseInt(price) * 100;
        }
        params.put("price", price1);
        params.put("dishType", "0");
        params.put("unit", etDishUnit.getText().toString());// 单位
        // With no groups on the dish, the caller's groupId is sent instead, if there is one.
        if (sb.toString().equals("") && !TextUtils.isEmpty(groupId)) {
            params.put("dishGroupIdList", groupId);
        } else {
            params.put("dishGroupIdList", sb.toString());
        }
        params.put("dishAttrOption", props);
        params.put("childDishContent", childDishContent);
        if ("0".equals(mOmnivorous) || "1".equals(mOmnivorous)) {
            params.put("omnivorous", mOmnivorous);
        }
        params.put("classificationId", mClassificationId);
        // Sent only when combination prices exist, as JSON with keys in the "a|b" form.
        if (temp.size() > 0) {//转回字符串
            params.put("dishAttrOptionPrice", gson.toJson(temp));
        }
        if (type == 2) {
            // Only an edit carries dishId.
            params.put("dishId", dish.getDishId());
        }
        // The unlimited label maps to isLimit 0 with zero supplies; any other text is sent as the
        // supply count.
        if (et_dish_daily_support_num.getText().toString().equals("不限量")) {
            params.put("isLimit", "0");
            params.put("dailySupplies", "0");
        } else {
            params.put("isLimit", "1");
            params.put("dailySupplies", et_dish_daily_support_num.getText().toString());
        }
        //菜品来源标记
        params.put("source", "0");
        return params;
    }

    //添加或修改菜品
    private void saveDishInfo() {
        // buildParams runs again here because uploadTask may have changed imageUrl; the first call
        // only checks for null, and the second supplies the map.
        if (buildParams() != null)
            toaddOrUpdataDish(buildParams());
    }

    //菜品添加成功或者菜品修改成功都走这里
    public void toaddOrUpdataDish(Map<String, String> params) {
        // The toast depends on the original "from" extra; on failure the screen stays open with
        // its input, and the dialog is dismissed in either case.
        DishHttpRequest.addOrUpdateDish(type, params, new OnRequestListener() {
            @Override
            public void onRequest(boolean success) {
                if (success) {
                    if (getIntent().getIntExtra("from", 0) == 1) {
                        UITools.Toast(String.format("%s上传成功", CartingToDeliveryUtils.getInstance(null).dish));
                    } else if (getIntent().getIntExtra("from", 0) == 2) {
                        UITools.Toast(String.format("更新%s成功", CartingToDeliveryUtils.getInstance(null).dish));
                    }
                    setResult(RESULT_OK);
                    finish();
                }
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the checkout mode each time the screen becomes visible.
        initView();
    }

    //判断是否有属性影响价格
    private boolean hasInfluenceCount() {
        // True when at least one option group in propsBean is marked as affecting the price.
        boolean isHas = false;
        for (PropsBean bean : propsBean) {
            if (bean.getInfluencePrice() == 1) {//影响价格
                isHas = true;
            }
        }
        return isHas;
    }

    @Override
    public void onBackPressed() {
        // Same cancel result as the title-bar back button.
        setResult(RESULT_CANCELED);
        finish();
        super.onBackPressed();
    }

    /**
     * 获取价格区间
     *
     * @param map
     * @return
     */
    private String getPriceRangeStr(Map<String, String> map) {
        // Parses every value as yuan, sorts them and returns one formatted price when the lowest
        // equals the highest, otherwise "min-max". For example, {"12","10"} gives
        // formatTotal(1000) + "-" + formatTotal(1200). Null gives null, an empty map gives "", and
        // a value that is not a number makes Double.parseDouble throw.
        if (map == null) {
            return null;
        }
        if (map.size() == 0) {
            return "";
        }
        double[] prices = new double[map.size()];
        int k = 0;
        for (String key : map.keySet()) {
            prices[k] = Double.parseDouble(map.get(key));
            k++;
        }

        Arrays.sort(prices);
        String result;
        if (prices[0] == prices[prices.length - 1]) {//如果最低价跟最高价相等，就返回一个价格
            result = OrderHelpUtils.formatTotal(prices[0] * 100);
        } else {
            result = OrderHelpUtils.formatTotal(prices[0] * 100) + "-" + OrderHelpUtils.formatTotal(prices[prices.length - 1] * 100);
        }
        return result;
    }

    /**
     * 判断价格是否合法
     *
     * @param priceStr
     * @return true表示 价格合法
     */
    private boolean isValidPrice(String priceStr) {
        // Checks length only: a value with a dot may have up to 8 characters, one without up to 5,
        // so "99999" passes and "100000" fails. A range must split on "-" into exactly two parts,
        // each checked the same way; the digits themselves are not checked here.
        if (TextUtils.isEmpty(priceStr)) {
            return false;
        } else {
            if (priceStr.contains("-")) {
                String[] priceStrs = priceStr.split("-");
                if (priceStrs == null || priceStrs.length != 2) {
                    return false;
                }

                for (String price : priceStrs) {
                    if (price.contains(".")) {
                        if (price.length() > 8)
                            return false;
                    } else {
                        if (price.length() > 5)
                            return false;
                    }
                }
            } else {
                if (priceStr.contains(".")) {
                    if (priceStr.length() > 8)
                        return false;
                } else {
                    if (priceStr.length() > 5)
                        return false;
                }
            }
        }
        return true;
    }

    private String formatDoublePriceStr(String price) {
        return null;
    }

    /**
     * Runs the picture work off the main thread and then returns to it to save; "true" means there
     * was nothing to upload or the upload succeeded, and "fail" means the upload returned nothing.
     */
    private class uploadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result;
            if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http://")) {
                FileUtils.ensureFolderExists(temp_path);
                String fileName = temp_path + DateUtils.getCurrentDateByTitle() + ".jpg";
                // When compression succeeds the compressed copy is uploaded; otherwise the
                // original file is.
                if (FileUtils.compressImage(FileUtils.getSmallBitmap(AddOrModifyNewDishActivity.this, imageUrl), fileName)) {
                    imageUrl = fileName;
                }
                result = FileUtils.uploadFile(new File(imageUrl));
                if (!TextUtils.isEmpty(result)) {
                    // Stores the full URL here, which buildParams strips back to the returned
                    // relative path.
                    imageUrl = CommonUtils.getMicrowebUrl() + result;
                } else {
                    return "fail";
                }
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equals("true")) {
                // The loading dialog stays up until toaddOrUpdataDish gets its answer.
                saveDishInfo();
            } else {
                UITools.Toast("图片上传失败,最好重新选择图片");
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        }
    }

    //菜名输入停顿后获取默认分类
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FETCH_DEFAULT_CLASS_MSG: //获取默认分类id
                    String name = etDishName.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        return;
                    }

                    if (!loginValueUtils.isShop()) {
                        LogUtils.e(TAG, "etDishName-afterTextChanged->fetchDishClass:" + name);
                        DishHttpRequest.getClassAndOmnivorous(name, fetchDefaultClassaInfoListener);
                    }
                    break;
            }
        }
    };

    /**
     * Pause in milliseconds after the last name change before the class lookup runs.
     */
    private final int DELAY = 3000;
    private final int FETCH_DEFAULT_CLASS_MSG = 0;

    /**
     * Builds the class label from the class name plus " 素菜" for "0" or " 荤菜" for "1"; for example,
     * name X with "1" gives "X 荤菜". An empty result makes callers show "请选择", which the save check
     * rejects.
     */
    private String formatClassAndOvmnirous() {
        StringBuffer buf = new StringBuffer();
        if (!TextUtils.isEmpty(mClassificationName)) {
            buf.append(mClassificationName);
        }
        if (!TextUtils.isEmpty(mOmnivorous)) {
            if ("0".equals(mOmnivorous)) {
                buf.append(" ");
                buf.append("素菜");
            } else if ("1".equals(mOmnivorous)) {
                buf.append(" ");
                buf.append("荤菜");
            }
        }
        return buf.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);

        // Deletes the compressed copies in temp_path on a separate thread so the UI thread does
        // not wait on file I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.deleteFile(new File(temp_path));
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        LogUtils.e(TAG, "onEventMainThread->");
        String msg = event.getMsg();
        String data = event.getData();

        if (TextUtils.isEmpty(data)) {
            LogUtils.e(TAG, "onEventMainThread->but data is null(or empty)！");
            return;
        }
        if (msg.equals("set_dish_class_event")) {
            String[] datas = data.split("-");
            if (datas != null && datas.length == 3) {
                mClassificationId = datas[0];
                mClassificationName = datas[1];
                String omnivorous = datas[2];
                if ("3".equals(omnivorous)) {
                    mOmnivorous = "";
                } else {
                    mOmnivorous = omnivorous;
                }
                mUserSetClass = true;
            }
        }

        etDishClass.setText(TextUtils.isEmpty(formatClassAndOvmnirous()) ? "请选择" : formatClassAndOvmnirous());
    }

    private boolean compareParams(Map<String, String> old, Map<String, String> now) {
        // Compares the two maps by concatenating key plus value in each map's iteration order and
        // comparing the strings; a null map on either side counts as changed.
        if (old == null || now == null) {
            return false;
        }
        StringBuffer o = new StringBuffer();
        StringBuffer n = new StringBuffer();
        for (String s : old.keySet()) {
            o.append(s + old.get(s));
        }
        for (String s : now.keySet()) {
            n.append(s + now.get(s));
        }
        return n.toString().equals(o.toString());
    }

    /**
     * Empty for new dishes and replaced by the loaded snapshot in edit mode.
     */
    private Map<String, String> initParams = new HashMap<>();

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void requestPermission() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void requestAgain() {
        UITools.makeToast("申请权限失败", this);
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showWhy(PermissionRequest request) {
        String[] txts = {getString(R.string.storage_permission_warn), "取消", "知道了"};
        UITools.showPermissionDialog(this, request, false, null
                , txts, "请授权示例商户助手访问相册权限");
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void gotoSetting() {
        String[] txts = {getString(R.string.storage_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(this, null, true, null
                , txts, "请授权示例商户助手访问相册权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the permission result to the PermissionsDispatcher helper, which calls the
        // annotated method that matches the grant.
        AddOrModifyNewDishActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
