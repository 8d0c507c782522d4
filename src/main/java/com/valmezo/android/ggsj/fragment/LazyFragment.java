/*
 * Abstract base fragment that records whether it is the page currently shown to the user. Each
 * time the visibility hint turns true, it calls the subclass's lazyLoad(); when the hint turns
 * false, it only clears the flag.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.v4.app.Fragment;

/**
 * 懒加载 Fragment：ViewPager 切换到本页（setUserVisibleHint(true)）时调用 lazyLoad()。
 * 子类在 onCreateView 中准备好视图后也自行调用 lazyLoad()，并在其中判断 isVisible 与视图是否已就绪。
 */
public abstract class LazyFragment extends Fragment {

    /**
     * 当前是否对用户可见
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * 可见时加载数据
     */
    protected abstract void lazyLoad();
}
