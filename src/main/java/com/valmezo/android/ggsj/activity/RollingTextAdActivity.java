/*
 * Lets the user edit and save a scrolling text advertisement. Each time the screen resumes, it
 * shows a loading dialog and fetches the current ad through DishHttpRequest.getMoveTextAd. The
 * shared listener then fills the on/off checkbox, the content box, the ad id and a five-slot list
 * of template snippets, or it switches to the offline layout. Template buttons insert a snippet at
 * the cursor, the offline text retries the fetch, and the header save button posts the checkbox
 * state, stored ad id and edited text back. The hasWifi flag gates saving, and adContentList gates
 * the template buttons; the fetch callback sets both.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.MoveTextAdInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RollingTextAdActivity extends BaseActivity {
    private static final String TAG = "RollingTextAdActivity";
    @BindView(R.id.moving_text_ad_cbx)
    CheckBox adCbx;
    @BindView(R.id.text_ad_welcome_btn)
    Button welcomeBtn;
    @BindView(R.id.text_ad_recommend_dish_btn)
    Button recommendDishBtn;
    @BindView(R.id.text_ad_recommend_set_btn)
    Button recommendSetBtn;
    @BindView(R.id.text_ad_privilege_btn)
    Button privilegeBtn;
    @BindView(R.id.moving_text_ad_content_et)
    EditText adContentEt;
    @BindView(R.id.wifi_connect_lay)
    LinearLayout wifiConnectLay;
    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;
    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;
    @BindView(R.id.text_ad_discount_dish_btn)
    Button textAdDiscountDishBtn;

    /**
     * Id from the last successful fetch, sent back on save; it is null until a fetch succeeds, and
     * saving is blocked until then anyway.
     */
    private String adsId;
    private String adContent;
    private Context mContext;
    private Dialog loadingDialog;
    /**
     * Written only by setupUi: true after a successful fetch, false after a failed one; the save
     * button refuses to run while it is false.
     */
    boolean hasWifi = false;
    private GetInfoListener mGetInfoListener;
    /**
     * Template snippets in fixed slot order: 0 welcome, 1 featured dish, 2 set meal, 3 discount
     * dish, 4 privilege. A slot holds null when the server sent no entry with that title, and the
     * list stays empty until the first successful fetch.
     */
    private List<MoveTextAdInfo.RollingAdsBean.MouldAdsListBean> adContentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_rolling_text_ad);
        ButterKnife.bind(this);
        // initListener must run before any fetch, and initUI creates loadingDialog, which onResume
        // shows right after onCreate returns.
        initListener();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        // Refetching on every resume keeps the form in step with the server, but it overwrites any
        // unsaved text in the content box.
        loadingDialog.show();
        DishHttpRequest.getMoveTextAd(mGetInfoListener);
    }

    /**
     * Switches between the editing layout and the offline layout, hides the save button while
     * offline, and records the state in hasWifi.
     */
    private void setupUi(boolean hasWifi) {
        this.hasWifi = hasWifi;
        if (!hasWifi) {
            tv_ensure.setVisibility(View.GONE);
            wifiConnectLay.setVisibility(View.GONE);
            wifiDisconnectLay.setVisibility(View.VISIBLE);
        } else {
            tv_ensure.setVisibility(View.VISIBLE);
            wifiConnectLay.setVisibility(View.VISIBLE);
            wifiDisconnectLay.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mGetInfoListener = new GetInfoListener<MoveTextAdInfo>() {
            @Override
            public void onSuccess(MoveTextAdInfo moveTextAdInfo) {
                setupUi(true);
                adContentList.clear();
                // Indexes the templates by title so they can be placed into fixed slots below; if
                // two entries share a title, the later one overwrites the earlier.
                List<MoveTextAdInfo.RollingAdsBean.MouldAdsListBean> list = moveTextAdInfo.getRollingAds().getMouldAdsList();
                HashMap<String, MoveTextAdInfo.RollingAdsBean.MouldAdsListBean> map = new HashMap<>();
                for (int i = 0; i < list.size(); i++) {
                    MoveTextAdInfo.RollingAdsBean.MouldAdsListBean temp = list.get(i);
                    map.put(temp.getTitle(), temp);
                }
                // The order of these adds defines the indices the click handler reads. map.get
                // yields null for a missing title, and the handler checks for that before
                // inserting.
                adContentList.add(map.get("欢迎语"));
                adContentList.add(map.get("特色菜推荐"));
                adContentList.add(map.get("套餐推荐"));
                adContentList.add(map.get("特价菜"));
                adContentList.add(map.get("优惠活动"));

                // Any status other than 0 counts as enabled.
                adCbx.setChecked(moveTextAdInfo.getRollingAds().getAdsStatus() == 0 ? false : true);
                adContent = moveTextAdInfo.getRollingAds().getAdsContent();
                adContentEt.setText(adContent);
                adsId = moveTextAdInfo.getRollingAds().getAdsId();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.d("getDishClearList", "OnFailure：" + errorMsg);
                // adContentList and adsId keep whatever an earlier fetch left, but hasWifi false
                // still blocks saving.
                setupUi(false);
                loadingDialog.dismiss();
            }
        };
    }

    private void initUI() {
        title_txt.setText(R.string.move_text_ad);
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText(R.string.save);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(TAG, "onClick:");
                if (!hasWifi) {
                    UITools.makeToast("网络不太顺畅", mContext);
                    return;
                }

                // Empty content is rejected locally before any request is made.
                if (adContentEt.getText() == null || TextUtils.isEmpty(adContentEt.getText().toString())) {
                    UITools.makeToast("请输入走字广告内容", mContext);
                    return;
                }

                loadingDialog.show();
                // Sends the checkbox state, the id from the last fetch and the current text; the
                // loading dialog is dismissed whichever way the request ends.
                DishHttpRequest.setMoveTextAd(adCbx.isChecked(), adsId, adContentEt.getText().toString(), new OnGetRefundListener() {
                    @Override
                    public void onRequest(boolean requestOk, String message) {
                        loadingDialog.dismiss();
                        if (requestOk) {
                            UITools.makeToast("已保存",mContext);
                        } else {
                            UITools.makeToast("保存失败", mContext);
                        }
                    }
                });
            }
        });

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "onClick-->back_img");
                finish();
            }
        });
        // Created last but still inside onCreate, so it exists before onResume first calls show().
        loadingDialog = UITools.createLoadingDialog(mContext, mContext.getString(R.string.loading), true);
    }

    /**
     * Inserts the template in slot type, trimmed and followed by one space, at the cursor. A
     * selection start below zero, or at or past the end, appends instead. With text "abc", a
     * cursor at 1 inserts between a and b, while a cursor at 3 appends.
     */
    private void insertTemplateToEt(int type) {
        int index = adContentEt.getSelectionStart();
        String templateStr = adContentList.get(type).getContent().trim() + " ";
        Editable edit = adContentEt.getEditableText();
        if (index < 0 || index >= edit.length()) {
            edit.append(templateStr);
        } else {
            edit.insert(index, templateStr);
        }
    }


    @OnClick({R.id.moving_text_ad_cbx, R.id.text_ad_welcome_btn, R.id.generate_failed_txt, R.id.text_ad_discount_dish_btn,
            R.id.text_ad_privilege_btn, R.id.text_ad_recommend_dish_btn, R.id.text_ad_recommend_set_btn})
    public void onClick(View view) {
        // Until the first successful fetch the list is empty, so template buttons only toast; the
        // checkbox toggles on its own, and the retry text must stay usable offline.
        if (adContentList.isEmpty() && view.getId() != R.id.moving_text_ad_cbx
                && view.getId() != R.id.generate_failed_txt) {
            UITools.makeToast("网络不太顺畅", mContext);
            return;
        }
        switch (view.getId()) {
            // The checkbox state is only read when saving.
            case R.id.moving_text_ad_cbx:
                break;
            case R.id.text_ad_welcome_btn:
                MoveTextAdInfo.RollingAdsBean.MouldAdsListBean welcome = adContentList.get(0);
                if (welcome == null || TextUtils.isEmpty(welcome.getContent())) {
                    UITools.makeToast("您还没有设置欢迎语", mContext);
                    return;
                }
                insertTemplateToEt(0);
                break;
            case R.id.text_ad_recommend_dish_btn:
                MoveTextAdInfo.RollingAdsBean.MouldAdsListBean recommend = adContentList.get(1);
                if (recommend == null || TextUtils.isEmpty(recommend.getContent())) {
                    UITools.makeToast("您还没有设置特色菜", mContext);
                    return;
                }
                insertTemplateToEt(1);
                break;
            case R.id.text_ad_recommend_set_btn:
                MoveTextAdInfo.RollingAdsBean.MouldAdsListBean set = adContentList.get(2);
                if (set == null || TextUtils.isEmpty(set.getContent())) {
                    UITools.makeToast("您还没有设置套餐", mContext);
                    return;
                }
                insertTemplateToEt(2);
                break;
            case R.id.text_ad_privilege_btn:
                // The privilege button reads slot 4 and the discount button slot 3, matching the
                // order the fetch callback fills them rather than the order of these cases.
                MoveTextAdInfo.RollingAdsBean.MouldAdsListBean privilege = adContentList.get(4);
                if (privilege == null || TextUtils.isEmpty(privilege.getContent())) {
                    UITools.makeToast("您还没有设置优惠活动", mContext);
                    return;
                }
                insertTemplateToEt(4);
                break;
            case R.id.text_ad_discount_dish_btn:
                MoveTextAdInfo.RollingAdsBean.MouldAdsListBean discountDish = adContentList.get(3);
                if (discountDish == null || TextUtils.isEmpty(discountDish.getContent())) {
                    UITools.makeToast("您还没有设置特价菜", mContext);
                    return;
                }
                insertTemplateToEt(3);
                break;
            // Retry from the offline layout reuses the same listener as onResume, so success and
            // failure update the screen the same way.
            case R.id.generate_failed_txt:
                loadingDialog.show();
                DishHttpRequest.getMoveTextAd(mGetInfoListener);
                break;
            default:
                break;
        }
    }
}
