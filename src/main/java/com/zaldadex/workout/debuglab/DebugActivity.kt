/*
 * Builds a debug screen whose rows either flip stored debug flags or trigger one-off test actions
 * such as seeding workout data, consuming purchases or opening inspectors. setupSettingRows
 * assembles one group of toggle and plain rows and hands it to the container view, registering
 * this activity as the listener. The container then routes taps back by row id: toggle rows reach
 * onToggleChanged and plain rows reach onItemClick. Some actions run off the main thread and share
 * the progressDialog field with dismissProgressDialog, which must clear any earlier dialog before
 * a new one is shown.
 */
package com.zaldadex.workout.debuglab

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.fragment.app.y0
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import com.zaldadex.workout.data.model.Workout
import base.BaseActivity
import y6.BillingClientHelper as BillingManager
import billing.ConsumeCallback
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.debuglab.databinding.ActivityDebugBinding
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.common.api.o_2
import com.google.firebase.storage.w_2
import com.zj.lib.setting.view.GroupDescriptor
import core.AppContext
import app.measure.AppConfig
import app.workout2.WorkoutRepository
import dates.Timeline
import calvavan.legsworkout.buttandleg.ui.activity.DebugAllExerciseActivity
import com.zaldadex.workout.debuglab.DialogAbTestDebug as AbTestDialog
import debug.DebugFlags
import debug.DebugPreferences
import debug.EventLogClickListener
import debug.NoOpClickListener
import com.cytevex.widget.CustomAlertDialog.Builder as AlertBuilder
import app.preferences.DrinkSettings
import fonts.FontLoader
import gpdialog.GpDialogs
import app.iap.IapCallback as Consume
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import common.core.app.user.data.UserData as Prefs
import app.billing.PurchaseQuery
import app.reminder2.ReminderManager
import com.zj.lib.setting.view.ItemDescriptor as GeneralRowItem
import com.zj.lib.setting.view.ContainerEventListener as OnRowClickListener
import com.zj.lib.setting.view.ToggleRowDescriptor as ToggleRowItem
import app.util2.DoubleUtils
import java.util.Calendar
import java.util.Date
import java.util.Random

/**
 * Acts as both the screen and the row event listener, so every row id added in setupSettingRows
 * needs a matching branch in onToggleChanged or onItemClick to have any effect.
 */
class DebugActivity : BaseActivity(), OnRowClickListener {
    /**
     * The delegate's lambda binds ActivityDebugBinding to the view that b_2.b returns for this
     * activity, so binding is only usable once the layout from getLayoutResId has been set.
     */
    private val binding: ActivityDebugBinding by androidx.appcompat.property.a_2 { activity: ComponentActivity ->
        ActivityDebugBinding.bind(androidx.appcompat.property.b_2.b(activity))
    }

    /**
     * setupToolbar runs before setToolbarTitle so that the title is applied to a toolbar that
     * already exists.
     */
    override fun initUi() {
        setupToolbar()
        setToolbarTitle("测试工具")
    }

    private val featureIds =
        listOf(
            1, 6, 13, 66, 90, 125, 164, 179, 180, 230, 231, 232, 233, 234,
            235, 236, 237, 245, 246, 249, 250, 252, 253, 256, 257, 312, 322, 363, 378, 428, 588, 589
        )
    /**
     * Holds the dialog shown while year data is generated; it stays null when nothing is showing,
     * and dismissProgressDialog resets it.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Each toggle row reads its initial checked state from the same flag or preference that
     * onToggleChanged later writes, so the screen reopens showing the stored values.
     */
    override fun setupSettingRows() {
        val setting = ArrayList<GroupDescriptor>()
        val sectionA = GroupDescriptor()
        sectionA.showTopDivider = true
        sectionA.showBottomBg = true

        sectionA.apply {
            add(
                ToggleRowItem(R.id.debug_open_debug).apply {
                    titleRes = R.string.debug_open_debug
                    isChecked = o_2.m(this@DebugActivity)
                }
            )
            add(
                GeneralRowItem(R.id.debug_abtest).apply {
                    titleRes = R.string.debug_abtest
                }
            )
            add(
                ToggleRowItem(R.id.debug_always_show_guide).apply {
                    titleRes = R.string.debug_always_show_guide
                    isChecked = DebugPreferences.alwaysShowNewUserGuide
                }
            )
            add(
                ToggleRowItem(R.id.debug_fast_completed).apply {
                    titleRes = R.string.debug_fast_completed
                    isChecked = DebugFlags.fastCompletedEnabled
                }
            )
            add(
                ToggleRowItem(R.id.debug_show_action_tip).apply {
                    titleRes = R.string.debug_show_action_tip
                    isChecked = AppConfig.isDebugActionTip
                }
            )
            // The event-dialog row is added only when the enable_event_dialog boolean resource is
            // true; otherwise its id never reaches onToggleChanged.
            if (resources.getBoolean(R.bool.enable_event_dialog)) {
                add(
                    ToggleRowItem(R.id.debug_open_event_dialog).apply {
                        titleRes = R.string.debug_open_event_dialog
                        isChecked = DebugPreferences.debugOpenEventDialog
                    }
                )
            }

            add(
                GeneralRowItem(R.id.debug_ad_set).apply {
                    titleRes = R.string.debug_ad_set
                }
            )

            add(
                ToggleRowItem(R.id.debug_memory_show).apply {
                    titleRes = R.string.debug_memory_show
                    isChecked = DebugPreferences.debugOpenMemoryDialog
                }
            )

            add(
                ToggleRowItem(R.id.debug_open_tts2).apply {
                    titleRes = R.string.debug_open_tts2
                    isChecked = DebugPreferences.debugOpenTTS2
                }
            )
            add(
                ToggleRowItem(R.id.debug_open_tts1).apply {
                    titleRes = R.string.debug_open_tts1
                    isChecked = DebugPreferences.debugOpenTTS1
                }
            )

            add(
                GeneralRowItem(R.id.debug_clear_iap).apply {
                    titleRes = R.string.debug_clear_iap
                }
            )

            add(
                GeneralRowItem(R.id.debug_progress_to_30).apply {
                    titleRes = R.string.debug_progress_to_30
                }
            )

            add(
                GeneralRowItem(R.id.debug_insert_year_data).apply {
                    titleRes = R.string.debug_insert_year_data
                }
            )

            add(
                GeneralRowItem(R.id.debug_show_all_actions).apply {
                    titleRes = R.string.debug_show_all_actions
                }
            )

            add(
                GeneralRowItem(R.id.debug_check_crash_log).apply {
                    titleRes = R.string.debug_check_crash_log
                }
            )

            add(
                GeneralRowItem(R.id.debug_create_a_crash).apply {
                    titleRes = R.string.debug_create_a_crash
                }
            )

            add(
                GeneralRowItem(R.id.debug_show_drink_notification).apply {
                    titleRes = R.string.debug_show_drink_notification
                }
            )

            add(
                GeneralRowItem(R.id.debug_admob_test).apply {
                    titleRes = R.string.debug_admob_test
                }
            )
            add(
                GeneralRowItem(R.id.debug_refill_ad).apply {
                    titleRes = R.string.debug_refill_ad
                }
            )
            add(
                GeneralRowItem(R.id.debug_low_gp).apply {
                    titleRes = R.string.debug_low_gp
                }
            )
        }

        setting.add(sectionA)
        // dataList and eventListener are assigned before any styling, and initData runs last,
        // after the data list, listener and styles are all in place.
        binding.mContainerView.apply {
            dataList = setting
            eventListener = this@DebugActivity
        }

        // One regular typeface is loaded once and shared by the title, subtitle and right-hand
        // text.
        val regularTypeface: Typeface = FontLoader.load(R.font.lato_regular, this@DebugActivity)
        binding.mContainerView.apply {
            titleStyle = regularTypeface
            subTitleStyle = regularTypeface
            rightTextStyle = regularTypeface

            rightTextSize = 16

            titleColor = R.color.black
            rightTextColor = R.color.text_gray
            dividerMarginLeft = 15
            initData()
        }
    }

    /**
     * Most branches follow one pattern: fetch the row by id, set it to the inverse of isChecked,
     * persist that value and call updateItem so the list redraws. For debug_fast_completed and
     * debug_show_action_tip the flag is written first and then read back into the row, so the row
     * shows whatever the flag holds after assignment.
     */
    override fun onToggleChanged(id: Int, isChecked: Boolean) {
        if (id == R.id.debug_open_debug) {
            val row = binding.mContainerView.getItem(R.id.debug_open_debug) as ToggleRowItem
            row.isChecked = !isChecked
            // If getSharedPreferences throws, sp stays null; the safe calls below then skip the
            // write, but the row is still flipped and redrawn.
            var sp: SharedPreferences? = null
            try {
                sp = getSharedPreferences("debug_sp", Context.MODE_PRIVATE)
            } catch (e: Exception) {
            }
            try {
                 // The flipped row state is stored under the "is_app_debug_open" key in the
                 // "debug_sp" preferences file, with any write error only printed.
                 sp?.edit()?.putBoolean(
                    "is_app_debug_open",
                    row.isChecked
                )?.apply()
            } catch (e: java.lang.Exception) {
                 e.printStackTrace()
             }
            binding.mContainerView.updateItem(id, row)
        }else if (id == R.id.debug_always_show_guide) {
            val row = binding.mContainerView.getItem(R.id.debug_always_show_guide) as ToggleRowItem
            row.isChecked = !isChecked
            DebugPreferences.alwaysShowNewUserGuide = row.isChecked
            binding.mContainerView.updateItem(id, row)
        } else if (id == R.id.debug_fast_completed) {
            val row = binding.mContainerView.getItem(R.id.debug_fast_completed) as ToggleRowItem
            DebugFlags.fastCompletedEnabled = !isChecked
            row.isChecked = DebugFlags.fastCompletedEnabled
            binding.mContainerView.updateItem(id, row)
        } else if (id == R.id.debug_show_action_tip) {
            val row = binding.mContainerView.getItem(R.id.debug_show_action_tip) as ToggleRowItem
            AppConfig.isDebugActionTip = !isChecked
            row.isChecked = AppConfig.isDebugActionTip
            binding.mContainerView.updateItem(id, row)
        } else if (id == R.id.debug_open_event_dialog) {
            val row = binding.mContainerView.getItem(R.id.debug_open_event_dialog) as ToggleRowItem
            row.isChecked = !isChecked
            DebugPreferences.debugOpenEventDialog = row.isChecked
            binding.mContainerView.updateItem(id, row)
            // A usage note is shown only when the row has just been turned on; its OK button is
            // handled by EventLogClickListener.
            if (row.isChecked) { // 提示
                val builder = AlertBuilder(this@DebugActivity)
                builder.setMessage("已开启，点击确定重启app后生效。\n使用方法:\n唤起log弹窗：快速在app任意区域点击6次。\n唤起log筛选器：短按log弹窗顶部。\n关闭log弹窗：长按log弹窗顶部。")
                    .setPositiveButton(getString(R.string.ok), EventLogClickListener(this@DebugActivity))
                builder.show()
            }
        } else if (id == R.id.debug_memory_show) {
            val row = binding.mContainerView.getItem(R.id.debug_memory_show) as ToggleRowItem
            row.isChecked = !isChecked
            DebugPreferences.debugOpenMemoryDialog = row.isChecked
            binding.mContainerView.updateItem(id, row)
        } else if (id == R.id.debug_open_tts2) {
            val row = binding.mContainerView.getItem(R.id.debug_open_tts2) as ToggleRowItem
            row.isChecked = !isChecked
            DebugPreferences.debugOpenTTS2 = row.isChecked
            binding.mContainerView.updateItem(id, row)
        } else if (id == R.id.debug_open_tts1) {
            val row = binding.mContainerView.getItem(R.id.debug_open_tts1) as ToggleRowItem
            row.isChecked = !isChecked
            DebugPreferences.debugOpenTTS1 = row.isChecked
            binding.mContainerView.updateItem(id, row)
        }
    }

    /**
     * Plain rows are dispatched by id. Ids with no branch here, such as the toggle rows, do
     * nothing when clicked.
     */
    override fun onItemClick(id: Int) {
        if (id == R.id.debug_progress_to_30) {
            // This makes 90 writes in total: days 0 through 29 are each saved once for each of
            // three identifiers (100001, 100002, 100003), using the same two middle arguments
            // every time.
            for (i in 0..29) {
                WorkoutProgressSp.saveDayProgress(i, 1, 1, 100001)
            }
            for (i in 0..29) {
                WorkoutProgressSp.saveDayProgress(i, 1, 1, 100002)
            }
            for (i in 0..29) {
                WorkoutProgressSp.saveDayProgress(i, 1, 1, 100003)
            }
            val builder = AlertBuilder(this)
            builder
                .setMessage("已设置")
                .setPositiveButton(getString(R.string.ok), NoOpClickListener())
            builder.show()
        } else if (id == R.id.debug_insert_year_data) {
            // Any earlier progress dialog is dismissed first, so the field never loses track of a
            // dialog that is still showing. The new dialog cannot be cancelled, which keeps it up
            // until the background work finishes.
            dismissProgressDialog()
            progressDialog = ProgressDialog.show(
                this@DebugActivity,
                null, getString(R.string.workout_progress_progress_msg)
            )
            progressDialog?.setCancelable(false)

            // The data generation runs on a background thread through Anko's doAsync, so the many
            // database inserts do not block the UI.
            doAsync {
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                // Calendar months are zero-based, so this sets the start to 12 October 2018,
                // keeping the current time of day apart from milliseconds.
                calendar.set(Calendar.YEAR, 2018)
                calendar.set(Calendar.MONTH, 9)
                calendar.set(Calendar.DAY_OF_MONTH, 12)
                calendar.set(Calendar.MILLISECOND, 0)
                val date = calendar.time
                var time = date.time
                // Start time of the generated history
                Prefs.preferences.edit()
                    .putLong(Prefs.context.getString(R.string.key_is_new_user) + "__udt", time)
                    .apply()
                // The loop advances one day at a time from the start date until it passes
                // Timeline.endDate.
                val lastTime = Timeline.endDate.time
                while (time <= lastTime) {
                    // nextInt(3) gives 0, 1 or 2. Zero skips the day. Because 0..weeks is
                    // inclusive, 1 inserts two workouts and 2 inserts three.
                    val weeks = Random().nextInt(3)
                    if (weeks > 0) {
                        for (i in 0..weeks) {
                            val startOfDay = DoubleUtils.startOfDay(time)
                            // The end time falls at a random offset of under 18,000,000 ms (five
                            // hours) after the start of the day.
                            val endTime = startOfDay + Random().nextInt(18000000)
                            val workout = Workout(
                                100001L,
                                Random().nextInt(30),
                                startOfDay,
                                endTime,
                                Random().nextInt(60),
                                Random().nextInt(60),
                                5,
                                10,
                                Random().nextInt(50).toDouble()
                            )
                            // If daoSession or workoutDao is null, the insert is skipped silently
                            // for that workout.
                            WorkoutRepository.daoSession?.workoutDao?.insertOrReplace(workout)
                        }
                    }

                    // DoubleUtils.nextDay decides the step size, so the loop ends only once it
                    // moves time past lastTime.
                    time = DoubleUtils.nextDay(time)
                }
                // DebugActivityHandler is passed to Anko's uiThread, which runs it on the main
                // thread once all inserts are done.
                uiThread(DebugActivityHandler(this@DebugActivity))
            }

        } else if (id == R.id.debug_create_a_crash) {

        } else if (id == R.id.debug_show_all_actions) {
                startActivity<DebugAllExerciseActivity>()
        } else if (id == R.id.debug_check_crash_log) {
            // The path from w_2.b is used both as the folder Uri and, on failure, in the toast
            // text, so the user can still browse to it by hand.
            val uri = Uri.parse(w_2.b(this))
            val intent = Intent(Intent.ACTION_VIEW)
            // The "resource/folder" type asks for an app that can browse folders.
            intent.setDataAndType(uri, "resource/folder")
            // resolveActivityInfo returns null when no installed activity accepts this intent.
            // Checking it first avoids the exception startActivity would throw in that case.
            if (intent.resolveActivityInfo(this.packageManager, 0) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(
                    this,
                    "无法直接打开目录，请手动至 ${w_2.b(this)} 目录下查看！",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (id == R.id.debug_ad_set) {
            startActivity<DebugAdActivity>()
        } else if (id == R.id.debug_clear_iap) {
            // A null purchase list becomes empty, so no consume is started. Otherwise each
            // purchase starts its own billing connection with its own ConsumeCallback.
            val purchases = PurchaseQuery.purchases.orEmpty()
            for (purchase in purchases) {
                val sharedInstance: BillingManager = BillingManager.getInstance()
                val callback = Consume(this)
                // The shared BillingManager instance is locked while logging and starting the
                // connection, so these two steps are not interleaved with other code that locks
                // the same instance.
                synchronized(sharedInstance) {
                    val applicationContext = applicationContext
                    BillingManager.log(applicationContext, "consume")
                    sharedInstance.startConnection(applicationContext, ConsumeCallback(sharedInstance, purchase, applicationContext, callback))
                }
            }
        } else if (id == R.id.debug_abtest) {
            // AbTestDialog may yield no dialog, in which case the tap does nothing.
            val dialog = AbTestDialog(this).dialog
            dialog?.show()
        } else if (id == R.id.debug_show_drink_notification) {
            // A fresh DrinkSettings is passed on each tap, and showNotification(true) shows the
            // drink reminder notification straight away.
            val reminderManager = ReminderManager(
                this,
                DrinkSettings()
            )
            reminderManager.showNotification(true)
        } else if (id == R.id.debug_admob_test) {
            // This opens the Mobile Ads SDK Ad Inspector, using the application context and the
            // listener object from y0.
            MobileAds.openAdInspector(AppContext.context, y0())
        } else if (id == R.id.debug_refill_ad) {
            // Unlike the toggle rows, this plain row flips DebugFlags.refillTestEnabled and
            // reports the new value only in a short toast.
            DebugFlags.refillTestEnabled = !DebugFlags.refillTestEnabled
            Toast.makeText(this, "补弹测试是否开启:"+ DebugFlags.refillTestEnabled, Toast.LENGTH_SHORT).show()
        } else if (id == R.id.debug_low_gp) {
            // The root view is passed along with the message resource so GpDialogs has a view to
            // show against.
            GpDialogs.show(this, binding.root, R.string.low_gp)
        }
    }

    override fun getLayoutResId(): Int
        = R.layout.activity_debug

    /**
     * Dismisses and forgets the progress dialog only when it is showing. A dialog that exists but
     * is hidden keeps its reference. Any exception from dismissing is printed rather than
     * rethrown.
     */
    fun dismissProgressDialog() {
        try {
            progressDialog?.apply {
                // Inside apply, this is the captured dialog, while progressDialog is read again
                // from the field before dismiss and is then cleared.
                if (this.isShowing) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
