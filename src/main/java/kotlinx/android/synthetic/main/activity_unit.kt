// View lookups that the Kotlin Android Extensions plugin generated for res/layout/activity_unit.xml
// (the plugin is retired): only the ids the app reads, from an Activity.
package kotlinx.android.synthetic.main.activity_unit

import android.app.Activity
import calvavan.legsworkout.buttandleg.R
import com.zj.lib.setting.view.ContainerView

val Activity.group_view: ContainerView
    get() = findViewById<ContainerView>(R.id.group_view)!!
