package lib.common.workout.water.ui

import android.view.View
import com.zaldadex.workout.lanredor.data.DrinkRecordRepository
import com.zaldadex.workout.lanredor.fragment.WaterTrackerGoalFragment

/** "Drink" button of the goal page: logs one cup and plays the progress. */
class DrinkUnlockClickListener(private val fragment: WaterTrackerGoalFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        v?.isEnabled = false
        DrinkRecordRepository.addDrink(context)
        fragment.updateProgress()
    }
}
