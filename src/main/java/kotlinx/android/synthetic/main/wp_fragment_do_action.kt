// View lookups that the Kotlin Android Extensions plugin generated for res/layout/wp_fragment_do_action.xml
// (the plugin is retired): only the ids the app reads, from a Fragment's view (nullable ones give null when the view is gone, as the plugin did).
package kotlinx.android.synthetic.main.wp_fragment_do_action

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import calvavan.legsworkout.buttandleg.R

/**
 * Getters that are not nullable use requireView() and !!, so they throw when the fragment has no
 * view or the id is absent; use them only between onCreateView and onDestroyView.
 */
val Fragment.action_main_container: ConstraintLayout
    get() = requireView().findViewById<ConstraintLayout>(R.id.action_main_container)!!

/**
 * The four cutout guidelines use view?. without !!, so they yield null both when the view is gone
 * and when the layout has no such id, and callers must handle null.
 */
val Fragment.cutout_line_top: Guideline?
    get() = view?.findViewById<Guideline>(R.id.cutout_line_top)

val Fragment.cutout_line_bottom: Guideline?
    get() = view?.findViewById<Guideline>(R.id.cutout_line_bottom)

val Fragment.cutout_line_left: Guideline?
    get() = view?.findViewById<Guideline>(R.id.cutout_line_left)

val Fragment.cutout_line_right: Guideline?
    get() = view?.findViewById<Guideline>(R.id.cutout_line_right)

/**
 * The same property names with the same receiver and ids appear in the ready page's file, so a
 * source file that imports both packages cannot use these names unqualified.
 */
val Fragment.action_iv_rotate: ImageView
    get() = requireView().findViewById<ImageView>(R.id.action_iv_rotate)!!

val Fragment.action_iv_music: ImageView
    get() = requireView().findViewById<ImageView>(R.id.action_iv_music)!!

val Fragment.action_iv_more: ImageView
    get() = requireView().findViewById<ImageView>(R.id.action_iv_more)!!

/**
 * Each read calls findViewById again and nothing is cached.
 */
val Fragment.view_speed_bg: View
    get() = requireView().findViewById<View>(R.id.view_speed_bg)!!

val Fragment.view_speed_icon_bg: View
    get() = requireView().findViewById<View>(R.id.view_speed_icon_bg)!!

val Fragment.iv_speed: ImageView
    get() = requireView().findViewById<ImageView>(R.id.iv_speed)!!

val Fragment.actionChangeInfoView: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.actionChangeInfoView)!!

val Fragment.action_progress_tv: TextView
    get() = requireView().findViewById<TextView>(R.id.action_progress_tv)!!

val Fragment.action_tv_action_name: TextView
    get() = requireView().findViewById<TextView>(R.id.action_tv_action_name)!!

val Fragment.action_tv_alternation: TextView
    get() = requireView().findViewById<TextView>(R.id.action_tv_alternation)!!

/**
 * The progress buttons and the tv_action_btn_* buttons are separate views with separate ids, so
 * each one needs its own listener.
 */
val Fragment.tv_action_progress_pre_btn: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_action_progress_pre_btn)!!

val Fragment.tv_action_progress_next_btn: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_action_progress_next_btn)!!

val Fragment.tv_action_btn_pre: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_action_btn_pre)!!

val Fragment.tv_action_btn_next: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_action_btn_next)!!
