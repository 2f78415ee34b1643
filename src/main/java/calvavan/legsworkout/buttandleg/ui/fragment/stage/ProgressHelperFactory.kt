package calvavan.legsworkout.buttandleg.ui.fragment.stage

import android.content.Context

/** The progress of one day of a plan, for the screen [from] that shows it. */
object ProgressHelperFactory {

    fun create(context: Context, workoutId: Long, day: Int, from: String): DayProgressHelper =
        DayProgressHelper(workoutId, day, from)

    class DayProgressHelper(val workoutId: Long, val day: Int, val from: String)
}
