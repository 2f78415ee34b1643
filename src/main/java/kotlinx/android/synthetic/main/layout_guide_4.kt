// View lookups that the Kotlin Android Extensions plugin generated for res/layout/layout_guide_4.xml
// (the plugin is retired): only the ids the app reads, from a Fragment's view.
package kotlinx.android.synthetic.main.layout_guide_4

import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.view.HeightPickerView

val Fragment.heightPicker: HeightPickerView
    get() = requireView().findViewById<HeightPickerView>(R.id.heightPicker)!!

val Fragment.ly_check: FrameLayout
    get() = requireView().findViewById<FrameLayout>(R.id.ly_check)!!

val Fragment.checkbox: SwitchCompat
    get() = requireView().findViewById<SwitchCompat>(R.id.checkbox)!!
