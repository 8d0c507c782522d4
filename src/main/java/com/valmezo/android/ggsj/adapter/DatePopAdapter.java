/*
 * Binds each date label into a list row and highlights one row as selected, using a checked
 * background and white text. All other rows get the unchecked background and dark text.
 */
package com.valmezo.android.ggsj.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;

import java.util.List;

public class DatePopAdapter extends BaseQNQuickAdapter<String> {
    /**
     * -1 highlights no row, because a bound row's layout position is never negative.
     */
    private int mSelectedIndex = -1;
    private int mType;

    public DatePopAdapter(@LayoutRes int layoutResId,
                          @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * This only stores the index. Rows already on screen keep their look until they are bound
     * again.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item);

        // Both branches set the background and the text colour, so a recycled row cannot keep the
        // highlight from an earlier position.
        if (mSelectedIndex != helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.tv_title, R.drawable.datepop_unchecked_noborder_bg);
            tv_title.setTextColor(Color.parseColor("#444444"));
        } else {
            helper.setBackgroundRes(R.id.tv_title, R.drawable.datepop_checked_noborder_bg);
            tv_title.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
