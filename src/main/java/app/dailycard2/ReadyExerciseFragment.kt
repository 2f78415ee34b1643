/*
 * Runs the "get ready" screen shown before an exercise: a looping demo video, a countdown,
 * like/dislike, rotate, skip, playback-speed, music and remaining-time controls, restyled for
 * portrait or landscape. findViews caches every control in a lateinit field and must run first,
 * because any method that reads an unassigned field throws. onActivityCreated then loads the
 * stored speed for the current action, starts the video, wires the listeners and shows the speed
 * and music controls only when their checks pass. The playSpeed field links three paths:
 * onActivityResult writes it after the speed picker returns, updateSpeedIcon reads it, and
 * onConfigurationChanged replays the video at that rate after rotation.
 */
package app.dailycard2

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.SweepGradient
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.annotation.SuppressLint

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.helper.utils.WorkoutProgressSp

import app.workout.WorkoutActivity
import app.workout.session.ReadyFragment
import app.style.ExploreConfig
import app.util2.DoubleUtils
import app.billing.BillingHelper
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.helper.LikeAndDislikeHelper
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity

import action.RotateClickListener
import analytics.AnalyticsTracker
import c1.ContextCompat
import debug.DebugFlags
import utils.DimensionUtils
import events.FragmentRemoveEvent
import events.InfoShowEvent
import events.SwitchFragmentEvent
import lib.workout.process.event.TimerEvent
import kr.EventBus
import kr.Subscribe
import listener.ChangeInfoClickListener
import listener.DislikeClickListener
import listener.LikeClickListener
import ui.bodyrecord.NegativeClickListener
import ui.bodyrecord.SwitchClickListener2
import music.AnimationController
import music.MusicAnimHelper
import presenter.Presenter
import progress.ProgressRunnable
import app.workout.util.ExerciseUtils
import app.workout.util.VisibilityState
import session.WorkoutSession
import span.CenterImageSpan as IconSpan

import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.music_lib.player.MusicPlayer
import com.zaldadex.workout.framework.utils.VideoSpeedHelper

import org.greenrobot.eventbus.ThreadMode

class ReadyExerciseFragment : ReadyFragment(), AnimationController {
    /**
     * Computed on the first read of .value and cached after that, so later changes in what
     * BillingHelper.isEnabled returns are not seen. When T() is false the value is false and
     * BillingHelper is not called.
     */
    private val isSpeedEnabled = lazy {
        if (this.T()) {
            BillingHelper.isEnabled(I())
        } else false
    }

    /**
     * Also cached on first read. The result of I() is discarded, so the value is true whenever T()
     * holds at that first read.
     */
    private val isMusicEnabled = lazy {
        if (this.T()) {
            I()
            true
        } else false
    }

    /**
     * onActivityResult ignores any result that comes back with a different request code.
     */
    private val REQUEST_SPEED_CODE = 1001

    /**
     * Each lookup is cast to a concrete type, so an id that is missing from the inflated layout,
     * or that belongs to a different view type, throws here.
     */
    override fun findViews() {
        super.findViews()
        playView = findViewById(R.id.action_video) as ExercisePlayView
        readyProgressBar = findViewById(R.id.ready_progress_bar) as ProgressBar
        moreImageView = findViewById(R.id.action_iv_more) as ImageView
        musicImageView = findViewById(R.id.action_iv_music) as ImageView
        speedImageView = findViewById(R.id.iv_speed) as ImageView
        speedViewBg = findViewById(R.id.view_speed_bg) as View
        speedIconBg = findViewById(R.id.view_speed_icon_bg) as View

        changeInfoView = findViewById(R.id.actionChangeInfoView) as LinearLayout
        rotateImageView = findViewById(R.id.action_iv_rotate) as ImageView
        dislikeImageView = findViewById(R.id.action_iv_dislike) as ImageView
        likeImageView = findViewById(R.id.action_iv_like) as ImageView
        readyMainContainer = findViewById(R.id.ready_main_container) as ConstraintLayout
        cutoutLineLeft = findViewById(R.id.cutout_line_left) as Guideline
        cutoutLineRight = findViewById(R.id.cutout_line_right) as Guideline
        cutoutLineTop = findViewById(R.id.cutout_line_top) as Guideline
        cutoutLineBottom = findViewById(R.id.cutout_line_bottom) as Guideline
    }

    override fun onBindContainer(container: ViewGroup) {
    }

    /**
     * The presenter is given the same workoutSession this fragment reads exercise names and action
     * ids from.
     */
    override fun createPresenter(): Presenter {
        return ReadyPresenter(workoutSession)
    }

    /**
     * Pauses the demo video after the base behaviour; l0 does the same pause and also sets N.
     */
    override fun h0() {
        super.h0()

        getPlayView().pause()
    }

    private fun getPlayView(): ExercisePlayView {
        return playView
    }

    /**
     * Runs only when T() holds and countdownView is non-null. super.setupCountdown runs first, so
     * the colours, sizes and font set here replace whatever the base applied.
     */
    override fun setupCountdown() {
        if (!T()) {
            return
        }
        countdownView?.let { countdownView ->
            super.setupCountdown()

            val metrics = O().displayMetrics
            // The stroke width is scaled by screen density: at density 3.0 it is 24 px, and at
            // density 1.0 it is 8 px.
            countdownView.setProgressLineWidth(metrics.density * 8)

            if (ExerciseUtils.isLandscape(this)) {
                countdownView.setBgColor(ContextCompat.getColor(I()!!, R.color.gray_eee))
                countdownView.setTextColor(ContextCompat.getColor(I()!!, R.color.black))
            } else {
                countdownView.setBgColor(ContextCompat.getColor(I()!!, R.color.gray_eee))
                countdownView.setTextColor(ContextCompat.getColor(I()!!, R.color.black))
            }

            countdownView.setColor(ContextCompat.getColor(I()!!, R.color.colorAccent))
            val focusTextSize = O().getDimension(R.dimen.ready_count_down_text_size)
            countdownView.setTextSize(focusTextSize)
            countdownView.setFontId(R.font.lato_regular)

            val gradientStart = ContextCompat.getColor(I()!!, R.color.gradient_start)
            val gradientEnd = ContextCompat.getColor(I()!!, R.color.gradient_end)
            val mStart = gradientStart
            countdownView.r = mStart
            // The order of the two colours passed to SweepGradient depends on countdownView.z.
            // When z equals 1 the end colour comes first; for any other value the start colour
            // comes first.
            if (countdownView.z == 1) {
                countdownView.J = SweepGradient(0f, 0f, gradientEnd, gradientStart)
            } else {
                countdownView.J = SweepGradient(0f, 0f, gradientStart, gradientEnd)
            }
            // The resize is posted to the container's queue, so it runs after the current setup
            // call returns rather than in the middle of it.
            mainContainer.post { adjustCountdownSize() }
        }
    }

    override fun startCountdown() {
        super.startCountdown()
    }

    override fun refreshAnimation() {
        // Restarts the note animation on the music icon through the shared animHelper.
        animHelper.start(musicImageView)
    }

    override fun stopAnimation() {
        // Clearing the reference after cancel means a later refreshAnimation starts from a fresh
        // animator.
        animHelper.animator?.cancel()
        animHelper.animator = null
    }

    /**
     * Does nothing unless T() holds. Sets the view width and both layout-param dimensions to the
     * same size, so the countdown is laid out as a square.
     */
    override fun adjustCountdownSize() {
        if (!T()) {
            return
        }
        val newSize = O().getDimensionPixelSize(R.dimen.ready_count_down_size)
        countdownView.width = newSize
        countdownView.layoutParams.width = newSize
        countdownView.layoutParams.height = newSize
    }

    override fun goToNext() {
        super.goToNext()
    }

    /**
     * The text is the exercise name plus two spaces, and the icon span covers only the last
     * character. For example, "Squat" becomes "Squat  " with length 7, and the span covers index 6
     * to 7, so one plain space stays between the name and the icon. The icon is tinted and the
     * text is aligned differently in each orientation.
     */
    override fun updateSubTitle() {
        val drawableSize = DimensionUtils.dp2px(I(), 22.0f)
        val drawable = O().getDrawable(R.drawable.icon_exe_question)
        drawable.setBounds(0, 0, drawableSize, drawableSize)
        if (ExerciseUtils.isLandscape(this)) {
            drawable.setColorFilter(
                ContextCompat.getColor(I()!!, R.color.ic_skip_land_color),
                PorterDuff.Mode.MULTIPLY
            )
            subTitleText.setTextColor(ContextCompat.getColor(I()!!, R.color.black))
            subTitleText.gravity = Gravity.LEFT
            titleText.setTextColor(ContextCompat.getColor(I()!!, R.color.main_color))
        } else {
            drawable.setColorFilter(
                ContextCompat.getColor(I()!!, R.color.ic_skip_color),
                PorterDuff.Mode.MULTIPLY
            )
            subTitleText.setTextColor(ContextCompat.getColor(I()!!, R.color.black))
            subTitleText.gravity = Gravity.CENTER
            titleText.setTextColor(ContextCompat.getColor(I()!!, R.color.main_color))
        }

        val span = IconSpan(drawable)

        val text = workoutSession.getCurrentExercise(false).name + "  "
        val length = text.length
        val spanText = SpannableString(text)
        spanText.setSpan(
            span,
            length - 1,
            length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        subTitleText.text = spanText

        // A tap posts an InfoShowEvent. If that event reaches onSwitchFragEvent, it pauses this
        // screen.
        ExploreConfig.setOnClick(subTitleText) {
            EventBus.b().e(InfoShowEvent())
        }
        titleText?.text = R(R.string.wp_ready_to_go)
    }

    /**
     * The video playback rate. It is 1.0 until onActivityCreated loads the stored value for the
     * current action, and later it is replaced by results from the speed picker.
     */
    private var playSpeed = 1.0f

    /**
     * Child visibilities are saved here before the constraints are reapplied in
     * onConfigurationChanged and restored after, so controls that were shown or hidden keep that
     * state through rotation.
     */
    private val visibilityState = VisibilityState()

    override fun onConfigurationChanged(newConfig: Configuration) {
        // N is set before the T() check, so it is set even when no layout work follows.
        N = true

        // Reloads the constraints of the ready layout into mainContainer, with a transparent
        // background in landscape and white in portrait. The subtitle, cutout guidelines, rotate
        // icon and skip button are then rebuilt, because each of them depends on orientation.
        if (this.T()) {
            readyMainContainer.let {
                visibilityState.saveVisibilities(it)
            }
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val constraintSet = ConstraintSet()
                constraintSet.c(R.layout.wp_fragment_ready, I())
                val constraintLayout = mainContainer as ConstraintLayout
                constraintSet.b(constraintLayout)
                constraintLayout.setConstraintSet(null)
                mainContainer.setBackgroundResource(
                    R.color.no_color
                )

                countdownView?.setBgColor(ContextCompat.getColor(I()!!, R.color.gray_eee))
                countdownView?.setTextColor(ContextCompat.getColor(I()!!, R.color.black))
            } else {
                val constraintSet = ConstraintSet()
                constraintSet.c(R.layout.wp_fragment_ready, I())
                val constraintLayout = mainContainer as ConstraintLayout
                constraintSet.b(constraintLayout)
                constraintLayout.setConstraintSet(null)
                mainContainer.setBackgroundResource(
                    R.color.white
                )

                countdownView?.setBgColor(ContextCompat.getColor(I()!!, R.color.gray_eee))
                countdownView?.setTextColor(ContextCompat.getColor(I()!!, R.color.black))
            }

            updateSubTitle()
            adjustStatusBar()
            readyMainContainer.let {
                visibilityState.applyVisibilities(it)
            }
            updateScreenIcon()
            updateSkipButton()
        }
        // In either status the video restarts at playSpeed for the current action, posted so it
        // runs after the layout change. Any exception is printed and not rethrown.
        try {
            if (currentStatus == runningStatus) {
                getPlayView().post {
                    getPlayView().play(playSpeed, workoutSession.currentAction.actionId)
                }
            } else {
                getPlayView().post { getPlayView().play(playSpeed, workoutSession.currentAction.actionId) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun l0() {
        N = true
        getPlayView().pause()
    }

    override fun onResumeCheck() {
        // The countdown is always paused. The workout is paused only when T() holds and I() is an
        // ExerciseActivity.
        pauseCountdown()
        if (this.T() && I() is ExerciseActivity) {
            (I() as ExerciseActivity).pauseWorkout()
        }
    }

    override fun i0() {
        super.i0()

        // The video resumes only when the status is not pausedStatus, so a pause the user made
        // stays in effect after i0.
        if (currentStatus == pausedStatus) {
            return
        } else {
            getPlayView().resume()
        }
    }

    override fun b0() {
        super.b0()
        // Releases the player after the base call.
        getPlayView().release()
    }

    private fun getReadyProgressBar(): ProgressBar {
        return readyProgressBar
    }

    private fun updateLikeState() {
        val exerciseVal = workoutSession.currentExerciseId
        // The stored state is mapped to a pair of icons. Any other value, including null, leaves
        // both icons as they are.
        val likeState: Int? = LikeAndDislikeHelper.getLikeState(exerciseVal)
        // 1: liked, 2: disliked, 0: neither
        when (likeState) {
            1 -> {
                likeImageView.setImageResource(R.drawable.icon_exe_like_o)
                dislikeImageView.setImageResource(R.drawable.icon_exe_dislike_g)
            }
            2 -> {
                likeImageView.setImageResource(R.drawable.icon_exe_like_g)
                dislikeImageView.setImageResource(R.drawable.icon_exe_dislike_o)
            }
            0 -> {
                likeImageView.setImageResource(R.drawable.icon_exe_like_g)
                dislikeImageView.setImageResource(R.drawable.icon_exe_dislike_g)
            }
        }
    }

    private fun adjustStatusBar() {
        // displayCutout exists only from API 28. The read is posted to the decor view; if
        // rootWindowInsets or the cutout is null, the four guidelines keep their current
        // positions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            I()?.window?.decorView?.let {
                it.post {
                    // keep the content inside the display cutout's safe area
                    val cutout = it.rootWindowInsets?.displayCutout
                    if (cutout != null) {
                        cutoutLineLeft.setGuidelineBegin(cutout.safeInsetLeft)
                        cutoutLineRight.setGuidelineEnd(cutout.safeInsetRight)
                        cutoutLineTop.setGuidelineBegin(cutout.safeInsetTop)
                        cutoutLineBottom.setGuidelineEnd(cutout.safeInsetBottom)
                    }
                }
            }
        }
    }

    private fun updateScreenIcon() {
        // For an orientation that is neither portrait nor landscape the icon is left unchanged,
        // but the click listener below is still attached.
        when (O().configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                rotateImageView.setImageResource(R.drawable.icon_exe_screen_b)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                rotateImageView.setImageResource(R.drawable.icon_exe_screen_a)
            }
        }
        rotateImageView.setOnClickListener(RotateClickListener(this, 1))
    }

    private fun updateSkipButton() {
        // In landscape the button shows the skip text with a tinted icon. In portrait the text is
        // cleared and a different, untinted icon is used.
        val skip = skipButton as TextView
        if (ExerciseUtils.isLandscape(this)) {
            skip.text = R(R.string.skip)
            val drawable =
                ContextCompat.getDrawable(I()!!, R.drawable.icon_exe_skip)

            drawable?.setColorFilter(
                ContextCompat.getColor(I()!!, R.color.ic_skip_land_color),
                PorterDuff.Mode.MULTIPLY
            )
            skip.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        } else {
            val drawable =
                ContextCompat.getDrawable(I()!!, R.drawable.icon_exe_skipready)
            skip.text = ""
            skip.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("RestrictedApi")
    fun onSwitchFragEvent(event: SwitchFragmentEvent) {
        // Does nothing when T() is false. InfoShowEvent pauses both the screen state and the
        // video, FragmentRemoveEvent resumes both, and any other SwitchFragmentEvent subtype is
        // ignored.
        if (!this.T()) return

        if (event is InfoShowEvent) {
            setPaused(true)
            getPlayView().pause()
        } else if (event is FragmentRemoveEvent) {
            setPaused(false)
            getPlayView().resume()
        }
    }

    override fun onTimerEvent(event: TimerEvent?) {
        super.onTimerEvent(event)
        // Refreshed on every timer event, so the remaining-time label keeps counting down.
        updateChangeInfo()
    }

    /**
     * Shows the remaining time, activityTotalTime minus activityCurrentTime; for example, 300 and
     * 45 give 255, formatted by DoubleUtils.formatTime. A fixed calorie label is shown instead
     * only when the host is a WorkoutActivity whose showTimeInfo is false. Exceptions from the
     * lookups or casts are printed and swallowed.
     */
    private fun updateChangeInfo() {
        if (!this.T()) {
            return
        }
        try {
            val act = I()
            if (act !is WorkoutActivity || act.showTimeInfo) {
                (changeInfoView.findViewById<View>(R.id.tvChangeInfo) as TextView).text =
                    DoubleUtils.formatTime(activityTotalTime - activityCurrentTime)
                (changeInfoView.findViewById<View>(R.id.ivChangeIcon) as ImageView)
                    .setImageResource(R.drawable.ic_icon_exe_time)
            } else {
                (changeInfoView.findViewById<View>(R.id.tvChangeInfo) as TextView).text =
                    "0.00 cal"
                (changeInfoView.findViewById<View>(R.id.ivChangeIcon) as ImageView)
                    .setImageResource(R.drawable.ic_icon_exe_calorie)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateSpeedIcon() {
        // These are exact float comparisons, so only values equal to these literals get their own
        // icon. Any other value, such as 0.55 or 2.0, shows the 1.0 icon, while playSpeed itself
        // keeps the other value.
        val iconId = when {
            playSpeed == 0.5f -> R.drawable.ic_icon_speed_05
            playSpeed == 0.6f -> R.drawable.ic_icon_speed_06
            playSpeed == 0.7f -> R.drawable.ic_icon_speed_07
            playSpeed == 0.8f -> R.drawable.ic_icon_speed_08
            playSpeed == 0.9f -> R.drawable.ic_icon_speed_09
            playSpeed == 1.0f -> R.drawable.ic_icon_speed_10
            playSpeed == 1.1f -> R.drawable.ic_icon_speed_11
            playSpeed == 1.2f -> R.drawable.ic_icon_speed_12
            playSpeed == 1.3f -> R.drawable.ic_icon_speed_13
            playSpeed == 1.4f -> R.drawable.ic_icon_speed_14
            playSpeed == 1.5f -> R.drawable.ic_icon_speed_15
            else -> R.drawable.ic_icon_speed_10
        }
        speedImageView.setImageResource(iconId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is applied only when the request code matches, the result is RESULT_OK, and
        // both data and its extras are present. If "RESULT_ARG_SPEED" is absent, getFloat returns
        // 0.0, which is passed to the player and shows the 1.0 icon.
        if (requestCode == REQUEST_SPEED_CODE && resultCode == Activity.RESULT_OK && data != null) {
            data.extras?.let {
                playSpeed = it.getFloat("RESULT_ARG_SPEED")
                getPlayView().setPlaySpeed(playSpeed)
                updateSpeedIcon()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The speed is loaded before the first play call so the video starts at the stored rate.
        playSpeed = VideoSpeedHelper.getSpeed(workoutSession.currentAction.actionId)
        getPlayView().play(playSpeed, workoutSession.currentAction.actionId)
        getReadyProgressBar().post(ProgressRunnable(this, 1))

        moreImageView.setOnClickListener(MoreClickListener(this, 0))
        updateLikeState()
        dislikeImageView.setOnClickListener(DislikeClickListener(this, 2))
        likeImageView.setOnClickListener(LikeClickListener(this, 1))
        adjustStatusBar()
        updateScreenIcon()
        updateSkipButton()
        // With the debug flag set, this writes a progress record, logs analytics and finishes the
        // host right away. Both helper calls cast I() to ExerciseActivity.
        if (DebugFlags.isDebug) {
            saveTempRecord()
            AnalyticsTracker.instance.record(I()!!)
            actionFinish()
        }
        // time or calories info
        updateChangeInfo()

        changeInfoView.setOnClickListener(ChangeInfoClickListener(this, 2))

        // Speed controls are shown and wired only when both checks hold; otherwise they keep their
        // layout visibility and get no listener.
        if (canShowSpeed() && isSpeedEnabled.value) {
            getPlayView().setPlaySpeed(playSpeed)
            speedViewBg.visibility = View.VISIBLE
            speedIconBg.visibility = View.VISIBLE
            speedImageView.visibility = View.VISIBLE
            speedViewBg.setOnClickListener(SwitchClickListener2(this, 1))

            updateSpeedIcon()
        }

        if (isMusicEnabled.value) {
            musicImageView.visibility = View.VISIBLE
            // The animation starts here only if music is already playing.
            if (MusicPlayer.getInstance().isPlaying()) {
                animHelper.start(musicImageView)
            }
        } else {
            musicImageView.visibility = View.GONE
        }
        // The listener is attached even when the icon is GONE.
        musicImageView.setOnClickListener(NegativeClickListener(this, 2))
    }

    private fun saveTempRecord() {
        (I() as ExerciseActivity).apply {
            val workoutId = this.workoutId
            val workoutDay = this.workoutDay
            val actionId = 1
            val elapsedTime = 1
            WorkoutProgressSp.g(
                workoutDay, actionId, elapsedTime, workoutId
            )
        }
    }

    private fun actionFinish() {
        val workoutActivity = I() as ExerciseActivity
        // The record is saved and onAfterSave runs before finish, so both happen while the
        // activity is still open.
        workoutActivity.apply {
            saveWorkoutRecord()
            onAfterSave()

            finish()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0x00
    }

    /**
     * Created on first use by refreshAnimation, stopAnimation or onActivityCreated.
     */
    private val animHelper by lazy { MusicAnimHelper() }

    /**
     * This field and every lateinit view below are assigned in findViews; reading one before that
     * call throws.
     */
    private lateinit var playView: ExercisePlayView

    private lateinit var readyProgressBar: ProgressBar

    private lateinit var moreImageView: ImageView

    private lateinit var musicImageView: ImageView

    private lateinit var speedImageView: ImageView

    private lateinit var speedViewBg: View

    private lateinit var speedIconBg: View

    private lateinit var changeInfoView: LinearLayout

    private lateinit var rotateImageView: ImageView

    private lateinit var dislikeImageView: ImageView

    private lateinit var likeImageView: ImageView

    private lateinit var readyMainContainer: ConstraintLayout

    private lateinit var cutoutLineLeft: Guideline

    private lateinit var cutoutLineRight: Guideline

    private lateinit var cutoutLineTop: Guideline

    private lateinit var cutoutLineBottom: Guideline
}
