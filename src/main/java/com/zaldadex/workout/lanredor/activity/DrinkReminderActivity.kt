package com.zaldadex.workout.lanredor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.common.ActionNames
import calvavan.legsworkout.buttandleg.R

/**
 * Full-screen drink reminder, opened by ReminderManager when the app is in the background:
 * "drink" opens the app to log a drink (as the notification does), "close" dismisses it.
 */
class DrinkReminderActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wt_activity_drink_reminder)
        findViewById<TextView>(R.id.wt_reminder_title_tv)!!.setText(R.string.wt_it_s_time_for_water)
        findViewById<View>(R.id.wt_reminder_drink_btn)!!.setOnClickListener {
            val intent = Intent(ActionNames.action(this, "action_add_drink"))
            intent.putExtra("extra_from", "Alert")
            intent.putExtra("extra_type", "Drink")
            intent.setPackage(packageName)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
        findViewById<View>(R.id.wt_reminder_close_btn)!!.setOnClickListener {
            finish()
        }
    }
}
