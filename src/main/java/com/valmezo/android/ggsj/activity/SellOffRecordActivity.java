/*
 * Shows the sold-out dish records for a date. onCreate binds views, sets up the list adapter and
 * loading dialog, builds one shared response listener, and then requests records. Every request
 * goes through getListData, which shows the loading dialog and fetches with choiceData; the
 * listener then picks one of three layouts through setupUi and hides the dialog. The date pop-up
 * behind the header button and the retry text on the failure layout both start a new request, the
 * pop-up after storing the chosen start date.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SellOffRecordAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DishClearListInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.popup.DatePop;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SellOffRecordActivity
 * @Description: 售罄记录
 */

public class SellOffRecordActivity extends BaseActivity implements View.OnClickListener, DatePop.SelectedListener {
    @BindView(R.id.rv_sell_of_record)
    ListView rvSellOfRecord;
    @BindView(R.id.request_fail_img)
    ImageView requestFailImg;
    @BindView(R.id.request_fail_reason_txt)
    TextView requestFailReasonTxt;
    @BindView(R.id.request_fail_recommend_txt)
    TextView requestFailRecommendTxt;
    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;
    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;
    @BindView(R.id.tv_noDishClear)
    TextView tvNoDishClear;
    @BindView(R.id.dish_clear_no_data_lay)
    LinearLayout dishClearNoDataLay;
    @BindView(R.id.sell_off_record_top_lay)
    LinearLayout sellOffRecordTopLay;
    @BindView(R.id.sell_off_record_data_lay)
    LinearLayout sellOffRecordDataLay;
    /**
     * Backing list handed to the adapter; it is refilled in place, never replaced, so the adapter
     * keeps showing the same object.
     */
    private List<DishClearListInfo.AllDishJaBean> mDishClearRecordList;
    private GetListInfoListener<DishClearListInfo.AllDishJaBean> getListInfoListener;
    /**
     * Readable arguments for controlLoadingDialog: false hides the dialog, true shows it.
     */
    private static final boolean DIALOG_DISMISS = false;
    private static final boolean DIALOG_SHOW = true;
    /**
     * Layout states for setupUi: records shown, empty result, and request failure.
     */
    private static final int UI_TYPE_HAS_DATE = 0x00;

    private static final int UI_TYPE_NO_DATE = 0x01;
    private static final int UI_TYPE_NO_WIFI = 0x02;
    SellOffRecordAdapter sellOffRecordAdapter;
    Dialog loadingDialog;//加载对话框
    DatePop datePop;
    /**
     * Null until the user picks a date, so the first request is sent without one; only the start
     * date of a pick is kept.
     */
    String choiceData;//选择的日期
    /**
     * Built with the application context, so callers need no activity of their own to create it.
     */
    public static Intent getJumpIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), SellOffRecordActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_off_record);
        // Views must be bound before initVariable attaches the adapter to rvSellOfRecord, and
        // getListData runs last because it needs both the dialog and the listener.
        ButterKnife.bind(this);
        initView();
        initVariable();
        initListener();
        getListData();
    }

    private void initVariable() {
        mDishClearRecordList = new ArrayList<>();
        sellOffRecordAdapter = new SellOffRecordAdapter(this, mDishClearRecordList);

        loadingDialog = UITools.createLoadingDialog(this, getString(R.string.loading), true);
        rvSellOfRecord.setAdapter(sellOffRecordAdapter);

    }

    private void initView() {
        setTitle("沽清记录");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("选择日期");
    }

    private void initListener() {
        generateFailedTxt.setOnClickListener(this);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date pop-up is created on the first tap and reused afterwards; a tap while
                // it is showing does nothing.
                if(datePop==null){
                    datePop=new DatePop(SellOffRecordActivity.this);
                    datePop.setOnSelectedListener(SellOffRecordActivity.this);
                }
                if(!datePop.isShowing()){
                    datePop.showAsDropDown(more_img);
                }
            }
        });
        getListInfoListener = new GetListInfoListener<DishClearListInfo.AllDishJaBean>() {
            @Override
            public void onSuccess(List<DishClearListInfo.AllDishJaBean> list) {
                // A null or empty list switches to the no-data layout but leaves the old rows in
                // mDishClearRecordList; they are replaced only when a non-empty list arrives.
                if (list == null) {
                    setupUi(UI_TYPE_NO_DATE);
                } else if (list.size() == 0) {
                    setupUi(UI_TYPE_NO_DATE);
                } else {
                    setupUi(UI_TYPE_HAS_DATE);
                    mDishClearRecordList.clear();
                    mDishClearRecordList.addAll(list);
                    sellOffRecordAdapter.notifyDataSetChanged();

                }
                // setupUi has already hidden the dialog, so this call finds it hidden and does
                // nothing.
                controlLoadingDialog(DIALOG_DISMISS);

            }

            @Override
            public void onFailure(String errorMsg) {
                // Any failure shows the network-error layout, whose retry text calls getListData
                // again; errorMsg is not displayed.
                setupUi(UI_TYPE_NO_WIFI);
                controlLoadingDialog(DIALOG_DISMISS);
            }
        };
    }

    private void getListData() {
        controlLoadingDialog(DIALOG_SHOW);
        DishHttpRequest.getDishClearRecord(choiceData,getListInfoListener);
    }

    /**
     * 展示加载对话框或取消加载对话框
     *
     * @param isOpen true：展示
     *               false：取消展示
     */
    private void controlLoadingDialog(boolean isOpen) {
        // Checking isShowing first turns repeated show or hide calls into no-ops, which is why the
        // callbacks can safely ask to hide it twice.
        if (null != loadingDialog) {
            if (isOpen && !loadingDialog.isShowing()) {
                loadingDialog.show();
            } else if (!isOpen && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    //设置Ui
    private void setupUi(int type) {
        // Exactly one of the three layouts is made visible; an unknown type changes nothing but
        // still hides the dialog.
        switch (type) {
            case UI_TYPE_HAS_DATE:
                wifiDisconnectLay.setVisibility(View.GONE);
                sellOffRecordDataLay.setVisibility(View.VISIBLE);
                dishClearNoDataLay.setVisibility(View.GONE);
                break;
            case UI_TYPE_NO_DATE:
                wifiDisconnectLay.setVisibility(View.GONE);
                sellOffRecordDataLay.setVisibility(View.GONE);
                dishClearNoDataLay.setVisibility(View.VISIBLE);

                break;
            case UI_TYPE_NO_WIFI:
                wifiDisconnectLay.setVisibility(View.VISIBLE);
                dishClearNoDataLay.setVisibility(View.GONE);
                sellOffRecordDataLay.setVisibility(View.GONE);
                break;
            default:
                break;
        }//关闭加载中对话框
        controlLoadingDialog(DIALOG_DISMISS);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.generate_failed_txt) {//点击生成失败
            getListData();
        }
    }

    @Override
    public void onSelected(String startDate, String endDate) {
        choiceData = startDate;
        // Refetches at once with the new date, and the result replaces the records on screen.
        getListData();
    }
}
