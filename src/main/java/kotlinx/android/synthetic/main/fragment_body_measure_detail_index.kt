// View lookups that the Kotlin Android Extensions plugin generated for res/layout/fragment_body_measure_detail_index.xml
// (the plugin is retired): only the ids the app reads, from a Fragment's view.
package kotlinx.android.synthetic.main.fragment_body_measure_detail_index

import android.app.dly.view.IndicatorProgressView
import android.app.dly.view.weightchart.WeightChartLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import calvavan.legsworkout.buttandleg.R

/**
 * Every getter here runs findViewById over the fragment's view on each read and caches nothing, so
 * code that uses one view many times should keep it in a local.
 */
val Fragment.body_measure_help: TextView
    get() = requireView().findViewById<TextView>(R.id.body_measure_help)!!

/**
 * requireView() throws IllegalStateException when the fragment has no view, which is before
 * onCreateView returns or after onDestroyView, so read these only while the view exists.
 */
val Fragment.lineValue: TextView
    get() = requireView().findViewById<TextView>(R.id.lineValue)!!

val Fragment.lineUnit: TextView
    get() = requireView().findViewById<TextView>(R.id.lineUnit)!!

val Fragment.recordDay: TextView
    get() = requireView().findViewById<TextView>(R.id.recordDay)!!

val Fragment.setAGoal: TextView
    get() = requireView().findViewById<TextView>(R.id.setAGoal)!!

val Fragment.indicatorProgressView: IndicatorProgressView
    get() = requireView().findViewById<IndicatorProgressView>(R.id.indicatorProgressView)!!

val Fragment.progressBarLL: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.progressBarLL)!!

val Fragment.unProgressBarLL: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.unProgressBarLL)!!

/**
 * The !! turns an id missing from the inflated layout into a NullPointerException at this getter
 * instead of a null result.
 */
val Fragment.weightChartLayout: WeightChartLayout
    get() = requireView().findViewById<WeightChartLayout>(R.id.weightChartLayout)!!

val Fragment.btnRecord: TextView
    get() = requireView().findViewById<TextView>(R.id.btnRecord)!!

/**
 * Each name is bound to one R.id, so renaming an id in the XML needs the matching change here.
 */
val Fragment.btnRecord2: TextView
    get() = requireView().findViewById<TextView>(R.id.btnRecord2)!!
