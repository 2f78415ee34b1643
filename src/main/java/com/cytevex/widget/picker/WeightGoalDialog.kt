package com.cytevex.widget.picker

import android.content.Context
import calvavan.legsworkout.buttandleg.R
import lib.workout.picker.dialog.OnWeightSetListener
import picker.GoalPickerListener

/**
 * Weight-goal picker of the Daily tab's weight card: the user picks a goal weight (starting from the
 * current weight); [goalListener] gets the current weight, the goal (both stored in lbs) and the unit.
 */
class WeightGoalDialog @JvmOverloads constructor(
    context: Context,
    val currentWeight: Double = 50.0,
    inputUnit: Int = 1,
    inputRange: IntRange = 20..230
) : WeightSetDialog(context, currentWeight, inputUnit, inputRange) {

    @JvmField
    var goalListener: GoalPickerListener? = null

    /** The Java call form with a default mask: bit 2 = weight, 4 = unit, 8 = range left at their defaults. */
    constructor(context: Context, currentWeight: Double, inputUnit: Int, inputRange: IntRange?, mask: Int) : this(
        context,
        if (mask and 2 != 0) 50.0 else currentWeight,
        if (mask and 4 != 0) 1 else inputUnit,
        if (mask and 8 != 0 || inputRange == null) 20..230 else inputRange
    )

    init {
        listener = object : OnWeightSetListener {
            override fun onWeightSet(weight: Double, unit: Int) {
                goalListener?.onGoalReset(currentWeight, weight, unit)
            }

            override fun onCancel() {
                goalListener?.onCancel()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_weight_reset_goal_picker
    }
}
