/*
 * Runs the pre-exercise ready screen: on top of the base ready fragment it plays the current
 * action's video at a per-action speed, styles the circular countdown, and wires the like/dislike,
 * speed, music, rotate, skip and info controls. Most setup runs in hideProgress, reading the
 * current action from the shared workout data. onConfigurationChanged re-clones the layout's
 * constraints, brings back saved view state through the constraint helper and re-runs the
 * orientation-dependent styling. Playback follows the lifecycle callbacks and EventBus
 * info/dismiss events, timer ticks refresh the elapsed-time box, and a chosen speed returns
 * through onActivityResult.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.SweepGradient
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.helper.LikeAndDislikeHelper
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseResultActivity
import calvavan.legsworkout.buttandleg.ui.activity.SoundSettingActivity
import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.workout.framework.feature.doaction.WDoActionActivity
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import com.cylalor.workoutprocesslib.ui.BaseReadyFragment
import com.zaldadex.workout.framework.data.WorkoutSp
import calvavan.legsworkout.buttandleg.helper.ConstraintSetHelper as ConstraintHelper
import span.CenterImageSpan
import fitness.app.common.ui.listener.ChangeInfoClickListener
import fitness.app.common.ui.listener.MusicClickListener
import fitness.app.common.ui.listener.ProgressPostTask
import fitness.app.common.ui.listener.SpeedClickListener
import lib.workout.process.countdown.WorkoutProgressProvider
import app.workout.util.ExerciseUtils as ActionUtils
import kotlinx.android.synthetic.main.wp_fragment_ready.*
import app.measure.AppConfig
import lib.fitness.base.utils.CalendarUtils
import lib.fitness.framework.anim.MusicAnimation
import lib.fitness.framework.anim.MusicHelper
import lib.framework.common.clickWithDebounce as clickInterval
import lib.fitness.framework.feature.record.RecordManager
import lib.workout.process.DisplayUtils
import base.lib.process.timer.ProgressProvider
import androidx.lifecycle.process.view.CountDownView
import lib.workout.process.data.WorkoutProgressHelper
import lib.workout.process.event.DismissFragmentEvent
import lib.workout.process.event.FragmentSwitchEvent
import lib.workout.process.event.InfoRequestEvent
import lib.workout.process.event.TimerEvent
import lib.workout.record.utils.RecordUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import unnamed.LikeDislikeClickListener

class MyReadyFragment : BaseReadyFragment(), MusicAnimation {
    /**
     * Because these are getters, every use reads the base property again instead of keeping a
     * copy.
     */
    val sharedData get() = workout; private val readyCountDownView get() = countDownView; private val subTitleTv get() = subTitleView; private val STATE_RUNNING get() = stateRunning; private val STATE_DIALOG get() = stateDialog // the base's workout, countDownView, subTitleView, stateRunning, stateDialog
    /**
     * These extension properties only forward to the view's own members and add no backing state.
     */
    private var CountDownView.gradientStartColor get() = gradientEnabled; set(value) { gradientEnabled = value }; private val CountDownView.direction get() = progressDirection; private var CountDownView.sweepGradient get() = progressShader; set(value) { progressShader = value } // the view's gradientEnabled, progressDirection, progressShader

    /**
     * onActivityResult accepts a returned speed only when the request code equals this value, so
     * the speed screen has to be started with it.
     */
    val speedRequestCode = 1001
    /**
     * onConfigurationChanged saves view state through this helper before the constraint set is
     * reapplied and restores it afterwards.
     */
    private var constraintHelper = ConstraintHelper()
    /**
     * Starts at 1f and is replaced in hideProgress from the per-action value and in
     * onActivityResult from the speed screen; updateSpeedIcon turns it into an icon.
     */
    var playSpeed = 1f

    private val musicHelper by lazy { MusicHelper() }
    /**
     * The initializer runs once, on first use, and its result is kept for the fragment's lifetime;
     * hideProgress casts it to Boolean, so any other result makes that cast throw.
     */
    private val speedEnabled by lazy(IsActivityReadyCheck(1, this))
    private val musicEnabled by lazy(IsActivityReadyCheck(0, this))

    /**
     * Assigned in initViews; lifecycle callbacks such as onPause and onDestroy use it, so reaching
     * them before initViews throws UninitializedPropertyAccessException.
     */
    private lateinit var exerciseVideoView: ExercisePlayView
    lateinit var progressBar: ProgressBar

    /**
     * Runs the base setup first, then finds the player and progress bar by id; the casts throw if
     * those ids hold other view types.
     */
    override fun initViews() {
        super.initViews()
        exerciseVideoView = findView(R.id.action_video) as ExercisePlayView
        progressBar = findView(R.id.ready_progress_bar) as ProgressBar
    }

    override fun hideProgress() {
        super.hideProgress()
        // The speed is looked up by action id before playback starts, so the video opens at the
        // stored speed instead of switching after it starts.
        playSpeed = VideoSpeedHelper.getSpeedOfUrl(sharedData.currentAction.actionId)
        exerciseVideoView.play(sharedData.currentAction.actionId, playSpeed)
        // Posting queues the task on the bar's message queue, so it runs after the current pass
        // rather than inside this setup call.
        progressBar.post(ProgressPostTask(this))

        action_iv_more.setOnClickListener {
            activity!!.startActivity<SoundSettingActivity>()
        }

        // Sets the icons first so they match the stored state before any tap; the safe calls skip
        // layouts that lack these views.
        updateLikeState()
        action_iv_dislike?.setOnClickListener(LikeDislikeClickListener(0, this))
        action_iv_like?.setOnClickListener(LikeDislikeClickListener(1, this))

        updateCutoutGuidelines()

        setupRotateButton()

        updateSkipButton()

        if ("gp" == "alpha" && AppConfig.skipToResult) {
            val exerciseActivity = activity as ExerciseActivity
            RecordUtils.updateProgress(exerciseActivity.workoutType, exerciseActivity.workoutDay, 1, 1)
            WorkoutProgressHelper.clear(activity!!)
            exerciseActivity.saveExerciseRecord()
            RecordManager.getInstance().stop()
            exerciseActivity.startActivity<ExerciseResultActivity>()
            exerciseActivity.finish()
        }

//        ShowInfo
        updateChangeInfo()
        // The box was refreshed just above; afterwards timer ticks keep it current through
        // onTimerEvent.
        actionChangeInfoView.setOnClickListener(
            ChangeInfoClickListener(
                this
            )
        )

        // Speed controls are set up only when the data is ready and the lazy check holds. The
        // views are made visible only on API 23 and up; below that, the listener and icon are
        // still set, but the views keep the visibility the layout gives them.
        if (isDataReady() && speedEnabled as Boolean) {
            exerciseVideoView.setPlaySpeed(playSpeed)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view_speed_bg.visibility = View.VISIBLE
                view_speed_icon_bg.visibility = View.VISIBLE
                iv_speed.visibility = View.VISIBLE
            }

            view_speed_bg.setOnClickListener(SpeedClickListener(this))
            updateSpeedIcon()
        }

        // When music is already playing, the icon animation starts at once, so the icon matches
        // the current playback. The click listener is set in both branches, but a GONE view gets
        // no taps.
        if (musicEnabled as Boolean) {
            action_iv_music.visibility = View.VISIBLE
            if (RecordManager.getInstance().isPlaying()) {
                musicHelper.start(action_iv_music)
            }
        } else {
            action_iv_music.visibility = View.GONE
        }

        action_iv_music.setOnClickListener(MusicClickListener(this))
    }

    /**
     * Reads the status stored for the current index. For example, 0 shows both _g icons, 1 shows
     * like as _o, and 2 shows dislike as _o. Any other value leaves both images unchanged.
     */
    fun updateLikeState() {
        val likeStatus = LikeAndDislikeHelper.getStatus(sharedData.currentIndex)
        if (likeStatus == 0) {
            action_iv_like?.setImageResource(R.drawable.icon_exe_like_g)
            action_iv_dislike?.setImageResource(R.drawable.icon_exe_dislike_g)
        } else if (likeStatus == 1) {
            action_iv_like?.setImageResource(R.drawable.icon_exe_like_o)
            action_iv_dislike?.setImageResource(R.drawable.icon_exe_dislike_g)
        } else if (likeStatus == 2) {
            action_iv_like?.setImageResource(R.drawable.icon_exe_like_g)
            action_iv_dislike?.setImageResource(R.drawable.icon_exe_dislike_o)
        }
    }

    /**
     * Only on API 28 and up. The work is posted to the decor view so the window insets can be read
     * once the view is attached. With no cutout the runnable returns and the guidelines keep their
     * layout values. For example, a safe top inset of 80 px makes the top guideline begin 80 px
     * down.
     */
    private fun updateCutoutGuidelines() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.window?.decorView?.let {
                it.post(Runnable {
                    val displayCutout = it.rootWindowInsets?.displayCutout ?: return@Runnable

                    cutout_line_left?.setGuidelineBegin(displayCutout.safeInsetLeft)
                    cutout_line_right?.setGuidelineEnd(displayCutout.safeInsetRight)
                    cutout_line_top?.setGuidelineBegin(displayCutout.safeInsetTop)
                    cutout_line_bottom?.setGuidelineEnd(displayCutout.safeInsetBottom)
                })
            }
        }
    }

    /**
     * The timer is cancelled first so the countdown stops while the dialog shows. The dialog opens
     * only when the fragment is attached to an ExerciseActivity; otherwise the timer stays
     * cancelled and nothing is shown.
     */
    override fun showExitDialog() {
        cancelTimer()
        if (isAdded && activity is ExerciseActivity) {
            (activity as ExerciseActivity).showQuitDialog()
        }
    }

    override fun releaseTimer() {
        super.releaseTimer()
    }

    /**
     * Each call builds a new provider over the shared workout data.
     */
    override fun createCountDownController(): ProgressProvider? {
        return WorkoutProgressProvider(sharedData)
    }

    /**
     * Returns early when the fragment is detached, since the resource and activity lookups below
     * need a live host. The line width is 8 dp in pixels, so a density of 3 gives 24 px.
     */
    override fun setupCountDownView() {
        if (!isAdded || readyCountDownView == null) {
            return
        }

        super.setupCountDownView()

        val density = resources.displayMetrics.density
        readyCountDownView.setProgressLineWidth(8 * density)

        if (ActionUtils.isLandscape(this)) {
            readyCountDownView.setBgColor(ContextCompat.getColor(activity!!, R.color.gray_eee))
            readyCountDownView.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
        } else {
            readyCountDownView.setBgColor(ContextCompat.getColor(activity!!, R.color.gray_eee))
            readyCountDownView.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
        }
        readyCountDownView.setColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
        readyCountDownView.setTextSize(resources.getDimension(R.dimen.ready_count_down_text_size))
        readyCountDownView.setFontId(R.font.lato_regular)

        val startColor = ContextCompat.getColor(activity!!, R.color.gradient_start)
        val endColor = ContextCompat.getColor(activity!!, R.color.gradient_end)
        readyCountDownView.gradientStartColor = startColor
        // When the direction is 1 the colours are swapped, so the sweep runs from the end colour
        // to the start colour. The gradient is centred at (0, 0).
        if (readyCountDownView.direction == 1) {
            readyCountDownView.sweepGradient = SweepGradient(0F, 0F, endColor, startColor)
        } else {
            readyCountDownView.sweepGradient = SweepGradient(0F, 0F, startColor, endColor)
        }

        // Posted so the resize runs after the container's pending layout work rather than during
        // setup.
        mainContainer.post {
            resizeCountDownView()
        }
    }

    /**
     * The isAdded guard is needed because this can run from a posted runnable after the fragment
     * has been detached. The size is written both through setWidth and into the layout params, so
     * the view and its parent get the same square size.
     */
    override fun resizeCountDownView() {
        if (!isAdded) {
            return
        }
        val size = resources.getDimensionPixelSize(R.dimen.ready_count_down_size)
        readyCountDownView.setWidth(size)
        readyCountDownView.layoutParams.width = size
        readyCountDownView.layoutParams.height = size
    }

    /**
     * The icon is chosen from the current orientation: icon a for landscape and b for portrait.
     * Any other orientation leaves it unchanged.
     */
    private fun setupRotateButton() {
        val configure = resources.configuration

        if (configure.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            action_iv_rotate.setImageResource(R.drawable.icon_exe_screen_a)
        } else if (configure.orientation == Configuration.ORIENTATION_PORTRAIT) {
            action_iv_rotate.setImageResource(R.drawable.icon_exe_screen_b)
        }
        action_iv_rotate.setOnClickListener {
            if (isAdded) {
                // Read again on each tap, because the orientation captured when the listener was
                // set may no longer hold. Each tap requests the opposite orientation and saves it
                // through WorkoutSp. If the activity handles the change itself,
                // onConfigurationChanged calls this method again, which resets the icon and
                // listener for the new orientation.
                val configure = resources.configuration
                if (configure.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity!!.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    action_iv_rotate.setImageResource(R.drawable.icon_exe_screen_a)
                    WorkoutSp.saveOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

                } else if (configure.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity!!.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    action_iv_rotate.setImageResource(R.drawable.icon_exe_screen_b)
                    WorkoutSp.saveOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                }
            }
        }
    }

    /**
     * In landscape the button shows the skip text with the tinted skip icon at its end. In
     * portrait it shows no text and a different icon. The relative setter puts the icon on the end
     * side, which follows the layout direction.
     */
    private fun updateSkipButton() {
        val tv = skipView as TextView

        if (ActionUtils.isLandscape(this)) {
            tv.text = getString(R.string.skip)
            val drawable = ContextCompat.getDrawable(activity!!, R.drawable.icon_exe_skip)
            drawable?.setColorFilter(
                ContextCompat.getColor(activity!!, R.color.ic_skip_land_color),
                PorterDuff.Mode.MULTIPLY
            )
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        } else {
            val drawable =
                ContextCompat.getDrawable(activity!!, R.drawable.icon_exe_skipready)
            tv.text = ""
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        }
    }

    /**
     * Floats are matched exactly, so a speed such as 1.25f, or any value outside 0.5 to 1.5, falls
     * to the 1.0 icon.
     */
    private fun updateSpeedIcon() {
        val resId = when (playSpeed) {
            0.5f -> R.drawable.ic_icon_speed_05
            0.6f -> R.drawable.ic_icon_speed_06
            0.7f -> R.drawable.ic_icon_speed_07
            0.8f -> R.drawable.ic_icon_speed_08
            0.9f -> R.drawable.ic_icon_speed_09
            1.0f -> R.drawable.ic_icon_speed_10
            1.1f -> R.drawable.ic_icon_speed_11
            1.2f -> R.drawable.ic_icon_speed_12
            1.3f -> R.drawable.ic_icon_speed_13
            1.4f -> R.drawable.ic_icon_speed_14
            1.5f -> R.drawable.ic_icon_speed_15
            else -> R.drawable.ic_icon_speed_10
        }

        iv_speed.setImageResource(resId)
    }

    /**
     * The question icon is 22 dp square, for example 44 px at density 2. It is tinted per
     * orientation, and the subtitle is left-aligned in landscape and centred in portrait.
     */
    override fun updateSubTitle() {
        val iconSize = DisplayUtils.dpToPx(activity, 22f)
        val d = resources.getDrawable(R.drawable.icon_exe_question)
        d.apply {
            setBounds(0, 0, iconSize, iconSize)
            if (ActionUtils.isLandscape(this@MyReadyFragment)) {
                setColorFilter(
                    ContextCompat.getColor(activity!!, R.color.ic_skip_land_color),
                    PorterDuff.Mode.MULTIPLY
                )
                subTitleTv.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
                subTitleTv.gravity = Gravity.LEFT
                titleView.setTextColor(ContextCompat.getColor(activity!!, R.color.main_color))
            } else {
                setColorFilter(
                    ContextCompat.getColor(activity!!, R.color.ic_skip_color),
                    PorterDuff.Mode.MULTIPLY
                )
                subTitleTv.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
                subTitleTv.gravity = Gravity.CENTER
                titleView.setTextColor(ContextCompat.getColor(activity!!, R.color.main_color))
            }
        }

        val span = CenterImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE)
        // Two spaces are added and the image span covers only the last character, so the first
        // space stays as a gap. For example, "Squat" becomes "Squat  " with length 7, and the span
        // covers index 6 to 7.
        val text = sharedData.actionInfo.title + "  "
        val length = text.length
        val spannableStringBuilder = SpannableString(text)
        spannableStringBuilder.setSpan(
            span,
            length - 1,
            length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        subTitleTv.text = spannableStringBuilder
        // The debounced click posts InfoRequestEvent, which onSwitchFragEvent handles by pausing
        // the player.
        subTitleTv.clickInterval { EventBus.getDefault().post(InfoRequestEvent()) }
    }

    fun getExerciseVideoView(): ExercisePlayView {
        return exerciseVideoView
    }

    /**
     * Returns early when the fragment is detached or the box is missing. isFinished defaults to
     * true when the host is not a WDoActionActivity, so any other host shows elapsed time. For
     * example, 30 total and 12 remaining seconds format 18 seconds. Otherwise a fixed "0.00 cal"
     * text with the calorie icon is shown.
     */
    fun updateChangeInfo() {
        if (!isAdded || actionChangeInfoView == null) {
            return
        }
        try {
            val activity = activity
            val isFinished =
                if (activity is WDoActionActivity) activity.isFinished else true
            if (isFinished) {
                actionChangeInfoView
                    .findViewById<TextView>(R.id.tvChangeInfo)!!.text = CalendarUtils.formatDuration(
                    totalSeconds - remainingSeconds
                )
                actionChangeInfoView.findViewById<ImageView>(R.id.ivChangeIcon)!!
                    .setImageResource(R.drawable.ic_icon_exe_time)
            } else {
                actionChangeInfoView
                    .findViewById<TextView>(R.id.tvChangeInfo)!!.text = "0.00 cal"
                actionChangeInfoView.findViewById<ImageView>(R.id.ivChangeIcon)!!
                    .setImageResource(R.drawable.ic_icon_exe_calorie)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * These two methods run the music icon's animation through the lazily created helper.
     */
    override fun startMusicAnim() {
        musicHelper.start(action_iv_music)
    }

    override fun stopMusicAnim() {
        musicHelper.cancel(action_iv_music)
    }

    /**
     * A null intent or missing extras leaves the speed unchanged. If the extras lack the key,
     * Bundle.getFloat gives 0f, which reaches the player and maps to the 1.0 icon.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == speedRequestCode && resultCode == Activity.RESULT_OK) {
            data?.extras?.apply {
                playSpeed = getFloat("RESULT_ARG_SPEED")
                exerciseVideoView.setPlaySpeed(playSpeed)
                updateSpeedIcon()
            }
        }
    }

    /**
     * The empty body means no status-bar padding is added to the container through this method.
     */
    override fun applyStatusBarPadding(containerLy: ViewGroup) {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isAdded) {
            // The state is saved before the cloned constraint set replaces every constraint in the
            // container, and restored after the restyling, so values set at runtime survive the
            // reset.
            constraintHelper.saveState(ready_main_container)
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(activity, R.layout.wp_fragment_ready)
                constraintSet.applyTo(mainContainer as ConstraintLayout)
                // The only difference between the orientations here is the container background:
                // no_color in landscape and white in portrait.
                mainContainer.setBackgroundResource(R.color.no_color)
                readyCountDownView?.setBgColor(ContextCompat.getColor(activity!!, R.color.gray_eee))
                readyCountDownView?.setTextColor(ContextCompat.getColor(activity!!, R.color.black))

            } else {
                val constraintSet = ConstraintSet()
                constraintSet.clone(activity, R.layout.wp_fragment_ready)
                constraintSet.applyTo(mainContainer as ConstraintLayout)
                mainContainer.setBackgroundResource(R.color.white)
                readyCountDownView?.setBgColor(ContextCompat.getColor(activity!!, R.color.gray_eee))
                readyCountDownView?.setTextColor(ContextCompat.getColor(activity!!, R.color.black))

            }
            updateSubTitle()
            updateCutoutGuidelines()
            constraintHelper.restoreState(ready_main_container)
            setupRotateButton()
            updateSkipButton()
        }
        // Posted so playback handling waits until after the relayout. The task gets 0 when the
        // state is running and 1 otherwise. Exceptions are printed and swallowed.
        try {
            if (state == STATE_RUNNING) {
                exerciseVideoView.post(ReadyPlayTask(0, this))
            } else {
                exerciseVideoView.post(ReadyPlayTask(1, this))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The player is released only here. onPause and onStop both just pause it.
     */
    override fun onDestroy() {
        super.onDestroy()
        exerciseVideoView.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        exerciseVideoView.pause()
    }

    override fun onResume() {
        super.onResume()
        // While the state is the dialog state, the video stays paused behind the dialog.
        if (state == STATE_DIALOG) {
            return
        }
        exerciseVideoView.resume()
    }

    override fun onStop() {
        super.onStop()
        exerciseVideoView.pause()
    }

    /**
     * Runs on the main thread. The isAdded guard drops events that arrive after the fragment is
     * detached. An info request pauses the player, a dismiss resumes it, and any other switch
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: FragmentSwitchEvent) {
        if (!isAdded) {
            return
        }
        when (event) {
            is InfoRequestEvent -> {
                setPlayerPaused(true)
                exerciseVideoView.pause()
            }
            is DismissFragmentEvent -> {
                setPlayerPaused(false)
                exerciseVideoView.resume()
            }
        }
    }

    /**
     * After the base handles the tick, the box is redrawn so the elapsed time follows each tick.
     */
    override fun onTimerEvent(event: TimerEvent) {
        super.onTimerEvent(event)
        updateChangeInfo()
    }

    companion object {
        const val NO_OP_CODE = 0
    }
}
