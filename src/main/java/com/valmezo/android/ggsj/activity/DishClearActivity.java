/*
 * Lists the dishes currently marked sold out and lets staff restore one dish or all of them, add
 * stock to a dish, and switch daily automatic restoring on or off. onResume sends two requests,
 * one for the auto-restore flag and one for the list. Their callbacks are built once in
 * initListener; they set the checkbox and, through setupUi, choose the list, empty or offline
 * layout. One loading dialog is shown before each request and hidden by setupUi or by the matching
 * callback. The isGetAutoState flag stops the checkbox from sending the server's own value back to
 * it while that value is being applied.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishClearAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DishClearListInfo;
import com.valmezo.android.ggsj.dialog.AdditionalSupplyDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 「クラス」 沽清
 */
public class DishClearActivity extends BaseActivity {

    private static final String TAG = "DishClearActivity";
    private static final int UI_TYPE_HAS_DATE = 0;//有菜品信息的UI
    private static final int UI_TYPE_NO_DATE = 1;//无菜品信息的UI
    private static final int UI_TYPE_NO_WIFI = 2;//没有wifi的UI

    @BindView(R.id.dish_clear_btn)
    Button dishClearBtn;
    @BindView(R.id.dish_clear_no_data_lay)
    LinearLayout dishClearNoDataLay;
    @BindView(R.id.dish_clear_list)
    ListView dishClearList;
    @BindView(R.id.dish_clear_has_data_lay)
    LinearLayout dishClearHasDataLay;
    @BindView(R.id.auto_recovery_cbx)
    CheckBox autoRecoveryCbx;
    @BindView(R.id.dish_clear_all_recovery_txt)
    TextView dishClearAllRecoveryTxt;
    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;
    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;
    @BindView(R.id.wifi_connect_lay)
    RelativeLayout wifiConnectLay;
    @BindView(R.id.dish_clear_description_tv)
    TextView dishClearDescriptionTv;
    @BindView(R.id.dish_clear_top_lay)
    RelativeLayout dishClearTopLay;
    @BindView(R.id.tv_noDishClear)
    TextView tvNoDishClear;
    @BindView(R.id.tv_recover)
    TextView tvRecover;
    @BindView(R.id.tv_clear)
    TextView tvClear;

    private Context mContext;

    private Dialog loadingDialog;
    private LoginValueUtils loginValueUtils;

    private boolean isGetAutoState = false;//是否已经获取到自动恢复沽清状态--该状态对应CheckBox的勾选状态，如果没获取到就setChecked会直接调用回调方法
    private boolean isGetDateClearList = false;//是否已获取到沽清列表信息

    /**
     * This same list object is passed to the adapter in initUI, so the callbacks change it in
     * place (clear, addAll, remove) and then notify the adapter. Assigning a new list to this
     * field would cut it off from what the list view shows.
     */
    private List<DishClearListInfo.AllDishJaBean> mDishClearInfoList = new ArrayList<>();//沽清数据列表
    private DishClearAdapter mDishClearAdapter;

    private DishClearAdapter.OnItemClickListener itemClickListener;
    private DishClearAdapter.ShowAddSupplyDialogListener showAddSupplyDialogListener;
    private OnGetRefundListener setAutoStatuListener;
    private OnGetRefundListener getAutoStatuListener;
    /**
     * onResume, the retry text and a successful stock top-up all reuse this one listener, so every
     * list reload goes through the same layout switching.
     */
    private GetListInfoListener<DishClearListInfo.AllDishJaBean> getListInfoListener;

    /**
     * Binding must come before initUI, which uses bound views. initListener must run before initUI
     * because the adapter is built from the listener fields and would otherwise get nulls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_dish_clear);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        initListener();
        initUI();
    }

    TextView footTextView;

    private void addFootView() {
        LinearLayout data;
        data = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout, null);
        footTextView = (TextView) data.findViewById(R.id.txt_sold_out_clear);
        dishClearList.addFooterView(data);
        footTextView.setText(getClickableSpan());
        footTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only creates callbacks. Nothing here sends a request until the adapter, the checkbox or
     * onResume calls them.
     */
    private void initListener() {
        itemClickListener = new DishClearAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(final int pos, final String dishId) {
                // Both outcomes of the request below reach the dismiss call at the end of the
                // callback.
                controlLoadingDialog(true);
                // Sends "1" with the dish id here, whereas restore-all in onClick sends "0" with
                // null.
                DishHttpRequest.recoveryDishClear("1", dishId, new OnGetRefundListener() {
                    @Override
                    public void onRequest(boolean isRequestOk, String result) {
                        if (isRequestOk) {
                            // Removes the row at the position captured when the item was clicked.
                            // If that empties the list, the empty layout replaces it; setupUi then
                            // hides the dialog, and the later dismiss call has no further effect.
                            mDishClearInfoList.remove(pos);
                            if (mDishClearInfoList.size() == 0) {
                                setupUi(UI_TYPE_NO_DATE);
                            } else {
                                mDishClearAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(mContext, R.string.dish_clear_recovery_failure, Toast.LENGTH_SHORT).show();
                        }
                        controlLoadingDialog(false);
                    }
                });
            }
        };

        showAddSupplyDialogListener = new DishClearAdapter.ShowAddSupplyDialogListener() {

            @Override
            public void showAddSupplydialog(final String dishId) {
                new AdditionalSupplyDialog(DishClearActivity.this, new AdditionalSupplyDialog.AddSupplyListener() {
                    @Override
                    public void addSupply(String dishNum) {

                        // No loading dialog is shown for this request. A non-null response counts
                        // as success and reloads the whole list from the server through the shared
                        // list listener. A null response only shows the failure toast.
                        OrderHttpRequest.addSuplyDish(DishClearActivity.this, dishNum, dishId, new CommonRequestListener() {
                            @Override
                            public void response(Object obj) {
                                BaseInfo baseInfo = (BaseInfo) obj;
                                if (baseInfo != null) {
                                    UITools.Toast("追加成功");
                                    DishHttpRequest.getDishClearList(getListInfoListener);
                                } else {
                                    UITools.Toast("追加失败");
                                }
                            }
                        });
                    }
                }).show();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        // Only failure is reported. The checkbox keeps the state the user chose, and the toast
        // picks "open failed" or "close failed" from that current state.
        setAutoStatuListener = new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isRequestOk, String result) {
                if (!isRequestOk) {
                    Toast.makeText(mContext, (autoRecoveryCbx.isChecked() ? "开启失败" : "关闭失败"), Toast.LENGTH_SHORT).show();
                }
                controlLoadingDialog(false);
            }
        };
        // "1" gives checked, "0" gives unchecked, and any other result, including null, gives
        // checked. isGetAutoState is still false during these setChecked calls, so the checkbox
        // listener in initUI sends nothing. The flag becomes true only afterwards, so later
        // toggles by the user reach the server. The flag is set whether or not isRequestOk is
        // true.
        getAutoStatuListener = new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isRequestOk, String result) {
                if ("1".equals(result)) {
                    autoRecoveryCbx.setChecked(true);
                } else if ("0".equals(result)) {
                    autoRecoveryCbx.setChecked(false);
                } else {
                    autoRecoveryCbx.setChecked(true);
                }
                isGetAutoState = true;
            }
        };
        // Null and empty results both show the empty layout. Each branch ends in setupUi, which
        // also hides the loading dialog. With data, the layout is switched first, then the shared
        // list's contents are replaced and the adapter is notified.
        getListInfoListener = new GetListInfoListener<DishClearListInfo.AllDishJaBean>() {
            @Override
            public void onSuccess(List<DishClearListInfo.AllDishJaBean> list) {
                isGetDateClearList = true;
                if (null == list) {
                    LogUtils.d("getDishClearList", "null == list");
                    setupUi(UI_TYPE_NO_DATE);
                } else {
                    if (0 == list.size()) {
                        LogUtils.d("getDishClearList", "0 == list.size()");
                        setupUi(UI_TYPE_NO_DATE);
                    } else {
                        LogUtils.d("getDishClearList", "list is ok size:" + list.size());
                        for (DishClearListInfo.AllDishJaBean temp : list) {
                            LogUtils.d("getDishClearList", "DishName:" + temp.getDishName());
                        }
                        setupUi(UI_TYPE_HAS_DATE);
                        mDishClearInfoList.clear();
                        mDishClearInfoList.addAll(list);
                        mDishClearAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.d("getDishClearList", "OnFailure：" + errorMsg);
                setupUi(UI_TYPE_NO_WIFI);
            }
        };
    }

    /**
     * Runs on every return to this screen, so the list also picks up changes made in the screens
     * opened from here. The flags are reset before the requests so that the incoming auto state is
     * applied without sending it back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        controlLoadingDialog(true);
        isGetAutoState = false;
        isGetDateClearList = false;
        DishHttpRequest.getDishClearAutoStatu(getAutoStatuListener);
        DishHttpRequest.getDishClearList(getListInfoListener);
    }

    /**
     * The title and labels are formatted from the dish and menu words held by
     * CartingToDeliveryUtils, so they change with those values.
     */
    private void initUI() {
        title_txt.setText(String.format("%s沽清", CartingToDeliveryUtils.getInstance(null).dish));
        dishClearDescriptionTv.setText(String.format("%s沽清后，在%s中显示“已售完”", CartingToDeliveryUtils.getInstance(null).dish, CartingToDeliveryUtils.getInstance(null).menu));
        tvNoDishClear.setText(String.format("暂无已沽清的%s", CartingToDeliveryUtils.getInstance(null).dish));
        tvRecover.setText(String.format("每天自动恢复沽清的%s", CartingToDeliveryUtils.getInstance(null).dish));
        tvClear.setText(String.format("已沽清%s", CartingToDeliveryUtils.getInstance(null).dish));
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "onClick-->back_img");
                finish();
            }
        });
        // Created before any request can run. controlLoadingDialog ignores every call while this
        // is null.
        loadingDialog = UITools.createLoadingDialog(mContext, mContext.getString(R.string.loading), true);
        // The adapter gets mDishClearInfoList itself, so later in-place edits appear after
        // notifyDataSetChanged.
        mDishClearAdapter = new DishClearAdapter(mContext, mDishClearInfoList, itemClickListener, showAddSupplyDialogListener);
        dishClearList.setAdapter(mDishClearAdapter);
        autoRecoveryCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.d(TAG, "onCheckedChanged-->isChecked:" + isChecked + "--isGetAutoState:" + isGetAutoState);
                // Ignores changes made while the server's state is being applied (see
                // getAutoStatuListener). Only toggles made after that send the new value.
                if (isGetAutoState) {
                    controlLoadingDialog(true);
                    DishHttpRequest.setDishClearAutoStatu(isChecked, setAutoStatuListener);
                }
            }
        });
    }

    /**
     * Shows or hides the dialog only when its current state differs, so repeated calls from
     * several callbacks do nothing extra. For example, a single-dish restore that empties the list
     * calls setupUi, which hides the dialog, and then hides it again with no effect.
     */
    private void controlLoadingDialog(boolean isShow) {
        if (null != loadingDialog) {
            if (isShow && !loadingDialog.isShowing()) {
                loadingDialog.show();
            } else if (!isShow && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 参照switch(type)的提示来设置UI状态
     *
     * @param type 0:有菜品信息的UI  1:无菜品信息的UI 2:没有wifi的UI
     */
    private void setupUi(int type) {
        // HAS_DATE and NO_DATE differ only in which inner layout is visible inside the connected
        // layout. NO_WIFI swaps in the offline layout and leaves the inner layouts as they were.
        // Every case, including an unknown type, ends by hiding the loading dialog.
        switch (type) {
            case UI_TYPE_HAS_DATE:
                wifiDisconnectLay.setVisibility(View.GONE);
                wifiConnectLay.setVisibility(View.VISIBLE);
                dishClearHasDataLay.setVisibility(View.VISIBLE);
                dishClearNoDataLay.setVisibility(View.GONE);
                break;
            case UI_TYPE_NO_DATE:
                wifiDisconnectLay.setVisibility(View.GONE);
                wifiConnectLay.setVisibility(View.VISIBLE);
                dishClearHasDataLay.setVisibility(View.GONE);
                dishClearNoDataLay.setVisibility(View.VISIBLE);
                break;
            case UI_TYPE_NO_WIFI:
                wifiDisconnectLay.setVisibility(View.VISIBLE);
                wifiConnectLay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        controlLoadingDialog(false);
    }

    @OnClick({R.id.dish_clear_btn, R.id.dish_clear_all_recovery_txt, R.id.generate_failed_txt, R.id.more_img})
    public void onClick(View view) {
        // The four ids handled here are the views given click listeners in
        // DishClearActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.dish_clear_btn:
                LogUtils.d(TAG, "onClick-->dish_clear_btn");
                /**
                 * 跳转批量选菜界面
                 */
                Intent intent = new Intent(mContext, BatchChoiceDishActivity.class);
                /*
                将from put到intent
                 */
                intent.putExtra("from", "03");
                startActivity(intent);
                break;
            case R.id.dish_clear_all_recovery_txt:
                LogUtils.d(TAG, "onClick-->dish_clear_all_recovery_txt");
                // Restore-all runs only while the list layout is visible, so a tap on the empty or
                // offline layout does nothing.
                if (View.VISIBLE == dishClearHasDataLay.getVisibility()) {//有数据
                    controlLoadingDialog(true);
                    DishHttpRequest.recoveryDishClear("0", null, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean isRequestOk, String result) {
                            // On success the list is cleared and the empty layout's setupUi call
                            // hides the dialog. On failure the dialog has to be hidden here.
                            if (isRequestOk) {
                                mDishClearInfoList.clear();
                                mDishClearAdapter.notifyDataSetChanged();
                                setupUi(UI_TYPE_NO_DATE);
                            } else {
                                controlLoadingDialog(false);
                                Toast.makeText(mContext, R.string.dish_clear_recovery_failure, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
            case R.id.generate_failed_txt:
                // Retry from the offline layout repeats onResume's steps, including the flag
                // reset, so the fetched auto state is applied without being sent back.
                controlLoadingDialog(true);
                isGetAutoState = false;
                isGetDateClearList = false;
                DishHttpRequest.getDishClearAutoStatu(getAutoStatuListener);
                DishHttpRequest.getDishClearList(getListInfoListener);
                break;
            case R.id.more_img:
                startActivity(SellOffRecordActivity.getJumpIntent());
                break;
            default:
                LogUtils.d(TAG, "onClick-->default");
        }
    }

    /**
     * 获取可点击的Span
     */
    private CharSequence getClickableSpan() {
        // Opens the dish-editing screen, marked with "editDish" in the "from" extra.
        View.OnClickListener toEditDishs = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("from", "editDish");
                intent.setClass(DishClearActivity.this, ChooseDishesActivity.class);
                startActivity(intent);
            }
        };
        View.OnClickListener toEditSuitDish = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DishClearActivity.this, SuitOfDishesActivity.class));
            }
        };

        // The two spans cover the fixed character ranges 37–41 and 46–48 of the explanation
        // string. If that string resource is edited, these offsets must move with it, because an
        // offset past the end of the text makes setSpan throw.
        SpannableString spanableInfo = new SpannableString(getResources().getString(
                CartingToDeliveryUtils.getInstance(null).dishClearExplain));
        spanableInfo.setSpan(new Clickable(toEditDishs), 37, 41,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new Clickable(toEditSuitDish), 46, 48,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Wraps a plain click listener as a span. The host TextView needs LinkMovementMethod for the
     * span's onClick to run. updateDrawState keeps the default link styling but sets the app's
     * blue and removes the underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.blue_29f));// 设置颜色
            ds.setUnderlineText(false);
        }
    }

}
