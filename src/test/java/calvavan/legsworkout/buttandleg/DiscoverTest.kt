package calvavan.legsworkout.buttandleg

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.fragment.DiscoverFragment
import com.cylalor.explore.module.BigCardBottomModule
import com.cylalor.explore.module.BigCardCenterModule
import com.cylalor.explore.module.BigCardTopModule
import com.cylalor.explore.module.HorizontalListWithSublistModule
import com.cylalor.explore.module.SimpleCardModule
import event.ModuleArgs
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Discover page shows the modules of the shipped module list, in its order. */
@RunWith(RobolectricTestRunner::class)
class DiscoverTest {
    /**
     * Text of every TextView under view, collected depth first.
     */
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
        // Idling runs what the fragment posted to the main looper, so the adapter is filled before
        // it is counted.
        shadowOf(Looper.getMainLooper()).idle()

        val shipped = JSONArray(host.assets.open("explore/discover.json").bufferedReader().readText())
        val recycler = discover.requireView().findViewById<RecyclerView>(R.id.explore_recycler)!!
        // One adapter item for each entry of the shipped explore/discover.json.
        assertEquals(shipped.length(), recycler.adapter!!.itemCount)
        // a screen tall enough for every module
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        // A 20000 px tall layout binds a holder for every position;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        recycler.layout(0, 0, 1080, 20000)
        for (i in 0 until shipped.length()) {
            val data = shipped.getJSONObject(i).getJSONObject("data")
            // A module's title sits under data.name, or under data.modname when there is no name;
            // getJSONObject throws if neither is present.
            val title = (data.optJSONObject("name") ?: data.getJSONObject("modname")).getString("datavalue")
            val row = recycler.findViewHolderForAdapterPosition(i)!!.itemView
            assertTrue("module $i shows \"$title\"", texts(row).contains(title))
        }
    }

    @Test
    fun serverModulesWithAClickEventOrAPercentInALink_areReadWithoutCrashing() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shipped = JSONArray(host.assets.open("explore/discover.json").bufferedReader().readText())
        // Picks the one shipped module of the given moduletype (single throws on zero or several)
        // and puts a clickevent into that same JSONObject.
        fun withClick(type: Int) = (0 until shipped.length()).map { shipped.getJSONObject(it) }
            .single { it.getInt("moduletype") == type }.put("clickevent", JSONObject("""{"type": 1, "url": "https://example.com"}"""))
        // Each init must return without throwing; the simple card reports true and the three big
        // cards report false.
        assertTrue(SimpleCardModule.SimpleCardModuleVo().init(103, withClick(14), ModuleArgs(), null))
        assertFalse(BigCardTopModule.BigCardTopModuleVo().init(101, withClick(1), ModuleArgs(), null))
        assertFalse(BigCardCenterModule.ModuleVo().init(104, withClick(11), ModuleArgs(), null))
        assertFalse(BigCardBottomModule.BigCardBottomModuleVo().init(105, withClick(10), ModuleArgs(), null))

        val sublist = HorizontalListWithSublistModule.ModuleVo()
        // The link's datavalue holds a percent sign, which must come through as plain text.
        assertTrue(sublist.init(106, JSONObject("""{"moduletype": 18, "data": {"modname": {"datavalue": "Plans"}, "childs": {"datavalue": [
            {"data": {"name": {"datavalue": "Leg plan"}, "link": {"datavalue": "50% off", "color": "#2D7BF4"}, "shownodes": {"datavalue": 1},
             "childs": {"datavalue": [{"data": {"name": {"datavalue": "Day 1"}}}]}}}]}}}"""), ModuleArgs(), null))
        // The module's item view is attached to a page set as the activity's content, so it is
        // measured and laid out with a real parent.
        val page = FrameLayout(host).also { host.setContentView(it) }
        val view = HorizontalListWithSublistModule(host).apply { initData(sublist) }.getViewHolder(page).itemView
        page.addView(view)
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 1080, 2000)
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("Leg plan", "50% off", "Day 1")))
    }
}
