package app.measure.picker

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.widget.picker.CalendarPickerView
import app.measure.picker.shared.WeightSecondNegativeClick
import app.util2.DoubleUtils
import app.util2.FloatMath
import arrays.ArrayUtil
import calvavan.legsworkout.buttandleg.R
import com.google.android.gms.common.api.o_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fonts.FontLoader
import kotlinx.android.synthetic.main.layout_weight_record_picker.*
import ranges.NumberRange

/**
 * 体重选择弹窗。
 * 该弹窗负责承载体重、单位和日期三个联动选择器，并把确认结果回传给上层页面。
 */
class WeightPickerDialog(private var value: Double, private val unitMode: Int, activity: Activity) :
    BaseBottomSheetDialog(activity) {

    private var confirmed = false
    var listener: WeightRecordListener? = null
    private val valueRange = NumberRange(20, 230)
    private val yearRange = NumberRange(1950, 2099)
    private var unit = 1
    var createdAt: Long = System.currentTimeMillis()

    private lateinit var integerValues: Array<String>
    private lateinit var decimalValues: Array<String>
    private lateinit var unitValues: Array<String>

    private var displayValue: Double = value

    companion object {
        val DEFAULT_VALUE = 0
    }

    init {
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
        if (!confirmed) {
            listener?.onCancel()
        }
    }

    /**
     * 读取体重滚轮的当前总值，并统一转换成内部 kg 单位。
     */
    fun readPickerValue() {
        val integerPart = integerPicker1.getContentByCurrValue()
        val decimalPart = decimalPicker1.getContentByCurrValue()
        val fullValue = "${integerPart}${decimalPart}"
        val pickedValue = fullValue.toDouble()
        value = if (unit == 1) {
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
        val currentRange = valueRange

        if (unit == 1) {
            val minLb = FloatMath.toDisplayUnit(value)
            if (minLb < currentRange.min) {
                value = FloatMath.toInternalUnit(currentRange.min.toDouble())
            }

            val maxLb = FloatMath.toDisplayUnit(value)
            if (maxLb > currentRange.max) {
                value = FloatMath.toInternalUnit(currentRange.max.toDouble())
            }

        } else {
            if (value < FloatMath.toInternalUnit(currentRange.min.toDouble())) {
                value = FloatMath.toInternalUnit(currentRange.min.toDouble())
            }
            if (value > FloatMath.toInternalUnit(currentRange.max.toDouble())) {
                value = FloatMath.toInternalUnit(currentRange.max.toDouble())
            }
        }
        displayValue = FloatMath.displayWeight(unit, value)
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
                integerValues, DoubleUtils.integerPart(displayValue)
            )
        }
        decimalValues = o_2.g()
        decimalPicker1.apply {
            displayedValues = decimalValues
            maxValue = 9
            minValue = 0
            value = ArrayUtil.indexOf(
                decimalValues,
                DoubleUtils.decimalPart(displayValue)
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
        calendarPickerView.initDate()

        run {

            calendarPickerView.setOnDateChangedListener(object :
                CalendarPickerView.b_2 {
                override fun a(dateInfo: CalendarPickerView.a_2) {
                    createdAt = dateInfo.d.timeInMillis
                }

            })

        }

        picker_layout1.setOnTouchListener(TouchLogListener())

        btnPositive1.setOnClickListener(StepClickListener(this, 0))

        btnNegative1.setOnClickListener(CancelClickListener(this, 0))

        btnNegative2.setOnClickListener(WeightSecondNegativeClick(this, 1))

        btnPositive2.setOnClickListener(NavClickListener(this, 0))

        tvStep1.text = context.getString(2131820876,"1","2")
        tvStep2.text = context.getString(2131820876,"2","2")
    }

}
