// View lookups that the Kotlin Android Extensions plugin generated for res/layout/activity_daily_setting.xml
// (the plugin is retired): only the ids the app reads, from an Activity.
package kotlinx.android.synthetic.main.activity_daily_setting

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.R

val Activity.mRecyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.mRecyclerView)!!

val Activity.btnLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.btnLayout)!!

val Activity.btnSave: TextView
    get() = findViewById<TextView>(R.id.btnSave)!!
