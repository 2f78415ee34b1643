/*
 * Shows a two-step bottom sheet for the body measurement chosen by measureType. Step 1 records a
 * starting value on integer, decimal and unit pickers. Step 2, hidden at first, holds a second set
 * of pickers and buttons. Construction inflates the layout and binds every view, then calls the
 * overridden setContentView, which clamps the current value and fills and wires the step-1
 * pickers. Listener classes read the public @JvmField views and range. computeTargetValue converts
 * a step-1 reading through a two-value cache, and setupPickerValue refills an integer picker and
 * selects a clamped value.
 */
package ui.bodyrecord

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import app.collections.ArrayUtil
import zalretec.BottomSheetUtil
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.ZalreTecRecordActivity
import dialog.ActionClickListener
import app.measure.picker.BaseBottomSheetDialog
import app.billing.RoundUtil
import app.measure.MeasureStore
import pickers.PickerBinder
import ranges.NumberRange
import app.workout.util.BodyRecordHelper
import common.util.unit.prefs.UnitPreferences
import app.util2.DoubleUtils
import app.util2.FloatMath

class GoalPickerDialog(activity: ZalreTecRecordActivity, @JvmField val measureType: Int) :
    BaseBottomSheetDialog(activity) {
    /**
     * Bounds for the integer picker lists. setContentView clamps currentValue against min, and
     * computeTargetValue adds min to the integer picker's index.
     */
    val valueRange = NumberRange(10, 160)

    // The names its listeners read: the range, the step-1 pickers (current value), the step-2 pickers (goal) and buttons
    @JvmField val weightRange = valueRange
    @JvmField var integerPickerOne: NumberPickerView? = null
    @JvmField var decimalPickerOne: NumberPickerView? = null
    @JvmField var unitPickerOne: NumberPickerView? = null
    @JvmField var integerPickerTwo: NumberPickerView? = null
    @JvmField var decimalPickerTwo: NumberPickerView? = null
    @JvmField var unitPickerTwo: NumberPickerView? = null
    @JvmField var titleTwoView: TextView? = null
    @JvmField var positiveButtonTwo: TextView? = null
    @JvmField var negativeButtonTwo: TextView? = null
    @JvmField var goalWeight = 0.0
    @JvmField var lastValue = 0.0
    /**
     * Read from MeasureStore while the dialog is constructed, before init runs. setContentView may
     * later raise it to the range minimum.
     */
    var currentValue: Double = MeasureStore.getScaledValue(measureType).toDouble()
    @JvmField val startTimeMillis: Long = System.currentTimeMillis()
    lateinit var tvStep1: TextView
    lateinit var tvStep2: TextView
    lateinit var title1: TextView
    lateinit var title2: TextView
    lateinit var btnpositive: TextView
    lateinit var btnNegative: TextView
    lateinit var btnPositive2: TextView
    lateinit var btnNegative2: TextView
    lateinit var pickers1: NumberPickerView
    lateinit var pickers2: NumberPickerView
    lateinit var pickers3: NumberPickerView
    lateinit var pickers4: NumberPickerView
    lateinit var pickers5: NumberPickerView
    lateinit var pickers6: NumberPickerView
    var selectGoalWeight = 0.0
    @JvmField val placeholderValues: Array<Int?> = arrayOf(-1, -1, -1)
    @JvmField var minWeight: Double = 0.0
    var maxWeight: Double = 0.0
    /**
     * Last pair produced by computeTargetValue. The two always change together, so reading the
     * same picker value again returns the earlier conversion without calling FloatMath.
     */
    var mCacheFloatMeter: Double = 0.0
    var mCacheFloatPound: Double = 0.0
    @JvmField var stepWeight: Double = 0.0
    lateinit var integerValues: Array<String>
    lateinit var decimalValues: Array<String>
    lateinit var unitLabels: Array<String>

    /**
     * Set from UnitPreferences each time setContentView runs. The code treats 0 as the inch case.
     */
    var unitSystem: Int = 0

    @JvmField var pendingCallback: OnConfirmListener? = null

    /**
     * Runs from the init block only after every lateinit view has been assigned, so the reads of
     * tvStep1, pickers1 and the others below are valid. Called earlier, it would throw
     * UninitializedPropertyAccessException.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        BottomSheetUtil.expandBottomSheet(view)
        unitSystem = UnitPreferences.getUnitSystem()
        val useInch = unitSystem == 0
        val weightRange = this.valueRange

        // Clamp the current value to the lower bound of the range
        if (useInch && FloatMath.asBaseUnit(currentValue) < weightRange.min) {
            currentValue = FloatMath.fromBaseUnit(3, weightRange.min.toDouble()).toDouble()
        }
        if (FloatMath.usesBaseUnit(unitSystem) && currentValue < weightRange.min) {
            currentValue = weightRange.min.toDouble()
        }

        // Set step labels
        tvStep1.text = context.getString(
            R.string.evaluation_step,
            "1",
            "2"
        )

        tvStep2.text = context.getString(
            R.string.evaluation_step,
            "2",
            "2"
        )

        // Set title
        BodyRecordHelper.setTitleText(
            context,
            title1,
            when (measureType) {
                // measureType 0 and 1 pick their own titles. Any other value falls through to the
                // hipline title.
                0 -> context.getString(R.string.record_your_starting_bust)
                1 -> context.getString(R.string.record_your_starting_waistline)
                else -> context.getString(R.string.record_your_starting_hipline)
            }
        )
        // A click on the step-1 title is handed to DialogConfirmListener along with this dialog.
        title1.setOnClickListener(DialogConfirmListener(this))

        // Setup picker values
        selectGoalWeight = MeasureStore.getConvertedValue(measureType).toDouble()
        // These two variables first hold the range bounds used to build the list. After that, they
        // are reused as picker indexes.
        var selectedPoundValue = weightRange.min
        var bodyFateValue = weightRange.max
        val isPound = UnitPreferences.getUnitSystem() == 0
        integerValues = BodyRecordHelper.getIntegerValues(
            selectedPoundValue,
            bodyFateValue,
            isPound
        )
        // indexOf gives -1 when the integer part of selectGoalWeight is not in the list, and max
        // turns that into 0. min then keeps the index inside the list. For example, if the list
        // ran "10".."160" and the value were 65.3, the text "65" would give index 55.
        selectedPoundValue =
            Math.max(ArrayUtil.indexOf(integerValues, DoubleUtils.formatIntegerPart(selectGoalWeight)), 0)
        bodyFateValue = Math.min(selectedPoundValue, integerValues.size - 1)

        PickerBinder.bind(
            pickers1,
            bodyFateValue,
            integerValues
        )
        decimalValues = BodyRecordHelper.getDecimalValues()
        // The decimal picker's starting index comes from the fractional part of selectGoalWeight.
        selectedPoundValue = BodyRecordHelper.getDecimalIndex(selectGoalWeight)
        PickerBinder.bind(
            pickers2,
            selectedPoundValue,
            decimalValues
        )
        unitLabels = arrayOf(
            "inch", "cm"
        )
        // Index 0 selects "inch" and index 1 selects "cm", following the order of unitLabels, so
        // the two must stay aligned.
        selectedPoundValue = if (UnitPreferences.getUnitSystem() == 0) 0 else 1
        PickerBinder.bind(
            pickers3,
            selectedPoundValue,
            unitLabels
        )
        // Only the step-1 pickers are bound and given listeners here. In the init block, the
        // step-2 pickers get nothing but setupPickers.
        pickers3.setOnValueChangedListener(
            PickerValueChangeListener(
                this
            )
        )
        // The step-1 positive and negative buttons pass this dialog to their listener classes with
        // action codes 0 and 1.
        btnpositive.setOnClickListener(
            PickerActionListener(
                this,
                0
            )
        )
        btnNegative.setOnClickListener(
            ActionClickListener(
                this,
                1
            )
        )

    }

    companion object {
        const val UNSET_VALUE: Int = 0
    }

    /**
     * Kotlin runs initializers in textual order, so this block runs after every property above.
     * valueRange and currentValue are therefore set before setContentView reads them.
     */
    init {
        val view = getLayoutInflater().inflate(
            R.layout.layout_body_record_goal_picker,
            null as android.view.ViewGroup?
        )
        tvStep1 = view.findViewById<TextView>(R.id.tvStep1)!!
        tvStep2 = view.findViewById<TextView>(R.id.tvStep2)!!
        title1 = view.findViewById<TextView>(R.id.title1)!!
        title2 = view.findViewById<TextView>(R.id.title2)!!
        btnpositive = view.findViewById<TextView>(R.id.btnPositive1)!!
        btnNegative =
            view.findViewById<TextView>(R.id.btnNegative1)!!
        btnPositive2 = view.findViewById<TextView>(R.id.btnPositive2)!!
        btnNegative2 =
            view.findViewById<TextView>(R.id.btnNegative2)!!
        pickers1 =
            view.findViewById<NumberPickerView>(R.id.integerPicker1)!!
        pickers2 =
            view.findViewById<NumberPickerView>(R.id.decimalPicker1)!!
        pickers3 =
            view.findViewById<NumberPickerView>(R.id.unitPicker1)!!
        pickers4 =
            view.findViewById<NumberPickerView>(R.id.integerPicker2)!!
        pickers5 =
            view.findViewById<NumberPickerView>(R.id.decimalPicker2)!!
        pickers6 =
            view.findViewById<NumberPickerView>(R.id.unitPicker2)!!
        // These nullable @JvmField copies expose the same views under the names the listener
        // classes read.
        integerPickerOne = pickers1
        decimalPickerOne = pickers2
        unitPickerOne = pickers3
        integerPickerTwo = pickers4
        decimalPickerTwo = pickers5
        unitPickerTwo = pickers6
        titleTwoView = title2
        positiveButtonTwo = btnPositive2
        negativeButtonTwo = btnNegative2
        // This call must come after the findViewById assignments, because the override reads those
        // lateinit views.
        this.setContentView(view)
        // Step 1 starts visible and step 2 starts hidden.
        view.findViewById<ViewGroup>(R.id.layoutStep1)!!.visibility = View.VISIBLE
        view.findViewById<ViewGroup>(R.id.layoutStep2)!!.visibility = View.GONE
        val numberPickerView = arrayOf(pickers4, pickers5, pickers6)
        val actualpickers =
            arrayOf(pickers1, pickers2, pickers3)
        BodyRecordHelper.setupPickers(activity, numberPickerView)
        BodyRecordHelper.setupPickers(activity, actualpickers)
    }

    // Reads the pickers and returns the value in the opposite unit; both sides are cached.
    fun computeTargetValue(fromTarget: Boolean): Double {
        val weightRange = valueRange
        // In the true branch, the reading is min plus the integer index plus the decimal index
        // divided by 10, rounded to one place. With min 10, integer index 55 and decimal index 3,
        // that gives 65.3, which fromBaseUnit(3, …) then converts.
        return if (fromTarget) {
            val targetPound = RoundUtil.round(
                1,
                this.pickers2.getValue() * 1.0 / 10 + (weightRange.min + this.pickers1.getValue()).toDouble()
            )

            // The conversion runs only when the reading differs from the cached one. Otherwise,
            // the cached counterpart is returned unchanged.
            if (targetPound != mCacheFloatPound) {
                mCacheFloatPound = targetPound
                mCacheFloatMeter = RoundUtil.round(
                    1,
                    FloatMath.fromBaseUnit(
                        3,
                        targetPound
                    )
                )
            }
            mCacheFloatMeter
        } else {
            // Here the lower bound is first passed through fromBaseUnit and truncated with toInt,
            // so the integer index counts from that whole number rather than from min. Only the
            // decimal part is rounded before the sum.
            val minMeter = FloatMath.fromBaseUnit(3, weightRange.min.toDouble()).toInt()
            val targetMeter =
                RoundUtil.round(1, this.pickers2.getValue() * 1.0 / 10) + (minMeter + this.pickers1.getValue()).toDouble()

            // The same cache rule applies as above, with the roles of the two caches swapped. The
            // result is toBaseUnit of the reading, rounded to one place.
            if (targetMeter != mCacheFloatMeter) {
                mCacheFloatMeter = targetMeter
                mCacheFloatPound = RoundUtil.round(
                    1,
                    FloatMath.toBaseUnit(
                        3,
                        targetMeter
                    )
                )
            }
            mCacheFloatPound
        }
    }

    // The pickers' value in inches (toInch, unit picker 0) or in cm, read in the other unit
    fun getValueForUnit(toInch: Boolean): Double = computeTargetValue(toInch)

    fun setupPickerValue(
        weightKg: Double,
        picker: NumberPickerView,
        isMetric: Boolean
    ) {
        // This overwrites the shared integerValues field, replacing the list that setContentView
        // built for any later lookups.
        val weightRange = valueRange
        integerValues = BodyRecordHelper.getIntegerValues(
            weightRange.min, weightRange.max, isMetric
        )
        picker.refreshByNewDisplayedValues(integerValues)
        // toInt truncates the weight. The entries are parsed with String.toInt, so each entry must
        // be integer text, or a NumberFormatException is thrown.
        val target = weightKg.toInt()
        // The value is clamped to the first and last entries. With entries "10".."160", 172.4
        // becomes 160 and 5.9 becomes 10, while 65.8 stays 65.
        val index = when {
            target > integerValues[integerValues.size - 1].toInt() ->
                integerValues[integerValues.size - 1].toInt()

            target < integerValues[0].toInt() ->
                integerValues[0].toInt()

            else -> target
        }

        // A value inside the bounds but missing from the list gives -1, which max turns into index
        // 0. min keeps the result within the list.
        val sel = Math.max(
            ArrayUtil.indexOf(
                integerValues, index.toString()
            ), 0
        )
        val first = Math.min(sel, integerValues.size - 1)
        picker.setValue(first)
    }
}
