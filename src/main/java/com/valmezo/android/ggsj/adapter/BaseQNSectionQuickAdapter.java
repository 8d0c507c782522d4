/*
 * Fixes the section quick adapter's view holder to BaseViewHolder and takes the item layout,
 * section header layout and section entity data together.
 */
package com.valmezo.android.ggsj.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseQNSectionQuickAdapter<T extends SectionEntity> extends BaseSectionQuickAdapter<T,BaseViewHolder> {
    public BaseQNSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, sectionHeadResId, data);
    }
}
