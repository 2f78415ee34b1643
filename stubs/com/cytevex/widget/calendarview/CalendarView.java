// Stand-in for the haibin CalendarView (not served; the app uses it renamed as com.cytevex.widget.calendarview): only the members this app calls.
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Map;

import calendarmodel.CalendarDay;
import calendarmodel.CalendarDayUtils;
import calvavan.legsworkout.buttandleg.R;

/**
 * A month calendar: a bar with the names of the week days over a pager of months (the current month last), or of
 * weeks. The page classes come from the layout attributes {@code month_view} and {@code week_view} (subclasses of
 * {@link MultiMonthView} and {@link MultiWeekView} with a (Context) constructor). Marked days are set with
 * {@link #setSchemeDate(Map)}.
 */
public class CalendarView extends FrameLayout {

    private static final int MONTH_COUNT = 12 * 20;
    private static final int WEEK_COUNT = 52 * 20;

    private final CalendarViewDelegate delegate = new CalendarViewDelegate();
    private final LinearLayout weekBar;
    public final ViewPager mMonthViewPager;
    public final ViewPager mWeekViewPager;
    public final ViewPager mYearViewPager;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate.monthViewClass = readString(context, attrs, R.attr.month_view);
        delegate.weekViewClass = readString(context, attrs, R.attr.week_view);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        weekBar = new LinearLayout(context);
        weekBar.setOrientation(LinearLayout.HORIZONTAL);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(names[(delegate.firstDayOfWeek - 1 + i) % 7 + 1]);
            weekBar.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        content.addView(weekBar);

        FrameLayout pages = new FrameLayout(context);
        content.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mMonthViewPager = new ViewPager(context);
        mMonthViewPager.setId(View.generateViewId());
        // Without month_view this stub shows no months; haibin CalendarView falls back to
        // DefaultMonthView.
        if (delegate.monthViewClass != null) {
            mMonthViewPager.setAdapter(new PageAdapter(true));
            mMonthViewPager.setCurrentItem(MONTH_COUNT - 1, false);
        }
        pages.addView(mMonthViewPager);

        mWeekViewPager = new ViewPager(context);
        mWeekViewPager.setId(View.generateViewId());
        // Without week_view this stub shows no weeks; haibin CalendarView falls back to
        // DefaultWeekView.
        if (delegate.weekViewClass != null) {
            mWeekViewPager.setAdapter(new PageAdapter(false));
            mWeekViewPager.setCurrentItem(WEEK_COUNT - 1, false);
        }
        mWeekViewPager.setVisibility(View.GONE);
        pages.addView(mWeekViewPager);

        // This stub leaves the year pager empty; haibin CalendarView fills it with year pages.
        mYearViewPager = new ViewPager(context);
        mYearViewPager.setId(View.generateViewId());
        mYearViewPager.setVisibility(View.GONE);
        pages.addView(mYearViewPager);
    }

    private static String readString(Context context, AttributeSet attrs, int attr) {
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return array.getString(0);
        } finally {
            array.recycle();
        }
    }

    /** Marks the given days (keyed by {@link CalendarDay#toString()}) and redraws the pages. */
    public void setSchemeDate(Map<String, CalendarDay> schemeDates) {
        delegate.schemeDatesMap = schemeDates;
        invalidatePages(mMonthViewPager);
        invalidatePages(mWeekViewPager);
    }

    /** The typeface of the week-day names. */
    public void setWeekTypeface(Typeface typeface) {
        for (int i = 0; i < weekBar.getChildCount(); i++) {
            ((TextView) weekBar.getChildAt(i)).setTypeface(typeface);
        }
    }

    private static void invalidatePages(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).invalidate();
        }
    }

    private BaseView newPage(String className) {
        try {
            return (BaseView) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalStateException("month_view/week_view class " + className, e);
        }
    }

    /** Months (or weeks) up to the current one, which is the last page. */
    private class PageAdapter extends PagerAdapter {
        private final boolean months;

        PageAdapter(boolean months) {
            this.months = months;
        }

        @Override
        public int getCount() {
            return months ? MONTH_COUNT : WEEK_COUNT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Calendar calendar = Calendar.getInstance();
            int back = getCount() - 1 - position;
            BaseView page;
            if (months) {
                calendar.add(Calendar.MONTH, -back);
                page = newPage(delegate.monthViewClass);
                page.setup(delegate, CalendarDayUtils.monthDays(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, delegate.firstDayOfWeek));
            } else {
                calendar.add(Calendar.WEEK_OF_YEAR, -back);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                int offset = (calendar.get(Calendar.DAY_OF_WEEK) - delegate.firstDayOfWeek + 7) % 7;
                calendar.add(Calendar.DAY_OF_MONTH, -offset);
                page = newPage(delegate.weekViewClass);
                page.setup(delegate, CalendarDayUtils.weekDays(calendar.getTimeInMillis()));
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
