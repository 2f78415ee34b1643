// View lookups that the Kotlin Android Extensions plugin generated for res/layout/fragment_workout_history.xml
// (the plugin is retired): only the ids the app reads, from a View holding the layout (nullable ones give null when the view is gone, as the plugin did).
package kotlinx.android.synthetic.main.fragment_workout_history.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.R

val View.recyclerView: RecyclerView?
    get() = findViewById<RecyclerView>(R.id.recyclerView)
