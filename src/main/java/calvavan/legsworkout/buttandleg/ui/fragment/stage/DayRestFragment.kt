/*
 * Shows one rest day of a 30-day plan as a page inside StageIndexFragment, which it casts its
 * parent to. initData must run first, since workoutId and workoutDay come from the arguments with
 * -1 as default. The current day is rebuilt from WorkoutProgressHelper whenever it is needed: in
 * initView, in both click handlers and in onResume. updateButtons then uses it to choose between a
 * finish button and a back button, and the inflated view is kept in rootView and reused.
 */
package calvavan.legsworkout.buttandleg.ui.fragment.stage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.ui.base.WorkoutSupportFragment
import androidx.core.content.ContextCompat
import calvavan.legsworkout.buttandleg.R
import kotlinx.android.synthetic.main.fragment_workout_rest.*
import lib.common.utils.AppUtils
import library.workout.helper.progress.WorkoutProgressHelper

class DayRestFragment : WorkoutSupportFragment() {

    override fun getLayout(): Int
        = R.layout.fragment_workout_rest

    private var rootView: View? = null

    private var workoutId: Long = -1
    private var workoutDay = -1

    override fun initData() {
        // The !! throws if the fragment was created without arguments.
        workoutId = arguments!!.getLong("workout_id", -1)
        workoutDay = arguments!!.getInt("workout_day", -1)
    }

    override fun initView() {
        super.initView()
        log.core.Logger.print("initView rest $workoutDay")
        // Current day: last day with any progress, the next one if it is complete, at most day 29
        var lastDay = 0
        for (day in 0 until 30) {
            val progress = WorkoutProgressHelper.getDayProgress(workoutId, day)
            // && binds tighter than ||, so a day counts if it has progress, or if it has actions
            // and a nonzero save time.
            if (progress.progress > 0 || progress.totalActionCount > 0 && progress.saveTime > 0L) {
                lastDay = day
            }
        }
        // Example: days 0 to 3 have progress and day 3 is at 100, so lastDay becomes 4 and the
        // label argument is 5.
        if (WorkoutProgressHelper.getDayProgressPercent(workoutId, lastDay) == 100) {
            lastDay++
        }
        // Clamped to 29, so after the last day is done the label argument stays at 30.
        tv_back_btn.text = getString(R.string.day_index, ((if (lastDay >= 30) 29 else lastDay) + 1).toString())

        // Recomputes the current day at click time rather than reusing lastDay, since progress can
        // change while the page is shown.
        AppUtils.setOnSingleClickListener(back_btn_ly, callback = {
            var currentDay = 0
            for (day in 0 until 30) {
                val progress = WorkoutProgressHelper.getDayProgress(workoutId, day)
                if (progress.progress > 0 || progress.totalActionCount > 0 && progress.saveTime > 0L) {
                    currentDay = day
                }
            }
            if (WorkoutProgressHelper.getDayProgressPercent(workoutId, currentDay) == 100) {
                currentDay++
            }
            val day = if (currentDay >= 30) 29 else currentDay
            (parentFragment as StageIndexFragment).scrollToDay(day)
        })
        AppUtils.setOnSingleClickListener(btn_finished, callback = {
            // set all rest step finished
            WorkoutProgressHelper.updateDayProgress(workoutId, workoutDay, 1, 1)
            val day = when {
                // When the whole workout reads 100 percent, the target is the day after this rest
                // day instead of the scanned day.
                WorkoutProgressHelper.getWorkoutProgressPercent(workoutId) == 100.0 -> (workoutDay + 1)
                else -> {
                    var currentDay = 0
                    for (index in 0 until 30) {
                        val progress = WorkoutProgressHelper.getDayProgress(workoutId, index)
                        if (progress.progress > 0 || progress.totalActionCount > 0 && progress.saveTime > 0L) {
                            currentDay = index
                        }
                    }
                    if (WorkoutProgressHelper.getDayProgressPercent(workoutId, currentDay) == 100) {
                        currentDay++
                    }
                    if (currentDay >= 30) 29 else currentDay
                }
            }
            (parentFragment as StageIndexFragment).scrollToDay(day)
            updateButtons(day)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // super.onCreateView runs only on the first call; later calls return the same view, so the
        // layout is not inflated again.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
            log.core.Logger.print("onCreateView")
        }
        return rootView

    }

    override fun onDestroy() {
        super.onDestroy()
        log.core.Logger.print("onDestroy")
    }

    override fun onResume() {
        super.onResume()

        var currentDay = 0
        for (day in 0 until 30) {
            val progress = WorkoutProgressHelper.getDayProgress(workoutId, day)
            if (progress.progress > 0 || progress.totalActionCount > 0 && progress.saveTime > 0L) {
                currentDay = day
            }
        }
        if (WorkoutProgressHelper.getDayProgressPercent(workoutId, currentDay) == 100) {
            currentDay++
        }
        // Refreshes the buttons each time the page resumes, since progress may have changed on
        // other pages.
        updateButtons(if (currentDay >= 30) 29 else currentDay)
    }

    fun updateButtons(day: Int) {
        // Finish shows when the current day has reached or passed this rest day; otherwise the
        // back button lets the user return to the earlier current day.
        if (day >= workoutDay) {
            btn_finished.visibility = View.VISIBLE
            // A rest day already at 100 percent keeps the button but gets the finished background
            // and dimmed text.
            if (WorkoutProgressHelper.getDayProgressPercent(workoutId, workoutDay) == 100) {
                btn_finished.setBackgroundResource(R.drawable.bg_rest_has_finished_btn)
                text_finished.setTextColor(ContextCompat.getColor(mActivity, R.color.white_30))
            } else {
                btn_finished.setBackgroundResource(R.drawable.bg_do_action_round_btn_ripple)
                text_finished.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
            }
            back_btn_ly.visibility = View.GONE
        } else {
            btn_finished.visibility = View.GONE
            back_btn_ly.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
