package utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps the screen on while an exercise, the ready count or the rest runs; lets it sleep on the info page.
 */
public class ScreenAwake {

    public static void set(boolean awake, Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (awake) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
