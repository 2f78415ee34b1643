package calvavan.legsworkout.buttandleg

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.measure.AppConfig
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.time.Duration

/**
 * Starts the app the way Android would, under Robolectric: `App` from the manifest, the launcher activity with the
 * launcher intent, then each activity it starts in turn; prints every screen shown, or the exception that stopped one.
 * Not part of the test suite: `mvn -B -ntp test -Dtest=AppLauncher` (README); `-DreturningUser=true` starts as a user
 * who has been through the first-run guide.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // Set before any activity is built, so the first screen already sees it.
        if (System.getProperty("returningUser") == "true") AppConfig.isNewUserGuideDone = true
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144) // 1 GB free, as on a phone
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val seen = mutableListOf<String>()
        // At most 10 screens, so activities that keep starting each other still end the run.
        while (intent != null && seen.size < 10) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = try {
                // setup() runs create, start, post-create, resume and visible; an exception in any
                // of them ends the walk.
                Robolectric.buildActivity(cls, intent).setup().get()
            } catch (e: Exception) {
                println("== screen: ${cls.name} stopped: $e")
                break
            }
            // Moves the clock 10 s ahead so delayed posts such as splash timers run and start the
            // next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            seen += cls.name
            println("== screen: ${cls.name}")
            if (activity is FragmentActivity) {
                visibleFragments(activity.supportFragmentManager.fragments).forEach { println("   fragment: ${it.javaClass.name}") }
            }
            texts(activity.window.decorView).forEach { println("   text: $it") }
            // Takes an intent started by the activity first, then one started through the
            // application context.
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
    }

    /**
     * Descends only into visible fragments, including nested child fragments.
     */
    private fun visibleFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.filter { it.isVisible }.flatMap { listOf(it) + visibleFragments(it.childFragmentManager.fragments) }

    private fun texts(view: View): List<String> = when {
        // A hidden view is skipped with all its children; blank texts are dropped.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
