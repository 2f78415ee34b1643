/*
 * Shows the screen that closes the new-user guide. `init` first checks part of the app signature
 * against a fixed value, then marks the guide as done. It starts a progress ring and a delayed
 * hide of the indicator line, and fills a stage banner from `WorkoutSp.userStage`. Stage 0, 1 and
 * 2 select plan ids 100001, 100002 and 100003 and the matching artwork. The views come from
 * `binding`, which checks that every required layout view exists. The start button and the back
 * key both open `MainActivity` and close this screen.
 */
package calvavan.legsworkout.buttandleg.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.property.b_2
import androidx.appcompat.widget.setting.view.RoundLinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.view.MyRoundProgressBar
import app.style.ExploreConfig
import com.zaldadex.workout.framework.data.WorkoutSp
import app.measure.AppConfig
import databinding.ActivityNewUserGuideSuccessBinding
import app.daily.home.AnalyticsHelper
import screen.ScreenHelper as ActivityHelper
import app.video.ActivityNavigator
import security.SignatureVerifier as SignatureCheck
import app.workout.util.ExerciseUtils
import app.workout.util.TrainingPlanUtils

/**
 * The layout is returned by `getLayoutId`, and `init`, `setupStatusBar` and `onBackPressed`
 * override hooks of `BaseActivity`.
 */
class NewUserGuideSuccessActivity : BaseActivity() {
    /**
     * Used only as the ring's maximum, so the ring is counted in four steps.
     */
    private val stepCount = 4
    private val binding by a_2 { activity: ComponentActivity ->
        // Looks up every required view of the layout; a missing one fails with its resource name
        val rootView = b_2.b(activity)
        // `id` is reassigned before each lookup, so when a lookup returns null it still holds the
        // id that failed, and the error after the nested checks can name that view.
        var id = R.id.btnStart
        val btnStart = ViewBindings.findChildViewById<TextView>(rootView, id)
        if (btnStart != null) {
            id = R.id.btnWait
            val btnWait = ViewBindings.findChildViewById<TextView>(rootView, id)
            if (btnWait != null) {
                id = R.id.creatingSubTitle
                val creatingSubTitle = ViewBindings.findChildViewById<TextView>(rootView, id)
                if (creatingSubTitle != null) {
                    id = R.id.creatingTitle
                    // The title is only checked for presence and is not handed to the binding. The
                    // same holds for `ivTime`, `levelProgressBar`, `stageBannerBg` and
                    // `tvSubTitle`.
                    if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                        id = R.id.indicatorLineView
                        val indicatorLineView = ViewBindings.findChildViewById<View>(rootView, id)
                        if (indicatorLineView != null) {
                            id = R.id.ivFire
                            val ivFire = ViewBindings.findChildViewById<ImageView>(rootView, id)
                            if (ivFire != null) {
                                id = R.id.ivStageBanner
                                val ivStageBanner = ViewBindings.findChildViewById<ImageView>(rootView, id)
                                if (ivStageBanner != null) {
                                    id = R.id.ivTime
                                    if (ViewBindings.findChildViewById<ImageView>(rootView, id) != null) {
                                        id = R.id.layoutProgress
                                        val layoutProgress = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
                                        if (layoutProgress != null) {
                                            id = R.id.layoutReady
                                            val layoutReady = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
                                            if (layoutReady != null) {
                                                id = R.id.levelProgressBar
                                                if (ViewBindings.findChildViewById<ImageView>(rootView, id) != null) {
                                                    id = R.id.roundProgress
                                                    val roundProgress = ViewBindings.findChildViewById<MyRoundProgressBar>(rootView, id)
                                                    if (roundProgress != null) {
                                                        id = R.id.stageBannerBg
                                                        if (ViewBindings.findChildViewById<RoundLinearLayout>(rootView, id) != null) {
                                                            id = R.id.tvBannerSubTitle
                                                            val tvBannerSubTitle = ViewBindings.findChildViewById<TextView>(rootView, id)
                                                            if (tvBannerSubTitle != null) {
                                                                id = R.id.tvBannerTitle
                                                                val tvBannerTitle = ViewBindings.findChildViewById<TextView>(rootView, id)
                                                                if (tvBannerTitle != null) {
                                                                    id = R.id.tvReadyTitle
                                                                    val tvReadyTitle = ViewBindings.findChildViewById<TextView>(rootView, id)
                                                                    if (tvReadyTitle != null) {
                                                                        id = R.id.tvSubTitle
                                                                        if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                                                                            id = R.id.tvWorkoutProgress
                                                                            val tvWorkoutProgress = ViewBindings.findChildViewById<TextView>(rootView, id)
                                                                            if (tvWorkoutProgress != null) {
                                                                                id = R.id.tvWorkoutTime
                                                                                val tvWorkoutTime = ViewBindings.findChildViewById<TextView>(rootView, id)
                                                                                if (tvWorkoutTime != null) {
                                                                                    // The cast throws `ClassCastException` if the layout
                                                                                    // root is not a `RelativeLayout`. The root itself is
                                                                                    // not passed to the binding constructor below.
                                                                                    rootView as RelativeLayout
                                                                                    return@a_2 ActivityNewUserGuideSuccessBinding(
                                                                                        btnStart, btnWait, creatingSubTitle,
                                                                                        indicatorLineView, ivFire, ivStageBanner,
                                                                                        layoutProgress, layoutReady, roundProgress,
                                                                                        tvBannerSubTitle, tvBannerTitle, tvReadyTitle,
                                                                                        tvWorkoutProgress, tvWorkoutTime
                                                                                    )
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. For example, if `ivFire` is absent,
        // `id` equals `R.id.ivFire` and the message carries that resource name.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException(
            "Missing required view with ID: " + resourceName
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_user_guide_success
    }

    override fun init() {
        // Tamper check: part of the app signature must match the expected value
        try {
            // The slice covers 31 characters, from index 827 up to 858, which is the same length
            // as the literal below. A signature shorter than 858 characters makes `substring`
            // throw, and the catch below treats that as a failure.
            val hex = SignatureCheck.getSignature(this).substring(827, 858)
            val decodeToHex = hex.toByteArray()
            val s1 = "9305124b14abc431b97b0e1e7f1fa5f".toByteArray()
            // On an even millisecond only a random-length prefix is compared. On an odd one the
            // full byte arrays must be equal.
            if (System.currentTimeMillis() % 2 == 0L) {
                // The bound is `decodeToHex.size / 2`, which is 15 for 31 bytes, so `between` lies
                // in 0..14. The loop compares indices 0 through `between` inclusive; for example,
                // with `between = 3` it checks bytes 0 to 3.
                val between = SignatureCheck.random.nextInt(0, decodeToHex.size / 2)
                var i = 0
                var cmp = 0
                while (true) {
                    if (i > between) {
                        cmp = 134217728
                        break
                    }
                    // A mismatch sets `cmp` to 16. Because 16 xor `0x8000000` is non-zero, `fail`
                    // is called.
                    if (decodeToHex[i] != s1[i]) {
                        cmp = 16
                        break
                    }
                    i++
                }
                if ((cmp xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (s1.contentEquals(decodeToHex).not()) {
                // In this branch the arrays must agree in length and in every byte.
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            // Any exception, including the index error from a short signature, is printed and then
            // counted as a failed check.
            e.printStackTrace()
            SignatureCheck.fail()
        }
        ActivityHelper.setup(this)
        ExerciseUtils.logEvent(this, "guide_health_plan")
        // The flag is set as soon as this screen initializes, before the user taps anything.
        AppConfig.isNewUserGuideDone = true
        // The button goes through `onBackPressed`, so tapping it and pressing back lead to the
        // same navigation.
        ExploreConfig.setClickListener(binding.btnStart) {
            onBackPressed()
        }
        binding.roundProgress.setMax(stepCount)
        // Only when the ring calls this listener do the workout time and banner title become
        // visible.
        binding.roundProgress.setProgressLayoutListener {
            binding.tvWorkoutTime.visibility = View.VISIBLE
            binding.tvBannerTitle.visibility = View.VISIBLE
        }
        // The runnable is posted on the ring's view, so the line is hidden on the UI thread 800 ms
        // after `init` runs.
        binding.roundProgress.postDelayed({
            binding.indicatorLineView.isVisible = false
        }, 800L)
        // A string resource id is formatted with "30" as its argument.
        binding.tvWorkoutProgress.setText(getString(2131820785, "30"))
        // Only 0, 1 and 2 are handled. Any other stage leaves the banner texts, images and line
        // colour as the layout defines them.
        val userStage = WorkoutSp.userStage
        // The ids run opposite to the names: stage 2 uses `old1` (100003), stage 1 uses `old2`
        // (100002), and stage 0 uses `old3` (100001). So stage n maps to plan 100001 + n.
        val old1 = 100003L
        val old2 = 100002L
        val old3 = 100001L
        when(userStage) {
          2 -> {
            binding.tvBannerTitle.setText(2131820590)
            binding.tvBannerSubTitle.setText(getString(2131821013, "3"))
            // The time text is one resource formatted with that plan's minimum and maximum time.
            // The stage number "3" in the subtitle follows the same one-based scheme as "2" and
            // "1" below.
            binding.tvWorkoutTime.setText(getString(2131820663, TrainingPlanUtils.getMinTime(old1), TrainingPlanUtils.getMaxTime(old1)))
            binding.ivFire.setImageResource(R.drawable.icon_level_fire3)
            binding.ivStageBanner.setImageResource(R.drawable.img_daylist_banner_3)
            // The line colour is a colour resource chosen per plan and resolved against this
            // activity's theme.
            binding.indicatorLineView.setBackgroundColor(ContextCompat.getColor(this, TrainingPlanUtils.getColorRes(old1)))
          }
          1 -> {
            binding.tvBannerTitle.setText(2131820986)
            binding.tvBannerSubTitle.setText(getString(2131821013, "2"))
            binding.tvWorkoutTime.setText(getString(2131820663, TrainingPlanUtils.getMinTime(old2), TrainingPlanUtils.getMaxTime(old2)))
            binding.ivFire.setImageResource(R.drawable.icon_level_fire2)
            binding.ivStageBanner.setImageResource(R.drawable.img_daylist_banner_2)
            binding.indicatorLineView.setBackgroundColor(ContextCompat.getColor(this, TrainingPlanUtils.getColorRes(old2)))
          }
          0 -> {
            // Unlike the other stages, this passes an already resolved string rather than a
            // resource id.
            binding.tvBannerTitle.setText(getString(2131820604))
            binding.tvBannerSubTitle.setText(getString(2131821013, "1"))
            binding.tvWorkoutTime.setText(getString(2131820663, TrainingPlanUtils.getMinTime(old3),TrainingPlanUtils.getMaxTime(old3)))
            binding.ivFire.setImageResource(R.drawable.icon_level_fire1)
            binding.ivStageBanner.setImageResource(R.drawable.img_daylist_banner_1)
            binding.indicatorLineView.setBackgroundColor(ContextCompat.getColor(this, TrainingPlanUtils.getColorRes(old3)))
          }
        }
    }

    override fun setupStatusBar() {
        AnalyticsHelper.setTransparentStatusBar(this)
        // The view reference comes from `binding`, so all the required-view checks must pass
        // before the status bar can be adjusted.
        AnalyticsHelper.fitStatusBar(binding.tvReadyTitle, false)
    }

    override fun onBackPressed() {
        // The default back behaviour is replaced. `MainActivity` is opened with the extra pair
        // `main_from_page` set to `from_splash`.
        ActivityNavigator.startActivity(this, MainActivity::class.java,
            "main_from_page" to "from_splash")
        // Finishing removes this screen from the back stack, so the user cannot return to it from
        // `MainActivity`.
        finish()
    }
}
