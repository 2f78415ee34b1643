/*
 * Runs the screen for one exercise action in a workout. It plays the action's video, shows a
 * countdown before the start, and then counts either seconds from timer events or reps from the
 * video's playback position. It also lets the user pause, rate, change speed, rotate, switch bench
 * variants and toggle music. initViews binds the views, initData wires their listeners from the
 * session, and TimerEvents delivered on the main thread advance the countdown, the seconds and the
 * pause-button ring. Shared fields such as isActionFinished, repCount and playSpeed tie these
 * callbacks together, and finishAction saves progress and rebuilds the activity's session.
 */
package app.dailycard2

import com.cylalor.workoutprocesslib.ui.BaseActionFragment
import analytics.EventLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.cylalor.workouthelper.vo.ActionListVo
import bus.LocalEventBus
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.helper.LikeAndDislikeHelper
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import calvavan.legsworkout.buttandleg.view.BtnProgressLayout
import click.ClickUtils
import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.music_lib.player.MusicPlayer
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import util.TimeFormatter
import config.DebugFlags
import debug.DebugTipPopup
import equipment.BenchActions
import event.ActionRefreshEvent
import lib.workout.process.event.DismissFragmentEvent as CloseInfoEvent
import lib.workout.process.event.InfoRequestEvent as OpenInfoEvent
import lib.workout.process.event.FragmentSwitchEvent as SwitchFragEvent
import lib.workout.process.event.TimerEvent
import exercise.BaseExerciseActivity
import exercise.SessionSource
import ext.WorkoutRepositoryExt
import helper.FragmentArgs
import helper.TimeText
import info.ActionInfoProvider
import logging.DebugLog
import music.MusicIconAnimator
import music.MusicStateListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.SpeakerSettings
import repo.WorkoutRepository
import span.CenterImageSpan
import tip.TipHelper
import tts.TtsHolder
import lib.workout.process.DisplayUtils
import utils.DecimalUtils
import utils.EventNames
import utils.SpeedSettings
import workout.WorkoutSession
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Implements MusicStateListener so that music playback changes start or stop the music icon
 * animation; the rest of its behaviour comes from overriding BaseActionFragment's hooks.
 */
class DoActionFragment : BaseActionFragment(), MusicStateListener {
    /**
     * Request code matched in onActivityResult. Results under it carry result code 1000, 1001 or
     * 1002, and each is logged as a different choice.
     */
    private val requestCodeSettings = 1000
    /**
     * Request code whose OK result carries a new playback speed under the RESULT_ARG_SPEED extra.
     */
    private val requestCodeSpeedChange = 1001

    private lateinit var exercisePlayView: ExercisePlayView
    private lateinit var pauseProgressLayout: BtnProgressLayout
    private lateinit var totalProgressBar: ProgressBar
    private lateinit var mainContainer: ConstraintLayout
    private lateinit var actionNameTextView: TextView
    private lateinit var alternationTextView: TextView
    private lateinit var changeInfoView: LinearLayout
    private lateinit var changeInfoContainer: View
    private lateinit var benchTextView: TextView
    private lateinit var noBenchTextView: TextView
    private lateinit var speedIcon: ImageView
    private lateinit var speedBgView: View
    private lateinit var speedIconBgView: View
    private lateinit var cutoutLineLeft: Guideline
    private lateinit var cutoutLineRight: Guideline
    private lateinit var cutoutLineTop: Guideline
    private lateinit var cutoutLineBottom: Guideline
    private lateinit var pauseTextView: TextView
    private lateinit var pauseBgView: View
    private lateinit var likeButton: ImageView
    private lateinit var dislikeButton: ImageView
    private lateinit var musicButton: ImageView
    private lateinit var rotateButton: ImageView
    private lateinit var moreButton: ImageView
    private lateinit var preBtnText: TextView
    private lateinit var nextBtnText: TextView
    private lateinit var preBtnIcon: TextView
    private lateinit var nextBtnTextView: TextView
    /**
     * Maps child view id to visibility. It is filled before the layout is re-applied on a
     * configuration change and replayed afterwards; a later child with the same id overwrites the
     * earlier entry.
     */
    private val visibilityMap = LinkedHashMap<Int, Int>()
    /**
     * Current video speed. It is loaded per action in initData, replaced by a speed result, and
     * used to set the ring's speed and to pick the speed icon.
     */
    private var playSpeed = 1.0f
    /**
     * While true, a CloseInfoEvent does not resume playback. It is cleared in initData and
     * hideGuideFragment.
     */
    private var isPaused = false
    /**
     * Set once the action ends, is quit or moves on; h0 and l0 then skip switching to the paused
     * look.
     */
    private var isActionFinished = false
    /**
     * Reps counted from video position points in startVideoCounter; the first count starts the
     * pause-button ring.
     */
    private var repCount = 0
    /**
     * Duration read from the player when the video counter starts or when the speed changes.
     */
    private var videoDuration = 0
    /**
     * Player position seen at the previous sample. Each classification compares the new position
     * with it and then overwrites it.
     */
    private var lastPlayPosition = 0
    /**
     * Created on first access, so no animator object exists until the icon is first animated or
     * stopped.
     */
    private val musicLazy = lazy { MusicIconAnimator() }
    /**
     * Caches the first T() result; initData uses it to show or hide the music button.
     */
    private val isVoiceEnabled = lazy { T() }
    /**
     * Evaluated once. It is true only when T() is true and SpeedSettings reports enabled for the
     * activity; together with hasVideo() it decides whether the speed controls appear.
     */
    private val isAlarmEnabled = lazy {
        if (T()) SpeedSettings.isEnabled(activity) else false
    }
    /**
     * Kept so that b0, onQuitAction and onNextAction can cancel the rep counter started in
     * startVideoCounter.
     */
    private var timerSubscription: kp.c_2<Int>? = null
    /**
     * Hands out increasing sample numbers to the rep pipeline; the sample numbered 0 records the
     * starting playback position.
     */
    private val tickCounter = AtomicLong(0L)
    /**
     * Debug overlay created lazily by updateDebugInfo and reused afterwards.
     */
    private var debugPopup: DebugTipPopup? = null

    /**
     * Stops the pause-button ring along with the base progress. The isRunning check avoids calling
     * stop() on an idle ring.
     */
    override fun stopProgress() {
        super.stopProgress()
        if (pauseProgressLayout.isRunning) {
            pauseProgressLayout.stop()
        }
    }

    /**
     * Assigns every lateinit view field, and reading one of them before this runs throws.
     * changeInfoContainer and changeInfoView refer to the same view id.
     */
    override fun initViews() {
        super.initViews()
        exercisePlayView = findView(R.id.action_video) as ExercisePlayView
        pauseTextView = findView(R.id.tv_pause) as TextView
        pauseBgView = findView(R.id.view_bg_pause_btn)
        pauseProgressLayout = findView(R.id.pause_btn_progress_bar) as BtnProgressLayout
        dislikeButton = findView(R.id.action_iv_dislike) as ImageView
        likeButton = findView(R.id.action_iv_like) as ImageView
        totalProgressBar = findView(R.id.action_total_progress) as ProgressBar
        changeInfoContainer = findView(R.id.actionChangeInfoView)
        benchTextView = findView(R.id.tvWitchBench) as TextView
        noBenchTextView = findView(R.id.tvNoBench) as TextView
        actionNameTextView = findView(R.id.action_tv_action_name) as TextView
        alternationTextView = findView(R.id.action_tv_alternation) as TextView
        cutoutLineLeft = findView(R.id.cutout_line_left) as Guideline
        cutoutLineRight = findView(R.id.cutout_line_right) as Guideline
        cutoutLineTop = findView(R.id.cutout_line_top) as Guideline
        cutoutLineBottom = findView(R.id.cutout_line_bottom) as Guideline
        speedIcon = findView(R.id.iv_speed) as ImageView
        speedBgView = findView(R.id.view_speed_bg) as View
        speedIconBgView = findView(R.id.view_speed_icon_bg) as View
        nextBtnText = findView(R.id.tv_action_progress_next_btn) as TextView
        preBtnText = findView(R.id.tv_action_progress_pre_btn) as TextView
        preBtnIcon = findView(R.id.tv_action_btn_pre) as TextView
        nextBtnTextView = findView(R.id.tv_action_btn_next) as TextView
        mainContainer = findView(R.id.action_main_container) as ConstraintLayout
        musicButton = findView(R.id.action_iv_music) as ImageView
        rotateButton = findView(R.id.action_iv_rotate) as ImageView
        moreButton = findView(R.id.action_iv_more) as ImageView
        changeInfoView = findView(R.id.actionChangeInfoView) as LinearLayout
    }

    /**
     * Sets up the current action from the session. It loads this action's stored speed, starts the
     * video, hides the base progress layout in favour of the pause-button ring, and attaches the
     * click listeners. It relies on initViews having run first.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        isPaused = false
        playSpeed = VideoSpeedHelper.getSpeed(session.actionVo.actionId)
        exercisePlayView.startPlay(playSpeed, session.actionVo.actionId)
        progressLayout.visibility = View.GONE
        pauseProgressLayout.visibility = View.VISIBLE
        pauseBgView.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.no_color))

        // Toggles between paused and playing. The base state decides the direction, pauseTimer
        // changes the timer, and the show methods swap the button label and the video playback.
        pauseBgView.setOnClickListener {
            if (state == statePaused) {
                pauseTimer(false)
                showPlayingState()
            } else {
                pauseTimer(true)
                showPausedState()
            }
        }

        // Timed actions size the ring now; rep actions do it in startVideoCounter once the video
        // duration is known.
        if (session.isTimeAction()) initPauseProgress()

        updateLikeState()

        // Dislike and like share one per-action state: 0 for neither, 1 for like, 2 for dislike.
        // Tapping the active choice clears it back to 0, and tapping the other one replaces it;
        // for example, state 1 plus a dislike tap gives 2.
        dislikeButton.setOnClickListener {
            val actionIndex = session.actionIndex
            val isOldDislike = LikeAndDislikeHelper.getState(actionIndex) == 2
            LikeAndDislikeHelper.setState(actionIndex, if (isOldDislike) 0 else 2)
            updateLikeState()
        }
        likeButton.setOnClickListener {
            val actionIndex = session.actionIndex
            val isOldLike = LikeAndDislikeHelper.getState(actionIndex) == 1
            LikeAndDislikeHelper.setState(actionIndex, if (isOldLike) 0 else 1)
            updateLikeState()
        }
        // The more button opens the info screen only when T() is true.
        if (T()) {
            moreButton.setOnClickListener {
                EventBus.getDefault().post(OpenInfoEvent())
            }
        }
        // Cutout insets, the rotate icon and the time/calorie view are set up here and refreshed
        // again in onConfigurationChanged.
        applyCutout()

        updateRotateButton()

        updateChangeInfo()

        // Switches between elapsed time and calories
        changeInfoView.setOnClickListener {
            // Does nothing outside a BaseExerciseActivity, where the showTime flag is kept.
            val exerciseActivity = activity as? BaseExerciseActivity ?: return@setOnClickListener
            exerciseActivity.showTime = !exerciseActivity.showTime
            updateChangeInfo()
        }

        // Exercises in withBenchIds start with the bench style selected, and those in noBenchIds
        // start with the no-bench style. Each branch attaches a listener only to the button that
        // switches away from its starting style.
        val exerciseId = session.getExercise(false).id
        if (BenchActions.withBenchIds.containsKey(exerciseId)) {
            benchTextView.visibility = View.VISIBLE
            noBenchTextView.visibility = View.VISIBLE
            setBenchStyle(true)
            noBenchTextView.setOnClickListener {
                setBenchStyle(false)
            }
        }
        if (BenchActions.noBenchIds.containsKey(exerciseId)) {
            benchTextView.visibility = View.VISIBLE
            noBenchTextView.visibility = View.VISIBLE
            setBenchStyle(false)
            benchTextView.setOnClickListener {
                setBenchStyle(true)
            }
        }

        // Speed controls appear only when there is a video and isAlarmEnabled is true. Tapping the
        // speed area only pauses the timer here.
        if (hasVideo() && isAlarmEnabled.value) {
            exercisePlayView.setPlaySpeed(playSpeed)
            speedIcon.visibility = View.VISIBLE
            speedBgView.visibility = View.VISIBLE
            speedIconBgView.visibility = View.VISIBLE

            speedBgView.setOnClickListener {
                pauseTimer(true)
            }
            updateSpeedIcon()
        }

        // The music button shows only when isVoiceEnabled is true, and its icon animates at once
        // if music is already playing.
        if (isVoiceEnabled.value) {
            musicButton.visibility = View.VISIBLE
            if (MusicPlayer.getInstance().isPlaying()) {
                musicLazy.value.start(musicButton)
            }
        } else {
            musicButton.visibility = View.GONE
        }
        // The listener is attached even when the button is hidden. It flips the player and calls
        // the same onMusicStop and onMusicStart callbacks that update the icon.
        musicButton.setOnClickListener {
            if (MusicPlayer.getInstance().isPlaying()) {
                MusicPlayer.getInstance().pause()
                onMusicStop()
            } else {
                MusicPlayer.getInstance().resume()
                onMusicStart()
            }
        }
    }

    /**
     * Handles two request codes. Under requestCodeSettings, result codes 1000, 1001 and 1002 each
     * log exe_pau_click_choice with a trailing 1, 2 or 3; 1000 also posts a refresh and 1001
     * restarts the action. Under requestCodeSpeedChange, an OK result applies the returned speed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == requestCodeSettings) {
            when (resultCode) {
                1000 -> {
                    EventBus.getDefault().post(ActionRefreshEvent())
                    // The logged value joins the workout name, the 1-based day, the 1-based action
                    // number and the exercise id with ->. For example, name Legs, day index 0,
                    // action index 2 and id 15 give Legs->1->3->15->1.
                    val exerciseName = EventNames.workoutName(FragmentArgs.workoutId(this))
                    val day = FragmentArgs.dayIndex(this) + 1
                    val currentAction = session.actionIndex + 1
                    val actionPosition = session.currentExercise.id
                    EventLogger.log(
                        activity,
                        "exe_pau_click_choice",
                        exerciseName + "->" + day +
                                "->" + currentAction +
                                "->" + actionPosition +
                                "->1"
                    )
                }
                1001 -> {
                    // When T() is false, this returns before restarting or logging.
                    if (!T()) return
                    if (activity is ExerciseActivity) (activity as ExerciseActivity).restart = true
                    reloadAction()
                    val exerciseName = EventNames.workoutName(FragmentArgs.workoutId(this))
                    val day = FragmentArgs.dayIndex(this) + 1
                    val currentAction = session.actionIndex + 1
                    val actionPosition = session.currentExercise.id
                    EventLogger.log(
                        activity,
                        "exe_pau_click_choice",
                        exerciseName + "->" + day +
                                "->" + currentAction +
                                "->" + actionPosition +
                                "->2"
                    )
                }
                1002 -> {
                    val exerciseName = EventNames.workoutName(FragmentArgs.workoutId(this))
                    val day = FragmentArgs.dayIndex(this) + 1
                    val currentAction = session.actionIndex + 1
                    val actionPosition = session.currentExercise.id
                    EventLogger.log(
                        activity,
                        "exe_pau_click_choice",
                        exerciseName + "->" + day +
                                "->" + currentAction +
                                "->" + actionPosition +
                                "->3"
                    )
                }
            }
        }
        // A missing data Intent or missing extras skips the speed update entirely.
        if (requestCode == requestCodeSpeedChange && resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.extras
            bundle?.let {
                val customSpeed = it.getFloat(
                    "RESULT_ARG_SPEED"
                )
                playSpeed = customSpeed
                exercisePlayView.setPlaySpeed(customSpeed)
                videoDuration = exercisePlayView.duration.toInt()
                // The ring's speed is updated only when isTimer is false.
                if (!isTimer) {
                    pauseProgressLayout.setSpeed(customSpeed)
                }
                updateSpeedIcon()
            }
        }
    }

    /**
     * Adds nothing to the container. This screen shows progress on the pause-button ring, which
     * initData makes visible.
     */
    override fun setupProgressContainer(group: ViewGroup) {
    }

    override fun setupTotalProgress(bar: ProgressBar?, group: ViewGroup?) {
        // Ignores the passed bar and group and sets this fragment's own bar to the zero-based
        // action index. The update is posted to the bar's queue rather than set immediately.
        totalProgressBar.post { totalProgressBar.progress = session.actionIndex }
    }

    /**
     * Runs only when T() is true and the host is an ExerciseActivity. It shows the paused look,
     * which also pauses the video, then asks the activity to restart the action.
     */
    override fun reloadAction() {
        if (T() && activity is ExerciseActivity) {
            showPausedState()
            (activity as ExerciseActivity).restartAction()
        }
    }

    /**
     * After the base work, switches to the playing look unless the state is stateStopped.
     */
    override fun i0() {
        super.i0()
        if (state == stateStopped) return
        showPlayingState()
    }

    /**
     * Starts the ring only once the countdown is over, meaning countdown is 0 or below. For timer
     * actions, and for rep actions not counted by video, it first moves the ring to elapsedSeconds
     * - 1; for example, 5 elapsed seconds resume at 4.
     */
    override fun startProgress() {
        super.startProgress()
        if (countdown <= 0) {
            if (!isVideoCount || isTimer) {
                pauseProgressLayout.setCurrentProgress(elapsedSeconds - 1)
            }
            pauseProgressLayout.start()
        }
    }

    /**
     * Supplies a DoActionInfoProvider built on the current session.
     */
    override fun createInfoProvider(): ActionInfoProvider {
        return DoActionInfoProvider(session)
    }

    /**
     * After the base work, releases the player and cancels the rep counter subscription if there
     * is one.
     */
    override fun b0() {
        super.b0()
        exercisePlayView.release()
        timerSubscription?.cancel()
    }

    /**
     * Starts the icon animation; the music button's resume branch also calls this directly.
     */
    override fun onMusicStart() {
        musicLazy.value.start(musicButton)
    }

    /**
     * Cancels any running icon animation and drops the reference to it.
     */
    override fun onMusicStop() {
        val iconAnimator = musicLazy.value
        iconAnimator.animator?.cancel()
        iconAnimator.animator = null
    }

    /**
     * Marks the action finished and stops the counter and the video. When T() is true it logs
     * exe_click_prev in the same -> format as the pause choices, and it always posts
     * ActionRefreshEvent(0).
     */
    override fun onQuitAction() {
        isActionFinished = true
        timerSubscription?.cancel()
        exercisePlayView.release()
        if (T()) {
            val exerciseName = EventNames.workoutName(FragmentArgs.workoutId(this))
            val day = FragmentArgs.dayIndex(this) + 1
            val currentAction = session.actionIndex + 1
            val actionPosition = session.currentExercise.id
            EventLogger.log(
                activity,
                "exe_click_prev",
                exerciseName + "->" + day +
                        "->" + currentAction +
                        "->" + actionPosition
            )
        }
        EventBus.getDefault().post(ActionRefreshEvent(0))
    }

    /**
     * Does nothing once finished or without a video. The count text gets elapsed seconds for timed
     * actions and repCount otherwise. Secondary progress is elapsedSeconds * 100 / time + progress
     * with integer division, so 5 of 20 seconds over progress 300 gives 25 + 300 = 325.
     */
    override fun updateProgress() {
        if (state == stateFinished) return
        if (!hasVideo()) return
        if (session.getCurrentAction(false) != null) {
            updateCountText(if (session.isTimeAction()) elapsedSeconds else repCount)
        }

        val progressBar = topProgressBar
        if (progressBar != null) {
            val progress = progressBar.progress
            progressBar.secondaryProgress = elapsedSeconds * 100 / session.getCurrentAction(false).time + progress
        }
    }

    /**
     * After the base work, shows the paused look unless the action has already ended.
     */
    override fun h0() {
        super.h0()
        if (!isActionFinished) showPausedState()
    }

    /**
     * Sets N and, unless the action has already ended, shows the paused look; unlike h0, it does
     * not call super.
     */
    override fun l0() {
        N = true
        if (!isActionFinished) showPausedState()
    }

    /**
     * Sets the flag after the base handling, so h0 and l0 no longer switch to the paused look.
     */
    override fun onActionFinish() {
        super.onActionFinish()
        isActionFinished = true
    }

    /**
     * After the base handling, cancels the rep counter, logs exe_click_next when T() is true, and
     * marks the action finished.
     */
    override fun onNextAction() {
        super.onNextAction()
        timerSubscription?.cancel()
        if (T()) {
            val exerciseName = EventNames.workoutName(FragmentArgs.workoutId(this))
            val day = FragmentArgs.dayIndex(this) + 1
            val currentAction = session.actionIndex + 1
            val actionPosition = session.currentExercise.id
            EventLogger.log(
                activity,
                "exe_click_next",
                exerciseName + "->" + day +
                        "->" + currentAction +
                        "->" + actionPosition
            )
        }
        isActionFinished = true
    }

    /**
     * For rep actions only. It reads the video duration, sizes the ring, then subscribes a chain
     * whose lambdas sample the player position and turn crossings into points. Alternating
     * exercises count points 0 and 2, and all others count only 0. The subscriber is stored in
     * timerSubscription so it can be cancelled.
     */
    override fun startVideoCounter() {
        if (session.isTimeAction()) return

        videoDuration = exercisePlayView.duration.toInt()
        initPauseProgress()

        // Captured once here, so a later speed change does not move the midpoint used below.
        val duration = videoDuration
        DebugLog.d("curPosition: " + duration)

        val interval = fp.f_2(20L, 20L, TimeUnit.MILLISECONDS, op.a_2.b)
        val bufferSize = wo.a_2.a
        cp.b_2.b(bufferSize, "bufferSize")
        val onMain = fp.h(interval, xo.a_2.a(), bufferSize)
        // The filter lets every value through; each value is then replaced by the next tickCounter
        // number, so the lambdas below see 0, 1, 2 and so on.
        val filtered = fp.d_2(onMain) { _: Long -> true }
        val ticks = fp.g_2(filtered) { _: Long -> tickCounter.getAndIncrement() }
        // On sample 0 the current position is stored, so the first comparison starts from where
        // playback is rather than from the field's earlier value.
        val withStart = fp.c_2(ticks) { tick: Long? ->
            if (tick == 0L) {
                lastPlayPosition = exercisePlayView.currentPosition
            }
        }
        // 0: video looped, 1: passed 700 ms, 2: passed the middle, 3: passed the middle + 700 ms, -1: nothing
        val points = fp.g_2(withStart) { _: Long ->
            val currentPosition = exercisePlayView.currentPosition
            // With a duration of 4000, half is 2000 and the later mark is 2700. Going from 3990 to
            // 10 is a loop (0), 650 to 720 crosses 700 (1), 1980 to 2010 crosses half (2), and
            // 2690 to 2710 crosses 2700 (3). Every branch stores the current position, so while
            // playback moves forward each crossing is reported once per pass.
            if (currentPosition >= 0 && currentPosition < lastPlayPosition) {
                lastPlayPosition = currentPosition
                0
            } else if (currentPosition >= 700 && lastPlayPosition < 700) {
                lastPlayPosition = currentPosition
                1
            } else {
                val previous = lastPlayPosition
                val half = duration / 2
                if (previous <= half && half <= currentPosition) {
                    lastPlayPosition = currentPosition
                    2
                } else if (previous + 1 <= half + 700 && half + 700 <= currentPosition) {
                    lastPlayPosition = currentPosition
                    3
                } else {
                    lastPlayPosition = currentPosition
                    -1
                }
            }
        }
        // Only the named points pass on; samples returning -1 are dropped before the subscriber.
        val passedPoints = fp.d_2(points) { v: Int -> v != -1 }
        val counter = fp.b_2(passedPoints)
        // Logs each point, then counts it according to the exercise type. The first counted point
        // starts the ring, and the point that brings repCount to time + 1 ends the action. For
        // example, with time 10, counts 1 to 10 update the display and speak the number, and the
        // 11th stops and finishes. Errors are only printed.
        val subscriber = kp.c_2<Int>({ point: Int ->
            DebugLog.d("curPositionNode " + point)
            // A missing exercise is treated as not alternating.
            val currentType = session.getExercise(false)?.alternate ?: false
            if (currentType) {
                if (point == 0 || point == 2) {
                    if (++repCount == 1) pauseProgressLayout.start()
                    if (repCount >= session.getCurrentAction(false).time + 1) {
                        stopProgress()
                        onActionFinish()
                    } else {
                        updateProgress()
                        val currentActivity = activity!!
                        val repCountStr = repCount.toString()
                        // The count is spoken only if the speaker reports ready for this text.
                        if (TtsHolder.speaker.isReady(currentActivity, repCountStr, false)) {
                            TtsHolder.speaker.speakCount(currentActivity, repCountStr)
                        }
                    }
                }
            } else {
                if (point == 0) {
                    if (++repCount == 1) pauseProgressLayout.start()
                    if (repCount >= session.getCurrentAction(false).time + 1) {
                        stopProgress()
                        onActionFinish()
                    } else {
                        updateProgress()
                        val currentActivity = activity!!
                        val repCountStr = repCount.toString()
                        if (TtsHolder.speaker.isReady(currentActivity, repCountStr, false)) {
                            TtsHolder.speaker.speakCount(currentActivity, repCountStr)
                        }
                    }
                }
            }
        }, { error: Throwable -> error.printStackTrace() })
        counter.a(subscriber)
        timerSubscription = subscriber
    }

    /**
     * Handles each TimerEvent on the main thread. While countdown is positive, it shows the
     * number, decrements it and returns before any other work, so the change info is not refreshed
     * during the countdown. After the countdown, every event adds one to actionSeconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent) {
        try {
            if (state == stateFinished) return
            val count = countdown
            if (count > 0) {
                showCountdown(count)
                countdown--
                return
            }
            if (count == 0) {
                // Setting -1 makes this branch run once, because later events pass neither
                // countdown check.
                countdown = -1
                countdownText.visibility = View.GONE
                // startProgress runs from the start sound's callback rather than directly here.
                ActionSoundHelper.playStart(activity) { startProgress() }
            }
            actionSeconds++
            val progressLayout = this.progressLayout
            // Starts the base progress if it is not running yet, for example on the first event
            // after the countdown.
            if (progressLayout != null && !progressLayout.isRunning) {
                this.progressLayout.start()
            }

            if (isTimer) {
                // Timer branch, with time 30 as an example. Events that find elapsedSeconds at 0
                // to 29 advance it to 1 to 30 and store it in the session; the next event, which
                // finds 30, stops and finishes the action.
                if (elapsedSeconds <= session.getCurrentAction(false).time - 1) {
                    updateProgress()
                    val seconds = ++elapsedSeconds
                    session.currentSeconds = seconds
                    ActionSoundHelper.playTimedTick(activity, elapsedSeconds, soundOption())
                } else {
                    updateProgress()
                    stopProgress()
                    onActionFinish()
                }
            } else {
                // The rep branch only plays the tick, because the video pipeline counts reps.
                // Without video counting, it also refreshes the debug overlay.
                ActionSoundHelper.playRepTick(activity, actionSeconds, isVideoCount, voiceCountMode, soundOption()) {}
                if (!isVideoCount) {
                    updateDebugInfo()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Outside the try, timed actions start the pause ring whenever the base progress has
        // started and the ring is idle.
        if (session.isTimeAction()) {
            if (!pauseProgressLayout.isRunning && progressLayout.isStarted) {
                pauseProgressLayout.start()
            }
        }
        updateChangeInfo()
    }

    /**
     * Maps the stored state to an icon pair, where _o marks the active choice and _g the inactive
     * one. Any state other than 0, 1 or 2 leaves the icons unchanged.
     */
    private fun updateLikeState() {
        when (LikeAndDislikeHelper.getState(session.actionIndex)) {
            0 -> {
                likeButton.setImageResource(R.drawable.icon_exe_like_g)
                dislikeButton.setImageResource(R.drawable.icon_exe_dislike_g)
            }
            1 -> {
                likeButton.setImageResource(R.drawable.icon_exe_like_o)
                dislikeButton.setImageResource(R.drawable.icon_exe_dislike_g)
            }
            2 -> {
                likeButton.setImageResource(R.drawable.icon_exe_like_g)
                dislikeButton.setImageResource(R.drawable.icon_exe_dislike_o)
            }
        }
    }

    /**
     * On API 28 and above, moves the four guidelines inward by the display cutout's safe insets.
     * Posting to the decor view defers the read, and if no insets or no cutout are reported,
     * nothing changes.
     */
    private fun applyCutout() {
        if (Build.VERSION.SDK_INT >= 28) {
            val decorView = activity?.window?.decorView
            decorView?.post {
                val cutout = decorView.rootWindowInsets?.displayCutout ?: return@post
                cutoutLineLeft.setGuidelineBegin(cutout.safeInsetLeft)
                cutoutLineRight.setGuidelineEnd(cutout.safeInsetRight)
                cutoutLineTop.setGuidelineBegin(cutout.safeInsetTop)
                cutoutLineBottom.setGuidelineEnd(cutout.safeInsetBottom)
            }
        }
    }

    /**
     * Sets the ring's range. For video-counted rep actions, the target is scaled by the original
     * video length: length 3000 and target 10 give 10 * 3.0 - 1 = 29, or 10 * 1.5 - 1 = 14 for
     * alternating exercises, which count two points per loop. Otherwise the range is time - 1, for
     * example 29 for 30. The ring then gets playSpeed and restarts at 0.
     */
    private fun initPauseProgress() {
        pauseProgressLayout.autoProgress = true
        if (isVideoCount && !isTimer) {
            val originalDuring = exercisePlayView.originalDuring
            val ratio = if (session.getExercise(false).alternate) {
                originalDuring / 2000.0f
            } else {
                originalDuring / 1000.0f
            }
            DebugLog.d("setPauseBtnProgressBar " + videoDuration)
            pauseProgressLayout.maxProgress =
                ((session.getCurrentAction(false).time * ratio).toInt() - 1)
        } else {
            pauseProgressLayout.maxProgress = session.getCurrentAction(false).time - 1
        }
        pauseProgressLayout.setSpeed(playSpeed)
        pauseProgressLayout.setCurrentProgress(0)
    }

    /**
     * Runs only when T() is true. It sets the label to a continue icon plus text and pauses the
     * video. The label starts with two spaces and the span covers index 0, so the icon replaces
     * the first space and the second space separates it from the text.
     */
    private fun showPausedState() {
        if (!T()) return
        val d = DisplayUtils.dp2px(activity, 24.0f)
        val drawable = resources.getDrawable(R.drawable.icon_exe_continue)
        if (drawable != null) {
            drawable.setBounds(0, 0, d, d)
            val imageSpan = CenterImageSpan(drawable)
            val sb = "  " + getString(R.string.action_continue).uppercase(Locale.getDefault())
            val ss = SpannableString(sb)
            ss.setSpan(imageSpan, 0, 1, 17)
            pauseTextView.text = ss
        }
        exercisePlayView.pause()
    }

    /**
     * Builds the label the same way with the pause icon and text, then plays the video. Unlike
     * showPausedState, it runs regardless of T().
     */
    private fun showPlayingState() {
        val d = DisplayUtils.dp2px(activity, 24.0f)
        val drawable = resources.getDrawable(R.drawable.icon_exe_pause)
        if (drawable != null) {
            drawable.setBounds(0, 0, d, d)
            val imageSpan = CenterImageSpan(drawable)
            val sb = "  " + getString(R.string.pause).uppercase(Locale.getDefault())
            val ss = SpannableString(sb)
            ss.setSpan(imageSpan, 0, 1, 17)
            pauseTextView.text = ss
        }
        exercisePlayView.play()
    }

    /**
     * Picks the icon for the current orientation, and a tap requests the opposite orientation. Any
     * orientation other than landscape requests landscape.
     */
    private fun updateRotateButton() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                rotateButton.setImageResource(R.drawable.icon_exe_screen_a)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                rotateButton.setImageResource(R.drawable.icon_exe_screen_b)
            }
        }

        rotateButton.setOnClickListener {
            activity?.requestedOrientation =
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
        }
    }

    /**
     * Gives the selected button the filled background with white text, and the other button the
     * stroke background with black text.
     */
    fun setBenchStyle(isBench: Boolean) {
        if (isBench) {
            benchTextView.setBackgroundResource(R.drawable.bg_btn_with_bench_ripple)
            benchTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            noBenchTextView.setBackgroundResource(R.drawable.bg_btn_bench_stroke_ripple)
            noBenchTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
        } else {
            benchTextView.setBackgroundResource(R.drawable.bg_btn_bench_stroke_ripple)
            benchTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
            noBenchTextView.setBackgroundResource(R.drawable.bg_btn_with_bench_ripple)
            noBenchTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
        }
    }

    /**
     * Runs only when T() is true. It resumes the timer and video, then looks up the fragment
     * tagged DislikeFragment through J(). If found, that fragment is passed to m, f is called and
     * isPaused is cleared. The feedback tip shows whether or not the fragment was found.
     */
    fun hideGuideFragment() {
        if (!T()) return
        pauseTimer(false)
        showPlayingState()
        val replaceTransaction = J().beginTransaction()
        val guideFragment = J().findFragmentByTag("DislikeFragment")
        guideFragment?.let {
            replaceTransaction.m(it)
            replaceTransaction.f()
            isPaused = false
        }
        TipHelper.show(activity, mainContainer, getString(R.string.toast_feedback_text))
    }

    /**
     * Runs only when T() is true. Each number fades in over 700 ms, fades out over the next 300
     * ms, and moves for 1000 ms from textSize / 2 minus a quarter of the screen height to
     * textSize. For example, height 2000 and text size 100 move it from -450 to 100. The text
     * hides when the set ends.
     */
    override fun showCountdown(countdown: Int) {
        if (!T()) return

        Log.d(
            "ActionFragment",
            "onCountDownAnim: " + countdown
        )

        try {
            countdownText.text = countdown.toString()
            countdownText.visibility = View.VISIBLE

            val context: Context = activity!!
            val distance = context.resources.displayMetrics.heightPixels / 4

            val alphaAnimation = AlphaAnimation(0.0f, 1.0f).apply {
                duration = 700L
                interpolator = LinearInterpolator()
            }
            val alphaTransparent = AlphaAnimation(1.0f, 0.0f).apply {
                duration = 300L
                interpolator = LinearInterpolator()
                startOffset = 700L
            }

            val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, countdownText.textSize / 2 - distance,
                Animation.ABSOLUTE, countdownText.textSize
            ).apply {
                duration = 1000L
                interpolator = y1.a_2.b(0.07f, 0.9f, 0.8f, 0.3f)
            }

            val animationSet = AnimationSet(false).apply {
                addAnimation(alphaAnimation)
                addAnimation(alphaTransparent)
                addAnimation(translateAnimation)
            }

            countdownText.startAnimation(animationSet)
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    countdownText.visibility = View.GONE
                }
                override fun onAnimationRepeat(animation: Animation) {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val prefs = SpeakerSettings.instance.getPreferences()
        // Unless speaker_mute is true, positive numbers are spoken, with the third argument true
        // only for 3.
        if (prefs?.getBoolean("speaker_mute", false) != true && countdown > 0) {
            TtsHolder.speaker.speak(
                activity!!,
                countdown.toString(),
                countdown == 3,
                null,
                false
            )
        }
    }

    /**
     * Runs only when T() is true. It appends a question icon to the exercise name, tinted per
     * orientation, and makes the title open the info screen. The name gets two trailing spaces and
     * the span covers the last one, so the icon follows the name after a single space.
     */
    override fun updateTitle() {
        if (!T()) return
        val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.action_title_size)
        val drawable = resources.getDrawable(R.drawable.icon_exe_question)
        drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
        if (FragmentArgs.isLandscape(this)) {
            drawable.setColorFilter(
                ContextCompat.getColor(activity!!, R.color.ic_skip_land_color),
                PorterDuff.Mode.MULTIPLY
            )
            actionTitleText.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
        } else {
            drawable.setColorFilter(
                ContextCompat.getColor(activity!!, R.color.ic_skip_color),
                PorterDuff.Mode.MULTIPLY
            )
            actionTitleText.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
        }
        val imageSpan = CenterImageSpan(drawable)
        val title = "${session.getExercise(false).name}  "
        val length = title.length
        val ss = SpannableString(title)
        ss.setSpan(imageSpan, length - 1, length, 17)
        actionTitleText.text = ss
        ClickUtils.setOnSafeClick(actionTitleText) { _: TextView ->
            EventBus.getDefault().post(OpenInfoEvent())
        }
    }

    /**
     * Timer actions show the remaining time, time - value. During the countdown, the target shows
     * as x plus time. Otherwise value is capped at the target, so 13 of 12 shows 12/12.
     */
    override fun updateCountText(value: Int) {
        val time = session.getCurrentAction(false).time
        if (isTimer) {
            countText.text = TimeText.format(time - value)
        } else if (countdown > 0) {
            countText.text = "x " + time
        } else {
            val shown = if (value > time) time else value
            countText.text = "$shown/$time"
        }
    }

    /**
     * Runs after the base setup and only when T() is true. On the first action, both previous
     * buttons stay visible but are dimmed to 0.3 and not clickable. Orientation value 2 gets 14dp
     * side padding on all four buttons, each keeping prevButton's top and bottom padding, plus the
     * land colour; otherwise padding is cleared and the normal colour is used.
     */
    override fun updateNavButtons() {
        super.updateNavButtons()
        if (!T()) return
        if (session.actionIndex == 0) {
            prevButton.visibility = View.VISIBLE
            prevLandButton.visibility = View.VISIBLE
            prevButton.isClickable = false
            prevLandButton.isClickable = false
            prevButton.alpha = 0.3f
            prevLandButton.alpha = 0.3f
        }
        val orientation = resources.configuration.orientation
        val skipDrawable = resources.getDrawable(R.drawable.icon_exe_skip)
        val prevDrawable = resources.getDrawable(R.drawable.icon_exe_prev)
        if (orientation == 2) {
            prevButton.setPadding(
                DisplayUtils.dp2px(activity, 14.0f), prevButton.paddingTop,
                DisplayUtils.dp2px(activity, 14.0f), prevButton.paddingBottom
            )
            nextButton.setPadding(
                DisplayUtils.dp2px(activity, 14.0f), prevButton.paddingTop,
                DisplayUtils.dp2px(activity, 14.0f), prevButton.paddingBottom
            )
            prevLandButton.setPadding(
                DisplayUtils.dp2px(activity, 14.0f), prevButton.paddingTop,
                DisplayUtils.dp2px(activity, 14.0f), prevButton.paddingBottom
            )
            nextLandButton.setPadding(
                DisplayUtils.dp2px(activity, 14.0f), prevButton.paddingTop,
                DisplayUtils.dp2px(activity, 14.0f), prevButton.paddingBottom
            )
            skipDrawable.setColorFilter(
                ContextCompat.getColor(activity!!, R.color.ic_skip_land_color),
                PorterDuff.Mode.MULTIPLY
            )
            prevDrawable.setColorFilter(
                ContextCompat.getColor(activity!!, R.color.ic_skip_land_color),
                PorterDuff.Mode.MULTIPLY
            )
            nextBtnText.setTextColor(ContextCompat.getColor(activity!!, R.color.ic_skip_land_color))
            preBtnText.setTextColor(ContextCompat.getColor(activity!!, R.color.ic_skip_land_color))
            preBtnIcon.setTextColor(ContextCompat.getColor(activity!!, R.color.ic_skip_land_color))
            nextBtnTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.ic_skip_land_color))
        } else {
            prevButton.setPadding(0, 0, 0, 0)
            nextButton.setPadding(0, 0, 0, 0)
            prevLandButton.setPadding(0, 0, 0, 0)
            nextLandButton.setPadding(0, 0, 0, 0)
            skipDrawable.setColorFilter(
                ContextCompat.getColor(activity!!, R.color.ic_skip_color),
                PorterDuff.Mode.MULTIPLY
            )
            prevDrawable.setColorFilter(
                ContextCompat.getColor(activity!!, R.color.ic_skip_color),
                PorterDuff.Mode.MULTIPLY
            )
            nextBtnText.setTextColor(ContextCompat.getColor(activity!!, R.color.ic_skip_color))
            preBtnText.setTextColor(ContextCompat.getColor(activity!!, R.color.ic_skip_color))
            preBtnIcon.setTextColor(ContextCompat.getColor(activity!!, R.color.ic_skip_color))
            nextBtnTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.ic_skip_color))
        }
        // The tinted icons are set as the left drawable on all four labels in both orientations.
        nextBtnText.setCompoundDrawablesWithIntrinsicBounds(skipDrawable, null, null, null)
        preBtnText.setCompoundDrawablesWithIntrinsicBounds(prevDrawable, null, null, null)
        preBtnIcon.setCompoundDrawablesWithIntrinsicBounds(prevDrawable, null, null, null)
        nextBtnTextView.setCompoundDrawablesWithIntrinsicBounds(skipDrawable, null, null, null)
    }

    /**
     * Records each child's visibility, then re-applies the constraints cloned from
     * wp_fragment_do_action, which also apply that layout's visibilities. It restyles for the new
     * orientation, restores the recorded visibilities, and refreshes the paused or playing look,
     * nav buttons, cutout and rotate icon. Everything after the capture runs only when T() is
     * true.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        N = true
        val childCount = rootLayout.childCount
        for (i in 0 until childCount) {
            val childAt = rootLayout.getChildAt(i)
            visibilityMap[childAt.id] = childAt.visibility
        }
        if (T()) {
            if (configuration.orientation == 2) {
                val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
                constraintSet.clone(activity, R.layout.wp_fragment_do_action)
                constraintSet.applyTo(rootLayout)
                rootLayout.setBackgroundResource(R.color.no_color)
                countText.gravity = 3
                countText.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
                actionNameTextView.gravity = 3
                alternationTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.gray_888))
            } else {
                val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
                constraintSet.clone(activity, R.layout.wp_fragment_do_action)
                constraintSet.applyTo(rootLayout)
                rootLayout.setBackgroundResource(R.color.white)
                countText.gravity = 17
                countText.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
                actionNameTextView.gravity = 17
                alternationTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.gray_888))
            }
            updateTitle()
            // Restore the child visibilities captured before the layout was re-applied
            for ((id, visibility) in visibilityMap) {
                val view = rootLayout?.findViewById<View>(id) ?: continue
                view.visibility = visibility
            }
            // Posted to the player view, so the label and playback change run after this handler
            // returns.
            try {
                if (state == statePaused) {
                    exercisePlayView.post { showPausedState() }
                } else {
                    exercisePlayView.post { showPlayingState() }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            updateNavButtons()
            applyCutout()
            updateRotateButton()
        }
    }

    /**
     * Runs only when DebugFlags.showDebugInfo is set. The popup is created on the first call,
     * shown as a drop-down from the player view shifted up by 70dp, and reused afterwards.
     */
    private fun updateDebugInfo() {
        if (!DebugFlags.showDebugInfo) return
        if (debugPopup == null) {
            val popup = DebugTipPopup(activity)
            debugPopup = popup
            popup.showAsDropDown(
                exercisePlayView,
                0,
                -DisplayUtils.dp2px(activity!!, 70.0f)
            )
        }
        val showTime = !isTimer && !isVideoCount

        // The text is debugInfo, then a blank line, then one log entry per line; info A with logs
        // x and y gives A, an empty line, x and y. When neither timer nor video counting applies,
        // ' >>' plus actionSeconds is appended, and the action finishes at 20 seconds.
        var text = session.debugInfo ?: ""
        if (text.isNotEmpty()) {
            text = text + "\n"
        }
        session.debugLogs.forEachIndexed { _, line ->
            text = text + "\n" + line
        }

        val popup = debugPopup
        if (popup != null) {
            val tvDebug = popup.contentView.findViewById<TextView>(R.id.debug_tip_tv)
            tvDebug.text = text + if (showTime) " >>" + actionSeconds else ""
        }

        if (showTime && actionSeconds >= 20) {
            onActionFinish()
        }
    }

    /**
     * Shows the total time, session.totalSeconds plus actionSeconds, unless the host is a
     * BaseExerciseActivity with showTime false. In that case it shows totalCalories plus the
     * calories for actionSeconds with a cal suffix. Exceptions are printed and the view is left
     * unchanged.
     */
    private fun updateChangeInfo() {
        try {
            val currentActivity = activity
            if (currentActivity !is BaseExerciseActivity || currentActivity.showTime) {
                val tvChangeInfo = changeInfoView.findViewById<TextView>(R.id.tvChangeInfo)
                tvChangeInfo.text = TimeFormatter.formatSeconds(session.totalSeconds + actionSeconds)
                val ivChangeIcon = changeInfoView.findViewById<ImageView>(R.id.ivChangeIcon)
                ivChangeIcon.setImageResource(R.drawable.ic_icon_exe_time)
            } else {
                val tvChangeInfo = changeInfoView.findViewById<TextView>(R.id.tvChangeInfo)
                tvChangeInfo.text = DecimalUtils.format(
                    2, session.totalCalories + session.calories(actionSeconds)
                ) + " cal"
                val ivChangeIcon = changeInfoView.findViewById<ImageView>(R.id.ivChangeIcon)
                ivChangeIcon.setImageResource(R.drawable.ic_icon_exe_calorie)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Matches exact floats from 0.5 to 1.5 in steps of 0.1. Any other speed, such as 1.25, shows
     * the 1.0 icon.
     */
    fun updateSpeedIcon() {
        val speedIconResId = when (playSpeed) {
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
        speedIcon.setImageResource(speedIconResId)
    }

    /**
     * An OpenInfoEvent pauses the timer and video. A CloseInfoEvent resumes both unless isPaused
     * is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: SwitchFragEvent) {
        when (event) {
            is OpenInfoEvent -> {
                pauseTimer(true)
                exercisePlayView.pause()
            }
            is CloseInfoEvent -> {
                if (isPaused) return
                pauseTimer(false)
                showPlayingState()
                exercisePlayView.play()
            }
        }
    }

    /**
     * Stores actionSeconds in the session and saves this workout and day's action list before
     * reading the workout back from the repository. Inside a BaseExerciseActivity, it builds and
     * loads a new session, moves it to the old position and adds the old extraSeconds to both
     * extraSeconds and totalSeconds (40 extra seconds raise each by 40), then replaces
     * act.session. The refresh and replace_action_in_exercise events are posted last.
     */
    fun finishAction() {
        session.update(actionSeconds)
        val repository = WorkoutRepository.getInstance()
        val workoutId = FragmentArgs.workoutId(this)
        val day = FragmentArgs.dayIndex(this)
        val dataList: List<ActionListVo> = session.workoutVo.dataList
        WorkoutRepositoryExt.saveProgress(repository, workoutId, day, dataList)
        if (activity is BaseExerciseActivity) {
            val act = activity as BaseExerciseActivity
            val workout = WorkoutRepositoryExt.getWorkout(WorkoutRepository.getInstance(), act.workoutId, act.dayIndex)
            val newSession = WorkoutSession.create(SessionSource(workout, act))
            newSession.load()
            newSession.update(act.session.position)
            val extraSeconds = act.session.extraSeconds
            newSession.extraSeconds += extraSeconds
            newSession.totalSeconds += extraSeconds
            act.session = newSession
        }
        EventBus.getDefault().post(ActionRefreshEvent())
        LocalEventBus.getInstance().post("replace_action_in_exercise")
    }
}
