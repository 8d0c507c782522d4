/*
 * Wraps a GraphicButton for a sectioned RecyclerView adapter. The first constructor makes a
 * title-only header row, and the second makes an item row that holds a button.
 */
package com.valmezo.android.ggsj.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class GraphicButtonSe extends SectionEntity<GraphicButton> {
    public GraphicButtonSe(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public GraphicButtonSe(GraphicButton graphicButton) {
        super(graphicButton);
    }
}
