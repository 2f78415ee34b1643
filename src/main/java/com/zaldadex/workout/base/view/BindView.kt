package com.zaldadex.workout.base.view

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * `val x: TextView by bindView(R.id.x)` in a fragment: the view of that id in the fragment's current view.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
    ReadOnlyProperty { thisRef, _ -> thisRef.requireView().findViewById<V>(id)!! }
