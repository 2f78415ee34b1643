/*
 * Shows weekly workout summaries in a paged list. It starts with five weeks, fetched the first
 * time weeks is read. The adapter is created lazily around that same list, and initView reads
 * both, so the first query runs when the view is set up. Each further page is fetched using the
 * last week in the adapter as its starting point. An empty view shows the current month and a
 * button that calls onPageReady on the host. A "daily_summary_refresh" event fetches the first
 * five weeks again on a background thread and replaces the adapter's data.
 */
package com.zaldadex.daily.detail.workouts

import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.view.View
import android.widget.TextView

import androidx.appcompat.ui.base.WorkoutSupportFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.daily.detail.workouts.adapter.SummaryAdapter
import com.zaldadex.workout.data.model.WeekWorkoutsInfo

import app.common.base.utils.formatMonthTitle
import app.common.data.AppUtils

import calvavan.legsworkout.buttandleg.R

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class WorkoutSummaryFragment : WorkoutSupportFragment() {

    companion object {
        const val MAX_SUMMARY_COUNT = 0
    }

    private val weeksLazy: Lazy<List<WeekWorkoutsInfo>> = lazy { AppUtils.getWeekWorkouts(null, 5) }
    private val summaryAdapterLazy: Lazy<SummaryAdapter> = lazy { SummaryAdapter(weeks) }

    override fun initView() {
        super.initView()
        val recyclerView = getRootView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.let { rv ->
            rv.layoutManager = LinearLayoutManager(mActivity)
            // Paging is enabled only when the first page came back full. For example, 5 weeks turn
            // on load-more, while 3 weeks mean there are no older weeks to fetch, so no listener
            // is set.
            if (weeks.size >= 5) {
                summaryAdapter.setEnableLoadMore(true)
                summaryAdapter.setOnLoadMoreListener(
                    BaseQuickAdapter.RequestLoadMoreListener { loadMoreData() },
                    rv
                )
            }

            rv.adapter = summaryAdapter
            val emptyView = layoutInflater.inflate(
                R.layout.layout_workout_summary_empty_view,
                recyclerView,
                false
            )
            emptyView.findViewById<View>(R.id.tvMonthTitle).apply {
                (this as TextView).text =
                    System.currentTimeMillis().formatMonthTitle()
            }

            // The adapter shows this view whenever its data list is empty.
            summaryAdapter.emptyView = emptyView

            emptyView.findViewById<TextView>(R.id.btnStartFirstWorkout)!!
                .setOnClickListener {
                    (activity as? WorkoutDataDetailActivity)?.onPageReady()
                }
        }
    }

    override fun listEvents(): Array<String>? {
        return arrayOf("daily_summary_refresh")
    }

    override fun onEvent(event: String, vararg args: Any?) {
        if (event == "daily_summary_refresh") {
            doAsync {
                val summary =
                    AppUtils.getWeekWorkouts(null, 5)
                uiThread {
                    summaryAdapter.setNewData(summary)
                }
            }
        }
    }

    private fun loadMoreData() {
        // Load-more is enabled only after a full first page, so the data list holds at least five
        // items when this runs.
        val weekWorkoutsList = AppUtils.getWeekWorkouts(summaryAdapter.data[summaryAdapter.data.size - 1], 5)
        // An empty page ends paging; otherwise the new weeks are appended and the loading state is
        // cleared so the next page can be requested.
        if (weekWorkoutsList.size > 0) {
            summaryAdapter.addData(weekWorkoutsList)
            summaryAdapter.loadMoreComplete()
        } else {
            summaryAdapter.loadMoreEnd(true)
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_workout_summary
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    val weeks: List<WeekWorkoutsInfo>
        get() = weeksLazy.value

    val summaryAdapter: SummaryAdapter
        get() = summaryAdapterLazy.value
}
