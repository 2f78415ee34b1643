package calvavan.legsworkout.buttandleg

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.googlefit.GoogleFitManager
import app.measure.AppConfig
import app.util2.FloatMath
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MainBFragment
import calvavan.legsworkout.buttandleg.ui.fragment.MyDailyFragment
import calvavan.legsworkout.buttandleg.ui.fragment.SettingFragment
import com.zaldadex.workout.framework.feature.result.WExerciseResultActivity
import common.util.unit.prefs.UnitPreferences
import com.zj.lib.setting.view.ToggleRowView
import com.google.android.fitness.FitPermissionDialog1
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import lib.base.app.router.exercise.ExerciseRouter
import lib.core.base.data.WeightData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The Daily tab's Google Fit card, its dialog, and the weights written once Fit is allowed. */
@RunWith(RobolectricTestRunner::class)
class GoogleFitTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedOut() {
        // Each test starts with Fit access revoked, so a grant made in one test does not carry
        // into the next.
        Fitness.revoke(app)
    }

    private fun main(page: Int): Pair<MainActivity, MainBFragment> {
        AppConfig.isNewUserGuideDone = true
        // The "page" extra picks the tab: 0 is Daily and 2 is Mine.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("page", page)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main to main.supportFragmentManager.fragments.filterIsInstance<MainBFragment>().single()
    }

    /** The Daily tab's Fit card (MainActivity, page 0). */
    private fun fitCard(mainB: MainBFragment = main(0).second): View {
        val daily = mainB.childFragmentManager.fragments.filterIsInstance<MyDailyFragment>().single()
        return daily.requireView().findViewById<View>(R.id.fitPermissionRoot)!!
    }

    /** The Mine tab's Google Fit row (MainActivity, page 2). */
    private fun fitRow(): Pair<MainActivity, ToggleRowView> {
        val (main, mainB) = main(2)
        val mine = mainB.childFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
        var row = mine.mContainerView.findViewById<View>(R.id.switch_btn)!!
        // Climbs from the switch to its enclosing ToggleRowView; the cast throws once the parent
        // chain leaves the view tree without finding one.
        while (row !is ToggleRowView) row = row.parent as View
        return main to row
    }

    /** The Google permission screen that [main] started answers OK, the permission given. */
    private fun allowFit(main: MainActivity) {
        // The grant is made before the result is delivered, so the permission is already there
        // when RESULT_OK is handled.
        Fitness.grant(app, GoogleFitManager.getFitnessOptions())
        // The permission screen is the activity the tap started for a result; its answer is fed
        // back to main.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openFitDialog(card: View): FitPermissionDialog1 {
        card.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the latest dialog is some other kind.
        val dialog = ShadowDialog.getLatestDialog() as FitPermissionDialog1
        assertTrue(dialog.isShowing)
        return dialog
    }

    @Test
    fun withoutPermission_cardShowsAndDontNeedHidesItForGood() {
        val card = fitCard()
        assertEquals(View.VISIBLE, card.visibility)
        val dialog = openFitDialog(card)
        dialog.findViewById<View>(R.id.btnDontNeed)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals(View.GONE, card.visibility)
        // A newly started MainActivity also hides the card, so the choice outlives the screen.
        assertEquals(View.GONE, fitCard().visibility)
        assertTrue(Fitness.getHistory(app, DataType.TYPE_WEIGHT).isEmpty())
    }

    @Test
    fun grantedOnNext_cachedWeightReachesFit_andALaterRecordedWeightToo() {
        // the latest weight App keeps while Fit is not allowed
        app.getSharedPreferences("fit_permission_sp", Context.MODE_PRIVATE).edit()
            .putFloat("fit_permission_weight", 62.5f).putFloat("fit_permission_height", 170f)
            .putBoolean("fit_permission_body_info_has_saved", true).apply()
        val card = fitCard()
        val dialog = openFitDialog(card)
        // Granted before Next is clicked, so Next finds the permission and writes at once, with no
        // permission screen.
        Fitness.grant(app, GoogleFitManager.getFitnessOptions())
        dialog.findViewById<View>(R.id.btnNext)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val weights = Fitness.getHistory(app, DataType.TYPE_WEIGHT)
        assertEquals(62.5f, weights.single().getValue(Field.FIELD_WEIGHT).asFloat(), 0.001f)
        // The stored height of 170 reaches Fit as 1.70, so Fit holds metres.
        assertEquals(1.70f, Fitness.getHistory(app, DataType.TYPE_HEIGHT).single().getValue(Field.FIELD_HEIGHT).asFloat(), 0.001f)
        assertEquals(View.GONE, card.visibility)
        // Once the cached weight is written, it is removed from the preferences.
        assertFalse(app.getSharedPreferences("fit_permission_sp", Context.MODE_PRIVATE).contains("fit_permission_weight"))

        // a weight recorded afterwards on the workout result screen goes straight to Fit
        UnitPreferences.setWeightUnit(1) // kg
        val workout = Robolectric.buildActivity(ExerciseActivity::class.java,
            ExerciseRouter.get().getExerciseIntent(app, 100003L, 0)).setup()
        // Five seconds of main-looper time pass before the record is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        workout.get().saveExerciseRecord()
        workout.pause().stop().destroy()
        val result = Robolectric.buildActivity(WExerciseResultActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        result.findViewById<EditText>(R.id.et_weight)!!.setText("70")
        result.findViewById<View>(R.id.btn_next)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(70f, Fitness.getHistory(app, DataType.TYPE_WEIGHT).last().getValue(Field.FIELD_WEIGHT).asFloat(), 0.01f)
    }

    @Test
    fun mineRow_connectsWhenThePermissionScreenAnswers_andTurnedOffStaysOffWithNoMoreWrites() {
        // The 150 lbs stored here must reach Fit converted to kilograms by FloatMath.lbsToKg.
        WeightData.saveWeight(150.0, System.currentTimeMillis()) // lbs
        val (main, row) = fitRow()
        row.performClick()
        allowFit(main)
        assertTrue(row.switchView.isChecked)
        assertEquals(FloatMath.lbsToKg(150.0).toFloat(), Fitness.getHistory(app, DataType.TYPE_WEIGHT).single().getValue(Field.FIELD_WEIGHT).asFloat(), 0.01f)

        row.performClick()
        assertFalse(row.switchView.isChecked)
        assertFalse(fitRow().second.switchView.isChecked) // started again
        // Still one weight, so turning the row off wrote nothing more.
        assertEquals(1, Fitness.getHistory(app, DataType.TYPE_WEIGHT).size)
    }

    @Test
    fun dailyCardNext_connectsWhenThePermissionScreenAnswers() {
        app.getSharedPreferences("fit_permission_sp", Context.MODE_PRIVATE).edit()
            .putFloat("fit_permission_weight", 62.5f).putBoolean("fit_permission_body_info_has_saved", true).apply()
        val (main, mainB) = main(0)
        val card = fitCard(mainB)
        // Here Next comes before the grant, so the weight is written only after the permission
        // screen answers.
        openFitDialog(card).findViewById<View>(R.id.btnNext)!!.performClick()
        allowFit(main)
        assertEquals(62.5f, Fitness.getHistory(app, DataType.TYPE_WEIGHT).single().getValue(Field.FIELD_WEIGHT).asFloat(), 0.001f)
        assertEquals(View.GONE, card.visibility)
    }
}
