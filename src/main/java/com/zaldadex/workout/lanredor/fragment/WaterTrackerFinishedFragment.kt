/*
 * Screen shown when water tracking finishes. onViewCreated clears the host LanreDorActivity's
 * isInterstitialShowing flag, installs the layout's toolbar as a transparent action bar, shows a
 * benefit text and tries to show the water interstitial ad. Back presses try that ad again before
 * normal back handling. Both paths cast the host to LanreDorActivity, so this fragment works only
 * inside that activity.
 */
package com.zaldadex.workout.lanredor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.lanredor.activity.LanreDorActivity
import lib.common.app.water.WaterAdManager
import lib.common.app.water.WaterBenefits
import lib.common.app.water.listener.NavigationClickListener
import lib.common.app.water.listener.ToolbarInsetRunnable
import lib.common.utils.getScreenWidth
import lib.common.utils.getStatusBarHeight
import lib.stats.event.AnalyticsUtils
import me.yokeyword.fragmentation.SupportFragment

class WaterTrackerFinishedFragment : SupportFragment() {

    override fun onBackPressedSupport(): Boolean {
        // If the ad manager holds an interstitial, it is shown, and a true result clears the
        // host's flag and sends an exit analytics event; back handling continues through super
        // whether or not an ad exists.
        val interAd = WaterAdManager.getInstance(_mActivity).interstitialAd
        if (interAd != null) {
            interAd.show(_mActivity, object : (Boolean) -> Unit {
                override fun invoke(result: Boolean) {
                    if (result) {
                        (_mActivity as LanreDorActivity).isInterstitialShowing = false
                        AnalyticsUtils.sendEvent(_mActivity, "interstitial_end_drink_exit_show", "")
                    }
                }
            }, true)
        }
        return super.onBackPressedSupport()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wt_fragment_drink_finished, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (_mActivity as LanreDorActivity).isInterstitialShowing = false

        setHasOptionsMenu(true)
        val topBarHeight = getStatusBarHeight(_mActivity)
        // The runnable is posted so it runs after the toolbar is laid out, carrying the status bar
        // height read above.
        requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar)!!.post(ToolbarInsetRunnable(this, topBarHeight))
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar)!!)
        // Alpha 0 makes the toolbar background fully transparent.
        requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar)!!.background.alpha = 0

        requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar)!!.setTitleTextColor(
                resources.getColor(R.color.wp_drink_title_text_color))
        requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar)!!.setNavigationOnClickListener(NavigationClickListener(this))
        (activity as AppCompatActivity).apply {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
        }

        requireView().findViewById<TextView>(R.id.wt_benefit_tv)!!.text = WaterBenefits.getBenefit()
        // A screen width of 480 or less caps the benefit text at 4 lines.
        if (getScreenWidth(context!!) <= 480) {
            requireView().findViewById<TextView>(R.id.wt_benefit_tv)!!.maxLines = 4
        }

        // This entry ad differs from the back-press call only in passing false and, on a true
        // result, logging a completion event instead of an exit event.
        val interAd = WaterAdManager.getInstance(_mActivity).interstitialAd
        if (interAd != null) {
            interAd.show(_mActivity, object : (Boolean) -> Unit {
                override fun invoke(result: Boolean) {
                    if (result) {
                        AnalyticsUtils.sendEvent(_mActivity, "interstitial_end_drink_complete_show", "")
                    }
                }
            }, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
