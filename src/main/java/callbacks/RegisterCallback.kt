package callbacks

import android.app.dly.detail.weight.WeightRecordActivity
import listener.DataListenerRegistry

/** Fit connected: the weight screen refreshes its weight and BMI and listens for data changes. */
class RegisterCallback(private val activity: WeightRecordActivity) : Runnable {
    override fun run() {
        activity.updateIndicator()
        activity.updateBmi()
        DataListenerRegistry.register(activity)
    }
}
