/*
 * Contract for a page indicator bound to a ViewPager that receives page changes itself and can
 * forward them to another listener.
 */
package com.valmezo.android.ggsj.View;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager viewPager);
    void setViewPager(ViewPager viewPager, int initialPosition);
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();
}
