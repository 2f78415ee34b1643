/*
 * Builds the feedback screen's binding by looking up the send button and the text field under the
 * activity's root view. If either ID is absent, it throws a NullPointerException naming the
 * resource.
 */
package com.zaldadex.workout.framework.feature.me

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.findRootView
import androidx.viewbinding.ViewBindings
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.databinding.ActivityFeedbackBinding

object FeedbackActivityBinder : (ComponentActivity) -> ActivityFeedbackBinding {
    override fun invoke(activity: ComponentActivity): ActivityFeedbackBinding {
        val view = findRootView(activity)
        val btnSend = ViewBindings.findChildViewById<TextView>(view, R.id.btnSend)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnSend)}")

        val etFeedback = ViewBindings.findChildViewById<EditText>(view, R.id.etFeedback)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.etFeedback)}")

        // the layout root is expected to be a LinearLayout
        view as LinearLayout
        // The root cast above runs after both lookups, so a missing view is reported before a
        // wrong root type.
        return ActivityFeedbackBinding(btnSend, etFeedback)
    }
}
