/*
 * Shows a bottom-sheet weight picker built from three NumberPickerViews (integer part, decimal
 * part, unit) and reports the chosen weight through OnWeightSetListener. The weight is held in
 * pounds in weight. displayWeight is that value converted for the current unit, and the pickers'
 * text lists are rebuilt from it and the kilogram range when the unit or the integer part changes.
 * setContentView, called from init, clamps the weight, fills the pickers, and wires their change
 * listeners and both buttons. A dismiss without confirmed set reports onCancel.
 */
package com.cytevex.widget.picker

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import androidx.core.content.res.ResourcesCompat
import calvavan.legsworkout.buttandleg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import lib.common.base.units.SnackbarUtils
import lib.workout.picker.dialog.OnWeightSetListener
import lib.workout.picker.dialog.PickerValues
import lib.workout.picker.utils.WeightUtils

/**
 * clampWeight treats inputWeight as pounds and inputRange as whole kilograms. With the defaults
 * 50.0 and 20..230, 50 × 0.45359237 ≈ 22.68 kg lies inside the range, so no clamping happens.
 */
open class WeightSetDialog @JvmOverloads constructor(
    context: Context,
    inputWeight: Double = 50.0,
    inputUnit: Int = 1,
    inputRange: IntRange = 20..230
) : WorkoutBottomSheetDialog(context) {

    /**
     * Receives onWeightSet on confirm and onCancel from dismiss when not confirmed; while null,
     * both results are dropped.
     */
    var listener: OnWeightSetListener? = null

    /**
     * Held in pounds. Only readWeightFromPickers and clampWeight write it, so switching unit
     * changes it only through clamping.
     */
    var weight = inputWeight
    private var initialUnit = inputUnit
    private var range = inputRange

    /**
     * The initializer is overwritten with initialUnit in setContentView, and the unit picker
     * listener changes it afterwards.
     */
    var unit = 1

    /**
     * weight as returned by SnackbarUtils.toDisplayWeight for unit; the integer and decimal
     * strings the pickers select are taken from it.
     */
    var displayWeight = inputWeight

    /**
     * The positive button sets this before dismiss. It is never reset, so after one confirm no
     * later dismiss calls onCancel.
     */
    var confirmed = false

    /**
     * Assigned only in setContentView and its listeners; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var integerValues: Array<String>
    private lateinit var decimalValues: Array<String>
    private lateinit var unitValues: Array<String>

    /**
     * Called from init, so a subclass override runs before that subclass's own fields are set. The
     * returned layout must contain integerPicker, decimalPicker, unitPicker, btnPositive and
     * btnNegative, because every lookup is forced with !!.
     */
    open fun getLayoutResId(): Int {
        return R.layout.layout_weight_set_picker
    }

    /**
     * Must stay below the properties above, since the setContentView call here reads initialUnit,
     * range and weight. Typefaces are applied afterwards to the already filled pickers: regular
     * for normal entries, bold for the selected one.
     */
    init {
        var layout = layoutInflater.inflate(getLayoutResId(), null)
        setContentView(layout)
        findViewById<NumberPickerView>(R.id.integerPicker)!!.setContentNormalTextTypeface(
            Typeface.create(
                ResourcesCompat.getFont(context, R.font.lato_regular),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.decimalPicker)!!.setContentNormalTextTypeface(
            Typeface.create(
                ResourcesCompat.getFont(context, R.font.lato_regular),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.unitPicker)!!.setContentNormalTextTypeface(
            Typeface.create(
                ResourcesCompat.getFont(context, R.font.lato_regular),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.integerPicker)!!.setContentSelectedTextTypeface(
            Typeface.create(
                ResourcesCompat.getFont(context, R.font.lato_regular),
                Typeface.BOLD
            )
        )
        findViewById<NumberPickerView>(R.id.decimalPicker)!!.setContentSelectedTextTypeface(
            Typeface.create(
                ResourcesCompat.getFont(context, R.font.lato_regular),
                Typeface.BOLD
            )
        )
        findViewById<NumberPickerView>(R.id.unitPicker)!!.setContentSelectedTextTypeface(
            Typeface.create(
                ResourcesCompat.getFont(context, R.font.lato_regular),
                Typeface.BOLD
            )
        )
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // super.setContentView must have placed the view in a container whose layout params carry
        // a BottomSheetBehavior. BottomSheetBehavior.from throws IllegalArgumentException
        // otherwise.
        val field = view.parent
        field as View
        val behavior = BottomSheetBehavior.from<View>(field)
        //  行为回调,其实就是监听状态变化
        behavior.setBottomSheetCallback(WeightSetSheetCallback(behavior))
        // Each call restarts from the constructor's unit and clamps before any picker is filled,
        // so the weight used below lies within the range.
        unit = initialUnit
        clampWeight()
        displayWeight = SnackbarUtils.toDisplayWeight(weight, unit)

        integerValues = PickerValues.buildIntegerValues(range.first, range.last, SnackbarUtils.isKgUnit(unit))
        findViewById<NumberPickerView>(R.id.integerPicker)!!.apply {
            displayedValues = this@WeightSetDialog.integerValues
            maxValue = integerValues.size - 1
            minValue = DEFAULT_INDEX
            // indexOf returns -1 when integerPart's text is not in the list, so its format must
            // match the strings buildIntegerValues produces.
            value = integerValues.indexOf(WeightUtils.integerPart(displayWeight))
        }

        decimalValues = PickerValues.buildDecimalValues(
            displayWeight,
            WeightUtils.minWeight(range, unit),
            WeightUtils.maxWeight(range, unit),
        )
        findViewById<NumberPickerView>(R.id.decimalPicker)!!.apply {
            displayedValues = this@WeightSetDialog.decimalValues
            maxValue = this@WeightSetDialog.decimalValues.size - 1
            minValue = DEFAULT_INDEX
            value = this@WeightSetDialog.decimalValues.indexOf(WeightUtils.decimalPart(displayWeight))
        }

        unitValues = PickerValues.buildUnitValues()
        findViewById<NumberPickerView>(R.id.unitPicker)!!.apply {
            displayedValues = this@WeightSetDialog.unitValues
            // Index range 0..1, so only the first two entries of unitValues can be selected; the
            // starting one is found by matching unitText(unit).
            maxValue = 1
            minValue = DEFAULT_INDEX
            value = this@WeightSetDialog.unitValues.indexOf(SnackbarUtils.unitText(unit))
        }

        // Order matters here. The unit is set and the weight clamped before displayWeight and both
        // lists are rebuilt. Then the integer and decimal parts are pinned to the list ends before
        // the pickers are repositioned.
        findViewById<NumberPickerView>(R.id.unitPicker)!!
            .setOnValueChangedListener(object : NumberPickerView.e_2 {
                override fun a(
                    picker: NumberPickerView?,
                    oldVal: Int,
                    newVal: Int
                ) {
                    // weight stays in pounds, so apart from clamping only its displayed form
                    // changes.
                    unit = SnackbarUtils.unitFromText(unitValues[newVal])
                    clampWeight()
                    displayWeight = SnackbarUtils.toDisplayWeight(weight, unit)
                    integerValues =
                        PickerValues.buildIntegerValues(
                            range.first,
                            range.last,
                            SnackbarUtils.isKgUnit(unit)
                        )
                    findViewById<NumberPickerView>(R.id.integerPicker)!!.apply {
                        refreshByNewDisplayedValues(this@WeightSetDialog.integerValues)
                        maxValue = this@WeightSetDialog.integerValues.size - 1
                    }
                    findViewById<NumberPickerView>(R.id.decimalPicker)!!.apply {
                        this@WeightSetDialog.decimalValues =
                            PickerValues.buildDecimalValues(
                                displayWeight,
                                WeightUtils.minWeight(range, unit),
                                WeightUtils.maxWeight(range, unit),
                            )
                        // The decimal picker gets new strings only when their count differs from
                        // its current maxValue + 1. With an equal count it keeps its old strings
                        // while decimalValues holds the new ones.
                        val i4 = this@WeightSetDialog.decimalValues.size - 1
                        if (i4 != maxValue) {
                            refreshByNewDisplayedValues(this@WeightSetDialog.decimalValues)
                            maxValue = this@WeightSetDialog.decimalValues.size - 1
                        }
                    }
                    var s = WeightUtils.integerPart(displayWeight)
                    var fs = WeightUtils.decimalPart(displayWeight)
                    // An integer part outside the new list snaps to the nearest end and takes the
                    // matching end of the decimal list too. s.toInt() throws if integerPart is not
                    // a plain integer.
                    if (s.toInt() > this@WeightSetDialog.integerValues.last().toInt()) {
                        s = this@WeightSetDialog.integerValues.last()
                        fs = this@WeightSetDialog.decimalValues.last()
                    } else if (s.toInt() < this@WeightSetDialog.integerValues.first().toInt()) {
                        s = this@WeightSetDialog.integerValues.first()
                        fs = this@WeightSetDialog.decimalValues.first()
                    }

                    findViewById<NumberPickerView>(R.id.integerPicker)!!.apply {
                        // s.toInt().toString() drops any leading zeros or plus sign before the
                        // lookup.
                        value = this@WeightSetDialog.integerValues.indexOf(s.toInt().toString())
                    }
                    findViewById<NumberPickerView>(R.id.decimalPicker)!!.apply {
                        value = this@WeightSetDialog.decimalValues.indexOf(fs)
                    }

                }

            })
        findViewById<NumberPickerView>(R.id.integerPicker)!!
            .setOnValueChangedListener(object : NumberPickerView.e_2 {
                override fun a(
                    picker: NumberPickerView?,
                    oldVal: Int,
                    newVal: Int
                ) {
                    // The weight is re-read first so that displayWeight, and with it the decimal
                    // choices, follow the newly chosen integer.
                    readWeightFromPickers()
                    displayWeight = SnackbarUtils.toDisplayWeight(weight, unit)
                    decimalValues = PickerValues.buildDecimalValues(
                        displayWeight,
                        WeightUtils.minWeight(range, unit),
                        WeightUtils.maxWeight(range, unit),
                    )
                    // Same rule as in the unit listener: the decimal picker is refreshed only when
                    // the number of choices changes.
                    val i4 = this@WeightSetDialog.decimalValues.size - 1
                    if (i4 != findViewById<NumberPickerView>(R.id.decimalPicker)!!.maxValue) {
                        findViewById<NumberPickerView>(R.id.decimalPicker)!!.apply {
                            refreshByNewDisplayedValues(this@WeightSetDialog.decimalValues)
                            maxValue = this@WeightSetDialog.decimalValues.size - 1
                        }
                    }
                }
            })
        findViewById<NumberPickerView>(R.id.decimalPicker)!!
            .setOnValueChangedListener(object : NumberPickerView.e_2 {
                override fun a(
                    picker: NumberPickerView?,
                    oldVal: Int,
                    newVal: Int
                ) {
                    // Only the stored weight changes; a decimal change never rebuilds either list.
                    readWeightFromPickers()
                }
            })
        //  0: 确定, 1: 取消
        findViewById<TextView>(R.id.btnPositive)!!.setOnClickListener(WeightSetButtonListener(0,this))
        findViewById<TextView>(R.id.btnNegative)!!.setOnClickListener(WeightSetButtonListener(1,this))
    }

    //  0.45359237: 磅转千克, 2.2046226218487757: 千克转磅
    fun clampWeight() {
        // Both branches keep weight, in pounds, between range.first and range.last kilograms; the
        // kg flag only changes which side is converted. With range 20..230, a weight of 30 gives ≈
        // 13.61 < 20, so it becomes 20 × 2.2046226218487757 ≈ 44.09. A weight of 600 gives ≈
        // 272.16 > 230, so it becomes ≈ 507.06.
        if (SnackbarUtils.isKgUnit(unit)) {
            if (weight * 0.45359237 < range.first)
                weight = range.first * 2.2046226218487757
            if (weight * 0.45359237 > range.last)
                weight = range.last * 2.2046226218487757
        } else {
            if (weight < range.first * 2.2046226218487757) weight =
                range.first * 2.2046226218487757
            if (weight > range.last * 2.2046226218487757) weight =
                range.last * 2.2046226218487757
        }
    }

    /**
     * Joins the two pickers' current texts and parses them as one Double, so the joined text must
     * read as the full number; a failed parse throws NumberFormatException. A kilogram reading is
     * stored as pounds: 70 kg becomes ≈ 154.32.
     */
    fun readWeightFromPickers() {
        var s = ""
        s += findViewById<NumberPickerView>(R.id.integerPicker)!!.getContentByCurrValue()
        s += findViewById<NumberPickerView>(R.id.decimalPicker)!!.getContentByCurrValue()
        weight = if (SnackbarUtils.isKgUnit(unit)) {
            s.toDouble() * 2.2046226218487757
        } else s.toDouble()
    }

    /**
     * Every close goes through here, including the confirm button's second dismiss. onCancel is
     * reported only while confirmed is false.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            listener?.onCancel()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
