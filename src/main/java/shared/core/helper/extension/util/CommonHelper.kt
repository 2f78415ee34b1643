package shared.core.helper.extension.util

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zaldadex.data.WorkoutDaoUtils
import com.zaldadex.workout.data.model.IWorkoutModel
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import com.zaldadex.workout.data.model.WorkoutsInfo

/** Helpers of the report screens: status bar, toolbar, and the history pages. */
object CommonHelper {

    /** Dark status-bar icons on the screen's light status bar. */
    @JvmStatic
    fun setupStatusBar(activity: Activity) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true
    }

    /** Keeps the toolbar below the status bar. */
    @JvmStatic
    fun setupToolbar(toolbar: Toolbar) {
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            insets
        }
    }

    /**
     * A page of the workout history: [count] weeks with workouts, each as its totals ([WorkoutsInfo]) followed by
     * its workouts, newest first; the weeks follow [last] (the last week of the page before), or, for the first
     * page, skip [offset] weeks from this week.
     */
    @JvmStatic
    fun loadWorkouts(last: WorkoutsInfo?, offset: Int, count: Int): List<IWorkoutModel> {
        val weeks = if (last != null) {
            WorkoutDaoUtils.getWeekWorkoutsInfos(WeekWorkoutsInfo(0L, "", last), count)
        } else {
            WorkoutDaoUtils.getWeekWorkoutsInfos(null, offset + count).drop(offset)
        }
        val page = ArrayList<IWorkoutModel>()
        for (week in weeks) {
            page.add(week.workoutsInfo)
            page.addAll(week.workouts)
        }
        return page
    }
}
