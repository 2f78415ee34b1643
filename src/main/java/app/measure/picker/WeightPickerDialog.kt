/*
 * Holds two bottom sheet dialogs for entering a weight on whole-number, decimal and unit wheels.
 * WeightPickerDialog adds a date wheel and a two-step layout and reports through
 * WeightRecordListener, whose confirm call carries a timestamp. WeightEditDialog is a single step
 * reporting to WeightResultListener. In both, init inflates a layout and calls the overridden
 * setContentView, which pins the sheet open, clamps the starting weight to a 20 to 230 range,
 * fills the wheels from the clamped value and attaches listeners; fonts are set afterwards.
 * Reading the wheels back joins the whole and decimal texts into one number, converting it when
 * unit is 1, and closing without confirmed set reports onCancel.
 */
package app.measure.picker

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.picker.CalendarPickerView
import androidx.appcompat.widget.picker.NumberPickerView
import app.measure.picker.shared.WeightSecondNegativeClick
import app.ranges.NumberRange
import app.util2.DoubleUtils
import app.util2.FloatMath
import app.collections.ArrayUtil
import calvavan.legsworkout.buttandleg.R
import com.google.android.gms.common.api.o_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fonts.FontLoader
import kotlinx.android.synthetic.main.layout_weight_record_picker.*
import workout.history.DialogClickListener

/**
 * 体重选择弹窗。
 * 该弹窗负责承载体重、单位和日期三个联动选择器，并把确认结果回传给上层页面。
 */
class WeightPickerDialog(activity: Activity, @JvmField var weight: Double, private val unitMode: Int) :
    BaseBottomSheetDialog(activity) {

    @JvmField var confirmed = false
    @JvmField var listener: WeightRecordListener? = null
    /**
     * Wheel limits in the unit-1 scale; for other units the clamp compares weight against them
     * after toInternalUnit.
     */
    @JvmField val range = NumberRange(20, 230)
    private val yearRange = NumberRange(1950, 2099)
    /**
     * Overwritten with unitMode in setContentView. When it is 1, values pass through FloatMath
     * conversions on the way in and out.
     */
    @JvmField var unit = 1
    /**
     * Holds the construction time and changes only when the date wheel reports a new date.
     */
    @JvmField var createdAt: Long = System.currentTimeMillis()

    lateinit var integerValues: Array<String>
    lateinit var decimalValues: Array<String>
    lateinit var unitValues: Array<String>

    @JvmField var displayWeight: Double = weight

    companion object {
        val DEFAULT_VALUE = 0
    }

    init {
        // The overridden setContentView runs here. The properties above are initialised first
        // because they are declared before this block, and setContentView reads weight, unitMode
        // and range.
        val contentView =
            layoutInflater.inflate(R.layout.layout_weight_record_picker, null)
        setContentView(contentView)

        integerPicker1.contentNormalTextTypeface =
            Typeface.create(FontLoader.load(R.font.lato_regular, activity), Typeface.NORMAL)
        decimalPicker1.contentNormalTextTypeface =
            Typeface.create(FontLoader.load(R.font.lato_regular, activity), Typeface.NORMAL)
        unitPicker1.contentNormalTextTypeface =
            Typeface.create(FontLoader.load(R.font.lato_regular, activity), Typeface.NORMAL)

        integerPicker1.contentSelectedTextTypeface =
            Typeface.create(FontLoader.load(R.font.lato_regular, activity), Typeface.BOLD)
        decimalPicker1.contentSelectedTextTypeface =
            Typeface.create(FontLoader.load(R.font.lato_regular, activity), Typeface.BOLD)
        unitPicker1.contentSelectedTextTypeface =
            Typeface.create(FontLoader.load(R.font.lato_regular, activity), Typeface.BOLD)
    }

    override fun dismiss() {
        super.dismiss()
        // Cancel is reported only while confirmed is still false, so the confirm path has to set
        // it before dismissing.
        if (!confirmed) {
            listener?.onCancel()
        }
    }

    /**
     * 读取体重滚轮的当前总值，并统一转换成内部 kg 单位。
     */
    fun updateValues() {
        val integerPart = integerPicker1.getContentByCurrValue()
        val decimalPart = decimalPicker1.getContentByCurrValue()
        val fullValue = "${integerPart}${decimalPart}"
        val pickedValue = fullValue.toDouble()
        weight = if (unit == 1) {
            FloatMath.toInternalUnit(pickedValue)
        } else {
            pickedValue
        }
    }

    /**
     * 初始化各滚轮：把初始体重限制在可选范围内，填充显示值并绑定监听。
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        val behavior = BottomSheetBehavior.from(view.parent as View)
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {

                    // 禁止拖动
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })

        // 初始化体重选择器
        unit = unitMode
        val currentRange = range

        // Both branches clamp to the same stored limits, toInternalUnit(range.min) and
        // toInternalUnit(range.max). The unit-1 branch compares in display terms, the other in
        // stored terms.
        if (unit == 1) {
            val minLb = FloatMath.toDisplayUnit(weight)
            if (minLb < currentRange.min) {
                weight = FloatMath.toInternalUnit(currentRange.min.toDouble())
            }

            // Re-read after the lower clamp so the upper check sees the updated weight.
            val maxLb = FloatMath.toDisplayUnit(weight)
            if (maxLb > currentRange.max) {
                weight = FloatMath.toInternalUnit(currentRange.max.toDouble())
            }

        } else {
            if (weight < FloatMath.toInternalUnit(currentRange.min.toDouble())) {
                weight = FloatMath.toInternalUnit(currentRange.min.toDouble())
            }
            if (weight > FloatMath.toInternalUnit(currentRange.max.toDouble())) {
                weight = FloatMath.toInternalUnit(currentRange.max.toDouble())
            }
        }
        // displayWeight is derived only after clamping, so the wheel lookups below start from an
        // in-range value.
        displayWeight = FloatMath.displayWeight(unit, weight)
        integerValues = o_2.l(
            currentRange.min,
            currentRange.max,
            unit == 1
        )


        integerPicker1.apply {
            displayedValues = integerValues
            maxValue = integerValues.size - 1
            minValue = 0
            value = ArrayUtil.indexOf(
                integerValues, DoubleUtils.integerPart(displayWeight)
            )
        }
        decimalValues = o_2.g()
        decimalPicker1.apply {
            displayedValues = decimalValues
            // Fixed at 9, so only the first ten decimal entries can be reached, however many o_2.g
            // returns.
            maxValue = 9
            minValue = 0
            value = ArrayUtil.indexOf(
                decimalValues,
                DoubleUtils.decimalPart(displayWeight)
            )
        }
        unitValues = arrayOf("kg", "lbs")
        unitPicker1.apply {
            displayedValues = unitValues
            maxValue = 1
            minValue = 0
            value = ArrayUtil.indexOf(unitValues, FloatMath.unitLabel(unit))
        }

        // 设置数字大小滚动的
        integerPicker1.setOnValueChangedListener(WeightIntegerChangeListener(this))

        decimalPicker1.setOnValueChangedListener(WeightDecimalChangeListener(this))

        unitPicker1.setOnValueChangedListener(UnitPickerListener(this))

        val startYear = yearRange.min
        val endYear = yearRange.max

        calendarPickerView.yearStart = startYear
        calendarPickerView.yearEnd = endYear
        calendarPickerView.c()

        run {

            calendarPickerView.setOnDateChangedListener(object :
                CalendarPickerView.b_2 {
                override fun a(dateInfo: CalendarPickerView.a_2) {
                    // The picked date's time in milliseconds becomes createdAt, the timestamp this
                    // dialog keeps for the record.
                    createdAt = dateInfo.d.timeInMillis
                }

            })

        }

        picker_layout1.setOnTouchListener(TouchLogListener())

        // The layout holds two steps, each with its own positive and negative button.
        btnPositive1.setOnClickListener(StepClickListener(this, 0))

        btnNegative1.setOnClickListener(CancelClickListener(this, 0))

        btnNegative2.setOnClickListener(WeightSecondNegativeClick(this, 1))

        btnPositive2.setOnClickListener(NavClickListener(this, 0))

        // Step headers read as step 1 of 2 and step 2 of 2, filled from the evaluation_step string
        // with two arguments.
        tvStep1.text = context.getString(R.string.evaluation_step,"1","2")
        tvStep2.text = context.getString(R.string.evaluation_step,"2","2")
    }

}

/**
 * 体重设置弹窗（单步）：整数、小数与单位三个滚轮，确认后把体重（lbs）与单位交给 [callback]。
 */
class WeightEditDialog(context: Context, weight: Double, val initialUnit: Int) :
    BaseBottomSheetDialog(context) {
    /**
     * Weight in the selected unit for the wheels, derived from weight in setContentView after
     * clamping.
     */
    @JvmField
    var displayWeight: Double = weight
    /**
     * Replaced by initialUnit in setContentView before clamping, since the clamp branches on it.
     */
    @JvmField
    var unit: Int = 1
    var callback: WeightResultListener? = null
    /**
     * Starts as the constructor weight; clampWeight and updateWeight rewrite it, and the wheels
     * are built from it.
     */
    @JvmField
    var weight: Double = weight
    @JvmField
    val range: NumberRange = NumberRange(20, 230)
    @JvmField
    var confirmed = false

    lateinit var unitValues: Array<String>
    lateinit var integerValues: Array<String>
    lateinit var decimalValues: Array<String>

    init {
        // setContentView is overridden and runs here; weight, unit and range are initialised first
        // because they are declared above this block.
        val contentView = layoutInflater.inflate(R.layout.layout_weight_set_picker, null)
        setContentView(contentView)

        // Each wheel is looked up again with findViewById and !!, so a layout without these ids
        // throws NullPointerException during construction.
        findViewById<NumberPickerView>(R.id.integerPicker)!!
            .setContentNormalTextTypeface(
                Typeface.create(
                    FontLoader.loadFont(
                        R.font.lato_regular,
                        context
                    ), Typeface.NORMAL
                )
            )
        findViewById<NumberPickerView>(R.id.decimalPicker)!!
            .setContentNormalTextTypeface(
                Typeface.create(
                    FontLoader.loadFont(
                        R.font.lato_regular,
                        context
                    ), Typeface.NORMAL
                )
            )
        findViewById<NumberPickerView>(R.id.unitPicker)!!
            .setContentNormalTextTypeface(
                Typeface.create(
                    FontLoader.loadFont(
                        R.font.lato_regular,
                        context
                    ), Typeface.NORMAL
                )
            )
        findViewById<NumberPickerView>(R.id.integerPicker)!!
            .setContentSelectedTextTypeface(
                Typeface.create(
                    FontLoader.loadFont(
                        R.font.lato_regular,
                        context
                    ), Typeface.BOLD
                )
            )
        findViewById<NumberPickerView>(R.id.decimalPicker)!!
            .setContentSelectedTextTypeface(
                Typeface.create(
                    FontLoader.loadFont(
                        R.font.lato_regular,
                        context
                    ), Typeface.BOLD
                )
            )
        findViewById<NumberPickerView>(R.id.unitPicker)!!
            .setContentSelectedTextTypeface(
                Typeface.create(
                    FontLoader.loadFont(
                        R.font.lato_regular,
                        context
                    ), Typeface.BOLD
                )
            )

    }

    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            callback?.onCancel()
        }
    }

    // keeps the weight inside the picker range for the current unit
    fun clampWeight() {
        // Mirrors WeightPickerDialog's clamp through fromStoredWeight and toStoredWeight with
        // range.start and range.end. In both branches the stored weight ends between
        // toStoredWeight(20) and toStoredWeight(230), compared in display terms for unit 1.
        val r: NumberRange = this.range
        if (unit == 1) {
            if (FloatMath.fromStoredWeight(weight) < r.start.toDouble()) {
                weight = FloatMath.toStoredWeight(r.start.toDouble())
            }
            if (FloatMath.fromStoredWeight(weight) > r.end.toDouble()) {
                weight = FloatMath.toStoredWeight(r.end.toDouble())
            }
        } else {
            if (weight < FloatMath.toStoredWeight(r.start.toDouble())) {
                weight = FloatMath.toStoredWeight(r.start.toDouble())
            }
            if (weight > FloatMath.toStoredWeight(r.end.toDouble())) {
                weight = FloatMath.toStoredWeight(r.end.toDouble())
            }
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        // The callback is added, not set, so it joins any callbacks already registered on the
        // behavior.
        behavior.addBottomSheetCallback(WeightSheetCallback(behavior))

        // unit has to be assigned before clampWeight and the display conversion, because both
        // branch on it.
        this.unit = this.initialUnit

        clampWeight()
        displayWeight = FloatMath.toDisplayWeight(unit, weight)

        integerValues =
            o_2.l(range.start, range.end, unit == 1)
        findViewById<NumberPickerView>(R.id.integerPicker)!!.let { view ->
            view.setDisplayedValues(integerValues)
            view.maxValue = integerValues.size - 1
            view.minValue = 0
            // Array.indexOf returns -1 when the integer part is not among the entries.
            view.value = integerValues.indexOf(DoubleUtils.integerPart(displayWeight))
        }

        val intRange = IntRange(range.start, range.end)
        // Here the decimal entries are built from the current display weight together with the
        // range limits converted by DoubleUtils.minInUnit and maxInUnit for the current unit.
        decimalValues =
            o_2.h(
                displayWeight,
                DoubleUtils.minInUnit(intRange, unit),
                DoubleUtils.maxInUnit(intRange, unit)
            )
        findViewById<NumberPickerView>(R.id.decimalPicker)!!.let { view ->
            view.setDisplayedValues(decimalValues)
            view.maxValue = decimalValues.size - 1
            view.minValue = 0
            view.value = decimalValues.indexOf(DoubleUtils.decimalPart(displayWeight))
        }

        unitValues = arrayOf("kg", "lbs")
        findViewById<NumberPickerView>(R.id.unitPicker)!!.let { view ->
            view.setDisplayedValues(unitValues)
            view.maxValue = unitValues.size - 1
            view.minValue = 0
            view.value =
                unitValues.indexOf(
                    FloatMath.unitName(unit)
                )
        }

        // Listeners are attached only after every wheel has its entries and a position.
        findViewById<NumberPickerView>(R.id.unitPicker)!!.let { it ->
            it.setOnValueChangedListener(UnitChangeListener(this))
        }

        findViewById<NumberPickerView>(R.id.integerPicker)!!.let { it ->
            it.setOnValueChangedListener(DecimalRefreshListener(this))
        }

        findViewById<NumberPickerView>(R.id.decimalPicker)!!.let { it ->
            it.setOnValueChangedListener(UnitRefreshListener(this))
        }

        findViewById<TextView>(R.id.btnPositive)!!.let { it ->
            it.setOnClickListener(TabsFragment(this, ZERO_VALUE))
        }

        findViewById<TextView>(R.id.btnNegative)!!.let { it ->
            it.setOnClickListener(DialogClickListener(this, 1))
        }
    }

    /**
     * The two texts are joined as strings and parsed, as in WeightPickerDialog; for unit 1 the
     * result goes through toStoredWeight.
     */
    fun updateWeight() {
        val integer = findViewById<NumberPickerView>(R.id.integerPicker)!!.contentByCurrValue
        val decimal = findViewById<NumberPickerView>(R.id.decimalPicker)!!.contentByCurrValue
        val net = integer + decimal
        if (unit == 1) {
            weight = FloatMath.toStoredWeight(net.toDouble())
        } else {
            weight = net.toDouble()
        }
    }

    // expands the sheet again as soon as the user starts dragging it
    class WeightSheetCallback(private val behavior: BottomSheetBehavior<*>) :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }

        /**
         * Only STATE_DRAGGING triggers the reset; every other state reaches this callback without
         * a change.
         */
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                this.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    companion object {
        /**
         * Passed as the number argument to the positive button's listener.
         */
        val ZERO_VALUE = 0
    }
}
