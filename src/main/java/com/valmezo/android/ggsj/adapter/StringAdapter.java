/*
 * Binds a list of menu labels to rows, setting each row's text to its label and choosing an icon
 * by exact match on that text.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;

import java.util.List;

public class StringAdapter extends BaseQNQuickAdapter<String> {
    public StringAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        // Each label is compared as a whole string with equals called on the constant, so a null
        // item falls through safely. Labels other than these five get text but no image call.
        if ("授权管理".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.hospital_index_auth);
        } else if ("新消息通知".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.hospital_index_message);
        } else if ("打印设置".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.hospital_print);
        } else if ("切换企业".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.change_company_hospital);
        } else if ("退出".equals(item)) {
            helper.setImageResource(R.id.item_iv, R.mipmap.hospital_index_logout);
        }
    }
}
