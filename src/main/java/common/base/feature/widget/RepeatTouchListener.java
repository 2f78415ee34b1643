/*
 * Turns holding a view into repeated clicks. ACTION_DOWN clicks at once and schedules the repeat
 * runnable after initialInterval ms, and the runnable then reschedules itself every normalInterval
 * ms on the main looper. touchedView is the state that onTouch and the runnable share. Clearing it
 * on release or cancel, or the view becoming disabled, ends the chain.
 */
package common.base.feature.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * A button that repeats while held: a click on the press, another after {@code initialInterval} ms, then one every
 * {@code normalInterval} ms until it is released.
 */
public class RepeatTouchListener implements View.OnTouchListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    private View touchedView;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (touchedView != null && touchedView.isEnabled()) {
                // Rescheduling before the click keeps the pace at normalInterval even when the
                // click is slow. If the click disables the view, the next run sees that and stops.
                handler.postDelayed(this, normalInterval);
                clickListener.onClick(touchedView);
            } else {
                handler.removeCallbacks(this);
                touchedView = null;
            }
        }
    };

    public RepeatTouchListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        }
        if (initialInterval < 0 || normalInterval < 0) {
            throw new IllegalArgumentException("negative interval");
        }
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops any pending repeat, so a new press never runs two chains at once.
                handler.removeCallbacks(repeat);
                handler.postDelayed(repeat, initialInterval);
                touchedView = view;
                view.setPressed(true);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                if (touchedView != null) {
                    touchedView.setPressed(false);
                }
                touchedView = null;
                return true;
            default:
                return false;
        }
    }
}
