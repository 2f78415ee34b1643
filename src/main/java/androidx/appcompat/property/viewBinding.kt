package androidx.appcompat.property

import android.view.View
import androidx.activity.ComponentActivity

/** View-binding delegate of an activity that binds its layout's root view with [vbFactory], e.g. `Binding::bind`. */
fun <A : ComponentActivity, T> ComponentActivity.viewBinding(
    vbFactory: (View) -> T
): ActivityViewBindingProperty<A, T> = ActivityViewBindingProperty { activity: A -> vbFactory(findRootView(activity)) }
