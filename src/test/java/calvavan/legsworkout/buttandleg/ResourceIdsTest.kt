package calvavan.legsworkout.buttandleg

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The code names some resources by their numbers: the build keeps those numbers on the same resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceIdsTest {
    @Test
    fun numericIdsResolveToTheirResources() {
        val context = RuntimeEnvironment.getApplication()
        // Adding or removing resources can shift these numbers. This test fails before code that
        // holds the raw numbers reaches a different resource.
        assertEquals(R.string.evaluation_step, 2131820876)
        // The string takes two format arguments: "1" and "2" give "Step 1/2".
        assertEquals("Step 1/2", context.getString(2131820876, "1", "2"))
        assertEquals(R.drawable.ic_next_disabled, 2131231189)
        assertEquals(R.raw.wt_drink_reminder_sound, 2131755015)
    }
}
