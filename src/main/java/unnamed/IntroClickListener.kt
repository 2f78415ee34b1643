/*
 * Click listener for the drink tracker's intro page that picks its action by type.
 */
package unnamed

import android.view.View
import com.zaldadex.workout.lanredor.fragment.WaterTrackerGoalFragment
import com.zaldadex.workout.lanredor.fragment.WaterTrackerIntroduceFragment
import lib.common.workout.water.data.WaterPreferences
import lib.stats.event.AnalyticsUtils
import water.WaterReminder

/**
 * Clicks on the drink tracker intro: 0 = "enable" (unlocks the tracker, starts its reminders and opens the daily goal page), 1 = back.
 */
class IntroClickListener(
    private val type: Int,
    private val fragment: WaterTrackerIntroduceFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Does nothing once the fragment has no activity, e.g. after it is detached.
        val activity = fragment.activity ?: return
        // Types other than 0 and 1 do nothing.
        when (type) {
            0 -> {
                WaterPreferences.hasDrinkUnlocked = true
                WaterPreferences.isModuleEnable = true
                // Runs after both flags are written, so the scheduler refreshes with the tracker
                // already marked unlocked and enabled.
                WaterReminder.getInstance(activity).getScheduler().refresh()
                AnalyticsUtils.sendEvent(activity, "drink_unlock_click", "")
                fragment.replaceFragment(WaterTrackerGoalFragment(), false)
            }
            // Back goes through the activity's normal back handling.
            1 -> activity.onBackPressed()
        }
    }
}
