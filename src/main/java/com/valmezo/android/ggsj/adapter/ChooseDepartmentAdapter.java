/*
 * Shows departments as a list with at most one checked row, whose check mark is shown and whose
 * text is drawn blue. The row named 暂不选择 is also drawn blue but gets no check mark unless it is
 * the checked row.
 */
package com.valmezo.android.ggsj.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.Department;

import java.util.List;

public class ChooseDepartmentAdapter extends BaseQNQuickAdapter<Department> {
    /**
     * -1 matches no layout position, so nothing is checked.
     */
    private int mCheckedPosition = -1;

    public ChooseDepartmentAdapter(@Nullable List<Department> data) {
        super(R.layout.item_choosedepartment, data);
    }

    /**
     * Does not itself redraw rows; the caller must notify the adapter afterwards.
     */
    public void setCheckedPosition(int checkedPosition) {
        mCheckedPosition = checkedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Department item) {
        boolean isCheched = false;
        if (mCheckedPosition == helper.getLayoutPosition()) {
            isCheched = true;
        }
        int color = 0;

        if (isCheched || "暂不选择".equals(item.getName())) {
            color = Color.parseColor("#FF155EB5");
        } else {
            color = Color.parseColor("#1f1f1f");
        }
        helper.setVisible(R.id.img_checked, isCheched);
        helper.setText(R.id.tv_name, item.getName()).setTextColor(R.id.tv_name, color);
    }
}
