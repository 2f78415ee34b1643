/*
 * Restyles tabs on selection changes and maps the three given tab positions to periods 0, 1 and 2.
 * Each period is both shown on the card and stored in MeasureStore.
 */
package zalretec

import app.measure.MeasureStore
import calvavan.legsworkout.buttandleg.view.ZalreTecCardView
import com.google.android.material.tabs.TabLayout

/**
 * Tab selection listener for period control
 */
class MeasureTabSelectionListener(
    val card: ZalreTecCardView,
    val firstTab: Int,
    val secondTab: Int,
    val thirdTab: Int
) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        card.updateTabStyle(tab, true)
        // With tabs 0, 1 and 2, selecting position 1 gives period 1. A position matching none only
        // restyles; if two given positions are equal, the earlier branch wins.
        when (tab.position) {
            firstTab -> {
                card.showPeriod(0)
                MeasureStore.instance.setPeriod(0)
            }

            secondTab -> {
                card.showPeriod(1)
                MeasureStore.instance.setPeriod(1)
            }
            thirdTab -> {
                card.showPeriod(2)
                MeasureStore.instance.setPeriod(2)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // A null tab is passed on here, unlike in onTabSelected.
        card.updateTabStyle(tab, false)
    }
}
