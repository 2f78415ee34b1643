/*
 * Customizes the workout data detail screen. It checks part of the app signature during setup and
 * can show a tip with this week's workout count. It also gives the base class thumbnails, titles
 * and navigation targets. initViews runs the signature comparison before the tip logic.
 * createEmptyData maps ids to images, getHintText and onSelectionChanged delegate to the workout
 * utilities, and onPageReady opens MainActivity on page 1. onCreate skips the app-open ad when the
 * screen was opened from the result page.
 */
package calvavan.legsworkout.buttandleg.ui.activity

import ads.AdsConfig
import app.ads.AppOpenAdManager
import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.property.b_2
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.MainActivity
import com.google.firebase.storage.p_2
import app.daily.home.AnalyticsHelper
import databinding.WorkoutDataDetailBinding
import app.workout2.WorkoutRepository
import images.ImageSource
import app.video.ActivityNavigator
import registry.AdRegistry
import security.KeyChecker
import theme.ThemeHelper
import tips.TipPresenter
import app.workout.util.TrainingPlanUtils
import app.workout.util.WorkoutDayUtils
import java.util.Arrays
import java.util.Calendar

class MyWorkoutDataDetailActivity : WorkoutDataDetailActivity() {
    private val binding: WorkoutDataDetailBinding by a_2 { activity: ComponentActivity ->
        WorkoutDataDetailBinding.bind(b_2.b(activity))
    }

    override fun initViews() {
        super.initViews()
        ThemeHelper.applyTo(this)
        // Compare part of the signature against the expected value
        try {
            // substring(149, 180) takes 31 characters and throws if the signature is shorter than
            // 180, which the catch treats as a failed check.
            val signature = KeyChecker.getSignature(this).substring(149, 180)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "3095a68656e675a686f753115301306".toByteArray(Charsets.UTF_8)

            // The parity of the current time picks the mode: even milliseconds compare only a
            // prefix, odd ones compare the whole array.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Check only a prefix of random length
                val end = KeyChecker.random.randomInt(0, actual.size / 2)
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        KeyChecker.fail()
                    }
                }
            } else if (!Arrays.equals(expected, actual)) {
                KeyChecker.fail()
            }
        } catch (e: Exception) {
            // Any exception, including one from a short signature, ends in a failed check.
            e.printStackTrace()
            KeyChecker.fail()
        }

        // Only when the launching intent sets TAG_SHOW_TIP does the screen query this week's
        // workouts and show a tip.
        val showTip = intent.getBooleanExtra(
            "TAG_SHOW_TIP",
            false
        )
        if (showTip) {
            val rootView = binding.root

            // Get current date info
            val calendar = Calendar.getInstance()
            // Truncates the calendar to midnight today before moving to the week start.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.clear(Calendar.MINUTE)
            calendar.clear(Calendar.SECOND)
            calendar.clear(Calendar.MILLISECOND)
            // Set to first day of week
            calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
            val weekStart = calendar.timeInMillis
            val weekEnd = System.currentTimeMillis()

            val weekWorkouts = WorkoutRepository.queryWorkoutsBetween(weekStart, weekEnd)
            val weekCount = weekWorkouts.size

            // weekCount - 1 > 0 means at least two workouts this week; with 3 the motivation
            // string gets "3" as its second argument, while 0 or 1 gives the plain tip.
            val tipText = if (weekCount - 1 > 0) {
                getString(R.string.tip_pro_version_motivation, "", "${weekCount}")
            } else getString(R.string.tip_pro_version)
            TipPresenter.showTip(this, rootView, tipText ?: getString(R.string.tip_pro_version))
        }
    }

    override fun setupToolbar() {
        // Exceptions from the base toolbar setup are logged and swallowed, so the screen still
        // opens.
        try {
            super.setupToolbar()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createEmptyData(id: Long): ImageSource {
        // A negative id builds the image from the most frequent action name instead of a drawable.
        return if (id < 0) ImageSource(TrainingPlanUtils.getMostFrequentActionName(id)) else {
            if (AnalyticsHelper.isSpecialWorkout(id)) {
                AdRegistry.getInstance()!!
                throw NullPointerException()
            }
            // Ids 100001 to 100003 map to the level 1 to 3 thumbnails; any other non-negative id,
            // such as 5, falls back to the level 1 image.
            ImageSource(
                if (id == 100001L) R.drawable.img_thumb_lv1 else if (id == 100002L) R.drawable.img_thumb_lv2 else if (id == 100003L) R.drawable.img_thumb_lv3 else R.drawable.img_thumb_lv1
            )
        }
    }

    override fun getHintText(id: Long, type: Int): String {
        // The title comes from TrainingPlanUtils using both id and type.
        return TrainingPlanUtils.getDayTitle(this, id, type)
    }

    override fun onSelectionChanged(id: Long, type: Int) {
        // Opens the instruction screen for the selected workout and tags the source as History.
        WorkoutDayUtils.startInstructionActivity(
            this,
            id,
            type,
            "History"
        )
    }

    override fun onPageReady() {
        // Returns to MainActivity with page set to 1.
        ActivityNavigator.start(
            this, MainActivity::class.java, Pair("page", 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = this.intent.getStringExtra("main_from_page")
        val history = "from_result"
        // When the screen is opened from the result page, no app-open ad is attempted.
        if (source == history) {
            return
        }
        "activity"
        // Returns early when ads are disabled or none is loaded, so showAd is reached only with an
        // available ad.
        if (!AdsConfig.enabled || !AppOpenAdManager.getInstance().isAdAvailable(this)) {
            return
        }
        AppOpenAdManager.getInstance().showAd(this, p_2())
    }
}
