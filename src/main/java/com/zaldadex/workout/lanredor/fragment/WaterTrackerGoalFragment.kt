/*
 * Runs the drinking-goal screen. On creation it cancels notification 100, inflates the
 * drink-unlock layout, turns the toolbar into a transparent action bar with a settings menu, and
 * shows the cup count against the plan's target. Each call to updateProgress adds one to an
 * in-memory cup counter, sets the wave fill, animates the percentage text and plays a cup effect.
 * After the animation and a 500 ms delay it swaps this screen for the finished fragment unless the
 * fragment is paused. onPause sets the paused flag and clears the handler, which stops that
 * delayed swap from firing while the fragment is not resumed. Coroutines run on the main
 * dispatcher under a job made in onCreateView, so launch only works after that call.
 */
package com.zaldadex.workout.lanredor.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import calvavan.legsworkout.buttandleg.R

import com.zaldadex.workout.lanredor.views.WaveLoadingView

import lib.common.workout.water.WaterPlanUtils
import lib.common.workout.water.WaterTracker
import lib.common.workout.water.data.DrinkEffectPlayer
import lib.common.workout.water.data.WaterPreferences
import lib.common.workout.water.ui.DrinkUnlockClickListener
import lib.common.workout.water.ui.GoalNavigationClickListener
import lib.common.workout.water.ui.GoalToolbarInsetRunnable
import lib.common.utils.AppUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

import me.yokeyword.fragmentation.SupportFragment

class WaterTrackerGoalFragment : SupportFragment(), CoroutineScope {
    /**
     * Set afresh in onCreateView and read by coroutineContext, so any launch before onCreateView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var job: Job
    /**
     * Read from WaterPreferences in onViewCreated and used to index the cup resource lists in
     * updateProgress, so it must be within the bounds of both lists.
     */
    private var cupIndex = 0
    companion object { const val DEFAULT_TYPE = 0 }

    /**
     * Cups counted on this screen. It starts at 0 for each instance and is only raised by
     * updateProgress.
     */
    private var progress = 0
    private val handler: Handler = Handler()
    private var paused = false
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // dismiss the shown notification
        WaterTracker.getInstance(_mActivity).plan.context.let {
            val notificationManager = it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The system service comes from the context held by the tracker's plan, not from this
            // fragment.
            notificationManager.cancel(100)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        job = Job()
        return inflater.inflate(
            R.layout.wt_fragment_drink_unlock, container,
            false
        )
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.wt_menu_drink_unlock, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the settings item opens a new fragment, but every item returns true, so all items,
        // the home item included, are marked as handled here.
        if (item.itemId == R.id.unlock_setting) {
            val intent =
                WaterTrackerSettingFragment()
            start(
                intent, 0
            )
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // Removing every callback drops a pending swap to the finished screen, and onResume does
        // not post it again.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        WaterTracker.getInstance(_mActivity)
        cupIndex = WaterPreferences.cupIndex
        // The total label is filled on the main dispatcher. At this point progress is still 0.
        launch {
            val target = WaterTracker.getInstance(_mActivity).plan.targetCups()
            requireView().findViewById<TextView>(R.id.circle_process_total)!!.text =
                "$progress/${getString(R.string.x_cups, target.toString())}"
        }

        val statusHeight = AppUtils.getStatusBarHeight(_mActivity)
        // Posted so the runnable runs after the toolbar is laid out, with the status bar height as
        // its inset.
        requireView().findViewById<Toolbar>(R.id.unlock_toolbar)!!.post(GoalToolbarInsetRunnable(this, statusHeight))
        requireView().findViewById<Toolbar>(R.id.unlock_toolbar)!!.title =
            resources.getString(R.string.wt_goal_Title)
        requireView().findViewById<Toolbar>(R.id.unlock_toolbar)!!.background.alpha = 0
        requireView().findViewById<Toolbar>(R.id.unlock_toolbar)!!.setTitleTextColor(resources.getColor(R.color.wp_drink_title_text_color))
        (_mActivity as AppCompatActivity).setSupportActionBar(
            requireView().findViewById(
                R.id.unlock_toolbar
            )
        )
        requireView().findViewById<Toolbar>(R.id.unlock_toolbar)!!.setNavigationOnClickListener(

            GoalNavigationClickListener(
                this
            )
        )

        (_mActivity as AppCompatActivity).supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        requireView().findViewById<LinearLayout>(R.id.wp_drink_unlock_btn)!!
            .setOnClickListener(DrinkUnlockClickListener(this))
    }

    fun updateProgress() {
        val type =
            WaterPreferences.drinkType
        val target = WaterTracker.getInstance(_mActivity).plan.targetCups()
        // Works out the percentages before and after the increment, so the text animation runs
        // from the old value to the new one.
        val resultCurProgress = WaterPlanUtils.percent(
            progress,
            target
        ).toInt()
        progress++
        val resultCurProgress2 = WaterPlanUtils.percent(
            progress,
            target
        ).toInt()

        // Once the count reaches the target, for example the eighth cup of 8, the wave is fixed at
        // 98. Below the target it shows the new percentage, and only in that branch is the running
        // wave animator set cancelled and cleared.
        if (progress >= target) {
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView)!!.setProgressValue(98, false)
        } else {
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView)!!.setProgressValue(
                resultCurProgress2,
                false
            )
            // wave animation
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView)!!.waveAnimatorSet?.let {
                it.cancel()
                requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView)!!.waveAnimatorSet =
                    null
            }
        }

        // Animates over 900 ms after a 100 ms start delay. The update listener uses the nullable
        // view, so frames that arrive after the view is destroyed are skipped.
        val animator = ValueAnimator.ofInt(resultCurProgress, resultCurProgress2).apply {
            duration = 900
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                view?.findViewById<TextView>(R.id.circle_current_process)
                    ?.run {
                        text = "${it.animatedValue}%"
                    }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The end callback can fire after the fragment is detached, and requireView
                    // would then throw.
                    if (!isAdded) {
                        return
                    }
                    if (progress >= target) {
                        requireView().findViewById<ImageView>(R.id.wp_drink_progress_icon)!!
                            .setImageResource(R.drawable.wt_drink_progress_completed)
                    } else {
                        requireView().findViewById<ImageView>(R.id.wp_drink_progress_icon)!!
                            .setImageResource(R.drawable.wt_drink_progress_icon_normal)
                    }
                    // The swap waits 500 ms and checks paused again, because a pause that comes
                    // after posting must block it.
                    handler.postDelayed({
                        if (!paused) {
                            val intent =            WaterTrackerFinishedFragment()
                            replaceFragment(
                                intent,
                                false
                            )
                        }
                    }, 500)
                }
            })
            startDelay = 100
        }
        animator.start()

        // Drink type 0 plays the primary cup resource with effect code 0. Any other type plays the
        // secondary resource with code 1.
        if (type == 0) {
            DrinkEffectPlayer.instance.play(
                context!!,
                0,
                WaterPlanUtils.primaryCupResources[cupIndex]
            )
        } else {
            DrinkEffectPlayer.instance.play(
                context!!,
                1,
                WaterPlanUtils.secondaryCupResources[cupIndex]
            )
        }

        WaterTracker.getInstance(_mActivity).plan.targetCups()
        // The total label changes at once, while the percentage text catches up through the
        // animation.
        val string = getString(R.string.x_cups, target.toString())
        requireView().findViewById<TextView>(R.id.circle_process_total)!!.text =
            "$progress/${string}"

    }

}
