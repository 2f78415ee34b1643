/*
 * Drives a bottom-sheet dialog that records a body measurement over up to three visible steps:
 * choose a body part, then choose a value with integer, decimal and unit pickers, then a third
 * step. Construction inflates the layout and passes it to the overridden setContentView. That
 * method reads the unit setting, raises initialValue to the floor of the range and hides every
 * step. It then opens either straight on the value step or on the body part step. Step 1's confirm
 * stores the chosen part in bodyPart and builds the value pickers; all step changes go through
 * switchStep, with stored values read from BodyRecordData.
 */
package calvavan.legsworkout.buttandleg.picker

import workout.bodydata.record.data.BodyRecordData
import workout.bodydata.record.picker.ActionUtils
import workout.bodydata.record.picker.BodyRecord
import workout.bodydata.record.picker.TitleClickListener
import workout.bodydata.record.picker.UnitChangedListener
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import calvavan.legsworkout.buttandleg.R
import androidx.appcompat.widget.picker.NumberPickerView
import com.cytevex.widget.picker.WorkoutBottomSheetDialog
import fitness.common.base.setting.SettingManager
import fitness.common.base.unit.SnackbarUtils
import fitness.format.base.number.NumberFormatUtils

class BodyDataRecordDialog @JvmOverloads constructor(
    context: Context,
    private var comeFrom: String = "daily",
    private var initialValue: Double = 50.toDouble(),
    private var lineLengthRange: IntRange = (10..160),
    private var yearRange: IntRange = (1950..2099)
) :
    WorkoutBottomSheetDialog(context) {

    private var openedAtMillis = System.currentTimeMillis()
    /**
     * Body part type code, taken from ActionUtils.getBodyPartType or
     * BodyRecordData.getSelectedBodyPart. setupValuePickers reads it to choose the title and the
     * stored value, so it must be set before that call.
     */
    private var bodyPart = 0
    /**
     * setupValuePickers returns early when this single element equals the body part picker's
     * current index.
     */
    private var previousSelection = arrayOf(-1)
    private var previousValues = arrayOf(-1, -1, -1)
    private var currentValue = 0.0
    private var lastValue = 0.0
    private var targetValue = 0.0
    private var recordEntry: BodyRecord? = null
    /**
     * Unit setting captured in setContentView; SnackbarUtils decides whether it counts as inch or
     * cm.
     */
    private var unitSystem = 0
    /**
     * Filled by setupValuePickers; reading any of these three arrays before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var integerValues: Array<String>
    private lateinit var decimalValues: Array<String>
    private lateinit var unitValues: Array<String>

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the fields above
     * are set when setContentView builds the steps. initPickers runs only after that, once
     * setContentView has already filled the pickers.
     */
    init {
        val bottomSheetView = layoutInflater.inflate(R.layout.layout_body_record_picker, null)
        setContentView(bottomSheetView)
        ActionUtils.initPickers(
            context,
            findViewById<NumberPickerView>(R.id.integerPicker2),
            findViewById<NumberPickerView>(R.id.decimalPicker2),
            findViewById<NumberPickerView>(R.id.unitPicker2)
        )
        ActionUtils.initPickers(context, findViewById<NumberPickerView>(R.id.bodyPartPicke1))
    }

    fun setupBodyPartPicker(fromResume: Boolean) {
        // Only indices 0, 1 and 2 are checked, and a stored value below 0.01 counts as unset. For
        // example, a part holding 0.0 is offered and one holding 12.5 is not.
        val bodyFatPickerData = ArrayList<String>()
        val vector = BodyRecordData
        // offer only the body parts that have no value yet
        if (vector.getPartValue(0) < 0.01) {
            bodyFatPickerData.add(ActionUtils.getBodyPartName(0, context))
        }
        if (vector.getPartValue(1) < 0.01) {
            bodyFatPickerData.add(ActionUtils.getBodyPartName(1, context))
        }
        if (vector.getPartValue(2)< 0.01) {
            bodyFatPickerData.add(ActionUtils.getBodyPartName(2, context))
        }
        val bodyPartValues = bodyFatPickerData.toTypedArray()
        // With two or three options the second entry is preselected, and with one, the only entry.
        // For example, if parts 0 and 2 are empty, the list is [name0, name2] and index 1 selects
        // name2.
        val defaultIndex =
            if (bodyPartValues.size > 1) 1 else 0
        // On resume the picker's properties are set directly instead of through
        // ActionUtils.setPickerData, with maxValue set before minValue and displayedValues.
        if (fromResume) {
            findViewById<NumberPickerView>(R.id.bodyPartPicke1).apply {
                maxValue = bodyPartValues.size - 1
                minValue = 0
                displayedValues = bodyPartValues
                value = defaultIndex
            }
        } else {
            ActionUtils.setPickerData(
                findViewById(R.id.bodyPartPicke1),
                defaultIndex,
                bodyPartValues
            )
        }
        // The handler maps the displayed name back to a type code by its text, so getBodyPartName
        // and getBodyPartType must agree. The value pickers are built before step 2 slides in.
        findViewById<TextView>(R.id.btnPositive1).setOnClickListener {
            val selectedBodyPartValue = bodyPartValues[findViewById<NumberPickerView>(R.id.bodyPartPicke1).value]
            bodyPart = ActionUtils.getBodyPartType(selectedBodyPartValue, context)
            setupValuePickers()
            switchStep(findViewById(R.id.layoutStep1), findViewById(R.id.layoutStep2))
        }
    }

    fun setupValuePickers() {
        if (previousSelection[0] == findViewById<NumberPickerView>(R.id.bodyPartPicke1).value) {
            return
        }
        ActionUtils.setStepTitle(context,findViewById(R.id.step2Title), ActionUtils.getBodyPartTitle(bodyPart, context))
        findViewById<TextView>(R.id.step2Title).setOnClickListener(TitleClickListener(this))
        // currentValue is the stored value for bodyPart and seeds both the integer and the decimal
        // picker below.
        currentValue = ActionUtils.getRecordValue(bodyPart)
        // The third argument is true only for unit setting 0, the same setting that selects "cm"
        // on the unit picker below.
        integerValues = ActionUtils.getIntegerValues(
            lineLengthRange.first,
            lineLengthRange.last,
            SettingManager.getUnitSetting() == 0
        )
        // indexOf gives -1 when the formatted value is absent, and coerceAtLeast lifts that to 0;
        // larger indices clamp to the last entry. For example, if the list holds "10" to "160" in
        // order and currentValue formats as "50", index 40 is selected.
        val integerPickerValue =  0.coerceAtLeast(
            integerValues.indexOf(
                NumberFormatUtils.formatInteger(currentValue)
            )
        ).coerceAtMost(integerValues.size - 1)
        ActionUtils.setPickerData(findViewById(R.id.integerPicker2), integerPickerValue, integerValues)
        decimalValues = ActionUtils.getDecimalValues(0, 9)
        val decimalPickerValue = ActionUtils.getDecimalIndex(currentValue)
        ActionUtils.setPickerData(findViewById(R.id.decimalPicker2), decimalPickerValue, decimalValues)
        unitValues = arrayOf("cm", "inch")
        val unitPickerValue = if (SettingManager.getUnitSetting() == 0) 0 else 1
        ActionUtils.setPickerData(findViewById(R.id.unitPicker2), unitPickerValue, unitValues)
        findViewById<NumberPickerView>(R.id.unitPicker2).setOnValueChangedListener(UnitChangedListener(this))
        findViewById<TextView>(R.id.btnPositive2).setOnClickListener {
            switchStep(findViewById(R.id.layoutStep2), findViewById(R.id.layoutStep3))
        }

        findViewById<TextView>(R.id.btnNegative2).setOnClickListener {
            // back to the body part step
            switchStep(findViewById(R.id.layoutStep2), findViewById(R.id.layoutStep1))
        }

    }

    companion object {
        val DEFAULT_INDEX = 0
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        ActionUtils.setupBottomSheet(view)
        // The unit is read once here, then initialValue is raised to the lower end of
        // lineLengthRange. In cm with range 10..160, 5.0 becomes 10.0 and the default 50.0 is
        // kept. In inch, 20.0 / 2.54 ≈ 7.87 falls below 10, so it is replaced by
        // SnackbarUtils.convertLength(10, 3).
        unitSystem = SettingManager.getUnitSetting()
        if (SnackbarUtils.isInchUnit(unitSystem)) {
            if (initialValue / 2.54 < lineLengthRange.first) {
                initialValue = SnackbarUtils.convertLength(lineLengthRange.first, 3)
            }
        }
        if (SnackbarUtils.isCmUnit(unitSystem)) {
            if (initialValue < lineLengthRange.first) {
                initialValue = lineLengthRange.first.toDouble()
            }
        }
        // All four steps start hidden so that only the branch below decides which one shows; step
        // 4 is not made visible anywhere in this class.
        findViewById<LinearLayout>(R.id.layoutStep1).apply { visibility = View.GONE }
        findViewById<LinearLayout>(R.id.layoutStep2).apply { visibility = View.GONE }
        findViewById<LinearLayout>(R.id.layoutStep3).apply { visibility = View.GONE }
        findViewById<LinearLayout>(R.id.layoutStep4).apply { visibility = View.GONE }
        val vector = BodyRecordData
        val tempBodyPart = vector.getSelectedBodyPart()
            // A preselected part, or ActionUtils.shouldSkipBodyPart(), opens directly on step 2
            // with its back button hidden and the labels set to 1 of 2 and 2 of 2. In the skip
            // branch bodyPart keeps its current value, 0 on first construction. Otherwise the
            // three-step labels are set and step 1 opens with the body part list.
            if (tempBodyPart != -1) {
                bodyPart = tempBodyPart
                findViewById<TextView>(R.id.btnNegative2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layoutStep2).apply { visibility = View.VISIBLE }
                setupValuePickers()
                findViewById<TextView>(R.id.tvStep2).text =
                    context.getString(R.string.evaluation_step, "1", "2")
                findViewById<TextView>(R.id.tvStep3).text =
                    context.getString(R.string.evaluation_step, "2", "2")
            } else if (ActionUtils.shouldSkipBodyPart()) {
                findViewById<TextView>(R.id.btnNegative2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layoutStep2).apply { visibility = View.VISIBLE }
                setupValuePickers()
                findViewById<TextView>(R.id.tvStep2).text =
                    context.getString(R.string.evaluation_step, "1", "2")
                findViewById<TextView>(R.id.tvStep3).text =
                    context.getString(R.string.evaluation_step, "2", "2")
            } else {
                findViewById<TextView>(R.id.tvStep1).text =
                    context.getString(R.string.evaluation_step, "1", "3")
                findViewById<TextView>(R.id.tvStep2).text =
                    context.getString(R.string.evaluation_step, "2", "3")
                findViewById<TextView>(R.id.tvStep3).text =
                    context.getString(R.string.evaluation_step, "3", "3")
                setupBodyPartPicker(false)
                findViewById<LinearLayout>(R.id.layoutStep1).apply { visibility = View.VISIBLE }
            }
        }


    /**
     * Visibility flips before each animation starts. The outgoing step slides out to the left and
     * the incoming one slides in from the right, and no listeners are changed.
     */
    fun switchStep(fromView: ViewGroup, toView: ViewGroup) {
        fromView.visibility = View.GONE
        fromView.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_out_from_left
            )
        )
        toView.visibility = View.VISIBLE
        toView.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_in_from_right
            )
        )
    }

}
