/*
 * Runs the water tracker introduction screen. It inflates the locked layout, shows the intro
 * string as compact HTML and makes an untitled, transparent toolbar the support action bar with an
 * up arrow. The enable button and the navigation icon share IntroClickListener and differ only by
 * the first argument, 0 or 1. The header image height is scaled from the screen width.
 */
package com.zaldadex.workout.lanredor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat

import calvavan.legsworkout.buttandleg.R

import lib.common.workout.water.ui.IntroToolbarInsetRunnable
import lib.common.utils.AppUtils

import me.yokeyword.fragmentation.SupportFragment

import unnamed.IntroClickListener

class WaterTrackerIntroduceFragment : SupportFragment() {
    companion object { const val DEFAULT_TYPE = 0 }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.wt_fragment_drink_locked, container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getContext()!! depends on the fragment being attached, which holds while onViewCreated
        // runs.
        requireView().findViewById<TextView>(R.id.wp_drink_locked_tips_tv)!!.text =
            HtmlCompat.fromHtml(
                getContext()!!.getString(
                    R.string.wt_drink_intro
                ), HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        requireView().findViewById<LinearLayout>(R.id.wt_enable_module_btn)!!
            .setOnClickListener(IntroClickListener(0, this))

        // The status bar is set up before its height is read for the toolbar inset.
        AppUtils.setupStatusBar(_mActivity)
        val statusHeight = AppUtils.getStatusBarHeight(_mActivity)
        // Posted so the inset runnable runs after the toolbar has been laid out.
        requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar)!!.post(
            IntroToolbarInsetRunnable(
                this,
                statusHeight
            )
        )
        requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar)!!.title = ""
        requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar)!!.background.alpha = 0
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar)!!)
        requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar)!!.setNavigationOnClickListener(
            IntroClickListener(1, this)
        )

        (_mActivity as AppCompatActivity).supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }

        // The height is width times 336/640, truncated by toInt. For example, a 1080 px wide
        // screen gives 1080 × 336 / 640 = 567 px.
        val imageView = requireView().findViewById<ImageView>(R.id.wp_drink_unlock_iv)!!
        val layoutParams = imageView.layoutParams
        (layoutParams as ConstraintLayout.LayoutParams).height =
            (AppUtils.getScreenWidth(_mActivity) * 336f / 640).toInt()
        imageView.layoutParams = layoutParams
    }

}
