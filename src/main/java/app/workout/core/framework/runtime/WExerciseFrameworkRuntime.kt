package app.workout.core.framework.runtime

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment

/** What the workout framework's screens ask of the app that hosts them (set once by the app's router). */
object WExerciseFrameworkRuntime {

    interface Delegate {
        fun getResultHeaderFragment(args: Bundle?): Fragment
        fun getResultContentFragment(args: Bundle?): Fragment
        /** Opens the reminder setting. */
        fun launchReminder(activity: Activity)
        /** Opens the main screen, telling which page it comes from. */
        fun launchMain(activity: Activity, from: String)
    }

    private var delegate: Delegate? = null

    @JvmStatic
    fun init(delegate: Delegate) {
        this.delegate = delegate
    }

    @JvmStatic
    fun delegate(): Delegate = delegate ?: throw IllegalStateException("WExerciseFrameworkRuntime.init was not called")
}
