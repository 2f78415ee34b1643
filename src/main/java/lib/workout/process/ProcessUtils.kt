package lib.workout.process

import android.content.Context
import lib.workout.process.event.JumpToActionEvent
import org.greenrobot.eventbus.EventBus

/** Small helpers of the workout pages. */
object ProcessUtils {

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = if (context == null) 0 else DisplayUtils.dpToPx(context, dp)

    /** Starts the current exercise again on a new exercise page (after its data changed). */
    @JvmStatic
    fun resetState() {
        EventBus.getDefault().post(JumpToActionEvent())
    }
}
