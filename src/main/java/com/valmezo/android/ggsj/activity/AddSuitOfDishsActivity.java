/*
 * Lets a merchant create or edit a set meal with a name, price, description, picture, daily supply
 * limit and the dishes it contains. When started with a "dishId" extra it switches to edit mode,
 * loads the existing set meal from the server and fills the form; otherwise the form starts empty
 * for creating one. The contained dishes live in the static select_dishes list, which is copied
 * into GlobalContext.shopping_cart_list before ChooseDishesActivity opens and is redrawn when an
 * "AddSuitOfDishesOver" event arrives. Saving first runs uploadTask to compress and upload a newly
 * picked local picture in the background, then save() builds the request parameters and posts
 * them, closing the screen on success. Picking a picture first passes a runtime storage-permission
 * check and then opens the photo picker.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.FileUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * @Description: 添加/修改套餐
 */
@RuntimePermissions
public class AddSuitOfDishsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_dish_image)
    ImageView ivDishImage;
    @BindView(R.id.et_dish_name)
    EditText etDishName;
    @BindView(R.id.et_dish_price)
    MoneyEditText etDishPrice;
    @BindView(R.id.et_dish_info)
    EditText etDishInfo;
    @BindView(R.id.btn_select)
    TextView btnSelect;
    @BindView(R.id.ll_select_all_dishes)
    LinearLayout llSelectAllDishes;
    @BindView(R.id.ll_dishes)
    LinearLayout llDishes;
    @BindView(R.id.btn_change)
    TextView btnChange;
    @BindView(R.id.tv_select_dishes_price)
    TextView tvSelectDishesPrice;
    @BindView(R.id.tv_contain_dishes)
    TextView tvContainDishes;
    @BindView(R.id.add_suit_daily_support_num_lay)
    LinearLayout add_suit_daily_support_num_lay;//每日供应数量
    @BindView(R.id.add_suit_dish_daily_support_num)
    TextView add_suit_dish_daily_support_num;
    @BindView(R.id.tv_txt_dish_img)
    TextView tvTxtDishImg;

    /**
     * Request codes that let onActivityResult tell a photo picker result (1) apart from a daily
     * supply result (2).
     */
    private final int REQUEST_CODE = 1;
    private final int CHANGE_NUM_CODE = 2;
    private LoginValueUtils loginValueUtils;
    private Dialog dialog;
    @BindView(R.id.tv_info_limit)
    TextView tvInfoLimit;
    /**
     * Holds either a local file path from the picker or a full server URL; save() and uploadTask
     * use the "http" prefix to tell the two apart. It stays empty when no picture has been chosen.
     */
    private String imageUrl = "";
    /**
     * Folder for compressed copies of picked pictures; onDestroy deletes it on a background
     * thread.
     */
    private String temp_path = "/mnt/sdcard/ggsj/temporary/";
    /**
     * Static, so it outlives this screen and is shared with the dish chooser; onDestroy clears it
     * so the next visit starts with no dishes.
     */
    public static List<MenuDishBean> select_dishes = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * 1 means add and 2 means edit; initData switches it to 2, and it is passed as-is to
     * addOrUpdateDish.
     */
    private int type = 1;
    /**
     * Set only after the edit-mode detail request returns; save() reads its dishId.
     */
    private SuitOfDishDetailsInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_suit_of_dishs);
        ButterKnife.bind(this);
        // Registered before initView and initData so the dish selection event can reach
        // onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loginValueUtils = new LoginValueUtils();
        etDishInfo.setHint("给您的顾客介绍一下" + CartingToDeliveryUtils.getInstance(null).mealComboDish);
        btnSelect.setText("选择套餐内包含" + CartingToDeliveryUtils.getInstance(null).dish);
        tvContainDishes.setText("套餐包含" + CartingToDeliveryUtils.getInstance(null).dish);
        setTitle(R.string.add_suit_dishs);
        inflater = LayoutInflater.from(this);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The presence of a "dishId" extra alone decides edit mode; its value is the key for the
        // detail request.
        if (getIntent().hasExtra("dishId")) {
            type = 2;
            setTitle(R.string.edit_suit_dishes);
            // 查看详情
            if (dialog == null)
                dialog = UITools.createLoadingDialog(this, "查询中，请稍候...", true);
            if (!dialog.isShowing())
                dialog.show();
            DishHttpRequest.getSuitOfDishDetailsByDishId(getIntent().getStringExtra("dishId"), new CommonListener<SuitOfDishDetailsInfo>() {
                @Override
                public void response(SuitOfDishDetailsInfo s) {
                    // The loading dialog is closed whatever the result; a null result shows a
                    // toast and closes the screen because there is nothing to edit.
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    if (s != null) {
                        info = s;
                        initDishesDataFromNet(info);
                    } else {
                        UITools.Toast("查看详情失败");
                        finish();
                    }
                }
            });
        }
    }

    private void initDishesDataFromNet(SuitOfDishDetailsInfo info) {
        // isLimit 0 maps to the "不限量" (unlimited) label, and onClick and save() compare the label
        // text itself to decide limited or unlimited, so the exact string matters.
        if (info.getIsLimit() == 0) {
            add_suit_dish_daily_support_num.setText("不限量");
        } else {
            add_suit_dish_daily_support_num.setText(info.getDailySupplies() + "");
        }
        etDishName.setText(info.getDishName());
        etDishPrice.setText(OrderHelpUtils.formatTotal(info.getPrice()));
        etDishInfo.setText(info.getDishInfo());
        if (!TextUtils.isEmpty(info.getSaveDishPic())) {
            // The server returns a relative picture path, so the web base URL is put in front to
            // make a loadable URL; save() strips it off again.
            imageUrl = CommonUtils.getMicrowebUrl() + info.getSaveDishPic();
            loadImg();
        }
        // The selection is replaced only when the server list has entries, so an empty list leaves
        // select_dishes unchanged.
        if (info.getSetMealDishList() != null && info.getSetMealDishList().size() > 0) {
            select_dishes.clear();
            select_dishes.addAll(info.getSetMealDishList());
            initDishesData();
        }
    }


    private void initView() {
        //为顶部标题栏文字添加单击事件
        tv_ensure.setText(R.string.save);
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        ivDishImage.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        btnChange.setOnClickListener(this);
        add_suit_daily_support_num_lay.setOnClickListener(this);
        etDishInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against the 300 limit, e.g. 12 characters gives
                // "12/300".
                tvInfoLimit.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_suit_daily_support_num_lay:
                // 每日供应
                if (add_suit_dish_daily_support_num.getText().toString().equals("不限量")) {
                    startActivityForResult(DailySupplyQuantityActivity.getIntent("FROMSUIT", ""), CHANGE_NUM_CODE);
                } else {
                    startActivityForResult(DailySupplyQuantityActivity.getIntent("FROM_SPECIAL", add_suit_dish_daily_support_num.getText().toString()), CHANGE_NUM_CODE);
                }
                break;
            case R.id.btn_select:
            case R.id.btn_change:
                // Puts the current selection into the global cart so the chooser starts from it;
                // with nothing selected the cart is left as it is.
                if (select_dishes.size() > 0) {
                    GlobalContext.shopping_cart_list.clear();
                    GlobalContext.shopping_cart_list.addAll(select_dishes);
                }
                Intent mIntent = new Intent(this, ChooseDishesActivity.class);
                mIntent.putExtra("from", "AddSuitOfDishes");
                startActivity(mIntent);
                break;
            case R.id.iv_dish_image:
                // Goes through the generated dispatcher, which calls requestPermission only once
                // read storage permission is granted.
                AddSuitOfDishsActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
                break;
            case R.id.tv_ensure:
                // Checks run in order (name, then price, then at least one dish), and the first
                // failure shows a toast and stops; picture and daily supply are not required.
                if (TextUtils.isEmpty(etDishName.getText().toString().trim())) {
                    UITools.Toast("请输入套餐名称");
                    return;
                }
                if (TextUtils.isEmpty(etDishPrice.getText().toString().trim())) {
                    UITools.Toast("请输入套餐价格");
                    return;
                }
                if (select_dishes.size() < 1) {
                    UITools.Toast(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish));
                    return;
                }
                // The task shows the submit dialog, uploads any local picture, and calls save()
                // only if the upload succeeded.
                new uploadTask().execute("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data == null)
                return;
            // The picker is limited to one photo, so only the first path is used.
            List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            imageUrl = photos.get(0);
            LogUtils.d("AddSuitOfDishsActivity", "图片路径:" + photos.get(0));
            loadImg();
        }
        if (resultCode == RESULT_OK && requestCode == CHANGE_NUM_CODE) {
            if (data == null)
                return;
            // The returned count is shown as is and later sent unchanged as dailySupplies.
            add_suit_dish_daily_support_num.setText(data.getStringExtra("dishnum"));
        }
    }

    /**
     * 加载图片
     */
    private void loadImg() {
        // thumbnail(0.1f) first shows a preview at a tenth of full size; both listener methods
        // return false so Glide still applies the error image or the loaded drawable itself. The
        // label changes before loading finishes.
        Glide.with(this).load(imageUrl).thumbnail(0.1f)
                .apply(new RequestOptions().error(R.mipmap.default_dish_pic))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        UITools.Toast("加载图片失败！");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(ivDishImage);
        tvTxtDishImg.setText("修改美食图片");
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Only a CommonEvent whose message is "AddSuitOfDishesOver" rebuilds the dish rows from
        // select_dishes.
        if (event.getMsg().equals("AddSuitOfDishesOver")) {
            initDishesData();
        }
    }

    /**
     * Rebuilds one row per selected dish and adds up the original price from dishes and their side
     * dishes, swapping between the row list and the select button depending on whether any dish is
     * chosen.
     */
    private void initDishesData() {

        if (select_dishes != null && select_dishes.size() > 0) {
            btnSelect.setVisibility(View.GONE);
            llDishes.setVisibility(View.VISIBLE);
            llSelectAllDishes.removeAllViews();
            // The sorted result is assigned back, so select_dishes is also in this order when
            // save() serializes it.
            select_dishes = OrderHelpUtils.sortDishByGroupType(select_dishes);
            int totalPrice = 0;
            for (MenuDishBean bean : select_dishes) {
                // Prices are integer strings multiplied by quantity, e.g. price "1500" with count
                // 2 adds 3000 to the total.
                totalPrice += Integer.parseInt(bean.getPrice()) * bean.getCount_in_cart();
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.item_suit_of_dishes_contains_dish, null);
                TextView tvDishName = (TextView) ll.findViewById(R.id.tv_dish_name);
                TextView tvPrice = (TextView) ll.findViewById(R.id.tv_dish_price);
                TextView dishNum = (TextView) ll.findViewById(R.id.tv_dish_num);
                TextView sideDish = (TextView) ll.findViewById(R.id.side_dish);
                // Merges the two attribute strings back into attrCombo: if attrCombo is empty,
                // extraAttrCombo is used; if extra is empty, equal to it, or already its trailing
                // "|extra" part, attrCombo is kept; otherwise "|extra" is appended. E.g. "Large"
                // and "Spicy" become "Large|Spicy", and a later redraw keeps "Large|Spicy" because
                // it already ends with "|Spicy".
                bean.setAttrCombo(TextUtils.isEmpty(bean.getAttrCombo()) ? (TextUtils.isEmpty(bean.getExtraAttrCombo()) ? "" : bean.getExtraAttrCombo()) : ((TextUtils.isEmpty(bean.getExtraAttrCombo()) || bean.getAttrCombo().equals(bean.getExtraAttrCombo()) || bean.getAttrCombo().endsWith("|" + bean.getExtraAttrCombo())) ? bean.getAttrCombo() : bean.getAttrCombo() + "|" + bean.getExtraAttrCombo()));
                String attrCombo = (TextUtils.isEmpty(bean.getAttrCombo()) ? "" : "(" + bean.getAttrCombo() + ")");
                // Pipes become spaces for display, so "(Large|Spicy)" shows as "(Large Spicy)".
                if (attrCombo.contains("|")) {
                    attrCombo = attrCombo.replace("|", " ");
                }
                String name = bean.getName() + (TextUtils.isEmpty(attrCombo) ? "" : attrCombo);
                tvDishName.setText(name);
                // The row price starts from the single unit price, not multiplied by the dish
                // count, and then gets each side dish's price times its count added.
                int dishPrice = Integer.parseInt(bean.getPrice());
                dishNum.setText("x" + bean.getCount_in_cart());
                if (bean.getGarnish() != null && bean.getGarnish().size() > 0) {//配菜
                    StringBuffer sb = new StringBuffer();
                    // An explicit iterator lets side dishes with zero count be removed from the
                    // bean during the loop, so they are also left out of the JSON that save()
                    // sends.
                    for (Iterator<MenuDishBean> it = bean.getGarnish().iterator(); it.hasNext(); ) {
                        MenuDishBean bb = it.next();
                        if (bb.getCount_in_cart() > 0) {
                            // Side dishes count toward both the row and the total, e.g. price 200
                            // with count 3 adds 600 to each.
                            totalPrice += (Integer.parseInt(bb.getPrice()) * bb.getCount_in_cart());
                            dishPrice += (Integer.parseInt(bb.getPrice()) * bb.getCount_in_cart());
                            sb.append(bb.getName());
                            if (!TextUtils.isEmpty(bb.getAttrCombo())) {
                                sb.append("（" + bb.getAttrCombo() + "）");
                            }
                            // A count above one adds an "xN" suffix; every entry ends with a space
                            // as a separator.
                            if (bb.getCount_in_cart() > 1) {
                                sb.append("x" + bb.getCount_in_cart() + " ");
                            } else {
                                sb.append(" ");
                            }
                            sideDish.setVisibility(View.VISIBLE);
                        } else {
                            it.remove();
                        }
                    }
                    // Deletes from the last space to the end to drop the trailing separator.
                    if (sb.toString().contains(" ")) {
                        sb.delete(sb.lastIndexOf(" "), sb.length());
                    }
                    sideDish.setText(sb.toString());
                } else {
                    sideDish.setVisibility(View.GONE);
                }
                llSelectAllDishes.addView(ll);
                // The unit falls back to "份" (portion) when the bean has none.
                tvPrice.setText("￥" + OrderHelpUtils.formatTotal(dishPrice) + "/" + (bean.getUnit() == null ? "份" : bean.getUnit()));
            }
            // The original price is the sum over all rows including side dishes, formatted by
            // formatTotal.
            tvSelectDishesPrice.setText("原价：￥" + OrderHelpUtils.formatTotal(totalPrice));
        } else {
            // Empty state: the select button returns and the rows and price are cleared.
            btnSelect.setVisibility(View.VISIBLE);
            llDishes.setVisibility(View.GONE);
            tvSelectDishesPrice.setText("");
            llSelectAllDishes.removeAllViews();
        }
    }


    /**
     * 保存提交
     */
    private void save() {
        Map<String, String> params = new HashMap<>();
        // dishId is sent only in edit mode after details have loaded, which tells the server which
        // record to update.
        if (type == 2 && info != null) {
            params.put("dishId", info.getDishId());//主键
        }
        if (add_suit_dish_daily_support_num.getText().toString().equals("不限量")) {
            // The unlimited label is sent as isLimit 0 with dailySupplies 0; any other label text
            // is sent as isLimit 1 with that text as the count.
            params.put("isLimit", "0");// 是否限制1限制 0不限制
            params.put("dailySupplies", "0");// 菜品数量
        } else {
            params.put("isLimit", "1");
            params.put("dailySupplies", add_suit_dish_daily_support_num.getText().toString());
        }

        params.put("dishName", etDishName.getText().toString());
        params.put("entId", loginValueUtils.getEntId());
        params.put("dishInfo", etDishInfo.getText().toString());

        // A server URL is sent as its relative path with the web base removed; a local path is
        // sent unchanged.
        if (imageUrl.startsWith("http")) {
            String dishPic = imageUrl.replace(CommonUtils.getMicrowebUrl(), "");
            params.put("dishPic", dishPic);
        } else {
            params.put("dishPic", imageUrl);
        }

        // Converts the entered price to hundredths as an integer, e.g. "12.5" becomes 1250;
        // BigDecimal avoids floating point rounding, and text that is not a number makes the
        // constructor throw NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(etDishPrice.getText().toString());
        params.put("price", bigDecimal.multiply(new BigDecimal(100)).intValue() + "");
        params.put("dishType", "1");
        // Only @Expose fields are serialized, then the text is rewritten so the keys name,
        // count_in_cart and garnish match the server's dishName, num and sideDish.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(select_dishes).replace("name", "dishName").replace("count_in_cart", "num").replace("garnish", "sideDish");
        params.put("comboDishlist", json);
        DishHttpRequest.addOrUpdateDish(type, params, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                // Closes the submit dialog that uploadTask opened, whatever the outcome; only
                // success closes the screen.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (isRequestOk) {
                    UITools.Toast("保存成功");
                    finish();
                } else {
                    UITools.Toast("保存失败");
                }
            }
        });
    }


    /**
     * Runs the picture upload off the main thread before save(); it returns "true" when save may
     * go ahead and "fail" when the upload returned no URL.
     */
    private class uploadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = UITools.createLoadingDialog(AddSuitOfDishsActivity.this, "提交中，请稍候...", true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only a local path is uploaded; a picture that is already a server URL, or no picture
            // at all, skips to "true".
            if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http://")) {
                FileUtils.ensureFolderExists(temp_path);
                // The file name comes from the current date string, stored inside the temporary
                // folder.
                String path = temp_path + DateUtils.getCurrentDateByTitle() + ".jpg";
                boolean save = FileUtils.compressImage(FileUtils.getSmallBitmap(AddSuitOfDishsActivity.this, imageUrl), path);
                // If compression fails, imageUrl keeps the original path and the uncompressed file
                // is uploaded.
                if (save) {
                    imageUrl = path;
                }
                String resultUrl = FileUtils.uploadFile(new File(imageUrl));
                if (TextUtils.isEmpty(resultUrl)) {
                    return "fail";
                } else {
                    // Stored as a full URL, which save() turns back into a relative path.
                    imageUrl = CommonUtils.getMicrowebUrl() + resultUrl;
                }
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // On success the dialog stays open until save()'s request callback closes it; on
            // failure it is closed here.
            if (s.equals("true")) {
                save();
            } else {
                UITools.Toast("图片上传失败,最好重新选择图片");
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog that is still showing so it is not left attached to a destroyed
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // The temporary picture folder is deleted on a separate thread to keep file work off the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.deleteFile(new File(temp_path));
            }
        }).start();
        EventBus.getDefault().unregister(this);
        // Clearing the static list makes the next visit start with no selected dishes.
        select_dishes.clear();
    }

    /**
     * 获取读SD卡权限 并且打开相册
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void requestPermission() {
        // Allows one photo with the camera option; the chosen path comes back under REQUEST_CODE.
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 提示已拒绝权限 去系统设置界面开启
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void gotoSetting() {

        // Message, cancel label and settings label passed to the dialog shown after the user has
        // chosen not to be asked again.
        String[] dialogMsg = new String[]{getString(R.string.storage_permission_warn_again),
                "取消", "去设置"};
        UITools.showPermissionDialog(this, null, true, null, dialogMsg, "请授权重庆餐饮帮访问相册权限");
    }

    /**
     * 权限拒绝 提示
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void requestPermissionDenied() {
        UITools.makeToast("授权权限失败", AddSuitOfDishsActivity.this);
    }

    /**
     * 显示dialog界面 告诉用户申请访问相册权限目的
     */
    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showWhy(final PermissionRequest request) {
        String[] dialogMsg = new String[]{getString(R.string.storage_permission_warn),
                "取消", "知道了"};
        // Passes the pending request to the dialog so the user can continue or cancel the
        // permission prompt.
        UITools.showPermissionDialog(this, request, false, null, dialogMsg, "请授权重庆餐饮帮访问相册权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to the generated dispatcher, which then calls
        // requestPermission or one of the denial handlers.
        AddSuitOfDishsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
