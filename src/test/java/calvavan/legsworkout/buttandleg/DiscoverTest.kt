package calvavan.legsworkout.buttandleg

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.fragment.DiscoverFragment
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 20: the Discover page shows the modules of the shipped module list, in its order. */
@RunWith(RobolectricTestRunner::class)
class DiscoverTest {
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheShippedModulesInOrder() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val discover = DiscoverFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, discover).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val shipped = JSONArray(host.assets.open("explore/discover.json").bufferedReader().readText())
        val recycler = discover.requireView().findViewById<RecyclerView>(R.id.explore_recycler)!!
        assertEquals(shipped.length(), recycler.adapter!!.itemCount)
        // a screen tall enough for every module
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)
        for (i in 0 until shipped.length()) {
            val data = shipped.getJSONObject(i).getJSONObject("data")
            val title = (data.optJSONObject("name") ?: data.getJSONObject("modname")).getString("datavalue")
            val row = recycler.findViewHolderForAdapterPosition(i)!!.itemView
            assertTrue("module $i shows \"$title\"", texts(row).contains(title))
        }
    }
}
