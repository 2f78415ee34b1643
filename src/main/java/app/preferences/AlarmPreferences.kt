package app.preferences

import android.content.Context
import android.content.SharedPreferences
import core.AppContext

/**
 * Drink alarm state (SharedPreferences "alarm_sp"): when reminding was installed, which alarm was last
 * triggered, shown as an alert or as a notification, and how often the alert was shown.
 * Values set between [beginEdit] and [commitEdit] are written together ([cancelEdit] drops them).
 */
object AlarmPreferences {

    private val sp: SharedPreferences
        get() = AppContext.context.getSharedPreferences("alarm_sp", Context.MODE_PRIVATE)

    private var pending: MutableMap<String, Any>? = null

    fun beginEdit() {
        pending = HashMap()
    }

    fun cancelEdit() {
        pending = null
    }

    fun commitEdit() {
        val values = pending ?: return
        pending = null
        val editor = sp.edit()
        for ((key, value) in values) {
            when (value) {
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
            }
        }
        editor.apply()
    }

    private fun getLong(key: String): Long = pending?.get(key) as? Long ?: sp.getLong(key, 0L)

    private fun putLong(key: String, value: Long) {
        val values = pending
        if (values != null) values[key] = value else sp.edit().putLong(key, value).apply()
    }

    private fun getInt(key: String): Int = pending?.get(key) as? Int ?: sp.getInt(key, 0)

    private fun putInt(key: String, value: Int) {
        val values = pending
        if (values != null) values[key] = value else sp.edit().putInt(key, value).apply()
    }

    /** First alarm time after reminding was turned on. */
    var installAlarmDrink: Long
        get() = getLong("install_alarm_drink")
        set(value) = putLong("install_alarm_drink", value)

    /** The alarm time last handled. */
    var triggeredAlarmDrink: Long
        get() = getLong("triggered_alarm_drink")
        set(value) = putLong("triggered_alarm_drink", value)

    /** The alarm time the current alert state belongs to. */
    var targetAlarmDrink: Long
        get() = getLong("target_alarm_drink")
        set(value) = putLong("target_alarm_drink", value)

    /** The alarm time already answered (shown, or skipped after a drink). */
    var targetAlertTime: Long
        get() = getLong("target_alert_time")
        set(value) = putLong("target_alert_time", value)

    /** The alarm time last shown as a notification. */
    var targetNotificationTime: Long
        get() = getLong("target_notification_time")
        set(value) = putLong("target_notification_time", value)

    /** When the alert was last shown. */
    var alertShowTime: Long
        get() = getLong("alert_show_time")
        set(value) = putLong("alert_show_time", value)

    /** How often the alert was shown for the current alarm. */
    var alertShowCount: Int
        get() = getInt("alert_show_count")
        set(value) = putInt("alert_show_count", value)
}
