// View lookups that the Kotlin Android Extensions plugin generated for res/layout/wp_fragment_ready.xml
// (the plugin is retired): only the ids the app reads, from a Fragment's view (nullable ones give null when the view is gone, as the plugin did).
package kotlinx.android.synthetic.main.wp_fragment_ready

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import calvavan.legsworkout.buttandleg.R

/**
 * Getters without ? call requireView(), which throws IllegalStateException when the fragment's
 * view is absent, and !! throws NullPointerException when the id is not in it.
 */
val Fragment.ready_main_container: ConstraintLayout
    get() = requireView().findViewById<ConstraintLayout>(R.id.ready_main_container)!!

/**
 * This getter shares its name and R.id with the do-action page's guideline getters, so a file that
 * imports both packages must qualify it.
 */
val Fragment.cutout_line_top: Guideline?
    get() = view?.findViewById<Guideline>(R.id.cutout_line_top)

val Fragment.cutout_line_bottom: Guideline?
    get() = view?.findViewById<Guideline>(R.id.cutout_line_bottom)

val Fragment.cutout_line_left: Guideline?
    get() = view?.findViewById<Guideline>(R.id.cutout_line_left)

val Fragment.cutout_line_right: Guideline?
    get() = view?.findViewById<Guideline>(R.id.cutout_line_right)

val Fragment.action_iv_rotate: ImageView
    get() = requireView().findViewById<ImageView>(R.id.action_iv_rotate)!!

val Fragment.action_iv_music: ImageView
    get() = requireView().findViewById<ImageView>(R.id.action_iv_music)!!

val Fragment.action_iv_more: ImageView
    get() = requireView().findViewById<ImageView>(R.id.action_iv_more)!!

/**
 * Like the cutout guidelines, the like and dislike images are nullable and return null rather than
 * throwing, so check them before setting listeners or images.
 */
val Fragment.action_iv_like: ImageView?
    get() = view?.findViewById<ImageView>(R.id.action_iv_like)

val Fragment.action_iv_dislike: ImageView?
    get() = view?.findViewById<ImageView>(R.id.action_iv_dislike)

val Fragment.view_speed_bg: View
    get() = requireView().findViewById<View>(R.id.view_speed_bg)!!

val Fragment.view_speed_icon_bg: View
    get() = requireView().findViewById<View>(R.id.view_speed_icon_bg)!!

val Fragment.iv_speed: ImageView
    get() = requireView().findViewById<ImageView>(R.id.iv_speed)!!

/**
 * Every getter here repeats the findViewById search on each read, so store a view in a local when
 * it is used several times.
 */
val Fragment.actionChangeInfoView: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.actionChangeInfoView)!!
