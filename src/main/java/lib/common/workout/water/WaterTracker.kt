package lib.common.workout.water

import android.content.Context
import shared.common.core.water.WaterOptions
import shared.common.core.water.data.WaterPrefs

/**
 * The drink tracker: its daily plan (target in cups of 250 ml / 8 fl oz).
 */
class WaterTracker private constructor(context: Context) {

    val plan = Plan(context)

    class Plan(val context: Context) {
        /** Today's target in cups, from the target chosen in the settings. */
        fun targetCups(): Int {
            val index = WaterPrefs.targetIndex
            return if (WaterPrefs.unit() == 0) {
                WaterOptions.mlOptions[index] / 250
            } else {
                WaterOptions.flOzOptions[index] / 8
            }
        }
    }

    companion object {
        @Volatile
        private var instance: WaterTracker? = null

        fun getInstance(context: Context): WaterTracker =
            instance ?: synchronized(this) {
                instance ?: WaterTracker(context.applicationContext).also { instance = it }
            }
    }
}
