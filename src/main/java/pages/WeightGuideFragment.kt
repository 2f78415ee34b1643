/*
 * Shows three level cards; tapping one highlights it, stores its index as WorkoutSp.userStage and
 * marks the page as answered. The three view lists share one index per level (0 beginner, 1
 * intermediate, 2 advanced), so they must be built in the same order. After each choice the host
 * NewUserGuideActivity, when it is the host, is asked to update its current step.
 */
package pages

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dailycard2.BaseStepFragment
import app.workout.util.ExerciseUtils
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity
import com.zaldadex.workout.framework.data.WorkoutSp

/**
 * Guide page 2: how the user feels about 30 days of training (beginner, intermediate, advanced).
 * The choice is the user's stage (WorkoutSp.userStage: 0, 1, 2 = plans 100001, 100002, 100003), which the
 * success screen and the Training tab show.
 */
class WeightGuideFragment : BaseStepFragment() {

    /** A level was chosen: the guide may go on. */
    var hasSelection = false

    /**
     * Filled in setupViews; resetLevels and selectLevel must not run before it.
     */
    private lateinit var levelBackgrounds: List<View>
    private lateinit var levelTitles: List<TextView>
    private lateinit var levelChecks: List<ImageView>

    override fun getLayoutId(): Int {
        return R.layout.layout_guide_2
    }

    override fun setupViews() {
        val view = getRootView()
        view.findViewById<TextView>(R.id.tv_title)!!.text = Html.fromHtml(getString(R.string.how_do_you_feel_for_30_days))
        levelBackgrounds = listOf(view.findViewById<View>(R.id.bg_easy)!!, view.findViewById<View>(R.id.bg_inter)!!, view.findViewById<View>(R.id.bg_hard)!!)
        levelTitles = listOf(view.findViewById<TextView>(R.id.tv_beginner)!!, view.findViewById<TextView>(R.id.tv_inter)!!, view.findViewById<TextView>(R.id.tv_advance)!!)
        levelChecks = listOf(
            view.findViewById<ImageView>(R.id.iv_check_beginner)!!,
            view.findViewById<ImageView>(R.id.iv_check_inter)!!,
            view.findViewById<ImageView>(R.id.iv_check_advance)!!
        )
        // Starts with every card unselected, even if userStage already holds an earlier choice.
        resetLevels()
        // The list index is the level passed on, so bg_easy gives 0, bg_inter 1 and bg_hard 2.
        levelBackgrounds.forEachIndexed { level, background ->
            background.setOnClickListener { selectLevel(level) }
        }
    }

    private fun selectLevel(level: Int) {
        // Ignores a click that arrives after the fragment was detached, where requireContext would
        // throw.
        if (!isAdded) {
            return
        }
        // Clearing every card first keeps exactly one highlighted: picking 2 after 0 resets 0 and
        // then marks 2.
        resetLevels()
        levelBackgrounds[level].setBackgroundResource(R.drawable.bg_round_gradient_r_18)
        levelTitles[level].setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        levelChecks[level].visibility = View.VISIBLE
        WorkoutSp.userStage = level
        hasSelection = true
        val activity = getHostActivity()
        if (activity is NewUserGuideActivity) {
            activity.updateStep(activity.currentPage)
        }
    }

    private fun resetLevels() {
        for (i in levelBackgrounds.indices) {
            levelBackgrounds[i].setBackgroundResource(R.drawable.bg_btn_white_r_18)
            levelTitles[i].setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            levelChecks[i].visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the show event on every resume, including a return to this page.
        ExerciseUtils.logEvent(this, "guide_s2_show", "")
    }
}
