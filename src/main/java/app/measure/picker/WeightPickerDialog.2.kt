package app.measure.picker

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import app.util2.DoubleUtils
import app.util2.FloatMath
import calvavan.legsworkout.buttandleg.R
import com.google.android.gms.common.api.o_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import font.FontLoader
import workout.history.DialogClickListener

class WeightPickerDialog(context: Context, weight: Double, val initialUnit: Int) :
    BaseBottomSheetDialog(context) {
    var displayWeight: Double = weight
    var unit: Int = 1
    var callback: WeightResultListener? = null
    var weight: Double = weight
    val range: IntRange = IntRange(20, 230)
    var confirmed = false

    lateinit var unitValues: Array<String>
    lateinit var integerValues: Array<String>
    lateinit var decimalValues: Array<String>

    init {
        val contentView = layoutInflater.inflate(R.layout.layout_weight_set_picker, null)
        setContentView(contentView)

        findViewById<NumberPickerView>(R.id.integerPicker)
            .setContentNormalTextTypeface(
                Typeface.create(
                    FontLoader.loadFont(
                        R.font.lato_regular,
                        context
                    ), Typeface.NORMAL
                )
            )
        findViewById<NumberPickerView>(R.id.decimalPicker)
            .setContentNormalTextTypeface(
                Typeface.create(
                    FontLoader.loadFont(
                        R.font.lato_regular,
                        context
                    ), Typeface.NORMAL
                )
            )
        findViewById<NumberPickerView>(R.id.unitPicker)
            .setContentNormalTextTypeface(
                Typeface.create(
                    FontLoader.loadFont(
                        R.font.lato_regular,
                        context
                    ), Typeface.NORMAL
                )
            )
        findViewById<NumberPickerView>(R.id.integerPicker)
            .setContentSelectedTextTypeface(
                Typeface.create(
                    FontLoader.loadFont(
                        R.font.lato_regular,
                        context
                    ), Typeface.BOLD
                )
            )
        findViewById<NumberPickerView>(R.id.decimalPicker)
            .setContentSelectedTextTypeface(
                Typeface.create(
                    FontLoader.loadFont(
                        R.font.lato_regular,
                        context
                    ), Typeface.BOLD
                )
            )
        findViewById<NumberPickerView>(R.id.unitPicker)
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
        val r: IntRange = this.range
        if (unit == 1) {
            if (FloatMath.fromStoredWeight(weight) < r.first.toDouble()) {
                weight = FloatMath.toStoredWeight(r.first.toDouble())
            }
            if (FloatMath.fromStoredWeight(weight) > r.last.toDouble()) {
                weight = FloatMath.toStoredWeight(r.last.toDouble())
            }
        } else {
            if (weight < FloatMath.toStoredWeight(r.first.toDouble())) {
                weight = FloatMath.toStoredWeight(r.first.toDouble())
            }
            if (weight > FloatMath.toStoredWeight(r.last.toDouble())) {
                weight = FloatMath.toStoredWeight(r.last.toDouble())
            }
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.t = WeightSheetCallback(behavior)

        this.unit = this.initialUnit

        clampWeight()
        displayWeight = FloatMath.toDisplayWeight(unit, weight)

        integerValues =
            o_2.l(range.first, range.last, unit == 1)
        findViewById<NumberPickerView>(R.id.integerPicker).let { view ->
            view.setDisplayedValues(integerValues)
            view.maxValue = integerValues.size - 1
            view.minValue = 0
            view.value = integerValues.indexOf(DoubleUtils.integerPart(displayWeight))
        }

        decimalValues =
            o_2.h(
                displayWeight,
                DoubleUtils.minInUnit(range, unit),
                DoubleUtils.maxInUnit(range, unit)
            )
        findViewById<NumberPickerView>(R.id.decimalPicker).let { view ->
            view.setDisplayedValues(decimalValues)
            view.maxValue = decimalValues.size - 1
            view.minValue = 0
            view.value = decimalValues.indexOf(DoubleUtils.decimalPart(displayWeight))
        }

        unitValues = arrayOf("kg", "lbs")
        findViewById<NumberPickerView>(R.id.unitPicker).let { view ->
            view.setDisplayedValues(unitValues)
            view.maxValue = unitValues.size - 1
            view.minValue = 0
            view.value =
                unitValues.indexOf(
                    FloatMath.unitName(unit)
                )
        }

        findViewById<NumberPickerView>(R.id.unitPicker).let { it ->
            it.setOnValueChangedListener(UnitChangeListener(this))
        }

        findViewById<NumberPickerView>(R.id.integerPicker).let { it ->
            it.setOnValueChangedListener(DecimalRefreshListener(this))
        }

        findViewById<NumberPickerView>(R.id.decimalPicker).let { it ->
            it.setOnValueChangedListener(UnitRefreshListener(this))
        }

        findViewById<TextView>(R.id.btnPositive).let { it ->
            it.setOnClickListener(TabsFragment(this, ZERO_VALUE))
        }

        findViewById<TextView>(R.id.btnNegative).let { it ->
            it.setOnClickListener(DialogClickListener(this, 1))
        }
    }

    fun readWeightFromPickers() {
        val integer = findViewById<NumberPickerView>(R.id.integerPicker).contentByCurrValue
        val decimal = findViewById<NumberPickerView>(R.id.decimalPicker).contentByCurrValue
        val net = integer + decimal
        if (unit == 1) {
            weight = FloatMath.toStoredWeight(net.toDouble())
        } else {
            weight = net.toDouble()
        }
    }

    // expands the sheet again as soon as the user starts dragging it
    class WeightSheetCallback(private val behavior: BottomSheetBehavior<*>) :
        BottomSheetBehavior.c_2() {
        override fun a(bottomSheet: View) {

        }

        override fun b(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                this.behavior.z(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    companion object {
        val ZERO_VALUE = 0
    }
}
