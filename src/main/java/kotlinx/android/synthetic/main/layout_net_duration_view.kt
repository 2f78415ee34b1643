// View lookups that the Kotlin Android Extensions plugin generated for res/layout/layout_net_duration_view.xml
// (the plugin is retired): only the ids the app reads, from a Dialog.
package kotlinx.android.synthetic.main.layout_net_duration_view

import android.app.Dialog
import android.widget.TextView
import calvavan.legsworkout.buttandleg.R

val Dialog.tv_des: TextView
    get() = findViewById<TextView>(R.id.tv_des)!!

val Dialog.btnPositive: TextView
    get() = findViewById<TextView>(R.id.btnPositive)!!
