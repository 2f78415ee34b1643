package app.fit.sync

import android.content.Context
import app.googlefit.GoogleFitManager
import org.greenrobot.eventbus.EventBus

/** Makes the Google Fit connection states known on the EventBus as [FitEvent]s (from the first screen that needs them). */
object FitManager {
    private var started = false

    @JvmStatic
    fun init(context: Context) {
        if (started) {
            return
        }
        started = true
        GoogleFitManager.status.observeForever { EventBus.getDefault().post(FitEvent(it)) }
    }
}
