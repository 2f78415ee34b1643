/*
 * Reads the height before any picker is refreshed, while both still show the old unit's entries.
 * newVal 0 keeps unit 0, and any other position stores 3 in unitMode2. Each branch then swaps the
 * formatter, entries and value of both pickers.
 */
package app.measure.picker

import androidx.appcompat.widget.picker.NumberPickerView
import app.collections.ArrayUtil
import app.util2.DoubleUtils
import app.util2.FloatMath
import com.google.android.gms.common.api.o_2
import kotlinx.android.synthetic.main.layout_height_set_picker.decimalPicker
import kotlinx.android.synthetic.main.layout_height_set_picker.integerPicker

/**
 * HeightPickerDialog: on a unit change (0 = cm, 1 = ft · in) reads the height picked so far and
 * rebuilds the integer and decimal pickers for it in the new unit (cm and tenths, or feet and inches).
 */
class HeightUnitChangeListener(private val dialog: HeightPickerDialog) : NumberPickerView.e_2 {

    override fun a(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        dialog.readHeightValue()
        val unit = if (newVal == 0) 0 else 3
        dialog.unitMode2 = unit
        val range = dialog.heightRange
        // One call builds the integer entries for both units, with unit == 0 telling it which; the
        // range bounds come from dialog.heightRange.
        val integerValues = o_2.i(range.min, range.max, unit == 0)
        if (unit == 0) {
            val decimalValues = o_2.g()
            // Formatters are cleared so the quote formatters set by the other branch do not format
            // the unit-0 entries.
            dialog.integerPicker.setFormatter(null)
            dialog.integerPicker.refreshByNewDisplayedValues(integerValues)
            dialog.integerPicker.value = ArrayUtil.indexOf(integerValues, DoubleUtils.integerPart(dialog.height))
            dialog.decimalPicker.setFormatter(null)
            dialog.decimalPicker.refreshByNewDisplayedValues(decimalValues)
            dialog.decimalPicker.value = ArrayUtil.indexOf(decimalValues, DoubleUtils.decimalPart(dialog.height))
        } else {
            val decimalValues = o_2.j()
            // Example: a height that FloatMath.feetInches splits into (5, 7) puts the integer
            // picker on entry "5" and the decimal picker on entry "7".
            val feetInches = FloatMath.feetInches(FloatMath.displayHeight(unit, dialog.height))
            dialog.integerPicker.setFormatter(QuoteSuffixFormatter())
            dialog.integerPicker.refreshByNewDisplayedValues(integerValues)
            dialog.integerPicker.value = ArrayUtil.indexOf(integerValues, feetInches.first.toString())
            dialog.decimalPicker.setFormatter(QuoteFormatter())
            dialog.decimalPicker.refreshByNewDisplayedValues(decimalValues)
            dialog.decimalPicker.value = ArrayUtil.indexOf(decimalValues, feetInches.second.toString())
        }
    }
}
