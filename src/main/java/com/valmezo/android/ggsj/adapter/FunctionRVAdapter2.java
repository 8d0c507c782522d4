/*
 * Binds a list of GraphicButton items to the item_main layout through BaseQNQuickAdapter, setting
 * each row's label text and icon drawable from the item, while row creation and recycling stay in
 * the base class.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.GraphicButton;

import java.util.List;

public class FunctionRVAdapter2 extends BaseQNQuickAdapter<GraphicButton> {
    public FunctionRVAdapter2(@Nullable List<GraphicButton> data) {
        super(R.layout.item_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GraphicButton item) {
        helper.setText(R.id.label_tv,item.getTitle());
        helper.setImageDrawable(R.id.ico_ib,item.getIcoSrc());
    }
}
