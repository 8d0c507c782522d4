// Stand-in for the PullToRefresh fork's PullToRefreshPinnedHeaderListView (not served by a registry): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A PullToRefreshListView whose list keeps the current section's header pinned at its top when
 * the adapter is a SectionedBaseAdapter; with any other adapter it is a plain pull-to-refresh list.
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshListView {

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createListView(Context context, AttributeSet attrs) {
        return new PinnedHeaderListView(context, attrs);
    }

    class PinnedHeaderListView extends InternalListView {

        private View mPinned;

        PinnedHeaderListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            // Lets the pull-to-refresh frame follow an over-scroll, as the plain list does.
            OverscrollHelper.overScrollBy(PullToRefreshPinnedHeaderListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
            return result;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            ListAdapter adapter = getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (!(adapter instanceof SectionedBaseAdapter) || getChildCount() == 0) {
                return;
            }
            SectionedBaseAdapter sectioned = (SectionedBaseAdapter) adapter;
            int first = getFirstVisiblePosition() - getHeaderViewsCount();
            if (first < 0 || first >= sectioned.getCount()) {
                return;
            }
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            mPinned = sectioned.getSectionHeaderView(sectioned.getSectionForPosition(first), mPinned, this);
            mPinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = mPinned.getMeasuredHeight();
            mPinned.layout(0, 0, width, height);

            // The next section's header pushes the pinned one up as it reaches the top.
            int offset = 0;
            View next = getChildAt(1);
            if (next != null && first + 1 < sectioned.getCount() && sectioned.isSectionHeader(first + 1)
                    && next.getTop() < height) {
                offset = next.getTop() - height;
            }
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
            canvas.clipRect(0, 0, width, height);
            mPinned.draw(canvas);
            canvas.restore();
        }
    }
}
