// View lookups that the Kotlin Android Extensions plugin generated for res/layout/layout_unit_set_picker.xml
// (the plugin is retired): only the ids the app reads, from a Dialog.
package kotlinx.android.synthetic.main.layout_unit_set_picker

import android.app.Dialog
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import calvavan.legsworkout.buttandleg.R

val Dialog.unitPicker: NumberPickerView
    get() = findViewById<NumberPickerView>(R.id.unitPicker)!!

val Dialog.btnNegative: TextView
    get() = findViewById<TextView>(R.id.btnNegative)!!

val Dialog.btnPositive: TextView
    get() = findViewById<TextView>(R.id.btnPositive)!!
