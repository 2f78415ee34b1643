package calvavan.legsworkout.buttandleg.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.measure.MeasureStore
import app.workout.util.BodyRecordHelper
import common.util.unit.prefs.UnitPreferences

/**
 * Content of the Daily tab's body-measure card: one tab per measure (bust, waist, hip) and, for the
 * selected one, its latest value, its goal and its start value in the user's length unit.
 */
class ZalreTecCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tabs = ArrayList<TextView>()
    private val valueText = TextView(context)
    private val goalText = TextView(context)
    private val startText = TextView(context)
    private var selected = -1

    init {
        orientation = VERTICAL
        val tabRow = LinearLayout(context)
        tabRow.orientation = HORIZONTAL
        for (type in 0..2) {
            val tab = TextView(context)
            tab.text = BodyRecordHelper.getPartName(type, context)
            tab.gravity = Gravity.CENTER
            tab.setOnClickListener {
                showPeriod(type)
                MeasureStore.setPeriod(type)
            }
            tabRow.addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            tabs.add(tab)
        }
        addView(tabRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        valueText.gravity = Gravity.CENTER
        valueText.textSize = 24f
        addView(valueText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(goalText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(startText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Reads the stored period (selected measure) and shows it. */
    fun initData() {
        showPeriod(MeasureStore.getPeriod().coerceIn(0, 2))
    }

    /** Called when the Daily tab becomes visible: shows the latest values. */
    fun onVisible() {
        refresh()
    }

    /** Shows the latest values of the selected measure (the stored period when none is selected). */
    fun refresh() {
        showPeriod(if (selected in 0..2) selected else MeasureStore.getPeriod().coerceIn(0, 2))
    }

    /** Forgets the selected tab, so the next refresh shows the stored period. */
    fun clearSelection() {
        selected = -1
        tabs.forEach { it.setTypeface(null, Typeface.NORMAL) }
    }

    /** Selects the measure [type] (0 = bust, 1 = waist, 2 = hip) and shows its values. */
    fun showPeriod(type: Int) {
        selected = type
        tabs.forEachIndexed { index, tab ->
            tab.setTypeface(null, if (index == type) Typeface.BOLD else Typeface.NORMAL)
        }
        val unit = if (UnitPreferences.lengthUnit() == 0) "cm" else "in"
        val value = MeasureStore.getDisplayValue(type)
        valueText.text = if (value > 0f) "$value $unit" else "-- $unit"
        val goal = MeasureStore.getScaledValue(type)
        goalText.text = if (goal > 0f) "Goal: $goal $unit" else "Goal: --"
        val start = MeasureStore.getScaledThreshold(type)
        startText.text = if (start > 0f) "Start: $start $unit" else "Start: --"
    }
}
