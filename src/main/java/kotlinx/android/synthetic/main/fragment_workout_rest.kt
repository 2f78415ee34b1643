// View lookups that the Kotlin Android Extensions plugin generated for res/layout/fragment_workout_rest.xml
// (the plugin is retired): only the ids the app reads, from a Fragment's view.
package kotlinx.android.synthetic.main.fragment_workout_rest

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import calvavan.legsworkout.buttandleg.R

val Fragment.back_btn_ly: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.back_btn_ly)!!

val Fragment.tv_back_btn: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_back_btn)!!

val Fragment.btn_finished: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.btn_finished)!!

val Fragment.text_finished: TextView
    get() = requireView().findViewById<TextView>(R.id.text_finished)!!
