/*
 * Wraps a MenuDishBean for a sectioned RecyclerView adapter. Header rows carry only a title
 * string, and item rows carry a dish.
 */
package com.valmezo.android.ggsj.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DishSection extends SectionEntity<MenuDishBean> {
    /**
     * Header row: only the title is set and there is no dish.
     */
    public DishSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item row: wraps the dish and does not mark it as a header.
     */
    public DishSection(MenuDishBean dishBean) {
        super(dishBean);
    }
}
