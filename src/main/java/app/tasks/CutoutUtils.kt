package app.tasks

import android.view.WindowManager

/**
 * Display-cutout (notch) helpers for full-screen windows.
 */
object CutoutUtils {

    /** Lets the window draw into the cutout area on every edge. */
    fun setDisplayCutoutAlways(params: WindowManager.LayoutParams) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}
