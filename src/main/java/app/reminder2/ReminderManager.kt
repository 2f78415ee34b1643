/*
 * Schedules and shows drink-water reminders inside a daily start–end window. scheduleAlarm asks
 * nextTriggerTime for the upcoming slot and arms both an AlarmManager broadcast and a JobScheduler
 * job for that time; start() also looks for a missed slot and runs showReminder after a short
 * delay. showReminder records the current slot, then on the main thread shows the alert through a
 * reminder component or showAlert, or posts a high-priority notification when canShowReminder
 * refuses. AlarmPreferences fields act as shared per-slot state that keeps one slot from being
 * shown or counted twice.
 */
package app.reminder2

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.PersistableBundle
import android.util.Log
import android.widget.RemoteViews

import app.analytics.Analytics

import app.common.ActionNames
import app.common.AppState

import app.component.ComponentHolder

import app.daily.home.AnalyticsHelper

import app.logging.Logger

import app.preferences.AlarmPreferences
import app.preferences.DrinkSettings
import app.preferences.LanreDorPreferences

import b1.r

import com.zaldadex.workout.lanredor.activity.DrinkReminderActivity
import com.zaldadex.workout.lanredor.reminder.DrinkJobService
import com.zaldadex.workout.lanredor.reminder.DrinkReceiver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * intervalFactors supplies multipliers of the reminder interval that size the postpone, protect,
 * lateness and max-count limits used below.
 */
class ReminderManager(private val context: Context, private val intervalFactors: DrinkSettings) {

    private val tag = "ReminderManager"

    /**
     * Posts the reminder under the fixed id 100. Mute mode picks the mute channel whatever
     * highRemind says; otherwise highRemind picks the high-importance channel. Any exception is
     * printed and swallowed.
     */
    fun showNotification(highRemind: Boolean) {
        try {
            Logger.forTag(tag).log("show drink reminder notification")
            // Reminder mode 1 means mute; start and showReminder already return early on mode 0.
            val mute = LanreDorPreferences.getReminderMode2() == 1
            val channelId = when {
                mute -> context.packageName + ".notification_channel_drink_mute"
                highRemind -> context.packageName + ".notification_channel_drink_high"
                else -> context.packageName + ".notification_channel_drink"
            }

            // createChannel only creates a missing channel, so a channel's importance and sound
            // stay as they were when it was first made.
            createChannel(channelId, mute, highRemind)

            val notifyTapIntent = Intent(ActionNames.action(context, "action_add_drink")).apply {
                putExtra("extra_from", "Notification")
                putExtra("extra_type", "Drink")
                setPackage(context.packageName)
            }

            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request
            // code 1000, and API 31 and later require a mutability flag, hence FLAG_IMMUTABLE
            // there.
            val tapPendingIntent =
                PendingIntent.getActivity(
                    context,
                    1000,
                    notifyTapIntent,
                    if (android.os.Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )

            val notificationBuilder = r(context, channelId)
            val notification = notificationBuilder.s
            val contentView: RemoteViews
            val packageName = context.packageName
            contentView = RemoteViews(packageName, R.layout.wt_notification_drink_water_reminder)
            contentView.setTextViewText(
                R.id.wt_notification_subtitle_tv,
                context.getString(AnalyticsHelper.subtitleRes())
            )
            contentView.setTextViewText(
                R.id.wt_notification_title_tv,
                context.getString(R.string.wt_it_s_time_for_water)
            )
            contentView.setTextViewText(
                R.id.wt_notification_btn,
                context.getString(R.string.wt_already_finished)
            )
            notification.contentView = contentView


            // On API 31 and later the builder gets the short text layout and the full drink layout
            // in two separate slots; older versions get only the full layout.
            if (Build.VERSION.SDK_INT >= 31) {
                notificationBuilder.o =
                    RemoteViews(context.packageName, R.layout.widget_notification_text)
                notificationBuilder.p = contentView
            } else {
                notificationBuilder.o = contentView
            }

            notificationBuilder.g = tapPendingIntent

            notification.icon = R.drawable.wt_drink_icon
            // The timestamp is the current slot from nextAlertTime, which is -1 when now lies
            // outside the window.
            notification.`when` = nextAlertTime()


            // In mute mode no sound is attached, which matches the low-importance channel that
            // createChannel makes without sound.
            if (mute) {
                // do nothing
            } else {
                val uri = Uri.parse("android.resource://" + context.packageName + "/R.raw.wt_drink_reminder_sound")
                notification.sound = uri
                notification.audioStreamType = Notification.STREAM_DEFAULT
                notification.audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            }

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Because the id is always 100, each reminder replaces the previous one instead of
            // stacking.
            notificationManager.notify(100, notificationBuilder.a())
            Analytics.logEvent(context, "notification_drink_show", "")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Entry point. Both guards must pass before anything is armed, and the alarm is scheduled and
     * the receivers registered before the missed-slot check runs.
     */
    fun start() {
        if (!LanreDorPreferences.isModuleEnable) {
            Logger.forTag(tag).log("drink module not enabled")
            return
        }
        if (LanreDorPreferences.getReminderMode2() == 0) {
            Logger.forTag(tag).log("drink reminder not enabled")
            return
        }
        scheduleAlarm()

        DrinkReceiver.instance.registerReceiver(context, ActionNames.action(context, "alarm_drink"))
        UserPresentReceiver.instance.registerReceiver(context)

        val next = nextAlertTime()

        // On first run the current slot becomes the baseline and the missed-slot check is skipped.
        // The stored value may be -1 when start runs outside the window.
        if (AlarmPreferences.installAlarmDrink == 0L) {
            AlarmPreferences.installAlarmDrink = next
            return
        }

        // No missed-slot check until one interval after the baseline. For example, with a 09:00
        // baseline and a 1 h interval, checks begin only after 10:00.
        if (System.currentTimeMillis() < AlarmPreferences.installAlarmDrink + LanreDorPreferences.getReminderInterval2()) {
            return
        }

        // 触发提醒下一次保持一致，不需要后续检查
        if (next != AlarmPreferences.triggeredAlarmDrink) {
            // The current slot differs from the last slot the trigger path recorded, so that slot
            // is treated as missed and showReminder runs on a Timer thread after 3 s.
            Logger.forTag(tag).log("check lost reminder")
            // 触发时间不一致，说明系统停止了alarm
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    showReminder()
                }
            }, 3000)
        } else {
            // reminder has triggered, no need
        }
    }

    /**
     * Does nothing below Android O or when the channel already exists. Importance is LOW for mute,
     * HIGH for highReminder and DEFAULT otherwise.
     */
    private fun createChannel(channelId: String, mute: Boolean, highReminder: Boolean) {
        val context = context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                if (notificationManager != null && notificationManager.getNotificationChannel(channelId) == null) {
                    val level = if (mute) {
                        NotificationManager.IMPORTANCE_LOW
                    } else if (highReminder) {
                        NotificationManager.IMPORTANCE_HIGH
                    } else {
                        NotificationManager.IMPORTANCE_DEFAULT
                    }
                    val channel = NotificationChannel(
                        channelId, context.getString(R.string.wt_chn_drink_reminder), level
                    )
                    // Vibration is enabled even on the mute channel; only the sound depends on
                    // mute.
                    channel.enableVibration(true)
                    if (!mute) {
                        val audioAttributes = AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                            .build()
                        val uri =
                            Uri.parse("android.resource://" + context.packageName + "/R.raw.wt_drink_reminder_sound")
                        channel.setSound(uri, audioAttributes)
                    }
                    notificationManager.createNotificationChannel(channel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Repeats the enable checks from start because it can also run later from a Timer thread.
     */
    private fun showReminder() {
        if (!LanreDorPreferences.isModuleEnable) {
            Logger.forTag(tag).log("drink module not enabled")
            return
        }
        if (LanreDorPreferences.getReminderMode2() == 0) {
            Logger.forTag(tag).log("drink reminder not enabled")
            return
        }

        // The same grace period as in start: baseline plus one interval.
        val time = AlarmPreferences.installAlarmDrink + LanreDorPreferences.getReminderInterval2()
        Logger.forTag(tag).log(
            AnalyticsHelper.formatTime(System.currentTimeMillis()) + "  " + AnalyticsHelper.formatTime(
                time
            ) + " " + LanreDorPreferences.getReminderInterval2()
        )
        if (System.currentTimeMillis() < time) {
            Logger.forTag(tag).log("new user, no need to check")
            return
        }
        val trigger = nextAlertTime()
        // -1 means now is before the window start or at or after its end, so there is no current
        // slot.
        if (trigger == -1L) {
            Logger.forTag(tag).log("no valid reminder")
            return
        }

        var hasReminded = false
        // lastTriggerTime is read before the new-slot branch resets targetNotificationTime to 0,
        // so canShowReminder still sees the previous notification time.
        val lastTriggerTime = AlarmPreferences.targetNotificationTime
        val oldTriggerTime = AlarmPreferences.targetAlarmDrink
        // A slot not seen before resets the per-slot counters in one edit batch. If a setter
        // throws, cancelEdit runs and the exception is rethrown, so commitEdit is never reached.
        if (trigger != oldTriggerTime) {
            // new reminder
            // 重置当前闹钟的通知状态 targetAlarmDrink 重置
            AlarmPreferences.beginEdit()
            try {
                AlarmPreferences.alertShowCount = 0
                AlarmPreferences.targetAlarmDrink = trigger
                AlarmPreferences.triggeredAlarmDrink = trigger
                AlarmPreferences.targetNotificationTime = 0L
            } catch (e: Exception) {
                AlarmPreferences.cancelEdit()
                throw e
            }
            AlarmPreferences.commitEdit()
        } else {
            // The slot was already recorded, so canShowReminder skips its
            // too-close-to-last-notification test.
            hasReminded = true
            Logger.forTag(tag).log("reminder already handled")
        }
        try {
            // Launched on Main because the UI work must run there; only targetFinished moves to
            // IO.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    // Unless further reminders are enabled, nothing is shown once today's target
                    // is reached.
                    if (!LanreDorPreferences.isFurtherReminder) {
                        if (targetFinished()) {
                            Logger.forTag(tag).log("target finished")
                            return@launch
                        }
                    }
                    if (canShowReminder(trigger, lastTriggerTime, hasReminded)) {
                        // If there is no reminder component, showAlert runs directly. Otherwise
                        // showAlert is registered as its callback before show is called.
                        val component = ComponentHolder.appComponent[context].reminderComponent ?: run {
                            // 默认行为，如果获取不到，就走到默认的 DrinkReminderAlert 中
                            showAlert()
                            return@launch
                        }
                        component.register(context) {
                            showAlert()
                        }
                        component.show(context)
                    } else {
                        // 不能显示 alert
                        // 查看目标提醒时间和以提醒时间是否一致
                        val showTime = AlarmPreferences.targetNotificationTime
                        // Fallback path: a high-priority notification is posted at most once per
                        // slot, and targetNotificationTime records that slot.
                        if (trigger != showTime) {
                            showNotification(true)
                            AlarmPreferences.targetNotificationTime = trigger
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    /**
     * Reads today's progress on the IO dispatcher and returns the result to the caller's context.
     */
    private suspend fun targetFinished(): Boolean = withContext(Dispatchers.IO) {
        DrinkProgress.isTodayTargetFinished(context)
    }

    private fun showAlert() {
        Logger.forTag(tag).log("show drink reminder alert")
        // Uses the current slot (nextAlertTime), not the upcoming trigger.
        val target = ReminderManager.nextAlertTime()
        // The count and show time change, and the activity starts, only while the app is in the
        // background.
        if (!AppState.isForeground) {
            AlarmPreferences.beginEdit()
            try {
                AlarmPreferences.alertShowCount++
                AlarmPreferences.alertShowTime = System.currentTimeMillis()
            } catch (e: Exception) {
                AlarmPreferences.cancelEdit()
                throw e
            }
            AlarmPreferences.commitEdit()
            val intent = Intent(context, DrinkReminderActivity::class.java)
            // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP
            // finishes any activities above an existing instance instead of stacking another copy.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
        // 更新提醒闹钟
        if (target != -1L && target != AlarmPreferences.targetNotificationTime) {
            // The normal-importance notification is posted only once per slot. The log shows the
            // upcoming trigger, not the slot being recorded.
            showNotification(false)
            Logger.forTag(tag).log("change alert show time to " + nextTriggerTime())
            AlarmPreferences.targetNotificationTime = target
        }
    }

    /**
     * Returns the upcoming reminder time. For example, with 08:00–22:00, a 1 h interval and now at
     * 10:20, the loop steps 8→9→10→11 and gives 11:00. A recent drink can push that one interval
     * later, and any result past the window end becomes tomorrow's start.
     */
    fun nextTriggerTime(): Long {
        var start = AnalyticsHelper.timeMillis(
            LanreDorPreferences.reminderStartHour,
            LanreDorPreferences.reminderStartMinute
        )
        var end = AnalyticsHelper.timeMillis(
            LanreDorPreferences.reminderEndHour,
            LanreDorPreferences.reminderEndMinute
        )
        // A window shorter than 6 h (21,600,000 ms), including one whose end is before its start,
        // falls back to 08:00–22:00.
        if (end - start < 6 * 60 * 60 * 1000) {
            start = AnalyticsHelper.timeMillis(8, 0)
            end = AnalyticsHelper.timeMillis(22, 0)
        }
        val interval =
            LanreDorPreferences.getReminderInterval2()
        var trigger: Long = start
        val now = System.currentTimeMillis()
        // Before the window, today's start is returned as is.
        if (now <= trigger) {
            return trigger
        }
        // After the window, tomorrow's start is used. Calendar adds one calendar day rather than
        // 24 h.
        if (now > end) {
            val instance = Calendar.getInstance()
            instance.timeInMillis = trigger
            instance.add(Calendar.DAY_OF_YEAR, 1)
            return instance.timeInMillis
        }
        // Precondition: the interval must be positive, or this loop never ends.
        while (trigger < now) {
            trigger += interval
        }

        // 如果在宽容度时间内喝过，则顺延到下一个提醒时间
        val drinkTime = LanreDorPreferences.drinkTime
        // For example, with a 60 min interval, drinkBeforeFactor 0.5 and an 11:00 trigger, the
        // threshold is 10:30. A drink logged at 10:45 moves the reminder to 12:00.
        val threshold = (trigger - interval * intervalFactors.drinkBeforeFactor).toLong()
        if (threshold <= drinkTime && drinkTime < trigger) {
            Logger.forTag(tag).log("Drink at:" + AnalyticsHelper.formatTime(drinkTime) + " delay reminder one interval")
            // Recording the skipped slot in targetAlertTime makes canShowReminder reject it.
            AlarmPreferences.targetAlertTime = trigger
            trigger += interval
        }

        // Postponing can push the trigger past the end; then tomorrow's start is used.
        if (trigger > end) {
            val instance = Calendar.getInstance()
            instance.timeInMillis = start
            instance.add(Calendar.DAY_OF_YEAR, 1)
            return instance.timeInMillis
        }
        return trigger
    }

    /**
     * Marks the current slot as handled and reschedules, so the drink-time postponement in
     * nextTriggerTime takes effect.
     */
    fun onDrinkLogged() {
        val now = System.currentTimeMillis()
        LanreDorPreferences.drinkTime = now
        AlarmPreferences.targetAlertTime = nextAlertTime()
        scheduleAlarm()
    }

    /**
     * ==========================Alarm==========================
     */

    fun scheduleAlarm() {
        // With the module disabled, this returns without cancelling any pending alarm or job.
        if (!LanreDorPreferences.isModuleEnable) {
            return
        }
        val reminderMode = LanreDorPreferences.getReminderMode2()
        if (reminderMode == 0) {
            cancelAlarm()            // 取消闹钟
            JobCanceller.cancelJob(context)  // 取消JobScheduler作业
            return
        }

        // Both are cancelled before re-arming, so only one alarm and one job stay pending.
        cancelAlarm()
        JobCanceller.cancelJob(context)

        val triggerTime = nextTriggerTime()
        // Nothing is armed unless the trigger is strictly in the future.
        if (triggerTime <= System.currentTimeMillis()) return

        // 设置AlarmManager闹钟
        val alarmPendingIntent = createAlarmPendingIntent(triggerTime)
        if (alarmPendingIntent != null) {
            try {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

                // From API 31, exact alarms need the user's permission. Without it an inexact
                // alarm is set, and the system may deliver it late.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Android 12+ 检查精确闹钟权限
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            triggerTime,
                            alarmPendingIntent
                        )
                    } else {
                        // 降级到非精确闹钟
                        alarmManager.setAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            triggerTime,
                            alarmPendingIntent
                        )
                    }
                } else {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerTime,
                        alarmPendingIntent
                    )
                }
            } catch (ex: Exception) {
            }
        }

        // The job backs up the alarm. Scheduling with the same id replaces any pending job.
        val jobId = 1000 // 唯一作业ID
        val componentName = ComponentName(context, DrinkJobService::class.java)

        // For a trigger 45 min away, the minimum latency is 2,700,000 ms and the deadline
        // 2,730,000 ms.
        val delay = triggerTime - System.currentTimeMillis()
        val builder = JobInfo.Builder(jobId, componentName)
            .setMinimumLatency(delay) // 延迟执行
            .setOverrideDeadline(delay + 30000) // 设置截止时间

        val bundle = PersistableBundle()
        // The same extra key as the alarm broadcast, so both paths carry the slot time.
        bundle.putLong("extra_trigger_time", triggerTime)
        builder.setExtras(bundle)

        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        try {
            jobScheduler.schedule(builder.build())
        } catch (ex: Exception) {
        }
        Log.d("Jobs", "Schedule job:$jobId")

        val instance = Calendar.getInstance()
        instance.timeInMillis = triggerTime
        Logger.forTag(tag).log("schedule drink alarm at:" + instance.time + " interval:" + LanreDorPreferences.getReminderInterval2())
    }

    /**
     * Intent matching ignores extras, so a PendingIntent built without the trigger time still
     * matches the one scheduled and can cancel it.
     */
    fun cancelAlarm() {
        val alarmPendingIntent = createAlarmPendingIntent(triggerTime = null)
        if (alarmPendingIntent != null) {
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                .cancel(alarmPendingIntent)
        }
    }

    // 闹钟广播的 PendingIntent，triggerTime 为空时不带触发时间
    private fun createAlarmPendingIntent(triggerTime: Long?): PendingIntent? {
        // The action, package and request code 100 must match between scheduling and cancelling.
        val intent = Intent(ActionNames.action(context, "alarm_drink"))
        if (triggerTime != null) {
            intent.putExtra("extra_trigger_time", triggerTime)
        }
        intent.setPackage(context.packageName)
        return PendingIntent.getBroadcast(
            context,
            100,
            intent,
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    companion object {
        /**
         * Returns the current slot, meaning the latest start + k·interval not after now, or -1
         * outside the window. For 08:00 start, a 1 h interval and now at 10:20, the result is
         * 10:00. It is static so showAlert and showNotification can share it.
         */
        fun nextAlertTime(): Long {
            var start = AnalyticsHelper.timeMillis(
                LanreDorPreferences.reminderStartHour,
                LanreDorPreferences.reminderStartMinute
            )
            var end = AnalyticsHelper.timeMillis(
                LanreDorPreferences.reminderEndHour,
                LanreDorPreferences.reminderEndMinute
            )
            if (end - start < 6 * 60 * 60 * 1000) {
                start = AnalyticsHelper.timeMillis(8, 0)
                end = AnalyticsHelper.timeMillis(22, 0)
            }
            val interval =
                LanreDorPreferences.getReminderInterval2()
            val trigger: Long = start
            val now = System.currentTimeMillis()
            if (now <= trigger) {
                return -1
            }
            if (now >= end) {
                return -1
            }
            var alertTime = trigger
            while (alertTime + interval <= now) {
                alertTime += interval
            }
            return if (alertTime >= trigger) alertTime else -1
        }
    }

    /***********Reminder Alert */
    fun canShowReminder(targetAlertTime: Long, lastTriggerTime: Long, hasRemindered: Boolean): Boolean {
        // Decides whether the full alert may be shown for the slot. It refuses in the foreground,
        // while the screen is locked or in landscape, and otherwise applies the per-slot timing
        // and count limits.
        if (AppState.isForeground) {
            Logger.forTag(tag).log("App foreground")
            return false
        }
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        if (keyguardManager?.isKeyguardLocked == true) {
            Logger.forTag(tag).log("Screen is lock")
            return false
        }
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.forTag(tag).log("Landscape mode")
            return false
        }

        // 查看当前alarm target alertTime 是否和之前一致，一致表明已处理过提醒，跳过
        if (targetAlertTime == 0L || targetAlertTime == AlarmPreferences.targetAlertTime) {
            // 0, or the slot already marked handled (for example by onDrinkLogged or by a
            // postponement), is refused.
            Logger.forTag(tag).log("target alert time equal")
            return false
        }

        val interval = LanreDorPreferences.getReminderInterval2()
        if (!hasRemindered) {
            // 如果距离上次提醒太近，需要延期
            if (System.currentTimeMillis() - lastTriggerTime < 2 * interval) {
                // 如果距离上次提醒时间太短 则不显示，等待下次提醒
                Logger.forTag(tag).log("too short from last notification")
                // A previous notification time of 0 makes the gap huge, so this test passes. When
                // the test fails, the refusal still counts as a show and stamps alertShowTime,
                // which feeds the protect check below.
                AlarmPreferences.beginEdit()
                try {
                    AlarmPreferences.alertShowTime = System.currentTimeMillis()
                    AlarmPreferences.alertShowCount++
                } catch (e: Exception) {
                    AlarmPreferences.cancelEdit()
                    throw e
                }
                AlarmPreferences.commitEdit()
                return false
            }
        }

        // 如果alert show time 和当前时间间隔太短，则跳过
        if (System.currentTimeMillis() - AlarmPreferences.alertShowTime < interval * intervalFactors.drinkProtectFactor
        ) {
            // With a 60 min interval and drinkProtectFactor 0.5, alerts must be at least 30 min
            // apart.
            Logger.forTag(tag).log("too short from last show time")
            return false
        }

        // 使用闹钟时间计算
        val diff = System.currentTimeMillis() - targetAlertTime
        // Only 0 ≤ diff ≤ drinkAfterFactor·interval passes. For example, with factor 0.25 and a 60
        // min interval, the alert must come within 15 min after the slot.
        if (diff < 0 || diff > intervalFactors.drinkAfterFactor * interval) {
            // 闹钟时间相差太大
            Logger.forTag(tag).log("too short to next alarm time")
            return false
        }
        // 超过最大提示次数
        if (AlarmPreferences.alertShowCount >= intervalFactors.drinkAlertMaxFactor) {
            // The cap on alerts per slot. showReminder resets alertShowCount to 0 when a new slot
            // begins.
            Logger.forTag(tag).log("reach max limit")
            return false
        } else {
            Logger.forTag(tag).log(AlarmPreferences.alertShowCount.toString() + "   " + intervalFactors.drinkAlertMaxFactor)
        }
        return true
    }
}
