/*
 * Grid ItemDecoration that splits each gap of space pixels between the two neighbouring cells, so
 * every column gives up the same total width. It also adds space above every row except the first.
 */
package com.valmezo.android.ggsj.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的条目间距：列与列、行与行之间都留 space，两侧不留
 */
public class RvItemSpace extends RecyclerView.ItemDecoration {
    private int space;
    private int column;

    public RvItemSpace(int space, int column) {
        this.space = space;
        this.column = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed reports position -1 (NO_POSITION), and a non-positive column count
        // would divide by zero.
        if (position < 0 || column <= 0) {
            return;
        }
        int col = position % column;
        // 每列分摊的左右间距，使各列宽度相同
        outRect.left = col * space / column;
        // Example with space 30 and column 3: column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, column 2 gets 20 and 0, so each cell gives up 20 px.
        outRect.right = space - (col + 1) * space / column;
        // Positions below column are in the first row, which gets no top gap.
        if (position >= column) {
            outRect.top = space;
        }
    }
}
