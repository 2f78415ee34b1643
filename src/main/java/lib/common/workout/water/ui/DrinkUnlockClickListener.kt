/*
 * Records one drink from the goal page once the fragment is attached, tells the drink reminders
 * that a drink was logged, then refreshes the fragment's progress.
 */
package lib.common.workout.water.ui

import android.view.View
import app.reminder2.ReminderManager
import com.zaldadex.workout.lanredor.data.DrinkRecordRepository
import com.zaldadex.workout.lanredor.fragment.WaterTrackerGoalFragment
import water.WaterReminder

/** "Drink" button of the goal page: logs one cup and plays the progress. */
class DrinkUnlockClickListener(private val fragment: WaterTrackerGoalFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        // A disabled button takes no further taps, so one click logs at most one cup.
        v?.isEnabled = false
        DrinkRecordRepository.addDrink(context)
        ReminderManager(context, WaterReminder.getInstance(context).drinkSettings).onDrinkLogged()
        fragment.updateProgress()
    }
}
