/*
 * Builds a WorkoutInstructionBinding by looking up a fixed chain of child views by ID and throwing
 * on the first one that is absent. Lookups run one inside the other in a set order, and `id` is
 * updated before each lookup, so the exception always names the first missing view. Four of the
 * looked-up views are only checked for presence and are not handed to the binding.
 */
package calvavan.legsworkout.buttandleg.ui.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.appcompat.property.b_2
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import calvavan.legsworkout.buttandleg.R

import androidx.viewbinding.ViewBindings

import databinding.WorkoutInstructionBinding


/**
 * Implementing the function type lets an instance be called like a lambda, binder(activity),
 * wherever a (ComponentActivity) -> binding factory is expected.
 */
class Binder2 : (ComponentActivity) -> WorkoutInstructionBinding {
    override fun invoke(activity: ComponentActivity): WorkoutInstructionBinding {
        val view = b_2.b(activity)
        // id of the view currently looked up, reported when it is missing
        var id = R.id.bottom_btn_ly
        // If this lookup returns null, every nested check is skipped and control falls through to
        // the throw with `id` still set to bottom_btn_ly.
        val bottomBtnLy = ViewBindings.findChildViewById<View>(view, R.id.bottom_btn_ly) as FrameLayout?
        if (bottomBtnLy != null) {
            id = R.id.ly_continue
            // ly_continue is only verified to exist and is not kept.
            if ((ViewBindings.findChildViewById<View>(view, R.id.ly_continue) as ConstraintLayout?) != null) {
                id = R.id.ly_fragment_container
                val lyFragmentContainer =
                    ViewBindings.findChildViewById<View>(view, R.id.ly_fragment_container) as FrameLayout?
                if (lyFragmentContainer != null) {
                    id = R.id.ly_progress
                    val lyProgress = ViewBindings.findChildViewById<View>(view, R.id.ly_progress) as FrameLayout?
                    if (lyProgress != null) {
                        // The root cast happens before the progress_bar lookup, so a root that is
                        // not a RelativeLayout raises a ClassCastException rather than the
                        // NullPointerException below.
                        val root = view as RelativeLayout
                        id = R.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as ProgressBar?
                        if (progressBar != null) {
                            id = R.id.tv_bottom_btn
                            if ((ViewBindings.findChildViewById<View>(view, R.id.tv_bottom_btn) as TextView?) != null) {
                                id = R.id.tv_continue
                                if ((ViewBindings.findChildViewById<View>(view, R.id.tv_continue) as AppCompatTextView?) != null) {
                                    id = R.id.tv_progress
                                    val tvProgress = ViewBindings.findChildViewById<View>(view, R.id.tv_progress) as TextView?
                                    if (tvProgress != null) {
                                        id = R.id.tv_restart
                                        if ((ViewBindings.findChildViewById<View>(view, R.id.tv_restart) as AppCompatTextView?) != null) {
                                            id = R.id.view_start_btn_divider
                                            val viewStartBtnDivider: View? =
                                                ViewBindings.findChildViewById<View>(view, R.id.view_start_btn_divider)
                                            if (viewStartBtnDivider != null) {
                                                // Six looked-up views plus the root go into the
                                                // binding; ly_continue, tv_bottom_btn, tv_continue
                                                // and tv_restart are required but not stored.
                                                return WorkoutInstructionBinding(
                                                    bottomBtnLy,
                                                    lyFragmentContainer,
                                                    lyProgress,
                                                    root,
                                                    progressBar,
                                                    tvProgress,
                                                    viewStartBtnDivider
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; for example, if tv_progress is absent, `id`
        // is R.id.tv_progress and getResourceName yields its full "package:id/tv_progress" form
        // for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(
            "Missing required view with ID: " + resourceName
        )
    }
}
