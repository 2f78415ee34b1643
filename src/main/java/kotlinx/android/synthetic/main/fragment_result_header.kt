// View lookups that the Kotlin Android Extensions plugin generated for res/layout/fragment_result_header.xml
// (the plugin is retired): only the ids the app reads, from a Fragment's view.
package kotlinx.android.synthetic.main.fragment_result_header

import android.widget.TextView
import androidx.fragment.app.Fragment
import calvavan.legsworkout.buttandleg.R

val Fragment.tv_level: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_level)!!

val Fragment.tv_workouts: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_workouts)!!

val Fragment.tv_tag_workouts: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_tag_workouts)!!

val Fragment.tv_duration: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_duration)!!

val Fragment.tv_cal: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_cal)!!

val Fragment.btn_share: TextView
    get() = requireView().findViewById<TextView>(R.id.btn_share)!!

val Fragment.btn_do_it_again: TextView
    get() = requireView().findViewById<TextView>(R.id.btn_do_it_again)!!
