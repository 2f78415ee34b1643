/*
 * Shows exercise details in a two-page ViewPager: a preview page holding an ExercisePlayView and
 * an info page holding the webview container, kept in step with a TabLayout. bindViews inflates
 * both pages and looks up the views, then setupView checks the app signature, fills the repeat or
 * duration labels and wires the adapter and listeners. Tab taps and page swipes both lead to
 * starting the play view on page 0 and pausing it on any other page. The state field moves from
 * DEFAULT_STATE to STATE_CLOSING to STATE_CLOSED during animateOut, and onBack navigates away only
 * once closed. onConfigurationChanged reapplies the detail layout's constraints while keeping each
 * child's visibility.
 */
package app.dailycard2

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.billing.LanguageUtil
import utils.DimensionUtils
import app.security.SecurityInfo
import app.util2.Navigation
import app.verify.Verifier
import app.workout.session.InfoFragment
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.music_lib.player.MusicPlayer
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import com.google.android.material.tabs.TabLayout
import java.util.Arrays

/**
 * ClassName  ExerciseInfoFragment
 */
class ExerciseInfoFragment : InfoFragment() {
    private lateinit var previewView: View
    private lateinit var infoView: View
    private lateinit var exercisePlayView: ExercisePlayView
    /**
     * Page order is fixed by this list: index 0 is the preview page and index 1 the info page.
     * InfoPagerAdapter reads it by position, so it must be filled before the adapter is set.
     */
    private val pageViews = ArrayList<View>()
    private val pagerAdapter = InfoPagerAdapter()
    /**
     * The check runs once, on the first isMusicPaused call, and that result is reused for the rest
     * of the fragment's life.
     */
    private val musicPausedCheck = lazy(MusicPausedCheck())
    /**
     * Maps a child view id to its visibility, captured before constraints are reapplied. Entries
     * for the same id are overwritten and are never removed.
     */
    private val visibilityMap = LinkedHashMap<Int, Int>()
    private lateinit var repeatTitleView: TextView
    private lateinit var repeatCountView: TextView
    private lateinit var detailContainer: ConstraintLayout
    private var state = DEFAULT_STATE
    private val STATE_CLOSING = 1

    private val STATE_CLOSED = 2
    private lateinit var bgView: View
    private lateinit var webviewPlaceholder: View
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun bindViews() {
        // Both pages are inflated without a parent. They are attached only when
        // InfoPagerAdapter.instantiateItem adds them to the pager.
        infoView = LayoutInflater.from(activity).inflate(R.layout.layout_info_video, null)
        previewView = LayoutInflater.from(activity).inflate(R.layout.layout_info_preview, null)
        exercisePlayView = previewView.findViewById(R.id.action_view)
        // The webview container sits inside infoView, not the fragment's own layout, so it is
        // looked up on that page.
        webviewContainer = infoView.findViewById(R.id.info_webview_container)

        backButton = findViewById(R.id.info_btn_back)
        actionNameView = findViewById(R.id.info_tv_action_name) as TextView
        alternationView = findViewById(R.id.info_tv_alternation) as TextView
        introduceView = findViewById(R.id.info_tv_introduce) as TextView
        nativeAdLayout = findViewById(R.id.info_native_ad_layout) as ViewGroup
        watchVideoButton = findViewById(R.id.info_btn_watch_video)
        backgroundLayout = findViewById(R.id.info_main_container) as ConstraintLayout
        repeatTitleView = findViewById(R.id.info_tv_repeat_title) as TextView
        repeatCountView = findViewById(R.id.info_tv_repeat) as TextView
        detailContainer = findViewById(R.id.info_main_detail_container) as ConstraintLayout
        tabLayout = findViewById(R.id.tabLayout) as TabLayout
        viewPager = findViewById(R.id.view_pager) as ViewPager
        bgView = findViewById(R.id.view_bg)
        webviewPlaceholder = findViewById(R.id.info_webview_placeHolder)
    }

    override fun setupView(arguments: Bundle?) {
        super.setupView(arguments)
        val context = requireContext()
        Verifier.check(context)
        // Compares part of the app signature with the expected certificate bytes
        try {
            // Characters 68 to 98 give 31 characters, the same length as the expected string. A
            // signature shorter than 99 characters makes substring throw, and the catch below
            // treats that as a failure.
            val signatureBytes = SecurityInfo.getSignature(context).substring(68, 99)
                .toByteArray()
            val expectedBytes =
                "3076310b300906035504061302434e3".toByteArray()
            // The parity of the current millisecond picks one of two comparisons at random on each
            // call.
            if (System.currentTimeMillis() % 2 == 0L) {
                // With 31 bytes, end falls in 0..14, and the loop compares indexes 0 through end
                // inclusive.
                val end = SecurityInfo.random.nextInt(0, signatureBytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
                        // 134217728 equals 0x8000000, so the xor below gives zero only on this
                        // all-matched path. A mismatch leaves 16, which gives a non-zero xor and
                        // triggers fail().
                        result = 134217728
                        break
                    }
                    if (signatureBytes[index] != expectedBytes[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SecurityInfo.fail()
                }
            } else if (!Arrays.equals(expectedBytes, signatureBytes)) {
                SecurityInfo.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SecurityInfo.fail()
        }

        backgroundLayout.setOnClickListener(MainContainerClickListener(this))
        updateBackgroundLayout()


        // A watchStatus of 0 starts the video at the speed stored for the current action. onResume
        // applies the same condition.
        if (watchStatus == 0) {
            exercisePlayView.playVideo(
                VideoSpeedHelper.getSpeed(ExerciseDataHolder.currentAction.actionId),
                ExerciseDataHolder.currentAction.actionId
            )
        }


        if (isAdded) {
            // Time-based actions show the value with a seconds suffix, for example "30 s".
            // Repeat-based actions show the bare number, for example "12".
            if (isTimeBased) {
                repeatTitleView.text = activity!!.getString(R.string.rp_caption_duration)
                repeatCountView.text = ExerciseDataHolder.currentAction.time.toString() +
                        " s"

            } else {
                repeatTitleView.text = activity!!.getString(R.string.day_count_repeat)
                repeatCountView.text = ExerciseDataHolder.currentAction.time.toString()
            }
        }

        val loadOnceRunnable = InitRunnable()
        Handler(Looper.getMainLooper()).post(loadOnceRunnable)
        // Resets the closing state so that a fragment set up again can be animated out again.
        state = DEFAULT_STATE

        if (isAdded) {
            // Clearing first keeps a repeated setupView call from adding the same page views
            // twice.
            pageViews.clear()
            pageViews.add(previewView)
            pageViews.add(infoView)
            viewPager.adapter = pagerAdapter
            viewPager.pageMargin = DimensionUtils.dpToPx(activity, 16f)
            viewPager.addOnPageChangeListener(PageChangeListener())
        }

        if (isAdded) {
            LanguageUtil.setTextSize(activity!!, 18f)
            tabLayout.addOnTabSelectedListener(TabSelectedListener())
            // The safe call covers the case where no tab exists yet. setupWithViewPager then fills
            // the tabs from InfoPagerAdapter.getPageTitle.
            tabLayout.getTabAt(0)?.select()

            tabLayout.setupWithViewPager(viewPager)
            // Posted to the main looper so that it runs after the tabs created by
            // setupWithViewPager exist.
            Handler(Looper.getMainLooper()).post(TaskRunnable())
        }

    }

    private inner class InfoPagerAdapter : PagerAdapter() {
        /**
         * Only detaches the view. The view stays in pageViews, so instantiateItem can add the same
         * instance back later.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(pageViews[position])
        }

        override fun getCount(): Int {
            return pageViews.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            if (!isAdded) return ""
            return if (position == 0) {
                activity!!.getString(R.string.rp_info_tab1)
            } else {
                activity!!.getString(R.string.play_steps)
            }
        }

        /**
         * The page view itself serves as the page key, so isViewFromObject matches it by equality.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            (container as ViewPager).addView(pageViews[position])
            return pageViews[position]
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

    }

    private inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        /**
         * Reselecting a tab also calls invokeNewTab. For example, tapping tab 0 again restarts a
         * paused play view.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {
            invokeNewTab(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            invokeNewTab(tab)
        }

    }

    private fun invokeNewTab(tab: TabLayout.Tab?) {
        if (!isAdded) return
        if (tab == null) {
            return
        }

        // Tab 0 is the preview page. Any other tab pauses the play view.
        if (tab.position == 0) {
            exercisePlayView.start()
        } else {
            exercisePlayView.pause()
        }
    }

    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            if (!isAdded) return
            // Keeps the tab in step with swipes. The guard skips reselecting the current tab,
            // which would otherwise call invokeNewTab a second time through onTabReselected.
            if (tabLayout.selectedTabPosition != position) {
                tabLayout.getTabAt(position)?.select()
            }

            if (position == 0) {
                exercisePlayView.start()
            } else {
                exercisePlayView.pause()
            }

        }

    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // The title is taken again from ExerciseDataHolder.getExercise(false) after the base class
        // restores its state.
        actionTitle = ExerciseDataHolder.getExercise(false).name
    }

    override fun showAnimation() {
    }

    override fun showWatchVideo() {
    }

    /**
     * The first call, in DEFAULT_STATE, starts animateOut. The animation end sets STATE_CLOSED and
     * calls onBack again, which then navigates back. Calls made in STATE_CLOSING can only resume
     * music.
     */
    override fun onBack() {
        if (isMusicPaused()) {
            MusicPlayer.getInstance().resume()
        }
        if (state == STATE_CLOSED) {
            Navigation.goBack()
        } else if (state == DEFAULT_STATE) {
            animateOut()
        }

    }

    override fun onPause() {
        super.onPause()
        // Playback is paused in onPause and again in onStop.
        exercisePlayView.pause()
    }


    fun getDetailContainer(): ConstraintLayout {
        return detailContainer
    }

    override fun onResume() {
        super.onResume()
        if (watchStatus == 0) {
            exercisePlayView.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The play view is released here and must not be used after onDestroy.
        exercisePlayView.release()
    }

    private inner class InitRunnable : Runnable {
        override fun run() {
        }

    }

    private inner class MusicPausedCheck : () -> Boolean {
        override fun invoke(): Boolean {
            if (!isAdded) return false
            return true
        }

    }

    private fun isMusicPaused(): Boolean {
        return musicPausedCheck.value
    }

    /**
     * The first child of the TabLayout is treated as the tab strip. The second post waits for its
     * tab views, then gives each one from index 1 onward a 16dp end margin, so the first tab gets
     * none.
     */
    private inner class TaskRunnable : Runnable {
        override fun run() {
            if (!isAdded) return
            val childCount = tabLayout.childCount
            if (childCount > 0) {
                val viewGroup = tabLayout.getChildAt(0)
                if (viewGroup is ViewGroup) {
                    viewGroup.post {
                        for (i in 1 until childCount) {
                            val child = viewGroup.getChildAt(i)
                            child?.updateLayoutParams {
                                if (this is ViewGroup.MarginLayoutParams) {
                                    marginEnd =
                                        DimensionUtils.dpToPx(activity, 16f)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Sizes the background as a percentage of its parent's height. Landscape uses 95 percent.
     * Portrait uses the resolved dialog_info_height dimension divided by 100, so a resolved value
     * of 80 gives 0.8.
     */
    fun updateBackgroundLayout() {
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (bgView.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight =
                0.95f
        } else {
            (bgView.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight =
                resources.getDimension(
                    R.dimen.dialog_info_height
                ) / 100.toFloat()


            val newLayout = webviewPlaceholder.layoutParams as ConstraintLayout.LayoutParams
            // Compares screen width with 0.66 times screen height. For example, 1080 is at least
            // 0.66 × 1600 = 1056, so the placeholder then takes the ratio "w,1:2", with its width
            // derived from its height. A narrower screen leaves the ratio unchanged.
            if (requireContext().resources.displayMetrics.widthPixels >= DimensionUtils.getScreenHeight(
                    requireContext()
                ) * 0.66
            ) {
                newLayout.dimensionRatio = "w,1:2"
            }

        }
    }

    /**
     * Runs two 300 ms animations together: an int counting from 127 down to 0 is passed to
     * BackgroundFadeListener on each frame, and the detail container slides down by one full
     * screen height.
     */
    private fun animateOut() {
        if (!isAdded) return
        state = STATE_CLOSING

        val valueAnimator =
            ValueAnimator.ofInt(127, 0).apply {
                duration = 300L

                addUpdateListener(BackgroundFadeListener(this@ExerciseInfoFragment))
            }
        valueAnimator.start()
        getDetailContainer().animate().translationY(DimensionUtils.getScreenHeight(activity).toFloat())
            .setDuration(300L).setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

                // Moving to STATE_CLOSED before calling onBack is what makes that call navigate
                // instead of starting the animation again.
                override fun onAnimationEnd(animation: Animator) {
                    state = STATE_CLOSED
                    onBack()
                }

            }).start()

    }

    override fun onStop() {
        super.onStop()
        exercisePlayView.pause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAdded) return
        // Visibilities are recorded first because ConstraintSet.applyTo also sets each child's
        // visibility from the cloned layout.
        val countView = getDetailContainer().childCount
        for (i in 0 until countView) {
            val childView = getDetailContainer().getChildAt(i)
            visibilityMap[childView.id] = childView.visibility
        }

        val constraintSet = ConstraintSet()
        // Constraints are cloned from the wp_fragment_info_detail layout resource, which is
        // resolved for the new configuration.
        constraintSet.clone(activity, R.layout.wp_fragment_info_detail)
        constraintSet.applyTo(getDetailContainer())
        getDetailContainer().constraintSet = null
        visibilityMap.forEach {
            try {
                // findViewById returns null for an id that is no longer in the container. The
                // resulting exception is caught and logged, and the remaining entries are still
                // applied.
                getDetailContainer().findViewById<View>(it.key).visibility = it.value
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Recomputes the background height for the new orientation and attaches a new click
        // listener.
        updateBackgroundLayout()
        backgroundLayout.setOnClickListener(MainContainerClickListener(this))
    }
}
