// View lookups that the Kotlin Android Extensions plugin generated for res/layout/fragment_report.xml
// (the plugin is retired): only the ids the app reads, from a Fragment's view.
package kotlinx.android.synthetic.main.fragment_report

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import calvavan.legsworkout.buttandleg.R

/**
 * These getters resolve through requireView(), so a read in a callback that outlives the
 * fragment's view throws IllegalStateException.
 */
val Fragment.historyTv: TextView
    get() = requireView().findViewById<TextView>(R.id.historyTv)!!

/**
 * The type is plain View, so only View members such as click listeners and visibility can be
 * reached without a cast.
 */
val Fragment.historyBtn: View
    get() = requireView().findViewById<View>(R.id.historyBtn)!!

val Fragment.calendarViewLayout: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.calendarViewLayout)!!

val Fragment.workoutCountTv: TextView
    get() = requireView().findViewById<TextView>(R.id.workoutCountTv)!!

val Fragment.workoutTextTv: TextView
    get() = requireView().findViewById<TextView>(R.id.workoutTextTv)!!

val Fragment.caloriesCountTv: TextView
    get() = requireView().findViewById<TextView>(R.id.caloriesCountTv)!!

val Fragment.durationTv: TextView
    get() = requireView().findViewById<TextView>(R.id.durationTv)!!

/**
 * Each read repeats findViewById over the whole fragment view, so keep the result in a local when
 * setting several properties.
 */
val Fragment.heightLayout: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.heightLayout)!!

val Fragment.heightValueTv: TextView
    get() = requireView().findViewById<TextView>(R.id.heightValueTv)!!

val Fragment.heightEditBtn: ImageView
    get() = requireView().findViewById<ImageView>(R.id.heightEditBtn)!!

val Fragment.bmiValueTv: TextView
    get() = requireView().findViewById<TextView>(R.id.bmiValueTv)!!

/**
 * If the view under this id in the XML is not an ImageView, the read fails with ClassCastException
 * rather than at build time.
 */
val Fragment.bmiEditBtn: ImageView
    get() = requireView().findViewById<ImageView>(R.id.bmiEditBtn)!!

val Fragment.bmiViewLayout: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.bmiViewLayout)!!
