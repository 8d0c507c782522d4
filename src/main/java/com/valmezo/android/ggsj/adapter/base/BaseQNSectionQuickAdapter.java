/*
 * Base for grouped lists that use separate layouts for item rows and section headers over
 * SectionEntity items; the constructor hands both layout ids and the data to the library.
 */
package com.valmezo.android.ggsj.adapter.base;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * BaseSectionQuickAdapter
 * 功能：分组列表基类
 */
public abstract class BaseQNSectionQuickAdapter<T extends SectionEntity> extends BaseSectionQuickAdapter<T,BaseViewHolder> {

    public BaseQNSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, sectionHeadResId, data);
    }

}
