/*
 * Shows invoice records as four swipeable pages, one InvoiceRecordsFragment for each select cycle
 * from 0 to 3, with four tab labels above them and an underline view under each label. Tapping a
 * label moves the ViewPager to the matching page. The page-change listener then redraws the tabs:
 * it resets all four to a hidden underline and faded text, and lights up only the one at the
 * selected index. The search icon in the title bar opens SearchInvoiceRecordsActivity. Views are
 * bound in onCreate before initViewPager runs, because initViewPager uses the bound viewpager
 * field.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.InvoiceRecordsFragment;

import java.util.ArrayList;

public class InvoiceRecordsActivity extends BaseActivity {


    /**
     * The four tab labels are in page order 0 to 3, and both selectTable and onPageSelected rely
     * on that mapping.
     */
    @BindView(R.id.current_today)
    TextView currentToday;
    @BindView(R.id.current_weekend)
    TextView currentWeekend;
    @BindView(R.id.current_mon)
    TextView currentMon;
    @BindView(R.id.current_year)
    TextView currentYear;

    /**
     * Each underline belongs to the tab label with the same position, and only the selected tab's
     * underline is visible.
     */
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    //Tab数字
    private int currIndex;
    /**
     * Holds the four pages, and the list position is also the ViewPager page index.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_records);
        // Binding has to happen before initViewPager, which dereferences viewpager; before it, the
        // annotated fields are still null.
        ButterKnife.bind(this);
        setTitle("开票记录");
        // more_img comes from BaseActivity, and its click reaches searchRecords through the
        // binding for R.id.more_img.
        this.more_img.setImageResource(R.mipmap.img_search);
        this.more_img.setVisibility(View.VISIBLE);

        initViewPager();
    }



    /**
     * Creates the four fragments with cycles 0, 1, 2 and 3 and adds them in that order, so page i
     * shows cycle i. setCurrentItem(0, false) runs before the listener is attached, so that first
     * selection does not reach onPageSelected.
     */
    public void initViewPager() {
        fragmentList = new ArrayList<Fragment>();

        InvoiceRecordsFragment frag1 = new InvoiceRecordsFragment();
        frag1.setSelectCycle(0);
        InvoiceRecordsFragment frag2 = new InvoiceRecordsFragment();
        frag2.setSelectCycle(1);
        InvoiceRecordsFragment frag3 = new InvoiceRecordsFragment();
        frag3.setSelectCycle(2);
        InvoiceRecordsFragment frag4 = new InvoiceRecordsFragment();
        frag4.setSelectCycle(3);

        fragmentList.add(frag1);
        fragmentList.add(frag2);
        fragmentList.add(frag3);
        fragmentList.add(frag4);

        viewpager.setAdapter(new MyFragmentPagerAdapter(this.getSupportFragmentManager(), fragmentList));
        //false--去掉滑动切换的效果
        viewpager.setCurrentItem(0, false);
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * Puts every tab in its unselected state. 0x66FFFFFF is white at alpha 0x66 (102 of 255, about
     * 40% opacity), and onPageSelected then raises one label to opaque 0xFFFFFFFF.
     */
    private void initTabButton() {
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);

        currentToday.setTextColor(0x66FFFFFF);
        currentWeekend.setTextColor(0x66FFFFFF);
        currentMon.setTextColor(0x66FFFFFF);
        currentYear.setTextColor(0x66FFFFFF);
    }


    @OnClick(R.id.more_img)
    public void searchRecords(){
        Intent intent = new Intent(this, SearchInvoiceRecordsActivity.class);
        this.startActivity(intent);
    }

    /**
     * Maps each label to its page index with the default smooth scroll; the highlight change
     * happens afterwards in the page-change listener, not here.
     */
    @OnClick({R.id.current_today, R.id.current_weekend, R.id.current_mon, R.id.current_year})
    public void selectTable(View view) {
        switch (view.getId()) {
            case R.id.current_today:
                viewpager.setCurrentItem(0);
                break;
            case R.id.current_weekend:
                viewpager.setCurrentItem(1);
                break;
            case R.id.current_mon:
                viewpager.setCurrentItem(2);
                break;
            case R.id.current_year:
                viewpager.setCurrentItem(3);
                break;
        }
    }







    /**
     * Serves fragments straight from the given list by position, so the page count is the list
     * size, four here.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Left empty; only onPageSelected drives the tab appearance.
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        /**
         * Example: swiping to the third page gives arg0 = 2, so all tabs are reset, then line3 is
         * shown and currentMon turns opaque. Any index outside 0 to 3 leaves every tab dimmed.
         */
        @Override
        public void onPageSelected(int arg0) {
            currIndex = arg0;

            initTabButton();
            if (currIndex == 0) {
                line1.setVisibility(View.VISIBLE);
                currentToday.setTextColor(0xFFFFFFFF);
            } else if (currIndex == 1) {
                line2.setVisibility(View.VISIBLE);
                currentWeekend.setTextColor(0xFFFFFFFF);
            } else if (currIndex == 2) {
                line3.setVisibility(View.VISIBLE);
                currentMon.setTextColor(0xFFFFFFFF);
            } else if (currIndex == 3) {
                line4.setVisibility(View.VISIBLE);
                currentYear.setTextColor(0xFFFFFFFF);
            }
        }
    }

}
