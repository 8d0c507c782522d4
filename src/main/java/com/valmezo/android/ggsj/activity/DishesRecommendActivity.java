/*
 * Shows the dishes in the special group and lets the user remove one, edit one, reorder them or
 * add more. Each onResume shows the loading dialog and asks for the list again. getDishListener
 * copies the first group's dishes into mDishRecommendInfos, and the adapter shares that same list.
 * setupUi then picks one of three layouts: dishes, empty or no network. Adapter clicks reach
 * itemClick, which deletes on the server before changing the local list. initListener has to run
 * before intUi, because intUi gives itemClick to the adapter. specialGroupId stays "01" until a
 * load succeeds.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishesRecommendAdapter;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DishesRecommendActivity extends BaseActivity {


    private static final String TAG = "DishesRecommendActivity";
    /**
     * These three values select which layout setupUi shows.
     */
    private static final int UI_TYPE_HAS_DATE = 0;
    private static final int UI_TYPE_NO_DATE = 1;
    private static final int UI_TYPE_NO_WIFI = 2;
    @BindView(R.id.choose_special_dish_tv)
    TextView chooseDishTv;
    @BindView(R.id.recommend_dishes_no_data_lay)
    LinearLayout noDataLay;
    @BindView(R.id.recommend_dishes_list)
    RecyclerView dishesList;
    @BindView(R.id.recommend_dishes_has_data_lay)
    LinearLayout hasDataLay;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.generate_failed_txt)
    TextView  generateFailedTxt;
    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;
    @BindView(R.id.wifi_connect_lay)
    RelativeLayout wifiConnectLay;
    private Context mContext;
    private DishesRecommendAdapter mDishesRecommendAdapter;
    /**
     * intUi gives the adapter this same instance, so it is only ever changed in place (clear,
     * addAll, remove) and then notifyDataSetChanged is called. If the field were given a new list,
     * the adapter would no longer see the changes.
     */
    private List<MenuDishBean> mDishRecommendInfos=new ArrayList<>();
    private Dialog loadingDialog;
    private OnGetDish getDishListener;
    private DishesRecommendAdapter.OnItemClick itemClick;
    /**
     * Holds "01" until a successful load stores the first group's id. onClick will not open the
     * add-dish screen while it is still "01" or null.
     */
    private String specialGroupId = "01";
    private LoginValueUtils loginValueUtils;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_recommend_dishes);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        // Must come before intUi, which passes itemClick into the adapter constructor. With the
        // order swapped, the adapter would get a null listener.
        initListener();
        intUi();
    }


    private void controlLoadingDialog(boolean isShow) {
        // Does nothing until intUi has created the dialog and set its owner. It also does nothing
        // once the owner is finishing, so the dialog is never shown or dismissed on an activity
        // that is closing.
        if (loadingDialog != null) {
            final Activity owner = loadingDialog.getOwnerActivity();
            if (owner != null && !owner.isFinishing()) {
                if (isShow) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            }
        }
    }


    /**
     * 设置三个ui，内容ui，空数据ui,wifi ui
     */
    private void setupUi(int type) {
        // For UI_TYPE_NO_WIFI, hasDataLay and noDataLay keep their visibility. An unknown type
        // changes no view but still reaches the dismiss below.
        switch (type) {
            case UI_TYPE_HAS_DATE:
                wifiDisconnectLay.setVisibility(View.GONE);
                wifiConnectLay.setVisibility(View.VISIBLE);
                hasDataLay.setVisibility(View.VISIBLE);
                noDataLay.setVisibility(View.GONE);
                break;
            case UI_TYPE_NO_DATE:
                wifiDisconnectLay.setVisibility(View.GONE);
                wifiConnectLay.setVisibility(View.VISIBLE);
                hasDataLay.setVisibility(View.GONE);
                noDataLay.setVisibility(View.VISIBLE);
                break;
            case UI_TYPE_NO_WIFI:
                wifiDisconnectLay.setVisibility(View.VISIBLE);
                wifiConnectLay.setVisibility(View.GONE);
                break;
        }
        // Every path that sets a layout also closes the loading dialog, so callers don't dismiss
        // it themselves.
        controlLoadingDialog(false);
    }

    private void initListener() {
        getDishListener = new OnGetDish() {
            @Override
            public void onGet(boolean flag, MenuBean result) {
                // Any failed request, whatever the cause, leads to the no-network layout.
                if (flag) {
                    // Only the first group is read, so getGroupList must hold at least one entry.
                    // Its id replaces the "01" initial value.
                    specialGroupId = result.getGroupList().get(0).getId();
                    List<MenuDishBean> menuDishBean = result.getGroupList().get(0).getDishList();
                    if (null == menuDishBean || 0 == menuDishBean.size()) {
                        LogUtils.d("getSpecialDishList", "0 == list.size() || null == menuDishBean");
                        setupUi(UI_TYPE_NO_DATE);
                    } else {
                        //给recommendDishList排序
                        for(int i=0;i<menuDishBean.size();i++){
                            menuDishBean.get(i).setSort(i);
                        }
                        // Sorting is offered only when there are at least two dishes.
                        if(menuDishBean.size()<=1){
                            tvSort.setVisibility(View.GONE);
                        }else {
                            tvSort.setVisibility(View.VISIBLE);
                        }
                        setupUi(UI_TYPE_HAS_DATE);//显示有数据UI界面
                        // Clearing and refilling keeps the list instance the adapter holds, which
                        // a new list would not.
                        mDishRecommendInfos.clear();
                        mDishRecommendInfos.addAll(menuDishBean);
                        mDishesRecommendAdapter.notifyDataSetChanged();
                    }

                } else {
                    setupUi(UI_TYPE_NO_WIFI);
                }
            }
        };

        itemClick = new DishesRecommendAdapter.OnItemClick() {
            @Override
            public void onClick(int type, final int pos, String dishId) {
                // The adapter sends type 0 for remove and type 1 for edit. Any other type is
                // ignored.
                if (0 == type) {
                    controlLoadingDialog(true);
                    // The dish is taken before the request and later removed by object, not by
                    // pos. If the list shifts while the request is pending, a different dish is
                    // not removed.
                    final MenuDishBean dish = mDishRecommendInfos.get(pos);
                    DishHttpRequest.deleteDishInSpecialList(dishId,specialGroupId, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean isRequestOk, String result) {
                            LogUtils.e("deleteDishInSpecialList", "isRequestOk:" + isRequestOk + " result" + result);
                            controlLoadingDialog(false);
                            if (isRequestOk) {
                                mDishRecommendInfos.remove(dish);
                                // The layout is worked out again after a removal. With 0 dishes
                                // left the empty layout shows, with 1 the sort button is hidden,
                                // and with more it is shown.
                                if (mDishRecommendInfos.size() == 0) {
                                    setupUi(UI_TYPE_NO_DATE); //显示无数据UI界面
                                } else if(1 == mDishRecommendInfos.size()){
                                    tvSort.setVisibility(View.GONE);
                                }else {
                                    tvSort.setVisibility(View.VISIBLE);
                                }
                                mDishesRecommendAdapter.notifyDataSetChanged();
                            } else {
                                UITools.makeToast("移除失败", mContext);
                            }
                        }
                    });
                } else if (1 == type) {
                    Intent intent = new Intent(mContext, AddOrModifyNewDishActivity.class);
                    intent.putExtra("from",2);
                    // The cast needs the MenuDishBean to be Serializable at run time, or it throws
                    // ClassCastException.
                    intent.putExtra("dish", (Serializable) mDishRecommendInfos.get(pos));
                    startActivity(intent);
                }
            }
        };
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        controlLoadingDialog(true);
        // Reloading on every resume shows the changes made in the edit, sort or add screens after
        // the user comes back.
        DishHttpRequest.getSpecialDishList(getDishListener);
    }

    private void intUi() {
        // Every label comes from fields of the CartingToDeliveryUtils instance, so the wording on
        // this screen follows that object.
        title_txt.setText(CartingToDeliveryUtils.getInstance(null).recommendTitle);
        tvNoData.setText(String.format("暂无%s",CartingToDeliveryUtils.getInstance(null).recommendDish));
        chooseDishTv.setText(String.format("从%s中选择%s",CartingToDeliveryUtils.getInstance(null).menu,CartingToDeliveryUtils.getInstance(null).recommendDish));
        tvRecommend.setText(  CartingToDeliveryUtils.getInstance(null).featureDish);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingDialog = UITools.createLoadingDialog(mContext, mContext.getString(R.string.loading), true);
        // Setting the owner lets controlLoadingDialog pass its owner check. Without it, the dialog
        // would never show or hide.
        loadingDialog.setOwnerActivity(this);
        mDishesRecommendAdapter = new DishesRecommendAdapter(mContext, dishesList, mDishRecommendInfos, itemClick);
        dishesList.setAdapter(mDishesRecommendAdapter);
        dishesList.setLayoutManager(new LinearLayoutManager(this));
        dishesList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Both views share this handler, so it branches on the clicked id.
     */
    @OnClick({R.id.tv_sort,R.id.choose_special_dish_tv})
    public void onClick(View v) {
       if (R.id.tv_sort==v.getId()){//排序
           // Turns each dish into a SuitOfDishDetailsInfo for DishSortActivity. The sort index set
           // in onGet is kept, so the sort screen gets the current order.
           List<SuitOfDishDetailsInfo> sortList = new ArrayList<>();
           for (int j = 0; j < mDishRecommendInfos.size(); j++) {
               SuitOfDishDetailsInfo info = new SuitOfDishDetailsInfo();
               info.setDishId(mDishRecommendInfos.get(j).getDishId());
               info.setDishName(mDishRecommendInfos.get(j).getName());
               info.setDishUnit(mDishRecommendInfos.get(j).getUnit());
               // The price string must be a whole number. A value such as "12.5" makes parseInt
               // throw NumberFormatException.
               info.setPrice(Integer.parseInt(mDishRecommendInfos.get(j).getPrice()));
               info.setSaveDishPic(mDishRecommendInfos.get(j).getDishPic());
               info.setSort(mDishRecommendInfos.get(j).getSort());
               sortList.add(info);
           }
           Intent intent = new Intent(mContext, DishSortActivity.class);
           intent.putExtra("dishList", (Serializable) sortList);
           intent.putExtra("groupId",specialGroupId);
           intent.putExtra("from",1);
           startActivity(intent);
       }else if (R.id.choose_special_dish_tv==v.getId()){//选择特价菜
           // Blocks the add screen until a successful load has set a real group id.
           if(null == specialGroupId || "01".equals(specialGroupId)){
               UITools.makeToast("网络似乎不顺畅", mContext);
          return;
           }
           Intent intentAddDishesRecommendDish = new Intent(mContext, BatchChoiceDishActivity.class);
           // The group id is sent after the "06-" prefix. For example, group "A3" gives "06-A3".
           intentAddDishesRecommendDish.putExtra("from", "06-" + specialGroupId);
           startActivity(intentAddDishesRecommendDish);
       }
    }

}
