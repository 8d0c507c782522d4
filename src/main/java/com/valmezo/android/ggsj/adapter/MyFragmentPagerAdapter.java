/*
 * Pages are the fragments already held in the list, returned by index, so the page count always
 * equals the list size. The reference is kept without copying, so any change to the list after
 * construction changes what the pager reads.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按下标返回预先建好的 Fragment，页数为列表大小
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> list;

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }
}
