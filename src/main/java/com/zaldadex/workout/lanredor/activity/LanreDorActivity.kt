package com.zaldadex.workout.lanredor.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.lanredor.fragment.WaterTrackerGoalFragment
import com.zaldadex.workout.lanredor.fragment.WaterTrackerIntroduceFragment
import lib.common.workout.water.data.WaterPreferences
import me.yokeyword.fragmentation.ISupportFragment

/**
 * The drink tracker: the intro page until the tracker is unlocked, then the daily goal page
 * (settings and the finished page are started from there).
 */
class LanreDorActivity : AppCompatActivity() {

    /** An interstitial ad is on screen over the tracker. */
    var isInterstitialShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wt_activity_lanredor)
        if (savedInstanceState == null) {
            val root = if (WaterPreferences.hasDrinkUnlocked) {
                WaterTrackerGoalFragment()
            } else {
                WaterTrackerIntroduceFragment()
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.lanredor_container, root, root.javaClass.name)
                .commit()
        }
    }

    override fun onBackPressed() {
        // the visible page may handle the back press first (e.g. the finished page's ad)
        val top = supportFragmentManager.fragments.lastOrNull { it.isVisible }
        if (top is ISupportFragment && top.onBackPressedSupport()) {
            return
        }
        super.onBackPressed()
    }
}
