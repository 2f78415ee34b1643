package app.workout.module.report.ui

import com.zaldadex.workout.report.ui.HistoryFragment

/** Makes the history screen's fragment (for the activity's lazy value). */
object HistoryFragmentInitializer : () -> HistoryFragment {
    override fun invoke(): HistoryFragment = HistoryFragment()
}
