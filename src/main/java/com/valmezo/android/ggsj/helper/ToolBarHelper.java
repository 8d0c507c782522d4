/*
 * Builds a vertical LinearLayout that holds an inflated toolbar layout above a caller-supplied
 * content layout, so a screen can use the pair as one content view. The constructor runs three
 * steps in a fixed order: create the container, inflate the toolbar layout into it, then inflate
 * and append the user layout. Callers read the container and the Toolbar through the getters.
 */
package com.valmezo.android.ggsj.helper;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valmezo.android.ggsj.R;

public class ToolBarHelper {
    private Context mContext;
    private LayoutInflater mInflater;

    private Toolbar mToolBar;
    private LinearLayout mContentView;
    private View mUserView;

    public ToolBarHelper(Context context, int toorbarlayoutId , int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The order matters because both later steps add children to mContentView, so it must
        // exist first; adding the toolbar before the user view puts the toolbar on top.
        initContentView();
        initToolBar(toorbarlayoutId);
        initUserView(layoutId);
    }

    private void initContentView() {
        mContentView = new LinearLayout(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setLayoutParams(params);
    }

    private void initToolBar(int toorbarlayoutId) {
        // Inflating with mContentView as root attaches the toolbar layout and returns the
        // container, so findViewById searches all of it; the layout must hold a view with id
        // toolbar that is a Toolbar.
        mToolBar = (Toolbar) mInflater.inflate(toorbarlayoutId, mContentView).findViewById(R.id.toolbar);
    }

    private void initUserView(int id) {
        // A null root leaves the view unattached; it is added below as the last child with
        // explicit match-parent params.
        mUserView = mInflater.inflate(id, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.addView(mUserView, params);
    }

    public LinearLayout getContentView() {
        return mContentView;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }
}
