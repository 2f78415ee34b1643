package pickers

import androidx.appcompat.widget.picker.NumberPickerView

/** Fills a picker wheel: its entries [values] and the entry at [index] selected. */
object PickerBinder {

    @JvmStatic
    fun bind(picker: NumberPickerView, index: Int, values: Array<String>) {
        picker.setDisplayedValues(values)
        picker.setMinValue(0)
        picker.setMaxValue(values.size - 1)
        picker.setValue(index)
    }
}
