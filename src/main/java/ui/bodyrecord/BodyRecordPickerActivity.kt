/*
 * Bottom sheet for entering a body measurement across four step layouts, of which at most one is
 * visible at a time. Construction inflates the layout and runs the overridden setContentView,
 * which binds every view, clamps the slider value and opens either on the body-part step, numbered
 * out of three, or straight on the value step, numbered out of two. setupBodyPartPicker fills the
 * first step, initPickers fills the value step, and switchStep moves from one layout to another.
 * Every button and picker listener is built with the dialog itself.
 */
package ui.bodyrecord

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.picker.CalendarPickerView
import androidx.appcompat.widget.picker.NumberPickerView
import zalretec.BottomSheetUtil
import calvavan.legsworkout.buttandleg.R
import app.measure.picker.BaseBottomSheetDialog
import app.measure.MeasureStore
import pickers.PickerBinder
import common.util.unit.prefs.UnitPreferences
import app.workout.util.BodyRecordHelper
import app.util2.DoubleUtils
import app.util2.FloatMath
import app.ranges.NumberRange

/**
 * selectedUnit is the body-part index that initPickers uses to fetch the title and current value.
 * setContentView replaces it whenever MeasureStore.indexOfSingleZero() returns anything other than
 * -1.
 */
class BodyRecordPickerDialog(@JvmField var selectedUnit: Int, context: Context) : BaseBottomSheetDialog(context) {
    // What its Java listeners read: the callback, the values cached on a unit switch, the pickers' values kept on "back"
    @JvmField var listener: OnPositionListener? = null
    @JvmField var extraA = 0.0
    @JvmField var extraB = 0.0
    @JvmField var pickedValue = 0.0

    var currentWeight = 0.0

    var targetWeight = 0.0
    var lastHeight = 0.0

    lateinit var step1Text: TextView
    lateinit var step2Text: TextView
    lateinit var step3Text: TextView

    lateinit var positive3Button: TextView
    lateinit var negative3Button: TextView

    lateinit var positive2Button: TextView
    lateinit var negative2Button: TextView

    lateinit var positive1Button: TextView

    lateinit var step2Title: TextView

    lateinit var doneButton: TextView
    lateinit var recordMoreButton: TextView

    lateinit var integerPicker: NumberPickerView
    lateinit var decimalPicker: NumberPickerView
    lateinit var unitPicker: NumberPickerView
    lateinit var bodyPartPicker: NumberPickerView

    lateinit var calendarPicker: CalendarPickerView

    lateinit var step1Layout: ViewGroup
    lateinit var step2Layout: ViewGroup
    lateinit var step3Layout: ViewGroup
    lateinit var step4Layout: ViewGroup

    var stepIndex = 0
    var sliderValue = 50.0

    /**
     * The start of this range is the floor for sliderValue in setContentView. Both ends are passed
     * to BodyRecordHelper to build the integer picker's options.
     */
    @JvmField val weightRange = NumberRange(10, 160)

    lateinit var integerOptions: Array<String>
    lateinit var decimalOptions: Array<String>
    lateinit var unitOptions: Array<String>

    fun setupBodyPartPicker(isAdd: Boolean) {
        val params = mutableListOf<String>()

        // Only parts 0, 1 and 2 whose converted value is below 0.01 are offered. For example, if
        // parts 0 and 2 qualify, the list is [name0, name2].
        if (MeasureStore.getConvertedValue(0) < 0.01) {
            params.add(BodyRecordHelper.getPartName(0, context))
        }

        if (MeasureStore.getConvertedValue(1) < 0.01) {
            params.add(BodyRecordHelper.getPartName(1, context))
        }

        if (MeasureStore.getConvertedValue(2) < 0.01) {
            params.add(BodyRecordHelper.getPartName(2, context))
        }

        var index = 0

        val list = params.toTypedArray()

        // With two or more entries the second one starts selected. In the [name0, name2] example,
        // name2 is preselected, and a single entry stays at index 0.
        if (list.size > 1) {
            index = 1
        }

        // The add path sets maxValue before minValue and displayedValues on the picker directly.
        // Any other path goes through PickerBinder.bind.
        if (isAdd) {
            bodyPartPicker.maxValue = list.size - 1
            bodyPartPicker.minValue = 0
            bodyPartPicker.displayedValues = list
            bodyPartPicker.value = index
        } else {
            PickerBinder.bind(bodyPartPicker, index, list)
        }

        // The confirm listener gets the same filtered list, so a picker index maps back to the
        // names in this order.
        positive1Button.setOnClickListener(PickerConfirmListener(this, list))
    }

    fun initPickers() {
        // Nothing to rebuild while the selected body part is unchanged
        if (lastSelections[0] == bodyPartPicker.value) {
            return
        }

        step2Title.let {
            BodyRecordHelper.bindTitle(context, it, BodyRecordHelper.getPartTitle(selectedUnit, context))
            it.setOnClickListener(OptionClickListener(this, 0))
        }

        // currentWeight is reloaded for selectedUnit on each rebuild. It then drives the starting
        // positions of the integer and decimal pickers.
        currentWeight = BodyRecordHelper.getPartValue(selectedUnit)

        weightRange.let {
            integerOptions = BodyRecordHelper.getIntegerOptions(it.start, it.end, UnitPreferences.getUnit() == 0)
            // If the formatted value is not among the options, indexOf gives -1, which is raised
            // to 0 so the first option is shown. coerceAtMost keeps the index within the array.
            val index = integerOptions.indexOf(DoubleUtils.formatValue(currentWeight)).coerceAtLeast(0)
            val min = index.coerceAtMost(integerOptions.size - 1)
            PickerBinder.bind(integerPicker, min, integerOptions)
        }

        decimalOptions = BodyRecordHelper.getDecimalOptions()
        val decimal = BodyRecordHelper.getDecimalIndex(currentWeight)
        PickerBinder.bind(decimalPicker, decimal, decimalOptions)

        unitOptions = arrayOf("inch", "cm")
        // Preference 0 selects the first entry, "inch", and any other value selects "cm".
        val unitIndex = if (UnitPreferences.getUnit() == 0) 0 else 1
        PickerBinder.bind(unitPicker, unitIndex, unitOptions)

        unitPicker.setOnValueChangedListener(PickerValueListener2(this))

        positive2Button.setOnClickListener(PositiveClickListener(this, 0))
        negative2Button.setOnClickListener(NegativeClickListener(this, 0))
    }

    val yearRange = IntRange(1950, 2099)

    /**
     * Each view's visibility is set before its animation starts, so the outgoing layout animates
     * out while already GONE and the incoming one animates in while VISIBLE.
     */
    fun switchStep(hide: ViewGroup, show: ViewGroup) {
        hide.visibility = View.GONE
        hide.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_from_left))
        show.visibility = View.VISIBLE
        show.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right))
    }

    @JvmField var startTime: Long = System.currentTimeMillis()

    /**
     * These arrays, weightRange, yearRange and sliderValue are declared above the init block.
     * Kotlin runs initializers in declaration order, so they are already set when init reaches
     * setContentView and initPickers.
     */
    val lastSelections = arrayOf(-1)
    val lastPickerValues = arrayOf(-1, -1, -1)
    /**
     * selectedValues is the same array object as lastPickerValues, so a write through either name
     * is seen through the other.
     */
    @JvmField val selectedValues: Array<Int> = lastPickerValues

    init {
        val view = layoutInflater.inflate(R.layout.layout_body_record_picker, null)
        setContentView(view)
        // This array is built after setContentView has assigned the lateinit pickers. Reading them
        // any earlier would throw UninitializedPropertyAccessException.
        val pickers = arrayOf(integerPicker, decimalPicker, unitPicker)
        val partPickers = arrayOf(bodyPartPicker)
        BodyRecordHelper.setupPickers(context, pickers)
        BodyRecordHelper.setupPickers(context, partPickers)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        // Each lookup uses !!, so a missing id in the inflated layout throws at construction.
        step1Text = view.findViewById<TextView>(R.id.tvStep1)!!
        step2Text = view.findViewById<TextView>(R.id.tvStep2)!!
        step3Text = view.findViewById<TextView>(R.id.tvStep3)!!

        positive3Button = view.findViewById<TextView>(R.id.btnPositive3)!!
        negative3Button = view.findViewById<TextView>(R.id.btnNegative3)!!

        positive2Button = view.findViewById<TextView>(R.id.btnPositive2)!!
        negative2Button = view.findViewById<TextView>(R.id.btnNegative2)!!

        positive1Button = view.findViewById<TextView>(R.id.btnPositive1)!!

        step2Title = view.findViewById<TextView>(R.id.step2Title)!!

        doneButton = view.findViewById<TextView>(R.id.doneBtn)!!
        recordMoreButton = view.findViewById<TextView>(R.id.recordMoreBtn)!!

        integerPicker = view.findViewById<NumberPickerView>(R.id.integerPicker2)!!
        decimalPicker = view.findViewById<NumberPickerView>(R.id.decimalPicker2)!!
        unitPicker = view.findViewById<NumberPickerView>(R.id.unitPicker2)!!
        bodyPartPicker = view.findViewById<NumberPickerView>(R.id.bodyPartPicke1)!!
        calendarPicker = view.findViewById<CalendarPickerView>(R.id.calendarPickerView)!!
        // Both year bounds come from yearRange and are set before calendarPicker.c() is called.
        calendarPicker.yearStart = yearRange.first
        calendarPicker.yearEnd = yearRange.last
        calendarPicker.c()

        step1Layout = view.findViewById<ViewGroup>(R.id.layoutStep1)!!
        step2Layout = view.findViewById<ViewGroup>(R.id.layoutStep2)!!
        step3Layout = view.findViewById<ViewGroup>(R.id.layoutStep3)!!
        step4Layout = view.findViewById<ViewGroup>(R.id.layoutStep4)!!

        BottomSheetUtil.expandBottomSheet(view)

        // stepIndex holds the raw unit preference, and 0 is the case treated as kg below.
        stepIndex = UnitPreferences.getUnit()
        val isKgUnit = stepIndex == 0

        // Keep the slider value from falling below the start of the weight range
        weightRange.let {
            if (isKgUnit) {
                // For unit 0 the comparison uses FloatMath.convertValue(sliderValue), but the
                // reset value is the range start itself passed through FloatMath.round(3, …).
                val value = FloatMath.convertValue(sliderValue)
                if (value < it.start) {
                    sliderValue = FloatMath.round(3, it.start.toFloat()).toDouble()
                }
            }

            if (FloatMath.checkUnit(stepIndex)) {
                if (sliderValue < it.start) {
                    sliderValue = it.start.toDouble()
                }
            }
        }

        // All four layouts are hidden first, so exactly one of the branches below makes a single
        // layout visible. Step four is never shown from here.
        step1Layout.visibility = View.GONE
        step2Layout.visibility = View.GONE
        step3Layout.visibility = View.GONE
        step4Layout.visibility = View.GONE

        val singleZero = MeasureStore.indexOfSingleZero()

        // When a single part is found, it becomes selectedUnit and the part step is skipped.
        // Hiding negative2Button leaves the value step with no way back to a step the user never
        // saw.
        if (singleZero != -1) {
            selectedUnit = singleZero
            negative2Button.visibility = View.GONE

            step2Layout.visibility = View.VISIBLE

            initPickers()

            step2Text.text = context.getString(R.string.evaluation_step, "1", "2")
            step3Text.text = context.getString(R.string.evaluation_step, "2", "2")
        } else if (BodyRecordHelper.shouldSkipPartStep()) {
            negative2Button.visibility = View.GONE

            step2Layout.visibility = View.VISIBLE

            initPickers()

            step2Text.text = context.getString(R.string.evaluation_step, "1", "2")
            step3Text.text = context.getString(R.string.evaluation_step, "2", "2")
        } else {
            step1Text.text = context.getString(R.string.evaluation_step, "1", "3")
            step2Text.text = context.getString(R.string.evaluation_step, "2", "3")
            step3Text.text = context.getString(R.string.evaluation_step, "3", "3")

            // Passing false binds the part picker through PickerBinder rather than setting its
            // fields directly.
            setupBodyPartPicker(false)

            step1Layout.visibility = View.VISIBLE
        }
    }
}
