package calvavan.legsworkout.buttandleg.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.measure.MeasureStore
import app.workout.util.BodyRecordHelper
import com.google.android.material.tabs.TabLayout
import common.util.unit.prefs.UnitPreferences
import zalretec.MeasureTabSelectionListener

/**
 * Content of the Daily tab's body-measure card: one tab per measure (bust, waist, hip) and, for the
 * selected one, its latest value, its goal and its start value in the user's length unit.
 */
class ZalreTecCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tabLayout = TabLayout(context)
    private val valueText = TextView(context)
    private val goalText = TextView(context)
    private val startText = TextView(context)
    private var selected = -1

    init {
        orientation = VERTICAL
        for (type in 0..2) {
            val label = TextView(context)
            label.text = BodyRecordHelper.getPartName(type, context)
            label.gravity = Gravity.CENTER
            tabLayout.addTab(tabLayout.newTab().setCustomView(label), false)
        }
        addView(tabLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        valueText.gravity = Gravity.CENTER
        valueText.textSize = 24f
        addView(valueText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(goalText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(startText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        tabLayout.addOnTabSelectedListener(MeasureTabSelectionListener(this, 0, 1, 2))
    }

    /** Reads the stored period (selected measure) and shows it. */
    fun initData() {
        selectTab(MeasureStore.getPeriod().coerceIn(0, 2))
    }

    /** Called when the Daily tab becomes visible: shows the latest values. */
    fun onVisible() {
        refresh()
    }

    /** Shows the latest values of the selected measure (the stored period when none is selected). */
    fun refresh() {
        selectTab(if (selected in 0..2) selected else MeasureStore.getPeriod().coerceIn(0, 2))
    }

    /** Forgets the selected measure, so the next refresh shows the stored period. */
    fun clearSelection() {
        selected = -1
    }

    private fun selectTab(type: Int) {
        val tab = tabLayout.getTabAt(type)
        if (tab != null && !tab.isSelected) {
            tab.select()
        } else {
            showPeriod(type)
        }
    }

    /** Bold label for the selected tab, normal for the others. */
    fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        val label = tab?.customView as? TextView ?: return
        label.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
    }

    /** Shows the values of the measure [type] (0 = bust, 1 = waist, 2 = hip). */
    fun showPeriod(type: Int) {
        selected = type
        val unit = if (UnitPreferences.lengthUnit() == 0) "cm" else "in"
        val value = MeasureStore.getDisplayValue(type)
        valueText.text = if (value > 0f) "$value $unit" else "-- $unit"
        val goal = MeasureStore.getScaledValue(type)
        goalText.text = if (goal > 0f) "Goal: $goal $unit" else "Goal: --"
        val start = MeasureStore.getScaledThreshold(type)
        startText.text = if (start > 0f) "Start: $start $unit" else "Start: --"
    }
}
