/*
 * Adds pull-to-refresh and load-more to a ListView through one header view and one text footer,
 * with flags that keep the two loads apart. onTouchEvent grows the header while the list is at its
 * top, and a release past the trigger height calls onRefresh. A tap on the footer and an idle
 * scroll at the bottom both go through startLoadMore. The caller ends each load with stopRefresh
 * or stopLoadMore, which reset the flags and the footer text.
 */
package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的 ListView。
 * 头部为 XListViewHeader，下拉超过触发高度后松手回调 onRefresh；
 * 尾部为 "查看更多"，滚动到底部或点击时回调 onLoadMore。stopLoadMore(1) 表示没有更多数据。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Finger travel is divided by this, so a 90px drag grows the header by 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;//下拉阻尼
    private static final String FOOTER_MORE = "查看更多";
    private static final String FOOTER_LOADING = "正在加载...";
    private static final String FOOTER_NO_MORE = "没有更多数据了";

    /**
     * -1 means no gesture is in progress. The first event after a reset records its position, so a
     * move with no prior down starts with a delta of 0.
     */
    private float mLastY = -1;
    private XListViewHeader mHeaderView;
    private TextView mFooterView;
    private IXListViewListener mListViewListener;
    /**
     * 60dp in pixels; on density 2 that is 120px.
     */
    private int mHeaderTriggerHeight;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    /**
     * Set by stopLoadMore(1) and cleared by any other value; while it is set, startLoadMore does
     * nothing.
     */
    private boolean mNoMore = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        float density = getResources().getDisplayMetrics().density;
        mHeaderTriggerHeight = (int) (60 * density);
        mHeaderView = new XListViewHeader(context);
        // Added as not selectable, so taps on it give no item click.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(Color.parseColor("#999999"));
        mFooterView.setTextSize(14);
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);
        // Stays hidden until setPullLoadEnable(true).
        mFooterView.setVisibility(GONE);
        // The list listens to its own scrolls. A listener set later through setOnScrollListener
        // replaces this one, and idle-at-bottom loading then stops.
        super.setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Collapses a header that may still be open.
            mHeaderView.setVisiableHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
        updateFooter();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * 结束下拉刷新，收起头部
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
        }
        // Collapses the header even when no refresh was running.
        mHeaderView.setVisiableHeight(0);
    }

    /**
     * 结束加载更多
     *
     * @param canLoadMore 1 表示已没有更多数据，其他值表示还可以继续加载
     */
    public void stopLoadMore(int canLoadMore) {
        mPullLoading = false;
        mNoMore = canLoadMore == 1;
        updateFooter();
    }

    private void updateFooter() {
        // Loading text wins over no-more text, which wins over the default text.
        mFooterView.setText(mPullLoading ? FOOTER_LOADING : (mNoMore ? FOOTER_NO_MORE : FOOTER_MORE));
    }

    private void startLoadMore() {
        // Skips when load-more is disabled, already loading, out of data or while a refresh runs,
        // so a second scroll or tap cannot start a parallel load.
        if (!mEnablePullLoad || mPullLoading || mNoMore || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        updateFooter();
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Acts only while the first row shown is the header. Pulling down opens it, and
                // once it is open any move, up or down, resizes it.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    int height = (int) (mHeaderView.getVisiableHeight() + deltaY / OFFSET_RADIO);
                    mHeaderView.setVisiableHeight(height);
                    mHeaderView.setState(height > mHeaderTriggerHeight ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    // Keeps the list pinned to the top; returning true keeps ListView from also
                    // scrolling the rows.
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // With density 2, releasing a header 150px tall starts the refresh and snaps the
                // header to 120px; releasing at 100px closes it to 0.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
                    if (mHeaderView.getVisiableHeight() > mHeaderTriggerHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        mHeaderView.setVisiableHeight(mHeaderTriggerHeight);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        mHeaderView.setVisiableHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        // Up and cancel still reach ListView, so clicks and flings keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停在底部（尾部可见）时加载更多
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            // getCount includes the header and footer, so the last position is the footer. With 1
            // header, 3 rows and 1 footer the count is 5 and position 4 must be visible. The size
            // check stops a load on an empty list.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
