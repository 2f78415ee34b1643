/*
 * Starts LanreDorActivity from the given activity through an explicit intent, adding no extras or
 * flags.
 */
package app.lanredor

import android.app.Activity
import android.content.Intent
import com.zaldadex.workout.lanredor.activity.LanreDorActivity

/**
 * Opens the drink tracker.
 */
object LanreDorManager {

    fun open(activity: Activity) {
        activity.startActivity(Intent(activity, LanreDorActivity::class.java))
    }
}
