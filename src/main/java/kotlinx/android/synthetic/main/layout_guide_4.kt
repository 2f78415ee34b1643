// View lookups that the Kotlin Android Extensions plugin generated for res/layout/layout_guide_4.xml
// (the plugin is retired): only the ids the app reads, from a Fragment's view.
package kotlinx.android.synthetic.main.layout_guide_4

import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.view.HeightPickerView

val Fragment.heightPicker: HeightPickerView
    get() = requireView().findViewById<HeightPickerView>(R.id.heightPicker)!!

val Fragment.ly_check: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.ly_check)!!

val Fragment.checkbox: CheckBox
    get() = requireView().findViewById<CheckBox>(R.id.checkbox)!!
