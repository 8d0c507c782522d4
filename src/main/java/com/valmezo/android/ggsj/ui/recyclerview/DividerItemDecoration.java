/*
 * Reserves a gap after every item but the last and paints a solid line in it: below the item for
 * HORIZONTAL_LINE, to its right otherwise. getItemOffsets and onDraw share isLast and
 * mDividerHeight, so the painted strip always matches the reserved gap.
 */
package com.valmezo.android.ggsj.ui.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线。
 * orientation 为 0 时在每项下方画横线（竖直列表），为 1 时在每项右侧画竖线（横向列表）；最后一项不画。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LINE = 0;
    public static final int VERTICAL_LINE = 1;

    /**
     * Any value other than 0 is treated as vertical lines.
     */
    private int mOrientation;
    private int mDividerHeight;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param dividerHeight 线宽（px）
     * @param dividerColor  线的颜色
     */
    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private boolean isLast(View view, RecyclerView parent) {
        // With 5 items, the child at adapter position 4 gets no gap and no line.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without an adapter no gap is reserved, and onDraw likewise draws nothing.
        if (parent.getAdapter() == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == HORIZONTAL_LINE) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == HORIZONTAL_LINE) {
                // The line starts below the child's bottom margin, so a child ending at 200 with
                // margin 8 and height 2 gets a line from 208 to 210, spanning the parent's width
                // inside its padding.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
