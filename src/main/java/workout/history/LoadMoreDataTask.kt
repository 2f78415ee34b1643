/*
 * Fetches the next page of week records after the last one already loaded, flattens it into
 * display rows off the UI thread, then on the UI thread either appends both to the fragment and
 * the adapter or marks paging finished.
 */
package workout.history

import app.workout2.WorkoutRepository
import org.jetbrains.anko.AsyncContext
import org.jetbrains.anko.uiThread

class LoadMoreDataTask(private val fragment: WorkoutHistoryFragment) :
    Function1<AsyncContext<WorkoutHistoryFragment>, Unit> {
    override fun invoke(asyncContext: AsyncContext<WorkoutHistoryFragment>) {
        // Needs a non-empty mOriginalDataList; its last week is the starting point for the next
        // capped repository query.
        val lastWorkout = fragment.mOriginalDataList.let { it[it.size - 1] }
        val moreWeekList = WorkoutRepository.loadWeekWorkoutsInfosCapped(lastWorkout)
        val displayItems = WorkoutHistoryFragment.buildDisplayItems(fragment, moreWeekList)
        asyncContext.uiThread {
            // Each week yields at least two rows, so zero rows means no weeks came back and paging
            // is ended.
            if (displayItems.size > 0) {
                fragment.mOriginalDataList.addAll(moreWeekList)
                fragment.historyAdapter.addData(displayItems)
                fragment.historyAdapter.loadMoreComplete()
            } else {
                fragment.historyAdapter.loadMoreEnd(true)
            }
        }
    }

}
