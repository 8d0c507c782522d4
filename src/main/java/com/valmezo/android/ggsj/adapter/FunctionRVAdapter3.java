/*
 * Shows GraphicButtonSe entries through BaseQNSectionQuickAdapter with two layouts. convertHead
 * puts a header entry's header text into tv_group, and convert fills an ordinary entry's label and
 * icon, so each entry is drawn by one of the two.
 */
package com.valmezo.android.ggsj.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.GraphicButtonSe;

import java.util.List;

public class FunctionRVAdapter3 extends BaseQNSectionQuickAdapter<GraphicButtonSe> {
    public FunctionRVAdapter3(List<GraphicButtonSe> data) {
        super(R.layout.item_main2, R.layout.table_item_head,data);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, GraphicButtonSe item) {
        helper.setText(R.id.tv_group,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper,GraphicButtonSe item) {
        helper.setText(R.id.label_tv,item.t.getTitle());
        helper.setImageDrawable(R.id.ico_ib,item.t.getIcoSrc());
    }
}
