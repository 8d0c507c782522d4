/*
 * Shows the renewal combos as labels and gives each one of three backgrounds: an unavailable combo
 * always gets the third, and an available one gets the first if its layout position equals the
 * stored selection and the second otherwise. The listener fires from inside binding whenever the
 * selected available row is bound, not on a tap, so it can fire again on every rebind. setSelected
 * alone redraws nothing.
 */
package com.valmezo.android.ggsj.beach.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.BaseQNQuickAdapter;
import com.valmezo.android.ggsj.bean.RentCombo;

import java.util.List;

/**
 * 续租弹窗
 */
public class ReletDialogAdapter extends BaseQNQuickAdapter<RentCombo.RentInfosBean.RentCombosBean> {

    /**
     * -1 matches no layout position, so no row starts highlighted.
     */
    private int mSelected = -1;//被选中项

    private OnCheckedListener mOnCheckedListener;

    public ReletDialogAdapter(@Nullable List<RentCombo.RentInfosBean.RentCombosBean> data) {
        super(R.layout.item_reletdialog, data);
    }

    public int getSelected() {
        return mSelected;
    }

    public void setSelected(int selected) {
        mSelected = selected;
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener){
        mOnCheckedListener = onCheckedListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RentCombo.RentInfosBean.RentCombosBean item) {
        helper.setText(R.id.tv_name, item.getComboName());
        if(item.isAvailable()){
            if(helper.getLayoutPosition() == mSelected){
                helper.setBackgroundRes(R.id.tv_name, R.drawable.beach_rentcombo_selected_1);
                if(null != mOnCheckedListener){
                    mOnCheckedListener.onChecked(helper.getLayoutPosition());
                }
            }else{
                helper.setBackgroundRes(R.id.tv_name, R.drawable.beach_rentcombo_selected_2);
            }
        }else{
            helper.setBackgroundRes(R.id.tv_name, R.drawable.beach_rentcombo_selected_3);
        }
    }

    /**
     * 点击回调
     */
    public interface OnCheckedListener{
        void onChecked(int position);
    }
}
