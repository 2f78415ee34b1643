package lib.common.app.water.listener

import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.lanredor.fragment.WaterTrackerFinishedFragment

/** Moves the finished page's toolbar below the status bar (the page draws under it). */
class ToolbarInsetRunnable(
    private val fragment: WaterTrackerFinishedFragment,
    private val statusHeight: Int
) : Runnable {
    override fun run() {
        val toolbar = fragment.view?.findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar) ?: return
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusHeight
        toolbar.layoutParams = params
    }
}
