package calvavan.legsworkout.buttandleg

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.measure.AppConfig
import app.preferences.AlarmPreferences
import app.preferences.LanreDorPreferences
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MainBFragment
import calvavan.legsworkout.buttandleg.ui.fragment.MyDailyFragment
import com.zaldadex.workout.lanredor.activity.DrinkWaterActivity
import com.zaldadex.workout.lanredor.activity.LanreDorActivity
import com.zaldadex.workout.lanredor.data.DrinkRecordRepository
import com.zaldadex.workout.lanredor.fragment.WaterTrackerFinishedFragment
import com.zaldadex.workout.lanredor.fragment.WaterTrackerGoalFragment
import com.zaldadex.workout.lanredor.fragment.WaterTrackerSettingFragment
import lib.common.workout.water.WaterPlanUtils
import lib.common.workout.water.WaterTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import water.WaterReminder
import java.time.Duration
import java.util.Calendar

/** Drinks logged from the Daily tab's water card, the drink reminder alarm, and the tracker's finished page. */
@RunWith(RobolectricTestRunner::class)
class WaterTrackerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Page 0 selects the Daily tab, which holds the water card.
     */
    private fun daily(): MyDailyFragment {
        AppConfig.isNewUserGuideDone = true
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("page", 0)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val mainB = main.supportFragmentManager.fragments.filterIsInstance<MainBFragment>().single()
        return mainB.childFragmentManager.fragments.filterIsInstance<MyDailyFragment>().single()
    }

    /** Taps the card's "+" and runs the drink screen it opens. */
    private fun addDrink(card: View) {
        card.findViewById<View>(R.id.wt_daily_drink_add_iv)!!.performClick()
        // The card must start DrinkWaterActivity. Running that screen's setup logs one drink, as
        // the count of 2 below shows.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DrinkWaterActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(DrinkWaterActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun twoDrinksFromDailyCard_moveTodaysCountAndProgress() {
        val card = daily().drinkCardView!!
        addDrink(card)
        addDrink(card)
        val target = WaterTracker.getInstance(app).plan.targetCups()
        assertEquals(2, DrinkRecordRepository.todayCount(app))
        assertTrue(card.findViewById<TextView>(R.id.wt_daily_drink_count_tv)!!.text.startsWith("2/"))
        // The bar shows WaterPlanUtils.percent truncated to an int, against the current plan's
        // target.
        assertEquals(WaterPlanUtils.percent(2, target).toInt(), card.findViewById<ProgressBar>(R.id.wt_daily_drink_progress)!!.progress)
    }

    private fun remindEveryTwoHoursFrom8To22() {
        LanreDorPreferences.isModuleEnable = true
        LanreDorPreferences.reminderMode = 2
        LanreDorPreferences.reminderStartHour = 8
        LanreDorPreferences.reminderStartMinute = 0
        LanreDorPreferences.reminderEndHour = 22
        LanreDorPreferences.reminderEndMinute = 0
        // 2 h is 7 200 000 ms, so from 08:00 the slots are 08:00, 10:00 … 22:00.
        LanreDorPreferences.reminderInterval = 2 * 60 * 60 * 1000L
    }

    /** The drink reminder keeps the application it first saw; an earlier test's is gone. */
    private fun freshWaterReminder() =
        WaterReminder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    /**
     * nextScheduledAlarm is the earliest alarm set, or null when there is none.
     */
    private val nextAlarm get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm

    @Test
    fun reminderEveryTwoHoursFrom8To22_nextAlarmInsideWindow() {
        remindEveryTwoHoursFrom8To22()
        // Opening the drink screen is what schedules the reminder here.
        Robolectric.buildActivity(DrinkWaterActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val alarm = nextAlarm
        assertNotNull(alarm)
        // Hour and minute are read in the default time zone.
        val at = Calendar.getInstance().apply { timeInMillis = alarm!!.triggerAtTime }
        assertTrue(alarm!!.triggerAtTime > System.currentTimeMillis())
        val minuteOfDay = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE)
        // 480..1320 is 08:00 to 22:00, with both ends included.
        assertTrue("alarm at $minuteOfDay", minuteOfDay in 8 * 60..22 * 60)
        // The alarm must fall on the two-hour grid from 08:00. For example, 14:00 gives (840 −
        // 480) % 120 = 0.
        assertEquals(0, (minuteOfDay - 8 * 60) % 120)
    }

    /** The manifest's LockScreenReceiver checks the drink reminder when the phone is unlocked. */
    @Test
    fun unlockingThePhone_setsTheDrinkAlarm() {
        remindEveryTwoHoursFrom8To22()
        freshWaterReminder()
        // No alarm is set by hand in this test, so only the response to this broadcast can set
        // one.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(nextAlarm)
    }

    @Test
    fun drinkOnGoalPage_showsFinishedPage() {
        // With hasDrinkUnlocked set, the tracker is expected to open on the goal page.
        LanreDorPreferences.hasDrinkUnlocked = true
        val tracker = Robolectric.buildActivity(LanreDorActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val goal = tracker.supportFragmentManager.fragments.filterIsInstance<WaterTrackerGoalFragment>().single()
        goal.requireView().findViewById<View>(R.id.wp_drink_unlock_btn)!!.performClick()
        // Three seconds of looper time let the switch to the finished page run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1, DrinkRecordRepository.todayCount(app))
        assertTrue(tracker.supportFragmentManager.fragments.any { it is WaterTrackerFinishedFragment && it.isVisible })
    }

    /** The goal page's settings item, and the drink reminder against the target set there. */
    @Test
    fun targetSetFromGoalPageSettings_reached_noFurtherDrinkReminder() {
        freshWaterReminder()
        // reminders every minute from 00:00 to 23:59, so the test runs inside the reminder hours (but in the day's last minute)
        LanreDorPreferences.reminderStartHour = 0
        LanreDorPreferences.reminderEndHour = 23
        LanreDorPreferences.reminderEndMinute = 59
        LanreDorPreferences.reminderInterval = 60 * 1000L
        val tracker = Robolectric.buildActivity(LanreDorActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        tracker.findViewById<View>(R.id.wt_enable_module_btn)!!.performClick() // the intro page turns the tracker on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Runs the toolbar's settings item as a tap would.
        tracker.findViewById<Toolbar>(R.id.unlock_toolbar)!!.menu.performIdentifierAction(R.id.unlock_setting, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val settings = tracker.supportFragmentManager.fragments.filterIsInstance<WaterTrackerSettingFragment>().single()
        assertTrue(settings.isVisible)
        settings.requireView().findViewById<View>(R.id.const_drink_setting_target)!!.performClick()
        (shadowOf(app).latestPopupWindow.contentView as ListView).performItemClick(null, 2, 2L) // 1500 ml: 6 cups
        // Each drink screen set up logs one drink, so six drinks reach the six-cup target.
        repeat(6) { Robolectric.buildActivity(DrinkWaterActivity::class.java).setup() }

        // an interval after the tracker was turned on, the drink alarm goes off; its check runs 3 s later
        AlarmPreferences.installAlarmDrink -= LanreDorPreferences.reminderInterval
        // Sends the alarm's PendingIntent directly instead of waiting for its trigger time.
        nextAlarm!!.operation!!.send()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Waits up to 5 s of real time, longer than the check's 3 s delay.
        val until = System.currentTimeMillis() + 5000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The target is reached, so the check must post no notification.
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
