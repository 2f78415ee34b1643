/*
 * Lets the user pick the play speed of one exercise's animation from a fixed list of radio
 * buttons. onCreate reads the exercise's stored speed from VideoSpeedHelper and checks the
 * matching button. Each later check updates the speed field. OK writes the speed into the stored
 * speed map under the action id, returns it as the EXTRA_SPEED float of a RESULT_OK intent and
 * logs an event. Callers open the screen through start(), which passes the action id and the
 * landscape flag.
 */
package calvavan.legsworkout.buttandleg.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import analytics.Analytics
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.model.VideoSpeedData
import com.zaldadex.workout.framework.model.VideoSpeedItemData
import com.zaldadex.workout.framework.utils.VideoSpeedHelper

/**
 * The play speed of one exercise's animation (0.5x to 1.5x): OK stores it for the exercise and hands it back to the
 * page that opened the screen ([EXTRA_SPEED]); cancel leaves without a result.
 */
class VideoSpeedActivity : AppCompatActivity() {

    /**
     * Starts at the default, is replaced in onCreate by the stored speed and then by each checked
     * button; OK saves whatever it holds.
     */
    @JvmField
    var speed = VideoSpeedHelper.DEFAULT_SPEED

    /**
     * Without the extra the id is 0.
     */
    fun getActionId(): Int = intent.getIntExtra(EXTRA_ACTION_ID, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The orientation is requested before the layout is set.
        if (intent.getBooleanExtra(EXTRA_LANDSCAPE, false)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        setContentView(R.layout.activity_video_speed)
        speed = VideoSpeedHelper.getSpeed(getActionId())

        val group = findViewById<RadioGroup>(R.id.speed_group)!!
        for ((index, value) in SPEEDS.withIndex()) {
            val button = RadioButton(this)
            // Ids start at 1 so that the listener can map them back with checkedId - 1 and skip
            // non-positive ids; for example, the 0.7x button has index 2 and id 3.
            button.id = index + 1
            button.text = "${value}x"
            group.addView(button)
            // This is an exact float comparison, so a stored speed outside SPEEDS checks no button
            // and speed keeps the stored value.
            if (value == speed) {
                button.isChecked = true
            }
        }
        group.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId > 0) {
                speed = SPEEDS[checkedId - 1]
            }
        }

        findViewById<Button>(R.id.speed_cancel)!!.setOnClickListener {
            setResult(RESULT_CANCELED)
            onBackPressed()
        }
        findViewById<Button>(R.id.speed_ok)!!.setOnClickListener {
            val actionId = getActionId()
            // Starts a new VideoSpeedData when none is stored; the map entry replaces any earlier
            // one for the same action id.
            val data = VideoSpeedHelper.VideoSpeedSp.speedData ?: VideoSpeedData()
            data.speedMap[actionId] = VideoSpeedItemData(actionId, speed, System.currentTimeMillis())
            VideoSpeedHelper.VideoSpeedSp.speedData = data
            val bundle = Bundle()
            bundle.putFloat(EXTRA_SPEED, speed)
            // The result is set before onBackPressed closes the screen, so the caller receives it.
            setResult(RESULT_OK, Intent().putExtras(bundle))
            onBackPressed()
            // The event value reads like "12->0.7".
            Analytics.logEvent(this, "exe_rate_click", "$actionId->$speed")
        }
    }

    companion object {
        const val EXTRA_SPEED = "RESULT_ARG_SPEED"
        private const val EXTRA_ACTION_ID = "action_id"
        private const val EXTRA_LANDSCAPE = "is_land"
        /**
         * There are eleven steps of 0.1, from 0.5 to 1.5.
         */
        private val SPEEDS = floatArrayOf(0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f)

        /** Opens the screen for exercise [actionId]; [fragment] gets the speed in onActivityResult([requestCode]). */
        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int, actionId: Int, isLand: Boolean) {
            val intent = Intent(fragment.requireContext(), VideoSpeedActivity::class.java)
            intent.putExtra(EXTRA_ACTION_ID, actionId)
            intent.putExtra(EXTRA_LANDSCAPE, isLand)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
