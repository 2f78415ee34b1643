package app.measure.picker;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Logs each touched view at debug level and returns false, so the view still handles the touch.
 */
public final class TouchLogListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Log.d("holen", view.toString());
        return false;
    }
}
