/*
 * Builds the general settings binding. It checks that the activity's root view is a
 * RelativeLayout, then finds the ContainerView child. A missing container throws a
 * NullPointerException naming the resource ID.
 */
package com.zaldadex.workout.framework.feature.me

import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.property.findRootView
import androidx.appcompat.widget.setting.view.ContainerView
import androidx.viewbinding.ViewBindings
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.databinding.ActivityGeneralSettingsBinding

object GeneralSettingsBinder : (ComponentActivity) -> ActivityGeneralSettingsBinding {
    override fun invoke(activity: ComponentActivity): ActivityGeneralSettingsBinding {
        val root = findRootView(activity)
        // the layout root is expected to be a RelativeLayout
        root as RelativeLayout
        // Because the root cast runs first, a wrong root type fails with ClassCastException before
        // this lookup is attempted.
        val mContainerView = ViewBindings.findChildViewById<ContainerView>(root, R.id.mContainerView)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mContainerView)}")
        return ActivityGeneralSettingsBinding(mContainerView)
    }
}
