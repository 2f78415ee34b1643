/*
 * Rest screen shown between exercises, built on BaseRestFragment. hideProgress sets up the screen:
 * countdown text, action name with a question icon, native ad, skip button and exercise image. A
 * tap on the add-time button goes to addRestTime, which starts addRestTimeHandler. The handler
 * counts restSeconds up by speedStep in fast ticks, then restarts countDownView with a larger
 * total. isRestRunning blocks a second addition while one runs. On orientation changes,
 * constraintSetHelper saves the root constraints, the two layouts are re-cloned and restyled, and
 * the constraints are then restored. EventBus timer events refresh the countdown text, and
 * info/dismiss events pause and resume the player.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ads.AdManager
import calvavan.legsworkout.buttandleg.helper.ConstraintSetHelper
import util.TimeFormatter as TimeUtils
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import calvavan.legsworkout.buttandleg.utils.ActionUtils
import span.CenterImageSpan as CenterAlignedImageSpan
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.common.image.ActionImageLoader
import com.common.plan.config.rest.RestSettings
import com.common.utils.AppUtils
import com.stats.event.AnalyticsUtils
import utils.DimensionUtils as ScreenUtils
import lib.workout.process.event.DismissFragmentEvent
import lib.workout.process.event.FragmentSwitchEvent
import lib.workout.process.event.InfoRequestEvent
import lib.workout.process.event.TimerEvent
import base.lib.process.timer.ProgressProvider
import com.cylalor.workoutprocesslib.ui.BaseRestFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyRestFragment : BaseRestFragment() {
    private val sharedData get() = workout; private val adLy get() = nativeAdLayout; private val rootLy get() = mainContainer // the base names them workout, nativeAdLayout, mainContainer
    private val addRestTimeTv get() = tvAddTime; private val actionNameTv get() = actionNameText // tvAddTime, actionNameText in the base

    /**
     * Bottom card; hideProgress zeroes its margins once it is laid out.
     */
    private lateinit var bottomCard: View
    private lateinit var exerciseVideoView: ImageView
    /**
     * True while an add-time count-up is running; addRestTime returns early while it is set. The
     * handler clears it when it finishes, and so does hideProgress.
     */
    private var isRestRunning = false

    /**
     * Holds the root layout's state: saved before and restored after the constraint changes in
     * onConfigurationChanged.
     */
    private var constraintSetHelper = ConstraintSetHelper()
    private lateinit var countDownTv: TextView
    /**
     * Seconds added per tap: used both for the count-up target and for the increase of
     * totalRestSeconds, so the two stay in step.
     */
    private val speedStep = 20

    // Counts the rest time up step by step to the added value, then restarts the countdown
    private val addRestTimeHandler = object : Handler(Looper.getMainLooper()) {
        // Each message shows the current restSeconds and, until it equals the target in msg.obj,
        // adds one and reposts itself.
        override fun handleMessage(msg: Message) {
            // Target value set by addRestTime as restSeconds + speedStep.
            val endTime = msg.obj as Int
            countDownTv.text = TimeUtils.formatSeconds(restSeconds)
            if (restSeconds != endTime) {
                restSeconds++
                val msg1 = this.obtainMessage()
                msg1.obj = endTime
                // 1000L / 60L is 16 ms in integer division, so a 20-step count-up takes about 320
                // ms.
                sendMessageDelayed(msg1, 1000L / 60L)
            } else {
                // Example: totalRestSeconds 30 and restSeconds counted from 15 to 35 give a new
                // total of 50, so startCountDown gets 50 - 35 = 15.
                totalRestSeconds += speedStep
                countDownView.setSpeed(totalRestSeconds)
                countDownView.startCountDown(totalRestSeconds - restSeconds)
                // Resumes the player that addRestTime paused.
                setPlayerPaused(false)
                // Cleared last, so a new tap is accepted only after the countdown has restarted.
                isRestRunning = false
            }
        }
    }

    /**
     * Must run before hideProgress, onTimerEvent or the handler touch countDownTv, which is
     * lateinit.
     */
    override fun initViews() {
        super.initViews()
        // Cast and lookup of the three views used by the rest screen; the casts fail if the ids
        // point to views of another type.
        countDownTv = findView(R.id.tv_countdown) as TextView
        bottomCard = findView(R.id.card_bottom) as View
        exerciseVideoView = findView(R.id.exercise_video) as ImageView
    }

    /**
     * Called by the base when loading ends; the setup below needs views from initViews.
     */
    override fun hideProgress() {
        super.hideProgress()
        isRestRunning = false
        if (isAdded) {
            // Posted so that the card has layout params from its parent; any failure is only
            // printed.
            bottomCard.post {
                try {
                    (bottomCard.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                            0,
                            0,
                            0,
                            0
                    )
                    // The margins are changed in place, so the same params object is assigned
                    // again to make the view apply them.
                    bottomCard.layoutParams = bottomCard.layoutParams
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        refreshActionNameWithIcon()
        refreshCountDown()
        // The bottom layout loses its click handler, and view_bottom_click gets an empty
        // single-click handler, so tapping it runs no action here.
        bottomLayout.setOnClickListener(null)
        val v = requireView().findViewById<View>(R.id.view_bottom_click)
        AppUtils.setOnSingleClickListener(v) { }

        // If the ad is shown at once, it is animated in now; otherwise the listener below animates
        // it once AdManager reports it loaded.
        if (AdManager.getInstance().showNativeAd(activity, adLy)) {
            showAdView()
        }

        // The listener is stored on the shared AdManager instance, not on this fragment.
        AdManager.getInstance().onAdLoadedListener = Runnable {
            showAdView()
        }
        adjustCutoutPadding()
        // skipButton may be null; when it is, no skip handler is set.
        skipButton?.setOnClickListener {
            skipRest()
        }

        // Loads the still image for the current action without animation and caches the source
        // data on disk (DiskCacheStrategy.DATA).
        val request = ActionImageLoader.load(
                activity,
                ActionImageLoader.getImagePath(sharedData.currentActionItem.actionId)
        ).dontAnimate()
        request.diskCacheStrategy(DiskCacheStrategy.DATA)
        request.into(exerciseVideoView)
    }

    /**
     * Scales by 100, so 10 actions at index 3 give max 1000 and progress 300. The group argument
     * is not used.
     */
    override fun setupProgressBars(progressBar: ProgressBar?, group: ViewGroup?) {
        progressBar?.post {
            try {
                // Posted work can run after detach; it does nothing without an activity and
                // context, and exceptions are swallowed.
                if (activity != null && context != null) {
                    val end = sharedData.actionList.size
                    progressBar.max = end * 100
                    progressBar.progress = sharedData.currentIndex * 100
                    progressBar.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // ignored
            }
        }
    }

    override fun showExitDialog() {
        // The timer is stopped before the dialog opens; the dialog only appears when the host is
        // an ExerciseActivity.
        cancelTimer()
        if (isAdded && activity is ExerciseActivity) {
            (activity as ExerciseActivity).showQuitDialog()
        }
    }

    override fun releaseTimer() {
        super.releaseTimer()
    }

    override fun createProgressProvider(): ProgressProvider {
        return RestProgressProvider(sharedData)
    }

    /**
     * Empty label: no next-action text comes from this override.
     */
    override fun getNextLabel(): String =
            ""

    /**
     * Empty override: no status bar padding is applied to containerLy.
     */
    override fun applyStatusBarPadding(containerLy: ViewGroup) {
    }

    override fun getBackgroundRes(): Int = R.drawable.bg_rest

    /**
     * Base rest time plus the user's extra time, with 10 as the minimum. For example, 8 + 0 gives
     * 10, and 30 + 15 gives 45.
     */
    override fun getDefaultRestTime(): Int {
        val value = super.getDefaultRestTime() + RestSettings.getExtraRestTime()
        return if (value < 10) {
            10
        } else {
            value
        }
    }

    override fun addRestTime() {
        if (isRestRunning) {
            return
        }
        isRestRunning = true
        // The player stays paused while the count-up runs, until the handler resumes it.
        setPlayerPaused(true)
        val msg = addRestTimeHandler.obtainMessage()
        msg.obj = restSeconds + speedStep
        addRestTimeHandler.sendMessage(msg)
        if (isAdded) { //加时点击情况统计
            val activity = activity
            // Label has the form workout name->day->action->workoutId, with day and action shown
            // 1-based. For example, day index 2 and currentIndex 4 give "...->3->5->...".
            val string = StringBuilder()
                    .append(ActionUtils.getWorkoutName(ActionUtils.getWorkoutType(this)))
                    .append("->")
                    .append(ActionUtils.getDayIndex(this) + 1)
                    .append("->")
                    .append(sharedData.currentIndex + 1)
                    .append("->")
                    .append(sharedData.workoutVo.workoutId)
                    .toString()
            AnalyticsUtils.logEvent(activity, "exe_rest_click_add", string)
        }
    }

    override fun skipRest() {
        super.skipRest()
    }

    override fun showAddTimeButton() {
        addRestTimeTv.visibility = View.VISIBLE
        // Taps go to this fragment's own click listener.
        addRestTimeTv.setOnClickListener(this)
    }

    /**
     * Moves the cutout_line_top guideline down by the display cutout's safe top inset, in pixels.
     */
    private fun adjustCutoutPadding() {
        // The return inside the inline let leaves adjustCutoutPadding itself, so API levels below
        // 28, which have no display cutout API, stop here.
        Build.VERSION.SDK_INT.let {
            if (it < 28)
                return
        }
        activity?.window?.decorView?.also { decorView ->
            decorView.post {
                decorView.rootWindowInsets?.displayCutout?.let {
                    val guideline = view?.findViewById<Guideline>(R.id.cutout_line_top)
                    guideline?.setGuidelineBegin(it.safeInsetTop)
                }
            }
        }
    }

    /**
     * Appends two spaces to the exercise name and replaces the last one with a 17dp question icon.
     * For example, "Squat" becomes "Squat  " (length 7), and the span covers index 6 to 7, leaving
     * one space before the icon.
     */
    private fun refreshActionNameWithIcon() {
        if (!isAdded) {
            return
        }
        val activity = activity
        activity?.let { a ->
            val size = AppUtils.dp2px(a, 17f)
            // Orientation 2 is landscape, which uses the white icon.
            val questionIcon = if (resources.configuration.orientation == 2) {
                resources.getDrawable(R.drawable.icon_exe_question_white)
            } else {
                resources.getDrawable(R.drawable.icon_exe_question)
            }
            questionIcon.setBounds(0, 0, size, size)
            val alignedSizeSpan = CenterAlignedImageSpan(questionIcon, ImageSpan.ALIGN_BASELINE)

            val name = sharedData.currentExercise.name + "  "
            val len = name.length
            val ss = SpannableString(name)
            ss.setSpan(alignedSizeSpan, len - 1, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            actionNameTv.text = ss
        }
    }

    /**
     * Slides the native ad in: from above its layout position in portrait, and from the bottom of
     * the screen to the placeholder in landscape.
     */
    private fun showAdView() {
        if (!isAdded) {
            return
        }
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the placeholder is made visible first, so its position exists before
            // the posted animation reads it.
            val holder = requireView().findViewById<View>(R.id.ad_place_holder)!!
            holder.visibility = View.VISIBLE
        }

        // Posted so that adLy.height and the placeholder's y are measured; isAdded is checked
        // again because the fragment can detach first.
        adLy.post {
            if (!isAdded) {
                return@post
            }
            val activity = activity
            activity?.let { a ->
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    @Suppress("NAME_SHADOWING")
                    val height = -AppUtils.dp2px(a, 36f)
                    @Suppress("NAME_SHADOWING")
                    val beginY = height - adLy.height
                    adLy.y = beginY.toFloat()
                    adLy.visibility = View.VISIBLE
                    adLy.animate()
                            .translationY(0F)
                            .setDuration(600)
                            .start()
                } else {
                    // endY is the ad's current y. Animating translationY to beginY - endY leaves
                    // it at the placeholder's y when it had no translation before.
                    val endY = adLy.y
                    val holder = requireView().findViewById<View>(R.id.ad_place_holder)!!
                    val beginY = holder.y
                    @Suppress("NAME_SHADOWING")
                    val height = AppUtils.getScreenHeight(a)
                    adLy.y = height.toFloat()
                    adLy.visibility = View.VISIBLE
                    adLy.animate()
                            .translationY((beginY - endY).toFloat())
                            .setDuration(600)
                            .start()
                }
            }
        }

    }

    /**
     * Both branches re-clone the same two layouts; they differ in the colors, text sizes, fonts,
     * backgrounds and progress drawables applied afterwards.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAdded) {
            return
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The ad is hidden in landscape until the delayed slide below shows it again.
            adLy.visibility = View.INVISIBLE
        }

        // Saved before the ConstraintSets are applied; it is restored at the end, after all
        // restyling.
        constraintSetHelper.save(rootLy)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val holder = requireView().findViewById<View>(R.id.ad_place_holder)!!
            holder.visibility = View.GONE

            ConstraintSet().apply {
                clone(activity, R.layout.layout_rest_bottom)
                applyTo(bottomLayout as ConstraintLayout)
            }

            ConstraintSet().apply {
                clone(activity, R.layout.wp_fragment_rest)
                applyTo(rootLy as ConstraintLayout)
            }

            requireView().findViewById<TextView>(R.id.tv_next)!!
                    .setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.rest_tv_next)!!
                    .setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<AppCompatTextView>(R.id.rest_tv_action_name)!!
                    .setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.rest_tv_action_count)!!
                    .setTextColor(resources.getColor(R.color.white))

            requireView().findViewById<TextView>(R.id.tv_next)!!
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            requireView().findViewById<TextView>(R.id.rest_tv_next)!!
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            requireView().findViewById<AppCompatTextView>(R.id.rest_tv_action_name)!!.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources
                            .getDimensionPixelSize(R.dimen.rest_bottom_title_size_hor).toFloat()
            )
            // Text size changed in pixels, followed by an explicit layout request.
            requireView().findViewById<AppCompatTextView>(R.id.rest_tv_action_name)!!.requestLayout()
            requireView().findViewById<TextView>(R.id.rest_tv_action_count)!!
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)

            requireView().findViewById<AppCompatTextView>(R.id.rest_tv_action_name)!!.typeface =
                    ResourcesCompat.getFont(activity!!, R.font.lato_black)
            requireView().findViewById<ConstraintLayout>(R.id.rest_ly_bottom)!!
                    .setBackgroundColor(resources.getColor(R.color.no_color))
            // Rebuilt because the question icon depends on orientation: white in landscape.
            refreshActionNameWithIcon()

            requireView().findViewById<ProgressBar>(R.id.rest_progress_bar)!!.progressDrawable =
                    ContextCompat.getDrawable(activity!!, R.drawable.progressbar_do_action_white)
            // If an ad is already shown, the placeholder is made visible, and after 1000 ms the ad
            // slides from the screen bottom to it in 300 ms. requireView throws if the view is
            // gone by then, so the block is wrapped in try.
            if (AdManager.getInstance().isAdShown) {
                val holder = requireView().findViewById<View>(R.id.ad_place_holder)!!
                holder.visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.ad_place_holder)!!.postDelayed({
                    try {
                        val v3 = requireView().findViewById<View>(R.id.ad_place_holder)!!
                        val beginY = v3.y
                        val endY = adLy.y
                        adLy.y = ScreenUtils.getScreenHeight(activity).toFloat()
                        adLy.visibility = View.VISIBLE
                        adLy.animate()
                                .translationY((beginY - endY))
                                .setDuration(300)
                                .start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 1000)
            }

        } else {
            // Portrait hides the placeholder; ad visibility is not changed in this branch.
            val v = requireView().findViewById<View>(R.id.ad_place_holder)!!
            v.visibility = View.GONE

            ConstraintSet().also {
                it.clone(activity, R.layout.layout_rest_bottom)
                it.applyTo(bottomLayout as ConstraintLayout)
            }

            ConstraintSet().also {
                it.clone(activity, R.layout.wp_fragment_rest)
                it.applyTo(rootLy as ConstraintLayout)
            }

            requireView().findViewById<TextView>(R.id.tv_next)!!
                    .setTextColor(resources.getColor(R.color.gray_999))
            requireView().findViewById<TextView>(R.id.rest_tv_next)!!
                    .setTextColor(resources.getColor(R.color.rest_bottom_next_text_color))
            requireView().findViewById<AppCompatTextView>(R.id.rest_tv_action_name)!!
                    .setTextColor(resources.getColor(R.color.black))
            requireView().findViewById<TextView>(R.id.rest_tv_action_count)!!
                    .setTextColor(resources.getColor(R.color.gray_888))

            requireView().findViewById<TextView>(R.id.tv_next)!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            requireView().findViewById<TextView>(R.id.rest_tv_next)!!
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            requireView().findViewById<AppCompatTextView>(R.id.rest_tv_action_name)!!.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources
                            .getDimensionPixelSize(R.dimen.rest_bottom_title_size).toFloat()
            )
            requireView().findViewById<TextView>(R.id.rest_tv_action_count)!!
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

            // Portrait uses lato_regular made bold; landscape uses lato_black.
            requireView().findViewById<AppCompatTextView>(R.id.rest_tv_action_name)!!.typeface = Typeface.create(
                    ResourcesCompat.getFont(
                            activity!!,
                            R.font.lato_regular
                    ), Typeface.BOLD
            )
            requireView().findViewById<ConstraintLayout>(R.id.rest_ly_bottom)!!
                    .setBackgroundColor(resources.getColor(R.color.white))
            refreshActionNameWithIcon()
            requireView().findViewById<ProgressBar>(R.id.rest_progress_bar)!!.progressDrawable =
                    ContextCompat.getDrawable(activity!!, R.drawable.progressbar_do_action)
        }
        constraintSetHelper.restore(rootLy)
        // The cutout inset is applied again after the constraint changes.
        adjustCutoutPadding()
    }

    /**
     * Runs on the main thread: InfoRequestEvent pauses the player and DismissFragmentEvent resumes
     * it. Other FragmentSwitchEvent types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(switchEvent: FragmentSwitchEvent) {
        when (switchEvent) {
            is InfoRequestEvent -> {
                setPlayerPaused(true)
            }
            is DismissFragmentEvent -> {
                setPlayerPaused(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent) {
        // The base handles the timer first, so the text shows the restSeconds it has just updated.
        super.onTimerEvent(event)
        refreshCountDown()
    }

    private fun refreshCountDown() {
        // Needs countDownTv, which initViews sets.
        countDownTv.text = TimeUtils.formatSeconds(restSeconds)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
