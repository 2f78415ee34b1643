// View lookups that the Kotlin Android Extensions plugin generated for res/layout/fragment_reminder.xml
// (the plugin is retired): only the ids the app reads, from a Fragment's view.
package kotlinx.android.synthetic.main.fragment_reminder

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.R

val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

val Fragment.btn_add: View
    get() = requireView().findViewById<View>(R.id.btn_add)!!
