/*
 * Runs the rest screen shown between workout exercises. It builds on a base rest fragment and
 * shares its remainingTime, totalTime, session and layout fields. Rest length gets a floor of 10.
 * Tapping add-time animates the displayed countdown upward through a main-looper handler, with
 * isCounting blocking overlapping taps. On rotation, it restyles text, fonts, backgrounds and
 * progress drawables for landscape or portrait while keeping child visibilities unchanged. When
 * the rest ends, it stops the timer and hands control to the hosting exercise activity.
 */
package app.dailycard2

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import app.ads.BannerAdManager
import app.billing.LanguageUtil
import app.style.ExploreConfig
import app.workout.util.CharTextUtils
import app.workout.util.ExerciseUtils
import app.workout.util.VisibilityState
import bus.Subscribe
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zaldadex.workout.framework.data.WorkoutSp
import compat.ColorResolver
import compat.ExerciseVideo
import lib.workout.process.event.DismissFragmentEvent as FragmentRemoveEvent
import lib.workout.process.event.InfoRequestEvent as InfoShowEvent
import lib.workout.process.event.FragmentSwitchEvent as SwitchFragmentEvent
import lib.workout.process.event.TimerEvent
import fonts.FontLoader
import org.greenrobot.eventbus.ThreadMode
import presenter.Presenter
import setup.ContextConfigurator
import span.CenterImageSpan as VerticalImageSpan
import startup.ContextInitializer
import ui.bodyrecord.TabClickListener
import com.cylalor.workoutprocesslib.ui.BaseRestFragment

/**
 * Most overrides only adjust styling, ads and the add-time flow; timing, session and setCounting
 * come from BaseRestFragment.
 */
class RestFragment : BaseRestFragment() {
    lateinit var countdownText: TextView
    lateinit var bottomCard: View
    lateinit var exerciseVideo: ImageView
    lateinit var nextText2: TextView
    lateinit var cutoutLineTop: Guideline
    lateinit var viewBottomClick: View
    val transitionHelper = VisibilityState()
    lateinit var adPlaceHolder: View
    lateinit var restActionName: TextView
    lateinit var restActionCount: TextView
    lateinit var restNextText: TextView
    lateinit var restLayoutBottom: ConstraintLayout
    lateinit var restProgressBar: ProgressBar
    /**
     * super runs first so the base views exist. The context is configured and initialized before
     * the lookups. Every lateinit here must be set before initViews or onConfigurationChanged
     * reads it.
     */
    override fun findViews() {
        super.findViews()
        val context = requireContext()
        ContextConfigurator.configure(context)
        ContextInitializer.initialize(context)
        countdownText = findViewById(R.id.tv_countdown) as TextView
        bottomCard = findViewById(R.id.card_bottom) as View
        exerciseVideo = findViewById(R.id.exercise_video) as ImageView
        this.cutoutLineTop = findViewById(R.id.cutout_line_top) as Guideline
        this.viewBottomClick = findViewById(R.id.view_bottom_click) as View
        this.adPlaceHolder = findViewById(R.id.ad_place_holder) as View
        this.nextText2 = findViewById(R.id.tv_next) as TextView
        this.restNextText = findViewById(R.id.rest_tv_next) as TextView
        this.restActionName = findViewById(R.id.rest_tv_action_name) as TextView
        this.restActionCount = findViewById(R.id.rest_tv_action_count) as TextView
        this.restLayoutBottom = findViewById(R.id.rest_ly_bottom) as ConstraintLayout
        this.restProgressBar = findViewById(R.id.rest_progress_bar) as ProgressBar
    }

    override val restTitle: String
        get() = ""

    override val backgroundRes: Int
        get() = R.drawable.bg_rest

    override fun createPresenter(): Presenter {
        return RestPresenter(session)
    }

    /**
     * Adds the extra rest stored in WorkoutSp to the base value and clamps the result to at least
     * 10. For example, a base of 5 plus extra 0 gives 5, returned as 10. A base of 30 plus extra
     * 15 gives 45.
     */
    override val defaultRestTime: Int
        get() {
            val time = super.defaultRestTime
            val pure2 = WorkoutSp.getAddRestTime2()
            val total: Int = time + pure2
            return if (total < 10) 10 else total
        }
    /**
     * True while the add-time animation runs. MyHandler clears it when the target is reached, and
     * initViews resets it.
     */
    var isCounting: Boolean = false

    override fun startCountdown() {
        super.startCountdown()
    }
    /**
     * Ignores taps while an animation is in progress, so targets cannot stack. Otherwise it sends
     * the handler a target of remainingTime + SpeedStep. It then logs the language, the 1-based
     * index from ExerciseUtils, the session's 1-based current index and the exercise id, joined
     * with "->".
     */
    override fun addRestTime() {
        if (isCounting) return
        isCounting = true
        setCounting(true)
        mHandler.obtainMessage().also {
            // The target is fixed once here. With remainingTime 12, the target is 32, and the
            // handler steps 12, 13, … up to 32.
            it.obj = remainingTime + SpeedStep
            mHandler.sendMessage(it)
        }
        if (isAdded) {
            Analytics.logEvent(activity ,
                "exe_rest_click_add",
                LanguageUtil.getLanguage(ExerciseUtils.getActivity(this)) +
                        "->"+ (ExerciseUtils.getIndex(this) + 1) +
                        "->"+ (session.currentIndex + 1) +
                        "->"+ session.currentExercise.id
            )
        }

    }
    companion object {
        const val startCount: Int = 0
        /**
         * Logs the skip event only while the fragment is attached, but calls skipRest in either
         * case.
         */
        fun logEvent(fr: RestFragment) {
            if (fr.isAdded) {

                Analytics.logEvent(
                    fr.activity,"exe_rest_click_skip",
                   LanguageUtil.getLanguage(ExerciseUtils.getActivity(fr)) +
                            "->"+ (ExerciseUtils.getIndex(fr) + 1) +
                            "->"+ (fr.session.currentIndex + 1) +
                            "->"+ fr.session.currentExercise.id
                )
            }
            fr.skipRest()
        }
    }
    override fun skipRest() {
        super.skipRest()
    }

    // Counts the displayed rest time up step by step after extra time was added
    val mHandler: Handler = MyHandler(Looper.getMainLooper())
    /**
     * Seconds added per add-time tap. The same amount is added to totalTime when the animation
     * finishes, so progress stays consistent.
     */
    val SpeedStep: Int = 20

    /**
     * Each message carries the target as an Int in obj. The handler shows the current
     * remainingTime, then either increments it by one and reposts after 16 ms, or finishes once it
     * equals the target. Going from 12 to 32 takes 20 delayed posts, about 320 ms.
     */
    private inner class MyHandler(looper: Looper) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            val endTime: Int = (msg.obj as Int)
            countdownText.setText(CharTextUtils.formatDuration(remainingTime))
            if (remainingTime != endTime) {
                remainingTime++
                mHandler.obtainMessage().also {
                    it.obj = endTime
                    mHandler.sendMessageDelayed(it, 16)
                }
            }
            else {
                // Extends the total by the same step, so the elapsed progress totalTime -
                // remainingTime is kept. For example, totalTime 30 becomes 50, and with
                // remainingTime 32 the progress is 18.
                totalTime = totalTime + SpeedStep
                countdownView.setSpeed(totalTime)
                countdownView.setProgress(totalTime - remainingTime)
                setCounting(false)
                isCounting = false
            }
        }
    }

    /**
     * Runs only on API 28 and above, the level that introduced display cutouts. CutoutRunnable is
     * queued on the decor view's UI thread instead of running immediately.
     */
    private fun adjustDecorView() {
        if (Build.VERSION.SDK_INT >= 28) {
            val dv = getActivity()?.getWindow()?.getDecorView()
            dv?.post(CutoutRunnable(dv, this))
        }
    }

    /**
     * Appends two spaces to the exercise name and puts a 17 dp image span on the last space, so
     * the icon replaces that character. "Squat" becomes "Squat  " with length 7, and the span
     * covers index 6 to 7. Landscape uses the white icon variant.
     */
    private fun showQuestionIcon() {
        if (!isAdded) return
        val activity = getActivity() ?: return
        val dp17 = LanguageUtil.dpToPx(activity, 17f).toInt()
        var drawable: Drawable =getResources().getDrawable(R.drawable.icon_exe_question)
        if (getResources().getConfiguration().orientation
             == Configuration.ORIENTATION_LANDSCAPE) {
            drawable = getResources().getDrawable(R.drawable.icon_exe_question_white)
        }
        drawable.setBounds(0, 0, dp17, dp17)
        val span = VerticalImageSpan(drawable)
        val sb = StringBuilder()
        sb.append(session.getExercise(false).name).append("  ")
        val start: Int = sb.length
        val ss = SpannableString(sb)
        // SPAN_INCLUSIVE_EXCLUSIVE attaches text inserted at the span start to the span.
        ss.setSpan(span, start - 1, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        actionNameText.setText(ss)
    }

    /**
     * Shows the ad placeholder in landscape. It posts OrientationRunnable with the orientation
     * captured now, not at the time the runnable runs.
     */
    private fun postOrientationUpdate() {
        if (!isAdded) return
        val orientation = getResources().getConfiguration().orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adPlaceHolder.setVisibility(View.VISIBLE)
        }
        nativeAdLayout.post(OrientationRunnable(this, orientation))
    }

    private fun refreshCountdownText() {
        countdownText.setText(CharTextUtils.formatDuration(remainingTime))
    }

    /**
     * Resets isCounting so a recreated view never starts with add-time blocked. It then defers the
     * bottom card setup and fills the name and countdown. The bottom click is moved from
     * bottomLayout to viewBottomClick. It also wires the banner, its callback, the cutout handling
     * and the skip button.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        isCounting = false
        if (isAdded) {
            bottomCard.post(SetupRunnable(this))
        }
        showQuestionIcon()
        refreshCountdownText()
        // Removing this listener leaves viewBottomClick as the only click target in the bottom
        // area.
        bottomLayout.setOnClickListener(null)
        ExploreConfig.bind(viewBottomClick, EventPostLambda.INSTANCE)
        if (BannerAdManager.getInstance().showBanner(
                activity,
                nativeAdLayout
            )
        ) {
            // Orientation handling for the ad runs only when the banner was actually shown.
            postOrientationUpdate()
        }
        BannerAdManager.getInstance().callback = ShowGuideCallback(this)
        adjustDecorView()
        skipButton?.setOnClickListener(
            TabClickListener(1,this)
        )
        // Needs an attached activity. DiskCacheStrategy.NONE makes Glide skip the disk cache for
        // this image.
        Glide.with(activity!!).load(ExerciseVideo.getPath(session.currentAction.actionId))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(exerciseVideo)
    }

    /**
     * Clicks go to this fragment's own click handling, which is inherited.
     */
    override fun setupAddTimeButton() {
        mAddTimeBtn.setVisibility(View.VISIBLE)
        mAddTimeBtn.setOnClickListener(this)
    }

    override fun onDetach() {
        super.onDetach()
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun finishRest() {
        // Stops the timer first so no further ticks arrive. The activity is notified only if the
        // fragment is attached and the activity is an ExerciseActivity.
        stopTimer()
        if (isAdded) {
            if (activity is ExerciseActivity) {
               (activity as ExerciseActivity).onRestFinished()
            }
        }
    }
    /**
     * The container is ignored. The runnable is posted so it runs after the progress bar is
     * attached.
     */
    override fun setupProgressBar(progressBar: ProgressBar?, container: ViewGroup?) {
        if (progressBar != null) {
            progressBar.post(ProgressBarRunnable(0, this, progressBar))
        }
    }
    /**
     * Left empty; the banner is shown through BannerAdManager in initViews instead.
     */
    override fun setupNativeAd(container: ViewGroup) {
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAdded) return
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // INVISIBLE hides the native ad in landscape but keeps its layout space.
            nativeAdLayout.setVisibility(View.INVISIBLE)
        }
        val mainContainer: ConstraintLayout = mainContainer
        // Child visibilities are saved before the constraint steps and restored afterwards. This
        // keeps the set of visible views the same across the restyle.
        transitionHelper.saveVisibilities(mainContainer)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adPlaceHolder.setVisibility(View.GONE)
            // Landscape uses white text, larger sizes, Lato Black, a clear bottom background and a
            // white progress drawable.
            ConstraintSet()
                .also {
                    it.c(R.layout.layout_rest_bottom, activity)
                    it.b(bottomLayout as ConstraintLayout)
                    (bottomLayout as ConstraintLayout).setConstraintSet(null)
                }
            ConstraintSet()
                .also {
                    it.c(R.layout.wp_fragment_rest, activity)
                    it.b(mainContainer)
                    mainContainer.setConstraintSet(null)
                }
            nextText2.setTextColor(resources.getColor(R.color.white))
            restNextText.setTextColor(resources.getColor(R.color.white))
            restActionName.setTextColor(resources.getColor(R.color.white))
            restActionCount.setTextColor(resources.getColor(R.color.white))
            nextText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            restNextText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            restActionName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(calvavan.legsworkout.buttandleg.R.dimen.rest_bottom_title_size_hor)
                    .toFloat()
            )
            // Requests a layout pass after the pixel text size changes.
            restActionName.requestLayout()
            restActionCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            val tf: Typeface? = FontLoader.load(R.font.lato_black, activity!!)
            restActionName.setTypeface(tf)
            restLayoutBottom.setBackgroundColor(getResources().getColor(R.color.no_color))
            // Rebuilt here so the question icon switches to the white variant.
            showQuestionIcon()
            restProgressBar.setProgressDrawable(
                ColorResolver.getDrawable(
                    activity!!,
                    R.drawable.progressbar_do_action_white
                )
            )
            // The placeholder is shown only while a banner is showing. Its follow-up runnable is
            // delayed by 1000 ms.
            if (BannerAdManager.getInstance().isShowing) {
                adPlaceHolder.setVisibility(View.VISIBLE)
                adPlaceHolder.postDelayed(AdLayoutRunnable(this), 1000)
            }
        } else {
            // Portrait restores gray and black text, 16 sp sizes, bold Lato Regular, a white
            // background and the default progress drawable.
            adPlaceHolder.setVisibility(View.GONE)
            ConstraintSet()
                .also {
                    it.c(R.layout.layout_rest_bottom, activity)
                    it.b(bottomLayout as ConstraintLayout)
                    (bottomLayout as ConstraintLayout).setConstraintSet(null)
                }
            ConstraintSet()
                .also {
                    it.c(R.layout.wp_fragment_rest, activity)
                    it.b(mainContainer)
                    mainContainer.setConstraintSet(null)

                }
            nextText2.setTextColor(resources.getColor(R.color.gray_999))
            restNextText.setTextColor(resources.getColor(R.color.rest_bottom_next_text_color))
            restActionName.setTextColor(resources.getColor(R.color.black))
            restActionCount.setTextColor(resources.getColor(R.color.gray_888))
            nextText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            restNextText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            restActionName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(calvavan.legsworkout.buttandleg.R.dimen.rest_bottom_title_size)
                    .toFloat()
            )
            restActionCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            restActionName.setTypeface(
                Typeface.create(
                    FontLoader.load(
                        R.font.lato_regular,
                        activity!!
                    ), Typeface.BOLD
                )
            )
            restLayoutBottom.setBackgroundColor(getResources().getColor(R.color.white))
            // Rebuilt here so the question icon switches back to the dark variant.
            showQuestionIcon()
            restProgressBar.setProgressDrawable(
                ColorResolver.getDrawable(
                    activity!!,
                    R.drawable.progressbar_do_action
                )
            )
        }
        // Puts back the visibilities saved before the constraint changes.
        transitionHelper.applyVisibilities(mainContainer)
        // Cutout handling is re-run because the window layout changed with the orientation.
        adjustDecorView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("RestrictedApi")
    fun onSwitchFragEvent(event: SwitchFragmentEvent) {
        // An info event turns counting on and a dismiss event turns it off; any other switch event
        // is ignored.
        if (event is InfoShowEvent) setCounting(true)
        else if (event is FragmentRemoveEvent) setCounting(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent) {
        super.onTimerEvent(event)
        // The base class handles the tick first, then the text is refreshed from the updated
        // remainingTime.
        refreshCountdownText()
    }



}
