/*
 * Runs the screen for one exercise in a workout. It plays the exercise video and counts either
 * seconds or repetitions. It keeps the pause-button ring, the overall progress bar and the time or
 * calorie readout up to date. Each timer tick reaches onTimerEvent, which first shows the
 * countdown numbers and then plays the go sound. The go sound's callback calls
 * onCountdownFinished. After that, timed actions advance progressCount once per tick. Counted
 * actions use an Rx poll that watches the video position and counts each loop, or each half-loop
 * for alternating exercises. Almost every method reads and writes the shared workout state in
 * sharedData. The isDone flag stops lifecycle pauses from switching the button to "continue" once
 * the action has ended. Results from the pause and speed screens arrive through onActivityResult.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.ui.base.event.EventManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import applog.util.LogUtils
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.helper.LikeAndDislikeHelper
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import calvavan.legsworkout.buttandleg.view.BtnProgressLayout
import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.workout.framework.feature.doaction.WDoActionActivity
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import com.cylalor.workoutprocesslib.ui.BaseDoActionFragment
import androidx.lifecycle.process.view.ProgressLayout
import com.cylalor.workoutprocesslib.view.DebugTipPop
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlinx.android.synthetic.main.wp_fragment_do_action.*
import lib.workout.process.control.ProgressProviderImpl as ActionDataSource
import legsapp.base.common.action.listener.ChangeInfoClickListener
import legsapp.base.common.action.listener.MoreClickListener
import legsapp.base.common.action.listener.MusicClickListener
import legsapp.base.common.action.listener.PauseClickListener
import legsapp.base.common.action.listener.SpeedClickListener
import legsapp.base.common.format.formatTime
import legsapp.base.common.prefs.screen.saveOrientation
import span.CenterImageSpan
import app.workout.util.ExerciseUtils.isLandscape
import legsapp.base.common.utils.position
import legsapp.base.common.utils.themeName
import legsapp.base.common.utils.themePosition
import lib.framework.app.feature.bench.BenchActionMap
import lib.framework.app.feature.showToast
import lib.framework.app.utils.formatDuration
import lib.framework.common.anim.MusicCallback
import lib.framework.common.anim.MusicIconAnimator
import lib.framework.common.clickWithDebounce
import lib.framework.common.music.MusicPlayer
import lib.framework.common.roundDecimal
import lib.stats.event.AnalyticsUtils
import lib.tts.config.SpeakerSettings
import lib.tts.config.callback.SpeakCallback
import library.workout.helper.WorkoutHelper
import library.workout.helper.getWorkoutVo as loadWorkoutVo
import library.workout.helper.saveActionList
import lib.workout.process.FragmentSwitcher
import lib.workout.process.ProcessUtils
import lib.workout.process.data.WorkoutManager as WorkoutSharedData
import lib.workout.process.event.ActionFinishEvent
import lib.workout.process.event.DismissFragmentEvent
import lib.workout.process.event.FragmentSwitchEvent
import lib.workout.process.event.InfoRequestEvent
import lib.workout.process.event.TimerEvent
import base.lib.process.timer.ProgressProvider
import lib.workout.process.voice.SpeakerHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BenchClickListener
import unnamed.ChoiceClickListener

/**
 * Implements MusicCallback so that onMusicPlay and onMusicPause keep the music icon animation in
 * step with the music player.
 */
class MyDoActionFragment : BaseDoActionFragment(), MusicCallback {
    /**
     * progressCount can be read and written, so each increment in onTimerEvent changes the base
     * fragment's elapsed time directly. The other aliases are read-only getters that are evaluated
     * again on every access.
     */
    val sharedData: WorkoutSharedData get() = workout; private val soundHelper get() = countDown; private var progressCount get() = elapsedTime; set(value) { elapsedTime = value }; private val bottomPreBtn get() = prevBtn; private val actionLy get() = mainContainer // the base's workout, countDown (the voice), elapsedTime, prevBtn, mainContainer
    /**
     * hasStarted is an extension used only in onTimerEvent, to wait until the standard progress
     * layout is running before the pause-button ring is started.
     */
    private fun findViewById(id: Int) = findView(id); private fun isTimerRunning() = isDataReady(); private fun isVoiceEnabled() = isSoundEnabled(); private val ProgressLayout.hasStarted get() = isRunning // the base's findView, isDataReady, isSoundEnabled; the bar's isRunning

    // pause page request code
    val PAUSE_REQUEST_CODE = 1000

    /**
     * Matched in onActivityResult, where the returned extras are expected to carry the chosen
     * speed as the float "RESULT_ARG_SPEED".
     */
    val SPEED_REQUEST_CODE = 1001

    /**
     * These lateinit views are assigned in initViews. Reading any of them before initViews has run
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var exerciseVideoView: ExercisePlayView
    lateinit var pauseBtnBg: View
    lateinit var dislikeIv: ImageView
    lateinit var likeIv: ImageView
    /**
     * Keyed by view id and filled in onConfigurationChanged. Entries are overwritten on each
     * change and never cleared, and children that share an id keep only the last visibility
     * recorded.
     */
    var childVisibilityMap: MutableMap<Int, Int> = LinkedHashMap()
    lateinit var pauseTv: TextView
    lateinit var btnProgressBar: BtnProgressLayout
    lateinit var totalProgressBar: ProgressBar
    lateinit var changeInfoView: View
    lateinit var tvWithBench: TextView
    lateinit var tvNoBench: TextView
    /**
     * Set by postActionDone, postActionNext and onPreviousClick, and cleared in hideProgress.
     * While it is true, onPause and onStop leave the pause button as it is.
     */
    var isDone = false
    /**
     * Cleared in onFeedbackClick when the dislike fragment is removed. While it is true, a
     * DismissFragmentEvent does not resume the action.
     */
    var dislikeFragmentShown = false
    /**
     * Repetitions counted by the video-position poll in onCountdownFinished. updateProgress shows
     * this value for counted actions, and reaching the action's time plus one ends the action.
     */
    var completedCount = 0
    /**
     * The video duration in milliseconds. It is read when the repetition poll starts and read
     * again after a speed change.
     */
    var duration = 0
    /**
     * Looked up for each action id in hideProgress and replaced by the speed screen's result.
     * updateSpeedIcon compares it for exact equality.
     */
    var playSpeed = 1.0f

    /**
     * Created on first use. Its animator is cancelled and dropped in onMusicPause.
     */
    val musicHelper by lazy {
        MusicIconAnimator()
    }

    /**
     * The lazy delegate evaluates the check once, on first read, and caches the result for the
     * fragment's lifetime.
     */
    private val musicEnabled: Boolean by lazy(ActivityAttachedCheck(0, this))

    /**
     * Cached on first read like musicEnabled. It is read in hideProgress together with
     * isTimerRunning to decide whether the speed control appears.
     */
    private val speedEnabled: Boolean by lazy(ActivityAttachedCheck(1, this))

    /**
     * The previous sampled video position. It is seeded on the first poll tick and replaced after
     * every comparison.
     */
    var lastPosition = 0

    /**
     * Holds the repetition poll started in onCountdownFinished. It is disposed in postActionNext,
     * onPreviousClick and onDestroy.
     */
    var timerDisposable: Disposable? =
        null

    /**
     * Created lazily by showDebugTip and set back to null by dismissDebugTip, so the next
     * showDebugTip builds a fresh popup.
     */
    var debugTipPopup: DebugTipPop? = null

    /**
     * Incremented once per poll emission. Only the emission that reads 0 matters, because that one
     * seeds lastPosition.
     */
    val tickCounter =
        AtomicLong(0L)

    // reloads the workout after the current action was swapped for its bench variant
    internal fun replaceCurrentAction() {
        // Stores the time spent so far before the workout data is rebuilt, so the swapped action
        // does not lose its elapsed time. The list is saved before the reload below, so the reload
        // runs after the write.
        sharedData.recordActionTime(tickCount)
        WorkoutHelper.getInstance().saveActionList(
            themePosition(this),
            position(this),
            sharedData.workoutVo.dataList
        )
        // The shared workout manager is replaced only when the host is WDoActionActivity. Any
        // other host just gets the reset and the notification.
        if (activity is WDoActionActivity) {
            val doActionActivity = activity as WDoActionActivity
            val workoutVo = WorkoutHelper.getInstance().loadWorkoutVo(
                doActionActivity.workoutId,
                doActionActivity.workoutDay
            )
            // The new manager starts at the same index, so the user stays on the swapped action.
            // Total exercise time and rest time are copied across so they carry over.
            val newSharedData = WorkoutSharedData(workoutVo, sharedData.currentIndex)
            newSharedData.recordExerciseTime(sharedData.exerciseTime)
            newSharedData.recordRestTime(sharedData.restTime)
            doActionActivity.workoutManager = newSharedData
        }
        ProcessUtils.resetState()
        // Other code recognises this signal only by its exact string, so the name must stay
        // unchanged.
        EventManager.getInstance().notify("replace_action_in_exercise")
    }

    /**
     * Calls super first so that the base class's views exist before these lookups. Each cast
     * throws ClassCastException if the layout uses a different view type.
     */
    override fun initViews() {
        super.initViews()
        exerciseVideoView = findViewById(
            R.id.action_video
        ) as ExercisePlayView
        pauseTv = findViewById(
            R.id.tv_pause
        ) as TextView
        pauseBtnBg = findViewById(
            R.id.view_bg_pause_btn
        )
        btnProgressBar = findViewById(
            R.id.pause_btn_progress_bar
        ) as BtnProgressLayout
        dislikeIv = findViewById(
            R.id.action_iv_dislike
        ) as ImageView
        likeIv = findViewById(
            R.id.action_iv_like
        ) as ImageView
        totalProgressBar = findViewById(
            R.id.action_total_progress
        ) as ProgressBar
        changeInfoView = findViewById(
            R.id.actionChangeInfoView
        )
        // The resource id is spelled tvWitchBench. It must match the layout as written.
        tvWithBench = findViewById(R.id.tvWitchBench) as TextView
        tvNoBench = findViewById(R.id.tvNoBench) as TextView
    }

    /**
     * Runs when the base class hides its progress. It starts the video and sets up the pause ring,
     * like/dislike, bench, speed and music controls. Clearing isDone lets onPause and onStop show
     * "continue" again for this action.
     */
    override fun hideProgress() {
        super.hideProgress()

        // video
        isDone = false
        // The speed is stored per action id. The same value goes to the video here and to the ring
        // in setupPauseProgress.
        playSpeed = VideoSpeedHelper.getSpeed(
            sharedData.actionListVo.actionId
        )
        exerciseVideoView
            .playVideo(
                sharedData.actionListVo.actionId,
                playSpeed
            )

        // progress
        progressLayout.visibility = View.GONE
        // The ring around the pause button takes the place of the standard progress layout on this
        // screen.
        btnProgressBar
            .visibility = View.VISIBLE

        // pause button
        pauseBtnBg
            .setBackgroundColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.no_color
                )
            )
        // Clicks on the transparent background behind the pause label go to PauseClickListener.
        pauseBtnBg
            .setOnClickListener(
                PauseClickListener(
                    this
                )
            )
        // Timed actions set up the ring now. Counted actions wait until onCountdownFinished, which
        // reads the video duration first.
        if (sharedData.isTimedAction()) {
            setupPauseProgress()
        }

        // Draws the current like state before the listeners are attached, so the icons are right
        // from the first frame.
        updateLikeButtons()

        // like and dislike
        dislikeIv
            .setOnClickListener(
                ChoiceClickListener(
                    0,
                    this
                )
            )

        likeIv
            .setOnClickListener(
                ChoiceClickListener(
                    1,
                    this
                )
            )

        // Guards the synthetic view lookup, which needs the fragment's view to exist.
        if (isAdded) {
            // more button
            action_iv_more
                .setOnClickListener(
                    MoreClickListener(
                        this
                    )
                )
        }

        // Each of these three calls only sets views. The change-info view is filled before its
        // click listener is attached.
        applyCutoutInsets()
        setupRotateButton()
        updateChangeInfo()
        actionChangeInfoView
            .setOnClickListener(
                ChangeInfoClickListener(this)
            )

        // btn bench
        val actionId = sharedData.currentExercise().id
        // An id found in withBenchActions shows both buttons with "with bench" highlighted, and
        // only "no bench" is clickable. An id found in noBenchActions does the reverse. If the id
        // is in both maps, the second block decides the styling and both listeners are set. If it
        // is in neither, the buttons keep their layout visibility.
        if (BenchActionMap.withBenchActions.containsKey(actionId)) {
            // available exe with bench
            tvWithBench.visibility = View.VISIBLE
            tvNoBench.visibility = View.VISIBLE
            updateBenchButtons(true)
            tvNoBench.setOnClickListener(BenchClickListener(0, this))
        }
        if (BenchActionMap.noBenchActions.containsKey(actionId)) {
            // available exe without bench
            tvWithBench.visibility = View.VISIBLE
            tvNoBench.visibility = View.VISIBLE
            updateBenchButtons(false)
            tvWithBench.setOnClickListener(BenchClickListener(1, this))
        }

        // speed
        if (isTimerRunning() && speedEnabled) {
            // The video speed is applied on every API level. Only the visibility of the speed
            // buttons depends on the version check below.
            exerciseVideoView
                .setPlaySpeed(playSpeed)
            // 根據android系统版本判斷是否需要顯示調速btn
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                iv_speed.visibility = View.VISIBLE
                view_speed_bg.visibility = View.VISIBLE
                view_speed_icon_bg.visibility = View.VISIBLE
            }
            view_speed_bg
                .setOnClickListener(
                    SpeedClickListener(this)
                )
            // Shows the icon for the current playSpeed, for example ic_icon_speed_08 for 0.8f.
            updateSpeedIcon()
        }

        // music
        if (musicEnabled) {
            // The icon animation starts only if music is already playing. Otherwise onMusicPlay
            // starts it later.
            action_iv_music.visibility = View.VISIBLE
            if (MusicPlayer.getInstance().isPlaying()) {
                musicHelper.start(action_iv_music)
            }
        } else {
            action_iv_music.visibility = View.GONE
        }

        // The listener is attached even when the icon is GONE, and a GONE view receives no clicks.
        action_iv_music
            .setOnClickListener(
                MusicClickListener(
                    this
                )
            )
    }

    /**
     * Ignores both parameters and fills only totalProgressBar. post runs the update after the
     * current main-thread work. For example, 10 actions at index 3 give max 10 and progress 3,
     * which counts the actions finished before this one.
     */
    override fun setupProgressBars(
        progressBar: ProgressBar,
        progressText: ViewGroup
    ) {
        totalProgressBar.post {
            // If the data is not ready when the posted block runs, the bar is left as it was.
            if (isTimerRunning()) {
                totalProgressBar.max = sharedData.actionList.size
                totalProgressBar.progress = sharedData.currentIndex
            }
        }
    }

    /**
     * Acts only when the host is ExerciseActivity. It switches the label to "continue", which
     * pauses the video, before showing the quit page.
     */
    override fun showExitDialog() {
        if (!isAdded) {
            return
        }
        val activity = activity
        if (activity is ExerciseActivity) {
            showContinueButton()
            activity.showQuitPage()
        }
    }

    /**
     * Acts only after the countdown has ended (countdownSeconds of 0 or less). It re-syncs the
     * ring and restarts it. For example, a timed action resumed at progressCount 5 sets the ring
     * to 4 before start.
     */
    override fun releaseTimer() {
        super.releaseTimer()
        if (countdownSeconds <= 0) {
            if (!isPerSide
                || isTimeBased
            ) {
                btnProgressBar
                    .setCurrentProgress(
                        progressCount - 1
                    )
            }
            btnProgressBar.start()
        }
    }

    /**
     * Wraps the shared workout data in the process library's progress provider, which the base
     * class uses.
     */
    override fun createPresenter():
            ProgressProvider =
        ActionDataSource(
            sharedData
        )

    /**
     * Does nothing while paused or before the data is ready. The text shows elapsed seconds for
     * timed actions and completedCount for counted ones.
     */
    override fun updateProgress() {
        if (state == statePaused) {
            return
        }
        if (!isTimerRunning()) {
            return
        }

        if (sharedData
                .currentAction() != null
        ) {
            updateTimeText(
                if (sharedData.isTimedAction()) progressCount else completedCount
            )
        }

        // Secondary progress is the elapsed share of the action as an integer percentage, added to
        // the primary progress. For example, 15 of 30 seconds gives 50, and with progress 20 the
        // result is 70. The action time must not be 0, because integer division by zero throws.
        progressBar?.let { progressBar ->
            val secondaryProgress =
                (progressCount * 100 / sharedData
                    .currentAction().time)
            progressBar
                .secondaryProgress =
                (progressBar.progress + secondaryProgress)
        }
    }

    /**
     * Acts only in debug mode. Dropping the reference makes the next showDebugTip create a new
     * popup.
     */
    override fun dismissDebugTip() {
        if (FragmentSwitcher.debug) {
            val popup = debugTipPopup
            if (popup != null
                && popup.isShowing
            ) {
                debugTipPopup?.dismiss()
                debugTipPopup = null
            }
        }
    }

    /**
     * Called from the go-sound callback in onTimerEvent. Timed actions return at once. Counted
     * actions read the video length, set up the ring, and then poll the video position every 20
     * ms. Each loop, or each half-loop for alternating exercises, adds one repetition.
     */
    override fun onCountdownFinished() {
        if (sharedData.isTimedAction()) {
            return
        }
        // time below is a local copy of this value. A later speed change that updates duration
        // does not move the half-way marks of a poll already running.
        duration =
            exerciseVideoView.duration.toInt()
        setupPauseProgress()
        val time = duration
        LogUtils.d(
            "curPosition: $time"
        )
        // The interval ticks off the main thread, and observeOn moves every later step to the main
        // thread. That is where the video view and UI are touched.
        timerDisposable =
            Flowable.interval(
                20L,
                TimeUnit.MILLISECONDS
            )
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .filter { it >= 0 }
                .map { tickCounter.getAndIncrement() }
                .doOnNext {
                    // Seeding on the first tick means the first comparison starts from the real
                    // position and not from a stale lastPosition.
                    if (it == 0L) {
                        lastPosition = exerciseVideoView.currentPosition
                    }
                }
                // video play node: 0 looped back, 1 passed 700ms, 2 passed half, 3 passed half + 700ms, -1 none
                .map {
                    // The checks run in order, so a backward jump counts as a loop even if other
                    // marks were also crossed. With a 4000 ms video: 3980 to 20 gives 0, 650 to
                    // 710 gives 1, 1990 to 2010 gives 2, and 2690 to 2710 gives 3.
                    val curPosition = exerciseVideoView.currentPosition
                    val lastPosition = this.lastPosition
                    this.lastPosition = curPosition
                    if (curPosition in 0 until lastPosition) {
                        0
                    } else if (curPosition >= 700 && lastPosition < 700) {
                        1
                    } else if (lastPosition <= time / 2 && curPosition >= time / 2) {
                        2
                    } else if (lastPosition + 1 <= time / 2 + 700 && curPosition >= time / 2 + 700) {
                        3
                    } else {
                        -1
                    }
                } // 时间轴不变 忽略
                .filter { it != -1 }
                .distinctUntilChanged()
                .subscribe(
                    { curPositionNode ->
                        LogUtils.d(
                            "curPositionNode $curPositionNode"
                        )
                        // distinctUntilChanged above drops a node equal to the one just before it,
                        // so two loops in a row with no mark between them count once. Alternating
                        // actions count nodes 0 and 2, which is twice per loop. Other actions
                        // count only node 0.
                        val action = sharedData.currentExercise()
                        if (action != null && action.alternation) { // 左右计时
                            if (curPositionNode == 0 || curPositionNode == 2) {
                                // The first counted node also starts the pause ring. With a target
                                // of 10, counts 1 to 10 are spoken, and the 11th node ends the
                                // action.
                                if (++completedCount == 1) {
                                    btnProgressBar.start()
                                }
                                if (completedCount >= sharedData.currentAction().time + 1) {
                                    cancelTimer()
                                    postActionDone()
                                } else {
                                    updateProgress()
                                    val activity = activity!!
                                    val text = completedCount.toString()
                                    // The number is spoken only if the speaker accepts it.
                                    // Counting continues either way.
                                    if (SpeakerHolder.speaker.isSpeakable(activity, text, false)) {
                                        SpeakerHolder.speaker.speakText(activity, text, true, null, false)
                                    }
                                }
                            }
                        } else { // 单次计时
                            // Single-sided actions count once per loop, when the video position
                            // jumps back.
                            if (curPositionNode == 0) {
                                if (++completedCount == 1) {
                                    btnProgressBar.start()
                                }
                                if (completedCount >= sharedData.currentAction().time + 1) {
                                    cancelTimer()
                                    postActionDone()
                                } else {
                                    updateProgress()
                                    val activity = activity!!
                                    val text = completedCount.toString()
                                    if (SpeakerHolder.speaker.isSpeakable(activity, text, false)) {
                                        SpeakerHolder.speaker.speakText(activity, text, true, null, false)
                                    }
                                }
                            }
                        }
                    },
                    { it.printStackTrace() }
                )
    }

    /**
     * Builds a one-second animation. Fade-in runs 0 to 700 ms, fade-out 700 to 1000 ms, and the
     * move runs over the whole second. AnimationSet(false) lets each part keep its own
     * interpolator. Errors while animating are printed and swallowed, so the voice step below
     * still runs.
     */
    override fun showCountdownAnim(count: Int) {
        if (!isAdded) {
            return
        }
        Log.d("ActionFragment", "onCountDownAnim: $count")
        try {
            countdownText.text = count.toString()
            countdownText.visibility = View.VISIBLE
            val screenOffset = activity!!.resources.displayMetrics.heightPixels / 4
            val fadeIn = AlphaAnimation(0.0f, 1.0f)
            fadeIn.duration = 700L
            fadeIn.interpolator = LinearInterpolator()
            val fadeOut = AlphaAnimation(1.0f, 0.0f)
            fadeOut.duration = 300L
            fadeOut.interpolator = LinearInterpolator()
            fadeOut.startOffset = 700L
            // For example, a 100 px text size on a 2000 px tall screen gives an offset of 500. The
            // text then moves from y = -450 to y = 100.
            val fromY = countdownText.textSize / 2 - screenOffset
            val toY = countdownText.textSize
            val move = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, fromY,
                Animation.ABSOLUTE, toY
            )
            move.duration = 1000L
            move.interpolator = PathInterpolatorCompat.create(0.07f, 0.9f, 0.8f, 0.3f)
            val animationSet = AnimationSet(false)
            animationSet.addAnimation(fadeIn)
            animationSet.addAnimation(fadeOut)
            animationSet.addAnimation(move)
            countdownText.startAnimation(animationSet)
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    // Hiding the text at the end keeps the last number from staying on screen
                    // between ticks.
                    countdownText.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationStart(animation: Animation) {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Missing preferences count as not muted. Zero and negative counts are never spoken.
        val preferences = SpeakerSettings.loadPreferences()
        if ((preferences?.let { !it.getBoolean("speaker_mute", false) } ?: true) && count > 0) {
            SpeakerHolder.speaker.speak(activity!!, "$count", count == 3, null, false)
        }
    }

    /**
     * Runs the base completion first, then marks the action done so that onPause and onStop keep
     * the current button.
     */
    override fun postActionDone() {
        super.postActionDone()
        isDone = true
    }

    /**
     * Stops the repetition poll so it cannot count into the next action. The analytics label has
     * the form theme->position->index->exercise id, with position and index shown 1-based.
     */
    override fun postActionNext() {
        super.postActionNext()
        timerDisposable?.dispose()
        if (isAdded) {
            val logMsg = StringBuilder()
            logMsg.append(
                themeName(
                    themePosition(
                        this
                    )
                )
            ) // workout theme
            logMsg.append("->")
            logMsg.append(
                position(
                    this
                ) + 1
            ) // tech position(从1开始)
            logMsg.append("->")
            logMsg
                .append(
                    sharedData.currentIndex + 1
                ) // 训练计划的位置(从1开始)
            logMsg.append("->")
            logMsg.append(
                sharedData.exerciseVo.id
            )
            AnalyticsUtils
                .logEvent(
                    activity,
                    "exe_click_next",
                    logMsg.toString()
                )
        }
        isDone = true
    }

    /**
     * Marks the action done and stops the poll before logging. Unlike postActionNext, it calls no
     * base method and instead posts ActionFinishEvent(2).
     */
    override fun onPreviousClick() {
        isDone = true
        timerDisposable?.dispose()
        if (isAdded) {
            val logMsg = StringBuilder()
            logMsg.append(
                themeName(
                    themePosition(
                        this
                    )
                )
            ) // workout theme
            logMsg.append("->")
            logMsg.append(
                position(
                    this
                ) + 1
            ) // tech position(从1开始)
            logMsg.append("->")
            logMsg.append(
                sharedData.currentIndex + 1
            ) // 训练计划的位置(从1开始)
            logMsg.append("->")
            logMsg.append(
                sharedData.exerciseVo.id
            )
            AnalyticsUtils
                .logEvent(
                    activity,
                    "exe_click_prev",
                    logMsg.toString()
                )
        }
        EventBus
            .getDefault()
            .post(
                ActionFinishEvent(2)
            )
    }

    /**
     * Two spaces are appended and the icon span replaces the last one. For a six-letter name like
     * "Squats" the text is 8 characters and the span covers [7,8). Tapping the name posts
     * InfoRequestEvent, which onSwitchFragEvent answers by pausing.
     */
    override fun updateActionName() {
        if (!isAdded) {
            return
        }
        val textSize =
            resources
                .getDimensionPixelSize(
                    R.dimen.action_title_size
                )
        val drawable: Drawable =
            resources
                .getDrawable(
                    R.drawable.icon_exe_question
                )
        drawable.setBounds(
            0,
            0,
            textSize,
            textSize
        )
        // The icon tint follows the orientation, using the same color resources as the skip
        // buttons in bindButtons.
        if (isLandscape(
                this
            )
        ) {
            drawable.setColorFilter(
                ContextCompat
                    .getColor(
                        activity!!,
                        R.color.ic_skip_land_color
                    ),
                PorterDuff.Mode.MULTIPLY
            )
        } else {
            drawable.setColorFilter(
                ContextCompat
                    .getColor(
                        activity!!,
                        R.color.ic_skip_color
                    ),
                PorterDuff.Mode.MULTIPLY
            )
        }
        actionNameText.setTextColor(
            ContextCompat.getColor(
                activity!!,
                R.color.black
            )
        )
        val imageSpan =
            CenterImageSpan(
                drawable,
                1
            )
        val textMsg =
            sharedData.currentExercise().name + "  "
        val textSize2 =
            textMsg.length
        val spanText =
            SpannableString(textMsg)
        spanText.setSpan(
            imageSpan,
            textSize2 - 1,
            textSize2,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        actionNameText.text = spanText
        actionNameText.clickWithDebounce {
            EventBus
                .getDefault()
                .post(
                    InfoRequestEvent()
                )
        }
    }

    /**
     * Has three modes. Time-based actions show the remaining time, for example formatTime(30 -
     * 12). Counted actions still in the countdown show "x 12". Otherwise the text is
     * "count/target", capped at the target, so 13 of 12 shows "12/12".
     */
    override fun updateTimeText(timeCount: Int) {
        val actionTime = sharedData.currentAction().time
        if (isTimeBased) {
            progressText.text =
                formatTime(
                    actionTime - timeCount
                )
        } else if (countdownSeconds > 0) {
            progressText.text = "x $actionTime"
        } else {
            progressText.text =
                (if (timeCount > actionTime) actionTime else timeCount).toString() +
                        "/" + actionTime
        }
    }

    /**
     * Runs after the base binding and restyles the previous/next buttons for the current
     * orientation. On the first action the previous buttons stay visible but cannot be clicked,
     * and they are dimmed to 0.3 alpha.
     */
    override fun bindButtons() {
        super.bindButtons()
        if (!isAdded) {
            return
        }

        if (sharedData.currentIndex == 0) {
            progressPreBtn.visibility =
                View.VISIBLE
            bottomPreBtn.visibility =
                View.VISIBLE
            progressPreBtn.isClickable =
                false
            bottomPreBtn.isClickable =
                false
            progressPreBtn.alpha = 0.3f
            bottomPreBtn.alpha = 0.3f
        }
        // 竖ll按钮“上一个、下一个”颜色
        val screenOrientation =
            resources
                .configuration.orientation
        val skipIcon: Drawable =
            getResources()
                .getDrawable(
                    R.drawable.icon_exe_skip
                )
        val preventIcon: Drawable =
            getResources()
                .getDrawable(
                    R.drawable.icon_exe_prev
                )
        val colorResId =
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) R.color.ic_skip_land_color else R.color.ic_skip_color
        // In landscape all four buttons get 14 dp of horizontal padding, and all four copy
        // progressPreBtn's vertical padding. In portrait their padding is cleared to 0.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            val buttonPaddingHorizontal = ProcessUtils.dp2px(
                activity, 14f
            )
            progressPreBtn.setPadding(buttonPaddingHorizontal, progressPreBtn.paddingTop, buttonPaddingHorizontal, progressPreBtn.paddingBottom)
            progressNextBtn.setPadding(buttonPaddingHorizontal, progressPreBtn.paddingTop, buttonPaddingHorizontal, progressPreBtn.paddingBottom)
            bottomPreBtn.setPadding(buttonPaddingHorizontal, progressPreBtn.paddingTop, buttonPaddingHorizontal, progressPreBtn.paddingBottom)
            nextBtn.setPadding(buttonPaddingHorizontal, progressPreBtn.paddingTop, buttonPaddingHorizontal, progressPreBtn.paddingBottom)
        } else {
            val buttonPaddingSize = 0
            progressPreBtn.setPadding(buttonPaddingSize, buttonPaddingSize, buttonPaddingSize, buttonPaddingSize)
            progressNextBtn.setPadding(buttonPaddingSize, buttonPaddingSize, buttonPaddingSize, buttonPaddingSize)
            bottomPreBtn.setPadding(buttonPaddingSize, buttonPaddingSize, buttonPaddingSize, buttonPaddingSize)
            nextBtn.setPadding(buttonPaddingSize, buttonPaddingSize, buttonPaddingSize, buttonPaddingSize)
        }

        // One tinted skip drawable and one tinted previous drawable are each set on two buttons: a
        // progress-row button and a bottom-row button.
        skipIcon.setColorFilter(
            ContextCompat
                .getColor(
                    activity!!,
                    colorResId
                ),
            PorterDuff.Mode.MULTIPLY
        )
        preventIcon.setColorFilter(
            ContextCompat
                .getColor(
                    activity!!,
                    colorResId
                ),
            PorterDuff.Mode.MULTIPLY
        )
        tv_action_progress_next_btn
            .setTextColor(
                ContextCompat
                    .getColor(
                        activity!!,
                        colorResId
                    )
            )
        tv_action_progress_pre_btn
            .setTextColor(
                ContextCompat
                    .getColor(
                        activity!!,
                        colorResId
                    )
            )
        tv_action_btn_pre
            .setTextColor(
                ContextCompat
                    .getColor(
                        activity!!,
                        colorResId
                    )
            )
        tv_action_btn_next
            .setTextColor(
                ContextCompat
                    .getColor(
                        activity!!,
                        colorResId
                    )
            )
        tv_action_progress_next_btn
            .setCompoundDrawablesWithIntrinsicBounds(
                skipIcon,
                null,
                null,
                null
            )
        tv_action_progress_pre_btn
            .setCompoundDrawablesWithIntrinsicBounds(
                preventIcon,
                null,
                null,
                null
            )
        tv_action_btn_pre
            .setCompoundDrawablesWithIntrinsicBounds(
                preventIcon,
                null,
                null,
                null
            )
        tv_action_btn_next
            .setCompoundDrawablesWithIntrinsicBounds(
                skipIcon,
                null,
                null,
                null
            )
    }

    /**
     * Called through MusicCallback when playback starts, so the icon animates even if music began
     * after hideProgress.
     */
    override fun onMusicPlay() {
        musicHelper.start(action_iv_music)
    }

    /**
     * Acts only in debug mode. The popup is created once, anchored to the video and shifted up by
     * 70 dp. Its text is the debug info, a blank line, then one tip per line. Step-based actions
     * also get ">>tickCount".
     */
    override fun showDebugTip() {
        if (FragmentSwitcher.debug) {
            if (debugTipPopup == null) {
                val popup = DebugTipPop(
                    activity
                )
                debugTipPopup = popup
                popup
                    .showAsDropDown(
                        exerciseVideoView,
                        0,
                        -ProcessUtils.dp2px(
                            activity!!,
                            70f
                        )
                    )
            }
            val isStepUnit =
                !isTimeBased && !isPerSide
            var debugTipStr =
                sharedData.debugInfo ?: ""
            if (debugTipStr.isNotEmpty()) {
                debugTipStr =
                    "$debugTipStr\n"
            }
            for (v in sharedData.currTips) {
                debugTipStr =
                    "$debugTipStr\n$v"
            }
            debugTipPopup?.let {
                it.contentView
                    .findViewById<TextView>(
                        R.id.debug_tip_tv
                    )!!
                    .text = debugTipStr + if (isStepUnit) " >>$tickCount" else ""
            }
            // In debug mode a step-based action ends on its own once tickCount reaches 20.
            // onTimerEvent calls this on every counted tick that is not per-side.
            if (isStepUnit && tickCount >= 20) {
                postActionDone()
            }
        }
    }

    /**
     * Cancels and drops the running animator so the icon stops where it is.
     */
    override fun onMusicPause() {
        val helper = musicHelper
        helper.animator?.cancel()
        helper.animator = null
    }

    /**
     * The chosen option gets the filled background with white text, and the other gets the
     * outlined background with black text.
     */
    fun updateBenchButtons(withBench: Boolean) {
        if (withBench) {
            tvWithBench.setBackgroundResource(R.drawable.bg_btn_with_bench_ripple)
            tvWithBench.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            tvNoBench.setBackgroundResource(R.drawable.bg_btn_bench_stroke_ripple)
            tvNoBench.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
        } else {
            tvWithBench.setBackgroundResource(R.drawable.bg_btn_bench_stroke_ripple)
            tvWithBench.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
            tvNoBench.setBackgroundResource(R.drawable.bg_btn_with_bench_ripple)
            tvNoBench.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
        }
    }

    /**
     * Calls pauseAction and removes any dislike fragment, then shows the feedback toast with an
     * empty format argument. The transaction is committed only when the fragment exists, and
     * commitAllowingStateLoss lets this happen after the state has been saved.
     */
    fun onFeedbackClick() {
        if (!isAdded) {
            return
        }

        pauseAction()
        val transaction =
            childFragmentManager.beginTransaction()
        // check if dislike fragment exist, remove it
        val fragment =
            childFragmentManager.findFragmentByTag(
                "DislikeFragment"
            )
        if (fragment != null) {
            transaction.remove(
                fragment
            )
            transaction
                .commitAllowingStateLoss()
            dislikeFragmentShown = false
        }

        // show feedback toast
        showToast(
            activity,
            action_main_container,
            getString(
                R.string.toast_feedback_text,
                ""
            )
        )
    }

    /**
     * Clears the paused flag and shows the pause label. showPauseButton also resumes the video.
     */
    fun pauseAction() {
        setPlayerPaused(
            false
        )
        showPauseButton()
    }

    /**
     * The state is looked up by the current action index. State 1 switches the like icon to its _o
     * drawable, state 2 switches the dislike icon, and state 0 shows both _g drawables. Any other
     * value leaves the icons unchanged.
     */
    fun updateLikeButtons() {
        val state = LikeAndDislikeHelper
            .getLikeState(
                sharedData.currentIndex
            )
        when (state) {
            0 -> {
                likeIv
                    .setImageResource(
                        R.drawable.icon_exe_like_g
                    )
                dislikeIv
                    .setImageResource(
                        R.drawable.icon_exe_dislike_g
                    )
            }
            1 -> {
                likeIv
                    .setImageResource(
                        R.drawable.icon_exe_like_o
                    )
                dislikeIv
                    .setImageResource(
                        R.drawable.icon_exe_dislike_g
                    )
            }
            2 -> {
                likeIv
                    .setImageResource(
                        R.drawable.icon_exe_like_g
                    )
                dislikeIv
                    .setImageResource(
                        R.drawable.icon_exe_dislike_o
                    )
            }
        }
    }

    /**
     * Works only on API 28 and above. The read is posted because rootWindowInsets is available
     * only once the decor view is attached. Without a cutout, the guidelines keep their layout
     * positions.
     */
    fun applyCutoutInsets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView =
                activity?.window?.decorView
            if (decorView != null) {
                decorView.post {
                    val insets =
                        decorView.rootWindowInsets
                    val cutout =
                        insets?.displayCutout
                    if (cutout != null) {
                        cutout_line_left
                            ?.setGuidelineBegin(
                                cutout.safeInsetLeft
                            )
                        cutout_line_right
                            ?.setGuidelineEnd(
                                cutout.safeInsetRight
                            )
                        cutout_line_top
                            ?.setGuidelineBegin(
                                cutout.safeInsetTop
                            )
                        cutout_line_bottom
                            ?.setGuidelineEnd(
                                cutout.safeInsetBottom
                            )
                    }
                }
            }
        }
    }

    /**
     * Counted per-side actions size the ring from the video: originalDuring divided by 2000 for
     * alternating exercises or 1000 otherwise, times the rep count, minus one. A 4000 ms video
     * with 10 reps gives 19 when alternating and 39 when not. Every other action uses time minus
     * one, so 30 gives 29.
     */
    fun setupPauseProgress() {
        btnProgressBar.setAutoProgress(
            true
        )
        if (isPerSide && !isTimeBased) {
            val duration =
                exerciseVideoView
                    .originalDuring.toFloat()
            val displayTime =
                if (sharedData.currentExercise().alternation
                ) 2000f else 1000f
            val twoSide =
                duration / displayTime
            LogUtils
                .d(
                    "setPauseBtnProgressBar ${this.duration}"
                )
            btnProgressBar
                .setMaxProgress(
                    (sharedData
                        .currentAction().time * twoSide).toInt() - 1
                )
        } else {
            btnProgressBar.setMaxProgress(
                sharedData.currentAction().time - 1
            )
        }
        // The ring runs at the video speed and restarts from 0 each time it is set up.
        btnProgressBar.setSpeed(
            playSpeed
        )
        btnProgressBar.setCurrentProgress(
            0
        )
    }

    /**
     * The icon span covers index 0, the first of the two leading spaces, and the label is
     * upper-cased. The video is paused even if the drawable could not be loaded.
     */
    fun showContinueButton() {
        if (!isAdded) {
            return
        }
        val size =
            ProcessUtils.dp2px(activity, 24f)
        val pauseIcon =
            resources.getDrawable(
                R.drawable.icon_exe_continue
            )
        if (pauseIcon != null
        ) {
            pauseIcon.setBounds(
                0,
                0,
                size,
                size
            )
            val backgroundSpan =
                CenterImageSpan(
                    pauseIcon,
                    1
                )
            val textMsg =
                "  " +
                        getString(
                            R.string.action_continue
                        ).uppercase()
            val spanText =
                SpannableString(
                    textMsg
                )
            spanText
                .setSpan(
                    backgroundSpan,
                    0,
                    1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            pauseTv.text = spanText
        }

        exerciseVideoView.pauseVideo()
    }

    /**
     * Mirrors showContinueButton with the pause icon and label, and resumes the video.
     */
    fun showPauseButton() {
        val size =
            ProcessUtils.dp2px(activity, 24f)
        val pauseIcon =
            resources.getDrawable(
                R.drawable.icon_exe_pause
            )
        if (pauseIcon != null
        ) {
            pauseIcon.setBounds(
                0,
                0,
                size,
                size
            )
            val backgroundSpan =
                CenterImageSpan(
                    pauseIcon,
                    1
                )
            val textMsg =
                "  " +
                        getString(
                            R.string.pause
                        ).uppercase()
            val spanText =
                SpannableString(
                    textMsg
                )
            spanText
                .setSpan(
                    backgroundSpan,
                    0,
                    1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            pauseTv.text = spanText
        }

        exerciseVideoView.resumeVideo()
    }

    /**
     * Pause-screen results 1000, 1001 and 1002 are each logged as "exe_pau_click_choice", with the
     * suffixes ->1, ->2 and ->3 after the theme->position->index->exercise id label. Result 1000
     * also resets the process state. Result 1001 marks exitRequested on ExerciseActivity and shows
     * the quit page. Result 1002 only logs.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (requestCode == PAUSE_REQUEST_CODE) {
            when (resultCode) {
                1000 -> {
                    ProcessUtils.resetState()
                    // 记录
                    val logMsg =
                        StringBuilder()
                    logMsg
                        .append(
                            themeName(
                                themePosition(
                                    this
                                )
                            )
                        ) // workout theme
                    logMsg.append(
                        "->"
                    )
                    logMsg
                        .append(
                            position(
                                this
                            ) + 1
                        ) // tech position(从1开始)
                    logMsg.append(
                        "->"
                    )
                    logMsg
                        .append(
                            sharedData.currentIndex + 1
                        ) // 训练计划的位置(从1开始)
                    logMsg.append(
                        "->"
                    )
                    logMsg.append(
                        sharedData.exerciseVo.id
                    )
                    logMsg.append(
                        "->1"
                    )
                    AnalyticsUtils
                        .logEvent(
                            activity,
                            "exe_pau_click_choice",
                            logMsg.toString()
                        )
                }

                1001 -> {
                    // When the fragment is detached this returns from the whole method, skipping
                    // the exit flow, its log entry and any speed handling.
                    if (!isAdded
                    ) {
                        return
                    }
                    val activity = activity
                    if (activity
                        is ExerciseActivity
                    ) {
                        activity.exitRequested =
                            true
                    }
                    showExitDialog()
                    // 记录
                    val logMsg =
                        StringBuilder()
                    logMsg
                        .append(
                            themeName(
                                themePosition(
                                    this
                                )
                            ) // workout theme
                        )
                    logMsg.append(
                        "->"
                    )
                    logMsg
                        .append(
                            position(
                                this
                            ) + 1
                        ) // tech position(从1开始)
                    logMsg.append(
                        "->"
                    )
                    logMsg
                        .append(
                            sharedData.currentIndex + 1
                        ) // 训练计划的位置(从1开始)
                    logMsg.append(
                        "->"
                    )
                    logMsg.append(
                        sharedData.exerciseVo.id
                    )
                    logMsg.append(
                        "->2"
                    )
                    AnalyticsUtils
                        .logEvent(
                            activity,
                            "exe_pau_click_choice",
                            logMsg.toString()
                        )
                }

                1002 -> {
                    val logMsgs =
                        StringBuilder()
                    logMsgs
                        .append(
                            themeName(
                                themePosition(
                                    this
                                )
                            ) // workout theme
                        )
                    logMsgs.append(
                        "->"
                    )
                    logMsgs
                        .append(
                            position(
                                this
                            ) + 1
                        ) // tech position(从1开始)
                    logMsgs.append(
                        "->"
                    )
                    logMsgs
                        .append(
                            sharedData.currentIndex + 1
                        ) // 训练计划的位置(从1开始)
                    logMsgs.append(
                        "->"
                    )
                    logMsgs.append(
                        sharedData.exerciseVo.id
                    )
                    logMsgs.append(
                        "->3"
                    )
                    AnalyticsUtils
                        .logEvent(
                            activity,
                            "exe_pau_click_choice",
                            logMsgs.toString()
                        )
                }
            }
        }
        if (requestCode == SPEED_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK
                && data != null
            ) {
                val bundle = data.extras
                if (bundle != null) {
                    // Bundle.getFloat returns 0f if the key is missing.
                    val playSpeed =
                        bundle.getFloat(
                            "RESULT_ARG_SPEED"
                        )
                    this.playSpeed =
                        playSpeed
                    exerciseVideoView
                        .setPlaySpeed(
                            playSpeed
                        )
                    // Refreshes the stored duration. A repetition poll already running keeps the
                    // duration it captured at start.
                    duration =
                        exerciseVideoView.duration
                            .toInt()
                    if (!isTimeBased) {
                        // 时间计数不用修改progress bar时间
                        btnProgressBar
                            .setSpeed(
                                playSpeed
                            ) // 更新progress bar时间
                    }
                    // A speed outside the listed steps falls back to the default icon.
                    updateSpeedIcon()
                }
            }
        }
    }

    /**
     * Visibilities are recorded first, because applying a ConstraintSet cloned from the layout
     * also resets each child's visibility to the layout value. Both orientations apply the same
     * layout and differ only in background and text alignment. Visibilities are then restored,
     * video playback is re-posted, and the buttons, insets and rotate icon are rebuilt. The
     * snapshot is taken even when the fragment is not added.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // remember child visibilities so they survive the constraint reset
        val childCount = actionLy.childCount
        for (index in 0 until childCount) {
            val child = actionLy.getChildAt(index)
            childVisibilityMap[child.id] = child.visibility
        }
        if (isAdded) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(activity, R.layout.wp_fragment_do_action)
                constraintSet.applyTo(actionLy)
                actionLy.setBackgroundResource(R.color.no_color)
                action_progress_tv.gravity = Gravity.LEFT
                action_progress_tv.setTextColor(
                    ContextCompat.getColor(activity!!, R.color.black)
                )
                action_tv_action_name.gravity = Gravity.LEFT
                action_tv_alternation.setTextColor(
                    ContextCompat.getColor(activity!!, R.color.gray_888)
                )
            } else {
                val constraintSet = ConstraintSet()
                constraintSet.clone(activity, R.layout.wp_fragment_do_action)
                constraintSet.applyTo(actionLy)
                actionLy.setBackgroundResource(R.color.white)
                action_progress_tv.gravity = Gravity.CENTER
                action_progress_tv.setTextColor(
                    ContextCompat.getColor(activity!!, R.color.black)
                )
                action_tv_action_name.gravity = Gravity.CENTER
                action_tv_alternation.setTextColor(
                    ContextCompat.getColor(activity!!, R.color.gray_888)
                )
            }
            updateActionName()
            for ((id, visibility) in childVisibilityMap) {
                actionLy?.findViewById<View>(id)?.visibility = visibility
            }
            try {
                // The first runnable is posted only while the action is running. The second is
                // posted in every state.
                if (state == stateRunning) {
                    exerciseVideoView.post(PlayActionRunnable(0, this))
                }
                exerciseVideoView.post(PlayActionRunnable(1, this))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bindButtons()
            applyCutoutInsets()
            setupRotateButton()
        }
    }

    /**
     * Releases the video and stops the repetition poll so it cannot tick after the fragment is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        exerciseVideoView.releaseVideo()
        timerDisposable?.dispose()
    }

    /**
     * Unless the action has ended, leaving the screen switches the label to "continue" and pauses
     * the video.
     */
    override fun onPause() {
        super.onPause()
        if (!isDone) {
            showContinueButton()
        }
    }

    /**
     * While a dialog is showing, the video stays paused and the button keeps its label.
     */
    override fun onResume() {
        super.onResume()
        if (state == stateDialog) return
        showPauseButton()
    }

    /**
     * Same as onPause, so an action that has not ended is left paused when the screen is no longer
     * visible.
     */
    override fun onStop() {
        super.onStop()
        if (!isDone) {
            showContinueButton()
        }
    }

    /**
     * An info request pauses both the player and the video. A dismiss resumes them unless the
     * dislike fragment is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: FragmentSwitchEvent) {
        if (event is InfoRequestEvent) {
            setPlayerPaused(true)
            exerciseVideoView.pauseVideo()
        } else if (event is DismissFragmentEvent && !dislikeFragmentShown) {
            pauseAction()
            exerciseVideoView.resumeVideo()
        }
    }

    /**
     * Runs on each timer tick. A pause returns from the whole method. While countdownSeconds is
     * positive, the tick only animates that number and decrements it. Exceptions in the main body
     * are printed and swallowed, so the ring check and the readout update below still run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent) {
        try {
            if (state == statePaused
            ) {
                return
            }
            val count = countdownSeconds
            if (count > 0) {
                showCountdownAnim(
                    count
                )
                countdownSeconds--
                return
            }
            // With a 3-second countdown, the ticks show 3, 2 and 1, and the fourth tick reaches 0.
            // That tick sets -1 so the branch runs once, plays the go sound, and falls through to
            // count as the first real tick.
            if (count == 0) {
                countdownSeconds = -1
                countdownText
                    .visibility = View.GONE
                soundHelper
                    .playGoSound(
                        activity,
                        object : SpeakCallback {
                            override fun onSpeakDone(text: String) {
                                onCountdownFinished()
                            }
                        }
                    )
            }
            tickCount++
            progressLayout
                ?.let {
                    if (!it.isRunning
                    ) {
                        progressLayout.start()
                    }
                }

            // For a 30-second action, ticks with progressCount 0 to 29 advance it to 30. The next
            // tick does a final update, cancels the timer and ends the action.
            if (isTimeBased) {
                if (progressCount
                    <=
                    (sharedData
                        .currentAction().time - 1)
                ) {
                    updateProgress()
                    progressCount++
                    soundHelper
                        .playTimeSound(
                            activity,
                            progressCount,
                            isPerSide,
                            isVoiceEnabled()
                        )
                } else {
                    updateProgress()
                    cancelTimer()
                    postActionDone()
                }
            } else {
                // Counted actions only play the count sound here. The count itself comes from the
                // video poll.
                soundHelper
                    .playCountSound(
                        activity,
                        tickCount,
                        isPerSide,
                        isTimerStarted,
                        isVoiceEnabled()
                    ) { }
                if (!isPerSide) {
                    showDebugTip()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // For timed actions the ring starts once the standard progress layout is running, and
        // starts again if it has stopped.
        if (sharedData.isTimedAction()) {
            if (!btnProgressBar.isRunning
                && progressLayout.hasStarted
            ) {
                btnProgressBar.start()
            }
        }
        // Refreshes the elapsed time or calories every tick, including ticks where the body threw.
        updateChangeInfo()
    }

    /**
     * The icon chosen here follows the current orientation. A click requests the other orientation
     * and saves 1 for portrait or 0 for landscape. When the rotation arrives,
     * onConfigurationChanged calls this method again and resets the icon.
     */
    fun setupRotateButton() {
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            action_iv_rotate.setImageResource(R.drawable.icon_exe_screen_a)
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            action_iv_rotate.setImageResource(R.drawable.icon_exe_screen_b)
        }
        action_iv_rotate.setOnClickListener {
            if (isAdded) {
                val currentOrientation = resources.configuration.orientation
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    action_iv_rotate.setImageResource(R.drawable.icon_exe_screen_a)
                    saveOrientation(1)
                } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    action_iv_rotate.setImageResource(R.drawable.icon_exe_screen_b)
                    saveOrientation(0)
                }
            }
        }
    }

    /**
     * Uses exact float equality against the listed steps. Any other value, including 1.0f, uses
     * ic_icon_speed_10.
     */
    fun updateSpeedIcon() {
        var resId =
            R.drawable.ic_icon_speed_10
        if (playSpeed == 0.5f) {
            resId =
                R.drawable
                    .ic_icon_speed_05
        } else if (playSpeed == 0.6f) {
            resId =
                R.drawable
                    .ic_icon_speed_06
        } else if (playSpeed == 0.7f) {
            resId =
                R.drawable
                    .ic_icon_speed_07
        } else if (playSpeed == 0.8f) {
            resId =
                R.drawable
                    .ic_icon_speed_08
        } else if (playSpeed == 0.9f) {
            resId =
                R.drawable
                    .ic_icon_speed_09
        } else if (playSpeed == 1.1f) {
            resId =
                R.drawable
                    .ic_icon_speed_11
        } else if (playSpeed == 1.2f) {
            resId =
                R.drawable
                    .ic_icon_speed_12
        } else if (playSpeed == 1.3f) {
            resId =
                R.drawable
                    .ic_icon_speed_13
        } else if (playSpeed == 1.4f) {
            resId =
                R.drawable
                    .ic_icon_speed_14
        } else if (playSpeed == 1.5f) {
            resId =
                R.drawable
                    .ic_icon_speed_15
        }
        iv_speed
            .setImageResource(
                resId
            )
    }

    /**
     * Shows time unless the host is WDoActionActivity with isShowTime false. A null activity also
     * shows time. Time is passedTime plus the current tickCount. Calories are totalCalories plus
     * this action's calories for tickCount, rounded to 2 decimals. A missing view is caught so
     * that the timer tick is not interrupted.
     */
    fun updateChangeInfo() {
        try {
            val activity = activity
            val changeView =
                actionChangeInfoView
            val infoView =
                changeView
                    .findViewById<TextView>(
                        R.id.tvChangeInfo
                    )!!
            if (activity
                    ?.let {
                        !(it is WDoActionActivity
                                && !it.isShowTime)
                    }
                    ?: true
            ) { // Time
                infoView.text =
                    formatDuration(
                        sharedData
                            .passedTime + tickCount
                    )
                changeView
                    .findViewById<ImageView>(
                        R.id.ivChangeIcon
                    )!!
                    .setImageResource(
                        R.drawable
                            .ic_icon_exe_time
                    )
            } else { // Calories
                infoView.text =
                    "${roundDecimal(
                        sharedData
                            .totalCalories + sharedData.calculateCalories(tickCount),
                        2
                    )} cal"
                changeView
                    .findViewById<ImageView>(
                        R.id.ivChangeIcon
                    )!!
                    .setImageResource(
                        R.drawable
                            .ic_icon_exe_calorie
                    )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Also stops the pause ring so it does not keep running after the timer stops.
     */
    override fun cancelTimer() {
        super.cancelTimer()
        if (btnProgressBar.isRunning
        ) {
            btnProgressBar.stop()
        }
    }

    /**
     * Left empty, so the container gets no status bar padding from the base class on this screen.
     */
    override fun applyStatusBarPadding(containerLy: ViewGroup) {
        // do nothing
    }

    /**
     * Always true, so every action in onTimerEvent goes through the countdown and the go sound
     * before it starts counting.
     */
    override fun shouldCountdown(): Boolean {
        return true
    }

    /**
     * Returning false tells the base class not to show its back button on this screen.
     */
    override fun showBackButton(): Boolean {
        return false
    }
}
