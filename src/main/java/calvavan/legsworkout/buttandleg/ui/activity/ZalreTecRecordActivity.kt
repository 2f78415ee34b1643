package calvavan.legsworkout.buttandleg.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import app.dailycard2.ZalreTecFragment
import calvavan.legsworkout.buttandleg.R
import ui.bodyrecord.GuideDismissListener
import ui.bodyrecord.ZalreTecGuideFragment

/**
 * Body-measure records (bust, waist, hip): one ZalreTecFragment per measure, each with its latest value, goal,
 * record and goal buttons, a chart of its progress and the day-by-day history; the measuring guide opens over them.
 */
class ZalreTecRecordActivity : AppCompatActivity() {

    private var pageIds = IntArray(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.body_measurements_card)
        val root = FrameLayout(this)
        root.id = R.id.help_container
        val scroll = ScrollView(this)
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        content.setPadding(padding, padding, padding, padding)
        scroll.addView(content)
        root.addView(scroll)
        setContentView(root)
        val ids = savedInstanceState?.getIntArray("record_page_ids") ?: IntArray(3) { View.generateViewId() }
        pageIds = ids
        for (type in 0..2) {
            val page = FrameLayout(this)
            page.id = ids[type]
            content.addView(page)
        }
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            for (type in 0..2) {
                transaction.add(ids[type], ZalreTecFragment.newInstance(type))
            }
            transaction.commitNow()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putIntArray("record_page_ids", pageIds)
    }

    /** Rebuilds the measures' pages from the stored records. */
    fun refresh() {
        supportFragmentManager.fragments.filterIsInstance<ZalreTecFragment>().forEach { it.refresh() }
    }

    /** Shows the measuring guide of [type] (0 bust, 1 waist, 2 hip) over the records; [then] runs once it closes. */
    fun showGuide(type: Int, then: () -> Unit) {
        val guide = ZalreTecGuideFragment.Launcher.launch(supportFragmentManager, type)
        guide.dismissListener = object : GuideDismissListener {
            override fun onGuideDismissed() = then()
        }
    }
}
