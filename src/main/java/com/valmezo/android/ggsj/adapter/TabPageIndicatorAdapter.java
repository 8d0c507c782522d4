/*
 * Pages a ViewPager through views that the caller has already built, one per menu group. Each list
 * element must be a GridView or a RecyclerView; the element itself is added to the pager and
 * serves as the page key. Page titles come from the MenuGroupBean at the same index, so the group
 * list needs at least as many entries as the view list.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.valmezo.android.ggsj.bean.MenuGroupBean;

import java.util.List;

public class TabPageIndicatorAdapter<T> extends PagerAdapter {

    /**
     * Despite its name, this holds every page view, not only GridViews; its size sets the page
     * count.
     */
    private List<T> mGridView;
    private List<MenuGroupBean> mMenuGroupBeans;
    private Context mContext;

    public TabPageIndicatorAdapter(Context context, List<MenuGroupBean> menuGroupBeans, List<T> gridViewList) {
        mGridView = gridViewList;
        mContext = context;
        mMenuGroupBeans = menuGroupBeans;
    }

    /**
     * Replaces the page list by reference; the ViewPager is not refreshed here.
     */
    public void setmGridView(List<T> mGridView) {
        this.mGridView = mGridView;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the name of the menu group at the same index as the page.
        return mMenuGroupBeans.get(position).getName();
    }

    @Override
    public int getCount() {
        return mGridView != null ? mGridView.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Anything that is not a GridView is cast to RecyclerView before it is added to the pager.
        if(mGridView.get(position) instanceof GridView){
            ((ViewPager) container).addView((GridView) mGridView.get(position));
        }else{
            ((ViewPager) container).addView((RecyclerView) mGridView.get(position));
        }
        // The returned view is the page key, which is why isViewFromObject can compare by
        // identity.
        return mGridView.get(position);
    }

    /**
     * The key object is the page view, so it can be removed directly.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Gives callers the menu group behind a page index, for example the one currently selected.
     */
    public MenuGroupBean getMenuGroupBean(int pos) {
        return mMenuGroupBeans.get(pos);
    }
}
