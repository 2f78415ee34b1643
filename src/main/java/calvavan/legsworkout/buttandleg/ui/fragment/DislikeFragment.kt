/*
 * Shows a dislike-reason panel over an exercise screen. Each of four views reports a numbered
 * reason to analytics and then hands control back to the fragment currently shown by the host
 * ExerciseActivity. initData must run before any click so that feedbackId carries the "id"
 * argument into every event. All four listeners share one class keyed by reason index. The
 * companion extension does the closing work, which differs depending on whether the host's current
 * fragment is a MyDoActionFragment or a MyReadyFragment.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import android.view.View
import androidx.appcompat.ui.base.BaseFragment
import androidx.constraintlayout.widget.ConstraintLayout
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import support.common.app.widget.SnackbarUtils
import support.stats.event.AnalyticsUtils
import calvavan.legsworkout.buttandleg.utils.ActionUtils

class DislikeFragment : BaseFragment() {

    private lateinit var tooHardTv: View

    private lateinit var dontKnowTv: View

    private lateinit var hurtedTv: View

    private lateinit var closeTv: View
    /**
     * Zero when the arguments are absent or lack the "id" key, since Bundle.getInt falls back to
     * 0.
     */
    var feedbackId = 0

    override fun initData() {
        super.initData()
        arguments?.run {
            feedbackId = getInt("id")
        }
    }

    override fun initView() {
        super.initView()
        tooHardTv = rootView.findViewById<View>(R.id.tv_too_hard)!!
        dontKnowTv = rootView.findViewById<View>(R.id.tv_dont_know)!!
        hurtedTv = rootView.findViewById<View>(R.id.tv_hurted)!!
        closeTv = rootView.findViewById<View>(R.id.tv_close)!!
        // Giving the container a click listener makes it clickable, so taps on empty parts of the
        // panel are consumed instead of reaching the views underneath.
        requireView().findViewById<ConstraintLayout>(R.id.container)!!.setOnClickListener(NoOpClickListener)
        // Closing counts as reason 0, the same value that ends the event string for this view.
        closeTv.setOnClickListener(DislikeClickListener(DEFAULT_REASON, this))
        tooHardTv.setOnClickListener(DislikeClickListener(1, this))
        dontKnowTv.setOnClickListener(DislikeClickListener(2, this))
        hurtedTv.setOnClickListener(DislikeClickListener(3, this))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    /**
     * Builds an event value from the workout type name, the day number shown one-based, feedbackId
     * and the reason index, joined by "->". For example, day index 2, id 7 and reason 3 give
     * "<name>->3->7->3". Indexes outside 0..3 match no branch and do nothing.
     */
    class DislikeClickListener(private val index: Int, private val fragment: DislikeFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            when(index) {
                DEFAULT_REASON -> {
                    AnalyticsUtils.sendEvent(fragment.mActivity, "exe_click_dislike_reason", ActionUtils.getWorkoutTypeName(ActionUtils.getWorkoutType(fragment))+"->"+(ActionUtils.getCurrentDay(fragment)+1)+"->${fragment.feedbackId}->0")
                    fragment.handleDislikeFeedback()
                }
                1 -> {
                    AnalyticsUtils.sendEvent(fragment.mActivity, "exe_click_dislike_reason", ActionUtils.getWorkoutTypeName(ActionUtils.getWorkoutType(fragment))+"->"+(ActionUtils.getCurrentDay(fragment)+1)+"->${fragment.feedbackId}->1")
                    fragment.handleDislikeFeedback()
                }
                2 -> {
                    AnalyticsUtils.sendEvent(fragment.mActivity, "exe_click_dislike_reason", ActionUtils.getWorkoutTypeName(ActionUtils.getWorkoutType(fragment))+"->"+(ActionUtils.getCurrentDay(fragment)+1)+"->${fragment.feedbackId}->2")
                    fragment.handleDislikeFeedback()
                }
                3 -> {
                    AnalyticsUtils.sendEvent(fragment.mActivity, "exe_click_dislike_reason", ActionUtils.getWorkoutTypeName(ActionUtils.getWorkoutType(fragment))+"->"+(ActionUtils.getCurrentDay(fragment)+1)+"->${fragment.feedbackId}->3")
                    fragment.handleDislikeFeedback()
                }
            }
        }
    }

    companion object {

        // Hands the chosen reason back to the current exercise screen and closes this dialog there
        fun DislikeFragment.handleDislikeFeedback() {
            // Ignores clicks that arrive after the fragment is detached. If the host isn't an
            // ExerciseActivity, or its current fragment is neither of the two types below, nothing
            // happens.
            if (isAdded && activity != null) {
                if (mActivity is ExerciseActivity) {
                    val currFragment = (mActivity as ExerciseActivity).currFragment
                    if (currFragment is MyDoActionFragment) {
                        currFragment.onFeedbackClick()
                    }
                    else if (currFragment is MyReadyFragment) {
                        currFragment.setPlayerPaused(false)
                        currFragment.getExerciseVideoView().start()
                        // Removes this panel by its "DislikeFragment" tag from the ready screen's
                        // child manager. commitAllowingStateLoss lets the removal go through even
                        // after state was saved, at the cost of the removal not being restored
                        // with that state.
                        val fragmentTransaction = currFragment.childFragmentManager.beginTransaction()
                        val fragment =
                            currFragment.childFragmentManager.findFragmentByTag("DislikeFragment")
                        if (fragment != null) {
                            fragmentTransaction.remove(fragment)
                            fragmentTransaction.commitAllowingStateLoss()
                        }
                        // The feedback string is formatted with an empty argument.
                        SnackbarUtils.show(currFragment.activity, currFragment.view?.findViewById<ConstraintLayout>(R.id.ready_main_container), currFragment.getString(
                            R.string.toast_feedback_text, ""))
                    }
                }
            }
        }

        const val DEFAULT_REASON = 0
    }

    override fun getLayout() = R.layout.layout_dislike
}
