/*
 * On first creation the screen logs one cup, lets ReminderManager move the next reminder on and
 * posts a refresh or finish event. On recreation it skips all three, so a rotation never logs a
 * second cup. Both buttons end the screen with RESULT_OK and a show_water_full_ad flag, true for
 * close and false for details. The toolbar arrow goes through onBackPressed and sets no result.
 * start asks for a result with REQUEST_DRINK only when the caller is an activity.
 */
package com.zaldadex.workout.lanredor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.ui.base.event.EventManager
import androidx.appcompat.widget.Toolbar
import app.reminder2.ReminderManager
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.lanredor.data.DrinkRecordRepository
import com.zaldadex.workout.lanredor.views.WaveLoadingView
import lib.common.workout.water.WaterPlanUtils
import lib.common.workout.water.WaterTracker
import water.WaterReminder
import y.Tracker

/**
 * Drinks a cup: logs it (the next reminder moves on), then shows today's cups and the water level.
 * "Close" asks for the full screen ad, "details" does not; both return to the caller.
 */
class DrinkWaterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wt_activity_drink_water)
        // A saved state means the activity is being recreated and the cup was already logged.
        if (savedInstanceState == null) {
            DrinkRecordRepository.addDrink(this)
            // The reminder is told only after the drink is stored.
            ReminderManager(this, WaterReminder.getInstance(this).drinkSettings).onDrinkLogged()
        }

        // The count is read after the add, so it includes the cup just logged.
        val count = DrinkRecordRepository.todayCount(this)
        val target = WaterTracker.getInstance(this).plan.targetCups()
        // toInt drops the fraction, so 62.5 becomes 62.
        val percent = WaterPlanUtils.percent(count, target).toInt()
        findViewById<WaveLoadingView>(R.id.wt_drink_water_wave)!!.setProgressValue(percent, true)
        findViewById<TextView>(R.id.wt_drink_water_percent_tv)!!.text = "$percent%"
        findViewById<TextView>(R.id.wt_drink_water_count_tv)!!.text =
            "$count/${getString(R.string.x_cups, target.toString())}"

        if (savedInstanceState == null) {
            // Reaching or passing the target posts daily_drink_finish: both 8 of 8 and 9 of 8 do;
            // 7 of 8 posts daily_refresh_drink.
            EventManager.getInstance().notify(if (count >= target) "daily_drink_finish" else "daily_refresh_drink")
        }

        // This path calls no setResult, so unless the activity overrides it, the caller gets
        // RESULT_CANCELED and no flag.
        findViewById<Toolbar>(R.id.wt_drink_water_toolbar)!!.setNavigationOnClickListener { onBackPressed() }
        findViewById<View>(R.id.wt_drink_water_close_btn)!!.setOnClickListener { close(true) }
        findViewById<View>(R.id.wt_drink_water_detail_btn)!!.setOnClickListener {
            Tracker.getInstance().logEvent("daily_open_drink_detail")
            close(false)
        }
    }

    private fun close(showFullAd: Boolean) {
        val bundle = Bundle()
        // The caller reads this flag from the result data to decide on the full screen ad.
        bundle.putBoolean("show_water_full_ad", showFullAd)
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        const val REQUEST_DRINK = 1001

        /** Opens the screen for a result when started from an activity. */
        fun start(context: Context) {
            val intent = Intent(context, DrinkWaterActivity::class.java)
            // Only an activity can get a result back; any other context starts the screen in a new
            // task, which Android requires when starting an activity from outside one.
            if (context is Activity) {
                context.startActivityForResult(intent, REQUEST_DRINK)
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
