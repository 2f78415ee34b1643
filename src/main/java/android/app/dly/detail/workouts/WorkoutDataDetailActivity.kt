/*
 * Hosts a tabbed workout history screen by linking a TabLayout to a WorkoutsViewPager backed by
 * HistoryAdapter. There are three tabs (report, history, record), or two inside
 * MyWorkoutDataDetailActivity. The starting page comes from an intent extra. Tab text is restyled
 * when tabs are selected or unselected, and active styling logs a per-tab analytics event. Any
 * result from a launched activity posts a history refresh on DailyEventBus, and the open hooks
 * default to no-ops for subclasses.
 */
package android.app.dly.detail.workouts

import android.app.dly.view.WorkoutsViewPager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import analytics.Analytics
import base.BaseDailyDetailActivity
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutDataDetailActivity
import com.google.android.material.tabs.TabLayout
import events.DailyEventBus
import item.DataItem
import localization.LocaleHolder
import pager.HistoryAdapter

open class WorkoutDataDetailActivity : BaseDailyDetailActivity() {
    final override fun getLayoutId(): Int {
        return R.layout.activity_workout_data_detail
    }

    /**
     * Per-activity cache of views by id.
     */
    private val viewCache = mutableMapOf<Int, View>()


    // Caches view lookups by id.
    fun findCachedView(id: Int): View? {
        // The early `return null` exits before storing, so a missing id is searched again on each
        // call.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }

    override fun setupToolbar() {
        setToolbarTitle(getString(R.string.workouts).uppercase(LocaleHolder.locale))
        showBackButton()
    }

    // The third tab is only shown outside MyWorkoutDataDetailActivity.
    private val tabTitles: Array<String> by lazy {
        // Built on first use in initViews, when getString can already resolve resources.
        when (this) {
            is MyWorkoutDataDetailActivity -> arrayOf(
                getString(R.string.report),
                getString(R.string.history)
            )
            else -> arrayOf(
                getString(R.string.report),
                getString(R.string.history),
                getString(R.string.record_tab)
            )
        }
    }

    override fun initViews() {

        Analytics.logEvent(this, "count_workout_show", "")

        // Adds one empty tab per title; the title text is not set here.
        tabTitles.forEach { title ->
            (findCachedView(R.id.tabLayout) as TabLayout).run {
                addTab((findCachedView(R.id.tabLayout) as TabLayout).newTab())
            }
        }
        (findCachedView(R.id.viewPager) as WorkoutsViewPager).run {
            adapter = HistoryAdapter(
                supportFragmentManager,
                tabTitles
            )
        }
        (findCachedView(R.id.viewPager) as WorkoutsViewPager).offscreenPageLimit = 2
        (findCachedView(R.id.tabLayout) as TabLayout).run {
            // setupWithViewPager repopulates the tabs from the adapter's page titles.
            setupWithViewPager(findCachedView(R.id.viewPager) as WorkoutsViewPager)
            addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    styleActiveTab(this@WorkoutDataDetailActivity, tab)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    styleInactiveTab(this@WorkoutDataDetailActivity, tab)
                }
            })
        }
        // Starting page index; 0, the first tab, when the extra is absent.
        val currentSelectedPos = intent.getIntExtra("workout_history_detail_pager_index", 0)

        (findCachedView(R.id.viewPager) as WorkoutsViewPager)
            .setCurrentItem(currentSelectedPos)
        // The start index is styled active and the others inactive; styling the start tab also
        // logs its analytics event. With two titles, getTabAt(2) returns null, which both style
        // methods skip; an index outside 0–2 leaves every tab inactive.
        for (i in 0 until 3) {
            if (i == currentSelectedPos) {
                (findCachedView(R.id.tabLayout) as TabLayout).run {
                    styleActiveTab(
                        this@WorkoutDataDetailActivity,
                        getTabAt(currentSelectedPos)
                    )
                }
            } else {
                (findCachedView(R.id.tabLayout) as TabLayout).run {
                    styleInactiveTab(
                        this@WorkoutDataDetailActivity,
                        getTabAt(i)
                    )
                }
            }
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The refresh is posted for any request and result code, including cancelled ones.
        DailyEventBus.instance.post("daily_history_refresh")
    }

    /**
     * These default hooks do nothing, and subclasses override them.
     */
    open fun onPageReady() {}

    open fun onSelectionChanged(position: Long, option: Int) {}



    /**
     * Default placeholder item and hint text for subclasses that do not override them.
     */
    open fun createEmptyData(position: Long): DataItem {
        return DataItem("")
    }

    open fun getHintText(position: Long, option: Int): String {
        return "Increase Height"
    }

    fun styleInactiveTab(
        context: Context,
        tab: TabLayout.Tab?
    ) {
        if (tab != null) {
            // The custom view is inflated once per tab and reused, so later calls only restyle it.
            if (tab.customView == null) {
                tab.setCustomView(R.layout.layout_history_tab)
            }

            // The tab layout must contain a TextView with id android.R.id.text1, or the `!!`
            // throws.
            tab.customView!!.findViewById<TextView>(android.R.id.text1)!!
                .run {
                    setTextColor(ContextCompat.getColor(context, R.color.daily_sub_text_color))
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 1
                    typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
                }
        }
    }


    fun styleActiveTab(
        context: Context,
        tab: TabLayout.Tab?
    ) {
        if (tab != null) {
            if (tab.customView == null) {
                tab.setCustomView(R.layout.layout_history_tab)
            }

            tab.customView!!.findViewById<TextView>(android.R.id.text1)!!
                .run {
                    setTextColor(ContextCompat.getColor(context, R.color.daily_main_text_color))
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 1
                    // Bold is derived from the same regular font, so active and inactive tabs
                    // differ only in colour and weight.
                    typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.BOLD)
                }
            // Positions 0–2 map to an analytics event name; any other position gives an empty
            // name, and nothing is logged.
            val statusTriggered = when (tab.position) {
                0 -> "count_workout_sum"
                1 -> "count_workout_his"
                2 -> "count_workout_rec"
                else -> ""
            }
            if (statusTriggered.length > 0) Analytics.logEvent(this, statusTriggered, "")
        }
    }
}
