package app.workout.module.report.ui

import com.zaldadex.workout.data.model.IWorkoutModel

/** The first row of the history list: the month calendar. */
object HistoryHeader : IWorkoutModel {
    override fun getType(): Int = 0
}
