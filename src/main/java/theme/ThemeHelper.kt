package theme

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowInsetsControllerCompat

/** The look of the daily detail screens' system bars: a white status bar with dark icons. */
object ThemeHelper {

    fun applyTo(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.WHITE
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }
}
