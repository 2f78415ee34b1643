package callbacks

import android.app.dly.detail.weight.WeightRecordActivity
import listener.DataListenerRegistry

/** The weight screen stops listening for data changes. */
class UnregisterCallback(private val activity: WeightRecordActivity) : Runnable {
    override fun run() {
        DataListenerRegistry.unregister(activity)
    }
}
