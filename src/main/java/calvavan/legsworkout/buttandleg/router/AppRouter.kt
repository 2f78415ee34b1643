/*
 * Registers the app's delegate with the workout framework runtime, at most once per process.
 * Through it, the framework's result screen gets its header and content fragments from the app,
 * opens the reminder screen and returns to the main screen. Later init calls return at once
 * because of the flag.
 */
package calvavan.legsworkout.buttandleg.router

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.workout.core.framework.runtime.WExerciseFrameworkRuntime
import calvavan.legsworkout.buttandleg.ui.activity.SetFirstReminderActivity
import calvavan.legsworkout.buttandleg.ui.fragment.ResultHeaderFragment
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.feature.result.WResultContentFragment
import router.ActivityRouter

/**
 * 路由初始化（App 启动和离开启动页时调用，只做一次）
 * The workout framework's result screen gets the app's header, its reminder setting and main screen.
 */
object AppRouter {

    /**
     * Set before registration and never reset here; while it is true, init does nothing.
     */
    var initialized = false

    fun init() {
        if (initialized) {
            return
        }
        initialized = true
        WExerciseFrameworkRuntime.init(object : WExerciseFrameworkRuntime.Delegate {
            override fun getResultHeaderFragment(args: Bundle?): Fragment = ResultHeaderFragment().apply { arguments = args }

            override fun getResultContentFragment(args: Bundle?): Fragment = WResultContentFragment().apply { arguments = args }

            // Uses request code 1000. The extra is true when WorkoutSp records that no reminder
            // was ever set.
            override fun launchReminder(activity: Activity) = activity.startActivityForResult(
                Intent(activity, SetFirstReminderActivity::class.java).putExtra("first_set", !WorkoutSp.hasSetReminder), 1000)

            override fun launchMain(activity: Activity, from: String) =
                activity.startActivity(ActivityRouter.get().getMainIntent(activity).putExtra("main_from_page", from))
        })
    }
}
