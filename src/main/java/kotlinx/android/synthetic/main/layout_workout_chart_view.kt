// View lookups that the Kotlin Android Extensions plugin generated for res/layout/layout_workout_chart_view.xml
// (the plugin is retired): only the ids the app reads, from a View holding the layout.
package kotlinx.android.synthetic.main.layout_workout_chart_view.view

import android.view.View
import calvavan.legsworkout.buttandleg.R
import com.github.mikephil.charting.charts.BarChart

val View.mBarChart: BarChart
    get() = findViewById<BarChart>(R.id.mBarChart)!!
