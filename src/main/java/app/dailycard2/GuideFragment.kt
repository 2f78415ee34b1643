/*
 * First guide step offering two goal options, "lose weight" and "keep fit", each with a
 * background, check icon and label. initViews binds the six views, sets up Analytics and
 * Preferences with the context, draws both options as unselected, and then attaches a click
 * listener to each background. onResume logs a show event each time the step becomes visible.
 */
package app.dailycard2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import analytics.Analytics
import androidx.core.content.ContextCompat
import app.workout.util.ExerciseUtils
import calvavan.legsworkout.buttandleg.R
import prefs.Preferences

class GuideFragment : BaseStepFragment() {
    lateinit var bgLoseWeight: View
    lateinit var bgKeepFit: View
    lateinit var checkLoseWeight: ImageView
    lateinit var tvLoseWeight: TextView
    lateinit var checkKeepFit: ImageView
    lateinit var tvKeepFit: TextView
    /**
     * Starts false; no code in this class changes it.
     */
    var selected = false

    override fun getLayoutId(): Int {
        return R.layout.layout_guide_1
    }

    override fun initViews() {
        val root = requireView()
        // The !! throws if the layout lacks this id, so initViews requires every id to exist in
        // layout_guide_1.
        bgLoseWeight =
            root.findViewById(R.id.bg_lose_weight)!!
        bgKeepFit = root.findViewById(R.id.bg_keep_fit)!!
        checkLoseWeight =
            root.findViewById(R.id.iv_check_lose_weight)!!
        tvLoseWeight =
            root.findViewById(R.id.tv_lose_weight)!!
        checkKeepFit =
            root.findViewById(R.id.iv_check_keep_fit)!!
        tvKeepFit =
            root.findViewById(R.id.tv_keep_fit)!!
        val context = requireContext()
        "requireContext()"
        // Both are set up before the click listeners are attached, so they are ready before any
        // tap on an option.
        Analytics.setup(context)
        Preferences.setup(context)
        updateSelectionStyle()
        bgLoseWeight.setOnClickListener(
            LoseWeightClickListener(
                this,
                0
            )
        )
        bgKeepFit.setOnClickListener(
            KeepFitClickListener(
                this,
                0
            )
        )
    }

    /**
     * Draws both options as unselected: white background, hidden check icons and black labels. It
     * returns early when the fragment is not added, since context would then be null and the !!
     * calls below would throw.
     */
    fun updateSelectionStyle() {
        if (!isAdded) {
            return
        }
        bgLoseWeight.setBackgroundResource(R.drawable.bg_btn_white_r_18)
        bgKeepFit.setBackgroundResource(R.drawable.bg_btn_white_r_18)
        checkLoseWeight.visibility = View.GONE
        checkKeepFit.visibility = View.GONE
        tvLoseWeight.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.black
            )
        )
        tvKeepFit.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.black
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this step logs the event again.
        ExerciseUtils.logEvent(
            this,
            "guide_s1_show",
            ""
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
