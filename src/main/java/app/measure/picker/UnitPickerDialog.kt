/*
 * Shows a bottom sheet with one wheel for choosing between the "kg,cm" and "lbs,in" unit pairs
 * from the settings screen. The overridden setContentView, called from init, pins the sheet open,
 * selects the entry matching unit and attaches the wheel and button listeners; init then sets the
 * fonts. Closing without confirmed set reports onCancel to listener.
 */
package app.measure.picker

import android.graphics.Typeface
import android.view.View
import app.measure.picker.common.UnitNegativeClick
import app.measure.picker.common.UnitPositiveClick
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fonts.FontLoader
import kotlinx.android.synthetic.main.layout_unit_set_picker.*

/**
 * 单位选择弹窗。
 * 该弹窗负责切换显示单位，并把结果回传到设置页。
 */
class UnitPickerDialog(activity: GeneralSettingsActivity, @JvmField var unit: Int) :
    BaseBottomSheetDialog(activity) {
    var listener: PickerResultListener? = null
    @JvmField var confirmed = false
    // Label of the selected pair. The default equals entry 0, and setContentView rewrites it from
    // the wheel's entries.
    @JvmField var unitText = "kg,cm"

    companion object {
        val DEFAULT_VALUE = 0
    }

    init {
        val contentView = layoutInflater.inflate(R.layout.layout_unit_set_picker, null)
        setContentView(contentView)

        unitPicker.apply {
            this.contentNormalTextTypeface =
                Typeface.create(FontLoader.load(R.font.lato_regular, activity), Typeface.NORMAL)
            this.contentSelectedTextTypeface =
                Typeface.create(FontLoader.load(R.font.lato_regular, activity), Typeface.BOLD)
        }

    }

    override fun dismiss() {
        super.dismiss()
        // A close counts as cancel unless confirmed was set before dismiss ran.
        if (!confirmed) {
            listener?.onCancel()
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val behavior = BottomSheetBehavior.from(view.parent as View)
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    //禁止拖动

                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })

        unitPicker.apply {
            displayedValues = arrayOf("kg,cm", "lbs,in")
            maxValue = 1
            minValue = 0

            // Only unit 1 selects the second pair; any other value, including unknown codes, falls
            // back to "kg,cm".
            if (unit == 1) {
                value = 1
                unitText = displayedValues[1]
            } else {
                value = 0
                unitText = displayedValues[0]
            }
        }

        unitPicker.setOnValueChangedListener(UnitSelectListener(this))

        btnPositive.setOnClickListener(UnitPositiveClick(this, 1))

        btnNegative.setOnClickListener(UnitNegativeClick(this, 1))

    }

}
