package calvavan.legsworkout.buttandleg.ui.activity

import a.a.b.b.a.k_2

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import calvavan.legsworkout.buttandleg.R

import calvavan.legsworkout.buttandleg.data.AppSettings
import calvavan.legsworkout.buttandleg.data.DebugConfig
import calvavan.legsworkout.buttandleg.data.SoundEffectConfig

import com.zaldadex.workout.base.BaseActivity
import com.zaldadex.workout.data.model.Workout
import com.cytevex.widget.CustomAlertDialog
import com.zj.lib.setting.view.ToggleRowDescriptor

import d.p.a.d.b.e_2
import d.q.f.j.q
import d.r.b.c.d_2

import java.util.ArrayList
import java.util.Random

import k.b.a.g_2

import kotlinx.android.synthetic.main.activity_debug.*

class DebugActivity : BaseActivity(), e_2 {

    init {
        d_2.d(arrayOf(1, 6, 13, 66,
            90, 125, 164, 179,
            180, 230, 231, 232,
            233, 234, 235, 236,
            237, 245, 246, 249,
            250, 252, 253, 256,
            257, 312, 322, 363,
            378, 428, 588, 589))
    }

    var progressDialog:ProgressDialog ?= null
    override fun q(): Int {
        return R.layout.activity_debug
    }

    override fun v() {
        u()
        c("测试工具")
    }


    override fun t() {
        val rows = ArrayList<d.p.a.d.b.c_2>()


        val rowGroup = d.p.a.d.b.c_2()
        rowGroup.t = true
        rowGroup.v = true

        val openDebugRow = ToggleRowDescriptor(R.id.debug_open_debug)
        openDebugRow.p = R.string.debug_open_debug
        openDebugRow.r = k_2.f(this)
        rowGroup.a(openDebugRow)


        val alwaysGuide = ToggleRowDescriptor(R.id.debug_always_show_guide)
        alwaysGuide.p = R.string.debug_always_show_guide
        alwaysGuide.r = AppSettings.prefs.isAlwaysShowGuide()
        rowGroup.a(alwaysGuide)


        val fastComplete = ToggleRowDescriptor(R.id.debug_fast_completed)
        fastComplete.p = R.string.debug_fast_completed
        fastComplete.r = DebugConfig.fastCompleted
        rowGroup.a(fastComplete)

        val showActionTip = ToggleRowDescriptor(R.id.debug_show_action_tip)
        showActionTip.p = R.string.debug_show_action_tip
        showActionTip.r = d.q.g.k_2.a
        rowGroup.a(showActionTip)


        val efContView = d.p.a.d.b.d_2(R.id.debug_sound_effect)
        efContView.p = R.string.debug_sound_effect
        rowGroup.a(efContView)

        val p30 = d.p.a.d.b.d_2(R.id.debug_progress_to_30)
        p30.p = R.string.debug_progress_to_30
        rowGroup.a(p30)


        val insertRow = d.p.a.d.b.d_2(R.id.debug_insert_year_data)
        insertRow.p = R.string.debug_insert_year_data
        rowGroup.a(insertRow)



        val showActionsRow = d.p.a.d.b.d_2(R.id.debug_show_all_actions)
        showActionsRow.p = R.string.debug_show_all_actions
        rowGroup.a(showActionsRow)


        val crashInfoRow = d.p.a.d.b.d_2(R.id.debug_check_crash_log)
        crashInfoRow.p = R.string.debug_check_crash_log
        rowGroup.a(crashInfoRow)


        rows.add(rowGroup)



        mContainerView.a(rows, this)
        val typeFace = androidx.core.content.res.ResourcesCompat.getFont(this, R.font.lato_regular)

        mContainerView.setTitleStyle(typeFace)
        mContainerView.setSubTitleStyle(typeFace)
        mContainerView.setRightTextStyle(typeFace)

        mContainerView.setRightTextSize(16)

        mContainerView.setTitleColor(R.color.black)
        mContainerView.setRightTextColor(R.color.text_gray)

        mContainerView.setDividerMarginLeft(15)

        mContainerView.a()
    }

    override fun a(id: Int) {
        when (id) {
            R.id.debug_progress_to_30 -> {
                for (i in 0..29) {
                    q.a(100001L, i, 1, 1)
                }
                for (i in 0..29) {
                    q.a(100002L, i, 1, 1)
                }
                for (i in 0..29) {
                    q.a(100003L, i, 1, 1)
                }
                val builder = CustomAlertDialog.Builder(this)
                builder.setMessage("已设置")
                builder.setPositiveButton(getString(R.string.action_ok)) {_, _ ->
                }
                builder.show()
            }
            R.id.debug_check_crash_log -> {
                val uri = Uri.parse(k_2.e(this))
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(uri, "resource/folder")
                if (intent.resolveActivityInfo(packageManager, 0) != null) {
                    startActivity(intent)
                } else {
                    Toast.makeText(this, "无法直接打开目录，请手动至 ${k_2.e(this)} 目录下查看！", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.debug_show_all_actions -> {
                k.b.a.a.a_2.b(this
                    , DebugAllExerciseActivity::class.java)
            }
            R.id.debug_insert_year_data ->{
                dismissProgressDialog()
                progressDialog = ProgressDialog.show(this, null, getString(R.string.loading))
                progressDialog?.setCancelable(false)
                // inserts the records in the background, then closes the dialog
                g_2.a(this, null, {
                    insertWorkoutRecords()
                    dismissProgressDialog()
                }, 1)
            }
            R.id.debug_sound_effect -> {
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
                    e.printStackTrace()
                }

            }
        }
    }

    override fun a(id: Int, v: Boolean) {
        when (id) {
            R.id.debug_always_show_guide -> {
                val rowContainer = mContainerView.a(R.id.debug_always_show_guide) as ToggleRowDescriptor
                rowContainer.r = !v
                AppSettings.prefs.setAlwaysShowGuide(rowContainer.r)
                mContainerView.a(R.id.debug_always_show_guide, rowContainer)
            }
            R.id.debug_fast_completed -> {
                val rowContainer = mContainerView.a(R.id.debug_fast_completed) as ToggleRowDescriptor
                rowContainer.r = !v
                DebugConfig.fastCompleted = rowContainer.r
                mContainerView.a(R.id.debug_fast_completed, rowContainer)
            }
            R.id.debug_open_debug -> {
                val rowContainer = mContainerView.a(R.id.debug_open_debug) as ToggleRowDescriptor
                rowContainer.r = !v

                k_2.a(this, rowContainer.r)
                mContainerView.a(R.id.debug_open_debug, rowContainer)
            }
            R.id.debug_show_action_tip -> {
                val rowContainer = mContainerView.a(R.id.debug_show_action_tip) as ToggleRowDescriptor
                rowContainer.r = !v
                d.q.g.k_2.a = rowContainer.r
                mContainerView.a(R.id.debug_show_action_tip, rowContainer)
            }
            else -> {
            }
        }
    }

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
        val startCalendar = d.f.c.d.b_2.a(d.f.c.d.b_2.d_4, 2018, 10, 12, 0, 0, 0, 56)
        d.q.c.d_2.a(d.f.c.b.a.b_2.n, R.string.key_is_new_user, startCalendar.time, false, 4, null)

        val start = startCalendar.time
        val end = d.f.c.d.b_2.d_4.b().time

        var day = start
        while (day <= end){
            val times = Random().nextInt(3)
            if (times>0){
                for (i in 0..times){
                    val d1 = k_2.u(day)
                    val finishTime = d1 + Random().nextInt(60*60*1000*5)

                    val workout = Workout(
                        100001L,
                        Random().nextInt(30),
                        d1,
                        finishTime,
                        Random().nextInt(60),
                        Random().nextInt(60),
                        5,
                        10,
                        Random().nextInt(50)
                    )
                    k_2.a?.e?.b(workout)
                }
            }
            day = k_2.a(day, 0, 1)
        }


    }

}
