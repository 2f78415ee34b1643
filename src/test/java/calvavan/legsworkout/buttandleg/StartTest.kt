package calvavan.legsworkout.buttandleg

import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.fragment.app.Fragment
import app.measure.AppConfig
import app.stage.StageFragment
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.SplashActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MainBFragment
import calvavan.legsworkout.buttandleg.ui.fragment.MyDailyFragment
import com.github.lanvavia.foreground.ForegroundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.time.Duration

/** The start: launcher → SplashActivity → MainActivity, and the tab its `page` extra picks. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Idling the main looper runs the fragment transactions posted during setup. single() fails if
     * there is no MainBFragment or more than one.
     */
    private fun mainB(intent: Intent): MainBFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<MainBFragment>().single()
    }

    /**
     * The tab on screen is the child fragment that is added and not hidden.
     */
    private fun shown(host: Fragment): List<Fragment> = host.childFragmentManager.fragments.filter { it.isAdded && !it.isHidden }

    @Test
    fun returningUserLandsOnTrainingTab_andPageZeroSelectsDaily() {
        // With the guide marked done, the splash is expected to start MainActivity.
        AppConfig.isNewUserGuideDone = true
        val app = RuntimeEnvironment.getApplication()
        // ShadowStatFs counts 4096-byte blocks, so 262144 × 4096 bytes is 1 GiB each for total,
        // free and available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144) // 1 GB free, as on a phone
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Ten seconds of looper time cover the splash's wait before it starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val training = mainB(next)
        assertEquals(MainBFragment.TAB_TRAINING, training.currentTab)
        assertTrue(shown(training).single() is StageFragment)

        // The same intent with page 0 must select tab 0, the Daily tab.
        val daily = mainB(Intent(next).putExtra("page", 0))
        assertEquals(0, daily.currentTab)
        assertTrue(shown(daily).single() is MyDailyFragment)
    }

    /** The keep-alive pixel activity closes itself while the screen is on. */
    @Test
    fun keepAliveActivity_finishesWithTheScreenOn() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getActivityInfo(ComponentName(app, ForegroundActivity::class.java), 0) // throws unless the manifest has it
        val pixel = Robolectric.buildActivity(ForegroundActivity::class.java).setup().get()
        assertTrue(pixel.isFinishing)
    }
}
