/*
 * Runs the cash-register management screen as two swipeable pages, cash details at index 0 and
 * hand-over at index 1, with a tab row whose underline marks the current page. Swipes reach
 * initTitleBar through the page-change listener, while tab taps call it directly and move the
 * pager, so both paths keep the underline and the page in step. The title bar's action text opens
 * the cashier account management screen.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.CashDetailFragment;
import com.valmezo.android.ggsj.fragment.HandOverFragment;

import java.util.ArrayList;
import java.util.List;

//收银管理界面
public class RegisterManageActivity extends BaseActivity{

    @BindView(R.id.content_vp)
    ViewPager content_vp;

    @BindView(R.id.cash_detail_line)
    View cash_detail_line;
    @BindView(R.id.hand_over_line)
    View hand_over_line;

    /**
     * The order of this list fixes the page indexes that initTitleBar and the tab clicks rely on.
     */
    List<Fragment> fragmentList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_manage);
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        setTitle("收银管理");
        tv_ensure.setText("账号管理");
        tv_ensure.setVisibility(View.VISIBLE);
        // The pager starts on page 0, so the cash-details underline is set before any selection
        // event arrives.
        initTitleBar(0);

        fragmentList = new ArrayList<>();
        fragmentList.add(new CashDetailFragment());
        fragmentList.add(new HandOverFragment());
        content_vp.setAdapter(new RegisterManageActivity.RegisterManageAdapter(fragmentList, getSupportFragmentManager()));

        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterManageActivity.this, ManageCashAccountActivity.class));
            }
        });

        content_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
               // Keeps the underline in step when the user swipes instead of tapping a tab.
               initTitleBar(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Handles only 0 and 1. Any other index leaves both underlines as they are.
     */
    public void initTitleBar(int choose){
        if(choose == 0){
            cash_detail_line.setVisibility(View.VISIBLE);
            hand_over_line.setVisibility(View.GONE);
        }else if( choose == 1){
            cash_detail_line.setVisibility(View.GONE);
            hand_over_line.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.cash_detail_layout,R.id.hand_over_layout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.cash_detail_layout:
                // The underline is set directly as well, because setCurrentItem on the page
                // already shown fires no selection event.
                initTitleBar(0);
                content_vp.setCurrentItem(0);
                break;
            case R.id.hand_over_layout:
                initTitleBar(1);
                content_vp.setCurrentItem(1);
                break;
                default:
                    break;
        }
    }

    /**
     * Serves pages from the list it was given. FragmentPagerAdapter keeps created fragments in the
     * fragment manager, so getItem runs only for a page that has no fragment there yet.
     */
    class RegisterManageAdapter extends FragmentPagerAdapter{
        List<Fragment> fragmentList;
        public RegisterManageAdapter(List<Fragment> fragmentList, FragmentManager fm){
            super(fm);
            this.fragmentList = fragmentList;
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
