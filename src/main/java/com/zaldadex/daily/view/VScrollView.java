/*
 * A ScrollView that intercepts only vertical drags: it stores the raw touch point on press and, on
 * each move, declines to intercept when horizontal travel from that point exceeds vertical travel.
 */
package com.zaldadex.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VScrollView extends ScrollView {


    public float downX;
    public float downY;

    public VScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay comparable across later move events even while this
                // view scrolls.
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getRawX();
                float y = ev.getRawY();
                float deltaX = x - downX;
                float deltaY = y - downY;
                // Leave mostly horizontal drags to the children
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    return false;
                }

        }
        // Ties, such as equal deltas, and all other actions use the normal ScrollView logic.
        return super.onInterceptTouchEvent(ev);
    }

}
