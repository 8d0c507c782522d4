/*
 * Builds a vertical LinearLayout that stacks an inflated toolbar layout above a user layout, for a
 * caller to use as content and to get the Toolbar from. The constructor's order matters. The
 * inflater is set first, the container is created before the toolbar is inflated into it, and the
 * user view is added last so it sits below the toolbar.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jiayou.gameroy.R;

public class ToolBarHelper {

    private Context mContext;
    private LinearLayout mContentView;
    private Toolbar mToolBar;
    /**
     * 中间用户自定义的布局
     */
    private View mUserView;

    /**
     * @param context
     * @param toorbarlayoutId 包含toolbar布局的id或布局文件
     * @param layoutId        中间的自定义布局id或布局文件
     */
    public ToolBarHelper(Context context, int toorbarlayoutId, int layoutId) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        //初始化填充ContentView,并初始化toolbar
        initContentView();
        initToolBar(toorbarlayoutId);
        initUserView(layoutId);
    }

    private void initContentView() {
        mContentView = new LinearLayout(mContext);
        // -1 is MATCH_PARENT for both width and height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setLayoutParams(params);
    }

    private LayoutInflater layoutInflater;

    private void initToolBar(int toorbarlayoutId) {
        // With a root given, inflate attaches the views to mContentView and returns that root, so
        // findViewById searches the whole container for R.id.toolbar.
        View layout = layoutInflater.inflate(toorbarlayoutId, mContentView);
        mToolBar = (Toolbar) layout.findViewById(R.id.toolbar);
    }

    private void initUserView(int id) {
        mUserView = layoutInflater.inflate(id, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        // Appended after the toolbar, so it sits below it in the vertical stack.
        mContentView.addView(mUserView, params);
    }

    public LinearLayout getContentView() {
        return mContentView;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }
}
