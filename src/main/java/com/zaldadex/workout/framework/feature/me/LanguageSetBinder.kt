/*
 * Builds the language screen's binding by finding the RecyclerView under the activity's root view.
 * It throws a NullPointerException naming the ID if the view is missing, and a ClassCastException
 * if the root is not a LinearLayout.
 */
package com.zaldadex.workout.framework.feature.me

import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.property.findRootView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.databinding.ActivityLanguageSetBinding

object LanguageSetBinder : (ComponentActivity) -> ActivityLanguageSetBinding {
    override fun invoke(activity: ComponentActivity): ActivityLanguageSetBinding {
        val view = findRootView(activity)
        val mRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.mRecyclerView)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.mRecyclerView)}")
        // the layout root is expected to be a LinearLayout
        view as LinearLayout
        // The root cast runs after the lookup, so a missing RecyclerView is reported first.
        return ActivityLanguageSetBinding(mRecyclerView)
    }
}
