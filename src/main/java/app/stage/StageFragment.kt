/*
 * Shows a pager of plan pages under a row of three stage labels and highlights the label for the
 * selected page. setupViews needs bindViews to have run first, because it reads the lateinit views
 * that bindViews assigns. setupViews installs the adapter, a page listener, click listeners and
 * the label texts, then moves to the stored user stage. From then on, the listener restyles the
 * labels on every page change.
 */
package app.stage

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.daily.home.AnalyticsHelper
import base.BaseFragment
import calvavan.legsworkout.buttandleg.R
import colors.ColorResolver
import com.zaldadex.workout.framework.data.WorkoutSp
import dailycard.PlanPagerAdapter
import ui.bodyrecord.StepToggleClickListener
import ui.bodyrecord.SwitchClickListener

class StageFragment: BaseFragment() {
    lateinit var stageNavLayout: ConstraintLayout
    lateinit var viewPager: ViewPager
    lateinit var stage1Label: TextView
    lateinit var stage2Label: TextView
    lateinit var stage3Label: TextView
    lateinit var container: FrameLayout
    /**
     * Built lazily because getString needs the fragment attached. Each name is the enum_level
     * string filled with 1, 2 or 3.
     */
    val stageNames: Array<String> by lazy {
        arrayOf(
            getString(R.string.enum_level, "1"),
            getString(R.string.enum_level, "2"),
            getString(R.string.enum_level, "3")
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_training
    }

    override fun bindViews() {
        super.bindViews()
        requireView().run {
            // Each lookup is forced with !!, so a layout missing any of these ids throws here.
            stageNavLayout = findViewById(R.id.stageNavLayout)!!
            viewPager = findViewById(R.id.viewPager)!!
            stage1Label = findViewById(R.id.ivStage1)!!
            stage2Label = findViewById(R.id.ivStage2)!!
            stage3Label = findViewById(R.id.ivStage3)!!
            container = findViewById(R.id.container)!!
        }
        AnalyticsHelper.setEnabledRecursive(stageNavLayout, true)
    }

    override fun setupViews() {
        // Up to two pages on either side of the current one stay created while the user swipes.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = PlanPagerAdapter(childFragmentManager)

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // All three labels are reset to no background and white_70 text first, so only the
                // newly selected label ends up highlighted.
                stage1Label.setBackgroundResource(0)
                stage2Label.setBackgroundResource(0)
                stage3Label.setBackgroundResource(0)

                stage1Label.setTextColor(
                    ColorResolver.getColor(
                        requireContext(),
                        R.color.white_70
                    )
                )
                stage2Label.setTextColor(
                    ColorResolver.getColor(
                        requireContext(),
                        R.color.white_70
                    )
                )
                stage3Label.setTextColor(
                    ColorResolver.getColor(
                        requireContext(),
                        R.color.white_70
                    )
                )
                // Positions 0, 1 and 2 map to labels 1, 2 and 3. Any other position leaves every
                // label in its reset style.
                when (position) {
                    0 -> {
                        stage1Label.setBackgroundResource(R.drawable.bg_level1_checked)
                        stage1Label.setTextColor(
                            ColorResolver.getColor(
                                requireContext(),
                                R.color.stage_tab_check_text_color
                            )
                        )
                    }
                    1 -> {
                        stage2Label.setBackgroundResource(R.drawable.bg_level2_checked)
                        stage2Label.setTextColor(
                            ColorResolver.getColor(
                                requireContext(),
                                R.color.stage_tab_check_text_color
                            )
                        )
                    }
                    2 -> {
                        stage3Label.setBackgroundResource(R.drawable.bg_level3_checked)
                        stage3Label.setTextColor(
                            ColorResolver.getColor(
                                requireContext(),
                                R.color.stage_tab_check_text_color
                            )
                        )
                    }
                }

            }
        })

        stage1Label.setOnClickListener(SwitchClickListener(this, 2))
        stage2Label.setOnClickListener(StepToggleClickListener(this, 2))
        stage3Label.setOnClickListener(StageClickListener(this, START_INDEX))

        stage1Label.text = stageNames[0]
        stage2Label.text = stageNames[1]
        stage3Label.text = stageNames[2]

        // ViewPager reports onPageSelected only when the item actually changes, so a stored stage
        // of 0 on a fresh pager leaves the labels in their layout styling.
        setCurrentStage(WorkoutSp.userStage)
    }

    fun setCurrentStage(stage: Int) {
        // Setting currentItem triggers the page listener when the position changes, which keeps
        // the label highlight in step.
        viewPager.currentItem = stage
    }

    companion object {
        /**
         * Index of the first page, passed to the third label's click listener.
         */
        const val START_INDEX = 0
    }
}
