package lib.common.workout.water

import calvavan.legsworkout.buttandleg.R

object WaterPlanUtils {

    /** Sound played when a cup is drunk, per cup picture (primary set). */
    val primaryCupResources = intArrayOf(R.raw.td_di)

    /** Sound played when a cup is drunk, per cup picture (secondary set). */
    val secondaryCupResources = intArrayOf(R.raw.td_di)

    /** [progress] of [target] in percent (at most 100). */
    fun percent(progress: Int, target: Int): Float {
        if (target <= 0) {
            return 100f
        }
        return minOf(100f, progress * 100f / target)
    }
}
