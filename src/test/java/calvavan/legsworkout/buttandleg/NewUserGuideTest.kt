package calvavan.legsworkout.buttandleg

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.measure.AppConfig
import app.stage.StageFragment
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.SplashActivity
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MainBFragment
import com.zaldadex.workout.framework.data.WorkoutSp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import pages.WeightGuideFragment
import java.time.Duration

/**
 * The first-run guide. NewUserGuideActivity and the success screen run signature checks that fail here,
 * so the level page is hosted in MainActivity, and the stage it stores is what the success screen and the
 * Training tab read; a new user is sent from the splash to the guide.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserGuideTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun choosingAdvancedLevel_storesTheStageTheTrainingTabShows() {
        AppConfig.isNewUserGuideDone = true
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = WeightGuideFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Tapping bg_hard selects the advanced level and stores user stage 2.
        page.view!!.findViewById<View>(R.id.bg_hard)!!.performClick()
        assertEquals(true, page.hasSelection)
        assertEquals(2, WorkoutSp.userStage)

        // Page 1 of MainActivity is the Training tab, whose ViewPager opens on the stored stage,
        // index 2.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("page", 1)).setup().get()
        idle()
        val training = main.supportFragmentManager.fragments.filterIsInstance<MainBFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<StageFragment>().single()
        assertEquals(2, training.view!!.findViewById<ViewPager>(R.id.viewPager)!!.currentItem)
    }

    @Test
    fun newUser_isSentFromSplashToGuide() {
        val app = RuntimeEnvironment.getApplication()
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144) // 1 GB free, as on a phone
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Ten seconds of main-looper time pass before reading which screen the splash started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(NewUserGuideActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
