package listener

import android.view.View
import app.measure.AppConfig
import app.video.ActivityNavigator
import app.workout.util.ExerciseUtils
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity

/** Skip: the guide is left as done with what was chosen so far, and the main screen opens. */
class SkipClickListener(private val activity: NewUserGuideActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        ExerciseUtils.logEvent(activity, "guide_click_skip")
        AppConfig.isNewUserGuideDone = true
        ActivityNavigator.start(activity, MainActivity::class.java, "main_from_page" to "from_splash")
        activity.finish()
    }
}
