/*
 * Lists dishes that are off the shelf and lets the user put them back on sale or delete them, one
 * at a time or all at once. A single list backs the adapter. The list request callback replaces
 * its contents, and the single-item callbacks remove the clicked position from it. Each request
 * starts with the loading dialog shown, and each result path either goes through setupUi, which
 * hides the dialog, or hides it directly. Adapter row clicks and the two "all" buttons both funnel
 * into dispatchClick with a numeric action type, and onResume reloads the list each time the
 * screen returns.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishDownShelfAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DishClearListInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;

public class DishDownShelfActivity extends BaseActivity {

    private static final String TAG = "DishDownShelfActivity";
    /**
     * Screen states accepted by setupUi; any other value only hides the loading dialog.
     */
    private static final int UI_TYPE_HAS_DATE = 0;//有数据
    private static final int UI_TYPE_NO_DATE = 1;//没数据
    private static final int UI_TYPE_NO_WIFI = 2;//无网络

    @BindView(R.id.dish_down_all_remove_tv)
    TextView allRemoveTv;

    @BindView(R.id.dish_down_all_up_tv)
    TextView allUpTv;

    @BindView(R.id.dish_down_list)
    ListView dishDownList;
    @BindView(R.id.dish_down_shelf_has_data_lay)
    LinearLayout hasDataLay;
    @BindView(R.id.dish_down_shelf_no_data_lay)
    LinearLayout noDataLay;
    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;
    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;
    @BindView(R.id.wifi_connect_lay)
    LinearLayout wifiConnectLay;
    @BindView(R.id.dish_down_shelf_des_tv)
    TextView dishDownShelfDesTv;
    @BindView(R.id.down_dish_btn)
    Button downDishBtn;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private DishDownShelfAdapter mDishDownShelfAdapter;
    private Context mContext;
    /**
     * Handed to the adapter at creation and only ever changed in place, so the adapter is notified
     * after each change instead of being given a new list.
     */
    private List<DishClearListInfo.AllDishJaBean> mDishDownShelfList = new ArrayList<>();
    private Dialog loadingDialog;
    private LoginValueUtils loginValueUtils;
    private GetListInfoListener<DishClearListInfo.AllDishJaBean> getListInfoListener;
    private DishDownShelfAdapter.OnItemClickListener itemClickListener;
    private OnRequestListener allUpShelfDishListener;
    private CommonListener allRmDishListener;
    @BindView(R.id.tv_sold)
    TextView tvSold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_dish_down_shelf);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        // Listeners must exist before initUi, which passes itemClickListener into the adapter.
        initListener();
        initUi();

    }

    private void initListener() {
        getListInfoListener = new GetListInfoListener<DishClearListInfo.AllDishJaBean>() {
            @Override
            public void onSuccess(List<DishClearListInfo.AllDishJaBean> list) {
                // Null and empty results both show the empty layout; only a non-empty result
                // replaces the backing list.
                if (null == list) {
                    LogUtils.d("getDownShelfDishList", "null == list");
                    setupUi(UI_TYPE_NO_DATE);
                    return;
                } else if (0 == list.size()) {
                    LogUtils.d("getDownShelfDishList", "0 == list.size()");
                    setupUi(UI_TYPE_NO_DATE);
                } else {
                    LogUtils.d("getDownShelfDishList", "list is ok size:" + list.size());
                    for (DishClearListInfo.AllDishJaBean temp : list) {
                        LogUtils.d("getDishClearList", "DishName:" + temp.getDishName());
                    }
                    setupUi(UI_TYPE_HAS_DATE);
                    mDishDownShelfList.clear();
                    mDishDownShelfList.addAll(list);
                    mDishDownShelfAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.d("getDownShelfDishList", "OnFailure：" + errorMsg);
                setupUi(UI_TYPE_NO_WIFI);
            }
        };
        // Adapter rows report an action type, their position and a dish id, and go to the same
        // dispatcher as the header buttons.
        itemClickListener = new DishDownShelfAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int type, int pos, String dishId) {
                dispatchClick(type, pos, dishId);
            }
        };
        // Result handler for putting every dish back on sale. On success it shows the empty layout
        // and requests the list again, and that request's result then decides the final layout.
        allUpShelfDishListener = new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                LogUtils.e(TAG, "dishOnShell isRequestOk:" + isRequestOk);
                if (isRequestOk) {
                    setupUi(UI_TYPE_NO_DATE);
                    DishHttpRequest.getDownShelfDishList(getListInfoListener);
                    mDishDownShelfAdapter.notifyDataSetChanged();
                } else {
                    UITools.makeToast("上架失败", mContext);
                    controlLoadingDialog(false);
                }
            }
        };
        // Result handler for deleting all. Return code "00" empties the list, "03" shows the
        // server's message, and anything else, including a null result, shows a generic failure
        // toast.
        allRmDishListener = new CommonListener<BaseInfo>() {
            @Override
            public void response(BaseInfo result) {
                LogUtils.e(TAG, "deleteDish result:" + result);
                if ((result != null) && "00".equals(result.getReturnCode())) {
                    setupUi(UI_TYPE_NO_DATE);
                    mDishDownShelfList.clear();
                    mDishDownShelfAdapter.notifyDataSetChanged();
                } else if ((result != null) && "03".equals(result.getReturnCode())) {
                    UITools.makeToast(result.getReturnMsg(), mContext);
                    controlLoadingDialog(false);
                } else {
                    UITools.makeToast("删除失败", mContext);
                    controlLoadingDialog(false);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        // The dialog is already showing right after onCreate, so this call does nothing then. On
        // later resumes it shows the dialog again for the reload.
        controlLoadingDialog(true);
        DishHttpRequest.getDownShelfDishList(getListInfoListener);
    }

    private void initUi() {
        // Each label is built from the dish and menu words held by CartingToDeliveryUtils;
        // title_txt and back_img are inherited fields.
        title_txt.setText(String.format("%s下架", CartingToDeliveryUtils.getInstance(null).dish));
        dishDownShelfDesTv.setText(String.format("%s下架后，不再显示在%s中", CartingToDeliveryUtils.getInstance(null).dish, CartingToDeliveryUtils.getInstance(null).menu));
        downDishBtn.setText(String.format("下架%s", CartingToDeliveryUtils.getInstance(null).dish));
        tvNoData.setText(String.format("暂无已下架的%s", CartingToDeliveryUtils.getInstance(null).dish));
        tvSold.setText(String.format("已下架%s", CartingToDeliveryUtils.getInstance(null).dish));
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DishDownShelfActivity.this.finish();
            }
        });
        // Shown here, and stays up until the list request started in onResume answers.
        loadingDialog = UITools.createLoadingDialog(mContext, mContext.getString(R.string.loading), true);
        loadingDialog.show();
        mDishDownShelfAdapter = new DishDownShelfAdapter(mContext, mDishDownShelfList, itemClickListener);
        dishDownList.setAdapter(mDishDownShelfAdapter);
    }


    /**
     * Only acts when the dialog's current visibility differs, so repeated show or hide calls are
     * harmless. Does nothing before initUi creates the dialog.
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
     * The offline state only swaps the two connection layouts and leaves the has-data and no-data
     * layouts as they were. Every state, known or not, ends by hiding the loading dialog.
     */
    private void setupUi(int type) {
        switch (type) {
            case UI_TYPE_HAS_DATE: {
                wifiDisconnectLay.setVisibility(View.GONE);
                wifiConnectLay.setVisibility(View.VISIBLE);
                hasDataLay.setVisibility(View.VISIBLE);
                noDataLay.setVisibility(View.GONE);
            }
            break;
            case UI_TYPE_NO_DATE: {
                wifiDisconnectLay.setVisibility(View.GONE);
                wifiConnectLay.setVisibility(View.VISIBLE);
                hasDataLay.setVisibility(View.GONE);
                noDataLay.setVisibility(View.VISIBLE);
            }
            break;
            case UI_TYPE_NO_WIFI: {
                wifiDisconnectLay.setVisibility(View.VISIBLE);
                wifiConnectLay.setVisibility(View.GONE);
            }
            break;
            default:
                break;
        }
        controlLoadingDialog(false);
    }


    @OnClick({R.id.down_dish_btn, R.id.generate_failed_txt, R.id.dish_down_all_remove_tv, R.id.dish_down_all_up_tv})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.dish_down_all_remove_tv:
                LogUtils.d(TAG, "onClick-->dish_down_all_remove_tv");
                // Type 3 deletes all and type 2 puts all back on sale; both pass the comma-joined
                // ids built from the current list.
                dispatchClick(3, 0, dishListToString(3));
                break;
            case R.id.dish_down_all_up_tv:
                LogUtils.d(TAG, "onClick-->dish_down_all_up_tv");
                dispatchClick(2, 0, dishListToString(2));
                break;
            case R.id.down_dish_btn://下架菜品
                LogUtils.d(TAG, "onClick-->dish_clear_btn");

                // Opens batch choice with "from" set to "02"; onResume reloads the list on return.
                intent = new Intent(mContext, BatchChoiceDishActivity.class);
                intent.putExtra("from", "02");
                startActivity(intent);
                break;
            case R.id.generate_failed_txt:
                // Retry after a failed load, with the dialog shown until the new result arrives.
                controlLoadingDialog(true);
                DishHttpRequest.getDownShelfDishList(getListInfoListener);
                break;
        }
    }


    /**
     * Joins dish ids with commas according to the checkout mode. Mode "1" takes every dish, mode
     * "0" only dishes whose weighable value is "0", and any other mode takes none. For ids A, B, C
     * with weighable "0", "1", "0" in mode "0" the result is "A,C". Returns null when nothing is
     * taken, including for an empty list.
     */
    private String dishListToString(int type) {
        String result = null;
        if (null == mDishDownShelfList) {
            return null;
        }
        for (DishClearListInfo.AllDishJaBean temp : mDishDownShelfList) {
            if(new LoginValueUtils().getCheckOutMode().equals("1")){
                if (result == null) {
                    result = temp.getDishId();
                } else {
                    result = result + "," + temp.getDishId();
                }
            }else if(new LoginValueUtils().getCheckOutMode().equals("0")){
                //0的是普通菜品
                if("0".equals(temp.getWeighable())){
                    if (result == null) {
                        result = temp.getDishId();
                    } else {
                        result = result + "," + temp.getDishId();
                    }
                }

            }
        }
        return result;
    }

    /**
     * Action types: 0 puts one dish back on sale, 1 deletes one dish, 2 puts all back, 3 deletes
     * all. The dialog is shown first, and each branch hides it on every outcome.
     */
    private void dispatchClick(int type, final int pos, String dishId) {
        controlLoadingDialog(true);
        switch (type) {
            case 0://上架
                DishHttpRequest.dishOnShell(dishId, new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isRequestOk) {
                        LogUtils.e(TAG, "dishOnShell isRequestOk:" + isRequestOk);
                        controlLoadingDialog(false);
                        if (isRequestOk) {
                            // pos is the row index captured at click time. Removing it drops the
                            // row locally instead of reloading, and removing the last row switches
                            // to the empty layout.
                            mDishDownShelfList.remove(pos);
                            if (mDishDownShelfList.size() == 0) {
                                setupUi(UI_TYPE_NO_DATE);
                            }
                            mDishDownShelfAdapter.notifyDataSetChanged();
                        } else {
                            UITools.makeToast("上架失败", mContext);
                        }
                    }
                });
                break;
            case 1: {//彻底删除
                DishHttpRequest.deleteDish(dishId, new CommonListener<BaseInfo>() {
                    @Override
                    public void response(BaseInfo result) {
                        LogUtils.e(TAG, "deleteDish result:" + result);
                        controlLoadingDialog(false);
                        if (result != null) {
                            if ("00".equals(result.getReturnCode())) {
                                mDishDownShelfList.remove(pos);
                                if (mDishDownShelfList.size() == 0) {
                                    setupUi(UI_TYPE_NO_DATE);
                                }
                                mDishDownShelfAdapter.notifyDataSetChanged();
                            } else if ("03".equals(result.getReturnCode())) {
                                UITools.makeToast(result.getReturnMsg(), mContext);
                            } else {
                                UITools.makeToast("删除失败", mContext);
                            }
                        } else {
                            UITools.makeToast("删除失败", mContext);
                        }
                    }
                });
            }
            break;
            case 2: {//上架所有菜品
                LogUtils.e(TAG, "上架所有菜品->参数list：" + dishId);
                if (null == dishId) {
                    controlLoadingDialog(false);
                    UITools.Toast("没有可以上架的菜品");
                    return;
                }
                // A string made only of commas counts as empty; for example ",," becomes "" once
                // the commas are removed.
                if (TextUtils.isEmpty(dishId.replace(",",""))){
                    controlLoadingDialog(false);
                    UITools.Toast("没有可以上架的菜品");
                    return;
                }
                DishHttpRequest.dishOnShell(dishId, allUpShelfDishListener);
            }
            break;
            case 3: {//删除所有菜品
                LogUtils.e(TAG, "删除所有菜品->参数list:" + dishId);
                // With nothing to delete, the dialog is hidden without any message, unlike the
                // put-all-back branch.
                if(dishId == null){
                    controlLoadingDialog(false);
                    return;
                }
                DishHttpRequest.deleteDish(dishId, allRmDishListener);
            }
            break;
            default:
                break;
        }
    }
}
