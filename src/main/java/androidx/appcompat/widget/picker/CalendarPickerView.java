/*
 * Date picker made of three equal-width NumberPickerView wheels. The month wheel holds 0..11 to
 * match Calendar.MONTH and shows short month names. The year range is applied only in c(). Any
 * settled wheel change refreshes the day range when needed and reports the whole date to the b_2
 * listener.
 */
package androidx.appcompat.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * 年、月、日三个滚轮组成的日期选择器。
 * 先设置 yearStart / yearEnd，再调用 {@link #c()} 选中今天；
 * 任一滚轮停稳后通过 {@link b_2} 回调选中的日期。
 */
public class CalendarPickerView extends LinearLayout {

    /** 选中的日期 */
    public static class a_2 {
        public final Calendar d;

        public a_2(Calendar d) {
            this.d = d;
        }
    }

    /** 日期变化监听 */
    public interface b_2 {
        void a(a_2 dateInfo);
    }

    private final NumberPickerView yearPicker;
    private final NumberPickerView monthPicker;
    private final NumberPickerView dayPicker;

    private int yearStart = 1900;
    private int yearEnd = 2100;
    private b_2 onDateChangedListener;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        yearPicker = new NumberPickerView(context);
        monthPicker = new NumberPickerView(context);
        dayPicker = new NumberPickerView(context);
        NumberPickerView.e_2 valueChangeListener = new NumberPickerView.e_2() {
            @Override
            public void a(NumberPickerView picker, int oldVal, int newVal) {
                onPickerValueChanged(picker);
            }
        };
        // A single listener is shared by all three wheels, and it fires only after a wheel settles
        // on a new value.
        NumberPickerView[] pickers = {yearPicker, monthPicker, dayPicker};
        for (NumberPickerView picker : pickers) {
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            picker.setOnValueChangedListener(valueChangeListener);
        }

        String[] shortMonths = new String[12];
        // getShortMonths returns 13 entries, the last for a thirteenth month, so only the first 12
        // are copied.
        System.arraycopy(new DateFormatSymbols().getShortMonths(), 0, shortMonths, 0, 12);
        monthPicker.setDisplayedValues(shortMonths);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
    }

    public int getYearStart() {
        return yearStart;
    }

    public void setYearStart(int yearStart) {
        this.yearStart = yearStart;
    }

    public int getYearEnd() {
        return yearEnd;
    }

    public void setYearEnd(int yearEnd) {
        this.yearEnd = yearEnd;
    }

    public void setOnDateChangedListener(b_2 listener) {
        this.onDateChangedListener = listener;
    }

    /** 按 yearStart..yearEnd 建立年份滚轮，并选中今天（超出范围时取最近的年份） */
    public void c() {
        Calendar today = Calendar.getInstance();
        yearPicker.setMinValue(yearStart);
        yearPicker.setMaxValue(yearEnd);
        // setValue clamps, so if today falls outside yearStart..yearEnd the nearer bound is
        // selected; for example, a range of 1950..2000 selects 2000 for any later year.
        yearPicker.setValue(today.get(Calendar.YEAR));
        monthPicker.setValue(today.get(Calendar.MONTH));
        // The day range must match the year and month before today's day is set; otherwise the day
        // would be clamped to the wheel's old range, which is 0..0 on the first call.
        updateDayRange();
        dayPicker.setValue(today.get(Calendar.DAY_OF_MONTH));
    }

    // 日的范围随年、月变化
    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        // clear() drops the current time fields, so getActualMaximum depends only on the chosen
        // year and month; for example, 2024 with month 1 gives 29.
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue(), 1);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void onPickerValueChanged(NumberPickerView picker) {
        // setMaxValue lowers a day that no longer exists, so Mar 31 moved to Feb 2023 becomes 28,
        // with no callback from the day wheel.
        if (picker != dayPicker) {
            updateDayRange();
        }
        if (onDateChangedListener != null) {
            Calendar date = Calendar.getInstance();
            date.set(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            onDateChangedListener.a(new a_2(date));
        }
    }
}
