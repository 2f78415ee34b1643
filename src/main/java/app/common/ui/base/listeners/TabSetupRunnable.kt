package app.common.ui.base.listeners

import com.google.android.material.tabs.TabLayout
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.fragment.MyInfoFragment

/** Once the info page's tabs are laid out, styles their titles: the selected one bold. */
class TabSetupRunnable(private val fragment: MyInfoFragment) : Runnable {

    override fun run() {
        if (!fragment.isAdded) {
            return
        }
        val tabLayout = fragment.view?.findViewById<TabLayout>(R.id.tabLayout) ?: return
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            TabSelectListener.setBold(tab, i == tabLayout.selectedTabPosition)
        }
    }
}
