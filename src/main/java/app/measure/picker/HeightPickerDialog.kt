/*
 * Shows a bottom sheet for picking a height on three wheels: the whole part, the fraction or
 * inches, and the unit. Construction inflates the layout and calls the overridden setContentView.
 * That method pins the sheet open, clamps height, fills each wheel for the unit mode and attaches
 * the wheel and button listeners; init then sets the fonts. readHeightValue reads the selection
 * back into height, and closing without confirmed set reports onCancel to listener.
 */
package app.measure.picker

import android.content.Context
import android.graphics.Typeface
import android.view.View
import app.util2.DoubleUtils
import app.util2.FloatMath
import app.collections.ArrayUtil
import calvavan.legsworkout.buttandleg.R
import com.google.android.gms.common.api.o_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fonts.FontLoader
import app.measure.picker.QuoteSuffixFormatter
import kotlinx.android.synthetic.main.layout_height_set_picker.*
import ranges.NumberRange

/**
 * 身高选择弹窗。
 * 该弹窗负责整数、小数与单位滚轮的联动展示，并把确认结果回传给上层页面。
 */
class HeightPickerDialog(context: Context, @JvmField var height: Double, private val unitMode: Int) :
    BaseBottomSheetDialog(context) {

    @JvmField var confirmed = false
    val heightRange = NumberRange(30, 271)
    var listener: HeightPickerListener? = null

    private lateinit var integerValues: Array<String>
    private lateinit var decimalValues: Array<String>
    private lateinit var unitValues: Array<String>
    private var displayValue: Double = height

    /**
     * Unit mode the wheels were built for, copied from unitMode in setContentView and read again
     * by readHeightValue.
     */
    @JvmField var unitMode2 = 0

    init {
        // The overridden setContentView runs here during construction; the properties above are
        // already initialised because they are declared before this block.
        val contentView = layoutInflater.inflate(R.layout.layout_height_set_picker, null)
        setContentView(contentView)


        integerPicker.contentNormalTextTypeface =
            Typeface.create(FontLoader.load(R.font.lato_regular, context), Typeface.NORMAL)
        decimalPicker.contentNormalTextTypeface =
            Typeface.create(FontLoader.load(R.font.lato_regular, context), Typeface.NORMAL)
        unitPicker.contentNormalTextTypeface =
            Typeface.create(FontLoader.load(R.font.lato_regular, context), Typeface.NORMAL)

        integerPicker.contentSelectedTextTypeface =
            Typeface.create(FontLoader.load(R.font.lato_regular, context), Typeface.BOLD)
        decimalPicker.contentSelectedTextTypeface =
            Typeface.create(FontLoader.load(R.font.lato_regular, context), Typeface.BOLD)
        unitPicker.contentSelectedTextTypeface =
            Typeface.create(FontLoader.load(R.font.lato_regular, context), Typeface.BOLD)

        tvDialogTitle.setText(R.string.height_picker_title)

    }

    override fun dismiss() {
        super.dismiss()
        // Only a close with confirmed still false counts as cancel, so the confirm path has to set
        // confirmed before dismissing.
        if (!confirmed) {
            listener?.onCancel()
        }
    }

    /**
     * Imperial example: feet 5 and inches 7 give (5 * 12 + 7) * 2.54 = 170.18.
     */
    fun readHeightValue() {
        if (FloatMath.isImperial(unitMode2)) {
            // 英制：英尺、英寸换算成厘米
            height = (integerPicker.getContentByCurrValue().toInt() * 12 +
                    decimalPicker.getContentByCurrValue().toInt()) * 2.54
        } else {
            val integerPart = integerPicker.getContentByCurrValue()
            val decimalPart = decimalPicker.getContentByCurrValue()
            val fullValue = "${integerPart}${decimalPart}"
            height = fullValue.toDouble()
        }

    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val behavior = BottomSheetBehavior.from(view.parent as View)
        // Any drag forces the sheet straight back to expanded, so it cannot be dragged closed.
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {

                    //禁止拖动
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })

        // 初始化身高选择器
        val normalized = height
        // Clamps height into 30..271.9 before anything is shown: 25 becomes 30 and 280 becomes
        // 271.9, while 271.95 stays because only 272 and above is cut.
        if (normalized < 30) {
            height = 30.0
        } else if (normalized >= 272) {
            height = 271.9
        }

        // 初始化身高选择器
        val currentHeight = height
        val currentUnit = unitMode

        displayValue = FloatMath.displayHeight(currentUnit, currentHeight)

        // In imperial mode, display values under 12 are raised to 12 before they are split across
        // the two wheels.
        displayValue = if (FloatMath.isImperial(currentUnit)) {
            if (displayValue < 12) {
                12.0
            } else {
                displayValue
            }
        } else {
            displayValue
        }

        unitMode2 = currentUnit

        val currentRange = heightRange
        integerValues = o_2.i(
            currentRange.min,
            currentRange.max,
            currentUnit == 0
        )

        if (FloatMath.isImperial(unitMode2)) {
            integerPicker.setFormatter(QuoteSuffixFormatter())
        } else {
            integerPicker.setFormatter(null)
        }
        integerPicker.apply {
            displayedValues = integerValues
            maxValue = integerValues.size - 1
            minValue = 0
        }
        // This lookup branches on unitMode2 == 0, while the formatter above uses
        // FloatMath.isImperial; every mode other than 0 takes the feet-and-inches path here.
        if (unitMode2 == 0) {
            integerPicker.value = ArrayUtil.indexOf(
                integerValues, DoubleUtils.integerPart(displayValue)
            )
        } else {
            var feetInches = FloatMath.feetInches(displayValue)
            integerPicker.value = ArrayUtil.indexOf(
                integerValues, feetInches.first.toInt().toString()
            )

        }

        if (unitMode2 == 0) {
            decimalValues = o_2.g()
            decimalPicker.apply {
                displayedValues = decimalValues
                maxValue = decimalValues.size - 1
                minValue = 0
                value = ArrayUtil.indexOf(
                    decimalValues,
                    DoubleUtils.decimalPart(displayValue)
                )
            }
        } else {
            decimalValues = o_2.j()
            decimalPicker.setFormatter(QuoteFormatter())
            decimalPicker.apply {
                displayedValues = decimalValues
                maxValue = decimalValues.size - 1
                minValue = 0
                // The second element of the feetInches pair is asserted with !!, so a null there
                // throws NullPointerException; its whole part selects the inch entry.
                var inchPart = FloatMath.feetInches(displayValue).second!!
                value = ArrayUtil.indexOf(
                    decimalValues,
                    DoubleUtils.integerPart(inchPart.toDouble())
                )
            }
        }

        unitValues = arrayOf("cm","ft · in")
        unitPicker.apply {
            displayedValues = unitValues
            maxValue = 1
            minValue = 0
            value = ArrayUtil.indexOf(
                unitValues, if (unitMode2 == 0) {
                    "cm"
                } else {
                    "ft · in"
                }
            )

        }


        unitPicker.setOnValueChangedListener(HeightUnitChangeListener(this))

        integerPicker.setOnValueChangedListener(DialogDismissListener(this))

        decimalPicker.setOnValueChangedListener(PickerRefreshListener(this))

        btnPositive.setOnClickListener(ResultClickListener(this, 0))

        btnNegative.setOnClickListener(ZalreTecClickListener(this, 0))
    }

}
