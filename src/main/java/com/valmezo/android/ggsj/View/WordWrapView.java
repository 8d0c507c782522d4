/*
 * Lays out child views in wrapped rows. onMeasure sizes the group and onLayout places the children
 * using the same row-breaking rule, so the two methods must change together. Children are measured
 * unconstrained and spaced by TEXT_MARGIN. The first row takes at most two items and later rows at
 * most three; the item that would exceed that limit stays on the row only when it is the last
 * child and still fits. A lone child is centered horizontally.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WordWrapView extends ViewGroup {
    private static final int TEXT_MARGIN = 5;
    private static final int PADDING_HOR = 0;
    private static final int PADDING_VERTICAL = 0;

    public WordWrapView(Context context)
    {
        super(context);

    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

    }

    public WordWrapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int realX = 0;
        int realY = 0;
        int rows = 1;
        boolean needNewLine = false;
        int fullSize = r - l;
        int m = 0;

        // A lone child is centered. With width 300 and a child 80 wide, tmp is 110, so the child
        // spans 110 to 190, with its bottom at childHeight plus TEXT_MARGIN.
        if (childCount == 1) {
            View child = getChildAt(0);

            int childWith = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            realX += childWith;
            realY = rows * (childHeight + TEXT_MARGIN);

            int tmp = (fullSize - childWith)/2;
            child.layout(realX - childWith+tmp , realY - childHeight,
                    tmp+realX, realY);
        } else {
            for (int i = 0; i < childCount; i++) {
                needNewLine = false;
                View child = getChildAt(i);

                int childWith = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                realX += childWith;
                realX += TEXT_MARGIN;

                // Trace with width 300 and children 80 wide. Item 0 sets realX to 85 and m to 1.
                // Item 1 sets realX to 170 and m to 2. Item 2 reaches realX 255, but m is 2, so it
                // wraps unless it is the last child, in which case it stays on the row.
                if (m != 2 && realX <= fullSize) {
                    m++;
                } else {
                    // 每行最多三项；最后一项在第三项后仍放得下时不换行
                    if (m != 2 || i != childCount - 1 || realX > fullSize) {
                        rows += 1;
                        needNewLine = true;
                        // The wrapped child starts the new row, so realX restarts at its own width
                        // plus the margin.
                        realX = childWith + TEXT_MARGIN;
                        m = 0;
                    }
                }

                // The row bottom uses the current child's height, so rows line up only when
                // children share a height.
                realY = rows * (childHeight + TEXT_MARGIN);

                // Items that start a row end TEXT_MARGIN before realX, which gives 0 to 80 in the
                // trace above. Later items end at realX (90 to 170), leaving a 10-pixel gap.
                if (needNewLine || i == 0) {//换行后或首项的定位
                    child.layout(realX - childWith - TEXT_MARGIN, realY
                                    - childHeight, realX - TEXT_MARGIN,
                            realY);
                } else {//没换行，就根据前一个View的范围来定位
                    child.layout(realX - childWith, realY - childHeight,
                            realX, realY);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int realX = 0;
        int realY = 0;
        int rows = 1;
        int realWidth = 0;
        // 取出最大宽度。
        int fullWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int m = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Child padding is forced to zero before each measurement, so children are sized
            // without their own padding.
            child.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR,
                    PADDING_VERTICAL);
            // 测量子组件大小。
            child.measure(0, 0);
            // 记录测量后的大小。
            int viewWidth = child.getMeasuredWidth();
            int viewHeight = child.getMeasuredHeight();
            realX = realX + viewWidth;
            realX = realX + TEXT_MARGIN;
            if (i == 0) {
                // realWidth starts as the first item's extent, including its trailing margin.
                realWidth = realX;
            }

            if (m != 2 && realX <= fullWidth) {
                realWidth = realWidth < realX ? realX : realWidth;
                m++;
            } else {
                // 换行了，则在既有行数上增加一行。
                if (m != 2 || i != childCount - 1 || realX > fullWidth) {
                    rows += 1;
                    // On a wrap, the finished row's extent, realX minus the new child and its
                    // margin, may widen realWidth before realX restarts.
                    realWidth = realWidth < (realX - viewWidth - TEXT_MARGIN) ? (realX
                            - viewWidth - TEXT_MARGIN)
                            : realWidth;
                    realX = viewWidth + TEXT_MARGIN;
                    m = 0;
                }
                realWidth = realWidth < realX ? realX : realWidth;
            }
            // Height is the row count times the last child's height plus margin; with no children,
            // both dimensions stay 0.
            realY = rows * (viewHeight + TEXT_MARGIN);
        }

        // 保存组件的宽度和高度。
        setMeasuredDimension(realWidth, realY);
    }

}
