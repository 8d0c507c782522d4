/*
 * Lets the user pick a rental combo for a renewal from a three-column grid and reports the choice
 * with quantity and mode. The constructor stores its arguments, binds views with ButterKnife, and
 * lets initView mark which combos are selectable and create the adapter. Only after that does
 * initListener attach the item click handler, because it uses mAdapter. Each selection reaches
 * onChecked, which recomputes the charge shown on the confirm button. The confirm button passes
 * the selected combo name to Listener.onSure and closes the dialog.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.beach.adapter.ReletDialogAdapter;
import com.valmezo.android.ggsj.bean.RentCombo;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * des 续租时会用到
 */

public class ReletDialog extends Dialog implements ReletDialogAdapter.OnCheckedListener {
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private Context mContext;
    private ReletDialogAdapter mAdapter;
    /**
     * initView filters combos only when this is "1" and may change it to "0". onChecked charges
     * the full price only when it is "0" and the price difference otherwise. The final value is
     * what onSure receives.
     */
    private String mIsUpgrade;
    private int mNum;
    private String mOldRentComboName;
    private Listener mListener;
    private String mGoodsId;
    private int mTimeUnit;
    private int mValue;
    /**
     * Subtracted from the combo price in upgrade pricing. It is compared directly with getPrice(),
     * so both must use the same unit.
     */
    private int mDishPriceByFen;

    public ReletDialog(@NonNull Context context, @NonNull String goodsId
            , @NonNull int num, @NonNull String oldRentComboName
            , @NonNull String isUpgrade, List<RentCombo.RentInfosBean.RentCombosBean> list
            , @NonNull int timeUnit, @NonNull int value, int dishPriceByFen
            , @NonNull Listener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_relet);
        mContext = context;
        mGoodsId = goodsId;
        mNum = num;
        mOldRentComboName = oldRentComboName;
        mIsUpgrade = isUpgrade;
        mTimeUnit = timeUnit;
        mValue = value;

        mDishPriceByFen = dishPriceByFen;

        mListener = listener;
        ButterKnife.bind(this);
        initView(list);
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on unavailable combos and on the combo already selected are ignored, so
                // notifyDataSetChanged runs only when the selection actually moves.
                if(mAdapter.getItem(position).isAvailable()) {
                    if(mAdapter.getSelected() != position) {
                        mAdapter.setSelected(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initView(List<RentCombo.RentInfosBean.RentCombosBean> list) {
        // When there is no old combo name, the notice text from the layout stays unchanged.
        if(!TextUtils.isEmpty(mOldRentComboName)) {
            tvNotice.setText("顾客已选购"+"[" + mOldRentComboName + "]"+ "，现可以升级到以下档位");
        }

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        if(list != null && list.size() >0) {
            if("1".equals(mIsUpgrade)) {
                for(RentCombo.RentInfosBean.RentCombosBean bean : list) {
                    // In upgrade mode a combo is selectable only when DateUtils.compare of its
                    // time unit and value against the current mTimeUnit and mValue is positive.
                    bean.setAvailable(DateUtils.compare(bean.getTimeUnit(), bean.getValue(), mTimeUnit, mValue) > 0);
                }

                int i = 0;
                for(RentCombo.RentInfosBean.RentCombosBean bean : list) {
                    if(!bean.isAvailable()){
                        i++;
                    }
                }
                // If no combo passes that test, every combo becomes selectable and the dialog
                // falls back to "0" mode, so charges become full price. For example, three combos
                // that all fail leave i at 3, which equals the list size.
                if(i == list.size()) {
                    for(RentCombo.RentInfosBean.RentCombosBean bean : list) {
                        bean.setAvailable(true);
                    }
                    mIsUpgrade = "0";

                }
            } else {
                for (RentCombo.RentInfosBean.RentCombosBean bean : list) {
                    bean.setAvailable(true);
                }
            }
        }
        mAdapter = new ReletDialogAdapter(list);
        mAdapter.setOnCheckedListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onChecked(int position) {
        int money;
        if("0".equals(mIsUpgrade)) { //重租补 p价格
            // Example: 2 units at a combo price of 3000 give 6000 here. In upgrade mode with
            // mDishPriceByFen at 2000, the same pick gives 2 × (3000 − 2000) = 2000. The result
            // goes to OrderHelpUtils.formatTotal for the button label.
            money = mNum * mAdapter.getItem(position).getPrice();
        } else { //升级补 p- 原来的价格
            money = mNum * (mAdapter.getItem(position).getPrice() - mDishPriceByFen);
        }
        tvSure.setText("收款(￥" + OrderHelpUtils.formatTotal(money) + ")");
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // A selection outside the adapter's range, including a negative value, shows a
                // toast and keeps the dialog open.
                if (mAdapter.getSelected()<0 || mAdapter.getSelected() >= mAdapter.getItemCount()) {
                     UITools.Toast("请选择档位");
                     return;
                }
               if(mListener != null) {
                   String rentComboName = mAdapter.getItem(mAdapter.getSelected()).getComboName();
                   mListener.onSure(mGoodsId, rentComboName, mNum, mOldRentComboName, mIsUpgrade);
               }
               // The dialog closes whether or not a listener was set.
               dismiss();
                break;
        }
    }

    public interface Listener {
        void onSure(String goodsId, String nComboName,
                          int num, String oldRentComboName, String mIsUpgrade);
    }
}
