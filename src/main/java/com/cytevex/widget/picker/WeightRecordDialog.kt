package com.cytevex.widget.picker

import android.content.Context
import androidx.appcompat.widget.picker.CalendarPickerView
import calvavan.legsworkout.buttandleg.R
import lib.picker.widget.listener.WeightRecordListener
import lib.workout.picker.dialog.OnWeightSetListener

/**
 * Weight-record picker of the Daily tab's weight card: the weight picker plus the day the weight is
 * recorded for (today unless changed); [recordListener] gets the weight (stored in lbs), the unit and the time.
 */
class WeightRecordDialog @JvmOverloads constructor(
    context: Context,
    inputWeight: Double = 50.0,
    inputUnit: Int = 1,
    inputRange: IntRange = 20..230,
    private val yearRange: IntRange = 1950..2099
) : WeightSetDialog(context, inputWeight, inputUnit, inputRange) {

    @JvmField
    var recordListener: WeightRecordListener? = null

    /** The day picked, today by default. */
    var recordTime: Long = System.currentTimeMillis()

    /** The Java call form with a default mask: bit 2 = weight, 4 = unit, 8 = range, 16 = year range left at their defaults. */
    constructor(
        context: Context, inputWeight: Double, inputUnit: Int, inputRange: IntRange?, yearRange: IntRange?, mask: Int
    ) : this(
        context,
        if (mask and 2 != 0) 50.0 else inputWeight,
        if (mask and 4 != 0) 1 else inputUnit,
        if (mask and 8 != 0 || inputRange == null) 20..230 else inputRange,
        if (mask and 16 != 0 || yearRange == null) 1950..2099 else yearRange
    )

    init {
        findViewById<CalendarPickerView>(R.id.calendarPickerView)!!.apply {
            yearStart = yearRange.first
            yearEnd = yearRange.last
            c()
            setOnDateChangedListener(object : CalendarPickerView.b_2 {
                override fun a(dateInfo: CalendarPickerView.a_2) {
                    recordTime = dateInfo.d.timeInMillis
                }
            })
        }
        listener = object : OnWeightSetListener {
            override fun onWeightSet(weight: Double, unit: Int) {
                recordListener?.onSave(weight, unit, recordTime)
            }

            override fun onCancel() {
                recordListener?.onCancel()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_weight_record_set_picker
    }
}
