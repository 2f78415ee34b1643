package calvavan.legsworkout.buttandleg

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import row.NormalRowDescriptor
import androidx.recyclerview.widget.RecyclerView
import app.measure.AppConfig
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyWeightRecordActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutInstructionActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MainBFragment
import calvavan.legsworkout.buttandleg.ui.fragment.SettingFragment
import com.cylalor.workoutprocesslib.ui.BaseReadyFragment
import com.cylalor.workoutprocesslib.ui.BaseRestFragment
import com.zaldadex.workout.framework.feature.me.FeedbackActivity
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.zaldadex.workout.framework.feature.me.LanguageSetActivity
import com.zaldadex.workout.framework.feature.me.ProfileActivity
import com.zaldadex.workout.framework.feature.me.RemoveAdsActivity
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity
import com.zj.lib.setting.base.BaseRowView
import common.util.unit.prefs.UnitPreferences
import common.core.app.base.language.AppLanguageConfig
import common.core.utils.getSavedLanguageIndex
import androidx.appcompat.ui.base.BaseApp
import androidx.appcompat.ui.base.event.EventManager
import common.core.app.base.context.ApplicationHolder
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The Mine tab's rows open their screens, and the settings chosen there are read by the screens using them. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A row of a setting-kit container: the row view bound to the descriptor with [id]. */
    private fun row(group: ViewGroup, id: Int): View? = (0 until group.childCount).map { group.getChildAt(it) }
        .firstNotNullOfOrNull {
            // Matches a setting-kit row by its descriptor's id, or any view tagged with a
            // NormalRowDescriptor of that id; otherwise searches the children, giving the first
            // match or null.
            if (it is BaseRowView<*> && it.descriptor?.id == id) it
            else if ((it.tag as? NormalRowDescriptor)?.id == id) it
            else (it as? ViewGroup)?.let { child -> row(child, id) }
        }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Turns a picker to an entry the way its scroll does when it settles: the value, then its listener. */
    private fun pick(dialog: Dialog, id: Int, index: Int) {
        val picker = dialog.findViewById<NumberPickerView>(id)!!
        val old = picker.value
        picker.value = index
        // The listener field is private, so it is read by reflection; setting value alone does not
        // call it, and the dialog would not see the new entry.
        val field = NumberPickerView::class.java.getDeclaredField("onValueChangeListener").apply { isAccessible = true }
        (field.get(picker) as NumberPickerView.e_2?)?.a(picker, old, index)
    }

    /** The main screen opened on its Mine tab, and the tab. */
    private fun mineTab(): Pair<MainActivity, SettingFragment> {
        AppConfig.isNewUserGuideDone = true
        // Page 2 of MainActivity is the Mine tab.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("page", 2)).setup().get()
        idle()
        return main to main.supportFragmentManager.fragments.filterIsInstance<MainBFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
    }

    @Test
    fun eachRowOpensItsScreen_andFiveTapsOnTheVersionShowTheDebugVersion() {
        val (main, mine) = mineTab()
        val rows = mine.mContainerView
        mapOf(
            R.id.me_profile to ProfileActivity::class.java,
            R.id.me_workout_settings to WorkoutSettingsActivity::class.java,
            R.id.me_general_settings to GeneralSettingsActivity::class.java,
            R.id.me_language to LanguageSetActivity::class.java,
            R.id.me_remove_ad to RemoveAdsActivity::class.java,
            R.id.me_feedback to FeedbackActivity::class.java
        ).forEach { (id, screen) ->
            row(rows, id)!!.performClick()
            // nextStartedActivity removes the intent it returns, so each row's check sees only the
            // activity started by its own click.
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        row(rows, R.id.me_rate_us)!!.performClick()
        // Rate us opens the store's market URI for this package.
        assertEquals("market://details?id=${app.packageName}", shadowOf(main).nextStartedActivity.dataString)

        // the first tap starts the count, five quick taps follow it
        repeat(6) { row(rows, R.id.me_version)!!.performClick() }
        // The debug version's string ends one of the row texts once the taps are counted.
        assertTrue(texts(rows).toString(), texts(rows).any { it.endsWith(app.getString(R.string.debug_version)) })
    }

    @Test
    fun signingInAndOut_leavesTheMineTabWithItsRows() {
        val (main, mine) = mineTab()
        // Rows must survive a login and then a logout, both handled before the rows are read.
        EventManager.getInstance().notify("account_login", true)
        EventManager.getInstance().notify("account_logout")
        idle()
        val rows = mine.mContainerView
        listOf(R.id.me_profile, R.id.me_fit, R.id.me_feedback, R.id.me_version).forEach { assertNotNull(row(rows, it)) }
        row(rows, R.id.me_profile)!!.performClick()
        assertEquals(ProfileActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun unitsChosenInGeneralSettings_areTheUnitsOfTheWeightAndHeightPickers() {
        UnitPreferences.setUnit(0)
        // This stored weight of 154.32 shows as 154 on the integer picker once the unit is lbs.
        UnitPreferences.setWeight(154.32f)
        UnitPreferences.setHeight(170f)
        val settings = Robolectric.buildActivity(GeneralSettingsActivity::class.java).setup().get()
        val container = settings.binding.mContainerView
        row(container, R.id.me_general_unit)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Index 1 of the unit picker is the "lbs,in" choice checked below.
        pick(dialog, R.id.unitPicker, 1)
        dialog.findViewById<View>(R.id.btnPositive)!!.performClick()
        assertTrue(texts(container).toString(), texts(container).contains("lbs,in"))

        val weights = Robolectric.buildActivity(MyWeightRecordActivity::class.java).setup().get()
        idle()
        weights.findViewById<View>(R.id.btnRecord)!!.performClick()
        val weight = ShadowDialog.getLatestDialog()
        assertEquals("lbs", weight.findViewById<NumberPickerView>(R.id.unitPicker1)!!.contentByCurrValue)
        assertEquals("154", weight.findViewById<NumberPickerView>(R.id.integerPicker1)!!.contentByCurrValue)
        // The weight dialog is dismissed so that the next getLatestDialog is the height dialog.
        weight.dismiss()
        weights.findViewById<View>(R.id.tvEditHeight)!!.performClick()
        val height = ShadowDialog.getLatestDialog()
        assertEquals("ft · in", height.findViewById<NumberPickerView>(R.id.unitPicker)!!.contentByCurrValue)
    }

    @Test
    fun choosingALanguage_setsTheAppsLocaleAndRestartsTheApp() {
        // what the app's start does in its main process (Robolectric's process name is not the app's)
        ApplicationHolder.app = app
        (app as BaseApp).setAppMultiLanguage()
        locale.ProcessLifecycle.locale = Locale.FRENCH // so far the app followed a French system
        AppLanguageConfig.locale = Locale.FRENCH
        val screen = Robolectric.buildActivity(LanguageSetActivity::class.java).setup().get()
        idle()
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // Index of English in the language list; clicking the child at that index assumes the list
        // shows its entries from the first one.
        val english = language.ProcessLifecycle.languages.indexOfFirst { it.locale.language == "en" }
        // the screen ends the app's process once the language is saved: the test JVM stays
        val exit = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // Every permission other than exit is allowed, and checkExit throws, so the screen's
            // process exit becomes an exception in this test.
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            list.getChildAt(english).performClick()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(exit)
        }
        assertEquals("en", locale.ProcessLifecycle.locale.language)
        // The restart starts the package's launch activity.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component,
            shadowOf(screen).nextStartedActivity.component)
        // what the restarted app reads
        assertEquals(english, getSavedLanguageIndex(app))
        assertEquals("en", AppLanguageConfig.locale.language)
    }

    @Test
    fun restTimeSetInWorkoutSettings_isAddedToTheRestScreensCountdown() {
        // Opens day 4 of workout 100002 and starts it, then skips the ready page and finishes each
        // action until the rest page shows; the loop ends only when a rest page appears.
        fun restCountdown(): Int {
            val instruction = Robolectric.buildActivity(MyWorkoutInstructionActivity::class.java,
                Intent(app, MyWorkoutInstructionActivity::class.java).putExtra("workout_id", 100002L).putExtra("workout_day", 4))
                .setup().get()
            instruction.findViewById<View>(R.id.tv_bottom_btn)!!.performClick()
            val controller = Robolectric.buildActivity(ExerciseActivity::class.java, shadowOf(instruction).nextStartedActivity).setup()
            val exercise = controller.get()
            while (exercise.currentFragment !is BaseRestFragment) {
                val page = exercise.currentFragment!!
                page.requireView().findViewById<View>(if (page is BaseReadyFragment) R.id.ready_tv_skip else R.id.action_btn_finish)!!
                    .performClick()
                // One second of main-looper time after each click lets the next page take its
                // place.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            val seconds = (exercise.currentFragment as BaseRestFragment).totalRestSeconds
            controller.pause().stop().destroy()
            return seconds
        }

        val plain = restCountdown()
        val settings = Robolectric.buildActivity(WorkoutSettingsActivity::class.java).setup().get()
        row(settings.findViewById(R.id.container_view)!!, R.id.me_workout_rest_time)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Index 4 of the rest picker is the "+10 s" choice checked below.
        pick(dialog, R.id.restPicker, 4)
        dialog.findViewById<View>(R.id.btnPositive)!!.performClick()
        assertTrue(texts(settings.findViewById(R.id.container_view)!!).contains("+10 s"))
        // The chosen rest time is added to the plain countdown: plain seconds plus 10.
        assertEquals(plain + 10, restCountdown())
    }
}
