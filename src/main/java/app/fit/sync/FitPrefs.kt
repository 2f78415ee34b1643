package app.fit.sync

import android.content.Context
import androidx.lifecycle.u_2

/** Whether the user turned Google Fit sync on. */
object FitPrefs {
    @JvmStatic
    fun isEnabled(context: Context): Boolean = u_2.f(context)
}
