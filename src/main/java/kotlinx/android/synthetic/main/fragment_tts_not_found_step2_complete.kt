// View lookups that the Kotlin Android Extensions plugin generated for res/layout/fragment_tts_not_found_step2_complete.xml
// (the plugin is retired): only the ids the app reads, from a Fragment's view (nullable ones give null when the view is gone, as the plugin did).
package kotlinx.android.synthetic.main.fragment_tts_not_found_step2_complete

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import calvavan.legsworkout.buttandleg.R

val Fragment.view_btn_try: View
    get() = requireView().findViewById<View>(R.id.view_btn_try)!!

val Fragment.tv_finish: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_finish)!!

val Fragment.view_still_has_problem: View?
    get() = view?.findViewById<View>(R.id.view_still_has_problem)
