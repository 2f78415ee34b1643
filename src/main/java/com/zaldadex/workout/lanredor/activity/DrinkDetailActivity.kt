/*
 * Sets up the toolbar back arrow and the drink and tracker buttons once, in onCreate. The water
 * level, percent and count are read again in every onResume, so coming back from the drink screen
 * or the tracker shows the new values. The percent is the value of WaterPlanUtils.percent with its
 * fraction dropped.
 */
package com.zaldadex.workout.lanredor.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.lanredor.LanreDorManager
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.lanredor.data.DrinkRecordRepository
import com.zaldadex.workout.lanredor.views.WaveLoadingView
import lib.common.workout.water.WaterPlanUtils
import lib.common.workout.water.WaterTracker

/**
 * Today's water, opened from the daily water card: the water level, cups against the target,
 * "drink" (DrinkWaterActivity) and the drink tracker (goal and settings).
 */
class DrinkDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wt_activity_drink_detail)
        findViewById<Toolbar>(R.id.wt_drink_detail_toolbar)!!.setNavigationOnClickListener { onBackPressed() }
        findViewById<View>(R.id.wt_drink_detail_drink_btn)!!.setOnClickListener { DrinkWaterActivity.start(this) }
        findViewById<View>(R.id.wt_drink_detail_tracker_btn)!!.setOnClickListener { LanreDorManager.open(this) }
    }

    /**
     * The values are read here rather than in onCreate, so a drink logged on another screen shows
     * up when this one returns.
     */
    override fun onResume() {
        super.onResume()
        val count = DrinkRecordRepository.todayCount(this)
        val target = WaterTracker.getInstance(this).plan.targetCups()
        val percent = WaterPlanUtils.percent(count, target).toInt()
        // Passes false here, where DrinkWaterActivity passes true for the same call.
        findViewById<WaveLoadingView>(R.id.wt_drink_detail_wave)!!.setProgressValue(percent, false)
        findViewById<TextView>(R.id.wt_drink_detail_percent_tv)!!.text = "$percent%"
        // Shows the count, then the x_cups string filled with the target; with 3 of 8, "3/" is
        // followed by that string formatted with "8".
        findViewById<TextView>(R.id.wt_drink_detail_count_tv)!!.text =
            "$count/${getString(R.string.x_cups, target.toString())}"
    }
}
