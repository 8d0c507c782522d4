/*
 * Draws a month calendar on the canvas and turns taps into a selected day. The layout is a header
 * with previous and next arrows at the two ends, a weekday row, and a fixed 6×7 grid that starts
 * on the Monday on or before the 1st of the shown month. Two calendars hold the state: mSelectDay
 * is the chosen day with its time cleared, and mShowMonth is the 1st of the displayed month.
 * onDraw and onTouchEvent both work out cell dates from firstCellDay, so what is drawn and what is
 * hit always agree.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valmezo.android.ggsj.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 收银记录用的月历：顶部为 "‹ yyyy年M月 ›" 切换月份，下方为周一开头的 6 行日期。
 * 按日选择时高亮选中的那天，按周选择时高亮选中日期所在的一周（周一到周日）。
 */
public class CalendarViewForCash extends View {

    public static final int TYPE_DAY = 0;
    public static final int TYPE_WEEK = 1;
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * Six rows always fit a month: at most 6 leading days plus 31 days is 37, which is no more
     * than 42 cells.
     */
    private static final int ROWS = 6;

    private int mType = TYPE_DAY;
    /**
     * Its time of day must stay zero, because day mode matches it with equals against grid dates
     * built from the cleared mShowMonth; any leftover hours would leave no cell selected.
     */
    private Calendar mSelectDay = Calendar.getInstance();//选中的日期
    private Calendar mShowMonth = Calendar.getInstance();//当前显示的月份（1号）
    private OnSelectCallBack mCallBack;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDensity;

    public CalendarViewForCash(Context context) {
        super(context);
        init();
    }

    public CalendarViewForCash(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mDensity = getResources().getDisplayMetrics().density;
        clearTime(mSelectDay);
        mShowMonth = (Calendar) mSelectDay.clone();
        mShowMonth.set(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * Zeroing every time field lets equals, before and after compare whole days only.
     */
    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Only TYPE_WEEK changes drawing; any other value draws like TYPE_DAY, and the selected day
     * itself is kept.
     */
    public void setCurrentSelectDataType(int type) {
        mType = type;
        invalidate();
    }

    public void setCallBack(OnSelectCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * @param date yyyy-MM-dd，解析失败时保持原选中日期
     */
    public void setSelectedDate(String date) {
        // If parsing throws, the exception is only logged and both mSelectDay and mShowMonth stay
        // as they were, because nothing is assigned before parse succeeds.
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            mSelectDay.setTime(d);
            clearTime(mSelectDay);
            mShowMonth = (Calendar) mSelectDay.clone();
            mShowMonth.set(Calendar.DAY_OF_MONTH, 1);
            invalidate();
        } catch (Exception e) {
            LogUtils.e("CalendarViewForCash", "setSelectedDate: " + date);
        }
    }

    /**
     * Returns the live field, so a caller that changes it changes the view; a tap replaces the
     * object, so a reference held from earlier no longer follows the selection.
     */
    public Calendar getSelectDay() {
        return mSelectDay;
    }

    /**
     * 选中日期所在周的周一
     */
    public Calendar getSelectWeekStart() {
        Calendar start = (Calendar) mSelectDay.clone();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d+5)%7 maps Monday(2) to 0 and
        // Sunday(1) to 6; for example, a Sunday steps back 6 days to its Monday.
        int offset = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;//周一为0
        start.add(Calendar.DAY_OF_MONTH, -offset);
        return start;
    }

    /**
     * 选中日期所在周的周日
     */
    public Calendar getSelectWeekLast() {
        // Monday plus 6 days, so the week range is inclusive at both ends.
        Calendar last = getSelectWeekStart();
        last.add(Calendar.DAY_OF_MONTH, 6);
        return last;
    }

    private float headerHeight() {
        return 48 * mDensity;
    }

    private float weekHeight() {
        return 32 * mDensity;
    }

    private float rowHeight() {
        return 44 * mDensity;
    }

    /**
     * 网格第一格的日期：显示月 1 号所在周的周一
     */
    private Calendar firstCellDay() {
        // Same Monday rule applied to the 1st: if the 1st is a Wednesday (4), the offset is 2 and
        // the grid opens with two days of the previous month.
        Calendar first = (Calendar) mShowMonth.clone();
        int offset = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        first.add(Calendar.DAY_OF_MONTH, -offset);
        return first;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Fixed height of 48+32+6×44 = 344 dp; the width is whatever the parent offers.
        int height = (int) (headerHeight() + weekHeight() + rowHeight() * ROWS);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 标题
        mPaint.setTextSize(17 * mDensity);
        mPaint.setColor(Color.parseColor("#333333"));
        // Shifting the baseline by half of (descent+ascent) centres the glyphs vertically in the
        // band.
        float titleY = headerHeight() / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(mShowMonth.get(Calendar.YEAR) + "年" + (mShowMonth.get(Calendar.MONTH) + 1) + "月",
                getWidth() / 2f, titleY, mPaint);
        // The arrows sit centred in the first and last column widths, which are the same zones
        // onTouchEvent treats as month switches.
        canvas.drawText("‹", cellWidth / 2, titleY, mPaint);
        canvas.drawText("›", getWidth() - cellWidth / 2, titleY, mPaint);
        // 星期
        mPaint.setTextSize(13 * mDensity);
        mPaint.setColor(Color.parseColor("#999999"));
        float weekY = headerHeight() + weekHeight() / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], cellWidth * i + cellWidth / 2, weekY, mPaint);
        }
        // 日期
        mPaint.setTextSize(15 * mDensity);
        // day is a cursor that moves forward one day per cell across all 42 cells.
        Calendar day = firstCellDay();
        Calendar weekStart = getSelectWeekStart();
        Calendar weekLast = getSelectWeekLast();
        for (int row = 0; row < ROWS; row++) {
            float top = headerHeight() + weekHeight() + rowHeight() * row;
            for (int col = 0; col < 7; col++) {
                boolean selected = mType == TYPE_WEEK
                        ? !day.before(weekStart) && !day.after(weekLast)
                        : day.equals(mSelectDay);
                if (selected) {
                    mPaint.setColor(Color.parseColor("#3399ff"));
                    // The highlight is inset 2 dp top and bottom, and the text paint turns white
                    // so the number shows on it.
                    canvas.drawRect(cellWidth * col, top + 2 * mDensity, cellWidth * (col + 1), top + rowHeight() - 2 * mDensity, mPaint);
                    mPaint.setColor(Color.WHITE);
                } else if (day.get(Calendar.MONTH) != mShowMonth.get(Calendar.MONTH)) {
                    mPaint.setColor(Color.parseColor("#cccccc"));
                } else {
                    mPaint.setColor(Color.parseColor("#333333"));
                }
                float textY = top + rowHeight() / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cellWidth * col + cellWidth / 2, textY, mPaint);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming ACTION_DOWN is what makes the later ACTION_UP of the same gesture reach this
        // view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float cellWidth = getWidth() / 7f;
        float x = event.getX();
        float y = event.getY();
        // Only the outer column-wide ends switch month; taps on the middle of the header are
        // consumed and do nothing.
        if (y < headerHeight()) {
            // 左右两端切换月份
            if (x < cellWidth) {
                mShowMonth.add(Calendar.MONTH, -1);
                invalidate();
            } else if (x > getWidth() - cellWidth) {
                mShowMonth.add(Calendar.MONTH, 1);
                invalidate();
            }
            return true;
        }
        float gridTop = headerHeight() + weekHeight();
        if (y < gridTop) {
            return true;
        }
        // A tap below the grid clamps to the last row and columns clamp to 0–6; for example, at
        // density 1 a tap at y=400 gives (400-80)/44=7, which is clamped to 5.
        int row = Math.min(ROWS - 1, (int) ((y - gridTop) / rowHeight()));
        int col = Math.min(6, Math.max(0, (int) (x / cellWidth)));
        Calendar day = firstCellDay();
        day.add(Calendar.DAY_OF_MONTH, row * 7 + col);
        mSelectDay = day;
        // Tapping a grey cell from a neighbouring month also moves the display to that month.
        if (day.get(Calendar.MONTH) != mShowMonth.get(Calendar.MONTH)) {
            mShowMonth = (Calendar) day.clone();
            mShowMonth.set(Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
        if (mCallBack != null) {
            mCallBack.onSelectedDay(mSelectDay.getTime());
        }
        return true;
    }

    public interface OnSelectCallBack {
        void onSelectedDay(Date date);
    }
}
