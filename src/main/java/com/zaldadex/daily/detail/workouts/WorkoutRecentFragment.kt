/*
 * Shows the user's recent workouts as a list, loading them on a background thread and then binding
 * a RecentAdapter on the UI thread. Tapping a row passes that workout's id and day to the hosting
 * WorkoutDataDetailActivity. Long-pressing a row opens a delete popup, which flags the stored
 * record as deleted and drops the row from the list. A "daily_history_refresh" event reloads the
 * list only when the newest stored workout differs from the first row shown. Both recentWorkouts
 * and adapter are assigned only after the load in initView finishes, and the event and click
 * handlers read them.
 */
package com.zaldadex.daily.detail.workouts

import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.view.View

import androidx.appcompat.ui.base.WorkoutSupportFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.daily.detail.workouts.adapter.RecentAdapter
import com.zaldadex.daily.view.DeletePop
import com.zaldadex.workout.data.model.RecentWorkout

import app.common.data.AppUtils
import app.stats.events.AnalyticsUtils

import calvavan.legsworkout.buttandleg.R

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class WorkoutRecentFragment : WorkoutSupportFragment(), BaseQuickAdapter.OnItemLongClickListener,
    BaseQuickAdapter.OnItemClickListener {

    companion object {
        const val MAX_RECENT_COUNT = 0
    }

    private lateinit var recentWorkouts: MutableList<RecentWorkout>
    private lateinit var adapter: RecentAdapter

    override fun initView() {
        super.initView()
        val rv = getRootView().findViewById<RecyclerView>(R.id.recyclerView)
        if (rv != null) {
            rv.layoutManager = LinearLayoutManager(mActivity)
            doAsync {
                // The query runs inside doAsync, and the adapter is built in uiThread because
                // binding it touches the RecyclerView.
                recentWorkouts = AppUtils.getRecentWorkouts()
                uiThread {
                    adapter = RecentAdapter(recentWorkouts).also {
                        it.bindToRecyclerView(rv)
                        it.setOnItemClickListener(this@WorkoutRecentFragment)
                        it.onItemLongClickListener = this@WorkoutRecentFragment
                    }
                }
            }
        }
    }

    override fun listEvents(): Array<String>? {
        return arrayOf("daily_history_refresh")
    }

    /**
     * Runs the check on a background thread and switches to the UI thread only to touch the
     * adapter.
     */
    override fun onEvent(event: String, vararg args: Any?) {
        if (event == "daily_history_refresh") {
            doAsync {
                val lastWorkout = AppUtils.getLastRecentWorkout()
                // When no recent workout is stored, the event changes nothing.
                if (lastWorkout != null) {
                    // Matching lastTime means the list is treated as current and is only redrawn.
                    // For example, if the first row and the stored newest workout both have
                    // lastTime 1000, the data is kept; if the stored value is 2000, the whole list
                    // is fetched again.
                    if (recentWorkouts.isNotEmpty() && recentWorkouts.first().lastTime == lastWorkout.lastTime) {
                        uiThread {
                            adapter.disableLoadMoreIfNotFullPage()
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        recentWorkouts = AppUtils.getRecentWorkouts()
                        uiThread {
                            adapter.setNewData(recentWorkouts)
                        }
                    }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val workout = this.adapter.getItem(position) as RecentWorkout?
        if (workout != null) {
            // Does nothing when the host activity is of another type.
            if (mActivity is WorkoutDataDetailActivity) {
                (mActivity as WorkoutDataDetailActivity).onSelectionChanged(workout.workoutId, workout.day)
            }
        }
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int): Boolean {
        val workout = this.adapter.getItem(position) as RecentWorkout?
        if (workout != null) {
            // Dims the pressed row while the popup is open; both onDelete and onCancel set the
            // alpha back to 1.
            view.alpha = 0.5f

            DeletePop(activity!!).show(view, object : DeletePop.DeleteListener {
                override fun onDelete() {

                    recentWorkouts.removeAt(position)

                    // The record is kept in storage rather than removed: it is loaded by
                    // workoutId, marked isDeleted, given the current time as lastTime, has
                    // workedCount reset to 0, and is then saved with update.
                    AppUtils.daoSession?.recentWorkoutDao?.load(workout.workoutId)?.let { it as RecentWorkout }?.let { remote ->
                        remote.isDeleted = true
                        remote.lastTime = System.currentTimeMillis()
                        remote.workedCount = 0
                        AppUtils.daoSession.recentWorkoutDao.update(remote)
                    }

                    this@WorkoutRecentFragment.adapter.notifyDataSetChanged()
                    view.alpha = 1f

                    AnalyticsUtils.logEvent(
                        activity,
                        "count_workout_rec_delete",
                        ""
                    )
                }

                override fun onCancel() {
                    view.alpha = 1f
                }
            })
            // Returning true consumes the long press, so a normal click does not also fire.
            return true
        }
        return true
    }

    override fun getLayout(): Int {
        return R.layout.fragment_workout_recent
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
