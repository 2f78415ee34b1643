package app.workout.module.report.ui

import com.zaldadex.workout.report.adapter.HistoryListAdapter
import com.zaldadex.workout.report.ui.HistoryFragment

/** Makes the history list's adapter over the fragment's items (for the fragment's lazy value). */
class HistoryAdapterInitializer(private val fragment: HistoryFragment) : () -> HistoryListAdapter {
    override fun invoke(): HistoryListAdapter = HistoryListAdapter(fragment.mActivity, fragment.items)
}
