package android.app.dly.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the workout-record tabs (report, history, records). */
public class WorkoutsViewPager extends ViewPager {

    public WorkoutsViewPager(Context context) {
        super(context);
    }

    public WorkoutsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
