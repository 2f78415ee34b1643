package legsapp.base.common.utils

import androidx.fragment.app.Fragment
import calvavan.legsworkout.buttandleg.utils.ActionUtils

/** The plan ("theme") of the workout a session page belongs to; -1 outside a workout. */
fun themePosition(fragment: Fragment): Long = ActionUtils.getWorkoutType(fragment)

/** The day of the plan (0-based) the session page shows. */
fun position(fragment: Fragment): Int = ActionUtils.getDayIndex(fragment)

/** The plan's name in the analytics events. */
fun themeName(workoutType: Long): String = ActionUtils.getWorkoutName(workoutType)
