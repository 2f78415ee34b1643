/*
 * Hosts three tab fragments under a bottom bar and switches between them by showing one and hiding
 * the other. Setup runs an app guard and a signature slice comparison. It then either creates the
 * three fragments and adds them in one transaction, or reuses the existing ones when a
 * StageFragment is already found in the child fragment manager. Tab selection swaps visibility,
 * records currentTab and clears the daily tab's badge on first visit. When ads are enabled, it may
 * show an ad on leaving the first or second tab. onResume reports whether the work tab is current.
 */
package app.dailycard2

import android.os.Bundle
import app.ads.AdConsentListener
import app.ads.AppOpenAdManager
import app.ads.ExitAdManager
import app.ads.InterstitialAdManager
import app.ads.NanoProfileUtils
import app.daily.home.AnalyticsHelper
import app.measure.AppConfig
import app.stage.StageFragment
import app.workout.util.BodyRecordHelper
import appguard.AppGuard
import appsign.AppSignatureCheck
import base.BaseFragment
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.widget.BottomBar
import tab.BottomBarTab
import viewbind.FragmentViewFinder
import viewbind.LazyView
import viewbind.ViewBinder
import java.util.Arrays

class MainFragment : BaseFragment() {
    companion object {
        val SELECTED_TAB_KEY = "page"
        private const val TAB_WORK_INDEX = 1
        private const val TAB_ME_INDEX = 2
    }

    /**
     * Indexed by bottom bar position: 0 daily, 1 work (StageFragment), 2 me. The tab listener and
     * selectFirstTab dereference entries with !!, so all three must be set.
     */
    private val tabFragments = arrayOfNulls<BaseFragment>(3)

    private val bottomBar: BottomBar by LazyView(ViewBinder(R.id.bottomBar, FragmentViewFinder))

    var currentTab: Int = 0

    override fun onResultReceived(requestCode: Int, data: Bundle, resultCode: Int) {
        super.onResultReceived(requestCode, data, resultCode)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_b
    }

    override fun setupViews() {
        val context = requireContext()
        "requireContext()"
        AppGuard.check(context)
        // Compare a slice of the app signature with the expected value; a random prefix or the whole slice
        try {
            // Same prefix-or-full comparison as elsewhere, on the 31 characters at indices 109
            // until 140; any exception also counts as failure.
            val signature = AppSignatureCheck.getSignature(context).substring(109, 140)
            val bytes = signature.toByteArray()
            val expected = "3550408130548656e616e3112301006".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = AppSignatureCheck.random.nextInt(0, bytes.size / 2)
                for (i in 0..checkEnd) {
                    if (bytes[i] != expected[i]) {
                        AppSignatureCheck.fail()
                    }
                }
            } else if (!Arrays.equals(expected, bytes)) {
                AppSignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppSignatureCheck.fail()
        }

        // Null only when there are no arguments. A present bundle without the key yields 0 from
        // getInt, which selects the daily tab.
        val savedPos = arguments?.getInt(SELECTED_TAB_KEY)
        val stageFragment = wq.i_2.a(childFragmentManager, StageFragment::class.java)
        // A StageFragment already in the child fragment manager means the tabs exist, so they are
        // looked up instead of being added again as duplicates.
        if (stageFragment == null) {
            tabFragments[0] = DailyCardFragment()
            tabFragments[TAB_WORK_INDEX] = StageFragment()
            tabFragments[TAB_ME_INDEX] = MeFragment()

            val position = savedPos ?: TAB_WORK_INDEX
            val hide = arrayOf<wq.c_2>(tabFragments[0]!!, tabFragments[TAB_WORK_INDEX]!!, tabFragments[TAB_ME_INDEX]!!)

            // Add all tab fragments at once, showing only the one at position
            val transactionDelegate = i0.l
            val fragmentManager = i0.o.childFragmentManager
            transactionDelegate.c(fragmentManager, wq.o_2(transactionDelegate, fragmentManager, hide, position))
        } else {
            tabFragments[0] = wq.i_2.a(childFragmentManager, DailyCardFragment::class.java)
            tabFragments[TAB_WORK_INDEX] = stageFragment
            tabFragments[TAB_ME_INDEX] = wq.i_2.a(childFragmentManager, MeFragment::class.java)
        }

        val v = AppConfig.dailyTabVisited
        // The last argument shows a new-arrival badge on the daily tab until
        // AppConfig.dailyTabVisited becomes true.
        bottomBar.addItem(BottomBarTab(getHostActivity(), R.drawable.icon_botbar_daily_g, R.drawable.icon_botbar_daily_b, getString(R.string.daily), !v))
        bottomBar.addItem(BottomBarTab(getHostActivity(), R.drawable.icon_botbar_work_g, R.drawable.icon_botbar_work_b, getString(R.string.training), false))
        bottomBar.addItem(BottomBarTab(getHostActivity(), R.drawable.icon_botbar_me_g, R.drawable.icon_botbar_me_b, getString(R.string.mine), false))

        bottomBar.setOnTabSelectedListener(object : BottomBar.OnTabSelectedListener {
            override fun onTabUnselected() {}
            override fun onTabSelected(position: Int, oldPosition: Int) {
                if (!isAdded) return
                val cur = tabFragments[position]!!
                val old = tabFragments[oldPosition]!!
                showHideFragment(cur, old)
                currentTab = position
                // The visit is recorded and the badge cleared only when BodyRecordHelper.enabled
                // is also true.
                if (position == 0 && !AppConfig.dailyTabVisited && BodyRecordHelper.enabled) {
                    AppConfig.dailyTabVisited = true
                    bottomBar.tabs[0]?.setNewArrival(false)
                }
                // Ads depend on the tab being left. Leaving daily may show an app-open ad. Leaving
                // work prefers an exit ad and falls back to an interstitial. Leaving me shows
                // none.
                if (oldPosition == 0) {
                    val context = getHostActivity()
                    if (NanoProfileUtils.adsEnabled && AppOpenAdManager.getInstance().isAdAvailable(context)) {
                        AppOpenAdManager.getInstance().showAd(context, com.google.firebase.storage.p_2())
                    }
                } else if (oldPosition == TAB_WORK_INDEX) {
                    val context = getHostActivity()
                    if (NanoProfileUtils.adsEnabled) {
                        if (ExitAdManager.getInstance().isAdReady(context)) ExitAdManager.getInstance().showAd(context)
                        else if (InterstitialAdManager.getInstance().isAdAvailable(context)) InterstitialAdManager.getInstance().showAd(context, AdConsentListener())
                    }
                }
            }

            override fun onTabReselected() {}
        })

        // Uses the same default as fragment creation, the work tab when there are no arguments, so
        // the shown fragment and the selected item agree.
        currentTab = savedPos ?: TAB_WORK_INDEX
        bottomBar.setCurrentItem(currentTab)
    }

    /**
     * Switches to the work tab at index 1, not index 0, hiding the current tab's fragment before
     * moving the bar selection.
     */
    fun selectFirstTab() {
        val first = tabFragments[TAB_WORK_INDEX]!!
        val cur = tabFragments[currentTab]!!
        showHideFragment(first, cur)
        bottomBar.setCurrentItem(TAB_WORK_INDEX)
    }

    override fun onResume() {
        super.onResume()
        // Analytics only distinguish the work tab from the other two.
        if (currentTab == TAB_WORK_INDEX) {
            AnalyticsHelper.onWorkTabResumed(getHostActivity())
        } else {
            AnalyticsHelper.onOtherTabResumed(getHostActivity())
        }
    }

}
