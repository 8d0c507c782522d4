/*
 * Shows three swipeable statistics pages (orders, coupon checks, coupon returns) under a row of
 * three tab labels, and keeps the highlighted tab and the visible page in step in both directions.
 * Tapping a tab moves the pager. Swiping fires onPageSelected, which calls selectTab so that only
 * the matching tab is marked selected. The tab array and the fragment list share one index order,
 * so a new page needs a new tab at the same position.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.CheckCouponStatisticsFragment;
import com.valmezo.android.ggsj.fragment.OrderStatisticsFragment;
import com.valmezo.android.ggsj.fragment.ReturnCouponStatisticsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 经营统计（非点单版）：订单、验券、返券三页统计
 */
public class BossStatisticsAcitivity extends BaseActivity implements View.OnClickListener {

    private ViewPager contentVp;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_statistics);
        setTitle("经营统计");

        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_order),
                (TextView) findViewById(R.id.tv_tab_check_coupon),
                (TextView) findViewById(R.id.tv_tab_return_coupon)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        OrderStatisticsFragment orderFragment = new OrderStatisticsFragment();
        orderFragment.setDialogCallback(this);
        CheckCouponStatisticsFragment checkFragment = new CheckCouponStatisticsFragment();
        checkFragment.setDialogCallback(this);
        ReturnCouponStatisticsFragment returnFragment = new ReturnCouponStatisticsFragment();
        returnFragment.setDialogCallback(this);
        // 顺序即页码：0 订单，1 验券，2 返券
        final List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(orderFragment);
        fragmentList.add(checkFragment);
        fragmentList.add(returnFragment);

        contentVp = (ViewPager) findViewById(R.id.content_vp);
        // With a limit equal to the page count, every page stays created; from page 0, for
        // example, pages 1 and 2 are both kept, so switching tabs never tears down a page.
        contentVp.setOffscreenPageLimit(fragmentList.size());
        contentVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        contentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager starts on page 0 without firing onPageSelected, so the first tab has to be
        // marked here.
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        // Only moves the pager; the resulting onPageSelected call updates the highlight, so this
        // handler does not call selectTab itself.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                contentVp.setCurrentItem(i);
            }
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }
}
