package status

import androidx.lifecycle.MutableLiveData
import app.googlefit.GoogleFitManager

/** Google Fit connection status for the guide pages: 0 connected, 1 failed, 2 disconnected. */
object StatusCenter {

    @JvmStatic
    val statusData: MutableLiveData<Int>
        get() = GoogleFitManager.status
}
