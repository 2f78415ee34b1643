// View lookups that the Kotlin Android Extensions plugin generated for res/layout/activity_debug.xml
// (the plugin is retired): only the ids the app reads, from an Activity.
package kotlinx.android.synthetic.main.activity_debug

import android.app.Activity
import com.zj.lib.setting.view.ContainerView
import calvavan.legsworkout.buttandleg.R

val Activity.mContainerView: ContainerView
    get() = findViewById<ContainerView>(R.id.mContainerView)!!
