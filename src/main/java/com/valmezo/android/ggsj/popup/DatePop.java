/*
 * Full-screen date selector popup whose layout depends on mType. Day and week modes embed a
 * CalendarViewForCash in llDay, while year and month modes show a grid of strings in mRecyclerView
 * through DatePopAdapter. The constructor sets the window flags and the year range, then calls
 * initView and initListener, so the view is built from the type held at that moment. Results reach
 * the SelectedListener as a start and an end string: a day is reported as soon as it is tapped,
 * and the other modes report on the confirm button. The previous and next buttons step
 * mSelectedYear, which month mode puts in front of the chosen month.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CalendarViewForCash;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DatePopAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePop extends PopupWindow {


    /**
     * Mode values passed to setSelecType and to the calendar view; onViewClicked switches on them.
     */
    public static final int TYPE_DAY = 0;
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_YEAR = 2;
    public static final int TYPE_MONTH = 3;


    @BindView(R.id.imgbtn_pre)
    ImageButton imgbtnPre;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.imgbtn_next)
    ImageButton imgbtnNext;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_yearormonth)
    LinearLayout llYearormonth;
    @BindView(R.id.ll_day)
    LinearLayout llDay;

    /**
     * Read by initView and onViewClicked; defaults to day mode.
     */
    private int mType = TYPE_DAY;//日期选择类型


    private Context mContext;
    private DatePopAdapter mDatePopAdapter;
    /**
     * Years run from mStartYear up to mNowYear inclusive. mSelectedYear starts at the current year
     * and is moved by the previous and next buttons.
     */
    private int mStartYear,mNowYear,mSelectedYear;
    private CalendarViewForCash mCalendarViewForCash;
    @BindView(R.id.btn_layout)
    LinearLayout btn_layout;

    public DatePop(Context context) {
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background lets outside touches dismiss the window while the layout
        // draws its own backdrop.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Lower bound of the year list and of stepping back with the previous button.
        mStartYear = 2000;
        mNowYear = Calendar.getInstance().get(Calendar.YEAR);
        mSelectedYear = mNowYear;

        initView();
        initListener();
    }

    /**
     * Forwards the date string to the calendar. Does nothing in year and month modes, where no
     * calendar exists.
     */
    public void setSelectedDate(String date){
        if (mCalendarViewForCash != null){
            mCalendarViewForCash.setSelectedDate(date);
        }
    }

    public void setOnSelectedListener(SelectedListener listener){
        mSelectedListener = listener;
    }

    public void setSelecType(int type){
        mType = type;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_date, null);
        // Alpha 200 out of 255 leaves the layout's background partly transparent; the layout must
        // define a background or getBackground returns null.
        view.getBackground().setAlpha(200);
        // Binding comes before the mode branches below because they use the bound containers.
        ButterKnife.bind(this,view);
        setContentView(view);

        // Day and week modes share one calendar view; its data type is set to mType so it
        // highlights a day or a week.
        if (mType == TYPE_DAY || mType == TYPE_WEEK){
            llDay.setVisibility(View.VISIBLE);
            mCalendarViewForCash = new CalendarViewForCash(mContext);
            mCalendarViewForCash.setCurrentSelectDataType(mType);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llDay.addView(mCalendarViewForCash,layoutParams);
            if (mType == TYPE_DAY){
                // In day mode the button row is hidden, because tapping a day reports it at once,
                // with the same date as start and end, and closes the window.
                btn_layout.setVisibility(View.GONE);
                mCalendarViewForCash.setCallBack(new CalendarViewForCash.OnSelectCallBack() {
                    @Override
                    public void onSelectedDay(Date date) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String time = simpleDateFormat.format(mCalendarViewForCash.getSelectDay().getTimeInMillis());
                        mSelectedListener.onSelected(time,time);
                        dismiss();
                    }
                });
            }
        }else if (mType == TYPE_YEAR || mType == TYPE_MONTH){
            llYearormonth.setVisibility(View.VISIBLE);
            if (mType == TYPE_YEAR){
                mDatePopAdapter = new DatePopAdapter(R.layout.item_datepop,getYears());
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
            }else if (mType == TYPE_MONTH) {
                tvYear.setText(String.valueOf(mNowYear));
                mDatePopAdapter = new DatePopAdapter(R.layout.item_datepop,getMonths());
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
            }
            mRecyclerView.setAdapter(mDatePopAdapter);
        }
    }

    private void initListener() {
        // Only year and month modes create an adapter, so day and week modes register no item
        // listener.
        if (mDatePopAdapter != null){
            mDatePopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap only marks the item as selected and redraws; the result is sent when
                    // the confirm button is pressed.
                    mDatePopAdapter.setSelectedIndex(position);
                    mDatePopAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_sure, R.id.tv_outside, R.id.imgbtn_pre, R.id.imgbtn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            // Builds the result for the current mode, then always dismisses, even when a toast
            // about a missing selection was shown or no listener is set.
            case R.id.btn_sure:
                if (mSelectedListener != null){
                    switch (mType){
                        case TYPE_DAY:
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String time = simpleDateFormat.format(mCalendarViewForCash.getSelectDay().getTimeInMillis());
                            mSelectedListener.onSelected(time,time);
                            break;
                        case TYPE_WEEK:
                            // Week mode reports the first and last day of the selected week, both
                            // as yyyy-MM-dd.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String startTime = sdf.format(mCalendarViewForCash.getSelectWeekStart().getTimeInMillis());
                            String endTime = sdf.format(mCalendarViewForCash.getSelectWeekLast().getTimeInMillis());
                            mSelectedListener.onSelected(startTime,endTime);
                            break;
                        case TYPE_YEAR:
                            // The selected index is checked to be non-negative before use; a
                            // negative value means nothing was tapped, and a toast asks for a
                            // year.
                            int selectedYearIndex = mDatePopAdapter.getSelectedIndex();
                            if (selectedYearIndex >= 0 && selectedYearIndex <= mDatePopAdapter.getItemCount()){
                                String year = mDatePopAdapter.getItem(selectedYearIndex);
                                mSelectedListener.onSelected(year,year);
                            }else {
                                UITools.Toast("请选择年份！");
                            }

                            break;
                        case TYPE_MONTH:
                            int selectedMonthIndex = mDatePopAdapter.getSelectedIndex();
                            if (selectedMonthIndex >= 0 && selectedMonthIndex <= mDatePopAdapter.getItemCount()){
                                // The month label loses its suffix and is rebuilt with the year
                                // shown in the header, so item "3月" with header year Y gives
                                // "Y年3月".
                                String month = mSelectedYear+"年"+mDatePopAdapter.getItem(selectedMonthIndex).replace("月","")+"月";
                                mSelectedListener.onSelected(month,month);
                            }else {
                                UITools.Toast("请选择月份！");
                            }

                            break;
                    }
                }
                dismiss();
                break;
            case R.id.tv_outside:
                dismiss();
                break;
            // Stepping back reveals the next button and hides the previous button once the start
            // year is reached. Next mirrors this and stops at the current year, which keeps
            // mSelectedYear inside the listed range.
            case R.id.imgbtn_pre:
                mSelectedYear -=1;
                imgbtnNext.setVisibility(View.VISIBLE);
                if (mSelectedYear == mStartYear){
                    imgbtnPre.setVisibility(View.GONE);
                }
                tvYear.setText(String.valueOf(mSelectedYear));
                break;
            case R.id.imgbtn_next:
                mSelectedYear +=1;
                imgbtnPre.setVisibility(View.VISIBLE);
                if (mSelectedYear == mNowYear){
                    imgbtnNext.setVisibility(View.GONE);
                }
                tvYear.setText(String.valueOf(mSelectedYear));
                break;

        }
    }

    /**
     * One string per year from mStartYear to mNowYear inclusive, oldest first.
     */
    private List<String> getYears() {
        List<String> lists = new ArrayList<>();
        for (int i=mStartYear;i<=mNowYear;i++){
            lists.add(String.valueOf(i));
        }
        return lists;
    }

    /**
     * Labels "1月" to "12月" in order, so position plus one is the month number.
     */
    private List<String> getMonths() {
        List<String> lists = new ArrayList<>();
        for  (int i=1;i<=12;i++){
            lists.add(String.valueOf(i)+"月");
        }
        return lists;
    }

    /**
     * On API level 24 only, the height is set to the distance from the anchor's bottom edge to the
     * bottom of the display. A 1920 pixel display and an anchor ending at 300 give 1620, so the
     * window fills just the area below the anchor.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Receives the start and end of the selection; they are equal for day, year and month results.
     */
    public interface SelectedListener{
        public void onSelected(String startTime,String endTime);
    }
    private SelectedListener mSelectedListener;
}
