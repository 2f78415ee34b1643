/*
 * Debug settings screen that builds one group of toggle and tap rows into mContainerView and
 * handles the container's callbacks itself as ContainerEventListener. Toggle rows take their
 * starting state from shared preferences or static debug flags. On change, each toggle writes its
 * new state back so the row and the flag stay equal. Tap rows fill workout progress, open the
 * crash folder, launch the exercise list or show a sound-effect picker. Another tap row seeds
 * random workout records on a background thread, behind a progress dialog that progressDialog
 * holds until dismissProgressDialog closes it.
 */
package calvavan.legsworkout.buttandleg.ui.activity

import app.util2.DoubleUtils

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import calvavan.legsworkout.buttandleg.R

import debug.DebugPreferences
import debug.DebugFlags
import calvavan.legsworkout.buttandleg.data.SoundEffectConfig

import com.zaldadex.workout.base.BaseActivity
import com.zaldadex.workout.data.model.Workout
import com.cytevex.widget.CustomAlertDialog
import com.zj.lib.setting.view.ToggleRowDescriptor

import com.zj.lib.setting.view.ContainerEventListener
import library.workout.helper.progress.WorkoutProgressHelper
import com.zaldadex.data.WorkoutDaoUtils

import java.util.ArrayList
import java.util.Random

import org.jetbrains.anko.doAsync

import kotlinx.android.synthetic.main.activity_debug.*

class DebugActivity : BaseActivity(), ContainerEventListener {

    init {
        listOf(*arrayOf(1, 6, 13, 66,
            90, 125, 164, 179,
            180, 230, 231, 232,
            233, 234, 235, 236,
            237, 245, 246, 249,
            250, 252, 253, 256,
            257, 312, 322, 363,
            378, 428, 588, 589))
    }

    // Holds the dialog shown while records are inserted. It is null when none exists and is reset
    // to null only after a showing dialog is dismissed.
    var progressDialog:ProgressDialog ?= null
    // Supplies the layout resource for this screen.
    override fun q(): Int {
        return R.layout.activity_debug
    }

    override fun v() {
        u()
        c("测试工具")
    }


    override fun t() {
        // Each descriptor's id must match a case in onItemClick or onToggleChanged, because those
        // handlers pick their branch by the id they receive.
        val rows = ArrayList<com.zj.lib.setting.view.GroupDescriptor>()


        val rowGroup = com.zj.lib.setting.view.GroupDescriptor()
        rowGroup.showTopDivider = true
        rowGroup.showBottomBg = true

        val openDebugRow = ToggleRowDescriptor(R.id.debug_open_debug)
        openDebugRow.titleRResId = R.string.debug_open_debug
        // Reads the same "debug_sp" file and "is_app_debug_open" key that onToggleChanged writes,
        // defaulting to off.
        openDebugRow.isChecked = getSharedPreferences("debug_sp", MODE_PRIVATE).getBoolean("is_app_debug_open", false)
        rowGroup.add(openDebugRow)


        val alwaysGuide = ToggleRowDescriptor(R.id.debug_always_show_guide)
        alwaysGuide.titleRResId = R.string.debug_always_show_guide
        alwaysGuide.isChecked = DebugPreferences.alwaysShowNewUserGuide
        rowGroup.add(alwaysGuide)


        val fastComplete = ToggleRowDescriptor(R.id.debug_fast_completed)
        fastComplete.titleRResId = R.string.debug_fast_completed
        fastComplete.isChecked = DebugFlags.fastCompletedEnabled
        rowGroup.add(fastComplete)

        val showActionTip = ToggleRowDescriptor(R.id.debug_show_action_tip)
        showActionTip.titleRResId = R.string.debug_show_action_tip
        showActionTip.isChecked = lib.workout.process.FragmentSwitcher.debug
        rowGroup.add(showActionTip)


        val efContView = com.zj.lib.setting.view.ItemDescriptor(R.id.debug_sound_effect)
        efContView.titleRResId = R.string.debug_sound_effect
        rowGroup.add(efContView)

        val p30 = com.zj.lib.setting.view.ItemDescriptor(R.id.debug_progress_to_30)
        p30.titleRResId = R.string.debug_progress_to_30
        rowGroup.add(p30)


        val insertRow = com.zj.lib.setting.view.ItemDescriptor(R.id.debug_insert_year_data)
        insertRow.titleRResId = R.string.debug_insert_year_data
        rowGroup.add(insertRow)



        val showActionsRow = com.zj.lib.setting.view.ItemDescriptor(R.id.debug_show_all_actions)
        showActionsRow.titleRResId = R.string.debug_show_all_actions
        rowGroup.add(showActionsRow)


        val crashInfoRow = com.zj.lib.setting.view.ItemDescriptor(R.id.debug_check_crash_log)
        crashInfoRow.titleRResId = R.string.debug_check_crash_log
        rowGroup.add(crashInfoRow)


        rows.add(rowGroup)



        // The listener is this activity, so row events reach onItemClick and onToggleChanged.
        // initData runs last, after the data list and every style setting are in place.
        mContainerView.dataList = rows; mContainerView.eventListener = this
        val typeFace = androidx.core.content.res.ResourcesCompat.getFont(this, R.font.lato_regular)

        mContainerView.setTitleStyle(typeFace)
        mContainerView.setSubTitleStyle(typeFace)
        mContainerView.setRightTextStyle(typeFace)

        mContainerView.setRightTextSize(16)

        mContainerView.setTitleColor(R.color.black)
        mContainerView.setRightTextColor(R.color.text_gray)

        mContainerView.setDividerMarginLeft(15)

        mContainerView.initData()
    }

    override fun onItemClick(id: Int) {
        when (id) {
            R.id.debug_progress_to_30 -> {
                // Marks day indexes 0 through 29, thirty days, for each of three workout ids with
                // the same 1, 1 arguments, then confirms with a dialog.
                for (i in 0..29) {
                    WorkoutProgressHelper.updateDayProgress(100001L, i, 1, 1)
                }
                for (i in 0..29) {
                    WorkoutProgressHelper.updateDayProgress(100002L, i, 1, 1)
                }
                for (i in 0..29) {
                    WorkoutProgressHelper.updateDayProgress(100003L, i, 1, 1)
                }
                val builder = CustomAlertDialog.Builder(this)
                builder.setMessage("已设置")
                builder.setPositiveButton(getString(R.string.action_ok)) {_, _ ->
                }
                builder.show()
            }
            R.id.debug_check_crash_log -> {
                // Builds a URI from the crash folder path under the app's external files
                // directory.
                val uri = Uri.parse(getExternalFilesDir("crash")?.absolutePath)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(uri, "resource/folder")
                // Starts the intent only when some activity can handle the folder type. Otherwise
                // the toast shows the path so it can be opened by hand.
                if (intent.resolveActivityInfo(packageManager, 0) != null) {
                    startActivity(intent)
                } else {
                    Toast.makeText(this, "无法直接打开目录，请手动至 ${getExternalFilesDir("crash")?.absolutePath} 目录下查看！", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.debug_show_all_actions -> {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this
                    , DebugAllExerciseActivity::class.java, arrayOf())
            }
            R.id.debug_insert_year_data ->{
                // Any earlier dialog is closed first, so the field never drops a reference to an
                // open one. The new dialog is not cancelable, which keeps the screen blocked until
                // the insert ends.
                dismissProgressDialog()
                progressDialog = ProgressDialog.show(this, null, getString(R.string.loading))
                progressDialog?.setCancelable(false)
                // inserts the records in the background, then closes the dialog
                doAsync {
                    insertWorkoutRecords()
                    dismissProgressDialog()
                }
            }
            R.id.debug_sound_effect -> {
                // Preselects the currently stored index in the list of sound names.
                val checkedItem = SoundEffectConfig.selectedIndex
                try {
                    val builder = CustomAlertDialog.Builder(this)
                    builder
                        .setSingleChoiceItems(
                            SoundEffectConfig.soundNames
                                .toTypedArray(), checkedItem
                        ) { _, _ ->

                        }
                        .show()
                } catch (e: Exception) {
                    // On any exception the dialog is not shown and the stack trace is printed.
                    e.printStackTrace()
                }

            }
        }
    }

    // For each toggle, the row's new state is the negation of v. That one value is written both to
    // the backing flag or preference and to the row, and updateItem then redraws the row.
    override fun onToggleChanged(id: Int, v: Boolean) {
        when (id) {
            R.id.debug_always_show_guide -> {
                val rowContainer = mContainerView.getItem(R.id.debug_always_show_guide) as ToggleRowDescriptor
                rowContainer.isChecked = !v
                DebugPreferences.alwaysShowNewUserGuide = rowContainer.isChecked
                mContainerView.updateItem(R.id.debug_always_show_guide, rowContainer)
            }
            R.id.debug_fast_completed -> {
                val rowContainer = mContainerView.getItem(R.id.debug_fast_completed) as ToggleRowDescriptor
                rowContainer.isChecked = !v
                DebugFlags.fastCompletedEnabled = rowContainer.isChecked
                mContainerView.updateItem(R.id.debug_fast_completed, rowContainer)
            }
            R.id.debug_open_debug -> {
                val rowContainer = mContainerView.getItem(R.id.debug_open_debug) as ToggleRowDescriptor
                rowContainer.isChecked = !v

                getSharedPreferences("debug_sp", MODE_PRIVATE).edit().putBoolean("is_app_debug_open", rowContainer.isChecked).apply()
                mContainerView.updateItem(R.id.debug_open_debug, rowContainer)
            }
            R.id.debug_show_action_tip -> {
                val rowContainer = mContainerView.getItem(R.id.debug_show_action_tip) as ToggleRowDescriptor
                rowContainer.isChecked = !v
                lib.workout.process.FragmentSwitcher.debug = rowContainer.isChecked
                mContainerView.updateItem(R.id.debug_show_action_tip, rowContainer)
            }
            else -> {
            }
        }
    }

    // Returns early when no dialog exists. A dialog that is not showing keeps its reference, and
    // any exception from dismiss is caught and printed.
    fun dismissProgressDialog() {
        try {
            if (progressDialog == null) {
                return
            }
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
                progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    // inserts random workout records for every day from the start date until now
    fun insertWorkoutRecords(){
        // Calendar months are zero-based, so 10 - 1 selects the tenth month. Hour, minute, second
        // and millisecond are zeroed so the start is exactly midnight.
        val startCalendar = java.util.Calendar.getInstance().apply { set(2018, 10 - 1, 12, 0, 0, 0); set(java.util.Calendar.MILLISECOND, 0) }
        common.core.app.user.data.UserData.setUpdateTime(R.string.key_is_new_user, startCalendar.time.time)

        val start = startCalendar.time
        val end = java.util.Calendar.getInstance().time

        var day = start
        // Date comparison uses the millisecond value, so the loop runs while day is not after the
        // moment captured in end.
        while (day <= end){
            // nextInt(3) yields 0, 1 or 2, and 0 skips the day. Because 0..times is inclusive, 1
            // gives two records and 2 gives three.
            val times = Random().nextInt(3)
            if (times>0){
                for (i in 0..times){
                    val d1 = DoubleUtils.startOfDay(day.time)
                    // The finish time falls within five hours after the start of the day.
                    // 60*60*1000*5 is 18,000,000 ms, and nextInt returns 0 up to 17,999,999.
                    val finishTime = d1 + Random().nextInt(60*60*1000*5)

                    // Each record uses workout id 100001 and a random day index from 0 to 29. It
                    // also gets two random values from 0 to 59, the fixed 5 and 10, and a random
                    // whole number from 0 to 49 as a double.
                    val workout = Workout(
                        100001L,
                        Random().nextInt(30),
                        d1,
                        finishTime,
                        Random().nextInt(60),
                        Random().nextInt(60),
                        5,
                        10,
                        Random().nextInt(50).toDouble()
                    )
                    // insertOrReplace overwrites any stored record with the same key instead of
                    // failing.
                    WorkoutDaoUtils.daoSession.workoutDao.insertOrReplace(workout)
                }
            }
            // Advances through DoubleUtils.nextDay on the millisecond value, and the loop ends
            // only once this moves day past end.
            day = java.util.Date(DoubleUtils.nextDay(day.time))
        }


    }

}
