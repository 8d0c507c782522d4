/*
 * Shows departments as header rows with one checked row, drawn in blue with its tv_line visible.
 * getPosition finds a row by parent id, and the checked index is read and set from outside.
 */
package com.valmezo.android.ggsj.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.Department;

import java.util.List;

public class ChooseDepartmentAdapter2 extends BaseQNQuickAdapter<Department> {
    private int mCheckedPosition = -1;


    public ChooseDepartmentAdapter2(@Nullable List<Department> data) {
        super(R.layout.item_choosedepartment_header, data);
    }

    public int getCheckedPosition() {
        return mCheckedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        mCheckedPosition = checkedPosition;
    }


    /**
     * Returns the index of the first department whose parentId equals the argument, or 0 when none
     * matches, which looks the same as a match at 0; a null parentId throws once the list is
     * non-empty.
     */
    public int getPosition(String parentId) {
        int result = 0;
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (parentId.equals(mData.get(i).getParentId())) {
                    return i;
                }
            }
        }
        return result;
    }


    @Override
    protected void convert(BaseViewHolder helper, Department item) {
        boolean isCheched = false;
        if (mCheckedPosition == helper.getLayoutPosition()) {
            isCheched = true;
        }
        int color = 0;
        if (isCheched) {
            color = Color.parseColor("#FF155EB5");
        } else {
            color = Color.parseColor("#1f1f1f");
        }
        helper.setText(R.id.tv_name, item.getName()).setTextColor(R.id.tv_name, color).setVisible(R.id.tv_line, isCheched);
    }
}
