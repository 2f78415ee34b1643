package app.shared.common.workout

import android.content.Context
import calvavan.legsworkout.buttandleg.R
import core.AppContext

/**
 * Icons and labels of the app's plans (levels 100001-100003) on the daily week card.
 */
object WorkoutHelper {

    /** The plan's thumbnail as an image address ("android.resource://…"), null for a plan without one. */
    @JvmStatic
    fun getIcon(workoutId: Long): String? {
        val res = when (workoutId) {
            100001L -> R.drawable.img_thumb_lv1
            100002L -> R.drawable.img_thumb_lv2
            100003L -> R.drawable.img_thumb_lv3
            else -> return null
        }
        val context = AppContext.context
        return "android.resource://" + context.packageName + "/" + res
    }

    /** "Day N" of the plan day (index from 0). */
    @JvmStatic
    fun getDayLabel(context: Context, workoutId: Long, workoutDay: Int): String =
        context.getString(R.string.day_index, (workoutDay + 1).toString())
}
