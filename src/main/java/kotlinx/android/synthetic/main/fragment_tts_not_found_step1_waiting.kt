// View lookups that the Kotlin Android Extensions plugin generated for res/layout/fragment_tts_not_found_step1_waiting.xml
// (the plugin is retired): only the ids the app reads, from a Fragment's view.
package kotlinx.android.synthetic.main.fragment_tts_not_found_step1_waiting

import android.widget.TextView
import androidx.fragment.app.Fragment
import calvavan.legsworkout.buttandleg.R

val Fragment.tv_step: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_step)!!

val Fragment.tv_engine_not_found_tip: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_engine_not_found_tip)!!

val Fragment.tv_btn_download: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_btn_download)!!
