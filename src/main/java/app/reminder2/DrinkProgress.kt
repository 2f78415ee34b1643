/*
 * Reports whether today's drink count reaches the plan's target cups; equality counts as finished,
 * so 8 of 8 returns true.
 */
package app.reminder2

import android.content.Context
import com.zaldadex.workout.lanredor.data.DrinkRecordRepository
import lib.common.workout.water.WaterTracker

/**
 * Today's drinking against the daily cup target.
 */
object DrinkProgress {

    fun isTodayTargetFinished(context: Context): Boolean =
        DrinkRecordRepository.todayCount(context) >= WaterTracker.getInstance(context).plan.targetCups()
}
